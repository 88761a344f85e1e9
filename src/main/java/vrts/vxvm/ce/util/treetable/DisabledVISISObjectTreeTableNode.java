/*
 * A tree node that holds one row of column values in a Vector, together with a parent link, an
 * optional list of child nodes and an enabled flag. Passing a parent to the constructor makes the
 * node add itself to that parent's children. Every append re-sorts the child list with the compare
 * comparator. getPath walks the parent links to build the chain from the root down to this node.
 */
package vrts.vxvm.ce.util.treetable;

import java.util.Collections;
import java.util.Vector;

import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;

public class DisabledVISISObjectTreeTableNode implements VoDisabledTreeTableNode  {

	/**
	 * One value per column, read by getData. Element 0 also gives the text for toString.
	 */
	Vector objects = null;
	
	private Vector children = null;

   	private DisabledVISISObjectTreeTableNode parent = null;
	 
	private boolean enabled = true;
		
   	/** 
       * Compares objects for sorting 
       */
    private VmCompareNumberInString compare = new VmCompareNumberInString();
	
	public Object getData(int column) {
		// A missing vector or an out-of-range column yields null instead of throwing.
		if (objects == null || objects.size() <= column)
			return null;
		return objects.elementAt(column);		
	}
		
	protected Vector getChildren() {
		return children;
	}
			
	protected DisabledVISISObjectTreeTableNode getChildAt(int index) {
		return (DisabledVISISObjectTreeTableNode) children.elementAt(index);
	}
		
	protected DisabledVISISObjectTreeTableNode getParent() {
		return parent;
	}
		
	protected void setParent(DisabledVISISObjectTreeTableNode parent) {
		this.parent = parent;
	}
		
	protected DisabledVISISObjectTreeTableNode[] getPath() {
		return getPathToRoot(this, 0);
	}
		
	protected DisabledVISISObjectTreeTableNode[] getPathToRoot(DisabledVISISObjectTreeTableNode node, int depth) {
	 	DisabledVISISObjectTreeTableNode[] retNodes;
	 	
	 	/* Check for null, in case someone passed in a null node, or
	   	   they passed in an element in the middle of the path. */
	 	if(node == null) {
			// Reaching null above the root allocates the array sized by the depth counted so far.
			// On the way back up the recursion, each node stores itself at length - depth. For
			// root R, child C and grandchild G, getPath on G makes an array of 3 and puts R at 0,
			// C at 1 and G at 2.
			if(depth == 0)
		    	return null;
			else
		    	retNodes = new DisabledVISISObjectTreeTableNode[depth];
	    } else {
			depth++;
			retNodes = getPathToRoot(node.getParent(), depth);
			retNodes[retNodes.length - depth] = node;
	    }
		return retNodes;
	}
	
	protected boolean isLeaf() {
		// Only a null children Vector counts as a leaf. An empty Vector set through setChildren
		// does not.
		return children == null;
	}
	
	protected void setChildren(Vector children) {
		this.children = children;
	}
		
	protected void appendChild(DisabledVISISObjectTreeTableNode newChild) {
		if(children == null) 
		    	children = new Vector();
		children.addElement(newChild);
		// The whole list is re-sorted after each add, so the index of an existing child can change
		// when a sibling is appended.
		Collections.sort(children,compare);
	}
	
	public String toString() {
		// Requires objects to hold at least one element.
		if (objects.elementAt(0) instanceof VISISObject)
			return ((VISISObject)objects.elementAt(0)).getName();
		else
			return ((objects.elementAt(0)).toString());	
		}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
	}
	public DisabledVISISObjectTreeTableNode(Vector objects) {
		this(objects,null);
	}
	
	public DisabledVISISObjectTreeTableNode(Vector objects, DisabledVISISObjectTreeTableNode parent) {
		this.objects = objects;
		this.parent = parent;
		// Links both ways: the parent field is set above, and this node is inserted into the
		// parent's sorted list here.
		if (parent != null)
			parent.appendChild(this);
		
	}

}
