/*
 * Connects through the handler the skin's factory makes, against an agent started once for the
 * class on a port the system chooses, and checks hosts, object groups, tasks and alerts. Failed
 * connects show a modal error dialog, so connectExpectingDialog connects on another thread, reads
 * the dialog's text and disposes of it. Each successful connect is followed by disconnect in a
 * finally block, so every test starts with localhost unconnected. The last test drives
 * ActiveAlertModel without a connection to check its row limit and the table selection.
 */
package vrts.ob.gui.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.PASSWORD;
import static vrts.ob.gui.isis.StandInConsole.USER;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.gui.isis.alert.ActiveAlertModel;

/**
 * The connect jobs, driven the way File > Connect drives them (the connection handler the
 * skin's factory makes, with the dialog's values), against the stand-in agent on a free loopback
 * port.
 */
public class ConnectJobsTest {

    private static StandInAgent agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = StandInConsole.newAgent("hostdata.txt");
        // Port 0 lets the system pick a free port; connect reads it back through getPort.
        agent.start(0);
    }

    @AfterClass
    public static void stopAgent() {
        agent.stop();
    }

    /** What ISISConnectAction.connect does with the connect dialog's values. */
    private static ISISConnectionHandler connect(String host, String user, String password) throws Exception {
        // Host and the agent's actual port; the factory gets null as its argument.
        ISISConnectionHandler ich = (ISISConnectionHandler) new ISISConnectionHandlerFactory(null)
                .getNewConnectionHandler(host, agent.getPort(), user, password);
        // The connect dialog's two settings, passed in the same map the connect action builds.
        HashMap authorization = new HashMap();
        authorization.put("DCOM", Boolean.FALSE);
        authorization.put("RETRY_COUNT", Integer.valueOf(0));
        ich.connect(authorization);
        return ich;
    }

    /**
     * Fetches the objects for the ids and returns their "Name" values in the order getObjects
     * gives them.
     */
    private static List<String> names(IContainer container, Vector ids) throws Exception {
        List<String> names = new ArrayList<String>();
        for (Object o : container.getObjects(ids))
            names.add(((IData) o).getProperty("Name").getValue().toString());
        return names;
    }

    @Test
    public void connectShowsTheHostWithItsObjectGroups() throws Exception {
        ISISConnectionHandler ich = connect("localhost", USER, PASSWORD);
        try {
            assertTrue(ich.isConnected());
            IData[] nodes = ich.getInitialDataNodes();
            // One initial node, the host itself.
            assertEquals(1, nodes.length);
            assertEquals("localhost", nodes[0].getProperty("Name").getValue().toString());
            // The host's VRTS_Object children are its groups; containsAll allows groups beyond
            // these four.
            List<String> groups = names(ich.getContainer(), nodes[0].getChildren("VRTS_Object"));
            assertTrue(groups.toString(), groups.containsAll(java.util.Arrays.asList("Disk Groups", "Disks", "Volumes", "File Systems")));
        } finally {
            ich.disconnect();
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheClientsError() throws Exception {
        Failure f = connectExpectingDialog("localhost", USER, "wrong");
        assertFalse(f.handler.isConnected());
        // The handler keeps the error code of the refused login.
        assertEquals(0xCFFF0003, f.handler.lastKnownError());
        assertTrue(f.dialogText, f.dialogText.contains("The connection to localhost failed."));
        // A refused login leaves no container marked connected for the host.
        assertFalse(DatabaseManager.getInstance().isContainerConnected("localhost"));
    }

    @Test
    public void unknownHostIsReported() throws Exception {
        // A bracketed name is refused by the resolver without any lookup leaving the machine.
        Failure f = connectExpectingDialog("[no-such-host]", USER, PASSWORD);
        assertFalse(f.handler.isConnected());
        assertEquals(0xCFFF0006, f.handler.lastKnownError());
        assertTrue(f.dialogText, f.dialogText.contains("The connection to [no-such-host] failed."));
    }

    @Test
    public void disconnectClosesTheConnectionAndAllowsReconnecting() throws Exception {
        ISISConnectionHandler ich = connect("localhost", USER, PASSWORD);
        assertTrue(ich.isConnected());
        IContainer container = ich.getContainer();
        ich.disconnect();
        // Disconnect closes the old container's server connection and the manager forgets the
        // host, so a new connect starts clean.
        assertFalse(container.isConnectedToServer());
        assertFalse(DatabaseManager.getInstance().isContainerConnected("localhost"));
        ISISConnectionHandler again = connect("localhost", USER, PASSWORD);
        try {
            assertTrue(again.isConnected());
            assertEquals(1, again.getInitialDataNodes().length);
        } finally {
            again.disconnect();
        }
    }

    @Test
    public void tasksAndAlertsComeFromTheHost() throws Exception {
        ISISConnectionHandler ich = connect("localhost", USER, PASSWORD);
        try {
            IContainer container = ich.getContainer();
            ActiveAlertModel alerts = new ActiveAlertModel();
            // Registered before waiting, so the model receives the alerts the host sends.
            alerts.registerContainer(container);
            // what the task view's model reads when the host connects
            IData task = null;
            // Picks the task by name; if several had that name, the last one wins.
            for (Object t : container.getObjects("VRTS_Task"))
                if ("Resynchronize vol01".equals(((IData) t).getProperty("Name").getValue().toString()))
                    task = (IData) t;
            assertNotNull("the host's running task did not come", task);
            assertEquals("40", task.getProperty("PercentComplete").getValue().toString());
            assertEquals("3", task.getProperty("State").getValue().toString());
            // Alerts arrive asynchronously; polls every 50 ms for up to five seconds.
            long end = System.currentTimeMillis() + 5000;
            while (alerts.getRowCount() == 0 && System.currentTimeMillis() < end)
                Thread.sleep(50);
            assertEquals(1, alerts.getRowCount());
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < alerts.getColumnCount(); c++)
                row.append(alerts.getValueAt(0, c)).append('|');
            assertTrue(row.toString(), row.toString().contains("Disk disk02 is failing"));
            // Unregistered before disconnect, so the model holds no reference to a closed
            // container.
            alerts.unregisterContainer(container);
        } finally {
            ich.disconnect();
        }
    }

    /** A 26th alert pushes the oldest out: the table's selection on the oldest row goes with it. */
    @Test
    public void theTwentySixthAlertTakesTheSelectedOldestRowAway() throws Exception {
        final JTable[] table = new JTable[1];
        // An anonymous subclass whose initializer runs inside the model, with a JTable built on it
        // before any row exists.
        new ActiveAlertModel() {{
            table[0] = new JTable(this);
            PropertySet breakEvent = new PropertySet();
            // The same break event for all 26 calls.
            breakEvent.insert("ServerName", new SimpleString("localhost"), 0);
            for (int i = 0; i < 25; i++)
                displayConnectionBreakInfo(breakEvent);
            // Row 24 is the last of 25 rows; per the test's comment, it holds the oldest alert.
            table[0].setRowSelectionInterval(24, 24);
            displayConnectionBreakInfo(breakEvent);
        }};
        assertEquals(25, table[0].getRowCount());
        // The 26th alert drops the selected oldest row, so the table is left with no selection
        // (-1) and still 25 rows.
        assertEquals(-1, table[0].getSelectedRow());
    }

    // ------------------------------------------------------------------ error dialogs

    private static class Failure {
        /**
         * Set by connectExpectingDialog: the handler by the connect thread, the text from the
         * dialog.
         */
        ISISConnectionHandler handler;
        String dialogText;
    }

    /** Connects on another thread (the error dialog is modal) and closes the dialog it shows. */
    private static Failure connectExpectingDialog(final String host, final String user, final String password) throws Exception {
        final Failure f = new Failure();
        // Carries an exception from the connect thread back to the test thread.
        final Exception[] error = new Exception[1];
        // connect does not return while the modal dialog is up, so it runs here and the test
        // thread closes the dialog.
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    f.handler = connect(host, user, password);
                } catch (Exception e) {
                    error[0] = e;
                }
            }
        });
        t.start();
        // Waits up to 20 seconds for any showing JDialog; if several show at once, the last one
        // listed is taken.
        long end = System.currentTimeMillis() + 20000;
        JDialog dialog = null;
        while (dialog == null && System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialog = (JDialog) w;
            if (dialog == null)
                Thread.sleep(50);
        }
        assertNotNull("no error dialog appeared", dialog);
        StringBuilder text = new StringBuilder();
        collectText(dialog, text);
        f.dialogText = text.toString();
        // Disposing of the modal dialog lets the blocked connect return.
        dialog.dispose();
        // Joins the connect thread, then rethrows its exception on the test thread so the test
        // fails with it.
        t.join(20000);
        if (error[0] != null)
            throw error[0];
        return f;
    }

    /**
     * Depth-first, appending the text of every text component and label, each followed by a
     * newline.
     */
    private static void collectText(Component c, StringBuilder text) {
        if (c instanceof JTextComponent)
            text.append(((JTextComponent) c).getText()).append('\n');
        if (c instanceof javax.swing.JLabel)
            text.append(((javax.swing.JLabel) c).getText()).append('\n');
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collectText(k, text);
    }
}
