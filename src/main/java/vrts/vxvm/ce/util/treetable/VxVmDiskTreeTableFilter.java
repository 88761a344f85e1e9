/*
 * Builds a Swing tree-table model that lists disks under a single root row, and supplies the tree
 * and table renderers that draw it. There are two layouts. create(boolean, boolean) makes a
 * labelled root with a Name column plus optional Type and Size columns, filled from each disk's
 * state string and formatted public length. create() makes an unlabelled root with Name, Device
 * and Free Space columns, and in that layout addChildren(Vector) puts every disk under one group
 * row. The flags set by create decide which cells addChildren adds, so create must run first. The
 * renderers cast every node to VoDisabledTreeTableNode and show selection only on enabled rows,
 * and in the table only on enabled leaf rows.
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.JTreeTable;
import vrts.vxvm.ce.util.GraydIcon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Implements TreeTableFilter by holding one model, replaced by each create call, and handing out
 * fresh renderer instances on request.
 */
public class VxVmDiskTreeTableFilter implements TreeTableFilter {
    private VISISObjectTreeTableModel treeTableModel = null;
    private boolean bShowSize = true;
    private boolean bShowType = true;
    /**
     * Once true, addChildren(Vector) rebuilds the model through create() and uses the grouped
     * free-space layout. Both create() and addChildren(Vector) set it, and nothing in this class
     * sets it back to false.
     */
    private boolean bShowDmname = false;

