/*
 * Supplies the generic table-view framework with ISIS versions of its table, model, cell renderer,
 * view customizer and columns, each call returning a new instance. Two methods cast their
 * argument, so they expect the model and view types this factory's own methods produce.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableObjectFactory;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

public class ISISTableObjectFactory extends ObTableObjectFactory {
    protected ObTable getNewObTable(ObTableModel ObTableModel) {
        // Throws ClassCastException unless the model is an ISISTableModel, such as one returned by
        // getNewObTableModel.
        return new ISISTable((ISISTableModel) ObTableModel);
    }

    protected ObTableModel getNewObTableModel() {
        return new ISISTableModel();
    }

    protected ObTableCellRenderer getNewObTableCellRenderer() {
        return new ISISTableCellRenderer();
    }

    protected ObTableViewCustomizer getNewObTableViewCustomizer(ObTableView tableView) {
        // The view must be an ISISTableView, because the customizer reads this factory back from
        // it.
        return new ISISTableViewCustomizer((ISISTableView) tableView);
    }

    protected ObTableColumn getNewObTableColumn(String prop) {
        return new ISISTableColumn(prop);
    }

    protected ObTableColumn getNewObTableColumn(String prop, String header, TableCellRenderer renderer, Comparator comparator) {
        return new ISISTableColumn(prop, header, renderer, comparator);
    }

}
