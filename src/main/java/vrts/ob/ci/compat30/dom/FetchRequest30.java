/*
 * Writes a fetch request as "Criteria", the fetch criteria as a Uint32, followed by "Data", the
 * nested set from getData(). unmarshall always throws.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.FetchRequest;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

public class FetchRequest30 extends FetchRequest
      implements NewDOMSerializable {



    public FetchRequest30() { }

    public FetchRequest30 (long fetch_criteria) {
        super (fetch_criteria);
    }


    /*
     * Return the message type for this message.
     */
    public int getMessageType() {
	return 5;
    }

    public void unmarshall(PropertySet properties)
	throws DataMarshallException {
	throw new DataMarshallException("This method is not supported.");
    }

    public void marshall(PropertySet properties)
	throws DataMarshallException {
	try {
	    
	    // Any exception from building the Uint32 or from either insert becomes a
	    // DataMarshallException, without Debug logging. If the second insert fails, "Criteria" may
	    // already be in the set.
	    properties.insert(new Property(3, 0, "Criteria", new Uint32(getFetchCriteria())));
	    properties.insert(new Property(10, 0, "Data", getData()));
	} catch(Exception e) {
	    throw new DataMarshallException(
		"Failed to marshall fetch request object.");
	}
    }
}
