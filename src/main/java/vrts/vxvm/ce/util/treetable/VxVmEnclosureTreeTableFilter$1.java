package vrts.vxvm.ce.util.treetable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.vxvm.ce.gui.widgets.JTreeTable;

final class VxVmEnclosureTreeTableFilter$1 extends DefaultTableCellRenderer {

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
        // Removes the focus border in every case, so no single cell stands out as focused.
        setBorder(noFocusBorder);
        return this;
    }

    private final VxVmEnclosureTreeTableFilter filter;

    VxVmEnclosureTreeTableFilter$1(VxVmEnclosureTreeTableFilter x0) {
        super();
        filter = x0;
    }
}
