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

/**
 * Takes disks offline after a confirmation that covers one or many disks.
 */
public class DiskOfflineAction
        extends AbstractAction {
    private Vector disks = new Vector();

    public void actionPerformed(ActionEvent actionEvent) {
        String string = VxVmCommon.getLocalizedDialogTitle(
                "OFFLINE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String string2 = VxVmCommon.resource.getText(
                "DISKOFFLINE_MSG_ID");
        String string3 = VxVmCommon.resource.getText(
                "MULTI_DISKOFFLINE_MSG_ID");
        Vector vector;
        QueryConfirmation queryConfirmation = new QueryConfirmation(
                string, string2, string3, disks);
        // A null result means the user cancelled, and no disk is changed.
        vector = queryConfirmation.makeQuery();
        if (vector != null) {
            offlineDisk(vector);
        }
    }

    /**
     * Disks are taken offline in order; the first XError is logged and the rest are skipped.
     */
    public void offlineDisk(Vector vector) {
        try {
            for (int i = 0; i < vector.size(); ++i) {
                VmDisk vmDisk = (VmDisk) vector.elementAt(i);
                VmDiskOffline vmDiskOffline = new VmDiskOffline(vmDisk);
                vmDiskOffline.doOperation();
            }
        } catch (XError xError) {
            Bug.log(this.getName(), xError);
        }
    }

    private final String getName() {
        return "DiskOfflineAction";
    }

    public DiskOfflineAction(VmDisk vmDisk) {
        super(VxVmCommon.resource.getText("OFFLINE_ID"));
        disks.add(vmDisk);
    }

    /**
     * The vector is not copied, and an empty one makes actionPerformed throw at elementAt(0).
     */
    public DiskOfflineAction(Vector vector) {
        super(VxVmCommon.resource.getText("OFFLINE_ID"));
        disks = vector;
    }
}
