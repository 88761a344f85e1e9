package horst.webwindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JScrollBar;

/**
 * Pane that can also print itself, as a Printable appended to a Book.
 */
public class HTMLRenderer extends HTMLPane implements Printable
{
	PrintSpecs m_printSpecs = new PrintSpecs();
	PrinterJob m_printJob;
	PageFormat m_pageFormat = new PageFormat();

	protected HTMLRenderer(boolean bEnablePrintSettings)
	{
		super(bEnablePrintSettings);
	}

	public void paint(Graphics g)
	{
		// Painting under the tree lock keeps the component tree from changing mid-paint.
		synchronized (getTreeLock())
		{
			if (getZoom() != 1.0d)
			{
				Graphics2D g2D = (Graphics2D) g;
				AffineTransform t = g2D.getTransform();
				// The zoom is composed onto the current transform so any existing device offset is
				// kept. The original is restored below.
				AffineTransform zoom = new AffineTransform(t); // copy current transform
				zoom.scale(getZoom(), getZoom());
				g2D.setTransform(zoom);

				Dimension d = getSize();
				g.setColor(getBackground());
				g.fillRect(0, 0, d.width, d.height);

				if (m_rootView != null)
				{
					Rectangle parentBounds = g.getClipRect();
					m_rootView.paint(g, parentBounds);

					// Floaters are painted after the root view and in reverse order, so index 0
					// ends up on top.
					for (int i = m_floaters.size() - 1; i >= 0; i--)
					{
						View f = (View) m_floaters.elementAt(i);
						Rectangle fb = f.getBounds();
						if (fb != null)
							f.paint(g, fb);
					}
					super.paint(g);
				}

				g2D.setTransform(t);

				return;
			}

			super.paint(g);
		}
	}

	protected WebWindow createFrame(boolean bIsFrameSetParent)
	{
		return new WebWindow(bIsFrameSetParent, new JScrollBar(JScrollBar.HORIZONTAL), new JScrollBar(JScrollBar.VERTICAL));
	}

	public void printPage()
	{
		Thread task = new Thread(new PrintThread(this));
		// Daemon thread, so the print dialog does not block the caller and a pending print does
		// not keep the JVM alive.
		task.setDaemon(true);
		task.start();
	}

	public void printPage(boolean bDisplayDlg, boolean bPrintFooterHeader, boolean bUnderLineLinks, boolean bPaintBG, boolean bScaleToFit)
	{
		if (m_rootView == null)
		{
			return;
		}

		m_props.m_bPaintBackground = bPaintBG;

		m_printSpecs.bUnderLineLinks = bUnderLineLinks;

		// prepareForPrinting lays out at the printing width, paginates and returns a new
		// PrintSpecs, so the flags are set again on it below. The screen layout is restored on
		// cancel or in finally.
		m_printSpecs = prepareForPrinting(m_pageFormat);

		m_printSpecs.bUnderLineLinks = bUnderLineLinks;
		m_printSpecs.m_bPrintFooterHeader = bPrintFooterHeader;
		m_printSpecs.m_bScaleToFit = bScaleToFit;

		// Get a PrinterJob
		m_printJob = PrinterJob.getPrinterJob();

		// Set the job name and print()
		String title = "WebWindow";
		if (m_printSpecs.m_url != null)
			title += " - " + m_printSpecs.m_url.toString();
		m_printJob.setJobName(title);

		// reduce margins down to 1/2 inch (72 units/inch)
		PageFormat pf = (PageFormat) m_pageFormat.clone();
		Paper paper = pf.getPaper();
		int margin = 72 / 2;
		paper.setImageableArea(margin, margin, paper.getWidth() - 2 * margin, paper.getHeight() - 2 * margin);
		pf.setPaper(paper);

		// Create a book and add this object to it.
		Book book = new Book();
		book.append(this, pf, m_printSpecs.m_nPages);

		m_printJob.setPageable(book);

		if (bDisplayDlg)
		{
			// Display a print dialog and do the printing if end user clicks
			// OK
			boolean action = m_printJob.printDialog();
			book.getPageFormat(0);
			if (!action) // cancel
			{
				m_layoutInfo.bPaginate = false;
				forceLayout();
				m_props.m_bPaintBackground = true;
				return;
			}
		}

		try
		{
			m_printJob.print();
		}
		catch (Exception ex)
		{
			// Print errors are only logged; finally still restores the screen layout.
			ex.printStackTrace();
		}
		finally
		{
			m_layoutInfo.bPaginate = false;
			forceLayout();
			m_props.m_bPaintBackground = true;
		}
	}

