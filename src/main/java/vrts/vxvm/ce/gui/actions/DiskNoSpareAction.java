package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;

/**
 * Removes the hot spare flag from disks after confirmation.
 */
public class DiskNoSpareAction
        extends AbstractAction {
    private Vector disks;

    public void actionPerformed(ActionEvent actionEvent) {
        String string = VxVmCommon.getLocalizedDialogTitle(
                "DISK_NOHOT_SPARE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String string2 = VxVmCommon.resource.getText(
                "DISK_HOT_SPARE_MSG_ID");
        String string3 = VxVmCommon.resource.getText(
                "MULTI_DISK_HOT_SPARE_MSG_ID");
        Vector vector;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                string, string2, string3, disks);
        vector = queryConfirmation.makeQuery();
        if (vector != null) {
            diskSetSpare(vector);
        }
    }

    /**
     * Despite the name, this always sets spare to false. The first XError silently skips all
     * remaining disks.
     */
    public void diskSetSpare(Vector vector) {
        try {
            int n = 0;
            while (n < vector.size()) {
                VmDisk vmDisk = (VmDisk) vector.elementAt(n);
                VmDiskSetspare vmDiskSetspare = new VmDiskSetspare(
                        vmDisk);
                vmDiskSetspare.setValue(false);
                vmDiskSetspare.doOperation();
                ++n;
            }
        } catch (XError xError) {
        }
    }

    /**
     * Shares the caller's vector; the first element provides the dialog title, so it must not be
     * empty.
     */
    public DiskNoSpareAction(Vector vector) {
        super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
        disks = vector;
    }

    public DiskNoSpareAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
        disks = new Vector();
        disks.add(vmDisk);
    }
}
