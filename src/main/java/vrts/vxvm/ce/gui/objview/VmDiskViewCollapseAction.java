package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * An action that collapses the detail view in a diskview.
 * The component is used directly if it is a VmDiskView or VmDiskFrame;
 * otherwise VmDiskView.getVmDiskViewParent() is used to locate an
 * enclosing disk view component. If none is found, nothing is done.
 */
public class VmDiskViewCollapseAction 
	extends AbstractAction 
	implements ActionListener 
{

	/**
	 * This may be a VmDiskView, a VmDiskFrame or any component inside a disk view. A VDialog or
	 * VBaseFrame also gets a wait cursor while the action runs.
	 */
	private Component component;
        
	/**
	 * Generate the action
	 */
	public VmDiskViewCollapseAction(Component component, VmObjectSelection vps) {
		super( VxVmCommon.resource.getText( "VmDiskViewCollapseAction_MENU_ITEM" ));
		this.component = component;
		
		this.putValue( AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewCollapseAction_TOOLBAR_BUTTON"));
		this.putValue( AbstractAction.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewCollapseAction_TOOLTIP"));
	
		ImageIcon icon = VxVmImages.COLLAPSE_DISK;
	 	// The icon is a shared VxVmImages instance, so this description is set for every user of
	 	// COLLAPSE_DISK.
	 	icon.setDescription( "Collapse all disks" );

		this.putValue( AbstractAction.SMALL_ICON, icon);		
	}
	

  	/**
  	 * Action to collapse the diskview (disk details).
  	 */
	public void actionPerformed(ActionEvent ae) {
		// Set wait cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(true);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(true);
		
		// The wait cursor is restored after the collapse only if setDiskExpanded() returns
		// normally; an exception leaves it set.
		if( component instanceof VmDiskView ) {
			((VmDiskView)component).setDiskExpanded( false );
		}
		else if( component instanceof VmDiskFrame ) {
			((VmDiskFrame)component).setDiskExpanded( false );
		}
	else {
		// The lookup returns null when no enclosing disk view exists, and the action then does
		// nothing.
		VmDiskView v = VmDiskView.getVmDiskViewParent( component );
		if( v != null ) v.setDiskExpanded( false );
   	}

		// Restore cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(false);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(false);

	}
}
