// Stand-in for the Jazz zoomable UI library's ZTreeLayoutManager (only the members the project uses).
package edu.umd.cs.jazz;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Lays out a tree of layout groups: each layout child's front visual is a tree node, and the
 * other children of the layout child are the subtrees below it.
 * Orientation 1 horizontal (children to the right, stacked downwards), 0 vertical (children
 * below, side by side). Heading style 0 centres a node on its immediate children, 1 on its
 * whole subtree, 2 puts it at the side (level with the first child). Link style 0 straight
 * lines, 1 right-angled lines.
 */
public class ZTreeLayoutManager {
    private static final double NODE_GAP = 12, LEVEL_GAP = 40;

    private int linkStyle = 0;
    private int headStyle = 0;
    private int orientation = 1;

    public void setLinkStyle(ZLayoutGroup group, int style) {
        linkStyle = style;
        if (group != null) group.invalidate();
    }

    public int getLinkStyle() {
        return linkStyle;
    }

    public void setCurrentHeadingStyle(ZLayoutGroup group, int style) {
        headStyle = style;
        if (group != null) group.invalidate();
    }

    public int getCurrentHeadStyle() {
        return headStyle;
    }

    public void setCurrentOrientation(ZLayoutGroup group, int o) {
        orientation = o;
        if (group != null) group.invalidate();
    }

    /** Places the whole tree below group; afterwards every layout group in it is valid. */
    public void doLayout(ZLayoutGroup group) {
        layout(group);
    }

    /**
     * Lays out the subtree of lg so that its extent starts at (0,0) in lg's coordinates and
     * returns {extent, node box}.
     */
    private Rectangle2D[] layout(ZLayoutGroup lg) {
        lg.valid = true;
        lg.links.removeAllElements();
        ZNode child = lg.getLayoutChild();
        if (child == null) {
            Rectangle2D b = bounds(lg);
            return new Rectangle2D[] { b, b };
        }
        Rectangle2D box = nodeBox(child);
        Vector subs = new Vector();
        if (child instanceof ZGroup) subs.addAll(((ZGroup) child).children);
        boolean horiz = orientation != 0;
        Vector ext = new Vector(), boxes = new Vector();
        double along = 0; // position along the stacking axis
        double across = 0; // largest subtree size across it
        for (int i = 0; i < subs.size(); i++) {
            ZNode s = (ZNode) subs.elementAt(i);
            Rectangle2D[] r = s instanceof ZLayoutGroup ? layout((ZLayoutGroup) s)
                    : new Rectangle2D[] { bounds(s), bounds(s) };
            double off = along;
            if (horiz) s.setTranslation(0, off); else s.setTranslation(off, 0);
            ext.addElement(r[0]);
            boxes.addElement(r[1]);
            along += (horiz ? r[0].getHeight() : r[0].getWidth()) + NODE_GAP;
            across = Math.max(across, horiz ? r[0].getWidth() : r[0].getHeight());
        }
        double total = subs.isEmpty() ? 0 : along - NODE_GAP;
        double nodeSize = horiz ? box.getHeight() : box.getWidth();
        double nodePos = 0; // position of the node along the stacking axis
        if (!subs.isEmpty() && headStyle != 2) {
            double from = 0, to = total;
            if (headStyle == 0) {
                Rectangle2D first = (Rectangle2D) boxes.firstElement();
                Rectangle2D last = (Rectangle2D) boxes.lastElement();
                ZNode lastSub = (ZNode) subs.lastElement();
                from = horiz ? first.getY() : first.getX();
                to = horiz ? last.getMaxY() + lastSub.ty : last.getMaxX() + lastSub.tx;
            }
            nodePos = (from + to) / 2 - nodeSize / 2;
        }
        double shift = nodePos < 0 ? -nodePos : 0; // keep the extent at 0
        nodePos += shift;
        double level = (horiz ? box.getWidth() : box.getHeight()) + LEVEL_GAP;
        // the layout child is moved to the node position, the subtrees relative to it
        if (horiz) child.setTranslation(0, nodePos); else child.setTranslation(nodePos, 0);
        Rectangle2D nodeBox = horiz ? new Rectangle2D.Double(0, nodePos, box.getWidth(), box.getHeight())
                : new Rectangle2D.Double(nodePos, 0, box.getWidth(), box.getHeight());
        for (int i = 0; i < subs.size(); i++) {
            ZNode s = (ZNode) subs.elementAt(i);
            double a = (horiz ? s.ty : s.tx) + shift - nodePos;
            if (horiz) s.setTranslation(level, a); else s.setTranslation(a, level);
            Rectangle2D cb = (Rectangle2D) boxes.elementAt(i);
            double cx = cb.getX() + s.tx + child.tx, cy = cb.getY() + s.ty + child.ty;
            addLinks(lg, nodeBox, new Rectangle2D.Double(cx, cy, cb.getWidth(), cb.getHeight()), horiz);
        }
        double spanAlong = Math.max(total + shift, nodePos + nodeSize);
        Rectangle2D extent = horiz
                ? new Rectangle2D.Double(0, 0, subs.isEmpty() ? box.getWidth() : level + across, spanAlong)
                : new Rectangle2D.Double(0, 0, spanAlong, subs.isEmpty() ? box.getHeight() : level + across);
        return new Rectangle2D[] { extent, nodeBox };
    }

    private void addLinks(ZLayoutGroup lg, Rectangle2D p, Rectangle2D c, boolean horiz) {
        double x1, y1, x2, y2;
        if (horiz) {
            x1 = p.getMaxX(); y1 = p.getCenterY(); x2 = c.getX(); y2 = c.getCenterY();
        } else {
            x1 = p.getCenterX(); y1 = p.getMaxY(); x2 = c.getCenterX(); y2 = c.getY();
        }
        if (linkStyle == 0) {
            lg.links.addElement(new Line2D.Double(x1, y1, x2, y2));
        } else if (horiz) {
            double mx = (x1 + x2) / 2;
            lg.links.addElement(new Line2D.Double(x1, y1, mx, y1));
            lg.links.addElement(new Line2D.Double(mx, y1, mx, y2));
            lg.links.addElement(new Line2D.Double(mx, y2, x2, y2));
        } else {
            double my = (y1 + y2) / 2;
            lg.links.addElement(new Line2D.Double(x1, y1, x1, my));
            lg.links.addElement(new Line2D.Double(x1, my, x2, my));
            lg.links.addElement(new Line2D.Double(x2, my, x2, y2));
        }
    }

    private static Rectangle2D nodeBox(ZNode n) {
        if (n instanceof ZVisualGroup && ((ZVisualGroup) n).getFrontVisualComponent() != null) {
            Rectangle2D b = ((ZVisualGroup) n).getFrontVisualComponent().getBounds();
            if (b != null) return new Rectangle2D.Double(0, 0, b.getMaxX(), b.getMaxY());
        }
        return bounds(n);
    }

    private static Rectangle2D bounds(ZNode n) {
        Rectangle2D b = n.contentBounds();
        return b == null ? new Rectangle2D.Double() : new Rectangle2D.Double(0, 0, b.getMaxX(), b.getMaxY());
    }
}
