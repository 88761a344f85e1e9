/*
 * Builds and validates a Swing panel for adding disks to a disk group. The user picks an existing
 * group from a combo box or names a new one through VmCollectNewDGInfoDialog, and moves disks from
 * an available list to a selected list; on nonzero OS types they can also enter disk names and a
 * comment. validateData() checks the selection and runs a disk check whose per-disk result flags
 * doCheck() classifies. It then builds a disk-add or encapsulation operation for the owning
 * VmAddDiskDialog, based on outcome flags set through setParams, setAction and setDiskCheck.
 * Fields such as dg, dataObj, bNewDG and newDGName are state shared by the combo handler, the
 * new-group callbacks and validation.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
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
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.widgets.List2ListPanel;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Implements NewDGInfoImplementer so that VmCollectNewDGInfoDialog, which receives this panel in
 * its constructor, can push the new group's name and its shared, LDM and private settings back
 * through the setters below.
 */
class AddDiskCP extends VContentPanel implements ActionListener, NewDGInfoImplementer {
    private VBaseFrame parent;
    /**
     * Owning dialog: it supplies the data object, receives the built operation through
     * setDiskAddOp or setDiskEncapOp, and is told to enable OK/Apply on every edit or action.
     */
    private VmAddDiskDialog dialog;
    private DiskAddInfoDialog infoDialog;
    private ActivateDGDialog activateDialog;
    private VmCollectNewDGInfoDialog newDGDialog;
    private AddDiskChecks addDCDialog; // check before adding disks
    private Vector disks; // to store initial selected disks;
    /**
     * Currently chosen existing group. It is null when constructed from disks until
     * getDiskgroupList picks the first group, and resetNewDGParams clears it before rebuilding the
     * list.
     */
    private VmDiskGroup dg;
    /**
     * Starts as the dialog's data object and is replaced by the chosen group's data object
     * whenever the combo switches to an existing group.
     */
    private IData dataObj;
    private List2ListPanel list2list;
    private VLabel dgName_l, disksName_l, comment_l;
    private VButton newDGBtn;
    private VButton activateDGBtn;
    private VoComboBox dgCombo;
    private VoTextField disksName;
    private VoTextField comment;
    /**
     * Combo index to preselect, written by getDiskgroupList; -1 when there are no usable groups.
     */
    private int nSelIndex = 0;
    /**
     * Value from VxVmLibCommon.getOSType. Zero hides the name and comment fields and switches
     * operations to the LDM/private parameters; 3 and 6 change how doCheck treats file systems.
     */
    private int OSType;
    private Vector selecteddisks; // final disks that are selected
    private Vector disksList; // to store all the disks
    private Vector dgList;
    /**
     * True only for the disk-vector constructor. It makes getDiskgroupList preselect the first
     * group instead of searching for dg by name.
     */
    private boolean bFromDisks = false;
    private boolean bEmptyDisk;
    /**
     * Changed only by setDiskCheck; on OS type 0, validateData stops with false after creating
     * DiskAddInfoDialog unless this is true.
     */
    private boolean bDiskCheck;
    /**
     * Only stored and returned in the shown code.
     */
    private int nEncapInfoFlag;
    private String theComment;
    private String allDisksName;
    /**
     * Parsed disk names. Emptied when the name field is blank, so operations receive an empty
     * vector rather than stale names.
     */
    private Vector vDisksName = new Vector();
    private String activationMode = null;

    /**
     * Outcome flags set through setParams and cleared at the start of each validateData;
     * encapsulation (only or with reboot) takes priority over plain initialisation when the
     * operation is built.
     */
    private boolean bEncaponly = false;
    private boolean bEncapreboot = false;
    private boolean bInit = false;
    /**
     * Returned by doCheck after the AddDiskChecks dialog is created; only setAction changes it.
     */
    private boolean bAction = false;

    // obtain from CollectNewDGInfoDialog
    private String newDGName = "";
    private boolean bShared = false;
    private boolean bLDMType = false;
    private boolean bPrivate = false;

    /**
     * True while the new group's name is the combo selection. validateData clears it if another
     * item is selected, and it selects newDGName over dg in getDGName and the operation builders.
     */
    private boolean bNewDG = false;
    private boolean bEncap = false;
    private boolean bSupportCVM = false;

