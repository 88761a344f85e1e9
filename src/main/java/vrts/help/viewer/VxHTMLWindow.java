package vrts.help.viewer;

import horst.webwindow.Document;
import horst.webwindow.HTMLPane;
import horst.webwindow.HTMLRenderer;
import horst.webwindow.WebWindow;
import horst.webwindow.event.HTMLPaneStatus;
import horst.webwindow.event.HTMLPaneStatusEvent;
import horst.webwindow.event.HTMLPaneStatusListener;
import horst.webwindow.event.LinkEvent;
import horst.webwindow.event.LinkListener;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

/*!implementaion class to render the html, text and to do operations on it.
 */
public class VxHTMLWindow extends WebWindow
{
    HTMLPane m_htmlPane = null;
    JLabel  m_statusView = null;
    boolean m_linkFollowed = false;
    String  m_searchText = null;
    boolean m_searchTextCase = false;
    JButton m_back;
    JButton m_forward;
    JMenuItem m_backMenu;
    JMenuItem m_forwardMenu;       
    Vector m_listPageListeners = new Vector(3);
    Object m_loader = null;
    public boolean m_isCaseSensitive = false; 
    
    /**
     * Wraps the HTML pane with the viewer's own scroll bars, view factory, error page and
     * listeners.
     */
    public VxHTMLWindow(boolean baseOnly)
    {

	super(baseOnly,
	      new VxScrollBar(Adjustable.HORIZONTAL),
	      new VxScrollBar(Adjustable.VERTICAL));

	m_htmlPane = super.getHTMLPane ();

	// Moves focus on to the inner pane so keyboard input reaches the page.
	addFocusListener(new FocusListener() {
		public void focusGained(FocusEvent e) {
		    m_htmlPane.requestFocus();
		}
		public void focusLost(FocusEvent e) {
		}
	    });	    

	VxTrace.debug("VxHTMLWindow::constructor - Locale : "+Locale.getDefault().toString());
	setLocale(Locale.getDefault());	    
	m_htmlPane.setLocale(Locale.getDefault());

	m_htmlPane.setViewFactory (new VxViewFactory());
	// A cache size of zero keeps no images between pages.
	m_htmlPane.getImageCache().setCacheSize (0);
	m_htmlPane.setToolTips(true);
	m_htmlPane.enableDebugMessages(false); 
	m_htmlPane.setProgressiveImageDisplay (false);
	     // Set the error HTML page, which is shown if a page could
	     // not be loaded.
	URL url = ClassLoader.getSystemResource(VxHelpUISettings.RESOURCE.getString("error_page"));
	// Falls back to the bundled error page when the localized resource is not found.
	if (url == null)
	    url =ClassLoader.getSystemResource("vrts/help/viewer/errorpage.html");
	
	m_htmlPane.setErrorHTML(url);
	// render while parsing shows the result immediately while the
	// page is loading.
	m_htmlPane.setRenderWhileParsing (true);
     
	// Set the colors of the Tool Nodes.
	m_htmlPane.setToolTipForeground (Color.black);
	m_htmlPane.setToolTipBackground (new Color(0xFF, 0xFF, 0xCC));
	m_htmlPane.setTextSelectionColor(new Color(204,204,204));
        

     
	// HTML status listener changes what is shown in the status bar.
	m_htmlPane.addHTMLPaneStatusListener (new HTMLPaneStatusListener () {
		public boolean statusChanged (HTMLPaneStatusEvent e) {
		    
		    if (m_statusView == null)
			return false;
		 
		    int id = e.getID ();
		    // PAGE_LOADED ends a load. Page listeners are told first, then any pending search words
		    // are tried one at a time until one matches, and the search text is cleared so it runs
		    // only once.
		    if (id == HTMLPaneStatus.PAGE_LOADED) {
			// Show a ready message.
			m_statusView.setText(VxHelpUISettings.RESOURCE.getString("status_ready"));      
			// Turn off the loading cursor.
			setCursor (Cursor.getDefaultCursor());
			// Notify page listeners that the page
			// has changed
			firePageChanged(m_loader);
			
			if (m_searchText != null) {
			    StringTokenizer st = new StringTokenizer(m_searchText," ");
			    while(st.hasMoreElements()) {
				int res=find(st.nextToken(),m_searchTextCase);
				if(res>-1)
				    break;
			    }
			    m_searchText = null;
			}
			 
			// The back button is only enabled here, never disabled. back() disables it when
			// history runs out.
			if ((m_back != null) && canMoveBack()) {                 
			    m_back.setEnabled(true);
			    m_backMenu.setEnabled(true);
			}            
			
			if (m_forward != null) {
			    if (canMoveForward()) {                    
				m_forward.setEnabled(true);
				m_forwardMenu.setEnabled(true);
			    } else {
				m_forward.setEnabled(false);
				m_forwardMenu.setEnabled(false);
			    }
			}                            
			
		    } else if (id == HTMLPaneStatus.CONNECTING) {
			// Show a host name in the status bar.
			URL url = e.getURL();
			if (url != null) {
			    m_statusView.setText (VxHelpUISettings.RESOURCE.getString("status_contacting") +
						  url.getHost() + "...");
			    // Show a loading page cursor.
			    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
			}
			
		    } else if (id == HTMLPaneStatus.ERROR_OCCURRED) {
			// Show an error message.
			m_statusView.setText(VxHelpUISettings.RESOURCE.getString ("status_load_page_error"));
			// Turn off the loading cursor.
			setCursor (Cursor.getDefaultCursor());
		    } else if (id == HTMLPaneStatus.PARSING) {
			m_statusView.setText(VxHelpUISettings.RESOURCE.getString("status_page_loading"));
		    }
		    return true;
		}
	    });

	// Link listener marks followed links and shows the link
	// under the mouse in the status bar.

	m_htmlPane.addLinkListener (new LinkListener () {
		// A clicked link has no loader object, so page listeners receive null for that load.
		public boolean linkClicked (LinkEvent e) {
		    // Turn the linkFollowed flag on
		    m_linkFollowed = true;
		    m_loader = null;
		    return true;
		}

		// This and mouseExitedLink assume the status view is set; unlike statusChanged they do not
		// check for null.
		public void mouseEnteredLink (LinkEvent e) {
		    String status = e.getLink ();
		    /**
		     * If we are moving from a link to a link
		     * there will be no message from HTMLPane
		     * so we have to reset the status bar here somehow
		     */

		    if (status == null)
			m_statusView.setText(VxHelpUISettings.RESOURCE.getString ("status_ready"));
		    else
			m_statusView.setText(status);
		}

		public void mouseExitedLink (LinkEvent e) {
		    m_statusView.setText(VxHelpUISettings.RESOURCE.getString("status_ready"));
		}
	    });
    }

