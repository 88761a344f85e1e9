package vrts.vxvm.ce.gui.disktasks;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Dialog that removes the chosen disks of an imported disk group, and queues a destroy of the
 * group when every disk in it is chosen.
 */
public class VmRemoveDiskDialog extends VmTaskDialog 
			implements ActionListener {

    private Vector			disks;
    private Vector			selectedDisks;
    private VmDiskGroup		diskGroup;
    private List2ListPanel	list2list;
    private VoComboBox		cmbDiskGroups;
    private IData			object;
    private IAction			action;
    private Vector			diskRemoveOps    	= new Vector();
    private VmDiskGroupDestroy dgDestroyOp;
    private VBaseFrame 		frame;
    private int 			OSType = 0;


    // construct dialog

	private final void build(){

	OSType = VxVmCommon.getOSType((diskGroup != null) ? diskGroup.getIData()
			: ((VmDisk)disks.elementAt(0)).getIData());
	
	VContentPanel cp = new VContentPanel();

	Vector freeD = new Vector();
	
	// fill the listleft with free disks and list right with disks selected.
	VmDisk disk;
	// Only disks with no subdisks (null or empty list) are offered for removal.
	for(int i = 0; i < disks.size(); i++){
		disk = (VmDisk)disks.elementAt(i);
		Vector subdisks = disk.getSubdisks();
		if ((subdisks == null) || (subdisks.size() == 0)){
			freeD.addElement(disk);
		}
	}
	list2list = new List2ListPanel();

	if(OSType != 0){
		VxVmCommon.setDmNameAsDefault(freeD, true);
	}

	list2list.addList1Objects(freeD);
	if ((selectedDisks != null) && (selectedDisks.size() > 0))
		list2list.setSelectedList(selectedDisks);
	
	list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
	// put a label and the dgs combo-box in a panel
	Container dgpanel = new VPanel();
	dgpanel.setLayout(new BorderLayout());
	// Throws if disks is empty; both constructors must leave at least one disk.
	Vector dgNames = VmObjectFactory.getDiskGroups(((VmDisk)disks.elementAt(0)).getIData());

        // only imported disk groups for selection

        Vector usable = new Vector();
        for (int i = 0; i < dgNames.size(); i++)
            if (((VmDiskGroup)dgNames.elementAt(i)).getImported() == true)
                usable.addElement(dgNames.elementAt(i));
	
	cmbDiskGroups = new VoComboBox(usable, 10);
	cmbDiskGroups.addActionListener(this);

	// initialize cmbDg and diskGroup instance var
	for (int i=0; i < usable.size(); i++){
		VmDiskGroup curdg = (VmDiskGroup)usable.elementAt(i);
		if (diskGroup != null && curdg.getName().equals(diskGroup.getName()))
		    diskGroup = curdg;
	}
	if (diskGroup != null)
		cmbDiskGroups.setSelectedItem(diskGroup);

	// label for the disk group combo-box
	JLabel label = new VLabel(VxVmCommon.resource.getText("RemoveDiskWizard_DGNAME"));
	label.setLabelFor(cmbDiskGroups);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RemoveDiskWizard_DGNAME"), label);
    label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RemoveDiskWizard_DGNAME_DESCR"));
	dgpanel.add(label, BorderLayout.WEST);
	dgpanel.add(cmbDiskGroups, BorderLayout.CENTER);

	list2list.setPreferredSize(new Dimension(550,300));
	cp.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0,0);

	cp.add(dgpanel);
	cp.setConstraints(0, 1, 1, 1, 1.0, 1.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
																	VGuiGlobals.emptyInsets,0,0);
	cp.add(list2list);
	setVContentPanel(cp);
    }
    
    
    public void actionPerformed(ActionEvent ae){
	if (ae.getSource().equals(cmbDiskGroups)){
	    // selection of another DG.
	    enableOkApply(true);
	    VmDiskGroup dg = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
	    // Switching groups rebuilds both lists; the earlier selection is restored only when the
	    // original group is chosen again, otherwise it is reset.
	    disks = dg.getAllDisks();
	    
	    // fill the listleft with free disks and list right with disks selected.
	    Vector freeD = new Vector();
	    for(int i = 0; i < disks.size(); i++){
			Vector subdisks = ((VmDisk)disks.elementAt(i)).getSubdisks();
			if ((subdisks == null) || (subdisks.size() == 0))
	    		freeD.addElement(disks.elementAt(i));
	    }
	    
	    list2list.removeList1Objects();
	    list2list.removeList2Objects();

	    if(OSType != 0){
	    	VxVmCommon.setDmNameAsDefault(freeD, true);
	    }

	    list2list.addList1Objects(freeD);
	    
	    // check whether we have selected old dg or new dg.
	    // set selected disks only if it is the same as old one.
	    if (diskGroup != null && dg.getName().equals(diskGroup.getName())){
			if (selectedDisks != null)
			    list2list.setSelectedList(selectedDisks);
	    }
	    else
			selectedDisks = new Vector();
	}
    }

    /**
     * Returns false, leaving the dialog open, when no disk or no disk group is chosen, or when the
     * EMC path returns nonzero.
     */
    protected boolean doTask() {
		// user selected "done" button 
		// check whether dg is selected in the combo-box
		diskGroup = (VmDiskGroup) cmbDiskGroups.getSelectedItem();
		
		// check whether atleast one disk is selected in the list2list
		selectedDisks = list2list.getAllList2Objects();
		
		if(selectedDisks.size() < 1){
			
	    	JOptionPane.showMessageDialog(this,
							VxVmCommon.resource.getText("RemoveDisk_NODISKS_ERROR"),
							VxVmCommon.resource.getText("ERROR_ID"),
							JOptionPane.WARNING_MESSAGE);
		return false;
		}
		
		if(diskGroup == null){
			  
	    	JOptionPane.showMessageDialog(this,
							VxVmCommon.resource.getText("RemoveDisk_NODG_ERROR"),
							VxVmCommon.resource.getText("ERROR_ID"),
							JOptionPane.WARNING_MESSAGE);
			return false;
			}

	    // With EMC running the single operation goes first, as the query through the EMC
	    // interface; once it passes, the per-disk path below removes the disks.
	    diskRemoveOps.clear();
	    dgDestroyOp = null;
	    boolean emcRunning = VxVmCommon.isEMCRunning(diskGroup.getIData());

	    if(emcRunning){
			Bug.log(">>> Enter EMC Query code <<<");
			int ret = performOperation(emcRunning);
	    	if(ret !=0 )
			return false;
			// the query has run: the action is not to send it again with the removes
			diskRemoveOps.clear();
		}

	    // Every thing fine, construct operations for removing disks & destroying this dg.
	    // ask the action command to do all these operations.
			
	    try{
		performOperation();
	    }catch(Exception e){
			// Errors from the remove action also reach this catch.
			e.printStackTrace();
			return false;
	    }
	    return true;
	}
		
	protected void okAction(ActionEvent actionEvent) {
	    setWaitCursor(true);
	    boolean isValid = doTask();
		if (isValid){
	    	super.okAction(actionEvent);
		}else{
	    	setWaitCursor(false);
	    	// Buttons are enabled again after a failure so the user can retry.
	    	enableOkApply(true);
		}
	}
		

	protected void applyAction(ActionEvent actionEvent) {
	    setWaitCursor(true);
	    boolean isValid = doTask();
	    if (isValid)
			super.applyAction(actionEvent);
	    else
			enableOkApply(true);
	    setWaitCursor(false);
	}
	
	protected void cancelAction(ActionEvent actionEvent) {
		super.cancelAction(actionEvent);
    }
    
    protected void  enableOkApply (boolean val){
    	if (actionPanel != null){
			actionPanel.okEnabled(val);
			actionPanel.applyEnabled(val);
    	}
    }

    public void helpAction(ActionEvent actionEvent){
        showHelpDocument("RemoveDiskDialog");
    }
	
    public VmDiskGroupDestroy getDiskGroupDestroyOp(){
		return dgDestroyOp;
    }

    public Vector getDiskRemoveOps(){
		return diskRemoveOps;
    }

    //return diskgroup object
    public VmDiskGroup getDiskGroup(){
    	return diskGroup;
    }
	
	/**
	 * Returns 0 on success, 1 if the remove operation cannot be built, otherwise whatever the EMC
	 * error prompt decides.
	 */
	public int performOperation(boolean emcRunning){

		// Throws if selectedDisks is empty; doTask checks for this before calling.
		Vector sd 				= selectedDisks;
		// a single disk remove operation carries all selected disks as its "daids" parameter
	    try{
			VmDisk diskObj = (VmDisk) sd.elementAt(0);
			//Create disk remove operation object for this disk
			VmDiskRemove diskRemove = new VmDiskRemove(diskObj);
			if(OSType != 0){
				diskRemove.setFdp(true);
			}
			else{
				diskRemove.setFdp(false);
			}
			
			diskRemove.setOverride(true);
			diskRemove.setVerify(true);

			// The single operation is built from the first disk, but "daids" carries all selected
			// disks.
			diskRemove.setParameter("daids",sd);

			if(emcRunning){
				Bug.log(">>> Set EMC Query Interface <<<");
				diskRemove.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
			}

			diskRemoveOps.add(diskRemove);

	    } catch(XError e){
			return 1;
		}

		try {
		action.doOperation();
		return 0;
		} catch(XError e){
			// Lets the user decide whether EMC errors still count as success.
			return VxVmCommon.isProceedOKwithEMCErrors(e, frame);
		}
	}

    //throws exception
    private final void performOperation() throws Exception{
	
		Vector sd 				= selectedDisks;
	//create a disk remove operation for every selected disk and let the action perform them
	    try{
			// diskRemoveOps is cleared in doTask, so operations from earlier attempts are not queued
			// for the action.
			for(int i =0 ;i< sd.size(); i++){
				VmDisk diskObj = (VmDisk) sd.elementAt(i);
				//Create disk remove operation object for this disk
				VmDiskRemove diskRemove = new VmDiskRemove(diskObj);
				if(OSType != 0){
					diskRemove.setFdp(true);
				}
				else{
					diskRemove.setFdp(false);
				}
				diskRemove.setOverride(true);
				diskRemove.setVerify(true);

				diskRemoveOps.add(diskRemove);
			}
	    } catch(XError e){}

		// Removing every disk empties the group, so a destroy of the group is queued as well.
		if(diskGroup.getAllDisks().size() == sd.size())
			dgDestroyOp = (new VmDiskGroupDestroy(diskGroup));

	try {
	    action.doOperation();
	} catch(XError e){ throw e; }

    }

    // constructors

    public VmRemoveDiskDialog(VBaseFrame fr, Vector disks, IAction act){
		// Throws if disks is empty; the first disk supplies the group and the owner object.
		super(fr, false,"RemoveDisk_TITLE", (VmDisk)disks.elementAt(0));
		frame = fr;
	    action = act;
	    selectedDisks = disks;
	    
	    // Get the "first" disk, which acts as the event generator, and getting the other 
		// disks to show in drop down box.
	    VmDisk disk = (VmDisk) selectedDisks.elementAt(0);
	    if(disk != null)
			diskGroup =(disk).getDiskGroup();
	    if(diskGroup != null)
			this.disks = diskGroup.getAllDisks();
	    // Falls back to the passed disks when the group is unknown or reports no disks.
	    if (this.disks == null || this.disks.size() == 0)
			this.disks = disks;
	    
	    build();
	}
    
    public VmRemoveDiskDialog(VBaseFrame fr, VmDiskGroup dg, IAction act){
		super(fr, false,"RemoveDisk_TITLE", dg);
	    frame = fr;
	    action = act;
	    diskGroup = dg;
	    disks = diskGroup.getAllDisks();
	    build();
	}
}
