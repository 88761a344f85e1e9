/*
 * Builds and drives the input panel of a create-disk-group dialog: a name field, option check
 * boxes and a two-list disk picker, plus disk-name, comment and activation controls when OSType is
 * not 0. The constructor takes the data object from the owning dialog and calls build, which lays
 * out the controls and fills the available list from the uninitialized and free disks.
 * validateData checks the name and the selection, runs a disk check, and then gives the dialog a
 * disk-add or disk-encapsulate operation through setDiskAddOp or setDiskEncapOp. The fields
 * bDiskCheck, bAction, bEncaponly and bEncapreboot are written only by public setters, and bInit
 * also by doCheck, so the path validateData takes depends on what those callers set while its
 * checks run.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.AddDiskChecks;
import vrts.vxvm.ce.gui.disktasks.DiskAddInfoDialog;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Content panel whose state lives in fields shared by build, the listeners and the validation
 * methods; nothing here guards against calls from more than one thread.
 */
class NewDiskGroupCP extends VContentPanel implements ActionListener {
    private VBaseFrame parent;
    private VmCreateDiskGroupDialog dialog;
    private DiskAddInfoDialog infoDialog;
    private CreateDGActivateDialog activateDialog;
    private AddDiskChecks addDCDialog;

    /**
     * Disks handed in by the caller; when OSType is 0, build replaces this vector with a copy that
     * leaves out every disk reporting isMSCSResource.
     */
    private Vector disks;		// preselected disks
    private IData dataObj;

    private List2ListPanel	list2list;

    private VLabel dgName_l;
    private VLabel disksName_l;
    private VLabel comment_l;

    private VButton activateDGBtn;

    private VoTextField dgName;		// new disk group name
    private VoTextField disksName;
    private VoTextField comment;
    private VoCheckBox cbShared;
    private VoCheckBox cbLDMType;
    private VoCheckBox cbPrivate;

    private boolean preSelect;

    private int nSelIndex = 0;

    /**
     * Read from the data object in build; it decides which controls exist, and every method that
     * touches disksName, comment or activateDGBtn first checks that it is not 0.
     */
    private int OSType;

    private Vector selecteddisks = new Vector();
    private Vector disksList;
    private Vector dgList;		// imported disk group list;

    private boolean bEmptyDisk;
    /**
     * Read only on the OSType 0 path of validateData, right after DiskAddInfoDialog is
     * constructed; false stops validation there.
     */
    private boolean bDiskCheck;

    private int nEncapInfoFlag;

    private String theComment;
    private String allDisksName;
    /**
     * Disk media names parsed from disksName; validateData requires their count to equal the
     * number of selected disks unless the field is empty.
     */
    private Vector vDisksName = new Vector();

    private String activationMode = null;
    private boolean bEncaponly = false;
    private boolean bEncapreboot = false;
    private boolean bInit = false;
    /**
     * Returned by doCheck on the AddDiskChecks path, so its value after that dialog is constructed
     * decides whether validation goes on.
     */
    private boolean bAction = false;
    /**
     * Refreshed from the dgName field only at the start of validateData; the getters return
     * whatever the last validation read.
     */
    private String newDGName = "";
    private boolean bShared = false;
    private boolean bLDMType = false;
    private boolean bPrivate = false;
    private boolean bEncap = false;
    private boolean bSupportCVM = false;

    public void build() {
	disksList = new Vector();

	// These three queries all need dataObj, which the constructor sets before calling build.
	bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);

        OSType = VxVmLibCommon.getOSType(dataObj);

	dgList = getDiskgroupList();
	int i = 0;
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        setLayout(gb);

