// Stand-in for the Jazz zoomable UI library's ZMouseEvent (only the members the project uses).
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.util.ZSceneGraphPath;

import java.awt.event.MouseEvent;

/** A canvas mouse event together with the picked object. */
public class ZMouseEvent {
    private final MouseEvent awt;
    private final ZSceneGraphPath path;

    public ZMouseEvent(MouseEvent awt, ZSceneGraphPath path) {
        this.awt = awt;
        this.path = path;
    }

    public ZSceneGraphPath getPath() {
        return path;
    }

    public int getX() {
        return awt.getX();
    }

    public int getY() {
        return awt.getY();
    }

    public boolean isPopupTrigger() {
        return awt.isPopupTrigger();
    }

    public int getModifiers() {
        return awt.getModifiers();
    }
}
