/*
 * Builds the disk view Options menu for a disk frame and keeps its three check boxes tied to
 * Boolean user preferences. The constructor creates refresh, expand and collapse items, then check
 * boxes for volume detail, full volume info and subdisk-to-volume projection, each seeded from its
 * stored preference. It registers the menu as a preference listener last. Later preference changes
 * flow back through preferenceChanged, which updates the check boxes. cleanup is needed when the
 * menu is discarded, so that the shared preference map no longer calls into it.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.JMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVVolumeDisplayModeAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 *
 * DiskView Options menu
 */

public class VmDiskViewOptionMenu 
	extends VoMenu
	implements PreferenceListener {

	boolean debug = true;
	JMenuItem collapse;
	JMenuItem expand;
	JMenuItem refresh;

	/**
	 * Check boxes whose selected state mirrors the preferences "diskViewShowFullVolumeInfo",
	 * "diskViewVolumeDetail" and "diskViewSdVolumeMap".
	 */
	VCheckBoxMenuItem full_volume;
	VCheckBoxMenuItem volume_details;
	VCheckBoxMenuItem projection;

	VmDiskFrame frameParent;

	VmDiskViewRefreshAction refresh_action;
	VmDiskViewExpandAction expand_action;
	VmDiskViewCollapseAction collapse_action;
	VmDiskViewVolDetailsAction volume_details_action;
	VmDVVolumeDisplayModeAction full_volume_action;
	VmDiskViewSDToVolumeAction projection_action;


	// PreferenceListener
	// Keeps the check box states in sync with the Boolean preferences

	public void preferenceChanged( PreferenceEvent pe ) {

		// Each preference name maps to one check box, and events for any other name are ignored;
		// the cast and booleanValue() throw if the stored value is null or not a Boolean.
		if( "diskViewSdVolumeMap".equals( pe.getPreferenceName())) {
			projection.setSelected(
				((Boolean)VxVmCommon.vup.get( "diskViewSdVolumeMap" )).booleanValue());
		}
		else if( "diskViewVolumeDetail".equals( pe.getPreferenceName())) {

			Boolean b = (Boolean)VxVmCommon.vup.get( "diskViewVolumeDetail" );

			volume_details.setSelected( b.booleanValue());
			// Turning volume detail off disables the full volume check box but leaves its
			// selection unchanged; turning it on enables it again.
			full_volume.setEnabled( b.booleanValue());
		}
		else if( "diskViewShowFullVolumeInfo".equals( pe.getPreferenceName())) {
			Boolean b = (Boolean)VxVmCommon.vup.get( "diskViewShowFullVolumeInfo" );
			full_volume.setSelected( b.booleanValue());
		}
	}

	/**
	 * Make sure the PreferenceListener is removed
	 */
	public void cleanup() {
		// The listener is removed first, so no preference event reaches the menu while the fields
		// below are being cleared.
		VxVmCommon.vup.removePreferenceListener( this );
		frameParent = null;

		full_volume.removeActionListener( full_volume_action );
		projection.removeActionListener( projection_action );
		volume_details.removeActionListener( volume_details_action );
		collapse.removeActionListener( collapse_action );
		expand.removeActionListener( expand_action );
		refresh.removeActionListener( refresh_action );
		refresh_action = null;
		expand_action = null;
		collapse_action = null;
		volume_details_action = null;
		full_volume_action = null;
		projection_action = null;
		// After this the menu holds no items and all six action fields are null.
		this.removeAll();
	}


	public VmDiskViewOptionMenu( VmDiskFrame frame, VmObjectSelection vo ) {

		super( VxVmCommon.resource.getText( "VmDiskViewOptionMenu_OPTIONS" )); 
		
		frameParent = frame;

		// Every action gets the frame as its target, so refresh, expand and collapse act on the
		// VmDiskFrame directly, and the wait cursor is shown on it if it is a VBaseFrame.
		refresh_action = new VmDiskViewRefreshAction( frame, vo );
		refresh = this.add( refresh_action ); 
		refresh.addActionListener( refresh_action );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDiskViewREFRESH_VIEW_ID"),refresh); 

		expand_action = new VmDiskViewExpandAction( frame, vo );
		expand = this.add( expand_action ); 
		expand.addActionListener( expand_action );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDiskViewExpandAction_MENU_ITEM"),expand); 

		collapse_action = new VmDiskViewCollapseAction( frame, vo );
		collapse = this.add( collapse_action );
		 collapse.addActionListener( collapse_action );
		 MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDiskViewCollapseAction_MENU_ITEM"),collapse); 

		 volume_details_action = new VmDiskViewVolDetailsAction( frame, vo ); 
		 // get previous value from user preferences and set mode accordingly
		 boolean volumeBasicMode = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail" )).booleanValue();
		 // volumeBasicMode holds the "diskViewVolumeDetail" value, not the "volumeBasicMode"
		 // preference; setting the state from it makes the menu open showing the stored choice.
		 volume_details = this.addCheckBox( volume_details_action );
		  volume_details.addActionListener( volume_details_action );
		 volume_details.setState( volumeBasicMode );
		 MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDiskViewVolDetailsAction_MENU_ITEM"),volume_details);

		full_volume_action = new VmDVVolumeDisplayModeAction( frame, vo ); 
		// get previous value from user preferences and set mode accordingly
		boolean full_mode = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo" )).booleanValue();
		full_volume = this.addCheckBox( full_volume_action );
		full_volume.addActionListener( full_volume_action ); 
		full_volume.setState( full_mode );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDVVolumeDisplayModeAction_MENU_ITEM"),full_volume);

		projection_action = new VmDiskViewSDToVolumeAction( frame, vo ); 
		// get previous value from user preferences and set mode accordingly
		boolean check_mode = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap" )).booleanValue();
		projection = this.addCheckBox( projection_action );
		 projection.addActionListener( projection_action ); 
		projection.setState( check_mode );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VmDiskViewSDToVolumeAction_MENU_ITEM"),projection);
		// Registered only after all three check boxes exist, so preferenceChanged never reaches a
		// null check box field.
		VxVmCommon.vup.addPreferenceListener( this );
	 }
}
