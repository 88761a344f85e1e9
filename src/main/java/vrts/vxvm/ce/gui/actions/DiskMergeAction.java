/*
 * Task action that opens a disk merge wizard over its disks, then runs the merge operation the
 * wizard built when doOperation is called. doOperation relies on actionPerformed having created
 * the wizard. It turns asynchronous mode off after configureOperation, so the merge finishes
 * within that call.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.DiskMergeWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskMergeAction
        extends DefaultTaskAction {
    protected Vector disks;
    protected VmDisk disk;
    protected DiskMergeWizard wizard;

    public void actionPerformed(ActionEvent actionEvent) {
        // The wizard opens only when disks is not empty.
        if (disks.size() > 0) {
            wizard = new DiskMergeWizard(disks, this);
            wizard.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        VmOperation vmOperation = wizard.getDiskMergeOp();
        configureOperation(vmOperation);
        // Comes after configureOperation, so the operation is run synchronously whatever that call
        // set.
        vmOperation.setAsynchronous(false);
        OperationResponse operationResponse = vmOperation.doOperation();
        VmProgress vmProgress = vmOperation.getTask();
        // A progress task is registered only when the operation returns one.
        if (vmProgress != null) {
            setTask(vmProgress);
        }
        return operationResponse;
    }

    public DiskMergeAction(Vector vector) {
        super(VxVmCommon.resource.getText("DISK_MERGE_ID"));
        disks = new Vector();
        // disks ends up as the caller's vector itself, shared rather than copied.
        disks = vector;
    }

    public DiskMergeAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("DISK_MERGE_ID"));
        disks = new Vector();
        // The single disk is stored and also added to disks.
        disk = vmDisk;
        disks.add(vmDisk);
    }
}
