/*
 * Builds the radio-button panel where the user picks a disk group activation mode, and keeps the
 * chosen short mode code in the field mode. The constructor stores the shared flag and the
 * starting mode, reads an OS type from the owning CreateDGActivateDialog's data, and then calls
 * build(). build() lays out off, read-write and read-only buttons, adds three cluster buttons only
 * for shared groups, selects a starting mode and applies the shared/private enabling rules. Button
 * clicks update mode through actionPerformed. Later the dialog calls saveActMode(), which
 * validates the mode with checkMode() and hands it back to the dialog.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;

/**
 * This unit provides the content panel for available activate modes
 *
 */

class ActivateDGCP
        extends VContentPanel
        implements ActionListener {

    private VBaseFrame parent;
    /**
     * Owning dialog: it supplies the IData used for the OS type, receives the saved mode, parents
     * the warning box and gets enableDoAction on each click.
     */
    private CreateDGActivateDialog dialog;

    /**
     * True for a shared (cluster) group; build() creates the three cluster buttons only when it is
     * true, and they stay null otherwise.
     */
    private boolean isShared;
    private int OSType;
    /**
     * Current mode code, one of the six codes below; a null or empty value at construction makes
     * build() pick a default.
     */
    private String mode = null;

    /**
     * Holds every created button so that one selection excludes the others; radioButtonSelected()
     * queries it by button model.
     */
    private VButtonGroup activateGroup;

    private VoRadioButton off;
    private VoRadioButton readwrite;
    private VoRadioButton readonly;
    private VoRadioButton exclusivewrite;
    private VoRadioButton sharedwrite;
    private VoRadioButton sharedread;

    // activate modes
    private String modeoff = "off";
    /**
     * Codes compared in checkMode, setActivationMode and actionPerformed and handed to the dialog;
     * modeIsShared accepts ro, ew, sw and sr for shared groups.
     */
    private String moderw = "rw";
    private String modero = "ro";
    private String modeew = "ew";
    private String modesw = "sw";
    private String modesr = "sr";

    /**
     * Must run after isShared, mode and OSType are set, because it reads all three. Buttons go
     * into rows 0 to 5 of optionPanel, with a 10-pixel top inset on the first row and 5 on the
     * rest. optionPanel is wrapped in a titled VBox that is centered in this panel.
     */
    public void build() {

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);

        VContentPanel optionPanel = new VContentPanel();
        VBox box = new VBox(optionPanel, VxVmCommon.resource.getText(
            "ActivateDGDialog_BOX_TITLE"));

        // create button group and add 'off' button who is always visible
        activateGroup = new VButtonGroup();
        // Starts selected, but the mode logic further down may move the selection.
        off = new VoRadioButton(VxVmCommon.resource.getText(
            "ActivateDGDialog_OFF"), true);
        activateGroup.add(off);
        off.addActionListener(this);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0d;
        constraints.insets = new Insets(
            10,
            15,
            0,
            15);
        constraints.anchor = GridBagConstraints.WEST;
        optionPanel.add(off, constraints);

        readwrite = new VoRadioButton(VxVmCommon.resource.getText(
            "ActivateDGDialog_READ_WRITE"), false);
        activateGroup.add(readwrite);
        readwrite.addActionListener(this);
        constraints.gridy = 1;
        constraints.insets = new Insets(
            5,
            15,
            0,
            15);
        optionPanel.add(readwrite, constraints);
        readonly = new VoRadioButton(VxVmCommon.resource.getText(
            "ActivateDGDialog_READ_ONLY"), false);
        activateGroup.add(readonly);
        readonly.addActionListener(this);
        constraints.gridy = 2;
        constraints.insets = new Insets(
            5,
            15,
            0,
            15);
        optionPanel.add(readonly, constraints);

        // views for cluster support
        if (isShared) {
            // For private groups these three fields stay null; setShowShared tests sharedread to
            // detect this.
            exclusivewrite = new VoRadioButton(VxVmCommon.resource.getText(
                "ActivateDGDialog_EXCLUSIVE_WRITE"), false);
            activateGroup.add(exclusivewrite);
            exclusivewrite.addActionListener(this);
            constraints.gridy = 3;
            constraints.insets = new Insets(
                5,
                15,
                0,
                15);
            optionPanel.add(exclusivewrite, constraints);
            exclusivewrite.setEnabled(isShared);

            sharedwrite = new VoRadioButton(VxVmCommon.resource.getText(
                "ActivateDGDialog_SHARED_WRITE"), false);
            activateGroup.add(sharedwrite);
            sharedwrite.addActionListener(this);
            constraints.gridy = 4;
            constraints.insets = new Insets(
                5,
                15,
                0,
                15);
            optionPanel.add(sharedwrite, constraints);
            sharedwrite.setEnabled(isShared);

            sharedread = new VoRadioButton(VxVmCommon.resource.getText(
                "ActivateDGDialog_SHARED_READ"), false);
            activateGroup.add(sharedread);
            sharedread.addActionListener(this);
            constraints.gridy = 5;
            constraints.insets = new Insets(
                5,
                15,
                0,
                15);
            optionPanel.add(sharedread, constraints);
            sharedread.setEnabled(isShared);
        }

        /* create box */
        constraints.gridx = 0;
        // The same constraints object is reused for the box: cell 0,0 with weights 1, so the box
        // takes the spare space between 70-pixel side insets.
        constraints.gridy = 0;
        constraints.weightx = 1d;
        constraints.weighty = 1d;
        constraints.anchor = GridBagConstraints.CENTER;

        constraints.insets = new Insets(
            10,
            70,
            0,
            70);
        add(box, constraints);

        /* active mode */
        if ((mode != null) && (mode.length() > 0)) {
            // A supplied non-empty mode, such as one read from the disk group, is selected as
            // given.
            setActivationMode(mode);
        } else {
            // OS type 3 starts with activation off
            if (OSType == 3) {
                setActivationMode(modeoff);
                mode = modeoff;
            } else if (isShared) {
                // Shared groups on other OS types default to shared-write, which setShowShared
                // keeps enabled.
                setActivationMode(modesw);
                mode = modesw;
            } else {
                // Private groups default to read-write.
                setActivationMode(moderw);
                mode = moderw;
            }
        }
        // Runs after selection so that an incompatible starting choice is reset. For example, a
        // shared group opened with mode rw first selects readwrite; setShowShared then disables it
        // and falls back to off.
        setShowShared(isShared);

        // accessibility support
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("ActivateDGDialog_OFF"),
            off);
        off.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ActivateDGDialog_OFF_DESCR"));

        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_WRITE"),
            readwrite);
        readwrite.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE_DESCR"));

        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_ONLY"),
            readonly);
        readonly.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY_DESCR"));
        // Cluster buttons get mnemonics only when they were built, since they are null otherwise.
        if (isShared) {
            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ActivateDGDialog_EXCLUSIVE_WRITE"),
                exclusivewrite);
            exclusivewrite.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE_DESCR"));

            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_WRITE"),
                sharedwrite);
            sharedwrite.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE_DESCR"));

            MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_READ"),
                sharedread);
            sharedread.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ_DESCR"));
        }

    }

    /**
     * test allowed combination of shared and activate mode
     *
     * @return true if activate mode is correct, false otherwise
     */
    boolean checkMode() {
        // Off passes in every case. For a shared group any other mode must be ro, ew, sw or sr, so
        // rw shows the warning box and returns false. Private groups always pass.
        boolean modeShared = modeIsShared();
        if (!mode.equals(modeoff)) {
            if (isShared && !modeShared) {
                String msg = VxVmCommon.resource.getText(
                    "CreateDGActivateDialog_CLUSTERMODEERR");
                JOptionPane.showMessageDialog(dialog,
                    msg, VxVmCommon.resource.getText("ERROR_ID"),
                    JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Only ro, ew, sw and sr return true; rw and off return false. Requires mode to be non-null.
     */
    private final boolean modeIsShared() {
        if (mode.equals(modero)) {
            return true;
        }
        if (mode.equals(modeew)) {
            return true;
        }
        if (mode.equals(modesw)) {
            return true;
        }
        if (mode.equals(modesr)) {
            return true;
        }
        return false;
    }

    /** set the shared/private option */
    public void setShowShared(boolean flag) {
        // The flag is recorded first so that later checkMode calls use the new value.
        isShared = flag;
        // sharedread stands in for all three cluster buttons, which build() creates together;
        // read-write is enabled only for private groups.
        if (sharedread != null) {
            sharedread.setEnabled(flag);
            sharedwrite.setEnabled(flag);
            exclusivewrite.setEnabled(flag);
            readwrite.setEnabled(!flag);
        }
        //If the button which was selected becomes disabled then
        //reset the selection back to off to reflect a valid state
        if (!((Component) radioButtonSelected()).isEnabled()) {
            // When the selected button was just disabled, for example readwrite after flag becomes
            // true, both the selection and mode fall back to off.
            activateGroup.setSelected(off.getModel(), true);
            mode = modeoff;
        }

    }

    /**
     * Tests the buttons in the order off, read-only, read-write, exclusive-write, shared-write,
     * and returns sharedread when none of those is selected.
     */
    public VoRadioButton radioButtonSelected() {
        if (activateGroup.isSelected(off.getModel())) {
            return off;
        } else if (activateGroup.isSelected(readonly.getModel())) {
            return readonly;
        } else if (activateGroup.isSelected(readwrite.getModel())) {
            return readwrite;
        } else if (activateGroup.isSelected(exclusivewrite.getModel())) {
            return exclusivewrite;
        } else if (activateGroup.isSelected(sharedwrite.getModel())) {
            return sharedwrite;
        } else {
            return sharedread;
        }
    }

    /**
     * When checkMode rejects, returns false and leaves the dialog's mode untouched. Otherwise it
     * pushes mode to the dialog, which forwards it to its implementer if it has one.
     */
    public boolean saveActMode() {
        if (!checkMode()) {
            return false;
        }
        dialog.setActivationMode(mode);
        return true;
    }

    public void actionPerformed(ActionEvent e) {
        // Every click enables the dialog's action button; a source matching none of the buttons
        // leaves mode unchanged.
        dialog.enableDoAction(true);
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
        }
    }

    public String getActivationMode() {
        return mode;
    }

    /**
     * Sets the field first, then selects the matching button. An unknown code still becomes mode
     * but leaves the selection as it was.
     */
    public void setActivationMode(String mode) {
        this.mode = mode;
        if (this.mode.equals(modeoff)) {
            off.setSelected(true);
        } else if (this.mode.equals(modero)) {
            readonly.setSelected(true);
        } else if (this.mode.equals(moderw)) {
            readwrite.setSelected(true);
        } else if (this.mode.equals(modeew)) {
            exclusivewrite.setSelected(true);
        } else if (this.mode.equals(modesw)) {
            sharedwrite.setSelected(true);
        } else if (this.mode.equals(modesr)) {
            sharedread.setSelected(true);
        }
    }

    /**
     * OSType is read from the dialog's data, so the dialog must have its data set before this
     * runs. build() comes last because it reads every field set here.
     */
    public ActivateDGCP(VBaseFrame parent, CreateDGActivateDialog dialog,
        boolean isShared, String mode) {
        this.parent = parent;
        this.dialog = dialog;
        OSType = VxVmCommon.getOSType(dialog.getData());
        this.isShared = isShared;
        this.mode = mode;
        build();
    }
}
