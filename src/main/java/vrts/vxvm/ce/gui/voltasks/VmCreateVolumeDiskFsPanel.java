/*
 * A volume-creation form section with two buttons, each paired with a read-only text area, that
 * gathers disk or storage choices and file-system settings and holds them in fields for the parent
 * VolumeDataImplementer to read through getters. actionPerformed branches on OSType: when it is 0,
 * the disk button opens a disk-selection dialog and the file-system button opens a drive-letter
 * dialog followed by a Windows file-system dialog; for any other value they open a
 * storage-selection dialog and a CreateFileSystemDialog. The drive-letter and Windows file-system
 * delegate methods use dialogs that are created only by an OSType 0 press of the file-system
 * button, so isOKDriveLetterPath and isOKCreateFS are the checks that return false before that.
 * Each button event ends with parent.setChangedNotify.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.CheckableItem;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**  This class represents the disk and file system part of the
*  CreateVolumeDialog.  Its parent implements the VolumeDataImplementer
*  interface.
*/



public class VmCreateVolumeDiskFsPanel extends VContentPanel
    implements ActionListener {

    IData currentObject;

    int blockSize = 512;
    int OSType = 1;

    private VButton addDisk;
    private VButton addFS;
    private VoTextArea addDisk_TextArea;
    private VoTextArea addFS_TextArea;

    //For default management
    boolean focus_TextArea= false;


    /**
     * Stored by reference: setSelectedDisk keeps the caller's Vector, and the cancel path in
     * actionPerformed empties it in place, so any caller that still holds that Vector sees it
     * cleared.
     */
    Vector selectedDisks= new Vector();

    //Adminstrative variable
    private VolumeDataImplementer parent;


    /* The following is provided for Windows DriveLetter/Path Dialog
    */

    private int assignOption = 0;

    // for drive letter path dialog
    private VmChangeDriveLetterPathDialog dlpDlg;

    // for create FileSystem Dialog (Windows only version)
    private VmNewVolumeFSWindowsDialog cfsDlg;

    // for create FileSystem Dialog
    private CreateFileSystemDialog dlgCreateFS;

    private VmSelectDiskDialog    sdDlg;
    private VmSelectStorageDialog ssDlg;

    /**
     * Like selectedDisks, these Vectors are replaced by reference in the setters and emptied in
     * place when the storage dialog is cancelled.
     */
    private Vector includedStorage = new Vector();
    private Vector excludedStorage = new Vector();
    boolean ordered = false;
    /**
     * The defaults 200 and 100 are written again in the cancel branch of actionPerformed; change
     * both places together.
     */
    int mirrorAcross = 200;
    int stripeAcross = 100;

    private VxFileSystemCreate createFSOp;


    /**
     * Read by the isManagingFocus overrides of both text areas, so it takes effect the next time
     * Swing asks them about focus handling.
     */
    public void setFocusOnTextArea(boolean focus)
    {
	this.focus_TextArea = focus;
    }

    /**
     * Dropping the cached selection dialogs makes the next button press build a new one for the
     * disk group selected at that time; the stored disk and storage selections are left unchanged.
     */
    public void reset() {
	// clear the two read-only text areas
	addDisk_TextArea.setText("");
	addFS_TextArea.setText("");

	// reset dialog panels
	sdDlg = null;
	ssDlg = null;

    }

    public String getAddDiskText(){
	return (addDisk_TextArea.getText());
    }

    public void setAddDiskText(String addDiskText){
	addDisk_TextArea.setText(addDiskText);
	return;
    }


    public String getAddFSText() {
	return(addFS_TextArea.getText());
    }

    public void setAddFSText(String addFSText) {
	addFS_TextArea.setText(addFSText);
	return;
    }

    public void setSelectedDisk(Vector selectedDisks) {
	this.selectedDisks = selectedDisks;
	return;
    }

    public Vector getSelectedDisk() {

	return this.selectedDisks;

    }

    public Vector getIncludedStorage() {
	return includedStorage;
    }

    public Vector getExcludedStorage() {
	return excludedStorage;
    }

    public int getMirrorAcross() {
	return mirrorAcross;
    }

    public int getStripeAcross() {
	return stripeAcross;
    }

    public boolean getOrdered() {
	return ordered;
    }

    public void setIncludedStorage(Vector aVector) {
	includedStorage = aVector;
    }

    public void setExcludedStorage(Vector aVector) {
	excludedStorage = aVector;
    }

    public void setMirrorAcross(int mirrorAcross) {
	this.mirrorAcross = mirrorAcross;
    }

    public void setStripeAcross(int stripeAcross) {
	this.stripeAcross = stripeAcross;
    }

    public void setOrdered(boolean ordered) {
	this.ordered = ordered;
    }


    public void setAssignOption(int assignOption) {
	this.assignOption = assignOption;
    }

    public int getAssignOption() {
	return assignOption;
    }

    /*  Methods being used by the parent class */
    public void setDrivePathParentVolume(IData volume) {
	// Requires an earlier OSType 0 file-system button press, because dlpDlg is only created there.
	dlpDlg.panelChangeDriveLetterPath.setParentVolume(volume);
	return;
    }

    public void doDriveLetterPath() {
	dlpDlg.panelChangeDriveLetterPath.actOnOk();
	return;
    }

    public boolean isOKDriveLetterPath() {


	// dlpDlg is null until the OSType 0 file-system path has run, and false is returned for that
	// case.
	if(dlpDlg == null) {
	    return false;
	}

	return dlpDlg.isOKAction();

    }

    /*  This functionality is delegated to the drive letter path dialog,
    *  which builds the property set from the user's entries.
     */
    public void constructDLPropset() {

	dlpDlg.constructDLPropset();

    }

    public PropertySet getDLPropset() {
	return dlpDlg.getDLPropset();
    }


    /**
     * Requires cfsDlg, which is only created by the OSType 0 file-system path.
     */
    public void constructWindosFSPropset() {

	cfsDlg.constructWindosFSPropset();

    }


    public PropertySet getFSPropertySet() {
	return cfsDlg.getFSPropertySet();
    }


    public boolean getFormatEnable() {
	return cfsDlg.panelCreateFS.getFormatEnable();
    }


    public void setCreateFSParentVolume(IData pvol) {
	// set the dlgFS Parent Volume
	cfsDlg.panelCreateFS.setParentVolume(pvol);

	return;

    }

    public void doCreateFS() {
	cfsDlg.panelCreateFS.actOnOk();
	return;
    }

    public boolean isOKCreateFS() {


	if(cfsDlg == null) {

	    return false;
	}

	return cfsDlg.isOKAction();

    }


    public void setCreateFSOperation(VxFileSystemCreate createFSOp) {
	this.createFSOp = createFSOp;
    }

    public VxFileSystemCreate  getCreateFSOperation() {
	return createFSOp;
    }


    // handles the add disk and add file system buttons
    public void	actionPerformed(ActionEvent e) {


	// The application frame becomes the owner of every dialog opened below.
	VBaseFrame frame =
	    (VBaseFrame) Environment.getParentFrame();

	Object source	= e.getSource();

	if (source.equals(addDisk)) {


	    CheckableItem diskGroupItem = parent.getSelectedDiskGroupItem();

	    if(OSType == 0 ) {

		if ( sdDlg == null ) {
		    VmDiskGroup diskGroupData = null;
		    try {
			// If wrapping the selected item's data fails, the warning is logged and the dialog is
			// still built with a null disk group.
			diskGroupData =
			    new VmDiskGroup(diskGroupItem.getDataObject());
		    } catch ( Exception ex ) {
			Bug.warn( ex );
		    }

		    sdDlg=
			new VmSelectDiskDialog(frame, diskGroupData,
				parent.getMirrored(), true);
		}

		sdDlg.setLocationRelativeTo(null);
		sdDlg.setVisible(true);

		// Confirming replaces the selection with the dialog's Vector; cancelling empties the
		// currently held Vector instead of swapping in a new one.
		if(sdDlg.getOperationOK()) {
		    setSelectedDisk(sdDlg.getSelectedDisks());
		} else {
		    selectedDisks.removeAllElements();
		}

		// Clearing the reference means the next press builds a fresh dialog, so the null check
		// above only matters for the first press after construction or reset.
		sdDlg = null;
	    } else {


		if ( ssDlg == null ) {
		    VmDiskGroup diskGroupData = null;
		    try {
			diskGroupData =
			    new VmDiskGroup(diskGroupItem.getDataObject());
		    } catch ( Exception ex ) {
			Bug.warn( ex );
		    }


		    ssDlg=
			new VmSelectStorageDialog(frame, diskGroupData, true,
				true, true);
		}

		ssDlg.setLocationRelativeTo(null);
		ssDlg.setVisible(true);

		if(ssDlg.getOperationOK()) {
		    setIncludedStorage(ssDlg.getIncludedStorage());
		    setExcludedStorage(ssDlg.getExcludedStorage());
		    setMirrorAcross(ssDlg.getMirrorAcross());
		    setStripeAcross(ssDlg.getStripeAcross());
		    setOrdered(ssDlg.getOrdered());

		} else {

		    // Disks are not selected at all..but remove
		    // all elements anyways.

		    Vector includedStorage = getIncludedStorage();
		    // These locals shadow the fields but hold the same Vector objects, so clearing them
		    // empties the stored storage lists.
		    includedStorage.removeAllElements();

		    Vector excludedStorage = getExcludedStorage();
		    excludedStorage.removeAllElements();

		    ordered    	  = false;
		    mirrorAcross  = 200;
		    stripeAcross  = 100;

		}

		ssDlg = null;
	    }


	} else if (source.equals(addFS)) {
//windows - fs/folder
	    if(OSType == 0) {
		// Each press replaces both dialogs, so later constructDLPropset and getFSPropertySet calls
		// see only the most recent entries.
		IData dg = parent.getDiskGroupObject();

		VmDiskGroup dgData;
		try {
		    dgData = new VmDiskGroup(dg);
		    // instantiate the dialog for the drive path/letter
		    // on display
		    dlpDlg = new VmChangeDriveLetterPathDialog(frame, dgData);
		    dlpDlg.setVisible(true);

		    // The assign option is copied from the drive-letter dialog once it has been shown,
		    // before the file-system dialog is opened.
		    setAssignOption(dlpDlg.panelChangeDriveLetterPath.
			    getAssignOption());


		    cfsDlg = new VmNewVolumeFSWindowsDialog(frame, dgData);

		    cfsDlg.setVisible(true);

		} catch (Exception ex ) {
		    Bug.warn( ex );
		}


	    } else {


		// Unlike the selection dialogs, this dialog is created once and reused across presses;
		// cleanup disposes it.
		if ( dlgCreateFS == null ) {
		    dlgCreateFS =
			new CreateFileSystemDialog(frame, currentObject, this);
		}
		dlgCreateFS.setVisible(true);
	    }


	}
	// Runs for any event source, so the parent is told of a change even when a dialog was
	// cancelled.
	parent.setChangedNotify();
    }

    /** Nothing to reset in this panel.
     */

    public void resetSizeTextCombo() {
	return;
    }

    /** This method disposes the create file system dialog.
     */
    public void cleanup() {
	if(dlgCreateFS != null) {
	    dlgCreateFS.dispose();
	}
	return;
    }


    /*  This constructor takes in as parameters the current object, the
	parent panel, the OS type and the block size.
     */
    public VmCreateVolumeDiskFsPanel(IData anObject, VolumeDataImplementer vol,
	    int OSType, int aBlockSize) {


	// Set the border size for all panels
	setBorder(new EmptyBorder(new Insets(8,5,0,0)));

	currentObject = anObject;
	parent        = vol;
	this.OSType   = OSType;
	blockSize     = aBlockSize;

	// add disks button
	addDisk = new VButton();
	addDisk.setText(VxVmCommon.resource.getText(
		    "ASSIGN_DISKS_ID"));
	addDisk.addActionListener(this);
	addDisk.setActionButtonParticipation(true);
	addDisk.setDefaultCapable(false);

	// The grid has one row per task: column 0 holds a button and column 1 the text area that goes
	// with it.
	setConstraints(0,0,1,1,1.0,0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets,0,0);
	add(addDisk);


	// While focus_TextArea is false and the area is not editable, as set below, it reports that it
	// does not manage focus; setFocusOnTextArea(true) restores the default behaviour.
	addDisk_TextArea = new VoTextArea("", 2, 30) {
	    public final boolean isManagingFocus() {
		if (!focus_TextArea && !isEditable())
		    return false;
		else 
		    return super.isManagingFocus();
	    }
	};
	addDisk_TextArea.setEditable(false);

	setConstraints(1,0,1,1,1.0,0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets,0,0);
	add(addDisk_TextArea);

//windows - fs/folder
	addFS = new VButton();
	addFS.setText(VxVmCommon.resource.getText("AddDiskFSPanel_ADD_FS"));
	addFS.addActionListener(this);
	addFS.setActionButtonParticipation(true);
	addFS.setDefaultCapable(false);

	setConstraints(0,1,1,1,1.0,0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets,0,0);
	add(addFS);

	//For UNIX only, if no fstypes are available, ensure add file system button
	//is disabled...
	if(OSType != 0) {
	    // Both a null result and an empty result disable the file-system button.
	    Vector fsTypes = VxVmCommon.getObjects(currentObject, "vrts_fs_type");
	    if(fsTypes == null || fsTypes.size() == 0)
		addFS.setEnabled(false);
	}

	addFS_TextArea = new VoTextArea("", 2, 30) {
	    public final boolean isManagingFocus() {
		if (!focus_TextArea && !isEditable())
		    return false;
		else
		    return super.isManagingFocus();
	    }
	};
	addFS_TextArea.setEditable(false);

	setConstraints(1,1,1,1,1.0,0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets,0,0);
	add(addFS_TextArea);

	return;
    }




}
