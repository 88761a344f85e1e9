/*
 * Holds the settings for a print job: page counts and sizes, break height, page format, title,
 * URL, date, a default 10-point Serif font, and flags for headers, link underlining and scaling.
 */
package horst.webwindow;

import java.awt.Font;
import java.awt.print.PageFormat;
import java.net.URL;
import java.util.Date;

/**
* <p>A container class for properties used with page printing.</p>
*/

public class PrintSpecs {

    int m_nPages;
    int m_nPerPage;
    int m_pageHeight;
    int m_pageWidth;
    int m_pageBreakHeight;
    PageFormat m_pageFormat;
    String m_title;
    URL m_url;
    Date m_date;
    Font m_font = new Font("Serif", Font.PLAIN, 10);
    boolean m_bPrintFooterHeader;
    boolean bUnderLineLinks;
    boolean m_bScaleToFit;
}
