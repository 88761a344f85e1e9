/*
 * Asks the user to confirm pausing a VxVM progress task and, on a yes, runs a pause operation on
 * the first task in the list. Both constructors feed the same list, and an empty list makes
 * elementAt(0) throw before the dialog appears.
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
import vrts.vxvm.util.objects2.VmProgressPause;

public class TaskPauseAction extends DefaultTaskAction {
    private Vector tasks = new Vector();

    public void actionPerformed(ActionEvent ae) {
	VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();
	String title = VxVmCommon.getLocalizedDialogTitle("TASK_PAUSE_ID", ((VmProgress)(tasks.elementAt(0))).getIData());

	// By this time, we should have only one object to pause.
	String txt = VxVmCommon.resource.getText("PauseTask_Message");
	VISISObject name = (VmProgress)(tasks.elementAt(0));
	// The resource text is a MessageFormat pattern, and the task name fills argument 0.
	txt = MessageFormat.format(txt, name.getName());

	int confirmed = VOptionPane.showConfirmationDialog(vbf, title, txt, false, false);
	if (confirmed == VOptionPane.YES_ANSWER) 
	{
	    try {
		VmOperation vol = new VmProgressPause((VmProgress)(tasks.elementAt(0)));
		// The operation is configured by the base class before it runs.
		configureOperation(vol);
		vol.doOperation();
	    }
	    catch (XError e) {
		// A failed pause is reported through Bug.warn only.
		Bug.warn(e);
	    }
	}
    }

    public TaskPauseAction(VmProgress task) {
	super(VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	tasks.add(task);
    }

    public TaskPauseAction(Vector list) {
	super(VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	// The caller's Vector is kept by reference, not copied.
	tasks = list;
    }
}
