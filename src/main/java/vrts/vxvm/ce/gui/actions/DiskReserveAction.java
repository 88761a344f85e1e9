/*
 * Toggles the reserve setting on one or more disks from a check-box menu item. actionPerformed
 * reads the box's new state, asks for confirmation with single-disk and multi-disk messages, and
 * on approval runs one VmDiskSetreserve per disk the query returns. The chosen state is kept in
 * enableReserve so diskReserve can apply it, which means diskReserve relies on actionPerformed
 * having run first.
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
import vrts.vxvm.util.objects2.VmDiskSetreserve;

public class DiskReserveAction extends AbstractAction {

	private Vector disks = new Vector();
	JCheckBoxMenuItem cbmReserve;
	boolean enableReserve;

	public void actionPerformed(ActionEvent e) {
		// Swing toggles a JCheckBoxMenuItem before firing its action, so this state is the value
		// being requested.
		enableReserve = cbmReserve.getState();
		String title = VxVmCommon.getLocalizedDialogTitle("DISK_RESERVE_ID",
					 ((VmDisk)disks.elementAt(0)).getIData());
		QueryConfirmation queryConf = null;
		String left = "";
		String right = "";
		if (enableReserve == true) {
			left = VxVmCommon.resource.getText("ENABLE_RESERVE");
			right = VxVmCommon.resource.getText("MULTI_ENABLE_RESERVE");
		}
		else {
			left = VxVmCommon.resource.getText("DISABLE_RESERVE");
			right = VxVmCommon.resource.getText("MULTI_DISABLE_RESERVE");
		}
		queryConf = new QueryConfirmation(title,left,right,disks);
		// The returned vector holds the disks to change; a null result is treated as a cancel and
		// the box is flipped back.
		Vector result = queryConf.makeQuery();
		if (result != null) {
			cbmReserve.setState(enableReserve);
			diskReserve(result);
		}
		else
			cbmReserve.setState(!enableReserve);
	}

	public void diskReserve(Vector v) {
		// Every disk is attempted; each XError is shown by doOperation, and the check box then
		// returns to its earlier state.
		for(int i = 0;i < v.size();i++) {
			VmDisk localDisk = (VmDisk)v.elementAt(i);
			try {
				// Each disk gets its own operation object, all carrying the same requested value.
				VmDiskSetreserve dskSetspare = new VmDiskSetreserve(localDisk);
				dskSetspare.setValue(enableReserve);
				dskSetspare.doOperation();
			} catch (XError e) {
				cbmReserve.setState(!enableReserve);
			}
		}
	}

	public DiskReserveAction(Vector Disks,JCheckBoxMenuItem cbmReserve) {
		super( VxVmCommon.resource.getText("DISK_RESERVE_ID") );
		disks = Disks;
		this.cbmReserve = cbmReserve;
	}

	public DiskReserveAction(VmDisk disk,JCheckBoxMenuItem cbmReserve) {
		super( VxVmCommon.resource.getText("DISK_RESERVE_ID") );
		disks.add(disk);
		this.cbmReserve = cbmReserve;
	}

}
