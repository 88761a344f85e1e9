/*
 * Lays children out in two passes. columnSize takes the widest child and adds up their heights,
 * gaps and insets. layoutContainer calls preferredLayoutSize again to find the leftover height,
 * then places each child one below the other. Both passes skip invisible children, so a hidden
 * child takes neither space nor a gap. Each child always gets its preferred height; the
 * container's width affects only widths and x positions.
 */
package vrts.onegui.vm.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.util.VFill;

/**
 * Stacks the visible children of a container in one column, gap pixels apart. The horizontal
 * alignment (LEFT, RIGHT, else centred) places children narrower than the column unless they are
 * filled to its width (VFill.HORIZONTAL, the default); the vertical alignment (TOP, BOTTOM, else
 * centred) places the whole column when the container is taller than it.
 */
public class VColumnLayout implements LayoutManager {

    /**
     * Only RIGHT and LEFT are tested for; any other value, including null, centres narrower
     * children.
     */
    private VOrientation halign;
    private VOrientation valign;
    private int gap;
    private VFill fill = VFill.HORIZONTAL;

    public VColumnLayout(VOrientation halign, VOrientation valign, int gap) {
        this.halign = halign;
        this.valign = valign;
        this.gap = gap;
    }

    /**
     * Only VFill.HORIZONTAL stretches children; any other value keeps their preferred widths.
     */
    public void setFill(VFill fill) {
        this.fill = fill;
    }

    /**
     * No constraints are stored, because both passes read the parent's current children on each
     * call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return columnSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return columnSize(parent, false);
    }

    /**
     * The tree lock keeps the child list from changing during the loop; preferred picks preferred
     * or minimum child sizes.
     */
    private Dimension columnSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int width = 0, height = 0, count = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                count++;
            }
            // Gaps go only between children; heights 20, 30 and 10 with gap 5 give 60 + 2 * 5 =
            // 70, and with one child or none there is no gap.
            if (count > 1)
                height += gap * (count - 1);
            Insets insets = parent.getInsets();
            return new Dimension(width + insets.left + insets.right,
                                 height + insets.top + insets.bottom);
        }
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = parent.getWidth() - insets.left - insets.right;
            int height = parent.getHeight() - insets.top - insets.bottom;
            // Inner height 100 against a column of 70 gives extra 30, so a centred column starts
            // at insets.top + 15; if extra is zero or less, the column starts at the top and may
            // run past the bottom.
            int extra = height - (preferredLayoutSize(parent).height - insets.top - insets.bottom);

            int y = insets.top;
            if (extra > 0) {
                if (valign == VOrientation.BOTTOM)
                    y += extra;
                else if (valign != VOrientation.TOP)
                    y += extra / 2;
            }
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                if (!c.isVisible())
                    continue;
                Dimension d = c.getPreferredSize();
                // With no fill, a child 120 wide in a column 200 wide, centred, gets x =
                // insets.left + 40.
                int w = (fill == VFill.HORIZONTAL) ? width : d.width;
                int x = insets.left;
                if (halign == VOrientation.RIGHT)
                    x += width - w;
                else if (halign != VOrientation.LEFT)
                    x += (width - w) / 2;
                c.setBounds(x, y, w, d.height);
                // The gap after the last child is never used, matching the count - 1 gaps counted
                // in columnSize.
                y += d.height + gap;
            }
        }
    }
}
