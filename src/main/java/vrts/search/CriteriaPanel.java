/*
 * Builds a search criteria editor. The user picks a property, a comparator and a value, then adds
 * the resulting statement to a list, and getQuery assembles a query string from that list. setType
 * supplies the SearchType whose properties fill the name combo; until it is called, refresh does
 * nothing and the combos stay empty. Choosing a property triggers actionPerformed, which reloads
 * the comparators and swaps the value input to match the property's type. The Add and Remove
 * buttons edit the list model, and Add rejects a statement equal to one already listed.
 */
package vrts.search;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;

public class CriteriaPanel extends VPanel implements ActionListener
{
	private VComboBox cmbName;
	private VComboBox cmbComparator;
	private VComboBox cmbValue;
	/**
	 * Recreated each time a size property is selected, so it holds only the most recent size
	 * input.
	 */
	private VSizeFieldCombo cmbSize;

	private GridBagConstraints gbc = new GridBagConstraints();

	//input fields used to enter a criteria value...
	private VIntegerTextField txtInteger = new VIntegerTextField(15);
	/**
	 * The text and integer fields are reused across property changes and are emptied whenever they
	 * are chosen again.
	 */
	private VoTextField txtNormal = new VoTextField(15);
	/**
	 * Holds whatever value input currently sits in column 2 of pnlOptions. It starts as an empty
	 * Container so that cell exists before any property is chosen, and Add checks its runtime
	 * class to decide how to read the value.
	 */
	private Container cmpValue = new Container();
	private VPanel pnlOptions;

	//store the parent frame this dialog is associated with
	private VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();

	private JList lstCriteria;
	private DefaultListModel lstModel;

	private JButton cmdAdd;
	private JButton cmdRemove;

	/**
	 * Null until setType is called. refresh returns early while it is null, and getQuery reads it
	 * for the query's type prefix.
	 */
	private SearchType type;

	/**
	 * Called once from the constructor. The final refresh fills the combos only if a type is
	 * already set, which is not yet the case during construction.
	 */
	private final void buildUI()
	{
		//create all of the UI components that don't require searchengine info...
		cmdAdd = new JButton(SearchCommon.resource.getText("CriteriaPanel_ADD"));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("CriteriaPanel_ADD"), cmdAdd);
		cmdAdd.getAccessibleContext().setAccessibleDescription(SearchCommon.resource
				.getText("CriteriaPanel_ADD_DESCR"));
		cmdAdd.addActionListener(this);

