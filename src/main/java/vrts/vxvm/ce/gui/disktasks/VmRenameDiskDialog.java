/*
 * Renames one VmDisk from a dialog that shows its current name read-only beside an empty field for
 * the new name. OK and Apply first run validateNames, which trims the entered text into diskName
 * and checks it with VxVmCommon.validateObjectName against the disk's data. Only when that check
 * passes does doTask build a VmDiskRename with the stored name and run it. OK hands on to the base
 * dialog only when the rename succeeds, while Apply hands on whatever the result.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRename;

/**
 * Dialog that shows the current name of a disk, prompts the user for a new
 * name and runs the VmDiskRename operation with it.
 * 
 */

public class VmRenameDiskDialog extends VmTaskDialog {

    /**
     * The disk being renamed; validation checks the new name against its IData, and it is the
     * target of VmDiskRename.
     */
    private VmDisk object;
    private VoTextField mnewName;
    private VoTextField moldName;
    /**
     * Holds the old name until the first validation, then the trimmed new name; doTask reads it,
     * so validateNames must run before doTask.
     */
    private String diskName;

    protected void okAction(ActionEvent evt) {
        if (!validateNames()) {
            return;
        }

        setWaitCursor(true);
        // The base OK handling is skipped when the rename fails.
        if (doTask()) {
            super.okAction(evt);
        }
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent evt) {
        if (!validateNames()) {
            return;
        }

        setWaitCursor(true);
        // The rename result is ignored here, so the base Apply handling runs even after a failed
        // rename.
        doTask();
        super.applyAction(evt);
        setWaitCursor(false);
    }

    protected void helpAction(ActionEvent evt) {
        showHelpDocument("RenameDiskDialog");
    }

    private final boolean validateNames() {
        // Trimming means an entry of "  disk01 " is validated and applied as "disk01".
        diskName = mnewName.getText().trim();
        if (!VxVmCommon.validateObjectName(
                VxVmCommon.resource.getText("VxGuiUtil_DISK"),
                diskName, object.getIData(), true)) {
            return false;
        }
        return true;
    }

    /**
     * Constructor
     */

    public VmRenameDiskDialog( VBaseFrame parentFrame,
    		String oldName, VmDisk object) {
        super(parentFrame, false, "VmRenameDiskDialog_TITLE", object);
        
        this.diskName = oldName;
        this.object = object;

        // Create a VContentPanel window
        VContentPanel contentPanel = new VContentPanel();

        // Add labels
        VLabel lblOldName = new VLabel(VxVmCommon.resource
                .getText("VmRenameDiskDialog_OLDDISK"));

        // Add oldObject name VTextField
        moldName = contentPanel.placeCaption(lblOldName, 0, 0, 1, 0, 25,
                oldName, VGuiGlobals.insets_5_0_0_0);
        // The old name is shown for reference only and never read back.
        moldName.setEditable(false);

        VLabel lblnewName = new VLabel(VxVmCommon.resource
                .getText("VmRenameDiskDialog_NEWDISK"));

        // Null initial text leaves the new-name field empty.
        mnewName = contentPanel.placeCaption(lblnewName, 0, 1, 1, 0, 25, null,
                VGuiGlobals.insets_5_0_0_0);
        
        this.setVContentPanel(contentPanel);
        
        
        lblOldName.setLabelFor(moldName);
        MnemonicUtil.setMnemonicToControl(  VxVmCommon.resource.getMnemonic("VmRenameDiskDialog_OLDDISK"), lblOldName);
        lblOldName.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmRenameDiskDialog_OLDDISK_DESCR"));
        
        lblnewName.setLabelFor(mnewName);
        MnemonicUtil.setMnemonicToControl(  VxVmCommon.resource.getMnemonic("VmRenameDiskDialog_NEWDISK"), lblnewName);
        lblnewName.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmRenameDiskDialog_NEWDISK_DESCR"));
        	
        // Pack
        pack();
    }

    // Performs the rename of the configured VmDisk.

    public boolean doTask() {
        try {

            VmDiskRename operation = new VmDiskRename(object);
            operation.setNewname(diskName);

            // Only a result of exactly 0 counts as success; any other result, or an XError
            // (logged), makes doTask return false.
            if (operation.doOperation().getResult() == 0L) {
                return true;
            }

        } catch (XError e) {
            Bug.log(e);
        }
        return false;
    }

}
