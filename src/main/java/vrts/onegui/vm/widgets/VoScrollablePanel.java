package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A panel to be shown in a scroll pane, whose viewport asks for the size set through
 * setPreferredScrollableViewportSize (the panel's preferred size until one is set).
 */
public class VoScrollablePanel extends JPanel implements Scrollable {

    private Dimension viewportSize;

    /**
     * A null size goes back to the panel's preferred size.
     */
    public void setPreferredScrollableViewportSize(Dimension size) {
        viewportSize = size;
        revalidate();
    }

    public Dimension getPreferredScrollableViewportSize() {
        return (viewportSize != null) ? viewportSize : getPreferredSize();
    }

    /**
     * Scroll arrows move 10 pixels whatever the direction.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 10;
    }

    /**
     * One visible page per block step, e.g. 300 pixels for a 300-pixel-high view.
     */
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
    }

    /**
     * The panel keeps its preferred size, so the scroll pane shows bars when the view is smaller.
     */
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
