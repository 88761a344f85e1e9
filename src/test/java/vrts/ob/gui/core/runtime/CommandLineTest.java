/*
 * Tests the console's command line: parseCommandLine runs in this JVM and fills the static
 * Environment, which is cleared after each test, while -v runs in a child JVM because it ends the
 * program. A bad switch and a missing configuration file must both raise ParseException with the
 * same localized message.
 */
package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.I18NUtility;

/**
 * The command line of the console, through the string main builds for CommandLineParser.
 */
public class CommandLineTest
{
    /**
     * Starts a class of this class path in a new JVM (same home, discovery at this machine).
     */
    static Process java(String mainClass, String... args) throws Exception
    {
        // Unlike the other tests, the child keeps this JVM's user.home.
        java.util.List<String> cmd = new java.util.ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Duser.home=" + System.getProperty("user.home"));
        cmd.add("-Dvrts.discovery.address=127.0.0.1");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(mainClass);
        cmd.addAll(java.util.Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.redirectErrorStream(true);
        return pb.start();
    }

    @After
    public void clearArguments()
    {
        // Environment holds the arguments statically, so without this reset one test's switches
        // would leak into the next.
        Environment.setCommandLineArguments(new Hashtable());
    }

    @Test
    public void switchesReachTheEnvironment() throws Exception
    {
        // The configuration file must exist, since a missing one is refused below.
        File config = File.createTempFile("obgui", ".properties");
        config.deleteOnExit();
        OBGUI_App.parseCommandLine(new String[] {
            "-host", "127.0.0.1", "-p", "5", "-c", config.getPath() });
        assertEquals("127.0.0.1", Environment.getCommandLineArgument("-host"));
        assertEquals("5", Environment.getCommandLineArgument("-p"));
        assertEquals(config.getPath(), Environment.getConfigFile());
    }

    @Test
    public void versionIsPrintedAndTheProgramEnds() throws Exception
    {
        Process p = java(OBGUI_App.class.getName(), "-v");
        // Waiting before reading is enough here because -v prints just one short line.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        InputStream in = p.getInputStream();
        // trim drops the line end so the text equals the bare version string.
        String out = new String(in.readAllBytes()).trim();
        assertEquals(Environment.getCurrentVersion(), out);
        assertEquals(0, p.exitValue());
    }

    @Test
    public void badSwitchAndMissingConfigFileAreRefused() throws Exception
    {
        String message = I18NUtility.getLocalString("ERR.BADARGS.CMD");
        try {
            OBGUI_App.parseCommandLine(new String[] { "--bogus" });
            fail("bad switch accepted");
        } catch (ParseException e) {
            // The exception's toString is compared with the message itself.
            assertEquals(message, e.toString());
        }
        try {
            OBGUI_App.parseCommandLine(new String[] { "-c", new File("no-such-file.cfg").getAbsolutePath() });
            fail("missing configuration file accepted");
        } catch (ParseException e) {
            assertEquals(message, e.toString());
        }
    }
}