        cbShared = new VoCheckBox(
            VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED"), cbShared);
	((JCheckBox) cbShared).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
	    "CreateDiskGroupWizard_SHARED_DESCR"));

        cbLDMType = new VoCheckBox(
            VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG"));
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_LDM_DG"), cbLDMType);
	((JCheckBox) cbLDMType).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
	    "CreateDiskGroupWizard_LDM_DG_DESCR"));

        cbPrivate = new VoCheckBox(
            VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE"));
	MnemonicUtil.setMnemonicToControl(
	    VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_PRIVATE"), cbPrivate);
	((JCheckBox) cbPrivate).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
	    "CreateDiskGroupWizard_PRIVATE_DESCR"));

	dgName   = new VoTextField(20);
	dgName_l = new VLabel( 
	    VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME"));
	dgName_l.setLabelFor(dgName);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_DGNAME"), dgName_l);
	dgName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"CreateDiskGroupWizard_DGNAME_DESCR"));

        // Each row takes gridy from the counter i, which goes up only when a row is actually
        // added, so optional rows leave no gaps.
        gbc.gridx      = 0;
        gbc.gridy      = i;
        gbc.weightx    = 1.0;
        gbc.anchor     = gbc.EAST;
        gbc.insets     = new Insets(0, 0, 0, 0);
        add(dgName_l,   gbc);

        gbc.gridx  = 1;
        gbc.anchor = gbc.WEST;
        add(dgName,   gbc);

	i++;

	// The shared box is shown when cluster support is reported or OSType is 0; on other setups it
	// exists but is never added or listened to.
	if (bSupportCVM || OSType == 0) {
	    gbc.gridy  = i;
	    gbc.anchor = gbc.WEST;
            add(cbShared, gbc);
            cbShared.addActionListener(this);
	    i++;
	}

	if (OSType == 0) {
		gbc.gridy  = i;
        	add(cbLDMType, gbc);
        	cbLDMType.addActionListener(this);
	        i++;

		gbc.gridy  = i;
        	add(cbPrivate, gbc);
        	cbPrivate.addActionListener(this);
	        i++;
	}

	// With the storage application running, the shared box is forced on and hidden, so
	// resetActivateDGBtn and the activation dialog see it selected.
	if (VxVmCommon.isStorAppRunning(dataObj)) {
	    ((JCheckBox) cbShared).setSelected(true);
	    ((JComponent) cbShared).setVisible(false);
	}

	// create the list2list panel that will hold the available 
	// disks list + selected disks list.
        list2list = new List2ListPanel();
	// Drops isMSCSResource disks from the preselection so it matches the filtered available list
	// built by resetList2ListPanel.
	if (OSType == 0) {
	    Vector tmp_disks = new Vector();
	    for (int j = 0; j < disks.size(); j++) {
		VmDisk selDisk = (VmDisk) disks.elementAt(j);
		if (!selDisk.isMSCSResource())
		    tmp_disks.add(selDisk);
	    }
	    disks = tmp_disks;
	}
	// The available list must be filled before the preselection is applied to the selected list.
	resetList2ListPanel();
        if (preSelect) {
            list2list.setSelectedList(disks);
	    // selecteddisks now refers to the same vector as disks until validateData replaces it with
	    // the panel's right-hand list.
	    selecteddisks = disks;
        }
	list2list.setList1Title(VxVmCommon.resource.getText(
	    "AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText(
	    "SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));        list2list.setLeftPaneDescription(VxVmCommon.resource.getText(
        "AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));        list2list.setRightPaneDescription(VxVmCommon.resource.getText(
        "SELECTED_DISK_LIST_DESCR"));

        gbc.gridx      = 0;
        gbc.gridy      = i;
        gbc.gridwidth  = 4;
        gbc.anchor     = gbc.CENTER;
        gbc.fill       = gbc.HORIZONTAL;
        gbc.insets     = new Insets(10, 0, 0, 0);
        add(list2list,   gbc);
	list2list.setPreferredSize(new Dimension(500, 250));
	
	i++;

	// OSType 0 stops here, so disksName_l, disksName, comment_l, comment and activateDGBtn stay
	// null on that path.
	if (OSType == 0) {
	    return;
	}

	disksName_l = new VLabel(
	    VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
        gbc.gridx        = 0;
        gbc.gridy        = i;
        gbc.gridwidth    = 1;
        gbc.gridheight   = 1;
        gbc.anchor       = gbc.EAST;
        gbc.insets       = new Insets(10, 0, 0, 0);
        gbc.fill         = gbc.NONE;
	add(disksName_l, gbc);

        disksName = new VoTextField(25);
	// Any insert or removal in the disk-name text re-enables OK/Apply on the owning dialog;
	// attribute changes are ignored.
	disksName.getDocument().addDocumentListener(new
		DocumentListener() {
			public final void insertUpdate(DocumentEvent e) {
				dialog.enableOkApply(true);
			}
			public final void changedUpdate(DocumentEvent e) {
			}
			public final void removeUpdate(DocumentEvent e) {
				dialog.enableOkApply(true);
			}
		});

        gbc.gridx        = 1;
        gbc.weightx      = 1.0;
        gbc.anchor       = gbc.WEST;
        gbc.insets       = new Insets(10, 2, 0, 0);
        add(disksName,   gbc);

   	disksName_l.setLabelFor(disksName);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"), disksName_l);
	disksName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"VmAddDiskDialog_DISK_NAME_DESCR"));

	i++;

	comment_l = new VLabel(
	    VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
        gbc.gridx      = 0;
        gbc.gridy      = i;
        gbc.anchor     = gbc.EAST;
        gbc.insets     = new Insets(2, 0, 0, 0);
	add(comment_l, gbc);

        comment = new VoTextField(25);
	comment.getDocument().addDocumentListener(new
		DocumentListener() {
			public final void insertUpdate(DocumentEvent e) {
				dialog.enableOkApply(true);
			}
			public final void changedUpdate(DocumentEvent e) {
			}
			public final void removeUpdate(DocumentEvent e) {
				dialog.enableOkApply(true);
			}
		});

        gbc.gridx      = 1;
        gbc.weightx    = 1.0;
        gbc.anchor     = gbc.WEST;
        gbc.insets     = new Insets(2, 2, 0, 0);
        add(comment,   gbc);

   	comment_l.setLabelFor(comment);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"), comment_l);
	comment_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"VolumePropertyPanel_COMMENT_DESCR"));

	i++;

	// The button is always created, but it is added and listened to only when cluster support is
	// reported and OSType is 3.
	activateDGBtn = new VButton(VxVmCommon.
	    resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
	if (bSupportCVM && OSType == 3) {
            gbc.gridx      = 1;
            gbc.gridy      = i;
            gbc.weightx    = 0.0;
            gbc.insets     = new Insets(5, 2, 0, 0);
	    add(activateDGBtn, gbc);
	    resetActivateDGBtn();
	    activateDGBtn.addActionListener(this);

	   MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"), activateDGBtn);
	   activateDGBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
	}
    }

    /**
     * Empties both lists and refills only the left one, so any earlier selection on the right is
     * lost.
     */
    public void resetList2ListPanel() {
	list2list.removeList1Objects();
	list2list.removeList2Objects();

	Vector uninitializedDisks = getUninitDisksList();
	Vector freeDisks = getFreeDisksList();
	// The free disks are appended to the uninitialized vector returned by the factory. Example:
	// two uninitialized and one free disk give three candidates.
	uninitializedDisks.addAll(freeDisks);

	if (OSType == 0) {
	    // freeDisks is reused as the output vector; its old entries are already in
	    // uninitializedDisks. Example: of three candidates, one an isMSCSResource disk, two are
	    // listed.
	    freeDisks.removeAllElements();
	    for (int k = 0; k < uninitializedDisks.size(); k++) {
		VmDisk unInitDisk = (VmDisk) uninitializedDisks.elementAt(k);
		if (!unInitDisk.isMSCSResource())
		    freeDisks.add(unInitDisk);
	    }
	    list2list.addList1Objects(freeDisks);
	} else {
	    list2list.addList1Objects(uninitializedDisks);
	}
    }

    public Vector getUninitDisksList() {
	return VmObjectFactory.getUninitializedDisks(dataObj);
    }

    public Vector getFreeDisksList() {
	return VmObjectFactory.getFreeDisks(dataObj);
    }

    private final Vector getDiskgroupList() {
	return VmObjectFactory.getImportedDiskGroups(dataObj);
    }

    /**
     * Applies the same default-name flag to every disk in the given vector.
     */
    protected void setDmNameAsDefault(Vector avail, boolean bDmname) {
        for (int i = 0; i < avail.size(); i++) {
            VmDisk disk = (VmDisk) avail.elementAt(i);
	    disk.setDmNameAsDefaultName(bDmname);
        }
    }

    public void actionPerformed(ActionEvent evt) {
	// Any event from the check boxes or the activation button re-enables OK/Apply before the
	// source is examined.
	dialog.enableOkApply(true);
	if (evt.getSource().equals(cbShared)) {
	    bShared = ((JCheckBox) cbShared).isSelected();
	    // The activation button's enabled state follows the shared box, so it is refreshed each
	    // time the box changes.
	    resetActivateDGBtn();
	} else if (evt.getSource().equals(cbLDMType)) {
	    bLDMType = ((JCheckBox) cbLDMType).isSelected();
	} else if (evt.getSource().equals(cbPrivate)) {
	    bPrivate = ((JCheckBox) cbPrivate).isSelected();
	} else if (evt.getSource().equals(activateDGBtn)) {
	    // Only one activation dialog is kept; an earlier one is disposed before a new one is built
	    // for the first preselected disk and the current shared state.
	    if (activateDialog != null)
		activateDialog.dispose();
	    activateDialog = new CreateDGActivateDialog(parent, dialog, 
	    	(VmDisk) disks.elementAt(0),
		((JCheckBox) cbShared).isSelected());
	    activateDialog.setVisible(true);
	}
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an existing group with this name,
     * then an empty name, then the object-name rules; each failure shows its own warning.
     */
    public boolean checkNewDGName() {
	if (VxVmCommon.diskGroupExists(dataObj, newDGName)) {
            JOptionPane.showMessageDialog(
	    	this, 
		new StringBuffer().
		append(newDGName).
		append(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR")).toString(),
		VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
		JOptionPane.WARNING_MESSAGE);
	    return false;
	}  
	if (newDGName.length() <= 0) {
	    JOptionPane.showMessageDialog(
		this,
		VxVmCommon.resource.getText("CreateDiskGroupWizard_NODG_MESSAGE_ERROR"),
		VxVmCommon.resource.getText("NEW_DGDLG_TITLE"),
		JOptionPane.WARNING_MESSAGE);
	    return false;
	}
       // Will check whether the objectname is OK. 
       if(!VxVmCommon.validateObjectName(
                      VxVmCommon.resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"), newDGName, dataObj))
            return false;
       return true;
    }

    /**
     * Validates each disk media name in order and returns false at the first one that fails; an
     * empty vector passes.
     */
    private final boolean validateNames(Vector v_Name) {
        for (int i = 0; i < v_Name.size(); i++) {
            String new_DMName = (String)v_Name.elementAt(i);
            if(!VxVmCommon.validateObjectName(
                      VxVmCommon.resource.getText("VxGuiUtil_DISK"), new_DMName, dataObj))
                return false;
        }
        return true;
    }
    public boolean validateData() {
	boolean rc;
	// The name is read from the text field here; every later step uses newDGName.
	newDGName = dgName.getText();
		
	rc = checkNewDGName();
	if (rc == false)
		return rc;

	
	//get all selected objects from the list2list panel
	selecteddisks = list2list.getAllList2Objects();
	if (selecteddisks.size() < 1) {
		JOptionPane.showMessageDialog(
		parent, 
		VxVmCommon.resource.getText("AddDiskWizard_NODISKS_MESSAGE_ERROR"),
		VxVmCommon.resource.getText("ERROR_ID"),
		JOptionPane.WARNING_MESSAGE);
		return false;
	}

	if (OSType != 0) {
            theComment = comment.getText();
	    // Commas are turned into spaces before the text goes to VoStringUtil.parseString.
	    allDisksName = disksName.getText().replace(',', ' ');

	    if (allDisksName == null || allDisksName.length() == 0) {
		vDisksName.removeAllElements();
	    } else {
		vDisksName = VoStringUtil.parseString(allDisksName);

		if (!validateNames(vDisksName))
		    return false;

	        // Example: three selected disks and one name give a warning carrying "2"; two disks
	        // and five names give the other warning carrying "3".
	        if (selecteddisks.size() > vDisksName.size()) {
		    int min = selecteddisks.size() - vDisksName.size();
		    String nbr = Integer.toString(min);
		    Object[] params = {nbr};
		    JOptionPane.showMessageDialog(
		        this,
			MessageFormat.format(
			    VxVmCommon.resource.getText(
				"VmAddDiskDialog_MORE_DISK_NAME"), params),
		        VxVmCommon.resource.getText("ERROR_ID"),
 			JOptionPane.WARNING_MESSAGE);
		    return false;
		} else if (selecteddisks.size() < vDisksName.size()) {
		    int max = vDisksName.size() - selecteddisks.size();
		    String nbr = Integer.toString(max);
		    Object[] params = {nbr};
		    JOptionPane.showMessageDialog(
		        this, 
			MessageFormat.format(
			    VxVmCommon.resource.getText(
				"VmAddDiskDialog_LESS_DISK_NAME"), params),
			VxVmCommon.resource.getText("ERROR_ID"),
 		    JOptionPane.WARNING_MESSAGE);
		     return false;
		}
	    }
	}

	// When EMC is running, the add operation is built and run at once by addDiskAction, and the
	// cluster, disk-check and encapsulation steps below are skipped.
	boolean isEMCRunning = VxVmCommon.isEMCRunning(dataObj);
	if (isEMCRunning) {
	    if (addDiskAction(isEMCRunning) != 0)
		return false;
	    return true;
	}
	if (OSType == 0) {
	    // A shared group on OSType 0 needs every selected disk to report getShared; the first one
	    // that does not fails validation.
	    if (bShared) {
		boolean rc2 = true;
		for (int k = 0; k < selecteddisks.size(); k++) {
		    VmDisk selDisk = 
			(VmDisk) selecteddisks.elementAt(k);
		    if (!selDisk.getShared()) {
			rc2 = false;
			break;
		    }
		}
		if (rc2 == false) {
		    JTextArea desc = new VoTextArea(
			VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR"),
             		    3, 40);
		    desc.setWrapStyleWord(true);
		    desc.setLineWrap(true);
		    JOptionPane.showMessageDialog(
	    	    	this, desc, VxVmCommon.resource.getText("ERROR_ID"),
		    	JOptionPane.WARNING_MESSAGE);
		    return false;
		}
	    }
	    // Any isMSCSResource disk among the selection rejects the whole request.
	    boolean bFoo = false;
	    for (int k = 0; k < selecteddisks.size(); k++) {
		VmDisk selDisk = 
		    (VmDisk) selecteddisks.elementAt(k);
		if (selDisk.isMSCSResource()) {
		    bFoo = true;
		    break;
		}
	    }
	    if (bFoo) {
	    	JOptionPane.showMessageDialog(
			parent,
			VxVmCommon.resource.getText(
			    "CreateDiskGroupWizard_CLUSTER_MESSAGE2_ERROR"),
			VxVmCommon.resource.getText("ERROR_ID"),
			JOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // After this dialog is constructed, validation goes on only if bDiskCheck holds true.
	    infoDialog = new DiskAddInfoDialog(parent, dialog, selecteddisks, 
		null);
	    if (!bDiskCheck)
		return false;
	}

	// check the selected disks before adding them
	if (OSType != 0) {
	    // Runs one VmMiscDiskcheck, built on the first selected disk, over all selected disks; an
	    // XError is only logged and validation falls through to the flag test below.
	    try {
		VmDisk selDisk = (VmDisk) selecteddisks.elementAt(0);
		VmMiscDiskcheck diskCheckAction = 
		    	new VmMiscDiskcheck(selDisk);
		diskCheckAction.setDisks(selecteddisks);
		// run the disk check operation
		diskCheckAction.doOperation();

		// do checking according to the return values of the disk check
		boolean valid = doCheck(diskCheckAction.getResults());

		if (!valid)
		    return false;
            } catch (XError e) {
              Bug.log(dialog.getID() + e);
            }
	}

	// One of the three flags must hold, or validation fails; encapsulation wins over
	// initialization when both are set.
	if (bEncaponly || bEncapreboot || bInit) {
	    if (bEncaponly || bEncapreboot) {
	    	createEncapDiskAction();
	    } else if (bInit) {
	    	createAddDiskAction();
	    }
	}
	else return false;

	return true;
    }

    /**
     * Reads one Int32 result per selected disk, matched by index with selecteddisks. The locals
     * bEncap and bInit hide the fields of the same names; only the final confirmation branch
     * writes the bInit field.
     */
    public boolean doCheck(Vector results) {
	boolean bErr = false;
	boolean bEncap = false;
	boolean bInit = false;
	boolean bEncapOption = false;
	int nresults;
	for (int i = 0; i < results.size(); i++) {
	    nresults = ((Int32) results.elementAt(i)).intValue();
	    boolean bEmptyDisk = ((VmDisk) selecteddisks.elementAt(i)).isDiskStateFree();
	    // A result of -1, or any of bits 0x20, 0x40, 0x80, 0x100 or 8, marks an error and stops
	    // the scan at that disk.
	    if (nresults == -1) {
	  	bErr = true;
		break;
	    }
	    if ((nresults & 0x40) != 0 || 
		(nresults & 0x80) != 0 || 
		(nresults & 0x20) != 0 ||
		(nresults & 0x100) != 0 ||
		(nresults & 8) != 0) {
	  	bErr = true;
		break;
	    } else if ((nresults & 4) != 0 || 
		(nresults & 1) != 0 || 
		(nresults & 2) != 0) {

		   // Bit 2 or 4 is an error when OSType is 3 or 6. Otherwise it turns on the encapsulation
		   // option, but it is still an error if bit 0x200 is set or the disk is free.
		   if ((nresults & 2) != 0 || 
		       (nresults & 4) != 0) {
			if (OSType == 3 || OSType == 6) {
		 	    bErr = true;
		    	    break;
			} else {
		    	    bEncap = true;
		    	    bInit = false;
		    	    bEncapOption = true;
			}
		    if ((nresults & 0x200) != 0 || bEmptyDisk) {
			bErr = true;
			break;
		    }
		} else if ((nresults & 1) != 0) {
		    if (OSType == 3 || OSType == 6) {
			bEncap = false;
			bInit = true;
		    } else {
			bEncap = true;
			bInit = true;
			if ((nresults & 0x200) != 0 || bEmptyDisk) {
			    bEncap = false;
		  	}
		    }
	        }
	    }
	}
	// no encapsulation on these platforms
	if (OSType == 3 || OSType == 6)
	    bEncap = false;

	// The error text names each disk with a non-zero result and adds one indented line for each
	// bit set, using the resource message tied to that bit.
	if (bErr) {
	    // list the reasons why each disk can't be added
	    StringBuffer error = new StringBuffer();
	    error.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));
	    for (int i = 0; i < results.size(); i++) {
		nresults = ((Int32) results.elementAt(i)).intValue();
		if (nresults != 0)
		    error.append(selecteddisks.elementAt(i).toString()).append(":\n");
		if (nresults == -1) {
		    error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_UNKNOWN"));
		} else {
		    if ((nresults & 0x20) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_OFFLINE"));
		    }
		    if ((nresults & 0x40) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FOREIGNOWNED"));
		    }
		    if ((nresults & 0x80) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DEPORTED"));
		    }
		    if ((nresults & 0x100) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_LOCKED"));
		    }
		    // The VmAddDiskDialog_FSMOUNTED line needs both bit 1 and bit 2 set.
		    if ((nresults & 1) != 0 &&
			    (nresults & 2) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FSMOUNTED"));
		    }
		    if ((nresults & 4) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
		    }
		    if ((nresults & 8) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DUMP"));
		    }
		    if ((nresults & 0x200) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_ENCAP"));
		    }
		    if ((nresults & 0x400) != 0) {
			error.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_INIT"));
		    }
		}
            }
      	    JOptionPane.showMessageDialog(parent,
		error.toString(),
		VxVmCommon.resource.getText("ERROR_ID"),
		JOptionPane.WARNING_MESSAGE);
	    return false;
	}

	// When no disk set either flag, for example when every result is 0, the user only confirms the
	// plain add, and a yes sets the bInit field so validateData builds the add operation.
	if (!bEncap && !bInit) {
	    StringBuffer tip = new StringBuffer();

	    tip.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));

	    for (int i = 0; i < selecteddisks.size(); i++) {
            	tip.append("    ");
		tip.append(selecteddisks.elementAt(i).toString());
            	tip.append("\n");
	    }
	    int answer = VOptionPane.showConfirmationDialog(
			parent, 
			VxVmCommon.resource.getText("VmCreateDiskGroupDialog_TITLE"), 
			tip.toString(),
			false, false);
	    if (answer == VOptionPane.NO_ANSWER)
		return false;
	    this.bInit = true;
	    return true;
	} else {
	    // Otherwise the AddDiskChecks dialog gets the raw results and the two flags, and the
	    // outcome is whatever bAction holds once it has been constructed.
	    addDCDialog = new AddDiskChecks(parent, dialog, dataObj,
		"VmAddDiskDialog_NEWDG_TITLE", selecteddisks, results, bEncap, 
		bEncapOption);
	    return bAction;
	}
    }

    /**
     * Builds, but does not run, a create-group add operation: it is constructed on the first
     * selected disk, takes all selected disks as daids, and is stored on the dialog. Returns false
     * only if an XError is thrown.
     */
    public boolean createAddDiskAction() {
	VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
	try {
	    VmMiscDiskadd diskAddOp = new VmMiscDiskadd(disk);
	    diskAddOp.setDaids(selecteddisks); 
	    diskAddOp.setDgname(newDGName);
	    diskAddOp.setCreatedg(true);
	    diskAddOp.setShared(bShared);
	    // Comment and disk media names go only to setups other than OSType 0, and names are set
	    // only when some were typed; OSType 0 sends the LDM and private check box states instead.
	    if (OSType != 0) {
	    	diskAddOp.setComment(theComment);
            	if (vDisksName == null || vDisksName.size() == 0)
		    ;	/* no dm names specified */
	    	else
            	        diskAddOp.setDmnames(vDisksName);
	    } else {
		diskAddOp.setParameter("createldm", bLDMType);
		diskAddOp.setParameter("private", bPrivate);
	    }
	    dialog.setDiskAddOp(diskAddOp);
        } catch (XError e) {
            Bug.log(dialog.getID() + e);
	    return false;
        }
	return true;
    }

    /**
     * Builds the encapsulation operation the same way as createAddDiskAction; reboot and disk
     * media names are set only when OSType is not 0.
     */
    public boolean createEncapDiskAction() {
	VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
	try {
	    VmMiscDiskencap diskEncapOp = new VmMiscDiskencap(disk);
	    diskEncapOp.setDaids(selecteddisks);
	    diskEncapOp.setDgname(newDGName);
	    diskEncapOp.setCreatedg(true);
	    if (OSType != 0) {
            	if (vDisksName == null || vDisksName.size() == 0)
		    ;	/* no dm names specified */
	    	else
            	        diskEncapOp.setDmnames(vDisksName);
		diskEncapOp.setReboot(bEncapreboot);
	    }
	    dialog.setDiskEncapOp(diskEncapOp);
        } catch (XError e) {
            Bug.log(dialog.getID() + e);
	    return false;
        }
	return true;
    }

    /**
     * Unlike the two builders above, this runs the operation at once through the dialog's action,
     * with createdg false and the current newDGName. Returns 0 on success; on XError it returns
     * whatever isProceedOKwithEMCErrors decides, and validateData treats any non-zero value as
     * failure.
     */
    public int addDiskAction(boolean isEMCRunning) {
	try {
		VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
		VmMiscDiskadd diskAddOp = new VmMiscDiskadd(disk);
		diskAddOp.setCreatedg(false);
		diskAddOp.setDaids(selecteddisks);
		diskAddOp.setDgname(getDGName());
		if (isEMCRunning) {
			Bug.log(">>> Set EMC Query Interface <<<");
			diskAddOp.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
		}
		dialog.setDiskAddOp(diskAddOp);
		dialog.getAction().doOperation();

   	} catch (XError e) {
		Bug.log(dialog.getID() + e);
		return vrts.vxvm.ce.VxVmCommon.isProceedOKwithEMCErrors(
			e, parent);
	}
	return 0;
   }

    public IData getDataObject() {
	return dataObj;
    }

    public Vector getSelectedDisks() {
	return selecteddisks;
    }

    public void setSelectedDisks(Vector v_disks) {
        this.selecteddisks = v_disks;
    }

    public void resetSelectedDisks() {
	selecteddisks.removeAllElements();
    }

    public String getDGName() {
        return newDGName;
    }

    /**
     * Returns the same field as getDGName.
     */
    public String getNewDGName() {
        return newDGName;
    }

    public boolean getLDMType() {
	return bLDMType;
    }

    public boolean getPrivate() {
	return bPrivate;
    }

    public boolean getShared() {
	return bShared;
    }

    public void setEncapInfoFlag(int encap_flag) {
	nEncapInfoFlag = encap_flag;
    }

    public int getEncapInfoFlag() {
	return nEncapInfoFlag;
    }

    public void setEmptyDiskFlag(boolean flag) {
	bEmptyDisk = flag;
    }

    public void setDiskCheck(boolean flag) {
	bDiskCheck = flag;
    }

    public void setParams(boolean encapOnly, boolean encapReboot, boolean init) {
	bEncaponly = encapOnly;
	bEncapreboot = encapReboot;
	bInit = init;
    }

    public void setAction(boolean action) {
	bAction = action;
    }

    /**
     * Clears only stored values; the check boxes and name field keep their contents, so the next
     * validateData reads the name field again.
     */
    public void resetNewDGParams() {
        newDGName = "";
	bShared = false;
	bLDMType = false;
	bPrivate = false;
	bEncap = false;
	setActivationMode(null);
    }

    /**
     * The text fields exist only when OSType is not 0, hence the guard.
     */
    public void resetFields() {
	resetSelectedDisks();
	if (OSType != 0) {
	    disksName.setText("");
	    vDisksName.removeAllElements();
	    comment.setText("");
	}
    }

    /**
     * Does nothing when OSType is 0 or 3; otherwise the button is enabled exactly when the shared
     * box is selected.
     */
    public void resetActivateDGBtn() {
	if (OSType == 0)
	    return;
	if (OSType == 3)
	    return;
	if (((JCheckBox) cbShared).isSelected()) { 
	    activateDGBtn.setEnabled(true);
	} else {
	    activateDGBtn.setEnabled(false);
	}
    }

    public void setActivationMode(String mode) {
	activationMode = mode;
    }

    public String getActivationMode() {
	return activationMode;
    }

    public Vector getDGList() {
	return dgList;
    }

    /**
     * Drops the panel's references; calling build, validateData or resetFields afterwards would
     * dereference these null fields.
     */
    public void cleanup() {
	disks = null;
	selecteddisks = null;
	disksList = null;
	dataObj = null;
	vDisksName = null;
	list2list = null;
	infoDialog = null;
	activateDialog = null;
	addDCDialog = null;
    }

    public NewDiskGroupCP(
	VBaseFrame parent, VmCreateDiskGroupDialog dialog, Vector disks,
	boolean preSelect) {
	this.parent = parent;
	this.dialog = dialog;
	this.disks = disks;
	this.preSelect = preSelect;

	// dataObj must be set before build, and dialog too, since build queries the data object and
	// the listeners it installs call dialog.enableOkApply.
	this.dataObj = dialog.getDataObject();

    build();
    }
}
