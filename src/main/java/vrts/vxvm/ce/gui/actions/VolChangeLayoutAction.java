/*
 * Chooses between two layout dialogs for a volume: a relayout monitor when the volume's type is
 * already relayout, and the change-layout dialog otherwise. It extends AbstractAction directly, so
 * it has no configureOperation or doOperation step and does not show the dialogs itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.ChangeVolLayoutDialog;
import vrts.vxvm.ce.gui.voltasks.RelayoutMonitorDialog;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmVolume;

public class VolChangeLayoutAction extends AbstractAction implements ActionListener {
    protected VmVolume volume;
    protected ChangeVolLayoutDialog dialog;
    protected RelayoutMonitorDialog monitorDialog;

    public void actionPerformed(ActionEvent ae) {
	// A null volume does nothing. Each call stores the newly built dialog in its field, replacing
	// any earlier one.
	if (volume != null) {
	    VBaseFrame vbf = (VBaseFrame)Environment.getParentFrame();
	    if(volume.getType() == VolType.relayout) {
		// Only the frame and the volume are supplied; the other two arguments are passed as null.
		monitorDialog = new RelayoutMonitorDialog(vbf, null, volume, null);
	    }
	    else {
	    	dialog = new ChangeVolLayoutDialog(vbf, volume);
	    }
	}
    }

    /**
     * Sets the same label and volume as the plain constructor, and adds an icon.
     */
    public VolChangeLayoutAction(VmVolume vol, ImageIcon icon) {
	super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"), icon);
	volume = vol;
    }

    public VolChangeLayoutAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"));
	volume = vol;
    }

}
