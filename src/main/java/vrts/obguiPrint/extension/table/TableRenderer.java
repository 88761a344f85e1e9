package vrts.obguiPrint.extension.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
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
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import vrts.obguiPrint.extension.ObguiPrintResource;

/**
 * The {@link TableRenderer} class contains all behavior specific
 * to rendering a Swing JTable to a printer.
 * 
 * Instances of this class can be used with 
 * {@link java.awt.print.PrinterJob.setPrintable(Printable)}.
 * 
 */
public class TableRenderer implements Printable {

    /**
     * The table header font.
     */
    protected static final Font HEADER_FONT =
        new Font("sans serif", Font.BOLD, 11);

    /**
     * The table footer font.
     */
    protected static final Font FOOTER_FONT =
        new Font("sans serif", Font.BOLD, 10);

    /**
     * The title to use for the headers for each page.
     */
    String mTitle = null;

    /**
     * The table to print on each page.
     */
    JTable mTable = null;

    /**
     * The table that is shown in the gui.
     */
    JTable mViewTable = null;

    /**
     * A Vector of all of the page breaks in the table.
     */
    Vector mPageBreaks = null;

    /**
     * The height of the header, as calculated by calculateHeaderHeight().
     */
    int mHeaderHeight = 0;

    /**
     * The height of the footer, as calculated by calculateFooterHeight().
     */
    int mFooterHeight = 0;

    /**
     * The height of the table header.
     */
    int mTableHeaderHeight = 0;

    /**
     * The size of the page clip shape.
     */
    Dimension mClip = null;

    /**
     * Print the requested page to the given Graphics context.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int page) {

        // if we've printed all of the pages, return
        if(page >= mPageBreaks.size()) {
            return NO_SUCH_PAGE;
        }

        // translate the graphics context by the imageable x,y
        Graphics2D g = (Graphics2D) graphics;
        // After this translation, (0,0) is the top-left corner of the imageable area, which all
        // the print* methods below assume.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // paint the header, footer and border for the current page
        printHeader(g, pageFormat, page);
        printFooter(g, pageFormat, page);
        printBorder(g, pageFormat, page);

        // paint the table header and table for the current page
        printTableHeader(g, pageFormat, page);
        printTable(g, pageFormat, page);

        // tell the caller we successfully painted the requested page
        return PAGE_EXISTS;
    }

    /**
     * Sets the JTable that should be printed.
     *
     * @param table the JTable that should be printed.
     */
    public void setTable(JTable table) {
        // Only the shown table is stored here; paginate() decides which table is actually painted.
        mViewTable = table;
    }

    /**
     * Sets the title printed in the header of each page.
     *
     * @param title the title to print.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Gets the number of pages that this renderer will print.
     *
     * @return the numer of pages to be printed.
     */
    public int getNumberOfPages() {
        // This is 0 before paginate() has run.
        return (mPageBreaks == null ? 0 : mPageBreaks.size());
    }

    /**
     * Preped the table for pagination. Calculate all page breaks
     * for printing.
     *
     * @param pageFormat the format of the printed page.
     */
    public void paginate(PageFormat pageFormat) {

        // on AIX, print from a clone of the shown table
        if(systemIsAIX()) {
            mTable = new TableClone(mViewTable);
        } else {
            mTable = mViewTable;
        }

        // 1. calculate header height
        mHeaderHeight = calculateHeaderHeight();

        // 2. calculate the footer height
        mFooterHeight = calculateFooterHeight();

        // 3. table column header height
        mTableHeaderHeight = mTable.getTableHeader().getSize().height;

        // 4. clip shape
        mClip = new Dimension();
        // Two points are taken off so that the 1-point offset applied when painting keeps the
        // table inside the left and right border lines.
        mClip.width = (int) (pageFormat.getImageableWidth() - 2);
        mClip.height = (int) (pageFormat.getImageableHeight() -
                              mHeaderHeight - mFooterHeight -
                              mTableHeaderHeight);
        // A page too small to fit any table area gets no page breaks at all, instead of zero-sized
        // clips.
        if(mClip.width < 1 || mClip.height < 1) {
            mPageBreaks = new Vector();
        } else {
            // 5. calculate page breaks
            mPageBreaks = calculatePageBreaks(mClip);
        }
    }

    /**
     * Calculate the height of the header.
     *
     * @return the height of the header in points.
     */
    protected int calculateHeaderHeight() {
        return (mTitle == null) ? 0 :
            mTable.getFontMetrics(HEADER_FONT).getHeight();
    }

    /**
     * Calculate the height of the footer.
     *
     * @return the height of the footer in points.
     */
    protected int calculateFooterHeight() {
        return mTable.getFontMetrics(FOOTER_FONT).getHeight();
    }

