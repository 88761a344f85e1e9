/*
 * Collapses the plexes in a dissociated view. The action handles three cases: its component is a
 * VmDissociatedView, a VmDissociatedFrame, or some other component with such a view above it in
 * the hierarchy. A wait cursor is shown on the component when it is a dialog or frame.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDissCollapseAction
    extends AbstractAction
    implements ActionListener {

    private Component component;
    private VmObjectSelection selection;

    public void actionPerformed(ActionEvent ae) {
	// The wait cursor is set only when the component is a VDialog or a VBaseFrame; other
	// components get none.
	if (component instanceof VDialog) {
	    ((VDialog) component).setWaitCursor(true);
	} else if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(true);
	}

        // The view is tested first, then the frame; both are told directly to collapse.
        if (component instanceof VmDissociatedView) {
            // we can just ask the view to collapse the plexes
            ((VmDissociatedView) component).setPlexExpanded(false);
        } else if (component instanceof VmDissociatedFrame) {
            // tell the frame to collapse the plexes
            ((VmDissociatedFrame) component).setPlexExpanded(false);
        } else {
            // hunt up the hierarchy looking for a dissociated view...
            VmDissociatedView dv = VmDissociatedView.
		getVmDissociatedViewParent(component);
            // No dissociated view above the component means nothing is collapsed.
            if (dv != null) {
                dv.setPlexExpanded(false);
            }
        }

	// The cursor is reset by the same type test used to set it.
	if (component instanceof VDialog) {
	    ((VDialog) component).setWaitCursor(false);
	} else if (component instanceof VBaseFrame) {
	    ((VBaseFrame) component).setWaitCursor(false);
	}
	
    }

    public VmDissCollapseAction(Component c, VmObjectSelection vos) {
	super(VxVmCommon.resource.getText("VmDissCollapseAction_MENU_ITEM"));

        selection	= vos;
	component	= c;

	putValue(NAME,		VxVmCommon.resource.getText("VmDissCollapseAction_TOOLBAR_BUTTON"));
	putValue(SHORT_DESCRIPTION,  VxVmCommon.resource.getText("VmDissCollapseAction_TOOLTIP"));
	// The shared COLLAPSE_DISK icon object gets this description before it is used as the small
	// icon.
	ImageIcon icon = VxVmImages.COLLAPSE_DISK;
	icon.setDescription("Collapse all disks");
	putValue(SMALL_ICON,  icon);
    }

}
