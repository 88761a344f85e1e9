/*
 * Shows an I/O load level as an icon instead of text. The cell value indexes a four-entry icon
 * table ordered from low to critical load.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmImages;

class HotSpotCellRenderer extends ObTableCellRenderer {
    private ImageIcon[] icons =
    {
      VxVmImages.LOW_IO,
      VxVmImages.NORMAL_IO,
      VxVmImages.ABOVE_NORMAL_IO,
      VxVmImages.CRITICAL_IO,
    };

    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row,
						   int column) {
      super.getTableCellRendererComponent(table, value, isSelected,
					  hasFocus, row, column);

      // The value must be an Integer from 0 to 3; for example, 2 selects ABOVE_NORMAL_IO. The text
      // is cleared so only the centred icon shows.
      int index             = ((Integer)value).intValue();
      this.setHorizontalAlignment(SwingConstants.CENTER);
      super.setText("");
      super.setIcon(icons[index]);

      return this;
    }
}
