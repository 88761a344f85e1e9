/*
 * Enables the quick log of a file system through a dialog. actionPerformed opens the dialog with
 * this action, and doOperation configures and runs the operation read back from it, returning its
 * response or null. doOperation therefore needs actionPerformed to have built the dialog first.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.QLogEnableDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * The enable Quick Log action.
 */

public class QLogEnableAction
	extends DefaultTaskAction
{

	private VxFileSystem        filesystem = null;
	private QLogEnableDialog	enableDialog = null;

	public QLogEnableAction(
		VxFileSystem fs)
	{
		super(FSCommon.resource.getText("Enable_Quick_Log_ID"));
		filesystem = fs;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// Without a file system no dialog is built.
		if (filesystem != null) {
			VBaseFrame frame =
				(VBaseFrame)Environment.getParentFrame();
			enableDialog =
				new QLogEnableDialog(frame, filesystem, this);
			enableDialog.setVisible(true);
		}
	}

	public OperationResponse
	doOperation()
		throws XError
	{
		VmOperation op =
			enableDialog.getEnableOp();
		OperationResponse result = null;
		// Errors are logged and swallowed, so a null result means either that no operation was
		// made or that it failed.
		try {
			if (op != null) {
				configureOperation(op);
				result = op.doOperation();
			}
		} catch (XError x) {
			// FALL THROUGH...should have some indication of error here
			Bug.log(x);
		}
		return result;
	}


}
