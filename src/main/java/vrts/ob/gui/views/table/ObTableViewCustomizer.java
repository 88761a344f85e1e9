package vrts.ob.gui.views.table;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IUpdateHandler;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ObjectUtility;

/**
 * Forwards table customization calls to one table view, its table, model, sorter and column
 * factory. Columns are found by property first and by name second; a column that is not found is
 * ignored.
 */
public class ObTableViewCustomizer implements ITableViewCustomizer
{
    protected vrts.ob.gui.views.table.ObTableView m_view;

    protected vrts.ob.gui.views.table.ObTable m_table;

    protected vrts.ob.gui.views.table.ObTableModel m_model;

    protected boolean m_multiSelect;

    protected ObTableObjectFactory m_factory;

    protected ObTableSorter m_sorter;


    /**
     * Constructs ObTableViewCustomizer for the given table view.
     */
    public ObTableViewCustomizer(vrts.ob.gui.views.table.ObTableView t_view)
    {
        m_view = t_view;
        // The model is cast to ObTableModel, so the view's table has to be built with that model
        // type, or construction throws ClassCastException.
        m_table = t_view.getTable();
        m_model = (vrts.ob.gui.views.table.ObTableModel) m_table.getModel();
        m_multiSelect = false;
        m_factory = m_view.getObjectFactory();
        m_sorter = t_view.getTableSorter();
    }


