/*
 * Swing action named from Configlet_NETBACKUP_ID that shows a NetBackupSetupDialog for the
 * VmObject passed to its constructor, building it with the application's parent frame.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.NetBackupSetupDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Action for NetBackup setup. 
 */
public class ConfigNetBackupAction extends AbstractAction {
    private VmObject object;
    
    /**
    * Show the NetBackup setup dialog.
    */
    public void actionPerformed(ActionEvent ae) {
        // Any parent frame that is not a VBaseFrame makes this cast throw ClassCastException when
        // the action fires.
        VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        VDialog vd = (VDialog)new NetBackupSetupDialog(frame, object);
	vd.setVisible(true);
    }
    /**
    * @param obj The object the setup applies to.
    */
    public ConfigNetBackupAction(VmObject obj) {
	super (VxVmCommon.resource.getText("Configlet_NETBACKUP_ID"));
	object = obj;
    }
}
