/*
 * Hosts the ActivateDGCP mode panel in a task dialog and acts on the chosen mode in one of two
 * ways. When built for a disk with an ActivateDGImplementer, it only relays the mode to that
 * implementer. When built for a disk group, it reads the group's current mode to preselect it, and
 * on OK or Apply it runs a set-activation operation on the group. The panel's saveActMode() is the
 * gate: it validates the mode and calls setActivationMode() here before any operation runs.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * This class handles the activate progressive/newone dialog
 *
 */
public class CreateDGActivateDialog
        extends VmTaskDialog {

    /**
     * Non-null only after the disk constructor; when set, okAction and applyAction take the relay
     * path.
     */
    private ActivateDGImplementer dialog = null;
    private ActivateDGCP cp;
    private VBaseFrame parent;

    private VmDisk disk = null;
    /**
     * Set only by the disk-group constructor; performOperation acts on it.
     */
    private VmDiskGroup diskgroup = null;
    /**
     * ActivateDGCP reads this through getData() while it is being constructed, so it is assigned
     * before cp is created.
     */
    private IData data;

    private boolean isShared;
    /**
     * When false, performOperation skips reporting task errors.
     */
    private boolean showErrors = true;
    private String activationMode = null;

    public IData getData() {
        return data;
    }

    public String getActivationMode() {
        return activationMode;
    }

    /**
     * Called by the panel's saveActMode and by cancelAction; forwards every value, including the
     * empty string from cancel, to the implementer.
     */
    public void setActivationMode(String mode) {
        activationMode = mode;
        if (dialog != null) {
            dialog.setActivationMode(activationMode);
        }
    }

    public boolean checkMode() {
        return cp.checkMode();
    }

    public void setShowShared(boolean isShared) {
        cp.setShowShared(isShared);
    }

    /**
     * Runs a getfields operation on the group and returns its activation mode. On XError it logs
     * and returns an empty string, which makes the panel use its default mode.
     */
    protected String getCurrentActivationMode(VmDiskGroup dg) {
        String the_mode = new String();
        VmDiskGroupGetfields getFields = null;
        try {

            getFields = new VmDiskGroupGetfields(dg);
            getFields.doOperation();
            the_mode = getFields.getActivation_mode();
        } catch (XError e) {
            Bug.log(e);
        }
        return the_mode;
    }

    /**
     * <em>ok</em> action, update activate info to dialog object and call
     * the super obj ok action
     *
     * @param   e   an ActionEvent object
     */
    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        // If the panel rejects the mode, nothing runs and the dialog stays open. With an
        // implementer, saveActMode has already relayed the mode, so the dialog just closes.
        if (cp.saveActMode()) {
            if (dialog != null) { /* progressive case */
                super.okAction(e);
            } else {
                try {
                    // The dialog closes only if performOperation() does not throw and returns
                    // true, so a false return keeps it open.
                    if (performOperation()) {
                        super.okAction(e);
                    }
                } catch (Exception exc) {
                    // A thrown exception is printed and the dialog stays open.
                    exc.printStackTrace();
                }
            }
        }
        setWaitCursor(false);
    }

    /**
     * <em>apply</em> action, update activate info to dialog object and call
     * the super obj apply action
     *
     * @param   e   an ActionEvent object
     */

    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);
        // Only the disk-group path runs the operation here. super.applyAction runs whether or not
        // the mode was accepted or the operation succeeded.
        if (cp.saveActMode()) {
            if (dialog == null) {
                try {
                    performOperation();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        setWaitCursor(false);
        super.applyAction(e);
    }

    /**
     * <em>cancel</em> action, clear the activate mode and call
     * the super obj cancel action
     *
     * @param   e   an ActionEvent object
     */

    protected void cancelAction(ActionEvent e) {
        // Clears the mode, so an implementer receives an empty value.
        setActivationMode("");
        super.cancelAction(e);
    }

    /** popup online help document for activate dialog */

    protected void helpAction(ActionEvent ev) {
        VxVmCommon.showDocument("CreateDGActivateDialog");
    }

    private final boolean performOperation()
            throws Exception {
        // With no mode there is no operation; returning false keeps the dialog open in okAction.
        if ((getActivationMode() == null) ||
            (getActivationMode().length() == 0)) {
            return false;
        }

        VmOperation vmOperation = null;
        OperationResponse response = null;

        try {
            vmOperation = new VmDiskGroupSetactivation(diskgroup);
            ((VmDiskGroupSetactivation) vmOperation).setMode(getActivationMode());
            response = vmOperation.doOperation();
        } catch (XError xError) {
            // The error is shown only when a response with a property set exists and showErrors is
            // true; false is returned in every failure case.
            if (response != null) {
                PropertySet ps = response.getPropertySet();

                if ((ps != null) && showErrors) {
                    VxVmLibCommon.handleTaskError(diskgroup.getIData(), xError, ps);
                }
            }
            return false;

        }

        return true;
    }

    public CreateDGActivateDialog(VBaseFrame parent, ActivateDGImplementer dialog,
        VmDisk disk, boolean isShared) {

        // Disk path: no starting mode is passed, so the panel chooses its default.
        super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", disk, true);

        this.parent = parent;
        this.dialog = dialog;
        this.disk = disk;
        this.data = disk.getIData();
        this.isShared = isShared;
        cp = new ActivateDGCP(this.parent, this, this.isShared, null);

        setVContentPanel(cp);
    }

    public CreateDGActivateDialog(VBaseFrame parent,
        VmDiskGroup diskgrp, IAction action) {
        super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", diskgrp, false);
        this.parent = parent;
        this.diskgroup = diskgrp;
        this.data = this.diskgroup.getIData();
        this.isShared = diskgrp.getShared();
        // Disk-group path: both the shared flag and the starting mode come from the group itself.
        String act_mode = getCurrentActivationMode(this.diskgroup);
        cp = new ActivateDGCP(this.parent, this, this.isShared, act_mode);

        setVContentPanel(cp);
    }
}
