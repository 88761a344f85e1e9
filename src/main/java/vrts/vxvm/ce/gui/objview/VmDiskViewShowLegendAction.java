/*
 * Turns a click on a legend check box menu item or toolbar toggle button into the
 * "diskViewShowLegend" preference. The action never touches the legend itself; a VmDiskView
 * listening to that preference adds or removes its legend panel in preferenceChanged.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;

public class VmDiskViewShowLegendAction
	extends AbstractAction 
	implements ActionListener {
		
	private vrts.vxvm.ce.gui.util.VmObjectSelection selection;
	private java.awt.Component component;
	
        
	/**
	 * Generate the action
	 */
	public VmDiskViewShowLegendAction( 
		java.awt.Component component, vrts.vxvm.ce.gui.util.VmObjectSelection vps) {
		
		super( VxVmCommon.resource.getText( "VmDiskViewShowLegendAction_MENU_ITEM" ));
		this.selection = vps;
		this.component = component;
		
		this.putValue( AbstractAction.NAME, 
			VxVmCommon.resource.getText( "VmDiskViewShowLegendAction_TOOLBAR_BUTTON" ));
			
		this.putValue( AbstractAction.SHORT_DESCRIPTION, 
			VxVmCommon.resource.getText("VmDiskViewShowLegendAction_TOOLTIP"   ));			
	}
	
	public void actionPerformed(ActionEvent ae) {
		// set preference
		Object source = ae.getSource();
		
		// The wait cursor is shown only when the target component is a VDialog or VBaseFrame; for
		// any other component the preference is still written.
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(true);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(true);

		// Sources of other types leave the preference unchanged. For example, a checked menu item
		// stores true, and a listening VmDiskView then adds its legend to the south of its layout.
		if( source instanceof JCheckBoxMenuItem ) {
			JCheckBoxMenuItem menu_source = (JCheckBoxMenuItem)source;
			VxVmCommon.vup.put( "diskViewShowLegend", new Boolean( menu_source.isSelected()));
		}
		else if( source instanceof VToolbarToggleButton ) {
			VToolbarToggleButton button_source = (VToolbarToggleButton)source;
			VxVmCommon.vup.put( "diskViewShowLegend", new Boolean( button_source.isSelected()));
		}

		// Restore cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(false);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(false);

	}
}
