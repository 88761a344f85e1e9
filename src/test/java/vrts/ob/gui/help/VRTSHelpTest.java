/*
 * Registers the skin's help set once on the event thread, then asks VRTSHelp for topics and polls
 * until a showing VxHTMLWindow has loaded the expected page. The window may be any viewer window,
 * or one owned by a given dialog. The viewer is cleared only after the class, so VRTSHelp's state
 * carries over between the two tests.
 */
package vrts.ob.gui.help;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.help.viewer.VxHTMLWindow;
import vrts.help.viewer.VxTrace;

/**
 * Help > Contents and a dialog's Help button, through VRTSHelp with the help set the skin
 * registers (/help/VEA.vxh).
 */
public class VRTSHelpTest
{
	@BeforeClass
	public static void registerHelpSet() throws Exception
	{
		VxTrace.setErrorLogFile(System.err);
		final URL url = VRTSHelpTest.class.getResource("/help/VEA.vxh");
		// The help set must be on the test classpath; otherwise the class fails before any test
		// runs.
		assertNotNull(url);
		onEdt(new Runnable() {
			public void run() {
				VRTSHelp.addSkinHelpSet(url);
			}
		});
	}

	@AfterClass
	public static void closeViewer() throws Exception
	{
		onEdt(new Runnable() {
			public void run() {
				VRTSHelp.clearHelpFrame();
			}
		});
	}

	@Test
	public void helpContentsOpensViewer() throws Exception
	{
		onEdt(new Runnable() {
			public void run() {
				VRTSHelp.showDocument("VEA.Introduction");
			}
		});
		waitForPage(null, "intro.html");
	}

	@Test
	public void dialogHelpButtonOpensTopicOverDialog() throws Exception
	{
		final JDialog dialog = new JDialog((JFrame) null, "Properties", true);
		// setVisible on a modal dialog blocks until it closes, so the dialog is shown later on the
		// event thread. The loop then waits at most 200 × 50 ms, about 10 seconds, for it to show.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.setSize(200, 100);
				dialog.setVisible(true);
			}
		});
		for (int i = 0; i < 200 && !dialog.isShowing(); i++)
			Thread.sleep(50);
		assertTrue(dialog.isShowing());
		try {
			onEdt(new Runnable() {
				public void run() {
					VRTSHelp.showDocument("VEA.Properties", dialog);
				}
			});
			// With the dialog as owner, only viewer windows it owns count, so the topic must open
			// over the dialog.
			waitForPage(dialog, "properties.html");
		} finally {
			// Disposing in finally ends the modal dialog even when the wait fails.
			onEdt(new Runnable() {
				public void run() {
					dialog.dispose();
				}
			});
		}
	}

	/**
	 * Waits until a showing viewer window (owned by the given window, if any) shows the page.
	 */
	static void waitForPage(Window owner, String file) throws Exception
	{
		URL url = null;
		// Up to 200 rounds of 50 ms each, about 10 seconds. Each round first runs an empty task
		// with invokeAndWait, so events queued by showDocument are handled before the windows are
		// read. url keeps the last page seen for the failure message.
		for (int i = 0; i < 200; i++) {
			onEdt(new Runnable() { public void run() { } });
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (!windows[w].isShowing() || (owner != null && windows[w].getOwner() != owner))
					continue;
				VxHTMLWindow html = find(windows[w]);
				if (html != null) {
					url = html.getURL();
					// Matching "/" plus the file name keeps "intro.html" from matching a path
					// ending in "myintro.html".
					if (url != null && url.getPath().endsWith("/" + file))
						return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("page " + file + " not shown, showing " + url);
	}

	/**
	 * Depth-first search that returns the first VxHTMLWindow in child order, or null.
	 */
	static VxHTMLWindow find(Container c)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof VxHTMLWindow)
				return (VxHTMLWindow) children[i];
			if (children[i] instanceof Container) {
				VxHTMLWindow found = find((Container) children[i]);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}
}
