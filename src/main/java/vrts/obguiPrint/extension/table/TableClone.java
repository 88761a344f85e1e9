/*
 * Builds an off-screen copy of a JTable for printing. It shares the source table's model and
 * column model, carries over renderers and row heights padded by two, and turns auto-resize off so
 * columns keep their widths. It then briefly shows the copy in a frame so that Swing lays out the
 * table and its header, and hides the frame again. While cells are painted, every empty label
 * inside a rendered cell gets a single space as its text.
 */
package vrts.obguiPrint.extension.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableClone
    extends JTable
{
    TableClone( JTable table )
    {
        // Sharing the column model keeps column widths and order the same as in the source table.
        super( table.getModel(), table.getColumnModel() );

        configureTable( table );
    }

    private void configureTable( JTable table )
    {
        setTableHeader(createDefaultTableHeader());
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // A renderer set on a column is applied to the same column here; otherwise the source's
        // default renderer for the column's class is installed on this table.
        for (int column = 0, maxColumn = table.getColumnCount(); column < maxColumn; column ++) {
            Class           columnClass  = table.getColumnClass( column );
            TableCellRenderer renderer   = table.getColumnModel().getColumn( column ).getCellRenderer();

            if (renderer != null) {
                getColumnModel().getColumn( column ).setCellRenderer( renderer );
            } else {
                setDefaultRenderer( columnClass, table.getDefaultRenderer( columnClass ) );
            }
        }

        for (int row = 0, maxRow = table.getRowCount(); row < maxRow; row ++) {
            // Adds two to each source row height, so 16 becomes 18.
            setRowHeight( row, table.getRowHeight( row ) + 2);
        }

        setIntercellSpacing(new Dimension(1, 1));

        /*
            Layout the header -- fool Swing into thinking we're really displayed on the screen.
        */
        getTableHeader();

        // Packing and showing the frame realizes the table and header so their sizes are computed.
        // The short sleep allows time for that before the frame is hidden.
        JFrame      frame      = new JFrame( "Preview" );
                    frame.setContentPane( new JPanel( new BorderLayout() ) );

        final JScrollPane oPane = new JScrollPane( this );
                    frame.getContentPane().add( oPane, BorderLayout.CENTER );
                    frame.pack();
                    frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
                    frame.setVisible( true );

        try {
            Thread.sleep( 100 );
        } catch (Exception ignore) {}

                    frame.setVisible( false );
    }

    public Component prepareRenderer(TableCellRenderer renderer,int rowIndex, int vColIndex)
    {
        // The renderer component is returned after any labels nested in it have been adjusted.
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

        if (c instanceof JComponent) {
            doLabelFix( (JComponent) c );
        }

        return c;
    }

    /**
     * Recurses through non-label containers. Only labels are changed, and only when their text is
     * null or empty.
     */
    private void doLabelFix( JComponent j )
    {
        if (!(j instanceof JLabel)) {
            Component [] comps = j.getComponents();

            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof JComponent) {
                    doLabelFix((JComponent) comps[i]);
                }
            }

            return;
        }

        JLabel l = (JLabel) j;

        if (l.getText() == null || l.getText().length() == 0) {
            l.setText(" ");
        }
    }
}
