/*
 * Reads a fetch reply. The Result code is stored first, and a nonzero result ends reading there.
 * On zero, the nested Data set must be present; from it the Objects, Types and Providers vectors
 * are each set only when present. Every failure is reported as a DataMarshallException, and
 * marshall always throws.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.FetchResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

public class FetchResponse30 extends FetchResponse
      implements NewDOMSerializable {

    public void unmarshall(PropertySet properties)
    throws DataMarshallException {

	try {
	    Property prop = properties.getProperty("Result");

	    if (prop == null) {
		if (Debug.debug)
		    Debug.write(this, "fetch objects failed.");
		throw new DataMarshallException(
		    "Fetch objects failed.");
	    }
	    int result = ((Uint32)prop.getValue()).intValue();
	    setResult(result);

	    // A nonzero result returns normally with the object, type and provider lists left as they
	    // were.
	    if ( result != 0) {
		return;
	    }

            PropertySet data = null;
            prop = properties.getProperty ("Data");
            if (prop != null)
                data = (PropertySet) prop.getValue ();
            else {
		// Thrown inside the try, so the catch below replaces it with its own message.
		throw new DataMarshallException ("Fetch objects failed");
            }

            // Each of the three lists is optional; a missing one leaves the matching list
            // unchanged rather than clearing it.
            prop = data.getProperty ("Objects");
            if (prop != null) {
		if (Debug.debug)
		    Debug.write(this, "Objects are available.");
		setObjects((Vector)prop.getValue());
            }

            prop = data.getProperty ("Types");
            if (prop != null) {
		if (Debug.debug)
		    Debug.write(this, "Type Objects are available.");
               setTypeObjects((Vector)prop.getValue());
            }

            prop = data.getProperty ("Providers");
            if (prop != null) {
		if (Debug.debug)
		    Debug.write(this, "Providers are available.");
               setProviders((Vector)prop.getValue());
            }
	} catch(Exception e) {
	    // The caught exception is discarded without Debug logging, so the cause is lost.
	    throw new DataMarshallException(
		"Exception while un-marshalling fetch response.");
	}
    }

    public void marshall(PropertySet properties)
	throws DataMarshallException {
	throw new DataMarshallException("This method is not supported.");
    }

    
   /*
     * Return the message type for this message.
     */

    public int getMessageType()  {
	return 6;
    }

}
