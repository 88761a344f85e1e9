package vrts.common.preferences;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.Helper;
import vrts.ob.gui.core.event.WeakComparableReference;

/**
 *
 * Central entity for dealing with user and system preferences.
 *
 * This class has static methods to fetch a VHashmap from a particular
 * namespace (basically a file on disk) either User Preferencss or
 * System Preferences.
 *
 * Listeners registered here receive the preference changed events of
 * every preference map handed out by this class.
 * */
public class VPreferences
{
    /**
     * Created lazily by getInstance under the class lock; every static accessor goes through it.
     */
    private static VPreferences m_singleObject = null;

    /**
     * Cache of system preference maps keyed by getKey's "name/subName"; a key is loaded at most
     * once per run.
     */
    private Hashtable m_sysPrefList;
    /**
     * Cache of user preference maps, same key form as the system cache but a separate namespace.
     */
    private Hashtable m_userPrefList;
    private VHashMap m_userUIPreferences;

    private final String m_commonLocation;
    private final String m_userPrefLocation;
    private final String m_sysPrefLocation;
    private final String m_defaultsLocation;
    private final String m_commonName;
    private final String m_uiName;

    /**
     * Holds WeakComparableReference wrappers, not listeners, so registration alone does not keep a
     * listener reachable.
     */
    protected Vector listenerStore = new Vector();

    /**
     *
     * Private constructor. Since this is a singleton, only one instance
     * will ever be created.  This should not be called directly
     * always get an instance by calling {@link #getInstance}
     *
     */
    private VPreferences()
    {
        ResourceBundle ob_strings=null;
        try
        {
            // A missing bundle ends the process here, so no field below is ever read from a null
            // bundle.
            ob_strings= ResourceBundle.getBundle("vrts.common.preferences.PreferencesBundle");
        }
        catch(MissingResourceException e)
        {
            System.err.println("Missing StringBundle for Internationalization.");
            e.printStackTrace(System.err);
            System.err.println("Please contact the help desk. Exiting.");
		    System.exit(0);
        }

        // Compute the preference locations.
        System.getProperty("os.name").toLowerCase();
        m_commonLocation = ob_strings.getString("COMMON_LOCATION");

        // Defaults live one level below the common location; both user and system lookups read
        // from here.
        m_defaultsLocation = m_commonLocation + Helper.FILE_SEPARATOR + ob_strings.getString("DEFAULTS_LOCATION");
        m_userPrefLocation = ob_strings.getString("USER_PATH");
        m_sysPrefLocation = ob_strings.getString("SYSTEM_PATH");
        m_commonName = ob_strings.getString("COMMON");
        m_uiName = ob_strings.getString("UI");

        m_sysPrefList = new Hashtable();
        m_userPrefList = new Hashtable();
    }

    /**
     *
     * Returns a reference to this singleton's (the) instance.
     *
     * Though this is a VPreference instance, if the caller's desires
     * are really only to access user or system properties, it is
     * suggested to use {@link #getUserPreferences} and {@link
     * #getSystemPreferences}.
     *
     * */
    public synchronized static VPreferences getInstance()
    {
        if(m_singleObject == null)
        {
            m_singleObject = new VPreferences();
        }

        return m_singleObject;
    }

    /**
     *
     * Returns the User Preferences for the particular area passed in as a
     * paramater
     *
     * @param name the name of the property space name
     * @return valueType VHashMap which contains the area specific user
     * preferences.
     * @see #getUserPreferences(String,String)
     *
     * */
    public static VHashMap getUserPreferences(String name)
    {
        // Forces the singleton into existence before delegating; the delegate does the same, so
        // this is only an early trigger.
        getInstance();
        return getUserPreferences(name, null);
    }

