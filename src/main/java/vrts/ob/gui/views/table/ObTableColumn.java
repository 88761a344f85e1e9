package vrts.ob.gui.views.table;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.utils.PropertyUtility;

/**
 * TableColumn which knows about IData
 * 
 */
public class ObTableColumn extends TableColumn implements ITableColumn {
	private String m_propertyName;
	/**
	 * Values set explicitly per data object
	 */
	private HashMap m_values;
	private String m_columnName;
	private Comparator m_comparator;
	private Class m_class;
	/**
	 * Minimum width of the column
	 */
	public final static int MINWIDTH = 32;

	/**
	 * Constructor for the ObTableColumn object
	 * 
	 * @param propertyName
	 *            name of the property shown in the column
	 * @param columnName
	 *            name of the column
	 * @param renderer
	 *            cell renderer, or null for the default one
	 * @param comparator
	 *            comparator used for sorting
	 */
	public ObTableColumn(
			String propertyName,
			String columnName,
			TableCellRenderer renderer,
			Comparator comparator) {
		m_propertyName = propertyName;
		m_columnName = columnName;
		setHeaderValue(m_columnName);
		setIdentifier(m_columnName);
		m_values = new HashMap();
		m_comparator = comparator;
		// objectClass is loaded lazily and cached in a static field shared by all columns.
		m_class = objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"));
		if (renderer != null) {
			setCellRenderer(renderer);
		}
	}

	/**
	 * Constructor for the ObTableColumn object
	 * 
	 * @param propertyName
	 *            name of the property, also used as column name
	 */
	public ObTableColumn(String propertyName) {
		// The header value and identifier are set again to the property name, so the column name
		// always equals the property name.
		this(propertyName, propertyName, null, null);
		String visibleName = propertyName;
		setHeaderValue(visibleName);
		if (visibleName != null)
			setIdentifier(visibleName);
		else
			setIdentifier(propertyName);
	}

	/**
	 * Returns the columnName.
	 * 
	 * @return String
	 */
	public String getColumnName() {
		return m_columnName;
	}

	/**
	 * Sets the identifier.
	 * 
	 * @param identifier
	 *            The identifier to set
	 */
	public void setIdentifier(Object identifier) {
		// Only a String identifier updates m_columnName; any other identifier type leaves the old
		// name.
		if (identifier instanceof String)
			m_columnName = (String) identifier;
		super.setIdentifier(identifier);
	}

	public void setHeaderValue(String name) {
		super.setHeaderValue(name);
		// Header, column name and identifier are kept equal: setting any one of them sets the
		// others.
		setColumnName(name);
	}

	/**
	 * Sets the columnName.
	 * 
	 * @param columnName
	 *            The columnName to set
	 */
	public void setColumnName(String columnName) {
		m_columnName = columnName;
		setIdentifier(m_columnName);
	}

	public String getPropertyName() {
		return m_propertyName;
	}

	public int getIndex() {
		return 0;
	}

	/**
	 * Returns the comparator.
	 * 
	 * @return Comparator
	 */
	public Comparator getComparator() {
		return m_comparator;
	}

	/**
	 * Sets the comparator.
	 * 
	 * @param comparator
	 *            The comparator to set
	 */
	public void setComparator(Comparator comparator) {
		m_comparator = comparator;
	}

	/** Returns the columnClass. */
	public Class getColumnClass() {
		return m_class;
	}

	/**
	 * Sets the columnClass.
	 * 
	 * @param columnClazz
	 *            The columnClazz to set
	 */
	public void setColumnClass(Class columnClazz) {
		m_class = columnClazz;
	}

	public int getAllignment() {
		return JLabel.LEFT;
	}

	public boolean isSortable() {
		return true;
	}

	public boolean isDragable() {
		return true;
	}

	/**
	 * Gets the value of this column for a data object
	 * 
	 * @param odata
	 *            the data object
	 * @return The value
	 */
	public Object getValue(IData odata) {
		Object object = null;
		if (m_values != null && m_values.containsKey(odata)) {
			return (object = m_values.get(odata));
		}
		Property prop = odata.getProperty(m_propertyName);
		if (prop != null) {
			object = vrts.ob.gui.utils.PropertyUtility.getPropertyValue(odata, prop);

		}
		return object;
	}

	/**
	 * Sets the value of this column for a data object
	 * 
	 * @param odata
	 *            the data object
	 * @param object
	 *            The new value
	 */
	public void setValue(IData odata, Object object) {
		m_values.put(odata, object);
	}

	public int getMinWidth() {
		return MINWIDTH;
	}

	static Class objectClass;

	/**
	 * Computes the widest preferred renderer width over the given rows
	 * 
	 * @param table
	 *            the table the column belongs to
	 * @param vect
	 *            the row data objects
	 * @return the maximum preferred width
	 */
	public int getSizeOfMaximumValue(JTable table, Vector vect) {
		int maxwidth = 0;
		if (vect == null)
			return maxwidth;
		int size = vect.size();
		TableCellRenderer renderer = null;
		Object value = null;
		for (int i = 0; i < size; i++) {
			value = getValue((IData) vect.elementAt(i));
			renderer = getCellRenderer();
			if (renderer == null) {
				renderer = table.getDefaultRenderer(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")));
			}
			if (renderer != null) {
				int width =
					(int) renderer
						.getTableCellRendererComponent(table, value, false, false, i, 0)
						.getPreferredSize()
						.getWidth();
				if (width > maxwidth) {
					maxwidth = width;
				}

			}
		}
		return maxwidth;
	}

	/**
	 * A missing class becomes an Error rather than a checked exception.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
