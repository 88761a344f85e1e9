/*
 * Starts an agent on port 2148 once for the class and runs TestObjectsFetch against it in a
 * separate JVM. The tests check its output text, and the second also checks its exit code. If the
 * port is busy, the assumption failure turns every test in the class into a skip, and stopAgent
 * skips the stop.
 */
package vrts.ob.ci.testsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.BindException;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.ob.agent.StandInAgent;

/**
 * TestObjectsFetch, run in its own JVM as its user runs it: it is wired to the local host's agent
 * port 2148 and its built-in user, so the stand-in agent listens there for it.
 */
public class TestObjectsFetchTest
{
    /**
     * Shared by all tests; it is null after a failed bind, which stopAgent checks.
     */
    private static StandInAgent agent;

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @BeforeClass
    public static void startAgent() throws Exception
    {
        // The host data file comes from the class path when it is there; otherwise a path relative
        // to the working directory is used.
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        agent = new StandInAgent(onClassPath ? null : "stubs/vrts/ob/agent/hostdata.txt", "testuser", "PASSWORD_PLACEHOLDER");
        try {
            // Fixed port, because the program under test is wired to 2148 and cannot be pointed
            // elsewhere.
            agent.start(2148);
        } catch (BindException e) {
            agent = null;
            // Marks the tests as skipped, not failed, when another process holds the port.
            Assume.assumeNoException("port 2148 is taken", e);
        }
    }

    @AfterClass
    public static void stopAgent()
    {
        if (agent != null)
            agent.stop();
    }

    @Test
    public void fetchesTheDiskPathsOfTheLocalHost() throws Exception
    {
        // Same class path as this JVM, a temporary home, and the discovery address set to
        // loopback.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home.getRoot(), "-Dvrts.discovery.address=127.0.0.1",
            "-cp", System.getProperty("java.class.path"), TestObjectsFetch.class.getName());
        Process p = pb.redirectErrorStream(true).start();
        // stdin is closed at once, so the program cannot wait on input.
        p.getOutputStream().close();
        // All output is read before waitFor, so a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertTrue(out, out.contains("Connected to the server."));
        // Exactly one object of this type, not merely some.
        assertTrue(out, out.contains("Fetched 1 objects for type vrts:isis:sample:disk_path"));
        assertTrue(out, out.contains("Disconnected from the server"));
    }

    @Test
    public void runsItsTestsOnThePrivateContainerOfTheFetchedDiskPath() throws Exception
    {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home.getRoot(), "-Dvrts.discovery.address=127.0.0.1",
            "-cp", System.getProperty("java.class.path"), TestObjectsFetch.class.getName())
            .redirectErrorStream(true).start();
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        // Exit code 0, besides the text checks, so a crash after the last message still fails.
        assertEquals(out, 0, p.exitValue());
        assertTrue(out, out.contains("Got the private container."));
        assertTrue(out, out.contains("Fetched all objects: 3"));
        assertTrue(out, out.contains("Fetched all type1 objects: 1"));
        assertFalse(out, out.contains("Test failed."));
    }
}
