package vrts.help.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table Model for search result.
 *
 */
public class SearchResultTableModel extends AbstractTableModel {
    // Contains column names for search result table model
    Vector m_columnNames = null;
    // Contains details of the search word.
    Vector m_resultList = null;

	public static final int COLUMN_COUNT = 0;
    public static final int COLUMN_TITLE = 1;
    public static final int COLUMN_DESCRIPTION = 2;

    /**
     * Constructor
     */
    public SearchResultTableModel()
    {
	m_columnNames = new Vector(3);
	// Columns are inserted in index order, so each constant matches its position.
	m_columnNames.add(COLUMN_COUNT,VxHelpUISettings.RESOURCE.getString("sv_count"));
	m_columnNames.add(COLUMN_TITLE,VxHelpUISettings.RESOURCE.getString("sv_title"));
	m_columnNames.add(COLUMN_DESCRIPTION,VxHelpUISettings.RESOURCE.getString("sv_description"));
    }

    /**
     * Tell the table viewer how many columns are to be shown
     */
    public int getColumnCount()
    {
	return m_columnNames.size();
    }

    /**
     * Get the value to be placed at column specified by columnIndex.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
	// Callers must keep rowIndex below getRowCount; a cleared model has no rows.
	KeyWordHit data = (KeyWordHit)m_resultList.get(rowIndex);
	if (columnIndex == COLUMN_COUNT)
	return new Integer(data.m_newCount);
	if (columnIndex == COLUMN_TITLE)
	{
	return KeyTitleVector.getTitle(data.getId());
	}
	if (columnIndex == COLUMN_DESCRIPTION)
	{
	return KeyTitleVector.getContext(data.getId());
	}
	else return null;
    }

    /**
     * Returns the number of rows in the data table
     */
    public int getRowCount()
    {
	if (m_resultList == null)
	return 0;
	else
	return m_resultList.size();
    }

    /**
     * Returns the name of the column
     */
    public String getColumnName(int column)
    {
    return (String)m_columnNames.get(column);
    }

    /**
     * Clears the result list.
     */
    public void clear() {
	m_resultList=null;
    }

    /**
     * Set the result after the search.
     */
    public void setResult(Vector result) {
	// The new vector is held directly, not copied; changing it outside needs another
	// fireTableDataChanged.
	clear();
	m_resultList=result;
	fireTableDataChanged();
    }

    /**
     * Get the keyWordHit object to get some more information.
     */
    public Object getKeyWordHit(int row) {
	return m_resultList.get(row);
    }

    protected void finalize() {
		m_columnNames.removeAllElements();
		m_columnNames = null;
		// Throws NullPointerException if no result was ever set or the model was cleared.
		m_resultList.removeAllElements();
		m_resultList = null;
	}
}
