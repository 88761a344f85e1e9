/*
 * Opens the snapback dialog for the volumes given to a constructor and passes this action so the
 * dialog can call back into it. doOperation does no work here and always returns null. A single
 * volume is wrapped in a fresh Vector, while a Vector argument is kept as is, not copied.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapbackVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

// Use to bring a volume back from snapshot state.
public class VolSnapBackAction extends DefaultTaskAction { 

	private Vector volumes = new Vector();

	public void actionPerformed (ActionEvent e) { 
		VBaseFrame parent=(VBaseFrame)Environment.getParentFrame();
		VmSnapbackVolumeDialog dlg;
		dlg = new VmSnapbackVolumeDialog(parent,volumes,this);
		((VDialog)dlg).setVisible(true);
	}
		
	public OperationResponse doOperation() 
		throws XError {
		return null;
	}

	public VolSnapBackAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("SNAPBACK_ID"));
		volumes.add(vol);
	}

	public VolSnapBackAction(Vector vols) {
		super(VxVmCommon.resource.getText("SNAPBACK_ID"));
		volumes=vols;
	}
}
