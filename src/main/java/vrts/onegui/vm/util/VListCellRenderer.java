package vrts.onegui.vm.util;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Redeclares the ListCellRenderer method with the raw JList type.
 */
public interface VListCellRenderer extends ListCellRenderer {
    public Component getListCellRendererComponent(JList list,
    Object value,            // value to display
    int index,               // cell index
    boolean isSelected,      // is the cell selected
    boolean cellHasFocus);
}
