/*
 * Splits one subdisk through a dialog: actionPerformed opens a VmSplitSubdiskDialog with this
 * action, and doOperation runs the split operation that dialog built, then registers any progress
 * task. doOperation reads dlg, so actionPerformed must run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Split the selected subdisks into two.
 */
public class SubDiskSplitAction extends DefaultTaskAction {

    VmSubdisk subDisk;
    /**
     * Set in actionPerformed; null until then.
     */
    VmSplitSubdiskDialog dlg;

    public SubDiskSplitAction(VmSubdisk sd) {
        super(VxVmCommon.resource.getText("SPLIT_ID"));
        subDisk = sd;
    }

    /**
     * Invoked when the split subdisk menu action is executed.
     */
    public void actionPerformed(ActionEvent ev) {

        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        // A new dialog is created on each invocation, replacing any earlier one in dlg.
        dlg = new VmSplitSubdiskDialog(frame, subDisk, this);
        dlg.setVisible(true);

    }

    public OperationResponse doOperation() throws XError {

        VmOperation op = dlg.getSplitSubdiskOp();
        configureOperation(op);
        OperationResponse resp = op.doOperation();

        // If the operation reports a progress task it is registered via setTask; with no task,
        // setTask is not called.
        VmProgress task = op.getTask();
        if (task != null) {
            setTask(task);
        }

        return resp;
    }

}
