package vrts.sysdisk.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.onEdt;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vxvm.ce.gui.views.InfoPanel;

/**
 * The system disk extension's jobs, from the console's start against the stand-in agent: the
 * partitions view lists the host's partitions, and a partition's property page opens.
 */
public class PartitionsViewTest {

    /**
     * Shared by both tests and by partitionsOf, which searches this console's frame.
     */
    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        host = new StandInConsole();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    @Test
    public void partitionsViewListsTheHostsPartitionsAndAPartitionsPropertiesOpen() throws Exception {
        host.select("localhost", "Partitions");
        // The table is read inside onEdt, because Swing components belong to the event dispatch
        // thread, and only the flattened text comes back.
        String rows = onEdt(new Callable<String>() {
            public String call() {
                JTable table = StandInConsole.find(host.frame.getContentPane(), JTable.class);
                StringBuilder s = new StringBuilder();
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 0; c < table.getColumnCount(); c++)
                        s.append(table.getColumnName(c)).append('=').append(table.getValueAt(r, c)).append('|');
                    s.append('\n');
                }
                return s.toString();
            }
        });
        // The whole table text is the assertion message, so a failure shows every row.
        assertTrue(rows, rows.contains("Name=sda1|Size=8388608|Start=63|"));
        assertTrue(rows, rows.contains("Name=sda2|"));
        assertTrue(rows, rows.contains("Mount Point=/|"));

        // Selecting the sda1 row makes File > Properties act on that partition.
        host.selectRow("sda1");
        click(host.menuItem("File", "Properties"));
        final PropertyDialog dlg = StandInConsole.waitFor(PropertyDialog.class);
        String text = StandInConsole.text(dlg);
        // The dialog is closed before the assertions, so a failed check does not leave it open.
        StandInConsole.close(dlg);
        assertTrue(text, text.contains("sda1"));
        // The expected text puts each label and its value on separate lines, as text(dlg) returns
        // them.
        assertTrue(text, text.contains("Block device:\n/dev/sda1"));
        assertTrue(text, text.contains("Start sector:\n63"));
        // Any error that StandInConsole recorded during the job fails the test.
        assertEquals("", StandInConsole.takeErrors());
    }

    /** With a second host connected, its partitions folder is headed with that host, not the first one shown. */
    @Test
    public void partitionsOfASecondHostShowThatHost() throws Exception {
        StandInAgent second = StandInConsole.newAgent("hostdata.txt");
        second.start(InetAddress.getByName("127.0.0.6"), 0);
        ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
        // Connects with the same user and password that StandInConsole uses, at the port the
        // second agent reports.
        ISISConnectionHandler ich = (ISISConnectionHandler) action.connect("127.0.0.6", second.getPort(), StandInConsole.USER, StandInConsole.PASSWORD, false, 0);
        assertTrue(ich != null);
        try {
            // postConnect is called with the same handler and password. The finally block
            // disconnects and stops the second agent even when an assertion fails.
            action.postConnect(ich, StandInConsole.PASSWORD, false);
            assertEquals("localhost - Partitions", partitionsOf(host.ich.getContainer()));
            assertEquals("127.0.0.6 - Partitions", partitionsOf(ich.getContainer()));
        } finally {
            ich.disconnect();
            second.stop();
        }
    }

    /** Selects the Partitions node of the host whose objects are in c; returns the shown header. */
    private static String partitionsOf(final IContainer c) throws Exception {
        // The host's node may not be in the tree yet, so until keeps calling the lookup until it
        // returns true.
        StandInConsole.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return onEdt(new Callable<Boolean>() {
                    public Boolean call() {
                        JTree t = StandInConsole.find(host.frame.getContentPane(), JTree.class);
                        TreeModel m = t.getModel();
                        for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
                            Object h = m.getChild(m.getRoot(), i);
                            // Only top-level nodes whose data object has c as parent container
                            // belong to the wanted host. The check uses identity (!=), not equals.
                            if (!(h instanceof ISISTreeNode) || ((ISISTreeNode) h).getDataObject().getParentContainer() != c)
                                continue;
                            // The host's path is expanded before its children are scanned for the
                            // Partitions folder.
                            t.expandPath(new TreePath(new Object[] { m.getRoot(), h }));
                            for (int j = 0; j < m.getChildCount(h); j++)
                                if (m.getChild(h, j).toString().equals("Partitions")) {
                                    t.setSelectionPath(new TreePath(new Object[] { m.getRoot(), h, m.getChild(h, j) }));
                                    return true;
                                }
                        }
                        // Returning false makes until try again.
                        return false;
                    }
                });
            }
        });
        // A fixed one-second pause, not a polled condition, comes between the selection and
        // reading the header.
        Thread.sleep(1000);
        return onEdt(new Callable<String>() {
            public String call() {
                // The frame may hold several InfoPanels, and only the one now showing is read. The
                // method returns null if none is showing.
                for (InfoPanel p : StandInConsole.findAll(host.frame.getContentPane(), InfoPanel.class))
                    if (p.isShowing())
                        return StandInConsole.text(p).trim();
                return null;
            }
        });
    }
}
