/*
 * Shows a MntOptions_other panel in a modal mount dialog. It answers only with the type it was
 * given and the panel's mount-option string. Every other MntOptions query, such as getReadOnly or
 * getLogDevice, falls back to the base class's false or null defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_other;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'other'
 */
public class MntOptionsDialog_other extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_other pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * Asks the panel on each call, so the string reflects its current contents.
     */
    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    public MntOptionsDialog_other(VBaseFrame parent, VxFileSystemType fstype) {

	// Modal with no help button. A null fstype throws NullPointerException here, before the field
	// is stored.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_other(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Comes after both panels are installed so the packed size includes them.
	pack();

    }
}
