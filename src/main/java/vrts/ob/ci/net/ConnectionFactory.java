package vrts.ob.ci.net;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * * Connection Factory is to get the connection object.
 * 
 */
public class ConnectionFactory {

    // Creating the singleton initialises the registry of connection types.
    private static ConnectionFactory m_connectionFactory = new ConnectionFactory();
    /**
     * Maps an Integer connection type to a class name; shared by all callers through static
     * methods.
     */
    private static Hashtable m_connectionTypes;
    /**
     * Starts at zero, so the default is type 0 until setDefaultConnectionType is called.
     */
    private static int m_defaultConnectionType;
    /**
     * Cached Class objects for the constructor signature, filled on first use by the factory
     * methods.
     */
    static Class connectionListenerClass;
    static Class stringClass;

    /**
     * Private so only the static singleton field creates the registry; every static method relies
     * on it existing.
     */
    private ConnectionFactory () {
        m_connectionTypes = new Hashtable();
    }

    /**
     * Set the default connection type for the connection object to be created.
     * 
     * @param connectionType
     *                default connection type
     */
    public static void setDefaultConnectionType (int connectionType) {
        m_defaultConnectionType = connectionType;
    }

    /**
     * Register the connection type.
     * 
     * @param connectionType
     *                connection type
     * @param className
     *                name of the class for this connection
     */
    public static void registerClass (int connectionType, String className) throws Exception {
        // A type can be registered only once; to replace its class, unregister it first.
        if (m_connectionTypes.containsKey(new Integer(connectionType)))
            throw new Exception("Type is already registered.");
        else
            m_connectionTypes.put(new Integer(connectionType), className);
    }

    /**
     * * Unregister the connection type.
     * 
     * @param connectionType connection type
     */
    public static void unRegisterClass (int connectionType) throws Exception {
        // Unregistering an unknown type throws rather than silently doing nothing.
        if (!m_connectionTypes.containsKey(new Integer(connectionType)))
            throw new Exception("Type is not registered.");
        else
            m_connectionTypes.remove(new Integer(connectionType));
    }

    /**
     * Get the registered name of the class for the connection type.
     * 
     * @param connectionType
     *                connection type
     */
    public static String getClassNameForType (int connectionType) {
        // Returns null when the type is not registered.
        return (String) m_connectionTypes.get(new Integer(connectionType));
    }

    /**
     * Get the registered class for the connection type.
     * 
     * @param connectionType
     *                connection type
     */
    public static Class getClassForType (int connectionType) {
        // An unregistered type or a class that cannot be loaded both end as a null return, not an
        // exception.
        String className = (String) m_connectionTypes.get(new Integer(connectionType));
        try {
            return (Class.forName(className));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get instance of the connection with the specified connection type.
     * 
     * @param connectionType connection type
     * @param listener connection listener
     * @param serverName server name
     */
    public static Connection getConnectionForType (int connectionType, IConnectionListener listener,
            String serverName) throws Exception {
        // An unregistered type passes null to Class.forName, which throws, so callers see an
        // exception instead of null.
        Class clazz = Class.forName((String) m_connectionTypes.get(new Integer(connectionType)));
        Class parms[] = new Class[2];
        parms[0] = ((connectionListenerClass != null) ? connectionListenerClass
                : (connectionListenerClass = loadClass("vrts.ob.ci.net.IConnectionListener")));
        parms[1] = ((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
        // The class must have a public constructor taking (IConnectionListener, String), matching
        // Connection's own constructor; otherwise getConstructor throws.
        Constructor constructor = clazz.getConstructor(parms);
        Object constructorParms[] = new Object[2];
        constructorParms[0] = listener;
        constructorParms[1] = serverName;
        // Any exception thrown by the constructor arrives wrapped by newInstance.
        return (Connection) constructor.newInstance(constructorParms);
    }

    /**
     * * Get instance of the connection for the specified name
     * 
     * @param className name of the connection class
     * @param listener connection listener
     * @param serverName server name
     */
    public static Connection getConnectionForName (String className, IConnectionListener listener,
            String serverName) throws Exception {
        // Bypasses the registry, so any class name works as long as it has the required
        // constructor.
        Class clazz = Class.forName(className);
        Class parms[] = new Class[2];
        parms[0] = ((connectionListenerClass != null) ? connectionListenerClass
                : (connectionListenerClass = loadClass("vrts.ob.ci.net.IConnectionListener")));
        parms[1] = ((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")));
        Constructor constructor = clazz.getConstructor(parms);
        Object constructorParms[] = new Object[2];
        constructorParms[0] = listener;
        constructorParms[1] = serverName;
        return (Connection) constructor.newInstance(constructorParms);
    }

    /**
     * * Get the default connection class name.
     *  
     */
    public static String getDefaultConnectionClassName () {
        return getClassNameForType(m_defaultConnectionType);
    }

    /**
     * The default connection object is returned, if connection type is not specified.
     * 
     * @param listener connection listener
     * @param serverName server name
     */
    public static Connection getDefaultConnection (IConnectionListener listener, String serverName)
            throws Exception {
        // Fails with an exception if no class is registered for the default type.
        return getConnectionForType(m_defaultConnectionType, listener, serverName);
    }

    /**
     * Get the registered connection types.
     *  
     */
    public static Enumeration getAvailableConnections () {
        // Enumerates the Integer keys of the registry.
        return m_connectionTypes.keys();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so a missing class is not caught by
     * ordinary Exception handlers.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