    public void create(boolean bShowSize, boolean bShowType) {
        this.bShowSize = bShowSize;
        this.bShowType = bShowType;
        // Three column-name sets: all three columns when both flags are on, and Name plus Size or
        // Name plus Type when only one is on.
        String[] columnNames3 = { VxVmCommon.resource
                .getText("VxVmDiskTreeTableFilter_NAME"),
                VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE"),
                VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE") };
        String[] columnNames2_1 = { VxVmCommon.resource
                .getText("VxVmDiskTreeTableFilter_NAME"),
                VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE") };
        String[] columnNames2_2 = { VxVmCommon.resource
                .getText("VxVmDiskTreeTableFilter_NAME"),
                VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE") };
        // Each class object is loaded once and cached in the static fields below. classTypes2
        // serves both two-column layouts, because their second column is a String either way.
        Class[] classTypes3 = {
                classVoTreeTableModel != null ? classVoTreeTableModel
                        : (classVoTreeTableModel = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")),
                classString != null ? classString : (classString = loadClass("java.lang.String")),
                classString != null ? classString : (classString = loadClass("java.lang.String")) };
        Class[] classTypes2 = {
                classVoTreeTableModel != null ? classVoTreeTableModel
                        : (classVoTreeTableModel = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")),
                classString != null ? classString : (classString = loadClass("java.lang.String")) };
        String node_name = VxVmCommon.resource
                .getText("VxVmDiskTreeTableFilter_DISKS");

        Vector vRoot = new Vector();

        // The root row holds the localized label in its first cell and one empty string for every
        // other column, so its cell count matches the chosen column set.
        vRoot.addElement(node_name);
        if (bShowSize && bShowType) {
            vRoot.addElement("");
            vRoot.addElement("");
            treeTableModel = new VISISObjectTreeTableModel(columnNames3,
                    classTypes3, vRoot);
        } else if (bShowSize) {
            vRoot.addElement("");
            treeTableModel = new VISISObjectTreeTableModel(columnNames2_1,
                    classTypes2, vRoot);
        } else if (bShowType) {
            vRoot.addElement("");
            treeTableModel = new VISISObjectTreeTableModel(columnNames2_2,
                    classTypes2, vRoot);
        }
    }

    public void create() {
        // Setting this flag makes a later addChildren(Vector) take the grouped branch.
        this.bShowDmname = true;
        String[] columns = {
                VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
                VxVmCommon.resource
                        .getText("VxVmStorageTreeTableFilter_Device"),
                VxVmCommon.resource
                        .getText("VxVmStorageTreeTableFilter_Free_Space") };
        Class[] classTypes = {
                classVoTreeTableModel != null ? classVoTreeTableModel
                        : (classVoTreeTableModel = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")),
                classString != null ? classString : (classString = loadClass("java.lang.String")),
                classString != null ? classString : (classString = loadClass("java.lang.String")),
                classString != null ? classString : (classString = loadClass("java.lang.String")) };

        Vector vRoot = new Vector();

        vRoot.addElement("");

        this.treeTableModel = new VISISObjectTreeTableModel(columns,
                classTypes, vRoot);
    }

    /**
     * Turns the data object into a vector of disks through the factory and passes it to the batch
     * overload.
     */
    public void addChildren(IData object) {
        this.addChildren(VmObjectFactory.getDisks(object));
    }

    /**
     * Appends one disk row directly under the root, laid out by bShowSize and bShowType. It does
     * not look at bShowDmname.
     */
    public void addChildren(VmDisk disk) {
        Vector vDisks = new Vector();

        vDisks.addElement(disk);

        // The public length is formatted into grid display units in short form, using the block
        // size of this disk's own data object.
        long size = disk.getPublen();
        int blocksize = VxVmCommon.getBlockSize(disk.getIData());
        String ssize = VNumUtil.sizeToGridDisplayUnits(size,
                (byte) 5, VNumUtil.SHORT_DISPLAY,
                3, blocksize);
        // The empty-string concatenation always yields a String; a null state becomes the text
        // "null".
        String stype = "" + disk.getVxvmstateString();

        // Type goes before Size, matching the order in columnNames3.
        if (this.bShowSize && this.bShowType) {
            vDisks.addElement(stype);
            vDisks.addElement(ssize);
        } else if (this.bShowSize) {
            vDisks.addElement(ssize);
        } else if (this.bShowType) {
            vDisks.addElement(stype);
        }
        this.treeTableModel.appendChild(vDisks, this.treeTableModel
                .getRoot());
    }

    /**
     * A null or empty vector leaves the model untouched. Only the first disk decides the layout: a
     * nonzero OS type for it switches the whole batch to the grouped layout.
     */
    public void addChildren(Vector vDisks) {
        if ((vDisks == null) || (vDisks.size() == 0)) {
            return;
        }

        VmDisk disk = (VmDisk) vDisks.elementAt(0);

        if ((disk != null) && (VxVmCommon.getOSType(disk.getIData()) != 0)) {
            this.bShowDmname = true;
        }
        // Flat layout: each disk becomes a row directly under the root, with the same cells as
        // addChildren(VmDisk).
        if (!this.bShowDmname) {
            for (int i = 0; i < vDisks.size(); i++) {
                Vector vChildren = new Vector();
                long size = ((VmDisk) vDisks.elementAt(i)).getPublen();
                int blocksize = VxVmCommon.getBlockSize(((VmDisk) vDisks.elementAt(i)).getIData());
                String ssize = VNumUtil
                        .sizeToGridDisplayUnits(size,
                                (byte) 5,
                                VNumUtil.SHORT_DISPLAY, 3,
                                blocksize);
                String stype = "" + ((VmDisk) vDisks.elementAt(i)).getVxvmstateString();

                vChildren.addElement((VmDisk) vDisks.elementAt(i));
                // The else-if order differs from addChildren(VmDisk), but only one of the two
                // flags can be true in the later branches, so the cells come out the same.
                if (this.bShowSize && this.bShowType) {
                    vChildren.addElement(stype);
                    vChildren.addElement(ssize);
                } else if (this.bShowType) {
                    vChildren.addElement(stype);
                } else if (this.bShowSize) {
                    vChildren.addElement(ssize);
                }

                this.treeTableModel.appendChild(vChildren,
                        this.treeTableModel.getRoot());
            }
        } else {
            // Replaces the model, which drops any rows added before, so the grouped rows start
            // from an empty root.
            this.create();

            Vector vChildren = new Vector();

            vChildren
                    .addElement(VxVmCommon.resource
                            .getText("VxVmStorageTreeTableFilter_Disks"));

            // A single group row whose only cell is the localized Disks label. Every disk row
            // below is appended to this node rather than to the root.
            DisabledVISISObjectTreeTableNode node = new DisabledVISISObjectTreeTableNode(
                    vChildren);

            this.treeTableModel
                    .appendNodeInto(node,
                            (DisabledVISISObjectTreeTableNode) this.treeTableModel
                                    .getRoot());

            for (int i = 0; i < vDisks.size(); i++) {
                // An InvalidTypeException skips only the current disk's row; the loop continues
                // with the next disk.
                try {
                    vChildren = new Vector();

                    // A new VmDisk wraps the same data object, so the default-name switch is made
                    // on this wrapper and not on the caller's instances.
                    VmDisk vx_disk = new VmDisk(((VmDisk) vDisks.elementAt(i)).getIData());

                    vx_disk.setDmNameAsDefaultName(true);

                    // The free-space column uses the unallocated size, formatted like the size
                    // column, and the device column uses the disk's device-access name.
                    long free_size = vx_disk.getUnallocated();
                    int blocksize = VxVmCommon.getBlockSize(vx_disk.getIData());
                    String sfree_size = VNumUtil.sizeToGridDisplayUnits(
                            free_size, (byte) 5,
                            VNumUtil.SHORT_DISPLAY, 3,
                            blocksize);
                    String ssd = vx_disk.getDaname();

                    vChildren.addElement(vx_disk);
                    vChildren.addElement(ssd);
                    vChildren.addElement(sfree_size);

                    // need to append the table model here
                    this.treeTableModel.appendChild(vChildren, node);
                } catch (InvalidTypeException e) {
                }
            }
        }
    }

    /**
     * Each call returns a new tree renderer, which builds its own non-leaf renderer.
     */
    public TreeCellRenderer getTreeRenderer() {
        return new VISISObjectTreeRenderer(this);
    }

    public VoTreeTableModel getTreeTableModel() {
        return this.treeTableModel;
    }

    public String toString() {
        return new String("DiskTreeTableFilter");
    }

    /**
     * Each call returns a new table renderer for the non-tree columns.
     */
    public TableCellRenderer getTableObjectRenderer() {
        return new EnabledLeafCellRenderer(this);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the call can appear
     * inside the array initializers in create.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Table renderer that assumes the table is a JTreeTable and that every row's node is a
     * VoDisabledTreeTableNode; otherwise the casts throw.
     */
    private static final class EnabledLeafCellRenderer extends DefaultTableCellRenderer {

        public final Component getTableCellRendererComponent(JTable jtable,
                Object obj, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // The table row index is used as the tree row index to find that row's node.
            TreePath pathToRow = ((JTreeTable) jtable).getTree()
                    .getPathForRow(row);
            // only enabled leaf rows are shown as selected
            super.getTableCellRendererComponent(jtable, obj, isSelected
                    && ((VoDisabledTreeTableNode) pathToRow.getLastPathComponent())
                            .isEnabled()
                    && ((JTreeTable) jtable).getTree().getModel()
                            .isLeaf(pathToRow.getLastPathComponent()), hasFocus,
                    row, column);
            // The no-focus border is always set, so a focused cell never shows a focus outline.
            setBorder(noFocusBorder);
            return this;
        }

        private final VxVmDiskTreeTableFilter filter;

        EnabledLeafCellRenderer(VxVmDiskTreeTableFilter filter) {
            super();
            this.filter = filter;
        }
    }

    /**
     * Tree-column renderer: it draws leaf rows itself and hands non-leaf rows to its own non-leaf
     * renderer.
     */
    public static class VISISObjectTreeRenderer
            extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // Selection is passed to the superclass only for enabled nodes, so a disabled node is
            // never drawn as selected.
            super.getTreeCellRendererComponent(tree, value,
                    sel && ((VoDisabledTreeTableNode) value).isEnabled(),
                    expanded, leaf, row, hasFocus);
            if (leaf) {
                setBackgroundNonSelectionColor(tree.getBackground());
                // Only a leaf whose first cell is a VISISObject gets an icon and its name as text;
                // other leaves keep what the superclass set.
                if ((((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject)) {
                    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                        setForeground(Color.gray);
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0))));
                    } else {
                        // An enabled, selected leaf draws its text in the tree's background
                        // colour; otherwise the tree's foreground colour is used.
                        if ((sel) && (((VoDisabledTreeTableNode) value).isEnabled())) {
                            setForeground(tree.getBackground());
                        } else {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0)));
                    }
                    setText(((VISISObject) ((VoDisabledTreeTableNode) value)
                            .getData(0)).getName());
                }
                return this;
            } else {
                // Non-leaf rows are drawn with the raw selection flag, but that renderer ignores
                // it.
                return noLeafRenderer.getTreeCellRendererComponent(tree, value,
                        sel, expanded, leaf, row, hasFocus);
            }
        }

        VISISObjectForNoLeafRenderer noLeafRenderer;

        public VISISObjectTreeRenderer(VxVmDiskTreeTableFilter filter) {
            noLeafRenderer = new VISISObjectForNoLeafRenderer(filter);
        }
    }

