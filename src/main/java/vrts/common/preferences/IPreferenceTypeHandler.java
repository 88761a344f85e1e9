package vrts.common.preferences;

import vrts.common.preferences.event.PreferenceEvent;

/**
 * An interface used to get a new preferences event as well as convert to and from simple and advance types.
 */
public interface IPreferenceTypeHandler
{
    /**
     * Builds the event for a change of this handler's type; the factory passes the source, key and
     * both values unchanged, and any of them may be null.
     */
    PreferenceEvent getPreferenceEvent(Object source, String key, Object oldValue, Object newValue) throws PreferenceException;

    /**
     * Turns an advanced object into the simple form that gets written to the preference file.
     */
    Object convertToSimple(Object obj) throws PreferenceException;

    /**
     * Rebuilds an object of the given type from its simple stored form; the factory passes the
     * class it resolved from the key's alias.
     */
    Object convertFromSimple(Class type, Object obj) throws PreferenceException;
}
