/*
 * Joins subdisks through a dialog. actionPerformed opens a VmJoinSubdiskDialog over the whole
 * subdisk vector, passing this action, and doOperation later takes the join operation that dialog
 * built, configures and runs it. Because doOperation reads dlg, it depends on actionPerformed
 * having run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmJoinSubdiskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Join the selected subdisks in order.
 */
public class SubDiskJoinAction extends DefaultTaskAction {

    private Vector diskVector;
    VmJoinSubdiskDialog dlg;

    public SubDiskJoinAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText("JOIN_ID"));
        diskVector = new Vector();
        diskVector.add(sd);
    }

    public SubDiskJoinAction(Vector diskVect) {
        super(VxVmCommon.resource.getText("JOIN_ID"));
        diskVector = diskVect;
    }

    /**
     * Invoked when the join subdisk menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        // A null vector opens nothing, leaving dlg unset.
        if (diskVector != null) {

            VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();

            // The whole vector goes to the dialog, not just the first subdisk.
            dlg = new VmJoinSubdiskDialog(frame, diskVector, this);
            dlg.setVisible(true);

        }

    }

    /**
     * performs operation
     */
    public OperationResponse doOperation() throws XError {

        VmOperation op = dlg.getJoinSubdiskOp();
        configureOperation(op);
        OperationResponse response = op.doOperation();

        // If the operation reports a progress task it is registered via setTask; with no task,
        // setTask is not called.
        VmProgress task = op.getTask();
        if (task != null) {
            setTask(task);
        }

        return response;

    }

}
