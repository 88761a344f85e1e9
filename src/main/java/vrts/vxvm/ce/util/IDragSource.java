/*
 * Operations IDNDMain needs from a drag source: listener registration, cursor changes, the gesture
 * notice, the end-of-drop report and its selected objects.
 */
package vrts.vxvm.ce.util;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public interface IDragSource
{

    public abstract Vector getSelectedObjects();

    public abstract void dragGestureRecognized(IDNDMain idndmain);

    public abstract void addMouseListener(MouseListener mouselistener);

    public abstract void addMouseMotionListener(MouseMotionListener mousemotionlistener);

    public abstract void setCursor(Cursor cursor);

    public abstract void dragDropEnd(boolean flag);
}
