/*
 * Adds nothing to DefaultTableCellRenderer; it only gives it a separate type.
 */
package vrts.ob.gui.views.table;

import javax.swing.table.DefaultTableCellRenderer;

public class DefaultTableGridRenderer extends DefaultTableCellRenderer {
}
