package vrts.vxvm.ce.util.treetable;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.VoTreeTableModel;

/**
 * Every tree table filter has to implement this interface in order 
 * to be added correctly to the frame
 */
public interface TreeTableFilter {

    /**
     * Gets a tree renderer that renders the elements of the 
     * tree table. <P>
     * e.g.	<PRE>
     * public TreeCellRenderer getTreeRenderer() {
     *	return new DefaultTreeCellRenderer(); 
     * }
     * </PRE>
     */
    public TreeCellRenderer getTreeRenderer();
    
    /**
     * Get a TreeTableModel that is laid out to contain the same information
     * as the DataModel that gets filtered by this filter class
     */
    public VoTreeTableModel getTreeTableModel();
    
    /**
     * Get a TableCellRenderer that knows how to draw the object on the placeholder.
     */
    public TableCellRenderer getTableObjectRenderer();
    
    /**
    * Get the string that names the filter
    */
    public String toString();		
		
    /**
     * Add the given object from the DataModel to the tree.
     */
    public void addChildren(IData data);
		
}
