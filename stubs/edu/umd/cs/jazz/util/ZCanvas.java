// Stand-in for the Jazz zoomable UI library's ZCanvas (only the members the project uses).
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZGroup;
import edu.umd.cs.jazz.ZLayoutGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.event.ZoomEventHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * A Swing component that draws a layer of scene graph nodes through a camera (Java2D), lays
 * out invalid layout groups before painting, and sends mouse events to the visual component
 * under the mouse. It starts with its own pan and zoom handlers active.
 */
public class ZCanvas extends JComponent {
    private static final int MARGIN = 20;

    private final ZGroup layer = new ZGroup();
    private final ZCamera camera = new ZCamera(this);
    private final ZPanEventHandler navPan;
    private final ZoomEventHandler navZoom;
    private ZVisualComponent hover;
    private Dimension lastPreferred;

    public ZCanvas() {
        layer.setSurface(this);
        setBackground(Color.white);
        setOpaque(true);
        navPan = new ZPanEventHandler(camera);
        navZoom = new ZoomEventHandler(camera);
        navPan.setActive(true);
        navZoom.setActive(true);
        MouseAdapter m = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { dispatch(e); }
            public void mouseReleased(MouseEvent e) { dispatch(e); }
            public void mouseClicked(MouseEvent e) { dispatch(e); }
            public void mouseMoved(MouseEvent e) { dispatch(e); }
            public void mouseExited(MouseEvent e) { dispatch(e); }
        };
        addMouseListener(m);
        addMouseMotionListener(m);
    }

    public void setNavEventHandlersActive(boolean active) {
        navPan.setActive(active);
        navZoom.setActive(active);
    }

    public ZCamera getCamera() {
        return camera;
    }

    public ZNode getCameraNode() {
        // Returns the camera object itself, so the camera is its own node here. In Jazz, the
        // camera is a visual component, and this method returns the separate node that holds it.
        return camera;
    }

    public ZGroup getLayer() {
        return layer;
    }

    /** The component the scene is drawn on: this canvas. */
    public JComponent getDrawingSurface() {
        // Returns the canvas itself. In Jazz, getDrawingSurface gives a separate ZDrawingSurface
        // object that does the rendering and picking for the canvas.
        return this;
    }

    private Rectangle2D sceneBounds() {
        ZLayoutGroup.validateTree(layer);
        return layer.getFullBounds();
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        Rectangle2D b = sceneBounds();
        if (b == null) return new Dimension(2 * MARGIN, 2 * MARGIN);
        Rectangle2D v = camera.getViewTransform().createTransformedShape(
                new Rectangle2D.Double(0, 0, b.getMaxX(), b.getMaxY())).getBounds2D();
        return new Dimension((int) Math.ceil(v.getMaxX()) + 2 * MARGIN, (int) Math.ceil(v.getMaxY()) + 2 * MARGIN);
    }

    protected void paintComponent(Graphics g) {
        Dimension pref = getPreferredSize();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setColor(getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(MARGIN, MARGIN);
            g2.transform(camera.getViewTransform());
            layer.render(new ZRenderContext(g2));
        } finally {
            g2.dispose();
        }
        // the scene may have grown through a layout done for this paint
        if (!pref.equals(lastPreferred)) {
            lastPreferred = pref;
            revalidate();
        }
    }

    /** The visual component under a point of this canvas, or null. */
    public ZVisualComponent pick(int x, int y) {
        ZLayoutGroup.validateTree(layer);
        try {
            Point2D p = camera.getViewTransform().inverseTransform(new Point2D.Double(x - MARGIN, y - MARGIN), null);
            return layer.pick(p.getX(), p.getY());
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    private void dispatch(MouseEvent e) {
        ZVisualComponent target = e.getID() == MouseEvent.MOUSE_EXITED ? null : pick(e.getX(), e.getY());
        if (target != hover) {
            if (hover != null) send(hover, e, MouseEvent.MOUSE_EXITED);
            hover = target;
            if (target != null) send(target, e, MouseEvent.MOUSE_ENTERED);
        }
        if (target != null && e.getID() != MouseEvent.MOUSE_MOVED && e.getID() != MouseEvent.MOUSE_EXITED) {
            send(target, e, e.getID());
        }
    }

    private void send(ZVisualComponent target, MouseEvent e, int id) {
        ZMouseEvent ze = new ZMouseEvent(e, new ZSceneGraphPath(target));
        Vector l = target.getMouseListeners();
        for (int i = 0; i < l.size(); i++) {
            ZMouseListener ml = (ZMouseListener) l.elementAt(i);
            switch (id) {
            case MouseEvent.MOUSE_PRESSED: ml.mousePressed(ze); break;
            case MouseEvent.MOUSE_RELEASED: ml.mouseReleased(ze); break;
            case MouseEvent.MOUSE_CLICKED: ml.mouseClicked(ze); break;
            case MouseEvent.MOUSE_ENTERED: ml.mouseEntered(ze); break;
            case MouseEvent.MOUSE_EXITED: ml.mouseExited(ze); break;
            default: break;
            }
        }
    }
}
