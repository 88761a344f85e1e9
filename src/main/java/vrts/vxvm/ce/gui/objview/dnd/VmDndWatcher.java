/*
 * Adds drag-and-drop to a storage box through mouse events. A press records the start point and
 * makes sure the frame's glass pane is a VmDndGlassPane. Once the drag moves past the
 * startDragTolerance preference, and only while enableSubdiskMoveDnd is true, it selects the box,
 * sizes a VmBorderBox image from it, puts the box's object in VmClipContainer and walks up the
 * parents to collect offsets. The image then follows the pointer. On release it finds the deepest
 * component under the pointer inside the remembered source container; if that is a VmDndTarget its
 * processDrop runs, otherwise a warning is shown. Events carrying META_MASK are ignored
 * throughout.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.objview.VmDiskViewPanel;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeViewPanel;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

// to achieve dnd, attach this to a component

/*
Click down on object
When movement > threshold, grab object source data
Put a copy of the object on a special layer
Drag layer around.
Take data to location under drop on mouseUp, and execute relevant code.
*/
public class VmDndWatcher implements MouseListener,MouseMotionListener {
    
    VxStorageBox box;
    Class parentClass = null;
    /**
     * Set when movement passes the tolerance and cleared on release only when a cursor was
     * captured.
     */
    private boolean dragStarted = false;
    private Point basePoint = new Point(0,0);
    Cursor cursor;
    VBaseFrame frameParent = null;
    VmDndGlassPane glass = null;
    private VmObjectSelection selection;
    VmBorderBox dragbox = new VmBorderBox();
    /**
     * Sum of component locations from the box up to the frame, less (5,20), added to pointer
     * points to place the image.
     */
    Point offset = new Point(0,0);
    /**
     * Offset from the box to the outermost VmDndImplementer ancestor, used to turn release points
     * into that container's coordinates.
     */
    Point srcoffset = new Point(0,0);
    Container comp = null;
    Container srctarget = null;
    Container basePanel = null;

    public void mouseEntered(MouseEvent me) {}
    public void mouseExited(MouseEvent me) {}
    public void mouseClicked(MouseEvent me) {}    
    
    public void mousePressed(MouseEvent me) {
	// AWT reports the right button with META_MASK, so popup clicks never start a drag.
	if ((me.getModifiers() & InputEvent.META_MASK) == 
	    InputEvent.META_MASK) {
	    return;
	}
	basePoint = me.getPoint();
	
	VBaseFrame parent = VGuiUtil.getVFrameParent(this.box);
	
	//make sure this is okay
	if (! (parent instanceof VBaseFrame)) {
	    return;
	} else {
	    //we pass it off to glasspane
	    frameParent = parent;
	}
	if (frameParent != null) {
	    Component c = ((JFrame)frameParent).getGlassPane();
	    if (c instanceof VmDndGlassPane) {
		glass = (VmDndGlassPane)c;
	    } else {
		glass = new VmDndGlassPane();
		((JFrame)frameParent).setGlassPane(glass);
	    }
	}
        glass.add(dragbox);


    }
    /**
     * For example, a release at (30,40) on the box with srcoffset (100,200) looks up (130,240) in
     * srctarget. The glass pane is hidden and cleared at the end even when no drag took place.
     */
    public void mouseReleased(MouseEvent me) {
	if ((me.getModifiers() & InputEvent.META_MASK) == 
	      InputEvent.META_MASK) {
	    return;
	}  
	if (dragStarted && comp != null) {
	    //we apply to the drop an x,y relative to the top left corner of where we started
	    Point p_rel_top = me.getPoint();
	    comp.remove(dragbox);
	    comp.invalidate();
	    comp.repaint();
	    Component targ = findTopComponentAt(srctarget, (p_rel_top.x + srcoffset.x), (p_rel_top.y + srcoffset.y));
	    if (targ instanceof VmDndTarget) {
		glass.setVisible(false);
		glass.removeAll();
		((VmDndTarget)targ).processDrop();
	    } else {
		VOptionPane.showWarningDialog(VGuiUtil.getVFrameParent(comp,true), 
					      VxVmCommon.resource.getText("VmDndWatcher_WARNING_MESSAGE_TITLE"),
					      VxVmCommon.resource.getText("VmDndWatcher_DND_FAILED_MESSAGE"),true);
	    }
	    if (cursor != null && comp != null) {
		comp.setCursor(cursor);
		me.getComponent().setCursor(cursor);
		dragStarted = false;
		comp.invalidate();
		if (box != null) {
		    ((VStorageBox)box).setSelected(true);
		    selection.addSelection(box.getProps());
		}
		if (comp != null)
		    comp.repaint();
	    }
	}
	if (glass != null) {
	    glass.setVisible(false);
	    glass.removeAll();
	}	    
    }
//  descends through nested containers to the deepest component at the given point
    public Component findTopComponentAt(Container cont, int x, int y) {
	
	Container currentContainer = cont; 
	if (currentContainer.getComponentCount() == 0) {
	    return currentContainer;
	}
	int current_x = x;
	int current_y = y;
	java.awt.Component tmpComp;
	while (true) {
	    if (currentContainer.getComponentCount() > 0) {
		tmpComp = currentContainer.getComponentAt(current_x,current_y);		
		if ((tmpComp != null ) && (currentContainer != tmpComp )) {		
		    if (!(tmpComp instanceof Container)) {
			return tmpComp;
		    }
		    currentContainer = (Container)tmpComp;
		    Point p = currentContainer.getLocation();
		    current_x = current_x - p.x;
		    current_y = current_y - p.y;
		} else {
		    return currentContainer;
		}
	    } else {
		return currentContainer;
	    }
	}
    }
	
