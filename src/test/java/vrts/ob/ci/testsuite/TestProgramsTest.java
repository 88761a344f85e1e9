/*
 * Runs the client layer's test programs, each in its own JVM, against one agent shared by the
 * whole class and started on a free loopback port before any test. run writes the whole console
 * input, closes stdin and then reads all output, returning exit code and text as one string.
 * TestDOM is checked through its debug log under the per-test home, TestClass through its typed
 * fetch and extensions menus, TestFetchTime through its bulb count.
 */
package vrts.ob.ci.testsuite;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.ob.agent.StandInAgent;

/**
 * The client layer's test programs, each run in its own JVM against the stand-in agent on a free
 * loopback port.
 */
public class TestProgramsTest
{
    // the credentials TestDOM has built in
    private static final String USER = "testuser";
    private static final String PASSWORD = "<password>";
    /**
     * Static so the class-level start and stop methods can share it across all tests.
     */
    private static StandInAgent agent;

    /**
     * A new folder per test gives each child a fresh home and debug log.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @BeforeClass
    public static void startAgent() throws Exception
    {
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        agent = new StandInAgent(onClassPath ? null : "stubs/vrts/ob/agent/hostdata.txt", USER, PASSWORD);
        agent.start(0);
    }

    @AfterClass
    public static void stopAgent()
    {
        agent.stop();
    }

    /** Runs a program with the given console input; returns its exit value and output. */
    private String run(Class program, String input, String... args) throws Exception
    {
        java.util.List<String> cmd = new java.util.ArrayList<String>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-Duser.home=" + home.getRoot());
        cmd.add("-Dvrts.discovery.address=127.0.0.1");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(program.getName());
        cmd.addAll(java.util.Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Closing stdin after the input means a program that reads past the scripted lines sees
        // end of input instead of waiting.
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes());
        }
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        return p.exitValue() + " " + out;
    }

    @Test
    public void testDomWalksTheSystemGroups() throws Exception
    {
        // TestDOM takes host and port as arguments and needs no console input.
        String out = run(TestDOM.class, "", "127.0.0.1", String.valueOf(agent.getPort()));
        assertTrue(out, out.startsWith("0 "));
        // TestDOM reports through the debug log only
        String log = new String(Files.readAllBytes(new File(home.getRoot(), ".VRTSob/log/DebugLog.txt").toPath()));
        assertTrue(log, log.contains("TestDOM: Fetched 1 System Groups."));
        assertTrue(log, log.contains("localhost"));
    }

    @Test
    public void typedMenuFetchesObjectsByType() throws Exception
    {
        String out = run(TestClass.class, "1\n127.0.0.1\n" + agent.getPort() + "\n" + USER + "\n" + PASSWORD
            + "\nVRTS_SystemGroup\n16\n");
        assertTrue(out, out.startsWith("0 "));
        assertTrue(out, out.contains("Connected to the server."));
        assertTrue(out, out.contains("Fetched 1 objects for type VRTS_SystemGroup"));
        assertTrue(out, out.contains("Disconnected from the server"));
    }

    @Test
    public void extensionsMenuStoresTheExtensionFiles() throws Exception
    {
        // Output goes to a file instead of a pipe, so the child cannot block on a full pipe while
        // the test sits in waitFor.
        File out = home.newFile("out.txt");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home.getRoot(), "-Dvrts.discovery.address=127.0.0.1",
            "-cp", System.getProperty("java.class.path"), TestClass.class.getName())
            .directory(home.getRoot()).redirectErrorStream(true).redirectOutput(out).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(("6\n127.0.0.1\n" + agent.getPort() + "\n" + USER + "\n" + PASSWORD + "\n16\n").getBytes());
        }
        try {
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        } finally {
            // Forced destruction runs even after a normal exit, so a timed-out child never
            // outlives the test.
            p.destroyForcibly();
        }
        String text = new String(Files.readAllBytes(out.toPath()));
        assertTrue(text, text.contains("Extension is stored in: vxvm_"));
        assertTrue(text, text.contains("Disconnected from the server"));
    }

    @Test
    public void fetchTimeFetchesTheBulbs() throws Exception
    {
        // The trailing empty line ends the program's last prompt.
        String out = run(TestFetchTime.class, "127.0.0.1\n" + agent.getPort() + "\n" + USER + "\n" + PASSWORD + "\n\n");
        assertTrue(out, out.startsWith("0 "));
        assertTrue(out, out.contains("Fetched bulb objects: 2"));
    }
}
