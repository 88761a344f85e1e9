/*
 * Drives the running console through host-level jobs against a StandInAgent on a loopback port,
 * and checks the results in the navigation tree, the menus, the dialogs and the object table.
 * start optionally binds a discovery agent on the client's fixed port, then opens the console and
 * waits until the host node appears. All tests share the static console h and its JTree, and they
 * rely on what earlier tests leave behind: a disconnects and reconnects, b and c empty History,
 * and later tests reconnect through selectConnectedHost if the host is gone. Helpers poll from the
 * test thread, while most reads and changes of Swing state run inside invokeAndWait or onEdt.
 */
package vrts.ob.gui.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static vrts.ob.gui.isis.StandInConsole.PASSWORD;
import static vrts.ob.gui.isis.StandInConsole.USER;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.confirm;
import static vrts.ob.gui.isis.StandInConsole.dismissMessages;
import static vrts.ob.gui.isis.StandInConsole.find;
import static vrts.ob.gui.isis.StandInConsole.findAll;
import static vrts.ob.gui.isis.StandInConsole.waitFor;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;
import vrts.ob.gui.utils.task.SchedulableTask;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.widgets.property.PropertyDialog;

/**
 * The host jobs of the running console: started as its main starts it, connected the way File >
 * Connect connects (the skin's connect action with the dialog's values) to the stand-in agent on
 * a free loopback port, then driven through its menus and the tree's context menus. The History
 * test runs first, while the History node has never been expanded.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleHostJobsTest {

    /**
     * Used both as the label of the host's tree node and as the server name passed to connect.
     */
    private static final String HOST = "localhost";
    /**
     * The console under test, shared by every test; its agent supplies the port that connect uses.
     */
    private static StandInConsole h;
    /** Answers host discovery, which the client sends to the agents' fixed port only. */
    private static StandInAgent discoverable;
    /**
     * Found once in start; lookUp and most helpers walk this tree's model.
     */
    private static JTree tree;

    @BeforeClass
    public static void start() throws Exception {
        // Binding the fixed port throws IOException when something else already holds it.
        // discoverable then stays null, and f_networkListsTheDiscoveredHost is skipped through
        // assumeTrue instead of failing.
        try {
            discoverable = StandInConsole.newAgent("hostdata.txt");
            discoverable.start(ISISConnectionHandler.PORT);
        } catch (IOException taken) {
            discoverable = null;
        }
        h = new StandInConsole();
        tree = find(h.frame.getContentPane(), JTree.class);
        // path(HOST) blocks for up to 40 s until the host node exists, so no test starts before
        // the host is listed.
        path(HOST);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Both guards cover a start that threw before the field was assigned, or a port that could
        // not be bound.
        if (h != null)
            h.close();
        if (discoverable != null)
            discoverable.stop();
    }

    /** What the connect action does with the connect dialog's values, on the agent's port. */
    private static void connect(final String host, final String user) throws Exception {
        // invokeAndWait returns only after connect and postConnect have both run on the event
        // thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The action is taken from the current skin; the cast throws ClassCastException if
                // that skin is not an ISISSkin.
                ISISConnectAction connect = ((ISISSkin) Environment.getCurrentSkinObject()).m_connectAction;
                // The agent's own port is used here, not ISISConnectionHandler.PORT.
                IConnectionHandler ich = connect.connect(host, h.agent.getPort(), user, PASSWORD, false, 0);
                connect.postConnect(ich, PASSWORD, false);
            }
        });
        // Returns only once the host's node is back in the tree.
        path(host);
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void a_historyEntryReconnectsAfterADisconnect() throws Exception {
        // Disconnect acts on the selection, so select waits until the console has taken the host
        // as its selected object.
        select(HOST);
        click(menuItem("File", "Disconnect"));
        confirm();
        waitUntilGone(HOST);

        // After the disconnect the host remains only under History, and that entry's State
        // property must now read DISCONNECTED.
        TreePath entry = path("History", HOST);
        assertEquals("the History entry still shows the host connected",
                NetworkTreeNode.DISCONNECTED, data(entry).getProperty("State").getValue());
        // popupItem opens the entry's context menu with a right-click, and Connect As must be
        // enabled there.
        JMenuItem connectAs = popupItem(entry, "Connect As");
        assertTrue("Connect As is disabled for a disconnected host", connectAs.isEnabled());
        click(connectAs);
        // The dialog only supplies its prefilled server name. It is disposed on the event thread
        // without being confirmed, and connect is then called with that name.
        final ISISConnectionDialog dialog = waitFor(ISISConnectionDialog.class);
        final String[] host = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                host[0] = dialog.getServerName();
                dialog.dispose();
            }
        });
        assertEquals(HOST, host[0]);
        connect(host[0], USER);
        // Looks the entry up again on every pass and polls every 100 ms, failing after 20 s, until
        // its State reads CONNECTED.
        long end = System.currentTimeMillis() + 20000;
        while (!NetworkTreeNode.CONNECTED.equals(data(path("History", HOST)).getProperty("State").getValue())) {
            assertTrue("the History entry does not show the host connected", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    @Test
    public void b_favouritesTakeAndDropTheHost() throws Exception {
        // Needs the History entry that test a left behind; path waits until the copy under
        // Favorite Hosts appears.
        click(popupItem(path("History", HOST), "Add to Favorites"));
        TreePath favourite = path("Favorite Hosts", HOST);
        // The removal is checked by polling, because the node does not vanish within the click.
        click(popupItem(favourite, "Remove from Favorites"));
        waitUntilGone("Favorite Hosts", HOST);
    }

    @Test
    public void c_removeFromHistoryDropsTheEntry() throws Exception {
        // waitUntilGone polls for up to 20 s until History no longer lists the host.
        click(popupItem(path("History", HOST), "Remove from History"));
        waitUntilGone("History", HOST);
    }

    @Test
    public void d_propertiesOfTheHostListItsProviders() throws Exception {
        // Properties acts on the selected node, so the host is selected (reconnecting it first if
        // it is absent) before the menu item is looked up.
        selectConnectedHost();
        click(menuItem("File", "Properties"));
        PropertyDialog dialog = waitFor(PropertyDialog.class);
        try {
            StringBuilder text = new StringBuilder();
            // Collects every label and table cell of the dialog into one newline-separated string.
            // That string is also each assert's message, so a failure shows what the dialog held.
            collectText(dialog, text);
            assertTrue(text.toString(), text.toString().contains(HOST));
            assertTrue(text.toString(), text.toString().contains("Volume Manager"));
            assertTrue(text.toString(), text.toString().contains("File System"));
        } finally {
            dialog.dispose();
        }
    }

    @Test
    public void e_refreshAndRescanRunOnTheHost() throws Exception {
        // The VRTS_Task objects that the actions produce are looked for in the container that
        // holds the host's object.
        IContainer host = selectConnectedHost().getParentContainer();
        // Each action is judged only by a task of that Name appearing, not by the task's outcome.
        click(menuItem("Actions", "Refresh"));
        waitForTask(host, "Refresh");
        click(menuItem("Actions", "Rescan"));
        waitForTask(host, "Rescan");
    }

    @Test
    public void f_networkListsTheDiscoveredHost() throws Exception {
        // Skipped, not failed, when start could not bind the fixed port.
        assumeTrue("the agents' port " + ISISConnectionHandler.PORT + " is taken, so no stand-in answers discovery",
                discoverable != null);
        // the console asks on its start and waits 10 s for answers
        path("Network", HOST);
    }

    @Test
    public void g_theHostAndItsControlPanelListTheirObjectsInTheTable() throws Exception {
        // assertListed compares a node's tree children with the visible object table, so each node
        // is selected first so that the table shows its contents.
        selectConnectedHost();
        assertListed(HOST);
        select(HOST, "Control Panel");
        assertListed(HOST, "Control Panel");
    }

    /** A shown object group of the host under two nodes of the host, as the tree's notifications show and drop it. */
    @Test
    public void h_anObjectShownUnderTwoNodesComesAndGoesUnderBoth() throws Exception {
        final IData host = selectConnectedHost();
        // Takes a VRTS_Object child of the host whose flag bit 2 is clear; if several match, the
        // last one found is used.
        IData shown = null;
        for (Object o : host.getParentContainer().getObjects(host.getChildren("VRTS_Object")))
            if ((((IData) o).getFlags() & 2L) == 0)
                shown = (IData) o;
        final IData group = shown;
        final ISISTreeNode[] hostNodes = new ISISTreeNode[2];
        // Builds a separate model, not the console's, with two ISISTreeNodes for the same host
        // IData under a bare root. Both are inserted at index 0, so the second one ends up first.
        final ISISTreeModel model = StandInConsole.onEdt(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode();
            ISISTreeModel m = new ISISTreeModel(root);
            for (int i = 0; i < 2; i++)
                m.insertNodeInto(hostNodes[i] = new ISISTreeNode(host), root, 0);
            return m;
        });
        // The flag-change notification must report that it was handled, and it must add the group
        // as the single child under each of the two host nodes.
        assertTrue(StandInConsole.onEdt(() -> model.onFlagChangeNotification(group.getId(), host.getParentContainer())));
        assertEquals(1, hostNodes[0].getChildCount());
        assertEquals(1, hostNodes[1].getChildCount());
        // The delete notification must then remove that child from both nodes, leaving a total of
        // zero.
        StandInConsole.onEdt(() -> model.onDeleteNotification(group.getId()));
        assertEquals(0, hostNodes[0].getChildCount() + hostNodes[1].getChildCount());
    }

    /** A background task that fails still ends: the frame takes input again and its callback hears of the failure. */
    @Test
    public void i_aFailingTaskStillEndsAndTellsItsCallback() throws Exception {
        final Exception[] told = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Only taskCompleted counts the latch down, so a successful await proves that the
        // completion callback ran even though execute threw.
        AsynchUtility.scheduleAsynchronousTask(new ITaskResultCallback() {
            public void statusUpdated(Object task, String status) {
            }

            // e must be the very IllegalStateException thrown by execute, not null and not a
            // wrapper.
            public void taskCompleted(Object result, Exception e, Object parameters) {
                told[0] = e;
                done.countDown();
            }
        }, new SchedulableTask() {
            public void execute() {
                throw new IllegalStateException("the view update failed");
            }
        });
        // await returns false after 20 s if the callback never ran.
        assertTrue("the task never ended", done.await(20, TimeUnit.SECONDS));
        assertTrue(String.valueOf(told[0]), told[0] instanceof IllegalStateException);
    }

    /** A selected utility row (Favorite Hosts in the root's table) stays selected when the header's context menu sorts the table descending. */
    @Test
    public void j_sortingKeepsTheSelectedUtilityRow() throws Exception {
        // With no names, lookUp returns the root's path on the first attempt.
        final TreePath root = path();
        JTable table = null;
        long end = System.currentTimeMillis() + 20000;
        // Each pass sleeps 100 ms, then selects the root on the event thread and scans every
        // showing JTable backed by an ObTableModel for a row whose first column is named Favorite
        // Hosts. The first match is selected and its table returned; otherwise the loop retries
        // for up to 20 s.
        while (table == null) {
            assertTrue("the root's table does not list Favorite Hosts", System.currentTimeMillis() < end);
            Thread.sleep(100);
            table = StandInConsole.onEdt(() -> {
                tree.setSelectionPath(root);
                for (JTable t : findAll(h.frame.getContentPane(), JTable.class))
                    for (int r = 0; t.isShowing() && t.getModel() instanceof ObTableModel && r < t.getRowCount(); r++)
                        if ("Favorite Hosts".equals(name((IData) t.getValueAt(r, 0)))) {
                            t.setRowSelectionInterval(r, r);
                            return t;
                        }
                return null;
            });
        }
        final JTable shown = table;
        assertEquals("Favorite Hosts", StandInConsole.onEdt(() -> {
            // dispatchEvent handles the right-button press, with popupTrigger true at header point
            // (5,5), inside this same event-thread call, so the scan below sees any menu it
            // opened.
            shown.getTableHeader().dispatchEvent(new MouseEvent(shown.getTableHeader(), MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            // Clicks every showing Sort Descending item in any window. The row that is selected
            // afterwards must still name Favorite Hosts.
            for (Window w : Window.getWindows())
                for (JMenuItem it : findAll(w, JMenuItem.class))
                    if (it.isShowing() && "Sort Descending".equals(it.getText()))
                        it.doClick();
            return name((IData) shown.getValueAt(shown.getSelectedRow(), 0));
        }));
    }

    /** Two nodes of the host expanded one after the other, before the Swing thread inserts their children, both lose their downloading row. */
    @Test
    public void k_twoNodesExpandedTogetherKeepNoDownloadingRow() throws Exception {
        // Waiting for Control Panel ensures the host's children exist; its parent path is the host
        // itself.
        final TreePath host = path(HOST, "Control Panel").getParentPath();
        // Both expandNode calls run in one event-thread task, so nothing the Swing thread has
        // queued for either expansion can run before the second one starts. Only ISISTreeNodes
        // that have never been expanded and are not leaves qualify, and the search stops after
        // two.
        assertEquals("[]", StandInConsole.onEdt(() -> {
            ISISNavigationalView view = (ISISNavigationalView) Environment.getCurrentSkinObject().getNavigationalView();
            int expanded = 0;
            for (int i = 0; i < tree.getModel().getChildCount(host.getLastPathComponent()) && expanded < 2; i++) {
                Object child = tree.getModel().getChild(host.getLastPathComponent(), i);
                if (child instanceof ISISTreeNode && !((ISISTreeNode) child).hasExpandedBefore() && !tree.getModel().isLeaf(child)) {
                    view.expandNode((ISISTreeNode) child, false);
                    expanded++;
                }
            }
            // Returns "[]" only when two qualifying nodes were found; otherwise the same
            // assertEquals reports how many there were.
            return expanded == 2 ? "[]" : "only " + expanded + " unexpanded nodes under the host";
        }));
        // the children are inserted by now; every row the tree shows is a real object
        assertEquals("[]", StandInConsole.onEdt(() -> {
            // Each visible DummyTreeNode row is reported as "parent > row", so a failure names the
            // node that kept one.
            List<String> dummies = new ArrayList<String>();
            for (int r = 0; r < tree.getRowCount(); r++)
                if (tree.getPathForRow(r).getLastPathComponent() instanceof DummyTreeNode)
                    dummies.add(tree.getPathForRow(r).getParentPath().getLastPathComponent() + " > " + tree.getPathForRow(r).getLastPathComponent());
            return dummies.toString();
        }));
    }

    // ------------------------------------------------------------------ driving the console

    /** The tree path through the named nodes below the root, expanding on the way, once it is there. */
    private static TreePath path(final String... names) throws Exception {
        // Retries every 200 ms for up to 40 s. Each attempt walks the tree on the event thread,
        // and dismissMessages is called between attempts.
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            final TreePath[] found = new TreePath[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    found[0] = lookUp(names);
                }
            });
            if (found[0] != null)
                return found[0];
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no tree node " + java.util.Arrays.asList(names));
            dismissMessages();
            Thread.sleep(200);
        }
    }

    /**
     * Only ever called inside invokeAndWait, so it runs on the event thread. Starting from the
     * root, it expands the current node and then looks for a child whose toString equals the next
     * name. For example, lookUp("History", "localhost") expands the root, finds History, expands
     * it and then finds localhost. It returns null as soon as one name is missing, and if several
     * siblings share a name, the last one is taken.
     */
    private static TreePath lookUp(String... names) {
        TreeModel model = tree.getModel();
        Object node = model.getRoot();
        TreePath p = new TreePath(node);
        for (String name : names) {
            tree.expandPath(p);
            Object next = null;
            for (int i = 0; i < model.getChildCount(node); i++)
                if (model.getChild(node, i).toString().equals(name))
                    next = model.getChild(node, i);
            if (next == null)
                return null;
            node = next;
            p = p.pathByAddingChild(node);
        }
        return p;
    }

    /**
     * The opposite of path: it polls every 100 ms for up to 20 s until lookUp finds nothing, which
     * also holds when an intermediate node has gone.
     */
    private static void waitUntilGone(final String... names) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            final boolean[] there = new boolean[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    there[0] = lookUp(names) != null;
                }
            });
            if (!there[0])
                return;
            assertTrue("tree node " + java.util.Arrays.asList(names) + " stays", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static IData data(TreePath path) {
        // Fails with ClassCastException for a path that ends at a node other than an ISISTreeNode.
        return ((ISISTreeNode) path.getLastPathComponent()).getDataObject();
    }

    /** Waits until the object table shows the names of the node's children in the tree as its rows. */
    private static void assertListed(String... names) throws Exception {
        // Polls every 100 ms for up to 20 s. A match counts only when at least two children were
        // found, so an empty tree meeting an empty table does not pass early. Both lists hold
        // sorted names, so order is ignored but duplicates are not. After a timeout the final
        // assertEquals shows both lists.
        final TreePath path = path(names);
        final List<String> children = new ArrayList<String>();
        final List<String> rows = new ArrayList<String>();
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    tree.expandPath(path);
                    children.clear();
                    rows.clear();
                    for (int i = 0; i < tree.getModel().getChildCount(path.getLastPathComponent()); i++) {
                        Object child = tree.getModel().getChild(path.getLastPathComponent(), i);
                        if (child instanceof ISISTreeNode) // not while the children are still loading
                            children.add(name(((ISISTreeNode) child).getDataObject()));
                    }
                    // Rows are gathered from every showing table that has an ObTableModel and at
                    // least one column, and column 0 holds each row's IData.
                    for (JTable t : findAll(h.frame.getContentPane(), JTable.class))
                        if (t.isShowing() && t.getModel() instanceof ObTableModel)
                            for (int r = 0; t.getColumnCount() > 0 && r < t.getRowCount(); r++)
                                rows.add(name((IData) t.getValueAt(r, 0)));
                    Collections.sort(children);
                    Collections.sort(rows);
                }
            });
        } while (!(children.size() >= 2 && children.equals(rows)) && System.currentTimeMillis() < end);
        assertEquals("the table of " + java.util.Arrays.asList(names) + " lists its children", children, rows);
    }

    private static String name(IData d) {
        // String.valueOf turns a null Name value into "null" rather than failing.
        return String.valueOf(d.getProperty("Name").getValue());
    }

    /** Selects the node as a click does and waits until the console has taken the selection. */
    private static IData select(String... names) throws Exception {
        final TreePath path = path(names);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.setSelectionPath(path);
            }
        });
        long end = System.currentTimeMillis() + 20000;
        // Compares by identity: the console's selected object must be the node's very IData. Polls
        // every 50 ms for up to 20 s.
        while (ObjectUtility.getSelectedObject() != data(path)) {
            assertTrue("the selection did not reach the console", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        return data(path);
    }

    /** Selects the host's node, connecting first if an earlier test left the host disconnected. */
    private static IData selectConnectedHost() throws Exception {
        // Checks once, without waiting. If the host node is absent, it reconnects, and connect
        // itself waits for the node.
        final boolean[] there = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                there[0] = lookUp(HOST) != null;
            }
        });
        if (!there[0])
            connect(HOST, USER);
        return select(HOST);
    }

    /** The enabled item of the menu bar's menu. */
    private static JMenuItem menuItem(String menu, String item) throws Exception {
        // Polls h.menuItem every 100 ms for up to 20 s until the item exists and is enabled.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            JMenuItem it = h.menuItem(menu, item);
            if (it != null && it.isEnabled())
                return it;
            assertTrue(menu + " > " + item + " is not there or not enabled", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** Right-clicks the node as the user does and takes the item from the context menu shown. */
    private static JMenuItem popupItem(final TreePath path, String itemStart) throws Exception {
        // scrollPathToVisible expands the node's parents and scrolls to it, so that getPathBounds
        // has bounds for the right-button press at the node's centre.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.scrollPathToVisible(path);
                Rectangle r = tree.getPathBounds(path);
                int x = r.x + r.width / 2, y = r.y + r.height / 2;
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3));
            }
        });
        JPopupMenu menu = null;
        // Every showing popup in any window is considered, and the last one found is used.
        for (Window w : Window.getWindows())
            for (JPopupMenu p : findAll(w, JPopupMenu.class))
                if (p.isShowing())
                    menu = p;
        assertNotNull("no context menu for " + path, menu);
        // Items are matched by the start of their text, so "Connect As" also matches a longer
        // label that begins with it.
        for (JMenuItem it : findAll(menu, JMenuItem.class))
            if (it.getText() != null && it.getText().startsWith(itemStart))
                return it;
        throw new AssertionError(itemStart + " is not in the context menu of " + path);
    }

    private static void waitForTask(IContainer host, String name) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Only checks that a VRTS_Task with this Name exists in the container, checking every
            // 20 ms for up to 20 s.
            Vector tasks = host.getObjects("VRTS_Task");
            for (Object t : tasks)
                if (name.equals(((IData) t).getProperty("Name").getValue().toString()))
                    return;
            assertTrue("no " + name + " task came from the host", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void collectText(Container c, StringBuilder text) {
        // Puts each label's text and each table cell's value on a line of its own; a null label
        // text appends "null".
        for (JLabel l : findAll(c, JLabel.class))
            text.append(l.getText()).append('\n');
        for (JTable t : findAll(c, JTable.class))
            for (int r = 0; r < t.getRowCount(); r++)
                for (int k = 0; k < t.getColumnCount(); k++)
                    text.append(t.getValueAt(r, k)).append('\n');
    }
}
