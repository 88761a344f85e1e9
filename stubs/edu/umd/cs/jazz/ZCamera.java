// Stand-in for the Jazz zoomable UI library's ZCamera (only the members the project uses).
package edu.umd.cs.jazz;

import java.awt.Component;
import java.awt.geom.AffineTransform;

/** The view onto a canvas's layer: a scale and a pan offset. */
public class ZCamera extends ZNode {
    private final Component surface;
    private double scale = 1.0;
    private double panX, panY;

    public ZCamera(Component surface) {
        this.surface = surface;
    }

    public Component getSurface() {
        return surface;
    }

    public double getScale() {
        return scale;
    }

    /** Multiplies the current scale by ds. */
    public void scale(double ds) {
        scale *= ds;
        changed();
    }

    /** Moves the view by (dx, dy) screen pixels. */
    public void pan(double dx, double dy) {
        panX += dx;
        panY += dy;
        changed();
    }

    /** Layer to screen. */
    public AffineTransform getViewTransform() {
        AffineTransform t = AffineTransform.getTranslateInstance(panX, panY);
        t.scale(scale, scale);
        return t;
    }

    private void changed() {
        if (surface instanceof javax.swing.JComponent) ((javax.swing.JComponent) surface).revalidate();
        surface.repaint();
    }
}
