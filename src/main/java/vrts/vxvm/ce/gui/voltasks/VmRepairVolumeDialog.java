/*
 * Builds a dialog for repairing a volume, where the repair either picks disks automatically or
 * uses one disk chosen from the volume's disk group. The constructor lays out the form and fills
 * the disk list with group disks that hold no part of this volume. It starts in automatic mode
 * with the list disabled, and disables manual mode when no disk qualifies. The radio buttons
 * toggle the list and record the mode in nSelMode. On OK, performOperation builds a
 * VmVolumeRepair, attaches the chosen disk only in manual mode, and then runs the supplied action;
 * getVolumeRepairOp exposes the built operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRepair;

public class VmRepairVolumeDialog extends VmTaskDialog implements ActionListener{


   private ImageList              diskList      = new ImageList();
   private VoRadioButton          rbAutoDisk    = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolumeWizard_AUTO") ,true);
   private VoRadioButton          rbManualDisk  = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolumeWizard_MANUAL"),false);
   private ButtonGroup            bgModeSelection = new ButtonGroup();
   private VDecIntTextCombo cmbCurrentSize;
   /**
    * Selection mode: 1 is automatic and 2 is manual. It starts at 1 to match rbAutoDisk being
    * selected at construction, and only actionPerformed changes it.
    */
   private int nSelMode = 1;
   
   /**
    * Holds the scroll pane around diskList; it is refreshed with updateUI whenever the list is
    * enabled or disabled.
    */
   private JPanel                 pnlTable = new JPanel();
   
   int                           blocksize;
   
   private IAction                action = null;
   private VmVolume               volume = null;
   private IData                  object = null;
   /**
    * Stays null until OK is pressed and performOperation gets past its manual-mode check.
    */
   private VmVolumeRepair         volRepairOp;
   private int                    OSType = 1;


    /** Get called when user press ok. */
    @Override
    protected void okAction(ActionEvent ev) {
        // Any exception from performOperation is only logged, so the call still goes on to
        // super.okAction and restores the cursor.
        setWaitCursor(true);
        try {
        	performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        super.okAction(ev);
        setWaitCursor(false);
    }

/** Get called when user press cancel. */
    @Override
    protected void cancelAction(ActionEvent ev) {
        super.cancelAction(ev);
    }

       /** Get called when user press help. */
    @Override
    public void helpAction(ActionEvent ev) {
        showHelpDocument("RepairDynamicVolumeDialog");
    }
    
    /**
     * Both radio buttons share this listener. Choosing automatic disables the disk list and sets
     * mode 1; choosing manual enables it and sets mode 2.
     */
    public void actionPerformed(ActionEvent ev){
    	if(ev.getSource().equals(rbAutoDisk)){
    		diskList.setListEnabled(false);
    		pnlTable.updateUI();
    		nSelMode = 1;
    	}
    	else if(ev.getSource().equals(rbManualDisk)){
    		diskList.setListEnabled(true);
    		pnlTable.updateUI();
    		nSelMode = 2;
    	}    	
     }
    
    /**
     * Returns null if OK has not been pressed, or if a manual-mode check stopped the operation
     * before it was built.
     */
    public VmVolumeRepair getVolumeRepairOp(){
    	return volRepairOp;
    }
    
    /**
     * In manual mode with nothing selected, this shows a warning and returns without building an
     * operation. Otherwise it creates a fresh VmVolumeRepair for the volume and then runs the
     * action.
     */
    private final void performOperation() throws Exception{
    		
    		Vector disks = diskList.getSelectedObjects();
    		boolean noSelection = false;
    		
    		// A null and an empty selection count the same, so either one triggers the manual-mode
    		// warning.
    		if(disks == null || disks.size() == 0)
    			noSelection = true;
    		
    		// In automatic mode the list selection is ignored, even if the list still holds a
    		// highlighted entry.
    		if(nSelMode == 2 && noSelection == true){
    			JOptionPane.showMessageDialog(this , VxVmCommon.resource.getText("RepairVolume_ERROR"),VxVmCommon.resource.getText("ERROR_ID") , JOptionPane.WARNING_MESSAGE);
    			return;
    		}
    		
    		// The operation is built before action.doOperation runs, so the action can read it
    		// through getVolumeRepairOp.
    		volRepairOp = new VmVolumeRepair(volume);
			
			try {														
				if (nSelMode == 2) { // it means manual selection of disk(s)
					// Disks are set only in manual mode; in automatic mode VmVolumeRepair is left
					// without a disk list.
					volRepairOp.setDisks(disks);
				}
				// An XError raised by the action is caught here and dropped. Other exceptions pass
				// up to okAction, which logs them.
				action.doOperation();
			} catch (XError e) {}		
    }
        
	/**
	 * If the group's disk vector is null, or holds exactly one disk, the list keeps its current
	 * contents. For example, a group of three disks with one disk holding this volume lists the
	 * other two.
	 */
	public void updateDiskList() {
		 Vector usableDisk;

		 Vector disks = volume.getDiskGroup().getDisks();

		 if (disks != null) {
		 	if (disks.size() == 1)
		 		return;

		 	usableDisk = prepareDiskVector(disks);

		 	diskList.updateList(usableDisk);
		 }
	}

	/**
	 * Copies the group's disks in order, skipping every disk that carries this volume.
	 */
	private final Vector prepareDiskVector(Vector disks) {
		 Vector ret = new Vector();

		 for (int i = 0; i < disks.size(); i++) {
			 if (isParentDisk((VmDisk)disks.elementAt(i)))
				 continue;
			 ret.addElement(disks.elementAt(i));
		 }
		 return ret;
	}

	/**
	 * Returns true on the first volume on the disk whose id equals this dialog's volume id. A disk
	 * with a null or empty volume vector returns false.
	 */
	private final boolean isParentDisk(VmDisk hDisk) {
		 Vector volumesOnDisk = hDisk.getVolumesOnDisk();
		 if (volumesOnDisk != null) {
			 for(int i =0 ;i < volumesOnDisk.size(); i++) {
				 if(!((VmVolume)volumesOnDisk.elementAt(i)).getId().equals(this.volume.getId()))
					 continue;
				 return true;
			 }
		 }
		 return false;
	}

	/**
	 * Adds up the sizes of the disk's gap children. A child that VmGap rejects with
	 * InvalidTypeException is skipped, so two gaps of 100 and 50 give 150.
	 */
	private final long getDiskFreeSpace(VmDisk disk) {
		 long diskFreeSpace = 0;
		 Vector children = VxVmCommon.getChildren(disk.getIData(), "vrts_vxvm_gap");
		 if (children != null) {
		 	for (int j= 0; j < children.size(); j++) {
		 		try {
		 			VmGap free = new VmGap((IData)children.elementAt(j));
		 			diskFreeSpace += free.getSize();
		 		}
		 		catch (InvalidTypeException ute) {
		 			continue;
		 		}
		 	}
		 }
		 return diskFreeSpace;
	}



   /**
    * Stores the action and volume before building any widgets, because updateDiskList and the size
    * field both read the volume.
    */
   public VmRepairVolumeDialog(VBaseFrame parent, VmVolume volume, IAction action) {
    super(parent, false, "RepairVolume_TITLE", volume);
   
    this.action = action;
    this.object = volume.getIData();
    this.volume = volume;
    
    OSType = VxVmCommon.getOSType(object);
	
    VContentPanel contentPanel = new VContentPanel();
  
   contentPanel.setLayout(new BorderLayout());
   
   setSize(550,250);

   JPanel mainPanel = new JPanel();
   mainPanel.setLayout(new GridBagLayout());
   
   GridBagConstraints gbc;
   
   //Create the radio buttons
   rbAutoDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ResizeVolumeWizard_AUTO_DESCR"));
    bgModeSelection.add(rbAutoDisk);   
	rbAutoDisk.setSelected(true);
	rbAutoDisk.addActionListener(this);
	
	rbManualDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ResizeVolumeWizard_MANUAL_DESCR"));
	bgModeSelection.add(rbManualDisk); 
	rbManualDisk.addActionListener(this);
	

	//Create the labels

   VLabel cmdVolumeID = new VLabel(VxVmCommon.resource.getText("VOLUME_ID") + ": ");
   JLabel cmdVolumeNameReq = new VLabel();
   VLabel cmdVolumeSizeLabel = new VLabel(VxVmCommon.resource.getText("SIZE_ID"));

   


   // The size field shows the volume's size with conversion driven by the volume's block size, and
   // it is read-only.
   int blocksize = VxVmCommon.getBlockSize(volume.getIData());
   cmbCurrentSize = new VDecIntTextCombo(new Long(volume.getSize()).toString(), 8, 0, 5);
   cmbCurrentSize.setBlockSize(blocksize);   
   cmbCurrentSize.enableEdit(false);

   cmbCurrentSize.enableConversion(true);
   cmbCurrentSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ResizeVolumeWizard_cmdCurrentSize_DESCR"));
 
   cmdVolumeNameReq.setText(volume.getName());
   
   //Add the labels, textfields to the panel using the caption panel class 
   VContentPanel pnlCaption = new VContentPanel();                              
   
   pnlCaption.placeComponentCaption(cmdVolumeID, cmdVolumeNameReq, 0, 0, 1, 1, VGuiGlobals.insets_0_0_10_0);
   pnlCaption.placeComponentCaption(cmdVolumeSizeLabel, cmbCurrentSize, 0, 1, 1, 1, VGuiGlobals.insets_1_0_1_0);
 
   //Create a list for all the disks present in a diskgroup

   diskList.setSortEnabled(true);
   // With single selection, manual mode hands setDisks a vector of at most one disk.
   diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   
   diskList.setBorder(new EmptyBorder(0,4,0,0));
   diskList.setPreferredSize(new Dimension(200,110));
  
   //Update the disklist for available disks
   updateDiskList();
  
   JComponent diskListScrollPane = new VScrollPane(diskList);
   
   // This matches the initial automatic-mode selection; actionPerformed re-enables the list when
   // manual is chosen.
   diskList.setListEnabled(false);  //in the beginning its not reqd. so disabled.
      
   diskListScrollPane.setBorder(new TitledBorder(VxVmCommon.resource.getText("RepairVolumeWizard_Select_Disk_ID")));
   
   //Add the radio buttons to the panel                                
   JPanel pnlModeSelection = new JPanel();
   pnlModeSelection.setLayout(new GridBagLayout());
   gbc = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
   pnlModeSelection.add(rbAutoDisk,gbc);
   gbc = new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
   pnlModeSelection.add(rbManualDisk,gbc);
 
   
   
   //Separator panel
   VoSeparator voSep = new VoSeparator();
   //Create a panel for the left side of the dialog 
   JPanel leftPanel = new JPanel();
   leftPanel.setLayout(new GridBagLayout());   
   gbc = new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0);
   leftPanel.add(pnlCaption,gbc);
   gbc = new GridBagConstraints(GridBagConstraints.REMAINDER,GridBagConstraints.RELATIVE,GridBagConstraints.REMAINDER,1,1.0,1.0,GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(4,0,4,0),0,0);
   leftPanel.add(voSep,gbc);
   gbc = new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,0,0,0),0,0);
   leftPanel.add(pnlModeSelection,gbc);
  
      pnlTable.add(diskListScrollPane, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0
		, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   //Now create the main panel containing the left panel and the disk table
   mainPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
   // Only pnlTable gets nonzero weights here, so the disk list takes any extra space when the
   // dialog grows, while leftPanel keeps its preferred height.
   mainPanel.add(pnlTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 10), 0, 0));
   
   //Manual selection is not possible when no disk is available
   if (diskList.getModel().getSize() == 0)    
   		rbManualDisk.setEnabled(false);
   
   contentPanel.add(mainPanel, "Center");
   // The content panel is installed only after every child has been added, so the dialog is shown
   // with its full layout.
   setVContentPanel(contentPanel);
   
   //Set mnemonics
   MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolumeWizard_AUTO"), rbAutoDisk);
   // Both mnemonics reuse the resource keys already used for the button labels.
   MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolumeWizard_MANUAL"), rbManualDisk);
 
   
  }
}
