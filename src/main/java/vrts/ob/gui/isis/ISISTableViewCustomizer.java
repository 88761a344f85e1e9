/*
 * Adds and removes ISIS table columns by working directly on the table model inherited from the
 * base customizer, filling each new column from the model's current row header. Comparator support
 * is turned off: lookups return null and setting one does nothing.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

public class ISISTableViewCustomizer extends ObTableViewCustomizer {
    private ISISTableObjectFactory m_factory;

    public ISISTableViewCustomizer(ISISTableView tableView) {
        super(tableView);

        // The cast relies on the view having been built with an ISISTableObjectFactory, as
        // ISISTableView's constructor does.
        m_factory = (ISISTableObjectFactory) tableView.getObjectFactory();
    }

    public void addColumn(String columnHeader, Object columnValues[]) {
        if (columnValues == null) {
            return;
        }

        ObTableColumn newColumn = m_factory.getNewObTableColumn(columnHeader); // new column
        Object value;
        IData dataObject;
        Vector rowHeader = m_model.getRowHeader();
        int size = rowHeader.size();

        //populate column
        for (int i = 0; i < size; i++) {
            dataObject = (IData) rowHeader.elementAt(i);
            value = null;
            // Values pair with rows by index: with 3 rows and 2 values, the third row gets null,
            // and values past the last row are ignored.
            if (i < columnValues.length) {
                value = columnValues[i];
            }
            newColumn.setValue(dataObject, value);
        }

        //add column to model
        m_model.addColumn(newColumn);
    }

    public void addColumn(String columnHeader, Vector columnValues) {
        if (columnValues == null) {
            return;
        }

        addColumn(columnHeader, columnValues.toArray());
    }

    public void removeColumn(TableColumn column) {
        String name = (String) column.getIdentifier(); //column name

        // remove column from model
        try {
            // A failed removal is logged and swallowed, leaving the column in place.
            m_model.removeColumn(name);
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write("Error: Removal of Column in Table Customizer");
            }
            Debug.write(e);
        }
    }

    public TableColumn getColumn(int index) {
        // Negative indexes yield null, and other indexes are passed to the table's column model as
        // they are.
        if (index < 0) {
            return null;
        }

        return m_table.getColumnModel().getColumn(index);
    }

    public Comparator getComparator(Class key) {
        return null;
    }

    public HashMap getComparators() {
        return null;
    }

    public void setComparator(Class key, Comparator comparator) {
    }

}
