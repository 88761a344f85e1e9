package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmJoinDiskGroupDialog;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Opens the join dialog for the first disk group and later runs the join operation that the dialog
 * built.
 */
public class DGJoinAction extends DefaultTaskAction {

	private Vector diskgroups = new Vector();
	private VmJoinDiskGroupDialog dlg;

	public void actionPerformed(ActionEvent e) {

		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();

		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		dlg = new VmJoinDiskGroupDialog(frame, vmdg, this);

		// When the dialog reports bNoOp it is hidden and disposed without ever being shown.
		if(!dlg.bNoOp){
			((JDialog)dlg).setLocationRelativeTo(null);
			((VDialog)dlg).setVisible(true);
		}else{
			((VDialog)dlg).setVisible(false);
			((VmTaskDialog)dlg).dispose();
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

		VmOperation op = dlg.getDiskGroupJoinOp();

		configureOperation(op);

		// Runs synchronously so that rsp reflects the finished join before it is returned.
		op.setAsynchronous(false);

		OperationResponse rsp = op.doOperation();

		// A task is registered only when the operation produced progress information.
		VmProgress progress = op.getTask();
		if (progress != null)
			setTask(progress);

		return rsp;

	}

	public DGJoinAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));
		diskgroups.add(vmdg);
	}

	public DGJoinAction(Vector groups) {
		super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));
		diskgroups = groups;
	}
}
