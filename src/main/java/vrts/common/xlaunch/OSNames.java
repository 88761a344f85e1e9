/*
 * Holds OS name constants and answers, through one static instance, whether a name is accepted.
 * XLaunchData calls isValid to test the OS prefix of its keys, so the names registered in
 * addValidValues are the ones that act as OS qualifiers. Constants such as aix or macos are
 * declared but not registered.
 */
package vrts.common.xlaunch;

import vrts.common.util.ValidValues;

/**
 * OS that currently know about.
 */
public class OSNames {
    public static final String OS_UNKNOWN = "unknown";
    public static final String OS_COMMON = "common";
    public static final String OS_JAVA = "java";
    public static final String OS_JAVA_CONSOLE = "console";

    public static final String OS_SOLARIS = "solaris";
    public static final String OS_SOLARIS8 = "solaris8sparc";
    public static final String OS_SOLARIS7 = "solaris7sparc";
    public static final String OS_SOLARIS6 = "solaris6sparc";
    public static final String OS_SOLARIS25 = "solaris25sparc";
    public static final String OS_SOLARIS_X86_7 = "solaris7x86";
    public static final String OS_SOLARIS_X86_8 = "solaris8x86";
    public static final String OS_DEC = "dec";
    public static final String OS_AIX = "aix";
    public static final String OS_HP1100 = "hp-ux";
    public static final String OS_WINDOWSNT = "windowsnt";
    public static final String OS_WINDOWSCE = "windowsce";
    public static final String OS_MACOS = "macos";
    
    /**
     * Created during class initialization, so the accepted names are filled in before any static
     * isValid call.
     */
    private static OSNames m_singleObject = new OSNames();
    private ValidValues m_validValues = new ValidValues();
    
    private OSNames() {
            addValidValues();
    }

    /**
     * Return true if this osName exists.
     */
    public final static boolean isValid(String osKey) {
            return m_singleObject.m_validValues.isValid(osKey);
    }
        
    /**
     * Registers the OS names accepted by isValid in the single
     * ValidValues object.
     */
    private void addValidValues() {
            // These literals repeat the constant values; adding a constant above does not register
            // it unless it is also added here.
            m_validValues.add("unknown");
            m_validValues.add("common");
            m_validValues.add("java");
            m_validValues.add("console");
            m_validValues.add("solaris");
            m_validValues.add("windowsnt");
    }

}
