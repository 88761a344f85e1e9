package vrts.ob.gui.plaf.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Tree UI pieces shared by the looks and feels: the boxed plus and minus expand/collapse icons.
 */
public class VCommonTreeUI extends BasicTreeUI
{
    /**
     * The icon size in pixels. The sign offsets below assume 9, where the centre is 4, so they
     * must change with it.
     */
    static final int SIZE = 9;

    /**
     * A box with a minus sign, for an expanded node.
     */
    public static class ExpandedIcon implements Icon, Serializable
    {
        public static Icon createExpandedIcon()
        {
            return new ExpandedIcon();
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Color bg = c.getBackground();
            g.setColor(bg != null ? bg : Color.white);
            // The fill is one pixel short because drawRect covers x to x+SIZE-1, so the outline
            // spans all 9 pixels.
            g.fillRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.gray);
            g.drawRect(x, y, SIZE - 1, SIZE - 1);
            g.setColor(Color.black);
            // The minus sits on the middle row (4) from 2 to SIZE-3, leaving 2 pixels inside the
            // border on each side.
            g.drawLine(x + 2, y + 4, x + SIZE - 3, y + 4);
        }

        public int getIconWidth()
        {
            return SIZE;
        }

        public int getIconHeight()
        {
            return SIZE;
        }
    }

    /**
     * A box with a plus sign, for a collapsed node.
     */
    public static class CollapsedIcon extends ExpandedIcon
    {
        public static Icon createCollapsedIcon()
        {
            return new CollapsedIcon();
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            super.paintIcon(c, g, x, y);
            // Adds the vertical bar on the middle column. It relies on the colour still being
            // black after the superclass call.
            g.drawLine(x + 4, y + 2, x + 4, y + SIZE - 3);
        }
    }
}
