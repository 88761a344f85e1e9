/*
 * Sets or clears the no-hot-use flag on disks, with the direction taken from a check box menu
 * item. The item's state is copied into enableNoHotUse, and the user confirms the disks through
 * QueryConfirmation. Each confirmed disk then gets a VmDiskSetnohotuse operation carrying that
 * value. Afterwards the check box is set to match the outcome.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;

public class DiskNoHotUseAction extends AbstractAction {
    private Vector disks;
    /**
     * Menu item shared with the caller; its state is read when the action fires and written back
     * afterwards.
     */
    JCheckBoxMenuItem cbmSpare;
    /**
     * The target value, captured from cbmSpare at the start of each action and used for every
     * confirmed disk.
     */
    boolean enableNoHotUse;

    public void actionPerformed(ActionEvent actionEvent) {
        // The check box has already toggled when the event fires, so its state is the value the
        // user asked for.
        this.enableNoHotUse = this.cbmSpare.getState();
        String title = VxVmCommon.getLocalizedDialogTitle("NO_HOTUSE_ID",
                ((VmDisk) this.disks.elementAt(0)).getIData());
        Vector confirmed;
        String message = "";
        String multiMessage = "";
        // The message pair follows the requested direction: enable texts when turning the flag on,
        // disable texts otherwise.
        if (this.enableNoHotUse) {
            message = VxVmCommon.resource.getText("ENABLE_NOHOTUSE");
            multiMessage = VxVmCommon.resource.getText("MULTI_ENABLE_NOHOTUSE");
        } else {
            message = VxVmCommon.resource.getText("DISABLE_NOHOSTUSE");
            multiMessage = VxVmCommon.resource.getText("MULTI_DISABLE_NOHOSTUSE");
        }
        confirmed = new QueryConfirmation(title, message, multiMessage, this.disks).makeQuery();
        if (confirmed != null) {
            this.cbmSpare.setState(this.enableNoHotUse);
            this.diskNoHotUse(confirmed);
        } else {
            // On cancel, the check box is flipped back; for example, a click from off to on that
            // is then cancelled leaves it off.
            this.cbmSpare.setState(!this.enableNoHotUse);
        }
    }

    /**
     * Applies enableNoHotUse to each confirmed disk. An XError on one disk is shown by doOperation
     * and the remaining disks are still processed; the check box then returns to its earlier state.
     */
    public void diskNoHotUse(Vector confirmedDisks) {
        int n = 0;
        while (n < confirmedDisks.size()) {
            try {
                VmDisk vmDisk = (VmDisk) confirmedDisks.elementAt(n);
                VmDiskSetnohotuse vmDiskSetnohotuse = new VmDiskSetnohotuse(vmDisk);
                // Every disk receives the same value, taken before the loop started.
                vmDiskSetnohotuse.setValue(this.enableNoHotUse);
                vmDiskSetnohotuse.doOperation();
            } catch (XError xError) {
                this.cbmSpare.setState(!this.enableNoHotUse);
            }
            ++n;
        }
    }

    public DiskNoHotUseAction(Vector vector, JCheckBoxMenuItem jCheckBoxMenuItem) {
        super(VxVmCommon.resource.getText("NO_HOTUSE_ID"));
        // Shares the caller's vector rather than copying it.
        this.disks = vector;
        this.cbmSpare = jCheckBoxMenuItem;
    }

    public DiskNoHotUseAction(VmDisk vmDisk, JCheckBoxMenuItem jCheckBoxMenuItem) {
        super(VxVmCommon.resource.getText("NO_HOTUSE_ID"));
        this.disks = new Vector();
        this.disks.add(vmDisk);
        this.cbmSpare = jCheckBoxMenuItem;
    }

}
