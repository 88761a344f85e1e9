// Stand-in for the Jazz zoomable UI library's ZSceneGraphObject (only the members the project uses).
package edu.umd.cs.jazz;

/** Base of everything in the scene graph: nodes and visual components. */
public abstract class ZSceneGraphObject implements Cloneable {

    /** Asks the surface showing this object to paint again. */
    public abstract void repaint();

    /** A shallow copy; subclasses copy what must not be shared. */
    protected Object duplicateObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
