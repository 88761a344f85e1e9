/*
 * Simple mouse-driven drag and drop between one IDragSource and one IDropTarget. A press on the
 * source resets the state, and the third drag event calls the source's dragGestureRecognized.
 * startDrag stores the transfer object and marks the drag unfinished. A release on the source
 * while the pointer is over the target then calls onDrop; otherwise it just restores the cursor.
 * dropSuccess ends the drag and reports to the source.
 */
package vrts.vxvm.ce.util;

import java.awt.Cursor;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class IDNDMain implements MouseMotionListener, MouseListener  {

  /**
   * Number of drag events since the last press on the source.
   */
  private int dragged;
  private IDragSource source;
  private IDropTarget target;
  /**
   * Holds the press event plus the first two drag events.
   */
  private Vector eventList = new Vector();
  private Object transfer;
  private boolean dragFinished = true;
  private boolean overTarget = false;

  
  /**
   * Registers no listeners, so no events arrive until something else wires this instance up.
   */
  public IDNDMain(){
    dragged = 0;
  }
  
  public IDNDMain(IDragSource iDragS, IDropTarget iDropT) {

    dragged = 0;
    iDragS.addMouseListener(this);
    iDragS.addMouseMotionListener(this);
    iDropT.addMouseListener(this);
    source = iDragS;
    target = iDropT;
    iDragS.setCursor(DragSource.DefaultCopyDrop);
    iDragS.setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
    
    
  }

  public void mouseMoved(MouseEvent e) {}
  
  public void mouseDragged(MouseEvent e){

    // a drag gesture is recognized on the third drag event
    if(e.getSource().equals(source)) {
      dragged++;
      
      if(dragged < 3)
      eventList.addElement(e);
      
      // After a press the list holds press, drag 1 and drag 2 when dragged reaches 3, so the
      // gesture fires once per press. Without a preceding press the size is 2 and it never fires.
      if((dragged == 3) && (eventList.size() == 3) )
        source.dragGestureRecognized(this);


      }

  }

  public void mouseClicked(MouseEvent e){}
  
  public void mouseEntered(MouseEvent e){
    if (e.getSource().equals(target))
      overTarget = true;
  }
  public void mouseExited(MouseEvent e){
    if (e.getSource().equals(target))
      overTarget = false;
  }
  public void mousePressed(MouseEvent e) {
    if(e.getSource().equals(source)){
      dragged = 0;
      overTarget = false;
      eventList.removeAllElements();
      eventList.addElement(e);
    }
  }
  public void mouseReleased(MouseEvent e) {

    if(e.getSource().equals(source)){
      // overTarget is tracked from enter and exit events on the target, and startDrag must have
      // run since the press for the drop to happen.
      if((dragged>=3) && !dragFinished && overTarget){
        target.onDrop(this);
        dragFinished = true;
      }
      else{
         source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         dragFinished = true;
      }
    }
  
  }

  public void startDrag(Object obj) {

    startDrag(obj, DragSource.DefaultCopyDrop);
  }

  public void startDrag(Object obj, Cursor c){
    dragFinished = false;
    transfer = obj;
    source.setCursor(c);

  }

  /**
   * b is passed straight to the source's dragDropEnd after the cursor is reset.
   */
  public void dropSuccess(boolean b){

    dragFinished = true;
    source.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    source.dragDropEnd(b);

  }

  public Vector getEvents(){
    return eventList;
  }

  public Object getTransferObject(){

    return transfer;

  }
}
