package vrts.vxvm.ce.gui.voldisk;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The console started as main starts it and connected to the stand-in agent the way the connect
 * dialog's OK connects, with the volume manager extension loaded from the host; shared by the
 * graphical view tests.
 */
public class ViewsHost {

    public final StandInAgent agent;
    public final IConnectionHandler ich;

    public ViewsHost() throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        String data = null;
        if (StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") == null)
            data = new File("stubs/vrts/ob/agent/hostdata.txt").getAbsolutePath();
        agent = new StandInAgent(data, "admin", "secret");
        agent.start(0);
        OBGUI_App.main(new String[0]);
        close(waitFor(ISISConnectionDialog.class));
        ISISConnectAction action = ISISEnvironment.currentSkin.m_connectAction;
        ich = action.connect("localhost", agent.getPort(), "admin", "secret", false, 0);
        if (ich == null)
            throw new AssertionError("not connected");
        action.postConnect(ich, "secret", false);
        // the extension loads in the background; the host refuses its licence query with an error dialog
        long end = System.currentTimeMillis() + 30000;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            boolean shown = closeErrors();
            boolean loaded = VxVmCommon.entryPoint != null && VxVmCommon.images != null;
            if (!loaded || shown)
                quietSince = 0;
            else if (quietSince == 0)
                quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 1500)
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("the volume manager extension did not load");
    }

    public void stop() {
        agent.stop();
    }

    /** The host's object of this type named name. */
    public IData object(String type, String name) throws Exception {
        for (Object o : ich.getContainer().getObjects(type)) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return d;
        }
        throw new AssertionError("no " + type + " " + name);
    }

    /** Clicks the item of menu whose text is text, without waiting for what it opens. */
    public static void click(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            final JMenuItem it = menu.getItem(i);
            if (it != null && text.equals(it.getText())) {
                if (!it.isEnabled())
                    throw new AssertionError(text + " is disabled");
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        it.doClick();
                    }
                });
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    public static Window waitFor(Class type) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError(type.getName() + " did not open");
    }

    /** Closes the modal error dialogs showing; true if there were any. */
    public static boolean closeErrors() throws Exception {
        boolean any = false;
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
                close(w);
                any = true;
            }
        }
        return any;
    }

    public static void close(final Window w) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }
}
