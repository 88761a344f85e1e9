package vrts.ob.gui.views.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * Rows are IData objects in the row header and columns are column objects in the column header; a
 * cell value is the column applied to the row object.
 */
public class ObTableModel extends AbstractTableModel implements ITableModel{
	private Vector m_rowHeader = new Vector();
	private Vector m_columnHeader = new Vector();

	/**
	 * Creates an <code>ObTableModel</code> instance .
	 */
	public ObTableModel() {
	}
	/**
	 * Sets the rowHeader property to the new Vector 
	 */
	public void setRowHeader(Vector rowHeader) {
		// A null list becomes an empty one, so the counts report zero rather than reading a null
		// list.
		if(rowHeader == null) {
			rowHeader = new Vector();
		}
			
		m_rowHeader = rowHeader;
		// The whole list is replaced, so listeners relearn the row count.
		fireTableDataChanged();
	}
	/**
	 * Sets the columnHeader property to the new Vector 
	 */
	public void setColumnHeader(Vector columnHeader) {
		if(columnHeader == null) {
			columnHeader = new Vector();
		}
			
		m_columnHeader = columnHeader;
		fireTableStructureChanged();
	}
	/**
	 * Get the number of rows
	 * @return An integer specifying the number of rows
	 */
	public int getRowCount() {
		if(m_rowHeader != null) {
			return m_rowHeader.size();
		}
		return 0;
	}
	/**
	 * Get the number of columns
	 * @return An integer specifying the number of columns
	 */
	public int getColumnCount() {
		if(m_columnHeader != null) {
			return m_columnHeader.size();
		}
		return 0;
	}
	/**
	 * Get the name of the column
	 * @param columnIndex Index of the column whose name will be returned
	 * @return The name of the column specified by columnIndex
	 */
	public String getColumnName(int columnIndex) {
		if(m_columnHeader == null) {
			return null;
		}
		if(columnIndex > m_columnHeader.size()){
			if(Environment.debug) {
				Debug.write("Get column name out of bounds");
			}

			return null;
		}
		String colName = null;
		colName = 
			((ITableColumn)m_columnHeader.elementAt(columnIndex)).getColumnName();
		return colName;
	}
	/**
	 * Get the property name of the column
	 * @param columnIndex Index of the column whose property name will be returned
	 * @return The property name of the column specified by columnIndex
	 */

	public String getColumnPropertyName(int columnIndex) {
		if(m_columnHeader == null) {
			return null;
		}
		if(columnIndex > m_columnHeader.size()){
			if(Environment.debug) {
				Debug.write("Get column name out of bounds");
			}

			return null;
		}
		String propName = null;
		propName = 
			((ITableColumn)m_columnHeader.elementAt(columnIndex)).getPropertyName();
		return propName;

	}
	/**
	 * Object.class is cached here on first use and shared by all models; it is returned when no
	 * column entry is looked up.
	 */
	static Class objectClass;
	/**
	 * Get the Class of the column
	 * @return A Class indicating the Class of the column specified by columnIndex
	 */

	public Class getColumnClass(int columnIndex) {
		
		Class columnClass = (objectClass == null)?
			(objectClass = classForName("java.lang.Object")):objectClass;
		if(m_columnHeader == null) {
			return columnClass;
		}


		if(columnIndex > m_columnHeader.size()){
			if(Environment.debug) {
				Debug.write("Get Column CLass out of bounds");
			}
			return columnClass;

		}
			
		columnClass = 
		((ObTableColumn)m_columnHeader.elementAt(columnIndex)).getColumnClass();
		return columnClass;

	}

	/**
	 * Every cell is read-only: both the bounds checks and the normal path return false.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if(rowIndex > getRowCount()) {
			if(Environment.debug) {
				Debug.write("Is cell editable out of row bounds");
			}
			return false;

		}
		if(columnIndex > getColumnCount()) {
			if(Environment.debug) {
				Debug.write("Is cell editable out of column bounds");
			}
			return false;

		}
		return false;
	}
	/**
	 * Returns the value at the given column and row,
	 * or null if an index is out of bounds.
	 * @param rowIndex Index of Row which contains the object
	 * @param columnIndex Index of Column which contains the object
	 * @return Object location at getValueAt(rowindex, columnIndex); 
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Out-of-range or negative indices give null; a valid cell's value comes from the column's
		// getValue applied to the row's IData.
		if(m_rowHeader == null || m_columnHeader == null) {
			if(Environment.debug) {
				Debug.write("Get value headers are null");
			}
			return null;

		}

		Object value = null;
		if(rowIndex < 0 || columnIndex < 0) {

			return null;
		}

		if(rowIndex >= getRowCount()) {
			if(Environment.debug) {
				Debug.write("Get value out of row bounds");
			}
			return null;
		}
		if(columnIndex >= getColumnCount()) {
			if(Environment.debug) {
				Debug.write("Get Value out of Column Bounds");

			}
			return null;

		}
		value = 
			((ITableColumn)m_columnHeader.elementAt(columnIndex)).
			getValue((IData)m_rowHeader.elementAt(rowIndex));

		return value;
	}

	public void setValue(IData data, String colName, Object val) {
		// A property-name match is tried first and wins over a column whose display name is the
		// same string.
		int columnIndex = getColumnIndexByProperty(colName);
		if(columnIndex == -1) {
			columnIndex = getColumnIndex(colName);
		}

		if(columnIndex == -1) {
			if(Environment.debug) {
				Debug.write("In set value: column with this name not present: "
				+ colName );
			}
			return;

		}
			
		if(columnIndex != -1) {
			ObTableColumn column = 
			(ObTableColumn)m_columnHeader.elementAt(columnIndex);

			if(Environment.debug) {
				Debug.write("Before Setting value in " + column.getColumnName());
			}
			column.setValue(data, val);

		}


	}
	public void insertRow(IData data, int index) {

		if(m_rowHeader != null) {
			int maxIndex = m_rowHeader.size();
			// The index is clamped to 0..size, so with 3 rows an index of 7 inserts at 3 and an
			// index of -2 inserts at 0.
			if(index < 0) {
				index = 0;
			}
			if(index > maxIndex) {
				index = maxIndex;
			}
			m_rowHeader.insertElementAt(data, index);
			fireTableRowsInserted(index, index);
		}

	}
	public void addRow(IData data) {
		insertRow(data, getRowCount());
	}
	public void removeRow(IData data) {

		// indexOf uses equals, so only the first equal row is removed and reported.
		int index = m_rowHeader.indexOf(data);
		if(index !=  - 1) {
			m_rowHeader.remove(data);
			fireTableRowsDeleted(index, index);
		}
			
	}

	/**
	 * Remove the column specified by the columnName
	 * @param columnName Property name or name of the column to be 
	 * removed. 
	 */
	public void removeColumn(String columnName) {
		// Property name first, then display name; the first match found is removed.
		int colIndex = getColumnIndexByProperty(columnName);
		if(colIndex == -1) {
			colIndex = getColumnIndex(columnName);
		}

		if(colIndex != -1) {
			m_columnHeader.remove(colIndex);
			// A structure change makes the table rebuild its columns from the model.
			fireTableStructureChanged();
		}

		else if(Environment.debug) {
			Debug.write("Column to remove " + columnName	+ " not found"); }

	}
	/**
	 * Remove the column specified by the column
	 * @param column Column to be 
	 * removed. 
	 */

