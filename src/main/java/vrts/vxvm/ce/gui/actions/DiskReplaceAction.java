/*
 * Opens the replace-disk dialog for the first disk in the list, handing it this action. The dialog
 * itself decides during construction whether it is shown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmReplaceDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskReplaceAction extends DefaultTaskAction {

	private Vector              disks = new Vector();
	private Vector				SDiskNames = new Vector();

	public void actionPerformed(ActionEvent e) {
		VmDisk target = (VmDisk) (disks.elementAt(0));
		VBaseFrame owner  = (VBaseFrame) Environment.getParentFrame();

		VmReplaceDiskDialog dlg  = new VmReplaceDiskDialog(owner,target,this);

		// When the dialog's bNoOp flag is set after construction, it is disposed without ever
		// being displayed.
		if (!dlg.bNoOp) { 
			dlg.setVisible(true);	
		}
		else {
			dlg.setVisible(false);
			dlg.dispose();
		}
	}

	/**
	 * Always returns null; no operation is run through this method.
	 */
	public OperationResponse doOperation() throws XError {
		return null;
	}

		public DiskReplaceAction(VmDisk disk) {
			super( VxVmCommon.resource.getText("REPLACE_ID") );
			disks.add(disk);
		}

		public DiskReplaceAction(Vector Disks) {
			super( VxVmCommon.resource.getText("REPLACE_ID") );
			disks = Disks;
		}

}
