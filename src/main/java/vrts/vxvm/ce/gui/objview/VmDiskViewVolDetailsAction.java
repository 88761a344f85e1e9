/*
 * Menu or toolbar action that stores a boolean "diskViewVolumeDetail" preference from the state of
 * whichever control fired it. The constructor sets the name, tooltip and icon from resources and
 * keeps the owning component. actionPerformed uses that component only to show a wait cursor
 * around the preference write.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewVolDetailsAction extends AbstractAction implements ActionListener {


//===============
// Public Methods
//===============

/**
 * Stores the state of the menu item or toolbar button as the
 * "diskViewVolumeDetail" preference, showing a wait cursor meanwhile.
 *
 *
 * @param e <code>ActionEvent</code>.
 */
public void actionPerformed(ActionEvent e){

	// Only a VDialog or a VBaseFrame gets a wait cursor; any other component, or null, is skipped
	// here and again in the reset below.
	if(component instanceof VDialog){
   		((VDialog)component).setWaitCursor(true);
	}else if(component instanceof VBaseFrame){
   		((VBaseFrame)component).setWaitCursor(true);
   	}

	Object src_component = e.getSource();
	// A source of any other type writes no preference, though the cursor is still set and reset.
	if (src_component instanceof JCheckBoxMenuItem) {
		JCheckBoxMenuItem src = (JCheckBoxMenuItem)src_component;
		VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(src.getState()));
	} else if (src_component instanceof VToolbarToggleButton) {
		VToolbarToggleButton src = (VToolbarToggleButton)src_component;
		VxVmCommon.vup.put("diskViewVolumeDetail", new Boolean(src.isSelected()));
	}

	if(component instanceof VDialog){
   		((VDialog)component).setWaitCursor(false);
	}else if(component instanceof VBaseFrame){
   		((VBaseFrame)component).setWaitCursor(false);
   	}

} //actionPerformed

//===============
// Private Members
//===============

private Component component = null;

//===============
// Constructor(s)
//===============

/**
 * Constructs a VmDiskViewVolDetailsAction object.
 *
 *
 * @param aComponent <code>Component</code>.
 * @param aSelection <code>VmObjectSelection</code>.
 */
public VmDiskViewVolDetailsAction(Component aComponent, VmObjectSelection aSelection) {

    // The menu-item text passed to super is replaced as Action.NAME just below, so the toolbar
    // text becomes the action's name.
    super(VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_MENU_ITEM"));
    this.component = aComponent;
    	
 	putValue(Action.NAME, VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLBAR_BUTTON"));
  	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLTIP"));
	ImageIcon icon = VxVmImages.SHOW_VOLUME_DETAILS;
	// SHOW_VOLUME_DETAILS is a static field, so this description is set on the one icon shared by
	// every user of that field.
	icon.setDescription("Show volume details in subdisks");
  	putValue(AbstractAction.SMALL_ICON, icon);

} //VmDiskViewVolDetailsAction

} //class
