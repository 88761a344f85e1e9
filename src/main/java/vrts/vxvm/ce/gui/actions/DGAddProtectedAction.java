/*
 * Asks the user to confirm protection for one or more disk groups and then sends a protect
 * operation for each group the user confirms. actionPerformed builds the confirmation title from
 * the first group in the list, and addDGProtection issues one operation per returned group.
 * doOperation does no work and returns null.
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

public class DGAddProtectedAction extends DefaultTaskAction {
    private Vector  diskgroups= new Vector();

    public DGAddProtectedAction(VmDiskGroup vmdg) {
	super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));
	diskgroups.add(vmdg);
    }
    public DGAddProtectedAction(Vector vmdgs) {
	super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));
	// Keeps the caller's vector reference. actionPerformed needs at least one element in it.
	diskgroups = vmdgs;
    }
    public OperationResponse doOperation() throws XError {
	return null;
    }
    public void actionPerformed(ActionEvent ae) {
	// Reads element 0, so an empty list throws here before any dialog appears.
	String title = VxVmCommon.getLocalizedDialogTitle("ADD_PROTECTED_GROUP_ID", ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
	String message = VxVmCommon.resource.getText("ADD_PROTECTED_MSG");
	String message3 = VxVmCommon.resource.getText("MULTI_ADD_PROTECTED_MSG");
	Vector vm;
	QueryConfirmation qc = new QueryConfirmation(title, message, message3, diskgroups);
	// A null result means nothing was confirmed, and then no operation is sent.
	vm = qc.makeQuery();
	if (vm != null) {
	    addDGProtection(vm);
	}
    }

    /**
     * Groups are processed in order. An XError for one group is shown by doOperation and the
     * later groups are still processed.
     */
    public void addDGProtection(Vector vmdgs) {
	    for(int i=0; i < vmdgs.size(); i++) {
		VmDiskGroup vmdg = (VmDiskGroup)vmdgs.elementAt(i);
		// Each group gets its own operation object, configured with this action's settings and
		// then bound to that group.
		VmOperation vmo= new VmOperation(0, Codes.DGOP_PROTECT_PRIVATE_DG);
		super.configureOperation(vmo);
		vmo.setObject(vmdg);
		try {
		    vmo.doOperation();
		} catch (XError xe) {
		}
	    }
    }
}
