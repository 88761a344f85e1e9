/*
 * Renames a disk group, showing its current name read-only beside an editable field for the new
 * name. OK and Apply first check the new name with VxVmCommon.isDiskgroupNameValid and stop with
 * no change if the check fails. doTask then reads the field, sets it as the new name on a
 * VmDiskGroupRename for the stored disk group, and runs it, with a result of 0 meaning success.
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
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRename;

/**
 * Dialog that renames a disk group.
 */
public class VmRenameDiskGroupDialog extends VmTaskDialog {

    /**
     * Starts as the name passed to the constructor, and each doTask call overwrites it with the
     * text in the new-name field.
     */
    private String dgName;
    private VoTextField m_oldDGName;
    private VoTextField m_newDGName;

    private VLabel lblOldDG = new VLabel(VxVmCommon.resource.getText("DISK_GROUP_ID"));
    private VLabel lblNewDG = new VLabel(
            VxVmCommon.resource.getText("VmRenameDiskGroupDialog_NEWNAME"));
    private VmDiskGroup object;

    public VmRenameDiskGroupDialog(VBaseFrame parent, String dgName,
            VmDiskGroup obj) {
        super(parent, false, "VmRenameDiskGroupDialog_TITLE", obj);

        this.dgName = dgName;
        this.object = obj;

        VContentPanel vpanel = new VContentPanel();

        m_oldDGName = vpanel.placeCaption(lblOldDG, 0, 0, 1, 0, 25, dgName,
                VGuiGlobals.insets_5_0_0_0);
        m_oldDGName.setEditable(false);

        // The new-name field starts with no text, so the user must type a name before validation
        // can pass.
        m_newDGName = vpanel.placeCaption(lblNewDG, 0, 1, 1, 0, 25, null,
                VGuiGlobals.insets_5_0_0_0);

        lblOldDG.setLabelFor(m_oldDGName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("DISK_GROUP_ID"), lblOldDG);
        lblOldDG.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmRenameDiskGroupDialog_OLDNAME_DESCR"));

        lblNewDG.setLabelFor(m_newDGName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VmRenameDiskGroupDialog_NEWNAME"), lblNewDG);
        lblNewDG.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmRenameDiskGroupDialog_NEWNAME_DESCR"));

        setVContentPanel(vpanel);

        pack();
    }

    protected void okAction(java.awt.event.ActionEvent event) {
        // Validation happens before the wait cursor is set, so an invalid name returns at once
        // with the dialog unchanged.
        if (!VxVmCommon
                .isDiskgroupNameValid(
                        VxVmCommon.resource
                                .getText("VmRenameDiskGroupDialog_TITLE"),
                        m_newDGName.getText(), object.getIData(), true))
            return;

        setWaitCursor(true);
        // Once the name passes validation the dialog closes only if doTask succeeds; a failed
        // rename is logged and the dialog stays open.
        if (doTask())
            super.okAction(event);
        setWaitCursor(false);
    }

    protected void applyAction(java.awt.event.ActionEvent event) {
        // This is the same check okAction makes. Once it passes, the base apply handler runs
        // whether or not doTask succeeds.
        if (!VxVmCommon
                .isDiskgroupNameValid(
                        VxVmCommon.resource
                                .getText("VmRenameDiskGroupDialog_TITLE"),
                        m_newDGName.getText(), object.getIData(), true))
            return;
        setWaitCursor(true);
        doTask();
        super.applyAction(event);
        setWaitCursor(false);
    }

    // ACTION HANDLERS
    public void helpAction(java.awt.event.ActionEvent event) {
        super.showHelpDocument("RenameDGDialog");
    }

    public boolean doTask() {
        // The new name is read from the field when doTask is called, so the text validated just
        // before is the text that gets used.
        dgName = m_newDGName.getText();
        try {
            VmDiskGroupRename op = new VmDiskGroupRename(object);

            op.setNewname(dgName);
            // The rename counts as successful only when the operation's result is 0.
            if (op.doOperation().getResult() == 0)
                return true;
            else
                return false;
        } catch (XError e) {
            // The failure is logged, and control falls through to the return false below.
            Bug.log(e);
        }
        return false;

    }

}
