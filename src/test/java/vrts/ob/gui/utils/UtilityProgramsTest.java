/*
 * Runs the main methods of two GUI utility programs with standard output captured, and checks what
 * they print.
 */
package vrts.ob.gui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The two test programs of the GUI utilities.
 */
public class UtilityProgramsTest
{
    private static String runMain(Runnable main)
    {
        // Keeps the current stream so it can be put back after the capture.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            main.run();
        } finally {
            // Restoring in finally means a main that throws cannot leave later tests writing into
            // this buffer.
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void stringUtilityPrintsHeaderStrings()
    {
        String out = runMain(new Runnable() {
            public void run() {
                StringUtility.main(new String[0]);
            }
        });
        // Each case echoes its input, then prints it with words capitalized and underscores made
        // spaces; "Trim_Extra_Space_" loses its trailing underscore.
        assertTrue(out, out.contains("INPUT:change to captial:\nOUTPUT:Change To Captial:\n"));
        assertTrue(out, out.contains("INPUT:Trim_Extra_Space_:\nOUTPUT:Trim Extra Space:\n"));
        assertTrue(out, out.contains("INPUT:a_:\nOUTPUT:A:\n"));
    }

    @Test
    public void insertionStringParserRunsItsCases()
    {
        // its loop over the sample cases has an empty body: it prints nothing
        String out = runMain(new Runnable() {
            public void run() {
                InsertionStringParser.main(new String[0]);
            }
        });
        assertEquals("", out);
    }
}
