package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupImport;

/**
 * This dialog retrieves parameters for a Import DiskGroup Task.
 */

public class VmImportDiskGroupDialog extends VmTaskDialog
{
    
    // VM Disk Group properties
    private VLabel      	diskGroupNameLabel = 
    new VLabel(
			VxVmCommon.resource.getString("DISK_GROUP_ID"));
    private VLabel		diskGroupName;
    
    private VoTextField		newNameTextField;
    private VLabel		newNameLabel =
    new VLabel(VxVmCommon.resource.getString("NEW_NAME_ID"));
    
    private VoCheckBox   	clearHostID = new VoCheckBox(
            VxVmCommon.resource.getString("VmImportDiskGroupDialog_CLEAR_HOST_ID"));

    private VoCheckBox   	force = null;
    private VoCheckBox   	cbStartAll = null;
    private VoCheckBox   	cbShared = null;
    private boolean		bSupportCVM = false;

    private boolean		bShared = false;

    // Name of the disk group
    private String      rawdgName;
    private String      dgName;
    
    // Disk group objects
    private VmDiskGroup objects;

    private GridBagConstraints gbc;
    private IAction		action;
    
    /**
     * Reads and validates the name typed in the New Name field; an invalid name returns before any
     * wait cursor or operation, so the dialog stays open for correction.
     */
    protected void okAction(ActionEvent ev)
    {
	// Validate name
	dgName = newNameTextField.getText().trim();
	if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString(
		    "VmImportDiskGroupDialog_TITLE"), dgName, 
		    objects.getIData(), false, false))
	    return;

	// The wait cursor is cleared after the try block, so an exception from the import is logged
	// and never leaves the cursor stuck.
	setWaitCursor(true);
	try {
	    performOperation();
	    // The dialog is closed only when performOperation returns normally; an exception skips
	    // this and the dialog stays open.
	    super.okAction(ev);
	} catch (Exception e) {
	    Bug.log(e);
	}
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent ev)
    {
	// Validate name
	dgName = newNameTextField.getText().trim();
	if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString(
		    "VmImportDiskGroupDialog_TITLE"), dgName, 
		    objects.getIData(), false, false))
	    return;

	setWaitCursor(true);
	try {
	    performOperation();
	} catch (Exception e) {
	    Bug.log(e);
	}
	// Unlike okAction, this runs even when the import threw, so Apply finishes its base handling
	// after a failure too.
	super.applyAction(ev);
	setWaitCursor(false);
    }


    protected void cancelAction(ActionEvent ev)
    {
	super.cancelAction(ev);
    }
    
    public void helpAction(ActionEvent ev)
    {
	showHelpDocument("ImportDGDialog");
    }

    /**
     * Builds one import request from the dialog state and runs it. Options are only set when
     * chosen, so an unchosen option keeps whatever default VmDiskGroupImport has.
     */
    private final void performOperation() throws Exception
    {
	try {
	    VmDiskGroupImport vmOp = new VmDiskGroupImport(objects);

	    // The field starts filled with the raw group name, so a new name is normally always
	    // passed; it is only skipped when the field is blank.
	    if (dgName != null && dgName.length() > 0)
		vmOp.setNewname(dgName);

	    if (clearHostID.isSelected())
		vmOp.setClearhostid(clearHostID.isSelected());

	    if (force != null && force.isSelected())
		vmOp.setForce(force.isSelected());

	    // Start-volumes is passed whether checked or not, because the box starts checked and
	    // clearing it must reach the request as false.
	    if (cbStartAll != null)
		vmOp.setStartvols(cbStartAll.isSelected());
	
	    if (cbShared != null && cbShared.isSelected())
		vmOp.setShared(cbShared.isSelected());

	    // Get action plugs in parameters from the UI
	    action.configureOperation(vmOp);
	
	    // Perform the operation
	    vmOp.doOperation();
	    
	}catch (XError e) {
	    // XError is passed on to the callers, which log it, so okAction keeps the dialog open.
	    throw e;
	}
    }
    
    public VmImportDiskGroupDialog(VBaseFrame frame, VmDiskGroup objects, 
				IAction action)
    {
        super(frame, false, "VmImportDiskGroupDialog_TITLE", objects);

	this.action = action;
        this.objects = objects;
	// dgName holds the current name until the first OK or Apply replaces it with the typed new
	// name.
	dgName = this.objects.getName();
	rawdgName = this.objects.getRawName();

	// CVM support decides below whether the Shared box is offered.
	bSupportCVM  = VxVmCommon.checkCVMSupport(objects.getIData());

	VContentPanel panel = new VContentPanel();

	// GridBagConstraints for the objects.
	gbc = new GridBagConstraints();
	
	// Disk Group Name
	VLabel diskGroupName = 
	new VLabel(dgName);

	// Add Disk Group Name and Disk Group 
	// label to the content panel.
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.EAST;
	gbc.insets = new Insets(0,2,0,0);
	panel.placeComponent(diskGroupNameLabel, gbc);
	
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0,4,0,0);
	panel.placeComponent(diskGroupName, gbc);

	//Accessibility--Setting mnemonic for Disk Group name field
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "DISK_GROUP_ID"), diskGroupNameLabel);

	// Content Panel to contain Options.
	VContentPanel optionsPanel = new VContentPanel();

	// VBox that would contain the optionsPanel
	VBox optionsBox = new VBox(optionsPanel, 
	    VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS"));

	//  New Name Label
	newNameTextField = optionsPanel.placeCaption(newNameLabel, 0, 1, 1, 
	    GridBagConstraints.NONE, 25, rawdgName, null);
	newNameLabel.setLabelFor(newNameTextField);
	
	//Accessibility--Setting mnemonic for New Name text box
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "NEW_NAME_ID"), newNameLabel);

	//Accessibility--Setting description for New Name text box
	((JLabel)newNameLabel).getAccessibleContext().setAccessibleDescription
	( VxVmCommon.resource.getText( "VmImportDiskGroupDialog_NEW_NAME_DESCR"));

	// Rows 0 and 1 of the options panel hold the new-name caption, so the option boxes start at
	// row 2 and each one added bumps the row by one.
	int index = 2;

	// Clear the Host ID Checkbox
	gbc.gridx = 1;
	gbc.gridy = index;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0,2,0,0);
	optionsPanel.placeComponent(clearHostID, gbc);
	
	//Accessibility--Setting mnemonic for Clear Host ID checkbox
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "VmImportDiskGroupDialog_CLEAR_HOST_ID"), clearHostID);

	//Accessibility--Setting description for Clear Host ID checkbox
	clearHostID.getAccessibleContext().setAccessibleDescription
	( VxVmCommon.resource.getText( "VmImportDiskGroupDialog_CLEAR_HOST_DESCR"));

	int nOSType = VxVmCommon.getOSType(objects.getIData());
	// Force, Start All and Shared are only built when the OS type is not 0; on type 0 those fields
	// stay null, and performOperation checks them for null.
	if(nOSType != 0)
	{
	    // Force checkbox
	    force = new VoCheckBox(VxVmCommon.resource.getString(
		"VmImportDiskGroupDialog_FORCE"));
	    gbc.gridy = ++index;
	    optionsPanel.placeComponent(force, gbc);

	    //Accessibility--Setting mnemonic for force checkbox
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
		"VmImportDiskGroupDialog_FORCE"), force);
    
	    //Accessibility--Setting description for force checkbox
	    force.getAccessibleContext().setAccessibleDescription
	    ( VxVmCommon.resource.getText( "VmImportDiskGroupDialog_FORCE_DESCR"));

	    // Start all volumes checkbox
	    cbStartAll = new VoCheckBox(VxVmCommon.resource.getString(
		"VmImportDiskGroupDialog_STARTALL"));
	    gbc.gridy = ++index;
	    optionsPanel.placeComponent(cbStartAll, gbc);
	    cbStartAll.setSelected(true);

	    //Accessibility--Setting mnemonic for Start All checkbox
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
		"VmImportDiskGroupDialog_STARTALL"), cbStartAll);
    
	    //Accessibility--Setting description for Start All checkbox
	    cbStartAll.getAccessibleContext().setAccessibleDescription
	    ( VxVmCommon.resource.getText("VmImportDiskGroupDialog_STARTALL_DESCR"));

	    // Shared checkbox
	    if (bSupportCVM)
	    {
		cbShared = new VoCheckBox(VxVmCommon.resource.getString(
		    "VmImportDiskGroupDialog_SHARED"));
		gbc.gridy = ++index;
		optionsPanel.placeComponent(cbShared, gbc);

		//Accessibility--Setting mnemonic for Shared checkbox
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
		    "VmImportDiskGroupDialog_SHARED"), cbShared);
    
		//Accessibility--Setting description for Shared checkbox
		cbShared.getAccessibleContext().setAccessibleDescription
		( VxVmCommon.resource.getText( 
		    "VmImportDiskGroupDialog_SHARED_DESCR"));

		// The Shared box starts out reflecting whether the group is already shared.
		cbShared.setSelected(objects.getShared());
	    }
	}
	
	// Place the optionsBox into the main panel.
	gbc.gridx = 0;
	// gbc is reused from the options layout, so every field the option rows changed is reset here
	// before the box is placed under the name row.
	gbc.gridy = 1;
	gbc.gridheight = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(5,2,2,2);
	panel.placeComponent(optionsBox, gbc);

        //Sets the content panel to Dialog
        setVContentPanel(panel);
        pack(); 
    }
}
