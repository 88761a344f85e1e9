package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Events fired by the viewer frame's close button. If viewer is running
 * in process, the frame is disposed. Otherwise the viewer exits.
 */
class ViewerFrameCloseListener extends WindowAdapter
{
	private final VxHelpViewer viewer;

	ViewerFrameCloseListener( VxHelpViewer viewer )
	{
	    this.viewer = viewer;
	}

	/**
	 * Invoked when window control X is selected. If viewer runs in application
	 * mode, exit.  Otherwise dispose the frame and reset flags.
	 */
	public void windowClosing(WindowEvent we)
	{
	    // Uses the same monitor as the parent and dialog listeners. m_inProc is static, so every
	    // viewer takes the same branch.
	    synchronized( viewer )
	    {
		VxTrace.debug("closing viewer frame");
		// running in process: dispose of the frame
		if (VxHelpViewer.m_inProc)
		{
		    we.getWindow().dispose();
		    // Cleared so the parent-window close listeners, which call showViewer only while
		    // m_visible is true, do not reopen the frame.
		    viewer.m_visible = false;
		}
		// otherwise it is a standalone app -- just exit.
		else
		    System.exit(0);
	    }
	}

}
