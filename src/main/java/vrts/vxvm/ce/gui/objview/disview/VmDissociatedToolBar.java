package vrts.vxvm.ce.gui.objview.disview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.vxvm.ce.gui.objview.actions.VmDissCollapseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissExpandAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

/**
 * The toolbar for the guiFrame
 *
 */
public class VmDissociatedToolBar extends VToolbar
    implements VmObjectSelectionChangedListener {
    
    private VToolbarButton print, expand, collapse;
    private VmObjectSelection selection;

    /**
     * The branch has no body, so selection changes do not alter the buttons.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        if (selection.size() > 0) {
        }
    }

    /**
     * Must be called to detach from the shared selection, which holds a reference to this toolbar.
     */
    public void cleanup() {
	selection.removeVmObjectSelectionChangedListener(this);
    }

    public VmDissociatedToolBar(VmDissociatedFrame frame,
				      VmObjectSelection selection, 
			     VOrientation orientation) {
			     		     
        super("Object View ToolBar", orientation);
        this.selection = selection;
        this.selection.addVmObjectSelectionChangedListener(this);

        expand = addButton(new VmDissExpandAction(frame, this.selection));    	    
	collapse = addButton(new VmDissCollapseAction(frame, this.selection));
        // The frame is both owner and Printable, so printing goes frame, view, panel.
        print = addButton(new VmDissPrintAction(frame, frame));

    }
}
