/*
 * Builds the options panel that FsOptions_generic embeds for types where isHfs is true. It has a
 * large-files check box, enabled only when the type supports large files, and a label field that
 * exists only when the type supports labels. It also has a free-text field for extra create
 * options. The getters read these widgets directly, and getLabel returns null when no label field
 * was built. Any other values come from the FsOptionsAdapter base class.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

public class FsOptions_hfs extends FsOptionsAdapter {
    /**
     * Type whose capabilities decide which widgets are built and which are enabled.
     */
    private VxFileSystemType fstype;
    /**
     * Stays null when the type does not support labels; getLabel and the accessibility setup test
     * for this.
     */
    private VoTextField txtLabel;
    private VLabel lblLabel;
    private VoCheckBox chkLargeFiles;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;

    /**
     * Rows stack in one inner grid, with i counting rows. When the label row is skipped, the
     * create-options row moves up into its place. The inner panel then sits at the top left of
     * this panel.
     */
    private final void buildUI() {
        this.setLayout(new GridBagLayout());
        int i = 0;
        VPanel pnl=new VPanel(new GridBagLayout());
        chkLargeFiles = new VoCheckBox(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES"));
        pnl.add(chkLargeFiles,
                new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        chkLargeFiles.setEnabled(fstype.getCan_support_largefiles());
        if (fstype.getCan_support_label()) {
            lblLabel = new VLabel(FSCommon.resource.getText("FSOptions_generic_LABEL"));
            txtLabel = new VoTextField(22);
            VPanel pnlLabel = new VPanel(new GridBagLayout());
            {
                pnlLabel.add(lblLabel,
                        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
                pnlLabel.add(txtLabel,
                        new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
            }
            pnl.add(pnlLabel,
                    new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 0), 0, 0));
            txtLabel.setEnabled(fstype.getCan_support_label());
            txtLabel.setEditable(fstype.getCan_support_label());
            lblLabel.setEnabled(fstype.getCan_support_label());
        }

        lblCreateOptions = new VLabel(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
        VPanel pnlCreateOptions= new VPanel(new GridBagLayout());
        {
            pnlCreateOptions.add(lblCreateOptions,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
            pnlCreateOptions.add(txtCreateOptions,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));
        }
        pnl.add(pnlCreateOptions,
                new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        add(pnl,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // Initialize UI Enhancements for Accessibility
        {
            if (chkLargeFiles != null) {
                chkLargeFiles.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES_DESCR"));
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_SUPPORT_LARGEFILES"), chkLargeFiles);
            }
            // Runs only when the label row was built, since lblLabel is otherwise null.
            if (lblLabel != null) {
                lblLabel.setLabelFor(txtLabel);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_LABEL"), lblLabel);
                lblLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_LABEL_DESCR"));
            }
            if (lblCreateOptions != null) {
                lblCreateOptions.setLabelFor(txtCreateOptions);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS"), lblCreateOptions);
                lblCreateOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));
            }
        }
    }

    /**
     * Get the filesystem type
     */
    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * Returns null, not an empty string, when the type has no label field.
     */
    public String getLabel () {
        if (txtLabel != null)
            return txtLabel.getText();
        else return null;
    }

    /**
     * Returns the raw text as typed; nothing here checks or splits it.
     */
    public String getCreateOptions () {
        return txtCreateOptions.getText();
    }

    public boolean getLargeFiles () {
        return chkLargeFiles.isSelected();
    }

    /**
     * fstype is stored before buildUI, which reads it to decide what to build and enable.
     */
    public FsOptions_hfs(VxFileSystemType stype) {
        fstype = stype;
        buildUI();
    }
}
