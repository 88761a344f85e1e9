/*
 * Opens the disconnect disk dialog for the first disk held by the action, passing its dm name and
 * the disk itself; no operation runs here. Extra disks supplied through the vector constructor are
 * ignored.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDisconnectDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

/**
 * Disconnects a disk
 */

public class DiskDisconnectAction extends AbstractAction {

    private Vector disks = new Vector();

    /**
     * Invoked when task's action occurs.
     */

    public void actionPerformed(ActionEvent e) {
        // An empty vector makes elementAt(0) throw, so at least one disk is required.
        VmDisk disk = (VmDisk) disks.elementAt(0);
	String dmname = disk.getDmname();
	VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
        // The parent frame from Environment owns the dialog.
        VmDisconnectDiskDialog dialog = new VmDisconnectDiskDialog(frame, dmname, disk);
        dialog.setVisible(true);
    }

    /**
     * Constructor for single VmDisk parameter.
     */
    public DiskDisconnectAction(VmDisk disk) {
        super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
        disks.add(disk);
    }

    /**
     * Constructor for multiple VmDisk parameter.
     */
    public DiskDisconnectAction(Vector disks) {
        super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
        this.disks = disks;
    }


}
