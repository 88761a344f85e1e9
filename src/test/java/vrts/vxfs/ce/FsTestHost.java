package vrts.vxfs.ce;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISConnectionHandler;

/**
 * The console started the way main starts it and connected to the stand-in agent (on a free
 * loopback port, with its shipped host data) the way File > Connect connects, with the lookups
 * the file system tests share.
 */
public class FsTestHost {

    public StandInAgent agent;
    public ISISConnectionHandler ich;
    public OBGUI_App frame;

    public FsTestHost() throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        agent = new StandInAgent(onClassPath ? null : "stubs/vrts/ob/agent/hostdata.txt", "admin", "s3cret");
        agent.start(0);
        OBGUI_App.main(new String[0]);
        frame = (OBGUI_App) Environment.getParentFrame();
        // the start-up ends with the modal connect dialog
        final Window connect = waitFor(ISISConnectionDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                connect.dispose();
            }
        });
        final ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
        ich = (ISISConnectionHandler) action.connect("localhost", agent.getPort(), "admin", "s3cret", false, 0);
        // licence refusals are closed as they appear, all through the test; other error
        // dialogs are closed too and kept in errors, which the tests check
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        closeRefusals();
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
        action.postConnect(ich, "s3cret", false);
        // the extensions load in the background
        long end = System.currentTimeMillis() + 60000;
        while (FSCommon.entryPoint == null && System.currentTimeMillis() < end)
            Thread.sleep(100);
        Thread.sleep(2000);
    }

    public void close() throws Exception {
        ich.disconnect();
        agent.stop();
    }

    /** The texts of the error dialogs other than licence refusals that appeared, oldest first. */
    public static final List<String> errors = new ArrayList<String>();

    /** Closes the error dialogs; all but licence refusals are recorded in errors. */
    public static void closeRefusals() throws Exception {
        for (final Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Dialog && String.valueOf(((Dialog) w).getTitle()).endsWith("Error")) {
                String t = text((Container) w);
                if (!(t.contains("Licence") || t.contains("extension class")))
                    synchronized (errors) {
                        errors.add(t);
                    }
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        w.dispose();
                    }
                });
            }
    }

    /** The error texts recorded so far, and forgets them. */
    public static String takeErrors() {
        synchronized (errors) {
            String s = errors.isEmpty() ? "" : errors.toString();
            errors.clear();
            return s;
        }
    }

    /** The object of this type whose Name property is name. */
    public IData object(String type, String name) throws Exception {
        for (Object o : ich.getContainer().getObjects(type)) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return d;
        }
        throw new AssertionError("no " + type + " " + name);
    }

    /** Selects the tree node at this path of node names below the root, as a click would. */
    public void select(final String... names) throws Exception {
        JTree tree = null;
        for (int n = 0; n < names.length; n++) {
            long end = System.currentTimeMillis() + 20000;
            while (true) {
                tree = find(frame.getContentPane(), JTree.class);
                final JTree t = tree;
                final int depth = n + 1;
                boolean found = onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        TreeModel m = t.getModel();
                        Object node = m.getRoot();
                        TreePath path = new TreePath(node);
                        for (int d = 0; d < depth; d++) {
                            Object next = null;
                            for (int i = 0; i < m.getChildCount(node); i++)
                                if (m.getChild(node, i).toString().equals(names[d]))
                                    next = m.getChild(node, i);
                            if (next == null)
                                return false;
                            node = next;
                            path = path.pathByAddingChild(node);
                        }
                        t.setSelectionPath(path);
                        t.expandPath(path);
                        return true;
                    }
                });
                if (found)
                    break;
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("no tree node " + names[n]);
                Thread.sleep(100);
            }
        }
        Thread.sleep(500);
    }

    /** Selects the row of the shown table whose first column is name, as a click would. */
    public void selectRow(final String name) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(new Callable<Boolean>() {
            public Boolean call() {
                javax.swing.JTable table = find(frame.getContentPane(), javax.swing.JTable.class);
                for (int r = 0; table != null && r < table.getRowCount(); r++)
                    if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
                        table.setRowSelectionInterval(r, r);
                        return true;
                    }
                return false;
            }
        })) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no table row " + name);
            Thread.sleep(100);
        }
        Thread.sleep(500);
    }

    /**
     * The item of the main window's menu, with the menu filled for the selection; item is a path
     * of item texts through submenus, joined by " > ".
     */
    public JMenuItem menuItem(String menu, final String item) throws Exception {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            final JMenu m = bar.getMenu(i);
            if (m != null && m.getText().equals(menu)) {
                return onEdt(new Callable<JMenuItem>() {
                    public JMenuItem call() {
                        // opening the menu lets the extensions fill it
                        m.doClick(0);
                        JMenu cur = m;
                        JMenuItem found = null;
                        for (String name : item.split(" > ")) {
                            found = null;
                            for (Component k : cur.getMenuComponents())
                                if (k instanceof JMenuItem && name.equals(((JMenuItem) k).getText()))
                                    found = (JMenuItem) k;
                            if (found instanceof JMenu)
                                cur = (JMenu) found;
                        }
                        javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
                        return found;
                    }
                });
            }
        }
        return null;
    }

    /** Clicks the item later on the event thread, so a modal dialog it opens does not block. */
    public static void click(final AbstractButton item) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }

    public static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (k.isShowing() || !c.isShowing()))
                return type.cast(k);
            if (k instanceof Container) {
                T f = find((Container) k, type);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /** The text field a label with this text is the label of. */
    public static JTextComponent field(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && label.equals(((JLabel) k).getText()))
                return (JTextComponent) ((JLabel) k).getLabelFor();
            if (k instanceof Container) {
                JTextComponent f = field((Container) k, label);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    public static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** All label and text field texts inside c, one a line. */
    public static String text(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel)
                s.append(((JLabel) k).getText()).append('\n');
            if (k instanceof JTextComponent)
                s.append(((JTextComponent) k).getText()).append('\n');
            if (k instanceof Container)
                s.append(text((Container) k));
        }
        return s.toString();
    }

    /** Waits for a showing window of this type. */
    public static <T extends Window> T waitFor(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(type.getName() + " did not open");
    }

    /** Waits for a showing dialog, returns its text and closes it. */
    public static String closeDialog() throws Exception {
        final JDialog d = waitFor(JDialog.class);
        String t = text(d);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                d.dispose();
            }
        });
        return t;
    }

    /** Waits for a showing warning (a JOptionPane dialog titled "Warning"), returns its text and closes it. */
    public static String closeWarning() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (final Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && "Warning".equals(((Dialog) w).getTitle())) {
                    String t = text((Container) w);
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            w.dispose();
                        }
                    });
                    return t;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no warning appeared");
    }
}
