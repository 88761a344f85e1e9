/*
 * Presents task objects as a tree-table model. A root DefaultMutableTreeNode holds ISISTreeNode
 * children, and tree queries are forwarded to a delegate ISISTreeModel. Column 0 yields the node
 * itself, and every other column yields the node's user object. addContainer and removeContainer
 * load or drop a container's tasks. onChange edits the tree on add, data-change and delete
 * notifications and fires row events on the model of the JTreeTable given to setParent. setParent
 * and setViewCustomizer must be called first, because onChange, removeContainer and
 * applyCECustomization can dereference parent and m_customizer.
 */
package vrts.ob.gui.isis.task;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class TaskViewModel
    extends AbstractTreeTableModel
{

    /**
     * Delegate that holds the real node structure and performs inserts, removals and lazy
     * expansion.
     */
    private ISISTreeModel treeModel;
    /**
     * Table model with no columns, used only by getColumnClass; AbstractTableModel reports
     * Object.class for any column, so columns 1 to 5 are typed Object.
     */
    private DefaultTableModel tableModel;
    /**
     * JTreeTable whose model receives the row insert, delete and change events; onChange and the
     * generate methods fail with a null pointer if it was never set.
     */
    private JTreeTable parent;
    private TaskViewCustomizer m_customizer;
    /**
     * Class objects resolved lazily through class$ and cached for getColumnClass and
     * fireTreeNodesChanged.
     */
    static Class treeTableModelClass, treeModelListenerClass;

    /**
     * The superclass gets the raw root object, but getRoot returns this class's rootNode, a
     * DefaultMutableTreeNode wrapping that object.
     */
    public TaskViewModel(Object nodeRoot)
    {
        super(nodeRoot);
        rootNode = new DefaultMutableTreeNode(nodeRoot);
        treeModel = new ISISTreeModel(rootNode);
        tableModel = new DefaultTableModel();
    }

    void setParent(JTreeTable parent)
    {
        this.parent = parent;
    }

    /**
     * Wraps one IData, and its toString prefixes "DBNode: " to the data's own string.
     */
    public class TaskViewObject
    {

        public IData getData()
        {
            return m_data;
        }

        public String toString()
        {
            return "DBNode: " + m_data.toString();
        }

        public TaskViewObject(IData data)
        {
            m_data = data;
        }

        private IData m_data;
    }

    /**
     * Looks up a client extension for the data; if it offers a customizer for the customizer's
     * current view, that customizer updates m_customizer for this object. If either lookup returns
     * null, nothing happens.
     */
    void applyCECustomization(IData data)
    {
        IClientExtension ext = Integrator.getInstance().getClientExtension(data);
        if(ext != null)
        {
            ICustomize customizer = ext.getViewCustomizerHandler(m_customizer.m_view);
            if(customizer != null)
                customizer.update(data, m_customizer);
        }
    }

    // Only a null container clears the current task nodes.
    public void setContainer(IContainer container)
    {
        if(container != null)
            return;
        try
        {
            rootNode.removeAllChildren();
            // The overridden fireTreeNodesChanged sends treeStructureChanged, so views rebuild
            // from the emptied root.
            fireTreeNodesChanged(this, new Object[] {
                rootNode
            });
        }
        catch(Exception x)
        {
            // Failures are only logged, so the caller is never told the clear failed.
            Debug.write(x);
        }
    }

    public void addContainer(IContainer container)
    {
        if(container == null)
            return;
        Vector v = null;
        try
        {
            v = container.getObjects("VRTS_Task");
        }
        catch(XError err)
        {
            // One error code, whose debug message says the host lacks task objects, is logged only
            // in debug mode; every other error is reported through the error helper.
            if(err.getErrorCode() != -805371789)
                XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.TASK_MODEL1"), err);
            else
            if(Environment.debug)
                Debug.write("This host does not have the type task objects");
        }
        // After any error v is still null, so nothing is inserted.
        if(v == null)
            return;
        for(int i = 0; i < v.size(); i++)
        {
            IData data = (IData)v.elementAt(i);
            // Each task goes in at index 0, so the container's order is reversed at the top of the
            // root; for example, tasks A, B, C become children C, B, A.
            treeModel.insertNodeInto(new ISISTreeNode(data), rootNode, 0);
            applyCECustomization(data);
        }

        // One structure-changed event covers all the inserts, and none is sent for an empty
        // result.
        if(v.size() != 0)
            fireTreeNodesChanged(this, new Object[] {
                rootNode
            });
    }

    public void removeContainer(IContainer container)
    {
        if(rootNode.getChildCount() <= 0)
            return;
        int count = rootNode.getChildCount();
        ArrayList iconsToBeRemoved = new ArrayList();
        // Scans from the last child to the first and collects ISISTreeNode children whose data's
        // parent container is this same object, compared by identity; other node types are
        // skipped.
        for(int i = count - 1; i >= 0; i--)
        {
            TreeNode c = rootNode.getChildAt(i);
            if(!(c instanceof ISISTreeNode))
                continue;
            ISISTreeNode x = (ISISTreeNode)c;
            if(x.getDataObject().getParentContainer() == container)
                iconsToBeRemoved.add(x);
        }

        // Removal is a separate pass, so the scan's indices stay valid, and each removed node's
        // renderers are also cleared from the customizer.
        for(int i = iconsToBeRemoved.size() - 1; i >= 0; i--)
        {
            treeModel.removeNodeFromParent((ISISTreeNode)iconsToBeRemoved.get(i));
            IData data = (IData)((ISISTreeNode)iconsToBeRemoved.get(i)).getUserObject();
            m_customizer.removeAllRenderers(data);
        }

    }

    private void fireTreeChange()
    {
        fireTreeNodesChanged(this, new Object[] {
            rootNode
        });
    }

    public int getColumnCount()
    {
        return headers.length;
    }

    public String getColumnName(int column)
    {
        return headers[column];
    }

    /**
     * Column 0 reports the TreeTableModel interface class, and other columns defer to the empty
     * tableModel.
     */
    public Class getColumnClass(int column)
    {
        if(column == 0)
        {
            if(treeTableModelClass == null)
                treeTableModelClass = class$("vrts.ob.gui.isis.task.TreeTableModel");
            return treeTableModelClass;
        } else
        {
            return tableModel.getColumnClass(column);
        }
    }

    /**
     * Every node passed here must be a DefaultMutableTreeNode, because columns other than 0 cast
     * it to read its IData user object.
     */
    public Object getValueAt(Object node, int column)
    {
        if(column == 0)
        {
            return node;
        } else
        {
            DefaultMutableTreeNode dNode = (DefaultMutableTreeNode)node;
            return (IData)dNode.getUserObject();
        }
    }

    /**
     * Only the tree column is editable, but setValueAt discards every value.
     */
    public boolean isCellEditable(Object node, int column)
    {
        if(column == 0)
            return true;
        else
            return false;
    }

    public void setValueAt(Object object, Object node, int column)
    {
    }

    public Object getChild(Object obj, int i)
    {
        return treeModel.getChild(obj, i);
    }

    /**
     * The first time a count is asked for an unexpanded ISISTreeNode, it is expanded, so children
     * load lazily when the view first queries them.
     */
    public int getChildCount(Object obj)
    {
        if(obj instanceof ISISTreeNode)
        {
            ISISTreeNode node = (ISISTreeNode)obj;
            if(!node.hasExpandedBefore())
                expandNode(node);
        }
        return treeModel.getChildCount(obj);
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        return treeModel.getIndexOfChild(parent, child);
    }

    public Object getRoot()
    {
        return rootNode;
    }

    public boolean isLeaf(Object obj)
    {
        return treeModel.isLeaf(obj);
    }

    public void valueForPathChanged(TreePath treepath, Object obj)
    {
        treeModel.valueForPathChanged(treepath, obj);
    }

    void setViewCustomizer(TaskViewCustomizer customizer)
    {
        m_customizer = customizer;
    }

    /**
     * Unlike the delegate call alone, this also applies client-extension customization to the
     * inserted node's data.
     */
    public void insertNodeInto(ISISTreeNode newNode, ISISTreeNode parent, int index)
    {
        treeModel.insertNodeInto(newNode, parent, index);
        applyCECustomization(newNode.getDataObject());
    }

    public void expandNode(ISISTreeNode parent)
    {
        treeModel.expandNode(parent);
    }

    /**
     * Sends treeStructureChanged, not treeNodesChanged, to each TreeModelListener in this model's
     * own list. The pair array is walked from the end, and one event object is built and shared.
     */
    protected void fireTreeNodesChanged(Object source, Object path[])
    {
        Object listeners[] = listenerList.getListenerList();
        TreeModelEvent mEvent = null;
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == (treeModelListenerClass != null ? treeModelListenerClass : (treeModelListenerClass = class$("javax.swing.event.TreeModelListener"))))
            {
                if(mEvent == null)
                    mEvent = new TreeModelEvent(source, path);
                ((TreeModelListener)listeners[i + 1]).treeStructureChanged(mEvent);
            }

    }

    public void onChange(ChangeNotification change)
    {
        String eventId = change.getNotificationId();
        change.getParentContainer();
        if(Environment.debug)
            Debug.write("Task Notification ID: " + eventId);
        // For an added object, the task parents decide whether it goes under the root or under an
        // existing node.
        if(EventTreeModel.eventMatch(change.getParentContainer(), eventId, "event.vrts.dom.object.*.object.add"))
        {
            VxObjID id = change.getObjectId();
            IContainer cnt = change.getParentContainer();
            IData obj = ISISUtility.getObject(cnt, id);
            if(obj == null)
                return;
            Vector v = null;
            try
            {
                v = obj.getParents("VRTS_Task");
            }
            catch(XError err)
            {
                XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.TASK_MODEL2"), err);
            }
            // With no task parent, or when the lookup error left v null, the object becomes root's
            // first child and row 0 is announced as inserted.
            if(v == null || v.size() == 0)
            {
                ISISTreeNode node = new ISISTreeNode(obj);
                treeModel.insertNodeInto(node, rootNode, 0);
                applyCECustomization(obj);
                generateRowInsertEvent(0);
                return;
            }
            VxObjID parentId = (VxObjID)v.elementAt(0);
            ISISUtility.getObject(cnt, id);
            Vector p = treeModel.getNodeVector(parentId);
            // An object whose parent has no node yet is not shown.
            if(p == null || p.size() == 0)
            {
                if(Environment.debug)
                    Debug.write("The parent was not represented in the view as yet");
                return;
            }
            ISISTreeNode parentTreeNode = (ISISTreeNode)p.elementAt(0);
            ISISTreeNode node = new ISISTreeNode(obj);
            treeModel.insertNodeInto(node, parentTreeNode, 0);
            applyCECustomization(obj);
            TreePath path = new TreePath(node.getPath());
            // The path given to getRowForPath runs from rootNode down to the new node. The
            // resulting row is shifted by one before the insert event is sent.
            generateRowInsertEvent(parent.getTree().getRowForPath(path) - 1);
        } else
        if(EventTreeModel.eventMatch(change.getParentContainer(), eventId, "event.vrts.dom.object.*.data.change"))
        {
            VxObjID id = change.getObjectId();
            // Compares every row the adapter reports with the changed object's id and fires a
            // change event only for the first match; with no match, no event is sent.
            TreeTableModelAdapter adapter = (TreeTableModelAdapter)parent.getModel();
            int totRows = adapter.getRowCount();
            for(int i = 0; i < totRows; i++)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)adapter.getValueAt(i, 0);
                IData data = (IData)node.getUserObject();
                if(data.getId().equals(id))
                {
                    generateChangeEvent(i);
                    return;
                }
            }

        } else
        if(EventTreeModel.eventMatch(change.getParentContainer(), eventId, "event.vrts.dom.object.*.object.delete"))
        {
            // Removes the first row whose data id matches, clears its renderers, and then
            // announces that row index as deleted.
            TreeTableModelAdapter adapter = (TreeTableModelAdapter)parent.getModel();
            int totalRows = adapter.getRowCount();
            for(int i = 0; i < totalRows; i++)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)adapter.getValueAt(i, 0);
                IData data = (IData)node.getUserObject();
                if(data.getId().equals(change.getObjectId()))
                {
                    treeModel.removeNodeFromParent(node);
                    m_customizer.removeAllRenderers(data);
                    generateRowRemovedEvent(i);
                    return;
                }
            }

        }
    }

    protected void generateRowInsertEvent(int index)
    {
        AbstractTableModel tableModel = (AbstractTableModel)parent.getModel();
        // The range passed is index to index + 1 inclusive; for example, index 0 gives rows 0 to
        // 1.
        tableModel.fireTableRowsInserted(index, index + 1);
    }

    protected void generateRowRemovedEvent(int index)
    {
        AbstractTableModel tableModel = (AbstractTableModel)parent.getModel();
        tableModel.fireTableRowsDeleted(index, index + 1);
    }

    protected void generateChangeEvent(int row)
    {
        // A row of -1 sends no event.
        if(row == -1)
        {
            return;
        } else
        {
            AbstractTableModel tableModel = (AbstractTableModel)parent.getModel();
            tableModel.fireTableChanged(new TableModelEvent(tableModel, row, row));
            return;
        }
    }

    /**
     * The listener is registered on both the delegate and this model, so it hears the delegate's
     * own events and the structure-changed events fired here.
     */
    public void addTreeModelListener(TreeModelListener l)
    {
        treeModel.addTreeModelListener(l);
        super.addTreeModelListener(l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        treeModel.removeTreeModelListener(l);
        super.removeTreeModelListener(l);
    }

    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class class$(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private DefaultMutableTreeNode rootNode;
    /**
     * Six localized titles are loaded once when the class initialises; getColumnCount returns
     * their count and getColumnName indexes them directly.
     */
    public static String headers[] = {
        ISISUtility.getLocalString("HEADER.NAME"), ISISUtility.getLocalString("HEADER.OBJECT"), ISISUtility.getLocalString("HEADER.HOST"), ISISUtility.getLocalString("HEADER.TIME_STARTED"), ISISUtility.getLocalString("HEADER.STATUS"), ISISUtility.getLocalString("HEADER.PROGRESS")
    };

}
