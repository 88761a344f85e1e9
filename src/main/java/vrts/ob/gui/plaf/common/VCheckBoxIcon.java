/*
 * Paints a square check box icon of a fixed pixel size: a filled interior, a two-colour border
 * that makes it look sunken, and a tick when the button is selected. Colours come from UIManager
 * keys, with fixed defaults when a key is missing. The button's model decides the fill and the
 * tick colour.
 */
package vrts.ob.gui.plaf.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Check box icon sized to the system font (Windows): a sunken box with a tick when selected.
 */
public class VCheckBoxIcon implements Icon, UIResource, Serializable
{
    protected int m_size;

    public VCheckBoxIcon(int size)
    {
        m_size = size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // A component that is not a button has no model and is painted enabled and unselected.
        ButtonModel model = (c instanceof AbstractButton) ? ((AbstractButton) c).getModel() : null;
        boolean enabled = model == null || model.isEnabled();
        boolean pressed = model != null && model.isPressed() && model.isArmed();
        int s = m_size;

        // The interior turns grey while disabled, or while pressed with the mouse still over the
        // button.
        g.setColor(enabled && !pressed ? color("CheckBox.interiorBackground", Color.white)
                                       : color("CheckBox.background", Color.lightGray));
        g.fillRect(x + 1, y + 1, s - 2, s - 2);
        // Shadow on the top and left and highlight on the right and bottom give the sunken look.
        g.setColor(color("CheckBox.shadow", Color.gray));
        g.drawLine(x, y, x + s - 1, y);
        g.drawLine(x, y, x, y + s - 1);
        g.setColor(color("CheckBox.highlight", Color.white));
        g.drawLine(x + s - 1, y, x + s - 1, y + s - 1);
        g.drawLine(x, y + s - 1, x + s - 1, y + s - 1);

        if (model != null && model.isSelected()) {
            g.setColor(enabled ? color("CheckBox.foreground", Color.black) : Color.gray);
            paintTick(g, x, y, s);
        }
    }

    static void paintTick(Graphics g, int x, int y, int s)
    {
        // For s 12 at the origin, the tick runs from (3,6) down to (5,8) and up to (9,3).
        int x1 = x + s / 4, y1 = y + s / 2;
        int x2 = x + s * 5 / 12, y2 = y + s * 3 / 4 - 1;
        int x3 = x + s * 3 / 4, y3 = y + s / 4;
        // The tick is s/6 pixels thick, and at least 1, drawn by repeating both strokes one pixel
        // lower each time; s 12 gives 2.
        for (int i = 0; i < Math.max(1, s / 6); i++) {
            g.drawLine(x1, y1 + i, x2, y2 + i);
            g.drawLine(x2, y2 + i, x3, y3 + i);
        }
    }

    private static Color color(String key, Color dflt)
    {
        Color c = UIManager.getColor(key);
        return c != null ? c : dflt;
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
