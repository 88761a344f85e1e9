/*
 * Specializes a Swing tree for ISIS nodes: it hides the root, keeps single selection, loads a
 * node's children on its first expansion, and builds right-click menus from the node plus a shared
 * property action. Mouse handling is split: popup checks run on press or on release depending on
 * the platform, while plain clicks can schedule a delayed selection event on a timer. The static
 * popup flag and right-clicked node are shared with ISISTreeCellRenderer, which paints that node
 * as selected while the menu is open. The menu's dispose listener clears the flag, repaints, and
 * re-announces the real selection.
 */
package vrts.ob.gui.isis;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.ui.VPopupMenu;
import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.views.tree.ObTreeNode;
import vrts.ob.gui.widgets.property.PropertyAction;

/**
 * Extension of JTree to specialize in ISIS behaviors.
 *
 */
public class ISISTree extends JTree {
    /**
     * One shared property action is reused in every popup and retargeted to the clicked object
     * each time.
     */
    private PropertyAction m_propertyAction;
    private Integrator m_integrator;
    private JPopupMenu treePopUpMenu;
    /**
     * Set from outside through setSelectionChanged; a click schedules a delayed selection event
     * only while this is false, and every click resets it to false.
     */
    private boolean m_selectionChanged = false;
    /**
     * Set when the tree loses focus and cleared once a delayed selection has been scheduled, so
     * the first click after focus returns re-announces the clicked object.
     */
    boolean focusWasLost = false;
    /**
     * Holds at most one pending delayed selection, because scheduling a new one cancels the old.
     */
    Timer selectionDelayTimer = null;

    /**
     * Static, so it is shared by all ISISTree instances and read by the cell renderer; it is true
     * from a popup-trigger click until the popup becomes invisible.
     */
    private static boolean popupTrigger = false;
    /**
     * Node whose popup was last shown; it is kept after the popup closes so the dispose listener
     * can repaint it.
     */
    private static ObTreeNode rightClickedNode = null;

