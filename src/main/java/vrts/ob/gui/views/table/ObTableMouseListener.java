/*
 * Handles mouse input on an ObTable inside an ObTableView: right clicks pick the rows to act on
 * and show context menus, a click on a property-set or array cell opens a modal tree dialog, and
 * double clicks are reported to the view. The constructor takes the table and its model from the
 * view, so the view must already hold its table and the model must be an ObTableModel. Row indexes
 * from the table are used directly as indexes into the model's row header. Selection and
 * right-click notices are sent through the view's fire methods instead of changing the table here.
 */
package vrts.ob.gui.views.table;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import vrts.common.ui.VPopupMenu;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.property.RecursivePropSetTree;
import vrts.ob.gui.widgets.ActionPanel;
import vrts.ob.gui.widgets.property.PropertyAction;

public class ObTableMouseListener extends MouseAdapter{
	private ObTableView m_view;
	private ObTable m_table;
	private ObTableModel m_model;
	/**
	 * Holds the menu built most recently by showPopupMenu or the multi-select branch;
	 * PopupDisposeListener reads this field, not the menu it was attached to.
	 */
	private JPopupMenu tablePopupMenu;
	public ObTableMouseListener(ObTableView view) {
		m_view = view;
		m_table = m_view.getTable();
		m_model = (ObTableModel)m_table.getModel();
	}
	/**
	 * Builds a new menu on each call. The object's client extension adds its items first, then a
	 * separator if the menu holds more than one component, and the property action always comes
	 * last. If the extension throws, the error is logged and the menu is still shown with just the
	 * property action.
	 */
	public void showPopupMenu(JComponent invoker,
			IData dataObject, MouseEvent mouseEvent) {

		tablePopupMenu = new VPopupMenu();
		tablePopupMenu.addPopupMenuListener(
				new PopupDisposeListener());
		//Let the client extension of the object contribute its menu items
		Integrator theIntegrator = Integrator.getInstance();
		try {
			IClientExtension clientExtension = 
				theIntegrator.getClientExtension(dataObject);
			if(clientExtension != null) {
				IMenuCustomizer mc = clientExtension.getMenuHandler(dataObject);
				if(mc !=null) {
					mc.updatePopupMenu(dataObject, tablePopupMenu);
				}

			}

		}
		catch(Exception e) {

			if (Environment.debug) {
				Debug.write("Error updating object menu"); }

			Debug.write(e);
		}




		if(tablePopupMenu.getComponentCount() > 1) {
			tablePopupMenu.addSeparator();
		}
		Action pAction = Actions.getPropertyAction(dataObject);
		tablePopupMenu.add(pAction);


		Point desiredLocation = MenuUtility.getDesiredPopupMenuLocation(mouseEvent,
				tablePopupMenu);

		int posBottom = desiredLocation.x;
		int posTop = desiredLocation.y;

		tablePopupMenu.show(invoker, posBottom, posTop);

		// The table is given the menu only after it is shown.
		m_table.setPopupMenu(tablePopupMenu);
	}

	public void implicitRowSelection(int row) {
		m_view.fireRowSelection(row);

	}
	public void implicitRightClicked(MouseEvent me, int row) {
		m_view.fireRightClicked(me, row);
	}
	/**
	 * Chooses what a popup click acts on from the current selection. With no row or one row
	 * selected, the row under the pointer is selected through the view. With several rows
	 * selected, a click outside them selects the clicked row, and a right click inside them opens
	 * one menu for all selected objects. Example: rows 2 and 5 selected, right click on row 7
	 * selects row 7 and fires a right-click for it; right click on row 5 shows the multi-select
	 * menu for both objects.
	 */
	public void processRightClick(MouseEvent viewMouseEvent) {
		Point screenLocation = viewMouseEvent.getPoint();
		int selectedCount = m_table.getSelectedRowCount();
		int[] rows = m_table.getSelectedRows();

		Vector rowHeader = m_model.getRowHeader();


		int rowIndex = 
			m_table.rowAtPoint(screenLocation);

		// rowAtPoint gives -1 below the last row, so such a click returns here with no change.
		if ((rowIndex < 0) || (rowIndex > m_table.getModel().getRowCount())) {
			return;}
			
			
		m_table.grabFocus();

		if(selectedCount == 0) {
			if(SwingUtilities.isRightMouseButton(viewMouseEvent)) {
				implicitRowSelection(rowIndex);
				implicitRightClicked(viewMouseEvent, rowIndex);
			}
			return;
		}



		else if(selectedCount == 1) {
			// With one row selected, the row under the pointer is reselected and, on the right
			// button, reported through implicitRightClicked.
			int prevSelection = rows[0];
			int actionableIndex = 
				(prevSelection != rowIndex)?rowIndex:prevSelection;
			implicitRowSelection(actionableIndex);


			if(SwingUtilities.isRightMouseButton(viewMouseEvent)) {
				implicitRightClicked(viewMouseEvent, actionableIndex);

			}

		}

		if(selectedCount > 1) {
			int index = 0;
			boolean intersect = false;
			Vector selList = new Vector();

			// Maps each selected index to its IData through the model's row header, so table row
			// order must match the header order; intersect records whether the clicked row is one
			// of them.
			for(int ii = 0; ii < selectedCount; ii++) {
				index = rows[ii];

				if(index == rowIndex) {
					intersect = true;
				}
				selList.add((IData)rowHeader.elementAt(index));
			}

			if(!intersect) {
				implicitRowSelection(rowIndex);
				if(SwingUtilities.isRightMouseButton(viewMouseEvent)) {
					implicitRightClicked(viewMouseEvent, rowIndex);

				}
				return;
			}
			else if(intersect) {
				VPopupMenu popMenu = null;
				if(SwingUtilities.isRightMouseButton(viewMouseEvent)) {
					popMenu = 
						new VPopupMenu();
					tablePopupMenu = popMenu;
					// If the view has a multi-select customizer, it fills the menu for the whole
					// list. The property action is then fetched with no single object and is given
					// the list instead.
					IMultiSelectCustomizer msCust = m_view.getMultiSelectCustomizer();
					if(msCust != null) {
						if(Environment.debug) {
							Debug.write("RIGHT Click on MultiSelect");
						}

						msCust.updatePopupMenu(selList, popMenu);

					}
					if(popMenu.getComponentCount() > 1) {
						popMenu.addSeparator(); }

					PropertyAction pAction = (PropertyAction)	Actions.getPropertyAction(null);

					pAction.setSelectedObjects(selList);
					popMenu.add(pAction);
					Point desiredLocation =
						MenuUtility.getDesiredPopupMenuLocation(viewMouseEvent,	popMenu);

					int posBottom = desiredLocation.x;
					int posTop = desiredLocation.y;

					popMenu.show(m_table, posBottom, posTop);
					m_table.setPopupMenu(popMenu);
				}
			}
		}
	}
	/**
	 * Popup triggers come on press where os.name lacks "Windows" and on release on Windows, so
	 * each of these two handlers acts on only one platform and a right click is processed once.
	 */
	public void mousePressed(MouseEvent e) {
		if ((System.getProperty("os.name").indexOf("Windows") == -1)
				&&((e.getModifiers() & InputEvent.BUTTON3_MASK) ==
					InputEvent.BUTTON3_MASK) && e.isPopupTrigger()) {
			processRightClick(e);
		}


	}
	public void mouseReleased(MouseEvent e) {
		if ((System.getProperty("os.name").indexOf("Windows") != -1)
				&&((e.getModifiers() & InputEvent.BUTTON3_MASK) ==
				 InputEvent.BUTTON3_MASK) && e.isPopupTrigger()) {
			processRightClick(e);
		}


	}

