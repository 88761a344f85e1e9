package vrts.ob.gui.views.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Column header that shows the column name with a sort-direction icon taken from the sorter.
 */
public class ObHeaderRenderer extends JPanel implements TableCellRenderer {

    private ImageIcon m_ascending;
    private ImageIcon m_decending;
    private ImageIcon m_transparent;
    private JLabel m_text, m_icon;
    private ObTableSorter m_sorter = null;

    protected ObHeaderRenderer(ObTableSorter sorter) {
	this();
	m_sorter = sorter;
    }

    public ObHeaderRenderer() {
	// Populate Image icons.
	m_ascending
	    = ImageLoader.getImageIcon(getClass(), "VIP_ascend_16.gif");
	m_decending
	    = ImageLoader.getImageIcon(getClass(), "VIP_descend_16.gif");
	m_transparent
	    = ImageLoader.getImageIcon(getClass(), "VIP_transparent_16.gif");
	m_text = new JLabel("*", SwingConstants.LEFT);
	m_icon = new JLabel();
	setLayout(new BorderLayout());
	// Set the panels border.
	setBorder(BorderFactory.createCompoundBorder(new VThinBevelBorder(BevelBorder.RAISED),
						     BorderFactory
							 .createEmptyBorder(0,
									    2,
									    0,
									    2)));

	// sort icon on the right, text in the center.
	add(m_icon, BorderLayout.EAST);
	add(m_text, BorderLayout.CENTER);
    }

    public Component
	getTableCellRendererComponent(JTable table, Object value,
				      boolean isSelected, boolean hasFocus,
				      int row, int col) {
	// Check if table is null.
	if (table == null) {
	    // A null table means the header is drawn off screen: the text is the value, or "*" when
	    // the value is null, with a transparent icon.
	    if (value == null)
		value = "*";
	    Debug.write("Header Value : " + value);
	    m_text.setText(value.toString());
	    m_icon.setIcon(m_transparent);
	    return this;
	}
	// //// On Screen header.
	TableColumn column = table.getColumnModel().getColumn(col);
	// The identifier is cast to String, so a non-String identifier throws ClassCastException.
	String colName = (String) column.getIdentifier();
	PreferenceManager prefMngr = PreferenceManager.getPreferenceManager();

	// Background color of header.
	setBackground(prefMngr.getBackgroundColor());
	// Text customizations.
	m_text.setFont(prefMngr.getViewFont());
	m_text.setForeground(prefMngr.getForegroundColor());
	m_text.repaint();
	// Set the text for column.
	if (colName != null)
	    m_text.setText(colName);
	// With no identifier, the name comes from the column name, then from the property name when
	// the column name is null or empty.
	if (colName == null && column instanceof ObTableColumn) {
	    Debug.write("identifier not set on ObTablecolumn");
	    // try to get the name of the table.
	    ObTableColumn tmpCol = (ObTableColumn) column;
	    colName = tmpCol.getColumnName();
	    Debug.write("ColumnName on ObTablecolumn: " + colName);
	    // If colname could not be found then get property name.
	    if (colName == null || colName.length() == 0) {
		colName = tmpCol.getPropertyName();
		Debug.write("Property on ObTablecolumn" + colName);

	    }
	    m_text.setText(colName);
	}
	// This is an on screen header. Add sort icon.
	if (table instanceof ObTable) {
	    // Get the sort icon associated with column, if it is sorted.
	    if (m_sorter != null) {
		ImageIcon icon = null;
		// order 1 shows the ascending icon and -1 the descending icon; any other order shows none.
		if (col == m_sorter.currentColumn) {
		    if (m_sorter.order == 1)
			icon = m_ascending;
		    else if (m_sorter.order == -1)
			icon = m_decending;
		}
		// The column that was sorted before always loses its icon, even when it is also the
		// current column.
		if (col == m_sorter.oldColumn)
		    icon = null;
		m_icon.setIcon(icon);
	    }
	}
	return this;
    }
}
