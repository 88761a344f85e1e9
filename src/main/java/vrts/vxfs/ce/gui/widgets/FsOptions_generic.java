/*
 * Builds the panel of file-system creation options that every type shares: a compression check
 * box, plus allocation-unit and block-size combo boxes filled from the VxFileSystemType. It also
 * has a details area for type-specific settings. In panel mode that area embeds an FsOptions_*
 * panel chosen by the type; otherwise it holds a Details button that opens a matching
 * FsOptionsDialog_* window. The details field holds whichever object is current, and the label,
 * log, large-file and quick-format getters forward to it. Each widget action is reported to the
 * optional ChangeInterface parent, and cleanup disposes any details dialog.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ext2;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ext3;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_hfs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_jfs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_jfs2;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_other;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_ufs;
import vrts.vxfs.ce.gui.dialogs.FsOptionsDialog_vxfs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This panel is used to allow additional file-system specific
 * file-system option settings to be made
 */
public class FsOptions_generic extends FsOptionsAdapter implements ActionListener {
    /**
     * Type whose capabilities drive the combo lists and enable states; replaced on each refresh.
     */
    private VxFileSystemType fstype;
    private VoComboBox cmbAllocUnit;
    private VLabel lblAllocUnit;
    private VoComboBox cmbBlockSize;
    private VLabel lblBlockSize;
    private VButton cmdDetails;
    private VoCheckBox chkCompress;
    /**
     * Fixed at construction: true embeds the type-specific panel, false uses a Details button and
     * dialog instead.
     */
    private boolean details_as_panel;
    /**
     * Current source of type-specific values. It is an embedded panel, a dialog, or a plain
     * FsOptionsAdapter placeholder until one of those exists.
     */
    private FsOptions details;
    private VPanel pnlFsDetails;
    /**
     * Owner frame handed to each details dialog when it is created.
     */
    private VBaseFrame frame;
    /**
     * Receives setChangedNotify on each widget action; null when built through the three-argument
     * constructor.
     */
    private ChangeInterface parent;