    /**
     * True once a new group name has been added to the combo, which is the precondition for the
     * new-group branch of actionPerformed.
     */
    private boolean hasNewDG = false;

    // build panel
    public void build() {
        // construct fields
        selecteddisks = new Vector();
        // Runs once from each constructor, after parent, dialog and either disks or dg are
        // assigned, because it reads all of them.
        disksList = new Vector();
        // Must be fetched first: CVM support, OS type and the group list are all queried from it.
        dataObj = dialog.getDataObject();
        bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);
        OSType = VxVmLibCommon.getOSType(dataObj);
        // Besides returning the sorted list, this sets nSelIndex and possibly dg, which the combo
        // selection below relies on.
        dgList = getDiskgroupList(); //create dgList and return
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        this.setLayout(gbl);

        // Disk Group Name label and combo box
        dgName_l = new VLabel(VxVmCommon.resource.getText("AddDiskWizard_DGNAME"));
        dgCombo = new VoComboBox(10);

        for (int i = 0; i < dgList.size(); i++) {
            dgCombo.addItem(((VmDiskGroup) dgList.elementAt(i)).toString());
        }
        // With no usable groups nSelIndex is -1, which leaves the combo with no selection.
        dgCombo.setSelectedIndex(nSelIndex);
        placeComboBoxCaption(dgName_l, dgCombo, 0, 0, VGuiGlobals.insets_0_5_0_0); // 0,0
        // The listener is attached after the initial selection, so building the combo does not run
        // actionPerformed.
        dgCombo.addActionListener(this);

