/*
 * Wraps an FsOptions_vxfs panel in a dialog for creating a vxfs file system. It forwards the
 * panel's large-files flag and create-option string, plus the type it was given. Unlike the ufs
 * and other variants, it has no getLabel of its own. The constructor does all the layout work, and
 * the getters read the panel live.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_vxfs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when making a new
 * vxfs (VERITAS) file system.
 */
public class FsOptionsDialog_vxfs extends FsOptionsDialog {
    private VxFileSystemType fstype;
    private FsOptions_vxfs   pnlFsOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * Asks the panel each time, so the flag reflects the panel's current setting.
     */
    public boolean getLargeFiles() {
	return pnlFsOptions.getLargeFiles();
    }

    public String getCreateOptions() {
	return pnlFsOptions.getCreateOptions();
    }

    public FsOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType fstype) {

	// fstype.getIData() is evaluated first, so a null fstype throws NullPointerException before
	// the dialog exists.
	super(parent, FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlFsOptions = new FsOptions_vxfs(this.fstype);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlFsOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Called after both panels are in place, so the window is sized to fit them.
	pack();

    }
}
