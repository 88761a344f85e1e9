/*
 * Opens a usage dialog for one file system and later runs the capacity-monitor operation that
 * dialog builds. doOperation reads the operation from the dialog stored by actionPerformed, so
 * actionPerformed must have run with a non-null file system first.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSUsageDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * The file system usage action.
 */

public class FSUsageAction
	extends DefaultTaskAction
{

	private VxFileSystem        filesystem = null;
	private FSUsageDialog		usageDialog = null;

	public FSUsageAction(
		VxFileSystem fs)
	{
		super(
			FSCommon.resource.getText("File_System_Usage_ID"));
		filesystem = fs;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		// With no file system no dialog is built, and usageDialog stays null.
		if (filesystem != null) {
			VBaseFrame frame =
				(VBaseFrame)Environment.getParentFrame();
			usageDialog =
				new FSUsageDialog(frame, filesystem, this);
			usageDialog.setVisible(true);
		}
	}

	public OperationResponse
	doOperation()
		throws XError
	{
		VmOperation op =
			usageDialog.getVxFileSystemSetCapacityMonitor();
		OperationResponse result = null;
		// A null operation gives a null response instead of an error; errors from a real run
		// propagate to the caller.
		if (op != null) {
			configureOperation(op);
			result = op.doOperation();
		}
		return result;
	}


}
