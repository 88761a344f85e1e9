/*
 * Opens the rename dialog for the first volume in the list, seeded with the volume's current name.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRenameVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Action for renaming volume.
 */

public class VolRenameAction extends AbstractAction {

    private Vector volumes = new Vector();

    public void actionPerformed(ActionEvent event) {
	// Element 0 must exist and be a VmVolume, or the cast or the lookup fails.
	VmVolume vol = (VmVolume) volumes.elementAt(0);
        String name = vol.getName();
	VBaseFrame pframe = (VBaseFrame)Environment.getParentFrame();
         
        VmRenameVolumeDialog vmDlg = new VmRenameVolumeDialog (pframe, name, vol);
        vmDlg.setVisible(true);
    }

    public VolRenameAction(VmVolume vol) {
        super(VxVmCommon.resource.getText("VOL_RENAME_ID"));
	volumes.add(vol);
    }

    /**
     * The vector is stored by reference, so volumes the caller adds later are still in it.
     */
    public VolRenameAction(Vector vol) {
        super(VxVmCommon.resource.getText("VOL_RENAME_ID"));
	volumes = vol;
    }
}
