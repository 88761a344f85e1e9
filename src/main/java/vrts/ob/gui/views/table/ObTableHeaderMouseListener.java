/*
 * Handles mouse input on the header of an ObTableView's table. Dragging a column edge reports the
 * resize to the view, and a click sorts by the clicked column. A double click widens the column to
 * fit its contents. A popup trigger points the view's ascending and descending actions at that
 * column before showing the header popup. Sort state lives in the shared ObTableSorter, whose
 * currentColumn and order fields this listener reads and writes.
 */
package vrts.ob.gui.views.table;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.MenuUtility;

public class ObTableHeaderMouseListener
	extends MouseAdapter
	implements MouseMotionListener {
	ObTableView m_view;
	ObTable m_table;
	Vector m_rowHeader;
	ObTableSorter m_sorter;

	public ObTableHeaderMouseListener(ObTableView view) {
		super();
		m_view = view;
		m_table = m_view.getTable();
		// This row header is captured once. A double click reads it again from the model before
		// measuring, so later model changes are picked up.
		m_rowHeader = ((ObTableModel) m_table.getModel()).getRowHeader();
		m_sorter = m_view.getTableSorter();
	}

	public void mouseDragged(MouseEvent e) {
		// The header reports a resizing column only while an edge is being dragged; other drags
		// over the header do nothing.
		TableColumn col = m_table.getTableHeader().getResizingColumn();
		if (col != null && col instanceof ObTableColumn) {
			m_view.onColumnResized((ObTableColumn) col);
		}
	}

	public void mouseMoved(MouseEvent e) {}

	public void mouseClicked(MouseEvent e) {
		processLeftClick(e);
	}

	public void mousePressed(MouseEvent e) {
		// Popup trigger on platforms other than Windows
		if (System.getProperty("os.name").indexOf("Windows") == -1) {
			if (e.isPopupTrigger()) {
				processRightClick(e);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		// Popup trigger on Windows
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			if (e.isPopupTrigger()) {
				processRightClick(e);
			}
		}
	}

	public void processRightClick(MouseEvent e) {
		// Get the column that will be acted upon
		TableColumnModel columnModel = m_view.getTable().getColumnModel();
		int viewColumn = -1;
		try {
			// An x beyond the last column yields -1, and an exception also leaves viewColumn at
			// -1.
			viewColumn = columnModel.getColumnIndexAtX(e.getX());
		} catch (Exception ex) {
			if (Environment.debug)
				Debug.write("Column not present for this mouse click event");

		}

		// With no column both actions are disabled, yet the popup still shows. A column that is
		// not an ObTableColumn leaves the actions as they were.
		if (viewColumn != -1) {
			TableColumn tc = columnModel.getColumn(viewColumn);
			if (tc instanceof ObTableColumn) {
				// Inform the actions that it will be acting upon this column
				m_view.m_ascendingAction.setColumn((ObTableColumn) tc);
				m_view.m_ascendingAction.setEnabled(true);
				m_view.m_decendingAction.setColumn((ObTableColumn) tc);
				m_view.m_decendingAction.setEnabled(true);
			}
		} else {
			m_view.m_ascendingAction.setEnabled(false);
			m_view.m_decendingAction.setEnabled(false);
		}

		// Show the popup
		JPopupMenu popup = m_view.getHeaderPopup();
		showPopupMenu(m_table.getTableHeader(), popup, e);
	}

	/**
	 * Sorts the table by the clicked column, or fits the column width on a
	 * double click
	 */
	public void processLeftClick(MouseEvent e) {

		// A double click arrives first as a click with count 1, which sorts, and then as a click
		// with count 2, which only resizes.
		int clickcnt = e.getClickCount();
		ObTable table = m_view.getTable();
		int viewColumn = -1;
		int modelColumn = -1;
		TableColumnModel columnModel = table.getColumnModel();
		try {
			viewColumn = columnModel.getColumnIndexAtX(e.getX());
		} catch (Exception ex) {
			if (Environment.debug)
				Debug.write("Column not present for this mouse click event");
			return;
		}
		if(viewColumn==-1){
			if (Environment.debug)
				Debug.write("Column not present for this index");
			return;
		}
		TableColumn tc = columnModel.getColumn(viewColumn);
		ObTableColumn column = null;
		if (tc instanceof ObTableColumn) {
			column = (ObTableColumn) tc;
			if(clickcnt>1) {
				if (Environment.debug)
					Debug.write("Column Header Double Clicked");
				ObTableModel model = (ObTableModel) table.getModel();
				m_rowHeader = model.getRowHeader();
				// The new width is the larger of the widest rendered cell and the width
				// sizeWidthToFit gives from the header. Cells needing 120 pixels against a header
				// fit of 80 give 120.
				int preffSize = column.getSizeOfMaximumValue(m_table,m_rowHeader);
				column.sizeWidthToFit();
				int width = column.getWidth();
				if (preffSize > width)
				{
					// Preferred width is set along with width so later layout keeps the size.
					column.setPreferredWidth(preffSize);
					column.setWidth(preffSize);
				}
				else
				{
					column.setPreferredWidth(width);
					column.setWidth(width);
				}
				table.repaint();
				return;
			}
		}

		boolean isSortable = true;
		if (column != null) {
			// Columns marked as not sortable are skipped.
			isSortable = column.isSortable();
		}
		// The view index is what gets remembered in currentColumn, so a moved column is matched by
		// its new position.
		modelColumn = viewColumn;

		// Only ObTableColumn columns are sorted
		if (column != null && isSortable) {
			// Clicking the same column again flips the order between 1 and -1, while a different
			// column starts at 1. Clicking column 3 three times sorts with 1, then -1, then 1.
			if (modelColumn == m_sorter.currentColumn) {
				int currentOrder = m_sorter.order;
				m_sorter.order = currentOrder * (-1);
			} else {
				m_sorter.order = 1;
			}
			m_sorter.tableSort(column, m_sorter.order);
			// currentColumn changes only after a sort, and only for sortable ObTableColumn
			// columns.
			m_sorter.currentColumn = modelColumn;
		}

	}

	public void showPopupMenu(JComponent component, JPopupMenu popup, MouseEvent event) {
		// A null popup is ignored; otherwise its position comes from MenuUtility for the
		// triggering event.
		if (popup != null) {
			Point p2 = MenuUtility.getDesiredPopupMenuLocation(event, popup);
			popup.show(component, p2.x, p2.y);
		}
	}
}
