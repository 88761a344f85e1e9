/*
 * Base for application tree nodes. It adds to DefaultMutableTreeNode a string id, a stored
 * comparator, a custom-sorting flag and a utility-node flag, and leaves display name, tooltip,
 * icon and popup-menu contents to subclasses. DefaultTreeNodeComparator reads isUtilityNode and
 * getDisplayName to order nodes.
 */
package vrts.ob.gui.views.tree;

import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class ObTreeNode extends DefaultMutableTreeNode
{

	boolean m_sorting = false;
	Comparator m_comparator = null;
	boolean m_utility = false;
	String m_id;
	
	public ObTreeNode()
	{
		super();
		m_comparator = null;
		// The id is taken from the subclass's getDisplayName while construction is still running.
		// The one-argument constructor leaves the id null until setId is called.
		m_id = getDisplayName();
	}

	public ObTreeNode(Object oUserObject)
	{
		super(oUserObject);	
		m_comparator = null;
	}
	
	public boolean getCustomSorting()
	{
		return m_sorting;
	}
	public void setCustomSorting(boolean flag)
	{
		m_sorting = flag;
	}
	
	public void setId(String id)
	{
		m_id = id;
	}
	
	public String getId()
	{
		return m_id;
	}
	

	abstract public void updatePopupMenu(JPopupMenu menu);
	public abstract String getTooltip();
	public abstract String getDisplayName();
	public abstract ImageIcon getIcon();

	public void setComparator(Comparator c)
	{
		m_comparator = c;
	}
	
	public Comparator getComparator() 
	{
		return m_comparator;
	}
	
	public boolean isUtilityNode()
	{
		return m_utility;
	}
	
	public void setIsUtilityNode(boolean b)
	{
		m_utility = b;
	}

	/**
	 * Linear scan of direct children only, matching with equals on getId. A null id returns null,
	 * and every child must be an ObTreeNode or the cast fails.
	 */
	public ObTreeNode getChildById(String id)
	{
		System.out.println("Looking for child " + id);
		if(id == null)
			return null;
		int children  = getChildCount();
		if(children > 0)
		{
			ObTreeNode currentChild = null;
			for(int i=0;i<children;i++)
			{
				currentChild = (ObTreeNode)getChildAt(i);
				if(id.equals(currentChild.getId()))
					return currentChild;
			}
		}
		return null;
	}

	/**
	 * Same scan as getChildById, but it compares the child's user object with equals and returns
	 * the first match or null.
	 */
	public ObTreeNode getChildByObject(Object o)
	{
		if(o == null)
			return null;
		int children  = getChildCount();
		if(children > 0)
		{
			ObTreeNode currentChild = null;
			for(int i=0;i<children;i++)
			{
				currentChild = (ObTreeNode)getChildAt(i);
				if(o.equals(currentChild.getUserObject()))
				{
					System.out.println("Returning " + currentChild.getDisplayName());
					return currentChild;
				}
			}
		}
		return null;
	}
	

}
