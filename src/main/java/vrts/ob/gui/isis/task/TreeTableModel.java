/*
 * Extends Swing's TreeModel with column methods, so one model supplies both the tree structure and
 * each node's per-column values, classes and editability.
 */
package vrts.ob.gui.isis.task;

import javax.swing.tree.TreeModel;

public abstract interface TreeTableModel extends TreeModel 
{

    public abstract int getColumnCount();

    public abstract String getColumnName(int column);

    public abstract Class getColumnClass(int column);

    public abstract Object getValueAt(Object node, int column);

    public abstract boolean isCellEditable(Object node, int column);

    public abstract void setValueAt(Object value, Object node, int column);
}
