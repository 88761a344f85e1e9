package vrts.vxvm.ce.gui.widgets.renderers;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.util.objects.VISISObject;

/**
 * Finds the object shown in a table row: the cell value itself when it is an object, else
 * the row's object of an ObTableModel.
 */
final class RowData {

    /**
     * Tried in order: the value as IData, a VISISObject's IData, then the row header of an
     * ObTableModel. Null comes back when none applies or the row is outside the header.
     */
    static IData get(JTable table, Object value, int row) {
	if (value instanceof IData)
	    return (IData) value;
	if (value instanceof VISISObject)
	    return ((VISISObject) value).getIData();
	TableModel model = table.getModel();
	if (model instanceof ObTableModel) {
	    Vector rows = ((ObTableModel) model).getRowHeader();
	    if (rows != null && row >= 0 && row < rows.size())
		return (IData) rows.elementAt(row);
	}
	return null;
    }

    private RowData() {
    }
}
