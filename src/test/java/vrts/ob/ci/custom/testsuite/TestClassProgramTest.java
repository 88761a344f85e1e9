/*
 * Runs the TestClass menu program in a separate JVM, with the temporary folder as its home and
 * working directory. The tests feed menu choices on its standard input and judge the run by the
 * output text and the exit code. A further test calls the container's delete in this JVM and
 * checks the lock count it leaves.
 */
package vrts.ob.ci.custom.testsuite;

import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.ob.ci.custom.dom.CIObjectFactory;
import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * The menu program for the in-process custom database, driven through its typed menu.
 */
public class TestClassProgramTest {

    /**
     * A fresh directory that serves as both user.home and working directory, so anything the
     * program writes stays there.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void createsAContainerAndObjectsAndFetchesThemByType() throws Exception {
        // The class path is the directory or jar TestClass was loaded from.
        String cp = new File(TestClass.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getPath();
        // Uses the java binary of the JVM running the test.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + dir.getRoot(), "-cp", cp, TestClass.class.getName())
                .directory(dir.getRoot()).redirectErrorStream(true).start();
        // Closing stdin after the script means the program sees end of input instead of waiting if
        // it reads past the exit choice.
        try (OutputStream in = p.getOutputStream()) {
            // 1 create container, 2 create two objects, 5 fetch by type, 20 exit
            in.write("1\ndb1\n2\ndb1\nVRTS_Object\n2\n5\ndb1\nVRTS_Object\n20\n".getBytes());
        }
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(out, 0, p.exitValue());
        assertTrue(out, out.contains("Container db1 Created"));
        // Splitting on the marker gives one more piece than there are markers; for example, two
        // markers give three pieces.
        int created = out.split("ObjectCreated : \\{").length - 1;
        assertEquals(out, 2, created);
        assertTrue(out, out.contains("event.vrts.dom.object.VRTS_Object.object.add.{"));
        assertTrue(out, out.contains("Size of objects fetched :3"));
        assertFalse(out, out.contains("failed"));
    }

    @Test
    public void endsWhenItsInputCloses() throws Exception {
        String cp = new File(TestClass.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getPath();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Xmx64m", "-Duser.home=" + dir.getRoot(), "-cp", cp, TestClass.class.getName())
                .directory(dir.getRoot()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // No menu choice is sent at all; input ends at once, and the program must exit with 0.
        p.getOutputStream().close();
        try {
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, p.exitValue());
        } finally {
            // Kills the child if it is still running, for example after the 30-second wait ran
            // out.
            p.destroyForcibly();
        }
    }

    @Test
    public void deletingAMissingObjectKeepsTheCallersLock() throws Exception {
        // the container as the menu's "create container" builds it (type 2001)
        IContainer db = (IContainer) CIObjectFactory.getInstance().getClassForType(2001)
                .getConstructor(String.class).newInstance("db1");
        // One lock is taken here, so after the failed delete the count must still be exactly this
        // one.
        CustomLock.lock();
        try {
            db.deleteObject(new VxObjID(new GUID("{00000000-0000-0000-0000-000000000001}")));
            fail("deleted an object that is not there");
        } catch (XError expected) {
            assertEquals(1, CustomLock.getLockCount());
        } finally {
            // Clears the lock whatever its count, so other tests start unlocked.
            CustomLock.forceUnLock();
        }
    }
}
