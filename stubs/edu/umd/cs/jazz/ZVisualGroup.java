// Stand-in for the Jazz zoomable UI library's ZVisualGroup (only the members the project uses).
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.geom.Rectangle2D;

/** A group that draws a back visual, then its children, then a front visual. */
public class ZVisualGroup extends ZGroup {
    private final ZVisualComponent front, back;

    public ZVisualGroup(ZVisualComponent front, ZVisualComponent back) {
        this.front = front;
        this.back = back;
        if (front != null) front.owner = this;
        if (back != null) back.owner = this;
    }

    public ZVisualComponent getFrontVisualComponent() {
        return front;
    }

    void renderContent(ZRenderContext rc) {
        if (back != null) back.render(rc);
        super.renderContent(rc);
        if (front != null) front.render(rc);
    }

    ZVisualComponent pickContent(double x, double y) {
        if (front != null && front.pick(x, y)) return front;
        ZVisualComponent v = super.pickContent(x, y);
        if (v != null) return v;
        if (back != null && back.pick(x, y)) return back;
        return null;
    }

    Rectangle2D contentBounds() {
        Rectangle2D r = super.contentBounds();
        if (front != null) r = union(r, front.getBounds());
        if (back != null) r = union(r, back.getBounds());
        return r;
    }
}
