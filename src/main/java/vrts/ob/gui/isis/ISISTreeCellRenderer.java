/*
 * Paints ISIS tree rows by taking text, tooltip and icon from the node. While an ISISTree popup is
 * open, the right-clicked row is drawn as selected and focused, and the real selection keeps a
 * selected look without focus.
 */
package vrts.ob.gui.isis;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.views.tree.DefaultTreeNodeRenderer;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeCellRenderer extends DefaultTreeNodeRenderer {

    PreferenceManager m_preferences;
    Integrator m_integrator;
    ISkin m_skin;

    DefaultMutableTreeNode nodeToPaint = null;

    public ISISTreeCellRenderer() {
        m_integrator = Integrator.getInstance();
        m_preferences = PreferenceManager.getPreferenceManager();
        m_skin = Environment.getCurrentSkinObject();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // set the font
        setFont(PreferenceManager.getPreferenceManager().getViewFont());
        // Stays "test" only for values that are neither a DummyTreeNode nor an ObTreeNode, and
        // those rows also get no icon or tooltip.
        String itemText = "test";
        ImageIcon icon = null;
        String tooltipText = null;
        // The base call sets colors from the real selection; the calls below repaint with forced
        // selection while a popup is open.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (tree instanceof ISISTree) {
            ISISTree isisTree = (ISISTree) tree;

            // The popup flag and right-clicked node are static on ISISTree, so this check reflects
            // the last popup from any tree.
            if (isisTree.isPopupTrigger()) {
                ISISTree popisisTree = (ISISTree) tree;

                if (value == popisisTree.getRightClickedNode()) {
                    super.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
                } else {
                    TreePath selectionPath = tree.getLeadSelectionPath();

                    if ((selectionPath != null) && (value == selectionPath.getLastPathComponent())) {
                        super.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, false);
                    }
                }
            }
        }

        // Text
        if (value instanceof DummyTreeNode) {
            // dummy text
            DummyTreeNode node = (DummyTreeNode) value;
            itemText = node.getName();
        } else if (value instanceof ObTreeNode) {
            // regular ObTreeNode
            ObTreeNode node = (ObTreeNode) value;
            itemText = node.getDisplayName();
            tooltipText = node.getTooltip();

            // icon
            icon = node.getIcon();

            // Nodes without their own icon fall back to folder icons; the open folder needs both
            // expanded and selected, so an expanded but unselected node shows the closed folder.
            if (icon == null) {
                if (expanded && sel) {
                    icon = folderOpen;
                } else {
                    icon = folderClosed;
                }
            }
        }

        // text and tooltip
        setText(itemText);
        setToolTipText(tooltipText);

        // Setting a null icon clears any icon left from the previous row this renderer painted.
        setIcon(icon);

        return this;
    }
} // end of class ISISTreeCellRenderer
