package vrts.vxfs.ce;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.agent.StandInAgent;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.ob.gui.isis.ISISConnectionHandlerFactory;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmPreferences;

/**
 * The stand-in agent connected the way File > Connect connects, with the shared state the volume
 * manager and file system extensions set up in their init, and lookups the file system tests share.
 */
public class FsTestHost {

    public StandInAgent agent;
    public ISISConnectionHandler ich;

    public FsTestHost() throws Exception {
        agent = new StandInAgent(null, "admin", "s3cret");
        agent.start(0);
        ich = (ISISConnectionHandler) new ISISConnectionHandlerFactory(null)
                .getNewConnectionHandler("localhost", agent.getPort(), "admin", "s3cret");
        HashMap authorization = new HashMap();
        authorization.put("DCOM", Boolean.FALSE);
        authorization.put("RETRY_COUNT", Integer.valueOf(0));
        ich.connect(authorization);
        VxVmCommon.locale = Locale.getDefault();
        VxVmCommon.resource = new VLocalizedResource(VxVmCommon.locale, "VmResourceBundle",
                VxVmCommon.class.getClassLoader());
        VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        new VxVmPreferences().initPreferences(vup);
        VxVmCommon.vup = vup;
        VxVmCommon.images = new VxVmImages();
        FSCommon.locale = Locale.getDefault();
        FSCommon.resource = new VLocalizedResource(FSCommon.locale, "VxFsResourceBundle",
                FSCommon.class.getClassLoader());
        FSCommon.images = new FSImages();
        FSCommon.fsIcon = new FSIcon();
        FSCommon.vup = vup;
    }

    public void close() throws Exception {
        ich.disconnect();
        agent.stop();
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

    public static <T> T onEdt(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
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

    /** Waits for a showing dialog and returns it. */
    public static JDialog dialog() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog appeared");
    }

    /** Waits for a showing dialog, returns its text and closes it. */
    public static String closeDialog() throws Exception {
        JDialog d = dialog();
        String t = text(d);
        d.dispose();
        return t;
    }
}
