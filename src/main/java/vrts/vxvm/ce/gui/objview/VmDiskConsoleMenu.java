/*
 * Builds the File menu for the disk view frame with Open, Page Setup, Print, Properties and Close
 * items, and keeps the Properties item in step with the frame's shared object selection. The
 * constructor binds each action to the owning frame and registers the menu as a selection
 * listener. After that, each selection change retargets the properties action and enables or
 * disables it. When the diskViewVolumeDetail preference is on, a selected subdisk shows the
 * properties of the volume above its plex. cleanup detaches the listener and drops the frame and
 * selection references.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import vrts.common.ui.VMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVOpenAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPageSetupAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/*
 * Menu that appears when you click on the 'File' (console) menu for the
 * Disk view.
 */
public class VmDiskConsoleMenu extends VoMenu 
        implements VmObjectSelectionChangedListener {
    /**
     * Shared selection owned by the frame; selectionChanged reads its first entry, and cleanup
     * sets it to null.
     */
    private VmObjectSelection selection;
    private boolean isApplet = false;
    private VmDiskFrame frameParent;
    protected VLocalizedResource resource = VxVmCommon.resource;

    PropertyAction propsAction;

    /**
     * A cleared selection disables Properties at once. Otherwise the first selected entry decides
     * the target. With volume details on, a subdisk maps through its plex to that plex's volume.
     * With details off, the first selected data is used directly. A subdisk with no plex returns
     * before the enable step, so the action keeps its previous enabled state.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        if (e.getType() == 
                VmObjectSelectionChangedEvent.SELECTION_CLEARED ) {
            propsAction.setEnabled(false);
            return;
        }

	if (e.getSelection().size() > 0) {
            // With volume details shown, the properties are the volume's


	  if (((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).
              booleanValue()) {
            VmObject obj = selection.getPropertyAt(0);
            if (obj instanceof VmSubdisk) {
                VmSubdisk sd = (VmSubdisk)obj;
                VmPlex plex = sd.getPlex();
                if (plex == null)
                    return;
                VISISObject topobj = plex.getVolume();
                if (topobj != null)
                    propsAction.setObject(topobj.getIData());
            } 
	  } else {
	    propsAction.setObject(selection.getDataAt(0));
	  } 	    
            propsAction.setEnabled(true);
	}
        else {            // nothing is selected
            propsAction.setEnabled(false);
        }
    }

    public void cleanup() {
        // Unregister first, so no further selection events reach this menu once its fields are
        // cleared.
        selection.removeVmObjectSelectionChangedListener(this);
        frameParent = null;
        selection = null;
        removeAll();
    }

     public VmDiskConsoleMenu(VmDiskFrame caller, 
                             VmObjectSelection sel,
                             String name,
                             IData rootdata) {

       super(name);
       frameParent = caller;
       selection = sel;


       // Open
       AbstractAction openAction = 
           new VmDVOpenAction(caller, rootdata);
       openAction.setEnabled( true );
       JMenuItem f_e = add( openAction );
       MnemonicUtil.setMnemonicToControl( 
               VxVmCommon.resource.getMnemonic("OPEN_MENU_ITEM"), f_e);

       // Page setup
       AbstractAction pageSetupAction = 
           new VmDVPageSetupAction(caller, caller);
       pageSetupAction.setEnabled( true );
       JMenuItem f_h = add( pageSetupAction );
       MnemonicUtil.setMnemonicToControl( 
               VxVmCommon.resource.getMnemonic("PAGE_SETUP_MENU_ITEM"), f_h);

       // Print
       AbstractAction printAction = 
           new VmDVPrintDisplayAction(caller, caller);
       printAction.setEnabled( true );
       JMenuItem f_p = add( printAction );
       MnemonicUtil.setMnemonicToControl( 
               VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"), f_p);


       addSeparator();
       // Properties
       propsAction = PropertyAction.getPropertyAction();
       // Starts disabled; selectionChanged enables it once something is selected.
       propsAction.setEnabled( false );
       JMenuItem f_prop = add( propsAction );
       MnemonicUtil.setMnemonicToControl( 
               VxVmCommon.resource.getMnemonic("PROP_MENU_ITEM"), f_prop);


       addSeparator();
       // Close
       JMenuItem f_c = add(new FrameCloseAction(caller) );
       MnemonicUtil.setMnemonicToControl( 
               VxVmCommon.resource.getMnemonic("CLOSE"), f_c);

       // Registered last, after propsAction exists, because selectionChanged uses propsAction
       // without a null check.
       selection.addVmObjectSelectionChangedListener( this );
     }
}