    /**
     *
     * Returns the User Preferences for the particular area passed in as a
     * paramater
     *
     * @param name the name of the property space name
     * @param subName the name of the subareaproperty space name
     * @return valueType VHashMap which contains the area specific user
     * preferences.
     *
     * */
    public static VHashMap getUserPreferences(String name, String subName)
    {
        VHashMap retHashMap;
        VPreferences prefsInstance;

        prefsInstance = VPreferences.getInstance();
        // Null or blank name and subName both collapse to the common name, so e.g. (null, null)
        // and ("", "") share one cached map.
        String key = prefsInstance.getKey(name, subName);

        // Synchronize this in order to avoid the weirdness that may occur
        // if two accesses a made with the same key. This means that
        // the preferences are being loaded at the same time, which may
        // cause issues in concurrency. To prevent this, sync.
        synchronized(prefsInstance)
        {
            // Check to see if its there.
            if(prefsInstance.m_userPrefList.containsKey(key))
            {
                // Callers share the cached instance, so changes made by one caller are seen by
                // all.
                return (VHashMap)prefsInstance.m_userPrefList.get(key);
            }
            else
            {
                // Its not in the map, create a new one.
                retHashMap = new VHashMap();

                // insert defaults.
                try
                {
                    StringBuffer loadPath = new StringBuffer(prefsInstance.m_defaultsLocation);
                    loadPath.append(Helper.FILE_SEPARATOR);
                    // User defaults use the full key with no suffix, unlike system defaults which
                    // use "<name>.defaults".
                    loadPath.append(key);
                    // set defaults to be this guy's reference.
                    retHashMap.loadDefaults(loadPath.toString());
                }
                catch(IOException e)
                {
                    // This is okay, there are no defaults. Nothin' we can do.
                }

                // Defaults are loaded before the user file so that values from the file sit on top
                // of them.
                try
                {
                    StringBuffer path = new StringBuffer();
                    path.append(prefsInstance.m_userPrefLocation);
                    path.append(Helper.FILE_SEPARATOR);
                    path.append(key);
                    path.append(".preference");

                    retHashMap.setUserPath(path.toString());
                    retHashMap.load();
                }
                catch(Exception e)
                {
                    // Okay, we ignore this error for User Preferences since they may not exist.
                }
                // The forwarding listener is added whether or not load() succeeds.
                retHashMap.addPreferenceListener(VPreferences.AllPreferenceListener.getInstance());

                // put the new VHashMap to the hashmap
                prefsInstance.m_userPrefList.put(key, retHashMap);
            }

            // return the valueType.
            return retHashMap;
        }
    }

    /**
     *
     * Returns the System Preferences for this application.
     *
     * @param name the name of the property space name
     * @return valueType VHashMap which contains the system preferences for
     * this area.
     * @see #getSystemPreferences(String, String)
     *
     * */
    public static VHashMap getSystemPreferences(String name)
    {
        getInstance();
        return getSystemPreferences(name, null);
    }

    /**
     *
     * Returns the System Preferences for this application.
     *
     * @param name the name of the property space name
     * @param subName the name of the subareaproperty space name
     * @return valueType VHashMap which contains the system preferences for
     * this area.
     *
     * */
    public static VHashMap getSystemPreferences(String name, String subName)
    {
        VHashMap retHashMap;
        VPreferences prefsInstance;

        prefsInstance = VPreferences.getInstance();
        String key = prefsInstance.getKey(name, subName);

        // Synchronize this in order to avoid the weirdness that may occur
        // if two accesses a made with the same key. This means that
        // the preferences are being loaded at the same time, which may
        // cause issues in concurrency. To prevent this, sync.
        synchronized(prefsInstance)
        {
        
            // Check to see if its there.
            if(prefsInstance.m_sysPrefList.containsKey(key))
            {
                return (VHashMap)prefsInstance.m_sysPrefList.get(key);
            }
            else
            {
                // Its not in the map, create a new one.
                retHashMap = new VHashMap();

                // insert defaults.
                try
                {
                    StringBuffer loadPath = new StringBuffer(prefsInstance.m_defaultsLocation);
                    loadPath.append(Helper.FILE_SEPARATOR);
                    // Blank names are replaced here independently of getKey, giving e.g.
                    // "<common>.defaults" for a null name.
                    if((name == null) || (name.trim().length() == 0))
                    {
                        // Get common defaults.
                        name = prefsInstance.m_commonName;
                    }

                    // System defaults are keyed by name only, so every subName under one name
                    // shares a single defaults file.
                    loadPath.append(name);
                    loadPath.append(".");
                    loadPath.append("defaults");
                    retHashMap.loadDefaults(loadPath.toString());
                }
                catch(IOException e)
                {
                    // this is okay, there are no defaults. nothin' we can do.
                }

                try
                {
                    StringBuffer path = new StringBuffer();
                    path.append(prefsInstance.m_sysPrefLocation);
                    path.append(Helper.FILE_SEPARATOR);
                    path.append(key);
                    path.append(".preference");

                    retHashMap.setUserPath(path.toString());
                    retHashMap.load();
                }
                catch(Exception e)
                {
                    // Okay, we ignore this error for System Preferences since they may not exist.
                }
                // As with user preferences, the forwarding listener is added even after a failed load.
                retHashMap.addPreferenceListener(VPreferences.AllPreferenceListener.getInstance());

                // put the new VHashMap to the hashmap
                prefsInstance.m_sysPrefList.put(key, retHashMap);
            }

            // return the valueType.
            return retHashMap;
        }
    }

