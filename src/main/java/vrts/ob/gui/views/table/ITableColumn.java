package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;

/**
 * Describes one table column: its display, its sizing, and how its value is taken from a row
 * object.
 */
public interface ITableColumn {

    /**
     * returns column name.
     */
    public String getColumnName();

    /**
     * returns the property name associated with this column.
     */
    public String getPropertyName();

    /**
     * returns index of this column in the table.
     */
    public int getIndex();

    /**
     * returns the comparator used to compare column objects.
     */

    public Comparator getComparator();

    /**
     * returns the cell renderer used to rener cells under this column.
     */
    public TableCellRenderer getCellRenderer();

    /**
     * returns the header renderer used to render header cell.
     */
    public TableCellRenderer getHeaderRenderer();

    /** returns the column class. * */
    public Class getColumnClass();

    /** * returns the cell allignment. */
    public int getAllignment();

    /**
     * returns the maximum column width.
     */
    public int getMaxWidth();

    /**
     * returns the minimum column width.
     */
    public int getMinWidth();

    /** returns true is this column is sortable otherwise false. * */
    public boolean isSortable();

    /** returns true if this column is dragable otherwise false. * */
    public boolean isDragable();

    /**
     * returns the value to be used in this column for the given object.
     */
    public Object getValue(IData object);
}
