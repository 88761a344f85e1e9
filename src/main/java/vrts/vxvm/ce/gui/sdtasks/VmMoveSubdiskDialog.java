/*
 * Shows a dialog for moving one subdisk, either to a location chosen automatically or to a disk
 * and optional offset chosen by hand. buildUI lists as candidates the disks in the subdisk's disk
 * group that have more unallocated space than the subdisk's size. Auto mode is selected at first,
 * with the disk list and offset controls disabled. actionPerformed enables them when manual mode
 * is picked and disables them when auto is picked. On OK or Apply, manual mode must have a disk
 * selected. performOperation then stores a VmSubdiskMove holding any chosen destination and offset
 * before running the supplied action.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;

/**
 * <p>
 * <B>VmMoveSubdiskDialog</B> displays the Move Subdisk Dialog box and
 * does is use to make subdisk move operation.<br>
 * 
 */
public class VmMoveSubdiskDialog extends VmTaskDialog implements ActionListener {
    private VmSubdisk        		subdisk;
    private VDecIntTextCombo 		cmbOffset;
    private VoRadioButton 		aadRB, madRB;
    /**
     * Holding both radio buttons, so choosing one clears the other.
     */
    private ButtonGroup 		groupBG = new ButtonGroup();
    private VoCheckBox		chkOffset;
    private TreeTable2ListPanel tree2list;
    private boolean bAutoSelect = true;
    private IAction              action;
    private VmSubdiskMove    moveSubdiskOp;


    private final void buildUI() {
	// A non-zero OS type changes how candidate disks are named here and decides below whether the
	// offset controls are shown at all.
	int osType = VxVmCommon.getOSType(subdisk.getIData());

	aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO"));
        madRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL"));

	Vector candidateDisks = new Vector();
	Vector groupDisks = null;

	groupDisks = subdisk.getDisk().getDiskGroup().getDisks();
	for(int i = 0; i < groupDisks.size(); i++) {
	    VmDisk d = (VmDisk)groupDisks.elementAt(i);
	    // Strictly greater, so a disk whose free space exactly equals the subdisk size is not
	    // offered.
	    if(d.getUnallocated() > subdisk.getSize()) {
		if (osType != 0) {
		    d.setDmNameAsDefaultName(true);
		}
		candidateDisks.addElement(d);
	    }
	}

	int l = VxVmCommon.getBlockSize(subdisk.getIData());

        // The block size passed in right after lets the combo convert what is typed into the
        // sector value read in performOperation.
        cmbOffset = new VDecIntTextCombo("", 8, 0, 0);
        cmbOffset.setBlockSize(l);

	tree2list = new VxVmDiskTreeTable2ListPanel(candidateDisks, true, false);
	tree2list.setSingleSelectionMode();
	// Disabled to match the initial auto selection set below; actionPerformed re-enables it when
	// manual is chosen.
	tree2list.enableAll(false);

	VContentPanel	cntent = new VContentPanel();
	cntent.setConstraints(0,0,1,1, 1.0, 1.0,
	    GridBagConstraints.CENTER,
	    GridBagConstraints.BOTH,
	    VGuiGlobals.emptyInsets,
	    0,0);
	cntent.add(tree2list);
        cntent.setPreferredSize(new Dimension(550, 200));

        groupBG.add(aadRB);
	aadRB.setSelected(true);
        groupBG.add(madRB);

        aadRB.addActionListener(this);
        madRB.addActionListener(this);

        VContentPanel radBPanel = new VContentPanel();

        radBPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.SOUTHWEST,
            GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets,
            0, 0);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

        aadRB.getAccessibleContext().
            setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO_DESCR"));

