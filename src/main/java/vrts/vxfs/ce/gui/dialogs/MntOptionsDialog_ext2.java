/*
 * Shows a MntOptions_ext2 panel in a modal mount dialog. It answers only two queries: the type it
 * was built for and the panel's mount-option string. Every other MntOptions query falls through to
 * the base defaults, for example false from getReadOnly and null from getMountPoint.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.MntOptions_ext2;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when mounting an 'ext2'
 */
public class MntOptionsDialog_ext2 extends MntOptionsDialog {
    private VxFileSystemType fstype;
    private MntOptions_ext2  pnlMntOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * Read from the panel on each call rather than cached.
     */
    public String getMountOptions() {
	return pnlMntOptions.getMountOptions();
    }

    public MntOptionsDialog_ext2(VBaseFrame parent, VxFileSystemType fstype) {

	// Modal with no help button. A null fstype fails here with NullPointerException before the
	// field is stored.
	super(parent, FSCommon.getLocalizedDialogTitle("MntOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlMntOptions = new MntOptions_ext2(this.fstype, null);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlMntOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Done last so the size reflects both installed panels.
	pack();

    }
}
