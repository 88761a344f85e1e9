package vrts.vxvm.ce.gui.voltasks;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.runtime.OBGUI_App;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The console started in this JVM the way main starts it, connected to the stand-in agent on a
 * free loopback port as File > Connect connects, once for all the volume job tests.
 */
class VolJobsHost {

    private static VolJobsHost host;
    /** The windows open before the last job started: its dialog is none of them. */
    static java.util.Set<Window> before = new java.util.HashSet<Window>();
    StandInAgent agent;
    ISISConnectionHandler ich;

    static synchronized VolJobsHost get() throws Exception {
        if (host == null)
            host = new VolJobsHost();
        return host;
    }

    private VolJobsHost() throws Exception {
        System.setProperty("vrts.discovery.address", "127.0.0.1");
        String data = null;
        if (StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") == null)
            data = new File("stubs/vrts/ob/agent/hostdata.txt").getAbsolutePath();
        agent = new StandInAgent(data, "admin", "secret");
        agent.start(0);
        OBGUI_App.main(new String[0]);
        close(waitFor(ISISConnectionDialog.class, null));
        ISISConnectAction action = (ISISConnectAction) Environment.getCurrentSkinObject().getConnectAction();
        ich = (ISISConnectionHandler) action.connect("localhost", agent.getPort(), "admin", "secret", false, 0);
        Thread closer = new Thread() {
            public void run() {
                while (true) {
                    try {
                        // the host refuses licence queries; the extension reports that at start
                        for (Window w : Window.getWindows())
                            if (w.isShowing() && w instanceof Dialog && text(w).contains("Licence"))
                                close(w);
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
        action.postConnect(ich, "secret", false);
        long end = System.currentTimeMillis() + 60000;
        while (VxVmCommon.entryPoint == null && System.currentTimeMillis() < end)
            Thread.sleep(100);
        Thread.sleep(1000);
    }

    /** The object of this type named name, or null. */
    IData find(String type, String name) throws Exception {
        for (Object o : ich.getContainer().getObjects(type)) {
            IData d = (IData) o;
            if (name.equals(d.getProperty("Name").getValue().toString()))
                return d;
        }
        return null;
    }

    IData object(String type, String name) throws Exception {
        IData d = find(type, name);
        if (d == null)
            throw new AssertionError("no " + type + " " + name);
        return d;
    }

    String value(String type, String name, String key) throws Exception {
        vrts.ob.ci.dom.Property p = object(type, name).getProperty(key);
        return p == null ? null : String.valueOf(p.getValue());
    }

    /** Waits until the client's copy of the host holds the pushed change. */
    void until(Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(c.call())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the change did not arrive");
            Thread.sleep(100);
        }
    }

    /** Runs the action later on the event thread, as a click on its menu item does. */
    static void perform(final javax.swing.Action a) {
        before.clear();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                before.add(w);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                a.actionPerformed(new java.awt.event.ActionEvent(this, 0, ""));
            }
        });
    }

    /** Waits for a showing window of this type (and with this text in it, if not null). */
    static <T extends Window> T waitFor(Class<T> type, String containing) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && !before.contains(w) && (containing == null || text(w).contains(containing)))
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(type.getName() + " " + containing + " did not open");
    }

    /** Answers Yes in the confirmation the job asks. */
    static void confirm() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && button(w, "Yes") != null) {
                    press(w, "Yes");
                    return;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no confirmation");
    }

    /** Waits for a message box (a JOptionPane in a dialog), closes it and returns its text. */
    static String message() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    String t = text(w);
                    close(w);
                    return t;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no message");
    }

    /** Clicks the button with this text, later on the event thread. */
    static void press(Container c, String label) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (button(c, label) == null && System.currentTimeMillis() < end)
            Thread.sleep(50);
        final AbstractButton b = button(c, label);
        if (b == null)
            throw new AssertionError("no button " + label);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** The first showing component of this type (an editable one, if asked) inside c. */
    static <T extends Component> T find(Container c, Class<T> type, boolean editable) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && k.isShowing()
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

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing())
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** Types into the text field that the label with this text labels. */
    static void type(final Container c, final String label, final String value) throws Exception {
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
    static void size(final Container c, final String label, final String value, final int unit) throws Exception {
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

    /** Whether a message box shows, once the event thread has done what was queued before. */
    static boolean messageShowing() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                return true;
        return false;
    }

    /** All components of this type inside c. */
    static java.util.List<Component> all(Container c, Class<?> type) {
        java.util.List<Component> l = new java.util.ArrayList<Component>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                l.add(k);
            if (k instanceof Container)
                l.addAll(all((Container) k, type));
        }
        return l;
    }

    static JTextComponent field(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && label.equals(((JLabel) k).getText())) {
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

    /** All label, button and text field texts inside c. */
    static String text(Container c) {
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

    static void close(final Window w) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }
}
