/*
 * Builds the disk view toolbar: collapse and expand buttons, toggle buttons for volume details and
 * subdisk-to-volume mapping, a separator and a print button, all bound to the owning frame and the
 * shared selection. The two toggle buttons start from the diskViewVolumeDetail and
 * diskViewSdVolumeMap preferences. A preference listener keeps them in step with those values, so
 * a change made elsewhere shows on the toolbar. cleanup unregisters that listener and drops the
 * selection reference.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.JToolBar;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDiskToolbar extends VToolbar 
          implements VmObjectSelectionChangedListener,
                     PreferenceListener {


           private VToolbarButton printobject, propsheet, print;
           private VLocalizedResource resource = VxVmCommon.resource;
           private VmObjectSelection selection;
           private VToolbarToggleButton projection;
           private VToolbarToggleButton volume_details;

    //////////////////////////////////////////////////////////////////////////
    // Interface methods PreferenceListener
    //////////////////////////////////////////////////////////////////////////
    public void preferenceChanged(PreferenceEvent e) {
        // Only these two preference names are handled. Each re-reads the stored Boolean, so the
        // button mirrors the current value rather than the event's.
        if ("diskViewSdVolumeMap".equals(e.getPreferenceName()) ) {
            projection.setSelected(
              ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue() );
        } else if("diskViewVolumeDetail".equals(e.getPreferenceName())){
            volume_details.setSelected(
              ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue());
	}
    }

    //////////////////////////////////////////////////////////////////////////
    // Interface methods VmObjectSelectionChangedListener 
    //////////////////////////////////////////////////////////////////////////
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        e.getSelection();
    }

    public void cleanup() {
        // Unregisters so that preference changes stop reaching this toolbar.
        VxVmCommon.vup.removePreferenceListener(this);
        selection = null;
        super.cleanup();
    }

    public VmDiskToolbar(VmDiskFrame v, VmObjectSelection selection,
           VOrientation orientation) {

           super("Object View Toolbar", orientation);
           this.selection = selection;
	   addButton(new VmDiskViewCollapseAction(v, this.selection));
	   addButton(new VmDiskViewExpandAction(v, this.selection));

           VmDiskViewSDToVolumeAction vdv = 
               new VmDiskViewSDToVolumeAction(v, this.selection);
           VmDiskViewVolDetailsAction vvd = 
              new VmDiskViewVolDetailsAction(v, this.selection);


	   // The initial toggle state comes straight from the stored preference; a non-Boolean value
	   // makes the cast throw.
	   boolean selet_vd =  
             ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).
               booleanValue();

           volume_details = addToggleButton( vvd);
           volume_details.addActionListener(vvd);
           volume_details.setSelected( selet_vd );

           projection = addToggleButton( vdv );
           projection.addActionListener(vdv);
           boolean selet = 
               ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).
               booleanValue();
           projection.setSelected( selet );

           addSeparator();
	   addButton(new VmDVPrintDisplayAction(v, v));
           // Registered last, once both toggle buttons exist, because preferenceChanged uses them
           // without a null check.
           VxVmCommon.vup.addPreferenceListener(this);
       
    }
}
