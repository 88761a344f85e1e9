/*
 * Wraps a single FsOptions_ufs panel in a dialog and forwards its label and create-option strings,
 * plus the file system type that was passed in. All setup happens in the constructor: the panel is
 * built, placed in a grid-bag content panel, paired with an action panel, and packed. The getters
 * then read live values from the panel.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_ufs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when making a new
 * file system of 'ufs' file system type.
 */
public class FsOptionsDialog_ufs extends FsOptionsDialog {
    private VxFileSystemType fstype;
    private FsOptions_ufs      pnlFsOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    public String getLabel() {
	return pnlFsOptions.getLabel();
    }

    /**
     * Read from the panel on every call, so the value tracks the panel's current state.
     */
    public String getCreateOptions() {
	return pnlFsOptions.getCreateOptions();
    }

    public FsOptionsDialog_ufs(VBaseFrame parent, VxFileSystemType fstype) {

	// The title lookup dereferences fstype before the field is assigned, so passing null fails
	// here with NullPointerException.
	super(parent, FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlFsOptions = new FsOptions_ufs(this.fstype);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlFsOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Comes last so the computed size covers the content and action panels just installed.
	pack();

    }
}
