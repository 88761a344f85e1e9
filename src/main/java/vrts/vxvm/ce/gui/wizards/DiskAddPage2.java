package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.disktasks.ActivateDGDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This is step 1 of the Disk Add Wizard.
 * The user selects which disk(s) to be initialized.
 * The user also groups those newly created disks into
 * existing / New Disk group.
 */
public class DiskAddPage2 extends DefaultWizardPage
				    implements ActionListener, NewDGInfoImplementer,
								ActivateDGImplementer {

    /**
     * ID of the page
     */
    public static final String PAGE_ID = "DiskAddPage2";


    private VBaseFrame parent;
    private VmCollectNewDGInfoDialog newDGDialog;
    private VmTaskDialog activateDialog;
    private int OSType;
    
    // parent wizard handle so that we can set the page2 values in
    // Wizard bean
    
    DiskAddWizard m_parentHandle;

    // node information
    private IData node;

    // List of Disks 
    private Vector disks;
    
    // List of Disks selected by user on the right side panel
    private Vector selecteddisks;

    private VmDiskGroup diskgroup = null;

    private VmDisk disk = null;


    private Vector dgList;

    private boolean bSupportCVM = false;
    private boolean bEncaponly = false;
    private boolean bEncapreboot = false;
    private boolean bInit = false;
	    
    private String allDisksName;
    private Vector vDisksName = new Vector();
    private String theComment;


    private List2ListPanel list2list;

    
    // Disk Group combo box
    private VoComboBox diskGroupCombo;

    private VLabel dgTextLabel = new VLabel(VxVmCommon.resource.getText("AddDiskWizard_DGNAME"));

    // base form disk name field:
    private VLabel   disksName_l;
    private VLabel   comment_l;
    private VoTextField disksName;    
    private VoTextField comment;

    // Activate disk group button
    private VButton activateDGBtn;

    // Action Buttons
    private VButton newDGButton;

    /**
     * Data members associated with the new Disk Group
     */
    private String	 newDGName;
    private boolean bLDMType = false;
	
    private boolean bShared = false;
    private boolean bPrivate = false;
    private boolean bNewDG = false;
    private boolean hasNewDG = false;
    private String 	activationMode = null;

    /**
     * Creates the control required to populate the list of Disk Groups
     * and also the control used to display the list of available disks
     * and the disks used to be included in the DiskGroup.
     */
    public VContentPanel layoutUIPanel() {

	Vector importedDGs = VmObjectFactory.getImportedDiskGroups(node);

	// screen out disabled disk groups
	dgList = new Vector(); 
	// Disabled groups are left out of dgList, so they can never be offered or selected.
	for (int di = 0; di < importedDGs.size(); di++) {
	    VmDiskGroup vmdg = (VmDiskGroup) importedDGs.elementAt(di);
	    if (!vmdg.getDisabled()) dgList.addElement(vmdg);
	}

	OSType = VxVmCommon.getOSType(node);

	VContentPanel UIPanel = new VContentPanel();
	UIPanel.setLayout(new GridBagLayout());
	GridBagConstraints gbcons = new GridBagConstraints();


	// create disk group combo box
	diskGroupCombo = new VoComboBox(10);

	// OS type 0 is the Windows host
	if ( OSType == 0 ) {
	    dgList = VxVmCommon.removeNTBasicGroup(dgList);
	}

	// Sorting must happen before the combo is filled, so combo order and dgList order stay
	// identical for index lookups.
	Collections.sort(dgList);

       	if (dgList.size() > 0) {

	    for (int i=0; i < dgList.size(); i++) {

		VmDiskGroup vmdg = (VmDiskGroup) dgList.elementAt(i);

		diskGroupCombo.addItem(vmdg.toString());
	    
		// If the wizard was opened with a disk group, that group is preselected when it is in the
		// list.
		if (diskgroup != null) {
		    if (vmdg.getName().compareTo(diskgroup.getName()) == 0) {
			diskGroupCombo.setSelectedItem(vmdg.toString());	
		    }
		}
	    }
	}

	UIPanel.placeComboBoxCaption(dgTextLabel, diskGroupCombo,
				     0,0, VGuiGlobals.insets_0_5_0_0);

	diskGroupCombo.addActionListener(this);


	// create New Disk Group button
	newDGButton = new VButton(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"));
	gbcons.gridx = 2;
	gbcons.gridy = 0;
	gbcons.weightx = 1.0;
	gbcons.anchor = GridBagConstraints.WEST;
	gbcons.insets = new Insets(0,5,0,0);
	UIPanel.add(newDGButton, gbcons);
	newDGButton.addActionListener(this);

	// add the selected disks table, use previously Uninitialized disks
	// in this list
	
	Vector diskVect = VmObjectFactory.getUninitializedDisks(node);
		
	Vector freeDisks = VmObjectFactory.getFreeDisks(node);	
	diskVect.addAll(freeDisks);
	
	// The table gets one more row than the number of uninitialized and free disks.
	m_parentHandle.setTableSize(diskVect.size() + 1);


	list2list= new List2ListPanel();

	if(OSType == 0){

	    // freeDisks is reused as the filtered list. diskVect already holds the free disks, so
	    // clearing it first prevents duplicates.
	    freeDisks.removeAllElements();

	    for(int i= 0; i<diskVect.size() ; i++){

		VmDisk vmd = (VmDisk) diskVect.elementAt(i);
			
		// leave out MSCS resources
		if(!vmd.isMSCSResource()) {

		    freeDisks.add(vmd);
		}
	    }
	    list2list.addList1Objects(freeDisks);

	} else {
	    list2list.addList1Objects(diskVect);
	}


	
	// Preselected disks are filtered the same way, so a cluster resource never starts in the
	// selected list.
	if(OSType == 0){

	    // exclude MSCS objects from disks vector 

	    Vector vtemp = new Vector();

	    for(int j=0; j< disks.size(); j++){

		VmDisk vmd = (VmDisk) disks.elementAt(j);

		if(!vmd.isMSCSResource()) {

		    vtemp.add(vmd);
		}
	    }

	    disks = vtemp;
	}
	
	list2list.setSelectedList(disks);
	list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
	gbcons.gridx = 0;
	gbcons.gridy = 1;
	gbcons.gridwidth = GridBagConstraints.REMAINDER;
	gbcons.gridheight = 2;
	gbcons.anchor = GridBagConstraints.CENTER;
	gbcons.fill = GridBagConstraints.HORIZONTAL;
	gbcons.insets = new Insets(2,0,0,0);
	UIPanel.add(list2list, gbcons);
	
	list2list.setPreferredSize(new Dimension(350,160));

	// The disk-name and comment fields exist only for non-zero OSType. Code that reads them later
	// must check OSType the same way.
	if( OSType != 0 ) {

	    // base form label and text box
	    disksName_l =new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
	    gbcons.gridx = 0;
	    gbcons.gridy = 3;
	    gbcons.gridwidth = 1;
	    gbcons.gridheight = 1;
	    gbcons.weightx =0.0;
	    gbcons.anchor = GridBagConstraints.EAST;
	    gbcons.insets = new Insets(0,0,0,0);
	    gbcons.fill = GridBagConstraints.NONE;
	    UIPanel.add(disksName_l, gbcons);
	
	    disksName = new VoTextField(20);
	    gbcons.gridx = 1;
	    gbcons.weightx = 1.0;
	    gbcons.anchor = GridBagConstraints.WEST;
	    gbcons.insets = new Insets(0,2,0,0);
	    UIPanel.add(disksName, gbcons);
	    
	    // comment label and text box

	    comment_l = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
	    gbcons.gridx = 0;
	    gbcons.gridy = 4;
	    gbcons.weightx = 0.0;	
	    gbcons.anchor = GridBagConstraints.EAST;
	    gbcons.insets = new Insets(0,2,0,0);
	    UIPanel.add(comment_l, gbcons);

	    comment = new VoTextField(20);
	    gbcons.gridx = 1;
	    gbcons.weightx = 1.0;
	    gbcons.anchor = GridBagConstraints.WEST;
	    gbcons.insets = new Insets(0,2,0,0);
	    UIPanel.add(comment, gbcons);

	    activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
	    
	    // The activation button is created for every OSType but is added and listened to
	    // only when CVM is supported and OSType is 3. It starts disabled until the new group is
	    // selected.
	    if (bSupportCVM && OSType == 3) {
		gbcons.gridx = 1;
		gbcons.gridy = 5;	
		gbcons.weightx = 0.0;
		gbcons.insets = new Insets(0,2,0,0);
		UIPanel.add(activateDGBtn, gbcons);
		activateDGBtn.addActionListener(this);
		activateDGBtn.setEnabled(false);
	    }
	} else {
	    activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
	}


	// set multiple keyboard mnemonic for "Disk Group"
	((JLabel)dgTextLabel).setLabelFor(diskGroupCombo);
	MnemonicUtil.
	    setMnemonicToControl(VxVmCommon.resource.getMnemonic("AddDiskWizard_DGNAME"),
				 dgTextLabel);
	// Sets the accessible description for the "Disk Group" label
	((JLabel)dgTextLabel).getAccessibleContext().
	    setAccessibleDescription(VxVmCommon.resource.getText("AddDiskWizard_DGNAME_DESCR"));  
	
	// set the keyboard mnemonic for "new disk group" button
	MnemonicUtil.
            setMnemonicToControl(VxVmCommon.resource.getMnemonic("NEW_DGDLG_TITLE"),
                                 newDGButton);

	// Sets the accessible description for  "new disk group" button
	newDGButton.getAccessibleContext().
	    setAccessibleDescription(VxVmCommon.resource.getText("NEW_DGDLG_DESCR")); 
	
	// set the multiple mnemonic for "Base form Disk Name" label
if( OSType != 0 ) {

	((JLabel)disksName_l).setLabelFor(disksName);
	MnemonicUtil.
	    setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"),
				 disksName_l);

	// Sets the accessible description for  "Base form disk name" label
	((JLabel)disksName_l).getAccessibleContext().
	    setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR")); 

	// set the multiple mnemonic for "Disk Comment" label
	((JLabel)comment_l).setLabelFor(comment);
	MnemonicUtil.
	    setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"),
				 comment_l);

	// Sets the accessible description for "Disk comment" label
	((JLabel)comment_l).getAccessibleContext().
	    setAccessibleDescription(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT_DESCR")); 
	
	// set the multiple mnemonic for "Activation Mode" button
	
	if (bSupportCVM) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
					      activateDGBtn);
	    // Sets the accessible description for "Activation Mode" button
	    activateDGBtn.getAccessibleContext().
		setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR")); 
	}
 }	
	return UIPanel;
    }


    /**
     * ActionListener interface method.
     * Handles All button events
     * @param e The action event
     */
    public void actionPerformed(ActionEvent e) {

	if (e.getSource().equals(diskGroupCombo)) {

	    String s = (String) diskGroupCombo.getSelectedItem();

	    if (hasNewDG) {

		// Selecting the pending new group enables activation. Any other entry points diskgroup and
		// node at the chosen existing group.
		if(s.equals(newDGName)) {

		    bNewDG = true;
		    activateDGBtn.setEnabled(true);

		} else {
		    
		    bNewDG = false;
		    int dgSelectionIndex = diskGroupCombo.getSelectedIndex();
		    // Combo indices match dgList indices because the combo is filled from dgList in order.
		    // A new group name is always appended after those entries, so this lookup is reached
		    // only when an existing group is selected.
		    diskgroup = (VmDiskGroup) dgList.elementAt(dgSelectionIndex);
		    node = diskgroup.getIData();
		    activateDGBtn.setEnabled(false);
		}
		
	    } else {

		bNewDG = false;
		int dgSelectionIndex = diskGroupCombo.getSelectedIndex();
		diskgroup = (VmDiskGroup) dgList.elementAt(dgSelectionIndex);
		node = diskgroup.getIData();		
		activateDGBtn.setEnabled(false);
	    }
	    

	}
	
	if (e.getSource().equals(newDGButton)) {

	    if (newDGDialog != null) ((VmTaskDialog)newDGDialog).dispose();

	    if(diskgroup != null) {
		newDGDialog = new VmCollectNewDGInfoDialog(parent, this, diskgroup);		

	    } else {		

		newDGDialog = new VmCollectNewDGInfoDialog(parent, this, disk);		
	    }
	    
	    newDGDialog.setVisible(true);
	    
	}

	
	if (e.getSource().equals(activateDGBtn)) {

	    if (activateDialog != null) ((VmTaskDialog)activateDialog).dispose();
	    
	    VmDiskGroup vmdg = null;

	   if(diskgroup == null) {

		// If no group has been chosen yet, the first enabled imported group is used. With none,
		// the new group's mode is chosen in the dialog that takes the page's disk instead.
		if (dgList.size() > 0) vmdg =  (VmDiskGroup) dgList.elementAt(0);

	    } else {

		vmdg = diskgroup;
	    }	    

	    activateDialog = vmdg != null ? new ActivateDGDialog(parent, this, vmdg, bShared, bNewDG)
		: (VmTaskDialog) new CreateDGActivateDialog(parent, this, disk, bShared);
	    
	    activateDialog.setVisible(true);	    
	}	
    }
    
    /**
     *  Checks that the new disk group name is not in use,
     *  not empty and contains no spaces.
     */
    public boolean checkNewDGName()
    {
	// Checks run in order: name in use, then empty, then containing a space. Only the first
	// failure is reported.
	if(VxVmCommon.diskGroupExists(node, newDGName))
	{

		JOptionPane.showMessageDialog(
			this, newDGName + VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR") ,
			VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
			JOptionPane.WARNING_MESSAGE);
		return false;
	}

	if(newDGName.length() < 1) 
	{

		JOptionPane.showMessageDialog(
			this, VxVmCommon.resource.getText("CreateDiskGroupWizard_NODG_MESSAGE_ERROR") ,
			VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
			JOptionPane.WARNING_MESSAGE);
		return false;
	}

	if(newDGName.indexOf(" ")!= -1) 
	{

		JOptionPane.showMessageDialog(
			this, VxVmCommon.resource.getText("CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR"),
			VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
			JOptionPane.WARNING_MESSAGE);
		return false;
	}

	return true;
    }
    
    public void setNewDGName(String newDGName) {
	
	// A null name leaves the current new-group state and combo unchanged.
	if (newDGName == null || newDGName == "")
	    return;

	// drop the previously added new disk group, if any
	if (this.newDGName != null && this.newDGName != "") {
	    // Only one pending new-group entry is kept in the combo, always at the end. This keeps
	    // every earlier combo index aligned with dgList.
	    diskGroupCombo.removeItem(this.newDGName);
	}
	
	this.newDGName = newDGName;
	this.hasNewDG = true;
	this.bNewDG = true;

	diskGroupCombo.addItem(this.newDGName);

	// Make the new disk group as selected one
	diskGroupCombo.setSelectedItem(this.newDGName);
    }

    public void setShared(boolean bShared) {

	this.bShared = bShared;
    }

	 public void setLDMType(boolean bLDMType){

		 this.bLDMType = bLDMType;
	 }

	 public void setPrivate(boolean bPrivate){

		 this.bPrivate = bPrivate;
	 }

    public String getNewDGName(){

        return newDGName;
    }

    public Vector getDGList() {

        return dgList;
    }

    public void setActivationMode(String activationMode) {

	this.activationMode = activationMode;
	m_parentHandle.setActivationMode(activationMode);
    }



    private final boolean validateNames(Vector names)
    {
	for (int i = 0; i < names.size(); i++)
	{
	    String s = (String) names.elementAt(i);
	    if (!VxVmCommon.validateObjectName(
		    VxVmCommon.resource.getText("VxGuiUtil_DISK"),
				    s, node)) return false;
	}
	return true;
    }


    private final boolean validateDisksName(String nameText, Vector diskList)
    {
	// An empty name field clears the stored names, so the wizard chooses names for the disks
	// itself.
	if(nameText == null || nameText.length() == 0) 
	{
		vDisksName.removeAllElements();
		m_parentHandle.setDisksName(vDisksName);
	} 
	else 
	{
		// This parses allDisksName, not nameText. The caller passes the same string, so both
		// agree.
		vDisksName = VoStringUtil.parseString(allDisksName);
		if (!validateNames(vDisksName)) return false;
		// Names must match the selected disks one for one. For example, 3 disks with 2 names
		// reports 1 missing name, and 2 disks with 3 names reports 1 extra name.
		if (diskList.size() > vDisksName.size())
		{
			Object args[] = { Integer.toString(diskList.size() - vDisksName.size())
			 };
			JOptionPane.showMessageDialog(this,            MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), 
				    args),
			    VxVmCommon.resource.getText("ERROR_ID"), 
				    JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (diskList.size() < vDisksName.size())
		{
			Object args[] = { Integer.toString(vDisksName.size() - diskList.size())
			 };
			JOptionPane.showMessageDialog(this, 
			   MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), 
				   args),
			    VxVmCommon.resource.getText("ERROR_ID"), 
				    JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}
	return true;
    }


    /**
     * Action on next button
     */
    public String actOnNext() {

	// Get the selected object from the combo box
	String s = (String) diskGroupCombo.getSelectedItem();
	
	if (Bug.DEBUGLOG) {
	    Bug.log(this, "s = " + s);
	    Bug.log(this, "newDGName = " + newDGName);
	}

/**
 *  Get the disks selected in the table. Validate
 * the second list for atleast one disk and save them in
 * Wizard bean as selected disks.
 */  
	
	
	// Get the selected disks.

	selecteddisks = list2list.getAllList2Objects();
	// Returning this page's own ID keeps the wizard on the page. Every later return of PAGE_ID
	// works the same way.
	if(selecteddisks.size() < 1) {

		JOptionPane.showMessageDialog(this,
	    	    VxVmCommon.resource.getText("AddDiskWizard_NODISKS_MESSAGE_ERROR"),
		    VxVmCommon.resource.getText("AddDiskWizard_TITLE_ERROR") ,
		    JOptionPane.WARNING_MESSAGE);
		return DiskAddPage2.PAGE_ID;
	}

	// Set selected disks in parent wizard handle	
	m_parentHandle.setDisks(selecteddisks);

if( OSType != 0 ) {

	// For windows remove this check for comment and disks name

	theComment = comment.getText();
	// Commas count as separators. For example, "d1,d2 d3" becomes "d1 d2 d3" before parsing.
	allDisksName = disksName.getText().replace(',', ' ');
    
		
    if(!validateDisksName(allDisksName, selecteddisks))
	{
    
      // On a name error, the stored names are cleared so the wizard never keeps a stale list.
      vDisksName.removeAllElements();
    
      m_parentHandle.setDisksName(vDisksName); 
      return DiskAddPage2.PAGE_ID;
	}
	
	// set disks name in parent wizard handle
    m_parentHandle.setDisksName(vDisksName); 
    // Set the comment in wizard handle.
    m_parentHandle.setComment(theComment);
  }


    // Set the new disk group parameters including 
    // shared, LDM type, private or cluster

	if (s.equals(newDGName)) {

	    m_parentHandle.setNewDGFlag(true);
	    m_parentHandle.setDiskGroupName(newDGName);

        m_parentHandle.setShared(bShared);
        m_parentHandle.setLDMType(bLDMType);
        m_parentHandle.setPrivate(bPrivate);


	    
	} else {

	    m_parentHandle.setNewDGFlag(false);
	    m_parentHandle.setDiskGroupName(s);
	    
	    int dgSelectionIndex = diskGroupCombo.getSelectedIndex();
		diskgroup = (VmDiskGroup) dgList.elementAt(dgSelectionIndex);

	    m_parentHandle.setDiskGroup(diskgroup);
	    
	}
	
	// Make a call to Wizard bean to set all parameters.
	m_parentHandle.setSpecification();

	boolean bIsRunning = VxVmCommon.isEMCRunning(node);
	int emcstatus = 0;

	if (bIsRunning) {

	    Bug.log(">>> Enter EMC Query code <<<");
	    

	    // Start the query and check how to proceed further
	    emcstatus = m_parentHandle.tp.addDiskAction(bIsRunning, parent);

	    // Status 1 and status 2 both keep the user on this page. Any other status continues.
	    if ( emcstatus == 1) {

		// stay on the same page 
		return DiskAddPage2.PAGE_ID;

	    } else if ( emcstatus == 2) {

		// stay here
		return DiskAddPage2.PAGE_ID;
	    }

	    
	}	

	if(OSType == 0){

	    // HARD CODE to true
	    boolean bCanCreate = true;
	    
	    // A new shared group can be created only if every selected disk reports shared. One
	    // unshared disk blocks it. The list is never empty here.
	    if (m_parentHandle.getNewDGFlag() && bShared) {

		for (int j = 0; j < selecteddisks.size(); j++) {
		    
		    VmDisk vmd = (VmDisk) selecteddisks.elementAt(j);				
		    
		    if (vmd.getShared() == true) {
			bCanCreate = true;
		    } else {
			bCanCreate = false;
			break;
		    }   	
		}
		
		if(!bCanCreate) {
		    
		    // Give Error Message and stay here
		    JOptionPane.showMessageDialog(this, 
		    	    VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR"),
			    VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
			    JOptionPane.WARNING_MESSAGE);
		    
		    return DiskAddPage2.PAGE_ID;
		    
		}
	    
	    }
	    
	   // On OSType 0, the wizard's info table decides whether the page may be left.
	   boolean bReadyForCommit = m_parentHandle.fillInfoTable();
	   
	   if(!bReadyForCommit) {
		return DiskAddPage2.PAGE_ID;
	    }
	}
	


	if (OSType != 0)
	{
		Vector wizardDisks = m_parentHandle.getDisks();
		bInit = false;
		// If the disk check fails with XError, the error is logged and the wizard moves on as if
		// the check passed.
		try
		{
			// Only the first disk is given to the check object. The full list is supplied through
			// setDisks.
			VmDisk firstDisk = (VmDisk)selecteddisks.elementAt(0);
			VmMiscDiskcheck diskcheck = new VmMiscDiskcheck(firstDisk);
			diskcheck.setDisks(wizardDisks);
			diskcheck.doOperation();
			if (!doCheck(diskcheck.getResults()))
			{
				m_parentHandle.setDisksName(new Vector());
				return DiskAddPage2.PAGE_ID;
			}
		}
		catch(XError xerror)
		{
			Bug.log((new StringBuffer()).append("DiskAddPage2").
				append(xerror).toString());
		}
		// bInit is set only by the confirmation in doCheck and is cleared before each check. Once
		// it is set, this pass goes to DiskAddPage3.
		if (bInit)
		{
			m_parentHandle.savePrevPage(DiskAddPage2.PAGE_ID);
			return DiskAddPage3.PAGE_ID;
		} 
		// Without initialization, the check page becomes the previous page and the default next
		// page is returned.
		m_parentHandle.savePrevPage(DiskAddCheckPage.PAGE_ID);
	}

	// Call the super's implementation of this method
	return super.m_nextPage;
    }


	/**
	 * Evaluates the disk check results. Result bits: 0x1 and 0x2 mounted
	 * file system, 0x4 swap, 0x8 dump, 0x20 offline, 0x40 foreign owned,
	 * 0x80 deported, 0x100 locked, 0x200 cannot encapsulate,
	 * 0x400 cannot initialize.
	 */
	public boolean doCheck(Vector results)
	{
		boolean bCannotAdd = false;
		boolean bEncap = false;
		boolean bEncapOnly = false;
		boolean bReboot = false;
		for (int i = 0; i < results.size(); i++)
		{
			// Results are paired with selecteddisks by position. The check must return one result
			// per selected disk, in the same order.
			int result = ((Int32)results.elementAt(i)).intValue();
			boolean bFree = ((VmDisk)selecteddisks.
					elementAt(i)).isDiskStateFree();
			// -1, foreign owned, deported, offline, locked or dump each make the whole batch
			// impossible to add. The first such disk stops the scan.
			if (result == -1 
			|| (result & 0x40) != 0 
			|| (result & 0x80) != 0 
			|| (result & 0x20) != 0 
			|| (result & 0x100) != 0 
			|| (result & 8) != 0)
			{
				bCannotAdd = true;
				break;
			}
			// Mounted-filesystem or swap bits lead to encapsulation. Bit 2 or swap also needs a
			// reboot. For example, 0x6 means reboot, while 0x1 alone means encapsulation without
			// reboot.
			if ((result & 4) != 0 
				|| (result & 1) != 0 
				|| (result & 2) != 0)
				if ((result & 2) != 0 
				|| (result & 4) != 0)
				{
					// On OSType 3 and 6, a disk needing a reboot cannot be added at all.
					if (OSType == 3 
					|| OSType == 6)
					{
						bCannotAdd = true;
						break;
					}
					bEncap = true;
					bEncapOnly = false;
					bReboot = true;
					// A free disk, or one flagged cannot-encapsulate, cannot take the reboot path.
					// In the bit-1-only case below, the same conditions just drop encapsulation.
					if ((result & 0x200) 
						!= 0 || bFree)
					{
						bCannotAdd = true;
						break;
					}
				}
				else
				{
					bEncap = true;
					bEncapOnly = true;
					if ((result & 0x200) 
						!= 0 || bFree)
						bEncap = false;
				}
		}
		// OSType 3 and 6 never use the encapsulation path, even for bit-1-only disks.
		if (OSType == 3 
		|| OSType == 6)
			bEncap = false;
		if (bCannotAdd)
		{
			StringBuffer message = new StringBuffer();
			message.append(VxVmCommon.resource.
					getText("VmAddDiskDialog_CANNOTADD"));
			for (int l = 0; l < results.size(); l++)
			{
				int result = ((Int32)results.elementAt(l)).intValue();
				// Every disk with a non-zero result is listed with its reasons, not only the disk
				// that stopped the scan.
				if (result != 0)
					message.append(selecteddisks.
							elementAt(l).toString()).
							append(":\n");
				if (result == -1)
					message.append("    ").append(VxVmCommon.
						resource.getText("VmAddDiskDialog_UNKNOWN"));
				else
				{
					if ((result & 0x20) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_OFFLINE"));
					if ((result & 0x40) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_FOREIGNOWNED"));
					if ((result & 0x80) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_DEPORTED"));
					if ((result & 0x100) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_LOCKED"));
					// The mounted-filesystem text is shown only when bits 1 and 2 are both set. A
					// single bit adds no reason line.
					if ((result & 1) != 0 
					&& (result & 2) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_FSMOUNTED"));
					if ((result & 4) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_SWAP"));
					if ((result & 8) != 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_DUMP"));
					if ((result & 0x200) 
							!= 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_CANNOT_ENCAP"));
					if ((result & 0x400) 
							!= 0)
						message.append("    ").
						append(VxVmCommon.resource.
						getText("VmAddDiskDialog_CANNOT_INIT"));
				}
			}
			
			JOptionPane.showMessageDialog(parent, 
				message.toString(),
			VxVmCommon.resource.getText("ERROR_ID"),
			JOptionPane.WARNING_MESSAGE);
				return false;
			}
		
		// On the encapsulation path, results go to the check page and bInit stays unchanged.
		// Otherwise the user must confirm plain initialization.
		if (bEncap || bEncapOnly)
		{
			m_parentHandle.dcp.
				updateInfo(selecteddisks, results, bEncap, bReboot);
			return true;
		} else
		{
			StringBuffer message = new StringBuffer();
			message.append(VxVmCommon.resource.
					getText("VmAddDiskDialog_ADD"));
			for (int i = 0; i < selecteddisks.size(); i++)
			{
				message.append("    ");
				message.append(selecteddisks.elementAt(i).
						toString());
				message.append("\n");
			}

			// A "no" answer keeps the user on this page. Any other answer marks the disks for
			// initialization.
			if(VOptionPane.showConfirmationDialog(
				parent, 
				VxVmCommon.resource.
					getText("VmAddDiskDialog_TITLE"), 
				message.toString(), 
				false, 
				false) == 
				VOptionPane.NO_ANSWER)
			{
				return false;
			} else
			{
				bInit = true;
				return true;
			}
		}
			
	}

    /**
     * Action on help button
     */
    public void actOnHelp() {
        VxVmCommon.showDocument("AddDiskSelectDiskScreen");
    }

    /**
     * Constructor for the page
     */
    public DiskAddPage2( DiskAddWizard wizard, String pageName, String nextPage) {
	
	super(wizard, pageName, nextPage);
	
	// Call this method to set skip flags
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	
	// Sets the watermark for the page
	setWaterMark(VxVmImages.ADD_DISK_BANNER);

	// Set the parent handle
	m_parentHandle = wizard;
		
	disks = m_parentHandle.getDisks();

	// Disk group used to extract node info
	diskgroup = m_parentHandle.getDiskGroup();

	// node comes from the first preselected disk. With no disks, the wizard must supply a disk
	// group, or this line fails.
	if (disks.size() > 0) {

	    disk = (VmDisk) disks.elementAt(0);
	    node = ((VmDisk) disks.elementAt(0)).getIData();

	} else {
	    // Get node information
	    node = diskgroup.getIData();
	}

	parent = (VBaseFrame)Environment.getParentFrame();

	// CVM support must be known before the layout is built, because it decides whether the
	// activation button is shown.
	bSupportCVM = VxVmCommon.checkCVMSupport(node);
	
	// Page title and description
	setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));
	setDescription(VxVmCommon.resource.getText("AddDiskWizard_DESCRIPTION"));
	// The layout is built last, because it reads disks, diskgroup, node and bSupportCVM set above.
	setUIPanel(layoutUIPanel());

    }
    
}
