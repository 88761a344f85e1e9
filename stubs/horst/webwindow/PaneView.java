// Stand-in for the missing root view of horst.webwindow: the whole page as the Swing editor lays it out.
package horst.webwindow;

import java.awt.Rectangle;

/**
 * The root view of a pane. The Swing editor inside the pane paints the page, so this view paints
 * nothing itself; it gives the pane's bounds and the bounds of the text at an offset.
 */
class PaneView extends View
{
	PaneView(HTMLPane pane)
	{
		super(null, null, null, null, pane);
	}

	public Rectangle getBounds()
	{
		m_bounds.setBounds(0, 0, m_pane.getWidth(), m_pane.getHeight());
		return m_bounds;
	}

	public View modelToView(int pos)
	{
		Rectangle r = m_pane.modelToView(pos);
		if (r == null)
			return null;
		View view = new View(null, this, m_pane.m_doc, null, m_pane);
		view.setBounds(r.x, r.y, r.width, r.height);
		return view;
	}
}
