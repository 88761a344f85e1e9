/*
 * Read-only three-column table model with localized headers. Callers size the backing array with
 * sendDataSize, fill cells with setValueAt, then expose rows with addRows.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.table.AbstractTableModel;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class DiskInfoTableModel extends AbstractTableModel {
	int rowCount = 0;
	Object data[][];
	String columnNames[] = new String[3];
	{
		columnNames[0] = VxVmCommon.resource.getText("DISK_ID");
		columnNames[1] = VxVmCommon.resource.getText("DISK_CONTAIN_ID");
		columnNames[2] = VxVmCommon.resource.getText("WILL_UPDATED_ID");
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return rowCount;
	}
			
	public String getColumnName(int col) {
		return columnNames[col];
	}
		    
	public Object getValueAt(int row, int col) {
        	return data[row][col];
    	}
        
    	/**
    	 * Reads row 0, so at least one row must be filled before the table asks for column
    	 * classes.
    	 */
    	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
    	}

    	public boolean isCellEditable(int row, int col) {
		return false;
    	}
    	
     public void setValueAt(Object value, int row, int col) {
       	data[row][col] = value;
        	fireTableCellUpdated(row, col);
    	}

	/**
	 * Replaces the array, dropping earlier values, but leaves rowCount as it is; rowCount must
	 * stay within num.
	 */
	public void sendDataSize(int num) {
		data = new Object[num][3];
	}
	
	/**
	 * Grows rowCount and reports rows 0 through the new count minus one as inserted; e.g. 2 rows
	 * plus addRows(3) gives 5 rows and an event for rows 0–4.
	 */
	public void addRows(int cnt) {
		int begin = 0;
		rowCount = rowCount + cnt;
		this.fireTableRowsInserted(begin, rowCount-1);
	}
	
	public DiskInfoTableModel() {
		Bug.log(this, "DiskInfoTableModel()");
	}
}
