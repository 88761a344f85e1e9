/*
 * Opens the snapstart dialog for the given volumes and later runs the operation that dialog built.
 * actionPerformed stores the dialog in dlg and doOperation reads it from there, so doOperation
 * needs actionPerformed to have run first. The operation is configured by the base class and
 * executed, and its progress task is handed to setTask when it is not null.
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
import vrts.vxvm.ce.gui.voltasks.VmSnapstartVolumeDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

// Use to start snapshot operations on a volume.
public class VolSnapStartAction extends DefaultTaskAction { 

	private Vector volumes = new Vector();
        VmSnapstartVolumeDialog dlg;

	public void actionPerformed (ActionEvent e) { 
		// elementAt(0) throws on an empty Vector before any dialog is opened.
		VmVolume volume=(VmVolume)volumes.elementAt(0);
		VBaseFrame parent=(VBaseFrame)Environment.getParentFrame();
		dlg = new VmSnapstartVolumeDialog(parent,volumes,this);
		((VDialog)dlg).setVisible(true);
	}

	public OperationResponse doOperation() 
		throws XError {

		VmOperation op;
		op = dlg.getVolumeSnapstartOp();
		this.configureOperation(op);


		OperationResponse resp;
		resp =op.doOperation();

		VmProgress progress;
		progress = op.getTask();
		if(progress!=null)
			setTask(progress);
		return resp;
	}

	public VolSnapStartAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("SNAPSTART_ID"));
		volumes.add(vol);
	}

	public VolSnapStartAction(Vector vols) {
		super(VxVmCommon.resource.getText("SNAPSTART_ID"));
		volumes=vols;
	}
}
