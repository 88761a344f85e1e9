/*
 * File menu of the dissociated-plex frame, holding a single close item bound to that frame. It
 * registers itself on the shared selection at construction and takes no action on selection
 * changes. cleanup undoes the registration.
 */
package vrts.vxvm.ce.gui.objview.disview;

import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

/**
 * The console menu.
 * Holds the close item.
 */
public class VmDissociatedConsoleMenu
    extends VoMenu
    implements VmObjectSelectionChangedListener {
  
    private VmObjectSelection selection;
    private VMenuItem exit, close, properties, printObject;
    private boolean isApplet;
    private VmDissociatedFrame frameParent;
    
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
    }
    
    /**
     * Detaches from the selection, then drops the frame and selection references and removes every
     * menu item.
     */
    public void cleanup() {
	selection.removeVmObjectSelectionChangedListener(this);
	frameParent = null;
	selection = null;
	this.removeAll();
    }

    
    public VmDissociatedConsoleMenu(VmDissociatedFrame frameParent,
                              VmObjectSelection selection,
 				final String label) {
        super(label);
	this.frameParent = frameParent;
        this.selection = selection;

           add(new FrameCloseAction(frameParent));
        
        this.selection.addVmObjectSelectionChangedListener(this);
    }
}
