/*
 * Swing action that, each time it fires, builds a VmHotRelocationSettingDialog for the stored
 * VmObject over the parent frame and shows it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmHotRelocationSettingDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Action for hot relocation settings. 
 */

public class ConfigHotRelocAction extends AbstractAction {
    private VmObject object;
    
    /**
    * Show the hot relocation settings dialog.
    */
    public void actionPerformed(ActionEvent ae) {
	VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        // A new dialog is built on every firing, so nothing from an earlier dialog instance is
        // reused.
        VDialog vd = (VDialog)new VmHotRelocationSettingDialog(
			frame, object);
	vd.setVisible(true);
    }
    
    /**
    * @param obj The object to configure.
    */
    public ConfigHotRelocAction(VmObject obj) {
	super (VxVmCommon.resource.getText("HOT_RELOCATION_ID"));
	object = obj;
    }
}
