/*
 * Runs the cluster file system jobs on /cfs one after another, and each test depends on the host
 * state left by the one before: set the primary node, set and clear a mount policy, unmount node
 * by node, remove the cluster mount, then cluster-mount again. Each job starts from item, which
 * selects /cfs and returns its enabled Actions entry. The dialog it opens is then found with
 * waitFor and driven with move and press. Results are checked by reopening the Cluster property
 * page through clusterPage, whose three lists print as primary, policy and mounted nodes, or by
 * polling a VxFileSystem for /cfs with until.
 */
package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vrts.ob.gui.isis.StandInConsole.click;
import static vrts.ob.gui.isis.StandInConsole.closeWarning;
import static vrts.ob.gui.isis.StandInConsole.onEdt;
import static vrts.ob.gui.isis.StandInConsole.press;
import static vrts.ob.gui.isis.StandInConsole.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vrts.ob.gui.isis.StandInConsole;
import vrts.ob.gui.widgets.property.PropertyDialog;
import vrts.vxfs.ce.gui.dialogs.MntOptionsDialog_vxfs;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.SetPolicyNodesDialog;
import vrts.vxfs.ce.gui.dialogs.SetPrimaryDialog;
import vrts.vxfs.ce.gui.dialogs.UnMountClusterFileSystemDialog;
import vrts.vxfs.ce.gui.props.ClusterPropertyPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.widgets.DNDList;

