/*
 * Supplies new instances of this package's table, model, sorter, cell and header renderers, view
 * customizer and columns, each from its own protected method. A subclass can override any one
 * method to return its own type while the others keep the defaults, and every call makes a fresh
 * object.
 */
package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

public class ObTableObjectFactory {
	protected ObTable getNewObTable(ObTableModel model){
		return new ObTable(model);
	}
	protected ObTableModel getNewObTableModel(){
		return new ObTableModel();
	}
	protected ObTableSorter getNewObTableSorter(){
		return new ObTableSorter();
	}
	protected ObTableCellRenderer getNewObTableCellRenderer(){
		return new ObTableCellRenderer();
	}
	protected ObHeaderRenderer getNewObHeaderRenderer(ObTableSorter sorter){
		return new ObHeaderRenderer(sorter);
	}
	protected ObTableViewCustomizer getNewObTableViewCustomizer(ObTableView view){

		return  new ObTableViewCustomizer(view);
	}
	protected ObTableColumn getNewObTableColumn(String idenTif){
		return new ObTableColumn(idenTif);
	}
	/**
	 * Passes the identifier, data property name, renderer and comparator straight to the matching
	 * ObTableColumn constructor.
	 */
	protected ObTableColumn getNewObTableColumn(String idenTif, String dataPropertyName, 
			TableCellRenderer renderer, Comparator dataComparator) {
		return new ObTableColumn(idenTif, dataPropertyName, renderer, dataComparator);
	}
}
