/*
 * Task action that opens an evacuate dialog for a disk, then runs the operation that dialog built
 * when doOperation is called. actionPerformed must run first, because doOperation reads the dialog
 * field it assigns.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskEvacuateAction
        extends DefaultTaskAction {
    private Vector disks = new Vector();
    protected VmEvacuateDiskDialog dialog;

    public void actionPerformed(ActionEvent actionEvent) {
        // Only the first disk goes to the dialog, even when the vector holds more; an empty vector
        // throws here.
        VmDisk vmDisk = (VmDisk) disks.elementAt(0);
        VBaseFrame vBaseFrame = (VBaseFrame) Environment
                .getParentFrame();
        dialog = new VmEvacuateDiskDialog(
                vBaseFrame,
                vmDisk,
                this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        VmOperation vmOperation = dialog.getDiskEvacuateOp();
        OperationResponse operationResponse = vmOperation.doOperation();
        VmProgress vmProgress = vmOperation.getTask();
        // A progress task is registered only when the operation returns one.
        if (vmProgress != null) {
            setTask(vmProgress);
        }
        return operationResponse;
    }

    public DiskEvacuateAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("EVACUATE_ID"));
        disks.add(vmDisk);
    }

    public DiskEvacuateAction(Vector vector) {
        super(VxVmCommon.resource.getText("EVACUATE_ID"));
        // Shares the caller's vector rather than copying it.
        disks = vector;
    }
}
