package vrts.onegui.vm.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout for object views: the objects flow in rows and wrap at the width of the container,
 * and the preferred size is that of the wrapped rows, so that a scroll pane around the container
 * scrolls vertically instead of showing one long row.
 */
public class VObjFlowLayout extends FlowLayout {

    public VObjFlowLayout(int align) {
        super(align);
    }

    public VObjFlowLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    public Dimension preferredLayoutSize(Container target) {
        return wrappedSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return wrappedSize(target, false);
    }

    /**
     * Repeats FlowLayout's wrapping at the current width. A new row starts when the next child
     * would pass maxWidth, and a child wider than maxWidth still gets a row of its own.
     */
    private Dimension wrappedSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int width = target.getWidth();
            // Before the container has a size, lay out as one row.
            if (width <= 0)
                width = Integer.MAX_VALUE;
            Insets insets = target.getInsets();
            // Rows leave hgap at both edges. For a width of 300, no insets and an hgap of 5, rows
            // may be up to 290 wide.
            int maxWidth = width - insets.left - insets.right - getHgap() * 2;

            int rowWidth = 0, rowHeight = 0, totalWidth = 0, totalHeight = 0;
            for (int i = 0; i < target.getComponentCount(); i++) {
                Component c = target.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                // With children 100 wide and an hgap of 5 in 290, two children fit (205). A third
                // would make 310, so it wraps.
                if (rowWidth > 0 && rowWidth + getHgap() + d.width > maxWidth) {
                    totalWidth = Math.max(totalWidth, rowWidth);
                    totalHeight += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            totalWidth = Math.max(totalWidth, rowWidth);
            totalHeight += rowHeight;
            // Adds hgap and vgap at each outer edge, matching the margins FlowLayout leaves around
            // its rows.
            return new Dimension(totalWidth + insets.left + insets.right + getHgap() * 2,
                                 totalHeight + insets.top + insets.bottom + getVgap() * 2);
        }
    }
}
