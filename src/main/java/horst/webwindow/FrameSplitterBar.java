/*
 * Draws a draggable splitter bar with a raised bevel and lets the user move it between
 * neighbouring bars. While the mouse drags, a separate lazily created trace window follows the
 * pointer as feedback, and the bar itself stays put. The pointer position is clamped to the
 * neighbouring split bars that a FrameSetPanel parent reports, and to the parent's own edges. On
 * release the bar moves to the same clamped spot in parent coordinates, the trace window is
 * disposed and the parent is revalidated. The drag handler creates the trace window and the
 * release handler consumes it, so release does nothing unless a drag happened first.
 */
package horst.webwindow;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class FrameSplitterBar extends Component implements MouseListener
{
	static final int SPLITTER_WIDTH = 3; // pixels

	// 0 = bar moves horizontally, otherwise vertically
	int m_orientation = 0;
	/**
	 * Trace window shown during a drag; null when no drag is in progress, and reset to null on
	 * release.
	 */
	Window m_newPositionBar;
	boolean m_bResizable = true;

	// in pixels
	int m_size = SPLITTER_WIDTH;

	public FrameSplitterBar(int orientation)
	{
		m_orientation = orientation;

		setBackground(SystemColor.control);
		setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));

		// Enabling motion events lets processMouseMotionEvent receive drags even though no
		// MouseMotionListener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		addMouseListener(this);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);

		// Bright top and left edges with dark bottom and right edges give the bar a raised look.
		g.setColor(UtilBase.m_brightColor);
		g.drawLine(0, 0, d.width - 1, 0);
		g.drawLine(0, 0, 0, d.height - 1);

		g.setColor(UtilBase.m_darkColor);
		g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
		g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
	}

	void setSize(int size)
	{
		m_size = size;
	}

	public void setBarSize(int size)
	{
		m_size = size;
	}

	public int getBarSize()
	{
		return m_size;
	}

	void setResizable(boolean bResizable)
	{
		m_bResizable = bResizable;

		if (m_bResizable)
			setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		else
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	void setOrientation(int orientation)
	{
		m_orientation = orientation;
	}

	/**
	 * Lazily builds the trace window, owned by the nearest Frame ancestor or by a fresh unowned
	 * Frame when none exists, and caches it until mouseReleased disposes it.
	 */
	Window getTraceWindow()
	{
		if (m_newPositionBar == null)
		{
			Component c = (Component) this;
			while ((c = c.getParent()) != null && !(c instanceof Frame))
				;

			if (c != null)
				m_newPositionBar = new Window((Frame) c);
			else
				m_newPositionBar = new Window(new Frame());

			m_newPositionBar.setBackground(SystemColor.controlDkShadow);
		}

		return m_newPositionBar;
	}

	protected void processMouseMotionEvent(MouseEvent e)
	{
		super.processMouseEvent(e);

		if (!m_bResizable)
			return;

		Rectangle r = getBounds();
		Container parent = getParent();
		Dimension parentDim = parent.getSize();
		Insets pins = parent.getInsets();
		Point parentPos = parent.getLocationOnScreen();

		Component upperBar = null;
		Component lowerBar = null;
		Component leftBar = null;
		Component rightBar = null;

		if (parent instanceof FrameSetPanel)
		{
			leftBar = ((FrameSetPanel) parent).getLeftSplitBar(this);
			rightBar = ((FrameSetPanel) parent).getRightSplitBar(this);
			upperBar = leftBar;
			lowerBar = rightBar;
		}

		if (e.getID() == MouseEvent.MOUSE_DRAGGED)
		{
			Component w = getTraceWindow();

			// For a horizontally moving bar, the trace window keeps the bar's own size and follows
			// only the pointer's x. Example: with the parent at screen x 100, 400 wide, and a
			// 3-pixel bar, x is capped at 497.
			if (m_orientation == 0)
			{
				int x = getLocationOnScreen().x + e.getX();
				int y = getLocationOnScreen().y;

				if (leftBar != null)
				{
					Point p = leftBar.getLocationOnScreen();
					// Keeps the bar from crossing onto the neighbouring bar on the left.
					if (x <= p.x + SPLITTER_WIDTH)
						x = p.x + SPLITTER_WIDTH;
				}
				if (rightBar != null)
				{
					Point p = rightBar.getLocationOnScreen();
					if (x >= p.x)
						x = p.x - SPLITTER_WIDTH;
				}
				if (x < parentPos.x + pins.left)
					x = parentPos.x + pins.left;
				else if (x > parentPos.x + parentDim.width - r.width)
					x = parentPos.x + parentDim.width - r.width;

				w.setBounds(x, y, r.width, r.height);
			}
			else
			{
				int x = getLocationOnScreen().x;
				int y = getLocationOnScreen().y + e.getY();

				if (upperBar != null)
				{
					Point p = upperBar.getLocationOnScreen();
					if (y <= p.y + SPLITTER_WIDTH)
						y = p.y + SPLITTER_WIDTH + 1;
				}
				if (lowerBar != null)
				{
					Point p = lowerBar.getLocationOnScreen();
					if (y >= p.y)
						y = p.y - SPLITTER_WIDTH;
				}
				if (y < parentPos.y + pins.top)
					y = parentPos.y + pins.top;
				else if (y > parentPos.y + parentDim.height - SPLITTER_WIDTH)
					y = parentPos.y + parentDim.height - SPLITTER_WIDTH;

				// For a vertically moving bar, the trace line spans the whole parent width at the
				// clamped y.
				w.setBounds(x, y, parentDim.width, SPLITTER_WIDTH);
			}

			if (!w.isVisible())
				w.setVisible(true);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		if (!m_bResizable)
			return;

		if (m_orientation == 0)
			setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		else
			setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		if (!m_bResizable)
			return;

		// A non-null trace window means a drag took place; a plain click leaves the bar where it
		// is.
		if (m_newPositionBar != null)
		{
			Component upperBar = null;
			Component lowerBar = null;
			Component leftBar = null;
			Component rightBar = null;

			Rectangle r = getBounds();
			Container parent = getParent();
			Dimension parentDim = parent.getSize();
			Insets pins = parent.getInsets();
			Point parentPos = parent.getLocationOnScreen();
			int x, y;

			if (parent instanceof FrameSetPanel)
			{
				leftBar = ((FrameSetPanel) parent).getLeftSplitBar(this);
				rightBar = ((FrameSetPanel) parent).getRightSplitBar(this);
				upperBar = leftBar;
				lowerBar = rightBar;
			}

			// The clamping here repeats the drag logic, so the final position matches the trace
			// line, apart from the one-pixel offset past the left bar.
			if (m_orientation == 0)
			{
				x = getLocationOnScreen().x + e.getX();
				if (leftBar != null)
				{
					Point p = leftBar.getLocationOnScreen();
					if (x <= p.x + SPLITTER_WIDTH)
						x = p.x + SPLITTER_WIDTH + 1;
				}
				if (rightBar != null)
				{
					Point p = rightBar.getLocationOnScreen();
					if (x >= p.x)
						x = p.x - SPLITTER_WIDTH;
				}
				if (x < parentPos.x + pins.left)
					x = parentPos.x + pins.left;
				else if (x > parentPos.x + parentDim.width - r.width)
					x = parentPos.x + parentDim.width - r.width;

				// Converts from screen to parent coordinates for setBounds. In the example above,
				// 497 becomes 397, and the other axis keeps the bar's current position.
				x -= parentPos.x;
				y = getBounds().y;
			}
			else
			{
				y = getLocationOnScreen().y + e.getY();
				if (upperBar != null)
				{
					Point p = upperBar.getLocationOnScreen();
					if (y <= p.y + SPLITTER_WIDTH)
						y = p.y + SPLITTER_WIDTH + 1;
				}
				if (lowerBar != null)
				{
					Point p = lowerBar.getLocationOnScreen();
					if (y >= p.y)
						y = p.y - SPLITTER_WIDTH;
				}
				if (y < parentPos.y + pins.top)
					y = parentPos.y + pins.top;
				else if (y > parentPos.y + parentDim.height - r.height)
					y = parentPos.y + parentDim.height - r.height;

				y -= parentPos.y;
				x = getBounds().x;
			}

			setBounds(x, y, r.width, r.height);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Dispose frees the native window, and clearing the field lets the next drag build a
			// fresh one.
			m_newPositionBar.dispose();
			m_newPositionBar = null;
			invalidate();
			// Revalidating the parent lets its layout respond to the new bar position.
			parent.invalidate();
			parent.validate();
		}
	}

}
