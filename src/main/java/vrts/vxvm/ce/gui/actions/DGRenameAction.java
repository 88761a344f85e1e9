/*
 * Opens the rename-disk-group dialog for the first group held, passing the parent frame, the
 * group's name and the group. Unlike the other actions here, it extends AbstractAction and gives
 * the dialog no reference to itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRenameDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGRenameAction extends AbstractAction {

	private Vector diskgroups = new Vector();

	public void actionPerformed(ActionEvent e) {

		// Only element 0 is used, so the list must hold at least one group.
		VmDiskGroup vmdg =(VmDiskGroup)diskgroups.elementAt(0);
		String dgname = vmdg.getName();
		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		VmRenameDiskGroupDialog bb = new VmRenameDiskGroupDialog(frame, dgname, vmdg);

		VDialog dlg = (VDialog)bb;
		dlg.setVisible(true);
	}

	public DGRenameAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		diskgroups.add(vmdg);
	}

	public DGRenameAction(Vector groups) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		diskgroups = groups;
   	}
}
