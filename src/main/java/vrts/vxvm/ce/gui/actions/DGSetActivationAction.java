/*
 * Opens the dialog for setting a disk group's activation on the first group held, passing the
 * parent frame, the group and this action; doOperation always returns null.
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
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGSetActivationAction extends DefaultTaskAction {

	/**
	 * Filled by a constructor; the Vector constructor shares the caller's Vector, and only element
	 * 0 is ever read, so the list must not be empty.
	 */
	private Vector diskgroups = new Vector();

	public void actionPerformed(ActionEvent e) {

		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		CreateDGActivateDialog bb = new CreateDGActivateDialog(frame, vmdg, this);

		VDialog dlg = (VDialog)bb;
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGSetActivationAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		diskgroups.add(vmdg);
	}

	public DGSetActivationAction(Vector groups) {
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		diskgroups = groups;
	}
}
