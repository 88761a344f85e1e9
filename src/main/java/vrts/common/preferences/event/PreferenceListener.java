package vrts.common.preferences.event;

import java.util.EventListener;

/** PreferenceListener is an interface which listens for preference
 changed events.
*/
public interface PreferenceListener extends EventListener
{
	/**
	 * Called on the firing thread while VPreferences holds its listener lock.
	 */
	public abstract void preferenceChanged(PreferenceEvent p);
}