	PrintSpecs prepareForPrinting(PageFormat pf)
	{
		PrintSpecs specs = new PrintSpecs();

		double pageWidth = (int) m_pageFormat.getImageableWidth();
		double pageHeight = (int) m_pageFormat.getImageableHeight();

		// layout the document for printing and paginate it
		layoutViews(m_props.m_printingLayoutWidth, true);
		int logicalWidth = m_rootView.getBounds().width;
		// Page height in layout units. Example: imageable 468 x 648 with a 700-wide layout gives
		// 648 / (468 / 700) = 969.
		int logicalPageHeight = (int)(pageHeight / (pageWidth / logicalWidth));

		int numPages = paginate(logicalWidth, logicalPageHeight);

		specs.m_nPerPage = 1;
		specs.m_pageWidth = logicalWidth;
		specs.m_pageHeight = logicalPageHeight;
		specs.m_pageBreakHeight = m_layoutInfo.pageBreakHeight;
		specs.m_nPages = numPages;
		specs.m_pageFormat = m_pageFormat;
		specs.m_date = new Date();
		specs.m_url = m_doc.m_baseURL;

		return specs;
	}

	public void cancelPrintJob()
	{
		if (m_printJob != null && !m_printJob.isCancelled())
			m_printJob.cancel();
	}

	// Implementation of Printable interface
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		int result = Printable.NO_SUCH_PAGE;

		// When not paginated, each call paginates, renders one page and removes the pagination
		// again.
		if (isPaginated())
		{
			if (pageIndex < m_printSpecs.m_nPages)
				result = renderToPrinter(g, pf, pageIndex);
		}
		else
		{
			// we are not yet layed out or we need a different layout, so do it now
			PrintSpecs specs = prepareForPrinting(pf);
			specs.bUnderLineLinks = m_printSpecs.bUnderLineLinks;
			specs.m_bPrintFooterHeader = m_printSpecs.m_bPrintFooterHeader;
			specs.m_bScaleToFit = m_printSpecs.m_bScaleToFit;
			m_printSpecs = specs;
			if (pageIndex < specs.m_nPages)
				result = renderToPrinter(g, pf, pageIndex);
			removePagination();
		}

