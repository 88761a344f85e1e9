/*
 * Lets the user abort snapshot work on one or more volumes through a dialog, then runs the
 * operation that dialog built. actionPerformed creates the dialog, keeps it in dlg and hands it
 * this action. doOperation later asks dlg for the operation, configures it with the base class
 * settings, runs it and passes any returned progress task to setTask. doOperation therefore needs
 * actionPerformed to have run first, or dlg is still null.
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
import vrts.vxvm.ce.gui.voltasks.VmSnapabortVolumeDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

// Use to abort a snapshot operation on a volume.
public class VolSnapAbortAction extends DefaultTaskAction { 

	private Vector volumes = new Vector();
        VmSnapabortVolumeDialog dlg;

	public void actionPerformed (ActionEvent e) { 
		VBaseFrame parent=(VBaseFrame)Environment.getParentFrame();
		dlg = new VmSnapabortVolumeDialog(parent,volumes,this);
		((VDialog)dlg).setVisible(true);
	}

	public OperationResponse doOperation() 
		throws XError {

		VmOperation op;
		op = dlg.getVolumeSnapabortOp();
		this.configureOperation(op);


		OperationResponse resp;
		resp =op.doOperation();

		VmProgress progress;
		progress = op.getTask();
		// A null task means there is nothing to track, so setTask is skipped and the response is
		// still returned.
		if(progress!=null)
			setTask(progress);
		return resp;
	}

        public void setInterface (String in) {
	      iinterface=in;
        }

        public void setDispatchObject (VmObject dispatcher) {
	      	dispatchObject=dispatcher;
        }

	public VolSnapAbortAction(VmVolume vol) { 
		super(VxVmCommon.resource.getText("SNAPABORT_ID"));
		volumes.add(vol);
	}

	public VolSnapAbortAction(Vector vols) {
		super(VxVmCommon.resource.getText("SNAPABORT_ID"));
		volumes=vols;
	}
}
