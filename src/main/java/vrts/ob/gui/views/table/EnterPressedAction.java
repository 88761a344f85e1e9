/*
 * Keyboard action that treats pressing Enter on a table like a double-click on the selected row.
 * The table is fetched from the view once, when the action is constructed.
 */
package vrts.ob.gui.views.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterPressedAction extends AbstractAction {

    private ObTableView m_view;
    private ObTable m_table;

    EnterPressedAction(ObTableView tableView) {
	m_view = tableView;
	m_table = m_view.getTable();
    }

    public void actionPerformed(ActionEvent e) {
	int nSelRow = m_table.getSelectedRowCount();
	int rowIndex = -1;
	int columnIndex = -1;
	// With several rows selected, the first index from getSelectedRows is used; with none,
	// getSelectedRow gives -1 and no event fires.
	if (nSelRow <= 1)
	    rowIndex = m_table.getSelectedRow();
	else {
	    int selRows[] = m_table.getSelectedRows();
	    if (selRows.length != 0)
		rowIndex = selRows[0];
	}
	int nSelCol = m_table.getSelectedColumnCount();
	if (nSelCol <= 1)
	    columnIndex = m_table.getSelectedColumn();
	else {
	    int selCols[] = m_table.getSelectedColumns();
	    if (selCols.length != 0)
		columnIndex = selCols[0];
	}
	if (rowIndex != -1)
	    m_view.fireObjectDoubleClickedEvent(rowIndex);
    }
}
