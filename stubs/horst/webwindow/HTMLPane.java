// Stand-in for the missing core of the horst.webwindow HTML renderer: pages are parsed and drawn by Swing's JEditorPane/HTMLEditorKit.
package horst.webwindow;

import horst.webwindow.event.HTMLPaneStatus;
import horst.webwindow.event.HTMLPaneStatusEvent;
import horst.webwindow.event.HTMLPaneStatusListener;
import horst.webwindow.event.LinkEvent;
import horst.webwindow.event.LinkListener;
import horst.webwindow.parser.CharBuffer;
import horst.webwindow.parser.HTMLDefs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The HTML pane: loads pages (asynchronously, on the event thread after the request), keeps the
 * history, reports status and link events, finds text and keeps the selection of the horst
 * Document in step with the Swing text. Image elements go to the view factory set by the caller.
 */
public class HTMLPane extends JPanel implements Scrollable
{
	public static final Object TASK = new Object();
	static ImageCache m_imageCache = new ImageCache();

	HTMLPaneProps m_props = new HTMLPaneProps();
	Document m_doc;
	View m_rootView;
	Vector m_floaters = new Vector();
	LayoutInfo m_layoutInfo = new LayoutInfo();

	private JEditorPane m_editor;
	private HTMLEditorKit m_kit;
	private ViewFactory m_factory;
	private HistoryManager m_history = new HistoryManager();
	private URL m_pageURL;
	private Vector m_statusListeners = new Vector();
	private Vector m_linkListeners = new Vector();
	private Color m_toolTipForeground;
	private Color m_toolTipBackground;
	private Object m_highlight;
	private int m_highlightP0 = -1;
	private int m_highlightP1 = -1;

