// Stand-in for the Jazz zoomable UI library's ZNode (only the members the project uses).
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.Component;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A node of the scene graph, placed in its parent by a translation (set by layout managers).
 * The root of a tree shown on a canvas knows the canvas, so repaint() reaches it.
 */
public class ZNode extends ZSceneGraphObject {
    ZGroup parent;
    double tx, ty;
    private Component surface;

    public ZGroup getParent() {
        return parent;
    }

    /** Plain nodes have no children; groups override this. */
    public void removeChild(ZNode child) {
    }

    /** Gives access to the decorator groups (layout group) above this node. */
    public ZSceneGraphEditor editor() {
        return new ZSceneGraphEditor(this);
    }

    /** The canvas a root node is shown on. */
    public void setSurface(Component c) {
        surface = c;
    }

    public void repaint() {
        ZNode n = this;
        while (n.parent != null) n = n.parent;
        if (n.surface != null) n.surface.repaint();
    }

    void setTranslation(double x, double y) {
        tx = x;
        ty = y;
    }

    public void render(ZRenderContext rc) {
        AffineTransform saved = rc.getGraphics2D().getTransform();
        rc.getGraphics2D().translate(tx, ty);
        renderContent(rc);
        rc.getGraphics2D().setTransform(saved);
    }

    void renderContent(ZRenderContext rc) {
    }

    /** The visual component under (x, y) in the parent's coordinates, or null. */
    public ZVisualComponent pick(double x, double y) {
        return pickContent(x - tx, y - ty);
    }

    ZVisualComponent pickContent(double x, double y) {
        return null;
    }

    /** Bounds of everything drawn by this node, in the parent's coordinates (null if empty). */
    public Rectangle2D getFullBounds() {
        Rectangle2D r = contentBounds();
        if (r == null) return null;
        return new Rectangle2D.Double(r.getX() + tx, r.getY() + ty, r.getWidth(), r.getHeight());
    }

    Rectangle2D contentBounds() {
        return null;
    }

    static Rectangle2D union(Rectangle2D a, Rectangle2D b) {
        if (a == null) return b;
        if (b == null) return a;
        return a.createUnion(b);
    }
}
