/*
 * Shows a MntOptions_ext3 panel in a modal mount dialog. It overrides only the type getter and the
 * mount-option string. Every other MntOptions answer comes from the base defaults, such as null
 * for getLogDevice or false for getLargeFiles.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_ext3;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'ext3'
 */
public class MntOptionsDialog_ext3 extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_ext3  pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * Delegates live to the panel, so the string matches whatever the panel holds when asked.
     */
    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    public MntOptionsDialog_ext3(VBaseFrame parent, VxFileSystemType fstype) {

	// Dereferences fstype before it is saved, so null input throws NullPointerException here.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_ext3(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Placed after both panels are set so the packed size fits them.
	pack();

    }
}
