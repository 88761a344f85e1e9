package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.CheckableItem;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Panel that assembles the create-volume form from a top info panel, a layout chooser and,
 * depending on wizard mode, either an information area or the disk and file system panel. Most
 * accessors simply delegate to one of those children.
 */
public class VmCreateVolumeDialogPanel extends VContentPanel
	implements VolumeDataImplementer {

    IData currentObject;
    private int OSType = 1;
    private int blockSize = 512;
    private String sMaxSize = null;

    // top portion
    private VmCreateVolumeInfoPanel topPanel;

    // center portion
    private VmLayoutChooser centerPanel;

    // bottom information area
    private VInfoArea bottomPanel;

    // disk and file system portion
    private VmCreateVolumeDiskFsPanel diskFSPanel;

    private VmCreateVolumeDialog cvd;

    private IAction action;

    //  All GUI components.
    private final void  jbInit() throws Exception {

	// Each setConstraints call applies to the next add, so the constraints and add calls must stay
	// paired and in this order; row is advanced after each use.
	int row = 0;

	// first row gets the top information panel
	setConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

	add(topPanel);

	// second row gets the center panel
	setConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

	add(centerPanel);

	// third row gets the bottom information panel or the Disk/FS panel
	// depending upon wizard mode or not
	if(((Boolean) VxVmCommon.vup.get("wizardMode")).booleanValue()) {

	    // In wizard mode the separator takes a row of its own, so row is bumped once more before
	    // the information area is placed below it.
	    placeSeparator();
	    row++;
	    setConstraints(0, row++, 1, 1, 0.0, 0.0,
		    GridBagConstraints.WEST,
		    GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

	    add(bottomPanel);


	} else {

	    // we're not in wizard mode, so the last component goes to the
	    // diskFSPanel
	    setConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
		    GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);

	    // Only this last component gets weight 1.0 and BOTH fill, so it absorbs extra space when
	    // the dialog grows. In wizard mode diskFSPanel is still built but never added to the
	    // layout.
	    add(diskFSPanel);


	}


    }

    /**
     * Unlike reset(), this also rebinds the layout chooser to the given object and clears every
     * storage selection back to its defaults.
     */
    public void reset(IData currentObject) {

	topPanel.reset();

	centerPanel.setCurrentObject(currentObject);
	centerPanel.reset();

	if(diskFSPanel != null) {
	    diskFSPanel.reset();
	}
	// Storage defaults are reset only here and not in reset(), so a plain reset keeps the user's
	// disk and storage choices.
	resetStorageSelection();

    }

    public void reset() {

        topPanel.reset();
	centerPanel.reset();

	if(diskFSPanel != null) {
	    diskFSPanel.reset();
	}


    }


    public String getDiskGroupName() {
	return topPanel.getDiskGroupName();

    }

    public void setDiskGroupName(String diskGroupName) {
	topPanel.setDiskGroupName(diskGroupName);
    }


    public IData getDiskGroupObject() {
	return topPanel.getDiskGroupObject();
    }

    public String getVolumeName() {
	return topPanel.getVolumeName();
    }

    public void setVolumeName(String volumeName) {
	topPanel.setVolumeName(volumeName);
    }


    public String getVolumeComment() {
	return topPanel.getVolumeComment();
    }

    public void setVolumeComment(String volumeComment) {
	topPanel.setVolumeComment(volumeComment);
    }


    public long getMaxSize() {
	return topPanel.getMaxSize();
    }


    public String getVolumeSize() {
	return topPanel.getVolumeSize();
    }

    /** Get volume size in sectors.
     */
    public long getVolumeSizeSectors() {
	return topPanel.getVolumeSizeSectors();
    }

    /**
     * Get volume size for use in the specifications.
     */
    public String getVolumeSizeForSpecifications() {
	return topPanel.getVolumeSizeForSpecifications();
    }

    public long getVolumeSizeInByte() {
	return topPanel.getVolumeSizeInByte();

    }

    public void setVolumeSize(String volumeSize) {
	// The fixed 2 and 5 are passed straight through to the top panel for every size set from
	// outside.
	topPanel.setVolumeSize(volumeSize, 2, 5);
    }


    // ***************************************************************
    //
    // Disk selection methods.
    //
    //***************************************************************

    public void setSelectedDisk(Vector selectedDisk) {
	// delegate to the diskFSPanel
	diskFSPanel.setSelectedDisk(selectedDisk);

	return;

    }

    public Vector getSelectedDisk() {
	return diskFSPanel.getSelectedDisk();

    }

    // ***************************************************************
    //
    // UX and Windows methods.
    //
    //***************************************************************

    // get the information from the center panel
    public boolean getLoggingEnabled() {
	return centerPanel.isLogged();
    }

    public boolean getInitializeZero() {
	return centerPanel.isInitZero();
    }

    public boolean getNoLayeredVolumes() {
	return centerPanel.isNoLayered();
    }

    public boolean getMirrored() {
	return centerPanel.isMirrored();
    }

    public int getVolumeLayout() {
	return centerPanel.getVolumeLayout();
    }

    public int getNumberColumns() {
	return centerPanel.getNumberColumns();
    }

    public void setNumberColumns(int numberColumns) {
	centerPanel.setNumberColumns(numberColumns);
    }

    public int getStripedSize() {
	return centerPanel.getStripedSize();
    }

    public void setStripedSize(int stripedSize) {
	centerPanel.setStripedSize(stripedSize);
    }

    public int getNumberMirrors() {
	return centerPanel.getNumberMirrors();
    }

    public void setNumberMirrors(int numberMirrors) {
	centerPanel.setNumberMirrors(numberMirrors);
    }

    /**  Set the information area. This is for wizard mode and bottomPanel
     *  will not be NULL.
     */
    public void setInformation(Icon icon, String information) {
	// This overload ignores the icon and dereferences bottomPanel without a check, so it is only
	// usable in wizard mode.
	bottomPanel.setInfoMessage(information);

    }

    /** display a information message in the display area.
     */
    public void setInformation(String information) {

	// In wizard mode messages go to the embedded information area. Otherwise they go to the parent
	// dialog, if one has been set.
	if(bottomPanel != null) {
	    bottomPanel.setInfoMessage(information);
	} else if(cvd != null) {
	    cvd.setInfoMessage(information);
	}
    }

    /** clear any information message in the display area.
     */
    public void clearInformation() {


	if(bottomPanel != null) {
	    bottomPanel.clearMessage();
	} else if(cvd != null) {
	    cvd.clearMessage();
	}

    }

    /** This method directly updates the dialog information area, as
     *  opposed to using bottomPanel.  It refreshes the dialog information area
     *  with the current layout information.
     */
    public void setDialogInformation() {
	if(cvd != null) {
	    // The message is taken from the layout chooser, so it reflects the currently selected
	    // layout.
	    cvd.setInfoMessage(centerPanel.getLayoutInfo());
	}
    }

    /** set the parent dialog for the create volume dialog panel.
     */
    public void setDialogParent(VmCreateVolumeDialog cvd) {
	this.cvd = cvd;
    }

    /** get the parent of the create volume dialog panel.
     */
    public VDialog getDialogParent() {

	return(VDialog) cvd;
    }

    /** this method is invoked when the max size of the volume has been
     *  realized and recalculated.
     */
    public void maxSizeChange() {

	if(cvd != null) {
	    // A recalculated maximum size can change the creation arguments, so the parent dialog
	    // rebuilds them.
	    cvd.resetCreateVolumeArgs();
	}
    }

    public CheckableItem getSelectedDiskGroupItem() {
	return topPanel.getSelectedDiskGroupItem();
    }


    // ***************************************************************
    // drive letter and drive path dialog interaction
    // ***************************************************************


    public boolean isOKDriveLetterPath() {
	return diskFSPanel.isOKDriveLetterPath();
    }

    public int getAssignOption() {
	return diskFSPanel.getAssignOption();
    }

    public void setDrivePathParentVolume(IData pVolume) {
	diskFSPanel.setDrivePathParentVolume(pVolume);
    }

    public void doDriveLetterPath() {
	diskFSPanel.doDriveLetterPath();
    }

    /*  This method is used to communicate the parent panel value on
     *  whether the "Format" pressed button of the CreateFS Panel was checked.
     */
    public boolean getFormatEnable() {
	return diskFSPanel.getFormatEnable();
    }

    // ***************************************************************
    // windows create file system dialog interaction
    // ***************************************************************

    public boolean isOKCreateFS() {
	return diskFSPanel.isOKCreateFS();
    }

    public void setCreateFSParentVolume(IData pVolume) {
	diskFSPanel.setCreateFSParentVolume(pVolume);
    }

    public void doCreateFS() {
	diskFSPanel.doCreateFS();
    }

    /*  Notifies the parent dialog of a change so that the state of its
     *  OK button is updated after the sub-dialogs (drive path and
     *  create file system) have been used.
     */
    public void setChangedNotify() {
	super.setChangedNotify();
    }

    /*  This functionality is delegated to the child object, which builds
     *  the drive letter property set from the user's entries.
     */
    public void constructDLPropset() {

	diskFSPanel.constructDLPropset();

    }

    public PropertySet getDLPropset() {
	return diskFSPanel.getDLPropset();
    }


    // ***************************************************************
    // Storage selection of the Create Volume Dialog.
    // ***************************************************************


    public Vector getIncludedStorage() {
	return diskFSPanel.getIncludedStorage();
    }

    public Vector getExcludedStorage() {
	return diskFSPanel.getExcludedStorage();
    }

    public int getMirrorAcross() {
	return diskFSPanel.getMirrorAcross();
    }

    public int getStripeAcross() {
	return diskFSPanel.getStripeAcross();
    }

    public boolean getOrdered() {
	return diskFSPanel.getOrdered();
    }

    public void setIncludedStorage(Vector includedStorage) {
	diskFSPanel.setIncludedStorage(includedStorage);
    }

    public void setExcludedStorage(Vector excludedStorage) {
	diskFSPanel.setExcludedStorage(excludedStorage);
    }

    public void setMirrorAcross(int mirrorAcross) {
	diskFSPanel.setMirrorAcross(mirrorAcross);
    }

    public void setStripeAcross(int stripeAcross) {
	diskFSPanel.setStripeAcross(stripeAcross);
    }

    public void setOrdered(boolean ordered) {
	diskFSPanel.setOrdered(ordered);
    }

    public void resetSizeTextCombo() {
	topPanel.resetSizeTextCombo();
    }

    private final void resetStorageSelection() {

	// The same empty Vector is shared as the selected disks, the included storage and the excluded
	// storage. Clearing one through a getter clears all three until one of them is replaced.
	Vector selectedDisk = new Vector();
	setSelectedDisk(selectedDisk);

	setIncludedStorage(selectedDisk);
	setExcludedStorage(selectedDisk);
	setOrdered(false);
	// These defaults, 200 and 100, match the field initializers and the cancel path in
	// VmCreateVolumeDiskFsPanel; keep all three in step.
	setMirrorAcross(200);
	setStripeAcross(100);

    }

    /*  This functionality is delegated to the child object, which builds
     *  the file system property set from the user's entries.
     */
    public void constructWindosFSPropset() {
	diskFSPanel.constructWindosFSPropset();
    }

    public PropertySet getFSPropertySet() {
	return diskFSPanel.getFSPropertySet();
    }

    public VxFileSystemCreate getCreateFSOp() {
	return diskFSPanel.getCreateFSOperation();
    }

    public void cleanup() {
	diskFSPanel.cleanup();
    }

    /*  This constructor takes in as parameters the current object
     */
    public VmCreateVolumeDialogPanel(IData aCurrentObject, IAction act) {

	currentObject = aCurrentObject;
	action = act;

	// When the object is not itself a disk group, the first disk group found under it stands in
	// for it. If none is found, the original object is kept.
	if(!currentObject.isA(Codes.vrts_vxvm_diskgroup)) {

	    Vector cdiskGroups = VxVmCommon.getObjects(currentObject,
		    Codes.vrts_vxvm_diskgroup);

	    if((cdiskGroups == null) || (cdiskGroups.size() <= 0)) {
		// noop
	    } else {

		// use the first diskgroup in the list
		Vector diskgroups = VmObjectFactory.createDiskGroups(
			cdiskGroups);

		if((diskgroups != null) && (diskgroups.size() > 0)) {

		    IData newData = ((VmDiskGroup) diskgroups.elementAt(0)).
			getIData();

		    currentObject = newData;
		}
	    }

	}

	// OS type and block size must be read after currentObject may have been replaced, because
	// every child panel is built with them.
	OSType = VxVmCommon.getOSType(currentObject);
	blockSize = VxVmCommon.getBlockSize(currentObject);

	// Top INFO panel
	topPanel = new VmCreateVolumeInfoPanel(currentObject, this, OSType,
		blockSize, action);

	// Center panel
	// record the layout information type


	VmMisc misc = VmObjectFactory.getMiscObject(currentObject);
	// The license and capability flags decide which layouts the layout chooser offers.
	boolean lic_raid5 = misc.getLic_raid5();
	boolean lic_noLayered = !misc.isLayeredSupported();
	boolean lic_concat = misc.getLic_concat();
	boolean lic_stripe = misc.getLic_stripe();
	boolean lic_mirror = misc.getLic_mirror();
	int lic_num_mirrors = misc.getLic_num_mirrors();

	centerPanel = new VmLayoutChooser(currentObject, this, blockSize,
		lic_raid5, lic_noLayered, lic_concat, lic_stripe,
		lic_mirror, lic_num_mirrors);


	// The wizardMode preference is cast to Boolean with no check, so it must be present in vup
	// before construction. The same test is repeated in jbInit and must agree with this one.
	if(((Boolean) VxVmCommon.vup.get("wizardMode")).booleanValue()) {
	    bottomPanel = new VInfoArea("");

	    // The information label will not display the separator
	    bottomPanel.hideSeparator();

	    // The information area starts out showing the initial layout description, so centerPanel
	    // must be created before this point.
	    bottomPanel.setInfoMessage(centerPanel.getLayoutInfo());
	}

	// disk and file system panel
	diskFSPanel = new VmCreateVolumeDiskFsPanel(
		currentObject, this, OSType, blockSize);

	try {
	    // Layout runs last because it adds the child panels created above. Any failure is only
	    // logged, which leaves the panel partly built.
	    jbInit();

	} catch(Exception e) {
	    Bug.warn(e);

	}

    }


}
