package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.util.VConstants;

public class VTable extends JTable {

    private Cursor currentCursor = VConstants.defaultCursor;
    private Cursor origCursor = VConstants.defaultCursor;

    /**
     * Return the index in view that corresponds to the column position
     * on the screen.  Needed because when dragging a column, the index
     * changes while the position does not.
     */
	public int getColumnViewIndexAt( int x ) {
		return getColumnViewIndexAtAbsolute( x );
	}


    /**
     * Return the index in view that corresponds to the column given by the
     * identifier.
     */
	public int getColumnViewIndex( Object identifier ) {
		return getColumnViewIndexAbsolute( identifier );
	}

    /**
     * Return the index in model that corresponds to the column given by the
     * identifier.
     */
	public int getColumnModelIndex( Object identifier ) {
		return getColumnModelIndexAbsolute( identifier );
	}

    /**
     * Return the index in model that corresponds to the column position
     * on the screen.  Needed because when dragging a column, the index
     * changes while the position does not.
     */
	public int getColumnModelIndexAt( int x ) {
		return getColumnModelIndexAtAbsolute( x );
	}


    /**
     * Return the index in view that corresponds to the column given by the
     * identifier.
     */
	public final int getColumnViewIndexAbsolute( Object identifier ) {
		// This throws IllegalArgumentException when no column has the identifier.
		return getColumnModel().getColumnIndex( identifier );
	}

    /**
     * Return the index in view that corresponds to the column position
     * on the screen corresponding to the given index value.
     */
	public final int getColumnViewIndexAtAbsolute( int x ) {
		// This returns -1 when x falls outside all columns.
		return getColumnModel().getColumnIndexAtX( x );
	}


    /**
     * Return the index in model that corresponds to the column 
     * given by the identifier.
     */
	public final int getColumnModelIndexAbsolute( Object identifier ) {
		return convertColumnIndexToModel( getColumnViewIndexAbsolute( identifier ) );
	}

    /**
     * Return the index in model that corresponds to the column position
     * on the screen corresponding to the given index value.
     */
	public final int getColumnModelIndexAtAbsolute( int x ) {
		return convertColumnIndexToModel( getColumnViewIndexAtAbsolute( x ) );
	}


	public void setWaitCursor( boolean onOrOff ) {
		if ( onOrOff )
			currentCursor = VConstants.waitCursor;
		else {
			// Turning the wait cursor off restores origCursor, or the default cursor if origCursor
			// is null.
			if ( origCursor != null )
				currentCursor = origCursor;
			else
				currentCursor = VConstants.defaultCursor;
		}
		setCursor( currentCursor );
	}


	/**
	 * Sets each column's preferred width to the wider of its header and
	 * its widest cell.
	 */
	public void setColumnWidths() {
		int numColumns = getColumnCount();
		int numRows = getRowCount();

		TableCellRenderer currentHeaderRenderer = getTableHeader().getDefaultRenderer();

		for( int i = 0; i < numColumns; i++ )  {
			int largestCellWidth = 0;

			TableColumn tc = getColumnModel().getColumn( i );

			// The header renderer is called with a null table, so the header width comes from the
			// header value alone.
			Component headerComp = currentHeaderRenderer.getTableCellRendererComponent(
					null, tc.getHeaderValue(), false, false, 0, 0 );
			int headerSize = headerComp.getPreferredSize().width;

			for( int j = 0; j < numRows; j++ ) {
				// The renderer is chosen by the class of row 0's value, or by the column's class when
				// that value is null; 4 pixels of padding follow.
				Component comp = getDefaultRenderer( getValueAt( 0, i ) != null ? getValueAt( 0, i ).getClass() : getColumnClass( i ) ).getTableCellRendererComponent(
					this, getValueAt( j, i ), false, false, 0, i );
				int w = comp.getPreferredSize().width;
				largestCellWidth = ( largestCellWidth > w ) ? largestCellWidth : w;
			}

			largestCellWidth += 4;

			// The column gets the larger of the header width and the padded cell width.
			tc.setPreferredWidth( ( headerSize > largestCellWidth ) ? headerSize : largestCellWidth  );
		}
	}


	public VTable() {
		super();
	}

	public VTable( TableModel dm ) {
		super( dm );
	}


	public VTable( TableModel dm, TableColumnModel cm ) {
		super( dm, cm );
	}

	public VTable( TableModel dm, TableColumnModel cm, ListSelectionModel sm ) {
		super( dm, cm, sm );
	}

	public VTable( int numRows, int numColumns ) {
		super( numRows, numColumns );
	}

	public VTable( Vector x, Vector y ) {
		super( x, y );
	}

	public VTable( Object[][] x, Object[] y ) {
		super( x, y );
	}
}
