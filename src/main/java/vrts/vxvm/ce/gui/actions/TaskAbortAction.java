/*
 * Asks the user to confirm aborting a VxVM progress task and, on a yes, builds and runs an abort
 * operation for it. Both constructors fill the task list, but actionPerformed reads only its first
 * element, so the list must hold at least one task when the action fires or elementAt(0) throws.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressAbort;

public class TaskAbortAction extends DefaultTaskAction {
    private Vector tasks = new Vector();

    public void actionPerformed(ActionEvent ae) {

	VBaseFrame vbf = (VBaseFrame) Environment.getParentFrame();
	String title = VxVmCommon.getLocalizedDialogTitle("TASK_ABORT_ID", ((VmProgress)(tasks.elementAt(0))).getIData());

	// By this time, we should have only one object to abort.
	String txt = VxVmCommon.resource.getText("AbortTask_Message");
	VISISObject name = (VmProgress)(tasks.elementAt(0));
	// The resource text is a MessageFormat pattern, and the task name fills its argument 0.
	txt = MessageFormat.format(txt, name.getName());

	int confirmed = VOptionPane.showConfirmationDialog(vbf, title, txt, false, false);
	if (confirmed == VOptionPane.YES_ANSWER)
	{
	    try {
		VmOperation vol = new VmProgressAbort((VmProgress)(tasks.elementAt(0)));
		// configureOperation is applied before doOperation, so the abort runs with whatever the
		// base class sets on an operation.
		configureOperation(vol);

		vol.doOperation();
	    }
	    catch (XError e) {
		// A failed abort is only reported through Bug.warn and is not retried.
		Bug.warn(e);
	    }
	}
    }

    public TaskAbortAction(VmProgress taskp) {
	super(VxVmCommon.resource.getText("TASK_ABORT_ID"));
	tasks.add(taskp);
    }

    public TaskAbortAction(Vector list) {
	super(VxVmCommon.resource.getText("TASK_ABORT_ID"));
	// The caller's Vector is kept by reference, not copied, so later changes to it are seen here.
	this.tasks = list;
    }
}
