/*
 * Paints a tool bar separator as a two-pixel etched line, shadow then highlight, centred across
 * the gap and inset two pixels from each end. createUI gives each separator its own instance.
 */
package vrts.ob.gui.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Tool bar separator under the Windows look and feel: an etched line in the middle of the gap.
 */
public class VToolBarSeparatorUI extends BasicToolBarSeparatorUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new VToolBarSeparatorUI();
    }

    public void paint(Graphics g, JComponent c)
    {
        Dimension size = c.getSize();
        Color shadow = UIManager.getColor("ToolBar.shadow");
        Color highlight = UIManager.getColor("ToolBar.highlight");
        if (((JToolBar.Separator) c).getOrientation() == JToolBar.VERTICAL) {
            // Width 10 puts the shadow at x 4 and the highlight at x 5; a height of 20 runs both
            // from y 2 to y 17.
            int x = size.width / 2 - 1;
            g.setColor(shadow);
            g.drawLine(x, 2, x, size.height - 3);
            g.setColor(highlight);
            g.drawLine(x + 1, 2, x + 1, size.height - 3);
        } else {
            // The same as the vertical case turned sideways, centred on the height.
            int y = size.height / 2 - 1;
            g.setColor(shadow);
            g.drawLine(2, y, size.width - 3, y);
            g.setColor(highlight);
            g.drawLine(2, y + 1, size.width - 3, y + 1);
        }
    }
}
