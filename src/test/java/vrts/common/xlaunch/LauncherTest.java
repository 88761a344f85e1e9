/*
 * Tests the launcher in two ways: as a child JVM through launcher(), whose exit code and merged
 * output are joined into one string, and in this JVM through versionOutput, which captures
 * System.out while a launch runs. The cases cover the usage text when no name is given, the
 * message for an unregistered name, starting the console from the shipped registration loaded into
 * the "xlaunch" system preferences, and starting a JRE whose path holds a space.
 */
package vrts.common.xlaunch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.preferences.VPreferences;
import vrts.ob.gui.core.Environment;

/**
 * The launcher: usage, an unknown name, and starting the console from the shipped registration.
 */
public class LauncherTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the launcher with this JVM's own java binary and class path, so the child sees the same
     * classes, with stderr merged into stdout.
     */
    private static String launcher(String... args) throws Exception
    {
        java.util.List<String> cmd = new java.util.ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(Launcher.class.getName());
        cmd.addAll(java.util.Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to its end before waiting, so a child that fills the pipe is never left
        // blocked while the test waits on it.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        // The exit code comes first, so "1 Usage: ..." means the launcher exited with 1 after
        // printing its usage.
        return p.exitValue() + " " + out;
    }

    /** What the started program prints until its version shows, at most 30 s. */
    private static ByteArrayOutputStream versionOutput(Callable<?> start) throws Exception
    {
        // The launch prints through the JVM-wide System.out, so it is swapped for a buffer and put
        // back in the finally block even when the launch throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            start.call();
            long end = System.currentTimeMillis() + 30000;
            // Polls every 100 ms because the started program's output arrives after start returns;
            // on timeout the loop just ends and the caller's assertion fails on the text.
            while (!out.toString().contains(Environment.getCurrentVersion()) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(old);
        }
        return out;
    }

    @Test
    public void noNamePrintsTheUsage() throws Exception
    {
        String out = launcher();
        // With no arguments the launcher exits with 1.
        assertTrue(out, out.startsWith("1 Usage:"));
        assertTrue(out, out.contains("where appName is the application name"));
    }

    @Test
    public void unknownNameIsReported() throws Exception
    {
        String out = launcher("nosuchapp");
        // An unknown name is reported with exit code 0, not as an error exit.
        assertTrue(out, out.startsWith("0 Installation information not available for nosuchapp"));
    }

    @Test
    public void registeredConsoleIsStarted() throws Exception
    {
        // the shipped registration, read into the "xlaunch" system preferences as from its file
        XLaunch registry = XLaunch.getInstance();
        // The resource is resolved next to the XLaunch class and closed by the try block after
        // loading.
        try (InputStream in = XLaunch.class.getResourceAsStream("xlaunch.preference")) {
            assertNotNull("xlaunch.preference is not shipped", in);
            VPreferences.getSystemPreferences("xlaunch").load(in);
        }
        // The registry is read under "OBGUI" while the launcher below is given "obgui".
        XLaunchData console = (XLaunchData) registry.get("OBGUI");
        assertNotNull(console);
        // The executable path is pointed at the test class path so the started console finds its
        // classes here.
        console.put(OSNames.OS_JAVA, XLaunchConstants.EXECUTABLE_PATH, System.getProperty("java.class.path"));
        // -v: the console prints its version and ends
        console.put(OSNames.OS_JAVA, XLaunchConstants.EXECUTABLE_PARAM, "-v");

        ByteArrayOutputStream out = versionOutput(() -> new Launcher(new String[] { "obgui" }));
        // the tracker prefixes each line of the started program with its command line
        assertTrue(out.toString(), out.toString().contains(
            "-Dvrts.discovery.address=127.0.0.1 vrts.ob.gui.core.runtime.OBGUI_App -v : " + Environment.getCurrentVersion()));
    }

    @Test
    public void consoleStartsFromJreInFolderWithSpace() throws Exception
    {
        // the JRE installed under a folder whose name holds a space, as "Program Files" does
        File jre = new File(tmp.newFolder("Program Files"), "jre");
        // A symbolic link stands in for a JRE copy, which needs a file system that allows links.
        Files.createSymbolicLink(jre.toPath(), new File(System.getProperty("java.home")).toPath());
        // A fresh entry, built without the registry, is handed straight to launchCommand.
        XLaunchData console = new XLaunchData();
        console.put(OSNames.OS_JAVA, XLaunchConstants.JAVA_JRE_LOCATION, jre.getPath());
        console.put(OSNames.OS_JAVA, XLaunchConstants.EXECUTABLE_NAME, "vrts.ob.gui.core.runtime.OBGUI_App");
        console.put(OSNames.OS_JAVA, XLaunchConstants.EXECUTABLE_PATH, System.getProperty("java.class.path"));
        console.put(OSNames.OS_JAVA, XLaunchConstants.EXECUTABLE_PARAM, "-v");

        ByteArrayOutputStream out = versionOutput(() -> { Launcher.launchCommand(console); return null; });
        // Only the tail is matched, since the prefix holds the JRE path under the temporary
        // folder.
        assertTrue(out.toString(), out.toString().contains("OBGUI_App -v : " + Environment.getCurrentVersion()));
    }
}
