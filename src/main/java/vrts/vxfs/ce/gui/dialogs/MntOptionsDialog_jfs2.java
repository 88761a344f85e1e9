/*
 * Shows a MntOptions_jfs2 panel in a modal mount dialog. It forwards the panel's mount-option and
 * log-device strings together with the type it was created for. Queries it does not override, like
 * getLargeFiles or getMountPoint, return the base class's false or null defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_jfs2;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'jfs2'
 */
public class MntOptionsDialog_jfs2 extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_jfs2  pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    /**
     * Overrides the base default of null with whatever the panel currently reports.
     */
    public String getLogDevice() {
	return pnlMntOptions.getLogDevice();
    }

    public MntOptionsDialog_jfs2(VBaseFrame parent, VxFileSystemType fstype) {

	// Modal with no help button. The title lookup dereferences fstype first, so null input fails
	// with NullPointerException.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_jfs2(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Called once both panels are set, so the window is sized to fit them.
	pack();

    }
}
