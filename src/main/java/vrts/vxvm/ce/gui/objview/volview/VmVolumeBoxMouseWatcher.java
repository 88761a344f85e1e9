/*
 * Handles mouse input for a volume box. A double click inside the box's expansion box toggles the
 * box's expanded state, then revalidates the whole enclosing frame, because the box's new size
 * changes the frame's layout. That click is consumed and not passed on. All other clicks, and
 * every press, go to the base watcher's handling; a press first moves keyboard focus to the volume
 * box.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

final class VmVolumeBoxMouseWatcher extends VmMouseWatcher {
    private final VmVolumeBox volumeBox;

    private final Component component;

    public final void mouseClicked(MouseEvent e) {
	Point p = null;

	if (volumeBox.expansion_box != null 
	    && e.getClickCount() == 2) {
	    p = e.getPoint();

	    // a double click on the expansion box toggles the volume view
	    if (volumeBox.expansion_box.contains(p)) {
		// The frame is found from the component given to the constructor; the frame, not just the
		// box, is revalidated.
		Container top = VGuiUtil.
		    getJFrameParent(component);
		volumeBox.setExpanded(!((VStorageBox)volumeBox).isExpanded());
		top.invalidate();
		top.validate();
		// Consuming the event and returning keeps the base watcher from also treating the double
		// click as a selection.
		e.consume();
		return;
	    }
	}
	super.mouseClicked(e);
    }

    public final void mousePressed(MouseEvent e) {
	((JComponent)volumeBox).requestFocus();
	super.mousePressed(e);
    }

    VmVolumeBoxMouseWatcher(final VmVolumeBox dbox, 
			    final Component cmp,
			    final VxStorageBox box, 
			    final VmObjectSelection selection) {
	super(box, selection);
	this.component = cmp;
	this.volumeBox = dbox;
	initFields(dbox, box, selection);
    }

    private final void initFields(VmVolumeBox dbox, 
				  VxStorageBox box,
				  VmObjectSelection selection) {
    }
}
