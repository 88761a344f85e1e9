/*
 * Form that shows a VmVolumeView with a VmVolumeToolbar above it. The toolbar is tied to the frame
 * and the shared selection.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

class VolumeForm extends VForm {
    VmObjectSelection selection;
    VmVolumeFrame frame;

    @Override
    public VToolbar createToolbar() {
        // Builds a fresh toolbar with no disk group, unlike the one made in the constructor.
        toolbar = new VmVolumeToolbar(frame, selection, VOrientation.NORTH, null);
        return toolbar;
    }

    public VolumeForm(VmVolumeFrame frame, VmVolumeView mv, VmObjectSelection sel, VmDiskGroup dgObj) {
        selection = sel;
        this.frame = frame;
        setComponent(mv);
        // Builds the toolbar with the disk group directly, then shows it.
        toolbar = new VmVolumeToolbar(frame, selection, VOrientation.NORTH, dgObj);
        showToolbar(true);
    }
}
