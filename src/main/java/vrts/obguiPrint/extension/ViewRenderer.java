/*
 * Prints a Swing component across as many pages as its size needs, each page framed by an optional
 * title, a border and a page-number footer. paginate measures the header and footer through the
 * component's font metrics, derives the content clip, and splits the component into clip-sized
 * rectangles. print then draws one of those rectangles per page. The component must be set before
 * paginate runs, and print reads the breaks from the last paginate, so paginate must come first.
 */
package vrts.obguiPrint.extension;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;

public class ViewRenderer   implements  Printable
{
    protected static final Font HEADER_FONT = new Font( "sans serif", Font.BOLD, 11 );
    protected static final Font FOOTER_FONT = new Font( "sans serif", Font.BOLD, 10 );

    String      mTitle       = null;
    JComponent     mComponent   = null;
    /**
     * Rectangles in component coordinates, one per page, in print order.
     */
    Vector      mPageBreaks  = null;
    int         mHeaderHeight = 0;
    int         mFooterHeight = 0;
    /**
     * Size of the area left for component content on one page.
     */
    Dimension   mClip        = null;

    public int print( Graphics graphics, PageFormat pageFormat, int pageIndex )
    {
        // An index past the last break ends the job.
        if (pageIndex >= mPageBreaks.size()) {
            return Printable.NO_SUCH_PAGE;
        } else {
                        // Every later drawing step works in coordinates relative to the imageable
                        // origin set by the translation below.
                        Graphics2D g2d = (Graphics2D)graphics;

                        // Translate our page rendering to take the page margins into
                        //   account.
                        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

                        // The header, footer and border are drawn first. The component is drawn
                        // last, clipped to its own area.
                        printHeader( g2d, pageFormat, pageIndex );
                        printFooter( g2d, pageFormat, pageIndex );
                        printBorder( g2d, pageFormat, pageIndex );
                        printComponent( g2d, pageFormat, pageIndex );

                        return Printable.PAGE_EXISTS;
        }
    }

    public void setComponent( JComponent component )
    {
        mComponent = component;
    }

    public void setTitle( String title )
    {
        mTitle = title;
    }

    public int getNumberOfPages()
    {
        return mPageBreaks == null ? 0 : mPageBreaks.size();
    }

    public void paginate( PageFormat pageFormat )
    {
        mHeaderHeight = calculateHeaderHeight();
        mFooterHeight = calculateFooterHeight();

        // Compute the clipping area
        mClip = new Dimension();

        // Two units of width are given up, matching the one-unit inset that printComponent adds
        // inside the border on the left.
        mClip.width  = (int) (pageFormat.getImageableWidth() - 2);
        // The height excludes the header and footer bands. For example, an imageable height of 500
        // with a header of 15 and a footer of 13 leaves 472.
        mClip.height = (int) (pageFormat.getImageableHeight() - mHeaderHeight - mFooterHeight);

        // This case yields zero pages, so print reports NO_SUCH_PAGE from the first index.
        if (mClip.width < 1  ||  mClip.height < 1) {
            // The page margins are so large that there is no room for us to print!
            mPageBreaks = new Vector();
        } else {
            // Compute the page breaks
            mPageBreaks = calculatePageBreaks( mClip );
        }
    }

    protected int calculateHeaderHeight()
    {
        // With no title there is no header band; otherwise the band is one line of the header
        // font, measured through the component.
        return mTitle == null ? 0 : mComponent.getFontMetrics( HEADER_FONT ).getHeight();
    }

    protected int calculateFooterHeight()
    {
        return mComponent.getFontMetrics( FOOTER_FONT ).getHeight();
    }

