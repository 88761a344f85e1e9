/*
 * Wraps the shared PreferenceManager so callers can read, write and remove user preferences and
 * register or unregister preference pages.
 */
package vrts.ob.gui.utils;

import vrts.ob.gui.core.preferences.IPreferencePage;
import vrts.ob.gui.core.preferences.PreferenceFileStreams;
import vrts.ob.gui.core.preferences.PreferenceManager;

public class UserPreferenceUtility {

	/**
	 * Each change writes all preferences out at once through a fresh output stream, so a series of
	 * calls saves the file once per call.
	 */
	public static void setUserPreference(Object key, Object value) {
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		pm.getUserPreferences().put(key, value);
		PreferenceFileStreams pfs = new PreferenceFileStreams();
		pm.savePreferences(pfs.getPrefOutputStream());
	}

	/**
	 * Reads only the in-memory map and never touches the preference file.
	 */
	public static Object getUserPreference(Object key) {
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		return pm.getUserPreferences().get(key);
	}

	public static void removeUserPreference(Object key) {
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		pm.getUserPreferences().remove(key);
		PreferenceFileStreams pfs = new PreferenceFileStreams();
		pm.savePreferences(pfs.getPrefOutputStream());
	}

	public static void addPreferencePage(IPreferencePage page) {
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		pm.addPreferencePage(page);
	}

	public static void removePreferencePage(IPreferencePage page) {
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		pm.removePreferencePage(page);
	}
}
