/*
 * Builds a modal, non-movable dialog for jfs creation options. The constructor wraps an
 * FsOptions_jfs panel in a content panel with only a Cancel button and packs it. The type, label,
 * create options and large-files getters delegate to that panel, and the other getters keep
 * FsOptionsDialog's fixed defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_jfs;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class implements a dialog box to add a filesystem.
 */
public class FsOptionsDialog_jfs extends FsOptionsDialog {

	/**
	 * The type passed to the constructor, returned unchanged by getFileSystemType.
	 */
	private VxFileSystemType fstype;
	private FsOptions_jfs pnlFsOptions;

	/**
	  * @return the currently selected file system type for this new 
	  * filesystem.
	  */
	public VxFileSystemType getFileSystemType() {
		return this.fstype;
	}

	public String getLabel() {
		return pnlFsOptions.getLabel();
	}

	public String getCreateOptions() {
		return pnlFsOptions.getCreateOptions();
	}

	public boolean getLargeFiles() {
		return pnlFsOptions.getLargeFiles();
	}

	public FsOptionsDialog_jfs(VBaseFrame parent, VxFileSystemType fstype) {
		super(parent, 
				FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE", 
									fstype.getIData()), 
				true, false);
		this.fstype = fstype;
		// The options panel is built from the same type that the dialog reports.
		this.pnlFsOptions = new FsOptions_jfs(this.fstype);
		VContentPanel content = new VContentPanel();
		content.setLayout(new GridBagLayout());
		content.add(pnlFsOptions);
		// Only Cancel is enabled in the action panel, and the chosen options are read back through
		// the getters above.
		setVActionPanel(new VActionPanel(true, /* modal */
             	  false,       /* ok */
             	  false,      /* apply */
             	  true,      /* cancel */
             	  false,	     /* reset */
             	  false));    /* help */
		this.setVContentPanel(content);
		// pack sizes the dialog to fit the options panel.
		pack();
	}
}
