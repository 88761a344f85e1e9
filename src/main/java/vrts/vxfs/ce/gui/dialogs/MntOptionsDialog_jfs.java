/*
 * Shows a MntOptions_jfs panel in a modal mount dialog. It forwards the panel's mount-option
 * string and log-device string along with the given type. Other MntOptions queries, such as
 * getLargeFiles or getReadOnly, keep the base defaults of false or null.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_jfs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'jfs'
 */
public class MntOptionsDialog_jfs extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_jfs   pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    /**
     * Replaces the base default of null with the panel's value, read fresh on each call.
     */
    public String getLogDevice() {
	return pnlMntOptions.getLogDevice();
    }

    public MntOptionsDialog_jfs(VBaseFrame parent, VxFileSystemType fstype) {

	// Modal with no help button. A null fstype throws NullPointerException here before any field
	// is set.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_jfs(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Packing last makes the size cover both installed panels.
	pack();

    }
}
