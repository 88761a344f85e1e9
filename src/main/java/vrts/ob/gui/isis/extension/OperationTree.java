/*
 * Shows the object hierarchy in a tree whose children are loaded on demand. Just before a node
 * first expands, its child ids are fetched, each id is resolved in the parent container of the
 * node's object, and the new nodes replace whatever children the node had. The node is then marked
 * as expanded, so later expansions reuse the loaded children.
 */
package vrts.ob.gui.isis.extension;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.isis.ISISTreeCellRenderer;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;

/**
 * The model passed in must be an ISISTreeModel, because the expansion code casts getModel() to it.
 */
public class OperationTree extends JTree {

    public OperationTree(TreeModel model) {
        super(model);
        setShowsRootHandles(true);
        putClientProperty("JTree.lineStyle", "Angled");
        // Registering with the shared ToolTipManager lets the renderer's tooltips appear.
        ToolTipManager.sharedInstance().registerComponent(this);
        setCellRenderer(new ISISTreeCellRenderer());
        addTreeWillExpandListener(new ISISTreeWillExpandListener());
    }
    // loads a node's children the first time it is expanded
    private class ISISTreeWillExpandListener implements TreeWillExpandListener  {
        public void treeWillCollapse(TreeExpansionEvent e) { }
        public void treeWillExpand(TreeExpansionEvent e) {
            TreePath path = e.getPath();
            // Nodes of other types are left alone and expand with their current children.
            if (! ( path.getLastPathComponent() instanceof ISISTreeNode ) ) {
                return;
            }

            try {
                ISISTreeModel model = (ISISTreeModel)getModel();
                ISISTreeNode node = (ISISTreeNode)path.getLastPathComponent();
                // Children are fetched only on the first expansion; the flag is set only when the
                // child list is non-null, so a null list means loading is tried again next time.
                if (!node.hasExpandedBefore()) {
                    IData myData = node.getDataObject();
                    // use the container the object belongs to, not the one representing the tree
                    IContainer home = myData.getParentContainer();
                    // remove existing children
                    clearChildren(node);
                    // loop through list of child ids, creating child objects
                    Vector childIds = Integrator.getInstance().getChildren(myData);
                    if (childIds!=null) {
                        // make child nodes for all kids the node
                        for (int i = 0; i < childIds.size();i++) {
                            IData child = ISISUtility.getObject( home, (VxObjID) childIds.elementAt(i));
                            // Inserting at index i keeps the order of the fetched ids, and going
                            // through the model notifies its listeners.
                            model.insertNodeInto(new ISISTreeNode(child), node, i);
                        }
                    // indicate that we've been expanded
                    node.setHasExpandedBefore(true);
                    }
                    invalidate();
                }
            } catch (Exception exc) {
                if (Environment.debug)
                    Debug.write("Error in Expansion of Tree Node" + exc);
                Debug.write(exc);
            }
        }
    }

    /**
     * Removes children through the model so that its listeners see each removal.
     */
    private void clearChildren(ISISTreeNode node) {
        ISISTreeModel model = (ISISTreeModel)getModel();

        int count = node.getChildCount();
        for (int i = 0; i < count;i++) {
            // Always taking the first child, count times, avoids stepping over nodes as the
            // remaining children shift down.
            MutableTreeNode mtn = (MutableTreeNode)node.getFirstChild();
            if (mtn instanceof ISISTreeNode)
                model.removeNodeFromParent((ISISTreeNode)mtn);
            else
                model.removeNodeFromParent(mtn);
        }
    }

}
