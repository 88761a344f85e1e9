/*
 * Opens the remove-disk dialog for either a chosen set of disks or a whole disk group, and later
 * runs the removal operations that dialog collected. The dialog is handed this action and is kept
 * in a field because doOperation reads its operation lists, so doOperation must only run after
 * actionPerformed has built the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRemoveDiskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskRemove;

public class DiskRemoveAction extends DefaultTaskAction {

	private Vector              disks;
	private VmDiskGroup         diskGroup;
	private VmRemoveDiskDialog	dlg;

	public void actionPerformed(ActionEvent e) {

		// Each constructor sets only one of disks or diskGroup, leaving the other null, so exactly
		// one branch runs; with neither set, nothing opens.
		if(disks != null) {
			VBaseFrame owner  = (VBaseFrame)  Environment.getParentFrame();
			dlg = new VmRemoveDiskDialog(owner,disks,this);
			dlg.setVisible(true);
		}
		else if(diskGroup != null) {
			VBaseFrame owner  = (VBaseFrame)  Environment.getParentFrame();
			dlg = new VmRemoveDiskDialog(owner,diskGroup,this);
			dlg.setVisible(true);
		}  
	}

	public OperationResponse doOperation() throws XError {
		Vector v = dlg.getDiskRemoveOps();
		int i = 0;
		OperationResponse rsp = null;
		for(i=0;i<v.size();i++) {
			VmDiskRemove op = (VmDiskRemove) (v.elementAt(i));
			configureOperation(op);
			// Removals run in dialog order, and only the last response survives; with three
			// removals, the first two responses are discarded.
			rsp = op.doOperation();
		}
		// A destroy-group operation, when the dialog supplies one, runs after every removal and
		// its response replaces theirs.
		if (dlg.getDiskGroupDestroyOp() != null)
			rsp = dlg.getDiskGroupDestroyOp().doOperation();
		return rsp;
	}			

	public DiskRemoveAction(Vector Disks) {
		super( VxVmCommon.resource.getText("DISK_REMOVE_ID") );
		disks = Disks;
	}

	public DiskRemoveAction(VmDiskGroup DiskGroup) {
		super(VxVmCommon.resource.getText("DISK_REMOVE_ID"));
		diskGroup = DiskGroup;
	}

}
