package vrts.common.xlaunch;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.common.preferences.VHashMap;

/**
 * A flat map whose keys are "<os>.<key>". A key with no recognised OS prefix is a plain top-level
 * value.
 */
public class XLaunchData extends VHashMap {

    public static final String KEY_SEPARATOR = ".";

    public XLaunchData() {
        super();
    }

    /**
     * Copies the entries through this class's put, so every key is stored as its string form.
     */
    public XLaunchData(Map copy) {
        super();
        putAll(copy);
    }

    /*
    * Inserts all the properties in the hashtable in a 
    * specfic operating system section
    */
    public void setOSData(String osName, Map table) {
        if ((table == null)||(osName == null)) {
            return;
        }

        // Rejects OS names that are not registered in OSNames with IllegalArgumentException.
        if (!OSNames.isValid(osName)) {
            throw new IllegalArgumentException("OS Name" +
                osName + "not recognized");
        }

        Map.Entry entry = null;
        Set eset = table.entrySet();
        Iterator i = eset.iterator();
        while (i.hasNext()) {
            entry = (Map.Entry) i.next();
            String key = entry.getKey().toString();
            put(osName, key, entry.getValue());
        }
    }

    // retrieve data for a specific operating system
    public Hashtable getOSData(String osName) {
        // Unknown OS names yield null, not an empty table.
        Vector supportedOSList = getOSNames();
        if (!supportedOSList.contains(osName)) {
            // return null to denote nothing
            return null;
        }

        Enumeration e = keys();
        Hashtable st = new Hashtable();
        while (e.hasMoreElements()) {
            // key in the main table
            String realKey = e.nextElement().toString();
            // key in sub-table
            String propertyName;
            // Only this OS's keys are copied, and the prefix is stripped.
            if (!osName.equals(getOSFromCombinedKey(realKey))) {
                continue;
            }
            propertyName = getKeyFromCombinedKey(realKey); //subtable key
            Object ele = super.get(realKey);
            st.put(propertyName, ele);
        }
        return st;
    }

    // put values directly in the map
    public Object put(Object key, Object value) {
        String mapKey = key.toString();
        return super.put(mapKey, value);
    }

    public Object put(String osName, String key, Object value) {
        // A null or blank OS stores the value under the common prefix.
        if ((osName == null) || (osName.trim().length() == 0)) {
            osName = OSNames.OS_COMMON;
        }

        if (!OSNames.isValid(osName)) {
            throw new IllegalArgumentException("OS Name" +
                osName + "not recognized");
        }

        String mapKey = makeKey(osName, key);
        super.put(mapKey, value);
        return value;
    }

    // get values directly from the map
    public Object get(Object k) {
        String key = k.toString();
        return super.get(key);
    }
    /**
     * return the OS specific element, falling back to the common
     * and then the unqualified value
     */
    public Object get(String osName, String key) {
        // Lookup order: "<os>.<key>", then "common.<key>", then the bare key. For example,
        // getPath("solaris") tries "solaris.executable.path", "common.executable.path", then
        // "executable.path".
        Object val = get(makeKey(osName, key));

        if (val != null) {
            return val;
        }

        // common value
        Object commonVal = get(makeKey(OSNames.OS_COMMON, key));
        if (commonVal != null) {
            return commonVal;
        }

        return get(key);
    }

    /*
    * Returns the known OS names used as key prefixes
    */
    public Vector getOSNames() {
        Vector v = new Vector();
        Enumeration e = super.keys();
        String s = null;
        while (e.hasMoreElements()) {
            s = (String) e.nextElement();
            String osName = getOSFromCombinedKey(s);
            // "common" and other registered prefixes count as OS names, so the first element seen
            // by Launcher may be "common", not a platform.
            if ((osName.length() > 0) && (!v.contains(osName))) {
                v.add(osName);
            }
        }
        return v;
    }

    // get special values
    public String getApplicationName() {
        return (String) get(XLaunchConstants.ALL_APPLICATION);
    }

    public String getDisplayName() {
        return (String) get(XLaunchConstants.ALL_DISPLAY_NAME);
    }

    public String getCategory() {
        return (String) get(XLaunchConstants.ALL_CATEGORY);
    }

    // get os specific keys
    // return path for executable
    public String getPath(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_PATH);
    }

    // return name of executable
    public String getExecutable(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_NAME);
    }

    // return launch options of executable
    public String getExecOption(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_OPTIONS);
    }

    // return installation directory for a particular OS
    public String getInstallDir(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_INSTALLDIR);
    }

    // return library path for a particular OS
    public String getLibraryPath(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_LIBS);
    }

    // return command line params
    public String getParams(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_PARAM);
    }

    // return icon name for current OS
    public String getIcon(String osName) {
        return (String) get(osName, XLaunchConstants.EXECUTABLE_ICON);
    }

    /*
    * Encodes the key
    */
    protected static String makeKey(String osName, String key) {
        StringBuffer sb = new StringBuffer();
        sb.append(osName).append(KEY_SEPARATOR).append(key);
        return sb.toString();
    }

    /*
    * Extract the os information from the key
    * Note that only keys with a "known" os prefix will be retrieved
    */
    protected static String getOSFromCombinedKey(String combinedKey) {
        String ret;
        // Splits on the first dot only, so "java.executable.name" gives the OS "java".
        int sepPos = combinedKey.indexOf(KEY_SEPARATOR);

        if (sepPos < 0) {
            return "";
        }

        ret = combinedKey.substring(0, sepPos);

        if (!OSNames.isValid(ret)) {
            // this key represents something we don't know about
            return "";
        }

        return ret;
    }

    /*    
    * Decodes the key
    */
    protected static String getKeyFromCombinedKey(String combinedKey) {
        String oskey = getOSFromCombinedKey(combinedKey);
        // For a key with no known prefix, the OS part is "" and isValid fails on it, so the full
        // key comes back unchanged.
        if (!OSNames.isValid(oskey)) {
            // return the original
            return combinedKey;
        }
        String ret;
        int sepPos = combinedKey.indexOf(KEY_SEPARATOR);

        if (sepPos < 0) {
            return "";
        }

        ret = combinedKey.substring(sepPos + 1);
        return ret;
    }
}
