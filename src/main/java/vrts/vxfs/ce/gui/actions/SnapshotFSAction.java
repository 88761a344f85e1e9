/*
 * Takes a snapshot of a file system through a dialog. actionPerformed creates and shows the
 * dialog, giving it this action. doOperation then asks that dialog for two operations and runs
 * them in turn: first the volume creation, then the file system snapshot.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SnapshotFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

public class SnapshotFSAction extends DefaultTaskAction {
	private VxFileSystem filesys;
	protected SnapshotFileSystemDialog dlg;
	public SnapshotFSAction(VxFileSystem filesys) {
		super(FSCommon.resource.getText("Snapshot_File_System_ID"));	
		this.filesys = filesys;
	}
	public void actionPerformed(ActionEvent e_unused) {
		if (filesys != null) {
			dlg = new SnapshotFileSystemDialog((VBaseFrame)Environment.getParentFrame(), 
							   filesys, this);
			dlg.setVisible(true);
		}
	}
	/**
	 * If the volume step throws, the XError is logged, the snapshot step is skipped, and the
	 * result is null. If only the snapshot step throws, the volume step's response is returned.
	 */
	public OperationResponse doOperation() throws XError {
		OperationResponse or = null;
		// First do operations in snapshot dialog panel then this 
		// Get the VmOperations to perform
		try {
			VmOperation volop = dlg.getVolumeCreateOp();
			or = volop.doOperation();
			VmOperation foldersnapop = dlg.getFileSystemSnapshotOp();
			or = foldersnapop.doOperation();
		} catch (XError x) {
			Bug.log(x);
		}
		return or;
	}
}
