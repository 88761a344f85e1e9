/*
 * Deports one disk group, optionally giving it a new name and handing it to a new host. The
 * constructor builds a row showing the group's name and an options box with one text field for the
 * new name and one for the new host. OK and Apply both call validateNames, then queryConfirm, then
 * performOperation, in that order. validateNames copies the field texts into newDgName and
 * hostName, and performOperation reads those copies, so validation must run before the operation.
 * An empty field leaves that option unset on the deport.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * Dialog for deporting a disk group.
 */
public class VmDeportDiskGroupDialog extends VmTaskDialog {

    /**
     * The caption for the group-name row. The constructor attaches its mnemonic and accessible
     * description.
     */
    private VLabel diskGroupNameLabel = new VLabel(
					    VxVmCommon.resource.getString(
						"DISK_GROUP_ID"));
    private VLabel diskGroupName;
    private VoTextField newNameTextField;
    private VoTextField newHostTextField;
    private VLabel newNameLabel = new VLabel(
						VxVmCommon.resource.getString(
						"NEW_NAME_ID"));
    private VLabel newHostLabel = new VLabel(
                                                VxVmCommon.resource.getString(
                                                "VmDeportDiskGroupDialog_NEW_HOST_ID"));

    /**
     * Holds the new-name and new-host fields, which placeCaption lays out. The constructor wraps
     * this panel in optionBox, which carries the options caption from the resource.
     */
    VContentPanel optionPanel = new VContentPanel();
    VBox	optionBox;

    /**
     * dgName is fixed when the dialog is built. newDgName and hostName are refreshed by
     * validateNames on every OK or Apply, and performOperation reads them.
     */
    private String dgName, newDgName, hostName;

    private VmDiskGroup	object;
    private GridBagConstraints gbc;
    private IAction	action;

    /** Handle the ok button action from the dialog.
     *  @param e ActionEvent
     */
    protected void okAction(ActionEvent e) {

	// Validation runs before the confirmation prompt, so the user is never asked to confirm input
	// that was rejected. Both early returns happen before the wait cursor is set, so there is no
	// cursor to restore.
	if (!validateNames()) {
	    return;
	}
	if (!queryConfirm()) {
	    return;
	}

	setWaitCursor(true);
	try {
	    performOperation();
	    // The dialog closes only if performOperation returns normally; an error from the operation
	    // is reported to the user and leaves the dialog open.
	    super.okAction(e);
	} catch (Exception e1) {
	    // The exception is only printed. The cursor is still reset on the next line.
	    e1.printStackTrace();
	}
	setWaitCursor(false);
    }

    /** Handle the apply button action from the dialog.
     *  @param e ActionEvent
     */
    protected void applyAction(ActionEvent e) {

	if (!validateNames())
            return;

	if (!queryConfirm()) {
            return;
        }
	setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
	// Unlike OK, Apply reaches super.applyAction whether or not performOperation threw.
	super.applyAction(e);
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
	super.cancelAction(e);	
    }

    /** Handle the help button action from the dialog.
     *  @param e ActionEvent
     */
    public void helpAction(ActionEvent e)  {
        showHelpDocument("DeportDGDialog");
    }

    /**
	Checks the new disk group name and the new host name.
    **/
   private final boolean validateNames() {

	// Both values are stored in fields so that performOperation uses exactly what was validated.
	newDgName = newNameTextField.getText();
        hostName = newHostTextField.getText();

	// The new name is checked first. If it fails, the method returns before the host name is
	// checked.
	if (VxVmCommon.isDiskgroupNameValid(
		VxVmCommon.resource.getString(
                "VmImportDiskGroupDialog_TITLE"), newDgName,
		object.getIData(), false, false) == false) {
		return false;
	}

        // check the host name
        if (VxVmCommon.validateObjectName(
                VxVmCommon.resource.getText(
                "VxVmCommon_HOST"), hostName,
                object.getIData(), false) == false) {
                return false;
        }


	return true;
   }


   /**
        Asks the user if this is really what they want to do
   **/
   private final boolean queryConfirm() {
        // The dialog title is localized against the group's own data object.
        String title = VxVmCommon.getLocalizedDialogTitle(
                                        "DEPORT_DISK_GROUP_ID",
                                        object.getIData());
        // Only a YES answer returns true; any other answer skips the deport.
        if( VOptionPane.showConfirmationDialog(
                            (javax.swing.JFrame)Environment.getParentFrame(),
                                title,
                                MessageFormat.format(VxVmCommon.resource.
					getText("DGDEPORTE_MSG_ID"),
                                        object.getName()),
                            false,
                            false) == VOptionPane.YES_ANSWER) {
            return true;
        }
	    return false;
   }

   private final void performOperation() throws Exception {
        try {
            // An empty new name or host leaves that setter uncalled, so the deport runs with only
            // the options the user filled in.
            VmDiskGroupDeport deport = new VmDiskGroupDeport(object);
	    if (newDgName.length() > 0)
            	deport.setNewname(newDgName);
	    if (hostName.length() > 0)
            	deport.setNewhost(hostName);
            // The action configures the operation before it runs.
            action.configureOperation(deport);
            ((VmOperation) deport).doOperation();
        } catch (XError error) {
            // The deport's doOperation has shown the error; it is passed on to the caller.
            throw error;
        }
    }


    public VmDeportDiskGroupDialog(VBaseFrame parent, VmDiskGroup object,
						IAction action) {
        super(parent, false, "VmDeportDiskGroupDialog_TITLE", object);

	this.action = action;
	this.object = object;

	this.dgName = object.getName();

	VContentPanel	panel = new VContentPanel();
	gbc = new GridBagConstraints();

	// Shows the group's name as it was when the dialog was built.
	VLabel diskGroupName = new VLabel(dgName);

        // Row 0 puts the right-aligned caption in column 0 and the left-aligned name in column 1.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0,2, 0, 0);
	panel.placeComponent(diskGroupNameLabel, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 4, 0, 0);
	panel.placeComponent(diskGroupName, gbc);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.
                        resource.getMnemonic("DISK_GROUP_ID"), 
							diskGroupNameLabel);

        diskGroupNameLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmDeportDiskGroupDialog_CREATE_DG_DESCR"));

	// The new-name field goes in row 0 and the host field in row 1 of the option panel. Each is 25
	// columns wide and starts empty.
	newNameTextField = 
		optionPanel.placeCaption ( newNameLabel,
					0, 0,
					1, 0,
					25, "",
					null);
    newNameLabel.setLabelFor(newNameTextField);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
	getMnemonic("NEW_NAME_ID"), newNameLabel);

	newNameLabel.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_NAME_DESCR"));

        newHostTextField =
                optionPanel.placeCaption ( newHostLabel,
                                        0, 1,
                                        1, 0,
                                        25, "",
                                        null);
    newHostLabel.setLabelFor(newHostTextField);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
        getMnemonic("VmDeportDiskGroupDialog_NEW_HOST_ID"), newHostLabel);

    newHostLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_HOST_DESCR"));


	optionBox = new VBox( optionPanel,
			VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS")); 

        // gbc is reused from row 0, so every field is set again. gridwidth 0 is
        // GridBagConstraints.REMAINDER, which makes the options box span the rest of row 1 and
        // stretch horizontally.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 0;
        gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 2, 2, 2);

	panel.placeComponent(optionBox, gbc);

	setVContentPanel(panel);
	// Packs the dialog to fit its content panel.
	pack();

    }
}
