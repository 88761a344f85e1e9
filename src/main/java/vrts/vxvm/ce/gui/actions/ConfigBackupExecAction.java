/*
 * Swing action named from the Configlet_BACKUPEXEC_ID resource that, when fired, opens a
 * BackupExecSetupDialog over the parent frame for the VmObject given to its constructor.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.BackupExecSetupDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigBackupExecAction extends AbstractAction {
    /**
     * Kept exactly as given; a null value reaches the dialog unchecked.
     */
    private VmObject object;
    
    /**
    * Show the Backup Exec setup dialog.
    */
    public void actionPerformed(ActionEvent ae) {
	// The cast throws ClassCastException if the environment's parent frame is not a VBaseFrame.
	VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
        VDialog vd = (VDialog)new BackupExecSetupDialog(frame, object);
	vd.setVisible(true);
    }
    
    /**
    * @param obj The object the setup applies to.
    */
    public ConfigBackupExecAction(VmObject obj) {
	super (VxVmCommon.resource.getText("Configlet_BACKUPEXEC_ID"));
	object = obj;
    }
}
