package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Puts the focus on the OK button when the error dialog opens and disposes the dialog when it is
 * closed from its title bar.
 */
class VxTraceClosure extends WindowAdapter
{
	private final VxTrace.ErrorDialog dialog;

	VxTraceClosure(VxTrace.ErrorDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowOpened(WindowEvent we)
	{
		dialog.m_ok.requestFocus();
	}

	public void windowClosing(WindowEvent we)
	{
		dialog.dispose();
	}
}
