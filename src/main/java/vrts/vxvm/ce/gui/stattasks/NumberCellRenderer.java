/*
 * Draws a table cell through the base renderer, so colours and text follow its usual selection and
 * focus handling, then centres the content horizontally.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import vrts.ob.gui.views.table.ObTableCellRenderer;

class NumberCellRenderer extends ObTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row,
						   int column) {
      super.getTableCellRendererComponent(table, value, isSelected,
					  hasFocus, row, column);
      this.setHorizontalAlignment(SwingConstants.CENTER);
      
      return this;
    }
}
