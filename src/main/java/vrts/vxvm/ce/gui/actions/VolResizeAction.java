/*
 * Opens the resize dialog for a volume and hands it this action. doOperation takes the resize
 * operation that dialog built, applies configureOperation and runs it. It returns the response and
 * registers any progress task through setTask. doOperation reads dlg, so it needs actionPerformed
 * to have opened the dialog first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Volume Resize Action opens the resize dialog and
 *  performs the resize operation built from it.
 */

public class VolResizeAction extends DefaultTaskAction {

    protected VmVolume volume;
    protected  VmResizeVolumeDialog dlg;

    public void actionPerformed (ActionEvent event) {
	// A null volume opens nothing, and dlg keeps its earlier value.
	if (volume != null) {
	    VBaseFrame frm = (VBaseFrame)Environment.getParentFrame();
	    dlg = new VmResizeVolumeDialog(frm, volume, this);
	    dlg.setVisible(true);
	}
    }

    public OperationResponse doOperation() throws XError {
        VmOperation op = null;
        VmProgress task = null;

            op = dlg.getVolumeResizeOp();
	// doOperation according to the operation details
	// from the dialog fields.
	configureOperation(op);
	// Here getOSType receives the volume object; a non-zero result makes the operation
	// asynchronous.
	if (VxVmCommon.getOSType(volume) != 0)
                  op.setAsynchronous(true);

        OperationResponse resp = op.doOperation();
        // The task is read after the run, and a null task leaves any earlier registration in
        // place.
        task = op.getTask();
        if (task != null)
            setTask(task);
	return resp;
    }


    public VolResizeAction(VmVolume volumeIn) {
           super(VxVmCommon.resource.getText("RESIZE_ID"));
	   volume = volumeIn;
    }
}
