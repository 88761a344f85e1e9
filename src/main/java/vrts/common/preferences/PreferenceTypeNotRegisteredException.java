package vrts.common.preferences;

/**
 * preference type not registered exception
 */

public class PreferenceTypeNotRegisteredException extends PreferenceException {

    /**  Constructs a PreferenceTypeNotRegisteredException */
    public PreferenceTypeNotRegisteredException() {
        // Thrown by getHandlerForPreferenceType when a class has no registered handler.
        super();
    }

    /**
     * Constructs a PreferenceTypeNotRegisteredException with a detailed
     * message.
     */
    public PreferenceTypeNotRegisteredException(String message) {
        super(message);
    }

}
