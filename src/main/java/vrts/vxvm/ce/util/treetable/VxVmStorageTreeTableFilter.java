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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 *	This class provides the concrete class which handles disks, controllers and enclosures in a VISISObjectTree.
 */
public class VxVmStorageTreeTableFilter implements TreeTableFilter
{
    /**
     * Created once in create(); every addChildren call appends to this same model, so rows from
     * repeated calls accumulate.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    private VmDiskGroup dg;
    /**
     * Shared across instances and filled lazily by classForName on first use, so each class lookup
     * happens at most once per JVM.
     */
    private static Class voTreeTableModelClass;
    private static Class stringClass;
    
    /**
     * Creates the tree table model.
     */
    public void create()
    {
        // Three column headers: name, device and free space. Each row built in addChildren must
        // supply values in this same order.
        String vals[] = {VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),  //$NON-NLS-1$
                                                        VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Device"), VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space")};   //$NON-NLS-1$ //$NON-NLS-2$
        // One type per column in vals. The first column holds the tree itself, and the other two
        // are plain strings.
        Class types[] = { (voTreeTableModelClass != null) ? voTreeTableModelClass : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),  //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), //$NON-NLS-1$
                              (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))}; //$NON-NLS-1$
        // The single blank entry becomes the root row's data. The root is never drawn with a label
        // of its own.
        Vector top = new Vector();
        top.addElement(""); //$NON-NLS-1$
        treeTableModel = new VISISObjectTreeTableModel(vals,types,top);
    }

    /**
     * Adds an IData object to the treetable.
     * @param data is an IData object.
     */
    public void addChildren(IData data)
    {
    }        
    
    /**
     * Adds a VmDisk object to the table model
     *
     * @param subdisk is a VmDisk object
     */
    public void addChildren(VmDisk subdisk)
    {
    }
    
    /**
     * Adds Vectors of disks, controllers and enclosures to the table model
     *
     * @param vec is a Vector of VmDisk objects
     * @param controllers is a Vector of controller objects, may be null
     * @param enclosures is a Vector of enclosure objects, may be null
     */
    public void addChildren(Vector vec, Vector controllers, Vector enclosures)
    {
        //	add all the disks to the treetable model
        Vector top = new Vector(); 
        // Each group (disks, controllers, enclosures) gets its own non-leaf header node under the
        // root, titled by a resource string.
        top.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Disks"));  //$NON-NLS-1$
        DisabledVISISObjectTreeTableNode disks = new DisabledVISISObjectTreeTableNode(top);
        // The root is cast to DisabledVISISObjectTreeTableNode, so the model built in create()
        // must always use that node type.
        treeTableModel.appendNodeInto(disks,(DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
        // vec must not be null. Unlike controllers and enclosures, it is used without a check, and
        // the Disks header is added even when vec is empty.
        for(int i=0;i<vec.size(); i++) 
        {
            Vector row = new Vector();
            VmDisk disk = (VmDisk) vec.elementAt(i);
            // Set before the disk is put in the row, so the tree renderer's getName() shows the DM
            // name for this disk.
            disk.setDmNameAsDefaultName(true);
            long free = disk.getUnallocated();
            int blockSize = VxVmCommon.getBlockSize(disk.getIData());
            // Free space is scaled to display units using the disk's own block size, so disks with
            // different block sizes still show comparable sizes.
            String unAllocated = VNumUtil.sizeToGridDisplayUnits(free, (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
            String daname = disk.getDaname();
            row.addElement(disk);
            row.addElement(daname);
            row.addElement(unAllocated);
            // Row order matches the column order from create(): disk object, device name (daname),
            // formatted free space.
            treeTableModel.appendChild(row,disks);
        }

        //	add all the controllers to the treetable model
        if(controllers != null && controllers.size()>0)
        {
            Vector top2 = new Vector(); 
            top2.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Controllers"));  //$NON-NLS-1$
            DisabledVISISObjectTreeTableNode controllersNode = new DisabledVISISObjectTreeTableNode(top2);
            treeTableModel.appendNodeInto(controllersNode,(DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
            for(int i=0;i<controllers.size(); i++) 
            {
                Vector row = new Vector();
                // Controller rows fill only the name column, so the device and free-space cells
                // stay empty.
                row.addElement((VmObject)controllers.elementAt(i));
                treeTableModel.appendChild(row,controllersNode);
            }
        }

        //	add all the enclosures to the treetable model
        if(enclosures == null || enclosures.size()<=0)
            return;
        Vector top3 = new Vector(); 
        top3.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Enclosures"));  //$NON-NLS-1$
        DisabledVISISObjectTreeTableNode enclosuresNode = new DisabledVISISObjectTreeTableNode(top3);
        treeTableModel.appendNodeInto(enclosuresNode,(DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());
        for(int i=0;i<enclosures.size(); i++) 
        {
            Vector row = new Vector();
            row.addElement((VmObject)enclosures.elementAt(i));
            treeTableModel.appendChild(row,enclosuresNode);
        }
    }
    
    /**
     * Returns the tree cell renderer.
     */
    public TreeCellRenderer getTreeRenderer()
    {
        // A new renderer is built on every call. Leaf nodes are drawn by it, and non-leaf nodes
        // are handed to VISISObjectForNoLeafRenderer.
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
        return new String("StorageTreeTableFilter"); //$NON-NLS-1$
    }

    /**
     * Renderer for the table model
     */
    public TableCellRenderer getTableObjectRenderer()
    {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer()
        {
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int vColIndex)
            {
                // Maps the table row to its tree node, so selection highlighting follows the node
                // rather than the table alone.
                TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
                // The cell shows as selected only if the node is enabled and is a leaf. Header and
                // disabled rows never highlight, even inside a selected range.
                super.getTableCellRendererComponent(table, value, isSelected && 
                        ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() && 
                        ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent()), hasFocus, row, vColIndex);

                 // Always drops the focus border, so a focused cell looks no different from its
                 // neighbours.
                 setBorder(DefaultTableCellRenderer.noFocusBorder);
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
            return Class.forName(className);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Turns the checked exception into an Error, so the ternaries in create() need no
            // try/catch. A missing class aborts model creation.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Creates a VxVmStorageTreeTableFilter with the specified disk group.
     *
     * @param dg the disk group
     */
    public VxVmStorageTreeTableFilter(VmDiskGroup dg)
    {
        this.dg = dg;
        // The model exists as soon as construction finishes, so addChildren can be called right
        // away.
        create();    
    }


    //
    // Renderer for the non-leaf nodes.
    //

    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
    {
        private final VxVmStorageTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus)
        {
            //	make the superclass renderer to do all its magic first
            super.getTreeCellRendererComponent(tree, value, false, expanded, 
                                     leaf, row,  hasFocus);
            // Sets the non-selected background to match the tree, so headers blend into the table
            // background.
            setBackgroundNonSelectionColor(tree.getBackground());
            // Only nodes whose first column holds a VISISObject get an object icon.
            // String-labelled group headers keep the default look.
            if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) 
            {
                // if the node is not enabled, the icon is grayed and the font is gray
                if(((VoDisabledTreeTableNode)value).isEnabled() == false)
                {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                    setForeground(Color.gray);
                }
                else
                {
                    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    setForeground(tree.getForeground());
                }
            }
            return this;        
        }

        public VISISObjectForNoLeafRenderer(VxVmStorageTreeTableFilter vxvmstoragetreetablefilter)
        {
            filter = vxvmstoragetreetablefilter;
        }
    }

    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
    {
        VISISObjectForNoLeafRenderer fnlr;
        private final VxVmStorageTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            //make the superclass renderer to do all its magic first
            super.getTreeCellRendererComponent(tree, value, sel && ((VoDisabledTreeTableNode)value).isEnabled(), 
                                        expanded, leaf, row,  hasFocus);
            
            if(leaf)
            {
                // The background is reset on every leaf render because the renderer instance is
                // reused across rows.
                setBackgroundNonSelectionColor(tree.getBackground());
                if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) 
                {
                    if(((VoDisabledTreeTableNode)value).isEnabled() == false)
                    {
                        setForeground(Color.gray);
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                    }
                    else
                    {
                        // A selected, enabled leaf uses the tree background colour as its text
                        // colour, so the text stands out against the selection highlight.
                        if(sel && ((VoDisabledTreeTableNode)value).isEnabled()) setForeground(tree.getBackground());
                        else setForeground(tree.getForeground());
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    }
                    // Replaces the default toString text with the object's name.
                    setText (((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
                }
                return this;
            }
            //non-leaf nodes are drawn by the non-leaf renderer
            else 
                return fnlr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        }
        

        public VISISObjectTreeRenderer(VxVmStorageTreeTableFilter vxvmstoragetreetablefilter)
        {
            filter = vxvmstoragetreetablefilter;
            // Holds one delegate for non-leaf rows, created once with this renderer rather than on
            // every paint.
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }
    }
}
