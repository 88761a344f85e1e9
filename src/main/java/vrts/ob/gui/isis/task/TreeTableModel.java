package vrts.ob.gui.isis.task;

import javax.swing.tree.TreeModel;

/**
 * A TreeModel that also provides per-node column data, for use with a tree-table view. Column 0 is
 * expected to hold the tree itself.
 */
public abstract interface TreeTableModel extends TreeModel 
{

    public abstract int getColumnCount();

    public abstract String getColumnName(int i);

    public abstract Class getColumnClass(int i);

    public abstract Object getValueAt(Object obj, int i);

    public abstract boolean isCellEditable(Object obj, int i);

    public abstract void setValueAt(Object obj, Object obj1, int i);
}
