package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * An action that refreshes the diskview. The component is used directly
 * if it is a VmDiskView or VmDiskFrame; otherwise
 * VmDiskView.getVmDiskViewParent() is used to locate an enclosing disk
 * view component. If none is found, nothing is done.
 */
public class VmDiskViewRefreshAction 
	extends AbstractAction 
	implements ActionListener 
{

	/**
	 * This may be a VmDiskView, a VmDiskFrame or any component inside a disk view. A VDialog or
	 * VBaseFrame also gets a wait cursor while the refresh runs.
	 */
	private Component component;
        
	/**
	 * Generate the action
	 */
	public VmDiskViewRefreshAction(Component component, VmObjectSelection vps) {
		// The menu text and NAME use the same resource key, which is also the mnemonic key in
		// VmDiskViewOptionMenu.
		super( VxVmCommon.resource.getText( "VmDiskViewREFRESH_VIEW_ID" ));
		this.component = component;
		
		this.putValue( AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewREFRESH_VIEW_ID"));
	}


  	/**
  	 * Action to refresh the diskview.
 	 */
	public void actionPerformed(ActionEvent ae) {
		// Set wait cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(true);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(true);
		// Exactly one target is refreshed, because these branches are exclusive.
		if( component instanceof VmDiskView )
			((VmDiskView)component).refreshView();
		else if( component instanceof VmDiskFrame )
			((VmDiskFrame)component).refreshView();
		else {
			// Otherwise look for an enclosing disk view
			VmDiskView v = VmDiskView.getVmDiskViewParent( component );
			// Nothing is refreshed when the component is outside any disk view.
			if( v != null ) v.refreshView();
		}
		// Restore cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(false);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(false);

	}
}
