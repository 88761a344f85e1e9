package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxfs.ce.gui.widgets.FsOptions;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class implements a dialog box to add a filesystem.
 */
public class FsOptionsDialog extends VDialog implements FsOptions {
	/**
	  * @return the currently selected file system type for this new 
	  * filesystem.
	  */
	public VxFileSystemType getFileSystemType() {
		return null;
	}

	public boolean getLargeFiles() { return true; }

	public boolean getCompress() { return false; }

	public boolean getQuickFormat() { return false; }

	/**
	 * A value of -1 means unspecified for both allocation unit and block size, and subclasses do
	 * not override these two.
	 */
	public int getAllocUnit() { return -1; }

	public int getBlockSize() { return -1; }

	public String getLabel() { return null; }
	public String getCreateOptions() { return null; }

	// "inline log" options
	public String getLogDevice() { return null; }
	public boolean createInlineLog() { return false; }
	public double getLogSize() { return 0; }

	protected void okAction(ActionEvent e) {
		// OK only hides the dialog, so callers can still read the chosen options afterwards.
		setVisible(false);
	}

	public FsOptionsDialog(VBaseFrame parent, boolean modal) {
		super(parent, modal);
	}

	public FsOptionsDialog(VBaseFrame parent, String s, 
					boolean modal, boolean movable) {
		super(parent, s, modal, movable);
	}
}
