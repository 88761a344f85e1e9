/*
 * Swing action named from TASK_THROTTLING_ID that shows a VmTaskThrottlingDialog for the VmObject
 * it was built with, over the application's parent frame.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmTaskThrottlingDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Action for task throttling configuration. 
 */
public class ConfigTaskAction extends AbstractAction {
    private VmObject object;
    
    /**
    * Show the task throttling dialog.
    */
    public void actionPerformed(ActionEvent ae) {
        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
	// The object is passed on unchecked, so a null from the constructor reaches the dialog; a new
	// dialog is created on every firing.
	VDialog vd = (VDialog)new VmTaskThrottlingDialog(frame, object);
	vd.setVisible(true);
    }
    
    /**
    * @param obj The object to configure.
    */
    public ConfigTaskAction(VmObject obj) {
	super (VxVmCommon.resource.getText("TASK_THROTTLING_ID"));
	object = obj;
    }
}
