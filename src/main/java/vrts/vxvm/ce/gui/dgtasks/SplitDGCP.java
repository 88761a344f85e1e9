/*
 * Builds the panel of the disk group split dialog. It shows the source group name, a field for the
 * new group name, and a choice between picking disks or volumes in a two-list panel that moves
 * items from an available list to a selected list. The radio buttons swap what the lists hold. The
 * dependency button opens a disk view for the current selection. validateData turns the selection
 * into a disk vector, with volumes expanded into their disks, and checks it. It may ask whether to
 * force the split, runs the EMC and MSCS checks, and finally hands a VmDiskGroupSplit to the
 * owning dialog. The constructor must load the disks, volumes and list panel before build() runs,
 * because build() lays out those objects. selecteddisks is the one vector that the selection,
 * validation and info-dialog accessors all share.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The panel is its own listener for both radio buttons, the expand checkbox and the dependency
 * button, so actionPerformed tells them apart by event source.
 */
class SplitDGCP extends VContentPanel implements ActionListener {

    // frame in which this class is currently added
    private VBaseFrame parent;
    // the parent dialog
    private VmSplitDiskGroupDialog dialog;
    /**
     * Created in validateData only when OSType is 0; dialog.getCancel() is read right after it to
     * decide whether validation stops.
     */
    private DiskGroupSplitInfoDialog infoDialog;
    /**
     * Disposed before a replacement is made and again in cleanup, so this panel keeps at most one
     * such view open.
     */
    private VoldiskView voldiskPanel;

    // the panel which contains the list boxes

    private List2ListPanel list2list; 

    // IData object for controller
    private IData dataObj;
    // source diskgroup name
    private String sdgName;
    // target diskgroup name that user enter
    private String tdgName;
    /**
     * Supplies the disks, volumes, IData, shared flag and MSCS state used throughout; cleanup sets
     * it to null, so no other method may run after cleanup.
     */
    private VmDiskGroup sourceDG;
    // source diskgroup available disks
    Vector disks;
    // source diskgroup available volumes
    Vector volumes;
    // disks selected for the split
    Vector selecteddisks;

