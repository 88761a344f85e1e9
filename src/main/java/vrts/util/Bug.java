/*
 * Provides process-wide debug output channels, each switched by a public static boolean flag that
 * every caller in the JVM shares. A channel method checks its flag and, when it is on, formats a
 * message and writes it to standard output, to Debug's log, or to both; many channels write the
 * Debug copy only when DEBUGLOG is also on. processDebugging sets flags from the "-vmdebug"
 * command line value, and for some keywords it also sets the matching VoBug flag. The enable and
 * is methods read and write the same fields at runtime. Helpers render stack traces, arrays,
 * dimensions and points as strings and append lines to files.
 */
package vrts.util;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import vrts.common.util.StringVector;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.onegui.util.VoBug;

public class Bug {
    /**
     * Keyword strings that processDebugging matches exactly and case-sensitively against each
     * token of the "-vmdebug" value; each one turns on the DEBUG flag of the same name below.
     */
    static public String LOG = "log";
    static public String STACK = "stack";
    static public String OPERATION = "operation";
    static public String ARRAY = "array";
    static public String TRACE = "trace";
    static public String THREAD = "thread";
    static public String I18N = "i18n";
    static public String FINALIZE = "finalize";
    static public String WARN = "warn";
    static public String TEST = "test";

    /**
     * Only this category flag starts on. Besides gating the log methods, it decides whether
     * finalize, test, i18n, thread, trace, operation and the subsystem channels also copy their
     * output to Debug's log.
     */
    static public boolean DEBUGLOG = true;
    static public boolean DEBUGSTACK = false;
    static public boolean DEBUGOPERATION = false;
    static public boolean DEBUGARRAY = false;
    static public boolean DEBUGTRACE = false;
    static public boolean DEBUGTHREAD = false;
    static public boolean DEBUGI18N = false;
    static public boolean DEBUGFINALIZE = false;
    static public boolean DEBUGWARN = false;
    static public boolean DEBUGTEST = false;

    /**
     * Keywords for the subsystem channels. Each channel prints with its own uppercase tag, such as
     * "CFS: ".
     */
    static public String VXVM = "vxvm";
    static public String CVM = "cvm";
    static public String CFS = "cfs";
    static public String VVR = "vvr";
    static public String SEARCH = "search";
    static public String VXFS = "vxfs";
    static public String WINFS = "winfs";
    static public boolean DEBUGVXVM = false;
    static public boolean DEBUGCVM = false;
    static public boolean DEBUGCFS = false;
    static public boolean DEBUGVVR = false;
    static public boolean DEBUGSEARCH = false;
    static public boolean DEBUGVXFS = false;
    static public boolean DEBUGWINFS = false;

    /**
     * Keywords for the developer channel and the lettered user channels. The constant names do not
     * match their values: each value is "usera" through "userk", and that value is what must
     * appear on the command line.
     */
    static public String DEVELOPER = "developer";
    static public String CJT = "usera";
    static public String BSP = "userb";
    static public String WHB = "userc";
    static public String ST = "userd";
    static public String JNEW = "usere";
    static public String AKONG = "userf";
    static public String ELENAG = "userg";
    static public String RMITCHELL = "userh";
    static public String ANITA = "useri";
    static public String JOE = "userj";
    static public String TATIANA = "userk";
    static public boolean DEBUGDEVELOPER = false;
    static public boolean DEBUGCJT = false;
    static public boolean DEBUGBSP = false;
    static public boolean DEBUGWHB = false;
    static public boolean DEBUGST = false;
    static public boolean DEBUGJNEW = false;
    static public boolean DEBUGAKONG = false;
    static public boolean DEBUGELENAG = false;
    static public boolean DEBUGRMITCHELL = false;
    static public boolean DEBUGANITA = false;
    static public boolean DEBUGJOE = false;
    static public boolean DEBUGTATIANA = false;
    
    /**
     * Unlike the other category flags, enableDebugging and disableDebugging leave this flag alone,
     * as they do the developer and user flags.
     */
    static public boolean DEBUGFUTURE = false;
    static public String FUTURE = "future";
    
    /**
     * Highest level that trace still prints. With the default 5, trace(3, ...) prints and trace(7,
     * ...) is dropped, so a lower number means a message shown at more settings.
     */
    static public int traceLevel = 5;

    /**
     * Ignores every flag. The message always goes to standard output, is flushed at once, and is
     * also sent to Debug's log.
     */
    public static void fail(String what) {
        System.out.println(what);
        System.out.flush();
	Debug.log(what);
    }

    /**
     * When DEBUGLOG is on, the text goes only to Debug's log and never to standard output.
     */
    public static void log(String where) {
	if (DEBUGLOG) {
	    Debug.log(where);
	}
    }

