/*
 * Takes disks offline once the user confirms them through QueryConfirmation. One VmDiskOffline
 * operation is run for each confirmed disk, in vector order.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskOffline;

public class DiskOfflineAction
        extends AbstractAction {
    private Vector disks = new Vector();

    public void actionPerformed(ActionEvent actionEvent) {
        // The title is built from the first disk's IData, so disks must hold at least one VmDisk.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "OFFLINE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText(
                "DISKOFFLINE_MSG_ID");
        String multiMessage = VxVmCommon.resource.getText(
                "MULTI_DISKOFFLINE_MSG_ID");
        Vector confirmed;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                title, message, multiMessage, disks);
        confirmed = queryConfirmation.makeQuery();
        // A null result means the user cancelled, so no disk is taken offline.
        if (confirmed != null) {
            offlineDisk(confirmed);
        }
    }

    public void offlineDisk(Vector confirmedDisks) {
        // The try wraps the whole loop, so the first XError is logged and the disks after it are
        // left as they were.
        try {
            for (int i = 0; i < confirmedDisks.size(); ++i) {
                VmDisk vmDisk = (VmDisk) confirmedDisks.elementAt(i);
                VmDiskOffline vmDiskOffline = new VmDiskOffline(vmDisk);
                vmDiskOffline.doOperation();
            }
        } catch (XError xError) {
            Bug.log(this.getName(), xError);
        }
    }

    /**
     * Fixed tag passed to Bug.log.
     */
    private final String getName() {
        return "DiskOfflineAction";
    }

    public DiskOfflineAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("OFFLINE_ID"));
        disks.add(vmDisk);
    }

    public DiskOfflineAction(Vector vector) {
        super(VxVmCommon.resource.getText("OFFLINE_ID"));
        // Shares the caller's vector rather than copying it.
        disks = vector;
    }
}
