/*
 * Builds the volume view toolbar with three buttons: collapse, expand and create volume. The first
 * two are bound to the given frame and selection, and the third to the given disk group. It
 * registers itself with the shared preference store. Both listener callbacks return at once, so
 * neither selection nor preference changes alter the buttons after they are built.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmVolumeToolbar 
    extends VToolbar
    implements VmObjectSelectionChangedListener,
	       PreferenceListener
{
    
    
    // Individual buttons:
    private  VToolbarButton printobject;
    private  VToolbarButton propsheet;
    private  VToolbarButton remove;

    private VLocalizedResource resource = VxVmCommon.resource;
    
    private VmObjectSelection selection;

    private VToolbarToggleButton projection;
    private VToolbarToggleButton volume_details;
    private VToolbarToggleButton newvol;

    public VmVolumeToolbar(VmVolumeFrame parent, 
			     VmObjectSelection sel,
                             VOrientation iorientation,
                             VmDiskGroup dg)
    {
	super("Object View Toolbar", iorientation);
	
	
       
	selection = sel;

	// Collapse and expand act on the frame, with the selection passed to each action.
	addButton(new VmVolumeViewCollapseAction(parent, selection));

	addButton(new VmVolumeViewExpandAction(parent, selection));

        // Creating a volume is tied to the disk group passed in and uses the create-volume image.
        DGCreateVolAction dgca = new DGCreateVolAction(dg, VxVmImages.CREATE_VOLUME);

        addButton(dgca);

	// From here on, the toolbar receives the shared store's preference events.
	VxVmCommon.vup.addPreferenceListener(this);

    }

    
    public void preferenceChanged(PreferenceEvent evt) 
    {
	return;
    }


    // An event has occurred.
    public void selectionChanged(VmObjectSelectionChangedEvent evt) 
    {
	return;
    }

}
