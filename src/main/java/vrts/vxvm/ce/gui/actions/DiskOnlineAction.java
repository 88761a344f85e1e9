/*
 * Brings disks online once the user confirms them through QueryConfirmation. One VmDiskOnline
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
import vrts.vxvm.util.objects2.VmDiskOnline;

public class DiskOnlineAction
        extends AbstractAction {
    private Vector disks = new Vector();

    public void actionPerformed(ActionEvent actionEvent) {
        // The title is built from the first disk's IData, so disks must hold at least one VmDisk.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "ONLINE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText(
                "DISKONLINE_MSG_ID");
        String multiMessage = VxVmCommon.resource.getText(
                "MULTI_DISKONLINE_MSG_ID");
        Vector confirmed;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                title, message, multiMessage, disks);
        confirmed = queryConfirmation.makeQuery();
        // A null result means the user cancelled, so no disk is brought online.
        if (confirmed != null) {
            onlineDisk(confirmed);
        }
    }

    public void onlineDisk(Vector confirmedDisks) {
        // The try wraps the whole loop, so the first XError is logged and the disks after it are
        // not brought online.
        try {
            for (int i = 0; i < confirmedDisks.size(); ++i) {
                VmDisk vmDisk = (VmDisk) confirmedDisks.elementAt(i);
                VmDiskOnline vmDiskOnline = new VmDiskOnline(vmDisk);
                vmDiskOnline.doOperation();
            }
        } catch (XError xError) {
            Bug.log(this.getName(), xError);
        }
    }

    /**
     * Fixed tag passed to Bug.log.
     */
    private final String getName() {
        return "DiskOnlineAction";
    }

    public DiskOnlineAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("ONLINE_ID"));
        disks.add(vmDisk);
    }

    public DiskOnlineAction(Vector vector) {
        super(VxVmCommon.resource.getText("ONLINE_ID"));
        // Shares the caller's vector rather than copying it.
        disks = vector;
    }
}
