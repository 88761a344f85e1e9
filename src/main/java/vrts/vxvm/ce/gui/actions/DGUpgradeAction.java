/*
 * Asks the user to confirm upgrading a disk group and, on a yes answer, runs a VmDiskGroupUpgrade
 * operation on it. Only the first element of the held vector is used, even when the vector
 * constructor supplies several groups, and the operation runs once with no task monitoring.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUpgrade;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * VmUpgradeDiskGroup action.
 * This action asks for confirmation and runs the VmDiskGroupUpgrade operation.
 */
public class DGUpgradeAction
extends AbstractAction {
  private Vector diskgroups = new Vector();

/**
 * Invoked when task's action occurs.
 */
public void actionPerformed(ActionEvent e) {

    VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
    // The title is localized against the first disk group's data; an empty vector makes
    // elementAt(0) throw here.
    String title = VxVmCommon.getLocalizedDialogTitle("UPGRADE_DISK_GROUP_ID", ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
    String msg = VxVmCommon.resource.getText("UpgradeDiskGroup_Message");

    Object o = (VISISObject) ((VmDiskGroup)diskgroups.elementAt(0));
    // MessageFormat replaces argument 0 in the resource text with the disk group's name.
    msg = MessageFormat.format(msg, new Object[] { ((VmDiskGroup)o).getName() });

    int rval = VOptionPane.showConfirmationDialog(frame, title, msg, false, false);

    // Any answer other than yes leaves the disk group unchanged.
    if (rval == VOptionPane.YES_ANSWER) {
	try {
	    VmDiskGroup diskgroup = (VmDiskGroup)diskgroups.elementAt(0);

	    VmOperation  dgUpgradeOp = new VmDiskGroupUpgrade(diskgroup);
	    dgUpgradeOp.doOperation();

        } catch (XError x) {
	    // A failed upgrade is reported through Bug.warn and not rethrown, so the caller sees no
	    // error.
	    Bug.warn(x);
        }
    }
}

    /**
     * Constructor for single VmDiskGroup parameter.
     */
    public DGUpgradeAction(VmDiskGroup diskgroup) {
	super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
	diskgroups.add(diskgroup);
    }

    /**
     * Constructor for multiple VmDiskGroup parameter.
     */
    public DGUpgradeAction(Vector diskgroups) {
	super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
	this.diskgroups = diskgroups;
    }

}
