/*
 * Builds a panel for choosing a volume's storage, either automatically or by hand with two lists.
 * It also offers optional mirror-across, stripe-across and ordered settings. The constructors
 * store the flags, the disk group and the volume, then buildUI creates the two-list widget and
 * fills the across combo boxes. buildUI shows the across check boxes only when the disk group's
 * misc object allows them. actionPerformed and setManualEnabled keep enabled states in step with
 * the auto/manual choice and with the bMirror and bStripe permissions. Callers read the result
 * through isAutoSelect, getIncludedStorage, getExcludedStorage, getOrdered and the numeric codes
 * from getMirrorAcross and getStripeAcross.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmStorageTreeTable2ListsPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VmAssignStoragePanel extends VContentPanel implements ActionListener {

    private VoRadioButton rbAutoStorage =
     new VoRadioButton(VxVmCommon.resource.getText("AssignStoragePanel_Auto"));
    private VoRadioButton rbManualStorage =
     new VoRadioButton(VxVmCommon.resource.getText("AssignStoragePanel_Manual"));
    private ButtonGroup bgStorageSelection = new ButtonGroup();
    /**
     * Tracks the radio buttons. It starts true to match rbAutoStorage being preselected, and while
     * it is true both storage getters return empty vectors.
     */
    private boolean bAutoSelect = true;

    private VoCheckBox chkOrdered =
     new VoCheckBox(VxVmCommon.resource.getText("AssignStoragePanel_Ordered"));
    private VoCheckBox chkMirrorAcross =
     new VoCheckBox(VxVmCommon.resource.getText("AssignStoragePanel_Mirror_Across"));
    private VoCheckBox chkStripeAcross =
     new VoCheckBox(VxVmCommon.resource.getText("AssignStoragePanel_Stripe_Across"));
    /**
     * The order of items fixes the codes from getMirrorAcross: Controller, Tray, Target, then
     * Enclosure only when DMP is enabled.
     */
    private VoComboBox cmbMirrorAcross = new VoComboBox();
    private VoComboBox cmbStripeAcross = new VoComboBox();
    private VxVmStorageTreeTable2ListsPanel tree2list;
    /**
     * Permissions for the across check boxes, read by setManualEnabled, updateMirror and
     * updateStripe.
     */
    private boolean bMirror=false;
    private boolean bStripe=false;
    /**
     * Layout switches set by the constructor and read once by buildUI, so nothing later changes
     * the layout they chose.
     */
    private boolean showAcross = true;
    private boolean showOrdered = true;
    /**
     * Set by buildUI from the misc object's licence flags, not by callers. They decide whether
     * each across row is built at all.
     */
    private boolean showStripeAcross = false;
    private boolean showMirrorAcross = false;
    private boolean showExcluded = false;
    private VmDiskGroup diskGroup;
    private VmVolume volume;

    public void setDiskGroup(VmDiskGroup dg ) {
	diskGroup = dg;
	// Points the widget at the new group and reloads it, then reapplies the current mode's enabled
	// states to the refreshed widget.
	tree2list.setDiskGroup(diskGroup);
	tree2list.update();
	setManualEnabled(!bAutoSelect);
    }

    private final void buildUI() {
	// diskGroup must be non-null: its IData is read below for the misc object and the OS type.
	tree2list = new VxVmStorageTreeTable2ListsPanel(diskGroup, 
	 showExcluded, volume);
	tree2list.setIncludePaneName(
	 VxVmCommon.resource.getText("INCLUDED_DISK_LIST"));
	tree2list.setIncludePaneDescription(
	 VxVmCommon.resource.getText("INCLUDED_DISK_LIST_DESCR"));
	tree2list.setExcludePaneName(
	 VxVmCommon.resource.getText("EXCLUDED_DISK_LIST"));
	tree2list.setExcludePaneDescription(
	 VxVmCommon.resource.getText("EXCLUDED_DISK_LIST_DESCR"));

	VContentPanel optionsPanel = new VContentPanel();

	cmbMirrorAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Controller"));
	cmbMirrorAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Tray"));
	cmbMirrorAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Target"));

	// The misc object's flags decide which across options exist. DMP adds an Enclosure entry to
	// both combos, and the mirror licence shows the mirror-across row. The stripe licence, or
	// getOSType returning 3, shows the stripe-across row.
	VmMisc misc = (VmMisc)VmObjectFactory.getMiscObject(
	 diskGroup.getIData());
	if (misc.getDmp_enabled()) {
	    cmbMirrorAcross.addItem(
	    VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));
	}
	if (misc.getLic_mirror()) {
	    showMirrorAcross = true;
	}
	if (misc.getLic_stripe() || 
	VxVmCommon.getOSType(diskGroup.getIData()) == 3) {
	    showStripeAcross = true;
	}
	cmbStripeAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Controller"));
	cmbStripeAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Tray"));
	cmbStripeAcross.addItem(
	 VxVmCommon.resource.getText("AssignStoragePanel_Target"));
	if (misc.getDmp_enabled()) {
	    cmbStripeAcross.addItem(
	     VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));
	}

	VContentPanel acrossPanel = new VContentPanel();
	// y counts rows in acrossPanel. Mirror-across takes row 0 when shown and stripe-across takes
	// the next row, so stripe sits in row 0 when mirror is hidden.
	int y = 0;
	if (showMirrorAcross) {
	    chkMirrorAcross.addActionListener(this);
	    acrossPanel.setConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.SOUTHWEST
                    ,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    chkMirrorAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Mirror_Across_DESCR"));
	    acrossPanel.add(chkMirrorAcross);
	    
	    acrossPanel.setConstraints(1,y,1,1,0.0,0.0,GridBagConstraints.SOUTHEAST
		    ,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    acrossPanel.add(cmbMirrorAcross);
	    y++;
	}
	if (showStripeAcross) {
	    chkStripeAcross.addActionListener(this);
	    acrossPanel.setConstraints(0,y,1,1,0.0,0.0,GridBagConstraints.SOUTHWEST
		    ,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    chkStripeAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Stripe_Across_DESCR"));
	    acrossPanel.add(chkStripeAcross);

	    acrossPanel.setConstraints(1,y,1,1,0.0,0.0,GridBagConstraints.SOUTHEAST
		    ,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    acrossPanel.add(cmbStripeAcross);
	}
	// y restarts for optionsPanel. The across panel takes row 0 only if it is shown with at least
	// one across row, and the ordered box follows it.
	y = 0;
	if (showAcross && (showMirrorAcross || showStripeAcross) ) {
	    optionsPanel.setConstraints(0, y,
		1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    optionsPanel.add(acrossPanel);

	    y++;
	}
	chkOrdered.addActionListener(this);
	if (showOrdered) {
	    optionsPanel.setConstraints(0, y,1,1,
		0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
	    chkOrdered.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Ordered_DESCR"));
	    optionsPanel.add(chkOrdered);
	}

	VContentPanel diskSelectionPanel = new VContentPanel();
	bgStorageSelection.add(rbAutoStorage);
        rbAutoStorage.setSelected(true);
        rbAutoStorage.addActionListener(this);
        diskSelectionPanel.setConstraints(
	 0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
				  VGuiGlobals.emptyInsets,0,0);
        rbAutoStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Auto_DESCR"));
        diskSelectionPanel.add(rbAutoStorage);
        bgStorageSelection.add(rbManualStorage);
        rbManualStorage.addActionListener(this);
        diskSelectionPanel.setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0);
        rbManualStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Manual_DESCR"));
        diskSelectionPanel.add(rbManualStorage);

	// Main layout rows: the selection buttons first, then the two-list widget indented 15 pixels
	// with full weight. optionsPanel comes last, only under the same conditions used to fill it
	// above.
	y=0;
        this.setConstraints(0,y++
            ,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0);
        this.add(diskSelectionPanel);
        this.setConstraints(0, y++,
	 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,15,0,0), 0, 0);
        this.add(tree2list);
	if ( (showAcross && (showMirrorAcross || showStripeAcross) ) || showOrdered) { 
	    this.setConstraints(0, y++,
		1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,15,0,0),0,0);
	    this.add(optionsPanel);
	}

	MnemonicUtil.setMnemonicToControl(
	 VxVmCommon.resource.getMnemonic("AssignStoragePanel_Auto"),
	 rbAutoStorage);
        MnemonicUtil.setMnemonicToControl(
	 VxVmCommon.resource.getMnemonic("AssignStoragePanel_Manual"),
	 rbManualStorage);
	MnemonicUtil.setMnemonicToControl(
	 VxVmCommon.resource.getMnemonic("AssignStoragePanel_Ordered"),
	 chkOrdered);
	MnemonicUtil.setMnemonicToControl(
	 VxVmCommon.resource.getMnemonic("AssignStoragePanel_Mirror_Across"),
	 chkMirrorAcross);
	MnemonicUtil.setMnemonicToControl(
	 VxVmCommon.resource.getMnemonic("AssignStoragePanel_Stripe_Across"),
	 chkStripeAcross);
	// Starts with the manual-only widgets disabled, matching the preselected auto button.
	setManualEnabled(false);
    }

    public void actionPerformed(ActionEvent e){
        Object obj = e.getSource();
        // Every event from a registered control first reports a change through setChangedNotify,
        // before its source is examined.
        super.setChangedNotify();
        if(obj.equals(rbAutoStorage)){
	    setManualEnabled(false);
            bAutoSelect = true;
        }else if(obj.equals(rbManualStorage)){
	    setManualEnabled(true);
            bAutoSelect = false;
        }else if(obj.equals(chkMirrorAcross)){
	    // Each combo is enabled exactly while its check box is ticked.
	    cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
	}else if (obj.equals(chkStripeAcross)) {
	    cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
	}else if(obj.equals(chkOrdered)){
	    // Ticking ordered disables the second list, the one getExcludedStorage reads, and
	    // unticking enables it again.
	    tree2list.enableList2(!chkOrdered.isSelected());
	}
    }

    public void setManualEnabled(boolean enabled) {
	tree2list.enableAll(enabled);
	// The combos follow their check boxes here, not the enabled argument.
	cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
	cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
	chkOrdered.setEnabled(enabled);
	// Mirror and stripe across are enabled in Manual mode only while bMirror and bStripe allow
	// them, as set through setMirrored and setStriped.
	chkMirrorAcross.setEnabled(enabled && bMirror);
	chkStripeAcross.setEnabled(enabled && bStripe);
    }

    public int getMirrorAcross() {
	// Returns 200 when mirror-across is unticked, otherwise 201 plus the combo index. For example,
	// Target at index 2 gives 203, and Enclosure, present only with DMP, gives 204.
	int ret = 201;
	if (chkMirrorAcross.isSelected()) {
	    ret += cmbMirrorAcross.getSelectedIndex();
	} else {
	    ret = 200;
	}
	return (ret);
    }

    public int getStripeAcross() {
	// Same scheme on a base of 100: unticked gives 100, Controller at index 0 gives 101, and Tray
	// gives 102.
	int ret = 101;
	if (chkStripeAcross.isSelected()) {
	    ret += cmbStripeAcross.getSelectedIndex();
	} else {
	    ret = 100;
	}
	return (ret);
    }

    public boolean getOrdered(){
	if(chkOrdered.isSelected()){
	    return true;
	}
	return false;
    }

    public void setMirrored(boolean b) {
	bMirror = b;
	updateMirror();
    }

    public void updateMirror() {
	// Enables the box from bMirror alone; manual mode is taken into account again only on the next
	// setManualEnabled call.
	chkMirrorAcross.setEnabled(bMirror);
    }

    public void updateStripe() {
	// Like updateMirror, this looks only at bStripe.
	chkStripeAcross.setEnabled(bStripe);
    }

    public void setStriped(boolean b) {
	bStripe = b;
	updateStripe();
    }

    public Vector getIncludedStorage() {
	// In manual mode returns whatever getAllList1Objects gives; in auto mode returns a new empty
	// vector.
	if (!bAutoSelect) {
	    return tree2list.getAllList1Objects();
	} else {
	    return new Vector();
	}
    }

    public Vector getExcludedStorage() {
	// Same rule as getIncludedStorage, reading the second list.
	if (!bAutoSelect) {
	    return tree2list.getAllList2Objects();
	} else {
	    return new Vector();
	}
    }

    public void setSelectedDisks(Vector vector) {
    }

    public boolean isAutoSelect() {
	return bAutoSelect;
    }

    public VmAssignStoragePanel(VmDiskGroup dg) {
	// Allows mirror- and stripe-across, shows the across and ordered options, and applies no
	// volume-based exclusion.
	this(dg,null,true,true,true,true,false);
    }

    public VmAssignStoragePanel(VmDiskGroup dg,boolean m, boolean s) {
	// Same defaults, but the caller decides whether mirror- and stripe-across may be enabled.
	this(dg,null,m,s,true,true,false);
    }

    public VmAssignStoragePanel(VmDiskGroup dg,
			    VmVolume v,
			    boolean m, 
			    boolean s,
			    boolean showA,
			    boolean showO,
			    boolean showEx
    ) {
	super();
	bMirror = m;
	bStripe = s;
	showAcross = showA;
	showOrdered = showO;
	showExcluded = showEx;
	diskGroup = dg;
	volume = v;
	// Runs last because buildUI reads every field set above.
	buildUI();
    }
}
