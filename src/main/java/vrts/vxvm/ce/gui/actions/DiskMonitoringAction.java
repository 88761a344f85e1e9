/*
 * Task action that shows a disk monitoring dialog for all held disks and then calls doOperation.
 * In this class doOperation does no work and returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDiskMonitoringDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskMonitoringAction
        extends DefaultTaskAction {
    private Vector disks;
    private VmDiskMonitoringDialog monitoringDialog;

    public DiskMonitoringAction(Vector vector) {
        super(VxVmCommon.resource.getText("DISK_MONITORING_ID"));
        // Shares the caller's vector; if it is null, actionPerformed does nothing.
        disks = vector;
    }

    public DiskMonitoringAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("DISK_MONITORING_ID"));
        disks = new Vector();
        disks.add(vmDisk);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // disks is null only when the vector constructor was given null.
        if (disks != null) {
            VBaseFrame vBaseFrame = (VBaseFrame) Environment
                    .getParentFrame();
            monitoringDialog = new VmDiskMonitoringDialog(vBaseFrame, disks, this);
            monitoringDialog.setVisible(true);
            // doOperation runs right after setVisible returns, and an XError ends the handler
            // without any message.
            try {
                doOperation();
            } catch (XError xError) {
                return;
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        // No operation is performed here, and the response is null.
        return null;
    }
}
