/*
 * Placeholder tree node whose user object is a plain name string, returned as its name, display
 * name and tooltip; it has the fixed id DUMMY_NODE, no icon and adds nothing to popup menus.
 */
package vrts.ob.gui.isis;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;
import vrts.ob.gui.views.tree.ObTreeNode;

class DummyTreeNode extends ObTreeNode
{
	public DummyTreeNode(String name )
	{
		super(name);
		setUserObject(name);
		setComparator(new DefaultTreeNodeComparator());
		setId("DUMMY_NODE");
	}
	public void setName(String name)
	{
		this.setUserObject(name);
	}
	public String getName()
	{
		return (String)this.getUserObject();
	}
	public void updatePopupMenu( JPopupMenu popup )
	{
		
	}
	public String getTooltip()
	{
		return getName();
	}
	
	public String getDisplayName()
	{
		return getName();
	}
	
	public ImageIcon getIcon()
	{
		return null;
	}
}
