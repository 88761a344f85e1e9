package vrts.vxvm.ce.util.treetable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.vxvm.ce.gui.widgets.JTreeTable;

final class VxVmDiskTreeTableFilter$1 extends DefaultTableCellRenderer {

    public final Component getTableCellRendererComponent(JTable jtable,
            Object obj, boolean isSelected, boolean hasFocus, int row,
            int column) {
        TreePath pathToRow = ((JTreeTable) jtable).getTree()
                .getPathForRow(row);
        // only enabled leaf rows are shown as selected
        super.getTableCellRendererComponent(jtable, obj, isSelected
                && ((VoDisabledTreeTableNode) pathToRow.getLastPathComponent())
                        .isEnabled()
                && ((JTreeTable) jtable).getTree().getModel()
                        .isLeaf(pathToRow.getLastPathComponent()), hasFocus,
                row, column);
        // Always draws the no-focus border, even on the focused cell.
        setBorder(noFocusBorder);
        return this;
    }

    private final VxVmDiskTreeTableFilter filter;

    VxVmDiskTreeTableFilter$1(VxVmDiskTreeTableFilter x0) {
        super();
        filter = x0;
    }
}
