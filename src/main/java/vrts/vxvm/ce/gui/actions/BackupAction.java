package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.BackupVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Action for volume backup operations. 
 */

public class BackupAction extends AbstractAction {

    /**
     * Only the second constructor sets this. After the IData constructor it stays null and goes to
     * the dialog as null.
     */
    private VmVolume volume;
    
    /**
     * Perform the Backup operation via a dialog 
     */
    public void actionPerformed(ActionEvent ae) {
 	 // The parent frame must be a VBaseFrame, or the cast throws ClassCastException before any
 	 // dialog appears.
 	 VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
	 VDialog vd = (VDialog)new BackupVolumeDialog(frame, volume);
	 vd.setVisible(true);
    }

    /**
     * @param icon The icon for the task.
     */
    public BackupAction(IData data, ImageIcon icon) {
	super (VxVmCommon.resource.getText("BACKUP_ID"));
	// Assigns the field to itself, so the data argument is never used.
	volume = volume;
    }

    /**
     * @param volume The volume to back up.
     */
    public BackupAction(VmVolume volume) {
	super (VxVmCommon.resource.getText("BACKUP_ID"));
	this.volume = volume;
    }
}
