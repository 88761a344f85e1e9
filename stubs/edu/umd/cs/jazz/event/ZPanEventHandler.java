// Stand-in for the Jazz zoomable UI library's ZPanEventHandler (only the members the project uses).
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/** While active, dragging with the left button pans the camera. */
public class ZPanEventHandler extends MouseAdapter {
    private final ZCamera camera;
    private boolean active;
    private int lastX, lastY;

    public ZPanEventHandler(ZNode cameraNode) {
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
        lastX = e.getX();
        lastY = e.getY();
    }

    public void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) return;
        camera.pan(e.getX() - lastX, e.getY() - lastY);
        lastX = e.getX();
        lastY = e.getY();
    }
}
