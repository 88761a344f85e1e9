/*
 * Shows the add-mirror dialog for a volume, and when doOperation is called, runs the operation
 * that dialog built. actionPerformed must run first, because doOperation reads the dialog stored
 * in dlg. A null volume opens nothing and leaves dlg unset.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddMirrorDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class VolAddMirrorAction extends DefaultTaskAction {
    protected VmVolume volume;
    protected VmAddMirrorDialog dlg;

    public void actionPerformed(ActionEvent ae) {
	if (volume != null) {
	    VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();

	    // The Add Mirror dialog is shown from here
	    dlg = new VmAddMirrorDialog(vbf, volume, this);
	    VDialog vd = (VDialog)dlg;
	    vd.setVisible(true);
	}
    }

    public OperationResponse doOperation() throws XError {

	// The operation is taken from the dialog, so its settings are whatever the user chose there.
	VmOperation oper = dlg.getAddMirrorOp();

	configureOperation(oper);

	OperationResponse resp = oper.doOperation();

	// get the task if any, and set it
	VmProgress dummyTask = oper.getTask();
	if (dummyTask != null)
	    setTask(dummyTask);

	return resp;
    }

    public VolAddMirrorAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("ADD_ID"));
	volume = vol;
    }
}
