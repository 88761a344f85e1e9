/*
 * Swing action that opens the recover-disk dialog, with its menu label taken from the resource
 * bundle. Both constructors fill the disk list, but actionPerformed reads only the first element,
 * so an empty vector makes elementAt(0) throw.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRecoverDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskRecoverAction extends AbstractAction {

	private Vector  disks             = new Vector();

	public void actionPerformed(ActionEvent e) {
		VmDisk 				target 	= (VmDisk) (disks.elementAt(0));
		// The disk's dmname is passed to the dialog as its title.
		String 				title 	= target.getDmname();		
		VBaseFrame 			owner 	= (VBaseFrame) Environment.getParentFrame();
		VmRecoverDiskDialog dlg 	= new VmRecoverDiskDialog(owner, title, target);
		dlg.setVisible(true);
	}

	public DiskRecoverAction(VmDisk disk) {
		super( VxVmCommon.resource.getText("DISK_RECOVER_ID") );
		disks.add(disk);
	}

	public DiskRecoverAction(Vector Disks) {
		super( VxVmCommon.resource.getText("DISK_RECOVER_ID") );
		disks = Disks;
	}

}
