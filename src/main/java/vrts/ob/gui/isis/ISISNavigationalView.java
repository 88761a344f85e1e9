/*
 * Builds and maintains the navigation tree view. The tree has a root node, two utility children
 * for network discovery and history, and one node for each server's startup data. The view
 * registers itself with the event infrastructure and mirrors connect, disconnect, selection,
 * double-click and change notifications into the tree model. Selection changes made in the tree
 * are debounced: each change cancels the pending Timer and schedules a FireSelectionTask 250 ms
 * later, which republishes the selection through EventHelper. Selections coming from other views
 * are ignored when their source is this view, so they do not echo back and forth.
 */
package vrts.ob.gui.isis;

import java.awt.Image;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * Acts as both the navigation view and a GUI event listener. The constructor registers the
 * instance with the event infrastructure, so this one object receives every connection, selection
 * and change event.
 */
public class ISISNavigationalView implements INavigationView,
		OBGUIEventListener {
	
	//the infrastructure fires event on each selection and then we put this in a task
	private class ISISTreeSelectionListener implements TreeSelectionListener{
		
		
		/* (non-Javadoc)
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e) {
			((ISISTree)m_tree).setSelectionChanged(true);
			
			//as soon as tree selection chnages, hide popup menu, if shown
			TreePath selectionPath = e.getNewLeadSelectionPath();
			
			// The popup is emptied before it is hidden, so a later right-click rebuilds its items
			// from the newly selected node.
			JPopupMenu currentMenu = ((ISISTree)m_tree).getCurrentPopUp();
			if(currentMenu!=null) {
				currentMenu.removeAll();
				currentMenu.setVisible(false);
			}
			
			// A null lead path means the selection was cleared. The scheduled task then has no
			// node and publishes a selection with a null object and a null container.
			if( selectionPath == null){
				
				// Cancelling the previous Timer discards its pending task and ends its thread.
				// Example: three arrow-key presses 100 ms apart cancel the first two timers, and
				// only the third node is published, 250 ms after the last press.
				if(selectionDelayTimer != null) {
					selectionDelayTimer.cancel();
					selectionDelayTimer = null;
				}
				selectionDelayTimer = new Timer();
				selectionDelayTimer.schedule( new FireSelectionTask(ISISNavigationalView.this), 250);
				return;
			}
			
			Object lastPathComponent = selectionPath.getLastPathComponent();
			// Only TreeNode components are scheduled. For any other path component the earlier
			// pending task, if there is one, is left running.
			if( lastPathComponent instanceof  TreeNode){
				
				if( selectionDelayTimer != null){
					selectionDelayTimer.cancel();
					selectionDelayTimer=null;
				}
				selectionDelayTimer = new Timer();
				// The task runs on the Timer's own background thread, not on the Swing event
				// dispatch thread.
				selectionDelayTimer.schedule(new FireSelectionTask(ISISNavigationalView.this, (TreeNode)lastPathComponent), 250 );
				
			}
		}	
	}
	
	/**
	 * Model shared with ISISEnvironment and with the utility nodes that receive it in their
	 * constructors.
	 */
	private ISISTreeModel      m_treeModel;
    private JTree              m_tree;
    /**
     * Top node whose data object collects the startup data of each connected server as children.
     */
    private RootNode           m_rootNode;
    private NetworkTreeNode   m_hostDiscoveryNode;
    private  HistoryTreeNode    m_historyNode;
    private JScrollPane        m_scroll;
    
    TreeSelectionEvent m_treeSelectionEvent;
    ISISTreeSelectionListener m_treeSelectionListener;
    boolean keyPressedOnTreeNode = false;
    
    /**
     * Timer holding the pending delayed selection task, or null; it is replaced on each selection
     * change.
     */
    private Timer selectionDelayTimer;
    
    /**
     * The order of steps matters. The root node and the model must exist before the utility nodes,
     * because those nodes take the model and are inserted through it. The model listener is
     * attached before the JTree is built on the model.
     */
    public ISISNavigationalView() {
        IData rootDb  = (new RootDatabase()).getRootNode(); 
        m_rootNode        = new RootNode(this, rootDb);
        m_treeModel       = new ISISTreeModel(m_rootNode);
        
        NetworkDatabase netDb = new NetworkDatabase();
        IData netRootData = netDb.getRootNode();
        m_hostDiscoveryNode = new NetworkTreeNode(netRootData, m_treeModel, netDb);
        
        HistoryDatabase historyDb = new HistoryDatabase();
        IData historyRootData = historyDb.getRootNode();
        m_historyNode = new HistoryTreeNode(historyRootData,m_treeModel, historyDb);
        // Network discovery is inserted with offset 0 and history with offset 1, so the network
        // node sits above the history node among the utility rows.
        insertNodeAtRootLevel(m_hostDiscoveryNode, 0);
        insertNodeAtRootLevel(m_historyNode, 1);
        
        // Publishes the model globally before any listener or event can reach this view.
        ISISEnvironment.treeModel   = m_treeModel;
        m_treeModel.addTreeModelListener(new TreeModelHandler());
        m_tree            = new ISISTree(m_treeModel);
        
        
        m_treeSelectionListener = new ISISTreeSelectionListener();
        
        m_tree.addTreeSelectionListener(m_treeSelectionListener);
        
        
        EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
        m_scroll   = new VScrollPane(m_tree);
        // The root row is shown but has no expand handle, so its children stay reachable only
        // through the root itself.
        m_tree.setRootVisible(true);
        m_tree.setShowsRootHandles(false);
        
    }
    
    
    HistoryTreeNode getHistoryNode() {
        return m_historyNode;
    }
    
    /**
     * Returns the history node's data object, or null when no history node exists.
     */
    public IData getHistoryRoot() {
        if (m_historyNode != null) {
            return m_historyNode.getDataObject();
            
        } else {
            return null;
        }
    }
    
    public NetworkTreeNode getNetworkTreeNode() {
        return m_hostDiscoveryNode;
    }
    
    /**
     * Returns the network node's data object, or null when no network node exists.
     */
    public IData getNetworkRoot() {
        
        if(m_hostDiscoveryNode != null) {
            return m_hostDiscoveryNode.getDataObject();
        } else {
            return null;
        }
        
    }
    
    /**
     * Inserts a utility node relative to the first existing utility child of the root. If the node
     * is an ISISTreeNode, its data is also registered as a utility object and added to the root's
     * data children. Example from the constructor: the network node finds no utility child (start
     * < 0) and goes to index 0; history then gets start 0 plus offset 1, which is 1, and that is
     * within the child count of 1.
     */
    public void insertNodeAtRootLevel(ObTreeNode node, int offset) {
        if (Environment.debug) {
            Debug.write("Root Child Count before" + m_rootNode.getChildCount());
        }
        if (node instanceof ISISTreeNode) {
            DatabaseUtility.addUtilityObject((IData)node.getUserObject());
            (((GUIObject)m_rootNode.getDataObject())).addChild((IData)node.getUserObject());
        }
        node.setIsUtilityNode(true);
        int modelResult = 0;
        int index = -1;
        int start = m_treeModel.getFirstUtilityIndex(m_rootNode);
        // With no utility children yet, the offset is ignored and index 0 is used. With a negative
        // offset and an existing utility child, index stays -1 and is passed to the model
        // unchanged.
        if (start < 0) {
            index = 0;
        } else if (offset >=0) {
            index = start+offset;
            modelResult = m_rootNode.getChildCount();
            // Clamps the index to the current child count so that a large offset cannot exceed the
            // number of root children.
            if(index > modelResult) {
                index = modelResult;
            }
        }
        
        
        m_treeModel.insertNodeInto(node,
                m_rootNode,
                index);
        
        if (Environment.debug) {
            Debug.write("Root child Count after "+ m_rootNode.getChildCount());
        }
    }
    
    public void insertNodeInto(ObTreeNode node, ObTreeNode root, int index){
        m_treeModel.insertNodeInto(node, root, index);
    }
    
    public void removeNodeFromParent(ObTreeNode node) {
        m_treeModel.removeNodeFromParent(node);
    }
    
    /**
     * Adds each startup data object both to the root's data children and as a new ISISTreeNode
     * inserted through the model at index -1. A wait cursor is shown while this runs. A null array
     * is ignored; an empty array inserts nothing and selects nothing.
     */
    public void appendStartupNodes(IData[] startupNodes) {
        if (startupNodes == null) {
            return;
        }
        
        WaitCursorUtility.showWaitCursor(m_tree);
        GUIObject newRoot = (GUIObject)m_rootNode.getDataObject();
        ISISTreeNode selNode=null;
        for(int i = 0; i < startupNodes.length; i++ ){
        	ISISTreeNode newNode=new ISISTreeNode(startupNodes[i]);
        	newRoot.addChild(startupNodes[i]);  
        	// The first new node is remembered as the candidate for selection.
        	if(i==0)
        		selNode=newNode;
            m_treeModel.insertNodeInto(newNode,m_rootNode,-1);
        }
        
        // A single child-change update for the root data is fired after all inserts, not one per
        // node.
        EventHelper.updateForChildChange(newRoot);
        WaitCursorUtility.hideWaitCursor(m_tree);
        m_tree.invalidate();
        ISkin currentSkin = Environment.getCurrentSkinObject();
        // The first new node is selected only when the current skin is an ISISSkin with exactly
        // one active connection. That selection goes through the listener's delayed task.
        if (currentSkin instanceof ISISSkin) {
        	Vector conns=((ISISSkin)currentSkin).getActiveConnections();
        	if(conns!=null && conns.size()==1 && selNode != null){
        		selectNode(selNode);
        	}
        }
        
    }
    
    /**
     * For each data object, removes it from the root's data children and removes every tree node
     * the model maps to it. If the model has no node vector for an entry, the method returns at
     * once, so later entries and the child-change update are not processed.
     */
    public void removeStartupNodes(IData[] startupNodes) {
        if (startupNodes == null) {
            return;
        }
        GUIObject newRoot = (GUIObject)m_rootNode.getDataObject();
        for(int i = 0; i < startupNodes.length; i++ ){
            Vector nodes = m_treeModel.getNodeVector(startupNodes[i]);           
            newRoot.removeChild(startupNodes[i]);
            if (nodes == null) {
                return;
            }
            // Nodes are removed from the last entry in the vector to the first.
            for (int j = (nodes.size()-1); j > -1 ; j--) {
                ISISTreeNode node = (ISISTreeNode) nodes.elementAt(j);
                m_treeModel.removeNodeFromParent(node);
            }
        }
        EventHelper.updateForChildChange(newRoot);
    }
    
    /* @see vrts.ob.gui.core.IView#getID()
     */
    public String getID() {
        // Fixed identifier of this view, independent of locale.
        return "ISIS_NAVIGATIONAL_VIEW";
    }
    
    /* @see vrts.ob.gui.core.IView#getTitle()
     */
    public String getTitle() {
        return ISISUtility.getLocalString("TITLE.NAVIGATION_VIEW");
    }
    
    public JComponent getViewComponent() {
        return m_scroll;
    }
    
    /* @see vrts.ob.gui.core.IView#isPersistent()
     */
    public boolean isPersistent() {
        return true;
    }
    
    /* @see vrts.ob.gui.core.IView#getIcon()
     */
    public Image getIcon() {
        return ImageLoader.loadImage(getClass(), "VIP_tree_view_16.gif");
    }
    
    /* @see vrts.ob.gui.core.IView#getLocationPreference()
     */
    public int getLocationPreference() {
        return 0;
    }
    
    /**
     * These three overloads delegate lookup to the model, by data object, by string id or by
     * VxObjID.
     */
    public Vector getNodeVector(IData data) {
        return m_treeModel.getNodeVector(data);
    }
    
    public Vector getNodeVector(String id){
    	return m_treeModel.getNodeVector(id);
    }
    public Vector getNodeVector(VxObjID id){
    	return m_treeModel.getNodeVector(id);
    }
    
    /**
     * Setting the selection path triggers the selection listener, so the selection event follows
     * after the 250 ms delay.
     */
    private void selectNode(ObTreeNode node) {
        if( node != null) {
            m_tree.setSelectionPath(new TreePath(node.getPath()));
        }
    }
    /**
     * Any Throwable raised by the model's resort is swallowed and logged only when
     * Environment.debug is set.
     */
    public void resortChildren(ObTreeNode node, Comparator comparator) {
        try {
            m_treeModel.resortChildren(node,comparator);
        } catch (Throwable ex) {
            if (Environment.debug) {
                Debug.write("Error in resorting children of the node " +node.toString());
            }
        }
    }
    
    /**
     * Expands the node and selects it as well.
     */
    public void expandNode(ObTreeNode node) {
        //The node to be expanded is always selected.
        expandNode(node,true);
    }
    
    /**
     * Optionally selects the node, then expands its path in the JTree. For an ISISTreeNode it also
     * runs the model's expandNodeSubTask on the Swing event thread. Any Throwable is caught; the
     * stack trace is always logged, and the message only in debug mode.
     */
    public void expandNode(ObTreeNode node,boolean select) {
        if( node != null) {	
            if(select) {
                selectNode(node);
            }
            TreeNode[] treeNode = node.getPath();
            if(treeNode != null || treeNode.length > 0) {
                final ISISTreeNode isisNode;
                TreePath treePath = new TreePath(node.getPath());
                try {
                    m_tree.expandPath(treePath);
                    if ((node instanceof ISISTreeNode)) {
                        isisNode = (ISISTreeNode) node;                        
                        // invokeAndWait throws an Error when called from the event dispatch
                        // thread, which is why that case calls the subtask directly. From other
                        // threads the call blocks until the subtask has finished.
                        if(!SwingUtilities.isEventDispatchThread())
                        {
                        	SwingUtilities.invokeAndWait( new Runnable(){
                        		public void run(){
                        			m_treeModel.expandNodeSubTask(isisNode); 
                        		}
                        	});
                        	
                        }
                        else
                        	m_treeModel.expandNodeSubTask(isisNode);
                             
                    }
                }
                catch (Throwable t) {
                    if (Environment.debug) {
                        Debug.write("Error in expanding node "+node );
                    }
                    Debug.write(t);
                }
                
            }
        }
    }


	/**
	 * Publishes the data of an ISISTreeNode together with its parent container. Any other node,
	 * such as the network or history node, publishes a null object and a null container. It is
	 * called from FireSelectionTask on the Timer thread.
	 */
	protected void fireSelectionEvent( TreeNode aNode) {
		if( aNode instanceof ISISTreeNode){
			IData nodeData=((ISISTreeNode)aNode).getDataObject();
			EventHelper.fireObjectSelection(this, nodeData, nodeData.getParentContainer() );
		}
		else{
			EventHelper.fireObjectSelection(this, null, null);
		}
	}  
    
    /**
     * Top-level node with a fixed localized name, a tooltip equal to that name, the root icon and
     * no popup entries.
     */
    static class RootNode extends ISISTreeNode {
        private final ISISNavigationalView navigationalView;

        public RootNode(ISISNavigationalView navigationalView, IData data) {
            super(data);
            this.navigationalView = navigationalView;
        }
        
        public void updatePopupMenu(javax.swing.JPopupMenu menu) {
            //Nothing to do
        }
        
        public String getTooltip() {
            return getDisplayName();
        }
        
        public String getDisplayName() {
            return ISISUtility.getLocalString("NAME.ROOT_NODE");
        }
        
        public javax.swing.ImageIcon getIcon() {
            ImageIcon ii = null;
            // The icon is looked up again on every call instead of being cached in a field.
            ii = ImageLoader.getImageIcon(this.getClass(), "VIP_tree_root_16.gif");
            return ii;
        }
    }
    
    /**
     * Restores a selection after nodes have been removed.
     */
    class TreeModelHandler implements TreeModelListener {
        /* no op for these */
        public void treeNodesChanged(TreeModelEvent e) { }
        public void treeNodesInserted(TreeModelEvent e) { }
        public void treeStructureChanged(TreeModelEvent e) { }
        
        /**
         * The event's path points to the parent of the removed nodes. Every node on that path is
         * cast to ObTreeNode.
         */
        public void treeNodesRemoved(TreeModelEvent e){
            
            // A null event is ignored.
            if(e == null) {
                return;
            }
            
            ObTreeNode previousSelection =
                (ObTreeNode)m_tree.getLastSelectedPathComponent();
            
            TreePath treePath = e.getTreePath();
            ObTreeNode lastPathComponent =  (ObTreeNode) treePath .getLastPathComponent();
            
            
            //this event is fired with the path to the parent of the removed nodes
            if(lastPathComponent == m_rootNode) {
                return;
            }
            
            //if the selection is blank, select the parent of the removed nodes
            if(previousSelection == null){
                m_tree.setSelectionPath(treePath);
            }
        }
    }
    
    /**
     * Reflects a selection made in another view. The tree takes focus even when the event carries
     * no object. A node already selected for the same data is left alone. Otherwise the matching
     * node is looked up first among the children of the current selection, then anywhere in the
     * model, and is then selected and expanded.
     */
    public void objectSelected(OBGUIViewEvent event) {
    	
        //If you dont have this, what will happen is that you will be reflecting your own selection actions.
        //if somebody selects on the table you will go to the tree, reflect the same selection on the tree,
        //immediately the tree will fire the event for the selection, once again this event will be propagated
        //to the table and table will reflect the selection once again and will fire an event.
        //Bad thing then will be that there is a possibility which seems valid one, in that after reflecting
        //the selection you might reflect the selection for say an adhoc view and immediately you fire the event
        //propagated again and again...nobody responds
        if(event.getSource() == this ) {
            return;
        }
        if (Environment.debug) {
            Debug.write("ObjectSelectedEvent handler in the Tree View");
        }
        //eg. if somebody selected an object on the result view, the tree should grab the focus and not
        //the result view, full screen view etc.
        m_tree.grabFocus();
        IData object = event.getSelectedObject();
        
        if(object == null) {
            return;
        }
        
        if (Environment.debug) {
            Debug.write("Selected "+ISISUtility.getName(object));
        }
        ObTreeNode selected =
            (ObTreeNode)m_tree.getLastSelectedPathComponent();
        
        // Compares with equals, so a different instance that is equal to the selected data counts
        // as already selected.
        if(selected != null && selected.getUserObject().equals(object)) {
            return;
        }
        
        ISISTreeNode node = null;
        VxObjID uid = object.getId();
        
        if (selected!= null) {
            node = getChildByID(selected, uid);
            
        }
        
        if(node == null) {
            Vector nodes = m_treeModel.getNodeVector(uid);
            if(nodes != null) {
                // When several tree nodes represent the same object, the first one registered in
                // the model is used.
                node = (ISISTreeNode) nodes.elementAt(0);
            }
        }
        
        if(node != null) {
            TreeNode[]treeNode = m_treeModel.getPathToRoot(node);
            TreePath treePath = new TreePath(treeNode);
            m_tree.setSelectionPath(treePath);
            m_tree.expandPath(treePath);
        }
    }
    
    /**
     * Finds the direct child of the parent whose data id equals the given id. An ISISTreeNode is
     * expanded through the model on first use so that its children exist before the lookup.
     * Network and history nodes always yield null. Any other parent is scanned child by child, and
     * only ISISTreeNode children are compared.
     */
    public ISISTreeNode getChildByID(ObTreeNode parent, VxObjID uid){
        if (parent instanceof ISISTreeNode) {
            ISISTreeNode isisNode = (ISISTreeNode)parent;
            if (!isisNode.hasExpandedBefore()) {
                m_treeModel.expandNode(isisNode);
            }
            return isisNode.getChildByID(uid);
        } else if ((parent instanceof HistoryTreeNode)
                || (parent instanceof NetworkTreeNode)){
            return null;
        } else {
            //look through the direct children for the object that we want to select.
            ISISTreeNode tempNode = null;
            MutableTreeNode mNode = null;
            int count = parent.getChildCount();
            for(int i = 0; i < count; i++ ) {
                mNode = (MutableTreeNode) parent.getChildAt(i);
                if(mNode instanceof ISISTreeNode) {
                    tempNode = (ISISTreeNode) mNode;
                    if((tempNode.getDataObject().getId()).equals(uid)) {
                        return tempNode;
                        
                    }
                }
            }
            
        }
        return null;
    }
    
    
    /**
     * On a double-click elsewhere, expands the currently selected tree node and then selects and
     * expands its child that matches the opened object. Nothing happens when no object was opened
     * or nothing is selected.
     */
    public void objectDoubleClicked(OBGUIViewEvent event){
        if (Environment.debug) {
            Debug.write("In Navigational View DoubleClick Handler");
        }
        IData objectOpened = event.getSelectedObject();
        
        if(objectOpened == null) {
            return;
        }
        
        // Exceptions here, including the cast of a selected node that is not an ISISTreeNode, are
        // caught and logged, and the tree is left unchanged.
        try {
            ISISTreeNode selected =
                (ISISTreeNode)m_tree.getLastSelectedPathComponent();
            if(selected == null) {
                return;
            }
            //expand the selected node so that the chosen object can be found.
            m_treeModel.expandNode(selected);
            
            DefaultMutableTreeNode toBeSelectedNode = selected.getChildByID(objectOpened.getId());
            
            if    (toBeSelectedNode != null){
                TreeNode[]treeNode1 = m_treeModel.getPathToRoot(toBeSelectedNode);
                m_tree.setSelectionPath(new TreePath(treeNode1));
                
                TreePath treePath1 = new TreePath(toBeSelectedNode.getPath());
                m_tree.expandPath(treePath1);
            }
        } catch (Exception e){
            Debug.write(e);
        }
    }		
    
    /**
     * Dispatches a change notification by matching its id against wildcard patterns for the parent
     * container. There are four kinds: cache listen, object data change, child relation change and
     * flag change. The method is synchronized, so notifications delivered from several threads are
     * handled one at a time.
     */
    public synchronized void objectChanged(OBGUIChangeEvent event) {
        if (Environment.debug) {
            Debug.write("In object Changed in the tree view");
        }

        try {
            ChangeNotification cn =
                    (ChangeNotification) event.getAdditionalData();
            String         nid         = cn.getNotificationId().toString();
            IContainer parentContainer = cn.getParentContainer();
            // A cache listen notification only invalidates the tree layout and leaves the model
            // alone.
            if (EventTreeModel.eventMatch(parentContainer,nid,"event.vrts.dom.cache.listen")){
                if (Environment.debug) {
                    Debug.write("Cache Listen Notification in Tree");
                }
                m_tree.invalidate();
            } else if (EventTreeModel.eventMatch(parentContainer, nid, "event.vrts.dom.object.*.data.change")) {
                if (Environment.debug) {
                    Debug.write("Object Change Notification");
                }
                VxObjID id = cn.getObjectId();
                // A data-change notification without an object id is dropped.
                if(id == null) {
                    if (Environment.debug) {
                        Debug.write("ID in change notification is null");
                    }
                    return;
                }
                m_treeModel.onChangeNotification(id);
            }  else if( EventTreeModel.eventMatch(parentContainer,nid,"event.vrts.dom.object.*.relation.child")){
                if (Environment.debug) {
                    Debug.write("Child Changed Notification");
                }
                VxObjID      id     = cn.getObjectId();
                if(id == null) {
                    return;
                }
                // The model rebuilds the children for this id first; only then is the tree
                // invalidated and repainted, so the new rows are drawn.
                m_treeModel.onChildChangeNotification(id);
                m_tree.invalidate();
                m_tree.repaint();
            }  else if (EventTreeModel.eventMatch(parentContainer, nid, "event.vrts.dom.object.*.flag.change")) {
                if (Environment.debug) {
                    Debug.write("Flag Change Notification in Tree");
                }
                VxObjID id     = cn.getObjectId();
                // The result of the flag change is used only for the debug log.
                boolean result = m_treeModel.onFlagChangeNotification(id, parentContainer);		        	
                if (Environment.debug) {
                    Debug.write("Flag Change Notification handeling returned "+result);
                }
            }
        } catch (Exception e) {
            if (Environment.debug) {
                Debug.write(" Updation on Object Change Notification failed");
            }
            Debug.write(e);
        }
        
    }
    
    /* @see vrts.ob.gui.core.event.OBGUIEventListener#refresh()
     */
    public void refresh() {
        //Nothing to do	
    }
    
    /* @see vrts.ob.gui.core.event.OBGUIEventListener#onConnect(vrts.ob.gui.core.event.OBGUIConnectionEvent)
     */
    public void onConnect(final OBGUIConnectionEvent e) {
        // Startup nodes are appended on the calling thread. Network and history discovery for the
        // new container then run on a new background thread, so this method returns without
        // waiting for discovery.
        appendStartupNodes(e.getNodes());
        IConnectionHandler handler =
            (IConnectionHandler) e.getConnectionParameters();
        String serverName = handler.getServerName();
        //Now discover the network stuff and add it
        new Thread (new Runnable() {
            public void run() {
                m_hostDiscoveryNode.onConnect(e.getContainer());
                m_historyNode.onConnect(e.getContainer());
            }
        }).start();
    }
    
    /* @see vrts.ob.gui.core.event.OBGUIEventListener#onDisconnect(vrts.ob.gui.core.event.OBGUIConnectionEvent)
     */
    public void onDisconnect(OBGUIConnectionEvent e) {
        // Clears the selection if it belongs to the disconnected container, then removes that
        // server's startup nodes, then tells the history node and the network node, in that order.
        IContainer container = e.getContainer();
        IConnectionHandler handler
        = (IConnectionHandler)e.getConnectionParameters();
        String serverName = handler.getServerName();
        
        //remember where the current selection is heading
        TreePath path = m_tree.getSelectionPath();
        
        IData [] objects = e.getNodes();
        
        if( path != null)
        {    
            TreeNode node = (TreeNode) path.getLastPathComponent();
            
            // The container is compared by identity with the container of the selected node's
            // data.
            if( node instanceof ISISTreeNode && ((IData)((ISISTreeNode)node).getUserObject()).getParentContainer() == container)
            {
                //clear the selection
                m_tree.clearSelection();
                //notify the listeners that nothing is selected
                EventHelper.fireObjectSelection(this,null,null);
                
            }
        }
        
        
        //step two of the disconnect:
        // 1st step - remove the root objects representing the servers from the db root
        // 2nd - Remove the servers themselves from the history/discover node
        removeStartupNodes(objects);
        // History is always told as well: its entries show State in the table and menus even while
        // the History node has never been expanded.
        m_historyNode.onDisconnect(container);
        m_hostDiscoveryNode.onDisconnect(container);
    }

    /**
     * Timer task that publishes a selection for its view. A null node publishes a null object and
     * a null container; otherwise it delegates to fireSelectionEvent. The class is static and
     * holds an explicit reference to its view instead of an implicit outer instance.
     */
    private static class FireSelectionTask extends TimerTask{
    	
    	TreeNode treeNode;
    	private final ISISNavigationalView navigationalView;
    	
    	public FireSelectionTask( ISISNavigationalView aView ){
    		this.navigationalView = aView;
    		this.treeNode = null;
    	}
    	
    	public FireSelectionTask( ISISNavigationalView aView, TreeNode aNode){
    		this.navigationalView = aView;
    		this.treeNode = null;
    		this.treeNode = aNode;
    	}

    	/* (non-Javadoc)
    	 * @see java.util.TimerTask#run()
    	 */
    	public void run() {
    		if ( treeNode == null){
    			EventHelper.fireObjectSelection(this.navigationalView, null, null);
    		}
    		else{
    			navigationalView.fireSelectionEvent(treeNode);
    		}
    	}
    	
    }
}