	/**
	 * With one row selected, reads the value in the clicked column of the selected row, not of the
	 * clicked row. A Property of type 10, or an array, opens a modal dialog with a
	 * RecursivePropSetTree of that property and the row's object.
	 */
	public void mouseClicked(MouseEvent e) {
		Point screenLocation = e.getPoint();

		int columnIndex =  m_table.columnAtPoint(screenLocation);
		Vector rowHeader = m_model.getRowHeader();

		int rowIndex = 
			m_table.rowAtPoint(screenLocation);

		int selectedCount = m_table.getSelectedRowCount();
		int[] rows = m_table.getSelectedRows();

		if ((rowIndex < 0) || (rowIndex > m_table.getModel().getRowCount())) {
			return;}

		if(selectedCount == 0 && Environment.debug) {
			Debug.write("No selection");

			Actions.getPropertyAction(null);
			if(rowHeader != null && rowHeader.size() > 0) {
				EventHelper.updateComponents(this, null, EventHelper.ACTIONS);
			}
		}

		// Drill Down functionality
		if(selectedCount == 1) {
			int prevSelection = rows[0];

			if(columnIndex != -1) 
			{
				Object value = m_table.getValueAt(prevSelection, columnIndex);

				if(value instanceof Property) {
					Property prop = (Property)value;

					// property sets and arrays are shown in a tree dialog
					if(prop.getPropertyType() == 10 ||
							prop.isArray()) {
						IData data = (IData)((ObTableModel)m_table.getModel()).getRowHeader().
							elementAt(prevSelection);

						//Popup PropertySet
						RecursivePropSetTree treeView= new RecursivePropSetTree(prop, data) ;
						//Add it to our scroll pane.
						final JDialog jd = new JDialog(Environment.getParentFrame(), true);
						jd.getContentPane().add(new VScrollPane(treeView));
						jd.pack();
						jd.setTitle(I18NUtility.getLocalString("TITLE.RECURSIVE_PROPERTIES"));

						jd.setLocationRelativeTo(Environment.getParentComponent());

						DialogUtility.ensureFitToScreen(jd);

						ActionPanel jap = new ActionPanel(true, false, false, false, false);
						jd.getContentPane().add(jap, BorderLayout.SOUTH);
						jap.addOkActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent ae) {
								jd.setVisible(false);
							}
						});
						// The dialog is modal, so this call returns only after OK hides it; the
						// double-click check below runs after that.
						jd.setVisible(true);  

					}
				}//prop
			}//columnindex != -1

		}//selectedCount == 1
	
		// Any click count above one reports the row under the pointer, whatever is selected.
		if(e.getClickCount() > 1) {
			m_view.fireObjectDoubleClickedEvent(rowIndex);
		}

	}//end mouse clicked

	/**
	 * When a menu it listens to hides, empties the menu currently in tablePopupMenu so its items
	 * are dropped; the other two callbacks do nothing.
	 */
	private class PopupDisposeListener implements PopupMenuListener {
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			if(tablePopupMenu != null) {
				tablePopupMenu.removeAll();
			}

		}
		public void popupMenuCanceled(PopupMenuEvent e) {}
	}

}
