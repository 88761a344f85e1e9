/*
 * Keeps DefaultTableModel's behaviour and constructors, adding only a way to rename one existing
 * column in place and tell listeners.
 */
package vrts.onegui.vm.util;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class VTableModel extends DefaultTableModel {

    public void setColumnName(int columnIndex, String newColumnName) {
        // An index past the end throws ArrayIndexOutOfBoundsException.
        columnIdentifiers.setElementAt(newColumnName, columnIndex);
        // A structure change is fired rather than a data change, so views listening to the model
        // are told the column layout changed and reread the names.
        fireTableStructureChanged();
    }

    public VTableModel() {
        super();
    }

    public VTableModel(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }

    public VTableModel(Object[][] arrayOfArrays, Object[] columnNames) {
        super(arrayOfArrays, columnNames);
    }

    public VTableModel(Object[] columns, int rowCount) {
        super(columns, rowCount);
    }

    public VTableModel(Vector columnNames, int rowCount) {
        super(columnNames, rowCount);
    }

    public VTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

} // VTableModel
