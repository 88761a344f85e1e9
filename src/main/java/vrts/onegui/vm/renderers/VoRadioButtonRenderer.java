package vrts.onegui.vm.renderers;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a column of radio buttons. A cell holding a radio button (the table's own button, as
 * RadioButtonEditor edits it) is shown as that button; a Boolean cell is shown as this renderer,
 * selected when the value is true.
 */
public class VoRadioButtonRenderer extends JRadioButton implements TableCellRenderer {

    public VoRadioButtonRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // A component value is returned as it is, so the selection background below is not applied
        // to it.
        if (value instanceof Component)
            return (Component) value;
        // One instance draws every Boolean cell, so its selection and background are set on every
        // call.
        setSelected(Boolean.TRUE.equals(value));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
