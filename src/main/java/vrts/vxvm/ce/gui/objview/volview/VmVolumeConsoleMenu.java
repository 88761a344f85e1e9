/*
 * Builds the File menu for a volume view frame: print, close and properties. It listens to the
 * frame's shared selection. Properties is disabled when the selection is cleared or empty, and is
 * otherwise enabled and aimed at the first selected object. cleanup detaches the listener and
 * drops the frame and selection references.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;

import javax.swing.AbstractAction;

import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmVolumeConsoleMenu 
    extends VoMenu
    implements VmObjectSelectionChangedListener
{

    protected static VLocalizedResource resource = VxVmCommon.resource;

    // current VM selection on which menu is acting
    private VmObjectSelection selection;
    private boolean isApplet = false;
    private Color bg_color = (Color)VxVmCommon.vup.get("background");
    private Color fg_color = (Color)VxVmCommon.vup.get("foreground");
    private VmVolumeFrame frameParent;

    PropertyAction propsAction;


    /**
     * The size check reads the event's selection, but the object handed to Properties comes from
     * the selection given to the constructor.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent evt) {
	if (evt.getType() == 
	    VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
	    propsAction.setEnabled(false);
	    return;
	}

	if (evt.getSelection().size() > 0) {

	    propsAction.setObject(selection.getDataAt(0));
	    propsAction.setEnabled(true);
	}
	else {
	    propsAction.setEnabled(false);
	}
	return;
    }

    /**
     * After cleanup the selection field is null, so this menu must no longer receive selection
     * events; removing the listener first makes sure of that.
     */
    public void cleanup() {
	selection.removeVmObjectSelectionChangedListener(this);
	frameParent = null;
	selection = null;
	removeAll();
    }
    

    /**
     * Builds the File menu: print, close and properties.
     */
    public VmVolumeConsoleMenu(VmVolumeFrame parent, 
				VmObjectSelection selection_in, 
				String start_menu) 
    
    {
	super(start_menu);
	
	frameParent = parent;

	selection = selection_in;

        // Now create the menu items
	AbstractAction  pa;

	pa = new VmVVPrintDisplayAction(parent, parent);
	pa.setEnabled(true);
	add(pa);

	addSeparator(); 

	add(new FrameCloseAction(parent));


	// The action starts disabled and is enabled only by selectionChanged once something is
	// selected.
	propsAction = PropertyAction.getPropertyAction();
	propsAction.setEnabled(false);
	add(propsAction);

	// The listener is registered last, so an event can't arrive before propsAction exists.
	selection.addVmObjectSelectionChangedListener(this);
    }
}
