package vrts.ob.gui.core.preferences;

/**
 * All classes interested in changes to the system's look can implement this interface
 * and thus be notified when the preferences change.
 */
public interface PreferencesEventListener {

    /**
     * The callback method, users of the interface should implement.  The actual method
     * is defined without any arguments.
     */
    public void preferencesChanged();

}
