/*
 * Builds one row, a label and a 22-column text field, inside an inner grid panel placed in the
 * top-left cell of this panel. The constructor stores the file system type and then builds the
 * row. getCreateOptions returns the field's text untrimmed, so an untouched field gives an empty
 * string.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Holds the ext2-specific options: only the extra create options.
 */
public class FsOptions_ext2 extends FsOptionsAdapter {
    private VxFileSystemType fstype;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;

    private final void buildUI() {
        this.setLayout(new GridBagLayout());
        VPanel pnl = new VPanel(new GridBagLayout());
        lblCreateOptions = new VLabel(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
        pnl.add(lblCreateOptions,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        pnl.add(txtCreateOptions,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 0), 0, 0));
        // Weights of 1.0 with a NORTHWEST anchor and no fill keep the inner panel at its preferred
        // size in the top-left corner, however large this panel grows.
        add(pnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        // Binds the label to the field, then sets the label's mnemonic and accessible description
        // from keys of the same FSOptions_generic_EXTRA_OPTIONS family as its text.
        lblCreateOptions.setLabelFor(txtCreateOptions);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS"), lblCreateOptions);
        lblCreateOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    public String getCreateOptions() {
        return txtCreateOptions.getText();
    }

    public FsOptions_ext2(VxFileSystemType stype) {
        fstype = stype;
        buildUI();
    }
}
