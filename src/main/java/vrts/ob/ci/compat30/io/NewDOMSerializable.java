package vrts.ob.ci.compat30.io;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Interface to be implemented by all DOMSerialized data objects so that
 * they can use the marshall and unmarshall interface functions.
 */
public interface NewDOMSerializable {

  // 3.0 compatible Unmarshalling for IISISDOMObjects from
  // the PropertySet data Unmarshalls the data into the
  // DOMMSerializable object
  public void unmarshall(PropertySet pSet) throws DataMarshallException ;

  // 3.0 compatible Marshalling for IISISDOMObjects from
  // the PropertySet data Marshalls the data into the
  // PropertySet object
  public void marshall(PropertySet pSet) throws DataMarshallException ;

  // returns the type of the message
  public int getMessageType() ;
}
