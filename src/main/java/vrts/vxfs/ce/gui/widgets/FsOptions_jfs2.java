/*
 * Builds the JFS2 create options panel and reads the chosen values back. The constructor stores
 * the file system type and then calls buildUI, which asks that type whether the large files box is
 * enabled and whether a label row exists. Rows go into an inner GridBagLayout panel, each taking
 * the next free row index, so every row below the label shifts up by one when the label row is
 * left out. The inline log check box drives the enabled state of the log size row through an
 * action listener. The getters read the widgets directly, so they give the values at the time of
 * the call.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Holds the JFS2-specific options: large files support, an optional label, an inline log with
 * its size in megabytes and extra create options.
 */
public class FsOptions_jfs2 extends FsOptionsAdapter {
    /**
     * Type this panel was built for; it is set before buildUI runs, which reads its large files
     * and label capabilities.
     */
    private VxFileSystemType fstype;
    private VoCheckBox chkLargeFiles;
    private VoTextField txtLabel;
    private VLabel lblLabel;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;
    private VoCheckBox chkInlineLog;
    private VLabel lblLogSize;
    private VIntegerTextField txtLogSize;

    /**
     * Rows are placed top to bottom with i as the next free grid row: large files, optional label,
     * inline log, log size, extra options. With labels supported the extra options land on row 4
     * (0, 1, 2, 3, 4); without them on row 3.
     */
    private final void buildUI() {
        this.setLayout(new GridBagLayout());
        int i = 0;
        VPanel pnl = new VPanel(new GridBagLayout());
        chkLargeFiles = new VoCheckBox(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES"));
        // Spans both columns (gridwidth 2) so the check box is not squeezed into the label column
        // used by the rows below.
        pnl.add(chkLargeFiles,
                new GridBagConstraints(0, i++, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        // The box is shown even when the type cannot support large files, but disabled then.
        chkLargeFiles.setEnabled(fstype.getCan_support_largefiles());
        chkLargeFiles.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_SUPPORT_LARGEFILES"), chkLargeFiles);
        // The label row is built only when the type supports labels; getLabel then returns null.
        if (fstype.getCan_support_label()) {
            lblLabel = new VLabel(FSCommon.resource.getText("FSOptions_generic_LABEL"));
            txtLabel = new VoTextField(22);
            addRow(pnl, i++, lblLabel, txtLabel);
            lblLabel.setLabelFor(txtLabel);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_LABEL"), lblLabel);
            lblLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_LABEL_DESCR"));
        }

        // The log size field is usable only while the inline log box is checked.
        chkInlineLog = new VoCheckBox(FSCommon.resource.getText("FSOptions_jfs2_INLINE_LOG"));
        pnl.add(chkInlineLog,
                new GridBagConstraints(0, i++, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        chkInlineLog.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_jfs2_INLINE_LOG_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_jfs2_INLINE_LOG"), chkInlineLog);
        // The listener uses lblLogSize and txtLogSize, which are created just after it; this works
        // because it only runs on a user click, after buildUI has finished.
        chkInlineLog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lblLogSize.setEnabled(chkInlineLog.isSelected());
                txtLogSize.setEnabled(chkInlineLog.isSelected());
            }
        });
        // The inline log size is in megabytes: CreateFileSystemPanel.verifyOptions compares it with
        // the volume size in megabytes.
        lblLogSize = new VLabel(FSCommon.resource.getText("FSOptions_jfs2_LOGSIZE"));
        txtLogSize = new VIntegerTextField(10);
        addRow(pnl, i++, lblLogSize, txtLogSize);
        // Both start disabled to match the unchecked inline log box; the listener only reacts to
        // later clicks, so the starting state has to be set here.
        lblLogSize.setEnabled(false);
        txtLogSize.setEnabled(false);
        lblLogSize.setLabelFor(txtLogSize);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_jfs2_LOGSIZE"), lblLogSize);
        lblLogSize.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_jfs2_LOGSIZE_DESCR"));

        lblCreateOptions = new VLabel(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
        addRow(pnl, i++, lblCreateOptions, txtCreateOptions);
        lblCreateOptions.setLabelFor(txtCreateOptions);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS"), lblCreateOptions);
        lblCreateOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));

        // The inner panel sits at the top left of this panel without stretching (fill NONE), so
        // the rows keep their preferred widths.
        add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Puts the label in column 0 and its field in column 1 of the given row; the label has 5
     * pixels of right inset to keep it off the field, and both have 5 below to space the rows.
     */
    private final void addRow(VPanel pnl, int row, Component label, Component field) {
        pnl.add(label, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));
        pnl.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * Null when no label row was built, which differs from the empty text of a blank field.
     */
    public String getLabel() {
        if (txtLabel != null)
            return txtLabel.getText();
        else return null;
    }

    public String getCreateOptions() {
        return txtCreateOptions.getText();
    }

    public boolean createInlineLog() {
        return chkInlineLog.isSelected();
    }

    /**
     * The inline log size in megabytes, or 0 when no inline log is chosen or the field is empty.
     */
    public double getLogSize() {
        // The field is read only when the box is checked and holds non-blank text, so a checked
        // box with only spaces in the field gives 0, the same as an unchecked box, and getValue
        // never sees an empty field.
        if (!chkInlineLog.isSelected() || txtLogSize.getText().trim().length() == 0)
            return 0;
        return txtLogSize.getValue();
    }

    public boolean getLargeFiles() {
        return chkLargeFiles.isSelected();
    }

    /**
     * fstype has to be set before buildUI, which calls methods on it; a null type fails there.
     */
    public FsOptions_jfs2(VxFileSystemType stype) {
        fstype = stype;
        buildUI();
    }
}