    /**
     * Calculate all of the page breaks within the JTable.
     *
     * @param clip the clip shape to use in calculating page breaks.
     * @return a Vector of the page breaks.
     */
    protected Vector calculatePageBreaks(java.awt.Dimension clip) {
        int x = 0;
        int y = 0;
        Rectangle bounds;
        boolean done = false;
        Vector pageBreaks = new Vector();
        java.awt.Dimension tableSize = mTable.getSize();

        // Pages are laid out down the table first and then across, so page order is each full
        // column strip from top to bottom before the next strip to the right.
        while(done == false) {// for each page
            bounds = clipAtCellBoundary(x, y, clip);
            pageBreaks.addElement(bounds);

            if(tableSize.height > bounds.y + bounds.height) {
                // we haven't reached the height of the table - advance y
                y = y + bounds.height;
            } else if(tableSize.width > bounds.x + bounds.width) {
                // we have reached the height of the table, but not width.
                // reset y
                y = 0;
                // Each new column strip restarts at the top, at the x where the previous strip was
                // cut.
                x = x + bounds.width;
            } else { // we've reached the height and the width
                done = true;
            }
        }
        return pageBreaks;
    }

    /**
     * For a given x,y point and clip shape, calculate the clip shape
     * that doesn't cause any table cells to be only partially printed.
     *
     * @param x the x coordinate of the point to clip.
     * @param y the y coordinate of the point to clip.
     * @param clip the clip shape to use.
     * @return a Rectangle representing the bounds of the clip shape.
     * @exception NullPointerException if clip is null.
     */
    private Rectangle clipAtCellBoundary(int x, int y,
                                         java.awt.Dimension clip) {

        Rectangle bounds = new Rectangle(x, y, clip.width, clip.height);
        Point endPoint = new Point(x + clip.width, y + clip.height);
        // Both corner cells are found with rowAtPoint/columnAtPoint, which return -1 outside the
        // table; the four cases below cover each combination of in-table and blank-space corners.
        int endRowIndex = mTable.rowAtPoint(endPoint);
        int endColumnIndex = mTable.columnAtPoint(endPoint);

        // beginning cell in columns and rows
        Point beginPoint = new Point(x, y);
        int beginRowIndex = mTable.rowAtPoint(beginPoint);
        int beginColumnIndex = mTable.columnAtPoint(beginPoint);

        // case 1: the clip shape is in blank space around the
        // edge of the table
        if(endRowIndex == -1 && endColumnIndex == -1) {

            // make a clip shape that is safe inside the blank space
            bounds.width = clip.width;
            bounds.height = clip.height;

        } else
            if(endRowIndex != -1 && endColumnIndex != -1) {// case 2: the x,y
                                                           // and the endpoint
                                                           // of the clip is in

                // the table
                // get the last cell in the column/row we clipped at
                Rectangle tempRect = mTable.getCellRect(endRowIndex,
                                                        endColumnIndex,
                                                        true);

                /* 
                 * if the beginning column == the column of the cell at
                 * endPoint use the original clip width clipping. otherwise,
                 * clip at the cell's boundary
                 */
                if(endColumnIndex == beginColumnIndex) {
                    // A single column wider than the clip keeps the full clip width; trimming to
                    // its own left edge would give width 0 and the next page would start at the
                    // same x.
                    bounds.width = clip.width;
                } else {
                    // The cell under the far corner would be cut by the page edge, so the page
                    // stops at that cell's left edge and the cell starts the next page. For
                    // example, with a clip width of 500 at x=0 and columns at 0, 200 and 400, the
                    // end point x=500 falls in the third column, so the width becomes 400 and the
                    // next page starts at x=400.
                    bounds.width = tempRect.x - x;
                }

                /* 
                 * if the beginning row == the row of the cell at
                 * endPoint use the original clip height clipping. otherwise,
                 * clip at the cell's boundary
                 */
                if(endRowIndex == beginRowIndex) {
                    bounds.height = clip.height;
                } else {
                    // This is the row counterpart of the column trim: the row under the far corner
                    // moves whole to the next page.
                    bounds.height = tempRect.y - y;
                }

            } else
                if(endRowIndex == -1) {// case 3: the row is in the blank space
                                       // below the table

                    // get the first cell in the column we cropped at
                    Rectangle tempRect = mTable.getCellRect(0,
                                                            endColumnIndex,
                                                            true);

                    /* get everything up to the column we clipped at 
                     * if the start/end column is the same, use
                     * the original width,
                     * otherwise use the x point of the new column.
                     */
                    if(endColumnIndex == beginColumnIndex) {
                        bounds.width = clip.width;
                    } else {
                        bounds.width = tempRect.x - x;
                    }

                    // get to the end of the page
                    bounds.height = clip.height;

                } else
                    if(endColumnIndex == -1) {// case 4: the column is in the
                                              // blank
                                              // space to the right of the table
                        // get the first cell in the row we cropped at
                        Rectangle tempRect = mTable.getCellRect(endRowIndex, 0,
                                                                true);
                        // get to the far right of the page

                        bounds.width = clip.width;

                        /* if we are still on the same row as the start
                         * row, use the y value we started with.  otherwise
                         * use the y-coord of the row that was being
                         * clipped.
                         */
                        if(endRowIndex == beginRowIndex) {
                            bounds.height = clip.height;
                        } else {
                            bounds.height = tempRect.y - y;
                        }
                    }
        return bounds;
    }

