package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.onegui.vm.treetable.VoAbstractTreeTableCellEditor;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.treetable.VoTreeTableModelAdapter;
import vrts.onegui.vm.widgets.VTable;

/*
 * This class provides a TreeTable implementation for JTable. In other words, it
 * allows to have a JTree in a JTable cell.
 */
public class JTreeTable extends VTable {

    /** A subclass of JTree. */
    protected TreeTableCellRenderer tree;
    /**
     * Cached class handle for the tree column; it is filled lazily by each use below.
     */
    private static Class voTreeTableModelClass = null;


    /**
     * updateUI is overridden to set the colors of the Tree's renderer to
     * match that of the table.
     */
    public void updateUI() {
        super.updateUI();
        // Make the tree's cell renderer use the table's cell selection
        // colors.
        if (tree != null)
            tree.updateUI();
        // Install the proper background and foreground colors.
        LookAndFeel.installColorsAndFont(this, "Tree.background",
                "Tree.foreground", "Tree.font");
    }


    /**
     * Returns -1 while the tree column is being edited, so that the tree
     * renderer is still used to paint the editing row.
     */
    public int getEditingRow() {
        // Reports -1 for the tree column so the renderer keeps painting the row being edited;
        // other columns return the real editing row.
        return editingColumn != -1 && getColumnClass(editingColumn) == (voTreeTableModelClass != null ? voTreeTableModelClass :
                (voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")))
                ? -1 : editingRow;
    }


    /**
     * Sets the row height of the receiver. Equivalent to
     * <code>setRowHeight(newHeight)</code>
     *
     * @param height The new row height to set, in pixels.
     */
    public void setRowHeight(int height) {
        super.setRowHeight(height);
        // Checking that the heights differ stops the mutual table/tree setRowHeight calls from
        // recursing without end.
        if  (tree != null && tree.getRowHeight() != height) {
            tree.setRowHeight(getRowHeight());
        }
    }


    /** Returns the tree that is being shared between the model. */
    public JTree getTree() {
        return tree;
    }


    /*
     * Loads a class by name, turning a missing class into a
     * NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into an Error, so callers need not handle a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /** Constructs a JTreeTable that shows the given tree table model. */
    public JTreeTable(VoTreeTableModel treeTableModel) {
        super();
        // Create the tree. It will be used as a renderer and editor.
        tree = new TreeTableCellRenderer(this, treeTableModel);
        // Install a tableModel representing the visible rows in the tree.
        super.setModel(new VoTreeTableModelAdapter(treeTableModel, tree));
        // Force the JTable and JTree to share their row selection models.
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper(this);
        // Both views share one selection: the tree uses the wrapper and the table uses its inner
        // list model.
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());
        // Install the tree editor renderer and editor.
        setDefaultRenderer(voTreeTableModelClass != null ? voTreeTableModelClass :
                (voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")), tree);
        setDefaultEditor(voTreeTableModelClass != null ? voTreeTableModelClass :
                (voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")), new TreeTableCellEditor());
        // No grid.
        setShowGrid(false);
        // Hide the root node.
        tree.setRootVisible(false);
        // 5 pixels of horizontal spacing between cells and none vertically.
        setIntercellSpacing(new Dimension(5,0));
        if (tree.getRowHeight() < 1) {
            // A tree row height below 1 means variable heights, so a fixed 18 pixels is forced to
            // keep table rows and tree rows aligned.
            setRowHeight(18);
        }
    }


    //
    // The renderer used to display the tree nodes, a JTree.
    //
    public static class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        /**
         * Last table/tree row asked to renderer.
         */
        protected int visibleRow;
        private final JTreeTable treeTable;

        public TreeTableCellRenderer(JTreeTable treeTable, TreeModel model) {
            super(model);
            this.treeTable = treeTable;
        }

        /**
         * updateUI is overridden to set the colors of the Tree's renderer
         * to match that of the table.
         */
        public void updateUI() {
            super.updateUI();
            // Make the tree's cell renderer use the table's cell selection colors.
            final TreeCellRenderer tcr = getCellRenderer();
            if (tcr instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer dtcr = (DefaultTreeCellRenderer) tcr;
                dtcr.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
                dtcr.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
            }
        }


        /** Sets the row height of the receiver */
        public void setRowHeight(int rowHeight) {
            // Values of 0 or less are ignored, so the tree never switches to variable row heights
            // here.
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (treeTable != null && treeTable.getRowHeight() != rowHeight) {
                    treeTable.setRowHeight(getRowHeight());
                }
            }
        }


        /**
         * This is overriden to set the height to match that of the JTable.
         */
        public void setBounds(int x, int y, int w, int h) {
            // The tree is always as tall as the whole table at y 0; paint then shifts it so that
            // only one row shows in the cell.
            super.setBounds(x, 0, w, treeTable.getHeight());
        }

        /**
         * Sublcassed to translate the graphics such that the last visible
         * row will be drawn at 0,0.
         */
        public void paint(Graphics g) {
            // For example, row 3 with a height of 18 shifts drawing up by 54 pixels, so row 3
            // lands at the top of the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        /**
         * TreeCellRenderer method. Overridden to update the visible row.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // Only non-leaf selected rows get the table selection background; leaves keep the
            // normal table background.
            if (isSelected && !treeTable.getTree().getModel().isLeaf(value)) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }
            // Must be set before paint, which uses it to choose which row to show.
            visibleRow = row;
            return this;
        }
    }


    //
    // The editor used to interact with tree nodes, a JTree.
    //
    public class TreeTableCellEditor extends VoAbstractTreeTableCellEditor implements TableCellEditor {
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c) {

            // The shared tree renderer is also returned as the editor.
            return tree;
        }


        /**
         * Overridden to return false, and if the event is a mouse event it is
         * forwarded to the tree.<p>
         * The behavior for this is debatable, and should really be offered
         * as a property. By returning false, all keyboard actions are
         * implemented in terms of the table. By returning true, the
         * tree would get a chance to do something with the keyboard
         * events. For the most part this is ok. But for certain keys,
         * such as left/right, the tree will expand/collapse where as
         * the table focus should really move to a different column. Page
         * up/down should also be implemented in terms of the table.
         * By returning false this also has the added benefit that clicking
         * outside of the bounds of the tree node, but still in the tree
         * column will select the row, whereas if this returned true
         * that wouldn't be the case.
         * <p>By returning false we are also enforcing the policy that
         * the tree will never be editable (at least by a key sequence).
         */
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                // Finds the tree column, scanning from the right, and stops at the first match.
                for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
                    if (getColumnClass(counter) == (voTreeTableModelClass != null ?
                                voTreeTableModelClass :
                                (voTreeTableModelClass = loadClass("vrts.onegui.vm.treetable.VoTreeTableModel")))) {
                        MouseEvent me = (MouseEvent) e;
                        // If the modifiers are not 0 (or the left mouse button),
                        // tree may try and toggle the selection, and table
                        // will then try and toggle, resulting in the
                        // selection remaining the same. To avoid this, we
                        // only dispatch when the modifiers are 0 (or the left mouse
                        // button).
                        MouseEvent newME = new MouseEvent(tree, me.getID(),
                                me.getWhen(), me.getModifiers(),
                                me.getX() - getCellRect(0, counter, true).x,
                                me.getY(), me.getClickCount(),
                                me.isPopupTrigger());
                        if (me.getModifiers() == MouseEvent.BUTTON1_MASK)
                            tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            // Always false, so the table itself never starts editing; mouse clicks only reach the
            // tree through the forwarding above.
            return false;
        }
    }


    /**
     * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel to
     * listen for changes in the ListSelectionModel it maintains. Once a
     * change in the ListSelectionModel happens, the paths are updated in the
     * DefaultTreeSelectionModel.
     */
    static class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
        /** Set to true when we are updating the ListSelectionModel. */
        protected boolean updatingListSelectionModel;

        /**
         * Used to map row indexes to tree paths through the table's tree.
         */
        private final JTreeTable treeTable;

        public ListToTreeSelectionModelWrapper(JTreeTable treeTable) {
            super();
            this.treeTable = treeTable;
            getListSelectionModel().addListSelectionListener (createListSelectionListener());
        }


        /** Returns the list selection model. ie the selection model for the table. */
        ListSelectionModel getListSelectionModel() {
            // listSelectionModel is the inherited DefaultTreeSelectionModel field, which this
            // wrapper also hands to the table.
            return listSelectionModel;
        }


        /**
         * This is overridden to set <code>updatingListSelectionModel</code>
         * and message super. This is the only place DefaultTreeSelectionModel
         * alters the ListSelectionModel.
         */
        public void resetRowSelection() {
            // The flag stops a feedback loop between the list-to-tree update and the tree-to-list
            // update.
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    super.resetRowSelection();
                } finally {
                    // Reset in finally so an exception cannot leave the flag stuck and block all
                    // later updates.
                    updatingListSelectionModel = false;
                }
            }
        // Notice how we don't message super if updatingListSelectionModel
        // is true. If updatingListSelectionModel is true, it implies the
        // ListSelectionModel has already been updated and the paths
        // are the only thing that needs to be updated.
        }


        protected ListSelectionListener createListSelectionListener() {
            return new ListSelectionHandler();
        }


        /**
         * If <code>updatingListSelectionModel</code> is false, this will
         * reset the selected paths from the selected rows in the list
         * selection model.
         */
        protected void updateSelectedPathsFromSelectedRows() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    // This is way expensive, ListSelectionModel needs an
                    // enumerator for iterating.
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    // Clears the tree paths first; rows with no path, where getPathForRow returns
                    // null, are skipped rather than added.
                    clearSelection();
                    // Both bounds are -1 when nothing is selected, which leaves the tree selection
                    // empty.
                    if (min != -1 && max != -1) {
                        for (int counter = min; counter <= max; counter++) {
                            if (listSelectionModel.isSelectedIndex(counter)) {
                                TreePath selPath = treeTable.tree.getPathForRow(counter);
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


        /**
         * Class responsible for calling updateSelectedPathsFromSelectedRows
         * when the selection of the list changse.
         */
        class ListSelectionHandler implements ListSelectionListener {
            public void valueChanged(ListSelectionEvent e) {
                updateSelectedPathsFromSelectedRows();
            }
        }
    }
}
