package vrts.common.preferences;

/**
 * Preference Exception
 */

public class PreferenceException extends Exception {

    /**  Constructs a PreferenceException */
    public PreferenceException() {
        // Used when there is no message.
        super();
    }

    /**
     * Constructs a PreferenceException with a detailed message.
     */
    public PreferenceException(String message) {
        super(message);
    }


}
