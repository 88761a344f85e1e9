/*
 * Builds a panel where the user picks disks from a disk group either automatically or by hand, and
 * reports that choice back to the caller. The constructor records the disk group, the optional
 * volume and the flags, then builds the layout once. buildPanel lists the group's disks,
 * optionally filters them against the volume, and keeps only those with free gaps. The two radio
 * buttons share bAutoSelect with actionPerformed, which enables the tree-to-list widget only in
 * manual mode. Callers read the result through getAutoSelect, getSelectedDisks and getOverride,
 * and can reload the tree with changeTree after resetSelectionObject.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Panel to choose disks automatically or manually
 */
public
class VmAssignDiskPanel extends VContentPanel implements ActionListener{
    private VoRadioButton rbAutoDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_AUTO_DISK_SELECTION"));
    private VoRadioButton rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION"));
    private ButtonGroup bgDiskSelection = new ButtonGroup();
    /**
     * True while the automatic radio button is chosen. It starts true to match rbAutoDisk being
     * preselected in buildPanel, and getSelectedDisks returns an empty vector while it holds.
     */
    private boolean bAutoSelect = true;

    private VoRadioButton ctrldRB = new VoRadioButton(VxVmCommon.resource.getText("CONFINE_MIRROR_CTRL_OPTION"));
    private VoRadioButton targetRB = new VoRadioButton(VxVmCommon.resource.getText("CONFINE_MIRROR_TARGET_OPTION"));
    private ButtonGroup groupBG = new ButtonGroup();
    /**
     * Placed on the panel only when VxVmCommon.isEMCRunning reports true for object, but
     * getOverride reads it either way.
     */
    private VoCheckBox override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
    /**
     * Created in buildPanel and reloaded by changeTree. Every method that touches it assumes
     * buildPanel has already run, which both constructors ensure.
     */
    private VxVmDiskTreeTable2ListPanel tree2list;
    private VContentPanel tablePane = new VContentPanel();
    boolean bMirror = false;
    boolean showExcluded = false;
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    /**
     * Source object for changeTree and for the EMC check. The constructor sets it from the disk
     * group, and resetSelectionObject can replace it.
     */
    IData object;
    VmVolume volume;
    VmDiskGroup dg;

    /************************************************************************
     * setting the object to set various options
     ************************************************************************/
    public void resetSelectionObject(IData object) {
	// Only stores the object; the disk tree is not rebuilt until changeTree is called.
	this.object = object;
    }