	public HTMLPane(boolean bImagesActive)
	{
		super(new BorderLayout());
		m_props.m_bLoadImages = bImagesActive;
		m_kit = new HTMLEditorKit() {
			public javax.swing.text.ViewFactory getViewFactory() {
				return new PaneFactory();
			}
		};
		m_editor = new JEditorPane() {
			public JToolTip createToolTip() {
				JToolTip tip = super.createToolTip();
				if (m_toolTipForeground != null)
					tip.setForeground(m_toolTipForeground);
				if (m_toolTipBackground != null)
					tip.setBackground(m_toolTipBackground);
				return tip;
			}
		};
		m_editor.setEditable(false);
		m_editor.setEditorKit(m_kit);
		m_editor.setSelectionColor(m_props.m_textSelectionColor);
		m_editor.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				String link = (e.getURL() != null) ? e.getURL().toString() : e.getDescription();
				LinkEvent le = new LinkEvent(HTMLPane.this, link);
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if (fireLinkClicked(le) && e.getURL() != null)
						loadPage(e.getURL());
				} else {
					for (int i = 0; i < m_linkListeners.size(); i++) {
						LinkListener l = (LinkListener) m_linkListeners.elementAt(i);
						if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
							l.mouseEnteredLink(le);
						else
							l.mouseExitedLink(le);
					}
				}
			}
		});
		// A selection made with the mouse becomes the document's selection (inclusive end).
		m_editor.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				if (m_doc == null)
					return;
				if (e.getDot() == e.getMark())
					m_doc.deSelectText();
				else {
					m_doc.m_selectedP0 = Math.min(e.getDot(), e.getMark());
					m_doc.m_selectedP1 = Math.max(e.getDot(), e.getMark()) - 1;
				}
				repaint();
			}
		});
		add(m_editor, BorderLayout.CENTER);
		m_rootView = new PaneView(this);
	}

	/*-------------------------------- loading --------------------------------*/

	public void loadPage(URL url)
	{
		if (url != null)
			m_history.add(url);
		showPage(url);
	}

	/**
	 * Shows a page read from the given reader, with the given address as its base.
	 */
	public void loadPage(Reader in, URL url)
	{
		m_history.add(url);
		m_pageURL = url;
		fireStatus(HTMLPaneStatus.PARSING, url);
		try {
			display(in, url);
			fireStatus(HTMLPaneStatus.PAGE_LOADED, url);
		} catch (Exception e) {
			showError(url, e);
		}
	}

	public void back()
	{
		URL url = m_history.back();
		if (url != null)
			showPage(url);
	}

	public void forward()
	{
		URL url = m_history.forward();
		if (url != null)
			showPage(url);
	}

	public boolean canMoveBack()
	{
		return m_history.canMoveBack();
	}

	public boolean canMoveForward()
	{
		return m_history.canMoveForward();
	}

	public void reload()
	{
		if (m_pageURL != null)
			showPage(m_pageURL);
	}

	public void clearHistory()
	{
		m_history.clear();
	}

	public void unLoadPage()
	{
		m_pageURL = null;
		m_doc = null;
		removeHighlight();
		m_editor.setDocument(m_kit.createDefaultDocument());
		repaint();
	}

	public Document getDocument()
	{
		return m_doc;
	}

	/**
	 * Reports CONNECTING at once; the page is read, shown and reported (PAGE_LOADED or
	 * ERROR_OCCURRED) later on the event thread, unless another load has been asked for meanwhile.
	 */
	private void showPage(final URL url)
	{
		m_pageURL = url;
		fireStatus(HTMLPaneStatus.CONNECTING, url);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (url != m_pageURL)
					return;
				fireStatus(HTMLPaneStatus.PARSING, url);
				try {
					URLConnection con = getSecurityHandler().openConnection(url);
					display(new InputStreamReader(con.getInputStream(), "UTF-8"), url);
					fireStatus(HTMLPaneStatus.PAGE_LOADED, url);
				} catch (Exception e) {
					showError(url, e);
				}
			}
		});
	}

	private void display(Reader in, URL url) throws Exception
	{
		HTMLDocument swingDoc = (HTMLDocument) m_kit.createDefaultDocument();
		swingDoc.setBase(url);
		swingDoc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		try {
			m_kit.read(in, swingDoc, 0);
		} finally {
			in.close();
		}
		Document doc = new Document();
		doc.m_baseURL = url;
		String text = swingDoc.getText(0, swingDoc.getLength());
		doc.m_txtBuffer = new CharBuffer(text.length());
		doc.m_txtBuffer.append(text, 0, text.length());
		m_doc = doc;
		removeHighlight();
		m_editor.setDocument(swingDoc);
		revalidate();
		repaint();
		final String ref = url.getRef();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (ref != null)
					m_editor.scrollToReference(ref);
				else
					m_editor.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			}
		});
	}

	/**
	 * Shows the error page, if one is set, and reports ERROR_OCCURRED.
	 */
	private void showError(URL url, Exception e)
	{
		UtilBase.debugOut("cannot load " + url + ": " + e);
		if (m_props.m_errorURL != null && !m_props.m_errorURL.equals(url)) {
			try {
				display(new InputStreamReader(m_props.m_errorURL.openStream(), "UTF-8"), m_props.m_errorURL);
			} catch (Exception e2) {
				UtilBase.debugOut("cannot load the error page: " + e2);
			}
		}
		HTMLPaneStatusEvent event = new HTMLPaneStatusEvent(this, HTMLPaneStatus.ERROR_OCCURRED);
		event.setURL(url);
		event.setErrorMessage(String.valueOf(e.getMessage()));
		fireStatusEvent(event);
	}

	/*-------------------------------- events --------------------------------*/

	public void addHTMLPaneStatusListener(HTMLPaneStatusListener l)
	{
		m_statusListeners.addElement(l);
	}

	public void addLinkListener(LinkListener l)
	{
		m_linkListeners.addElement(l);
	}

	private void fireStatus(int id, URL url)
	{
		HTMLPaneStatusEvent event = new HTMLPaneStatusEvent(this, id);
		event.setURL(url);
		fireStatusEvent(event);
	}

	/**
	 * Every listener is told; false if any of them answers false.
	 */
	private boolean fireStatusEvent(HTMLPaneStatusEvent event)
	{
		boolean result = true;
		for (int i = 0; i < m_statusListeners.size(); i++)
			if (!((HTMLPaneStatusListener) m_statusListeners.elementAt(i)).statusChanged(event))
				result = false;
		return result;
	}

	/**
	 * Every listener is told; false (do not follow the link) if any of them answers false.
	 */
	public boolean fireLinkClicked(LinkEvent event)
	{
		boolean result = true;
		for (int i = 0; i < m_linkListeners.size(); i++)
			if (!((LinkListener) m_linkListeners.elementAt(i)).linkClicked(event))
				result = false;
		return result;
	}

	/**
	 * Reports a form submission (FORM_SUBMIT_GET or FORM_SUBMIT_POST); false cancels it.
	 */
	public boolean fireFormEvent(int id, Form form, URL url, String params)
	{
		HTMLPaneStatusEvent event = new HTMLPaneStatusEvent(this, id);
		event.setForm(form);
		event.setURL(url);
		event.setFormParameters(params);
		return fireStatusEvent(event);
	}

	/*-------------------------------- finding and selection --------------------------------*/

	/**
	 * Offset of the first occurrence after the given offset (-1: from the start), ignoring case;
	 * -1 when there is none.
	 */
	public int findText(String text, int from)
	{
		return find(text, from, true);
	}

	public int findTextCaseSensitive(String text, int from)
	{
		return find(text, from, false);
	}

	private int find(String text, int from, boolean ignoreCase)
	{
		if (m_doc == null || text == null || text.length() == 0)
			return -1;
		String s = m_doc.getTextBuffer().toString();
		for (int i = Math.max(from + 1, 0); i + text.length() <= s.length(); i++)
			if (s.regionMatches(ignoreCase, i, text, 0, text.length()))
				return i;
		return -1;
	}

	/**
	 * The document's selection is drawn with the text selection colour.
	 */
	public void paint(Graphics g)
	{
		int p0 = -1, p1 = -1;
		if (m_doc != null && m_doc.isTextSelected()) {
			p0 = m_doc.m_selectedP0;
			p1 = m_doc.m_selectedP1 + 1;
		}
		if (p0 != m_highlightP0 || p1 != m_highlightP1) {
			removeHighlight();
			m_highlightP0 = p0;
			m_highlightP1 = p1;
			if (p0 >= 0 && p1 > p0 && p1 <= m_editor.getDocument().getLength()) {
				try {
					m_highlight = m_editor.getHighlighter().addHighlight(p0, p1,
							new DefaultHighlighter.DefaultHighlightPainter(m_props.m_textSelectionColor));
				} catch (BadLocationException e) {
				}
			}
		}
		super.paint(g);
	}

	private void removeHighlight()
	{
		if (m_highlight != null)
			m_editor.getHighlighter().removeHighlight(m_highlight);
		m_highlight = null;
		m_highlightP0 = -1;
		m_highlightP1 = -1;
	}

	/**
	 * Bounds of the text at the given offset, in pane coordinates.
	 */
	Rectangle modelToView(int pos)
	{
		try {
			return m_editor.modelToView(pos);
		} catch (BadLocationException e) {
			return null;
		}
	}

	/*-------------------------------- settings --------------------------------*/

	public void setViewFactory(ViewFactory factory)
	{
		m_factory = factory;
	}

	public ImageCache getImageCache()
	{
		return m_imageCache;
	}

	public SecurityHandler getSecurityHandler()
	{
		return m_props.m_securityHandler;
	}

	public boolean getLoadImages()
	{
		return m_props.m_bLoadImages;
	}

	public void setErrorHTML(URL url)
	{
		m_props.m_errorURL = url;
	}

	public void setRenderWhileParsing(boolean b)
	{
		m_props.m_bRenderWhileParsing = b;
	}

	public void setProgressiveImageDisplay(boolean b)
	{
		m_props.m_bProgressiveImageDisplay = b;
	}

	public void enableDebugMessages(boolean b)
	{
		UtilBase.m_bDebug = b;
	}

	public void setToolTips(boolean b)
	{
		m_props.m_bShowTooltip = b;
		if (b)
			ToolTipManager.sharedInstance().registerComponent(m_editor);
		else
			ToolTipManager.sharedInstance().unregisterComponent(m_editor);
	}

	public void setToolTipForeground(Color c)
	{
		m_toolTipForeground = c;
	}

	public void setToolTipBackground(Color c)
	{
		m_toolTipBackground = c;
	}

	public void setTextSelectionColor(Color c)
	{
		m_props.m_textSelectionColor = c;
		m_editor.setSelectionColor(c);
		removeHighlight();
		repaint();
	}

	public void requestFocus()
	{
		m_editor.requestFocus();
	}

	/*-------------------------------- layout and printing --------------------------------*/

	public double getZoom()
	{
		return m_props.m_zoom;
	}

	public void forceLayout()
	{
		revalidate();
		repaint();
	}

	/**
	 * Lays the page out at the given width, as high as its text needs.
	 */
	void layoutViews(int width, boolean bForce)
	{
		m_editor.setSize(width, Short.MAX_VALUE);
		int height = m_editor.getPreferredSize().height;
		setSize(width, height);
		m_editor.setBounds(0, 0, width, height);
	}

	/**
	 * Splits the laid-out page into pages of the given height; the Swing layout puts no gap
	 * between them. Returns the number of pages.
	 */
	int paginate(int width, int pageHeight)
	{
		m_layoutInfo.bPaginate = true;
		m_layoutInfo.pageWidth = width;
		m_layoutInfo.pageHeight = pageHeight;
		m_layoutInfo.pageBreakHeight = 0;
		return Math.max(1, (getHeight() + pageHeight - 1) / pageHeight);
	}

	boolean isPaginated()
	{
		return m_layoutInfo.bPaginate;
	}

	void removePagination()
	{
		m_layoutInfo.bPaginate = false;
		forceLayout();
	}

	protected void dereference()
	{
		m_statusListeners.removeAllElements();
		m_linkListeners.removeAllElements();
		m_history.clear();
		m_floaters.removeAllElements();
		m_layoutInfo.dereference();
		m_factory = null;
	}

	/*-------------------------------- Scrollable --------------------------------*/

	/**
	 * In a viewport the page is as wide as the viewport and as high as its text needs.
	 */
	public Dimension getPreferredSize()
	{
		Container parent = getParent();
		if (parent instanceof JViewport && parent.getWidth() > 0) {
			m_editor.setSize(parent.getWidth(), Short.MAX_VALUE);
			return new Dimension(parent.getWidth(), m_editor.getPreferredSize().height);
		}
		return super.getPreferredSize();
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return m_editor.getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		return (orientation == SwingConstants.VERTICAL) ? visibleRect.height : visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return true;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		Container parent = getParent();
		return (parent instanceof JViewport) && parent.getHeight() > getPreferredSize().height;
	}

	/*-------------------------------- views --------------------------------*/

	/**
	 * Swing's HTML views, except that images are drawn by the view the caller's factory makes.
	 */
	private class PaneFactory extends HTMLEditorKit.HTMLFactory
	{
		public javax.swing.text.View create(javax.swing.text.Element elem)
		{
			AttributeSet atts = elem.getAttributes();
			if (m_factory != null && m_doc != null && atts.getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMG) {
				Hashtable horstAtts = new Hashtable();
				for (Enumeration names = atts.getAttributeNames(); names.hasMoreElements();) {
					Object name = names.nextElement();
					if (name instanceof HTML.Attribute)
						horstAtts.put(name.toString(), atts.getAttribute(name).toString());
				}
				View view = m_factory.createView(new Element(HTMLDefs.IMG, horstAtts), null, m_doc, new TextAtts(), HTMLPane.this);
				if (view != null)
					return new HorstView(elem, view);
			}
			return super.create(elem);
		}
	}

	/**
	 * A Swing view drawn by a horst view. Horst spans are asked with axis 0 for the height and 1
	 * for the width.
	 */
	private static class HorstView extends javax.swing.text.View
	{
		private View m_view;

		HorstView(javax.swing.text.Element elem, View view)
		{
			super(elem);
			m_view = view;
			m_view.loadResources();
		}

		public float getPreferredSpan(int axis)
		{
			return m_view.getPreferredSpan(axis == X_AXIS ? 1 : 0);
		}

		public float getAlignment(int axis)
		{
			return (axis == Y_AXIS) ? 1.0f : 0.5f;
		}

		public void paint(Graphics g, Shape allocation)
		{
			Rectangle r = allocation.getBounds();
			m_view.setBounds(r.x, r.y, r.width, r.height);
			m_view.paint(g, r);
		}

		public Shape modelToView(int pos, Shape a, Position.Bias b)
		{
			Rectangle r = a.getBounds();
			if (pos > getStartOffset())
				r.x += r.width;
			r.width = 0;
			return r;
		}

		public int viewToModel(float x, float y, Shape a, Position.Bias[] bias)
		{
			bias[0] = Position.Bias.Forward;
			return getStartOffset();
		}
	}
}
