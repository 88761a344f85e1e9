/*
 * Form that shows a VmDissociatedView in its body, with a north-side VmDissociatedToolBar built
 * from the owning frame and the shared selection.
 */
package vrts.vxvm.ce.gui.objview.disview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

class DisForm extends VForm {

  VmObjectSelection selection;
  VmDissociatedFrame frame; // container
  
  // builds toolbar
  public VToolbar createToolbar() {
    // Each call builds a new toolbar and replaces the one held in the inherited field.
    toolbar = new VmDissociatedToolBar(frame, selection, VOrientation.NORTH);
    return toolbar;
  }
  
  public DisForm(VmDissociatedFrame frame, VmDissociatedView view, VmObjectSelection selection) {
    this.selection = selection;
    this.frame = frame;
    setComponent(view);
    // The toolbar is built here directly and shown at once.
    toolbar = new VmDissociatedToolBar(frame, selection, VOrientation.NORTH);
    showToolbar(true);
  }
}
