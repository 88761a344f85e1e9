/*
 * Moves a subdisk through a dialog. actionPerformed opens a VmMoveSubdiskDialog for the first
 * subdisk only, and doOperation takes the move operation from that dialog, sets async mode by OS
 * type, configures and runs it, then registers any progress task. doOperation reads dlg, so it
 * depends on actionPerformed having created it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmMoveSubdiskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Move the selected subdisk.
 */
public class SubDiskMoveAction extends DefaultTaskAction {

    private Vector sdVector;
    VmMoveSubdiskDialog dlg;

    public SubDiskMoveAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText("MOVE_ID"));
        sdVector = new Vector();
        sdVector.add(sd);
    }

    public SubDiskMoveAction(Vector sdVect) {
        super(VxVmCommon.resource.getText("MOVE_ID"));
        sdVector = sdVect;
    }

    /**
     * Invoked when the move subdisk menu action is selected.
     */
    public void actionPerformed(ActionEvent ev) {

        if (sdVector != null) {

            // Only element 0 is moved even when several subdisks were selected; an empty vector
            // throws here.
            VmSubdisk sd = (VmSubdisk) sdVector.elementAt(0);
            VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
            dlg = new VmMoveSubdiskDialog(frame, sd, this);
            dlg.setVisible(true);

        }

    }

    public OperationResponse doOperation() throws XError {

        // Re-reads the same first subdisk so the async decision matches the one shown in the
        // dialog.
        VmSubdisk sd = (VmSubdisk) sdVector.elementAt(0);

        VmOperation op = dlg.getMoveSubdiskOp();
        // Async mode is set before configureOperation and doOperation so the run uses it; OS type
        // 0 keeps the default.
        if (VxVmCommon.getOSType(sd) != 0) {
            op.setAsynchronous(true);
        }

        configureOperation(op);
        OperationResponse resp = op.doOperation();

        // With no progress task, setTask is not called.
        VmProgress task = op.getTask();
        if (task != null) {
            setTask(task);
        }

        return resp;

    }

}