    /**
     * Walks the component column by column: down first, then back to the top of the next column to
     * the right. With a size of 1000x700 and a clip of 600x400 it yields (0,0), (0,400), (600,0)
     * and (600,400), which is four pages. A rectangle is added before done is checked, so even an
     * empty component gives one page. Rectangles in the last row and column may extend past the
     * component.
     */
    protected Vector calculatePageBreaks( Dimension clip )
    {
        int         x           = 0;
        int         y           = 0;
        boolean     done        = false;
        Vector      pageBreaks  = new Vector();
        Dimension   size        = mComponent.getSize();

        while (done == false) {
            Rectangle bounds = new Rectangle( x, y, clip.width, clip.height );

            if (size.height > y + clip.height) {
                // Go down first

                y += bounds.height;
            } else if (size.width > x + clip.width) {
                // We've hit the bottom so go back to the top and start going to the right

                y  = 0;
                x += bounds.width;
            } else {
                // We've hit the bottom corner so get outta here.

                done = true;
            }

            pageBreaks.addElement( bounds );
        }

        return pageBreaks;
    }

    protected void printHeader( Graphics2D graphics2D, PageFormat pageFormat, int pageIndex )
    {
                if (mTitle == null) {
                    return;
                }
                graphics2D.setFont(HEADER_FONT);
                LineMetrics fontMetrics = HEADER_FONT.getLineMetrics(mTitle, graphics2D.getFontRenderContext());
                graphics2D.drawString(mTitle, 0.0f, fontMetrics.getAscent() );
    }

    protected void printFooter( Graphics2D graphics2D, PageFormat pageFormat, int pageIndex )
    {
        // The page number is one-based and the total comes from the current breaks. For example,
        // index 0 of 4 pages gives the arguments 1 and 4.
        String footer = MessageFormat.format(ObguiPrintResource.getString("table.footer.label.msgFormat"),
                                             new String[] {String.valueOf( pageIndex + 1 ),
                                                           String.valueOf( getNumberOfPages() )});
                graphics2D.setFont(FOOTER_FONT);
                RectangularShape rectangle = FOOTER_FONT.getStringBounds(footer, graphics2D.getFontRenderContext());
                LineMetrics fontMetrics = FOOTER_FONT.getLineMetrics(footer, graphics2D.getFontRenderContext());
                // Right-aligns the text at the bottom of the imageable area, raising the baseline
                // by the descent so descenders stay on the page.
                graphics2D.drawString(footer,
                                      (int) (pageFormat.getImageableWidth()  - rectangle.getWidth()),
                                      (int) (pageFormat.getImageableHeight() - fontMetrics.getDescent())  );
    }

    protected void printBorder( Graphics2D graphics2D, PageFormat pageFormat, int pageIndex )
    {
        // The border encloses the band between header and footer across the full imageable width.
        Rectangle.Double paintRectangle = new Rectangle2D.Double( 0.0, mHeaderHeight,
                                                                  pageFormat.getImageableWidth(),
                                                                  pageFormat.getImageableHeight()-mHeaderHeight-mFooterHeight );

        graphics2D.setPaint( Color.black );
        graphics2D.draw( paintRectangle );
    }

    protected void printComponent( Graphics2D graphics2D, PageFormat pageFormat, int pageIndex )
    {
        Rectangle rectangle = (Rectangle) mPageBreaks.elementAt( pageIndex );
        AffineTransform saveTransform = graphics2D.getTransform();

        // Shifts the drawing so the break rectangle's top-left corner lands one unit inside the
        // border, just below the header. For a break at (600,400) with a header of 15, the origin
        // moves by (-599, -384).
        graphics2D.translate( -rectangle.x + 1, mHeaderHeight + 1 - rectangle.y );
        // The clip is given in component coordinates after the translation, so only this page's
        // rectangle is painted.
        graphics2D.clipRect(  rectangle.x, rectangle.y, rectangle.width, rectangle.height );

        renderComponent( mComponent, graphics2D );

        // Clears the clip and restores the transform so that later drawing on this graphics is
        // unaffected.
        graphics2D.setClip( null );
        graphics2D.setTransform( saveTransform );
    }

    private void renderComponent( JComponent comp, Graphics2D graphics2D ) {
        boolean saveBuffer = comp.isDoubleBuffered();

        // Turn off double buffering while rendering into the given graphics
        comp.setDoubleBuffered( false );
        // With double buffering off, paint draws straight into the printer graphics instead of
        // into an offscreen buffer.
        comp.paint( graphics2D );
        // Restores the flag the component had before printing.
        comp.setDoubleBuffered( saveBuffer );
    }
}