    public static void log(String tag, String where) {
	if (DEBUGLOG) {
	    StringBuffer msg = new StringBuffer();
	    msg.append(tag)
	      .append(": ")
	      .append(where);
	    Debug.log(msg.toString());
	}
    }

    /**
     * Prefixes the runtime class name of who, so a subclass instance logs under its own name. who
     * must be non-null while DEBUGLOG is on, because getClass is called on it.
     */
    public static void log(Object who, String where) {
	if (DEBUGLOG) {
	    StringBuffer msg = new StringBuffer();
	    msg.append(who.getClass().getName());
	    msg.append(": ")
	      .append(where);
	    Debug.log(msg.toString());
	}
    }
    
    /**
     * Debug.write(e) runs whether or not DEBUGLOG is on, so the exception reaches Debug even while
     * the formatted trace text is suppressed.
     */
    public static void log(String where, Exception e) {
	if (DEBUGLOG) {
	    StringBuffer msg = new StringBuffer();
	    msg.append(where).append(": ");
	    String estr = getStackTrace(e);
	    msg.append(estr);
	    Debug.log(msg.toString());
	}
	// This call sits outside the flag check on purpose, matching the other exception overloads.
	Debug.write(e);
    }

    public static void log(Object who, Exception e) {
	if (DEBUGLOG) {
	    StringBuffer msg = new StringBuffer();
	    msg.append(who.getClass().getName()).append(": ");
	    String estr = getStackTrace(e);
	    msg.append(estr);
	    Debug.log(msg.toString());
	}
	Debug.write(e);
    }

    /**
     * Same pattern without a caller tag: the full trace text is logged when the flag is on, and
     * the exception object is always handed to Debug.write.
     */
    public static void log(Exception e) {
	if (DEBUGLOG) {
	    String estr = getStackTrace(e);
	    Debug.log(estr);
	}
	Debug.write(e);
    }

    /**
     * Turning this off silences the log methods and also the Debug-log copies that other channels
     * make only when DEBUGLOG is on. fail and the warn methods do not check DEBUGLOG.
     */
    public static void enableLog(boolean debug) {
	DEBUGLOG = debug;
    }

    public static boolean isLog() {
	return DEBUGLOG;
    }

    /**
     * This is a static method taking a String, so it does not override Object.finalize. It wraps
     * the message in parentheses, for example "(closed)".
     */
    public static void finalize(String msg) {
	if (DEBUGFINALIZE) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("(").append(msg).append(")");
	    System.out.println(sb.toString());
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableFinalize(boolean debug) {
	DEBUGFINALIZE = debug;
    }

    public static boolean isFinalize() {
	return DEBUGFINALIZE;
    }

    /**
     * Unlike most channels, the warning goes to Debug's log whenever DEBUGWARN is on, even if
     * DEBUGLOG is off. The text is prefixed with "WARNING: ".
     */
    public static void warn(String araf) {
	if (DEBUGWARN) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("WARNING: ").append(araf);
	    System.out.println(sb.toString());
	    System.out.flush();
	    Debug.log(sb.toString());
	}
    }

    /**
     * This overload writes only to Debug's log, never to standard output, and always forwards the
     * exception to Debug.write regardless of the flag.
     */
    public static void warn(Exception e) {
	if (DEBUGWARN) {
	    StringBuffer msg = new StringBuffer();
	    String estr = getStackTrace(e);
	    msg.append(estr);
	    Debug.log(msg.toString());
	}
	Debug.write(e);
    }

    public static void warn(Object who, Exception e) {
	if (DEBUGWARN) {
	    StringBuffer msg = new StringBuffer();
	    msg.append(who.getClass().getName()).append(": ");
	    String estr = getStackTrace(e);
	    msg.append(estr);
	    Debug.log(msg.toString());
	}
	Debug.write(e);
    }

