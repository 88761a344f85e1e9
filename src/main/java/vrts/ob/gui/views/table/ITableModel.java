package vrts.ob.gui.views.table;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Row and column storage behind a table view; each row is one IData object and each column is an
 * ITableColumn.
 */
public interface ITableModel {

    /**
     * returns row header. row header is a vector of object representation for
     * each row.
     */
    public Vector getRowHeader();

    /**
     * returns column header. Column header is a vector of ITableColumn for all
     * available coumns.
     */
    public Vector getColumnHeader();

    /**
     * returns the number of rows in the table.
     */
    public int getRowCount();

    /**
     * returns the number columns in the table.
     */
    public int getColumnCount();

    /**
     * returns flag indicating whether cell at given row and column is editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex);

    /**
     * returns value for specified cell.
     */
    public Object getValueAt(int rowIndex, int columnIndex);

    /**
     * inserts specified row at specified index.
     */
    public void insertRow(IData rowObject, int index);

    /**
     * removes specified row.
     */
    public void removeRow(IData rowObject);

    /**
     * inserts specified column at specified index.
     */
    public void insertColumn(ITableColumn column, int index);

    /**
     * removes specified column.
     */
    public void removeColumn(ITableColumn column);
}
