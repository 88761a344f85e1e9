/*
 * Draws Name column cells, where each cell value is the row's IData object itself. For such values
 * it shows the integrator's display name and icon, falling back to a bundled folder image when no
 * icon is given.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.ImageLoader;

class ObjectRenderer extends DefaultTableCellRenderer
{

    /**
     * Return the cell renderer for the Object column.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int rowIndex, int vColIndex)
    {
        // The default renderer runs first so selection colours, focus border and default text are
        // set before text and icon are replaced below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

        if (value == null)
        {
            return this;
        }

        if (value instanceof IData)
        {
            IData data = (IData) value;
            ImageIcon icon = ObjectColumn.m_integrator.getDisplayIcon(data);
            String name = ObjectColumn.m_integrator.getDisplayName(data);

            // The fallback image is loaded relative to this class's package.
            if (icon == null)
            {
                icon = ImageLoader.getImageIcon(this.getClass(), "VIP_folder-closed.gif");
            }

            setText(name);
            setIcon(icon);
        }

        return this;
    }

}
