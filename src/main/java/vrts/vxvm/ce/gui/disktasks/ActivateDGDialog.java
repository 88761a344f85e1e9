/*
 * Dialog that hosts ActivateDGCP for activating a disk group and links it to the implementer that
 * opened it. The constructor takes either the new group's name or the group list from the
 * implementer, then builds the panel, which reads that list back while it is being constructed. OK
 * and Apply delegate to the panel's doTask. For a new group the panel calls setActivationMode
 * here, which records the mode and forwards it to the implementer.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ActivateDGDialog extends VmTaskDialog {
    private ActivateDGImplementer dialog; // the disk group activate implementer dialog.
    private ActivateDGCP cp;
    private VBaseFrame parent;
    private boolean isShared = false;
    private boolean isNewDG = false;
    private String newDGName;
    private VmDiskGroup diskGroup;
    private String activationMode = null;
    /**
     * Stays empty for a new group; the panel fills its combo from this list.
     */
    private Vector dgList = new Vector();

    public Vector getDGList() {
        return dgList;
    }

    public String getActivationMode() {
        return activationMode;
    }

    public void setActivationMode(String mode) {
        activationMode = mode;
        dialog.setActivationMode(activationMode);
    }

    public boolean checkMode() {
        return cp.checkMode();
    }

    public void setShowShared(boolean showIt) {
        cp.setShowShared(showIt);
    } // setShowShared

    protected void enableOkApply(boolean enable) {
        getVActionPanel().okEnabled(enable);
        getVActionPanel().applyEnabled(enable);
    }

    protected void okAction(ActionEvent ae) {
        setWaitCursor(true);
        // super.okAction runs only when doTask succeeds, so a rejected mode or a failed operation
        // skips the base OK handling.
        if (cp.doTask()) {
            super.okAction(ae);
        }
        setWaitCursor(false);
    } // okAction

    protected void applyAction(ActionEvent ae) {
        setWaitCursor(true);
        cp.doTask();
        super.applyAction(ae);
        setWaitCursor(false);
    } // applyAction

    protected void helpAction(ActionEvent ae) {
        VxVmCommon.showDocument("ActivateDGDialog");
    }

    public ActivateDGDialog(VBaseFrame parent, ActivateDGImplementer dialog, VmDiskGroup diskGroup, boolean isShared,
            boolean isNewDG) {
        super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", diskGroup, true);

        this.parent = parent;
        this.dialog = dialog;
        this.diskGroup = diskGroup;
        this.isShared = isShared;
        this.isNewDG = isNewDG;
        if (this.isNewDG)
            this.newDGName = this.dialog.getNewDGName();
        else {
            this.newDGName = "";
            // For an existing group the group's shared flag replaces the caller's. dgList must be
            // set before cp is created, because the panel reads it while building.
            this.isShared = this.diskGroup.getShared();
            this.dgList = this.dialog.getDGList();
        }
        this.cp = new ActivateDGCP(this.parent, this, this.diskGroup, this.isShared, isNewDG, this.newDGName);
        setVContentPanel(cp);

    } // ctor
} // class ActivateDGDialog
