/*
 * Builds and drives the content of a dialog that moves disks from one disk group to another. The
 * constructor loads the given group's disks and volumes into a two-list picker, then calls build,
 * which fills the source and target combos, lays out the controls and registers this object as
 * their listener. actionPerformed keeps sourceDG, targetDG and the picker in step with the combos
 * and the by-disk and by-volume radio buttons. validateData turns the picked items into the shared
 * selecteddisks vector and checks them. On success createMoveOperation hands the dialog a
 * VmDiskGroupMove built from sourceDG, targetDG, those disks and the expand flag.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Container;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

// This is the Content Panel class that extends to create
// appropriate JPanel content.

class MoveDGCP extends VContentPanel implements ActionListener {
    /**
     * Owner window for every warning box and for the dependency view.
     */
    private VBaseFrame parent;
    private VmMoveDiskGroupDialog dialog;
    private VoldiskView voldiskPanel;
    private List2ListPanel list2list;
    private IData dataObj;
    private String sdgName, tdgName;
    /**
     * origDG is the group given to the constructor and is what reset returns to; sourceDG and
     * targetDG follow the combos.
     */
    private VmDiskGroup origDG, sourceDG, targetDG;
    /**
     * selecteddisks is one shared vector that getSelecteddisks clears, refills and returns, so
     * anyone holding it sees later changes. onlineDG holds the imported groups that can be move
     * targets.
     */
    Vector disks, volumes, selecteddisks, onlineDG;
    private VLabel source_l, target_l;
    private VoComboBox sourceDGCombo, targetDGCombo;
    private VoCheckBox cbExpand;
    private VButton dependency;
    private VoRadioButton byDisk, byVol;
    private VButtonGroup rbGroup = new VButtonGroup();

    /**
     * Creating the content of the panel 
     */
    public void build() {
	// Label and a combo box for target and source diskgroup 
	// checkbox for enabling setting of "expand" flag	
	GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
	
	VPanel topPane = new VPanel(gbl);
	source_l = (new VLabel
                    (VxVmCommon.resource.getText
		     ("MoveDiskGroupDialog_DG_SOURCE")));
	sourceDGCombo  = new VoComboBox(20);
	targetDGCombo  = new VoComboBox(20);

	// Candidate groups are looked up through the source group's data object, so sourceDG must be
	// set before build runs.
	Vector DGObjs = VmObjectFactory.getDiskGroups(sourceDG.getIData());
	int j = 0;
	if(DGObjs != null) {
	for (j=0; j < DGObjs.size(); j++) {
	    VmDiskGroup dgObj = (VmDiskGroup)DGObjs.elementAt(j);
	    // Primary and LDM groups are kept out of both combos; of the rest, only imported groups
	    // become targets.
	    if((dgObj.isPrimaryGroup() == false) &&
	       (dgObj.isLDMDiskGroup() == false)) {
	        sourceDGCombo.addItem(dgObj);
  	        // Since new target diskgroup is only about previously 
		// imported diskgroup, update the target list with 
		// only imported diskgroup.
		if(dgObj.getImported()) {
		    targetDGCombo.addItem(dgObj);
		    onlineDG.addElement(dgObj);
		} 
		// Preselects the entry whose name exactly matches the current source; if none matches, the
		// combo keeps its default entry.
		if((sourceDG != null) &&
		    (dgObj.getName().compareTo(sourceDG.getName()) == 0)) {
		    sourceDGCombo.setSelectedItem(dgObj);
		}
	    }
        }
	}
		

	// The listeners are attached before the target list is rebuilt below.
	sourceDGCombo.addActionListener(this);
	targetDGCombo.addActionListener(this);
	//update the target combo, leaving out the selected source DG
	excludeSelectedDG();
	// If no other imported group is left to move to, the user is warned, the dialog is flagged as
	// cancelled and the rest of the layout is skipped, so the panel places nothing.
	if (targetDGCombo.getItemCount() == 0){ 
		String msg = VxVmCommon.resource.getText("MoveDiskGroupDialog_NO_DG_MOVE_TO");
                Object args[] = { sourceDG.getName() };
	    	JOptionPane.showMessageDialog (
	        parent,
		MessageFormat.format(msg, args), 
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
		dialog.setCancel(true);
		return;
	}
	// The first remaining target becomes the default, and targetDG is taken from it so
	// validateData has a target even if the user never touches that combo.
	targetDGCombo.setSelectedIndex(0);
	targetDG = (VmDiskGroup)targetDGCombo.getSelectedItem();
		
	target_l = new VLabel
                    (VxVmCommon.resource.getText
		     ("MoveDiskGroupDialog_DG_TARGET"));
	
	
	cbExpand = new VoCheckBox(VxVmCommon.resource.getText("MoveDiskGroupDialog_EXPAND"));
	
	dependency = (new VButton
                    (VxVmCommon.resource.getText
		     ("MoveDiskGroupDialog_DEPENDENCY")));

	// topPane rows are 0 source label and combo, 1 target label and combo, 2 expand checkbox, 3
	// dependency button and 4 radio panel. Labels sit right-aligned in column 0 and controls sit
	// left-aligned in column 1.
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = gbc.EAST;
	gbc.fill = gbc.NONE;
	topPane.add(source_l, gbc);
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0,2,0,0);
	topPane.add(sourceDGCombo, gbc);

	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = gbc.EAST;
	gbc.insets = new Insets(0,0,0,0);
	topPane.add(target_l, gbc);
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(0,2,0,0);
	topPane.add(targetDGCombo, gbc);

	// gbc is reused, so gridx is still 1 here and the checkbox and the button line up under the
	// combos.
	gbc.gridy = 2;
	topPane.add(cbExpand, gbc);
	// Expand starts on; reset turns it on again.
	cbExpand.setSelected(true);
	cbExpand.setSelected(true);
	// actionPerformed has no branch for the checkbox, so its events only enable the OK button.
	cbExpand.addActionListener(this);

	gbc.gridy = 3;
	gbc.insets = new Insets(0,0,0,0);
	topPane.add(dependency, gbc);
	dependency.addActionListener(this);
	
	// Radio button to enable disk based or volume based move, default is 
	// disk based.
	VPanel rbPanel = new VPanel(new GridBagLayout());
	// Passing true makes by-disk the starting mode, which matches the disk list the constructor
	// loaded.
	byDisk = new VoRadioButton(
		VxVmCommon.resource.getText("MoveDiskGroupDialog_MOVE_DG_BYDISKS"),true);
    	byVol = new VoRadioButton(VxVmCommon.resource.getText("MoveDiskGroupDialog_MOVE_DG_BYVOLUMES"),false);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = gbc.NORTHWEST;
	gbc.fill = gbc.NONE;
    	(rbPanel).add(byDisk,gbc);
	gbc.gridy = 1;
    	(rbPanel).add(byVol,gbc);
    	// The group makes the two buttons exclusive, so selecting one clears the other.
    	rbGroup.add(byDisk);
    	rbGroup.add(byVol);
	byDisk.addActionListener(this);
	byVol.addActionListener(this);
	// gridx was set back to 0 for the radio layout, so the radio panel sits in column 0 of row 4,
	// under the labels.
	gbc.gridy = 4;
	gbc.anchor = gbc.WEST;
	gbc.insets = new Insets(10,0,0,0);
	topPane.add(rbPanel,gbc); 
	
	// Expand option is hidden while the storage application is running.
	if(VxVmCommon.isStorAppRunning(dataObj)) {
	    cbExpand.setVisible(false);
	}
	//end of top part
	//bottom part 
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.anchor = gbc.CENTER;
	gbc.insets = new Insets(0, 0, 0, 0);
	list2list.setPreferredSize(new Dimension(500, 250));

	//Place both to their predefined positions
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.HORIZONTAL;
	gbc.insets = new Insets(10, 20, 10, 20);
	// topPane takes row 0 and stretches only sideways. The picker takes row 1 with weights of 100,
	// so it gets nearly all extra space when the dialog grows.
	placeComponent(topPane, gbc);
	gbc.gridy = 1;
	gbc.weightx = 100.0;
	gbc.weighty = 100.0;
	gbc.anchor = gbc.CENTER;
	gbc.fill = gbc.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	placeComponent(list2list,gbc);
	
	//mnemonic and accessibility part
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_DEPENDENCY"), dependency);
        dependency.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_DEPENDENCY_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_EXPAND"), cbExpand);
        cbExpand.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_EXPAND_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_MOVE_DG_BYDISKS"), byDisk);
        byDisk.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_MOVE_DG_BYDISKS_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_MOVE_DG_BYVOLUMES"), byVol);
        byVol.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_MOVE_DG_BYVOLUMES_DESCR"));

	// setLabelFor ties each label's mnemonic to its combo, so pressing the key moves focus to the
	// combo.
	source_l.setLabelFor(sourceDGCombo);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_DG_SOURCE"), source_l);
        source_l.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_DG_SOURCE_DESCR"));

	target_l.setLabelFor(targetDGCombo);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MoveDiskGroupDialog_DG_TARGET"), target_l);
        target_l.getAccessibleContext().setAccessibleDescription
	    (VxVmCommon.resource.getText("MoveDiskGroupDialog_DG_TARGET_DESCR"));
	
    }

    /**
     * Rebuilds the target combo from onlineDG, leaving out the group whose name matches the
     * selected source, ignoring case. For example, onlineDG [dgA, dgB, dgC] with source dgB gives
     * targets [dgA, dgC]. The source combo must have a selected item.
     */
    private final void excludeSelectedDG(){
	
        String str = sourceDGCombo.getSelectedItem().toString();

	//update the target dg combo box list
	targetDGCombo.removeAllItems();
	for (int k=0; k < onlineDG.size(); k++) {
	    if (onlineDG.elementAt(k).toString().equalsIgnoreCase(str)) {
		continue;
	    } else {
	    	targetDGCombo.addItem(onlineDG.elementAt(k));
	    } 
	}
    }
   /**
    * Switches the picker to disk mode: both lists are retitled and emptied, and all source disks
    * are offered again, so earlier picks are dropped.
    */
   private final void setDisksToList() {
	//update the list2list panel title(i.e list titles) with
	//disks specific names
	list2list.setList1Title(VxVmCommon.resource.
	    getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.
	    getText("SELECTED_DISK_LIST_BORDER_TITLE"));

	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(disks);
   }
   /**
    * Does the same as setDisksToList, but for volume mode, and offers the volumes vector.
    */
   private final void setVolumesToList() {
	//update the list2list panel title(i.e list titles) with
	//volume specific names
	list2list.setList1Title(VxVmCommon.resource.
	    getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.
	    getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));

        // update the panel with available volumes.
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(volumes);
   }
   /**
    * Reloads disks and volumes from the newly chosen sourceDG and offers whichever kind the radio
    * buttons select. The titles are left alone because the mode has not changed.
    */
   private final void resetListToList() {
	
	disks = sourceDG.getDisks();
    	volumes  = VmObjectFactory.createVolumes(VxVmCommon.getChildren(sourceDG.getIData(),
                Codes.vrts_vxvm_volume));
        list2list.removeList1Objects();
        list2list.removeList2Objects();
	if (byDisk.isSelected())
		list2list.addList1Objects(disks);
	else
		list2list.addList1Objects(volumes);
   }

   /** Handles actions performed on the controls of this panel.
     */
    public void actionPerformed(ActionEvent ae) {
        //enable OK button on the dialog box
	dialog.enableOkApply(true);
	// Every event first enables OK and is then dispatched on its source. Events from any other
	// source, such as the expand checkbox, do nothing more.
	if (ae.getSource().equals(byDisk)) {
		setDisksToList();
	} else if (ae.getSource().equals(byVol)){
		setVolumesToList();
	} else if (ae.getSource().equals(sourceDGCombo)) {
	    // A new source rebuilds the target list, so a group cannot be moved into itself, and then
	    // reloads the picker with the new group's items.
	    sourceDG = (VmDiskGroup) sourceDGCombo.getSelectedItem();
	    excludeSelectedDG();
	    resetListToList();
	} else if (ae.getSource().equals(targetDGCombo)) {
            targetDG = (VmDiskGroup) targetDGCombo.getSelectedItem();
        } else if (ae.getSource().equals(dependency)) {
	    // Only one dependency view is kept; the old one is disposed before a new one opens.
	    if(voldiskPanel != null)
	    	voldiskPanel.dispose();
	    Vector tempselected = getSelecteddisks();
	    // The view gets the disks implied by the current picks, or null when nothing is picked.
	    // tempselected is the shared selecteddisks vector itself, not a separate list.
	    if(tempselected.size() > 0) {
	    	voldiskPanel = new VoldiskView (sourceDG, tempselected, parent);
	    } else {
	    	voldiskPanel = new VoldiskView (sourceDG,null, parent);
	    }
	    voldiskPanel.setVisible(true);
	} 
    }
    /**
     * This method adds the disks that are in volumes to the selected
     * vector.
     */
    public void addToSelectDiskList(Vector candidates) {
	// Appends to selecteddisks each candidate that is not already there by equals. Repeats within
	// candidates are checked only against the old contents, not against each other. For example,
	// selecteddisks [d1] with candidates [d1, d2] becomes [d1, d2].
	Vector finaldisks = new Vector();
	for (int i=0; i< candidates.size(); i++) {
	    int add = 1;
	    for (int j=0; j< selecteddisks.size(); j++) {
		if(candidates.elementAt(i).equals(selecteddisks.elementAt(j)))
		    add = 0;
	    }
	    if(add == 1) {
		finaldisks.addElement(candidates.elementAt(i));
	    }
	}
	for(int l = 0; l < finaldisks.size(); l++)
	    selecteddisks.addElement(finaldisks.elementAt(l));
    }

   /**
    * This method is used to get the selected disks. 
    */
    public Vector getSelecteddisks () {
	Vector disks, allvolumes;
	// The shared vector is cleared on each call, so the result reflects only the current picks. In
	// disk mode the picked disks are copied as they are. In volume mode each picked volume's disks
	// are merged without repeats: volume A on d1, d2 and volume B on d2, d3 give [d1, d2, d3].
	selecteddisks.removeAllElements();
     	if (byDisk.isSelected()) {
	    disks = list2list.getAllList2Objects();
	    for (int i = 0; i< disks.size(); i++) {
		VmDisk dks = (VmDisk) disks.elementAt(i);
	        selecteddisks.addElement(dks);
	    }
	} else if(byVol.isSelected()){
	    allvolumes = list2list.getAllList2Objects();
	    Vector allvolumedisk = new Vector();
	    for (int i = 0; i< allvolumes.size(); i++) {
		VmVolume vol = (VmVolume) allvolumes.elementAt(i);
	        allvolumedisk.addElement(vol);
	    }
	    for (int i = 0; i< allvolumedisk.size(); i++) {
		VmVolume vl = (VmVolume) allvolumedisk.elementAt(i);
		Vector allvolumediskobj = vl.getDisksForVolume();
		addToSelectDiskList(allvolumediskobj);
	    }
        }
	return selecteddisks;
    }

    /**
     * Checks run in order and stop at the first failure, each showing a warning. Something must be
     * picked, the source must keep at least one disk, and both group names must still exist. Only
     * then is the move object built.
     */
    public boolean validateData() {

	//ensure source, target DG and selected disks/volumes
	//are properly value
	sdgName = sourceDGCombo.getSelectedItem().toString();
	tdgName = targetDGCombo.getSelectedItem().toString();
	selecteddisks = getSelecteddisks();
	String msg = "";
	if(selecteddisks.size() < 1) {
	    if(byVol.isSelected()){
		msg = VxVmCommon.resource.getText("DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR");
	    } else {	
		msg = VxVmCommon.resource.getText("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR");
	    }
	    JOptionPane.showMessageDialog (
                parent,
                msg,
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	Vector after_list = list2list.getAllList1Objects();
	// In disk mode, an empty available list means every disk was picked. In volume mode the same
	// rule is checked by count: a source with 3 disks whose picked volumes span all 3 is refused.
	if (after_list.size() < 1 && byDisk.isSelected()) {
	    msg = VxVmCommon.resource.getText("MoveDiskGroupDialog_NO_DISK_AFTER_MOVE");
	    JOptionPane.showMessageDialog (
                parent,
                msg,
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
	    return false;
	} else if (byVol.isSelected() && sourceDG.getDisks().size() == selecteddisks.size()) {
	    msg = VxVmCommon.resource.getText("MoveDiskGroupDialog_NO_DISK_AFTER_MOVE");
	    JOptionPane.showMessageDialog (
                parent,
                msg,
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
	    return false;
	}
	
	// The names read from the combos are checked with diskGroupExists through each group's data
	// object, and the failing name is appended to the message.
	if (!VxVmCommon.diskGroupExists(sourceDG.getIData(), sdgName)){
	    msg = VxVmCommon.resource.getText("MoveDiskGroupDialog_INVALID_DISKGROUP") + sdgName;
	    JOptionPane.showMessageDialog (
                parent,
                msg,
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
            return false; 
	}
	if (!VxVmCommon.diskGroupExists(targetDG.getIData(), tdgName)){
	    msg = VxVmCommon.resource.getText("MoveDiskGroupDialog_INVALID_DISKGROUP") + tdgName;
	    JOptionPane.showMessageDialog (
                parent,
                msg,
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
            return false; 
	}
	
	return createMoveOperation();
    }

    /**
     * If the move object throws XError, the failure is logged and shown, and validateData
     * returns false.
     */
    private final boolean createMoveOperation(){
	// The move uses sourceDG's name and the disks in selecteddisks as filled by validateData. The
	// dialog receives it only if every setter returns without an XError.
	try {
	    VmDiskGroupMove moveDGOp = new VmDiskGroupMove(sourceDG);
	    moveDGOp.setDGname(sourceDG.getName());
	    moveDGOp.setDestdg(targetDG);
	    moveDGOp.setDaids(selecteddisks);
	    boolean expand = cbExpand.isSelected();
	    moveDGOp.setExpand(expand);
            dialog.setDiskGroupMoveOp(moveDGOp);
	    return true;
	} catch (XError e) {
            // The log entry is the dialog ID followed by the error text.
            Bug.log(dialog.getID() + e);
	    JOptionPane.showMessageDialog (
                parent,
                String.valueOf(e),
                VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                JOptionPane.WARNING_MESSAGE);
	    return false;
        }
    }
    
    public VmDiskGroup getSourceDG() {
	return sourceDG;
    }
    
    /*
     * This method resets the fields of this content panel.
     */
    public void reset(){
	
	// Selecting origDG can fire the source combo's listener, which rebuilds the targets and the
	// lists; sourceDG is also set directly. doClick fires byDisk's action, so setDisksToList
	// reloads the disk list even if by-disk was already selected.
	sourceDGCombo.setSelectedItem(origDG);
	sourceDG = origDG;

	targetDGCombo.setSelectedIndex(0);
	targetDG = (VmDiskGroup)targetDGCombo.getSelectedItem();
	byDisk.setSelected(true);
	byDisk.doClick();
	cbExpand.setSelected(true);
    }

    /**
     * Only the two combo listeners are removed; the other controls keep this panel as their
     * listener. The fields are nulled, so later calls that read them would find null.
     */
    public void cleanup() {
	// Cleanup the listeners
	sourceDGCombo.removeActionListener(this);
        targetDGCombo.removeActionListener(this);
	sourceDG = null;
	targetDG = null;
	disks = null;
	volumes = null;
	selecteddisks = null;
	dataObj = null;
	if (voldiskPanel != null){
            voldiskPanel.dispose();
	    voldiskPanel = null;
        }
    }

    //Constructor of this content panel class	
    public MoveDGCP(VBaseFrame parent, 
                    VmMoveDiskGroupDialog dialog,
		    VmDiskGroup sourceDG) {
        this.parent = parent;
        this.dialog = dialog;
	// origDG and sourceDG start as the same group; only sourceDG changes with the combo.
	this.origDG = sourceDG;
	this.sourceDG = sourceDG;
	dataObj = sourceDG.getIData();
	disks = new Vector();
	volumes = new Vector();
	selecteddisks = new Vector();
	onlineDG = new Vector();
	// Replaces the empty vectors just created with the source group's disks and volumes. The
	// picker starts in disk mode with those disks available.
	disks = sourceDG.getDisks();
        volumes  = VmObjectFactory.createVolumes(VxVmCommon.getChildren(dataObj,
                Codes.vrts_vxvm_volume));
	list2list = new List2ListPanel();
	list2list.addList1Objects(disks);
	list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		
        list2list.setLeftPaneName(VxVmCommon.resource.getText
                ("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText
                ("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText
                ("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText
                ("SELECTED_DISK_LIST_DESCR"));
    //Build the content panel
    build();
    }
}
