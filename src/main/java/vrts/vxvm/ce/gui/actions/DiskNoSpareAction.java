/*
 * Clears the hot-spare setting on disks once the user confirms them through QueryConfirmation.
 * Each confirmed disk gets a VmDiskSetspare operation whose value is set to false.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;

public class DiskNoSpareAction
        extends AbstractAction {
    private Vector disks;

    public void actionPerformed(ActionEvent actionEvent) {
        // The title comes from the first disk's IData, so disks must not be empty.
        String title = VxVmCommon.getLocalizedDialogTitle(
                "DISK_NOHOT_SPARE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText(
                "DISK_HOT_SPARE_MSG_ID");
        String multiMessage = VxVmCommon.resource.getText(
                "MULTI_DISK_HOT_SPARE_MSG_ID");
        Vector confirmed;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                title, message, multiMessage, disks);
        confirmed = queryConfirmation.makeQuery();
        // makeQuery returns null on cancel, and then no disk is changed.
        if (confirmed != null) {
            diskSetSpare(confirmed);
        }
    }

    /**
     * Despite the name, this always sets spare to false. An XError on one disk is shown by
     * doOperation and the remaining disks are still processed.
     */
    public void diskSetSpare(Vector confirmedDisks) {
        int n = 0;
        while (n < confirmedDisks.size()) {
            // The try sits inside the loop, so an XError affects only the current disk, and n
            // still advances past it.
            try {
                VmDisk vmDisk = (VmDisk) confirmedDisks.elementAt(n);
                VmDiskSetspare vmDiskSetspare = new VmDiskSetspare(
                        vmDisk);
                vmDiskSetspare.setValue(false);
                vmDiskSetspare.doOperation();
            } catch (XError xError) {
            }
            ++n;
        }
    }

    public DiskNoSpareAction(Vector vector) {
        super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
        // Shares the caller's vector rather than copying it.
        disks = vector;
    }

    public DiskNoSpareAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
        disks = new Vector();
        disks.add(vmDisk);
    }
}
