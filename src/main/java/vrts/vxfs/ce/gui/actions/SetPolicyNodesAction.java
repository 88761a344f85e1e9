/*
 * Opens a dialog for setting a file system's policy nodes, then runs the operation that dialog
 * builds. actionPerformed creates the dialog and stores it in a field, and it hands the dialog
 * this action. doOperation reads that field, so it must only run after actionPerformed has created
 * the dialog.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SetPolicyNodesDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

public class SetPolicyNodesAction extends DefaultTaskAction {
	private VxFileSystem filesystem;
	private SetPolicyNodesDialog dialog;
	public SetPolicyNodesAction(VxFileSystem fs) {
		super(FSCommon.resource.getText("Set_Policy_Nodes_ID"));	
		filesystem = fs;
	}
	/**
	 * Does nothing when the action was built with a null file system, and the dialog field stays
	 * null.
	 */
	public void actionPerformed(ActionEvent e_unused) {
		if (filesystem != null) {
			dialog = new SetPolicyNodesDialog((VBaseFrame)Environment.getParentFrame(), 
							  filesystem, this);
			dialog.setVisible(true);
		}
	}
	/**
	 * Returns null when the dialog gives no operation. It also returns null when the operation
	 * throws an XError, which is logged here rather than passed on.
	 */
	public OperationResponse doOperation() throws XError {
		// First do operations in Set Policy panel and Set Policy Nodes
		// Get the VmOperations to perform
		VmOperation setpolop = dialog.getSetPolicyOp();
		OperationResponse or = null;
		try {
			if (setpolop != null) {
				this.configureOperation(setpolop);
				or = setpolop.doOperation();
			}
		} catch (XError x) {
			Bug.log(x);
		}
		return or;
	}
}