		return result;
	}

	int renderToPrinter(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		Graphics2D g2D = (Graphics2D) g;

		AffineTransform t = g2D.getTransform();

		// set the clip rectangle to the printable portion of the page
		g.setClip((int) m_printSpecs.m_pageFormat.getImageableX(), (int) m_printSpecs.m_pageFormat.getImageableY(), (int) m_printSpecs.m_pageFormat
				.getImageableWidth(), (int) m_printSpecs.m_pageFormat.getImageableHeight());

		if (m_printSpecs.m_nPerPage == 1)
		{
			AffineTransform zoom = new AffineTransform(t); // copy current transform

			double scaleX = 1d, scaleY = 1d;
			if (m_printSpecs.m_bScaleToFit)
			{
				// Scale-to-fit only shrinks, never enlarges. Example: 468 / 700 gives 0.669.
				scaleX = Math.min(1.0d, m_printSpecs.m_pageFormat.getImageableWidth() / (double) m_rootView.getBounds().width);
				scaleY = Math.min(1.0d, m_printSpecs.m_pageFormat.getImageableHeight() / (double) m_printSpecs.m_pageHeight);
				zoom.scale(scaleX, scaleY);
				g2D.setTransform(zoom); // scale as required
			}

			// translate to the top left corner of the printable area of the current page
			g2D.translate((int) m_printSpecs.m_pageFormat.getImageableX() / scaleX, (int) m_printSpecs.m_pageFormat.getImageableY() / scaleY);

			// translate up to the current page by the page number * one page thickness
			g2D.translate(0, -((m_printSpecs.m_pageHeight + m_printSpecs.m_pageBreakHeight) * pageIndex));

			// render the page
			m_rootView.paint(g2D, g2D.getClipRect());

			try
			{
				// An IllegalArgumentException from child painting is dropped so the rest of the
				// page still prints.
				super.paint(g); // paint the child components
			}
			catch (IllegalArgumentException e)
			{
			}

			Enumeration eFloaters = m_floaters.elements();
			while (eFloaters.hasMoreElements())
			{
				View floatView = (View) eFloaters.nextElement();
				Rectangle bounds = floatView.getBounds();
				if (bounds != null)
					floatView.paint(g, bounds);
			}
		}

		// Header and footer are drawn unscaled, clipped to this page's imageable area.
		g2D.setTransform(t); // return the value of the original transform
		g2D.setClip((int) pf.getImageableX(), (int) pf.getImageableY(), (int) pf.getImageableWidth(), (int) pf.getImageableHeight());

		if (m_printSpecs.m_bPrintFooterHeader)
			printHeaderFooter(g2D, pf, pageIndex);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Draws the URL at the top and "Page n of m" at bottom left. The date goes at bottom right
	 * only if it fits with more than 2 pixels to spare.
	 */
	protected void printHeaderFooter(Graphics2D g2D, PageFormat pf, int pageIndex)
	{
		g2D.setColor(Color.black);

		Font of = g2D.getFont();
		g2D.setFont(m_printSpecs.m_font);
		FontMetrics fm = g2D.getFontMetrics();
		int fontHeight = fm.getHeight();
		int ascent = fm.getAscent();

		int pageWidth = (int) pf.getImageableWidth();
		int pageHeight = (int) pf.getImageableHeight();
		int pageX = (int) pf.getImageableX();
		int pageY = (int) pf.getImageableY();

		g2D.setClip(pageX, pageY, pageWidth, pageHeight);
		g2D.translate(pageX, pageY);

		// draw a header
		if (m_printSpecs.m_url != null)
			g2D.drawString(m_printSpecs.m_url.toString(), 0, ascent);

		// draw a footer
		int y = pageHeight - fontHeight;
		int pageLeft = pageIndex + 1;
		String str = "Page " + pageLeft + " of " + m_printSpecs.m_nPages;

		g2D.drawString(str, 0, y);

		String date = m_printSpecs.m_date.toString();
		int nAvailHorPixels = pageWidth - fm.stringWidth(str);
		int wDate = fm.stringWidth(date);
		if (nAvailHorPixels > wDate + 2)
			g2D.drawString(date, Math.max(0, pageWidth - wDate), y);

		// restore original translation and font
		g2D.translate(-pageX, -pageY);
		g2D.setFont(of);
	}

	/** Print task that prints the page after showing the print dialog */
	private class PrintThread implements Runnable
	{
		/**
		 * run() prints while holding HTMLPane.TASK, so only one such print proceeds at a time and
		 * other print threads wait.
		 */
		private HTMLRenderer m_hr;

		/** Constructor for print task, taking owner as param */
		public PrintThread(HTMLRenderer hr)
		{
			m_hr = hr;
		}

		/** Called by thread scheduler to run print task */
		public void run()
		{
			// See if we can get the print task flag
			synchronized (HTMLPane.TASK)
			{
				// Try to print, showing dialog
				m_hr.printPage(true, true, true, true, true);

				// TASK held until this run() method runs to completion
			}
		}
	}
}
