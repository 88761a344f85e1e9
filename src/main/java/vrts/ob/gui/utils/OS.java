package vrts.ob.gui.utils;

/**
 * Tells which operating system the console runs on, from the os.name system property.
 */
public class OS
{
    /**
     * Read once when the class loads, and lower-cased so the checks ignore case.
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    public static boolean isWindows()
    {
        return OS_NAME.indexOf("windows") != -1;
    }

    public static boolean isLinux()
    {
        return OS_NAME.indexOf("linux") != -1;
    }
}
