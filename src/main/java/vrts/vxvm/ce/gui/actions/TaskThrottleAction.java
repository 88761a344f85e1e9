/*
 * Opens the throttle dialog for a single progress task and passes this action to it, so the dialog
 * is built with both the task and its owning action.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.tasktasks.VmTaskThrottleDialog;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskThrottleAction extends DefaultTaskAction {
    private VmProgress task;
    private VmTaskThrottleDialog dlg;

    public void actionPerformed(ActionEvent ae) {
	VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();

	// Each invocation builds a new dialog and overwrites the dlg field.
	dlg = new VmTaskThrottleDialog(vbf, task, this);
	VDialog vd = (VDialog)dlg;
	vd.setVisible(true);
    }

    public TaskThrottleAction(VmProgress task) {
	super(VxVmCommon.resource.getText("TASK_THROTTLE_ID"));
	this.task = task;
    }
}
