/*
 * Brings disks online after a confirmation query. actionPerformed builds the query title from the
 * first disk, offers a single-disk and a multi-disk message, and hands whatever disks the query
 * returns to activateDisk. activateDisk then runs one VmDiskOnline operation per disk, in vector
 * order.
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
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Activates a disk
 */
public class DiskActivateAction extends AbstractAction {

    private Vector disks = new Vector();

    /**
     * Invoked when task's action occurs.
     */

    public void actionPerformed(ActionEvent e) {
        String title =
            VxVmCommon.getLocalizedDialogTitle(
                "ACTIVATE_ID",
                ((VmDisk) disks.elementAt(0)).getIData());
        String msg = VxVmCommon.resource.getText("DISKACTIVATE_MSG_ID");
        String multiMsg = VxVmCommon.resource.getText("MULTI_DISKACTIVATE_MSG_ID");

        Vector toBeActivated;
        QueryConfirmation dialog = null;
        dialog = new QueryConfirmation(title, msg, multiMsg, disks);
	    toBeActivated = dialog.makeQuery();

	    // A null result from makeQuery skips activation entirely.
	    if(toBeActivated != null){
            activateDisk(toBeActivated);
	    }
    }

    public void activateDisk(Vector toBeActivated) {

	    // The try block surrounds the whole loop, so the first XError stops activation of every
	    // remaining disk; the error is logged, not rethrown.
	    try {
	        // Serially activate all the disks.
	        for(int i = 0; i < toBeActivated.size(); i++) {
		        VmDisk disk = (VmDisk) toBeActivated.elementAt(i);
		        VmOperation diskOnlineOp = new VmDiskOnline(disk);
		        // Do action.
		        diskOnlineOp.doOperation();
	        }
	    } catch (XError e) {
	        Bug.log(getName(), e);
	    }

    }

    /**
     * Fixed source label passed to Bug.log when an activation fails.
     */
    private final String getName() {
	    return "DiskActivateAction";
    }

    public DiskActivateAction(VmDisk disk) {
        super(VxVmCommon.resource.getText("ACTIVATE_ID"));
        disks.add(disk);
    }

    public DiskActivateAction(Vector disks) {
        super(VxVmCommon.resource.getText("ACTIVATE_ID"));
        this.disks = disks;
    }
}