        radBPanel.add(aadRB);
        radBPanel.setConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets,
            0,0);

        madRB.getAccessibleContext().
            setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL_DESCR"));

        radBPanel.add(madRB);

	int row = 0;
	VContentPanel cap = new VContentPanel();
	VContentPanel dataO = new VContentPanel();
	VContentPanel content = new VContentPanel();
        Insets     insets_15_0_0_0 = new Insets(15, 0, 0, 0);

	VLabel subdiskLabel = new VLabel(VxVmCommon.resource.getText("SUBDISK"));
	VLabel subdiskNameLabel = new VLabel(subdisk.getName());
	chkOffset = new VoCheckBox(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET"));
	chkOffset.getAccessibleContext().
           setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET_DESCR"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdisk_DISK_OFFSET"),chkOffset);

	chkOffset.addActionListener(this);
	// Both offset controls start disabled, because they only apply in manual mode.
	cmbOffset.setEnabled(false);
	chkOffset.setEnabled(false);
	cap.placeComponentCaption(subdiskLabel,subdiskNameLabel,0,row++,1,0);

        content.setConstraints(0, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            VGuiGlobals.insets_10_0_0_0,
            0, 0);

	content.setConstraints(0,row++,1,1, 0.0, 0.0,
	    GridBagConstraints.WEST,
	    GridBagConstraints.NONE,
	    insets_15_0_0_0,
	    0, 0);

	content.add(radBPanel);
	content.setConstraints(0,row++,1,1, 1.0, 1.0,
	    GridBagConstraints.WEST,
	    GridBagConstraints.BOTH,
	    VGuiGlobals.emptyInsets,
	    0, 0);
	content.add(cntent);

	// The offset check box and field are placed only when the OS type is non-zero; otherwise they
	// stay disabled and unchecked, so no offset is ever sent.
	if (VxVmLibCommon.getOSType(subdisk.getIData()) != 0) {
	    dataO.placeComponent(chkOffset, 0, row,1, 0);
	    dataO.placeComponent(cmbOffset, 1, row++, 1, 0);
	    content.setConstraints(0, row++, 1, 1, 0.0, 0.0,
 		GridBagConstraints.WEST,
 		GridBagConstraints.NONE,
		VGuiGlobals.insets_10_0_0_0,
 		0, 0);
 	    content.add(dataO);
	}

      	setVContentPanel(content);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_AUTO"),aadRB);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_MANUAL"),madRB);
    }

    /**
     * Called whenever the OK action is initiated by the user
     * @param e The source generating this event
     */
    protected void okAction(ActionEvent e) {
        // Validation failure returns before the wait cursor is set, so the cursor is never left
        // busy on that path.
        if (!validateData()) {
            return;
        }
        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.okAction(e);
            }
        } 
        catch (Exception xce) {
            Bug.log(xce);
        }
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
        if (!validateData()) {
            return;
        }
        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.applyAction(e);
            }

        } 
        catch (Exception xce) {
            Bug.log(xce);
        }
        // Runs after the catch, so the cursor is reset whether the operation succeeded, returned
        // false or threw an Exception.
        setWaitCursor(false);
    }

    protected boolean validateData() {
	// Auto mode needs no choice, so it always passes; only manual mode requires a disk in the
	// selected list.
	if(madRB.isSelected()) {
	    Vector tmp = tree2list.getAllListObjects();
            if (tmp == null || tmp.size() == 0) {
                JOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getText("VmMoveSubdisk_ERROR"),
                    VxVmCommon.resource.getText("ERROR_ID"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
            }
	}
	return true;
    }
    /**
     * Calls base class method
     */
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    /**
     * Brings up the help page.
     */
    public void helpAction(ActionEvent e) {
        showHelpDocument("SubdiskMoveHeader");
    }

    /**
     * Called whenever one of the RadioButtons or the offset check box is selected
     * @param e The source generating this event
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource().equals(aadRB)) {
	    tree2list.enableAll(false);	
	    chkOffset.setEnabled(false) ;
	    cmbOffset.setEnabled(false) ;
	}	
	else if (e.getSource().equals(madRB)) {
	    // Entering manual mode enables the check box, but the offset field is enabled only if the
	    // box was already checked. Example: checking the box, switching to auto, then back to
	    // manual restores the field as enabled.
	    tree2list.enableAll(true);
	    chkOffset.setEnabled(true) ;
	    if(chkOffset.isSelected()) {
		cmbOffset.setEnabled(true) ;
	    }
	}
	else if (e.getSource().equals(chkOffset)) {
	    // Keeps the offset field enabled exactly while the check box is checked.
	    cmbOffset.setEnabled(chkOffset.isSelected());
	}
    }

    /**
     * returns the Move Subdisk Operation object
     * @return the Move Subdisk Operation object
     */
    public VmSubdiskMove getMoveSubdiskOp() {
        return moveSubdiskOp;
    }

    /**
     * Performs the operation
     * @return true if the operation is successfully performed.
     */
    private final boolean performOperation() throws Exception {
        try {
            // A fresh operation object is built on every OK or Apply, so a destination or offset
            // from an earlier attempt is not carried over.
            moveSubdiskOp = new VmSubdiskMove(subdisk);
	    // In auto mode no destination disk or offset is set on the operation.
	    if (madRB.isSelected()) {
		Vector vdisks = tree2list.getAllListObjects();
		if (vdisks != null && vdisks.size() != 0) {
		    // Only the first entry of the selected list is used as the destination.
		    VmDisk ddisk = (VmDisk)vdisks.elementAt(0);
		    moveSubdiskOp.setDest_diskid(ddisk);
		}
	    }
	    // The offset is also gated on manual mode, so a checked box left over after switching back
	    // to auto is ignored.
	    if ((madRB.isSelected()) && (chkOffset.isSelected())) {
	    	long lb = cmbOffset.getSectorValue();
	    	moveSubdiskOp.setDmoffset(lb);
	    }
    	    // moveSubdiskOp is already assigned here, so getMoveSubdiskOp returns this move while
    	    // the action runs. An XError is logged and reported as false, keeping the dialog open.
    	    action.doOperation();
            return true;
        }
        catch (XError xce) {
            Bug.log(xce);
            return false;
        }
    }


    public VmMoveSubdiskDialog(VBaseFrame baseframe, VmSubdisk sDisk, IAction action) {
        super(baseframe, false, "VmMoveSubdisk_TITLE", sDisk);
        this.action = action;
        // subdisk must be assigned before buildUI, which reads its data, size, name and disk
        // group.
        subdisk = sDisk;
        buildUI();
    }
}
