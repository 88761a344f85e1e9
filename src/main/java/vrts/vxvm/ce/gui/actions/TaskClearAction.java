/*
 * Asks the user to confirm clearing a VxVM progress task and, on a yes, runs a clear operation on
 * the first task in the list. Unlike the abort, pause and resume actions, the confirmation text is
 * shown as read from the resources, with no task name inserted.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressClear;

public class TaskClearAction extends DefaultTaskAction {
    private Vector tasks = new Vector();

    public void actionPerformed(ActionEvent ae) {

    	VBaseFrame vbf = (VBaseFrame) Environment.getParentFrame();
	// Only element 0 is used, so an empty list makes elementAt throw before any dialog is shown.
	String title = VxVmCommon.getLocalizedDialogTitle("TASK_CLEAR_ID", ((VmProgress)(tasks.elementAt(0))).getIData());

        // By this time, we should have only one object to clear.
	String txt = VxVmCommon.resource.getText("ClearTask_Message");

	int confirmed = VOptionPane.showConfirmationDialog(vbf, title, 
		txt, false, false);
	if (confirmed == VOptionPane.YES_ANSWER) 
        {
	    try {
	    	VmOperation vol = new VmProgressClear((VmProgress)(tasks.elementAt(0)));
	    	configureOperation(vol);
	    	
	    	vol.doOperation();
	    }
	    catch (XError e) {
	    	// An XError from the clear is passed to Bug.warn, and nothing else happens.
	    	Bug.warn(e);
	    }
	}
    }

    public TaskClearAction(VmProgress task) {
	super(VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	tasks.add(task);
    }

    public TaskClearAction(Vector list) {
	super(VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	// The caller's Vector is kept by reference, not copied.
	tasks = list;
    }
}
