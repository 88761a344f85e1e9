/*
 * Pageable wrapper that ties a TablePrinter to a TableRenderer. It overrides Book's page queries
 * so every page uses the printer's current PageFormat and the same renderer, with the page count
 * reported by the renderer. setTable and setTitle forward to the renderer, and paginate passes the
 * current format down.
 */
package vrts.obguiPrint.extension.table;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTable;

public class TablePrintDocument   extends   Book
{
    TableRenderer    mRenderer  = null;
    TablePrinter     mPrintable = null;
    JTable              mTable     = null;

    public TablePrintDocument( TablePrinter printable )
    {
        mPrintable = printable;

        mRenderer = new TableRenderer();
    }

    public int getNumberOfPages()
    {
        // The count reflects the renderer's state after the most recent paginate call.
        return mRenderer.getNumberOfPages();
    }

    public PageFormat getPageFormat( int pageIndex )
    {
        return mPrintable.getPageFormat();
    }

    public Printable getPrintable( int pageIndex )
    {
        return mRenderer;
    }

    public void setTitle( String title )
    {
        mRenderer.setTitle( title );
    }

    public void setTable( JTable table )
    {
        mTable = table;

        mRenderer.setTable( table );
    }

    public void paginate()
    {
        mRenderer.paginate( mPrintable.getPageFormat() );
    }
}
