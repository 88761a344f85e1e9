/*
 * Printing support for a JTable, structured like ViewPrinter. It owns a TablePrintDocument built
 * around itself and a PageFormat that starts as landscape, validated against the default printer
 * job. The page-setup listener replaces that format while a wait cursor is shown, and
 * getPrintDocument repaginates against the current format before returning the document. The table
 * must be set before the document is requested.
 */
package vrts.obguiPrint.extension.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

import javax.swing.JTable;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.obguiPrint.extension.PrintableAdapter;

public class TablePrinter  extends PrintableAdapter
{
    protected TablePrintDocument    mRenderer          = null;
    protected ActionListener        mPageSetupListener = null;
    protected PageFormat            mPageFormat        = null;
    protected String                mTitle             = null;
    protected JTable                mTable             = null;

    public TablePrinter()
    {
        mRenderer          = new TablePrintDocument( this );
        mPageSetupListener = new TablePageSetupListener();

        PrinterJob    pj         = PrinterJob.getPrinterJob();

        mPageFormat        = new PageFormat();
        mPageFormat.setOrientation( PageFormat.LANDSCAPE );

        // The validated copy, adjusted to the printer's paper, replaces the requested format.
        mPageFormat = pj.validatePage( mPageFormat );
    }

    public void setTable( JTable table )
    {
        mTable = table;

        mRenderer.setTable( table );
    }

    public void setTitle( String title )
    {
        mTitle = title;

        mRenderer.setTitle( title );
    }

    /**
     * Returns the title last passed to setTitle, or null if none was set.
     */
    public String getTitle()
    {
        return mTitle;
    }

    public ActionListener getPageSetupActionListener()  { return mPageSetupListener; }
    /**
     * Repaginates on each request so that format changes from page setup apply to the next print.
     */
    public Pageable       getPrintDocument()            { mRenderer.paginate(); return mRenderer; }
    public PageFormat     getPageFormat()               { return mPageFormat; }

    public boolean        enablePageSetup()             { return true; }
    public boolean        enablePrint()                 { return true; }

    public class TablePageSetupListener  implements  ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            // The wait cursor covers the time the printer job and dialog take to appear, and it is
            // hidden only after validation.
            WaitCursorUtility.showWaitCursor(Environment.getParentFrame());
            PrinterJob    pj         = PrinterJob.getPrinterJob();

            // A cancelled dialog returns the format passed in, which leaves the setting unchanged.
            mPageFormat = pj.pageDialog(mPageFormat);

            mPageFormat = PrinterJob.getPrinterJob().validatePage(mPageFormat);

            WaitCursorUtility.hideWaitCursor(Environment.getParentFrame());
        }
    }
}
