/*
 * Creates a quick log on a volume through a dialog. actionPerformed opens the dialog with this
 * action; doOperation configures and runs the make operation read back from it, records any
 * progress task it produced, and returns the response or null.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.QLogMakeDialog;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The Quick Log make action.
 */

public class QLogMakeAction
	extends DefaultTaskAction
{

	private VmVolume            volume = null;
	private QLogMakeDialog		makeDialog = null;

	public QLogMakeAction(
		VmVolume vol)
	{
		super(FSCommon.resource.getText("Make_Quick_Log_ID"));
		volume = vol;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// Without a volume no dialog is built, and doOperation would then have no dialog to read.
		if (volume != null) {
			VBaseFrame frame =
				(VBaseFrame)Environment.getParentFrame();
			makeDialog =
				new QLogMakeDialog(frame, volume, this);
			makeDialog.setVisible(true);
		}
	}

	public OperationResponse
	doOperation()
		throws XError
	{
		VmOperation op =
			makeDialog.getMakeOp();
		OperationResponse result = null;
		// Errors are logged and swallowed, so a null result covers both no operation and a
		// failure.
		try {
			if (op != null) {
				configureOperation(op);
				result = op.doOperation();
				// The task is read after the run and passed to setTask only when the operation
				// produced one.
				VmProgress t = op.getTask();
				if (t != null) {
					setTask(t);
				}
			}
		} catch (XError x) {
			// FALL THROUGH...should have some indication of error here
			Bug.log(x);
		}
		return result;
	}


}
