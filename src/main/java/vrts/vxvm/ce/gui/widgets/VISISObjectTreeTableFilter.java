/*
 * Builds a one-column tree table model whose root row holds a single placeholder cell and whose
 * rows are the objects passed to addChildren, each wrapped by VmObjectFactory. Callers construct
 * the filter, add objects, then fetch the model. The model is created once in the constructor and
 * reused by every later call, so rows accumulate.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.TreeTableFilter;
import vrts.vxvm.ce.util.treetable.VISISObjectTreeTableModel;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Plain filter: one name column, one row per object added.
 */
public class VISISObjectTreeTableFilter implements TreeTableFilter {

    private VISISObjectTreeTableModel model;

    public VISISObjectTreeTableFilter() {
	// The root row has one cell, matching the model's single name column.
	Vector root = new Vector();
	root.addElement("");
	model = new VISISObjectTreeTableModel(
		new String[] { VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name") },
		new Class[] { VoTreeTableModel.class }, root);
    }

    public void addChildren(IData data) {
	Vector row = new Vector();
	// Each row is appended directly under the root, so the tree is only one level deep.
	row.addElement(VmObjectFactory.createVmObject(data));
	model.appendChild(row, model.getRoot());
    }

    /**
     * Both renderer getters return a new stock Swing renderer on each call.
     */
    public TreeCellRenderer getTreeRenderer() {
	return new DefaultTreeCellRenderer();
    }

    public VoTreeTableModel getTreeTableModel() {
	return model;
    }

    public TableCellRenderer getTableObjectRenderer() {
	return new DefaultTableCellRenderer();
    }

    public String toString() {
	return "VISISObjectTreeTableFilter";
    }
}