    /**
     * Set the cell renderer for the column with the given property or name. <p>
     * 
     * @param property  the column property or name
     * @param renderer  the new TableCellRenderer
     */
    public void setColumnRenderer(String property, TableCellRenderer renderer)
    {
        Vector columns = m_model.getColumnHeader();

        if (columns == null)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set renderer");
            }
            return;
        }

        // Looking up by property comes first, so a property that equals another column's name wins
        // over that name.
        int i = m_model.getColumnIndexByProperty(property);

        // If not found then try by name
        if (i == -1)
        {
            i = m_model.getColumnIndex(property);
        }

        if (i == -1)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set renderer");
            }
            return;
        }

        // Elements of the column header vector are cast to ObTableColumn, so a header holding any
        // other column type throws here.
        ObTableColumn stc = (vrts.ob.gui.views.table.ObTableColumn) columns.elementAt(i);

        stc.setCellRenderer(renderer);

    }


    /**
     * Set the column width. <p>
     * 
     * @param property      the column property or name
     * @param value         the new width to be used
     */
    public void setColumnWidth(String property, int value)
    {
        Vector columns = m_model.getColumnHeader();

        if (columns == null)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set width");
            }
            return;
        }

        // A negative width is ignored quietly, with no debug message. Zero is accepted.
        if (value < 0)
        {
            return;
        }

        int i = m_model.getColumnIndexByProperty(property);

        // If not found then try by name
        if (i == -1)
        {
            i = m_model.getColumnIndex(property);
        }

        if (i == -1)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set Width");
            }
            return;
        }

        TableColumn stc = (vrts.ob.gui.views.table.ObTableColumn) columns.elementAt(i);

        // Both widths are set because JTable sizing overwrites width from preferred width, so
        // setting only width would not last.
        stc.setWidth(value);
        stc.setPreferredWidth(value);
    }


    /**
     * Set the column class
     * 
     * @param property      the column property or name
     * @param cls           the new class to be used for the column
     */
    public void setColumnClass(String property, Class cls)
    {
        Vector columns = m_model.getColumnHeader();

        if (columns == null)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set class");
            }
            return;
        }

        int i = m_model.getColumnIndexByProperty(property);

        // If not found then try by name
        if (i == -1)
        {
            i = m_model.getColumnIndex(property);
        }

        if (i == -1)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set class");
            }
            return;
        }

        ObTableColumn stc = (vrts.ob.gui.views.table.ObTableColumn) columns.elementAt(i);

        stc.setColumnClass(cls);
    }


    /**
     * Add a new column identified as column identifier. <p>
     * 
     * @param property   The identifier of the column to be added
     */
    public void addColumn(String property)
    {
        if (property == null)
            return;

        ObTableColumn stc;

        stc = m_factory.getNewObTableColumn(property);
        m_model.addColumn(stc);
        // The return value is discarded; the call only fetches the table's column model.
        m_table.getColumnModel();
    }


    /**
     * Add the specified column; only ObTableColumn instances are accepted. <p>
     * Param column     the column to be added
     */
    public void addColumn(ITableColumn column)
    {
        if (column == null)
            return;
        // Any other ITableColumn is dropped, and the message is written only in debug mode.
        if (column instanceof ObTableColumn)
        {
            ObTableColumn mCol = (ObTableColumn) column;
            // The view's shared header renderer is set before the column is added to the model, so
            // the new column shows the same header style as the rest.
            mCol.setHeaderRenderer(m_view.m_headerRenderer);
            m_model.addColumn(mCol);
        }
        else
        {
            if (Environment.debug)
            {
                Debug.write("ERROR: Column Added is not instance of ISISTableColum");
            }
        }
    }


    /**
     * Insert the specified column at specified position.
     * 
     */
    public void insertColumn(ITableColumn column, int nPos)
    {
        m_model.insertColumn(column, nPos);
    }


    /**
     * Return the table column at index nPos. <p>
     * 
     */
    public ITableColumn getTableColumn(int nPos)
    {
        if (nPos < 0)
        {
            return null;
        }

        TableColumnModel columnModel = m_table.getColumnModel();
        // nPos is a view index, and it can differ from the model order once columns are moved. An
        // index at or past the column count throws from the column model.
        TableColumn tColumn = columnModel.getColumn(nPos);
        ObTableColumn sColumn = null;

        // The identifier is cast to String and then looked up by name only, not by property.
        String columnName = (String) tColumn.getIdentifier();

        Vector headerCol = m_model.getColumnHeader();
        int index = m_model.getColumnIndex(columnName);

        if (index != -1)
        {
            sColumn = (ObTableColumn) headerCol.elementAt(index);
        }

        return sColumn;
    }


    /**
     * Get headerPopup menu
     * @return Popup menu used by TableHeader of this table.
     */
    public JPopupMenu getTableHeaderPopup()
    {
        return (m_view.getHeaderPopup());
    }


    /**
     * Get the column count.
     */
    public int getColumnCount()
    {
        return m_model.getColumnCount();
    }


    /**
     * Return the index of column with the specified property.
     */
    public int getColumnIndex(String property)
    {
        int ind = -1;
        try
        {
            int index = m_model.getColumnIndexByProperty(property);

            if (index == -1)
            {
                index = m_model.getColumnIndex(property);
            }

            if (index == -1)
            {
                if (Environment.debug)
                {
                    Debug.write("Could not find column " + property);
                }
                return -1;
            }

            Vector columns = m_model.getColumnHeader();
            // The model index is turned into a view index through the column name, so the result
            // follows columns moved by the user. Any lookup failure, such as an unknown name, is
            // caught and gives -1.
            ITableColumn column = (vrts.ob.gui.views.table.ITableColumn) columns.elementAt(index);

            String name = column.getColumnName();

            TableColumnModel tColModel = m_table.getColumnModel();
            ind = tColModel.getColumnIndex(name);
        }
        catch (Exception ex)
        {
            if (Environment.debug)
            {
                Debug.write("Identifier not found");
            }
        }
        return ind;
    }


    /**
     * Remove the specified column.
     */
    public void removeColumn(ITableColumn column)
    {
        try
        {
            m_model.removeColumn(column);
        }
        catch (Exception ex)
        {
            if (Environment.debug)
            {
                Debug.write("Error: Removal of Column in Table Customizer");
            }
            // The exception is written whether or not debug is on; only the summary message
            // depends on it.
            Debug.write(ex);
        }
    }


    /**
     * Get the row count.
     */
    public int getRowCount()
    {
        return m_model.getRowCount();
    }


    /**
     * Add a row to the bottom of the table.
     */
    public void addRow(IData data)
    {
        if (data == null)
            return;

        m_model.addRow(data);
    }


    /**
     * Insert a row at specified position to the table.
     */
    public void insertRow(IData data, int nPos)
    {
        if (data == null)
            return;

        m_model.insertRow(data, nPos);
    }


    /**
     * Remove row at specified position from the table.
     */
    public void removeRow(int nPos)
    {
        Vector row = m_model.getRowHeader();

        // A negative nPos passes this check and throws from elementAt.
        if (nPos >= row.size())
            return;

        IData data = (IData) row.elementAt(nPos);

        if (data != null)
        {
            m_model.removeRow(data);
        }
    }


    /**
     * Remove the specified data from the table.
     */
    public void removeRow(IData data)
    {
        if (data != null)
        {
            m_model.removeRow(data);
        }
    }


    /**
     * Set the comparator.
     * 
     */
    public void setComparator(String property, Comparator comparator)
    {
        if (comparator == null || property == null)
        {
            return;
        }
        Vector columns = m_model.getColumnHeader();

        if (columns == null)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set comparator");
            }
            return;
        }

        int i = m_model.getColumnIndexByProperty(property);

        // If not found then try by name
        if (i == -1)
        {
            i = m_model.getColumnIndex(property);
        }

        if (i == -1)
        {
            if (Environment.debug)
            {
                Debug.write("Column not present to set comparator");
            }
            return;
        }
        ObTableColumn stc = (vrts.ob.gui.views.table.ObTableColumn) columns.elementAt(i);

        stc.setComparator(comparator);
    }


    /**
     * Get the  comparator.
     */
    public Comparator getComparator(String property)
    {
        // Like the setter, this looks up by property first and by name second. A missing column
        // gives null.
        int i = m_model.getColumnIndexByProperty(property);

        // If not found then try by name
        if (i == -1)
        {
            i = m_model.getColumnIndex(property);
        }

        if (i == -1)
        {
            return null;
        }

        ObTableColumn column = (vrts.ob.gui.views.table.ObTableColumn) m_model.getColumnHeader().elementAt(i);

        return column.getComparator();
    }


    /**
     * Set the table in multiple selection mode.
     * @param bool         true when table is in multiple selection mode.
     */
    public void setMultiSelect(boolean bool)
    {
        // Only the flag is stored; the table's selection model is not changed here.
        m_multiSelect = bool;
    }


    /**
     * Get multiple selection property for table.
     */
    public boolean getMultiSelect()
    {
        return m_multiSelect;
    }


    /**
     * Move the column to index to.
     */
    public void moveColumn(int from, int to)
    {
        try
        {
            m_table.moveColumn(from, to);
        }
        catch (Exception ex)
        {
            if (Environment.debug)
            {
                Debug.write("Error moving column");
            }
            Debug.write(ex);
        }
    }


    /**
     * Return the TableModel value at row, column.
     */
    public Object getValueAt(int row, int column)
    {
        return m_model.getValueAt(row, column);
    }


    /**
     * Return the row header Vector.
     */
    public Vector getRowHeader()
    {
        return m_model.getRowHeader();
    }


    /**
     * Set the default sort column.
     */
    public void setDefaultSortColumn(String column)
    {
        String col = column;

        if (col == null)
        {
            // A null column falls back to the sort column "Name".
            col = "Name";
        }

        m_view.setDefaultSortColumn(col);
    }


    /**
     * Set the value.
     */
    public void setValue(IData data, String column, Object value)
    {
        m_model.setValue(data, column, value);

    }


    /**
     * @param oldIdentifier     the old column identifier
     * @param currentColumnIdentifier    the new column identifier
     */
    public void setHeaderValue(String oldIdentifier, String currentColumnIdentifier)
    {
        // The model is renamed first. The sorter's current column is then renamed to match if it
        // equals the old identifier, ignoring case, so sorting stays on the same column. A null
        // sorter identifier throws inside the try and leaves the sorter unchanged.
        m_model.setColumnIdentifier(oldIdentifier, currentColumnIdentifier);

        try
        {
            if (m_sorter.currentColumnIdentifier.equalsIgnoreCase(oldIdentifier))
            {
                m_sorter.currentColumnIdentifier = currentColumnIdentifier;
            }
        }
        catch (Exception ex)
        {
            if (Environment.debug)
            {
                Debug.write("Old Identifier not found");
            }
        }
    }


    /**
     * Applies the client extension customization for this IData object
     */

    public void applyCustomization(IData data)
    {
        // The selected object is skipped; the comparison is by reference, not by equals.
        if (data == ObjectUtility.getSelectedObject())
            return;

        try
        {
            m_view.applyClientExtensionCustomization(data);
        }
        catch (Exception ex)
        {
            if (Environment.debug)
            {
                Debug.write("Error in customization for specified IData object");
            }
            Debug.write(ex);
        }

    }


    /**
     * Adds a user class handler to update the table.
     * @param updateHandler   IUpdateHandler object for updating the table
     */
    public void addUpdateHandler(IUpdateHandler updateHandler)
    {
        if (updateHandler != null)
        {
            m_view.addUpdateHandler(updateHandler);
        }
    }
};
