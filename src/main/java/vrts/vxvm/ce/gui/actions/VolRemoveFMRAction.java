/*
 * Removes fast mirror resync logs from the volumes the user confirms. actionPerformed builds a
 * localized title from the first volume's data and shows a QueryConfirmation over the whole list.
 * It then hands the returned volumes to removeFmr, which runs one remove-log operation for each.
 * setInterface and setDispatchObject write the inherited iinterface and dispatchObject fields.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

/**
 * Remove Fast Mirror Resync(FMR) logs.
 */

public class VolRemoveFMRAction extends DefaultTaskAction {

    private Vector volumes = new Vector();

    public void actionPerformed (ActionEvent event) {

	// The three keys pick the dialog title and the prompt texts for one volume and for several.
	String jobLabel = "FMR_Remove_ID";
	String singleSelectKey = "FMR_Remove_MSG_ID";
	String multiSelectKey = "FMR_MULTI_REMOVE_MSG_ID";

	// create the dialog title
	String dlgTitle = VxVmCommon.
		getLocalizedDialogTitle(jobLabel, ((VmVolume)volumes.elementAt(0)).getIData());

	Vector results;

 	// A null result means nothing is removed; otherwise only the volumes in the returned vector
 	// are processed.
 	results = new QueryConfirmation(dlgTitle, VxVmCommon.resource.getText(singleSelectKey),
				VxVmCommon.resource.getText(multiSelectKey), volumes).makeQuery();
        // remove logs
	if (results != null) {
		Bug.log("*** YO");
	    removeFmr(results);
	}
    }

    public void setInterface(String s_iface) {
	iinterface = s_iface;
    }

    public void setDispatchObject(VmObject vm_obj) {

	dispatchObject = vm_obj;
    }

    /**
     * Each removal operation is flagged "fmr" and configured before it runs. An XError on one volume
     * is shown by doOperation and the remaining volumes are still processed.
     */
    public void removeFmr(Vector results) {

	VmVolume volume;

	for (int i = 0; i < results.size(); i++) {
	    volume = (VmVolume) results.elementAt(i);
	    try {
		VmOperation op = new VmVolumeRemovelog(volume);
		op.setParameter("fmr", true);
		// perform configure operation
		this.configureOperation(op);
		op.doOperation();
	    } catch (XError e) {
	    }
	}
    }

    /**
     * Returns null because removal runs in removeFmr, not through this method.
     */
    public OperationResponse doOperation() throws XError {
	return null;
    }

    public VolRemoveFMRAction(VmVolume vvol) {

        super(VxVmCommon.resource.getText("FMR_Remove_ID"));

	volumes.add(vvol);
    }
    
    /**
     * The caller's vector is kept by reference, and element 0 must be a VmVolume for the title
     * lookup.
     */
    public VolRemoveFMRAction(Vector vvol) {

        super(VxVmCommon.resource.getText("FMR_Remove_ID"));

	volumes = vvol;
    }
}