    // GUI components
    private VLabel splitDG;
    private VLabel splitDG_l;
    private VLabel targetDG_l;
    private VoCheckBox cbExpand;
    private VButton  dependency;
    private VoTextField tfTargetDG ;
    private VoRadioButton byDisk; 
    private VoRadioButton byVol; 
    private VButtonGroup rbGroup;
    /**
     * Read once in the constructor. When it is 0, build() adds neither the expand checkbox nor the
     * dependency button, and validateData opens the info dialog.
     */
    private int OSType;

    
    /**
     * Reads sdgName and list2list, which the constructor sets before calling this.
     */
    public void build() {

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	Container p1 = new VPanel(gbl);  // for sdg and dgname

	splitDG = new VLabel(sdgName);
	splitDG_l = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DG_FOR_SPLIT"));
	targetDG_l = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME"));
	tfTargetDG =  new VoTextField(25);
	// Any insertion or removal in the name field re-enables the dialog's action; attribute-only
	// changes are ignored.
	tfTargetDG.	getDocument().addDocumentListener(new DocumentListener() {
	    public final void insertUpdate(DocumentEvent e) {
		dialog.enableDoAction(true); 
	    }
	    public final void changedUpdate(DocumentEvent e) { }
	    public final void removeUpdate(DocumentEvent e) {
		dialog.enableDoAction(true); 
	    }
	});


        cbExpand = new VoCheckBox(VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL"));
        dependency = new VButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY"));

        // Row counter for p1; it advances once per optional row, so it reaches at most 3.
        int i = 0;
	c.gridx = 0;
	c.gridy = i;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE ;
	p1.add(splitDG_l,c);

	c.gridx = 1;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets( 0, 2, 0, 0);
	p1.add(splitDG, c);
        i++;


	c.gridx = 0;
	c.gridy = i;
	c.anchor = GridBagConstraints.EAST;
	c.insets = new Insets( 0, 0, 0, 0);
	p1.add(targetDG_l,c);

	c.gridx = 1;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets( 0, 2, 0, 0);
	p1.add(tfTargetDG, c);

        // The expand checkbox is added and preselected only when OSType is nonzero and
        // isStorAppRunning returns false. Otherwise it has no parent, and reset() uses that to
        // leave it unselected.
        if ( OSType != 0 &&
                !VxVmCommon.isStorAppRunning(dataObj) ) {
            i++;
            c.gridy = i;
            p1.add(cbExpand, c);
            cbExpand.setSelected(true);
            cbExpand.addActionListener(this);

        }

        // The dependency button is added whenever OSType is nonzero, whether or not the expand
        // checkbox was shown.
        if ( OSType != 0 ) {
            i++;
            c.gridy = i;
            c.insets = new Insets( 0, 0, 0, 0);
            p1.add(dependency, c);
            dependency.addActionListener(this);
        }
    

	Container p2 = new VPanel(new GridBagLayout());
	byDisk = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK"), true);
	byVol = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES"), false);
	rbGroup = new VButtonGroup();

	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.NONE ;
	p2.add(byDisk, c);
	c.gridy = 1;
	p2.add(byVol, c);
        // Grouping makes the two radios exclusive; byDisk starts selected, matching the disk list
        // the constructor loaded into list2list.
        rbGroup.add(byDisk); rbGroup.add(byVol);
        byDisk.addActionListener(this);
        byVol.addActionListener(this);

	// Fixed row 4 keeps the radio panel below both optional rows. When OSType is 0, rows 2 and 3
	// are empty and GridBagLayout gives them no height.
	c.gridy = 4;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(10, 0, 0, 0);
	p1.add(p2, c);
    
	// add the name and selection panel
	c.gridx = 0;
	c.gridy = 0;
	c.anchor = GridBagConstraints.CENTER;
	c.insets = new Insets(0, 0, 0, 0);
	list2list.setPreferredSize (new Dimension(500,250) );
	c.anchor = GridBagConstraints.WEST ;
	c.fill =  GridBagConstraints.HORIZONTAL ;
	c.insets = new Insets(10, 20, 10, 20);
	// p1 keeps weightx 1.0 from the earlier rows, while list2list below gets weight 100 in both
	// directions, so nearly all extra space goes to the lists.
	placeComponent(p1, c);

	// add list2list panel
	c.gridy = 1; 
	c.weightx = 100;
	c.weighty = 100;
	c.anchor = GridBagConstraints.CENTER;
	c.fill =  GridBagConstraints.BOTH ;
	c.insets = new Insets(0, 0, 0, 0);
	placeComponent(list2list, c);

        // add mnemonics and accesibility information
        targetDG_l.setLabelFor(tfTargetDG);
        targetDG_l.setDisplayedMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DGNAME"));
        targetDG_l.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME_DESCR"));
        byDisk.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYDISK"));
        byDisk.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK_DESCR"));
        byVol.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYVOLUMES"));
        byVol.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES_DESCR"));
        dependency.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DEPENDENCY"));
        dependency.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY_DESCR"));
        cbExpand.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_MANUAL"));
        cbExpand.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL_DESCR"));


    }

    /**
     * Relabels the panes for disks and refills the available side from the cached disks vector.
     * Both sides are emptied first, so any earlier selection is dropped.
     */
    private final void setDisksToList() {
	// set labels

	list2list.setList1Title(VxVmCommon.resource.
				getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.
				getText("SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.
				  getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.
					 getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.
				   getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.
					  getText("SELECTED_DISK_LIST_DESCR"));

	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(disks);
    }

    /**
     * Same as setDisksToList but for the cached volumes; switching modes therefore always discards
     * what was on the selected side.
     */
    private final void setVolumesToList() {
	// set labels to list2list panel
	list2list.setList1Title(VxVmCommon.resource.
				getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.
				getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.
				  getText("AVAILABLE_VOLUME_LIST"));

	list2list.setLeftPaneDescription(VxVmCommon.resource.
					 getText("AVAILABLE_VOLUME_LIST_DESCR"));

	list2list.setRightPaneName(VxVmCommon.resource.
				   getText("SELECTED_VOLUME_LIST"));

	list2list.setRightPaneDescription(VxVmCommon.resource.
					  getText("SELECTED_VOLUME_LIST_DESCR"));

	list2list.removeList1Objects();
	list2list.removeList2Objects();
	list2list.addList1Objects(volumes);
    }

    /**
     * Unlike the two setters above, this re-reads disks and volumes from sourceDG before refilling
     * the left list for whichever radio is selected.
     */
    private final void resetListToList() {
	disks = sourceDG.getDisks();
	volumes = VmObjectFactory.createVolumes(VxVmCommon.
						 getChildren(sourceDG.getIData(), 
							     Codes.vrts_vxvm_volume));
	list2list.removeList1Objects();
	list2list.removeList2Objects();
	if (byDisk.isSelected())
	    list2list.addList1Objects(disks);
	else
	    list2list.addList1Objects(volumes);
    }

    /**
     * Every event, including the expand checkbox, first re-enables the dialog's action; the
     * checkbox matches none of the branches below.
     */
    public void actionPerformed(ActionEvent e) {
	dialog.enableDoAction(true);
	if (e.getSource().equals(byDisk))
	    setDisksToList();
	else if (e.getSource().equals(byVol))
	    setVolumesToList();
	else if (e.getSource().equals(dependency)) { 
	    if (voldiskPanel != null ) {
		voldiskPanel.dispose();
	    }
	    // getSelecteddisks also rebuilds the shared selecteddisks vector, so opening the
	    // dependency view updates it too. With nothing selected the view gets null instead of an
	    // empty vector.
	    Vector v = getSelecteddisks();
	    if ( v.size() > 0) 
		voldiskPanel = 
		    new VoldiskView(sourceDG, v, parent);
	    else 
		voldiskPanel = new VoldiskView(sourceDG, null, parent); 
	    voldiskPanel.setVisible(true);
	} 
    }

    /**
     * Uniqueness is checked only against selecteddisks as it was on entry, because accepted items
     * are collected in v1 and appended after the loop. Example: selecteddisks [d1] and v
     * [d1,d2,d2] give v1 [d2,d2], so selecteddisks becomes [d1,d2,d2].
     */
    public void addToSelectDiskList(Vector v) {
	Vector v1 = new Vector();
	// filter out duplicates
        for (int i=0; i < v.size(); i++) {
            boolean isUnique = true;
            for (int j=0; j < selecteddisks.size(); j++) {
                if (v.elementAt(i).equals(selecteddisks.elementAt(j))) {
                    isUnique = false;
                }
            }
            if (isUnique == true) {
                v1.addElement(v.elementAt(i));
            }
        }
        for (int i=0; i < v1.size(); i++) {
            selecteddisks.addElement(v1.elementAt(i));
        }
    }

    /**
     * Returns the shared field itself, not a copy, after clearing and refilling it from the
     * right-hand list. Disk mode casts each item to VmDisk; volume mode merges each volume's
     * disks.
     */
    public Vector getSelecteddisks() {
	Vector v;
	selecteddisks.removeAllElements();
	if (byDisk.isSelected()) {
	    // disks
            v = list2list.getAllList2Objects();
            for (int i=0; i < v.size(); i++) {
		selecteddisks.addElement((VmDisk)v.elementAt(i));
	    }
	} 
	else if (byVol.isSelected()) {
	    // volumes selected
	    Vector tmpList = new Vector();
	    v = list2list.getAllList2Objects();
            for (int i=0; i < v.size(); i++) {
		tmpList.addElement((VmVolume)v.elementAt(i));
	    }
	    // Example: volume A on d1,d2 and volume B on d2,d3 give d1,d2,d3, because d2 is already
	    // present when B's disks are merged.
	    for (int j=0; j < tmpList.size(); j++) {
		addToSelectDiskList (((VmVolume)tmpList.elementAt(j))
				     .getDisksForVolume());
	    }

	}
	return selecteddisks;

    }


    /**
     * Returns true only when every check passes and createSplitOperation handed a split operation
     * to the dialog. Each failing check returns false at once, so later checks and prompts are
     * skipped.
     */
    public boolean validateData() {
	boolean opened = false;
	tdgName  = tfTargetDG.getText();
	tdgName  = tdgName.trim();
	// getSelecteddisks returns the same vector, so this assignment leaves the field pointing at
	// the object it already held.
	selecteddisks = getSelecteddisks();

	if( selecteddisks.size() < 1 ) {
	    String text = "";
	    if(byVol.isSelected())
		text = VxVmCommon.resource.
		    getText("DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR");
	    else
		text = VxVmCommon.resource.
		    getText("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR");
	
	    JOptionPane.showMessageDialog(parent,
					  text,
					  VxVmCommon.resource.
					  getText("CreateDiskGroupWizard_TITLE_ERROR"),
					  JOptionPane.WARNING_MESSAGE);
	    return false;
	}
        
        Vector sourceDisks;
        
        // In disk mode the left list holds the disks that stay behind, so an empty left list means
        // every disk would move. In volume mode the left list holds volumes, so the disk counts
        // are compared instead. For example, 3 group disks and selected volumes spanning all 3 are
        // rejected.
        sourceDisks = list2list.getAllList1Objects();
        
        if ((sourceDisks.size() < 1) && byDisk.isSelected()) {
            String text = VxVmCommon.resource.getText("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR");
            JOptionPane.showMessageDialog(parent,
                    text,
                    VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }  else if ( byVol.isSelected()) {
              // the source disk group must keep at least one disk
            if (  sourceDG.getDisks().size() == selecteddisks.size()) {
                String text = VxVmCommon.resource.getText("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR");
                JOptionPane.showMessageDialog(parent,
                    text,
                    VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE_ERROR"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
              }
        }


	if ( !VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("ERROR_ID"), tdgName, dataObj, true ) )
	    return false;

	// The name reaches the dialog before the force, EMC and MSCS checks, so it stays set even if
	// one of them rejects the split.
	dialog.setDGName(tdgName);

	// Scans the volumes on each selected disk and stops at the first opened one. DCO volumes that
	// are both regenerating and resyncing are skipped without touching opened, so opened ends true
	// only if a checked volume was found opened.
	boolean flowControl = false;
	// Logic for setting the force flag
	for(int i=0; i< selecteddisks.size() ;i++) {
	    Vector treeVect;
	    treeVect = ((VmDisk)selecteddisks.elementAt(i)).getVolumesOnDisk();
	    
	    for(int j=0 ; j< treeVect.size() ;j++) {
		if( ((VmVolume)treeVect.elementAt(j)).isdco() == true ) {
		    if( (((VmVolume)treeVect.elementAt(j)).isRegenerating() == true) &&
			(((VmVolume)treeVect.elementAt(j)).isResyncing() == true) ) {
			continue;
		    }
		} 
		opened = ((VmVolume)treeVect.elementAt(j)).isVolumeOpened();
		if(opened == true) {
		    flowControl = true;
		    break;
		} else {
		    continue ;
		}
	    }
	    
	    if (flowControl == true) {
		break;
	    }
	}

	if(opened == true) {
	    int forceconfirm = JOptionPane.showConfirmDialog(this,
							     VxVmCommon.resource.
							     getText("DiskGroupSplitWizard_FORCE_SPLIT"),
							     VxVmCommon.resource.
                                                                        getText("ERROR_ID"),
							     JOptionPane.YES_NO_OPTION, 
							     JOptionPane.QUESTION_MESSAGE);
	    // showConfirmDialog returns 1 for No. Yes (0) and closing the window (-1) both go on to
	    // set the force flag.
	    if(forceconfirm == 1) { 
		return false;
	    }
	    // force flag
	    dialog.setFlag(32);
	}

	// In the EMC case performOperation runs before the split operation is created here; any
	// nonzero result stops validation.
	boolean isEMCRunning = VxVmCommon.isEMCRunning(dataObj);
	// call to perform operation for the EMC checks.
        if (isEMCRunning == true) {
            if( performOperation(isEMCRunning, parent) != 0 ) {
		return false;
            }
	}

        // MSCS - if src diskgroup is mscs shared, disable wizard.
        if (sourceDG.isMSCSResource()) {
            JOptionPane.showMessageDialog(this,
                  VxVmCommon.resource.getText("DiskGroupSplitWizard_MSCS_WARNING_ID"),
                  VxVmCommon.resource.getText("WARNING_ID"),
                  JOptionPane.WARNING_MESSAGE);
            return false;
        }

	// The info dialog gets the same selecteddisks vector and the source group; a cancel recorded
	// on the dialog ends validation.
	if ( OSType == 0) {
	    infoDialog = new DiskGroupSplitInfoDialog(parent, dialog, selecteddisks,
						      sourceDG);
	    if (dialog.getCancel() == true) {
		return false;
	    }
	}
	
	return createSplitOperation();
    }

    // Create the operation to perform; false when it could not be created
    private final boolean createSplitOperation() {
	// Example: force flag 32 on a shared group calls setFlags(32) and then setFlags(34). Flag 0 on
	// a shared group calls only setFlags(2). Flag 0 on an unshared group never calls setFlags.
	try {
	    VmDiskGroupSplit splitOp = new VmDiskGroupSplit(sourceDG);
	    splitOp.setDGname( sdgName);
	    splitOp.setNewname(tdgName);
	    splitOp.setDaids(selecteddisks);
	    // The checkbox is only selected if build() showed it, so groups where it was hidden split
	    // with expand false.
	    splitOp.setExpand(cbExpand.isSelected());
	    int flag = dialog.getFlag();
	    // 32 is the force flag, 2 the shared flag
	    if ( flag == 32) {
		splitOp.setFlags(32);
	    }
	    if (sourceDG.getShared() == true) {
		splitOp.setFlags(flag | 2);
	    }
	    dialog.setDiskGroupSplitOp(splitOp);
	    return true;
	} catch (XError e) {
	    // On XError no split operation is handed to the dialog, and validateData returns false.
	    Bug.log(dialog.getID() + e);
	    JOptionPane.showMessageDialog(parent,
					  e.getMessage(),
					  VxVmCommon.resource.getText("ERROR_ID"),
					  JOptionPane.ERROR_MESSAGE);
	    return false;
	}
    }

    // This function performs the wizard operation
    public int performOperation(boolean isEMCRunning, VBaseFrame parent) {

	// Returns 0 when the dialog's action completes; an XError goes to isProceedOKwithEMCErrors,
	// and its result becomes the return value.
	try {
	    VmDiskGroupSplit splitOp = new VmDiskGroupSplit(sourceDG);
	    splitOp.setDGname( sdgName);
	    splitOp.setNewname(tdgName);
	    splitOp.setDaids(selecteddisks);
	    splitOp.setExpand(cbExpand.isSelected());
	    dialog.getAction().doOperation();
	}
	catch (XError e) {
	    return VxVmCommon.isProceedOKwithEMCErrors(e, parent);
	}
	return 0;
    }

    public VmDiskGroup getSourceDG() {
	return sourceDG;
    }
    
    public void setInfoSelectedDisks(Vector selecteddisks) {
	this.selecteddisks = selecteddisks;
    }

    public Vector getInfoSelectedDisks() {
	return selecteddisks;
    }

    /**
     * setSelected does not fire an ActionEvent but doClick does, so the click reaches
     * actionPerformed, which reloads the disk lists and enables the action.
     */
    public void reset() { 
	byDisk.setSelected(true);
	byDisk.doClick(); // refreshes the lists
	// the checkbox has a parent only when it was shown in build()
	cbExpand.setSelected(cbExpand.getParent() != null);
    }

    /**
     * Releases the source group, vectors and IData and disposes any open dependency view; call it
     * only once the panel is no longer used.
     */
    public void cleanup() {
	// clean up 
	sourceDG = null;
	disks = null;
	volumes = null;
	selecteddisks = null;
	dataObj = null;
	if (voldiskPanel != null) {
	    voldiskPanel.dispose();
	    voldiskPanel = null;
	}
    }

    public SplitDGCP(VBaseFrame pframe, VmSplitDiskGroupDialog parentdlg, 
		     VmDiskGroup vmdg) {
	parent = pframe;
	dialog = parentdlg;
	sourceDG = vmdg;
	sdgName = sourceDG.getName();
	dataObj = sourceDG.getIData();
	// Read once here; build() and validateData both branch on this cached value.
	OSType = VxVmCommon.getOSType(dataObj);
	// load the source diskgroup's disks and volumes
	disks = new Vector();
	// The empty disk and volume vectors are replaced by the group's lists just below; only
	// selecteddisks keeps its empty vector.
	volumes = new Vector();
	selecteddisks = new Vector();
	disks = sourceDG.getDisks();
	volumes = VmObjectFactory.createVolumes(VxVmCommon.
						 getChildren(dataObj, 
							     Codes.vrts_vxvm_volume));
	// The list panel is created and filled with disks before build(), which sets its size and adds
	// it to the layout.
	list2list = new List2ListPanel();
	list2list.addList1Objects(disks);
	

	// set labels
	list2list.setList1Title(VxVmCommon.resource.
				getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.
				getText("SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.
				  getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.
					 getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.
				   getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.
					  getText("SELECTED_DISK_LIST_DESCR"));

	build();

    }

}
