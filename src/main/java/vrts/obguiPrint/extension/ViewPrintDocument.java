/*
 * Pageable wrapper that ties a ViewPrinter to a ViewRenderer. It overrides Book's page queries so
 * every page uses the printer's current PageFormat and the same renderer, with the page count
 * taken from the renderer's most recent paginate call. setComponent and setTitle only forward to
 * the renderer.
 */
package vrts.obguiPrint.extension;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

public class ViewPrintDocument extends Book
{
    ViewRenderer    mRenderer  = null;
    ViewPrinter     mPrintable = null;
    JComponent         mComponent = null;

    public ViewPrintDocument( ViewPrinter printable )
    {
        mPrintable = printable;

        mRenderer = new ViewRenderer();
    }

    public int getNumberOfPages()
    {
        // Reports 0 until paginate has run.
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

    public void setComponent( JComponent component )
    {
        mComponent = component;

        mRenderer.setComponent( component );
    }

    public void paginate()
    {
        mRenderer.paginate( mPrintable.getPageFormat() );
    }
}
