/*
 * Opens the snapshot dialog for the volumes given to a constructor and passes this action so the
 * dialog can refer back to it. doOperation runs nothing and always returns null. The single-volume
 * constructor adds to a fresh Vector, while the Vector constructor keeps the caller's Vector
 * itself.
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
import vrts.vxvm.ce.gui.voltasks.VmSnapshotVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

// The action to take a snapshot of a volume.
public class VolSnapShotAction extends DefaultTaskAction { 

	private Vector volumes = new Vector();

	public void actionPerformed (ActionEvent e) { 
		VBaseFrame parent=(VBaseFrame)Environment.getParentFrame();
		VmSnapshotVolumeDialog dlg;
		dlg = new VmSnapshotVolumeDialog(parent,volumes,this);
		((VDialog)dlg).setVisible(true);
	}
		
	public OperationResponse doOperation() 
		throws XError {
		return null;
	}

	public VolSnapShotAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("SNAPSHOT_ID"));
		volumes.add(vol);
	}

	public VolSnapShotAction(Vector vols) {
		super(VxVmCommon.resource.getText("SNAPSHOT_ID"));
		volumes=vols;
	}
}
