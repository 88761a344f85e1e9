/*
 * A form that shows a disk view as its component, with a disk toolbar docked at the north edge,
 * both tied to the same frame and selection. The frame and selection fields must be set before
 * createToolbar builds a new toolbar from them, and cleanup clears them only after the superclass
 * cleanup has run.
 */
package vrts.vxvm.ce.gui.objview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

class DiskForm
    extends VForm {

    VmDiskFrame frame;
    VmObjectSelection selection;

    public VToolbar createToolbar() {
        toolbar = new VmDiskToolbar(frame, selection, VOrientation.NORTH);
        return toolbar;
    }

    public void cleanup() {
        super.cleanup();
        selection = null;
        frame = null;
    }

    public DiskForm(VmDiskFrame frame, VmDiskView new_view,
	VmObjectSelection selection) {

        //set up the component and toolbar
        super();
        this.selection = selection;
        this.frame = frame;
        setComponent(new_view);
        toolbar = new VmDiskToolbar(frame, selection, VOrientation.NORTH);
        showToolbar(true);
    }

}
