package vrts.ob.gui.views.table;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;

/**
 * Lets callers reshape a table view at run time: columns, renderers, comparators, rows and
 * selection mode.
 */
public interface ITableViewCustomizer {

    /**
     * changes cell renderer for the given column name in all rows.
     */
    public void setColumnRenderer(String columnName,
				  TableCellRenderer cellRenderer);

    /**
     * inserts the specified column at the given position.
     */
    public void insertColumn(ITableColumn column, int position);

    /**
     * returns table column at the given index.
     */
    public ITableColumn getTableColumn(int index);

    /**
     * returns no of columns in the table.
     */
    public int getColumnCount();

    /**
     * returns column index with the given name.
     */
    public int getColumnIndex(String columnName);

    /** removes the given column. */
    public void removeColumn(ITableColumn column);

    /**
     * appends the given column into the table.
     */
    public void addColumn(ITableColumn column);

    /**
     * returns the number of rows in the table.
     */
    public int getRowCount();

    /**
     * inserts specified row at specified index.
     */
    public void insertRow(IData rowObject, int index);

    /**
     * removes specified row.
     */
    public void removeRow(IData rowObject);

    /**
     * sets comparator for the given column.
     */

    public void setComparator(String columnName,
			      Comparator comparator);

    /**
     * returns comparator for the given column.
     */
    public Comparator getComparator(String columnName);

    /**
     * sets multiselect flag of the table
     *
     * @param flag boolean indicating multiselect
     */
    public void setMultiSelect(boolean flag);

    /** return multiselect flag of the table */
    public boolean getMultiSelect();

    /**
     * moves column from 'from' index to 'to' index.
     */
    public void moveColumn(int from, int to);

    /**
     * returns the value of the cell located at rowIndex and columnIndex.
     */
    public Object getValueAt(int rowIndex, int columnIndex);

    /**
     * returns row header.
     */
    public Vector getRowHeader();

    /**
     * sets the value for the cell located at row/column given by the specified
     * propertyName.
     */
    public void setValue(IData object, String propertyName,
			 Object value);

    /**
     * sets header value for the given column.This value may be used by header
     * renderer.
     */
    public void setHeaderValue(String propertyName, String headerValue);

    /**
     * applies customization for the specified object.
     */
    public void applyCustomization(IData object);
}
