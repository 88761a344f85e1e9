// Stand-in for the Jazz zoomable UI library's ZMouseListener (only the members the project uses).
package edu.umd.cs.jazz.event;

import java.util.EventListener;

public interface ZMouseListener extends EventListener {
    void mouseClicked(ZMouseEvent e);
    void mouseEntered(ZMouseEvent e);
    void mouseExited(ZMouseEvent e);
    void mousePressed(ZMouseEvent e);
    void mouseReleased(ZMouseEvent e);
}
