package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmMoveDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Opens the move dialog for the first disk group and runs the move operation that the dialog
 * built.
 */
public class DGMoveAction extends DefaultTaskAction {

	private Vector diskgroups = new Vector();
	private VmMoveDiskGroupDialog dialog;
	
	public void actionPerformed(ActionEvent e) {

		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		
		// A null first element opens no dialog, so dialog keeps its earlier value, possibly null.
		if (vmdg != null) {
			VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
			dialog = new VmMoveDiskGroupDialog(frame, vmdg, this);
			VDialog dlg = (VDialog)dialog;
			dlg.setVisible(true);
		} 
	
	}

	/**performs the operation associated with the specific task action.
	 * call will be made to the configureOperation method of default task
	 * action before performing the operation.
	 *
	 * @return OperationResponse is the response recieved post operation.
	 * @exception XError if error occured.
	 */
	public OperationResponse doOperation() throws XError {

		// Depends on actionPerformed having created dialog; otherwise this throws
		// NullPointerException.
		VmOperation op1 = dialog.getDiskGroupMoveOp();

		configureOperation(op1);
		// Synchronous execution means rsp is the final result of the move.
		op1.setAsynchronous(false);
		OperationResponse rsp = op1.doOperation();
		VmProgress progress = op1.getTask();
		if (progress != null)
			setTask(progress);

		return rsp;
	}

	public DGMoveAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));
		diskgroups.add(vmdg);
	}

	public DGMoveAction(Vector groups) {
		super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));
		diskgroups = groups;
	}
}
