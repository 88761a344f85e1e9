package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * An action that toggles whether volume details are shown in subdisks.
 * The selection state of the triggering check box menu item or toolbar
 * toggle button is stored in the "diskViewSdVolumeMap" preference.
 */
public class VmDiskViewSDToVolumeAction 
	extends AbstractAction 
	implements ActionListener 
{

	/**
	 * This component is used only for the wait cursor; the change itself goes through the
	 * preference.
	 */
	private Component component;
        
	/**
	 * Generate the action
	 */
	public VmDiskViewSDToVolumeAction(Component component, VmObjectSelection vps) {
		super( VxVmCommon.resource.getText( "VmDiskViewSDToVolumeAction_MENU_ITEM" ));
		this.component = component;
		
		this.putValue( AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLBAR_BUTTON"));
		this.putValue( AbstractAction.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLTIP"));

		ImageIcon icon = VxVmImages.DISK_PROJECTION;
		// The icon is a shared VxVmImages instance, so this description is set for every user of
		// DISK_PROJECTION.
		icon.setDescription( "Show volume details in subdisks" );
		this.putValue( AbstractAction.SMALL_ICON, icon);
	}

	
  	/**
  	 * Stores the source's selection state in the preference.
  	 */
	public void actionPerformed(ActionEvent ae) {
	
		// The source's selected state has already toggled when this runs, so isSelected() gives
		// the new value.
		Object source = ae.getSource();
		// Set wait cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(true);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(true);

		// Any other source type stores nothing. Storing the value notifies preference listeners,
		// including VmDiskViewOptionMenu, which resyncs its check box.
		if( source instanceof JCheckBoxMenuItem ) {
			JCheckBoxMenuItem menu_source = (JCheckBoxMenuItem)source;
			VxVmCommon.vup.put( "diskViewSdVolumeMap", new Boolean( menu_source.isSelected()));
		}
		else if( source instanceof VToolbarToggleButton ) {
			VToolbarToggleButton button_source = (VToolbarToggleButton)source;
			VxVmCommon.vup.put( "diskViewSdVolumeMap", new Boolean( button_source.isSelected()));
		}
		// Restore cursor
		if (component instanceof vrts.onegui.vm.dialogs.VDialog)
			((vrts.onegui.vm.dialogs.VDialog)component).setWaitCursor(false);
		else if (component instanceof vrts.common.ui.frame.VBaseFrame)
			((vrts.common.ui.frame.VBaseFrame)component).setWaitCursor(false);

	}
}
