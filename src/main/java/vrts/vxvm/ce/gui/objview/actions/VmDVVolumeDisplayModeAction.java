/*
 * Saves the disk view's full-volume-info display mode as a user preference, taken from the state
 * of the check-box menu item that fired the action. A wait cursor is shown on the dialog or frame
 * this action was built for.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDVVolumeDisplayModeAction
    extends AbstractAction
    implements ActionListener {

    private Component component;


    public void actionPerformed(ActionEvent ae) {

        Object source = ae.getSource();

	// Components that are neither a VDialog nor a VBaseFrame get no wait cursor.
	if (component instanceof VDialog) {
	    ((VDialog) component).setWaitCursor(true);
	} else if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(true);
	}

        // Only a check-box menu item carries the on/off state; from any other source the
        // preference is left unchanged.
        if (source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem cmi = (JCheckBoxMenuItem) source;
            boolean view_mode = cmi.getState();
            // The new boolean is stored in VxVmCommon.vup under "diskViewShowFullVolumeInfo".
            VxVmCommon.vup.put("diskViewShowFullVolumeInfo", new Boolean(view_mode));

        }

	if (component instanceof VDialog) {
	    ((VDialog) component).setWaitCursor(false);
	} else if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(false);
	}
    }

    public VmDVVolumeDisplayModeAction(Component c, VmObjectSelection vos) {
	super(VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_MENU_ITEM"));

	component = c;

	// The toolbar text replaces the menu-item name passed to super.
	putValue(NAME, VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLBAR_BUTTON"));
	putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLTIP"));

    }

}
