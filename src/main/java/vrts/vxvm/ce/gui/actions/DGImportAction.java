/*
 * Opens the import-disk-group dialog for the first group held, giving it the parent frame and this
 * action; doOperation always returns null.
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
import vrts.vxvm.ce.gui.dgtasks.VmImportDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGImportAction extends DefaultTaskAction {

	/**
	 * Filled by one of the constructors; the Vector constructor stores the caller's Vector itself,
	 * so later changes by the caller show here. Only element 0 is read, so the list must not be
	 * empty.
	 */
	private Vector diskgroups = new Vector();

	public void actionPerformed(ActionEvent e) {

		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		VmImportDiskGroupDialog bb = new VmImportDiskGroupDialog(frame, vmdg, this);

		VDialog dlg = (VDialog)bb;
		dlg.setVisible(true);
	}

	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGImportAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
		diskgroups.add(vmdg);
	}

	public DGImportAction(Vector groups) {
		super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
		diskgroups = groups;
	}
}