		cmdRemove = new JButton(SearchCommon.resource.getText("CriteriaPanel_REMOVE"));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("CriteriaPanel_REMOVE"),
				cmdRemove);
		cmdRemove.getAccessibleContext().setAccessibleDescription(SearchCommon.resource
				.getText("CriteriaPanel_REMOVE_DESCR"));
		cmdRemove.addActionListener(this);

		cmbName = new VComboBox();
		cmbName.addActionListener(this);
		cmbComparator = new VComboBox();
		cmbComparator.addActionListener(this);
		cmbValue = new VComboBox();

		lstModel = new DefaultListModel();
		lstCriteria = new JList(lstModel);
		lstCriteria.getAccessibleContext().setAccessibleName(SearchCommon.resource
				.getText("CriteriaPanel_LIST"));
		lstCriteria.getAccessibleContext().setAccessibleDescription(SearchCommon.resource
				.getText("CriteriaPanel_LIST_DESCR"));

		JComponent panel;
		panel = new JScrollPane(lstCriteria);
		lstCriteria.setVisibleRowCount(6);
		panel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		//setup the main criteria panel...
		this.setLayout(new GridBagLayout());

		// Holds the row of name combo, comparator combo and value input. Each combo gets ipadx 5
		// and ipady 2, and actionPerformed repeats that padding when a combo becomes the value
		// input so the row stays even.
		pnlOptions = new VPanel(new GridBagLayout());
		pnlOptions.add(cmbName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 5,
				2));
		pnlOptions.add(cmbComparator, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 5, 2));
		pnlOptions.add(cmpValue, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(pnlOptions, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 5, 0), 0, 0));
		// The list spans four columns and three rows with weight 1 in both directions, so it
		// absorbs extra space while the button column at gridx 4 keeps its preferred width.
		this.add(panel, new GridBagConstraints(0, 1, 4, 3, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 5, 0), 0, 0));

		//panel with add and remove buttons...
		VPanel pnl = new VPanel(new GridBagLayout());
		pnl.add(cmdAdd, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));
		pnl.add(cmdRemove, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10), 0, 0));

		this.add(pnl, new GridBagConstraints(4, 1, 1, 1, 0, 0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));

		//now (re)fill in the components that may have changed...
		this.refresh();
	}

	/**
	 * One handler serves the name combo, the Add button and the Remove button, and the source
	 * checks are independent. refresh also reaches the name branch, because repopulating the name
	 * combo fires its action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(cmbName))
		{
			SearchProperty prop = (SearchProperty) cmbName.getSelectedItem();
			// removeAllItems leaves the combo with no selection, so the action it fires then must
			// be ignored.
			if (prop == null)
				return;

			Vector temp = prop.getComparators();
			cmbComparator.removeAllItems();

			for (int i = 0; i < temp.size(); i++)
				cmbComparator.addItem((Comparator) temp.elementAt(i));

			//setup the right value input type
			pnlOptions.remove(cmpValue);

			//we need to reset the padding based on UI type
			int ipadx = 0;
			int ipady = 0;

			// Each branch points cmpValue at the input matching the property's type and makes it
			// visible. For example, a SIZE property gets a fresh VSizeFieldCombo built from the
			// property's unit size and unit name, with MB as the first argument.
			if (prop.getType() == SearchProperty.STRING || prop.getType() == SearchProperty.CUSTOM_STRING)
			{
				txtNormal.setText("");
				cmpValue = (Container) txtNormal;
				cmpValue.setVisible(true);
			}

			else if (prop.getType() == SearchProperty.SIZE || prop.getType() == SearchProperty.CUSTOM_SIZE)
			{
				//create a SizeValue UI element...
				cmbSize = new VSizeFieldCombo(VSizeFieldCombo.MB, prop.getUnitSize(), prop
						.getUnitName());
				cmpValue = cmbSize;
				cmpValue.setVisible(true);
			}

			else if (prop.getType() == SearchProperty.INTEGER)
			{
				txtInteger.setText("");
				cmpValue = txtInteger;
				cmpValue.setVisible(true);
			}

			else if (prop.getType() == SearchProperty.BITMASK_ARRAY || prop.getType() == SearchProperty.STRING_ARRAY
					|| prop.getType() == SearchProperty.CUSTOM_STRING_ARRAY)
			{
				//create a combo box...
				ipadx = 5;
				ipady = 2;

				cmbValue.removeAllItems();

				// The value combo is filled from the property's array values, and Add later reads
				// the selected item as a VectorItem.
				for (int j = 0; j < prop.getArrayValues().size(); j++)
					cmbValue.addItem(prop.getArrayValues().elementAt(j));

				cmpValue = cmbValue;
				cmpValue.setVisible(true);
			}

			else
			{
				//something we can't support...hide the value input
				cmpValue.setVisible(false);
			}

			// The chosen input goes back into the cell the old one was removed from. For an
			// unsupported type, the previous input is re-added hidden, so the row keeps its
			// layout.
			pnlOptions.add(cmpValue, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), ipadx, ipady));
		}

		// The stored value and the displayed value can differ. Combos store VectorItem.getValue
		// but show its toString, and size inputs store getUnitValue but show the widget's
		// toString. If cmpValue matches none of the checked classes, both stay empty strings.
		if (e.getSource().equals(cmdAdd))
		{
			//insert the parameter into the internal list and the visual list...
			SearchProperty name = (SearchProperty) cmbName.getSelectedItem();
			Comparator comp = (Comparator) cmbComparator.getSelectedItem();
			String value = "";
			String displayValue = "";

			if (cmpValue instanceof VoTextField)
			{
				value = ((VoTextField) cmpValue).getText();
				displayValue = value;
			}

			else if (cmpValue instanceof VIntegerTextField)
			{
				long tempLong = ((VIntegerTextField) cmpValue).getValue();
				value = Long.toString(tempLong);
				displayValue = value;
			}

			else if (cmpValue instanceof VComboBox)
			{
				value = ((VectorItem) ((VComboBox) cmpValue).getSelectedItem()).getValue();
				displayValue = ((VectorItem) ((VComboBox) cmpValue).getSelectedItem()).toString();
			}

			else if (cmpValue instanceof VSizeFieldCombo)
			{
				long tempLong = ((VSizeFieldCombo) cmpValue).getUnitValue();
				value = Long.toString(tempLong);
				displayValue = ((VSizeFieldCombo) cmpValue).toString();
			}

			SearchStatement st = new SearchStatement(this.type, name, comp, value, displayValue);

			//check the current list box and make sure this value isn't a dup...
			int items = lstModel.size();
			boolean duplicate = false;
			// Duplicates are judged by SearchStatement.equals against each listed statement. The
			// first match shows a warning titled with the parent frame's title and leaves the list
			// unchanged.
			for (int i = 0; i < items; i++)
			{
				boolean equals = ((SearchStatement) lstCriteria.getModel().getElementAt(i)).equals(st);
				if (equals == true)
				{
					duplicate = true;
					break;
				}
			}

			if (duplicate == true)
			{
				JOptionPane.showMessageDialog(this, SearchCommon.resource
						.getText("CriteriaPanel_ADD_EXISTS"), frame.getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}

			lstModel.addElement(st);
		}

		if (e.getSource().equals(cmdRemove))
		{
			//remove all of the selected items from the criteria list
			int[] idx = lstCriteria.getSelectedIndices();
			Vector toRemove = new Vector();

			for (int i = 0; i < idx.length; i++)
				toRemove.add(lstModel.getElementAt(idx[i]));

			// Elements are collected first and removed by value, because removing by index would
			// shift the rest. With indices 1 and 3 selected, removing index 1 first would move the
			// second target to index 2.
			for (int i = 0; i < toRemove.size(); i++)
				lstModel.removeElement(toRemove.elementAt(i));
		}
	}

	//clear out all of the existing statements...
	public void clear()
	{
		lstModel.clear();
	}

	/**
	 * Returns an empty string when the list is empty. Otherwise it returns "type " plus the type's
	 * getType value, followed by each statement's getStatement text in list order, with no
	 * separator added here.
	 */
	public String getQuery()
	{
		String query = "";

		//if there are no statement, simply return nothing...
		int size = lstCriteria.getModel().getSize();
		if (size < 1)
			return query;

		query = query + "type " + this.type.getType();

		for (int i = 0; i < size; i++)
			query = query + ((SearchStatement) lstModel.elementAt(i)).getStatement();

		return query;
	}

	public void setType(SearchType t)
	{
		this.type = t;
		refresh();
		// Clearing after refresh drops statements built for the previous type, since the name
		// combo now lists the new type's properties.
		clear();
	}

	public void setParentFrame(VBaseFrame frame)
	{
		this.frame = frame;
	}

	//refresh all the UI components after a new type is selected in choice...
	public void refresh()
	{
		// The type must have at least one property, because element 0 supplies the initial
		// comparators.
		if (type == null)
			return;

		Vector props = this.type.getProperties();
		cmbName.removeAllItems();
		for (int i = 0; i < props.size(); i++)
			cmbName.addItem((SearchProperty) props.elementAt(i));

		//add the comparators for the current name...
		Vector comp = ((SearchProperty) props.elementAt(0)).getComparators();
		cmbComparator.removeAllItems();

		for (int i = 0; i < comp.size(); i++)
			cmbComparator.addItem((Comparator) comp.elementAt(i));
	}

	public CriteriaPanel()
	{
		super();
		buildUI();

	}

}
