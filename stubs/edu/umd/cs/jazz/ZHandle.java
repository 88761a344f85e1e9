// Stand-in for the Jazz zoomable UI library's ZHandle (only the members the project uses).
package edu.umd.cs.jazz;

/** A drag handle placed by a locator on a visual component; subclasses resize the component. */
public class ZHandle {
    private final ZBoundsLocator locator;

    public ZHandle(ZBoundsLocator locator) {
        this.locator = locator;
    }

    /** Called with the drag distance; the base class repaints the located component. */
    public void handleDragged(double dx, double dy) {
        locator.getComponent().repaint();
    }
}
