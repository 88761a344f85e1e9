/*
 * Wraps a JTable in a left-aligned, gap-free panel whose background starts as the table's and is
 * reset to the preference view color each time updateUI runs.
 */
package vrts.ob.gui.utils;

import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import vrts.ob.gui.core.preferences.PreferenceManager;

class BackgroundPanel extends JPanel {
	JTable m_table;
	public BackgroundPanel(JTable table) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		m_table = table;
		add(m_table);
		setBackground(m_table.getBackground());
	}
	
	public JTableHeader getHeader() {
		return m_table.getTableHeader();
	}
	
	public void updateUI() {
		super.updateUI();
		setBackground(PreferenceManager.getPreferenceManager().getViewColor());
	}
}