    public static void warn(Object who, String araf) {
	if (DEBUGWARN) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("WARNING: ");
	    sb.append(who.getClass().getName()).append(": ");
	    sb.append(araf);
	    System.out.println(sb.toString());
	    System.out.flush();
	    Debug.log(sb.toString());
	}
    }

    public static void enableWarn(boolean debug) {
	DEBUGWARN = debug;
    }

    public static boolean isWarn() {
	return DEBUGWARN;
    }

    /**
     * The test overloads print to standard output when DEBUGTEST is on and add a Debug-log copy
     * only if DEBUGLOG is also on.
     */
    public static void test(String test) {
	if (DEBUGTEST) {
	    System.out.println(test);
	    System.out.flush();
	    if (DEBUGLOG) Debug.log(test);
	}
    }

    public static void test(Object who, String test) {
	if (DEBUGTEST) {
	    StringBuffer sb = new StringBuffer();
	    sb.append(who.getClass().getName()).append(": ");
	    sb.append(test);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) Debug.log(sb.toString());
	}
    }

    /**
     * The int is turned into text by boxing it in an Integer, so 42 prints and logs as "42".
     */
    public static void test(int test) {
	if (DEBUGTEST) {
	    System.out.println(test);
	    System.out.flush();
	    if (DEBUGLOG)
		Debug.log(new Integer(test).toString());
	}
    }

    /**
     * println renders the object through String.valueOf, while the log copy calls toString
     * directly.
     */
    public static void test(Object test) {
	if (DEBUGTEST) {
	    System.out.println(test);
	    System.out.flush();
	    if (DEBUGLOG)
		Debug.log(test.toString());
	}
    }

    public static void enableTest(boolean debug) {
	DEBUGTEST = debug;
    }

    public static boolean isTest() {
	return DEBUGTEST;
    }

    public static void i18n(String i18n) {
	if (DEBUGI18N) {
	    System.out.println(i18n);
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(i18n);
	    }
	}
    }

    public static void enableI18n(boolean debug) {
	DEBUGI18N = debug;
    }

    public static boolean isI18n() {
	return DEBUGI18N;
    }

    /**
     * Tags the line with the current thread and its priority. For a thread of priority 5 the text
     * looks like "-<" + thread.toString() + "(5)>-", followed by a tab and the message.
     */
    public static void thread(String thread) {
	if (DEBUGTHREAD) {
	    StringBuffer sb = new StringBuffer();
	    Thread thr = Thread.currentThread();
	    sb.append("-<").append(thr).append("(");
	    sb.append(thr.getPriority()).append(")").append(">-\t");
	    sb.append(thread);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableThread(boolean debug) {
	DEBUGTHREAD = debug;
    }

    public static boolean isThread() {
	return DEBUGTHREAD;
    }

    /**
     * Prints only when DEBUGTRACE is on and level is at most traceLevel. For example, level 2 with
     * message "open" gives "++2>open". If DEBUGTHREAD is also on, the thread and its priority are
     * appended after a tab.
     */
    public static void trace(int level, String trace) {
	if (DEBUGTRACE && level <= traceLevel) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("++").append(level).append(">");
	    sb.append(trace);
	    if (DEBUGTHREAD) {
		Thread thr = Thread.currentThread();
		sb.append("\t-<").append(thr);
		sb.append("(");
		sb.append(thr.getPriority()).append(")").append(">-");
	    }
	    System.out.println(sb.toString());
            if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableTrace(boolean debug) {
	DEBUGTRACE = debug;
    }

    public static boolean isTrace() {
	return DEBUGTRACE;
    }

    public static void setTraceLevel(int level) {
	traceLevel = level;
    }

    public static int getTraceLevel() {
	return traceLevel;
    }

    /**
     * Prints the message as is, with no prefix, and copies it to Debug's log only if DEBUGLOG is
     * on.
     */
    public static void operation(String operation) {
	if (DEBUGOPERATION) {
	    System.out.println(operation);
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(operation);
	    }
	}
    }

    public static void enableOperation(boolean debug) {
	DEBUGOPERATION = debug;
    }

    public static boolean isOperation() {
	return DEBUGOPERATION;
    }
    
    /**
     * Writes only to standard output; this channel never sends anything to Debug's log.
     */
    public static void future(String where){
    	if (DEBUGFUTURE) {
    	    System.out.println(where);
    	    System.out.flush();
    	}
    }
    
    public static boolean isFuture() {
    	return DEBUGFUTURE;
        }
    
    public static void enableFuture(boolean debug) {
    	DEBUGFUTURE = debug;
        }

    /**
     * Prints the message and then the stack of the current call site. It does this by creating a
     * fresh Exception whose trace starts here.
     */
    public static void stackTrace(String araf) {
	if (DEBUGSTACK) {
	    System.out.println(araf);
	    System.out.flush();
	    // printStackTrace() with no argument writes to System.err, so err is pointed at out for
	    // the call and then restored. This keeps the trace in the same stream as the message.
	    PrintStream saveErr = System.err; System.setErr(System.out);
	    (new Exception()).printStackTrace();
	    System.setErr(saveErr);
	    if (DEBUGLOG)
		Debug.log(araf);
	}
    }
    
    /**
     * Prints the given throwable's own trace to standard output, using the same redirect of
     * System.err. Unlike the String overload, it never writes to Debug's log.
     */
    public static void stackTrace(Throwable t) {
	if (DEBUGSTACK) {
	    PrintStream saveErr = System.err; System.setErr(System.out);
	    t.printStackTrace();
	    System.setErr(saveErr);
	}
    }

    public static boolean isStack() {
	return DEBUGSTACK;
    }

    /**
     * Prints the caller's stack to standard output without any message or Debug-log copy.
     */
    public static void stackTrace() {
	if (DEBUGSTACK) {
	    PrintStream saveErr = System.err; System.setErr(System.out);
	    (new Exception()).printStackTrace();
	    System.setErr(saveErr);
	}
    }

    public static void enableStack(boolean debug) {
	DEBUGSTACK = debug;
    }

    /**
     * When array debugging is off, this returns the placeholder "[...]" without reading items, so
     * callers can pass it into a message cheaply. When it is on, items must be non-null, and each
     * element is followed by a space: {"a","b"} gives "a b ".
     */
    public static String printArray(Object items[]) {
	if (DEBUGARRAY) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < items.length; i++)
		sb.append(items[i] + " ");
	    return sb.toString();
	} else {
	    return "[...]";
	}
    }

    public static void enableArray(boolean debug) {
	DEBUGARRAY = debug;
    }

    public static boolean isArray() {
	return DEBUGARRAY;
    }

    /**
     * The subsystem channels share one shape: a tagged line to standard output, flushed, plus a
     * Debug-log copy when DEBUGLOG is on.
     */
    public static void vxvm(String vxvm) {
	if (DEBUGVXVM) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("Vxvm: ").append(vxvm);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableVxvm(boolean debug) {
	DEBUGVXVM = debug;
    }

    public static boolean isVxvm() {
	return DEBUGVXVM;
    }

    public static void cfs(String cfs) {
	if (DEBUGCFS) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("CFS: ").append(cfs);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableCfs(boolean debug) {
	DEBUGCFS = debug;
    }

    public static boolean isCfs() {
	return DEBUGCFS;
    }

    public static void vvr(String vvr) {
	if (DEBUGVVR) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("VVR: ").append(vvr);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableVvr(boolean debug) {
	DEBUGVVR = debug;
    }

    public static boolean isVvr() {
	return DEBUGVVR;
    }

    public static void search(String search) {
	if (DEBUGSEARCH) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("SEARCH: ").append(search);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	}
    }

    public static void enableSearch(boolean debug) {
	DEBUGSEARCH = debug;
    }

    public static boolean isSearch() {
	return DEBUGSEARCH;
    }

    /**
     * After the tagged line, the raw message is printed again without its tag.
     */
    public static void cvm(String cvm) {
	if (DEBUGCVM) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("CVM: ").append(cvm);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	    System.out.println(cvm);
	}
    }

    public static void enableCvm(boolean debug) {
	DEBUGCVM = debug;
    }

    public static boolean isCvm() {
	return DEBUGCVM;
    }

    public static void vxfs(String vxfs) {
	if (DEBUGVXFS) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("VXFS: ").append(vxfs);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	    System.out.println(vxfs);
	}
    }

    public static void enableVxfs(boolean debug) {
	DEBUGVXFS = debug;
    }

    public static boolean isVxfs() {
	return DEBUGVXFS;
    }

    public static void winfs(String winfs) {
	if (DEBUGWINFS) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("WINFS: ").append(winfs);
	    System.out.println(sb.toString());
	    System.out.flush();
	    if (DEBUGLOG) {
		Debug.log(sb.toString());
	    }
	    System.out.println(winfs);
	}
    }

    public static void enableWinfs(boolean debug) {
	DEBUGWINFS = debug;
    }

    public static boolean isWinfs() {
	return DEBUGWINFS;
    }

    /**
     * The user channel prefixes are put directly in front of the text with no separator, so prefix
     * "." and text "start" print as ".start".
     */
    private static String developer_prefix = ".";
    /**
     * Goes through debug_string, which only prints to standard output and never to Debug's log.
     */
    public static void developer(String what) {
	debug_string(DEBUGDEVELOPER, developer_prefix, what);
    }

    /**
     * With log true, the text goes only to Debug's log; with log false, it goes only to standard
     * output. It never goes to both.
     */
    public static void developer(String what, boolean log) {
	debug_log_string(DEBUGDEVELOPER, developer_prefix, what, log);
    }

    /**
     * Formats through debug_where_string as prefix, runtime class name, ": ", then the text.
     */
    public static void developer(Object who, String str) {
	debug_where_string(DEBUGDEVELOPER, bsp_prefix, who, str);
    }

    public static void enableDeveloper(boolean debug) {
	DEBUGDEVELOPER = debug;
    }

    public static boolean isDeveloper() {
	return DEBUGDEVELOPER;
    }
    
    private static String bsp_prefix = ".";
    public static void bsp(String what) {
	debug_string(DEBUGBSP, bsp_prefix, what);
    }

    public static void bsp(String what, boolean log) {
	debug_log_string(DEBUGBSP, bsp_prefix, what, log);
    }

    public static void bsp(Object who, String str) {
	debug_where_string(DEBUGBSP, bsp_prefix, who, str);
    }

    public static void enableBsp(boolean debug) {
	DEBUGBSP = debug;
    }

    public static boolean isBsp() {
	return DEBUGBSP;
    }

    private static String cjt_prefix = ".";
    public static void cjt(String what) {
	debug_string(DEBUGCJT, cjt_prefix, what);
    }

    public static void cjt(Object who, String str) {
	debug_where_string(DEBUGCJT, cjt_prefix, who, str);
    }
    
    public static void cjt(String what, boolean log) {
        debug_log_string(DEBUGCJT, cjt_prefix, what, log);
    }

    public static void enableCjt(boolean debug) {
	DEBUGCJT = debug;
    }

    public static boolean isCjt() {
	return DEBUGCJT;
    }

    private static String whb_prefix = ".";
    public static void whb(String what) {
	debug_string(DEBUGWHB, whb_prefix, what);
    }

    public static void whb(String what, boolean log) {
	debug_log_string(DEBUGWHB, whb_prefix, what, log);
    }

    public static void whb(Object who, String str) {
	debug_where_string(DEBUGWHB, whb_prefix, who, str);
    }

    public static void enableWhb(boolean debug) {
	DEBUGWHB = debug;
    }

    public static boolean isWhb() {
	return DEBUGWHB;
    }

    private static String akong_prefix = ".";
    public static void akong(String what) {
	debug_string(DEBUGAKONG, akong_prefix, what);
    }

    public static void akong(String what, boolean log) {
	debug_log_string(DEBUGAKONG, akong_prefix, what, log);
    }

    public static void akong(Object who, String str) {
	debug_where_string(DEBUGAKONG, akong_prefix, who, str);
    }

    public static void enableAkong(boolean debug) {
	DEBUGAKONG = debug;
    }

    public static boolean isAkong() {
	return DEBUGAKONG;
    }

    private static String st_prefix = ".";
    public static void st(String what) {
	debug_string(DEBUGST, st_prefix, what);
    }

    public static void st(String what, boolean log) {
	debug_log_string(DEBUGST, st_prefix, what, log);
    }

    public static void st(Object who, String str) {
	debug_where_string(DEBUGST, st_prefix, who, str);
    }

    public static void enableSt(boolean debug) {
	DEBUGST = debug;
    }

    public static boolean isSt() {
	return DEBUGST;
    }

    /**
     * This prefix and the next one are "^^" instead of ".", which sets their lines apart in shared
     * output.
     */
    private static String elenag_prefix = "^^";
    public static void elenag(String what) {
	debug_string(DEBUGELENAG, elenag_prefix, what);
    }

    public static void elenag(String what, boolean log) {
	debug_log_string(DEBUGELENAG, elenag_prefix, what, log);
    }

    public static void elenag(Object who, String str) {
	debug_where_string(DEBUGELENAG, elenag_prefix, who, str);
    }

    public static void enableElenag(boolean debug) {
	DEBUGELENAG = debug;
    }

    public static boolean isElenag() {
	return DEBUGELENAG;
    }

    private static String rmitchell_prefix = "^^";
    public static void rmitchell(String what) {
	debug_string(DEBUGRMITCHELL, rmitchell_prefix, what);
    }

    public static void rmitchell(String what, boolean log) {
	debug_log_string(DEBUGRMITCHELL, rmitchell_prefix, what, log);
    }
    
    /**
     * Builds "ClassName: what" first and then routes it through debug_log_string. Unlike the
     * two-argument who overload, this one can target Debug's log. The string is built even when
     * the flag is off.
     */
    public static void rmitchell(Object who, String what, boolean log) {
	StringBuffer toPrint = new StringBuffer();
	toPrint.append(who.getClass().getName()).append(": ");
	toPrint.append(what);
	debug_log_string(DEBUGRMITCHELL, rmitchell_prefix, toPrint.toString(), log);
    }

    public static void rmitchell(Object who, String str) {
	debug_where_string(DEBUGRMITCHELL, rmitchell_prefix, who, str);
    }

    public static void enableRmitchell(boolean debug) {
	DEBUGRMITCHELL = debug;
    }

    public static boolean isRmitchell() {
	return DEBUGRMITCHELL;
    }

    private static String jnew_prefix = ".";
    public static void jnew(String what) {
	debug_string(DEBUGJNEW, jnew_prefix, what);
    }

    public static void jnew(String what, boolean log) {
	debug_log_string(DEBUGJNEW, jnew_prefix, what, log);
    }

    public static void jnew(Object who, String str) {
	debug_where_string(DEBUGJNEW, jnew_prefix, who, str);
    }

    public static void enableJnew(boolean debug) {
	DEBUGJNEW = debug;
    }

    public static boolean isJnew() {
	return DEBUGJNEW;
    }

    private static String anita_prefix = ".";
    public static void anita(String what) {
	debug_string(DEBUGANITA, anita_prefix, what);
    }

    public static void anita(String what, boolean log) {
	debug_log_string(DEBUGANITA, anita_prefix, what, log);
    }

    public static void anita(Object who, String str) {
	debug_where_string(DEBUGANITA, anita_prefix, who, str);
    }

    public static void enableAnita(boolean debug) {
	DEBUGANITA = debug;
    }

    public static boolean isAnita() {
	return DEBUGANITA;
    }

    private static String joe_prefix = ".";

    public static void joe(String what) {
	debug_string(DEBUGJOE, joe_prefix, what);
    }

    public static void ajoe(String what, boolean log) {
	debug_log_string(DEBUGJOE, joe_prefix, what, log);
    }

    public static void joe(Object who, String str) {
	debug_where_string(DEBUGJOE, joe_prefix, who, str);
    }

    public static void enableJoe(boolean debug) {
	DEBUGJOE = debug;
    }

    public static boolean isJoe() {
        return DEBUGJOE;
    }

    private static String tatiana_prefix = ".";
    public static void tatiana(String what) {
	debug_string(DEBUGTATIANA, tatiana_prefix, what);
    }

    public static void tatiana(String what, boolean log) {
	debug_log_string(DEBUGTATIANA, tatiana_prefix, what, log);
    }

    public static void tatiana(Object who, String str) {
	debug_where_string(DEBUGTATIANA, tatiana_prefix, who, str);
    }

    public static void enableTatiana(boolean debug) {
	DEBUGTATIANA = debug;
    }

    public static boolean isTatiana() {
	return DEBUGTATIANA;
    }
    
    /**
     * Shared body for the one-argument user channel methods: when the flag passed in is true, it
     * prints prefix plus text to standard output and flushes.
     */
    private final static void debug_string(boolean debug, 
					   String prefix, 
					   String str) 
    {
	// The flag arrives as a value, so the caller's current setting is read at call time and this
	// helper holds no state of its own.
	if (debug) {
	    StringBuffer sb = new StringBuffer();
	    sb.append(prefix);
	    sb.append(str);
	    System.out.println(sb.toString());
	    System.out.flush();
	}
    }

    /**
     * Same as debug_string but inserts the runtime class name of who followed by ": ". who must be
     * non-null when debug is true.
     */
    private final static void debug_where_string(boolean debug, 
						 String prefix, 
						 Object who,
						 String str) 
    {
	if (debug) {
	    StringBuffer sb = new StringBuffer();
	    sb.append(prefix);
	    sb.append(who.getClass().getName()).append(": ");
	    sb.append(str);
	    System.out.println(sb.toString());
	    System.out.flush();
	}
    }

    /**
     * The log argument picks exactly one destination: Debug's log when true, or flushed standard
     * output when false.
     */
    private final static void debug_log_string(boolean debug, 
						String prefix, 
						String str, 
						boolean log) 
    {
	if (debug) {
	    if (log) {
		Debug.log(prefix + str);
	    } else {
		System.out.println(prefix + str);
		System.out.flush();
	    }
	}
    }

    /**
     * Captures the full printStackTrace output, including causes, as a String and returns it
     * instead of printing it.
     */
    public static String getStackTrace(Throwable t) {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	PrintWriter pw = new PrintWriter(baos);
	t.printStackTrace(pw);
	// Closing the PrintWriter flushes it into the byte stream. Without this, baos could still be
	// empty or partial when it is read.
	pw.close();
	// Converts the bytes using the platform default charset.
	return baos.toString();
    }

    /**
     * Any exception from Thread.sleep is caught and ignored, so the call can return before millis
     * have passed without the caller knowing.
     */
    public static void sleep(int millis) {
	try {
	    Thread.sleep(millis);
	} catch (Exception e) {
	}
    }

    /**
     * Opens fileName in append mode, writes one line ending in "\n", and closes it on every call,
     * so each line is on disk before the method returns. Failures are printed to standard error
     * and not rethrown.
     */
    public static void debugToFile(String fileName, String what) {
	try {
	    FileWriter fw = new FileWriter(fileName, true);
	    fw.write(what + "\n");
	    fw.close();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * The caller owns fw and must close it; this only writes the line and flushes so the text is
     * visible at once.
     */
    public static void debugToFile(FileWriter fw, String what) {
	try {
	    fw.write(what + "\n");
	    fw.flush();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Reads the "-vmdebug" argument and does nothing if it is absent. It turns on every channel
     * whose keyword appears and then emits a confirmation line through that channel.
     */
    public static void processDebugging() {
	String what = Environment.getCommandLineArgument("-vmdebug");
	StringVector v = null;
	if (what == null) {
	    return;
	}
 	try {
	    // A comma takes precedence over a space. "log,trace stack" splits on commas only, giving
	    // "log" and "trace stack", and the second token matches nothing. "log trace" with no comma
	    // splits on the space into two keywords.
	    if (what.indexOf(",") >= 0) {
		v = splitStringOnChar(what, ",");
	    } else if (what.indexOf(" ") >= 0) {
		v = splitStringOnChar(what, " ");
	    } else { 
		v = new StringVector();
		v.addElement(what);
	    }
	} catch (Exception e) {
	    return;
	}
	if (v == null) {
	    return;
	}
	int vsize = v.size();
	// Unknown tokens fall through every branch and are ignored. A repeated keyword just enables
	// the same flag again and prints its confirmation again.
	for (int i = 0; i < vsize; i++) {
	    String element = v.elementAt(i);
	    // Each branch enables the flag before sending its message, because the channel method
	    // checks that flag and would print nothing otherwise.
	    if (element.equals(LOG)) {
		enableLog(true);
		String message = "LOG debugging enabled";
		// With DEBUGLOG on, this confirmation goes only to Debug's log, not to standard output.
		log(message);
	    } else if (element.equals(STACK)) {
		enableStack(true);
		VoBug.enableStack(true);
		String message = "STACK debugging enabled";
		// These few branches print with println directly instead of through their own channel.
		System.out.println(message);
	    } else if (element.equals(OPERATION)) {
		enableOperation(true);
		String message = "OPERATION debugging enabled";
		operation(message);
	    } else if (element.equals(ARRAY)) {
		enableArray(true);
		VoBug.enableArr(true);
		String message = "ARRAY debugging enabled";
		System.out.println(message);
	    } else if (element.equals(TRACE)) {
		enableTrace(true);
		VoBug.enableTrace(true);
		String message = "TRACE debugging enabled";
		System.out.println(message);
	    } else if (element.equals(THREAD)) {
		enableThread(true);
		VoBug.enableThread(true);
		String message = "THREAD debugging enabled";
		thread(message);
	    } else if (element.equals(I18N)) {
		enableI18n(true);
		VoBug.enableI18n(true);
		String message = "I18N debugging enabled";
		i18n(message);
	    } else if (element.equals(FINALIZE)) {
		enableFinalize(true);
		VoBug.enableFinalize(true);
		String message = "FINALIZE debugging enabled";
		finalize(message);
	    } else if (element.equals(WARN)) {
		enableWarn(true);
		VoBug.enableWarn(true);
		String message = "WARN debugging enabled";
		warn(message);
	    } else if (element.equals(TEST)) {
		enableTest(true);
		VoBug.enableTest(true);
		String message = "TEST debugging enabled";
		test(message);
	    } else if (element.equals(VXVM)) {
		enableVxvm(true);
		String message = "VXVM debugging enabled";
		vxvm(message);
	    } else if (element.equals(CVM)) {
		enableCvm(true);
		String message = "CVM debugging enabled";
		cvm(message);
	    } else if (element.equals(CFS)) {
		enableCfs(true);
		String message = "CFS debugging enabled";
		cfs(message);
	    } else if (element.equals(VVR)) {
		enableVvr(true);
		String message = "VVR debugging enabled";
		vvr(message);
	    } else if (element.equals(SEARCH)) {
		enableSearch(true);
		String message = "SEARCH debugging enabled";
		search(message);
	    } else if (element.equals(VXFS)) {
		enableVxfs(true);
		String message = "VXFS debugging enabled";
		vxfs(message);
	    } else if (element.equals(WINFS)) {
		enableWinfs(true);
		String message = "WINFS debugging enabled";
		winfs(message);
	    } else if (element.equals(DEVELOPER)) {
		enableDeveloper(true);
		String message = "DEVELOPER debugging enabled";
		// The developer and lettered user confirmations print with the channel prefix, for example
		// ".DEVELOPER debugging enabled".
		developer(message);
	    } else if (element.equals(CJT)) {
		enableCjt(true);
		VoBug.enableCjt(true);
		String message = "USERA debugging enabled";
		cjt(message);
	    } else if (element.equals(BSP)) {
		enableBsp(true);
		String message = "USERB debugging enabled";
		bsp(message);
	    } else if (element.equals(WHB)) {
		enableWhb(true);
		String message = "USERC debugging enabled";
		whb(message);
	    } else if (element.equals(ST)) {
		enableSt(true);
		String message = "USERD debugging enabled";
		st(message);
	    } else if (element.equals(JNEW)) {
		enableJnew(true);
		String message = "USERE debugging enabled";
		jnew(message);
	    } else if (element.equals(AKONG)) {
		enableAkong(true);
		String message = "USERF debugging enabled";
		akong(message);
	    } else if (element.equals(ELENAG)) {
		enableElenag(true);
		String message = "USERG debugging enabled";
		elenag(message);
	    } else if (element.equals(RMITCHELL)) {
		enableRmitchell(true);
		String message = "USERH debugging enabled";
		rmitchell(message);
	    } else if (element.equals(ANITA)) {
		enableAnita(true);
		String message = "USERI debugging enabled";
		anita(message);
	    } else if (element.equals(JOE)) {
		enableJoe(true);
		String message = "USERJ debugging enabled";
		joe(message);
	    } else if (element.equals(TATIANA)) {
		enableTatiana(true);
		String message = "USERK debugging enabled";
		tatiana(message);
	    } else if (element.equals(FUTURE)){
		enableFuture(true);
		String message = "FUTURE debugging enabled";
		future(message);
	    }
        }
    }

    /**
     * Sets only the category and subsystem flags. The developer, user and future flags and
     * traceLevel keep their current values.
     */
    public static void enableDebugging() {
	DEBUGSTACK = true;
	DEBUGOPERATION = true;
	DEBUGARRAY = true;
	DEBUGTEST = true;
	DEBUGI18N = true;
	DEBUGTRACE = true;
	DEBUGTHREAD = true;
	DEBUGFINALIZE = true;
	DEBUGLOG = true;
	DEBUGWARN = true;
	DEBUGVXVM = true;
	DEBUGVVR = true;
	DEBUGCVM = true;
	DEBUGSEARCH = true;
	DEBUGCFS = true;
	DEBUGVXFS = true;
	DEBUGWINFS = true;
    }

    /**
     * Clears the same set of flags that enableDebugging sets, including DEBUGLOG, which is on by
     * default.
     */
    public static void disableDebugging() {
	DEBUGSTACK = false;
	DEBUGOPERATION = false;
	DEBUGARRAY = false;
	DEBUGTRACE = false;
	DEBUGI18N = false;
	DEBUGTEST = false;
	DEBUGTHREAD = false;
	DEBUGFINALIZE = false;
	DEBUGLOG = false;
	DEBUGWARN = false;
	DEBUGVXVM = false;
	DEBUGVVR = false;
	DEBUGCVM = false;
	DEBUGCFS = false;
	DEBUGSEARCH = false;
	DEBUGVXFS = false;
	DEBUGWINFS = false;
    }

    /**
     * Compact "[w,h]" form. A 640 by 480 dimension gives "[640,480]".
     */
    public static String shortDimension(Dimension dim) {
	StringBuffer sb = new StringBuffer();
	sb.append("[");
	sb.append(dim.width);
	sb.append(",");
	sb.append(dim.height);
	sb.append("]");
	return sb.toString();
    }

    /**
     * Compact "[x,y]" form. The point (3,-2) gives "[3,-2]".
     */
    public static String shortPoint(Point pt) {
	StringBuffer sb = new StringBuffer();
	sb.append("[");
	sb.append(pt.x);
	sb.append(",");
	sb.append(pt.y);
	sb.append("]");
	return sb.toString();
    }

    /**
     * StringTokenizer treats whereToSplit as a set of delimiter characters. Consecutive delimiters
     * yield no empty tokens, so "log,,trace" gives two elements and ",," gives none.
     */
    private final static StringVector splitStringOnChar(String whatToSplit, 
							String whereToSplit)
    {
	StringVector v = new StringVector();
	StringTokenizer t = new StringTokenizer(whatToSplit, whereToSplit);
	while (t.hasMoreTokens()) {
	    String element = t.nextToken();
	    v.addElement(element);
	}
	// The result is never null; an input made only of delimiters returns an empty vector.
	return v;
    }

}
