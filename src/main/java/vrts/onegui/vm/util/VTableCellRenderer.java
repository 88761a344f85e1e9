package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.onegui.util.VoBug;

/**
* General purpose renderer for tables.
* Displays Strings, ImageIcons and Images.
*/

public class VTableCellRenderer extends VLabel implements TableCellRenderer {

    Image blankImage;

    ImageIcon blankIcon = new VIcons().BLANK_IMAGE;

    /**
     * Returns this label showing the value as icon or text;
     * a null value shows a blank icon.
     */
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected, //(ignored)
            boolean hasFocus, //(ignored)
            int row, //(ignored)
            int column //(ignored)
            ) {
        // Icon and text are cleared first. This label is reused for every cell, so an earlier
        // cell's text or icon must not remain visible.
        ((JLabel) this).setIcon(null);
        ((JLabel) this).setText("");
        if ( (value == null)) {
            ((JLabel) this).setIcon(blankIcon);
        } else if ( (value instanceof Image)) {
            ((JLabel) this).setIcon(new ImageIcon(((Image) value)));
        } else if ( (value instanceof ImageIcon)) {
            ((JLabel) this).setIcon(((ImageIcon) value));
        } else if ( (value instanceof String)) {
            ((JLabel) this).setText(((String) value));
        } else {
            if (VoBug.DEBUGWARN) VoBug.warn(new StringBuffer("VTableCellRenderer: value of unknown type ").append(value ).toString());
            ((JLabel) this).setText(value.toString());
        }

        return this;
    }


/** TableCellRenderer-compatible constructor.
 * Just relies on super() = VLabel().
 */
public VTableCellRenderer() {}

   }
