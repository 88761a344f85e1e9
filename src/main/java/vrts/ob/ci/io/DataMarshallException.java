/*
 * Checked exception for failures while marshalling DOM objects and property sets through the DOM
 * streams.
 */
package vrts.ob.ci.io;

public class DataMarshallException extends Exception {

    public DataMarshallException() {
    }

    public DataMarshallException(String s) {
        super(s);
    }
}
