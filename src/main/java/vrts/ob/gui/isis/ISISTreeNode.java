/*
 * Represents one server data object as a lazily expanded Swing tree node. Before the node is first
 * expanded, whether it is a leaf depends on a vector of child object IDs that other code stores
 * with setIDataChildren. After expansion, it depends on the real child nodes. Expanding code calls
 * startExpansion before building children and finishExpansion afterwards, and hasExpandedBefore
 * waits on the shared expand lock until that window closes. Labels, icons, tooltips and popup
 * entries are all delegated to the Integrator singleton.
 */
package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeNode extends ObTreeNode implements ITreeNode
{
    private boolean m_expandedBefore = false;
    private boolean m_childrenFetched = false;
    /**
     * Holds the IDs of fetched children while the node is still unexpanded. It is set to null once
     * the node is marked expanded.
     */
    private Vector m_IDataChildren = null;
    /**
     * Monitor used both for waiting in hasExpandedBefore and for the notifyAll in
     * setUnderExpansion. The same object must be used for both, or waiters never wake.
     */
    private Object m_expandLock = new Object();
    private boolean m_underExpansion = false;

    public ISISTreeNode(IData obj)
    {
	super(obj);
	// Utility status is computed once, at construction, from the wrapped object.
	setIsUtilityNode(DatabaseUtility.isUtilityObject(getDataObject()));
	setId(obj.getId().toString());
    }

    public Object getExpandLock() 
    {
	return m_expandLock;
    }

    public IData getDataObject()
    {
	return (IData) (getUserObject());
    }

    /**
     * Before the first expansion, a null ID vector also counts as a leaf. For example, an
     * unexpanded node with a fetched vector of 3 IDs reports false. Once expanded, only the actual
     * child count matters.
     */
    public boolean isLeaf()
    {
	if (!m_expandedBefore) {
	    if (m_IDataChildren == null) {
		return true;
	    } else {
		return (m_IDataChildren.size() == 0);
	    }
	} else {
	    return (getChildCount() == 0);
	}
    }

    /**
     * Marking the node expanded drops the pending ID vector and clears the expansion flag. It
     * locks on the node, not on the expand lock, and sends no notify.
     */
    public synchronized void setHasExpandedBefore(boolean val) 
    {
	m_expandedBefore = val;
	if (val) {
	    m_IDataChildren = null;
	    m_underExpansion = false;
	}
    }

    public boolean hasExpandedBefore()
    {
	synchronized(getExpandLock()) {
	    try {
		// The wait is in a loop so that a wakeup is rechecked against the flag. Any Throwable,
		// including an interrupt, ends the wait and the current value is returned.
		while (m_underExpansion) {
		    m_expandLock.wait();
		}
	    } catch (Throwable t) {
		if (Environment.debug) {
		    Debug.write("Error in has Expanded Before");
		}
		Debug.write(t);
	    } 
	    return m_expandedBefore;
	}
    }

    public boolean areChildrenFetched()
    {
	return m_childrenFetched;
    }

    public void setChildrenFetched(boolean val)
    {
	m_childrenFetched = val;
    }

    public void setIDataChildren(Vector val)
    {
	m_IDataChildren = val;
    }

    Vector getIDataChildVector()
    {
	return m_IDataChildren;
    }

  
    /**
     * Should return the object's name as a string.
     */
    public String toString() {
	return Integrator.getInstance().getDisplayName((IData)userObject);
    }

    

    /**
     * Does a linear scan of the direct children and returns the first ISISTreeNode whose object ID
     * equals id, or null. Children of other node types are skipped.
     */
    public ISISTreeNode getChildByID(VxObjID id)
    {
	ISISTreeNode node = null;
	int count = getChildCount();
	for (int i = 0; i < count; i++) {
	    MutableTreeNode temp = (MutableTreeNode) getChildAt(i);
	    if ((temp instanceof ISISTreeNode) == false) {
		continue;
	    }
	    if (((ISISTreeNode)temp).getDataObject().getId().equals(id)) {
		node = (ISISTreeNode) temp;
		break;
	    }
	}
	return node;
    }

    public ITreeNode getParentNode()
    {
	TreeNode parent = getParent(); 
	ITreeNode parentNode = null;
	if (parent instanceof ITreeNode) {
	    parentNode = (ITreeNode) parent;
	} 
	return parentNode;
    }

    public Vector getChildrenNodes()
    {
	int nChildren = getChildCount();
	Vector v = new Vector();
	for (int i = 0; i < nChildren; i++) {
	    TreeNode treeNode =  getChildAt(i);
	    if (treeNode instanceof ITreeNode) {
		v.add(treeNode); 
	    }
	}
	return v;
    
    }

    /**
     * Resolves the stored IDs through the container that owns this node's object. It returns null
     * when no IDs are stored, and otherwise whatever ISISUtility.getObjects yields, which can be
     * an empty vector.
     */
    public Vector getIDataChildren()
    {
	Vector v = null;
	Vector iDataChildVector = getIDataChildVector();
	IContainer container = getDataObject().getParentContainer();
	if (iDataChildVector != null) {
	    v = ISISUtility.getObjects(container, iDataChildVector);
	}
	return v;
    }

    /**
     * Failures from the extension or customizer are only logged, so the popup is left as it was.
     */
    public void updatePopupMenu(JPopupMenu popup)
    {	
	Integrator integrator = Integrator.getInstance();
	try {
	    IData object = getDataObject();
	    IClientExtension extn = integrator.getClientExtension(object);
	    if (extn != null) {
		IMenuCustomizer cst = extn.getMenuHandler(object);
		if (cst != null) {
		    cst.updatePopupMenu(object, popup);
		} 
	    }
	} catch (Exception e) {
	    if (Environment.debug) {
		Debug.write("Error updating object menu");
	    }
	    Debug.write(e);
	} 
    }
    
    public String getTooltip()
    {
	return Integrator.getInstance().getTooltip(getDataObject());
    }

    public String getDisplayName()
    {
	return Integrator.getInstance().getDisplayName(getDataObject());
    }

    public ImageIcon getIcon()
    {
	return Integrator.getInstance().getDisplayIcon(getDataObject());
    }

    /**
     * Only clearing the flag notifies, which releases every thread blocked in hasExpandedBefore.
     */
    private void setUnderExpansion(boolean val) 
    {
	synchronized(getExpandLock()) {
	    m_underExpansion = val;
	    if (val == false) {
		m_expandLock.notifyAll();
	    }
	}
    }
   
    synchronized void startExpansion()
    {
	setUnderExpansion(true);
    }

    synchronized void finishExpansion()
    {
	setUnderExpansion(false);
    }
}
