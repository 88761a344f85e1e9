/*
 * Runs DelegatorTestClass in a child JVM whose home and working directory are a temporary folder,
 * and drives its menu through stdin in two batches. The second batch needs the object id that the
 * first batch makes the program list, so the output is read line by line until that id shows. The
 * agent listens on a free loopback port and is stopped, and the child destroyed, in a finally
 * block.
 */
package vrts.ob.ci.custom.testsuite;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.ob.agent.StandInAgent;

/**
 * The delegator menu program: a custom container gets a symbolic link to an object of a server
 * (the stand-in agent on a free loopback port), driven through its typed menu.
 */
public class DelegatorTestClassProgramTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void linksAServerObjectIntoACustomContainer() throws Exception {
        // The host data comes from the class path when present there, otherwise from the relative
        // stubs file.
        boolean onClassPath = StandInAgent.class.getResource("/vrts/ob/agent/hostdata.txt") != null;
        StandInAgent agent = new StandInAgent(onClassPath ? null : "stubs/vrts/ob/agent/hostdata.txt", "u", "p");
        // Port 0 lets the agent take a free port, read back with getPort.
        agent.start(0);
        // user.home points at the temporary folder so the child's files stay out of the real home.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + dir.getRoot(), "-Dvrts.discovery.address=127.0.0.1",
                "-cp", System.getProperty("java.class.path"), DelegatorTestClass.class.getName())
                .directory(dir.getRoot()).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (OutputStream in = p.getOutputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // 1 create container, 2 connect, 4 list the server's system groups
            in.write(("1\ndb1\n2\n127.0.0.1\n" + agent.getPort() + "\nu\np\n4\n127.0.0.1\nVRTS_SystemGroup\n").getBytes());
            in.flush();
            // Matches a braced 36-character id, e.g. {01234567-89AB-CDEF-0123-456789ABCDEF},
            // followed by the group name; 8+4+4+4+12 digits plus four hyphens make 36.
            Pattern listed = Pattern.compile("(\\{[0-9A-F-]{36}\\}) VRTS_SystemGroup");
            String id = null;
            // Reading stops as soon as an id is found, leaving later output in the pipe; if the
            // stream ends first, id stays null and the next assertion fails.
            for (String line; id == null && (line = reader.readLine()) != null;) {
                out.append(line).append('\n');
                Matcher m = listed.matcher(line);
                if (m.find())
                    id = m.group(1);
            }
            assertTrue(out.toString(), id != null);
            // 5 link that object into db1, 4 list db1, 6 disconnect, 8 exit
            in.write(("5\n127.0.0.1\n" + id + "\ndb1\n4\ndb1\nVRTS_Object\n6\n127.0.0.1\n8\n").getBytes());
            in.flush();
            // Reads to end of stream, which comes once the exit choice has ended the program.
            for (String line; (line = reader.readLine()) != null;)
                out.append(line).append('\n');
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        } finally {
            p.destroy();
            agent.stop();
        }
        assertTrue(out.toString(), out.toString().contains("Delegator Created"));
        assertTrue(out.toString(), out.toString().contains("Value=localhost"));
        assertTrue(out.toString(), out.toString().contains("For :db1"));
    }
}
