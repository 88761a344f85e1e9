/*
 * Renders a table cell through the default renderer, then puts the same host icon on every cell,
 * whatever its value.
 */
package vrts.ob.gui.isis;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.gui.utils.ImageLoader;

class MachineCellRenderer extends DefaultTableCellRenderer {
    /**
     * The icon is loaded once per renderer instance and reused for every cell.
     */
    private ImageIcon host = ImageLoader.getImageIcon(this.getClass(), "VIP_host_16.gif");

	public MachineCellRenderer() {
	    super();
	}

	public Component getTableCellRendererComponent(
	JTable table,
	Object value,
	boolean isSelected,
	boolean hasFocus, int row,
	int column)    {

	    super.getTableCellRendererComponent(
		table, value, isSelected,
		hasFocus, row, column);

	    setIcon(host);
	    return this;
	}
}
