package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.UnMountClusterFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

public class UnMountCFSAction extends DefaultTaskAction {
	private VxFileSystem filesystem;
	private UnMountClusterFileSystemDialog dialog;
	public UnMountCFSAction(VxFileSystem fs) {
		super(FSCommon.resource.getText("UnMount_Cluster_File_System_ID"));
		filesystem = fs;
	}
	/**
	 * Asks which nodes hold the cluster mount before opening the dialog. If that query throws, the
	 * error is logged and the dialog still opens.
	 */
	public void actionPerformed(ActionEvent e_unused) { 
		// If filesystem is not mounted, then simply show message
		// Run VxFileSystemListClusterMount to find the nodes it is mounted on
		boolean is_unmo_cfs = false;
		try {
			VxFileSystemListClusterMount f= new VxFileSystemListClusterMount
			(filesystem);
			f.doOperation();
			Vector nn = f.getNode_names();
			// A null or empty node list means it is mounted nowhere, so only an information
			// message is shown.
			if (nn == null || nn.size() == 0)
				is_unmo_cfs = true;
			if (is_unmo_cfs) {
				JOptionPane.showMessageDialog
					   ((VBaseFrame)Environment.getParentFrame(),
						FSCommon.resource.getText
					    ("UnMountCFSAction_ALREADY_UNMOUNTED_ON_ALL_NODES"),
						FSCommon.resource.getText
					    ("UnMountCFSAction_TITLE_INFORMATION"),
						JOptionPane.INFORMATION_MESSAGE);
				// Returning here skips the dialog, so doOperation has no dialog to read from.
				return;
			}
		} catch (XError x) {
			Bug.log(x);
		}
		
		// Proceed if cluster mounted at least on one node
		 if (filesystem != null) {
			 dialog = new UnMountClusterFileSystemDialog((VBaseFrame)Environment.getParentFrame(), 
								     filesystem, this);
			 dialog.setVisible(true);
		 }
	}
	/**
	 * The dialog must exist; a logged XError or a missing unmount operation yields null.
	 */
	public OperationResponse doOperation() throws XError {
		// First do operations in UnMount panel and UnMount Nodes
		// Get the VmOperations to perform
		VmOperation unmountop = dialog.getUnmountOp();
		OperationResponse or = null;
		try {
			if (unmountop != null) {
				this.configureOperation(unmountop); 
				or = unmountop.doOperation();
			}
		} catch (XError x) { 
			Bug.log(x);
		}
		return or;
	}
}
