/*
 * Opens the recover-disk-group dialog for the first group held, passing the group's name, the
 * group and this action; doOperation always returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRecoverDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGRecoverAction extends DefaultTaskAction {

	private Vector diskgroups = new Vector();

	public void actionPerformed(ActionEvent e) {

		// Any further groups are ignored; an empty list makes elementAt(0) throw before a dialog
		// appears.
		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		String dgname = vmdg.getName();
		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		VmRecoverDiskGroupDialog bb = new VmRecoverDiskGroupDialog(frame, dgname, vmdg, this);

		VDialog dlg = (VDialog)bb;
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGRecoverAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));
		diskgroups.add(vmdg);
	}

	/**
	 * Keeps the caller's Vector by reference rather than copying it.
	 */
	public DGRecoverAction(Vector groups) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));
		diskgroups = groups;
	}
}
