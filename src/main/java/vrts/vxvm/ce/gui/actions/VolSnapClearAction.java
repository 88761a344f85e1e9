/*
 * Asks for confirmation and then clears the snapshot state of the first volume in the list,
 * running a VmVolumeSnapclear operation configured by the base class. An XError from the operation
 * is caught and nothing more happens. doOperation is not used on this path and always returns
 * null.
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
import vrts.vxvm.util.objects2.VmVolumeSnapclear;

// Use to remove the snapshot state from a volume.
public class VolSnapClearAction extends DefaultTaskAction { 

	private Vector volumes = new Vector();

	public void actionPerformed (ActionEvent e) { 
		try {
		    // Only the first volume is handled, even when a longer Vector was given; an empty
		    // Vector makes elementAt throw.
		    VmVolume vol = (VmVolume)volumes.elementAt(0);
		    String confirm_str;
		    confirm_str = VxVmCommon.resource.getText("CLEAN_SNAP_MSG_ID") + " " + vol.getName() + "?";
		    VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
		    int retval = VOptionPane.showConfirmationDialog(
								    parent,
								    VxVmCommon.resource.getText("CONFIRM_ID"),
								    confirm_str,
								    false,
								    false);
		    // Any answer other than YES_ANSWER leaves the volume untouched.
		    if (retval == VOptionPane.YES_ANSWER) {
			VmOperation op = new VmVolumeSnapclear(vol);
			configureOperation(op);
			op.doOperation();
		    }
		} catch (XError e1) {
		}
	}
		
	public OperationResponse doOperation() 
		throws XError {
		return null;
	}

	public VolSnapClearAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("SNAPCLEAR_ID"));
		volumes.add(vol);
	}

	public VolSnapClearAction(Vector vols) {
		super(VxVmCommon.resource.getText("SNAPCLEAR_ID"));
		volumes=vols;
	}
}
