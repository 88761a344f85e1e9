package vrts.common.xlaunch;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper factory class to retrieve handlers for operating systems.
 *
 * The client will ask the factory for a handler and the factory
 * will return the default handler if none has been registered for 
 * the operating system.
 */
public class XLaunchFactory {
	private static XLaunchFactory m_xlaunchFactory = new XLaunchFactory();
	// Key used to fire command if OS type specific is not found
	private static final String DEFAULT = "default";

	/**
	 * Keyed by OS name or DEFAULT. It is a plain HashMap, so registration is not synchronized.
	 */
	private static Map m_osTypes = new HashMap();

	static {
            try {
                // Only the default native handler and "java" are set up here, so "console" and the
                // Solaris and Windows keys get the native handler unless registered later.
                registerType(DEFAULT, new OSNativeHandler());
                registerType("java", new OSJavaHandler());
            } catch (XLaunchException e) {
                e.printStackTrace();
            }
        }

        /**
         * Register this operatin system handler type.
         */
	public static void registerType(String type, XLaunchOSHandler handler) 
        throws XLaunchException 
        {
            // Duplicate registration throws instead of replacing the existing handler; unregister
            // the type first to change it.
            if (m_osTypes.containsKey(type)) {
                // this OS have already been registered
                throw new XLaunchException("Type is already registered.");
		
            }
            m_osTypes.put(type, handler);
	}

	/**
	 * unregister this OS handler
	 */
	public static void unregisterType(String osName) 
            throws Exception	
        {
            if (!m_osTypes.containsKey(osName)) {
                // this OS is not registered
                throw new Exception("OS is not registered.");
            }
            m_osTypes.remove(osName);		
	}

	// helper methods
	public static XLaunchOSHandler getHandlerForOS(String osName) {
            // Falls back to the native handler; the result is null only if DEFAULT was
            // unregistered.
            XLaunchOSHandler handler = (XLaunchOSHandler) m_osTypes.get(osName);
            if (handler == null)
                // return the default handler
                handler = (XLaunchOSHandler) m_osTypes.get(DEFAULT);
            return handler;
	}

}
