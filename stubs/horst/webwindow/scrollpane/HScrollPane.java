// Stand-in for the missing horst.webwindow.scrollpane.HScrollPane: a Swing JScrollPane.
package horst.webwindow.scrollpane;

import java.awt.Adjustable;
import java.awt.ScrollPane;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Scroll pane with caller-supplied scroll bars and a horst Viewport.
 */
public class HScrollPane extends JScrollPane
{
	public HScrollPane(Adjustable horzScrollbar, Adjustable vertScrollbar)
	{
		super();
		if (horzScrollbar instanceof JScrollBar)
			setHorizontalScrollBar((JScrollBar) horzScrollbar);
		if (vertScrollbar instanceof JScrollBar)
			setVerticalScrollBar((JScrollBar) vertScrollbar);
	}

	protected JViewport createViewport()
	{
		return new Viewport();
	}

	public Viewport getViewport()
	{
		return (Viewport) super.getViewport();
	}

	public void setViewport(Viewport viewport)
	{
		super.setViewport(viewport);
	}

	/**
	 * Policies use the java.awt.ScrollPane values: SCROLLBARS_AS_NEEDED, SCROLLBARS_ALWAYS,
	 * SCROLLBARS_NEVER.
	 */
	public void setScrollingPolicy(int horzPolicy, int vertPolicy)
	{
		setHorizontalScrollBarPolicy(horzPolicy == ScrollPane.SCROLLBARS_ALWAYS ? HORIZONTAL_SCROLLBAR_ALWAYS
				: horzPolicy == ScrollPane.SCROLLBARS_NEVER ? HORIZONTAL_SCROLLBAR_NEVER : HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(vertPolicy == ScrollPane.SCROLLBARS_ALWAYS ? VERTICAL_SCROLLBAR_ALWAYS
				: vertPolicy == ScrollPane.SCROLLBARS_NEVER ? VERTICAL_SCROLLBAR_NEVER : VERTICAL_SCROLLBAR_AS_NEEDED);
	}

	/**
	 * Releases nothing: the Swing scroll pane holds no resources of its own beyond its children.
	 */
	protected void dereference()
	{
	}
}
