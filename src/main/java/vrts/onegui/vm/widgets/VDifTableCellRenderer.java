package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VDifTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Returns this renderer set up with the given value; selection and
     * focus are ignored.
     *
     * @param       table  the <code>JTable</code>
     * @param       value  the value to assign to the cell at
     *			<code>[row, column]</code>
     * @param   isSelected true if cell is selected
     * @param    hasFocus true if cell has focus
     * @param         row  the row of the cell to render
     * @param      column the column of the cell to render
     * @return this renderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus,
						   int row, int column) {
        // Selection and focus are ignored; only value and background opacity are set.
        setValue(value);
	
        // If the background color has been set to something and it is the same
        // as the table's background color, we will not paint the background in
        // order to allow gradient backgrounds provided by the table itself to
        // be displayed.
        Color background = getBackground();
        // Painting is skipped only when an opaque table has the same background, so the table's
        // own background shows through.
        boolean colorMatch = (background != null) && background.equals(table.getBackground()) && table.isOpaque();
        setOpaque(!colorMatch);
	
        return this;
    }
}
