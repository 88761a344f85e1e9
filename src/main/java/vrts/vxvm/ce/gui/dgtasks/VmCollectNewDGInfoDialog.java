package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
* A dialog used to get user input for create a new disk group
*
*/
public class VmCollectNewDGInfoDialog extends VmTaskDialog
implements ActionListener
{
        /**
         * The node of the object passed in, used for name validation and the OS type and license
         * checks.
         */
        private IData node;
	/* disk group name */
	private VoTextField m_dgName     = new VoTextField(20);
	private VLabel dgLabel           = new VLabel(VxVmCommon.resource.getText("DG_NAME"));

    	/* new disk group name */
    	private String dgName;

	/* is this dg shared */
	private VoCheckBox cbShared;
	private boolean shared;

	/*LDM support */
	private VoCheckBox cbLDMType;
	private boolean bLDMType = false;
	private VoCheckBox cbPrivate;
	
	private boolean bPrivate = false;
	
	/* implementer for this dialog */
	private NewDGInfoImplementer parent;

	/**
	 * Get the disk group name 
	 */
	public String getDiskGroupName() {
		return dgName;
	}

	/**
	 * Get shared attribute
	 */
	public boolean getShared() {
		return shared;
	}
	
	/**
	 * Get LDM Type attribute
	 */
	public boolean getLDMType() {
		return bLDMType;
	}

	/**
	 * Get Private attribute
	 */
	public boolean getPrivate() {
		return bPrivate;
	}	
	/**
	 * get user input and pass it to the implementer
	 */
	public void performOperation() {
		dgName = m_dgName.getText();
		shared = cbShared.isSelected();
		bLDMType = cbLDMType.isSelected();
		bPrivate = cbPrivate.isSelected();
		// The implementer is updated only when one was given and the name is not empty. Otherwise
		// the getters alone hold the input.
		if (parent != null && dgName != null && !dgName.equals("")) {
			parent.setShared(shared);
			parent.setLDMType(bLDMType);
			parent.setPrivate(bPrivate);
			parent.setNewDGName(dgName);
		}
	}

	/**
	 * Called when the user clicks the ok button.
	 *
	 * Retrieves the data from the dialogue elements and sends it to the
	 * NewDGInfoImplementer
	 *
	 * @param e An ActionEvent holding information about the event that
	 * prompted this call.
	 */
	protected void okAction(ActionEvent e) {
	
		// An invalid name leaves the dialog open and does not call the implementer.
		if (!VxVmCommon.isDiskgroupNameValid(
				VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
				m_dgName.getText(),
				node,
				true)
		    ) {
			return; // user to try again
		}
			
		setWaitCursor(true);
			
		//
		// Retrieve the data from the dialogue elements and send it to the
		// NewDGInfoImplementer
		//
		try {
			performOperation();
		} catch (Exception ex) {
			Bug.warn(ex);
		}
		super.okAction(e);
			
		setWaitCursor(false);
	}

	/**
	 * This method is called when the cancel button is clicked in the dialog
	 *
	 * @see vrts.onegui.vm.dialogs.VBaseDialog#cancelAction
	 * @param e action event triggered by user
	 */
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	protected void applyAction(ActionEvent e) {	
		if (!VxVmCommon.isDiskgroupNameValid(
				VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
				m_dgName.getText(),
				node,
				true)
		    ) {
			return; // user to try again
		}

		setWaitCursor(true);
		//
		// Retrieve the data from the dialogue elements and send it to the
		// NewDGInfoImplementer
		//
		try {
			performOperation();
		} catch (Exception ex) {
			Bug.warn(ex);
		}

		super.applyAction(e);
		setWaitCursor(false);
	}

	/**
	 * Shows the help document
	 */
	public void helpAction(ActionEvent e) {
		showHelpDocument("CollectNewDGInfoDialog");
	}

	/**
	 * Updates the private check box when the shared check box changes.
	 */
	private final void clusterCheckBox(){
				
		// The shared, private and LDM interlock applies only when getOSType returns 0. This is the
		// only case in which the LDM and private boxes are added to the panel.
		if (VxVmCommon.getOSType(node) != 0 ) {
			return;
		}
		
		// Always enable LDM option for cluster
		cbLDMType.setEnabled(true);

		// Shared and private exclude each other. Checking shared disables and clears private, and
		// unchecking shared makes private available again.
		if (!cbShared.isSelected()) {
			cbPrivate.setEnabled(true);
			cbPrivate.setSelected(false);
		} else {
			cbPrivate.setEnabled(false);
			cbPrivate.setSelected(false);
		}
	}
	
	/**
	 * Updates the shared check box when the private check box changes.
	 */
	private final void privateCheckBox() {
	
		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}
		
		// Always enable LDM option for private disk group
		cbLDMType.setEnabled(true);

		// This mirrors clusterCheckBox: checking private disables and clears shared.
		if (!cbPrivate.isSelected()) {
			cbShared.setEnabled(true);
			cbShared.setSelected(false);
		} else {
			cbShared.setEnabled(false);
			cbShared.setSelected(false);
		}
	}
	
	/**
	 * Updates the shared and private check boxes when the LDM check box changes.
	 */
	private final void LDMCheckBox() {
	
		if (VxVmCommon.getOSType(node) != 0) {
			return;
		}
		
		// This restores the exclusion between shared and private after the LDM box changes,
		// whichever of the two is currently checked.
		if (cbPrivate.isSelected()) {
			cbShared.setEnabled(false);
			cbShared.setSelected(false);
		} else if (cbShared.isSelected()) {
			cbPrivate.setEnabled(false);
			cbPrivate.setSelected(false);
		} else {
			cbShared.setEnabled(true);
			cbPrivate.setEnabled(true);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
			
		if (e.getSource().equals(cbShared)) {
			clusterCheckBox();
		} else if (e.getSource().equals(cbLDMType)) {
			LDMCheckBox();
		}
		
		// This test is separate from the chain above. The three sources are distinct boxes, so at
		// most one branch runs.
		if (e.getSource().equals(cbPrivate))
			privateCheckBox();
	}
	
	public VmCollectNewDGInfoDialog(VBaseFrame parentFrame, NewDGInfoImplementer parent, VmObject dgObj) {
			// The parent implementer is set after construction, so it is null during the delegated
			// constructor.
			this(parentFrame, dgObj);
			this.parent = parent;
	}
	/**
	* Constructor for VmCollectNewDGInfoDialog
	*
	* @param parentFrame parent frame
	* @param dgObj object whose node is used for the disk group settings
	*/
	public VmCollectNewDGInfoDialog(VBaseFrame parentFrame, VmObject dgObj)     {
			super(parentFrame, false, "NEW_DGDLG_TITLE", dgObj, true);
		
			VContentPanel vContentPanel = new VContentPanel();
			GridBagLayout myLayout = new GridBagLayout();
			node = dgObj.getIData();
			
			JPanel vPanel = new JPanel(myLayout);

			vPanel.add(dgLabel, new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.EAST,
															GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			vPanel.add(m_dgName, new GridBagConstraints(1,0,1,1,1,1,GridBagConstraints.WEST,
										GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
			// 'Shared' check box
			cbShared = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));
			// rowNo is the next free grid row. It advances only when the shared box is actually
			// added, so the LDM box moves up when shared is hidden.
			int rowNo = 1;

			VmMisc lv = VmObjectFactory.getMiscObject(node);
			if (lv != null) {
				// The shared box is shown when either cluster license is present or when the OS
				// type is 0. Without a misc object it is never shown.
				if (lv.getLic_cvm_full() || lv.getLic_cvm_lite() || (VxVmCommon.getOSType(node) == 0)) {
					vPanel.add(cbShared, new GridBagConstraints(1, 1, 0, 1, 1, 1,
									GridBagConstraints.WEST, GridBagConstraints.NONE,
									new Insets(0,0,0,0), 0, 0));

					cbShared.addActionListener(this);
					rowNo ++;
				}
			}
			// LDM type Disk Group
			cbLDMType = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG"));
			cbPrivate = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE"));
			// The LDM and private boxes are added and listened to only for OS type 0. Elsewhere
			// they exist but stay off, so the getters return false.
			if (VxVmCommon.getOSType(node) == 0) {
				vPanel.add(cbLDMType, new GridBagConstraints(1,rowNo,0,1,1,1,
									GridBagConstraints.WEST,	GridBagConstraints.NONE,
									new Insets(0,0,0,0),0,0));
				cbLDMType.addActionListener(this);
				rowNo++;
				vPanel.add(cbPrivate, new GridBagConstraints(1,rowNo,0,1,1,1,
									GridBagConstraints.WEST,	GridBagConstraints.NONE,
									new Insets(0,0,0,0),0,0));
				cbPrivate.addActionListener(this);
			}
			
			//If storage appliance is running 
			if (VxVmCommon.isStorAppRunning(node)) {
				
				// With the storage appliance running, new groups are always shared. The shared box is
				// selected and hidden, and the private box disabled, so that the choice cannot be changed.
				cbShared.setSelected(true);
				cbShared.setVisible(false);
				cbPrivate.setEnabled(false);
			}

			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED"), cbShared);
			cbShared.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));

			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_LDM_DG"), cbLDMType);
			cbLDMType.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG_DESCR"));

			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_PRIVATE"), cbPrivate);
			cbPrivate.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE_DESCR"));
			
			// Initialize Mnemonics
			dgLabel.setLabelFor(m_dgName);

			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DG_NAME"), dgLabel);
			dgLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR"));
	
			vContentPanel.add(vPanel, new GridBagConstraints(0,0,0,1,1.0, 1.0,
										GridBagConstraints.WEST, GridBagConstraints.NONE,
										new Insets(5,5,0,0),0,0 ));
			setVContentPanel(vContentPanel);
	
	}
	
  
}
