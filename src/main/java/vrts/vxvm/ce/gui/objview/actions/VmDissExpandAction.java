/*
 * Expands every plex in the dissociated-plex view of the component it was built for, so that all
 * sub-disks show. On each action event it first sets a wait cursor when the component is a VDialog
 * or VBaseFrame. It then asks the frame, or the VmDissociatedView found from the component, to
 * expand, and clears the cursor afterwards.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Expands all plexes so that all of the sub-disks are displayed
 */
public class VmDissExpandAction
    extends AbstractAction
    implements ActionListener {
   
    /**
     * Target of the action; its runtime type decides which wait-cursor and expand branches run.
     */
    private Component	component;
    private VmObjectSelection	selection;
    
    public void actionPerformed(ActionEvent e) {
    	
    	if (component instanceof VDialog)
	    ((VDialog)component).setWaitCursor(true);
	else if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(true);   	
    	
    	if (component instanceof VmDissociatedView) {
    		((VmDissociatedView)component).setPlexExpanded(true);
    	}
    	
    	// A frame forwards the request to its own view; any other component is resolved to itself
    	// or its nearest VmDissociatedView ancestor, and nothing expands when none is found.
    	if (component instanceof VmDissociatedFrame)
    		((VmDissociatedFrame)component).setPlexExpanded(true);
    	else {
    		VmDissociatedView mvd = VmDissociatedView.getVmDissociatedViewParent(component);
    		if (mvd != null) {
    	        mvd.setPlexExpanded(true);
    	    }
    	}
    	
    	// The cursor is reset only after the expand call returns, using the same type checks as
    	// above.
    	if (component instanceof VDialog)
	    ((VDialog)component).setWaitCursor(false);
	else if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(false);
	 	
    }
	    
    public VmDissExpandAction(Component component, VmObjectSelection selection) {
        // The menu-item label passed to the superclass is then overwritten under Action.NAME by
        // the toolbar-button text.
        super(VxVmCommon.resource.getText("VmDissExpandAction_MENU_ITEM"));
        this.selection = selection;
        this.component = component;
        putValue(Action.NAME,
                 VxVmCommon.resource.getText("VmDissExpandAction_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION,
                 VxVmCommon.resource.getText("VmDissExpandAction_TOOLTIP"));
        ImageIcon icon = VxVmImages.EXPAND_DISK;
        icon.setDescription("Expand all disks");
        putValue(Action.SMALL_ICON,
                 icon);
    }
}
