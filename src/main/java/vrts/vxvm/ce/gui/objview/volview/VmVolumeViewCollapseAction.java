package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Action to collapse all volumes shown in a volume view.
 */

public class VmVolumeViewCollapseAction extends AbstractAction
implements ActionListener {

    private Component component;
    private VmObjectSelection selection;

    public void actionPerformed(ActionEvent evt) {

	// Grab the parent and pass the work onto that parent
	if (component instanceof VDialog) {
	    // The busy cursor is shown only when the window is a VDialog or VBaseFrame; any other
	    // component gets no cursor feedback.
	    VDialog p = (VDialog)component;
	    p.setWaitCursor(true);
	} else if (component instanceof VBaseFrame) {
	    VBaseFrame p = (VBaseFrame)component;
	    p.setWaitCursor(true);
	}

	// This caches if you pick up the menu item while it's up.
	// So you need to use the parent.
	if (component instanceof VmVolumeView) {
	    // Checked in order: the view itself, then a volume frame, then the nearest enclosing
	    // volume view.
	    VmVolumeView volumeview = (VmVolumeView) component;
	    volumeview.setVolumeExpanded(false);
	}
	// Same as above except more difficult to figure out
	else if (component instanceof VmVolumeFrame) {
	    VmVolumeFrame volumeframe = (VmVolumeFrame) component;
	    volumeframe.setVolumeExpanded(false);
	} else {
	    // Falls back to searching ancestors, and nothing is collapsed if no volume view is found.
	    VmVolumeView volumeview = VmVolumeView.getVmVolumeViewParent(component);
	    if (volumeview != null) {
		volumeview.setVolumeExpanded(false);
	    }
	}

	// These checks match the earlier ones, so the cursor is restored only on a window that was set
	// busy.
	if (component instanceof VDialog) {
	    VDialog p = (VDialog)component;
	    p.setWaitCursor(false);
	} else if (component instanceof VBaseFrame) {
	    VBaseFrame p = (VBaseFrame)component;
	    p.setWaitCursor(false);
	}
    }

    public VmVolumeViewCollapseAction(Component intoWindow, VmObjectSelection is) {
        // The NAME set from the menu-item text here is replaced below by the toolbar text.
        super(VxVmCommon.resource.getText("VmVolumeViewCollapseAction_MENU_ITEM"));
	selection = is;
	component = intoWindow;
	
	putValue(NAME, VxVmCommon.resource.getText(
		 "VmVolumeViewCollapseAction_TOOLBAR_BUTTON"));
	putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText(
		 "VmVolumeViewCollapseAction_TOOLTIP"));

        // The icon is a shared instance, so its description is set again each time this action is
        // built.
        ImageIcon icon = VxVmImages.COLLAPSE_VOLUME;
        icon.setDescription("Collapse all volumes");
        putValue(SMALL_ICON, icon);
    }

}
