/*
 * Renames one Enclosure from a dialog that shows its current name read-only beside an empty field
 * for the new name. OK and Apply first run validateNames, which trims the entered text into
 * enclName and checks it with VxVmCommon.validateObjectName against the enclosure's data. Only
 * when that check passes does doTask run an EnclosureRename with that name. OK hands on to the
 * base dialog only when the rename succeeds, while Apply hands on whatever the result.
 */
package vrts.vxvm.ce.gui.encltasks;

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
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;

/**
 * Dialog that shows the current name of an enclosure, prompts the user for a
 * new name and runs the EnclosureRename operation with it.
 * 
 */

public class VmRenameEnclosureDialog extends VmTaskDialog {

    private Enclosure encl;
    private String oldName;
    /**
     * Set only by validateNames and read by doTask, so validation must come first; before any
     * validation it is null.
     */
    private String enclName;
    private VoTextField mnewName;
    private VoTextField moldName;
    /**
     * Both labels get their text from resources when the object is created, before the constructor
     * body places them beside their fields.
     */
    private VLabel lblOldName = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_NAME_ID"));
    private VLabel lblNewName = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_NEWNAME"));

    public void helpAction( ActionEvent evt ) {
	showHelpDocument("RenameEnclosureDialog");
    }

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

    private final boolean validateNames() {
        // Trimming means an entry of " encl0 " is validated and applied as "encl0".
        enclName = mnewName.getText().trim();
	if (!VxVmCommon.validateObjectName(
	     	VxVmCommon.resource.getText("VxVmCommon_ENCLOSURE"),
	     	enclName, encl.getIData(), true)) {
	    return false ;
	}
	return true ;
    }

    /**
     * Constructor
     */

    public VmRenameEnclosureDialog( VBaseFrame w, String name, Enclosure encl) {
        super(w, false, "VmRenameEnclosureDialog_TITLE", encl );
	
	this.encl = encl;
	this.oldName = name;

        // Create a VContentPanel window
        VContentPanel contentPanel = new VContentPanel();

        moldName = contentPanel.placeCaption(lblOldName, 0, 0, 1, 0, 25,
                name, VGuiGlobals.insets_5_0_0_0);
        // The current name is display only.
        moldName.setEditable(false);

        mnewName = contentPanel.placeCaption(lblNewName, 0, 1, 1, 0, 25, 
					     null,
					     VGuiGlobals.insets_5_0_0_0);

        lblOldName.setLabelFor(moldName);
        MnemonicUtil.setMnemonicToControl(  VxVmCommon.resource.getMnemonic("VmRenameEnclosureDialog_NAME_ID"), lblOldName);
        lblOldName.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmRenameEnclosureDialog_NAME_DESCR"));
	
        lblNewName.setLabelFor(mnewName);
        MnemonicUtil.setMnemonicToControl(  VxVmCommon.resource.getMnemonic("VmRenameEnclosureDialog_NEWNAME"), lblNewName);
        lblNewName.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("VmRenameEnclosureDialog_NEWNAME_DESCR"));

        this.setVContentPanel(contentPanel);
        // Pack
        pack();
    }


    public boolean doTask() {
  	try {

  	    EnclosureRename operation = new EnclosureRename(encl);
  	    operation.setNewname(enclName);

  	    // Only a result of exactly 0 counts as success; any other result, or an XError (logged),
  	    // makes doTask return false.
  	    if (operation.doOperation().getResult() == 0L) {
  		return true;
  	    }

  	} catch (XError e) {
  	    Bug.log(e);
  	}
  	return false;
    }

}
