/*
 * Builds a Swing tree-table model that lists volumes as leaf rows under one root row, with a Name
 * column plus optional Type, State and Length columns chosen by three flags. Each constructor sets
 * the flags first, then calls create() to build the headers and the empty model, and only then
 * adds rows, because rows and headers are built from the same flags. Each row's cells are appended
 * in the same fixed Type, State, Length order as the headers. The tree and table renderers grey
 * out disabled nodes and keep them, and for the table also non-leaf rows, from being drawn as
 * selected.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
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
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This TreeTableFilter holds the columns shown for volumes
 */

public class VxVmVolumeTreeTableFilter
    implements TreeTableFilter
{
    /**
     * Stays null until create() runs; every addChildren overload appends to it, so create() must
     * come first.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    /**
     * Maps each optional column header to its column class; Hashtable gives no iteration order, so
     * create() reads the headers out in a fixed order.
     */
    private Hashtable showTable = new Hashtable();
    /**
     * Read by both create() and addChildren; they must not change between the two calls, or rows
     * would hold a different number of cells than there are headers.
     */
    private boolean bShowType = true;
    private boolean bShowState = true;
    private boolean bShowLength = true;
    /**
     * Lazily filled Class caches, resolved through loadClass on first use.
     */
    private static Class classString;
    private static Class classVoTreeTableModel;
    
    /**
     * Creates the TreeTableModel
     */
    
    public void create()
    {
        if (bShowType)
            showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_TYPE"), 
                (classString != null ? classString : (classString = loadClass("java.lang.String"))));
        if (bShowState)
            showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_STATE"),
                (classString != null ? classString : (classString = loadClass("java.lang.String"))));
        if (bShowLength)
            showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_LENGTH"),
                (classString != null ? classString : (classString = loadClass("java.lang.String"))));
        // The extra slot is column 0 for the name; with all three flags true the arrays hold 4
        // entries, with none they hold 1.
        String columnNames[] = new String[showTable.size() + 1];
        Class columnClasses[] = new Class[showTable.size() + 1];
        columnNames[0] = VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_NAME");
        // The class is loaded and cached on the first call only; later calls reuse the static
        // field.
        columnClasses[0] = (classVoTreeTableModel != null ? classVoTreeTableModel : (classVoTreeTableModel = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")));
        int i = 1;
        // Optional headers follow the fixed Type, State, Length order that addChildren appends
        // cell values in.
        String order[] = { VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_TYPE"),
            VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_STATE"),
            VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_LENGTH") };
        // For example, with Type off and State and Length on, the headers come out as Name, State,
        // Length, skipping the missing key.
        for (int k = 0; k < order.length; k++)
        {
            if (!showTable.containsKey(order[k]))
                continue;
            columnNames[i] = order[k];
            columnClasses[i] = (Class) showTable.get(columnNames[i]);
            i++;
        }

        // The root row gets the Volumes label plus one empty string per further column, so its
        // width matches the header count, e.g. 4 columns give the label and 3 blanks.
        java.util.Vector rootRow = new java.util.Vector();
        rootRow.addElement(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_VOLUMES"));
        int j;
        for(j = 1; j < columnNames.length; j++)
        {
            rootRow.addElement("");
        }
        treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, rootRow);

    }

    /**
     * adds a Volumes and their fields into the tree
     *
     * @param cinstance The Configuration Instance
     */
    
    public void addChildren(IData cinstance)
    {
        // The factory's Vector is handed to the Vector overload, which casts each element to
        // VmVolume.
        Vector volumes = VmObjectFactory.getVolumes(cinstance);
        addChildren(volumes);
    }

    /**
     * Adds a single volume as one more row under the root, built the same way as one pass of the
     * Vector overload.
     */
    public void addChildren(VmVolume volume)
    {
        java.util.Vector row = new java.util.Vector();
        row.addElement(volume);
        // The block size from the volume's IData is passed into the size formatting so the Length
        // cell is expressed in display units.
        int blockSize = VxVmCommon.getBlockSize(volume.getIData());
        if(bShowType)
            row.addElement(volume.getTypeString());
        if(bShowState)
            row.addElement(volume.getVxvmstateString());
        if(bShowLength)
            row.addElement(VNumUtil.sizeToGridDisplayUnits(volume.getSize(), (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));

        // Rows always go directly under the root, so the tree is one level deep.
        treeTableModel.appendChild(row, treeTableModel.getRoot());
    }

    /**
     * adds the given volumes and their fields into the tree
     *
     * @param vector The Vector containing the volumes to be added to the tree
     */
    
    public void addChildren(Vector vector)
    {
        // An empty Vector adds nothing and leaves just the root row; any element that is not a
        // VmVolume throws ClassCastException at the cast.
        for (int i = 0; i < vector.size(); i++)
        {
            java.util.Vector row = new java.util.Vector();
            row.addElement((VmVolume)vector.elementAt(i));
            int blockSize = VxVmCommon.getBlockSize(((VmVolume)vector.elementAt(i)).getIData());

            // Values go in Type, State, Length order here, the same as the single-volume
            // overload.
            if (bShowType)
                row.addElement(((VmVolume)vector.elementAt(i)).getTypeString());
            if(bShowState)
                row.addElement(((VmVolume)vector.elementAt(i)).getVxvmstateString());
            if(bShowLength)
                row.addElement (VNumUtil.sizeToGridDisplayUnits(((VmVolume)vector.elementAt(i)).getSize(), (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));

            // Each volume gets its own new row Vector, so rows never share cell lists.
            treeTableModel.appendChild(row, treeTableModel.getRoot());
        }

    }

    /**
     * returns the VISISObjectTreeRenderer for this filter
     */

    public TreeCellRenderer getTreeRenderer()
    {
        // A new renderer is built on every call, each holding a reference to this filter.
        return new VISISObjectTreeRenderer(this);
    }

    /**
     * returns the TreeTableModel for this filter
     */
    
    public VoTreeTableModel getTreeTableModel()
    {
        return treeTableModel;
    }
    
    /**
     * returns a String for this filter
     */
    
    public String toString()
    {
        return new String("VolumeTreeTableFilter");
    }

    public TableCellRenderer getTableObjectRenderer()
    {
        // The table passed in must be a JTreeTable and its tree nodes VoDisabledTreeTableNode, or
        // the casts below throw ClassCastException.
        return new DefaultTableCellRenderer()
            {
                public final Component getTableCellRendererComponent(JTable table, Object value,
                    boolean selected, boolean hasFocus, int row, int column)

                {
                    JTreeTable treetable = (JTreeTable)table;
                    // The tree path for the table row identifies which node the cell belongs to.
                    TreePath treepath = treetable.getTree().getPathForRow(row);
                    // only enabled leaf rows are shown as selected
                    super.getTableCellRendererComponent(table, value,
                        selected && ((VoDisabledTreeTableNode)treepath.getLastPathComponent()).isEnabled() &&
                        treetable.getTree().getModel().isLeaf(treepath.getLastPathComponent()),
                        hasFocus, row, column);
                    // The renderer itself is returned after super has set its text and colours for
                    // this cell.
                    return this;
                }
            };
    }

    /**
     * A missing class is turned into NoClassDefFoundError, an unchecked Error, so the field
     * initialisers in create() need no try block.
     */
    static Class loadClass(String name)
    {
        Class loadedClass;
        try
        {
            loadedClass = Class.forName(name);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return loadedClass;
    }

    /**
     * Groups a column name, a view flag and a column class; being a non-static inner class, it can
     * only be created through an instance of the filter.
     */
    public class Combo
    {
        
        public String NAME;
        public boolean VIEW;
        public Class CLASS;
        
        public Combo(String NAME, boolean VIEW, Class CLASS)
        {
            this.NAME = NAME;
            this.VIEW = VIEW;
            this.CLASS = CLASS;
        }
    }

    /**
     * All three optional columns stay on; the model holds only the root row.
     */
    public VxVmVolumeTreeTableFilter()
    {
        create();
    }

    /**
     * Builds the model with all columns, then fills it with every volume from the configuration
     * instance.
     */
    public VxVmVolumeTreeTableFilter(IData data)
    {
        create();
        addChildren(data);
    }

    /**
     * The flags are set before create() so headers and row cells agree.
     */
    public VxVmVolumeTreeTableFilter(IData configdata, boolean gettype, boolean getstate, boolean getlength)
    {
        bShowType = gettype;
        bShowState = getstate;
        bShowLength = getlength;
        create();
        addChildren(configdata);
    }

    public VxVmVolumeTreeTableFilter(java.util.Vector vector, boolean gettype, boolean getstate, boolean getlength)
    {
        bShowType = gettype;
        bShowState = getstate;
        bShowLength = getlength;
        create();
        addChildren(vector);
    }

    /**
     * Draws non-leaf nodes; it always passes false for selected, so such rows never show the
     * selection highlight.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
    {
        private final VxVmVolumeTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
            setBackgroundNonSelectionColor(tree.getBackground());
            // Only nodes whose first data item is a VISISObject get the volume icon and colour;
            // others keep the default look set by super.
            if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
            {
                if(!((VoDisabledTreeTableNode)value).isEnabled())
                {
                    // A disabled node gets a greyed copy of its normal icon and grey text.
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                    setForeground(Color.gray);
                    
                } else
                {
                    setForeground(tree.getForeground());
                    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                }
                
            }
            
            return this;

        }

        public VISISObjectForNoLeafRenderer(VxVmVolumeTreeTableFilter filter)
        {
            super();
            this.filter = filter;
        }
    }


    /**
     * Draws leaf nodes itself and hands every non-leaf node to its VISISObjectForNoLeafRenderer.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
    {

        VISISObjectForNoLeafRenderer fnlr;
        private final VxVmVolumeTreeTableFilter filter;

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // Selection is passed to super only when the node is enabled, so disabled leaves are
            // never highlighted.
            super.getTreeCellRendererComponent(tree, value, selected && ((VoDisabledTreeTableNode)value).isEnabled(), expanded, leaf, row, hasFocus);
            if(leaf)
            {
                setBackgroundNonSelectionColor(tree.getBackground());
                if(((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
                {
                    if(!((VoDisabledTreeTableNode)value).isEnabled())
                    {
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0))));
                        setForeground(Color.gray);
                        
                    } else
                    {
                        // An enabled selected leaf uses the tree background as its text colour,
                        // for contrast with the selection fill.
                        if(selected && ((VoDisabledTreeTableNode)value).isEnabled())
                            setForeground(tree.getBackground());
                        else
                            setForeground(tree.getForeground());
                        setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)value).getData(0)));
                    }
                    
                    // The label is the object's name rather than the node's own text.
                    setText(((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
                }
                return this;
            } else
            {
                return fnlr.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            }
        }

        public VISISObjectTreeRenderer(VxVmVolumeTreeTableFilter filter)
        {
            super();
            this.filter = filter;
            // One non-leaf renderer is made per tree renderer and reused for every non-leaf call.
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }
    }

}
