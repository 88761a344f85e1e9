/*
 * Drives the help viewer singleton against the help set found on the class path and waits for each
 * result by polling. Every helper reaches Swing through onEdt and re-reads windows and URLs in
 * loops of up to 200 tries of 50 ms, because pages load after the call that asks for them. show
 * initialises the help set, asks for a topic on the event thread, then waits first for the frame
 * and then for the page. The tests reuse one viewer frame, so history and selection carry over
 * between calls within a test. The file dialog test runs the modal dialog on its own thread and
 * presses its buttons from the event thread.
 */
package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.isis.StandInConsole;

/**
 * The help viewer's jobs on the shipped help set /help/VEA.vxh: a topic by id, the contents,
 * index and search tabs, back/forward, and the stand-alone main.
 */
public class VxHelpViewerTest
{
	/**
	 * Runs once before all tests, so no error dialog can block the event thread while a test
	 * waits.
	 */
	@BeforeClass
	public static void logErrorsInsteadOfDialogs()
	{
		VxTrace.setErrorLogFile(System.err);
	}

	/**
	 * Runs once after all tests and closes the shared viewer on the event thread.
	 */
	@AfterClass
	public static void closeViewer() throws Exception
	{
		VxHelpViewer.m_inProc = true;
		// invokeAndWait blocks until the close has run, so the class ends with the viewer closed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				VxHelpViewer.getInstance().closeHelpViewer();
			}
		});
	}

	@Test
	public void showsTopicById() throws Exception
	{
		// Showing a different topic first means the tree selection must move to the second topic,
		// not just stay at the start.
		show("VEA.Introduction", "intro.html");
		JFrame frame = show("VEA.Connecting", "connect.html");
		final ContentView contents = find(frame, NavigatorView.class).getContentTab();
		onEdt(new Runnable() {
			public void run() {
				// The contents tree selection follows the displayed topic, so its last selected
				// node is the topic's title.
				assertEquals("Connecting to a host", contents.m_contentTree.getLastSelectedPathComponent().toString());
			}
		});
	}

	@Test
	public void contentsTreeOpensPage() throws Exception
	{
		JFrame frame = show("VEA.Introduction", "intro.html");
		final ContentView contents = find(frame, NavigatorView.class).getContentTab();
		onEdt(new Runnable() {
			public void run() {
				// The tree root's first child is the help set node, and topics are its direct
				// children.
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) contents.m_contentTree.getModel().getRoot();
				DefaultMutableTreeNode helpSet = (DefaultMutableTreeNode) root.getChildAt(0);
				for (int i = 0; i < helpSet.getChildCount(); i++) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) helpSet.getChildAt(i);
					// Selecting the node's path is enough; no click is sent, so the selection
					// listener alone must open the page.
					if (node.toString().equals("Object properties"))
						contents.m_contentTree.setSelectionPath(new TreePath(node.getPath()));
				}
			}
		});
		waitForPage(frame, "properties.html");
	}

	@Test
	public void contentsSelectsRootTopic() throws Exception
	{
		// The same singleton show uses, but asked for the contents instead of a topic, so no page
		// is awaited.
		final VxHelpViewer viewer = (VxHelpViewer) VxHelpViewer.getInstance();
		assertTrue(viewer.initializeHelp(helpSetFile()));
		onEdt(new Runnable() {
			public void run() {
				viewer.setParentWindow(null);
				assertTrue(viewer.displayHelpContent());
			}
		});
		JFrame frame = waitForFrame();
		final ContentView contents = find(frame, NavigatorView.class).getContentTab();
		onEdt(new Runnable() {
			public void run() {
				// Row 0 is the top row, so the help set's root topic is selected.
				assertEquals(0, contents.m_contentTree.getMinSelectionRow());
				assertEquals("Console Help", contents.m_contentTree.getLastSelectedPathComponent().toString());
			}
		});
	}

	@Test
	public void indexOpensPage() throws Exception
	{
		JFrame frame = show("VEA.Introduction", "intro.html");
		final IndexView index = find(frame, NavigatorView.class).getIndexTab();
		onEdt(new Runnable() {
			public void run() {
				// Typing a prefix selects the first matching index entry. postActionEvent then
				// fires the field's action, as Enter would, to open it.
				index.m_lookupText.setText("Using");
				assertEquals("Using the help viewer", index.m_indexList.getSelectedValue().toString());
				index.m_lookupText.postActionEvent();
			}
		});
		waitForPage(frame, "viewer.html");
	}

	@Test
	public void searchOpensBestPage() throws Exception
	{
		JFrame frame = show("VEA.Introduction", "intro.html");
		final SearchView search = find(frame, NavigatorView.class).getSearchTab();
		// A one-element array lets the Runnable on the event thread hand the row count back to
		// this thread.
		final int[] rows = new int[1];
		// The search data is read by a background thread; search again until it is in.
		for (int i = 0; i < 100 && rows[0] == 0; i++) {
			onEdt(new Runnable() {
				public void run() {
					search.m_searchText.setText("host");
					search.m_searchButton.doClick();
					rows[0] = search.m_resultTableModel.getRowCount();
				}
			});
			// Sleeps only while there are no rows, so at most 100 rounds of 50 ms, about five
			// seconds.
			if (rows[0] == 0)
				Thread.sleep(50);
		}
		// Two hits for "host", with "Connecting to a host" first; its page opening shows the
		// search displays the top result.
		assertEquals(2, rows[0]);
		assertEquals("Connecting to a host", search.m_resultTableModel.getValueAt(0, SearchResultTableModel.COLUMN_TITLE));
		waitForPage(frame, "connect.html");
	}

	@Test
	public void backAndForward() throws Exception
	{
		show("VEA.Introduction", "intro.html");
		final JFrame frame = show("VEA.HelpViewer", "viewer.html");
		// Toolbar buttons are found by their tooltip text from the resource bundle, since they
		// carry no names.
		final JButton back = button(frame, "toolbar_back");
		final JButton forward = button(frame, "toolbar_forward");
		onEdt(new Runnable() {
			public void run() {
				// Back is enabled because two topics were shown in order.
				assertTrue(back.isEnabled());
				back.doClick();
			}
		});
		waitForPage(frame, "intro.html");
		onEdt(new Runnable() {
			public void run() {
				assertTrue(forward.isEnabled());
				forward.doClick();
			}
		});
		waitForPage(frame, "viewer.html");
		onEdt(new Runnable() {
			public void run() {
				// After moving forward to the newest entry, there is nothing further, so forward
				// is disabled.
				assertFalse(forward.isEnabled());
			}
		});
	}

	@Test
	public void mainStartsViewerOnTopic() throws Exception
	{
		// Starts the viewer as from the command line, with -helpset and -id, and expects the
		// topic's page in a showing frame.
		VxHelpViewer.main(new String[] { "-helpset", helpSetFile(), "-id", "VEA.Properties" });
		waitForPage(waitForFrame(), "properties.html");
		VxHelpViewer.m_inProc = true;
	}

	@Test
	public void cancelAfterRejectedNameSelectsNoFile() throws Exception
	{
		// UI settings must be initialised before the dialog is built.
		assertTrue(VxHelpUISettings.InitializeUISettings(true));
		final FileSelectionDialog[] dialog = new FileSelectionDialog[1];
		// The dialog is modal, so its constructor blocks until the dialog closes. It runs on its
		// own thread, and dialog[0] is set only after it returns.
		Thread asking = new Thread() {
			public void run() {
				dialog[0] = new FileSelectionDialog();
			}
		};
		asking.start();
		final Window[] shown = new Window[1];
		// Polls up to 200 times 50 ms, about ten seconds, for a showing JDialog whose title is the
		// resource string followed by ":".
		for (int i = 0; i < 200 && shown[0] == null; i++) {
			Thread.sleep(50);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof JDialog && windows[w].isShowing()
						&& ((JDialog) windows[w]).getTitle().equals(VxHelpUISettings.RESOURCE.getString("fsd_select_helpset") + ":"))
					shown[0] = windows[w];
		}
		onEdt(new Runnable() {
			public void run() {
				// the field still holds its starting text, which Display rejects
				StandInConsole.button((JDialog) shown[0], "Display").doClick();
				// Cancel after the rejected Display must close the dialog with nothing chosen.
				StandInConsole.button((JDialog) shown[0], "Cancel").doClick();
			}
		});
		// Waits up to ten seconds for the constructor to return, so dialog[0] is set before it is
		// read.
		asking.join(10000);
		assertNull(dialog[0].getSelectedFile());
	}

	/*-------------------------------- helpers --------------------------------*/

	static String helpSetFile()
	{
		// Looks the help set up on the class path and passes its URL path on as a file name.
		URL url = VxHelpViewerTest.class.getResource("/help/VEA.vxh");
		assertNotNull("help set /help/VEA.vxh on the class path", url);
		return url.getPath();
	}

	/**
	 * Shows the topic through the viewer's API and waits until its page is loaded.
	 */
	static JFrame show(final String id, String file) throws Exception
	{
		// getInstance returns the viewer every test shares, so its frame is reused.
		final VxHelpViewer viewer = (VxHelpViewer) VxHelpViewer.getInstance();
		assertTrue(viewer.initializeHelp(helpSetFile()));
		onEdt(new Runnable() {
			public void run() {
				viewer.setParentWindow(null);
				assertTrue(viewer.displayHelpTopic(id));
			}
		});
		// The frame may appear after displayHelpTopic returns, so the frame is awaited first and
		// then the page.
		JFrame frame = waitForFrame();
		waitForPage(frame, file);
		return frame;
	}

	static JFrame waitForFrame() throws Exception
	{
		for (int i = 0; i < 200; i++) {
			// An empty invokeAndWait lets the event thread finish pending work before the windows
			// are inspected.
			onEdt(new Runnable() { public void run() { } });
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof JFrame && windows[w].isShowing() && find(windows[w], VxHTMLWindow.class) != null)
					return (JFrame) windows[w];
			Thread.sleep(50);
		}
		throw new AssertionError("no help viewer frame is showing");
	}

	static void waitForPage(Container window, String file) throws Exception
	{
		VxHTMLWindow html = find(window, VxHTMLWindow.class);
		URL url = null;
		for (int i = 0; i < 200; i++) {
			onEdt(new Runnable() { public void run() { } });
			url = html.getURL();
			// Matching "/" plus the name means "intro.html" cannot be matched by a path ending in,
			// for example, "myintro.html".
			if (url != null && url.getPath().endsWith("/" + file))
				return;
			Thread.sleep(50);
		}
		// Reports the last URL seen to show what was displayed instead.
		throw new AssertionError("page " + file + " not shown, showing " + url);
	}

	/**
	 * Depth-first over child components, returning the first button whose tooltip matches, or
	 * null.
	 */
	static JButton button(Container c, String tipKey)
	{
		String tip = VxHelpUISettings.RESOURCE.getString(tipKey);
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JButton && tip.equals(((JButton) children[i]).getToolTipText()))
				return (JButton) children[i];
			if (children[i] instanceof Container) {
				JButton b = button((Container) children[i], tipKey);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * Depth-first over children, returning the first component of the type, or null. The container
	 * passed in is never tested itself.
	 */
	static <T> T find(Container c, Class<T> type)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				return type.cast(children[i]);
			if (children[i] instanceof Container) {
				T found = find((Container) children[i], type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void onEdt(Runnable r) throws Exception
	{
		// invokeAndWait wraps anything thrown in the Runnable in an InvocationTargetException, so
		// a failed assertion on the event thread still fails the test.
		SwingUtilities.invokeAndWait(r);
	}
}
