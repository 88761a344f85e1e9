/*
 * Combines a tree and a table in one component. A single JTree is the renderer of the tree column,
 * and it is shifted for each row so each cell shows the matching tree row. TreeTableModelAdapter
 * turns the tree's visible rows into table rows. A shared selection model keeps row selection and
 * tree selection in step in both directions. The two setRowHeight overrides keep table and tree at
 * one row height, each pushing its value to the other. The cell editor re-sends mouse presses in
 * the tree column to the tree so handles expand and collapse, and it never starts an edit.
 */
package vrts.ob.gui.isis.task;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

/**
 * A table whose first column is a tree: a JTree paints the tree column, one table row per tree
 * row.
 */
public class JTreeTable extends JTable
{
    protected TreeTableCellRenderer tree;

    public JTreeTable(TreeTableModel treeTableModel)
    {
        super();

        // The tree must exist before the adapter, which reads its row count and paths, and before
        // the selection wrapper, whose row lookups go through the tree.
        tree = new TreeTableCellRenderer(treeTableModel);
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // Table and tree share one selection.
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        // The table uses the wrapper's list selection model, so selecting table rows drives the
        // tree selection through the wrapper's listener.
        setSelectionModel(selectionWrapper.getListSelectionModel());

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

        setShowGrid(false);
        setIntercellSpacing(new java.awt.Dimension(0, 0));
        // A JTree row height below 1 lets each row size itself; the table needs one fixed height,
        // so 18 is set, and setRowHeight passes it on to the tree.
        if (tree.getRowHeight() < 1) {
            setRowHeight(18);
        }
    }

    public void updateUI()
    {
        super.updateUI();
        // JTable's own constructor calls updateUI before tree is assigned, hence the null check.
        if (tree != null) {
            tree.updateUI();
        }
    }

    /**
     * The tree column is never reported as being edited, so the table paints it with the renderer.
     */
    public int getEditingRow()
    {
        return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
    }

    public void setRowHeight(int rowHeight)
    {
        super.setRowHeight(rowHeight);
        // The inequality check stops the table and the tree from calling each other's setRowHeight
        // in an endless loop.
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }

    public JTree getTree()
    {
        return tree;
    }

    /**
     * The JTree that paints the tree column, shifted so the row being painted shows.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer
    {
        protected int visibleRow;

        public TreeTableCellRenderer(TreeModel model)
        {
            super(model);
            setRootVisible(false);
            setShowsRootHandles(true);
        }

        public void setRowHeight(int rowHeight)
        {
            // Zero or negative heights are ignored, so the tree never hands the table a height
            // below 1.
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this.getRowHeight() != rowHeight) {
                    JTreeTable.this.setRowHeight(getRowHeight());
                }
            }
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // Whatever cell bounds the table asks for, the tree is laid out at y 0 with the full
            // table height, so all rows are laid out and paint can pick one.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            // Moving the origin up by visibleRow rows brings that row into the cell: row 3 at
            // height 18 shifts by -54 pixels.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
            // The row is stored for the paint call the table makes next on this same component.
            visibleRow = row;
            return this;
        }
    }

    /**
     * Passes mouse presses in the tree column on to the tree, so nodes expand and collapse; it
     * never starts a real edit.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int r, int c)
        {
            return tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent) {
                // The loop finds the tree column, searching from the right. The event's x is made
                // relative to that column by subtracting the column's left edge; the row passed to
                // getCellRect does not affect x.
                for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
                    if (getColumnClass(counter) == TreeTableModel.class) {
                        MouseEvent me = (MouseEvent) e;
                        // The BUTTON1_MASK bit from the old modifiers is added to the extended
                        // modifiers carried into the new event.
                        MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(),
                                me.getModifiersEx() | (me.getModifiers() & InputEvent.BUTTON1_MASK),
                                me.getX() - getCellRect(0, counter, true).x, me.getY(),
                                me.getClickCount(), me.isPopupTrigger());
                        tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            // Returning false means the table never starts an edit; the tree has already received
            // the press.
            return false;
        }
    }

    /**
     * Tree selection model that follows the table's list selection.
     */
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
    {
        protected boolean updatingListSelectionModel;

        public ListToTreeSelectionModelWrapper()
        {
            super();
            getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        ListSelectionModel getListSelectionModel()
        {
            return listSelectionModel;
        }

        public void resetRowSelection()
        {
            // The flag keeps the list selection that resetRowSelection rewrites from calling back
            // into updateSelectedPathsFromSelectedRows.
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }

        protected void updateSelectedPathsFromSelectedRows()
        {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    // clearSelection and addSelectionPath reset the row selection, which the flag
                    // turns into a no-op instead of a loop back into this method.
                    clearSelection();
                    // min and max are -1 when no row is selected, and the tree selection is then
                    // left empty.
                    if (min != -1 && max != -1) {
                        for (int counter = min; counter <= max; counter++) {
                            if (listSelectionModel.isSelectedIndex(counter)) {
                                javax.swing.tree.TreePath selPath = tree.getPathForRow(counter);
                                // Rows that have no tree path, such as rows beyond the tree's
                                // current row count, are skipped.
                                if (selPath != null) {
                                    addSelectionPath(selPath);
                                }
                            }
                        }
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
        }
    }
}
