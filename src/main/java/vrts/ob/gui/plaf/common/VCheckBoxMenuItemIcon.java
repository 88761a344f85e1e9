package vrts.ob.gui.plaf.common;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * Check mark of a check box menu item sized to the menu font (Windows): only the tick, no box.
 */
public class VCheckBoxMenuItemIcon implements Icon, UIResource, Serializable
{
    protected int m_size;

    public VCheckBoxMenuItemIcon(int size)
    {
        m_size = size;
    }

    /**
     * Nothing is drawn when the item is unselected or is not a button, but m_size pixels are still
     * reserved, so checked and unchecked items line up.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        if (c instanceof AbstractButton && ((AbstractButton) c).getModel().isSelected()) {
            // The tick takes the item's foreground, so it matches the item's text colour.
            g.setColor(c.getForeground());
            VCheckBoxIcon.paintTick(g, x, y, m_size);
        }
    }

    public int getIconWidth()
    {
        return m_size;
    }

    public int getIconHeight()
    {
        return m_size;
    }
}
