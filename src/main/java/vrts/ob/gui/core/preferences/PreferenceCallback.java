/*
 * Receives the result of the asynchronous dialog-building task and shows it as a
 * PreferencesDialog. The callback casts the task result, keeps it in prefDialog and queues
 * DisplayDialog with SwingUtilities.invokeLater so the dialog is shown on the Swing event thread.
 * taskException and userData are not used.
 */
package vrts.ob.gui.core.preferences;

import javax.swing.SwingUtilities;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.task.ITaskResultCallback;

public class PreferenceCallback implements ITaskResultCallback {
	PreferencesDialog prefDialog;

	public void statusUpdated(Object progressString, String msg) {}

	public void taskCompleted(Object taskResult, 
				Exception taskException, 
				Object userData) {
		prefDialog = (PreferencesDialog)taskResult;
		SwingUtilities.invokeLater(DisplayDialog);
	}

	/**
	 * Reads prefDialog when it runs, so taskCompleted must set it first. The order is pack, centre
	 * on the parent frame, clamp to the screen, then show.
	 */
	Runnable DisplayDialog = new Runnable() {
		public void run() {	
			prefDialog.pack();
			prefDialog.setLocationRelativeTo(Environment.getParentFrame());
			DialogUtility.ensureFitToScreen(prefDialog);

			prefDialog.setVisible(true);
		}
	};
}
