/*
 * Builds a dialog around one FsOptions_other panel and passes on that panel's label and
 * create-option strings, together with the file system type the dialog was built for. The
 * constructor creates the panel, places it in a grid-bag content panel, adds an action panel and
 * packs the window. The getters only read that state afterwards.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_other;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Dialog box to set options when making a new
 * file system of 'others' file system type.
 */
public class FsOptionsDialog_other extends FsOptionsDialog {
    private VxFileSystemType fstype;
    private FsOptions_other    pnlFsOptions;

    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /**
     * Reads the panel each time it is called, so it returns what the panel holds now rather than a
     * saved copy.
     */
    public String getLabel() {
	return pnlFsOptions.getLabel();
    }

    public String getCreateOptions() {
	return pnlFsOptions.getCreateOptions();
    }

    public FsOptionsDialog_other(VBaseFrame parent, VxFileSystemType fstype) {

	// fstype.getIData() runs before any field is set, so a null fstype throws NullPointerException
	// here and no dialog is built.
	super(parent, FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE", fstype.getIData()), true, false);

	this.fstype = fstype;
	pnlFsOptions = new FsOptions_other(this.fstype);
	VContentPanel contentPanel;
	contentPanel = new VContentPanel();
	contentPanel.setLayout(new GridBagLayout());
	contentPanel.add(pnlFsOptions);
	setVActionPanel(new VActionPanel(true, false, false, true, false, false));
	setVContentPanel(contentPanel);
	// Runs after both panels are set, so the packed size takes both into account.
	pack();

    }
}