    /**
     * Render the header for the requested page.
     *
     * @param g the Graphics2D context in which to paint
     * @param pageFormat the format of the printed page.
     * @param page the index of the page to paint
     */
    protected void printHeader(Graphics2D g, PageFormat pageFormat, int page) {
        // no title, no header
        if(mTitle == null) {
            return;
        }

        g.setFont(HEADER_FONT);

        LineMetrics lm =
            HEADER_FONT.getLineMetrics(mTitle, g.getFontRenderContext());

        // The string is drawn on its baseline, so shifting it down by the ascent keeps the top of
        // the title at y=0.
        g.drawString(mTitle, 0, lm.getAscent());
    }

    /**
     * Render the footer for the requested page.
     *
     * @param g the Graphics2D context in which to paint
     * @param pageFormat the format of the printed page.
     * @param page the index of the page to paint
     */
    protected void printFooter(Graphics2D g, PageFormat pageFormat, int page) {

        String footer = MessageFormat.format(
                        ObguiPrintResource.getString("table.footer.label.msgFormat"), 
                        new String[] { String.valueOf(page + 1), String.valueOf(getNumberOfPages()) });

        g.setFont(FOOTER_FONT);

        RectangularShape strBounds =
            FOOTER_FONT.getStringBounds(footer, g.getFontRenderContext());

        LineMetrics lm =
            FOOTER_FONT.getLineMetrics(footer, g.getFontRenderContext());

        // The footer is right-aligned, and its baseline is raised by the descent so that
        // descenders stay inside the imageable area.
        g.drawString(footer,
                     (int) (pageFormat.getImageableWidth() -
                         strBounds.getWidth()),
                     (int) (pageFormat.getImageableHeight() -
                         lm.getDescent()));
    }

    /**
     * Draw the page border.
     *
     * @param g the Graphics2D context in which to paint
     * @param pageFormat the format of the printed page.
     * @param page the index of the page to paint
     */
    protected void printBorder(Graphics2D g,
                               PageFormat pageFormat, int page) {
        // The border spans from just below the title to just above the footer, enclosing the table
        // header and the table.
        Rectangle2D.Double border = 
            new Rectangle2D.Double(0, mHeaderHeight,
                                   pageFormat.getImageableWidth(),
                                   pageFormat.getImageableHeight() -
                                   mHeaderHeight -
                                   mFooterHeight);
        g.setPaint(Color.black);
        g.draw(border);
    }

    /**
     * Print the current table header.
     *
     * @param g the Graphics2D context in which to paint
     * @param pageFormat the format of the printed page.
     * @param page the index of the page to paint
     */
    protected void printTableHeader(Graphics2D g,
                                    PageFormat pageFormat, int page) {

        Rectangle clip = (Rectangle) mPageBreaks.elementAt(page);
        JTableHeader header = mTable.getTableHeader();
        AffineTransform save = g.getTransform();
        // Shifting by -clip.x lines the current column strip up with the page's left edge. The
        // extra point in each direction keeps the content off the border line.
        g.translate(-clip.x + 1, mHeaderHeight + 1);
        // The header has only one row, so the clip always starts at y=0 and only the strip's x
        // range is painted.
        g.setClip(clip.x, 0, clip.width, header.getSize().height);
        renderComponent(header, g);
        // The clip and transform are reset so that later painting on the same page is not limited
        // to the header strip.
        g.setClip(null);
        g.setTransform(save);
    }

    /**
     * Print the current table.
     *
     * @param g the Graphics2D context in which to paint
     * @param pageFormat the format of the printed page.
     * @param page the index of the page to paint
     */
    protected void printTable(Graphics2D g,
                              PageFormat pageFormat, int page) {

        Rectangle clip = (Rectangle) mPageBreaks.elementAt(page);
        Component header = mTable.getTableHeader();
        AffineTransform save = g.getTransform();
        // Shifting by -clip.y places the first row of this page directly under the table header,
        // however far down the table the page begins.
        g.translate(-clip.x + 1,
                    mHeaderHeight + header.getSize().height + 1 - clip.y);
        // clipRect intersects with the current clip rather than replacing it, and cells outside
        // this page's break rectangle are not drawn.
        g.clipRect(clip.x, clip.y, clip.width, clip.height);
        renderComponent(mTable, g);
        g.setClip(null);
        g.setTransform(save);
    }

    /**
     * Render the JComponent to the Graphics2D.
     *
     * @param c the JComponent to render.
     * @param g the Graphics2D on which to render the JComponent.
     */
    private void renderComponent(JComponent c, Graphics2D g) {
        boolean db = c.isDoubleBuffered();
        // Double buffering is switched off so the component paints straight into the printer
        // Graphics instead of an offscreen image. The earlier setting is put back afterwards.
        c.setDoubleBuffered(false);
        c.paint(g);
        c.setDoubleBuffered(db);
    }

    /**
     * Discover if we're running on AIX.
     */
    private boolean systemIsAIX() {
        // The match ignores case and accepts "aix" anywhere within the OS name.
        return System.getProperty("os.name").toLowerCase().indexOf("aix") !=
            -1;
    }
}
