/*
 * Asks the user to confirm preparing the first listed volume for restore. On a yes, it builds a
 * prepare-for-restore operation, passes it through the inherited configureOperation and runs it.
 * doOperation returns null, because all of the work happens in actionPerformed.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumePrepforrestore;

/**
 * Action for preparing for restore of a volume.
 * The user is prompted with a confirmation dialog.
 */
public class VolPrepareRestoreAction extends DefaultTaskAction {

    private Vector volumes = new Vector();

    public void actionPerformed (ActionEvent event) {

	// An XError from the operation is caught here and ends the action with no further step.
	try {
	    // xxx restore possible only if the comp volume is a single volume
	    VmVolume vol = (VmVolume ) volumes.elementAt(0);

	    // The prompt is the resource text, a space, the volume name and a question mark.
	    String msg = VxVmCommon.resource.getText("PREPARE_FOR_RESOTRE_MSG_ID")+
							" "+vol.getName()+"?";
	    if (VOptionPane.showConfirmationDialog(
		    (VBaseFrame)Environment.getParentFrame(),
			VxVmCommon.resource.getText("CONFIRM_ID"),
			msg, false, false) == VOptionPane.YES_ANSWER) {
		VmOperation op = new VmVolumePrepforrestore(vol);
 		// perform configure operation
 		this.configureOperation(op);
                op.doOperation ();
            }
	} catch (XError e) { }
     }

    public OperationResponse doOperation() throws XError {
	return null;
    }

    public VolPrepareRestoreAction(VmVolume vol) {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
	volumes.add(vol);
    }

    /**
     * The caller's vector is kept itself, not copied, so later changes to it are seen here.
     */
    public VolPrepareRestoreAction(Vector vol) {
        super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
	volumes = vol;
    }
}
