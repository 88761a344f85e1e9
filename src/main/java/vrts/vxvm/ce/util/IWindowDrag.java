/*
 * Drag handling where the drag source is also the drop target. It keeps its own drag state fields
 * and overrides each IDNDMain method that uses them. A drag released after the pointer has left
 * the source opens a new DNDJFrame at the release point and drops the transfer object into it. It
 * then links the frame back to the source with a fresh IDNDMain. A drag released inside the source
 * drops onto the source itself.
 */
package vrts.vxvm.ce.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import vrts.vxvm.ce.gui.widgets.DNDJFrame;

public class IWindowDrag extends IDNDMain implements MouseMotionListener, MouseListener
{
    private IDragSource source;
    private Object transfer;
    private boolean overTarget = false;
    private boolean dragFinished = true;
    private int dragged = 0;
    private Vector eventList = new Vector();



    public void mouseMoved(MouseEvent e) {
        return;
    }








    /**
     * Same three-event gesture rule as IDNDMain, applied to the source only.
     */
    public void mouseDragged(MouseEvent e) {
        if (e.getSource().equals(source)) {
            dragged++;
            if (dragged < 3)
                eventList.addElement(e);
            if (dragged == 3 && eventList.size() == 3)
                source.dragGestureRecognized(this);
        }
    }







    public void mouseClicked(MouseEvent e) {
        return;
    }






    /**
     * Here overTarget means the pointer is outside the source; re-entering clears it.
     */
    public void mouseEntered(MouseEvent e) {
        if (e.getSource().equals(source))
            overTarget = false;
        return;
    }






    public void mouseExited(MouseEvent e) {
        // leaving the source window means the drop lands outside of it
        if (e.getSource().equals(source))
            overTarget = true;
        return;
    }






    public void mousePressed(MouseEvent e) {
        if (e.getSource().equals(source)) {
            dragged = 0;
            overTarget = false;
            eventList.removeAllElements();
            eventList.addElement(e);
        }
    }




    /**
     * Both branches need at least three drag events since the press.
     */
    public void mouseReleased(MouseEvent e) {
        if (e.getSource().equals(source))
            if (dragged >= 3 && !dragFinished && overTarget) {
                // For an outside drop the transfer object must be a Component, whose name titles
                // the new frame. The source must be a Component and an IDropTarget.
                String name = ((Component)transfer).getName();
                DNDJFrame frame = new DNDJFrame(name);
                Point compPt = ((Component)source).getLocationOnScreen();
                // Converts the release point to screen coordinates: a release at (10,20) in a
                // source shown at (300,200) places the frame at (310,220).
                e.translatePoint(compPt.x, compPt.y);
                frame.setLocation(e.getPoint().x, e.getPoint().y);
                frame.onDrop(this);
                dragFinished = true;
                // Lets items be dragged from the new frame back into the source window.
                new IDNDMain(frame, (IDropTarget)source);
            } else
            if (dragged >= 3) {
                ((IDropTarget)source).onDrop(this);
                // Cursor type 0 is Cursor.DEFAULT_CURSOR.
                source.setCursor(new Cursor(0));
                dragFinished = true;
            }
    }



    /**
     * Replaces the source without registering listeners on it; the constructor's registration
     * stays on the old one.
     */
    public void setSource(IDragSource ref) {
        source = ref;
    }




    public void startDrag(Object obj) {
        startDrag(obj, DragSource.DefaultCopyDrop);
    }






    public void startDrag(Object obj, Cursor c) {
        dragFinished = false;
        transfer = obj;
        source.setCursor(c);
    }



    public void dropSuccess(boolean b) {
        dragFinished = true;
        source.setCursor(new Cursor(0));
        source.dragDropEnd(b);
    }




    public Vector getEvents() {
        return eventList;
    }


    public Object getTransferObject() {
        return transfer;
    }



    /**
     * Registers for mouse and motion events on src. No separate target is kept; the source is cast
     * to IDropTarget when a drop happens.
     */
    public IWindowDrag(IDragSource src) {
        src.addMouseListener(this);
        src.addMouseMotionListener(this);
        source = src;
        source.setCursor(DragSource.DefaultCopyDrop);
        source.setCursor(new Cursor(0));
    }
}
