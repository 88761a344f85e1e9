/*
 * Chooses a repair dialog from the volume's layout and later runs the operation that dialog built.
 * actionPerformed records the choice in nRepairType: 1 for RAID-5, and 2 for other volumes with
 * more than one mirror. doOperation branches on that value, runs the operation asynchronously when
 * the volume's OS type is non-zero, and registers any progress task with setTask.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRepairMirroredVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmRepairVolumeDialog;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  The action class for the volume repair task.
 *  <p>
 */



public class VolRepaireAction extends DefaultTaskAction {

    private VmVolume volume;
    protected  VmRepairVolumeDialog dlgV;
    protected  VmRepairMirroredVolumeDialog dlgM;
    /**
     * Stays 0 until a dialog is opened, and doOperation then returns null. Once set, the value is
     * kept for later calls.
     */
    protected  int nRepairType = 0;
    /**
     * This declaration hides any inherited field of the same name; the mirrored branch reads this
     * one, which starts empty.
     */
    protected String iinterface = "";

    public void actionPerformed (ActionEvent event) {
	if (this.volume != null) {
            if (volume.getType() == VolType.raid5){
                nRepairType = 1;
                VBaseFrame frm = (VBaseFrame)Environment.getParentFrame();
                dlgV = new VmRepairVolumeDialog (frm, volume, this);
                dlgV.setVisible (true);
            }
            else if (volume.getNummirrors() > 1){
                nRepairType = 2;
                VBaseFrame frm = (VBaseFrame)Environment.getParentFrame();
                dlgM = new VmRepairMirroredVolumeDialog(frm, volume, this);
                dlgM.setVisible (true);
	    }
	}
    }


    public OperationResponse doOperation() throws XError {
        OperationResponse resp = null;
        VmProgress task = null;

        if (nRepairType == 1) {
            VmOperation op = dlgV.getVolumeRepairOp();
	    // doOperation according to the operation details
	    // from the dialog fields.
	    configureOperation(op);
            // A non-zero OS type makes the call asynchronous, so the response may come before the
            // work ends and the task tracks it.
            if (VxVmCommon.getOSType(volume.getIData()) != 0)
                  op.setAsynchronous(true);
	    resp = op.doOperation();
            task = op.getTask();
            if (task != null)
                setTask(task);
        }
        else if (nRepairType == 2) {
            // This branch sets the interface and dispatch object itself instead of calling
            // configureOperation.
            VmOperation op = dlgM.getVolumeRepairOp();

            if (iinterface.length() > 0)
                op.setInterface(iinterface);
            if (dispatchObject != null)
                op.setDispatchObject(dispatchObject.getIData());

            if (VxVmCommon.getOSType(volume.getIData()) != 0)
                  op.setAsynchronous(true);

            resp = op.doOperation();
            task = op.getTask();
            if (task != null)
                setTask(task);
        }

        return resp;
    }


    public VolRepaireAction(VmVolume volumeIn) {
           super(VxVmCommon.resource.getText("REPAIR_ID"));
	   volume = volumeIn;
    }
}