    /**
     * Renderer for root and group rows. It passes false for selection, so these rows never look
     * selected, and greys out disabled ones.
     */
    public static class VISISObjectForNoLeafRenderer
            extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, false, expanded,
                    leaf, row, hasFocus);
            setBackgroundNonSelectionColor(tree.getBackground());
            if ((((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject)) {
                if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon
                            .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                    .getData(0))));
                    setForeground(Color.gray);
                } else {
                    setIcon(VxVmCommon.vxvmIcon
                            .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                    .getData(0)));
                    setForeground(tree.getForeground());
                }
            }
            return this;
        }

        /**
         * Takes the filter but keeps nothing of it.
         */
        public VISISObjectForNoLeafRenderer(VxVmDiskTreeTableFilter filter) {
        }
    }

    /**
     * Builds the chosen column layout with an empty root and adds no rows.
     */
    public VxVmDiskTreeTableFilter(boolean bShowSize, boolean bShowType) {
        this((IData) null, bShowSize, bShowType);
    }

    /**
     * Builds the layout first, then fills it only when a data object is given.
     */
    public VxVmDiskTreeTableFilter(IData object, boolean bShowSize,
            boolean bShowType) {
        create(bShowSize, bShowType);
        if (object != null) {
            addChildren(object);
        }
    }

    /**
     * create() sets bShowDmname, so addChildren always takes the grouped branch here and rebuilds
     * the model once more before adding the disks.
     */
    public VxVmDiskTreeTableFilter(Vector vDisks) {
        create();
        this.addChildren(vDisks);
    }

    // Class Object
    private static Class classVoTreeTableModel;
    /**
     * Static caches shared by every instance, filled on first use by the ternaries in create.
     */
    private static Class classString;
}
