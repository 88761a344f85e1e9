/*
 * Swing action named from the ConfigureStatistics resource key that opens a VmHistStatisticsDialog
 * for the stored VmObject over the parent frame.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmHistStatisticsDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Action for statistics configuration. 
 */

public class ConfigStatMonAction extends AbstractAction {
    /**
     * Set once by the constructor and never changed, so every firing shows the dialog for the same
     * object.
     */
    private VmObject object;
    
    /**
    * Show the historical statistics dialog.
    */
    public void actionPerformed(ActionEvent ae) {
        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        // Each firing creates and shows a new dialog instance.
        VDialog vd = (VDialog)new VmHistStatisticsDialog(frame, object);
        vd.setVisible(true);
    }
    
    /**
    * @param obj The object to configure.
    */
    public ConfigStatMonAction(VmObject obj) {
	super (VxVmCommon.resource.getText("ConfigureStatistics"));
	object = obj;
    }
}
