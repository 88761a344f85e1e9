/*
 * Applies tree changes for a single current node, which callers must set first with
 * setCurrentNode. Additions and removals of child objects go one of two ways. If the node was
 * never expanded, only its pending ID vector is edited, and only when children were already
 * fetched. Otherwise real ISISTreeNode children are inserted into or removed from the
 * ISISTreeModel. Resort requests are deferred to the Swing event thread, and they are dropped for
 * ISIS nodes that have not been expanded yet.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeViewCustomizer implements ITreeViewCustomizer
{
    private ISISTreeModel m_treeModel;
    /**
     * The node that addChild, removeChild and setComparator act on. addChild and removeChild
     * return early while it is null, and they cast it to ISISTreeNode.
     */
    private ITreeNode m_currentNode;

    public static final String ASCENDING_SORT = ISISTreeModel.ASCENDING_SORT;
    public static final String DESCENDING_SORT = ISISTreeModel.DESCENDING_SORT;

    public ISISTreeViewCustomizer( ISISTreeModel treeModel)
    {
	m_treeModel = treeModel;
	m_currentNode = null;
    }

    /**
     * Only queues the resort. The work happens later on the event thread, so the caller returns
     * before the children are reordered.
     */
    public void resortChildren(ObTreeNode node, Comparator comparator)
    {
	SwingUtilities.invokeLater(new Resorter(node, comparator));
    }
    
    public void resortChildren(ObTreeNode node, Comparator comparator, String order)
    {
	SwingUtilities.invokeLater(new Resorter(node, comparator, order));
    }

    /**
     * Carries the arguments to the event thread. A null order selects the model's two-argument
     * resortChildren.
     */
    private class Resorter implements Runnable {
	ObTreeNode m_theNode;
	Comparator m_theComp;
	String     m_theOrder;
	
	public Resorter(ObTreeNode theNode, Comparator theComp) {
	    m_theNode = theNode;
	    m_theComp = theComp;
	    m_theOrder = null;
	}
	
	public Resorter(ObTreeNode theNode, 
			Comparator theComp, 
			String theOrder) {
	    m_theNode = theNode;
	    m_theComp = theComp;
	    m_theOrder=theOrder;
	}
	
	public void run() {
	    // hasExpandedBefore blocks while the node is marked as under expansion, so this check can
	    // hold the event thread until finishExpansion runs. Unexpanded nodes have no real children
	    // to sort.
	    if (m_theNode instanceof ISISTreeNode &&
		((ISISTreeNode)m_theNode).hasExpandedBefore() == false) {
		return;
	    }
	    if (m_theOrder == null) {
		m_treeModel.resortChildren(m_theNode,m_theComp);
	    } else {
		m_treeModel.resortChildren(m_theNode,m_theComp,m_theOrder);
	    }
	}
    }
    
    public ITreeNode getCurrentNode()
    {
	return m_currentNode;
    }
    
    //sets the current node in the Custom Tree View Model
    //to the given node
    protected void setCurrentNode(ITreeNode currentNode)
    {
	m_currentNode = currentNode;
    }

    public void setComparator(Comparator comparator)
    {
        // Throws NullPointerException if no current node has been set.
        m_currentNode.setComparator(comparator);
    }
    
    
    public void addChild(IData newChild)
    {
	if (m_currentNode == null) return;

	VxObjID id = newChild.getId();
	// The cast fails with ClassCastException if the current node is any other ITreeNode type.
	ISISTreeNode snapshot = (ISISTreeNode) m_currentNode;
	if (snapshot.hasExpandedBefore() == false) {
	    // If the children were never fetched, nothing is recorded, because a later fetch reads
	    // them from the server anyway.
	    if (snapshot.areChildrenFetched()) {
		Vector v = snapshot.getIDataChildVector();
		if(v==null) v=new Vector();
		// The contains check keeps IDs unique, so adding the same child twice leaves one entry.
		if (!v.contains(id)) {
		    v.addElement(id);
		}
	    } 
	} else {
	    // snapshot has static type ISISTreeNode, so this call resolves to the single-parent
	    // overload and not the IData one.
	    addNode(snapshot, newChild);
	}
    }

    public void removeChild(IData oldChild)
    {
	if (m_currentNode == null) return;
	ISISTreeNode snapshot = (ISISTreeNode) m_currentNode;
	VxObjID id = oldChild.getId();
	if (snapshot.hasExpandedBefore() == false) {
	    // As in addChild, an unfetched node needs no change. A missing ID is ignored.
	    if (snapshot.areChildrenFetched()) {
		Vector v = snapshot.getIDataChildVector();
		if ((v != null) && (v.contains(id))) {
		    v.remove(id);
		}
	    } 
	} else {
	    removeNode(snapshot, oldChild);
	}
    }


    public Vector getNodeVector(IData db)
    {
	return m_treeModel.getNodeVector(db);
    }
    
    
    ////////////////////////////////////////////////////////////////////////
    //MULTIPLE PARENT IMPLEMENTATION FOR ADDNODE()
    ////////////////////////////////////////////////////////////////////////    
    
    
    private void addNode(IData parent, IData child) {
	// Visits every tree node that displays parent, since one object can appear under several
	// nodes. Each node lacking the child gets its own new ISISTreeNode.
	Vector nodeVector = m_treeModel.getNodeVector(parent);
	int size = nodeVector.size();
	for ( int i = 0; i < size; i++) {
	    ISISTreeNode aNode = (ISISTreeNode)nodeVector.elementAt(i);
	    if (aNode.getChildByID(child.getId()) == null) {
		ISISTreeNode n = new ISISTreeNode(child);
		//TODO insert the Node at the appropriate Location
		m_treeModel.insertNodeInto(n, aNode, -1);
	    }
	}
    }
    
    ////////////////////////////////////////////////////////////////////////
    //SINGLE PARENT IMPLEMENTATION FOR ADDNODE()
    ////////////////////////////////////////////////////////////////////////
    private void addNode(ISISTreeNode parent, IData child) {
	// Checking by ID first means a repeated add event for the same object creates no duplicate
	// node.
	if (parent.getChildByID(child.getId()) == null) {
	    ISISTreeNode n = new ISISTreeNode(child);
	    //TODO insert the Node at the appropriate Location
	    m_treeModel.insertNodeInto(n, parent, -1);
	}
    }
    
    ////////////////////////////////////////////////////////////////////////
    //MULTIPLE PARENT IMPLEMENTATION FOR REMOVENODE()
    ////////////////////////////////////////////////////////////////////////    
    private void removeNode(IData parent, IData child) { 
	// Removes the matching child from every node showing parent. Nodes without it are skipped.
	Vector nodeVector =  m_treeModel.getNodeVector(parent);
	int size = nodeVector.size();
	for (int i = 0; i < size; i++) {
	    ISISTreeNode aNode = (ISISTreeNode)nodeVector.elementAt(i);
	    ISISTreeNode n = aNode.getChildByID(child.getId());
	    if (n != null) {
		m_treeModel.removeNodeFromParent(n);
	    }
	}
    }

    ////////////////////////////////////////////////////////////////////////
    //SINGLE PARENT IMPLEMENTATION FOR REMOVENODE()
    ////////////////////////////////////////////////////////////////////////    
    private void removeNode(ISISTreeNode parent, IData child) { 
	ISISTreeNode n = parent.getChildByID(child.getId());
	if (n != null) {
	    m_treeModel.removeNodeFromParent(n);
	}
    }


}