    /************************************************************************
     * building the panel with all primary attributes
     ************************************************************************/
    VContentPanel buildPanel(){
        // Stays empty when dg is null, so the panel is still built but offers no disks.
        Vector allDisksVect = new Vector();
        if(dg != null){
            allDisksVect = dg.getDisks();
            // Filtering against the volume needs both showExcluded and a volume. The two-argument
            // constructor passes null and false, so it never filters.
            if(showExcluded && volume != null){
                allDisksVect = VxVmCommon.getExcludedDisksLists(allDisksVect, volume.getDisksForVolumeExcludeLog());
            }
        }
        //
        // Remove disks which have no free space.
        //
        Vector free_vector = new Vector();
        // Keeps a disk only if getGaps returns a non-empty vector. A disk with null or zero gaps
        // is left out, so only disks with free space are offered.
        for (int i=0;i<allDisksVect.size();i++) {
            VmDisk obj = (VmDisk)allDisksVect.elementAt(i);
	    Vector freegaps = obj.getGaps();
            if (freegaps != null &&
		freegaps.size() > 0)
		free_vector.addElement(obj);
	}
        tree2list = new VxVmDiskTreeTable2ListPanel(free_vector, true, false);
        VContentPanel diskSelectionPanel = new VContentPanel();

        //
        // Define the Auto/Manual Disk selection radio button
        //
        bgDiskSelection.add(rbAutoDisk);
        // Auto mode is the default, matching the initial value of bAutoSelect.
        rbAutoDisk.setSelected(true);
        rbAutoDisk.addActionListener(this);
        diskSelectionPanel.setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,
					 VGuiGlobals.emptyInsets,0,0);
        rbAutoDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVolumeWizard_AUTO_DISK_SELECTION_DESCR"));
        diskSelectionPanel.add(rbAutoDisk);
        bgDiskSelection.add(rbManualDisk);
        rbManualDisk.addActionListener(this);
        diskSelectionPanel.setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
					 VGuiGlobals.emptyInsets,0,0);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        rbManualDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION_DESCR"));
        diskSelectionPanel.add(rbManualDisk);

        //
        // add AutoManual selection panel to main panel
        //
        int y = 0;
        // y advances after each row: the selection buttons go in row 0, the disk tree in row 1
        // and, when shown, the override box in row 2.
        this.setConstraints(0,y++
            ,1,1
            ,0.0,0.0
            ,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE
            ,VGuiGlobals.emptyInsets,0,0);
        this.add(diskSelectionPanel);
        this.setConstraints(0, y++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        this.add(tree2list);

	if(VxVmCommon.isEMCRunning(object)){
	    this.setConstraints(0,y++,1,1,0.0,100.0 ,GridBagConstraints.CENTER,GridBagConstraints.BOTH,
				 VGuiGlobals.emptyInsets,0,0);
	    override.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"),override);
	    this.add(override);
	}
        // The tree starts disabled because auto selection is the default; actionPerformed enables
        // it when manual is picked.
        tree2list.enableAll(false);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateVolumeWizard_AUTO_DISK_SELECTION"),rbAutoDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateVolumeWizard_MANUAL_DISK_SELECTION"),rbManualDisk);

        return this;
    }
    /*************************************************************************
     * resetting the mirror from outside, if some change occure
     ************************************************************************/
    public void resetMirrorOption(boolean val){
        bMirror = val;
    }

    public void actionPerformed(ActionEvent e){
        Object obj = e.getSource();
        // Only the two radio buttons register this listener in buildPanel; an event from any other
        // source changes nothing.
        if(obj.equals(rbAutoDisk)){
            bAutoSelect = true;
            tree2list.enableAll(false);
            tablePane.updateUI();
        }else if(obj.equals(rbManualDisk)){
            bAutoSelect = false;
	    tree2list.enableAll(true);
            tablePane.updateUI();
        }
    }
    /************************************************************************
     * This function rurns the override option
     ***********************************************************************/
    public boolean getOverride(){
	if(override.isSelected()){
	    return true;
	}
	return false;
    }
    /************************************************************************
     * Returns whether disks are selected automatically
     ***********************************************************************/
    public boolean getAutoSelect(){
        return bAutoSelect;
    }

    /************************************************************************
     * Returns the manually selected disks
     ***********************************************************************/
    public Vector getSelectedDisks(){
        // In auto mode an empty vector is returned. In manual mode each list object is cast to
        // VISISObject and its IData is wrapped in a new VmDisk. An InvalidTypeException is logged
        // through Bug.warn and that entry is skipped, so the result can be shorter than the list.
        Vector selDiskVect = new Vector();
        if(!bAutoSelect){
            Vector temp;
            temp =tree2list.getAllListObjects();
            for(int i=0;i<temp.size();i++){
                try {
		    selDiskVect.addElement(
		       new VmDisk(((VISISObject)temp.elementAt(i)).getIData()));
	    } catch (InvalidTypeException e) {
			Bug.warn(e);
		}
            }
        }
        else{
            return selDiskVect;
        }
        return selDiskVect;
    }
    /************************************************************************
     * reloading the disk tree from the selected object
     ***********************************************************************/
    public void changeTree(){
        Vector disks = new Vector();
        try {
            // Builds a fresh disk group from object. This local dg shadows the field, so the field
            // keeps the group given to the constructor. On InvalidTypeException the warning is
            // logged and an empty vector is loaded.
            VmDiskGroup dg = VmObjectFactory.createDiskGroup(object);
            if(dg != null){
                disks = dg.getDisks();
                if(showExcluded && volume != null){
                    disks = VxVmCommon.getExcludedDisksLists(disks,
                            volume.getDisksForVolumeExcludeLog());
                }
            }
        }catch(InvalidTypeException ex){
            	    Bug.warn(ex);
        }
	// The reloaded disks are passed on without the free-gap check that buildPanel applies.
	tree2list.changeTreeTable(disks, true,false);
	tree2list.enableAll(false);
    }
    /***********************************************************************
     * forwarding tree2list listener
     ***********************************************************************/
    public void addTree2ListListener(Tree2ListListener listener){
	// Valid only after buildPanel has created tree2list, which every constructor does before
	// returning.
	tree2list.addTree2ListListener(listener);
    }

    public VmAssignDiskPanel(VmDiskGroup dg, boolean mirror){
       // No volume is given, and exclusion filtering is off.
       this(dg, null, mirror, false);
    }

    public VmAssignDiskPanel(VmDiskGroup dg, VmVolume v,
        boolean mirror, boolean showExcl){
        bMirror = mirror;
        // dg must be non-null here, because getIData is called on it before buildPanel's own null
        // check.
        object = dg.getIData();
        this.dg = dg;
        showExcluded = showExcl;
        volume = v;
        // Must come last, because buildPanel reads dg, volume, showExcluded and object, which are
        // set above.
        buildPanel();
    }
} //end of class
