package vrts.common.preferences;

/**
 * preference type not found exception
 */

public class PreferenceTypeNotFoundException extends PreferenceException  {

    /**  Constructs a PreferenceTypeNotFoundException */
    public PreferenceTypeNotFoundException()  {
        // Base type for when a preference type cannot be found.
        super();
    }

    /**
     * Constructs a PreferenceTypeNotFoundException with a detailed message.
     */
    public PreferenceTypeNotFoundException(String message)  {
        super(message);
    }

}
