/*
 * Key names for entries in XLaunchData maps. OS-qualified keys are stored as the OS name, a dot,
 * then the key, so the executable name for java is "java.executable.name". Lookups fall back to
 * "common." plus the key, then to the bare key.
 */
package vrts.common.xlaunch;

/**
 *
 * XLaunch Configuration constants.
 * 
 * Constants here are shared by all keys in xlaunch.properties file.
 */
public interface XLaunchConstants {
	// toplevels 
	// these key can have OS qualifier
	public static final String ALL_APPLICATION = "application";
	public static final String ALL_DISPLAY_NAME = "displayName";
	public static final String ALL_SHORT_DISPLAY_NAME = "shortDisplayName";
	public static final String ALL_CATEGORY = "category";

	// qualifiers - these keys should not be used
	// without an OS qualifier
	public static final String EXECUTABLE_OPTIONS = "executable.launchOptions";
	public static final String EXECUTABLE_PATH = "executable.path";
	public static final String EXECUTABLE_LIBS = "executable.libraries";
	public static final String EXECUTABLE_NAME = "executable.name";
	public static final String EXECUTABLE_ICON = "executable.icon";
	public static final String EXECUTABLE_PARAM = "parameter";    
	public static final String EXECUTABLE_INSTALLDIR = "installdir";
        
	public static final String ALL_VERSION = "version";

        public static final String DEFAULT_LAUNCH = "defaultLaunch";

	/**
	 * These repeat values from OSNames; a name must also be registered there to be accepted as a
	 * key prefix.
	 */
	public static final String OS_UNKNOWN = "unknown";
	public static final String OS_COMMON = "common";
	public static final String OS_JAVA = "java";
	public static final String OS_JAVA_CONSOLE = "console";
	public static final String OS_SOLARIS = "solaris";
	public static final String OS_WINDOWSNT = "windowsnt";

	public static final String JAVA_JRE_VERSION = "jreVersion";
	/**
	 * OSJavaHandler uses this directory only if it exists, otherwise java.home.
	 */
	public static final String JAVA_JRE_LOCATION = "jreLocation";
	/**
	 * Values for executable.launchOptions: OSJavaHandler adds -jar for launchFromJar, nothing for
	 * launchUsingClass, and splits any other value into extra arguments.
	 */
	public static final String JAVA_EXEC_JAR = "launchFromJar";
	public static final String JAVA_EXEC_CLASS = "launchUsingClass";

}
