package vrts.common.xlaunch;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;

/**
 *
 * Stores application launch information for each operating system,
 * kept in the "xlaunch" system preferences.
 *
 * This class is also a singleton for XLaunch.
 */
public class XLaunch { 
	/**
	 * Created lazily under the synchronized getInstance.
	 */
	private static XLaunch launcher = null;

	private VHashMap m_applications = VPreferences.getSystemPreferences("xlaunch");

        static {
            // Registers the XLaunchData type before any preferences load. If registration fails,
            // the class cannot be initialised.
            try {
                PrefEventFactory.registerClass(XLaunchData.class, 
                                               "xldata", new XLaunchHandler());
            } catch (PreferenceException e) {
                System.err.println("Unable to register data type.");
		e.printStackTrace();
                throw(new IllegalStateException("Inable to initialize"));
            }
        }

	/**
	 * Wraps every stored map in XLaunchData so that get can return only XLaunchData instances.
	 */
	private XLaunch() {
            // convert values in map to be instances of XLaunchData
            for (Enumeration e = m_applications.keys(); e.hasMoreElements(); ) {
                String key = e.nextElement().toString();
                Object val = m_applications.get(key);
                // Values that are not maps still fall through to the cast below, which throws
                // ClassCastException.
                if (!(val instanceof Map)) {
                    // Perhaps this is not the correct action to take.
                    
                }

                // replace in base hashMap
                m_applications.put(key, new XLaunchData((Map)val));
            }
	}

	/**
	 * Singleton instance for Xlaunch.
	 */
	public static synchronized XLaunch getInstance() {
		if (launcher  == null)
			launcher = new XLaunch();
		return launcher;
	}

	/*
	 * fetch the data for a specific application.
	 * The key is the application name (case insensitive).
	 */
	public Object get(Object k) {
            // lowercase the app name
                String key;
                if (k == null)
                    return null;
                // Keys are stored in lower case, so lookups ignore case; "MyApp" and "myapp" find
                // the same entry.
                key = k.toString().toLowerCase();

            // Object of type XLaunchData
            Object value = m_applications.get(key);
            if (value == null)
                // very common that there is no entry
                return null;

            // Any value that is not XLaunchData is reported as absent.
            if (value instanceof XLaunchData)
                return value;

            return null;
	}


        /**
         * Is the name specified a valid registration name?
         */
	public boolean isApplicationRegistered(String application) {
            // lowercase the app name
            String key = application.toString().toLowerCase();
            return m_applications.containsKey(key);
	}

	/**
	 * Return the names of all registered applications.
	 */
	public Enumeration getApplicationNames() {
            return m_applications.keys();
	}

	/**
	 * Saves XLaunch entry for application.  
	 * Replaces current entry.
	 */
	public synchronized void put(String application, XLaunchData value) throws IOException	{
            String key = application.toString().toLowerCase();

            // The map is updated before saving; if the save fails, the previous value is restored
            // or the new key removed, then the error is rethrown.
            Object existingValue = m_applications.put(key, value);

            // will save the modified Map
            try {
                m_applications.save();
            } catch (IOException ioe) {
                if (existingValue != null) {
                    m_applications.put(key, existingValue);
                } else {
                    m_applications.remove(key);
                }
                throw(ioe);
            }
	}


	/**
	 * Remove a registered application.
	 */
	public synchronized void remove(String application) throws IOException {
            // lowercase the app name
            String key = application.toString().toLowerCase();

            // if key does not exist nothing to do
            if (!(m_applications.containsKey(key)))
                return;

            // The removal is undone if the save fails, so memory stays consistent with the stored
            // preferences.
            Object oldValue = m_applications.remove(key);
            try {
                m_applications.save();
            } catch (IOException e) {
                // put old value back in
                m_applications.put(key, oldValue);
                // rethrow
                throw(e);
            }
	}

}
