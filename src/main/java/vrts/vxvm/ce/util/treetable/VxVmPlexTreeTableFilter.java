/*
 * Builds a one-column tree-table model that lists plexes as leaves under a single "Plexes" root,
 * and supplies the tree and table renderers that draw them. Each constructor calls create() before
 * addChildren(), because every addChildren variant appends to the model that create() makes.
 * Disabled nodes get gray text and a grayed icon. Selection highlighting is shown only for enabled
 * nodes in the tree column, and only for enabled leaves in table cells. The renderers cast every
 * node to VoDisabledTreeTableNode and read its first data slot.
 */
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

public class VxVmPlexTreeTableFilter implements
        TreeTableFilter {

    /**
     * Stays null until create() runs, so calling addChildren() before create() would throw
     * NullPointerException.
     */
    private VISISObjectTreeTableModel treeTableModel = null;

    /**
     * Static caches shared by all instances; create() fills them from loadClass() the first time
     * they are null.
     */
    private static Class voTreeTableModelClass;
    private static Class stringClass;


    /**       
     * Public methods
     */

    public VxVmPlexTreeTableFilter() {
	this.create();
    }

    public VxVmPlexTreeTableFilter(IData parent) {

        this.create();
	this.addChildren( parent );

    } // VxVmPlexTreeTableFilter( IData ) 

    /**
     *
     * @param   parents     A Vector containing the plexes
     */
    public VxVmPlexTreeTableFilter(Vector parents) {
        this.create();
        this.addChildren(parents);
    } // VxVmPlexTreeTableFilter( Vector )

    /**
     * Creates a TreeTableModel for this filter
     */
    public void create() {
	// Set up column headers:
	String[] columnToolTips = {"Name"};
	// Each ternary loads its class only while the cached field is null and reuses the cached value
	// on later create() calls.
	Class[] columnClasses = {
	    (voTreeTableModelClass != null) 
		? voTreeTableModelClass 
		: (voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")),
	    (stringClass != null) 
		? stringClass 
		: (stringClass = loadClass("java.lang.String"))
	};

	// Create the root:
	Vector root = new Vector();
	// The root row carries "Plexes" as its first data value and an empty string as its second.
	root.addElement("Plexes");
	root.addElement("");
	treeTableModel = new VISISObjectTreeTableModel( columnToolTips,
                                                        columnClasses,
                                                        root);
    } // create()


    /**
     * Add the children plexes
     * @param parent    parent for view
     */
    public void addChildren(IData parent) 
    {
	// Looks up the plexes of the given parent through the factory and appends them with the Vector
	// overload.
	this.addChildren( VmObjectFactory.getPlexes( parent ) );
    } // addChildren( IData )
    
    public void addChildren(VmPlex child )
    {
	Vector children = new Vector();
	children.addElement( child );
	// Wraps the single plex in a one-element row so that it matches the row format used by the
	// Vector overload.
	treeTableModel.appendChild( children, treeTableModel.getRoot());
    } // addChildren(VmPlex)
    
    public void addChildren(Vector children)
    { 
	// For each of the incoming VmPlex
	for (int i=0;  i<children.size(); i++) {
	    Vector row = new Vector();
	    // Each element becomes a row appended directly under the root, so the tree stays one level
	    // deep; an empty Vector adds nothing, and a non-VmPlex element throws ClassCastException.
	    row.addElement( (VmPlex) children.elementAt(i));
	    treeTableModel.appendChild( row, treeTableModel.getRoot());
        }
    } // addChildren(Vector)

    
    /**
     * Returns a TreeCellRenderer for the JTreeTable
     * @return      TreeCellRenderer
     */
    public TreeCellRenderer getTreeRenderer() {
	// Returns a new renderer on each call, bound to this filter.
	return new VISISObjectTreeRenderer(this);
    }
    

    /**
     * Returns the TreeTableModel for the filter
     * @return      VoTreeTableModel
     */
    public VoTreeTableModel getTreeTableModel(){
	return treeTableModel;
    }
    
    /**
     * Provides the name for the filter.
     * @return      String containing the filter name
     */
    public String toString() {
	return new 
            String("PlexTreeTableFilter");
    }


   /**
     * Returns a TableCellRenderer for the tree-table; rows are shown as
     * selected only for enabled leaf nodes
     * @return the cell renderer object
     */
    public TableCellRenderer getTableObjectRenderer()
    {
	return new DefaultTableCellRenderer() {
	    public final Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column) {

		// Maps the table row to its tree path so the node behind the cell can be checked.
		TreePath p = ((JTreeTable)table).getTree().getPathForRow(row);
		// Highlight is kept only when the row is selected, its node is enabled and it is a leaf;
		// for example, a selected disabled plex or the selected root row is drawn unselected.
		super.getTableCellRendererComponent(table, value,
				isSelected && ((VoDisabledTreeTableNode)p.getLastPathComponent()).isEnabled() 
				&& ((JTreeTable)table).getTree().getModel().isLeaf(p.getLastPathComponent()), hasFocus, row,
				column);
		return this;
	    }
	};
    }
    
    /*
     * Inner classes
     */

    public static class VISISObjectTreeRenderer
	extends DefaultTreeCellRenderer 
{
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

        // Passes selection through only for enabled nodes, so a selected disabled node is drawn as
        // unselected.
        super.getTreeCellRendererComponent(tree, value, selected && ((VoDisabledTreeTableNode)value).isEnabled(),
                                           expanded, leaf, row, hasFocus);
	

	if (leaf) {
	    // Makes the unselected leaf background match the tree background.
	    setBackgroundNonSelectionColor(tree.getBackground());
	    if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
        {
            if(!((VoDisabledTreeTableNode)value).isEnabled())
            {
                setForeground(Color.gray);
                // A disabled leaf gets gray text and a grayed copy of its usual icon.
                setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
            }
            else 
            { 
              if(selected && ((VoDisabledTreeTableNode)value).isEnabled())
              {
                // A selected enabled leaf uses the tree background color as its text color, to
                // stand out against the selection fill.
                setForeground(tree.getBackground());
              }
              else
              {
                setForeground(tree.getForeground());
              }
              setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
            }
	    // Only nodes whose first data slot is a VISISObject show that object's name; any other
	    // data keeps the text that super set.
	    setText(((VISISObject)
		     ((VoDisabledTreeTableNode)value).
		     getData(0)).getName());
	    }
        // Leaves return this configured renderer; non-leaf nodes are handed to fnlr.
        return this;
	} else return  fnlr.getTreeCellRendererComponent(tree, value, 
                                                         selected, expanded,
                                                         leaf, row, 
                                                         hasFocus);

    } // getTreeCellRendererComponent
    
    /**
     * Created once in the constructor and reused for every non-leaf node.
     */
    VISISObjectForNoLeafRenderer fnlr ;
    private final VxVmPlexTreeTableFilter filter;


    /**
     * Constructor: VISISObjectTreeRenderer
     */
    public VISISObjectTreeRenderer(final VxVmPlexTreeTableFilter filter) {
        this.filter = filter;
        fnlr = new VISISObjectForNoLeafRenderer(filter);
    } // VISISObjectTreeRenderer( filter )
}  // VISISObjectTreeRenderer


public static class  VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer 
{

	public Component getTreeCellRendererComponent(JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {
		// Always passes false for selected, so non-leaf nodes are never drawn highlighted.
		super.getTreeCellRendererComponent(tree, value, false,
			expanded, leaf, row, hasFocus);
		

	      setBackgroundNonSelectionColor(tree.getBackground());    
	      // Other data, such as the root's "Plexes" string, keeps the default icon and text from
	      // super.
	      if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
	      {
	       if(!((VoDisabledTreeTableNode)value).isEnabled())
	         {
		      setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
			setForeground(Color.gray);
		}
		else 
		{ 
		   setForeground(tree.getForeground());
		   setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
		}
		}

		 return this;
	    }
	    
	    private final VxVmPlexTreeTableFilter filter;

	    public VISISObjectForNoLeafRenderer(final VxVmPlexTreeTableFilter filter) {
		this.filter = filter;
	    }
	}  // VISISObjectForNoLeafRenderer


    /**
     * Loads a class by name for the column classes
     */
    static Class loadClass(String name) {
        // Converts the checked ClassNotFoundException into NoClassDefFoundError, so create() can
        // call this without declaring an exception.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
} // VxVmPlexTreeTableFilter