    /**
     *
     * Convenience method returns preferences for user interface in this property space.
     *
     * @return valueType VHashMap which contains user ui preferences.
     * @see #getUserPreferences(String, String)
     *
     * */
    public static VHashMap getUserUIPreferences()
    {
        // Same as getUserPreferences("common", "ui"); m_userUIPreferences is never assigned by
        // this class.
        return getUserPreferences("common", "ui");
    }

    /**
     *
     * Simple method to add PreferenceListener interface objects to preference changed events.
     *
     * @param listener add the listener who listens to all the preference changed events.
     * @see vrts.common.preferences.event.PreferenceListener#preferenceChanged
     *
     * */
	public static void addPreferenceListener(PreferenceListener listener)
    {
        if(listener != null)
        {
            // Removal matches by a fresh wrapper, which relies on WeakComparableReference
            // comparing by referent.
            WeakComparableReference ref = new WeakComparableReference(listener);
            VPreferences prefsInstance = getInstance();
            synchronized(prefsInstance.listenerStore)
            {
                prefsInstance.listenerStore.add(ref);
            }
        }
    }

    /**
     *
     * Simple method to remove PreferenceListener interface objects from preference changed events.
     *
     * @param listener remove the listener who listens to all the preference changed events.
     * @see #addPreferenceListener
     *
     * */
	public static void removePreferenceListener(PreferenceListener listener)
    {
        if(listener != null)
        {
            WeakComparableReference ref = new WeakComparableReference(listener);
            VPreferences prefsInstance = getInstance();
            synchronized(prefsInstance.listenerStore)
            {
                // Vector.remove drops only the first match, so a listener added twice needs two
                // removals.
                prefsInstance.listenerStore.remove(ref);
            }
        }
    }

    /**
     *
     * Utility method to compute the file/hashmap structure for a particular property space.
     *
     * @param name the name of the property space name
     * @param subName the name of the subareaproperty space name
     *
     * */
    private String getKey(String name, String subName)
    {
        StringBuffer retKey = null;

        // Example: ("", "ui") gives "<common>/ui", and ("net", null) gives "net/net".
        if((name == null) || (name.trim().length() == 0))
        {
            // Get common preferences.
            name = m_commonName;
        }
        if((subName == null) || (subName.trim().length() == 0))
        {
            // A missing subName repeats the name, so the key always has two path segments.
            subName = name;
        }

        retKey = new StringBuffer(name);
        retKey.append(Helper.FILE_SEPARATOR);
        retKey.append(subName);

        return retKey.toString();
    }

	/**	Fire a PreferenceEvent to all PreferenceListener objects */
	public void firePreferenceChanged(PreferenceEvent evnt)
	{
        Iterator it;
        WeakComparableReference ref;
        PreferenceListener listener;

        // Listeners run while the store lock is held; a listener that adds or removes listeners
        // from another thread waits until dispatch ends.
        synchronized(listenerStore)
        {
            Vector live = new Vector();
            it = listenerStore.iterator();
            while(it.hasNext())
            {
                ref = (WeakComparableReference)it.next();

                if(ref != null)
                {
                    listener = (PreferenceListener)ref.get();
                    if(listener != null)
                    {
                        live.add(listener);
                    }
                    else
                    {
                        // The object has been disposed of.
                        it.remove();
                    }
                }
            }
            for(int i = 0; i < live.size(); i++)
            {
                ((PreferenceListener)live.get(i)).preferenceChanged(evnt);
            }
        }
	}


    /**
     *
     * Event delegate class. This class listens to all events and fires them back up to the
     * VPreferences class.
     *
     * */
    static class AllPreferenceListener implements PreferenceListener
    {
        private static AllPreferenceListener singletonInstance = null;

        private AllPreferenceListener()
        {
        }

        public final static synchronized PreferenceListener getInstance()
        {
            if(singletonInstance == null)
            {
                singletonInstance = new AllPreferenceListener();
            }

            return singletonInstance;
        }

        public void preferenceChanged(PreferenceEvent evnt)
        {
            // get the instance.
            VPreferences ref = VPreferences.getInstance();

            // let the vps instance handle the even't firing.
            ref.firePreferenceChanged(evnt);
        }
    }

}
