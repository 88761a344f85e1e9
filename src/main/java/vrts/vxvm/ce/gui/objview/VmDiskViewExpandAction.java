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
 * An action that expands the detail view in a diskview.
 * The component is used directly if it is a VmDiskView or VmDiskFrame;
 * otherwise VmDiskView.getVmDiskViewParent() is used to locate an
 * enclosing disk view component. If none is found, nothing is done.
 */
public class VmDiskViewExpandAction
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
	public VmDiskViewExpandAction(Component component, VmObjectSelection vps) {
		super( VxVmCommon.resource.getText( "VmDiskViewExpandAction_MENU_ITEM" ));
		this.component = component;
		
		this.putValue( AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLBAR_BUTTON"));
		this.putValue( AbstractAction.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLTIP"));
	
		ImageIcon icon = VxVmImages.EXPAND_DISK;

	 	// The icon is a shared VxVmImages instance, so this description is set for every user of
	 	// EXPAND_DISK.
	 	icon.setDescription( "Expand all disks" );
		this.putValue( AbstractAction.SMALL_ICON, icon);
	}

	
  	/**
  	 * Action to expand the diskview (disk details).
  	 */
	public void actionPerformed(ActionEvent ae) {
		// Set wait cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(true);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(true);
		
		// Unlike the collapse action, this test is separate from the VmDiskFrame test below. A
		// VmDiskView is therefore expanded here and then also reaches the parent lookup in the
		// else branch.
		if( component instanceof VmDiskView )
			((VmDiskView)component).setDiskExpanded( true );
		
		if( component instanceof VmDiskFrame )
			((VmDiskFrame)component).setDiskExpanded( true );
		else {
			// The lookup returns null when no enclosing disk view exists, and only that case does
			// nothing.
			VmDiskView v = VmDiskView.getVmDiskViewParent( component );
			if( v != null ) v.setDiskExpanded( true );
		}
		// Restore cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(false);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(false);
			
	}
}
