/*
 * Swing table over an ObTableModel whose row header holds IData objects and whose column header
 * holds ObTableColumn objects. Columns are rebuilt straight from that header vector. Each cell
 * uses its column's own renderer, or the table default for the column class when the column has
 * none. A selection change hides the current popup, then passes a single row to the registered
 * ObTableMouseListener, or passes the selected IData objects to EventHelper through the
 * multiselect customizer. The row height follows the preferred view font on every property change.
 */
package vrts.ob.gui.views.table;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.Debug;

/**
 * Special JTable which knows about ObTableColumn and
 * IMultiSelectCustomizer
 * 
 */
public class ObTable extends JTable {
	private IMultiSelectCustomizer
		m_multiSelectCustomizer;
	private ObTableMouseListener m_mouseListener;
	private TableCellRenderer m_renderer;
	private JPopupMenu tablePopUpMenu;
	/**
	 * Floor for the row height in pixels; TableRowListener uses the font's line height only when
	 * it is larger.
	 */
	private int MINIMUM_ROW_HEIGHT = 16;

	/**
	 * Because super(dm) lets JTable call createDefaultColumnsFromModel, the model's column header
	 * must already hold ObTableColumn objects. Single selection is set here, so the multi-row
	 * branch of valueChanged runs only if the selection mode is widened later.
	 */
	public ObTable(ObTableModel dm) {
		super (dm);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		addPropertyChangeListener(new TableRowListener());
	}

	/**
	 * The listener is kept as well as registered because valueChanged calls it directly for
	 * single-row selections. It must therefore be set before a single row can be selected.
	 */
	public void addMouseListener(ObTableMouseListener listener) {
		m_mouseListener = listener;
		super.addMouseListener(listener);
	}

	public void setMultiSelectCustomizer(IMultiSelectCustomizer customizer) {
		m_multiSelectCustomizer = customizer;
	}

	/** This method can be used determine when the table selection changes */
	public void valueChanged(ListSelectionEvent e) {
		if (!isVisible())
			return;
		if (Environment.debug)
			Debug.write("IN VALUE CHANGED IN OB TABLE");
		// The popup is emptied and hidden before the selection change is handled, so no menu built
		// for the old selection stays on screen.
		JPopupMenu pop = getCurrentPopUp();
		if (pop != null) {
			pop.removeAll();
			pop.setVisible(false);

		}
		super.valueChanged(e);
		Vector data = ((ObTableModel) getModel()).getRowHeader();
		int cnt = getSelectedRowCount();
		int[] rows = getSelectedRows();
		if (rows.length == 0 && Environment.debug) {
			Debug.write("No selection");
			IData odata = null;
			Actions.getPropertyAction(odata);
			if (data != null && data.size() > 0 && e.getValueIsAdjusting()) {
				EventHelper.updateComponents(this, null, EventHelper.ACTIONS);
			}
		}
		if (rows.length == 1) {
			if (Environment.debug)
				Debug.write("One row selected");
			int row = rows[0];
			m_mouseListener.implicitRowSelection(row);
		} else if (rows.length > 0) {
			if (Environment.debug)
				Debug.write("MultiSelect");
			// Selected rows index straight into the row header vector; for selected rows {2, 5}
			// the list holds elements 2 and 5.
			Vector odatas = new Vector();
			for (int i = 0; i < cnt; i++) {
				IData odata = (IData) data.elementAt(rows[i]);
				odatas.add(odata);
			}
			if (m_multiSelectCustomizer != null) {
				EventHelper.updateOnMultiSelect(this, m_multiSelectCustomizer, odatas, EventHelper.ACTIONS);
			} else if (Environment.debug) {
				Debug.write(
					"Could not perform multiselect update as the" + "Multiselect Customizer is null");
			}
		}
	}

	public void createDefaultColumnsFromModel() {
		ObTableModel m = (ObTableModel) getModel();
		if (m != null) {
			// Remove any current columns
			TableColumnModel cm = getColumnModel();
			// The table is detached from the column model while columns are swapped, so removing
			// and adding each column does not notify it one by one.
			cm.removeColumnModelListener(this);
			while (cm.getColumnCount() > 0) {
				cm.removeColumn(cm.getColumn(0));
			}

			// Create new columns from the data model info
			int mcc = m.getColumnCount();
			Vector cols = m.getColumnHeader();
			for (int i = 0; i < mcc; i++) {
				// Each header entry is cast to ObTableColumn and given its position as model
				// index, so column i reads model column i.
				ObTableColumn col = (ObTableColumn) cols.elementAt(i);
				col.setModelIndex(i);
				cm.addColumn(col);
			}

			cm.addColumnModelListener(this);
		}
	}

	/**
	 * Returning false keeps the standard focus traversal keys for this component.
	 */
	public boolean isManagingFocus() {
		return false;
	}

	public void setDefaultRenderer(Class klass, TableCellRenderer renderer) {

		super.setDefaultRenderer(klass, renderer);

		m_renderer = renderer;
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		// Every column is cast to ObTableColumn. A column with no renderer of its own falls back
		// to the default registered for its column class.
		TableCellRenderer renderer = ((ObTableColumn) getColumnModel().getColumn(column)).getCellRenderer();
		if (renderer == null) {
			renderer = getDefaultRenderer(getColumnClass(column));
		}

		return renderer;
	}

	public JPopupMenu getCurrentPopUp() {
		return tablePopUpMenu;
	}

	public void setPopupMenu(JPopupMenu m) {
		tablePopUpMenu = m;
	}

	/**
	 * Reacts to every property change of the table, font changes included, by recomputing the row
	 * height.
	 */
	private class TableRowListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent arg0) {
			// The row height is the larger of 16 and the font's line height.
			int height = MINIMUM_ROW_HEIGHT;
			Font f = PreferenceManager.getPreferenceManager().getViewFont();
			int fontHeight = getFontMetrics(f).getHeight();
			if (fontHeight > MINIMUM_ROW_HEIGHT) {
				height = fontHeight;
			}
			// The comparison matters: setRowHeight fires a property change that reaches this
			// listener again, and an unchanged height ends that loop. With a 14-pixel font the
			// height stays 16; with a 20-pixel font it becomes 20.
			if (getRowHeight() != height) {
				setRowHeight(height);
			}
		}

	}

}
