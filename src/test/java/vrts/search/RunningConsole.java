package vrts.search;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.ob.agent.StandInAgent;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISSkin;

/**
 * The console started as its main does, connected the way File > Connect connects (the connect
 * action with the dialog's values) to the stand-in agent on a free loopback port.
 */
public class RunningConsole {

    public static final String USER = "admin";
    public static final String PASSWORD = "s3cret";
    public static StandInAgent agent;
    public static OBGUI_App frame;

    public static void start() throws Exception {
        // host discovery goes to this machine only
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        agent = new StandInAgent(onClassPath ? null : new File("stubs/vrts/ob/agent/hostdata.txt").getAbsolutePath(), USER, PASSWORD);
        agent.start(0);
        OBGUI_App.main(new String[0]);
        frame = (OBGUI_App) Environment.getParentFrame();
        // the skin start-up ends with the modal connect dialog: cancel it, then connect with its values
        final Window dialog = waitFor(ISISConnectionDialog.class);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ISISConnectAction connect = new ISISConnectAction((ISISSkin) Environment.getCurrentSkinObject());
                IConnectionHandler ich = connect.connect("localhost", agent.getPort(), USER, PASSWORD, false, 0);
                connect.postConnect(ich, PASSWORD, false);
            }
        });
    }

    public static void stop() {
        if (agent != null)
            agent.stop();
    }

    public static Window waitFor(Class type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError(type.getName() + " did not open");
    }

    /** Selects the tree node reached through the given node names below the root, as a click does. */
    public static void select(final String... names) throws Exception {
        final JTree tree = find(frame.getContentPane(), JTree.class);
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            final TreePath[] path = new TreePath[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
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
                            return;
                        node = next;
                        p = p.pathByAddingChild(node);
                    }
                    path[0] = p;
                    tree.setSelectionPath(p);
                }
            });
            if (path[0] != null)
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no tree node " + java.util.Arrays.asList(names));
            dismissMessages();
            Thread.sleep(200);
        }
    }

    /**
     * Presses OK on the messages the console shows while it connects (the volume manager reports
     * that this host answers no licence query), as the user does.
     */
    public static void dismissMessages() throws Exception {
        for (final Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && find(((JDialog) w).getContentPane(), JOptionPane.class) != null)
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        w.dispose();
                    }
                });
    }

    /** The item of the menu bar's menu whose text starts with itemStart, once it is there. */
    public static JMenuItem item(String menu, String itemStart) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                if (m != null && m.getText().equals(menu))
                    for (int j = 0; j < m.getItemCount(); j++) {
                        JMenuItem it = m.getItem(j);
                        if (it != null && it.getText() != null && it.getText().startsWith(itemStart))
                            return it;
                    }
            }
            Thread.sleep(200);
        }
        throw new AssertionError(menu + " > " + itemStart + " not found");
    }

    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }
}
