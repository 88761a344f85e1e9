package vrts.ob.gui.core.runtime;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;

import applethost.AppletHost;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.StandInConsole;
import vrts.vconsole.VConsoleHost;

/**
 * Loads the console into the applet host or the console plug-in host ("applet" or "plugin"),
 * closes the connect dialog the skin opens, and prints the menus, whether the console's
 * parent frame is the host's window and whether the tree and table stand taller than the
 * console pane below them. Run in its own JVM by OBGUI_AppletTest and OBGUI_PluginTest.
 */
public class HostProbe
{
    public static void main(String[] args) throws Exception
    {
        // All printing goes to the stream held here, whatever System.out is set to later.
        PrintStream out = System.out;
        // Any argument other than "applet" loads the plug-in host; with no argument this throws.
        JFrame frame = args[0].equals("applet")
            ? AppletHost.load(OBGUI_Applet.class.getName())
            : VConsoleHost.load(OBGUI_Plugin.class.getName());
        OBGUI_AppTest.closeWhenShown(ISISConnectionDialog.class);
        JMenuBar bar = Environment.getRuntimeContainer().getAppMenuBar();
        List<String> menus = new ArrayList<String>();
        // getMenu returns null where the bar holds something other than a JMenu, so those entries
        // are skipped.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i) != null) {
                menus.add(bar.getMenu(i).getText());
            }
        }
        out.println("menus " + menus);
        // True only when the parent frame is the host's window and the bar is on screen.
        out.println("host frame " + (Environment.getParentFrame() == frame && bar.isShowing()));
        JSplitPane split = null;
        // The last vertical split found wins; if there is none, split stays null and the line
        // below throws.
        for (JSplitPane s : StandInConsole.findAll(frame, JSplitPane.class)) {
            if (s.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
                split = s;
            }
        }
        out.println("tree and table " + split.getTopComponent().getHeight() + " over console " + split.getBottomComponent().getHeight()
            + ": taller " + (split.getTopComponent().getHeight() > split.getBottomComponent().getHeight()));
        out.flush();
        // An explicit exit, because Swing's event thread keeps the JVM alive once a frame is
        // shown.
        System.exit(0);
    }

    /** Runs this probe in a new JVM and returns what it printed. */
    static String run(String host) throws Exception
    {
        // Output goes to a temporary file, so nothing has to drain a pipe during the wait.
        File log = File.createTempFile("hostprobe", ".txt");
        log.deleteOnExit();
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + System.getProperty("user.home"), "-Dvrts.discovery.address=127.0.0.1",
            "-cp", System.getProperty("java.class.path"), HostProbe.class.getName(), host);
        pb.redirectErrorStream(true).redirectOutput(log);
        Process p = pb.start();
        // A child still running after 90 s is killed, and whatever it printed by then is returned
        // for the caller's asserts.
        if (!p.waitFor(90, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new String(Files.readAllBytes(log.toPath()));
    }
}
