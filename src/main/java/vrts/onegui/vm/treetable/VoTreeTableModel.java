package vrts.onegui.vm.treetable;

import vrts.ob.gui.isis.task.TreeTableModel;

/**
 * The model of a tree table: a TreeModel whose nodes also have column values. Its class object
 * marks the tree column (getColumnClass returns VoTreeTableModel.class for that column).
 */
public interface VoTreeTableModel extends TreeTableModel {
}
