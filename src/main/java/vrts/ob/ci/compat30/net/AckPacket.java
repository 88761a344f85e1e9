package vrts.ob.ci.compat30.net;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.Debug;

/**
 *  Utility class, used in OB ISIS 3.0 compatible server
 *  to send ack result back to client
  */
public class AckPacket implements DOMSerializable, NewDOMSerializable {

  /**
   * Left null by the no-argument constructor; in that case toOutputStream writes nothing.
   */
  private Bool m_result; 
  
  public AckPacket(Bool result) {
    m_result = result;
  }
  
  public AckPacket() {
  }

  public AckPacket(boolean result) {
    m_result = new Bool(result);
  }
  
  public Bool getResult() {
    return m_result;
  }

  /*
   *  Method to read packet data from Input stream.
   *  param inputData      - is an input stream to read data from.
   */
  public void fromInputStream(DOMInputStream inputData)
    throws DataMarshallException {
   // Not implemented.
  }

  /*
   *  Method to write packet data to Ouput stream.
   *  param outputData - is an output stream to write data to.
   */
  public void toOutputStream(DOMOutputStream outputData)
    throws DataMarshallException {
      if (m_result != null) {
        if (Debug.debug) Debug.write(this, "Ack result: " +  m_result);
        try {
          // Written as one byte through writeBoolean, not as a Bool object, so the reader must use
          // readBoolean.
          outputData.writeBoolean(m_result.booleanValue());
        } catch(Exception exception) {
          // Any failure, including a bad stream, becomes DataMarshallException and the original
          // cause is dropped.
          throw new DataMarshallException("Failed to marshall AckPacket.");
        }
      }
  }
  
  public int getDOMObjectType() {
    // Must stay equal to getMessageType.
    return 1101;
  }

  /*
   *  Unmarshalling from a property set; does nothing.
   */
  public void unmarshall(PropertySet set) 
	throws DataMarshallException {
          // Not implemented.
	}

  /*
   *  Marshalling into a property set; does nothing.
   */
  public void marshall(PropertySet set) 
	throws DataMarshallException {
  }

  /*
   * Returns the type of the message.
   */
  public int getMessageType() {
    return 1101;
  }

  
}