    /**
     * The flag and loader are set after the load request, so they only hold if the finish event is
     * raised later.
     */
    public void loadPage(URL url,Object source)
    {
	m_htmlPane.loadPage(url);
	m_linkFollowed = false;
	m_loader = source;
    }

    public void printPage () {
	((HTMLRenderer)m_htmlPane).printPage();
    }

    public void setStatusView (JLabel statusView) {
	m_statusView = statusView;
    }

    public boolean canMoveBack () {
	return m_htmlPane.canMoveBack();
    }

    /**
     * The back and forward buttons and both menu items must all be registered before this or
     * forward() runs.
     */
    public void back () {
	m_htmlPane.back();
	if (!canMoveBack()) {
	    m_back.setEnabled(false);
	    m_backMenu.setEnabled(false);
	}
	if (canMoveForward()) {
	    m_forward.setEnabled(true);
	    m_forwardMenu.setEnabled(true);
	}
    }
    
    public boolean canMoveForward () {
	return m_htmlPane.canMoveForward();
    }

    public void forward () {
	m_htmlPane.forward();
	if (!canMoveForward()) {
	    m_forward.setEnabled(false);
	    m_forwardMenu.setEnabled(false);
	}
	if (canMoveBack()) {
	    m_back.setEnabled(true);
	    m_backMenu.setEnabled(true);
	}        
    }

    public void reload () {
	m_htmlPane.reload();
    }
    
    public String getSelectedText () {
	return null;
    }
    
