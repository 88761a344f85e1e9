package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_ext2;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class implements a dialog box to add a filesystem.
 */
public class FsOptionsDialog_ext2 extends FsOptionsDialog {

	private VxFileSystemType fstype;
	private FsOptions_ext2 pnlFsOptions;

	/**
	  * @return the currently selected file system type for this new 
	  * filesystem.
	  */
	public VxFileSystemType getFileSystemType() {
		return this.fstype;
	}

	/**
	 * Delegates to the options panel, so the result reflects what is entered when this is called.
	 */
	public String getCreateOptions() {
		return pnlFsOptions.getCreateOptions();
	}

	
	/**
	 * The dialog is modal and not movable, and only Cancel appears in the action panel.
	 */
	public FsOptionsDialog_ext2(VBaseFrame parent, VxFileSystemType fstype) {
		super(parent, 
				FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE", 
									fstype.getIData()), 
				true, false);
		this.fstype = fstype;
		// fstype must be set before the panel is built, because the panel is created from it.
		this.pnlFsOptions = new FsOptions_ext2(this.fstype);
		VContentPanel content = new VContentPanel();
		content.setLayout(new GridBagLayout());
		content.add(pnlFsOptions);
		setVActionPanel(new VActionPanel(true, /* modal */
             	  false,       /* ok */
             	  false,      /* apply */
             	  true,      /* cancel */
             	  false,	     /* reset */
             	  false));    /* help */
		this.setVContentPanel(content);
		// pack is called after the content panel is set so the dialog sizes itself to the options
		// panel.
		pack();
	}
}
