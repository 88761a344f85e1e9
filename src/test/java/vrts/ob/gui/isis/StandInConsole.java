package vrts.ob.gui.isis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;

/**
 * The console started the way main starts it and connected to the stand-in agent (on a free
 * loopback port, with its shipped host data or another host data file) the way File > Connect
 * connects, with the lookups and the Swing helpers the console tests share.
 */
public class StandInConsole {

    public static final String USER = "admin";
    public static final String PASSWORD = "s3cret";

    public StandInAgent agent;
    public ISISConnectionHandler ich;
    public OBGUI_App frame;

    /** The windows open before the last job started (perform): its dialog is none of them. */
    public static final Set<Window> before = new HashSet<Window>();

    /** On the stand-in agent's shipped host data. */
    public StandInConsole() throws Exception {
        this("hostdata.txt");
    }

    /** On the host data file of this name beside the stand-in agent (hostdata-windows.txt, ...). */
    public StandInConsole(String dataFile) throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        agent = newAgent(dataFile);
        // Port 0 asks for a free port; the connect below reads the chosen one back with getPort.
        agent.start(0);
        OBGUI_App.main(new String[0]);
        frame = (OBGUI_App) Environment.getParentFrame();
        // the start-up ends with the modal connect dialog
        close(waitFor(ISISConnectionDialog.class));
        final ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
        ich = (ISISConnectionHandler) action.connect("localhost", agent.getPort(), USER, PASSWORD, false, 0);
        if (ich == null)
            throw new AssertionError("not connected");
        // licence refusals are closed as they appear, all through the test; other error
        // dialogs are closed too and kept in errors, which the tests check
        Thread closer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        closeRefusals();
                        // Any exception is dropped so that the loop keeps running for the life of
                        // the test JVM.
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // A daemon thread, so this endless loop does not keep the JVM alive once the tests end.
        closer.setDaemon(true);
        closer.start();
        // The closer is already running here, so the licence refusals this raises are closed
        // instead of blocking.
        action.postConnect(ich, PASSWORD, false);
        // the extensions the host offers load in the background
        long end = System.currentTimeMillis() + 60000;
        // Waits at most 60 s and does not fail on timeout. An extension the host does not offer
        // counts as loaded, so such a host does not wait the full time.
        while (!(loaded("vxvm", VxVmCommon.entryPoint != null && VxVmCommon.images != null) && loaded("vxfs", FSCommon.entryPoint != null))
                && System.currentTimeMillis() < end)
            Thread.sleep(100);
        Thread.sleep(2000);
    }

    /** A stand-in agent, not started yet, on the host data file of this name, for USER with PASSWORD. */
    public static StandInAgent newAgent(String dataFile) throws Exception {
        URL data = StandInAgent.class.getResource("/vrts/ob/agent/" + dataFile);
        // A resource on the class path comes first, else the file under stubs relative to the
        // working directory. toURI turns escapes such as %20 back into plain characters. File(URI)
        // takes only file URIs, so the resource must be a plain file.
        return new StandInAgent(data != null ? new File(data.toURI()).getPath() : new File("stubs/vrts/ob/agent/" + dataFile).getAbsolutePath(),
                USER, PASSWORD);
    }

    /** Whether the extension with this id is loaded, or the host does not offer it. */
    private boolean loaded(String id, boolean loaded) throws Exception {
        // Skips the query on the host container once the extension's statics are set.
        if (loaded)
            return true;
        for (Object o : ich.getContainer().getObjects("VRTS_Extension"))
            if (id.equals(String.valueOf(((IData) o).getProperty("Id").getValue())))
                return false;
        return true;
    }

    /** Disconnects, unless a test has disconnected already, and stops the agent. */
    public void close() throws Exception {
        try {
            // A failing disconnect is ignored so that the agent is still stopped.
            ich.disconnect();
        } catch (Exception disconnected) {
        }
        agent.stop();
    }

    /** The texts of the error dialogs other than licence refusals that appeared, oldest first. */
    public static final List<String> errors = new ArrayList<String>();

    /** Closes the error dialogs; all but licence refusals are recorded in errors. */
    public static void closeRefusals() throws Exception {
        // Runs on the closer thread, not the event thread. errors is shared with the test thread,
        // so every use of it is synchronized.
        for (Window w : Window.getWindows())
            if (w.isShowing() && isError(w)) {
                String t = text((Container) w);
                // Texts with "Licence" or "extension class" are closed without being recorded.
                if (!(t.contains("Licence") || t.contains("extension class")))
                    synchronized (errors) {
                        errors.add(t);
                    }
                close(w);
            }
    }

    /** An error dialog: its title ends with Error. */
    private static boolean isError(Window w) {
        // String.valueOf keeps a dialog without a title from throwing.
        return w instanceof Dialog && String.valueOf(((Dialog) w).getTitle()).endsWith("Error");
    }

    /** The error texts recorded so far, and forgets them. */
    public static String takeErrors() {
        synchronized (errors) {
            // Empty when nothing was recorded, so callers can append it to a message or test its
            // length.
            String s = errors.isEmpty() ? "" : errors.toString();
            errors.clear();
            return s;
        }
    }

    /** The object of this type whose Name property is name, or null. */
    public IData find(String type, String name) throws Exception {
        for (Object o : ich.getContainer().getObjects(type)) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return d;
        }
        return null;
    }

    /** The object of this type whose Name property is name. */
    public IData object(String type, String name) throws Exception {
        IData d = find(type, name);
        if (d == null)
            throw new AssertionError("no " + type + " " + name);
        return d;
    }

    /** The object's property as text, or null if it has no such property. */
    public String value(String type, String name, String key) throws Exception {
        vrts.ob.ci.dom.Property p = object(type, name).getProperty(key);
        return p == null ? null : String.valueOf(p.getValue());
    }

    /** Waits until the client's copy of the host holds the object with the pushed value. */
    public void untilValue(String type, String name, String key, String value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // find is checked first, because value goes through object, which throws as long as the
        // object has not arrived.
        while (find(type, name) == null || !value.equals(value(type, name, key))) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError(name + " " + key + " did not become " + value + takeErrors());
            Thread.sleep(100);
        }
    }

    /** Waits until the client's copy of the host holds the pushed change. */
    public static void until(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // A null result counts as not yet.
        while (!Boolean.TRUE.equals(c.call())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the change did not arrive");
            Thread.sleep(100);
        }
    }

    /** Selects the tree node at this path of node names below the root, as a click would. */
    public void select(final String... names) throws Exception {
        JTree tree = null;
        // Each level of the path gets its own 20 s deadline. Every try walks again from the root
        // to depth n+1, so a level is looked for only after the one above it was selected and
        // expanded.
        for (int n = 0; n < names.length; n++) {
            long end = System.currentTimeMillis() + 20000;
            while (true) {
                // The tree is looked up again on every try.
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
                            // Among siblings with the same name, the last one wins.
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
                // No table yet counts as not found, so it is retried until the deadline.
                for (int r = 0; table != null && r < table.getRowCount(); r++)
                    if (name.equals(String.valueOf(table.getValueAt(r, 0)))) {
                        // Only the first row whose first column matches is selected.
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
     * The item of the main window's menu, with the menu filled for the selection, once it is there
     * (else null); item is a path of item texts (or their starts) through submenus, joined by " > ".
     */
    public JMenuItem menuItem(String menu, String item) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        JMenuItem found;
        // Gives null after 20 s instead of failing, unlike select.
        while ((found = menuItemNow(menu, item)) == null && System.currentTimeMillis() < end)
            Thread.sleep(100);
        return found;
    }

    private JMenuItem menuItemNow(String menu, final String item) throws Exception {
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
                        // For example "New > Volume" picks New in the menu, then Volume in its
                        // submenu.
                        for (String name : item.split(" > ")) {
                            found = null;
                            for (Component k : cur.getMenuComponents())
                                if (k instanceof JMenuItem && name.equals(((JMenuItem) k).getText()))
                                    found = (JMenuItem) k;
                            // else the first whose text starts so ("Disconnect..." for "Disconnect")
                            for (Component k : cur.getMenuComponents())
                                if (found == null && k instanceof JMenuItem && String.valueOf(((JMenuItem) k).getText()).startsWith(name))
                                    found = (JMenuItem) k;
                            if (found instanceof JMenu)
                                cur = (JMenu) found;
                        }
                        MenuSelectionManager.defaultManager().clearSelectedPath();
                        return found;
                    }
                });
            }
        }
        // Null when the bar has no menu with this text.
        return null;
    }

    /** The menus the volume manager extension fills for the object (1 Tasks, 2 Actions), in a bar of their own. */
    public static JMenuBar vxvmMenus(final IData data) throws Exception {
        final JMenuBar bar = new JMenuBar();
        // Three menus, index 0 to 2, so Tasks and Actions land at 1 and 2.
        for (int i = 0; i < 3; i++)
            bar.add(new JMenu("menu" + i));
        // The customizer builds Swing menus, so it runs on the event thread.
        onEdt(new Callable<Object>() {
            public Object call() {
                new VxVmMenuCustomizer().update(data, bar);
                return null;
            }
        });
        return bar;
    }

    /** Clicks as the user does, later on the event thread: an open menu closes first, and a modal dialog it opens does not block. */
    public static void click(final AbstractButton item) {
        // invokeLater lets the caller go on while a modal dialog opened by the click holds the
        // event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                item.doClick();
            }
        });
    }

    /** Clicks the item of menu whose text is text, without waiting for what it opens. */
    public static void click(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem it = menu.getItem(i);
            if (it != null && text.equals(it.getText())) {
                // A disabled item would ignore doClick, so it fails here instead of doing nothing.
                if (!it.isEnabled())
                    throw new AssertionError(text + " is disabled");
                click(it);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Runs the action later on the event thread, as a click on its menu item does. */
    public static void perform(final Action a) {
        // The snapshot is taken before the action is queued, so the dialog it opens is not in
        // before and waitFor finds it.
        remember();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                a.actionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
            }
        });
    }

    /** Clicks the item later on the event thread, as the user does; a dialog it opens is new. */
    public static void perform(AbstractButton b) {
        remember();
        click(b);
    }

    private static void remember() {
        // Only the windows of the latest job count.
        before.clear();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                before.add(w);
    }

    /** Clicks the showing button with this text (once it shows) and lets the click run, or open its modal dialog. */
    public static void press(Container c, String label) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for the button to show.
        while (button(c, label) == null && System.currentTimeMillis() < end)
            Thread.sleep(50);
        AbstractButton b = button(c, label);
        if (b == null)
            throw new AssertionError("no button " + label);
        click(b);
        idle();
    }

    /** Clicks Next later on the event thread (the page may ask something modal), then lets it run. */
    public static void next(Wizard w) throws Exception {
        click(w.getControlBar().getNextButton());
        idle();
    }

    /** Waits until the event thread has done what was queued before, or shows a modal dialog meanwhile. */
    public static void idle() throws Exception {
        // invokeAndWait returns once everything queued earlier has run. A modal dialog pumps
        // events in its own loop, so this also returns while one shows.
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    /** Types into the text field that the label with this text labels. */
    public static void type(final Container c, final String label, final String value) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                JTextComponent f = field(c, label);
                if (f == null)
                    throw new AssertionError("no field " + label);
                f.setText(value);
                return null;
            }
        });
    }

    /** Enters a size in the unit (VDecIntTextCombo.SECTORS .. TB) into the size field labelled so. */
    public static void size(final Container c, final String label, final String value, final int unit) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                JTextComponent f = field(c, label);
                if (f == null)
                    throw new AssertionError("no field " + label);
                ((VDecIntTextCombo) f.getParent()).getCombobox().setSelectedIndex(unit);
                f.setText(value);
                return null;
            }
        });
    }

    /** Answers Yes in the confirmation the job asks. */
    public static void confirm() throws Exception {
        answer("Yes");
    }

    /** Clicks the button with this text in the confirmation the job asks, and waits until it closes. */
    public static void answer(String label) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // Only showing dialogs are searched, and the first one with the button wins.
                AbstractButton b = w.isShowing() && w instanceof Dialog ? button(w, label) : null;
                if (b != null) {
                    click(b);
                    // Waits with no limit until the dialog closes, then 200 ms more.
                    while (w.isShowing())
                        Thread.sleep(50);
                    Thread.sleep(200);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no confirmation with " + label);
    }

    /** Waits for a message box, closes it and returns its text (error boxes give the texts the closer kept). */
    public static String message() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The closer closes error boxes before they can be seen here, so their recorded texts
            // are taken first, and cleared.
            String errors = takeErrors();
            if (errors.length() > 0)
                return errors;
            for (Window w : Window.getWindows())
                if (isMessage(w) && !isError(w)) {
                    String t = text(w);
                    close(w);
                    return t;
                }
            Thread.sleep(50);
        }
        // On timeout, the message lists every showing window with its class and title.
        StringBuilder open = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                open.append(w.getClass().getName()).append(':').append(w instanceof Dialog ? ((Dialog) w).getTitle() : "").append(' ');
        throw new AssertionError("no message; open: " + open);
    }

    /** Whether a message box shows (or an error box was closed), once the event thread has done what was queued before. */
    public static boolean messageShowing() throws Exception {
        // Lets what was queued run first, for instance a click, before looking.
        idle();
        synchronized (errors) {
            if (!errors.isEmpty())
                return true;
        }
        for (Window w : Window.getWindows())
            if (isMessage(w))
                return true;
        return false;
    }

    /** A showing message box: a JOptionPane in a dialog. */
    private static boolean isMessage(Window w) {
        // Only the first component of the content pane is checked.
        return w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane;
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        // The FutureTask carries the result back. t.get() rethrows a failure in c wrapped in an
        // ExecutionException.
        FutureTask<T> t = new FutureTask<T>(c);
        // invokeAndWait throws an Error when called on the event thread, so onEdt must be called
        // from another thread.
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }

    /** The first component of this type inside c, a showing one if c shows. */
    public static <T extends Component> T find(Container c, Class<T> type) {
        return find(c, type, false);
    }

    /** The first component of this type inside c, a showing one if c shows (and an editable one, if asked). */
    public static <T extends Component> T find(Container c, Class<T> type, boolean editable) {
        for (Component k : c.getComponents()) {
            // In a container that does not show, any match counts. The editable condition only
            // filters VDecIntTextCombo. The search is depth first, and a matching container is
            // returned before its children.
            if (type.isInstance(k) && (k.isShowing() || !c.isShowing())
                    && (!editable || !(k instanceof VDecIntTextCombo) || ((VDecIntTextCombo) k).isEditable()))
                return type.cast(k);
            if (k instanceof Container) {
                T f = find((Container) k, type, editable);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /** All components of this type inside c. */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            // Unlike find, this also collects components that do not show.
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(findAll((Container) k, type));
        }
        return found;
    }

    /** The text field a label with this text is the label of (a size field's text field). */
    public static JTextComponent field(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && label.equals(((JLabel) k).getText())) {
                // A label without a labelFor component, or with another kind of component, is
                // skipped and the search goes on.
                Component f = ((JLabel) k).getLabelFor();
                if (f instanceof VDecIntTextCombo)
                    return ((VDecIntTextCombo) f).getTextfield();
                if (f instanceof JTextComponent)
                    return (JTextComponent) f;
            }
            if (k instanceof Container) {
                JTextComponent f = field((Container) k, label);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /** The button with this text inside c, a showing one if c shows. */
    public static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            // Same rule as find: a hidden button counts only when c does not show.
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && (k.isShowing() || !c.isShowing()))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** A dialog's title, a message box's message and all label and text field texts inside c, one a line. */
    public static String text(Container c) {
        StringBuilder s = new StringBuilder();
        if (c instanceof Dialog)
            s.append(((Dialog) c).getTitle()).append('\n');
        if (c instanceof JOptionPane)
            s.append(((JOptionPane) c).getMessage()).append('\n');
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

    /** Waits for a showing window of this type, other than those open before the last job started. */
    public static <T extends Window> T waitFor(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && !before.contains(w))
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError(type.getName() + " did not open");
    }

    public static void close(final Window w) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // invokeAndWait makes the window disposed on the event thread, and already gone
                // when close returns.
                w.dispose();
            }
        });
    }

    /** Waits for a showing dialog, returns its text and closes it. */
    public static String closeDialog() throws Exception {
        // Any new JDialog counts, whatever its kind.
        JDialog d = waitFor(JDialog.class);
        String t = text(d);
        close(d);
        return t;
    }

    /** Waits for a showing warning (a JOptionPane dialog titled "Warning"), returns its text and closes it. */
    public static String closeWarning() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && "Warning".equals(((Dialog) w).getTitle())) {
                    String t = text((Container) w);
                    close(w);
                    return t;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no warning appeared");
    }

    /** Closes the modal dialogs showing (the host's error reports); true if there were any. */
    public static boolean closeErrors() throws Exception {
        boolean any = false;
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                close(w);
                any = true;
            }
        return any;
    }

    /** Presses OK on the messages the console shows (this host answers no licence query), as the user does. */
    public static void dismissMessages() throws Exception {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class) != null)
                close(w);
    }
}
