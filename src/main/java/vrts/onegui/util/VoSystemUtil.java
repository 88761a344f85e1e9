/*
 * Reads the java.version and os.name system properties once, into an instance built on the first
 * getSystemUtil call and shared by later calls, and maps them to a UI style and a platform code.
 * getPlatform tells only Windows and SunOS names apart; any other name, or none, gives UNKNOWN.
 */
package vrts.onegui.util;

/**
 * A way to get some system information
 */
public class VoSystemUtil {

    public static final int MOTIF = 0;
    public static final int WINDOWS = 1;
    public static final int MACINTOSH = 2;

    /**
     * Platform codes reuse the style values, e.g. WINDOWS_NT and MOTIF are both 0, so compare each
     * only with its own set.
     */
    public static final int WINDOWS_NT = 0;
    public static final int SOLARIS = 1;
    public static final int DYNIX_PTX = 2;
    public static final int HPUX = 3;
    public static final int DEC = 4;
    public static final int LINUX = 5;
    public static final int AIX = 6;
    public static final int UNKNOWN = 10;

    private static VoSystemUtil systemObj = null;
    
    protected int style = WINDOWS;
    protected String javaVersion;
    
    private String os = null;	// the operating system
    
    public static VoSystemUtil getSystemUtil() {
	if (systemObj == null) {
	    systemObj = new VoSystemUtil();
	}
	return systemObj;
    }    
    
    public String getJavaVersion() {
	return javaVersion;
    }
    
    public int getUIStyle() {
	return style;
    }

    public int getPlatform() {
	if(os == null) {
	    return UNKNOWN;
	}
	else if(os.indexOf("Windows") > -1) {
	    return WINDOWS_NT;
	}
	else if(os.startsWith("SunOS")) {
	    return SOLARIS;
	}
	else {
	    return UNKNOWN;
	}
    }


    
    /**
     * Retrieves the system info
     */    
    protected VoSystemUtil() {
	try {
	    javaVersion = System.getProperty("java.version");
	    os = System.getProperty("os.name");
	    // A null os.name makes indexOf throw, caught below, leaving style at its WINDOWS default.
	    if (os.indexOf("Windows") > -1) {
		style = WINDOWS;
	    } else {
		style = MOTIF;
	    }
	} catch (Exception e) {
	    VoBug.fail("error in getting system properties");
	}
    }
}
