/*
 * Asks the user to confirm and then starts the single volume given at construction by running a
 * volume-start operation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 *  The action class for the volume Reactivate action.
 *  <p>
 */

public class VolReactivateAction extends AbstractAction {

    private VmVolume volume;

    public void actionPerformed (ActionEvent event) {
 	// Only a YES answer runs the operation; any other answer ends the action.
 	if (VOptionPane.showConfirmationDialog (
					       (JFrame) Environment.getParentFrame(),
					       VxVmCommon.resource.getText("CONFIRM_ID"),
					       VxVmCommon.resource.getText("REACTIVATE_WARNING_ID"), false, false) == VOptionPane.YES_ANSWER) {
            try {
                // This class extends AbstractAction rather than DefaultTaskAction, so the
                // operation runs as built, with no configure step. An XError from it is dropped.
                VmOperation op = (VmOperation) (new VmVolumeStart (volume));
                op.doOperation ();
            }
            catch (XError err) {}
        }
    }

    public VolReactivateAction(VmVolume volumeIn) {
 	super(VxVmCommon.resource.getText("REACTIVATE_ID"));
	volume = volumeIn;
    }
}
