/*
 * Removes protection from disk groups after one confirmation: actionPerformed asks the user about
 * the whole list and hands the confirmed groups to removeDGProtection, which sends a
 * remove-protection operation for each one. The dialog title is built from the first group's data.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

public class DGRemoveProtectedAction extends DefaultTaskAction {

	private Vector diskgroups = new Vector();

	public void actionPerformed(ActionEvent e) {

		String dialogtitle = VxVmCommon.getLocalizedDialogTitle("ADD_PROTECTED_GROUP_ID",
						((VmDiskGroup)diskgroups.elementAt(0)).getIData());

		String msg = VxVmCommon.resource.getText("REMOVE_PROTECTED_MSG");
		String msg2 = VxVmCommon.resource.getText("MULTI_REMOVE_PROTECTED_MSG");

		QueryConfirmation queryconfirmation = new QueryConfirmation(dialogtitle, msg, msg2, diskgroups);
		// A null answer from makeQuery means no group is changed.
		Vector confirmed = queryconfirmation.makeQuery();
		if(confirmed!=null)
			removeDGProtection(confirmed);
	}

	public void removeDGProtection(Vector confirmedGroups) {

		// Iterates over diskgroups.size() while indexing confirmedGroups, so confirmedGroups must be
		// at least that long. An XError for one group is shown by doOperation; the remaining groups
		// continue.
		for (int i = 0; i < diskgroups.size(); i++) {
			VmDiskGroup vmdg = (VmDiskGroup) confirmedGroups.elementAt(i);
			try {
				// Each group gets its own operation object.
				VmOperation op = new VmOperation(0, Codes.DGOP_REMOVE_DG_PROTECTION);
				// configureOperation runs before setObject attaches the group, and each group's
				// operation is run before the next group is read.
				configureOperation(op);
				op.setObject(vmdg);
				op.doOperation();
			} catch (XError e) {
			}
		}
	}

	/**
	 * Always returns null; the work happens in removeDGProtection instead.
	 */
	public OperationResponse doOperation() throws XError {
		return null;
	}

	public DGRemoveProtectedAction(VmDiskGroup vmdg) {
		super(VxVmCommon.resource.getText("REMOVE_PROTECTED_GROUP_ID"));
		diskgroups.add(vmdg);
	}

	public DGRemoveProtectedAction(Vector groups) {
		super(VxVmCommon.resource.getText("REMOVE_PROTECTED_GROUP_ID"));
		diskgroups = groups;
	}
}
