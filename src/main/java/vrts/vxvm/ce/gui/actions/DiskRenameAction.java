/*
 * Swing action that opens the rename dialog for a disk. Its label comes from the resource bundle.
 * Only the first disk in the list is used, so a vector with several disks still renames just one,
 * and an empty vector throws at elementAt(0).
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRenameDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskRenameAction extends AbstractAction {

	private Vector  disks             = new Vector();

	public void actionPerformed(ActionEvent e) {
		VmDisk 				target 	= (VmDisk) (disks.elementAt(0));
		// The current dmname becomes the dialog title.
		String 				title 	= target.getDmname();		
		VBaseFrame 			owner 	= (VBaseFrame) Environment.getParentFrame();
		VmRenameDiskDialog 	dlg 	= new VmRenameDiskDialog(owner, title, target);
		dlg.setVisible(true);
	}

	public DiskRenameAction(VmDisk disk) {
		super( VxVmCommon.resource.getText("RENAME_DISK_ID") );
		disks.add(disk);
	}

	public DiskRenameAction(Vector Disks) {
		super( VxVmCommon.resource.getText("RENAME_DISK_ID") );
		disks = Disks;
	}

}
