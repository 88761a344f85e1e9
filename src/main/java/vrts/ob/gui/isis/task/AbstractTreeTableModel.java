package vrts.ob.gui.isis.task;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;

/**
 * Base of a TreeTableModel: holds the root and the tree model listeners. Column 0 is the tree.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
    protected Object root;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root)
    {
        this.root = root;
    }

    public Object getRoot()
    {
        return root;
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        listenerList.remove(TreeModelListener.class, l);
    }

    public Class getColumnClass(int column)
    {
        // A subclass returns TreeTableModel.class for the tree column, and only that makes a cell
        // editable below.
        return Object.class;
    }

    /**
     * Only the tree column is editable, so that it receives the mouse events that expand nodes.
     */
    public boolean isCellEditable(Object node, int column)
    {
        return getColumnClass(column) == TreeTableModel.class;
    }

    /**
     * Edits are ignored. The tree column's editor never commits a value.
     */
    public void setValueAt(Object value, Object node, int column)
    {
    }
}
