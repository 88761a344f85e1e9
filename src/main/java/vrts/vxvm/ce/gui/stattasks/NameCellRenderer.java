/*
 * Draws a name cell with the volume manager object's icon beside its text, taking the icon from
 * the object the table holds at the same row and column.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.util.objects2.VmObject;

class NameCellRenderer extends ObTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row,
						   int column) {
      super.getTableCellRendererComponent(table, value, isSelected,
					  hasFocus, row, column);
	  
      // The model value at this cell must be a VmObject. If it carries no data object, the cell
      // keeps what the base renderer set, with no icon.
      VmObject object = (VmObject)table.getValueAt(row, column);
      IData ndata = object.getIData();

      if(ndata == null) {
	return this;
      }
      VxVmIcon  ndataIcon = new VxVmIcon();
      ndataIcon.setCurrentObject(ndata);
      ImageIcon     icon     = ndataIcon.getIcon();
  
      // A null value shows as empty text.
      String text    = "";
      if(value != null) 
        text  = value.toString();

      this.setText(text);
      this.setIcon(icon);
      
      return this;
   }  
}
