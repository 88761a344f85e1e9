package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Events fired when the parent window closes.
 */
class ParentWindowCloseListener extends WindowAdapter
{
	private final VxHelpViewer viewer;

	ParentWindowCloseListener( VxHelpViewer viewer )
	{
	    this.viewer = viewer;
	}

	/**
	 * Invoked when parent is closing. The parent listener is removed and
	 * the parent is nullified.
	 */
	public void windowClosing(WindowEvent we)
	{
	    // Locks the viewer, as the viewer's frame and dialog close listeners do, so these field
	    // writes never interleave with theirs.
	    synchronized( viewer )
	    {
		VxTrace.debug("closing parent window");
		// Removes the listener stored in viewer.parentWindowListener from the closing parent so the
		// parent does not keep the viewer alive.
		we.getWindow().removeWindowListener(viewer.parentWindowListener);
		viewer.m_parentWindow = null;
		viewer.m_modallyActivated = false;

		// If the viewer was showing, it is shown again now that it has no parent window.
		if( viewer.m_visible && viewer.m_config != null)
		    viewer.showViewer();
	    }
	}

	/**
	 * Invoked when parent is closed. The parent listener is removed and
	 * the parent is nullified.
	 */
	public void windowClosed(WindowEvent we)
	{
	    // If windowClosing already ran, removing the listener again does nothing in AWT.
	    synchronized( viewer )
	    {
		VxTrace.debug("closed parent window");
		// Does the same as windowClosing, because a parent may report either event.
		we.getWindow().removeWindowListener(viewer.parentWindowListener);
		viewer.m_parentWindow = null;
		viewer.m_modallyActivated = false;
		if( viewer.m_visible && viewer.m_config != null)
		    viewer.showViewer();
	    }
	}

}
