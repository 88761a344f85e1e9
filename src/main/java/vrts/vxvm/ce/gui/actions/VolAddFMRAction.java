/*
 * Adds a fast mirror resync log to one or more volumes. actionPerformed gets the volumes to act on
 * from QueryConfirmation, and addFmr then runs one add-log operation per volume with the "fmr"
 * parameter set to true.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;

public class VolAddFMRAction extends DefaultTaskAction {
    private Vector volumes = new Vector();

    public void actionPerformed(ActionEvent ae) {

	// The title comes from the first volume, so the list must not be empty.
	String title = VxVmCommon.getLocalizedDialogTitle("FMR_Add_ID", ((VmVolume)(volumes.elementAt(0))).getIData());
	String txt    = VxVmCommon.resource.getText("FMR_ADD_MSG_ID");
	String mtxt   = VxVmCommon.resource.getText("FMR_MULTI_ADD_MSG_ID");

	Vector parsedList;
	QueryConfirmation numeric =
	    new QueryConfirmation(title, txt, mtxt, volumes);

	parsedList = numeric.makeQuery();

	// A null result from makeQuery skips addFmr, so no operation runs.
	if (parsedList != null) {
	    addFmr(parsedList);
	}
    }

    public void addFmr(Vector volsToAdd) {

	try {
	    VmOperation operation;

	    // Volumes are handled in list order. The first XError ends the loop and returns silently,
	    // so any volumes after the failing one get no log.
	    for (int i=0; i<volsToAdd.size(); i++) {
		VmVolume newl = null;
		newl = (VmVolume)(volsToAdd.elementAt(i));

		operation = new VmVolumeAddlog(newl);
		((VmVolumeAddlog)operation).setParameter("fmr", true);

		configureOperation(operation);

		operation.doOperation();
	    }
	}

	catch (XError e) {
	    return;
	}
    }

    /**
     * Returns null without running anything, because the work is done in addFmr.
     */
    public OperationResponse doOperation() throws XError {
	return null;
    }

    /**
     * Stores the value straight into the field inherited from DefaultTaskAction.
     */
    public void setInterface(String i) {
	iinterface = i;
    }

    public void setDispatchObject(VmObject o) {
	dispatchObject = o;
    }

    public VolAddFMRAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("FMR_Add_ID"));
	volumes.add(vol);
    }

    public VolAddFMRAction(Vector vols) {
	super(VxVmCommon.resource.getText("FMR_Add_ID"));
	// The caller's Vector is kept by reference, not copied.
	volumes = vols;
    }
}
