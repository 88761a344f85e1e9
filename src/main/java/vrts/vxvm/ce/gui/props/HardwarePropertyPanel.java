/*
 * Builds a hardware property page. create() lays out a heading, a table of drives and a titled box
 * of four device labels with two buttons, all in one panel added to this JPanel. The table rows
 * come from the fixed data in MyTableModel. The label setters must run before create() adds the
 * labels, because each setter replaces the field with a new label. The page reaches the property
 * dialog through getTitle and getComponent, and onConfirm only logs.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

public class HardwarePropertyPanel
    extends JPanel
    implements IPropertyPage, ActionListener {
	/**
	 * One GridBagLayout serves both pnl and pnlLower; it keeps constraints per component, so the
	 * two containers do not clash as long as each component sits in only one of them.
	 */
	private GridBagLayout gbl = new GridBagLayout();
	private GridBagConstraints gbc;

	private JButton cmdTrouble, cmdProperties;

	private JLabel lblManufacturer, lblHardwareRevision, lblLocation, lblDeviceStatus;

	public void create() {

		setPreferredSize(new Dimension(400, 600));
		JPanel pnl = new JPanel();
		lblManufacturer = new JLabel();
		lblHardwareRevision = new JLabel();
		lblLocation = new JLabel();
		lblDeviceStatus = new JLabel();
		pnl.setLayout(gbl);
		gbc = new GridBagConstraints();

		MyTableModel model = new MyTableModel(this);
		JTable table = new JTable(model);

		table.setPreferredScrollableViewportSize(new Dimension(350, 100));

		JLabel lblPathsToVolume = new JLabel("All disk drives:");
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.top = 15;
		// setConstraints copies the constraints, so later changes to gbc for the next component do
		// not alter the ones already set here.
		gbl.setConstraints(lblPathsToVolume, gbc);
		pnl.add(lblPathsToVolume);

		JScrollPane spTable = new JScrollPane(table);

		gbc.gridy = 1;
		gbc.insets.top = 5;
		gbl.setConstraints(spTable, gbc);
		pnl.add(spTable);

		JPanel pnlLower = new JPanel();
		pnlLower.setLayout(gbl);
		GridBagConstraints gbc2 = new GridBagConstraints();
		pnlLower.setPreferredSize(new Dimension(350, 150));
		pnlLower.setBorder(new TitledBorder("Device Properties:"));

		// The setters replace the four labels made above with new ones; they run here, before the
		// add calls below, so the new labels are the ones that appear in pnlLower.
		setLblManufacturer("not setted");
		setLblDeviceStatus("not setted");
		setLblLocation("not setted");
		setLblHardwareRevision("not setted");

		gbc2.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(lblManufacturer, gbc2);
		pnlLower.add(lblManufacturer);

		gbc2.gridy = 1;
		gbl.setConstraints(lblHardwareRevision, gbc2);
		pnlLower.add(lblHardwareRevision);

		gbc2.gridy = 2;
		gbl.setConstraints(lblLocation, gbc2);
		pnlLower.add(lblLocation);

		gbc2.gridy = 3;
		gbl.setConstraints(lblDeviceStatus, gbc2);
		pnlLower.add(lblDeviceStatus);

		cmdTrouble = new JButton("Troubleshoot...");
		gbc2.gridy = 4;
		gbc2.insets.top = 20;
		gbc2.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(cmdTrouble, gbc2);
		pnlLower.add(cmdTrouble);

		cmdProperties = new JButton("Properties");
		// gbc2 still holds gridy 4, top inset 20 and the EAST anchor, so only the column changes,
		// which puts Properties beside Troubleshoot.
		gbc2.gridx = 1;
		gbl.setConstraints(cmdProperties, gbc2);
		pnlLower.add(cmdProperties);

		// gbc still carries the table's settings, so gridy 2 and a top inset of 15 place the box
		// below the table with the same gap as the heading.
		gbc.gridy = 2;
		gbc.insets.top = 15;
		gbl.setConstraints(pnlLower, gbc);
		pnl.add(pnlLower);

		add(pnl, BorderLayout.NORTH);
	}

	/*****************************************************************************
	 * Execute onConfirm actions; currently only logs the call.
	 *****************************************************************************/
	public void onConfirm() {
		Bug.test("Performing onconfirm action ");
	}

	/*****************************************************************************
	 * Return the title of this page.
	 *****************************************************************************/
	public String getTitle() {
		return "Hardware";
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Builds a new label whose text is the prefix followed by the argument; the earlier label
	 * object is left unchanged.
	 */
	public void setLblManufacturer(String aMan) {
		lblManufacturer = new JLabel(new StringBuffer("Manufacturer: ").append(aMan).toString());
	}

	public void setLblHardwareRevision(String aRev) {
		lblHardwareRevision = new JLabel(new StringBuffer("Hardware Revision: ").append(aRev).toString());

	}

	public void setLblLocation(String aLoc) {
		lblLocation = new JLabel(new StringBuffer("Location: ").append(aLoc).toString());
	}

	public void setLblDeviceStatus(String aDevStat) {
		lblDeviceStatus = new JLabel(new StringBuffer("Device Station:").append(aDevStat).toString());
	}

	public void actionPerformed(ActionEvent e) {
	}

	public HardwarePropertyPanel(VmVolume aVol) {
		create();
	}

	class MyTableModel extends AbstractTableModel {
		final String[] columnNames = { "Name", "Type" };
		/**
		 * Fixed data of two rows and two columns; every cell holds a String.
		 */
		final Object[][] data = { { new String("IBM blablabla"), new String("Disk drive")}, { new String("NEC CD-ROM ....")
			, new String("DVD/CD-ROM drive")}
	};
        private final HardwarePropertyPanel panel;

	MyTableModel(HardwarePropertyPanel panel) {
		this.panel = panel;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

/*
 * JTable uses this method to determine the default renderer/
 * editor for each cell.
 */

	public Class getColumnClass(int c) {
		// Uses the class of the row-0 value in the column, so it needs data to have at least one
		// row; here it gives String for both columns.
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
	  return false;
	}

	public void setValueAt(Object value, int row, int col) {
	  // The Integer branch runs only when row 0 of the column already holds an Integer and the new
	  // value does not; with the current String data, the value is stored as given. A value that
	  // does not parse shows a dialog over the panel and leaves the cell unchanged.
	  if ((data[0][col] instanceof Integer) && !(value instanceof Integer)) {
		//try to parse the input into an int
		try {
		  data[row][col] = new Integer(value.toString());
		  fireTableCellUpdated(row, col);
		} catch (NumberFormatException e) {
		  JOptionPane.showMessageDialog(panel, "The \"" + getColumnName(col)
							 + "\" column accepts only integer values.");
		}
	  } else {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	  }

	}

}

}
