/*
 * Renders a table cell as a centered icon when the value is an ImageIcon, and as an empty cell
 * otherwise.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ColumnIconRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
	// Passing null instead of the value stops the superclass from showing the value's text.
	super.getTableCellRendererComponent(table,null,isSelected,hasFocus,row,column);
	if (value instanceof ImageIcon)
	{
	    setHorizontalAlignment(SwingConstants.CENTER);
	    setIcon((ImageIcon)value);
	}
	return this;
    }
}
