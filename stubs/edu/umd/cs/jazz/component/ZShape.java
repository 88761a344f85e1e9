// Stand-in for the Jazz zoomable UI library's ZShape (only the members the project uses).
package edu.umd.cs.jazz.component;

import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/** A visual component drawn as a java.awt.Shape: filled white, outlined with its stroke. */
public class ZShape extends ZVisualComponent {
    protected Stroke stroke = new BasicStroke(1f);
    protected double penWidth = 1.0;
    /** True: the pen keeps its screen width when zooming. */
    protected boolean absPenWidth = false;
    protected boolean volatileBounds = false;
    private Rectangle2D bounds;

    /** The shape to draw; subclasses supply it. */
    public Shape getShape() {
        return null;
    }

    /** Recomputes the bounds from the shape and repaints. */
    public void reshape() {
        Shape s = getShape();
        bounds = s == null ? null : s.getBounds2D();
        repaint();
    }

    public void setVolatileBounds(boolean v) {
        volatileBounds = v;
    }

    public Rectangle2D getBounds() {
        if (bounds == null || volatileBounds) {
            Shape s = getShape();
            bounds = s == null ? null : s.getBounds2D();
        }
        return bounds;
    }

    public double getWidth() {
        Rectangle2D b = getBounds();
        return b == null ? 0 : b.getWidth();
    }

    public void render(ZRenderContext rc) {
        Shape s = getShape();
        if (s == null) return;
        Graphics2D g = rc.getGraphics2D();
        g.setColor(Color.white);
        g.fill(s);
        Stroke old = g.getStroke();
        Stroke st = stroke;
        if (absPenWidth && st instanceof BasicStroke) {
            double sc = Math.abs(g.getTransform().getScaleX());
            st = new BasicStroke((float) (penWidth / (sc == 0 ? 1 : sc)));
        }
        g.setStroke(st);
        g.setColor(Color.black);
        g.draw(s);
        g.setStroke(old);
    }
}
