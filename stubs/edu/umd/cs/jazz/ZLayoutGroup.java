// Stand-in for the Jazz zoomable UI library's ZLayoutGroup (only the members the project uses).
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * A group whose layout manager places the subtrees below its layout child. Invalidated groups
 * are laid out again before the canvas next paints; the manager's links are drawn under the
 * children.
 */
public class ZLayoutGroup extends ZGroup {
    private ZTreeLayoutManager manager;
    private ZNode layoutChild;
    boolean valid = true;
    /** Link lines in this group's coordinates, set by the layout manager. */
    final Vector links = new Vector();

    public void setLayoutManager(ZTreeLayoutManager m) {
        manager = m;
        invalidate();
    }

    public void setLayoutChild(ZNode child) {
        layoutChild = child;
        invalidate();
    }

    public ZNode getLayoutChild() {
        return layoutChild;
    }

    public void invalidate() {
        valid = false;
        repaint();
    }

    /** Takes this group (and everything below it) out of its parent. */
    public void remove() {
        if (parent != null) parent.removeChild(this);
    }

    /** Lays out every invalid layout tree at or below node. */
    public static void validateTree(ZNode node) {
        if (node instanceof ZLayoutGroup && ((ZLayoutGroup) node).manager != null) {
            ZLayoutGroup lg = (ZLayoutGroup) node;
            if (lg.needsLayout()) lg.manager.doLayout(lg);
            return;
        }
        if (node instanceof ZGroup) {
            Vector c = ((ZGroup) node).children;
            for (int i = 0; i < c.size(); i++) validateTree((ZNode) c.elementAt(i));
        }
    }

    private boolean needsLayout() {
        return !valid || childNeedsLayout(this);
    }

    private static boolean childNeedsLayout(ZGroup g) {
        for (int i = 0; i < g.children.size(); i++) {
            Object c = g.children.elementAt(i);
            if (c instanceof ZLayoutGroup && !((ZLayoutGroup) c).valid) return true;
            if (c instanceof ZGroup && childNeedsLayout((ZGroup) c)) return true;
        }
        return false;
    }

    void renderContent(ZRenderContext rc) {
        Graphics2D g = rc.getGraphics2D();
        g.setColor(Color.darkGray);
        for (int i = 0; i < links.size(); i++) g.draw((Line2D) links.elementAt(i));
        super.renderContent(rc);
    }
}