    /**
     * Both preferences must hold a Boolean and an Integer. With a tolerance of 5, a press at
     * (10,10) and a drag to (14,16) gives dy=6, so the drag starts.
     */
    public void mouseDragged (MouseEvent me) {
	if ((me.getModifiers() & InputEvent.META_MASK) == 
	    InputEvent.META_MASK) {
	    return;
	}  
	if (!((Boolean)VxVmCommon.vup.get("enableSubdiskMoveDnd")).booleanValue()) return; 
	Point np = me.getPoint();
	int drag_sensitivity = ((Integer)VxVmCommon.vup.get("startDragTolerance")).intValue();
	if (((Math.abs(np.x - basePoint.x) >= drag_sensitivity) || 
	     (Math.abs(np.y - basePoint.y) >= drag_sensitivity)) &&
	    (!dragStarted)) {
	    comp = box;
	    dragStarted = true;
	    box.clearSelection();
	    ((VStorageBox)box).setSelected(true);
	    Dimension sz = ((Component)box).getSize();
	    dragbox.setSize(sz);
	    dragbox.setAssociatedBox(box);
	    VmClipContainer.setContents(box.getProps());
	    offset.x = 0;
	    offset.y = 0;

	    // Later matches overwrite srctarget, so it ends at the outermost VmDndImplementer below
	    // the frame.
	    while (! ((Object)comp instanceof VBaseFrame)) {
		Point cp = comp.getLocation();
		offset.x += cp.x;
		offset.y += cp.y;
		comp = comp.getParent();
		
		if (comp instanceof VmDndImplementer) {
		    srctarget = comp;
		    srcoffset.x = offset.x;
		    srcoffset.y = offset.y;
		}
	    }
	    // position the drag image relative to the pointer
	    offset.x = offset.x - 5;
	    offset.y = offset.y - 20;
	    if (frameParent != null) {
		Component c = ((JFrame)frameParent).getGlassPane();
		if (c instanceof VmDndGlassPane) {
		    glass = (VmDndGlassPane)c;
		} else {
		    glass = new VmDndGlassPane();
		    ((JFrame)frameParent).setGlassPane(glass);
		}
		glass.setVisible(true);
	    }
  	    if (comp instanceof VmVolumeViewPanel) {
		((VmVolumeViewPanel)comp).addAt(dragbox,0);
	    } else if (comp instanceof VmDiskViewPanel) {
		((VmDiskViewPanel)comp).addAt(dragbox,0);
	    }

	    comp.repaint();
	    comp.setCursor(DragSource.DefaultMoveDrop);
	    me.getComponent().setCursor(DragSource.DefaultMoveDrop);

	}
	// After start, every drag event moves the image to the pointer plus offset.
	if (dragStarted) {
	    dragbox.setLocation(np.x + offset.x, np.y + offset.y);
	    dragbox.repaint();
	    glass.repaint();
	}
    }

    public void mouseMoved(MouseEvent ev) {}
    
    /**
     * Drops references to the box, frame, glass pane, image and containers so they can be
     * collected; the selection and cursor are kept.
     */
    public void cleanup() {
	box = null;
	parentClass = null;
	frameParent = null;
	glass = null;
	dragbox = null;
	comp = null;
	srctarget = null;
	basePanel = null;
    }
		
    public VmDndWatcher (VxStorageBox box, VmObjectSelection selection) {
	this.box = box;
	this.selection = selection;
	// The cursor is captured here so it can be restored after a drop; frameParent is preset only
	// for a VmDiskFrame, otherwise mousePressed sets it.
	this.cursor = ((Component)box).getCursor();
	VBaseFrame parent = VGuiUtil.getVFrameParent(this.box);

	if (parent instanceof VmDiskFrame) {
	    this.frameParent = parent;
	}
    }
}
