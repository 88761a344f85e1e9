/*
 * Gates debug messages by category: each reporting method checks its own static flag and, when it
 * is set, hands a prefixed message to print, which writes one line to System.out and flushes it.
 * The enable methods do nothing but assign a flag, so output for a category begins with the next
 * call after it is enabled. The three public flags can also be assigned directly. getStackTrace
 * turns a Throwable's trace into a String that can be passed to these methods.
 */
package vrts.onegui.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Debug output of the widget layer. Each category prints to System.out only while its flag is on;
 * vrts.util.Bug turns the flags on from the "-vmdebug" argument. fail always prints.
 */
public class VoBug {

    static public boolean DEBUGFINALIZE = false;
    static public boolean DEBUGWARN = false;
    static public boolean DEBUGTEST = false;

    static private boolean DEBUGSTACK = false;
    static private boolean DEBUGARRAY = false;
    static private boolean DEBUGTRACE = false;
    static private boolean DEBUGTHREAD = false;
    static private boolean DEBUGI18N = false;
    static private boolean DEBUGCJT = false;

    /**
     * No flag is checked and no prefix is added here, unlike the other reporting methods.
     */
    public static void fail(String what) {
        System.out.println(what);
        System.out.flush();
    }

    /** Reports that an object has been cleaned up or finalized. */
    public static void finalize(String msg) {
        if (DEBUGFINALIZE)
            print("(" + msg + ")");
    }

    public static void warn(String what) {
        if (DEBUGWARN)
            print("WARNING: " + what);
    }

    public static void test(String what) {
        if (DEBUGTEST)
            print(what);
    }

    /**
     * Adds a leading dot, so cjt("load") prints ".load" when the flag is on.
     */
    public static void cjt(String what) {
        if (DEBUGCJT)
            print("." + what);
    }

    public static String getStackTrace(Throwable t) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        t.printStackTrace(pw);
        // Closing flushes the PrintWriter into baos; without it, buffered trace text could be
        // missing from the returned string.
        pw.close();
        // The bytes are decoded with the platform default charset, the same one PrintWriter used
        // to encode them.
        return baos.toString();
    }

    public static void enableFinalize(boolean debug) { DEBUGFINALIZE = debug; }
    public static void enableWarn(boolean debug) { DEBUGWARN = debug; }
    public static void enableTest(boolean debug) { DEBUGTEST = debug; }
    public static void enableStack(boolean debug) { DEBUGSTACK = debug; }
    public static void enableArr(boolean debug) { DEBUGARRAY = debug; }
    public static void enableTrace(boolean debug) { DEBUGTRACE = debug; }
    public static void enableThread(boolean debug) { DEBUGTHREAD = debug; }
    public static void enableI18n(boolean debug) { DEBUGI18N = debug; }
    public static void enableCjt(boolean debug) { DEBUGCJT = debug; }

    /**
     * The flush after every line makes each message appear at once rather than sit in a buffer.
     */
    private static void print(String s) {
        System.out.println(s);
        System.out.flush();
    }
}
