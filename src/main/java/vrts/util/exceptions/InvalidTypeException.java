package vrts.util.exceptions;

/**
 * This Exception is used to indicate that an object is of the wrong type.
 */
public class InvalidTypeException extends Exception {

    /**
     * Carries no message; the type alone signals the mismatch.
     */
    public InvalidTypeException() {
        super();
    }

}
