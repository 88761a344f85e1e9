// Stand-in for the missing horst.webwindow.View: the base of the views of a page.
package horst.webwindow;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A rectangle of a laid-out page showing one element. Spans are asked per axis: 0 is the height,
 * 1 the width; -1 in m_prefWidth/m_prefHeight means not yet computed.
 */
public class View
{
	protected Element m_elem;
	protected View m_parent;
	protected Document m_doc;
	protected HTMLPane m_pane;
	protected Rectangle m_bounds = new Rectangle();
	protected Insets m_insets = new Insets(0, 0, 0, 0);
	protected int m_prefWidth = -1;
	protected int m_prefHeight = -1;
	protected int m_alignment = -1;
	protected String m_href;

	public View(Element elem, View parent, Document doc, TextAtts textAtts, HTMLPane pane)
	{
		initializeVariables(elem, parent, doc, textAtts, pane);
	}

	protected void initializeVariables(Element elem, View parent, Document doc, TextAtts textAtts, HTMLPane pane)
	{
		m_elem = elem;
		m_parent = parent;
		m_doc = doc;
		m_pane = pane;
		m_prefWidth = -1;
		m_prefHeight = -1;
	}

	protected void setInsets(int top, int left, int bottom, int right)
	{
		m_insets.top = top;
		m_insets.left = left;
		m_insets.bottom = bottom;
		m_insets.right = right;
	}

	public void setBounds(int x, int y, int width, int height)
	{
		m_bounds.setBounds(x, y, width, height);
	}

	public Rectangle getBounds()
	{
		return m_bounds;
	}

	public HTMLPane getHTMLPane()
	{
		return m_pane;
	}

	/**
	 * Forgets the computed spans so the next layout measures again.
	 */
	protected void invalidate()
	{
		m_prefWidth = -1;
		m_prefHeight = -1;
	}

	protected void forceLayout()
	{
		if (m_pane != null)
			m_pane.forceLayout();
	}

	protected int getPreferredSpan(int axis)
	{
		return axis == 0 ? m_bounds.height : m_bounds.width;
	}

	protected int getMinimumSpan(int axis)
	{
		return getPreferredSpan(axis);
	}

	protected Rectangle layout(int x, int y, int width, LayoutInfo li)
	{
		setBounds(x, y, getPreferredSpan(1), getPreferredSpan(0));
		return m_bounds;
	}

	public void paint(Graphics g, Rectangle rect)
	{
	}

	/**
	 * The view showing the given text offset, or null when this view shows no text.
	 */
	public View modelToView(int pos)
	{
		return null;
	}

	protected void loadResources()
	{
	}

	protected void flushResources()
	{
	}

	protected void dereference()
	{
		m_elem = null;
		m_parent = null;
		m_doc = null;
		m_pane = null;
	}
}
