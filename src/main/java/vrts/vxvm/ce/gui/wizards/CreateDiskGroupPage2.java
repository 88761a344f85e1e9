/*
 * Builds one page of a disk group creation wizard: the user names the group, moves disks into a
 * selected list and, depending on the platform, sets shared, private or LDM flags or types disk
 * names and a comment. The constructor reads the platform type and cluster support from the first
 * disk passed in, fills the available list, then lays out the panel. actOnNext validates the
 * input, copies it into the parent wizard through its setters and setSpecification, then runs
 * platform checks; returning PAGE_ID keeps the user on this page. For a non-zero OSType a disk
 * check's per-disk result codes go through doCheck, which either hands an encapsulate/initialize
 * choice to the wizard's dcp page or confirms a plain add and sets bInit, which then picks the
 * next page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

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
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class CreateDiskGroupPage2 extends DefaultWizardPage implements ActionListener, ActivateDGImplementer {

	/**
	 * Owning wizard; actOnNext writes every choice into it and reads the page IDs of its tp and
	 * dcp pages.
	 */
	private CreateDiskGroupWizard m_parentHandle;
	/**
	 * Frame used as owner of the activation and error dialogs, taken from Environment in the
	 * constructor.
	 */
	private VBaseFrame parent;
	/**
	 * When true, the constructor puts the passed disks straight into the selected list.
	 */
	private boolean bPreSelect;
	/**
	 * Last activation dialog opened; it is disposed before a new one is created so only one exists
	 * at a time.
	 */
	private CreateDGActivateDialog activateDialog;
	/**
	 * Platform code from VxVmCommon.getOSType; 0 shows the shared, LDM and private check boxes and
	 * the cluster check, any other value shows the disk-name and comment fields and runs the disk
	 * check instead.
	 */
	private int OSType;
	private String newDGName;
	private List2ListPanel list2list;
	private VLabel dgName_l = new VLabel(VxVmCommon.resource
															.getText("CreateDiskGroupWizard_DGNAME"));
	private VoTextField dgName; 
	private VLabel disksName_l;
	private VLabel comment_l;
	private VoTextField disksName;
  private VoTextField comment;
  private VButton activateDGBtn;
	/**
	 * IData of the first passed disk; every VxVmCommon query on this page is made against it.
	 */
	private IData node;
	private VoCheckBox cbShared;
	private boolean bShared;
	private VoCheckBox cbLDMType;
	private boolean bLDMType = false;
	private VoCheckBox cbPrivate;
	private boolean bPrivate = false;
	/**
	 * Disks passed to the constructor; element 0 seeds node, the activation dialog and the disk
	 * check, so the vector must not be empty.
	 */
	private Vector disks;
	/**
	 * Filled from the right-hand list in actOnNext; doCheck reads it by the same index as the
	 * check results, so the two must stay in the same order.
	 */
	private Vector selecteddisks;
	private boolean bSupportCVM = false;
	private boolean bEncaponly  = false;
	private boolean bEncapreboot = false;
	/**
	 * Set by doCheck, true only after a plain add was confirmed; actOnNext then routes to the tp
	 * page instead of the default next page.
	 */
	private boolean bInit = false;
	private String allDisksName;
	/**
	 * Parsed disk names; kept across visits to the page and emptied when the name field is blank.
	 */
	private Vector vDisksName = new Vector();
	private String theComment;
	private String activationMode = null;	
  public static final String PAGE_ID="CreateDiskGroupPage2";
	
	
	/**
	 * Adds rows top to bottom, with currentY counting them; which rows appear depends on OSType
	 * and bSupportCVM, so those must be set before this runs, which the constructor does by
	 * calling it last. For OSType 0 the rows are name 0, shared 1, LDM 2, private 3, list 4; for
	 * another type with CVM support they are name 0, shared 1, list 2, disk names 3, comment 4,
	 * and the activation button at 5 only when OSType is 3.
	 */
	public JPanel layoutUIPanel(){
	
        JPanel uiPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        
        cbShared = new VoCheckBox(VxVmCommon.resource
																					.getText("CreateDiskGroupWizard_SHARED"));
        
        cbLDMType = new VoCheckBox(VxVmCommon.resource
						.getText("CreateDiskGroupWizard_LDM_DG"));
				
				cbPrivate = new VoCheckBox(VxVmCommon.resource
																					.getText("CreateDiskGroupWizard_PRIVATE"));
		
				dgName =new  VoTextField(20);
		
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
																							.getMnemonic(
														"CreateDiskGroupWizard_SHARED"),
																								cbShared);
 				((JCheckBox)cbShared).getAccessibleContext().setAccessibleDescription(
									   VxVmCommon.resource
																	   .getText(
														 "CreateDiskGroupWizard_SHARED"
														 +"_DESCR"));
			
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
																							.getMnemonic(
														"CreateDiskGroupWizard_LDM_DG"),
																								cbLDMType);
 				((JCheckBox)cbLDMType).getAccessibleContext().setAccessibleDescription(
									   VxVmCommon.resource
																	   .getText(
														 "CreateDiskGroupWizard_LDM_DG"
														 +"_DESCR"));
		   
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
																							.getMnemonic(
														"CreateDiskGroupWizard_PRIVATE"),
																								cbPrivate);
				((JCheckBox)cbPrivate).getAccessibleContext().setAccessibleDescription(
									   VxVmCommon.resource
																	   .getText(
														 "CreateDiskGroupWizard_PRIVATE"
														 +"_DESCR"));

		
				dgName_l.setLabelFor(dgName);												
    		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
						.getMnemonic("CreateDiskGroupWizard_DGNAME"),
						 dgName_l);
	      dgName_l.getAccessibleContext().setAccessibleDescription(
		                      VxVmCommon.resource
					 	               .getText("CreateDiskGroupWizard_DGNAME"
												+"_DESCR"));		                      
				

 		int currentY = 0;		
        // disk group name
        gbc.gridx = 0;
        gbc.gridy =currentY ;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0,0,0,0);
 		uiPanel.add(dgName_l, gbc);

 	   		gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.WEST;
        	uiPanel.add(dgName, gbc);

            currentY++;
	
		// Listeners are attached only to check boxes that are actually added, so hidden boxes
		// never raise events.
		if (bSupportCVM||OSType == 0) {						
            gbc.gridy = currentY;
				gbc.anchor = GridBagConstraints.WEST;
        	uiPanel.add(cbShared, gbc);
					((AbstractButton) cbShared).addActionListener(this);
        	currentY++;
		}

		if (OSType == 0) {									
            gbc.gridy = currentY;
        	uiPanel.add(cbLDMType, gbc);
				((AbstractButton) cbLDMType).addActionListener(this);
				currentY++;		
            gbc.gridy = currentY;
        	uiPanel.add(cbPrivate, gbc);
				((AbstractButton) cbPrivate).addActionListener(this);
				currentY++;		
        }
				
	// with a storage application running the group is always shared
				if (VxVmCommon.isStorAppRunning(node)) {
					((AbstractButton)cbShared).setSelected(true);
					((JComponent)cbShared).setVisible(false);
					((AbstractButton)cbPrivate).setEnabled(false);
				}
			
		// add list2list
		gbc.gridx=0;
        gbc.gridy = currentY;
			// gridwidth and fill stay set on the shared constraints object, which is why the block
			// below resets them to 1 and NONE before adding labels.
			gbc.gridwidth=4;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10,0,0,0);
        uiPanel.add(list2list,gbc);
		list2list.setPreferredSize(new Dimension(500,250));
        currentY++;

			
        // actOnNext reads disksName and comment under the same OSType test, so these fields are
        // created whenever they are read there.
        if (OSType != 0) {
        	disksName_l = new VLabel(
	      	          VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));


        	gbc.gridx = 0;
        	gbc.gridy = currentY;
        	gbc.gridwidth = 1;
        	gbc.gridheight = 1;
        	gbc.anchor = GridBagConstraints.EAST;
        	gbc.insets = new Insets(10, 0, 0, 0);
        	gbc.fill = GridBagConstraints.NONE;
			uiPanel.add(disksName_l, gbc);

        	disksName = new VoTextField(25);

            gbc.gridx = 1;
            gbc.weightx=1;
        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.insets = new Insets(10, 2, 0, 0);
        	uiPanel.add(disksName, gbc);
        	disksName_l.setLabelFor(disksName);	              
    		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
							.getMnemonic("VmAddDiskDialog_DISK_NAME"),
							disksName_l);
    		disksName_l.getAccessibleContext().setAccessibleDescription(
						VxVmCommon.resource
						    .getText(
							"VmAddDiskDialog_DISK_NAME"
							+"_DESCR"));


    		currentY++;
			comment_l = new VLabel(
	      	          VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));

        	gbc.gridx = 0;
        	gbc.gridy = currentY;
        	gbc.anchor = GridBagConstraints.EAST;
        	gbc.insets = new Insets(2, 0, 0, 0);
        	uiPanel.add(comment_l, gbc);

        	comment = new VoTextField(25);
            gbc.gridx = 1;
            gbc.weightx=1;
        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.insets = new Insets(2, 2, 0, 0);
        	uiPanel.add(comment, gbc);
        	comment_l.setLabelFor(comment);	              
    		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
							.getMnemonic("VolumePropertyPanel_COMMENT"),
							comment_l);
    		comment_l.getAccessibleContext().setAccessibleDescription(
						VxVmCommon.resource
						    .getText(
							"VolumePropertyPanel_COMMENT"
							+"_DESCR"));            
					
			currentY++;
			// The button is created for every non-zero OSType so resetActivateDGBtn can always
			// reach it, but it is placed on the panel only with CVM support and OSType 3.
			activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
	       	if (bSupportCVM && OSType == 3) {
	       		gbc.gridx = 1;
		    	gbc.gridy = currentY;
		    	gbc.weightx=0;
		    	gbc.insets = new Insets(5,2,0,0);

	    		uiPanel.add(activateDGBtn, gbc);
	    		// Sets the starting enabled state from the shared box, which may already be
	    		// checked by the storage-application rule above.
	    		resetActivateDGBtn();
	    		activateDGBtn.addActionListener(this);

        	   	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
							.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
							activateDGBtn);
        	   	activateDGBtn.getAccessibleContext()
		                 .setAccessibleDescription(
					   VxVmCommon.resource
					   	.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
	       	}
	
        }
		
		return uiPanel;
	}
	
	/**
	 * Runs after the shared box toggles; on OSType 0 it re-enables LDM and always unchecks
	 * private, enabling private only while shared is clear, so shared and private are never both
	 * selected. Other platforms return at once.
	 */
	private final void clusterCheckBox() {

		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}

		((AbstractButton)cbLDMType).setEnabled(true);

		if (((AbstractButton)cbShared).isSelected() == false ) {
			((AbstractButton)cbPrivate).setEnabled(true);
			((AbstractButton)cbPrivate).setSelected(false);
		} else {
			((AbstractButton)cbPrivate).setEnabled(false);
			((AbstractButton)cbPrivate).setSelected(false);
		}
	}

	/**
	 * Mirror of clusterCheckBox for the private box: shared is unchecked in both branches and
	 * enabled only while private is clear.
	 */
	private final void privateCheckBox() {

		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}

		((AbstractButton)cbLDMType).setEnabled(true);

		if (((AbstractButton)cbPrivate).isSelected() == false ) {
			((AbstractButton)cbShared).setEnabled(true);			
			((AbstractButton)cbShared).setSelected(false);
		} else {
			((AbstractButton)cbShared).setEnabled(false);			
			((AbstractButton)cbShared).setSelected(false);
		}
	}

	/**
	 * Recomputes the shared and private enabled states from whichever of them is selected,
	 * enabling both when neither is; the LDM box itself is left untouched.
	 */
	private final void LDMCheckBox() {

		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}

		if (((AbstractButton)cbPrivate).isSelected()) {
			((AbstractButton)cbShared).setEnabled(false);
			((AbstractButton)cbShared).setSelected(false);
		} else if (((AbstractButton)cbShared).isSelected()) {
			((AbstractButton)cbPrivate).setEnabled(false);
			((AbstractButton)cbPrivate).setSelected(false);
		} else {
			((AbstractButton)cbShared).setEnabled(true);			
			((AbstractButton)cbPrivate).setEnabled(true);						
		}
	}


	/**
	 * Dispatches on the event source; the two if chains are independent, so a single event could
	 * match one branch of each, though the sources are distinct components.
	 */
	public void actionPerformed(ActionEvent evt){
        if(evt.getSource().equals(cbShared)) {
			clusterCheckBox();
			// The activation button depends on the shared state, so it is refreshed after every
			// shared toggle.
			resetActivateDGBtn();
		} else if (evt.getSource().equals(cbLDMType)) {
			LDMCheckBox();
		}

		if(evt.getSource().equals(cbPrivate))			
			privateCheckBox();
		else if (evt.getSource().equals(activateDGBtn)) {
			if (activateDialog != null) 
				activateDialog.dispose();
			// The dialog gets this page as its ActivateDGImplementer, so it reports the chosen
			// mode back through setActivationMode.
			activateDialog = new CreateDGActivateDialog(parent, this, 
				         (VmDisk)disks.elementAt(0), ((AbstractButton)cbShared).isSelected());
			activateDialog.setVisible(true);
       }
  }

	/**
	 * Callback from the activation dialog; the mode is both kept here and forwarded to the wizard.
	 */
	public void setActivationMode(String activationMode) {
		this.activationMode = activationMode;
		m_parentHandle.setActivationMode(activationMode);
	}

	public String getNewDGName() {
		return null;
	}

	public Vector getDGList() {
		return null;
	}

	/**
	 * Checks each name through validateObjectName with the disk object label and stops at the
	 * first that fails; an empty vector passes.
	 */
	private final boolean validateNames(Vector vdiskname) {

		for (int i = 0; i < vdiskname.size(); i++) {
			String name = (String)vdiskname.elementAt(i);
			if (!VxVmCommon.validateObjectName(
		                        VxVmCommon.resource.getText("VxGuiUtil_DISK"),
                                name, node))
				return false;
        }
        return true;
    }

	/**
	 * A null or empty da clears vDisksName, pushes the empty list to the wizard and passes.
	 * Otherwise it parses the field allDisksName, validates the names and requires one name per
	 * disk in sd, warning with the count difference; for example 3 disks and 2 names reports 1 in
	 * the MORE_DISK_NAME message.
	 */
	private final boolean validateDisksName(String da, Vector sd) {

		if (da == null || da.length() == 0) {
			vDisksName.removeAllElements(); 
            m_parentHandle.setDisksName(vDisksName);
            return true;
		}
		vDisksName = VoStringUtil.parseString(allDisksName);
		if (validateNames(vDisksName) ==  false) 
			return false;
		if (sd.size() > vDisksName.size()) {
			int diff = sd.size() - vDisksName.size();
		 	Object[] args = new Object[1];
			args[0] = Integer.toString(diff);
			JOptionPane.showMessageDialog(this, 
				MessageFormat.format(VxVmCommon.resource
					.getText( "VmAddDiskDialog_MORE_DISK_NAME"),args),
						VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
			return false;
		}

		if (sd.size() < vDisksName.size()) {
			int diff = vDisksName.size() - sd.size();
		 	Object[] args = new Object[1];
			args[0] = Integer.toString(diff);
			JOptionPane.showMessageDialog(this, 
				MessageFormat.format(VxVmCommon.resource
					.getText( "VmAddDiskDialog_LESS_DISK_NAME"),args),
						VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
			return false;
		}
		
		return true;
	}
	
		
	/**
	 * Returns early for OSType 0 and 3, leaving the button as it is; for other types the button is
	 * enabled only while shared is checked.
	 */
	public void resetActivateDGBtn(){
		if (OSType == 0 || OSType == 3)
			return;
		if(((AbstractButton)cbShared).isSelected()) 
        	activateDGBtn.setEnabled(true);
     	else
     		activateDGBtn.setEnabled(false);
     }

	 /**
	  * Returns the ID of the page to show next; every validation failure returns PAGE_ID so the
	  * wizard stays here with the user's input intact.
	  */
	 public String actOnNext() {
	 	newDGName = dgName.getText().trim();
		if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("ERROR_ID"), newDGName, node, true))
			return PAGE_ID;


		// On non-zero OSType the LDM and private boxes were never placed on the panel, so they
		// read as unselected here.
		bShared = ((AbstractButton)cbShared).isSelected();
		bLDMType = ((AbstractButton)cbLDMType).isSelected();
		bPrivate = ((AbstractButton)cbPrivate).isSelected();
		selecteddisks = list2list.getAllList2Objects();

		if (selecteddisks.size() < 1) {
			JOptionPane.showMessageDialog(this,
							VxVmCommon.resource
							.getText(
								"CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR"),
			                    VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
			return PAGE_ID;
		}

		if (OSType != 0) {
				theComment = comment.getText();
				allDisksName= disksName.getText(); 
				// Commas become spaces before parsing, so "d1,d2" reaches parseString as "d1 d2".
				allDisksName = allDisksName.replace(',',' ');
				if (allDisksName == null || allDisksName.length() == 0) {
					// A blank field clears names left from an earlier visit, so no stale names
					// reach the wizard.
					vDisksName.removeAllElements(); 
				} else {
					vDisksName = VoStringUtil.parseString(allDisksName);
					if (validateNames(vDisksName) ==  false) 
						return PAGE_ID;
					// One name is needed per selected disk; with 4 disks and "a b" the difference
					// is 2 and the MORE_DISK_NAME warning shows 2, while 1 disk and "a b" gives 1
					// in the LESS_DISK_NAME warning.
					if (selecteddisks.size() > vDisksName.size()) {
						int diff = selecteddisks.size() - vDisksName.size();
		 				Object[] args = new Object[1];
						args[0] = Integer.toString(diff);
						JOptionPane.showMessageDialog(this, 
							MessageFormat.format(VxVmCommon.resource
								.getText( "VmAddDiskDialog_MORE_DISK_NAME"),args),
									VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
						return PAGE_ID;
					} else if (selecteddisks.size() < vDisksName.size()) {
						int diff = vDisksName.size() - selecteddisks.size();
		 				Object[] args = new Object[1];
						args[0] = Integer.toString(diff);
						JOptionPane.showMessageDialog(this, 
							MessageFormat.format(VxVmCommon.resource
								.getText( "VmAddDiskDialog_LESS_DISK_NAME"),args),
									VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
						return PAGE_ID;
					}
				}
		}

		// The wizard receives all values before the checks below, and setSpecification is called
		// after every setter; on OSType 0 theComment is still null and vDisksName empty.
		this.m_parentHandle.setDisks(selecteddisks);
		this.m_parentHandle.setShared(bShared);
		this.m_parentHandle.setDGName(newDGName);
		this.m_parentHandle.setLDMType(bLDMType);
		this.m_parentHandle.setPrivate(bPrivate);
		this.m_parentHandle.setComment(theComment);
	    this.m_parentHandle.setDisksName(vDisksName);
			
		this.m_parentHandle.setSpecification();
		boolean EMCRun = VxVmCommon.isEMCRunning(node);
		// When VxVmCommon reports EMC running, the tp page's performOperation runs first, and any
		// non-zero return keeps the user here.
		if (EMCRun) {
			Bug.log(">>> Enter EMC Query code <<<");
			if (m_parentHandle.tp.performOperation(EMCRun, parent)!= 0)
				return PAGE_ID;
		}

		if (OSType == 0) {
			
			// A shared group needs every selected disk to report getShared(); the scan stops at
			// the first disk that does not and shows a wrapped warning.
			if( bShared  ) {
				boolean notAllShared=false;

				for(int i =0; i<selecteddisks.size() ; i++) {
					if (!((VmDisk)selecteddisks.elementAt(i)).getShared()) {
						notAllShared=true; 
						break;
					}								
				}

				if( notAllShared ) {

					VoTextArea messageArea = new VoTextArea(VxVmCommon.resource
										.getText("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR"),3,40);
				
					messageArea.setWrapStyleWord(true);
					messageArea.setLineWrap(true);
			
					JOptionPane.showMessageDialog(this, messageArea,
			                    VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 

					return PAGE_ID;
				}
			}
			
			// fillInfoTable returning false also keeps the user on this page.
			if (!this.m_parentHandle.fillInfoTable())
				return PAGE_ID;
		}

		// Builds a VmMiscDiskcheck on the first passed disk over the selected disks; a rejected
		// result also clears the disk names already given to the wizard. An XError is only logged,
		// and routing then uses whatever bInit held before.
		if (OSType != 0) {
			try {
				VmDisk lvmdisk = (VmDisk)disks.elementAt(0);
				VmMiscDiskcheck dCheck = new VmMiscDiskcheck(lvmdisk);
				dCheck.setDisks(selecteddisks);
			
				dCheck.doOperation();
				if (doCheck(dCheck.getResults()) == false) {
					Vector tmp = new Vector();
					this.m_parentHandle.setDisksName(tmp);
					return PAGE_ID;
				}
			
			} catch(XError e) {
				Bug.log("CreateDiskGroupPage2"+e);
			}

			// After a confirmed plain add this page is recorded as previous and the tp page
			// follows; otherwise the dcp page is recorded as previous and the default next page is
			// returned.
			if (bInit) {
             	this.m_parentHandle.savePrevPage(PAGE_ID);
				return m_parentHandle.tp.PAGE_ID;
            } else {
                m_parentHandle.savePrevPage((m_parentHandle.dcp.PAGE_ID));
            }
		
		}
		
		// Default next page held by DefaultWizardPage, reached for OSType 0 and for the
		// encapsulate/initialize path.
		return super.m_nextPage;
 	}
	
	public void actOnHelp(){
		VxVmCommon.showDocument("NewDynamicGroupSelectDisksScreen");
	}

	/**
	 * Walks the result codes in step with selecteddisks. A code of -1, or any of the bits 0x20,
	 * 0x40, 0x80, 0x100 or 8, is an error for the whole set. Bits 2 or 4 are an error on OSType 3
	 * or 6, else they mean encapsulate with reboot unless 0x200 is set or isDiskStateFree() is
	 * true. Bit 1 alone allows init only on OSType 3 or 6 and both choices elsewhere, with
	 * encapsulation dropped for 0x200 or a free disk. encapOnly and initOnly end up as set by the
	 * last disk carrying bit 1, 2 or 4, and rebootNeeded once set stays set.
	 */
	public boolean doCheck(Vector results) {
			// Reset first so a rejected check never leaves an earlier confirmation in force.
			bInit = false;
			boolean encapOnly = false;
			boolean initOnly = false;
			boolean rebootNeeded = false;
			boolean showerror = false;
			int result = 0;
			// result bits match the messages reported below
			for (int d = 0; d < results.size(); d++) {
				result = ((Int32)results.elementAt(d)).intValue();
				boolean diskIsReserved = ((VmDisk)selecteddisks.elementAt(d)).isDiskStateFree();
				if ((result  == -1) ||
			        ((result & 0x40) != 0) ||
			        ((result & 0x80) != 0) ||
                    ((result & 0x20) != 0) ||
                    ((result & 0x100) != 0) ||
                    ((result & 8) != 0)) {
                    showerror = true;
                    break;
			    }
				if (((result & 4) != 0) ||
					((result & 1) != 0) ||
					((result & 2) != 0)) {
					if (((result & 2) != 0) ||
						((result & 4) != 0)) {
				    	if (OSType == 3 ||
						    OSType == 6) {
							showerror = true;
                            break;
                        }
						encapOnly = true;
						rebootNeeded = true;
						initOnly = false;
						if (((result & 0x200) != 0)||diskIsReserved) {
							showerror = true;
                            break;
                        }
					} else { 
							if ((OSType == 3)
								|| (OSType == 6)
							) {
								encapOnly = false;
								initOnly = true;
							} else {
								encapOnly = true;
								initOnly = true;
							}
						if (((result & 0x200) != 0)||
							diskIsReserved) {
                            encapOnly = false;
                        }
					}
				} 
			} //end for

			// OSType 3 and 6 are never offered encapsulation, whatever the loop set.
			if (OSType == 3 ||
				OSType == 6 ) {
				encapOnly = false;
			}
			// The message starts with the CANNOTADD text, then lists each disk with a non-zero
			// status followed by one indented line per set bit; for example status 0x60 adds the
			// OFFLINE and FOREIGNOWNED messages. A status of -1 gets only the UNKNOWN line, and
			// FSMOUNTED needs both bit 1 and bit 2.
			if (showerror) {
		         StringBuffer errBuf = new StringBuffer();
                 errBuf.append(VxVmCommon.resource
                                            .getText("VmAddDiskDialog_CANNOTADD"));
                for (int i = 0; i < results.size(); i++) {
                	int status = ((Int32)results.elementAt(i)).intValue();
                	if (!(status == 0)) errBuf.append(
                   	selecteddisks.elementAt(i).toString()).append(":\n"); 
                    if (status == -1) { 
                    	errBuf.append("    ")
                              .append(VxVmCommon.resource
                                 .getText("VmAddDiskDialog_UNKNOWN"));

                    } else {
                        if ((status & 0x20) != 0) {
                            errBuf.append("    ")
                              .append(VxVmCommon.resource
                                 .getText("VmAddDiskDialog_OFFLINE"));
                        }

                        if ((status & 0x40) != 0) {
                            errBuf.append("    ")
                              .append(VxVmCommon.resource
                                 .getText("VmAddDiskDialog_FOREIGNOWNED"));
                        }

                        if ((status & 0x80) != 0) {
                            errBuf.append("    ")
                              .append(VxVmCommon.resource
                                 .getText("VmAddDiskDialog_DEPORTED"));
                        }
                        if ((status & 0x100) != 0) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_LOCKED"));
                        }
                        if (((status & 1) != 0) &&
												((status & 2) != 0)) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_FSMOUNTED"));
                        }
                        if ((status & 4) != 0) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_SWAP"));
                        }
                        if ((status & 8) != 0) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_DUMP"));
                        }
                        if ((status & 0x200) != 0) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_CANNOT_ENCAP"));
                        }
                        if ((status & 0x400) != 0) {
	                        	errBuf.append("    ")
    	                          .append(VxVmCommon.resource
        	                             .getText("VmAddDiskDialog_CANNOT_INIT"));
                        }
                    }
                }
				JOptionPane.showMessageDialog(parent,errBuf.toString() , 
									VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE); 
			
				return false;
			}	

			// Hands the choice, the reboot flag and the raw results to the dcp page and returns
			// true with bInit false, so actOnNext goes on to the default next page; for example a
			// single code of 1 on OSType 6 lands here with initOnly true.
			if (encapOnly || initOnly) {
				m_parentHandle.dcp.updateInfo(selecteddisks, results, encapOnly, rebootNeeded);
				return true;
			}

                // No disk needs encapsulation or initialization, so the user confirms a list of
                // all selected disks; answering no returns false and the page stays.
                StringBuffer strBuf = new StringBuffer();
                strBuf.append(VxVmCommon.resource
                                    .getText("VmAddDiskDialog_ADD"));
                for (int d = 0; d < selecteddisks.size(); d++) {
                        strBuf.append("    ");
                        strBuf.append(selecteddisks.elementAt(d).toString());
                        strBuf.append("\n");
                }
                if (VOptionPane.showConfirmationDialog(parent,
                     VxVmCommon.resource.getText(
                     	"VmCreateDiskGroupDialog_TITLE"), strBuf.toString(), false, false) == VOptionPane.NO_ANSWER)
			        return false;

			bInit = true;
			return true;
	}
	
	
	/**
	 * Order matters: node, bSupportCVM and OSType are read from the first passed disk before
	 * layoutUIPanel runs, and the passed vector must hold at least one disk.
	 */
	public CreateDiskGroupPage2(CreateDiskGroupWizard parentWizard, String PageName, 
					String PageTitle, Vector disks, boolean bpre) {
										
        super(parentWizard, PageName, PageTitle);
        this.m_parentHandle=parentWizard;
		this.disks = disks;
		this.bPreSelect=bpre;

		this.setSkipButtonFlags(1);
		this.setFinishButtonFlags(1);
		this.setWaterMark(VxVmImages.NEW_DG_BANNER);
		VmDisk  lvmdisk = (VmDisk)(VISISObject)this.disks.elementAt(0); 
		this.node = lvmdisk.getIData(); 
		parent= (VBaseFrame)Environment.getParentFrame();	
		bSupportCVM = VxVmCommon.checkCVMSupport(node);
		OSType 	= VxVmCommon.getOSType(node);
			
			
		//get the available disk list and free disks
		Vector init_disks = VmObjectFactory.getUninitializedDisks(node);
		Vector free_disks =VmObjectFactory.getFreeDisks(lvmdisk.getIData());
		// The free disks are merged into the uninitialized list, and the table size is that total
		// plus one; 2 uninitialized and 3 free disks give 6.
		init_disks.addAll(free_disks);
		int sz = init_disks.size();
		m_parentHandle.setTableSize(sz+1);

		list2list = new List2ListPanel();
		
		if (VxVmCommon.getOSType(node) == 0) {
			
			// The free_disks vector is emptied and reused to hold the merged list without MSCS
			// resource disks.
			free_disks.removeAllElements();
			
			for (int ii=0; ii<init_disks.size(); ii++) {
				
				VmDisk iiDisk = (VmDisk)init_disks.elementAt(ii);
				
				if (!iiDisk.isMSCSResource()) {
					free_disks.add(iiDisk);
				}
			}
			
			list2list.addList1Objects(free_disks);
			
		} else {
			
			list2list.addList1Objects(init_disks);
		}
		
		// MSCS resource disks are not preselected in the right list
		if (VxVmCommon.getOSType(node) == 0) {
			Vector new_disks = new Vector();
			for (int ii 
					= 0; ii<disks.size(); ii++) {
				VmDisk iiDisk = (VmDisk)disks.elementAt(ii);
				if (!iiDisk.isMSCSResource()) {
					new_disks.add(iiDisk);
				}
			}
			// The filtered copy replaces disks, so the preselection below and later reads of disks
			// see only non-MSCS disks.
			disks= new_disks;
		}
		
		
		// Preselected disks also become selecteddisks, which actOnNext later replaces with the
		// right-hand list contents.
		if(this.bPreSelect) {
			list2list.setSelectedList(disks);
			selecteddisks = disks;
		}
	
		list2list.setList1Title(VxVmCommon.resource
											.getText(
												"AVAILABLE_DISK_LIST_BORDER_TITLE"));
											
		list2list.setList2Title(VxVmCommon.resource
											.getText(
												"SELECTED_DISK_LIST_BORDER_TITLE"));
		
		list2list.setLeftPaneName(VxVmCommon.resource
											.getText(
												"AVAILABLE_DISK_LIST"));
		
		list2list.setLeftPaneDescription(VxVmCommon.resource
											.getText(
												"AVAILABLE_DISK_LIST"+"_DESCR"));
		
		list2list.setRightPaneName(VxVmCommon.resource
											.getText(
												"SELECTED_DISK_LIST"));
		
		list2list.setRightPaneDescription(VxVmCommon.resource
											.getText(
												"SELECTED_DISK_LIST"
												+"_DESCR"));
		
		
		
		
      this.setTitle(VxVmCommon
			    .resource.
			    getText("CreateDiskGroupWizard_TITLE"));
		
	  this.setDescription(VxVmCommon
			    .resource.
			    getText("CreateDiskGroupWizard_DESCRIPTION"));

	
      // Built last because the layout depends on the platform fields and on list2list, both set
      // above.
      this.setUIPanel(layoutUIPanel());
	
    }
	
}
