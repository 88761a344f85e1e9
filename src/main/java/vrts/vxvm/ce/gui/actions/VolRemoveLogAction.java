/*
 * Opens a remove-log dialog for the first listed volume and passes it this action. doOperation
 * takes the operation the dialog built, configures it and runs it. It reads the dialog field, so
 * it depends on actionPerformed having run; before that the field is null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveLogDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  The action class for the volume remove log task.
 */


public class VolRemoveLogAction extends DefaultTaskAction {

    private Vector volumes = new Vector();
    /**
     * This field is replaced on each actionPerformed, so doOperation always works with the most
     * recently opened dialog.
     */
    protected VmRemoveLogDialog dialog;

    public void actionPerformed (ActionEvent event) {
        // Only element 0 is used; the list must be non-empty.
        VmVolume vol = (VmVolume)volumes.elementAt(0);
	VBaseFrame frm = (VBaseFrame)Environment.getParentFrame();
        dialog = new VmRemoveLogDialog (frm, vol, this);
        dialog.setVisible (true);
    }

    public OperationResponse doOperation() throws XError {
        VmOperation op = dialog.getVolRemoveLogOp();

	configureOperation(op);
	// The response of the configured operation is passed straight back to the caller.
	return op.doOperation();
    }


    public VolRemoveLogAction(VmVolume vol) {
     	super(VxVmCommon.resource.getText("REMOVE_ID"));
	volumes.add(vol);
     }


     public VolRemoveLogAction(Vector vol) {
     	super(VxVmCommon.resource.getText("REMOVE_ID"));
	volumes = vol;
     }
}
