/*
 * Dialog for splitting disks off a disk group, using a SplitDGCP content panel that collects and
 * validates the user's choices. The panel gets a reference to this dialog, which holds the shared
 * state through its setters and getters: new disk group name, selected disks, flags, cancel state
 * and the split operation. OK and Apply run doTask only after the panel validates, and doTask
 * hands the whole operation to the IAction. dispose cleans up the panel before clearing the
 * dialog's own references.
 */
package vrts.vxvm.ce.gui.dgtasks;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

/**
 * Dialog that splits disks off a disk group into a new disk group.
 */
public class VmSplitDiskGroupDialog extends VmTaskDialog {

    private SplitDGCP cp;
    private VmDiskGroupSplit splitDiskGroupOP;
    private IAction action;
    private VmDiskGroup sdg;

    /**
     * Only set and read through setCancel and getCancel; nothing in this class acts on it.
     */
    private boolean cancel = false;

    /**
     * Never changed in this class, so it stays true.
     */
    private boolean showErrors = true;

    /**
     * Bits only build up here. For example, setFlag(1) then setFlag(4) leaves 5, and no shown
     * method clears bits.
     */
    private int nFlags = 0;

    private String newDGName;
    private java.util.Vector selectedDisks = new java.util.Vector();

    /**
     * constructor
     * 
     * @param parent
     * @param sdg
     * @param action
     */
    public VmSplitDiskGroupDialog(VBaseFrame parent, VmDiskGroup sdg,
            IAction action) {
        super(parent, false, "VmSplitDiskGroupDialog_TITLE", sdg);
        this.sdg = sdg;
        this.action = action;
        cp = new SplitDGCP(parent, this, sdg);

        setVContentPanel(cp);
        center();
    }

    // ACTION HANDLERS
    protected void okAction(java.awt.event.ActionEvent event) {

        setWaitCursor(true);

        // If validation fails, nothing runs and the dialog stays open, but the wait cursor is
        // still reset below.
        if (cp.validateData()) {
            if (doTask())
                super.okAction(event);
        }

        setWaitCursor(false);
    }

    protected void applyAction(java.awt.event.ActionEvent event) {

        setWaitCursor(true);
        if (cp.validateData()) {
            doTask();
            super.applyAction(event);
        }

        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent event) {
        // Disposing first releases the panel and the held references before the base cancel
        // handling runs.
        dispose();
        super.cancelAction(event);

    }

    protected void helpAction(java.awt.event.ActionEvent event) {
        super.showHelpDocument("DGSplitSelectDisksScreen");
    }

    protected boolean doTask() {
        OperationResponse response = null;

        try {
            // The operation is carried out entirely by the IAction. The response it returns is not
            // examined on success.
            response = action.doOperation();

            return true;
        } catch (XError e) {
            if (response != null) {
                PropertySet rsp = response.getPropertySet();
                if (rsp != null && showErrors)
                    VxVmLibCommon.handleTaskError(cp.getSourceDG().getIData(), e,
                            rsp);
            }
            // A false return keeps okAction from closing the dialog.
            return false;
        }

    }

    /**
     * Holds a split operation set by other code. Nothing in this class reads it except this
     * getter.
     */
    public VmDiskGroupSplit getDiskGroupSplitOp() {
        return splitDiskGroupOP;
    }

    public void setDiskGroupSplitOp(VmDiskGroupSplit op) {
        splitDiskGroupOP = op;
    }

    public String getID() {
        return "VmSplitDiskGroupDialog";
    }

    public IAction getAction() {
        return action;
    }

    /**
     * Adds the given bits to the current flags.
     * 
     * @param nFlags
     */
    public void setFlag(int nFlags) {
        this.nFlags |= nFlags;
    }

    public int getFlag() {
        return nFlags;
    }

    public void setDGName(String name) {
        newDGName = name;
    }

    public String getDGName() {
        return newDGName;
    }

    public void setSelectedDisks(java.util.Vector sd) {
        // The caller's vector is stored as it is, not copied, and the same vector is also passed
        // to the panel.
        selectedDisks = sd;
        cp.setInfoSelectedDisks(selectedDisks);
    }

    public java.util.Vector getSelectedDisks() {
        return selectedDisks;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean getCancel() {
        return cancel;
    }

    public void cleanup() {
        // After cleanup, getAction and getDiskGroupSplitOp return null, and setSelectedDisks would
        // fail because cp is gone.
        cp = null;
        sdg = null;
        action = null;
        splitDiskGroupOP = null;
    }

    public void dispose() {
        // The panel must be cleaned up before cleanup() clears cp. The null check lets dispose run
        // again safely after a cancel has already disposed the dialog.
        if (cp != null)
            cp.cleanup();

        cleanup();
        super.dispose();
    }
}
