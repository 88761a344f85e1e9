/*
 * Cell renderer that shows localized words for boolean cells, working on the text the parent
 * renderer produced.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;

import javax.swing.JTable;

import vrts.ob.gui.utils.I18NUtility;

public class BooleanTableCellRenderer extends ObTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected,
						   boolean hasFocus, int row,
						   int collumn) {
	super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					    row, collumn);
	// The icon is cleared so the cell shows only text.
	setIcon(null);
	String myvalue = getText();
	if (myvalue != null)
	    myvalue = myvalue.trim();
	// Matching is case-sensitive on the trimmed text: " true " is localized, while "TRUE" or null
	// keep the parent's text.
	if ("false".equals(myvalue))
	    setText(I18NUtility.getLocalString("FALSE"));
	else if ("true".equals(myvalue))
	    setText(I18NUtility.getLocalString("TRUE"));
	return this;
    }
}
