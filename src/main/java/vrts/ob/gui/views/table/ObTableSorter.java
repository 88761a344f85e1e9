/*
 * Sorts the rows of an ObTableModel by one ObTableColumn, keeping utility objects after all other
 * rows and keeping the selection on the same object. Call both setTable and setModel before
 * sorting: tableSort uses the table to look up columns and read the selection, and the model for
 * the row list. tableSort builds a new row Vector and passes it to the model, which fires a data
 * change. resort finds a column by identifier first and clears the sort state if that fails. The
 * public fields record the last sort for other code to read.
 */
package vrts.ob.gui.views.table;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;

public class ObTableSorter {
	/**
	 * Set to the order passed to tableSort only when rows exist, so sorting an empty table keeps
	 * the previous value.
	 */
	public int                order = 1;
	/**
	 * Display index from the table's column model, not the model index; it is set even when there
	 * are no rows to sort.
	 */
	public int                   currentColumn = -1;
	/**
	 * Only ever set to -1 in this class.
	 */
	public int                    oldColumn = -1;
	public String			currentColumnIdentifier = null;
	private JTable                m_table;
	private ObTableModel m_tableModel;
	private Vector m_rowHeader;
	/**  Specifies the index of the column that will be sorted. */
	protected int                  m_columnToSort;

	/**
	 * One comparator is reused for every sort; its column and order are set again before each
	 * sort.
	 */
	private MasterComparator  m_masterComparator = new MasterComparator();

	public final static int SORT_ASCENDING = 1;

	public final static int SORT_DECENDING = -1;

	/**
	 * Creates an <code>ObTableSorter</code> instance .
	 */
	public ObTableSorter() {
	}
	/**
	 * Sets the JTable to be sorted.
	 */
	public void setTable(ObTable table) {
		m_table = table;
	}
	/**
	 * Sets the TableModel to be sorted.
	 */
	public void setModel(ObTableModel model) {
		m_tableModel = model;
	}
	/**
	 * Sorts the table.
	 */
	public void tableSort(ObTableColumn column, int order) {
		if(column == null) {
			return;
		}
		String identifier = (String) column.getIdentifier();
		if(Environment.debug) {
			Debug.write("Sorting Column " + identifier);
		}

		if(m_table == null) {
			return;
		}
		// TableColumnModel.getColumnIndex throws IllegalArgumentException for an unknown
		// identifier.
		currentColumn = (m_table.getColumnModel()).getColumnIndex(identifier);
		oldColumn = -1;

		currentColumnIdentifier = identifier;

		m_rowHeader = m_tableModel.getRowHeader();
		if(m_rowHeader == null || m_rowHeader.size() == 0) {
			return;}

		// The selection is read while the utility rows are still in the list it indexes.
		int selIndex = m_table.getSelectedRow();
		IData selectedData = null;
		if(selIndex != -1) {
			if(selIndex < (m_rowHeader.size())) {
				selectedData = (IData)m_rowHeader.elementAt(selIndex);
			}
		}

		int rowSize = m_rowHeader.size();
		Vector util = new Vector();

		// utility objects are sorted separately and kept at the end
		for(int i = rowSize -1; i >= 0; i--) {
			if(DatabaseUtility.isUtilityObject((IData)m_rowHeader.elementAt(i)))
			{
				util.add(m_rowHeader.elementAt(i));
				m_rowHeader.removeElementAt(i);
			}
		}



			

			

		Object[] contents = null;
		m_masterComparator.setSortColumn(column);
		m_masterComparator.setOrder(order);


		if(m_rowHeader.size() > 0) {
			contents = m_rowHeader.toArray();
			Arrays.sort(contents, m_masterComparator);
		}

		Object[] utilityContents = null;
		if(util.size() > 0) {
			utilityContents = util.toArray();

			Arrays.sort(utilityContents, m_masterComparator);
		}
		this.order = order;

		// A new Vector is handed to the model, whose full data-change event can reset the JTable
		// selection; that is why the selection is restored afterwards.
		m_rowHeader = new Vector();

		if(contents != null) {
			int size = contents.length;
			for(int ii = 0; ii < size; ii++) {
				m_rowHeader.addElement(contents[ii]);
			}
		}
		if(utilityContents != null) {
			int size = utilityContents.length;
			for(int ii = 0; ii < size; ii++) {
				m_rowHeader.addElement(utilityContents[ii]);
			}

		}
		m_tableModel.setRowHeader(m_rowHeader);

		// restore the previous selection
		if(selectedData != null) {
			// indexOf matches by equals, so the saved object is found at its new position.
			int index = m_rowHeader.indexOf(selectedData);
			if(index != -1) {
				m_table.setRowSelectionInterval(index,index);
			}
		}
		m_table.getTableHeader().repaint();
	}
	/**
	 * Clears the recorded sort without reordering rows; the next tableSort reads the row list from
	 * the model again.
	 */
	public void resetSortColumn() {
		currentColumn = -1;
		oldColumn = -1;
		currentColumnIdentifier = null;
		m_rowHeader = null;
	}

	//try catch guards against the sorted column no longer existing
	public void resort(String columnIdentifier, int order){
		if(columnIdentifier == null) {return;}

		if(m_table == null) {
			return;
		}
		TableColumnModel cModel = m_table.getColumnModel();
		try {
			int index = cModel.getColumnIndex(columnIdentifier);

			if(index == -1) {
				return;}
				
				
			TableColumn colIten = cModel.getColumn(index);
				

			if(colIten instanceof ObTableColumn) {
					
				if(colIten != null) {
					ObTableColumn column = 
						(ObTableColumn) colIten;
					tableSort(column, order);
						
					currentColumn = index;
					oldColumn = -1;
					currentColumnIdentifier = columnIdentifier;

				}
			}

			else if(Environment.debug) {
				Debug.write("Sorting column not instance of ObTable Column"); }

		} catch(Exception e) {
			resetSortColumn();

			if(Environment.debug) {

				Debug.write("Sort Column not present "
						+ columnIdentifier); }


		}
	}//end resort

}
