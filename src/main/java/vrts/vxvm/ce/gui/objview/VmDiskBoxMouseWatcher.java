package vrts.vxvm.ce.gui.objview;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Define specialised mouse listener for disk
 */
final class
VmDiskBoxMouseWatcher
extends VmMouseWatcher {
    /**
     * A double click inside the expansion box toggles the disk's expanded state and consumes the
     * event. Any other click goes to the base class.
     */
    public final void mouseClicked(MouseEvent event) {
	if (diskBox.expansion_box != null && event.getClickCount() == 2) {
	    Point point = event.getPoint();
	    if (diskBox.expansion_box.contains(point)) {
		// Reverse the expansion flag.
		Container f =
		    VGuiUtil.getJFrameParent(box);
		diskBox.setExpanded(!diskBox.expanded);
		// Tell the world about it.
		f.invalidate();
		// Invalidate then validate, so the frame lays out again after the expanded state flips.
		f.validate();
		// Consumed and returned, so the base class never sees this double click.
		event.consume();
		return;
	    }
	}
	super.mouseClicked(event);
    }

    public final void mousePressed(MouseEvent event) {
	// Request the key board focus for this disk (a disk is a JComponent).
	((JComponent)diskBox).requestFocus();
	super.mousePressed(event);
    }

    /** @param box The disk box (VmDiskBox is a JComponent). */
    VmDiskBoxMouseWatcher(VmDiskBox box, VxStorageBox storage, VmObjectSelection vos) {
	super(storage, vos);
	// diskBox is final and set only here; both mouse handlers read it.
	this.diskBox = box;
	init(box, storage, vos);
    }

    private final void init(VmDiskBox box, VxStorageBox storage, VmObjectSelection vos) {
    }

    final private VmDiskBox	diskBox;
}
