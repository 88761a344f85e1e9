/*
 * Shows a MntOptions_vxfs panel in a modal mount dialog, optionally tied to a VmVolume. It
 * overrides more of the base defaults than any other mount dialog here. Besides the mount-option
 * string, it forwards the quick I/O flag, the quick-log value, the node list and the cluster-mount
 * flag, all read live from the panel. Getters it does not override, such as getReadOnly or
 * getLogDevice, still return the base defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_vxfs;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Dialog box to set options when mounting a 'vxfs'
 */
public class MntOptionsDialog_vxfs extends  MntOptionsDialog {

    private VxFileSystemType fstype;
    /**
     * Read only in the constructor, to hand the volume to the panel. It is null when the
     * two-argument constructor is used.
     */
    private VmVolume         volume;
    private MntOptions_vxfs  pnlMntOptions;

    public VxFileSystemType getFileSystemType() {

	return fstype;
    }

    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    public boolean getDisableQuickIO() {
	return pnlMntOptions.getDisableQuickIO();
    }

    /**
     * Replaces the base default of -1 with the panel's value.
     */
    public int getQuickLog() {
	return pnlMntOptions.getQuickLog();
    }

    /**
     * Returns whatever Vector the panel supplies, with no copy made here. The base default would
     * have been null.
     */
    public Vector getNodes() {

	return pnlMntOptions.getNodes();
    }

    public boolean getClusterMount() {

	return pnlMntOptions.getClusterMount();
    }

    public MntOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType fstype) {
	// Delegates with a null volume, so both constructors share one setup path.
	this(parent, fstype, null);
    }

    public MntOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType fstype, VmVolume vol) {

	// Modal with no help button. A null fstype throws NullPointerException here before any field
	// is set.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	volume = vol;
	// Passes the volume, possibly null, as the third argument. The second argument is always null
	// in this dialog.
	pnlMntOptions = new MntOptions_vxfs(this.fstype, null, volume);

	VContentPanel contentPanel;

	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Packs last so the size covers both the content and action panels.
	pack();
    }
}
