/*
 * Opens a mirror-disk dialog for the first held disk, passing its daname along with the disk
 * itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmMirrorDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskMirrorAction extends AbstractAction {
    private Vector disks = new Vector();

    public void actionPerformed(ActionEvent actionEvent) {
        // Only element 0 is used even when the vector holds several disks; an empty vector throws
        // here.
        VmDisk vmDisk = (VmDisk) disks.elementAt(0);
        String daname = vmDisk.getDaname();
        VBaseFrame vBaseFrame = (VBaseFrame) Environment
                .getParentFrame();
        VmMirrorDiskDialog vmMirrorDiskDialog = new VmMirrorDiskDialog(
                vBaseFrame, daname, vmDisk);
        vmMirrorDiskDialog.setVisible(true);
    }

    public DiskMirrorAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
        disks.add(vmDisk);
    }

    public DiskMirrorAction(Vector vector) {
        super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
        // Shares the caller's vector rather than copying it.
        disks = vector;
    }
}
