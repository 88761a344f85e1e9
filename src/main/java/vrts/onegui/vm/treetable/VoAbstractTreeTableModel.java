package vrts.onegui.vm.treetable;

import javax.swing.tree.TreePath;

import vrts.ob.gui.isis.task.AbstractTreeTableModel;

/**
 * Base of a VoTreeTableModel: holds the root and the tree model listeners; a node is a leaf when
 * it has no children. Only the tree column is editable, so that it receives the mouse events that
 * expand nodes.
 */
public abstract class VoAbstractTreeTableModel extends AbstractTreeTableModel
    implements VoTreeTableModel {

    public VoAbstractTreeTableModel(Object root) {
        super(root);
    }

    /**
     * A node with no children counts as a leaf and shows no expand handle.
     */
    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    /**
     * A linear search using equals: the first match wins, and -1 is returned when the child is not
     * there.
     */
    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child))
                return i;
        }
        return -1;
    }

    /**
     * Edits made through the tree leave the model unchanged.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public boolean isCellEditable(Object node, int column) {
        // The column class is compared with the marker by identity, and every other column is
        // read-only.
        return getColumnClass(column) == VoTreeTableModel.class;
    }
}
