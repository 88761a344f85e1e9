package vrts.help.viewer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for the viewer dialog being closed
 */
class ViewerDialogCloseListener extends WindowAdapter
{
	
	private final VxHelpViewer viewer;

	ViewerDialogCloseListener( VxHelpViewer viewer )
	{
	    this.viewer = viewer;
	}

	/**
	 * Invoked when dialog is closed. This resets the visible flag while the
	 * parent is visible, otherwise hides the dialog.
	 */
	public void windowClosed(WindowEvent we)
	{
	    // Locks on the viewer so flag changes here do not interleave with the parent-window
	    // listeners that lock on the same object.
	    synchronized( viewer )
	    {
		 Component parent = null;
		 // The cast assumes the closed window is a Dialog, and a modal dialog's parent is ignored,
		 // so the modal case always goes to hide().
		 if (!((Dialog)we.getWindow()).isModal())
		     parent = we.getWindow().getParent();
		 // m_visible is cleared only when a visible parent remains. Both hiding branches leave the
		 // flag unchanged.
		 if ( parent != null)
		 {
		    if(parent.isVisible())
		    {
			// While the parent is still visible only the flag is cleared, and the window is not
			// hidden.
			viewer.m_visible = false;
		    }
		    else
		    we.getWindow().hide();
		 }
		 else
		 {
		     // Reached for modal dialogs and for dialogs that have no parent window.
		     we.getWindow().hide();
		 }
		VxTrace.debug("closing viewer dialog");
	    }
	}
}
