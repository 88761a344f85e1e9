package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmUnrelocateDiskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * VmUnrelocateDisk action.
 * This action displays the VmUnrelocateDiskDialog and
 * invokes the doOperation() method of the Operation based
 * on the user inputs.
 */
public class DGUnrelocateDiskAction
    extends DefaultTaskAction {
    protected VmDiskGroup diskGroup;
    protected VmUnrelocateDiskDialog dialog;

    /**
     * Invoked when task's action occurs.
     */
    public void actionPerformed(ActionEvent e) {

		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		dialog = new VmUnrelocateDiskDialog(frame, diskGroup, this);
		// The dialog may decide during construction that there is nothing to do; it is then
		// disposed without being shown.
		if (dialog.bNoOp == false) {
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		}
		else {
			dialog.setVisible(false);
			dialog.dispose();
		}
		
    } // end actionPerformed(ActionEvent e)

    /**
     * This method performs the unrelocate disk operation.
     * When finished, it returns the response.
     *
     * @return OperationResponse
     *
     */
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;
	VmOperation unrelocateDiskOp = null;
	VmProgress task = null;

	// Get the UnrelocateDiskOp created in VmUnrelocateDiskDialog
	unrelocateDiskOp = (VmOperation) dialog.getUnrelocateDiskOp();

	configureOperation(unrelocateDiskOp);
	/* for OS type 0 the operation is executed synchronously,
	   otherwise asynchronously */
	if(VxVmLibCommon.getOSType(diskGroup.getIData()) == 0)
		unrelocateDiskOp.setAsynchronous(false);
	else
		unrelocateDiskOp.setAsynchronous(true);

	response = unrelocateDiskOp.doOperation();

	// Get the task created by the operation call.
	task = unrelocateDiskOp.getTask();

	if (task != null) {
	    setTask(task);
	}

	return response;
    }

    /**
     * Constructor for single VmDiskGroup parameter.
     */
    public DGUnrelocateDiskAction(VmDiskGroup diskGroup) {
		super(VxVmCommon.resource.getText("UNRELOCATE_DISK_ID"));
		this.diskGroup = diskGroup;
    }

}
