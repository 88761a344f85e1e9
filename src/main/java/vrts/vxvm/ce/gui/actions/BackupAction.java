package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.BackupVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Action for volume backup operations. 
 */

public class BackupAction extends AbstractAction {

    /**
     * The volume to back up. The IData constructor leaves it null when the data is not a volume.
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
	try {
	    volume = new VmVolume(data);
	} catch (InvalidTypeException e) {
	    Bug.log(e);
	}
    }

    /**
     * @param volume The volume to back up.
     */
    public BackupAction(VmVolume volume) {
	super (VxVmCommon.resource.getText("BACKUP_ID"));
	this.volume = volume;
    }
}
