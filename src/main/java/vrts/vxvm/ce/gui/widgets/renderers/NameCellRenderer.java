/*
 * Renders a name cell with the base renderer, then adds the icon of the row object RowData finds
 * and sets the value's string form as text.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmIcon;

/**
 * Name column of the volume manager tables: the cell text with the row object's icon.
 */
public class NameCellRenderer extends ObTableCellRenderer {

    private VxVmIcon icons = new VxVmIcon();

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus,
						   int row, int column) {
	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	IData data = RowData.get(table, value, row);
	if (data != null) {
	    // The shared icon helper is pointed at this row's object before its icon is read, so these
	    // two calls must stay in order.
	    icons.setCurrentObject(data);
	    setIcon(icons.getIcon());
	}
	// Property values keep the text the base renderer set.
	if (value != null && !(value instanceof vrts.ob.ci.dom.Property))
	    setText(value.toString());
	return this;
    }
}
