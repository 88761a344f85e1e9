/*
 * Opens a remove-mirror dialog for the first volume in the list and passes it this action.
 * doOperation then asks that dialog for the remove-mirror operation, applies configureOperation
 * and runs it. It must follow actionPerformed, because the dialog field stays null until then.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveMirrorDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  The action class for the volume remove mirror action.
 *  <p>
 */

public class VolRemoveMirrorAction extends DefaultTaskAction {

    private Vector volumes = new Vector();
    /**
     * This field is set anew on each actionPerformed and is read by doOperation.
     */
    protected VmRemoveMirrorDialog dialog;

    public void actionPerformed (ActionEvent event) {
        // Only the first volume is used, so a list with several volumes still acts on one.
        VmVolume vol = (VmVolume)volumes.elementAt(0);
	VBaseFrame frm = (VBaseFrame)Environment.getParentFrame();
        dialog = new VmRemoveMirrorDialog (frm, vol, this);
        dialog.setVisible (true);
    }

    public OperationResponse doOperation() throws XError {
        VmOperation op = dialog.getVolRemoveMirrorOp();

	configureOperation(op);
	// Configuring before the run matters because the operation is executed as soon as it is
	// configured.
	return op.doOperation();
    }


    public VolRemoveMirrorAction(VmVolume vol) {
     	super(VxVmCommon.resource.getText("REMOVE_ID"));
	volumes.add(vol);
     }


     public VolRemoveMirrorAction(Vector vol) {
     	super(VxVmCommon.resource.getText("REMOVE_ID"));
	volumes = vol;
     }
}
