package vrts.onegui.vm.treetable;

import javax.swing.JTree;

import vrts.ob.gui.isis.task.TreeTableModelAdapter;

/**
 * Shows a VoTreeTableModel as a table: one row per visible row of the tree.
 */
public class VoTreeTableModelAdapter extends TreeTableModelAdapter {

    /**
     * Behaves as the parent adapter; the parameter type admits only VoTreeTableModels.
     */
    public VoTreeTableModelAdapter(VoTreeTableModel treeTableModel, JTree tree) {
        super(treeTableModel, tree);
    }
}
