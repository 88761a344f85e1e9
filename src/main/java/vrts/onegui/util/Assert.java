/*
 * Static checks that throw IllegalArgumentException when a boolean is false or a reference is
 * null; the one-argument forms use a fixed message and the two-argument forms use the caller's
 * message.
 */
package vrts.onegui.util;

/**
 * Util Class for asserting internal logic only!!!!
 * Basically this tool is for program invariant logic assertion.
 */
public class Assert {

    public static void notFalse(boolean condition)
	throws IllegalArgumentException {
	if( !condition ) {
	    throw new IllegalArgumentException("boolean expression false");
	}
    }
    

    public static void notNull(Object object) 
	throws IllegalArgumentException{
	if( object == null ) {
	    throw new IllegalArgumentException("null argument");
	}
    }

    /**
     * The message is passed to the exception unchanged, so a null message gives an exception with
     * no detail text.
     */
    public static void notFalse(boolean condition, String message) 
        throws IllegalArgumentException {
	if( !condition ) {
	    throw new IllegalArgumentException(message);
	}
    }

    public static void notNull(Object object, String message) 
	throws IllegalArgumentException {
	if( object == null ) {
	    throw new IllegalArgumentException(message);
        }
    }

 
}
