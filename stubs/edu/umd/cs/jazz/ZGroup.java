// Stand-in for the Jazz zoomable UI library's ZGroup (only the members the project uses).
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

/** A node with child nodes, drawn in order (later children on top). */
public class ZGroup extends ZNode {
    final Vector children = new Vector();
    /** True for the decorator groups an editor inserts above a node. */
    boolean editorGroup;

    public void addChild(ZNode child) {
        if (child.parent != null) child.parent.removeChild(child);
        children.addElement(child);
        child.parent = this;
        repaint();
    }

    public void removeChild(ZNode child) {
        if (children.removeElement(child)) {
            child.parent = null;
            repaint();
        }
    }

    void renderContent(ZRenderContext rc) {
        for (int i = 0; i < children.size(); i++) ((ZNode) children.elementAt(i)).render(rc);
    }

    ZVisualComponent pickContent(double x, double y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            ZVisualComponent v = ((ZNode) children.elementAt(i)).pick(x, y);
            if (v != null) return v;
        }
        return null;
    }

    Rectangle2D contentBounds() {
        Rectangle2D r = null;
        for (int i = 0; i < children.size(); i++) r = union(r, ((ZNode) children.elementAt(i)).getFullBounds());
        return r;
    }
}
