package vrts.onegui.vm.treetable;

import javax.swing.AbstractCellEditor;

/**
 * Base of the editor of the tree column of a tree table. The tree is never edited, so the editor
 * has no value.
 */
public abstract class VoAbstractTreeTableCellEditor extends AbstractCellEditor {

    /**
     * The tree column holds no edited value, so this is always null.
     */
    public Object getCellEditorValue() {
        return null;
    }
}
