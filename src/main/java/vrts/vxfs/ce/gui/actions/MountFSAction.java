/*
 * Mounts a file system held on either a volume or a partition, whichever constructor was used. On
 * clusters with the cluster file system installed, actionPerformed first compares the nodes where
 * the file system is mounted with the cluster's nodes, and stops with a notice when no node is
 * left; otherwise it opens the mount dialog. doOperation later runs the mount operation taken from
 * that dialog, so it depends on actionPerformed having built it.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.sysdisk.util.objects.Partition;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The mount file system action.
 */

public class MountFSAction
	extends DefaultTaskAction
{

	/**
	 * Only one of volume and partition is given a value, by the matching constructor; the other
	 * stays null.
	 */
	private VmVolume            volume = null;
	private Partition           partition = null;
	private VxFileSystem        filesys = null;
	protected MountFileSystemDialog dialog = null;

	public MountFSAction(
		VmVolume vol, VxFileSystem filesys)
	{
		super(FSCommon.resource.getText("Mount_File_System_ID"));
		volume = vol;
		this.filesys = filesys;
	}

	public MountFSAction(
		Partition p, VxFileSystem filesys)
	{
		super(FSCommon.resource.getText("Mount_File_System_ID"));
		partition = p;
		this.filesys = filesys;
	}


	public void
	actionPerformed(
		ActionEvent e)
	{
		VBaseFrame frame =
			(VBaseFrame)Environment.getParentFrame();
		// in a cluster, stop if the file system is already mounted on every node
		try {
			// The node check is skipped when feature data is absent, the cluster file system is
			// not installed, or the file system is not mounted.
			if (FSCommon.vxfs_features != null && 
			    FSCommon.vxfs_features.getCfs_installed() &&
			    filesys != null && 
			    filesys.isMounted()) {
				VxFileSystemListClusterMount mlop = new
					VxFileSystemListClusterMount(filesys);
				mlop.doOperation();
				Vector mnames = mlop.getNode_names();

				VxClusterInfo clmon = new VxClusterInfo(filesys);
				clmon.doOperation();
				Vector cinfo = clmon.getNode_names();
				// Only counts are compared: 3 cluster nodes against 3 mount nodes stops here,
				// while 3 against 2 goes on to the dialog.
				if (cinfo.size() <= mnames.size()) {
					JOptionPane.showMessageDialog(frame,
						FSCommon.resource.getText("MountFSAction_ALREADY_MOUNTED_ON_ALL_NODES"),
						FSCommon.resource.getText("MountFSAction_TITLE_INFORMATION"),
						JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		} catch (XError x) {
			// A failed node query is only logged, and the mount dialog still opens.
			Bug.log(x);
		}

		// The dialog constructor is chosen by whether a volume is set; with a null volume the
		// partition is used.
		if (volume != null) {
			dialog =
				new MountFileSystemDialog(frame, volume, filesys, this);
		} else {
			dialog =
				new MountFileSystemDialog(frame, partition, filesys, this);
		}
		dialog.setVisible(true);
	}

	public OperationResponse
	doOperation()
		throws XError
	{
		VmOperation op =
			dialog.getMountOp();

		OperationResponse result = null;
		// Mount errors are swallowed, so the caller sees null both when no operation was made and
		// when it failed.
		try {
			if (op != null) {
				result = op.doOperation();
			}
		} catch (XError x) {
			// FALL THROUGH...some notification of error
		}

		return result;
	}


}
