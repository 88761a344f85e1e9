/*
 * Lays out and paints a horizontal rule using the element's SIZE, WIDTH, ALIGN and NOSHADE
 * attributes. initFromAtts reads them once, at construction. layout then fixes the bounds, and
 * paint places the line inside those bounds.
 */
package horst.webwindow;

import horst.webwindow.parser.HTMLAttributes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;

public class HRView extends BlockView
{
	int m_size;
	int m_borderSize;
	int m_width;
	boolean m_bNoShade;
	float m_pctWidth;

	public HRView(Element elem, View parent, Document doc, TextAtts ta, HTMLPane hr)
	{
		super(elem, parent, doc, ta, hr);
		initFromAtts();
	}

	protected void initFromAtts()
	{
		Hashtable atts = m_elem.getAttributes();
		m_borderSize = 1;
		setInsets(2, 0, 2, 0);

		if (atts != null)
			m_bNoShade = atts.containsKey(HTMLAttributes.NOSHADE);

		m_size = UtilBase.setIntegerProperty(1, HTMLAttributes.SIZE, atts);
		// WIDTH is read twice, as a percentage and as an integer; paint prefers the percentage
		// when it lies in (0, 1].
		m_pctWidth = UtilBase.setPercentageProperty(-1f, HTMLAttributes.WIDTH, atts);
		// default alignment is centered (1)
		m_alignment = UtilBase.setAlignmentProperty(false, 1, HTMLAttributes.ALIGN, atts);
		m_width = UtilBase.setIntegerProperty(-1, HTMLAttributes.WIDTH, atts);
	}

	protected boolean isContainerView()
	{
		return false;
	}

	public void paint(Graphics g, Rectangle allocation)
	{
		Color oldC = g.getColor();
		Color c = Color.lightGray;
		g.setColor(c);

		int x = m_bounds.x;
		int y = m_bounds.y + m_insets.top;
		int side = m_bounds.width - 2 * m_borderSize;
		int height = m_size + 1;

		// Example: bounds width 402 with border 1 gives side 400, so a 0.5 percentage gives 200.
		// Centering then shifts x by (402 - 2 - 200) / 2 = 100.
		if (m_pctWidth > 0 && m_pctWidth <= 1)
			side = (int) (m_pctWidth * side);
		else if (m_width > 0) // then the width has been explicitly specified
			side = m_width;

		if (side > m_bounds.width)
			side = m_bounds.width;

		// 1 = centered, 2 = right aligned
		if (m_alignment == 1)
			x += (m_bounds.width - 2 * m_borderSize - side) / 2;
		else if (m_alignment == 2)
			x += m_bounds.width - 2 * m_borderSize - side;

		// NOSHADE draws a flat dark bar m_size high; otherwise a bordered 3D box is drawn.
		if (m_bNoShade)
		{
			g.setColor(c.darker());
			g.fillRect(x, y, side, m_size);
		}
		else
		{
			// draw 3D effect
			UtilBase.drawBorder(g, new Rectangle(x, y, side + 1, height + 1));
		}

		g.setColor(oldC);
	}

	protected int getPreferredSpan(int axis)
	{
		// Axis 0 returns the same height that layout gives the bounds.
		if (axis == 0)
			return m_size + 2 * m_borderSize + m_insets.top + m_insets.bottom;
		else if (m_width > 0)
			return m_width;
		else
			return m_size + 2 * m_borderSize;
	}

	protected Rectangle layout(int x, int y, int specifiedWidth, LayoutInfo li)
	{
		// The available width after margins, never negative, is cut down to an explicit WIDTH only
		// when that is smaller.
		int width = Math.max(0, specifiedWidth - li.leftMargin - li.rightMargin);
		if (m_width > 0 && m_width < width)
			width = m_width;

		m_bounds = new Rectangle(x, y, width, m_size + 2 * m_borderSize + m_insets.top + m_insets.bottom);
		return m_bounds;
	}
}