        // create New DG button
        newDGBtn = new VButton(VxVmCommon.resource.getText("NEW_DGDLG_TITLE"));
        newDGBtn.addActionListener(this);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        add(newDGBtn, gbc);
        list2list = new List2ListPanel();
        if (OSType == 0) { // Windows: drop MSCS resource disks
            Vector newList = new Vector();
            for (int i = 0; i < disks.size(); i++) {
                VmDisk tmpDisk = (VmDisk) disks.elementAt(i);
                if (!tmpDisk.isMSCSResource())
                    newList.add(disks.elementAt(i));
            }
            // Replaced before resetList2ListPanel runs, so the preselected disks never include
            // MSCS resources on OS type 0.
            disks = newList;
        }
        // Fills the available list and preselects the initial disks; it needs list2list to exist.
        resetList2ListPanel();
        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
        // accessibility
        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 4;
        gbc.gridheight = 4;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 0, 0);
        add(list2list, gbc);
        list2list.setPreferredSize(new Dimension(500, 200));

        // These fields exist only for nonzero OS types. validateData, createAddDiskAction and
        // resetFields repeat the same test because the fields stay null otherwise.
        if (OSType != 0) {
            //Disks entry
            disksName_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(10, 0, 0, 0);
            gbc.fill = GridBagConstraints.NONE;
            add(disksName_l, gbc);

            disksName = new VoTextField(25);
            // Any inserted or removed text re-enables OK/Apply; attribute-only changes are
            // ignored.
            disksName.getDocument().addDocumentListener(new DocumentListener () {
                public final void insertUpdate (DocumentEvent ev) {
                    dialog.enableOkApply(true);
                }
                public final void changedUpdate(DocumentEvent ev) {
                }
                public final void removeUpdate (DocumentEvent ev) {
                    dialog.enableOkApply(true);
                }
            });
            gbc.gridx = 1;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(10, 2, 0, 0);
            add(disksName, gbc);

            //Comment Entry
            comment_l = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
            gbc.gridx = 0;
            gbc.gridy = 6;
            gbc.weightx = 0;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(0, 2, 0, 0);
            add(comment_l, gbc);

            comment = new VoTextField(25);
            comment.getDocument().addDocumentListener(new DocumentListener () {
                public final void insertUpdate (DocumentEvent ev) {
                    dialog.enableOkApply(true);
                }
                public final void changedUpdate(DocumentEvent ev) {
                }
                public final void removeUpdate (DocumentEvent ev) {
                    dialog.enableOkApply(true);
                }
            });
            gbc.gridx = 1;
            gbc.weightx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 2, 0, 0);
            add(comment, gbc);

            // create Activation Mode button
            activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
            if ((bSupportCVM) && (OSType == 3)) {
                gbc.gridx = 1;
                gbc.gridy = 7;
                gbc.weightx = 0;
                gbc.insets = new Insets(5, 2, 0, 0);
                add(activateDGBtn, gbc);
                activateDGBtn.addActionListener(this);
                activateDGBtn.setEnabled(false);
            }
        }

        //set mnemonics and accessibility
        ((JLabel) dgName_l).setLabelFor(dgCombo);
        // Mnemonics and accessible descriptions are taken from the same resource keys as the
        // visible texts.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("AddDiskWizard_DGNAME"), dgName_l);
        ((JLabel) dgName_l).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AddDiskWizard_DGNAME_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NEW_DGDLG_TITLE"), newDGBtn);
        newDGBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("NEW_DGDLG_DESCR"));

        if (OSType != 0) {
            ((JLabel) disksName_l).setLabelFor(disksName);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"), disksName_l);
            ((JLabel) disksName_l).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));
            ((JLabel) comment_l).setLabelFor(comment);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"), comment_l);
            ((JLabel) comment_l).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT_DESCR"));
            // Runs whenever CVM is supported, even if the button was not added to the layout.
            if ((bSupportCVM)) {
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"), activateDGBtn);
                activateDGBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
            }
        }
    }

    /**
     * Rebuilds both lists from the current data object. The available list gets uninitialized
     * disks followed by free disks, then the initial disks are passed to setSelectedList.
     */
    public void resetList2ListPanel() {
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        Vector temp = getUninitDisksList();
        // Appends to the vector returned by the factory rather than copying it first.
        temp.addAll(getFreeDisksList());
        list2list.addList1Objects(temp);
        list2list.setSelectedList(disks);
    }

    public Vector getUninitDisksList() {
        return VmObjectFactory.getUninitializedDisks(dataObj);
    }

    public Vector getFreeDisksList() {
        return VmObjectFactory.getFreeDisks(dataObj);
    }

    /**
     * Returns the imported groups that are not disabled, sorted, with NT basic groups removed on
     * OS type 0. It also sets nSelIndex and may set dg. Example: groups b, a and a disabled c,
     * with dg named b and not built from disks, give [a, b] and nSelIndex 1.
     */
    private final Vector getDiskgroupList() {
        Vector tmpList = VmObjectFactory.getImportedDiskGroups(dataObj);
        Vector dgList = new Vector();
        for (int i = 0; i < tmpList.size(); i++) {
            VmDiskGroup dg = (VmDiskGroup) tmpList.elementAt(i);
            if (!(dg.getDisabled())) // not disabled
                dgList.addElement(dg);
        }

        if (OSType == 0) // remove NT basic group
            dgList = VxVmCommon.removeNTBasicGroup(dgList);

        // When built from a group whose name is not in the list, nSelIndex keeps its earlier value
        // (initially 0).
        if (!bFromDisks && (dg != null)) {
            Collections.sort(dgList); // sort the dgList

            for (int i = 0; i < dgList.size(); i++) {
                if (((VmDiskGroup) dgList.elementAt(i)).getName().equals(dg.getName())) {
                    nSelIndex = i;
                    break;
                }
            }

            return dgList;
        } else {
            // set index to first item in dgCombo, if any
            Collections.sort(dgList); // sort the dgList
            // Built from disks, or with no group chosen: select the first group and make it dg; an
            // empty list gives -1 and leaves dg unchanged.
            nSelIndex = dgList.isEmpty() ? -1 : 0;
            if (nSelIndex >= 0) {
                dg = (VmDiskGroup) dgList.elementAt(nSelIndex);
            }
            return dgList;
        }
    }

    /**
     * Applies the same default-name flag to every disk in the vector.
     */
    protected void setDmNameAsDefault(Vector disksToCreate, boolean bSet) {
        for (int i = 0; i < disksToCreate.size(); i++) {
            VmDisk disk = (VmDisk) disksToCreate.elementAt(i);
            disk.setDmNameAsDefaultName(bSet);
        }
    }

    /**
     * Shows only uninitialized disks in the available list and empties the selected list; on OS
     * type 1 those disks first get the default-name flag.
     */
    private final void setDisksToList() {
        disksList = getUninitDisksList();
        if (OSType == 1)
            setDmNameAsDefault(disksList, true);
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        list2list.addList1Objects(disksList);
    }

    /**
     * Handles the group combo, the new-group button and the activation button. Any of them first
     * re-enables OK/Apply.
     */
    public void actionPerformed(ActionEvent ev) {
        //set enabled when combo box selected!	to set correct status of OK Apply button...
        dialog.enableOkApply(true);
        if (ev.getSource().equals(dgCombo)) { // diskGroup change
            String str = (String) dgCombo.getSelectedItem();
            // The branch is taken only when a new group name exists and it is the selected item.
            // It marks the new group as the target and enables the activation button.
            if (hasNewDG && ((!hasNewDG) || (str.equals(newDGName)))) { // new DiskGroup selected
                if (hasNewDG && str.equals(newDGName)) {
                    bNewDG = true;
                    if (activateDGBtn != null) {
                        activateDGBtn.setEnabled(true);
                    }
                }
            } else { // select other dg: reset
                // Selecting an existing group relies on combo indexes matching dgList, because the
                // new group's name is only ever appended after the listed groups.
                bNewDG = false;
                int selindex = dgCombo.getSelectedIndex();
                if (selindex >= 0) {
                    dg = (VmDiskGroup) dgList.elementAt(selindex);
                    dataObj = dg.getIData();
                }
                if (activateDGBtn != null) {
                    activateDGBtn.setEnabled(false);
                }
            }
        } else if (ev.getSource().equals(newDGBtn)) { // create New DG
            // Only one new-group dialog is kept open; a second click disposes the earlier one.
            if (newDGDialog != null) { // close the currently open dialog
                newDGDialog.dispose();
            }

            // The dialog is seeded with the chosen group, or with the first initial disk when no
            // group is chosen.
            newDGDialog = new VmCollectNewDGInfoDialog(parent, this, dg != null ? dg : (VmDisk) disks.elementAt(0));
            newDGDialog.setVisible(true);
        } else if (ev.getSource().equals(activateDGBtn)) {
            if (activateDialog != null) // close the currently open dialog
            {
                activateDialog.dispose();
            }
            // The activation dialog receives the current group, the shared flag and whether a new
            // group is the target.
            activateDialog = new ActivateDGDialog(parent, dialog, dg, bShared, bNewDG);
            activateDialog.setVisible(true);
        }
    }

    // implement interface

    public void setNewDGName(String name) {
        // Callback from the new-group dialog. A null or empty name is ignored; otherwise the
        // earlier new name is removed from the combo before the new one is appended and selected.
        if ((name == null) || (name == "")) {
            return;
        }
        if ((newDGName != null) || (newDGName != "")) {
            dgCombo.removeItem(newDGName);
        }

        newDGName = name;
        hasNewDG = true;
        bNewDG = true;
        dgCombo.addItem(newDGName);
        // Selecting the appended name fires actionPerformed, which takes the new-group branch and
        // enables the activation button.
        dgCombo.setSelectedItem(newDGName);
    }

    public void setShared(boolean b) {
        // Set by the new-group dialog; it also drives the all-disks-shared check in validateData
        // and the shared flag of the add operation.
        bShared = b;
    }

    public void setLDMType(boolean b) {
        // Passed as the createldm parameter on OS type 0 only.
        bLDMType = b;
    }

    public void setPrivate(boolean b) {
        // Passed as the private parameter on OS type 0 only.
        bPrivate = b;
    }

    public boolean checkNewDGName() {
        // Checks run in order: existing name, then empty, then embedded space. Each failure shows
        // a warning and returns false; for example "my dg" fails on the space test if no group has
        // that name.
        if (VxVmCommon.diskGroupExists(dataObj, newDGName)) {
            JOptionPane.showMessageDialog(this, newDGName + VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR"), VxVmCommon.resource.getText("NEW_DGDLG_TITLE"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (newDGName.length() <= 0) {
            JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateDiskGroupWizard_NODG_MESSAGE_ERROR"), VxVmCommon.resource.getText("NEW_DGDLG_TITLE"), JOptionPane.WARNING_MESSAGE);
            return false;
        } else if (newDGName.indexOf(" ") != -1) {
            JOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR"), VxVmCommon.resource.getText("NEW_DGDLG_TITLE"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    // check entered disk names
    private final boolean validateNames(Vector tmpVector) {
        // Stops at the first name VxVmCommon.validateObjectName rejects; an empty vector passes.
        for (int i = 0; i < tmpVector.size(); i++) {
            //get dname entered in dialog
            String nameEntered = (String) tmpVector.elementAt(i);
            //check whether it is valid name or not
            if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"), nameEntered, dataObj)) {
                return false;
            }
        }
        return true;
    }

    public boolean validateData() {
        // Clears the outcome flags so that a choice from an earlier attempt cannot build an
        // operation this time.
        setParams(false, false, false);
        //we want to ignore the originally chosen disk group if user has created one
        String str = dgCombo.getSelectedItem().toString();
        // A new group is ignored once the user has switched the combo back to an existing group.
        if (bNewDG && !str.equals(newDGName))
            bNewDG = false;
        selecteddisks = list2list.getAllList2Objects();

        // At least one disk must be in the selected list.
        if (selecteddisks.size() < 1) {
            JOptionPane.showMessageDialog(parent, VxVmCommon.resource.getText("AddDiskWizard_NODISKS_MESSAGE_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        //now set disk names
        if (OSType != 0) {
            theComment = comment.getText();
            // Commas are turned into spaces before parsing; for example "d1,d2" becomes "d1 d2".
            allDisksName = disksName.getText().replace(',', ' ');
            if ((allDisksName == null) || (allDisksName.length() == 0)) {
                vDisksName.removeAllElements();
            } else {
                vDisksName = VoStringUtil.parseString(allDisksName);

                if (!validateNames(vDisksName))
                    return false;
                //number of disks
                if (selecteddisks.size() > vDisksName.size()) { //disk name missing
                    String count = Integer.toString(selecteddisks.size() - vDisksName.size());//no of missing disk names
                    Object[] log = { count };//pass as parameter
                    JOptionPane.showMessageDialog(this, MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), log), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
                    return false;
                } else if (selecteddisks.size() < vDisksName.size()) { //too many disk names
                    String count = Integer.toString(vDisksName.size() - selecteddisks.size());//no of extra disk names
                    Object[] log = { count };//pass as parameter
                    JOptionPane.showMessageDialog(this, MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), log), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }

        // now run the doCheck
        boolean bEMC = VxVmCommon.isEMCRunning(dataObj);
        // On this path addDiskAction runs the operation at once, and validation succeeds only when
        // it returns 0.
        if (bEMC) {
            if (addDiskAction(bEMC) != 0)
                return false;
            return true;
        } else {
            if (OSType == 0) {
                // A new shared group requires every selected disk to report shared; one unshared
                // disk stops validation.
                if (bNewDG && bShared) {
                    boolean bAllShared = true;
                    for (int i = 0; i < selecteddisks.size(); i++) {
                        VmDisk dd = (VmDisk) selecteddisks.elementAt(i);
                        if (!dd.getShared()) {
                            bAllShared = false;
                            break;
                        }
                    }
                    if (!bAllShared) {
                        JOptionPane.showMessageDialog(parent, VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                }

                //make sure not allow MSCS resource being added to DG!
                boolean hasMscsDisks = false;
                for (int i = 0; i < selecteddisks.size(); i++) {
                    VmDisk dd = (VmDisk) selecteddisks.elementAt(i);
                    if (dd.isMSCSResource()) {
                        hasMscsDisks = true;
                        break;
                    }
                }

                if (hasMscsDisks) {
                    JOptionPane.showMessageDialog(parent, VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER_MESSAGE2_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
                    return false;
                }

                // DiskAddInfoDialog is created here; whether validation continues depends on
                // bDiskCheck, which only setDiskCheck changes.
                infoDialog = new DiskAddInfoDialog(parent, dialog, selecteddisks, dg);
                if (!bDiskCheck) {
                    return false;
                }
            }
            if (OSType != 0) {
                try {
                    // The first selected disk anchors the check object. Its results hold one Int32
                    // per disk, matched to selecteddisks by index in doCheck.
                    VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
                    VmMiscDiskcheck diskcheck = new VmMiscDiskcheck(disk); //create diskcheck object
                    diskcheck.setDisks(selecteddisks); //set disks
                    diskcheck.doOperation(); //execute
                    boolean bReturn = doCheck(diskcheck.getResults());
                    if (!bReturn) {
                        return false;
                    }
                } catch (XError exc) {
                    // A failed check is only logged; control then reaches the flag test below.
                    Bug.log(dialog.getID() + exc);
                }
            }
        } // end -non EMC

        // Builds exactly one operation: encapsulation if either encap flag is set, otherwise disk
        // add when bInit is set.
        if (bEncaponly || bEncapreboot || bInit) {
            if (bEncaponly || bEncapreboot) {
                createEncapDiskAction();
            } else if (bInit) {
                createAddDiskAction();
            }
            return true;
        }
        // No outcome was chosen, so validation fails and the dialog stays open.
        return false;
    }

    public boolean doCheck(Vector results) {
        // bencap means encapsulation is offered, bmount that a file system was found, btest that
        // some disk cannot be added, and bSwapDump that a mounted file system or swap was found.
        boolean bencap = false;
        boolean btest = false;
        boolean bmount = false;
        boolean bSwapDump = false;
        // Stops at the first disk that blocks the add, but later checks may still overwrite bencap
        // and bmount from earlier disks.
        for (int i = 0; i < results.size(); i++) {
            int info = ((Int32) results.elementAt(i)).intValue();
            boolean bFree = ((VmDisk) selecteddisks.elementAt(i)).isDiskStateFree();
            // cannot be added: unknown, offline, foreign owned, deported, locked or dump device
            if ((info == -1) || ((info & 0x40) != 0) || ((info & 0x80) != 0) || ((info & 0x20) != 0)
                    || ((info & 0x100) != 0) || ((info & 8) != 0)) {
                //set flag to true
                btest = true;
                //break from loop
                break;
            }
            // file system or swap flags
            if (((info & 4) != 0) || ((info & 1) != 0) || ((info & 2) != 0)) {
                // Only bit 1 set (no 2 or 4): on OS types other than 3 and 6, encapsulation is
                // offered unless bit 0x200 is set or the disk is free. For example, info 1 on a
                // non-free disk gives bencap and bmount true, while 0x201 gives bencap false and
                // bmount true.
                if (((info & 2) == 0) && ((info & 4) == 0)) {
                    if ((info & 1) != 0) {
                        if ((OSType != 3) && (OSType != 6)) {
                            bencap = true;
                            bmount = true;
                            // encapsulation not possible or disk is free
                            if (((info & 0x200) != 0) || bFree) {
                                bencap = false;
                            }
                        } else {
                            bencap = false;
                            bmount = true;
                        }
                    }
                } else { // mounted file system or swap: encapsulation still allowed
                    // On OS types 3 and 6 a mounted file system or swap always blocks the add.
                    if ((OSType == 3) || (OSType == 6)) {
                        btest = true;
                        //break from loop
                        break;
                    }
                    bencap = true;
                    bmount = false;
                    bSwapDump = true;
                    // cannot be encapsulated or disk is free: will become cannot add
                    if (((info & 0x200) != 0) || bFree) {
                        btest = true;
                        //break from loop
                        break;
                    }
                }
            }
        }
        // Encapsulation is never offered on OS types 3 and 6, whatever the flags say.
        if ((OSType == 3) || (OSType == 6)) {
            bencap = false;
        }

        // The error message covers every disk with a nonzero result, not only the one that stopped
        // the loop, with one indented line per set flag.
        if (btest) {
            StringBuffer msg = new StringBuffer();
            msg.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));

            for (int i = 0; i < results.size(); i++) {
                int info = ((Int32) results.elementAt(i)).intValue();
                if (info != 0) {
                    msg.append(selecteddisks.elementAt(i).toString()).append(":\n");
                }

                if (info == -1) {
                    msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_UNKNOWN"));
                } else {
                    if ((info & 0x20) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_OFFLINE"));
                    }

                    if ((info & 0x40) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FOREIGNOWNED"));
                    }

                    if ((info & 0x80) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DEPORTED"));
                    }

                    if ((info & 0x100) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_LOCKED"));
                    }

                    // The mounted text needs both bits 1 and 2; swap alone is reported through bit
                    // 4.
                    if (((info & 1) != 0) && ((info & 2) != 0)) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FSMOUNTED"));
                    }

                    if ((info & 4) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                    }

                    if ((info & 8) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DUMP"));
                    }

                    if ((info & 0x200) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_ENCAP"));
                    }

                    if ((info & 0x400) != 0) {
                        msg.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_INIT"));
                    }
                }
            } //end for loop

            JOptionPane.showMessageDialog(parent, msg.toString(), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
            return false;
        } else if (!bencap && !bmount) {
            StringBuffer data = new StringBuffer();
            data.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
            for (int i = 0; i < selecteddisks.size(); i++) {
                data.append("    ");
                data.append(selecteddisks.elementAt(i).toString());
                data.append("\n");
            }

            int iSelect = VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"), data.toString(), false, false);
            if (iSelect == VOptionPane.NO_ANSWER) {
                return false;
            }

            bInit = true;
        } else {
            String title;
            // A resource key, not display text, is passed to AddDiskChecks as the title.
            if (bNewDG) {
                title = "VmAddDiskDialog_NEWDG_TITLE";
            } else {
                title = "VmAddDiskDialog_ADD_TITLE";
            }

            // ask for more information
            addDCDialog = new AddDiskChecks(parent, dialog, dataObj,
                    title, selecteddisks, results, bencap, bSwapDump);
            // AddDiskChecks is given the flags and raw results; afterwards the result is bAction,
            // which only setAction changes.
            if (bAction) {
                return true;
            }

            return false;
        } // end else of if (!bencap && !bmount)
        return true;
    }

    public boolean createAddDiskAction() {
        // The first selected disk anchors the operation and all selected disks go in as daids.
        // Without a new group, dg must be non-null here.
        VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
        String dgName = bNewDG ? newDGName : dg.getName();
        try {
            VmMiscDiskadd diskadd = new VmMiscDiskadd(disk);

            diskadd.setDaids(selecteddisks);
            diskadd.setDgname(dgName);
            diskadd.setCreatedg(bNewDG);
            diskadd.setShared(bShared);
            // Nonzero OS types pass the comment and the parsed names; OS type 0 passes the LDM and
            // private flags instead.
            if (OSType != 0) {
                diskadd.setComment(theComment);
                if ((vDisksName != null) || (vDisksName.size() != 0)) {
                    diskadd.setDmnames(vDisksName);
                }
            } else {
                diskadd.setParameter("createldm", bLDMType);
                diskadd.setParameter("private", bPrivate);
            }

            // The operation is only stored on the dialog, not run. An XError is logged and yields
            // false.
            dialog.setDiskAddOp(diskadd);
            return true;
        } catch (XError e) {
            Bug.log(dialog.getID() + e);
        }
        return false;
    }

    public boolean createEncapDiskAction() {
        // encapsulate
        VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
        String dgName = bNewDG ? newDGName : dg.getName();
        try {
            VmMiscDiskencap diskencap = new VmMiscDiskencap(disk);

            diskencap.setDaids(selecteddisks);
            diskencap.setDgname(dgName);
            diskencap.setCreatedg(bNewDG);
            // parameters
            if (OSType != 0) {
                if ((vDisksName != null) || (vDisksName.size() != 0)) {
                    diskencap.setDmnames(vDisksName);
                }
                diskencap.setReboot(bEncapreboot);
            }

            dialog.setDiskEncapOp(diskencap);
            return true;
        } catch (XError e) {
            Bug.log(dialog.getID() + e);
        }
        return false;
    }

    public int addDiskAction(boolean bEMC) {
        try {
            // Used only on the EMC path: it always adds to the existing dg (never creating one)
            // and runs the dialog's action immediately.
            VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
            VmMiscDiskadd diskadd = new VmMiscDiskadd(disk);
            diskadd.setCreatedg(false);
            diskadd.setDaids(selecteddisks);
            diskadd.setDgname(dg.getName());
            // Only the EMC path sets a query interface on the operation.
            if (bEMC == true) {
                Bug.log(">>> Set EMC Query Interface <<<");
                diskadd.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
            }

            dialog.setDiskAddOp(diskadd);
            dialog.getAction().doOperation();
            return 0;
        } catch (XError e) {
            Bug.log(dialog.getID() + e);
            // On failure the caller gets VxVmCommon.isProceedOKwithEMCErrors' result; validateData
            // treats only 0 as success.
            return VxVmCommon.isProceedOKwithEMCErrors(e, parent);
        }
    }

    public IData getDataObject() {
        return dataObj;
    }

    public Vector getSelectedDisks() {
        return selecteddisks;
    }

    public void setSelectedDisks(Vector disks) {
        selecteddisks = disks;
    }

    public String getDGName() {
        // Returns the new group's name while it is the target, otherwise the existing group's
        // name, which needs dg to be non-null.
        if (bNewDG)
            return newDGName;
        else
            return dg.getName();
    }

    public VmDiskGroup getDiskGroup() {
        return dg;
    }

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

    public boolean getNewDGFlag() {
        return bNewDG;
    }

    public void setEncapInfoFlag(int n) {
        // Only stored here; getEncapInfoFlag returns it unchanged.
        nEncapInfoFlag = n;
    }

    public int getEncapInfoFlag() {
        return nEncapInfoFlag;
    }

    public void setEmptyDiskFlag(boolean b) {
        // Only stored in the shown code.
        bEmptyDisk = b;
    }

    public void setDiskCheck(boolean b) {
        bDiskCheck = b;
    }

    public void setParams(boolean b1, boolean b2, boolean b3) {
        // Order is encapsulate only, encapsulate with reboot, initialise; validateData clears all
        // three before each run.
        bEncaponly = b1;
        bEncapreboot = b2;
        bInit = b3;
    }

    public void setAction(boolean b) {
        bAction = b;
    }

    public void resetNewDGParams() {
        // Acts only while the new group's name is the combo selection, so a cancel after switching
        // groups leaves the combo alone.
        if ((String) dgCombo.getSelectedItem() == newDGName) {
            String oldName = newDGName;
            newDGName = "";
            bShared = false;
            bLDMType = false;
            bPrivate = false;
            bNewDG = false;
            bEncap = false;
            hasNewDG = false;
            // Clearing dg first makes getDiskgroupList preselect the first group again and make it
            // dg.
            dg = null;
            dgList = getDiskgroupList();
            setActivationMode(null);
            // The old name is removed only after another index is selected.
            dgCombo.setSelectedIndex(nSelIndex);
            dgCombo.removeItem(oldName);
        }
    }

    public void resetFields() {
        // Clears the selected list and, on nonzero OS types, the name and comment fields. The
        // available list is left as is.
        list2list.removeList2Objects();
        if (OSType != 0) {
            disksName.setText("");
            vDisksName.removeAllElements();
            comment.setText("");
        }
    }

    public void setActivationMode(String value) {
        activationMode = value;
    }

    public String getActivationMode() {
        return activationMode;
    }

    public Vector getDGList() {
        return dgList;
    }

    // finalize
    public void cleanup() {
        // Detaches the combo listener and drops references; later calls to other methods would
        // dereference these nulled fields.
        dgCombo.removeActionListener(this);
        disks = null;
        selecteddisks = null;
        disksList = null;
        dg = null;
        dataObj = null;
        vDisksName = null;
        list2list = null;
        infoDialog = null;
        activateDialog = null;
        newDGDialog = null;
        addDCDialog = null;
    }

    // constructors
    public AddDiskCP(VBaseFrame parent, VmAddDiskDialog dialog, Vector disks) {
        // Built from preselected disks: bFromDisks is set before build so the first group is
        // preselected.
        this.parent = parent;
        this.dialog = dialog;
        this.disks = disks;
        bFromDisks = true;
        build();
    }

    public AddDiskCP(VBaseFrame parent, VmAddDiskDialog dialog, VmDiskGroup dg) {
        // Built from a disk group: no disks are preselected, and build selects the combo entry
        // whose name matches dg.
        this.parent = parent;
        this.dialog = dialog;
        this.dg = dg;
        disks = new Vector();
        build();
    }
}
