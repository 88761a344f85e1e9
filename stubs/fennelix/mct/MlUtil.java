// Stand-in for the third-party grid toolkit's MlUtil drawing helpers (only the members the project uses).
package fennelix.mct;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

/** Static drawing and geometry helpers used by MlTabPanel, MlTab and MlProgress. */
public class MlUtil {

    /** Draws a raised frame `thick` pixels wide: top/left in top, bottom/right in bottom. */
    public static void drawShadow(Graphics g, int x, int y, int width, int height, int thick,
                                  Color top, Color bottom) {
        Color old = g.getColor();
        for (int i = 0; i < thick && i * 2 < width && i * 2 < height; i++) {
            int l = x + i, t = y + i, r = x + width - 1 - i, b = y + height - 1 - i;
            g.setColor(top);
            g.drawLine(l, t, r, t);
            g.drawLine(l, t, l, b);
            g.setColor(bottom);
            g.drawLine(l, b, r, b);
            g.drawLine(r, t, r, b);
        }
        g.setColor(old);
    }

    public static void graphicsClipRect(Graphics g, Rectangle r) {
        g.clipRect(r.x, r.y, r.width, r.height);
    }

    /** Width and height of an image, waiting for it to load if needed. */
    public static Dimension getImageDimensions(Image image, Component c) {
        if (image.getWidth(c) < 0 || image.getHeight(c) < 0) {
            MediaTracker mt = new MediaTracker(c);
            mt.addImage(image, 0);
            try {
                mt.waitForID(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return new Dimension(Math.max(0, image.getWidth(c)), Math.max(0, image.getHeight(c)));
    }

    public static Rectangle copyRect(Rectangle r) {
        return new Rectangle(r);
    }

    /** Draws `count` connected lines through points[0..count]. */
    public static void drawLines(Graphics g, Point[] points, int count) {
        for (int i = 0; i < count && i + 1 < points.length; i++) {
            g.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y);
        }
    }

    public static void drawSegments(Graphics g, MlSegment[] segs, int count) {
        for (int i = 0; i < count; i++) {
            g.drawLine(segs[i].x1, segs[i].y1, segs[i].x2, segs[i].y2);
        }
    }

    public static void fillPolygon(Graphics g, Point[] points, int count) {
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int i = 0; i < count; i++) {
            xs[i] = points[i].x;
            ys[i] = points[i].y;
        }
        g.fillPolygon(xs, ys, count);
    }

    /**
     * Draws s in font inside bounds, vertically centred; alignment 0 left, 1 centre, 2 right.
     * Nothing outside clip is drawn.
     */
    public static void drawString(Graphics g, String s, Font font, int alignment, Rectangle bounds,
                                  Rectangle clip) {
        if (s == null) return;
        Graphics g2 = g.create();
        try {
            graphicsClipRect(g2, clip);
            if (font != null) g2.setFont(font);
            FontMetrics fm = g2.getFontMetrics();
            int w = fm.stringWidth(s);
            int x = bounds.x;
            if (alignment == 1) x = bounds.x + (bounds.width - w) / 2;
            else if (alignment == 2) x = bounds.x + bounds.width - w;
            int y = bounds.y + (bounds.height - fm.getHeight()) / 2 + fm.getAscent();
            g2.drawString(s, x, y);
        } finally {
            g2.dispose();
        }
    }

    /** 0 when the rectangles do not overlap, 1 when they do. */
    public static int rectIntersect(Rectangle a, Rectangle b) {
        return a.intersects(b) ? 1 : 0;
    }
}
