/*
 * Loads the native dcomauth library when the class initialises and declares its two native static
 * calls.
 */
package vrts.ob.ci.compat30.dom;

public class JNILibrary {
	
	public native static String authenticateServer(String serverName);
 	public native static boolean isISIS10ServerRunning(String machineAddress);

	private static boolean m_libLoaded=false;
	
	static
	{
		System.loadLibrary("dcomauth");
		m_libLoaded = true;
	}
}