    /**
     * Order matters: the combos must exist before refreshAllocUnit and refreshBlockSize fill them,
     * and pnlFsDetails must exist before refresh adds the details panel or Details button to it.
     * fstype must already be set, since it is read for the compress box.
     */
    private final void buildUI() {
        this.setLayout(new GridBagLayout());
        int i = 0;
        Container pnlUpper = new VPanel(new GridBagLayout());
        {
            chkCompress =
                new VoCheckBox(FSCommon.resource.getText(
                    "FSOptions_generic_COMPRESS"));
            pnlUpper.add(chkCompress, new GridBagConstraints(0, i++,
                1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
            chkCompress.setEnabled(fstype.getCan_compress());
            chkCompress.addActionListener(this);

            lblAllocUnit =
                new VLabel(FSCommon.resource.getText(
                    "FSOptions_generic_ALLOC_UNIT"));
            cmbAllocUnit = new VoComboBox(6);
            Container pnlAlloc = new VPanel(new GridBagLayout());
            {
                cmbAllocUnit.addActionListener(this);
                pnlAlloc.add(lblAllocUnit,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                pnlAlloc.add(cmbAllocUnit,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
            }

            lblBlockSize =
                new VLabel(FSCommon.resource.getText(
                    "FSOptions_generic_BLOCK_SIZE"));
            cmbBlockSize = new VoComboBox(6);
            Container pnlBlock = new VPanel(new GridBagLayout());
            {
                cmbBlockSize.addActionListener(this);
                // The block-size row goes into the same grid as the allocation row, at row 1, so
                // both labels and both combos line up in two columns.
                pnlAlloc.add(lblBlockSize,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
                pnlAlloc.add(cmbBlockSize,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));
            }
            pnlUpper.add(pnlAlloc, new GridBagConstraints(0, i++,
                1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        }
        // Fill both combos now that they exist; these calls also set each combo's enable state.
        refreshAllocUnit();
        refreshBlockSize();

        pnlFsDetails = new VPanel(new GridBagLayout());
        {
            // Initialize UI Enhancements for Accessibility
            if (chkCompress != null) {
                chkCompress.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_COMPRESS_DESCR"));
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_COMPRESS"), chkCompress);
            }
            if (lblAllocUnit != null) {
                lblAllocUnit.setLabelFor(cmbAllocUnit);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_ALLOC_UNIT"), lblAllocUnit);
                lblAllocUnit.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_ALLOC_UNIT_DESCR"));
            }
            if (lblBlockSize != null) {
                lblBlockSize.setLabelFor(cmbBlockSize);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_BLOCK_SIZE"), lblBlockSize);
                lblBlockSize.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_BLOCK_SIZE_DESCR"));
            }
            // fstype is unchanged here, so nothing is disposed; this call only creates the first
            // details panel or the Details button.
            refresh(fstype);
        }
        add(pnlUpper, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        add(pnlFsDetails, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 10, 0), 0, 0));
    }

    /**
     * refresh the contents of the widgets
     * reload values which may have changed
     */
    public void refresh(VxFileSystemType fstype) {
        // Dialog mode only: when the type changes, the existing details dialog is disposed and a
        // placeholder stands in. The next press of Details then builds a dialog from the new type
        // rather than reusing one made for the old type.
        if (!details_as_panel && !fstype.equals(this.fstype) && details instanceof VDialog) {
            ((VDialog) details).dispose();
            details = new FsOptionsAdapter();
        }
        this.fstype = fstype;
        chkCompress.setEnabled(this.fstype.getCan_compress());
        refreshAllocUnit();
        refreshBlockSize();
        // Panel mode: the old embedded panel is removed and a new one built for the current type,
        // so its settings start fresh on every refresh. On the first call details is null, so a
        // placeholder is made and then immediately replaced.
        if (details_as_panel == true) {
            if (details != null)
                pnlFsDetails.remove((VPanel) details);
            else
                details = new FsOptionsAdapter();
            // Checks run in this order and the first match wins; any type matching none of them
            // gets FsOptions_other.
            if (this.fstype.isUfs()) {
                details = new FsOptions_ufs(this.fstype);
            } else if (this.fstype.isVxfs()) {
                details = new FsOptions_vxfs(this.fstype);
            } else if (this.fstype.isHfs()) {
                details = new FsOptions_hfs(this.fstype);
            } else if (this.fstype.isJfs()) {
                details = new FsOptions_jfs(this.fstype);
            } else if (this.fstype.isJfs2()) {
                details = new FsOptions_jfs2(this.fstype);
            } else if (this.fstype.isExt2()) {
                details = new FsOptions_ext2(this.fstype);
            } else if (this.fstype.isExt3()) {
                details = new FsOptions_ext3(this.fstype);
            } else {
                details = new FsOptions_other(this.fstype);
            }
            if (details != null) {
                pnlFsDetails.add((FsOptionsAdapter) details, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                // Re-lays out the panel so the swapped details panel is shown.
                updateUI();
            }
        } else {
            // Dialog mode: the button is created once. Later refreshes keep it, and the dialog
            // class is chosen only when it is pressed.
            if (cmdDetails == null) {
                if (details == null) {
                    details = new FsOptionsAdapter();
                }
                cmdDetails = new VButton(FSCommon.resource.getText("FsOptions_generic_DETAILS"));
                cmdDetails.addActionListener(this);
                pnlFsDetails.add(cmdDetails, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
                updateUI();
            }
        }
    }

    /**
     * Rebuilds the list as a localized default entry followed by each size from the type. The
     * combo is disabled when the type lists at most one size, and for any VxFS type whatever its
     * list. For example, two sizes on a non-VxFS type give three entries and an enabled combo.
     */
    public void refreshAllocUnit() {
        // load the values of the allocation unit size
        Vector alloc_unit_size = fstype.getAlloc_unit_size();
        cmbAllocUnit.removeAllItems();
        cmbAllocUnit.addItem(FSCommon.resource.getText("FsOptions_generic_DEFAULT"));
        for (int i = 0; i < alloc_unit_size.size(); i++)
            cmbAllocUnit.addItem(alloc_unit_size.elementAt(i));
        if (alloc_unit_size.size() <= 1 || fstype.isVxfs()) {
            lblAllocUnit.setEnabled(false);
            cmbAllocUnit.setEnabled(false);
        } else {
            lblAllocUnit.setEnabled(true);
            cmbAllocUnit.setEnabled(true);
        }
    }

    /**
     * Same as refreshAllocUnit but without the VxFS exception: enabled only when the type lists
     * two or more block sizes.
     */
    public void refreshBlockSize() {
        // load the values of the block size
        Vector block_size = fstype.getBlock_size();
        cmbBlockSize.removeAllItems();
        cmbBlockSize.addItem(FSCommon.resource.getText("FsOptions_generic_DEFAULT"));
        for (int i = 0; i < block_size.size(); i++)
            cmbBlockSize.addItem(block_size.elementAt(i));
        if (block_size.size() <= 1) {
            lblBlockSize.setEnabled(false);
            cmbBlockSize.setEnabled(false);
        } else {
            lblBlockSize.setEnabled(true);
            cmbBlockSize.setEnabled(true);
        }
    }

    /**
     * Notification from a widget
     */
    public void actionPerformed(ActionEvent evt) {
        // Every action from the compress box, either combo or the Details button marks the options
        // as changed.
        if (parent != null)
            parent.setChangedNotify(); // signal that the UI has changed
        Object source = evt.getSource();
        // The current dialog is reused only if it is already the class for the current type;
        // otherwise a new one is made with the owner frame. Either way its action is enabled and
        // it is shown, between the wait-cursor calls.
        if (source == cmdDetails) {
            WaitCursorUtility.showWaitCursor(this);
            // pop up one of the specific dialogs
            if (fstype.isUfs()) {
                if (!(details instanceof FsOptionsDialog_ufs)) {
                    details = new FsOptionsDialog_ufs(frame, fstype);
                }
                ((FsOptionsDialog_ufs)details).enableDoAction(true);
                ((FsOptionsDialog_ufs)details).setVisible(true);
            } else if (fstype.isVxfs()) {
                if (!(details instanceof FsOptionsDialog_vxfs)) {
                    details = new FsOptionsDialog_vxfs(frame, fstype);
                }
                ((FsOptionsDialog_vxfs)details).enableDoAction(true);
                ((FsOptionsDialog_vxfs)details).setVisible(true);
            } else if (fstype.isHfs()) {
                if (!(details instanceof FsOptionsDialog_hfs)) {
                    details = new FsOptionsDialog_hfs(frame, fstype);
                }
                ((FsOptionsDialog_hfs)details).enableDoAction(true);
                ((FsOptionsDialog_hfs)details).setVisible(true);
            } else if (fstype.isJfs()) {
                if (!(details instanceof FsOptionsDialog_jfs)) {
                    details = new FsOptionsDialog_jfs(frame, fstype);
                }
                ((FsOptionsDialog_jfs)details).enableDoAction(true);
                ((FsOptionsDialog_jfs)details).setVisible(true);
            } else if (fstype.isJfs2()) {
                if (!(details instanceof FsOptionsDialog_jfs2)) {
                    details = new FsOptionsDialog_jfs2(frame, fstype);
                }
                ((FsOptionsDialog_jfs2)details).enableDoAction(true);
                ((FsOptionsDialog_jfs2)details).setVisible(true);
            } else if (fstype.isExt2()) {
                if (!(details instanceof FsOptionsDialog_ext2)) {
                    details = new FsOptionsDialog_ext2(frame, fstype);
                }
                ((FsOptionsDialog_ext2)details).enableDoAction(true);
                ((FsOptionsDialog_ext2)details).setVisible(true);
            } else if (fstype.isExt3()) {
                if (!(details instanceof FsOptionsDialog_ext3)) {
                    details = new FsOptionsDialog_ext3(frame, fstype);
                }
                ((FsOptionsDialog_ext3)details).enableDoAction(true);
                ((FsOptionsDialog_ext3)details).setVisible(true);
            } else {
                if (!(details instanceof FsOptionsDialog_other)) {
                    details = new FsOptionsDialog_other(frame, fstype);
                }
                ((FsOptionsDialog_other)details).enableDoAction(true);
                ((FsOptionsDialog_other)details).setVisible(true);
            }
            WaitCursorUtility.hideWaitCursor(this);
        }
    }

    /**
     * Enabling recomputes each widget from the type instead of switching all of them on. That way
     * combos with at most one size, and the compress box on a type that cannot compress, stay
     * disabled. Disabling turns every widget off.
     */
    public void setEnabled(boolean flag) {
        if (flag == true) {
            refreshAllocUnit();
            refreshBlockSize();
            chkCompress.setEnabled(fstype.getCan_compress());
        } else {
            lblAllocUnit.setEnabled(false);
            cmbAllocUnit.setEnabled(false);
            lblBlockSize.setEnabled(false);
            cmbBlockSize.setEnabled(false);
            chkCompress.setEnabled(false);
        }
        if (cmdDetails != null) {
            cmdDetails.setEnabled(flag);
        }
        if (pnlFsDetails != null) {
            pnlFsDetails.setEnabled(flag);
        }
    }

    /**
     * Get the filesystem type
     */
    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * select if large files support is required
     */
    public boolean getLargeFiles() {
        // Forwards to details. In dialog mode before Details is pressed, or after a type change,
        // this is the FsOptionsAdapter placeholder's value; the same holds for the other
        // forwarding getters below.
        return details.getLargeFiles();
    }
    /**
     * select if compression is required
     */
    public boolean getCompress() {
        return chkCompress.isSelected();
    }

    /**
     * Should a quick format occur.
     */
    public boolean getQuickFormat() {
        return details.getQuickFormat();
    }

    /**
     * Get the allocation unit value
     */
    public int getAllocUnit() {
        // The first entry is the default text, not a Uint32, so choosing it or having no selection
        // returns 0; a listed Uint32 size returns its int value.
        Object tmp = cmbAllocUnit.getSelectedItem();
        if (tmp instanceof Uint32) {
            return ((Uint32) tmp).intValue();
        }
        return 0;
    }

    /**
     * Get the block size value
     */
    public int getBlockSize() {
        // Same rule as getAllocUnit: 0 for the default entry or no selection.
        Object tmp = cmbBlockSize.getSelectedItem();
        if (tmp instanceof Uint32) {
            return ((Uint32) tmp).intValue();
        }
        return 0;
    }

    /**
     * Get the label value
     */
    public String getLabel() {
        return details.getLabel();
    }

    /**
     * Get the create options value
     */
    public String getCreateOptions() {
        return details.getCreateOptions();
    }

    /**
     * Check if a log device is needed
     */
    public boolean createInlineLog() {
        return details.createInlineLog();
    }

    /**
     * What size is the log
     */
    public double getLogSize() {
        return details.getLogSize();
    }

    /**
     * What is the device to be used as the log
     */
    public String getLogDevice() {
        return details.getLogDevice();
    }

    /**
     * Only a dialog needs disposing; an embedded panel or the placeholder is left as is.
     */
    public void cleanup() {
        if (details != null && details instanceof VDialog) {
            ((VDialog) details).dispose();
        }
    }

    /**
     * Variant with no change listener, so widget actions notify nobody.
     */
    public FsOptions_generic(VBaseFrame frame, VxFileSystemType stype, boolean details_as_panel) {
        this(frame, (ChangeInterface) null, stype, details_as_panel);
    }
    /**
     * All fields are set before buildUI, which reads fstype and details_as_panel and may create
     * the Details button with this as its listener.
     */
    public FsOptions_generic(VBaseFrame frame, ChangeInterface parent, VxFileSystemType stype, boolean details_as_panel) {
        this.frame = frame;
        this.parent = parent;
        fstype = stype;
        this.details_as_panel = details_as_panel;
        buildUI();
    }
}
