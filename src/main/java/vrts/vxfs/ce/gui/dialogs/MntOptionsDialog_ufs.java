/*
 * Shows a MntOptions_ufs panel in a modal mount dialog. It forwards the panel's mount-option
 * string and large-files flag along with the given type. Queries it leaves alone, such as
 * getLogDevice or getMountPoint, return the base class's null defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_ufs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'ufs'
 */
public class MntOptionsDialog_ufs extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_ufs   pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    /**
     * Overrides the base default of false with the panel's current setting.
     */
    public boolean getLargeFiles() {
	return pnlMntOptions.getLargeFiles();
    }

    public MntOptionsDialog_ufs(VBaseFrame parent, VxFileSystemType fstype) {

	// Modal with no help button. fstype is dereferenced for the title first, so null input throws
	// NullPointerException.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_ufs(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Done last so the window is sized for both the content and action panels.
	pack();

    }
}
