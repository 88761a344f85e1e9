/*
 * Opens the volume usage dialog for a Vector of objects or for a single disk, then runs the
 * operation the dialog returns. doOperation relies on the usageDialog set by actionPerformed. It
 * configures that operation, runs it, and hands any non-null progress task to setTask.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmVolumeUsageDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;

public class VolumeUsageAction extends DefaultTaskAction {

	/**
	 * May hold disks rather than volumes, because the VmDisk constructor stores the disk here.
	 */
	private Vector volumes;

	private VmVolumeUsageDialog usageDialog;

	public void actionPerformed(ActionEvent e) {
		// A null Vector from the first constructor means no dialog is shown, so usageDialog stays
		// null.
		if(volumes!= null) {
			VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
			usageDialog= new VmVolumeUsageDialog(parent,volumes,this);
			((VDialog)usageDialog).setVisible(true);
		}
	}

	public OperationResponse doOperation()
		throws XError {

		OperationResponse retval;

		// Logging only happens when Bug.DEBUGLOG is set.
		if (Bug.DEBUGLOG){
			Bug.log("usageDialog = " + usageDialog);
		}

		VmOperation VmVolumeSetrdpol = usageDialog.getVolumeSetrdpolOp();
		if (Bug.DEBUGLOG){
			Bug.log("**VmVolumeSetrdpol = " + VmVolumeSetrdpol);
		}

		configureOperation(VmVolumeSetrdpol);

		retval = VmVolumeSetrdpol.doOperation( );

		VmProgress progress=null;
		progress = VmVolumeSetrdpol.getTask();
		if(progress!=null)
			setTask(progress);
		return retval;
	}

	public VolumeUsageAction(Vector volumes) {
		super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));
		this.volumes=volumes;
	}

	public VolumeUsageAction(VmDisk disk) {
		super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));
		volumes = new Vector();
		volumes.add(disk);
	}
}
