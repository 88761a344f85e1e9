/*
 * Shows the disk group's name in a read-only field and, on OK or Apply, recovers that disk group.
 * doTask builds a VmDiskGroupRecover for the stored disk group, lets the IAction configure it,
 * runs it, and treats a result of 0 as success. OK closes the dialog only when doTask reports
 * success.
 */
package vrts.vxvm.ce.gui.dgtasks;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRecover;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog that recovers a disk group.
 */
public class VmRecoverDiskGroupDialog extends VmTaskDialog {

    /**
     * constructor
     * @param parent
     * @param dName
     * @param diskGroup
     * @param action
     */
    public VmRecoverDiskGroupDialog(VBaseFrame parent, String dName,
            VmDiskGroup diskGroup, IAction action) {
        super(parent, false, "VmRecoverDiskGroup_TITLE", diskGroup);

        object = diskGroup;
        this.action = action;

        this.dName = dName;

        VContentPanel vpanel = new VContentPanel();

        diskName = vpanel.placeCaption(lblDG, 0, 0, 1, 0, 25, dName,
                VGuiGlobals.insets_5_0_0_0);

        // The name is only shown to the user, because the recover operation is built from the disk
        // group object, not from this field.
        diskName.setEditable(false);

        // Tying the label to the field lets the mnemonic and the accessible description reach the
        // read-only text field.
        lblDG.setLabelFor(diskName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VmRecoverDiskGroup_NAME"), lblDG);
        lblDG.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmRecoverDiskGroup_NAME_DESCR"));

        setVContentPanel(vpanel);

        pack();

    }

    // ACTION HANDLERS
    public void helpAction(java.awt.event.ActionEvent event) {
        super.showHelpDocument("RecoverDGDialog");

    }

    protected void okAction(java.awt.event.ActionEvent event) {

        // The wait cursor is reset after doTask on both the success path and the failure path.
        setWaitCursor(true);
        if (doTask()) {
            super.okAction(event);
        }
        setWaitCursor(false);
    }

    protected void applyAction(java.awt.event.ActionEvent event) {

        setWaitCursor(true);
        // Unlike okAction, this passes on to the base apply handler whatever doTask returns.
        doTask();
        super.applyAction(event);
        setWaitCursor(false);
    }

    /**
     * do the operation
     */
    public boolean doTask() {

        try {

            VmOperation op = new VmDiskGroupRecover(object);

            // The action fills in the operation before it runs, so recovery settings come from the
            // IAction and not from this dialog.
            action.configureOperation(op);

            // A result of 0 means success, and any other value makes doTask return false.
            if (op.doOperation().getResult() == 0) {
                return true;
            } else {
                return false;
            }
        } catch (XError e) {
            // An XError is logged, not shown here, and counts as failure.
            Bug.log(e);
            return false;
        }
    }

    // private data
    private VmDiskGroup object;
    private String dName;
    private IAction action;

    // UI COMPONENTS
    private VoTextField diskName;
    private VoTextField disk;

    private VLabel lblDG = new VLabel(VxVmCommon.resource.getText("VmRecoverDiskGroup_NAME"));

}
