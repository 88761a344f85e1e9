/*
 * Cell renderer that lets ObTableCellRenderer configure itself for each cell, then returns this
 * same instance as the drawn component.
 */
package vrts.ob.gui.isis;

import java.awt.Component;

import javax.swing.JTable;

import vrts.ob.gui.views.table.ObTableCellRenderer;

public class ISISTableCellRenderer extends ObTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		return this;
	}
}
