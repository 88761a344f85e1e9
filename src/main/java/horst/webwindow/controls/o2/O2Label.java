/*
 * A lightweight label that draws one string left, right or centred within its bounds, passing the
 * enabled state and colours to O2.drawString. Text metrics are cached in stringWidth, stringHeight
 * and maxDescent; a stringWidth of -1 marks them stale, and font or text changes reset it so the
 * next size query or paint measures again with the current font. Each visual setter repaints at
 * once through myRepaint, and mouse events are dropped while disabled.
 */
package horst.webwindow.controls.o2;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class O2Label extends Component
{

	// Label constants

	public static final int CENTER = 1;

	public static final int LEFT = 0;

	public static final int RIGHT = 2;

	// instance variables

	private String text;

	/**
	 * Any value other than LEFT or RIGHT is stored as CENTER.
	 */
	private int alignment; // CENTER unless LEFT or RIGHT

	private int pad = O2.getPad();

	private int stringWidth = -1;

	private int stringHeight, maxDescent;

	// class variables

	private static final int borderWidth = 1;

	// ---------------------------------------------------------------------
	//
	// public constructors, inspectors, conversion operators
	//

	public O2Label()
	{
		this("", LEFT);
	}

	public O2Label(String text)
	{
		this(text, LEFT);
	}

	public O2Label(String text, int alignment)
	{
		this.text = text;
		this.alignment = (alignment == LEFT ? LEFT
		    : alignment == RIGHT ? RIGHT : CENTER);

		// The masks are distinct bits, so adding them gives the same result as or-ing them.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK + AWTEvent.MOUSE_EVENT_MASK
		    + AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	// ---------------------------------------------------------------------
	//
	// private mutators
	//

	private void calculateStringSize()
	{
		// Without a font the metrics stay stale, and callers fall back to a default size or skip
		// drawing.
		if (getFont() == null)
			return;
		FontMetrics metrics = getFontMetrics(getFont());
		stringWidth = metrics.stringWidth(text);
		stringHeight = O2.getStringHeight(metrics);
		maxDescent = metrics.getMaxDescent();
	}

	// ---------------------------------------------------------------------
	//
	// public inspectors
	//

	public int getAlignment()
	{
		return alignment;
	}

	public int getPad()
	{
		return pad;
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Dimension getPreferredSize()
	{
		if (stringWidth < 0)
		{
			calculateStringSize();
			if (stringWidth < 0)
			{
				return new Dimension(14, 14);
			}
		}
		// With stringHeight 12, maxDescent 3 and pad 2, the height is 12 + 2 * (3 + 2 + 1) = 24.
		return new Dimension(stringWidth, stringHeight
		    + 2 * (maxDescent + pad + borderWidth));
	}

	public String getText()
	{
		return text;
	}

	// ---------------------------------------------------------------------
	//
	// public handlers
	//

	public void myRepaint()
	{
		paint(getGraphics());
	}

	public void needsToBeRecalculated()
	{
		stringWidth = -1; // easier than re-calculating it since it needs a
		// graphics context which may not be available
	}

	public void paint(Graphics g)
	{
		if (g == null)
			return;
		int width = getSize().width;
		int height = getSize().height;

		// clear old background color

		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);

		if (stringWidth < 0)
		{
			calculateStringSize();
			// Empty text has width 0, so only the cleared background is drawn.
			if (stringWidth <= 0)
				return;
		}
		g.setFont(getFont());

		// With width 100 and stringWidth 40, x is 0 for LEFT, 60 for RIGHT and 30 for CENTER; the
		// baseline sits at (height + stringHeight) / 2.
		O2.drawString(g, text, (alignment == LEFT ? 0 : alignment == RIGHT
		    ? width - stringWidth : (width - stringWidth) / 2),
		    (height + stringHeight) / 2, isEnabled(), getBackground(),
		    getForeground());
	}

	// ---------------------------------------------------------------------
	//
	// process mouse events
	//

	public void processMouseEvent(MouseEvent evt)
	{
		// While disabled, listeners receive no mouse events.
		if (!isEnabled())
			return;
		super.processMouseEvent(evt);
	}

	public void processMouseMotionEvent(MouseEvent evt)
	{
		if (!isEnabled())
			return;
		super.processMouseMotionEvent(evt);
	}

	// ---------------------------------------------------------------------
	//
	// public mutators
	//

	public void setAlignment(int alignment)
	{
		alignment = (alignment == LEFT ? LEFT : alignment == RIGHT ? RIGHT
		    : CENTER);
		if (alignment != this.alignment)
		{
			this.alignment = alignment;
			myRepaint();
		}
	}

	public void setEnabled(boolean flag)
	{
		if (flag != isEnabled())
		{
			super.setEnabled(flag);
			myRepaint();
		}
	}

	public void setFont(Font font)
	{
		if (font != getFont())
		{
			stringWidth = -1;
			super.setFont(font);
			myRepaint();
		}
	}

	public void setForeground(Color c)
	{
		if (c != getForeground())
		{
			super.setForeground(c);
			myRepaint();
		}
	}

	public void setPad(int pad)
	{
		pad = O2.validatePad(pad);
		if (this.pad != pad)
		{
			this.pad = pad;
			myRepaint();
		}
	}

	public void setText(String text)
	{
		// Precondition: text must be non-null, as equals is called on it.
		if (!text.equals(this.text))
		{
			stringWidth = -1;
			this.text = text;
			myRepaint();
		}
	}

	public void update(Graphics g)
	{
		paint(g);
	}

} // O2Label
