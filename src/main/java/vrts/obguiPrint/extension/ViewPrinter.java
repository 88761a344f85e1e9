/*
 * Printing support for an arbitrary Swing component. It owns a ViewPrintDocument built around
 * itself and a PageFormat that starts as landscape, validated against the default printer job. The
 * page-setup listener replaces that format, and getPrintDocument repaginates against whatever
 * format is current before handing the document out. setComponent must be called before the
 * document is requested, since pagination measures the component.
 */
package vrts.obguiPrint.extension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

public class ViewPrinter  extends PrintableAdapter
{
    protected ViewPrintDocument mRenderer     = null;
    protected ActionListener        mPageSetupListener = null;
    protected PageFormat            mPageFormat        = null;
    protected String                mTitle             = null;
    protected JComponent               mComponent         = null;

    public ViewPrinter()
    {
        mRenderer          = new ViewPrintDocument( this );
        mPageSetupListener = new ViewPageSetupListener();
        mPageFormat        = new PageFormat();
                    mPageFormat.setOrientation( PageFormat.LANDSCAPE );

                    // validatePage returns an adjusted copy that fits the printer's paper, so the
                    // field is reassigned.
                    mPageFormat = PrinterJob.getPrinterJob().validatePage( mPageFormat );
    }

    public void setComponent( JComponent component )
    {
        mComponent = component;

        mRenderer.setComponent( component );
    }

    public void setTitle( String title )
    {
        mTitle = title;

        mRenderer.setTitle( title );
    }

    public ActionListener getPageSetupActionListener()  { return mPageSetupListener; }
    /**
     * Repaginates on every request so that a changed page format or a resized component is
     * reflected.
     */
    public Pageable       getPrintDocument()            { mRenderer.paginate(); return mRenderer; }
    public PageFormat     getPageFormat()               { return mPageFormat; }

    public boolean        enablePageSetup()             { return true; }
    public boolean        enablePrint()                 { return true; }

    public class ViewPageSetupListener  implements  ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            // pageDialog returns the format passed in when the user cancels, so the field then
            // keeps its previous value.
            mPageFormat = PrinterJob.getPrinterJob().pageDialog(mPageFormat);

            mPageFormat = PrinterJob.getPrinterJob().validatePage(mPageFormat);
        }
    }
}