	public void removeColumn(ITableColumn column) {

		// This goes through the name lookup, so a column whose property name equals this column's
		// name is found first.
		removeColumn(column.getColumnName());
	}
	/**
	 * Insert a column at the given index
	 * @param column Column to be 
	 * Inserted. 
	 * @param index Position of the new column, clamped to the valid range
	 */

	public void insertColumn(ITableColumn column, int index) {

		// A null column is rejected before the list or the listeners are touched.
		if(column == null) {
			throw new IllegalArgumentException("ColumnName " + " - null parameter");
		}

		if(index < 0) {
			index = 0;
		}
		// The index is clamped to 0..count, the same as for rows.
		int maxIndex = getColumnCount();
		if(index > maxIndex) {
			index = maxIndex;
		}

		m_columnHeader.insertElementAt(column, index);
		fireTableStructureChanged();

	}
	/**
	 * Add a column at the end
	 * @param column Column to be 
	 * added. 
	 */
	public void addColumn(ObTableColumn column) {
		insertColumn(column, getColumnCount());
	}

	/**
	 * Get the row index of the child
	 * @param child Data object of the row
	 * @return The row index of the child, or -1 if not present
	 */
	public int getChildIndex(IData child) {
		int index = -1;
		index = m_rowHeader.indexOf(child);
		return index;
	}
	/**
	 * Get the index of the Column
	 * @param columnIdentifier Name of the column
	 * @return The index of the column, or -1 if the column is not present
	 */
	public int getColumnIndex(String columnIdentifier) {
		if(m_columnHeader == null) {
			return -1;
		}

		int index = -1;
		int i = 0; int count = getColumnCount();
		ObTableColumn column;
		for(i = 0; i < count; i++) {
			column = (ObTableColumn)m_columnHeader.elementAt(i);
			// columnIdentifier must not be null while there are columns.
			if(columnIdentifier.equals(column.getColumnName())) {
				if(Environment.debug) {
					Debug.write("Returning " + i);
				}

				return i;
			}
		}

		return index;
	}
	//Given a propertyName get the columnIndex
	public int getColumnIndexByProperty(String prop) {
		int columnIndex = -1;
		if(m_columnHeader == null) {
			return columnIndex;
		}
			
		int columnCount = getColumnCount();
		ObTableColumn column;
		String propName;
		for(int i = 0; i < columnCount; i++) {

			column = (ObTableColumn)m_columnHeader.elementAt(i);


			propName = column.getPropertyName();
			// Columns without a property name never match; prop must not be null while some column
			// has one.
			if(propName != null) {
				if(prop.equals(propName)) {
					columnIndex = i;
					break;
				}

			}
		}
		return columnIndex;

	}
	/**
	 * Renames both the column name and the header text; no table event is fired here.
	 */
	public void setColumnIdentifier(String identifier, String newName) {
		int index = getColumnIndexByProperty(identifier);
		if(index == -1) {
			index = getColumnIndex(identifier);
		}

		if(index != -1) {

			ObTableColumn column = (ObTableColumn)m_columnHeader.elementAt(index);
			column.setColumnName(newName);
			column.setHeaderValue(newName);
		}
		else if (Environment.debug) {
			Debug.write("Column to change identifier not found " + identifier);
		}


	}

	/**
	 * This is the model's own list; changes made through it fire no table events.
	 */
	public Vector getRowHeader() {
		return m_rowHeader;
	}
		
	public Vector getColumnHeader() {
		return m_columnHeader;
	}
	/**
	 * Both lists become empty vectors, never null.
	 */
	public void clearTableModel() {
		setColumnHeader(null);
		setRowHeader(null);
	}


	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error, so callers need no checked handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
