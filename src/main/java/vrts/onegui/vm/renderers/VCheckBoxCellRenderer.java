/*
 * One check box instance is set up again and returned for every cell the table paints, so each
 * call resets everything that varies per cell: tick, enabled state and colours.
 */
package vrts.onegui.vm.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a centred check box, ticked when the value is true.
 */
public class VCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

    public VCheckBoxCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // Only a Boolean true ticks the box; null or a value of any other type shows it unticked.
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(table.isEnabled());
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        return this;
    }
}
