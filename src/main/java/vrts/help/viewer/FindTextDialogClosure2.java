package vrts.help.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Puts the focus into the text field when the find dialog opens and disposes the dialog when it
 * is closed from its title bar.
 */
class FindTextDialogClosure2 extends WindowAdapter
{
	private final FindTextDialog dialog;

	FindTextDialogClosure2(FindTextDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowOpened(WindowEvent we)
	{
		dialog.m_text.requestFocus();
	}

	public void windowClosing(WindowEvent we)
	{
		dialog.dispose();
	}
}
