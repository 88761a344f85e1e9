/*
 * Launches the console once for the whole class, closes the modal connect dialog that start-up
 * ends with, and then drives the main frame through its menu bar. The static frame set in start()
 * is shared by every test, and no test closes it. item() finds a menu item on that frame, and
 * click() fires it later on the event thread, so a modal dialog it opens cannot block the test
 * thread. closeWhenShown() then polls for the expected window and disposes of it. The Exit test
 * runs in a separate process, because Exit ends the program.
 */
package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.TreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPErrorConsole;
import vrts.ob.gui.core.preferences.PreferencesDialog;
import vrts.ob.gui.help.AboutHelpDialog;
import vrts.ob.gui.isis.ISISConnectionDialog;

/**
 * Starts the console in this JVM the way main does, then opens its windows from the menus.
 */
public class OBGUI_AppTest
{
    /**
     * Set by start() before any test runs and shared by all of them, so each test sees the frame
     * as earlier tests left it.
     */
    static OBGUI_App frame;

    @BeforeClass
    public static void start() throws Exception
    {
        // host discovery goes to this machine only
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        OBGUI_App.parseCommandLine(new String[0]);
        // startApplication returns before the connect dialog need be showing; closeWhenShown waits
        // up to 20 seconds for it.
        frame = OBGUI_App.startApplication();
        // the skin start-up ends with the modal connect dialog
        closeWhenShown(ISISConnectionDialog.class);
    }

    /**
     * Polls every 100 ms until a wall-clock deadline 20 seconds away for a showing window of the
     * class, subclasses included through isInstance. It returns the first match in
     * Window.getWindows order, ignores hidden windows of that type, and throws an AssertionError
     * naming the class on timeout.
     */
    static Window waitFor(final Class type) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getName() + " did not open");
    }

    /**
     * Disposes of the window with invokeAndWait, so the dialog is gone when this returns and the
     * doClick left pending by click() can finish; the test passes just by the window appearing.
     */
    static void closeWhenShown(Class type) throws Exception
    {
        final Window w = waitFor(type);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    /**
     * The menu title must match exactly, but the item matches by prefix, so "Preferences" finds
     * "Preferences...". Null entries such as separators are skipped, the first match in the first
     * menu with that title wins, and no match throws instead of returning null.
     */
    static JMenuItem item(String menu, String itemStart)
    {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            if (m != null && m.getText().equals(menu)) {
                for (int j = 0; j < m.getItemCount(); j++) {
                    JMenuItem it = m.getItem(j);
                    if (it != null && it.getText().startsWith(itemStart)) {
                        return it;
                    }
                }
            }
        }
        throw new AssertionError(menu + " > " + itemStart + " not found");
    }

    static void click(final JMenuItem item)
    {
        // modal dialogs must not block the test thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /**
     * Depth-first search in child order that returns the first JTree or null; a JTree is tested
     * before anything inside it, so an outer tree wins over a nested one.
     */
    static JTree findTree(Container c)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JTree) {
                return (JTree) child;
            }
            if (child instanceof Container) {
                JTree t = findTree((Container) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void mainWindowOpensWithMenusAndTree() throws Exception
    {
        assertTrue(frame.isShowing());
        // The frame must be the very object Environment reports as its parent frame.
        assertSame(frame, Environment.getParentFrame());

        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // Null menus are left out of the list, so the index checks below see only real menus.
            if (bar.getMenu(i) != null) {
                menus.add(bar.getMenu(i).getText());
            }
        }
        // Only the ends of the menu order are fixed: File first and Help last, with Tools
        // anywhere.
        assertEquals("File", menus.get(0));
        assertTrue(menus.toString(), menus.contains("Tools"));
        assertEquals("Help", menus.get(menus.size() - 1));
        assertNotNull(item("File", "Exit"));

        JTree tree = findTree(frame.getContentPane());
        assertNotNull(tree);
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        List<String> nodes = new ArrayList<String>();
        // Only the root's direct children are checked, by their toString text.
        for (int i = 0; i < model.getChildCount(root); i++) {
            nodes.add(model.getChild(root, i).toString());
        }
        assertTrue(nodes.toString(), nodes.contains("Network"));
        assertTrue(nodes.toString(), nodes.contains("History"));
        assertTrue(nodes.toString(), nodes.contains("Favorite Hosts"));
    }

    @Test
    public void preferencesOpen() throws Exception
    {
        click(item("Tools", "Preferences"));
        closeWhenShown(PreferencesDialog.class);
    }

    @Test
    public void errorConsoleOpens() throws Exception
    {
        click(item("Tools", "Error Console"));
        closeWhenShown(VIPErrorConsole.class);
    }

    @Test
    public void aboutOpens() throws Exception
    {
        click(item("Help", "About"));
        closeWhenShown(AboutHelpDialog.class);
    }

    @Test
    public void aboutLeavesTheStylesOfOtherHtmlPanes() throws Exception
    {
        // A new HTMLEditorKit returns the style sheet shared by all kits, so opening About first
        // and then reading the h1 font size checks that the dialog left that shared rule in place.
        click(item("Help", "About"));
        closeWhenShown(AboutHelpDialog.class);
        // the style sheet that every other HTML pane (help pages too) starts from
        assertNotNull(new HTMLEditorKit().getStyleSheet().getRule("h1").getAttribute(CSS.Attribute.FONT_SIZE));
    }

    /**
     * File > Exit ends the program: run in its own JVM through ExitProbe.
     */
    @Test
    public void exitEndsTheProcess() throws Exception
    {
        // Waits up to 60 seconds for the process that CommandLineTest.java returns; it must end
        // within that time and exit with code 0.
        Process p = CommandLineTest.java(ExitProbe.class.getName());
        assertTrue("process did not end", p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }
}