    /**
     * Uses the case mode from the last find(String, boolean) call.
     */
    public int find (String text) {
	int pos;
	if(m_isCaseSensitive)
	    pos=super.findCaseSensitive(text);
	else
	    pos=super.find(text);
	if(pos == -1) {
	    String errorStr=VxHelpUISettings.RESOURCE.getString ("e_text_not_found");
	    Object[] a={text};
	    m_statusView.setText(MessageFormat.format(errorStr, a));
	}
	else  {
	    String normalStr=VxHelpUISettings.RESOURCE.getString ("status_ready");
	    Object[] a={text};
	    m_statusView.setText(MessageFormat.format(normalStr, a));
	}
	
	return pos;
    }
    
    /**
     * Stores the case mode so that findNext and findPrevious keep using it.
     */
    public int find (String text,boolean matchCase) { 
	m_isCaseSensitive = matchCase;     
	int pos;
	if(!matchCase)
	    pos=super.find(text);
	else
	    pos=super.findCaseSensitive(text);
	
	if(pos == -1) {
	    String errorStr=VxHelpUISettings.RESOURCE.getString ("e_text_not_found");
	    Object[] a={text};
	    m_statusView.setText(MessageFormat.format(errorStr, a));
	}
	else  {
	    String normalStr=VxHelpUISettings.RESOURCE.getString ("status_ready");
	    Object[] a={text};
	    m_statusView.setText(MessageFormat.format(normalStr, a));
	}
	
	return pos;
    }
    
    public int findNext () {
	if(m_isCaseSensitive)
	    return super.findNextCaseSensitive();
	else
	    return super.findNext();
    }
    
    public int findPrevious () { 
	if(m_isCaseSensitive)
	    return super.findPreviousCaseSensitive();
	else
	    return super.findPrevious();
    }
    
    public void registerBackButton (JButton back) {
	m_back = back;
    }

    public void registerForwardButton (JButton forward) {
	m_forward = forward;
    }
    
    public void registerBackMenu (JMenuItem backMenu) {
	m_backMenu = backMenu;
    }

    public void registerForwardMenu (JMenuItem forwardMenu) {
	m_forwardMenu = forwardMenu;
    }
    
    public URL getURL()
    {
	if (m_htmlPane.getDocument() == null)
	    return null;
	return m_htmlPane.getDocument().getBaseURL ();
    }
    
    public boolean isLinkFollowed () {
	return m_linkFollowed;
    }        
    
    public void setSearchText (String str, boolean b)
    {
	m_searchText = str;
	m_searchTextCase = b;
    }
    
    /**
     * Adds the specified widget to the list of listeners which
     * will be notified when the page shown in the HTML Pane is
     * changed.
     */
    public void addPageListener(PageListener listener)
    {
	if (listener == null)
	    return;
	m_listPageListeners.add(listener);
    }
    
    /**
     * Notifies the listeners of this window to take appropriate
     * action because of a page load.
     */
    public void firePageChanged(Object source)
    {
	// The size is read once, so a listener added during notification is not called this time.
	int no   = m_listPageListeners.size();
	
	for (int t=0;t< no;t++)
	    ((PageListener)m_listPageListeners.elementAt(t)).pageChanged(source);
	// reset the last find position for the new page
	m_lastFindPos = 0;
    }

    public void selectAll() {
	m_htmlPane.getDocument().selectAll();
	m_htmlPane.repaint();
    }
    
    /**
     * Nothing is copied when there is no document or no selection.
     */
    public void copySelectedTextToClipBoard(){
	Document doc = m_htmlPane.getDocument();
	String str = null;
	if(doc != null)
	    str=doc.getSelectedText();
	
	if ( str != null) {
	    StringSelection ss = new StringSelection(str);
	    getToolkit().getSystemClipboard().setContents(ss, null);
	}
    }
    
    public void clearHistory() {
	m_htmlPane.clearHistory();
    }

       /**
	* <P>Clears the history, unloads the page and releases the
	* references held by this window when it is garbage collected.</p>
	*/
    public void finalize() {
	clearHistory();
	m_htmlPane.unLoadPage();
	m_htmlPane = null;
	m_statusView = null;
	m_searchText = null;
	m_back = null;
	m_forward = null;
	m_backMenu = null;
	m_forwardMenu = null;
	m_listPageListeners = null;
	m_loader = null;
	super.finalize();	    
    }   
    
    public void enableToolTips(boolean flag) {
	if(m_htmlPane != null)
	    m_htmlPane.setToolTips(flag);
    }

}
