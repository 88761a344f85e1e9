package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskUsageAction extends DefaultTaskAction {

	private Vector              disks = new Vector();
	private VmDiskUsageDialog 	usageDialog;

	public void actionPerformed(ActionEvent e) {

		if (disks != null) {
			VBaseFrame owner = (VBaseFrame)  Environment.getParentFrame();
			usageDialog = new VmDiskUsageDialog(owner,disks,this);
			// When the dialog returns, the operations it collected are run at once; any XError is
			// logged; doOperation has already shown it.
			usageDialog.setVisible(true);
			try {
				doOperation();
			} catch (XError err) {
				Bug.log("DiskUsage operation failed: " + err);
			}
		}  
	}

	public OperationResponse doOperation() throws XError {

		// Only the first operation in the list is run, even if there are more; an empty list
		// returns null.
		Vector v = usageDialog.getDiskUsageOps();
		OperationResponse rsp = null;

		if(v.size() > 0) {
			if(Bug.DEBUGLOG) {
				Bug.log("DiskUSage Size " + v.size());
			}

			int i = 0;

			VmDiskSetspare op = (VmDiskSetspare) (v.elementAt(i));
			configureOperation(op);

			// Set to false because we would like it to be a
			// synchronous call -
			op.setAsynchronous(false);

			rsp = op.doOperation();

			// Get the task
			VmProgress task = op.getTask();

			// The task is recorded only when the operation reports one.
			if(task != null) {
				setTask(task);
			}
		}
		return rsp;
	}  

	/**
	 * A null vector turns actionPerformed into a no-op.
	 */
	public DiskUsageAction(Vector Disks) {
		super( VxVmCommon.resource.getText("DISK_USAGE_ID") );
		disks = Disks;
	}

	public DiskUsageAction(VmDisk disk) {
		super( VxVmCommon.resource.getText("DISK_USAGE_ID"));
		disks.add(disk);
	}

}
