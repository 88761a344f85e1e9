// Stand-in for the Jazz zoomable UI library's ZVisualComponent (only the members the project uses).
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

/** Something drawn by a ZVisualGroup; it receives the mouse events picked on it. */
public abstract class ZVisualComponent extends ZSceneGraphObject {
    ZVisualGroup owner;
    private Vector mouseListeners = new Vector();

    public abstract void render(ZRenderContext rc);

    /** Bounds in the owning group's coordinates. */
    public abstract Rectangle2D getBounds();

    public boolean pick(double x, double y) {
        Rectangle2D b = getBounds();
        return b != null && b.contains(x, y);
    }

    public void repaint() {
        if (owner != null) owner.repaint();
    }

    public void addMouseListener(ZMouseListener l) {
        mouseListeners.addElement(l);
    }

    /** The listeners the canvas sends mouse events on this component to. */
    public Vector getMouseListeners() {
        return (Vector) mouseListeners.clone();
    }

    protected Object duplicateObject() {
        ZVisualComponent c = (ZVisualComponent) super.duplicateObject();
        c.owner = null;
        c.mouseListeners = new Vector();
        return c;
    }
}
