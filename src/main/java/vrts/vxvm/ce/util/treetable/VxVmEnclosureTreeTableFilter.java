/*
 * Builds a one-level tree-table model that lists enclosures under an unlabelled root with a single
 * Name column, and supplies the tree and table renderers that draw it. The constructor calls
 * create and then addChildren, so each enclosure becomes a one-cell row directly under the root,
 * in the order given. The renderers cast every node to VoDisabledTreeTableNode. In the table,
 * selection shows only on enabled leaf rows. In the tree, leaf rows show selection only when
 * enabled, and root and other non-leaf rows never do. Disabled rows whose first cell is a
 * VISISObject are drawn grey with a greyed icon.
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
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Implements TreeTableFilter around one model, which create replaces on each call.
 */
public class VxVmEnclosureTreeTableFilter implements TreeTableFilter {
    private VISISObjectTreeTableModel treeTableModel = null;

    public void create() {
        String[] columns = { VxVmCommon.resource
                .getText("VxVmStorageTreeTableFilter_Name") };
        // The class objects are loaded once and cached in the static fields below.
        Class[] classTypes = {
                classVoTreeTableModel != null ? classVoTreeTableModel
                        : (classVoTreeTableModel = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")),
                classString != null ? classString : (classString = loadClass("java.lang.String")) };

        Vector vRoot = new Vector();

        // The root's only cell is an empty string.
        vRoot.addElement("");

        treeTableModel = new VISISObjectTreeTableModel(columns, classTypes,
                vRoot);
    }

    /**
     * Turns the data object into a vector of enclosures through the factory and appends them.
     */
    public void addChildren(IData object) {
        addChildren(VmObjectFactory.getEnclosures(object));
    }

    /**
     * Each element is cast to Enclosure and placed as the only cell of a new row under the root. A
     * non-Enclosure element throws ClassCastException.
     */
    public void addChildren(Vector vEnclosures) {
        for (int i = 0; i < vEnclosures.size(); i++) {
            Vector vBuff = new Vector();
            vBuff.addElement((Enclosure) vEnclosures.elementAt(i));
            treeTableModel.appendChild(vBuff,
                    treeTableModel.getRoot());
        }
    }

    /**
     * Each call returns a new tree renderer together with its non-leaf renderer.
     */
    public TreeCellRenderer getTreeRenderer() {
        return new VISISObjectTreeRenderer(this);
    }

    public VoTreeTableModel getTreeTableModel() {
        return this.treeTableModel;
    }

    public String toString() {
        return new String("StorageTreeTableFilter");
    }

    public TableCellRenderer getTableObjectRenderer() {
        return new EnabledLeafCellRenderer(this);
    }

    /**
     * Turns the checked lookup failure into an unchecked error so it can run inside array
     * initializers.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Table renderer that assumes a JTreeTable and nodes of type VoDisabledTreeTableNode.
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
            // The no-focus border is always set, so a focused cell shows no outline.
            setBorder(noFocusBorder);
            return this;
        }

        private final VxVmEnclosureTreeTableFilter filter;

        EnabledLeafCellRenderer(VxVmEnclosureTreeTableFilter filter) {
            super();
            this.filter = filter;
        }
    }

    public static class VISISObjectTreeRenderer
            extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // Selection is passed on only when the node is enabled.
            super.getTreeCellRendererComponent(tree, value,
                    sel && ((VoDisabledTreeTableNode) value).isEnabled(),
                    expanded, leaf, row, hasFocus);
            if (leaf) {
                setBackgroundNonSelectionColor(tree.getBackground());
                if ((((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject)) {
                    // A disabled VISISObject leaf gets grey text and a greyed version of its usual
                    // icon.
                    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                        setForeground(Color.gray);
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0))));
                    } else {
                        // An enabled, selected leaf draws its text in the tree's background
                        // colour.
                        if ((sel) && (((VoDisabledTreeTableNode) value).isEnabled())) {
                            setForeground(tree.getBackground());

                        } else {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0)));
                    }
                    // The label is the object's name, not whatever text the superclass set.
                    setText(((VISISObject) ((VoDisabledTreeTableNode) value)
                            .getData(0)).getName());
                }
                return this;
            } else {
                // Non-leaf rows go to the non-leaf renderer, which ignores the selection flag.
                return noLeafRenderer.getTreeCellRendererComponent(tree, value,
                        sel, expanded, leaf, row, hasFocus);
            }
        }

        VISISObjectForNoLeafRenderer noLeafRenderer;

        public VISISObjectTreeRenderer(VxVmEnclosureTreeTableFilter filter) {
            noLeafRenderer = new VISISObjectForNoLeafRenderer(filter);
        }
    }

    public static class VISISObjectForNoLeafRenderer
            extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // False is passed for selection, so root and other non-leaf rows are never drawn
            // selected.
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
         * Takes the filter but stores nothing.
         */
        public VISISObjectForNoLeafRenderer(VxVmEnclosureTreeTableFilter filter) {
        }
    }

    /**
     * The model must exist before rows are appended, so create runs first.
     */
    public VxVmEnclosureTreeTableFilter(Vector vEnclosures) {
        create();
        addChildren(vEnclosures);
    }

    // Class Object
    private static Class classVoTreeTableModel;
    /**
     * Static cache shared by every instance of this filter.
     */
    private static Class classString;
}
