/*
 * Opens a dialog for choosing a file system's primary node, then runs the operation that dialog
 * builds. actionPerformed creates the dialog and passes it this action. doOperation reads the
 * stored dialog, so it depends on actionPerformed having run first.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SetPrimaryDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.actions.DefaultTaskAction;
import vrts.vxvm.util.objects2.VmOperation;

public class SetPrimaryAction extends DefaultTaskAction {
	private VxFileSystem filesystem;
	private SetPrimaryDialog dialog;
	public SetPrimaryAction(VxFileSystem fs) {
		super(FSCommon.resource.getText("Set_Primary_Node_ID"));	
		filesystem = fs;
	}
	/**
	 * With a null file system no dialog is created, and the dialog field stays null.
	 */
	public void actionPerformed(ActionEvent e_unused) {
		if (filesystem != null) {
			dialog = new SetPrimaryDialog((VBaseFrame)Environment.getParentFrame(), 
							  filesystem, this);
			dialog.setVisible(true);
		}
	}
	/**
	 * Gives null when there is no operation or when it throws. An XError is logged, not rethrown,
	 * despite the throws clause.
	 */
	public OperationResponse doOperation() throws XError {
		// First do operations in Set Primary panel and Set Primary Nodes
		// Get the VmOperations to perform
		VmOperation setpriop = dialog.getSetPrimaryOp();
		OperationResponse or = null;
		try {
			if (setpriop != null) {
				this.configureOperation(setpriop);
				or = setpriop.doOperation();
			}
		} catch (XError x) {
			Bug.log(x);
		}
		return or;
	}
}
