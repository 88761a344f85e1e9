/*
 * Toggles the hot-spare flag on one or more disks from a check-box menu item. actionPerformed
 * takes the box's already-toggled state, shows a QueryConfirmation with single-disk and multi-disk
 * wording, and, if a disk list comes back, applies a VmDiskSetspare with that value to each disk.
 * The enableSpare field passes the chosen state from actionPerformed to diskSpare.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;

public class DiskSpareAction extends AbstractAction {

	private Vector disks = new Vector();
	JCheckBoxMenuItem cbmSpare;
	boolean enableSpare;

	public void actionPerformed(ActionEvent e) {
		// By the time the action fires, the menu item has already flipped, so this is the new
		// value.
		enableSpare = cbmSpare.getState();
		String title = VxVmCommon.getLocalizedDialogTitle("DISK_SET_SPARE_ID",
					 ((VmDisk)disks.elementAt(0)).getIData());
		QueryConfirmation queryConf = null;
		String left = "";
		String right = "";
		if (enableSpare == true) {
			left = VxVmCommon.resource.getText("ENABLE_SPARE");
			right = VxVmCommon.resource.getText("MULTI_ENABLE_SPARE");
		}
		else {
			left = VxVmCommon.resource.getText("DISABLE_SPARE");
			right = VxVmCommon.resource.getText("MULTI_DISABLE_SPARE");
		}
		queryConf = new QueryConfirmation(title,left,right,disks);
		// Null means no confirmation; the box then reverts to its prior state and no disk is
		// touched.
		Vector result = queryConf.makeQuery();
		if (result != null) {
			cbmSpare.setState(enableSpare);
			// The box is set before the operations run, so a later failure can still reset it
			// inside diskSpare.
			diskSpare(result);
		}
		else
			cbmSpare.setState(!enableSpare);
	}

	public void diskSpare(Vector v) {
		// An XError on one disk is shown by doOperation and the remaining disks are still
		// processed; the check box then returns to its earlier state.
		for(int i = 0;i < v.size();i++) {
			try {
				VmDisk localDisk = (VmDisk)v.elementAt(i);
				// One VmDiskSetspare per disk; with three disks returned, three separate
				// operations are sent.
				VmDiskSetspare dskSetspare = new VmDiskSetspare(localDisk);
				dskSetspare.setValue(enableSpare);
				dskSetspare.doOperation();
			} catch (XError e) {
				cbmSpare.setState(!enableSpare);
			}
		}
	}

	public DiskSpareAction(Vector Disks,JCheckBoxMenuItem cbmSpare) {
		super( VxVmCommon.resource.getText("DISK_SET_SPARE_ID") );
		disks = Disks;
		this.cbmSpare = cbmSpare;
	}

	public DiskSpareAction(VmDisk disk,JCheckBoxMenuItem cbmSpare) {
		super( VxVmCommon.resource.getText("DISK_SET_SPARE_ID") );
		disks.add(disk);
		this.cbmSpare = cbmSpare;
	}

}