    public ISISTree(TreeModel model) {
        super(model);
        setRootVisible(false);
        setShowsRootHandles(true);
        m_integrator = Integrator.getInstance();
        m_propertyAction = PropertyAction.getPropertyAction();

        setShowsRootHandles(true);
        putClientProperty("JTree.lineStyle", "Angled");
        // Registration is needed for the per-node tooltips that the cell renderer sets.
        ToolTipManager.sharedInstance().registerComponent(this);
        setCellRenderer(new ISISTreeCellRenderer());

        addMouseListener(new ISISMouseListener(this));
        addKeyListener(new ISISKeyListener(this));

        // expand/collapse fix
        addTreeWillExpandListener(new ISISTreeWillExpandListener());

        // single selection mode
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                focusWasLost = true;
            }
        });
    }

    private class ISISTreeWillExpandListener implements TreeWillExpandListener {
        public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {

        }

        public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) {
            WaitCursorUtility.showWaitCursor(ISISTree.this);
            TreePath path = treeExpansionEvent.getPath();
            TreeNode node = (TreeNode) path.getLastPathComponent();
            // expansion of tree root
            // this typically occurs when a connection is being created.
            if (!(node instanceof ISISTreeNode)) {
                // Non-ISIS nodes are handled here and return early; network and history nodes
                // reload their host list on every expansion, not just the first.
                if (node instanceof NetworkTreeNode) {
                    NetworkTreeNode treeNode = (NetworkTreeNode) node;
                    treeNode.refreshHostList();
                }
                if (node instanceof HistoryTreeNode) {
                    HistoryTreeNode treeNode = (HistoryTreeNode) node;
                    treeNode.refreshHostList();
                }
                // The wait cursor is hidden here because the early return skips the finally block
                // below.
                WaitCursorUtility.hideWaitCursor(ISISTree.this);
                return;
            }

            try {
                ISISTreeModel model = (ISISTreeModel) getModel();
                ISISTreeNode currNode = (ISISTreeNode) path.getLastPathComponent();

                // ISIS nodes ask the model for their children only on first expansion, and later
                // expansions reuse what was loaded; exceptions are logged, and the finally block
                // restores the cursor either way.
                if (!currNode.hasExpandedBefore()) {
                    model.expandNode(currNode);
                    treeDidChange();
                }
            } catch (Exception e) {
                Debug.write("Error in Expansion of Tree Node" + e);
                Debug.write(e);
            } finally {
                WaitCursorUtility.hideWaitCursor(ISISTree.this);
            }
        }
    }

    // end expand/collapse fix

    private void clearChildren(ISISTreeNode node) {

        ISISTreeModel model = (ISISTreeModel) getModel();
        int numChildren = node.getChildCount();

        // The count is read once, and each pass removes the current first child because removal
        // shifts the rest forward; with 3 children, index 0 is removed three times.
        for (int i = 0; i < numChildren; i++) {
            MutableTreeNode firstChild = (MutableTreeNode) node.getFirstChild();
            if (firstChild instanceof ISISTreeNode) {
                ISISTreeNode childNode = (ISISTreeNode) firstChild;
                model.removeNodeFromParent(childNode);
            } else {
                model.removeNodeFromParent(firstChild);
            }
        }
    }

    private void processClick(MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();

        ObTreeNode objectNode = null;
        Object object = null;

        int row = getRowForLocation(x, y);

        // Clicks outside any row give -1 here, and only popup-trigger clicks on a row go further.
        if (row < 0) {
            return;
        }

        TreePath treePath = getPathForRow(row);
        object = treePath.getLastPathComponent();

        if (evt.isPopupTrigger()) {
            setPopupTrigger(true);

            // is the object null?
            if (object == null) {
                return;
            } // if object is an ObTreeNode

            if (object instanceof ObTreeNode) {
                ((ISISTreeModel) getModel()).nodeChanged((ObTreeNode) object);
                objectNode = (ObTreeNode) object;
                rightClickedNode = objectNode;

                // Get the user object and get a menu for it
                VPopupMenu popupMenu = new VPopupMenu();
                treePopUpMenu = popupMenu;
                popupMenu.addPopupMenuListener(new PopupDisposeListener());
                // The node adds its own items first; for ISIS nodes a separator and the property
                // action for the node's data object follow.
                objectNode.updatePopupMenu(popupMenu);

                if (object instanceof ISISTreeNode) {
                    IData userObject = ((ISISTreeNode) object).getDataObject();

                    // add separator if the menu already has items
                    if (popupMenu.getComponentCount() >= 1) {
                        popupMenu.addSeparator();
                    }

                    // get properties and any other menu items for object given
                    // that the object is selected
                    m_propertyAction.setEnabled(true);
                    m_propertyAction.setObject(userObject);
                    popupMenu.add(m_propertyAction);
                } // end if is iSIS tree node

                // pop up the menu at the click location
                showPopupMenu(ISISTree.this, popupMenu, evt);
            } // end if user object is ObTreeNode

        } // if popup trigger
    }

    /**
     * Read by ISISTreeCellRenderer on each paint to decide whether to force the selected look.
     */
    static boolean isPopupTrigger() {
        return popupTrigger;
    }

    static void setPopupTrigger(boolean status) {
        popupTrigger = status;
    }

    static ObTreeNode getRightClickedNode() {
        return rightClickedNode;
    }

    private static class ISISKeyListener extends KeyAdapter {

        private final ISISTree tree;

        private ISISKeyListener(ISISTree tree) {
            this.tree = tree;
        }

        public void keyPressed(KeyEvent evt) {
            // if key is the spacebar then ignore
            if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                evt.consume();
            }

        }
    }

    private static class ISISMouseListener extends MouseAdapter {

        private final ISISTree tree;

        private ISISMouseListener(ISISTree tree) {
            this.tree = tree;
        }

        public void mouseClicked(MouseEvent evt) {
            int x = evt.getX();
            int y = evt.getY();
            Object object = null;
            int row = tree.getRowForLocation(x, y);
            if (row >= 0) {
                TreePath treePath = tree.getPathForRow(row);
                object = treePath.getLastPathComponent();
            }

            // to process the selection to fire selection event from ISISTreeNode
            // to fire selection delay has been used.
            if (object instanceof ISISTreeNode) {
                IData userObject = ((ISISTreeNode) object).getDataObject();

                // A delayed selection is scheduled only when no selection change was reported
                // since the last click and focus was lost before this click.
                if (!tree.m_selectionChanged && tree.focusWasLost) {
                    // cancel previous selection fire if any
                    if (tree.selectionDelayTimer != null) {
                        tree.selectionDelayTimer.cancel();
                        tree.selectionDelayTimer = null;
                    }
                    // Each java.util.Timer owns a background thread; the previous timer is
                    // cancelled above, so only the latest click fires, 250 ms later.
                    tree.selectionDelayTimer = new Timer();
                    tree.selectionDelayTimer.schedule(new FireSelectionTask(tree, userObject), 250);
                    tree.focusWasLost = false;
                    tree.m_selectionChanged = false;
                }
            }

            // Reset on every click, so a reported selection change suppresses only the click that
            // follows it.
            tree.m_selectionChanged = false;

            // handle object events based on clickCount
            switch (evt.getClickCount()) {
                // A double click on an ISIS node tries an implicit connection; any other click,
                // including a double click elsewhere, reaches the default branch, which has
                // nothing further to do.
                case 2 :
                    if (object instanceof ISISTreeNode) {
                        processDoubleClick((ISISTreeNode) object);
                        break;
                    }

                case 1 :

                default :
                    if (object == null) {
                        return;
                    }

                    break;

            }
        } // end mouseClicked

        private void processDoubleClick(ObTreeNode objectNode) {
            // the node may be null
            if (objectNode == null) {
                return;
            }
            if (objectNode instanceof ISISTreeNode) {
                ISISTreeNode treeNode = (ISISTreeNode) objectNode;
                IData userObject = treeNode.getDataObject();
                if (userObject instanceof GUIObject) {
                    processGUIObjectDoubleClicked((GUIObject) userObject);
                }
            }
        }

        private void processGUIObjectDoubleClicked(GUIObject guiObject) {
            String objectGUIID = (String) guiObject.getGUIProperty("GUI_ID");

            if (objectGUIID == null) {
                return;
            }
            // Only nodes whose GUI_ID starts with "Host" and whose State property equals the
            // disconnected value start a connection; the shared ImplicitConnection gets the server
            // name and double-click mode before it is fired.
            if (objectGUIID.startsWith("Host")) {
                CustomNode cu = (CustomNode) guiObject;
                if (cu.getProperty("State").getValue().equals(NetworkTreeNode.DISCONNECTED)) {
                    String serverName = ISISUtility.getName(guiObject);

                    // implicit host connecton
                    ImplicitConnection implicitConnection = ImplicitConnection.getImplicitConnection();
                    implicitConnection.setCurrentServer(serverName);
                    implicitConnection.setMode(ImplicitConnection.DOUBLE_CLICKED);
                    implicitConnection.actionPerformed(new ActionEvent(this, 0, "IMPLICIT_CONNECT"));
                }
            }
        }

        public void mousePressed(MouseEvent evt) {
            // Popup checks run on press on platforms other than Windows and on release on Windows,
            // matching where each platform reports the popup trigger.
            String plat = System.getProperty("os.name");
            if (plat.indexOf("Windows") == -1) {
                tree.processClick(evt);
            }

        }

        public void mouseReleased(MouseEvent evt) {
            String plat = System.getProperty("os.name");
            if (plat.indexOf("Windows") != -1) {
                tree.processClick(evt);
            }
        }
    }

    public void showPopupMenu(JComponent invoker, JPopupMenu menu, MouseEvent evt) {
        if (menu != null) {
            // The position comes from MenuUtility rather than the raw click point, and a null menu
            // is ignored.
            Point loc = MenuUtility.getDesiredPopupMenuLocation(evt, menu);
            menu.show(invoker, loc.x, loc.y);
        }
    }

    /**
     * Builds the menu from the object's client extension instead of from a tree node; extension
     * errors are logged, and the property item is still added.
     */
    public void showPopupMenu(JComponent invoker, IData object, int x, int y) {
        VPopupMenu popupMenu = new VPopupMenu();

        try {
            IClientExtension extension = m_integrator.getClientExtension(object);
            if (extension != null) {
                IMenuCustomizer customizer = extension.getMenuHandler(object);;

                if (customizer != null) {
                    customizer.updatePopupMenu(object, popupMenu);
                }
            }
        } catch (Exception e) {
            Debug.write(e);
            Debug.write("Error updating object menu");
        }

        // add property menu item after the plugin menu items
        if (popupMenu.getComponentCount() > 1) {
            popupMenu.addSeparator();
        }
        m_propertyAction.setEnabled(true);
        m_propertyAction.setObject(object);
        popupMenu.add(m_propertyAction);

        popupMenu.show(invoker, x, y);
    }

    public void updateUI() {
        // A fresh renderer is set before the look and feel changes, and the saved selection path
        // is restored if super.updateUI cleared it.
        setCellRenderer(new ISISTreeCellRenderer());
        TreePath selectionPath = getSelectionPath();
        super.updateUI();
        if (getSelectionPath() == null && selectionPath != null) {
            setSelectionPath(selectionPath);
        }

    }

    public JPopupMenu getCurrentPopUp() {
        return treePopUpMenu;
    }

    public void setSelectionChanged(boolean value) {
        m_selectionChanged = value;
    }

    /**
     * Runs on the Timer's background thread and fires a selection event for its object together
     * with the object's parent container.
     */
    private static class FireSelectionTask extends TimerTask {
        IData data = null;
        private final ISISTree tree;

        public FireSelectionTask(ISISTree tree) {
            this.tree = tree;
            data = null;
        }

        public FireSelectionTask(ISISTree tree, IData object) {
            this.tree = tree;
            data = null;
            data = object;
        }

        public void run() {
            EventHelper.fireObjectSelection(tree, data, data.getParentContainer());
        }

    }

    private class PopupDisposeListener implements PopupMenuListener {
        public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
        }

        /**
         * Clears the closing menu's items and drops the static popup flag, then repaints the
         * right-clicked and selected nodes so the renderer stops painting the former as selected.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
            Object item = popupMenuEvent.getSource();

            if (!(item instanceof JPopupMenu)) {
                return;
            }
            JPopupMenu popup = (JPopupMenu) item;

            if (popup != null) {
                popup.removeAll();
            }

            // Telling isistree the popup is not visible.

            setPopupTrigger(false);

            DefaultTreeModel model = (ISISTreeModel) getModel();
            model.nodeChanged(rightClickedNode);

            TreePath selectedPath = getLeadSelectionPath();
            if (selectedPath != null) {
                TreeNode selectedNode = (TreeNode) selectedPath.getLastPathComponent();
                model.nodeChanged(selectedNode);
                // If the right-clicked node was not the selected one, the real selection is fired
                // again, with null data when the selected node is not an ISIS node.
                if (selectedNode != rightClickedNode) {
                    if (selectedNode instanceof ISISTreeNode) {
                        EventHelper.fireObjectSelection(this, ((ISISTreeNode) selectedNode).getDataObject(), ((ISISTreeNode) selectedNode).getDataObject().getParentContainer());
                    } else {
                        EventHelper.fireObjectSelection(this, null, null);
                    }
                }
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {

        }
    }

}
