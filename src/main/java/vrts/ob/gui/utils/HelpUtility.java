/*
 * Shows help pages in one shared window that is created when the class loads. Each showHelp call
 * swaps in a fresh read-only editor. Clicking a link sets a wait cursor and queues a PageLoader on
 * the event thread, which loads the page into the current editor and then queues itself once more
 * to restore the cursor. The editor is a static field, so the listener and loader act on whichever
 * editor showHelp built last.
 */
package vrts.ob.gui.utils;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

import vrts.common.ui.VScrollPane;

public class HelpUtility
{
    /**
     * Created at class load and never replaced, so every help page reuses this window and its 300
     * by 500 bounds.
     */
    private static JFrame   frame = new JFrame();
    private static JEditorPane html;

    static
    {
    	frame.setTitle(I18NUtility.getLocalString("TITLE.HELP_FRAME"));
		Rectangle             bounds = new Rectangle(0, 0, 300, 500);
		frame.setBounds(bounds);
    }

    /**
     * Each call builds a new editor and replaces the scroll pane in the same content pane, so the
     * frame holds one scroller at a time.
     */
    public static void showHelp(URL url)
    {
		try
		{
		    html =        new JEditorPane(url);
		    html.setEditable(false);
		    VScrollPane    scroller =    new VScrollPane(html);
		    frame.getContentPane().removeAll();
		    frame.getContentPane().add(scroller);
		    frame.validate();
	            frame.setVisible(true);
		    html.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
			    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				linkActivated(e.getURL());
			}

			protected void linkActivated(URL u)
			{
			    // Keeps the cursor from before the click so the loader's second pass can put it
			    // back.
			    Cursor c = html.getCursor();
			    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			    html.setCursor(waitCursor);
			    SwingUtilities.invokeLater(new PageLoader(u, c));
			}
	 	    });
		}
		catch (IOException ioe)
		{
		    JOptionPane.showMessageDialog(frame,
						  I18NUtility.getLocalString("ERRMSG.HELP_FRAME1") ,
						  I18NUtility.getLocalString("TITLE.ERROR") ,
						  JOptionPane.ERROR_MESSAGE);
                    Debug.write(ioe);
		}
    }

    private static class PageLoader implements Runnable
    {
	PageLoader(URL u, Cursor c)
	{
	    url = u;
	    cursor = c;
	}

	/**
	 * Runs twice per link. With a URL it loads the page, restores the old document and beeps if
	 * loading fails, then clears url and requeues itself. The second pass sees null, restores the
	 * saved cursor and repaints.
	 */
	public void run()
	{
	    if (url == null)  {
		html.setCursor(cursor);
		Container parent = html.getParent();
		parent.repaint();
	    }
	    else {
		Document doc = html.getDocument();
		try {
			    html.setPage(url);
		} catch (IOException ioe) {
			    html.setDocument(doc);
			    Toolkit.getDefaultToolkit().beep();
			    Debug.write(ioe) ;
		} finally {
		    url = null;
		    SwingUtilities.invokeLater(this);
		}
	     }
	 }

	URL url;
	Cursor cursor;
    }
}
