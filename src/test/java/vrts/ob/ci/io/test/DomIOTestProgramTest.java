package vrts.ob.ci.io.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The DOM stream test program: its main runs the Binary round trip through the wire streams.
 */
public class DomIOTestProgramTest {

    @Test
    public void mainReportsItsRoundTripPassed() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is captured in memory and restored in finally, so later tests print to the real
        // stream.
        System.setOut(new PrintStream(out, true));
        try {
            DomIOTest.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString(), out.toString().contains("TestCase 22 Passed"));
    }
}
