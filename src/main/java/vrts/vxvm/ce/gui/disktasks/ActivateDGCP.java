/*
 * Builds the panel of the disk group activation dialog and applies the chosen mode. The
 * constructor stores its arguments and calls build. build lays out either a combo of the dialog's
 * disk groups or a fixed label for a group not yet created, then a box of radio buttons; the
 * cluster-only buttons exist only when the group is shared at build time. The mode string field is
 * kept in step with the selected button by actionPerformed, setActivationMode and setShowShared.
 * On OK or Apply the dialog calls doTask, which checks the mode and then either hands it back to
 * the dialog for a new group or runs a set-activation operation on an existing one.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;

class ActivateDGCP extends VContentPanel implements ActionListener {
    private VBaseFrame parent;
    private ActivateDGDialog dialog;
    /**
     * Current activation code, one of the six mode strings below; it stays null until a default is
     * applied or a mode is read from the group.
     */
    private String mode = null;
    /**
     * Decides at build time whether the three cluster-only buttons are created, and is later
     * updated by setShowShared.
     */
    private boolean isShared;
    /**
     * True for a group not created yet: there is no combo, no server read, and doTask only reports
     * the mode to the dialog.
     */
    private boolean newDG = false;
    /**
     * Never changed in this class; it gates error reporting in doTask.
     */
    private boolean showErrors = true;
    private int OSType; // platform type
    private String newDGName;
    private VmDiskGroup currentDG;

    private VButtonGroup activateGroup;
    private VoRadioButton off;
    private VoRadioButton readwrite;
    private VoRadioButton readonly;
    /**
     * The three cluster buttons below stay null unless isShared was true when build ran, so code
     * using them must allow for that.
     */
    private VoRadioButton exclusivewrite;
    private VoRadioButton sharedwrite;
    private VoRadioButton sharedread;

    private VoComboBox dgCombo;
    private VLabel dgName_l, dgName;
    private Vector allDG;

    /**
     * Activation codes held in mode and passed to the disk group operations and to the dialog.
     */
    private String modeoff = "off";
    private String moderw = "rw";
    private String modero = "ro";
    private String modeew = "ew";
    private String modesw = "sw";
    private String modesr = "sr";

    public void build() {
        // Reads the platform type from currentDG, so a disk group object is needed even for a new
        // group.
        OSType = VxVmCommon.getOSType(currentDG.getIData());
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gridbag);

        dgName_l = new VLabel(VxVmCommon.resource.getText("AddDiskWizard_DGNAME"));

        // disk group combobox
        if (!newDG) {
            dgCombo = new VoComboBox(10);
            VmDiskGroup dg = null;
            int index = 0;
            allDG = dialog.getDGList();
            // For an existing group the constructor's isShared is replaced by the group's own
            // flag.
            isShared = currentDG.getShared();
            for (int i = 0; i < allDG.size(); i++) {
                dg = (VmDiskGroup) allDG.elementAt(i);
                dgCombo.addItem(dg);
                // The selected entry stays at index 0 when no listed name matches currentDG.
                if ((currentDG.getName()).equals(dg.getName()))
                    index = i;
            }
            dgCombo.setSelectedIndex(index);
            // The listener is added after the initial selection, so building does not reach
            // actionPerformed and reload the group.
            dgCombo.addActionListener(this);
            placeComboBoxCaption(dgName_l, dgCombo, 0, 0, VGuiGlobals.emptyInsets);
        } else {
            // A new group has no combo, so its name goes into the label; gridwidth 2 stays set on
            // gbc and carries into the later adds.
            dgName_l.setText(VxVmCommon.resource.getText("AddDiskWizard_DGNAME") + "  " + newDGName);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.gridwidth = 2;
            add(dgName_l, gbc);
        }

        // disk group activation mode
        VContentPanel cp1 = new VContentPanel();
        // The buttons go into cp1 inside a titled box; gbc is reused, so each add resets only the
        // fields that differ.
        VBox activateBox = new VBox(cp1, VxVmCommon.resource.getText("ActivateDGDialog_BOX_TITLE"));
        activateGroup = new VButtonGroup();
        // Off starts selected, so the group has a selection before any mode is applied.
        off = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_OFF"), true);
        activateGroup.add(off);
        off.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.insets = new Insets(10, 15, 0, 15);
        gbc.anchor = GridBagConstraints.WEST;
        cp1.add(off, gbc);

        readwrite = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE"), false);
        activateGroup.add(readwrite);
        readwrite.addActionListener(this);
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 15, 0, 15);
        cp1.add(readwrite, gbc);

        readonly = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY"), false);
        activateGroup.add(readonly);
        readonly.addActionListener(this);
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 15, 0, 15);
        cp1.add(readonly, gbc);

        // The cluster-only buttons are built only for a shared group, so setEnabled(isShared)
        // passes true here.
        if (isShared) {
            exclusivewrite = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE"),
                    false);
            activateGroup.add(exclusivewrite);
            exclusivewrite.addActionListener(this);
            gbc.gridy = 3;
            gbc.insets = new Insets(5, 15, 0, 15);
            cp1.add(exclusivewrite, gbc);
            exclusivewrite.setEnabled(isShared);

            sharedwrite = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE"),
                    false);
            activateGroup.add(sharedwrite);
            sharedwrite.addActionListener(this);
            gbc.gridy = 4;
            gbc.insets = new Insets(5, 15, 0, 15);
            cp1.add(sharedwrite, gbc);
            sharedwrite.setEnabled(isShared);

            sharedread = new VoRadioButton(VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ"),
                    false);
            activateGroup.add(sharedread);
            sharedread.addActionListener(this);
            gbc.gridy = 5;
            gbc.insets = new Insets(5, 15, 0, 15);
            cp1.add(sharedread, gbc);
            sharedread.setEnabled(isShared);
        }

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(10, 60, 0, 60);
        add(activateBox, gbc);

        // Initial mode: a new group gets off on platform type 3, else sw when shared, else rw; an
        // existing group reads its mode from the server through doGetfields.
        if (newDG) {
            if (OSType == 3)
                setActivationMode(modeoff);
            else if (isShared)
                setActivationMode(modesw);
            else
                setActivationMode(moderw);
        } else
            doGetfields();
        // Runs last so it can override that choice. Example: an existing non-shared group read as
        // ro ends with mode rw, or off on platform type 3.
        setShowShared(isShared);

        // mnemonics
        if (!newDG) {
            // The combo label exists only for an existing group, so its mnemonic and description
            // are set only then.
            dgName_l.setLabelFor(dgCombo);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("AddDiskWizard_DGNAME"), dgName_l);
            dgName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DG_NAME_DESCR"));
        }
        // off
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_OFF"), off);
        off.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_OFF_DESCR"));

        // read/write
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_WRITE"), readwrite);
        readwrite.getAccessibleContext()
                .setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE_DESCR"));

        // read only
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_ONLY"), readonly);
        readonly.getAccessibleContext()
                .setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY_DESCR"));

        // Mnemonics and descriptions for the cluster buttons, which exist only when the group was
        // shared at build time.
        if (isShared) {
            // exclusive write
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_EXCLUSIVE_WRITE"),
                    exclusivewrite);
            exclusivewrite.getAccessibleContext()
                    .setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE_DESCR"));

            // shared write
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_WRITE"),
                    sharedwrite);
            sharedwrite.getAccessibleContext()
                    .setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE_DESCR"));

            // shared read
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_READ"),
                    sharedread);
            sharedread.getAccessibleContext()
                    .setAccessibleDescription(VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ_DESCR"));
        }
    }

    // check that mode is consistent with disk group configuration
    boolean checkMode() {
        // Only a shared group can fail: any mode but off must then be one that modeIsShared
        // accepts. Example: a shared group with rw shows a warning and gives false; a non-shared
        // group gives true for any mode.
        boolean modeOK = true;
        boolean modeIsShared = modeIsShared();
        if (!mode.equals(modeoff)) { // modeoff is always okay
            if (isShared && !modeIsShared) { // cluster mode
                String msg = VxVmCommon.resource.getText("CreateDGActivateDialog_CLUSTERMODEERR");
                JOptionPane.showMessageDialog(dialog, msg, VxVmCommon.resource.getText("ERROR_ID"),
                        JOptionPane.WARNING_MESSAGE);
                modeOK = false;
            }
        }
        return modeOK;
    }

    // return true if shared mode has been chosen
    private final boolean modeIsShared() {
        // Accepts ro along with ew, sw and sr; off, rw and any other string give false.
        if (mode.equals(modero))
            return true; // read only
        if (mode.equals(modeew))
            return true; // shared exclusive write
        if (mode.equals(modesw))
            return true; // shared write
        if (mode.equals(modesr))
            return true; // shared read
        return false;
    }

    /** enable/disable cluster mode activate options */
    public void setShowShared(boolean b) {
        isShared = b;
        // When the cluster buttons exist, they are enabled with b and readwrite with its opposite,
        // so a shared group cannot keep rw selected here.
        if (sharedread != null) {
            sharedread.setEnabled(isShared);
            sharedwrite.setEnabled(isShared);
            exclusivewrite.setEnabled(isShared);
            readwrite.setEnabled(!isShared);
        }
        // Selecting a button with setSelected does not fire actionPerformed, so mode is set
        // along with the selection here.
        if (!isShared) {
            // Example: switching to a non-shared group whose stored mode was sw ends with rw, or
            // off on platform type 3.
            if (OSType == 3)
                setActivationMode(modeoff);
            else
                setActivationMode(moderw);
        }

        // fall back to off when the selected option is disabled
        if (!radioButtonSelected().isEnabled()) {
            // Example: a shared group read as rw has readwrite disabled, so off is selected and
            // mode is set to off.
            activateGroup.setSelected(off.getModel(), true);
            mode = modeoff;
        }
    }

    public VoRadioButton radioButtonSelected() {
        // Checks off, readonly and readwrite first. On a non-shared panel the cluster buttons are
        // null, so the answer must come from those three before the exclusivewrite check. It falls
        // through to sharedread when nothing earlier matches.
        if (activateGroup.isSelected(off.getModel()))
            return off;
        if (activateGroup.isSelected(readonly.getModel()))
            return readonly;
        if (activateGroup.isSelected(readwrite.getModel()))
            return readwrite;
        if (activateGroup.isSelected(exclusivewrite.getModel()))
            return exclusivewrite;
        if (activateGroup.isSelected(sharedwrite.getModel()))
            return sharedwrite;
        return sharedread;
    }

    /**
     * Do the VmDiskGroup operation.
     */
    public boolean doTask() {
        // A rejected mode returns false, so the dialog's OK handling goes no further.
        if (!checkMode())
            return false;
        // if diskgroup is new, just set the activation_mode and return true
        if (newDG) {
            // A new group has nothing on the server yet, so the mode is stored on the dialog,
            // which passes it on to its implementer.
            dialog.setActivationMode(mode);
            return true;
        }
        OperationResponse response = null;
        try {
            // Works on currentDG, which follows the combo selection.
            VmDiskGroupSetactivation op1 = new VmDiskGroupSetactivation(currentDG);
            op1.setMode(mode);
            // response is assigned only when doOperation returns, so in the catch below it is
            // still null and the error handler is not reached; doOperation has shown the error.
            response = op1.doOperation();
            return true;
        } catch (XError e) {
            if (response != null) {
                PropertySet props = response.getPropertySet();
                if (props != null && showErrors)
                    VxVmLibCommon.handleTaskError(currentDG.getIData(), e, props);
            }
        }
        // Reached only after an XError, so the caller sees the task as failed.
        return false;
    } // doTask

    /** handles events */
    public void actionPerformed(ActionEvent e) {
        // Any button or combo event enables OK and Apply, even reselecting the current mode.
        dialog.enableOkApply(true);
        if (e.getSource().equals(off)) {
            mode = "off";
        } else if (e.getSource().equals(readwrite)) {
            mode = moderw;
        } else if (e.getSource().equals(readonly)) {
            mode = modero;
        } else if (e.getSource().equals(exclusivewrite)) {
            mode = modeew;
        } else if (e.getSource().equals(sharedwrite)) {
            mode = modesw;
        } else if (e.getSource().equals(sharedread)) {
            mode = modesr;
        } else if (e.getSource().equals(dgCombo)) {
            // The new group's mode is read first, and setShowShared then adjusts the buttons and
            // mode to its shared flag. The cluster buttons exist only if the panel was built for a
            // shared group.
            currentDG = (VmDiskGroup) dgCombo.getSelectedItem();
            doGetfields();
            isShared = currentDG.getShared();
            setShowShared(isShared);
        }
    }

    public String getActivationMode() {
        return mode;
    }

    /**
     * Unknown strings still replace mode but leave the buttons as they are. The shared modes also
     * leave the buttons as they are when their buttons were never built.
     */
    public void setActivationMode(String modes) {
        // Mode is stored before any button check, so getActivationMode returns exactly the string
        // passed in.
        mode = modes;
        if (mode.equals(modeoff)) {
            off.setSelected(true);
        } else if (mode.equals(modero)) {
            readonly.setSelected(true);
        } else if (mode.equals(moderw)) {
            readwrite.setSelected(true);
        } else if (mode.equals(modeew) && exclusivewrite != null) {
            exclusivewrite.setSelected(true);
        } else if (mode.equals(modesw) && sharedwrite != null) {
            sharedwrite.setSelected(true);
        } else if (mode.equals(modesr) && sharedread != null) {
            sharedread.setSelected(true);
        }
    }

    protected boolean doGetfields() {
        // This local shadows the field, so the field changes only through setActivationMode after
        // a successful read. On XError the error is logged, false is returned, and mode and
        // buttons stay as they were.
        String mode;
        try {
            VmDiskGroupGetfields op1 = new VmDiskGroupGetfields(currentDG);
            op1.doOperation();
            mode = op1.getActivation_mode();
        } catch (XError err) {
            Bug.log(err);
            return false;
        }
        setActivationMode(mode);
        return true;
    }

    public ActivateDGCP(VBaseFrame parent, ActivateDGDialog dialog, VmDiskGroup currentDG, boolean isShared,
            boolean newDG, String newDGName) {
        super();

        this.parent = parent;
        this.dialog = dialog;
        this.currentDG = currentDG;
        this.isShared = isShared;
        this.newDG = newDG;
        this.newDGName = newDGName;
        // build runs inside the constructor and calls dialog.getDGList, so the dialog must have
        // its group list set before it creates this panel.
        build();
    }

}
