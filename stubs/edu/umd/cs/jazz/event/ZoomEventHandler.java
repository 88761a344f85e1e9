// Stand-in for the Jazz zoomable UI library's ZoomEventHandler (only the members the project uses).
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/** While active, dragging with the right button zooms: up zooms in, down zooms out. */
public class ZoomEventHandler extends MouseAdapter {
    private final ZCamera camera;
    private boolean active;
    private int lastY;

    public ZoomEventHandler(ZNode cameraNode) {
        camera = (ZCamera) cameraNode;
    }

    public void setActive(boolean a) {
        if (a == active) return;
        active = a;
        Component c = camera.getSurface();
        if (a) {
            c.addMouseListener(this);
            c.addMouseMotionListener(this);
        } else {
            c.removeMouseListener(this);
            c.removeMouseMotionListener(this);
        }
    }

    public void mousePressed(MouseEvent e) {
        lastY = e.getY();
    }

    public void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isRightMouseButton(e)) return;
        camera.scale(Math.pow(1.01, lastY - e.getY()));
        lastY = e.getY();
    }
}
