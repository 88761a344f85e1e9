/*
 * Swing action that opens a CapacityMonitoringDialog over the parent frame and hands it the IData
 * of the VmObject given at construction, not the object itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Action for capacity monitoring configuration. 
 */
public class ConfigCapMonAction extends AbstractAction {
    private VmObject object;
    
    /**
    * Perform the Capacity Monitoring Configuration operation  
    */
    public void actionPerformed(ActionEvent ae) {
	
	VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        // getIData is called only when the action fires, so a null object passes the constructor
        // but throws NullPointerException here.
        VDialog vd = (VDialog)new CapacityMonitoringDialog(frame, object.getIData());
	vd.setVisible(true);
    }
    
    /**
    * @param obj The object to configure.
    */
    public ConfigCapMonAction(VmObject obj) {
	super (VxVmCommon.resource.getText("CAPACITY_ID"));
	object = obj;
    }
}
