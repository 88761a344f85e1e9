/*
 * Builds a tree-table model that lists subdisks as leaf rows under one root row, with columns for
 * name, size, offset and plex name. The boolean constructor builds a three-column model without
 * the plex header. Either constructor must run before any add method, which then appends one row
 * per subdisk directly under the root, formatting size and offset with a block size read from
 * VxVmCommon. getTreeRenderer supplies a renderer that draws leaves itself and hands other nodes
 * to a nested non-leaf renderer. getTableObjectRenderer shows table selection only for enabled
 * leaf rows.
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.JTreeTable;
import vrts.vxvm.ce.util.GraydIcon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 *	This class provides the concrete class which handles the construction and addition of nodes to a TreeTable model.
 */
public class VxVmSubDiskTreeTableFilter implements TreeTableFilter
{

    /**
     * Target of every add method; it stays null until create() or the boolean constructor assigns
     * it, so an add call made before then throws NullPointerException.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    /**
     * Static caches shared by all instances: each class is looked up once through classForName,
     * and the conditional expressions reuse the cached value afterwards.
     */
    private static Class voTreeTableModelClass;
    private static Class stringClass;
    
    /**
     * Creates the tree table model.
     */
    public void create()
    {
        // Four headers; the types array and the root row below each carry four entries to match
        // them.
        String vals[] = {VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_NAME"),		//$NON-NLS-1$
                        VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SIZE"), 		//$NON-NLS-1$
                        VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_OFFSET"), 		//$NON-NLS-1$
                        VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_PLEX")};		//$NON-NLS-1$
        // The first column is typed as VoTreeTableModel and holds the tree; the other three are
        // String. After the first String lookup, the later entries in this same array reuse
        // stringClass.
        Class types[] = { (voTreeTableModelClass != null) ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),  //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))}; //$NON-NLS-1$
        // Root row: the first cell is the key string itself, not text from VxVmCommon.resource as
        // the headers are, and empty strings fill the other columns.
        Vector top = new Vector();
        top.addElement("VxVmSubDiskTreeTableFilter_SUBDISKS");  	//$NON-NLS-1$
        top.addElement("");     						//$NON-NLS-1$
        top.addElement("");     						//$NON-NLS-1$
        top.addElement("");     						//$NON-NLS-1$
        treeTableModel = new VISISObjectTreeTableModel(vals,types,top);
    }
    
    /**
     * Adds an IData object to the treetable model.
     * @param data is an IData object
     */
    public void addChildren(IData data)
    {
        // Delegates to the Vector overload, which casts each element to VmSubdisk, so any other
        // element type throws ClassCastException there.
        addChildren(VmObjectFactory.getSubdisksOnDisk(data));
    }
    
    /**
     * Adds a VmSubdisk object to the table model
     *
     * @param subdisk is a VmSubdisk object
     */
    public void addChildren(VmSubdisk subdisk)
    {
        Vector row = new Vector();
        row.addElement(subdisk);
        // The block size comes from the subdisk's own IData, and both size and offset below are
        // formatted with it, so the two columns use matching units.
        int blockSize = VxVmCommon.getBlockSize(subdisk.getIData());
        row.addElement(VNumUtil.sizeToGridDisplayUnits(subdisk.getSize(), (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
        row.addElement(VNumUtil.sizeToGridDisplayUnits(subdisk.getOffset(), (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
        // The plex name is left blank for a subdisk with no plex.
        VmPlex plex = subdisk.getPlex();
        row.addElement(plex != null ? plex.getName() : "");     //$NON-NLS-1$
        // Rows always hang directly under the root, so the tree is one level deep with no grouping
        // nodes.
        treeTableModel.appendChild(row,treeTableModel.getRoot());
    }
    
    /**
     * Adds the subdisks of a Vector of VmPlexes to the table model
     *
     * @param plexes is a Vector of VmPlexes
     * @param parentName is not used
     */
    public void addPlexs(Vector plexes, String parentName)
    {
        // parentName is never read. A null vector throws NullPointerException, and each element is
        // cast to VmPlex.
        for(int i = 0; i < plexes.size(); i++)
        {
            VmPlex currPlex = (VmPlex)plexes.elementAt(i);
            // The block size is read once per plex and applied to all of that plex's subdisks,
            // while the addChildren methods read it separately for each subdisk.
            int blockSize = VxVmCommon.getBlockSize(currPlex.getIData());
            Vector subdisks = currPlex.getSubdisks();
            for(int j = 0; j < subdisks.size(); j++)
            {
                // A fresh row vector is made for each subdisk, and that subdisk's four values are
                // added to it before it is appended.
                Vector row = new Vector();
                row.addElement((VmSubdisk) subdisks.elementAt(j));
                row.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(j)).getSize(),
                    (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
                row.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk) subdisks.elementAt(j)).getOffset(),
                    (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
                row.addElement(((VmSubdisk) subdisks.elementAt(j)).getPlex().getName());
                // One row is appended for each subdisk. A plex with no subdisks
                // adds nothing.
                treeTableModel.appendChild(row,treeTableModel.getRoot());
            }
        }
    }
    
    /**
     * Adds a Vector of VmSubdisks to the table model
     *
     * @param subdisks is a Vector of VmSubdisk
     */
    public void addChildren(Vector subdisks)
    {
        
        // An empty vector appends no rows. Each element is cast to VmSubdisk and read again on the
        // following lines.
        for(int i = 0; i < subdisks.size(); i++)
        {
            Vector row = new Vector();
            row.addElement((VmSubdisk)subdisks.elementAt(i));
            // The block size is looked up for each subdisk, so subdisks in one call can be
            // formatted with different block sizes.
            int blockSize = VxVmCommon.getBlockSize(((VmSubdisk)subdisks.elementAt(i)).getIData());
            row.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk)subdisks.elementAt(i)).getSize(), 
                        (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
            row.addElement(VNumUtil.sizeToGridDisplayUnits(((VmSubdisk)subdisks.elementAt(i)).getOffset(), 
                        (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
            // The plex name fills the last column, left blank for a subdisk with no plex.
            VmPlex plex = ((VmSubdisk)subdisks.elementAt(i)).getPlex();
            row.addElement(plex != null ? plex.getName() : "");     //$NON-NLS-1$
            treeTableModel.appendChild(row,treeTableModel.getRoot());
        }
        
    }
    
    /**
     * Returns the tree cell renderer
     */
    public TreeCellRenderer getTreeRenderer()
    {
        // Each call builds a new renderer, and that renderer builds its own non-leaf renderer.
        return (TreeCellRenderer) new VISISObjectTreeRenderer(this); 
    }
    
    /**
     * Returns the treetable model
     */
    public VoTreeTableModel getTreeTableModel()
    {
        return (VoTreeTableModel) treeTableModel; 
    }
    
    /**
     * Returns the filter name
     */
    public String toString()
    {
        // A fixed identifier, not localized text.
        return new String("SubdiskTreeTableFilter"); //$NON-NLS-1$
    }
    
    /**
     * Renderer for table model
     */
    public TableCellRenderer getTableObjectRenderer()
    {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer()
        {
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int vColIndex)
            {
                // Table row indexes match the tree's visible rows, so the path for this row
                // identifies the node that owns the cell.
                TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
                // Selection reaches the superclass only for an enabled leaf. For example, a
                // selected root row fails isLeaf and is drawn unselected, and so is a selected
                // disabled leaf.
                super.getTableCellRendererComponent(table, value, isSelected && 
                        ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() && 
                        ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent()), hasFocus, row, vColIndex);
                return this;
            }
        };
        return (TableCellRenderer) r;
    }
    
    /**
     * Loads a class by name
     */
    static Class classForName(String className)
    {
        try 
        {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so a missing
            // class surfaces as an unchecked error from create() or the boolean constructor.
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Creates VxVmSubDiskTreeTableFilter
     */
    public VxVmSubDiskTreeTableFilter()
    {
        // The model is built here, so add methods can be used as soon as construction returns.
        create();
    }

    /**
     * Creates VxVmSubDiskTreeTableFilter without the plex column
     *
     */
    public VxVmSubDiskTreeTableFilter(boolean forPlex)
    {
        // forPlex is not read; the three headers give name, size and offset only.
        String vals[] = {VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_NAME"),
                        VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_SIZE"),
                        VxVmCommon.resource.getText("VxVmSubDiskTreeTableFilter_OFFSET")};
        // Three types to match the three headers, sharing the same static caches as create().
        Class types[] = { (voTreeTableModelClass != null) ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),  //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))}; //$NON-NLS-1$
        // The root row has three cells to match the three columns.
        Vector top = new Vector();
        top.addElement("VxVmSubDiskTreeTableFilter_SUBDISKS");
        top.addElement("");
        top.addElement("");
        treeTableModel = new VISISObjectTreeTableModel(vals,types,top);
    }

    //
    // Renderer for the non-leaf nodes.
    //
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
    {
        private final VxVmSubDiskTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus)
        {
            // Passing false for selection means non-leaf nodes are never drawn highlighted,
            // whatever sel is.
            super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
            // Setting the non-selection background to the tree's own background makes the cell
            // blend with the tree.
            setBackgroundNonSelectionColor(tree.getBackground());
            // The icon is replaced only when column 0 holds a VISISObject. The root row holds a
            // String, so it keeps the default icon the superclass chose.
            if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) 
            {
                // Disabled nodes get a grayed copy of the object's icon and gray text; enabled
                // nodes get the plain icon and the tree's foreground.
                if(((VoDisabledTreeTableNode)value).isEnabled() == false)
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

        public VISISObjectForNoLeafRenderer(VxVmSubDiskTreeTableFilter vxvmsubdisktreetablefilter)
        {
            filter = vxvmsubdisktreetablefilter;
        }
    }

    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
    {
        /**
         * Receives every non-leaf node; it is created in the constructor and never replaced.
         */
        VISISObjectForNoLeafRenderer fnlr;
        private final VxVmSubDiskTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            //make the superclass renderer to do all its magic first
            super.getTreeCellRendererComponent(tree, value, sel && ((VoDisabledTreeTableNode)value).isEnabled(),
                                        expanded, leaf, row,  hasFocus);
            
            // Leaves are drawn in this branch. Selection was already limited to enabled nodes in
            // the superclass call, so a disabled leaf never shows as selected.
            if(leaf)
            {
                setBackgroundNonSelectionColor(tree.getBackground());
                if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) 
                {
                    if(((VoDisabledTreeTableNode)value).isEnabled() == false)
                    {
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                        setForeground(Color.gray);
                    }
                    else
                    {
                        // A selected enabled leaf uses the tree's background color for its text,
                        // so the text contrasts with the selection highlight.
                        if(sel && ((VoDisabledTreeTableNode)value).isEnabled()) setForeground(tree.getBackground());
                        else setForeground(tree.getForeground());
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    }
                    // The object's name replaces the text the superclass derived from the node
                    // value.
                    setText (((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
                }
                return this;
            }
            // The original sel is passed on, but the non-leaf renderer ignores it and always draws
            // unselected.
            return fnlr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        }

        public VISISObjectTreeRenderer(VxVmSubDiskTreeTableFilter vxvmsubdisktreetablefilter)
        {
            filter = vxvmsubdisktreetablefilter;

            // Built once per tree renderer and given the same filter reference.
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }
    }
}
