package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.JTreeTable;
import vrts.vxvm.ce.util.GraydIcon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * A tree table filter class that shows the diskgroups in a tree
 * Here, disktgroups are inserted in the tree table with only one column 
 * (the object's name). 
 */
 
public class VxVmDiskGroupTreeTableFilter implements TreeTableFilter {

    /**
     * The tree table model that gets generated if the VxVmDiskGroupTreeTableFilter 
     * gets initialized
     */
	private VISISObjectTreeTableModel treeTableModel = null;

	/**
	 * Adds the disk groups found in the given data to the tree
	 * @param data
	 * the data to read the disk groups from
	 */
    public void addChildren(IData data) {
    	// Every disk group found in data becomes a direct child of the root.
    	addChildren(VmObjectFactory.getDiskGroups(data));
	}

    public void addChildren(VmDiskGroup diskgroup) {
    	Vector v = new Vector();
    	v.addElement(diskgroup);
    	// Each child row has a single column holding the disk group object.
    	treeTableModel.appendChild(v,treeTableModel.getRoot());    	
    }

    public void addChildren(Vector diskgroups) {
     	for (int i = 0; i < diskgroups.size(); i++) {
	    	Vector v = new Vector();
	    	// The cast throws ClassCastException for any element that is not a VmDiskGroup.
	    	v.addElement((VmDiskGroup)diskgroups.elementAt(i));
    		treeTableModel.appendChild(v,treeTableModel.getRoot());    	    		
    	}
    }
	
    /** 
     * Gets a tree renderer that renders the elements of the 
     * tree table. <P>
     * e.g.	<PRE>
     * public TreeCellRenderer getTreeRenderer() {
     *	return new DefaultTreeCellRenderer();
     * }
     * </PRE>
     */
    public TreeCellRenderer getTreeRenderer() {
	    return new VISISObjectTreeRenderer(this);    	
    }
	
    /**
     * Get a TreeTableModel that is laid out to contain the same information
     * as the data that gets filtered by this filter class
     */
    public VoTreeTableModel getTreeTableModel() {
	   return treeTableModel;
    }
    
    /**
     * Get the string that names the filter
     */
	public String toString() {
		// This string names the filter wherever it is listed.
		return new String("DiskGroupTreeTableFilter");
	}			
	
	/**
	 * Get a TableCellRenderer that knows how to draw the object on the placeholder.
	 * @return TableCellRenderer 
	 */
	public TableCellRenderer getTableObjectRenderer() {
			return new DefaultTableCellRenderer()
			{					
				public final Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean isFocus, int row, int column)
				{
					// The row is mapped back to its tree node so selection can depend on that
					// node's state.
					TreePath tp = ((JTreeTable) table).getTree().getPathForRow(row);
					// Selection highlight is shown only for enabled leaf rows; disabled or branch
					// rows render as unselected.
					isSelected = isSelected && ((VoDisabledTreeTableNode) tp.getLastPathComponent()).isEnabled() 
								         && ((JTreeTable) table).getTree().getModel().isLeaf(tp.getLastPathComponent());
					super.getTableCellRendererComponent(table,obj,isSelected,isFocus,row,column);
					return this;
				}				
			};

	}
	private static Class voTreeTableModelClass;
	private static Class stringClass;
	
	static Class classForName(String s) {
		try
		{
			return Class.forName(s);
		} catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
    
    public VxVmDiskGroupTreeTableFilter() {
     	// One column name but two column types; getColumnClass answers from types, getColumnName
     	// from names.
     	String names[] = {
     		VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_NAME")};
    	Class types[] = {
     		(voTreeTableModelClass != null ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel"))),
     		(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
    		};    	
    	Vector header_columns = new Vector();
        	header_columns.addElement(VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_DISKGROUPS"));
        	// Empty second header value matches the second declared column type.
        	header_columns.addElement("");
    	// treeTableModel must exist before any addChildren call, which dereferences it.
    	treeTableModel = new VISISObjectTreeTableModel(names,types,header_columns);

    }

    public VxVmDiskGroupTreeTableFilter(IData data) {
	    this();
	    // The model is built by this() before any disk groups are added.
	    addChildren(data);
    }
    
    
    /**
     * Renders leaf nodes itself and hands branch nodes to a separate renderer.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
	{

		VISISObjectForNoLeafRenderer fnlr;
    	private final VxVmDiskGroupTreeTableFilter filter;

		public Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean isSelect, boolean isExpanded, boolean isLeaf, int row, boolean isFocus)
		{
			// A disabled node is rendered as unselected even when the tree reports it selected.
			super.getTreeCellRendererComponent(jtree, obj, isSelect && ((VoDisabledTreeTableNode)obj).isEnabled(), isExpanded, isLeaf, row, isFocus);
			if(isLeaf)
			{
				// Keeps the unselected background equal to the tree's so rows blend with it.
				setBackgroundNonSelectionColor(jtree.getBackground());
				if(((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject)
				{
					if(!((VoDisabledTreeTableNode)obj).isEnabled())
					{
						setForeground(Color.gray);
						// Disabled leaves get a gray label and the grayed variant of the object's
						// icon.
						setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0))));
					} else
					{
						// Selected enabled leaves use the tree background color as text color to
						// contrast with the selection highlight.
						if(isSelect && ((VoDisabledTreeTableNode)obj).isEnabled())
							setForeground(jtree.getBackground());
						else
							setForeground(jtree.getForeground());
						setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
					}
					// Label text is the object's name; non-VISISObject data keeps the default text
					// from the superclass call.
					setText(((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)).getName());
				}
				return this;
			} else
			{
				return fnlr.getTreeCellRendererComponent(jtree, obj, isSelect, isExpanded, isLeaf, row, isFocus);
			}
		}


		public VISISObjectTreeRenderer(VxVmDiskGroupTreeTableFilter owner)
			{
				filter=owner;
				// Branch renderer is created once per tree renderer and reused for every branch
				// row.
				fnlr = new VISISObjectForNoLeafRenderer(filter);
			}
	} 
	
	/**
	 * Renders branch nodes; they never show selection.
	 */
	public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
	{

		private final VxVmDiskGroupTreeTableFilter filter;

		public Component getTreeCellRendererComponent(JTree jtree, Object obj, boolean isSelect, boolean isExpanded, boolean isLeaf, int row, boolean isFocus)
		{
			// Selection is forced off so branch rows never appear selected.
			super.getTreeCellRendererComponent(jtree,obj,false,isExpanded,isLeaf,row,isFocus);
			setBackgroundNonSelectionColor(jtree.getBackground());
			// Non-VISISObject data, such as the root's header string, keeps the default icon and
			// text.
			if(((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject)
			{
				if(!((VoDisabledTreeTableNode)obj).isEnabled())
				{
					setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0))));
					setForeground(Color.gray);
				} else
				{
					setForeground(jtree.getForeground());
					setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
				}
			}
			return this;
		}

		public VISISObjectForNoLeafRenderer(VxVmDiskGroupTreeTableFilter owner)
			{
				filter=owner;
			}
	}
}
