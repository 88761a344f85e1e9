/*
 * A Swing tree model that also keeps a map from each object id to every tree node showing that
 * object, so one object can appear under several parents and be found again by id. Inserts with
 * index -1 find a sorted position by binary search, using the parent's comparator or a default
 * one, and keep any trailing block of utility nodes at the end. The notification methods (flag,
 * child, change, delete) look up nodes by id and then add, remove or refresh them. Expansion runs
 * as a scheduled task that fetches child objects, shows a placeholder, and then inserts the real
 * children on the Swing thread under the node's expand lock. Firing events can be paused with
 * setListen(false), which queues them until fireDefferedEvents replays them.
 */
package vrts.ob.gui.isis;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.SchedulableTask;
import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeModel extends DefaultTreeModel {

	/*
	 * This class is the Tree Model for the
	 * Isis object manuger GUI. 
	 */
	 
			HashMap m_objectNodeMap;				
			/**
			 * When false, each of the four fire methods queues an ISISTreeEvent instead of
			 * notifying listeners.
			 */
			boolean m_listen;				
			/**
			 * Events held while listening is off, replayed in arrival order and then cleared by
			 * fireDefferedEvents.
			 */
			Vector m_defferedEvents;				
			/**
			 * Sort order values are matched with equals. Any other string makes
			 * getInsertionIndexBinary return -1, which insertNodeInto turns into index 0 and
			 * simpleAddToParent turns into an append.
			 */
			public static String ASCENDING_SORT = "ascending";	
			public static String DESCENDING_SORT = "descending";
			/**
			 * User preference key read once in the constructor to pick the starting sort order.
			 */
			public static final String SORT_ORDER = "tree.sortOrder";
			private String m_sortOrder = ASCENDING_SORT;
			/**
			 * Shared integrator that supplies display names, child id lists and client extensions
			 * for data objects.
			 */
			private Integrator m_integrator;
			private ISISTreeViewCustomizer m_customizer;
			/**
			 * Fallback comparator, used when a parent node has no comparator of its own.
			 */
			private Comparator m_comparator;
			
	/**
	* Constructor
	*/
		public ISISTreeModel(TreeNode tn) 
		{
		    // The true argument makes DefaultTreeModel decide leaf status from getAllowsChildren
		    // for nodes that are not ISISTreeNode; ISISTreeNode leaves are handled by the isLeaf
		    // override.
		    super(tn,true);
			m_objectNodeMap = new HashMap();
			m_listen = true;	
			m_defferedEvents = new Vector();
			m_integrator = Integrator.getInstance ();
			m_customizer = new ISISTreeViewCustomizer (this);
			m_comparator = new DefaultTreeNodeComparator ();
			// The stored preference is cast to String without checking. A value other than the two
			// constants gives the unsorted behaviour described at ASCENDING_SORT.
			Object obj = UserPreferenceUtility.getUserPreference(SORT_ORDER);
			if (obj == null) {
				m_sortOrder = ASCENDING_SORT;
			} else {
				m_sortOrder = (String)obj;
			}
		}

	/**
	 * A null argument is ignored, so m_comparator is never null after construction.
	 */
	public void setDefaultTreeNodeComparator (Comparator comp) {
		if (comp != null) {
			m_comparator = comp;
		}
	}
		
	/**
	 * The main insert path. Index -1 means "sorted position"; the node and its whole subtree are
	 * then registered in the id map. Exceptions are logged and swallowed, so callers never see a
	 * failed insert.
	 */
	public void insertNodeInto(ObTreeNode newChild, ObTreeNode parent, int index) {
        try {
                // For example, an unknown sort order makes the binary search return -1, which is
                // clamped to 0 and puts the node first.
                if (index == -1) {
                    int idx = getInsertionIndexBinary(newChild, parent, 
			m_sortOrder);
                    index = (idx < 0) ? 0 : idx;
                }

                // Negative indexes other than -1, such as -2, skip the search and append after the
                // last child.
                if (index < 0) {
                    index = parent.getChildCount();
                }

		super.insertNodeInto (newChild, parent, index);
		// Placeholder nodes are not registered and do not mark the parent as expanded. Real
		// children mark the parent as expanded, so resortChildren no longer skips it.
		if (!(newChild instanceof DummyTreeNode)) {
			if(parent instanceof ISISTreeNode) {
				((ISISTreeNode)parent).setHasExpandedBefore(true);
			}
			addSubTree (newChild);
			if (Environment.debug)
				Debug.write("After Adding the sub tree into the map");
		}
        } catch (Exception e) {
		if (Environment.debug)
			Debug.write ("Error in TreeNode insertion");
		Debug.write (e);
        }
	}

	/**
	 * Scans backward from the last child while children are utility nodes and returns the index
	 * where that trailing block starts. For children [A, B, U1, U2] it returns 2. It returns -1
	 * for a null or empty parent or when the last child is not a utility node, and utility nodes
	 * placed before a normal node are not counted.
	 */
	int getFirstUtilityIndex (ObTreeNode parent) {
		int retIdx = -1;
		if (parent == null) {
			return retIdx;
		}
		
		int count = parent.getChildCount();
		if (count > 0) {
			ObTreeNode childNode = null;
			for (int i=count-1; i>=0; i--) {
				childNode = (ObTreeNode)parent.getChildAt(i);				
				if (childNode.isUtilityNode()) {
					retIdx = i;
				} else {
					break;
				}					
			}
		}
		return retIdx;
	}
		
	/**
	 * Recursively registers a node and all its descendants. Nodes that are not ISISTreeNode are
	 * not mapped, but their children are still visited.
	 */
	private void addSubTree (TreeNode n) {
		if (n instanceof ISISTreeNode) {
				addNodeInMap ((ISISTreeNode)n);
		}
		int childCount = n.getChildCount();
		for (int i =0; i < childCount; i++) {
			TreeNode child = n.getChildAt (i);
			addSubTree (child);	
		}
	}

	/**
	 * The key is the id of the node's user object, so every ISISTreeNode reaching here must hold
	 * an IData. Each id maps to a Vector of nodes, and a node already in it (by equals) is not
	 * added twice.
	 */
	private void addNodeInMap (ISISTreeNode n) {
		if (Environment.debug) {	
			Debug.write ("Going to add "+n.getDisplayName() + " in node Map");	
		}
		IData idata = (IData) n.getUserObject();
		VxObjID id = idata.getId();
		Vector nodes = (Vector) m_objectNodeMap.get(id);
		if (nodes == null) {
			nodes = new Vector();
			nodes.addElement(n);
			m_objectNodeMap.put (id,nodes);
		} else {
			if (!nodes.contains(n))
				nodes.addElement(n);
			else
				if(Environment.debug)
					Debug.write("Node allready present");
		}
	}

	/**
	 * There may be circumstances under which resort children
	 * is called on a node not yet expanded in which case the
	 * return.
	 */
	public void resortChildren (
		ObTreeNode node,
		Comparator comparator) {
		
		// Uses the model's current sort order.
		resortChildren (node, comparator, m_sortOrder);
	}

	/**
	 * Rebuilds a node's child order by detaching every child and re-inserting each one at its
	 * binary-search position. This is an insertion sort that fires one remove event and one insert
	 * event per child.
	 */
	public void resortChildren (
		ObTreeNode node,
		Comparator comparator, 
		String sortOrder) {
	
		if (node == null) {
			return;
		}
		
		// Children of a node that was never expanded are not loaded yet, so there is nothing to
		// sort.
		if ((node instanceof ISISTreeNode) && 
			(((ISISTreeNode)node).hasExpandedBefore() == false)) {	
			return;
		}
		if (comparator == null) {
			comparator = node.getComparator ();
		}
		// Storing the comparator on the node is what makes the re-insertion use it, because the
		// binary search reads parent.getComparator().
		node.setComparator (comparator);
		
		if (comparator == null) {
			comparator = m_comparator;
		}
		node.children ();
		int count = node.getChildCount();

		if (count > 0) {
			// Children are collected and detached from the last index down, so each remaining
			// child keeps its index while it is read. The super removal leaves the id map
			// untouched, so the moved nodes stay registered.
			ObTreeNode[] childNodes = new ObTreeNode[count];
			for (int i=count-1; i>= 0; i--) {
				ObTreeNode childNode = 
					(ObTreeNode)node.getChildAt (i);
				childNodes[i] = childNode;
				tempRemoveNodeFormParent (childNode);
			}
			
			for (int i=0; i < count; i++) {
				simpleAddToParent (childNodes[i], node, -1, sortOrder);
			}
		}
		// Tells listeners that the node itself changed after its children were reordered.
		nodeChanged (node);
	}
			
	/**
	 * Inserts at the exact index given, with no sorting and no exception handling, then registers
	 * the subtree in the id map. Calls whose static types are ObTreeNode resolve to the more
	 * specific overload above.
	 */
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
                super.insertNodeInto(newChild, parent, index);
	        addSubTree (newChild);
        }
	
	/**
	 * Linear scan that compares display names case-insensitively. It stops at the first
	 * non-ISISTreeNode child, or at the first child the new name sorts before or equal to
	 * (ascending) or after or equal to (descending), and otherwise returns childCount. For [apple,
	 * cherry] ascending, "Banana" is after apple and at or before cherry, so the result is 1.
	 */
	public int getInsertionIndex(ISISTreeNode newChild, MutableTreeNode parent,
			String sortOrder) {
			
		IData newIData = newChild.getDataObject (); 
		String newName = m_integrator.getDisplayName (newIData);
		
		int childCount = parent.getChildCount ();
		int idxWhenFull = childCount;
		int required = idxWhenFull;
		for (int i=0; i<childCount; i++) {
			TreeNode tn = parent.getChildAt (i);
			if (!(tn instanceof ISISTreeNode)) {
				required = i;
				break;
			}
			IData idata = ((ISISTreeNode)tn).getDataObject ();
			String displayName = m_integrator.getDisplayName (idata);
			if (sortOrder.equals (ASCENDING_SORT)) {
				
				if (newName.compareToIgnoreCase (displayName) <=0) {
					required =i;
					break;
				}
			} else if (sortOrder.equals (DESCENDING_SORT)) {
				if ( newName.compareToIgnoreCase (displayName) >=0) {
					required =i;
					break;
				}	
			}
		}
	
		required =  (required < 0) ? 0: required;
		return required;
	}
	
		
	/**
	 * Binary search by display name in the model's sort order for where a typed pattern falls
	 * among the children. It returns -1 for a parent with no children or an unknown sort order.
	 */
	int searchForFirstOccurance(String pattern, ObTreeNode parent) {
		
		int required = -1;
		int low = 0;
		int hi = parent.getChildCount()-1;
		if (hi  == -1) {
			return required;
		}
		String sortOrder = m_sortOrder;
		if (sortOrder.equals(ASCENDING_SORT)) {
			required = findIndexBetweenAscending(pattern, parent, low, hi);
		} else if (sortOrder.equals(DESCENDING_SORT)) { 
			required = findIndexBetweenDecending(pattern, parent, low, hi);
		}
		
		// A pattern that sorts after every child comes back as hi+1 and is clamped to the last
		// index. With 3 children, a result of 3 becomes 2.
		required =  (required > hi) ? hi: required;
		
		if (required != -1) {
			int count = parent.getChildCount();
			if (required < count) {
				ObTreeNode node = (ObTreeNode)parent.getChildAt (required);
				int matched = required;
				if (node.getDisplayName().startsWith(pattern) 
					&& matched < count)
					return matched;
			}
		}
		
		return required;
	}
	
	/**
	 * Limits the search range so normal nodes go before the trailing utility block and utility
	 * nodes go inside it. For [A, C, U1] ascending, a new B gets hi=1, and the search compares B
	 * above A and below C, then narrows to (1,1) and returns 1.
	 */
	public int getInsertionIndexBinary
		(ObTreeNode newChild, ObTreeNode parent, String sortOrder) {
	
		int childCount = parent.getChildCount ();
		int required = -1;
		if (childCount > 0) {
			int hi = childCount-1;
			int low = 0;

			int idx = getFirstUtilityIndex (parent);
			// A utility node with no utility block yet is appended after the last child.
			if (newChild.isUtilityNode()) {
				low = idx;
				if (low < 0) {
					return hi+1;
				}
			} else if (idx != -1) {
				// When every child is a utility node, idx is 0 and a normal node goes first.
				hi = idx-1;
				if (hi < 0) {
					return 0;
				}
			}

			if (sortOrder.equals (ASCENDING_SORT)) {
				required = findIndexBetweenAscending(newChild, parent,
								low, hi);
				return required; 
			} else if (sortOrder.equals (DESCENDING_SORT)) {
				required = findIndexBetweenDecending(newChild, parent, low, hi);
				return required;
			}	
			return required;
		}

		return 0;
	}
		
	/**
	 * Returns where newChild belongs within children low..hi in ascending comparator order. Ties
	 * with the low end go before it, and ties with the high end go after it. Each level first
	 * tests both ends, so when bisecting it is known that child[low] < newChild < child[hi].
	 */
	private int findIndexBetweenAscending(ObTreeNode newChild, ObTreeNode parent,
							int low, int hi) {
					
		int childCount = parent.getChildCount ();	
		if (childCount <= 0) {
			return 0;
		}
		
		// Guards a range that has moved past the last child.
		if ((hi == childCount) && (low ==childCount)) {
			return low;
		}

		Comparator comparator = parent.getComparator();
		if (comparator == null) {
			comparator = m_comparator;
		}
		
		ObTreeNode midNode, loNode;
		loNode = (ObTreeNode)parent.getChildAt (low);
		if (comparator.compare (newChild, loNode) <= 0) {
			return low;
		} 
		
		ObTreeNode hiNode  = (ObTreeNode)parent.getChildAt (hi);
		
		if (comparator.compare (newChild, hiNode) >= 0) {
			return (hi+1);
		}
		
		// When mid equals low, the loNode already fetched is reused. It is known to be smaller
		// than newChild, so the search moves right.
		int mid = (low + hi)/2;
		midNode = 
			(mid == low) 
			? 
			loNode
			:
			(ObTreeNode)parent.getChildAt (mid);
	
		int result = comparator.compare(newChild, midNode);
		if (result == 0) {
			return mid;
		} else {
			if (result < 0) {
				return findIndexBetweenAscending
						(newChild, parent, low, mid-1);
			} else if (result > 0) {
				return findIndexBetweenAscending
						(newChild, parent, mid+1, hi);
			} 
		}			
		return -1;			
	}
	
	/**
	 * The pattern form of the ascending search. It compares display names from the integrator
	 * case-insensitively instead of using a comparator.
	 */
	private int findIndexBetweenAscending(String pattern, MutableTreeNode parent,
							int low, int hi) {
					
		int childCount = parent.getChildCount ();	
		if ((hi == childCount) || (low == childCount)) {
			return low;
		}
		
		//check	
		if (low == hi) {
			TreeNode loTN = parent.getChildAt (low);
			if (loTN == null) {
				return low;
			}
			if (!(loTN instanceof ISISTreeNode)) {				
				return low;
			}
		}
		
		ISISTreeNode loTN = (ISISTreeNode)parent.getChildAt (low);
		IData loIData = loTN.getDataObject (); 
		String loPattern = m_integrator.getDisplayName(loIData);
		if (pattern.compareToIgnoreCase (loPattern) <= 0) {
			return low;
		} 
			
		ISISTreeNode hiTN = (ISISTreeNode)parent.getChildAt (hi);
		IData hiIData = hiTN.getDataObject (); 
		String hiPattern = m_integrator.getDisplayName(hiIData);
		if (pattern.compareToIgnoreCase (hiPattern) >= 0) {
			return (hi+1);
		}
		//Rest of the cases	
		int mid = (low + hi)/2;

		String midName = loPattern;
		if (mid != low) {
			ISISTreeNode midTN = (ISISTreeNode)parent.getChildAt (mid);
			IData midIData = midTN.getDataObject ();
			midName = m_integrator.getDisplayName (midIData);
		}
		int result = pattern.compareToIgnoreCase (midName);
		if (result == 0) {
			return mid;
		} else {
			if (result < 0) {
				return findIndexBetweenAscending
						(pattern, parent, low, mid-1);
			} else if (result > 0) {
				return findIndexBetweenAscending
						(pattern, parent, mid+1, hi);
			} 
		}			
		return -1;			
	} 


	/**
	 * Mirror of the ascending pattern search for descending order. A pattern at or above the low
	 * name goes at low, and a pattern at or below the high name goes after hi.
	 */
	private int findIndexBetweenDecending(String pattern, MutableTreeNode parent,
							int low, int hi) {
		
		int childCount = parent.getChildCount ();	
		if ((hi == childCount) || (low == childCount)) {
			return low;
		}
		
		//check	
		if (low == hi) {		
			TreeNode loTN = parent.getChildAt (low);
			if (!(loTN instanceof ISISTreeNode)) {				
				return low;
			}
		}
		
		ISISTreeNode loTN = (ISISTreeNode)parent.getChildAt (low);
		IData loIData = loTN.getDataObject (); 
		String loPattern = m_integrator.getDisplayName(loIData);
		if (pattern.compareToIgnoreCase (loPattern) >= 0) {
			return low;
		} 
			
		ISISTreeNode hiTN = (ISISTreeNode)parent.getChildAt (hi);
		IData hiIData = hiTN.getDataObject (); 
		String hiPattern = m_integrator.getDisplayName(hiIData);
		if (pattern.compareToIgnoreCase (hiPattern) <= 0) {
			return (hi+1);
		}
		//Rest of the cases	
		int mid = (low + hi)/2;

		String midName = loPattern;
		if (mid != low) {
			ISISTreeNode midTN = (ISISTreeNode)parent.getChildAt (mid);
			IData midIData = midTN.getDataObject ();
			midName = m_integrator.getDisplayName (midIData);
		}
		int result = pattern.compareToIgnoreCase (midName);
		if (result == 0) {
			return mid;
		} else {
			// In descending order a larger pattern lies toward the front, so a positive result
			// searches the left half.
			if (result > 0) {
				return findIndexBetweenDecending
						(pattern, parent, low, mid-1);
			} else if (result < 0) {
				return findIndexBetweenDecending
						(pattern, parent, mid+1, hi);
			} 
		}			
		return -1;			
	}
	
	/**
	 * Descending comparator search. For [C, A], a new B is below C and above A, so the bisect at
	 * mid 0 moves right to (1,1), where B >= A returns 1.
	 */
	private  int findIndexBetweenDecending(ObTreeNode newChild, ObTreeNode parent, 
							int low, int hi) {
		
		int childCount = parent.getChildCount ();	
		if ((hi == childCount) || (low == childCount)) {
				return low;
		}
		
		//check	
		if (low == hi) {
			TreeNode lNode = parent.getChildAt (low);
			if ( lNode == null ) {
				return low;
			}
			if (!(lNode instanceof ISISTreeNode)) {				
				return low;
			}
		}
		
		Comparator comparator = parent.getComparator();
		if (comparator == null) {
			comparator = m_comparator;
		}
	
		ObTreeNode midNode, loNode;
		loNode = (ObTreeNode)parent.getChildAt (low);
		if (comparator.compare (newChild, loNode) >= 0) {
			return low;
		} 
		
		ObTreeNode hiNode  = (ObTreeNode)parent.getChildAt (hi);
		
		if (comparator.compare (newChild, hiNode) <= 0) {
			return (hi+1);
		}
		
		int mid = (low + hi)/2;
		midNode = 
			(mid == low) 
			? 
			loNode
			:
			(ObTreeNode)parent.getChildAt (mid);
	
		int result = comparator.compare(newChild, midNode);
		if (result == 0) {
			return mid;
		} else {
			if (result > 0) {
				return findIndexBetweenDecending
						(newChild, parent, low, mid-1);
			} else if (result < 0) {
				return findIndexBetweenDecending
						(newChild, parent, mid+1, hi);
			} 
		}			
		return -1;			
	}
	

	/**
	 * Detaches through the superclass only, so the node stays in the id map while resortChildren
	 * moves it. Failures are logged.
	 */
	private void tempRemoveNodeFormParent (ObTreeNode node) {
		try {
			super.removeNodeFromParent (node);
		} catch (Exception e) {
			if (Environment.debug) {
				Debug.write ("Temperory remove from parent failed");
			}
			Debug.write (e);
		}
	}
	
	/**
	 * Re-adds a node without registering it in the id map. Its only caller is resortChildren,
	 * whose nodes are already registered. An unknown sort order (-1 from the search) appends the
	 * node.
	 */
	private void simpleAddToParent (ObTreeNode newChild, ObTreeNode parent, 
					int index, String sortOrder) {
		
		try {
			if (index < 0) {
				if (sortOrder == null) {
					sortOrder = m_sortOrder;
				}
				index = getInsertionIndexBinary (newChild, parent, 
								sortOrder);
				index = (index < 0)? parent.getChildCount () : index;
			}
			super.insertNodeInto (newChild, parent, index);
		} catch (Exception e) {
			if (Environment.debug) {
				Debug.write ("Simple add to parent failed");
			}	
			Debug.write (e);		
		}
	}
	
	/**
	 * Plain removal that leaves the id map unchanged and logs any Throwable.
	 */
	public void removeNodeFromParent(ObTreeNode node) {
		try {
			super.removeNodeFromParent (node);
		} catch (Throwable e) {
			if (Environment.debug) { 
				Debug.write ("Removal of a node failed");
			}
			Debug.write (e);
		}
	}
	
	/**
	 * Detaches the node if it is attached, then removes every ISISTreeNode descendant recursively,
	 * last child first, so their map entries go too. The node is dropped from its id's vector, and
	 * the key is deleted once that vector is empty.
	 */
	public void removeNodeFromParent(ISISTreeNode node) {
			
		try {
			TreeNode parent  = node.getParent ();
			if (parent != null) {
				super.removeNodeFromParent(node);
			}
			IData idata = (IData) node.getUserObject();
			Vector nodes = (Vector) m_objectNodeMap.get(idata.getId());
			int nc = node.getChildCount();
			for (int i=nc-1;i>=0;i--) {
				TreeNode tc = node.getChildAt(i);
				if(tc instanceof ISISTreeNode) {
					removeNodeFromParent((ISISTreeNode) tc);
				}
			}
			if (nodes != null) {
				nodes.remove(node);	
				if (nodes.size() == 0) {
					nodes=null;
					m_objectNodeMap.remove(idata.getId());	
				}
			}
        	} catch (Exception e) {
			if (Environment.debug) {
				Debug.write ("Error in Remove Node from Parent");
			}
			Debug.write (e);
		}
	}
	
	public Vector getNodeVector (IData idata) {
		return getNodeVector (idata.getId());
	}
	
	/**
	 * Returns the live Vector held in the map, not a copy. Callers that remove nodes while
	 * iterating must walk it from the end.
	 */
	public Vector getNodeVector(VxObjID id) {
		if(id == null) {
			return null;
		} else {
			return (Vector)m_objectNodeMap.get (id);
		}
	}

	/**
	 * A string that fails to parse as a GUID leaves id null, so the result is null.
	 */
	public Vector getNodeVector (String strID) {
		if (strID == null)
			return null;
		else {
			VxObjID id = null;
			try {
				id = new VxObjID (new GUID (strID));
			} catch (Throwable t) {
			}	
			return getNodeVector (id);
		}
	}
		
	
	/**
	 * When bit 2L of the object's flags is clear, a new node for the object is inserted under
	 * every node of each parent. When the bit is set, every node of the object is removed. If the
	 * object cannot be fetched, the error is reported and false is returned.
	 */
	public boolean onFlagChangeNotification(VxObjID id, IContainer container) {
		
		// Returns false only for a null id, an object the container does not return, or a fetch
		// error; every other path returns true, even when nothing changed.
		if (id == null) {
			return false;
		}
		
		long flags = 0;IData idata = null;
		try {
			idata = container.getObject (id);
			if (idata == null) {
				return false;
			}
			flags = idata.getFlags();
		} catch (XError e) {
			Debug.write ("getObject failed");
			String localMsg = ISISUtility.getLocalString("FETCH_ERROR");
			XErrorHelper.processXError (localMsg, e);
			return false;
		}
		
		if( (flags & 2L) == 0) {
			Vector parentIds = null;
			try {
				// A failure here is reported but not returned. With parentIds still null, the
				// method falls through to return true.
				parentIds = idata.getParents("VRTS_Object");
			} catch(XError e) {
				Debug.write ("getParents failed");
				String localMsg = ISISUtility.getLocalString("PARENT_FETCH_ERROR");
				XErrorHelper.processXError (localMsg, e);
			}
			if (parentIds != null) {
				int size = parentIds.size();
				VxObjID parentId = null;
				Vector nodes = null;
				for(int i=0; i < size; ++i) {
					parentId = (VxObjID) parentIds.elementAt(i);			
					nodes = getNodeVector(parentId);
					if (nodes != null) {
						MutableTreeNode parentNode = null;
						TreeNode childNode = null;
						int count = nodes.size();
						for (int j=0; j < count; j++) {
							parentNode = (MutableTreeNode)nodes.elementAt(j);
							// Each parent node gets its own new ISISTreeNode, because a Swing node
							// can have only one parent. Inserting with -1 sorts it and adds it to
							// the id map.
							childNode = new ISISTreeNode(idata);
							insertNodeInto((ObTreeNode) childNode, (ObTreeNode) parentNode, -1);
						}
					}

				}
				return true;
			}
		} else {		
			
			// Get the nodes for the id.
			Vector nodes = getNodeVector(id);
			if (nodes != null) { 
				int j = nodes.size();
				for (int i=j-1; i >= 0; i--) {
					MutableTreeNode node =
						(MutableTreeNode) nodes.elementAt (i);
					// This resolves to the ISISTreeNode overload, which also updates the id map,
					// so the list is walked from the end.
					removeNodeFromParent((ISISTreeNode) node);
				}
				return true;
			}
		}
		return true;
	}
			
	/**
	 * For each expanded node showing the object, compares the child ids shown with the ids fetched
	 * now. Shown {1,2,3} and fetched {2,3,4} removes 1 and adds 4, and 4 is added only when its
	 * bit 2L flag is clear. An unexpanded node only has its child list marked stale. Every node
	 * then gets a change event and client customization.
	 */
	public boolean onChildChangeNotification(VxObjID id) {

		
		Vector nodes = getNodeVector (id);		
		if (nodes == null) {
			return false;
		}

		for (int i=0; i< nodes.size(); i++) {
			ISISTreeNode node = (ISISTreeNode) nodes.elementAt(i);
		
			boolean isExpanded = node.hasExpandedBefore ();
			if (isExpanded) {
				int childCount = node.getChildCount ();
				Vector dbChildVector = new Vector ();
				Vector childrenToBeAdded = new Vector();
				
				for (int j=0; j <childCount; j++) {
					MutableTreeNode child = (MutableTreeNode) node.getChildAt (j);
					if (!(child instanceof ISISTreeNode)) {
						continue;
					}
					dbChildVector.addElement (((ISISTreeNode)child).getDataObject().getId());		
				}
				IData w_idata = (IData) node.getUserObject ();
				IContainer w_container = w_idata.getParentContainer();
				// When the integrator returns null, nothing is fetched, so dbChildVector keeps
				// every shown id and all ISISTreeNode children are removed below.
				Vector tempVector = m_integrator.getChildren (w_idata);
				Vector w_children; 
				if (tempVector != null) {
					// GUIObject data supplies child objects itself. Other data has its child ids
					// resolved to objects through its container.
					if (!(w_idata instanceof  GUIObject)) {
						w_children = ISISUtility.getObjects(w_container, tempVector);
					} else {
						w_children = ((GUIObject) w_idata).getChildren();
					}
					if (w_children == null) {
						w_children = new Vector();
					}
					int numChildren = w_children.size();
					for (int j=0; j < numChildren; j++) {
						IData idata = (IData) w_children.elementAt(j);
						VxObjID childID = idata.getId();	
						// Ids found in both lists are struck off, so dbChildVector ends up holding
						// only ids that are shown but no longer children.
						if (dbChildVector.contains (childID) ){
							dbChildVector.remove (childID);							
						} else {						
							
 long l_flag=idata.getFlags();
 if( (l_flag & 2L) == 0)

							childrenToBeAdded.add(new ISISTreeNode (idata));
						}
					}
				}
				int k = dbChildVector.size();
				for (int j=0; j <k; j++){
					ISISTreeNode deleteNode = node.getChildByID ((VxObjID)dbChildVector.elementAt(j));
					if (deleteNode != null) {
						removeNodeFromParent (deleteNode);
					}
				}
				int w_index = -1;
				int listSize = childrenToBeAdded.size();
				for (int j=0; j < listSize; j++) {
					// Index -1 places each new child in sorted order and registers it in the id
					// map.
					insertNodeInto ((ISISTreeNode)childrenToBeAdded.elementAt(j), node, w_index);
				}
			} else if (!isExpanded) { 
				node.setChildrenFetched (false);
				// Called for its side effect: with children marked unfetched, isLeaf fetches the
				// child id list again and runs customization.
				isLeaf (node);
			}	
			singleNodeWasChanged (node);
			try {
				if (Environment.debug) {Debug.write("ChildChangeNotification custmization");}
				applyClientExtensionCustomization (
					node
				);
			} catch (Exception e) {
				if (Environment.debug) {
					Debug.write  ("Tree  Node customization failed");
					Debug.write(e.getMessage());
				}
			}
		}
		return true;
	}
	
	/**
	 * Synchronized on the model. Skips null nodes, null data, and GUI objects whose GUI_ID starts
	 * with "Private_Root". Otherwise the data's client extension, if any, gets a fresh customizer
	 * bound to this node for the current navigational view.
	 */
	private synchronized void applyClientExtensionCustomization 
						(ISISTreeNode node) {
		if (Environment.debug) {Debug.write("In CE customization for the node");}
		
		if (node == null) {
			Debug.write ("CE customizatoin returns as node was null");
			return ;
		}

		IData idata = node.getDataObject ();
		
		if (idata == null) {
			if (Environment.debug) 
				Debug.write ("CE customizatoin returns as dataObject was null");
			return ;
		}
		
		if (idata instanceof GUIObject) {
			String obj = (String) 
					((GUIObject)idata).getGUIProperty ("GUI_ID");
			if(obj != null && obj.startsWith("Private_Root")) {
				if (Environment.debug) 
					Debug.write ("guiobject not requiring tree customization");
				return ;
			}
		}
		
		IClientExtension cExt = m_integrator.getClientExtension (idata);
		if (cExt != null) {
			ICustomize clover = cExt.getViewCustomizerHandler (
					Environment.getCurrentSkinObject().getNavigationalView());
			if (clover != null) {
				ISISTreeViewCustomizer customizer = new ISISTreeViewCustomizer(this);
				customizer.setCurrentNode (node);
				Debug.write ("CE customizatoin calling customizer");
				clover.update (idata,customizer);
			} 
		}
	}

	/**
	 * Fires one change event for the node at its index under its parent. A node without a parent
	 * produces no event. The event goes through the overridden fire method, so it is queued while
	 * listening is off.
	 */
	private void singleNodeWasChanged(ISISTreeNode node) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		if (parent != null) {
			int index = parent.getIndex(node);
			int[] indices = new int[1];
			indices[0] = index;
			Object objects[] = new Object[1];
			objects[0] = node;
			fireTreeNodesChanged(this, parent.getPath(), indices, objects);
		}
	}

	/**
	 * Only repaints. Returns false when no node shows the id.
	 */
	public boolean onChangeNotification(VxObjID id) {
		
		Vector nodes = getNodeVector(id);		
		if(nodes == null) {
			return false;
		}
		for (int i=0; i < nodes.size() ;i++) {
			ISISTreeNode node = (ISISTreeNode) nodes.elementAt(i);
			singleNodeWasChanged (node);
		}
		return true;
	}

	public boolean onDeleteNotification(VxObjID id) {
		Vector nodes = getNodeVector(id);		
		if(nodes == null) {	
			return false;
		} else { 
			// Walked from the end because each removal deletes that node from this same live
			// vector.
			for (int i=nodes.size()-1; i >= 0; i--) {
				removeNodeFromParent((ISISTreeNode)nodes.elementAt(i));     
        		}
			m_objectNodeMap.remove(id);
			return true;
		}
	}
	
	protected void fireTreeNodesChanged (Object source, Object[] path, 
									int[] childIndices,  Object[] children) {
	
		// The arguments are stored unchanged, so fireDefferedEvents can replay them through the
		// superclass in the order they arrived. The three fire methods below follow the same
		// pattern.
		if (!m_listen) {
			ISISTreeEvent itx = new ISISTreeEvent ("TreeNodesChanged", source, path, 
												childIndices, children);
			m_defferedEvents.add (itx); 
			return;
		}					
		super.fireTreeNodesChanged (source, path, childIndices, children);
	}

	protected void fireTreeNodesInserted (Object source, Object[] path,
									int[] childIndices,  Object[] children ){	
		
		if (!m_listen) {
			ISISTreeEvent itx = new ISISTreeEvent ("TreeNodesInserted", source, path, 
												childIndices, children);
			m_defferedEvents.add (itx); 
			return;
		}					
		super.fireTreeNodesInserted (source, path, childIndices, children);
	}
	
	protected void fireTreeNodesRemoved (Object source, Object[] path,
									int[] childIndices, Object[] children) {
		
		if (!m_listen) {
			ISISTreeEvent itx = new ISISTreeEvent ("TreeNodesRemoved", source, path, 
												childIndices, children);
			m_defferedEvents.add (itx); 
			return;
		}					
		super.fireTreeNodesRemoved (source, path, childIndices, children);
	}

	protected void fireTreeStructureChanged (Object source, Object[] path,
										int[] childIndices, Object[] children) {
		
		if (!m_listen) {
			ISISTreeEvent itx = new ISISTreeEvent ("TreeStructureChanged", source, path, 
												childIndices, children);
			m_defferedEvents.add (itx); 
			return;
		}					
		super.fireTreeStructureChanged (source, path, childIndices, children);
	}
	
	/**
	 * Does not flush anything. After turning listening back on, fireDefferedEvents must be called,
	 * or the queued events wait until the next flush.
	 */
	protected void setListen (boolean flag) {
       	m_listen = flag;
	}
    

	/**
	 * Replays the queued events by type name. If one throws, the rest are skipped, and the queue
	 * is cleared either way.
	 */
	protected void fireDefferedEvents () {
		int size = m_defferedEvents.size ();
		try {
			ISISTreeEvent itx;
			for (int i=0; i < size; i++) {
				itx = (ISISTreeEvent)m_defferedEvents.elementAt (i);			
				String type = itx.m_type;
				int [] indices = itx.m_childIndices;
				Object [] children = itx. m_children;
				Object [] path = itx.m_path;
				Object source = itx.m_source;
				
				if (type.equals ("TreeNodesChanged")) {
					super.fireTreeNodesChanged (
								source, path, indices, children);
				} else if (type.equals ("TreeNodesInserted")) {
					super.fireTreeNodesInserted (
								source, path, indices, children);
				} else if (type.equals ("TreeNodesRemoved")) {
					super.fireTreeNodesRemoved (
								source, path, indices, children);
				} else if (type.equals ("TreeStructureChanged")) {
					super.fireTreeStructureChanged (
								source, path, indices, children);
				}
			}
		} catch (Exception e) {
			if (Environment.debug) {
				Debug.write ("Differed Event Exception");
			}
			Debug.write (e);
		}
		m_defferedEvents.removeAllElements ();
	}
	
	
	/**
	 * The first time an ISISTreeNode is asked, fetches its child id list, stores it (an empty
	 * Vector when there is none), marks it fetched, and runs customization. Later calls only ask
	 * the node until setChildrenFetched(false) is called again.
	 */
	public boolean isLeaf (Object value) {
        	if (value instanceof ISISTreeNode) {
			ISISTreeNode node = (ISISTreeNode) value;
			boolean hasFetched = node.areChildrenFetched();
		
	    		if (!hasFetched) {
				IData userObject = node.getDataObject();

	        		Vector children = m_integrator.getChildren(userObject);
			
				if (children == null || children.size() == 0) {
					children = new Vector();
				}

				node.setIDataChildren(children);
				node.setChildrenFetched(true);
				
				try {
					applyClientExtensionCustomization (
						node
					);
				} catch (Throwable t) {
					if (Environment.debug) {
						Debug.write ("Error in CE tree customization");
					}
					Debug.write (t);
				}
	    		}
	        	return node.isLeaf();
		} else {
			return super.isLeaf(value);
		}
    	}

	/**
	 * Runs the expansion as a scheduled asynchronous task instead of on the calling thread.
	 */
	public void expandNode (ISISTreeNode node) {
		SchedulableTask task = new ExpandTreeNode (node);
		AsynchUtility.scheduleAsynchronousTask (null, task);
	}	
	
	void expandNodeSubTask (ISISTreeNode node) {
		try {
			boolean tobeExpanded = false;
			// The check-and-start runs under the node's expand lock, so only one task expands a
			// given node.
			synchronized (node.getExpandLock ()) {	
				if (!node.hasExpandedBefore ()) {
					node.startExpansion ();
					tobeExpanded = true;		
				}
			}
			if (tobeExpanded) {
				IData idata = node.getDataObject (); 
				IContainer  container = idata.getParentContainer();
				try {
					Vector idataChildren = node.getIDataChildVector();
				if (idataChildren != null && idataChildren.size() > 0) { 
					Vector dContainerChildren = ISISUtility.getObjects(
											container, idataChildren);
					// Each expansion has its own placeholder, so nodes expanding at once never share one.
					DummyTreeNode placeholder = new DownloadingPlaceholderNode
									(this,ISISUtility.getLocalString("LABEL.DOWNLOADING_OBJECTS"));
					if (dContainerChildren != null ) { 
						int childCount = -1;
						// The placeholder goes in first so the node shows a child while real
						// children load; InsertIntoTree removes it on the Swing thread after the
						// real children are added, so both steps must keep this order.
						insertNodeInto (placeholder, node, -1);
						childCount = dContainerChildren.size();
						for (int g = 0; g < childCount; g++) {
							IData data = (IData) dContainerChildren.elementAt(g);
							Integrator.getInstance().getDisplayName(data);
						}
					}

					// The node is marked as expanded before the real children are inserted on the
					// Swing thread. The error path below also marks it, so a failed expansion is
					// not retried.
					node.setHasExpandedBefore(true);
					node.finishExpansion ();
					SwingUtilities.invokeLater (new InsertIntoTree
								(dContainerChildren, node, placeholder));
					
				} else {
					node.setHasExpandedBefore(true);
					node.finishExpansion ();
				}

				} catch (Exception e) {
					if (Environment.debug) {
						Debug.write ("Error Expanding node");
					}
					Debug.write (e);
					node.setHasExpandedBefore (true);
					node.finishExpansion ();
				}
			}
		} catch (Exception e) {
			Debug.write (e);
		}	
	}
	/**
	 * Scheduled-task wrapper that runs expandNodeSubTask for one node and supplies no progress
	 * image.
	 */
	private class ExpandTreeNode extends SchedulableTask {

		ISISTreeNode m_node;

		public ExpandTreeNode (ISISTreeNode treeNode) {
			m_node =  treeNode;
		}
	
		public void execute () {
			expandNodeSubTask (m_node);	
		}
	
		public ImageIcon getProgressImage () {
			return null;
		}
	}

	/**
	 * Runs on the Swing thread. Under the node's expand lock it inserts each fetched child in
	 * sorted order and registers it, removes the placeholder, and stores the child list.
	 */
	private class InsertIntoTree implements Runnable {

		private Vector m_children;
		private ISISTreeNode m_node;
		private DummyTreeNode m_placeholder;
				
		public InsertIntoTree (Vector children, ISISTreeNode node, DummyTreeNode placeholder) {
			m_children = children;
			m_node = node;
			m_placeholder = placeholder;
		}		
		public void run () {
			synchronized (m_node.getExpandLock ()) {
				if (m_children != null) {
					int childCount = m_children.size();
					for (int g = 0; g < childCount; g++) {
						IData data = (IData) m_children.elementAt(g);
						ISISTreeNode child = new ISISTreeNode(data);
						insertNodeInto (child, m_node, -1);
					}
				}
				removeNodeFromParent(m_placeholder);
				m_node.setIDataChildren(m_children);
				m_node.setHasExpandedBefore(true);
			}
		}
	}

		
		
	/**
	 * Holds the arguments of one fire call. m_type must be one of the four strings that
	 * fireDefferedEvents matches, or the event is dropped on replay.
	 */
	class ISISTreeEvent {
		String  m_type;
		Object m_source;
		Object[] m_path;
		int[] m_childIndices;
		Object[] m_children;
		
		public ISISTreeEvent (String type, Object source, Object[] path, 
										int[] childIndices, Object[] children){
			m_type  =type; m_source = source; m_path = path; m_childIndices = childIndices;
			m_children = children;
		}
	}
}