/**
 * The cluster file system jobs on /cfs, cluster-mounted on localhost and 127.0.0.2 of the stand-in's
 * cluster host, through the Actions menu and the dialogs it opens; they run in name order, as one
 * session. The Cluster property page reads primary, policy and mounted nodes back from the host.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClusterFileSystemJobsTest {

    /**
     * The five Actions entries expected while /cfs is cluster-mounted. c1 requires all of them,
     * and c5 requires none once the cluster mount is removed.
     */
    private static final List<String> CLUSTER_ITEMS = Arrays.asList("Unmount Cluster File System...", "Remove Cluster Mount",
            "Set Mount Policy...", "Clear Mount Policy", "Set Primary Node...");
    private static StandInConsole host;

    @BeforeClass
    public static void start() throws Exception {
        // The console starts from the cluster host data instead of the default.
        host = new StandInConsole("hostdata-cluster.txt");
        // Throws away errors recorded during startup, so the empty-errors check in c4 covers only
        // the jobs.
        StandInConsole.takeErrors();
    }

    @AfterClass
    public static void stop() throws Exception {
        host.close();
    }

    @Test
    public void c1_clusterItemsAndClusterPage() throws Exception {
        assertTrue(actions().containsAll(CLUSTER_ITEMS));
        // Starting state: localhost is primary, there is no mount policy, and both nodes are
        // mounted.
        assertEquals("[[localhost], [], [localhost, 127.0.0.2]]", clusterPage());
    }

    @Test
    public void c2_setPrimaryNode() throws Exception {
        click(item("Set Primary Node..."));
        final SetPrimaryDialog d = waitFor(SetPrimaryDialog.class);
        onEdt(() -> {
            JComboBox nodes = StandInConsole.find(d, JComboBox.class);
            for (int i = 0; i < nodes.getItemCount(); i++)
                if (nodes.getItemAt(i).toString().equals("127.0.0.2"))
                    nodes.setSelectedIndex(i);
            return null;
        });
        press(d, "OK");
        // The new primary also comes first in the mounted list, ahead of localhost.
        assertEquals("[[127.0.0.2], [], [127.0.0.2, localhost]]", clusterPage());
        // reopened, the dialog shows the primary
        click(item("Set Primary Node..."));
        SetPrimaryDialog again = waitFor(SetPrimaryDialog.class);
        assertEquals("127.0.0.2", StandInConsole.find(again, JComboBox.class).getSelectedItem().toString());
        StandInConsole.close(again);
    }

    @Test
    public void c3_setAndClearMountPolicy() throws Exception {
        click(item("Set Mount Policy..."));
        SetPolicyNodesDialog d = waitFor(SetPolicyNodesDialog.class);
        move(d, "Add", "localhost", "127.0.0.3");
        press(d, "OK");
        click(item("Set Mount Policy..."));
        d = waitFor(SetPolicyNodesDialog.class);
        // Reopening shows the saved policy, with its nodes in the order they were added.
        assertEquals("[[127.0.0.2], [localhost, 127.0.0.3]]", lists(d));
        StandInConsole.close(d);
        click(item("Clear Mount Policy"));
        // Clear Mount Policy asks for confirmation before it acts.
        StandInConsole.confirm();
        // With the policy cleared, the page is back to the state c2 left.
        assertEquals("[[127.0.0.2], [], [127.0.0.2, localhost]]", clusterPage());
    }

    /** Apply keeps the dialog's lists as the host now has them, so a later OK sends the same policy. */
    @Test
    public void c3a_applyKeepsThePolicyNodesListed() throws Exception {
        click(item("Set Mount Policy..."));
        SetPolicyNodesDialog d = waitFor(SetPolicyNodesDialog.class);
        move(d, "Add", "localhost", "127.0.0.3");
        // Apply leaves the dialog open, so its lists can be read at once.
        press(d, "Apply");
        String lists = lists(d);
        StandInConsole.close(d);
        // The policy is cleared before the assertion, so the next test starts without one even if
        // the lists don't match.
        click(item("Clear Mount Policy"));
        StandInConsole.confirm();
        assertEquals("[[127.0.0.2], [localhost, 127.0.0.3]]", lists);
    }

    @Test
    public void c4_unmountClusterFileSystem() throws Exception {
        click(item("Unmount Cluster File System..."));
        UnMountClusterFileSystemDialog d = waitFor(UnMountClusterFileSystemDialog.class);
        press(d, "OK");
        // OK with no node selected shows a warning. closeWarning closes it and returns its text,
        // and the dialog can still be used.
        assertTrue(closeWarning().contains("Select at least one node."));
        move(d, "Add", "127.0.0.2");
        press(d, "OK");
        // the primary leaves with its node
        assertEquals("[[localhost], [], [localhost]]", clusterPage());
        click(item("Unmount Cluster File System..."));
        // The second unmount finds its dialog again and removes the last mounted node.
        move(waitFor(UnMountClusterFileSystemDialog.class), "Add", "localhost");
        press(waitFor(UnMountClusterFileSystemDialog.class), "OK");
        // Polls the host object until /cfs is unmounted but still a cluster file system.
        StandInConsole.until(() -> !fs().isMounted() && fs().isCluster());
        assertEquals("", StandInConsole.takeErrors());
    }

    @Test
    public void c5_removeClusterMount() throws Exception {
        click(item("Remove Cluster Mount"));
        StandInConsole.confirm();
        // Waits until the host object is no longer a cluster file system before the menu is read.
        StandInConsole.until(() -> !fs().isCluster());
        List<String> items = actions();
        // Keeps only the cluster entries still offered; an empty list means none remain.
        items.retainAll(CLUSTER_ITEMS);
        assertEquals("[]", items.toString());
    }

    @Test
    public void c6_clusterMountAgain() throws Exception {
        click(item("Mount File System..."));
        MountFileSystemDialog d = waitFor(MountFileSystemDialog.class);
        press(d, "Use options from the file system table");
        press(d, "Details...");
        MntOptionsDialog_vxfs o = waitFor(MntOptionsDialog_vxfs.class);
        press(o, "Cluster mount");
        // Remove all needs no selection, so move gets no node names. With the cluster mount on and
        // no nodes, OK on the mount dialog must warn.
        move(o, "Remove all");
        press(o, "OK");
        press(d, "OK");
        // A cluster mount with no nodes is refused with a warning, and the mount dialog stays
        // usable.
        assertTrue(closeWarning().contains("Select at least one node for the cluster mount."));
        press(d, "Details...");
        // Both nodes are added in the reopened details dialog.
        move(waitFor(MntOptionsDialog_vxfs.class), "Add", "localhost", "127.0.0.2");
        press(o, "OK");
        press(d, "OK");
        StandInConsole.until(() -> fs().isMounted() && fs().isCluster());
        assertEquals("[[127.0.0.2], [], [127.0.0.2, localhost]]", clusterPage());
    }

    // ------------------------------------------------------------------ helpers

    private static VxFileSystem fs() throws Exception {
        // Each call looks up the /cfs object again and wraps it, so the polls in until read a new
        // object every time.
        return new VxFileSystem(host.object("vrts_fs_basic", "/cfs"));
    }

    /** The enabled item of /cfs's Actions menu. */
    private static JMenuItem item(String text) throws Exception {
        // /cfs is selected on every call so the Actions menu is built for it. The test fails if
        // the entry is missing or disabled.
        host.select("localhost", "File Systems", "/cfs");
        JMenuItem item = host.menuItem("Actions", text);
        assertNotNull(text, item);
        assertTrue(text + " is disabled", item.isEnabled());
        return item;
    }

    /** The texts of /cfs's Actions menu items. */
    private static List<String> actions() throws Exception {
        List<String> texts = new ArrayList<String>();
        // Mount File System... is used as an anchor: its parent holds every menu component, and
        // only the JMenuItems give texts. Because item asserts the entry is enabled, actions()
        // needs it enabled in every state where it is called.
        for (Component c : item("Mount File System...").getParent().getComponents())
            if (c instanceof JMenuItem)
                texts.add(((JMenuItem) c).getText());
        return texts;
    }

    /** The Cluster property page's lists: primary, policy and mounted nodes. */
    private static String clusterPage() throws Exception {
        host.select("localhost", "File Systems", "/cfs");
        // File > Properties opens on /cfs, and the dialog is closed before the lists are returned.
        click(host.menuItem("File", "Properties"));
        PropertyDialog d = waitFor(PropertyDialog.class);
        // Only the first ClusterPropertyPanel found is read.
        String lists = lists(StandInConsole.findAll(d, ClusterPropertyPanel.class).get(0));
        StandInConsole.close(d);
        return lists;
    }

    /** The lists inside c, each as the list of its items. */
    private static String lists(Container c) {
        List<List<String>> lists = new ArrayList<List<String>>();
        for (JList l : StandInConsole.findAll(c, JList.class)) {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < l.getModel().getSize(); i++)
                items.add(l.getModel().getElementAt(i).toString());
            lists.add(items);
        }
        return lists.toString();
    }

    /** Selects the nodes in the left list of c's two lists and presses the button (Add, Remove all). */
    private static void move(Container c, String button, final String... nodes) throws Exception {
        // The first DNDList found is used as the list to pick from.
        final DNDList left = StandInConsole.findAll(c, DNDList.class).get(0);
        onEdt(() -> {
            // The old selection is cleared first, so only the named nodes end up selected. Names
            // that are not in the list are ignored.
            left.clearSelection();
            for (int i = 0; i < left.getModel().getSize(); i++)
                if (Arrays.asList(nodes).contains(left.getModel().getElementAt(i).toString()))
                    left.addSelectionInterval(i, i);
            return null;
        });
        // The button is pressed only after onEdt has returned with the selection set.
        press(c, button);
    }
}
