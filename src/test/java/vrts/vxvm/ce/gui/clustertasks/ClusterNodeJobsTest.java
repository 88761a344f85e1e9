/*
 * Drives the cluster node jobs through one console window that every test shares, started from the
 * cluster host data before the first test and closed after the last. Each test first selects the
 * nodes folder under localhost, so none relies on the selection another test left. The connect
 * helper is shared by the two connection tests: it selects the node's row, runs Connect, checks
 * that the dialog names that node, fills in the logon and presses OK. The caller then checks the
 * outcome, either by the host count in the tree or by the console's message.
 */
package vrts.vxvm.ce.gui.clustertasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.close;
import static vrts.ob.gui.isis.StandInConsole.find;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.perform;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.type;
import static vrts.ob.gui.isis.StandInConsole.until;
import static vrts.ob.gui.isis.StandInConsole.waitFor;
import static vrts.vxvm.ce.gui.dgtasks.DiskGroupJobsTest.r;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.agent.StandInAgent;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The cluster node jobs (the nodes table, a node's properties, Connect to a node), against the
 * stand-in agent started on its cluster host data (hostdata-cluster.txt), through the console's
 * own menus and dialogs.
 */
public class ClusterNodeJobsTest {

    /**
     * The console shared by all tests; it stays null if the constructor in start threw, which is
     * why stop checks it.
     */
    static StandInConsole h;

    @BeforeClass
    public static void start() throws Exception {
        h = new StandInConsole("hostdata-cluster.txt");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (h != null)
            h.close();
    }

    @Test
    public void nodesTableShowsTheMasterAndAPropertiesGeneralPage() throws Exception {
        h.select("localhost", r("FOLDER_CLUSTER_NODES"));
        h.selectRow("localhost");
        // The table is read on the event thread, where Swing components are meant to be touched.
        // Each row becomes column 0 and column 3 (name and master) joined by a space, and the rows
        // are sorted so the check does not depend on the table's order.
        String[] rows = onEdt(new Callable<String[]>() {
            public String[] call() {
                JTable t = find(h.frame.getContentPane(), JTable.class);
                String[] rows = new String[t.getRowCount()];
                for (int r = 0; r < rows.length; r++)
                    rows[r] = t.getValueAt(r, 0) + " " + t.getValueAt(r, 3);
                java.util.Arrays.sort(rows);
                return rows;
            }
        });
        // Three nodes, of which only localhost reads YES_ID; Arrays.toString joins the sorted rows
        // with ", " inside square brackets.
        assertEquals("[127.0.0.2 " + r("NO_ID") + ", 127.0.0.3 " + r("NO_ID") + ", localhost " + r("YES_ID") + "]",
                java.util.Arrays.toString(rows));
        StandInConsole.click(h.menuItem("File", "Properties"));
        PropertyDialog d = waitFor(PropertyDialog.class);
        // A fixed pause that gives the dialog's pages time to fill before their text is read.
        Thread.sleep(500);
        assertEquals(r("ClusterNodePropertyPanel_TITLE"), find(d, JTabbedPane.class).getTitleAt(0));
        String t = StandInConsole.text(d);
        close(d);
        // The dialog text is passed as the failure message, so a failing run shows what the page
        // held.
        assertTrue(t, t.contains("localhost") && t.contains("cluster1"));
    }

    @Test
    public void nodesTableShowsTheSavedColumns() throws Exception {
        // a saved column list for the nodes table: the name and master columns, the status hidden
        String key = r("ClusterNodeColumns");
        // The earlier value is kept so the finally block can restore it, because the preference
        // store is shared by the other tests.
        Object saved = VxVmCommon.vup.get(key);
        // Each entry is a column id with =true or =false, separated by commas; with status set to
        // false, only the name and master columns should be shown, in that order.
        VxVmCommon.vup.put(key, r("CLUSTER_NODE_NAME_ID") + "=true," + r("CLUSTER_NODE_STATUS_ID") + "=false,"
                + r("CLUSTER_NODE_MASTER_ID") + "=true");
        try {
            h.select("localhost", r("FOLDER_CLUSTER_NODES"));
            h.selectRow("localhost");
            String columns = onEdt(new Callable<String>() {
                public String call() {
                    JTable t = find(h.frame.getContentPane(), JTable.class);
                    StringBuilder s = new StringBuilder();
                    for (int c = 0; c < t.getColumnCount(); c++)
                        s.append(t.getColumnName(c)).append(';');
                    return s.toString();
                }
            });
            // Every column name is followed by ';', so two visible columns give "name;master;".
            assertEquals(r("CLUSTER_NODE_NAME_ID") + ";" + r("CLUSTER_NODE_MASTER_ID") + ";", columns);
        } finally {
            // With no earlier value the key is removed rather than set, so later tests see the
            // default columns.
            if (saved == null)
                VxVmCommon.vup.remove(key);
            else
                VxVmCommon.vup.put(key, saved);
        }
    }

    @Test
    public void connectToTheSecondNodeAddsItsHost() throws Exception {
        StandInAgent second = StandInConsole.newAgent("hostdata.txt");
        second.start(InetAddress.getByName("127.0.0.2"), 2148);
        try {
            connect("127.0.0.2");
            // the console has connected once the node's host (it names itself localhost) shows beside this one
            until(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return onEdt(new Callable<Boolean>() {
                        public Boolean call() {
                            TreeModel m = find(h.frame.getContentPane(), JTree.class).getModel();
                            int hosts = 0;
                            // Counts the root's children labelled localhost; the poll ends once
                            // there are exactly two.
                            for (int i = 0; i < m.getChildCount(m.getRoot()); i++)
                                if (m.getChild(m.getRoot(), i).toString().equals("localhost"))
                                    hosts++;
                            return hosts == 2;
                        }
                    });
                }
            });
        } finally {
            // The agent is stopped even if the wait fails, and stopping it is what raises the
            // lost-connection message checked below.
            second.stop();
        }
        // the console tells that the connection to the stopped node is lost
        assertTrue(StandInConsole.message().contains("127.0.0.2"));
    }

    @Test
    public void connectToThisNodeIsRefused() throws Exception {
        // The node the console is already connected to.
        connect("localhost");
        String m = StandInConsole.message();
        assertTrue(m, m.contains("You are already connected to localhost."));
    }

    /** Runs Connect on the node's row in the nodes table; the connection dialog it opens names the node; logs on there. */
    static void connect(String node) throws Exception {
        h.select("localhost", r("FOLDER_CLUSTER_NODES"));
        h.selectRow(node);
        perform(h.menuItem("Actions", r("NodeConnectAction_CONNECT_ID")));
        ISISConnectionDialog d = waitFor(ISISConnectionDialog.class);
        // The dialog must arrive already naming the node that was selected in the table.
        assertEquals(node, d.getServerName());
        type(d, "User name: ", StandInConsole.USER);
        type(d, "Password: ", StandInConsole.PASSWORD);
        press(d, "OK");
    }
}
