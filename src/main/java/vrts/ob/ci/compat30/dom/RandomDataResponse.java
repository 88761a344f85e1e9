package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * Response carrying the requested random data.
 */
public class RandomDataResponse implements NewDOMSerializable {
    
    private int m_result;
    private byte[] m_data;

public byte[] getData() {
    
    return m_data;
}


/**
 * When DOM object is received from wrapper and this method needs to be
 * called to perform complete un-marshalling.
 */
public void unmarshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException {
    
    try {
        Property prop = propSet.getProperty("Result");
        if (prop == null) {
            if (Debug.debug) {
                Debug.write(this, "Random data receiving failed.");
            }
            throw new DataMarshallException("Random data receiving failed.");
        }
        
        // A nonzero result means the server failed; the method then returns normally with no data,
        // so callers must check getResult before getData.
        m_result = ((Uint32) (prop.getValue())).intValue();
        
        // Receiving failed. 
        if (m_result != 0) {
            return;
        }
        
        // get the received data ...
        prop = propSet.getProperty("Data");
        if (prop == null) {
            if (Debug.debug) {
                Debug.write(this, "Random data receiving failed.");
            }
            throw new DataMarshallException("Random data receiving failed.");
        }
        
        // A "Data" value that is not Binary fails the cast and is reported as the generic
        // un-marshalling failure below.
        m_data = ((Binary) (prop.getValue())).toBytes();
        if (m_data == null) {
            if (Debug.debug) {
                Debug.write(this, "Random data received is null.");
            }
            throw new DataMarshallException("Random data received is null.");
        }
        
        if (Debug.debug) {
            Debug.write(this, "Received random data of size: " + m_data.length);
        }
    } catch (Exception ex) {
        // All failures, including the specific ones thrown above, reach the caller with this one
        // message.
        throw new DataMarshallException("Failed un-marshalling Random data response.");
    }
}


/**
 * When DOM object which is created by client and needs to be
 * written on to a stream, this method will be called to write the
 * object on output stream.
 */
public void marshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException {
}


/**
 * Zero means success; only then is getData non-null.
 */
public int getResult() {
    
    return m_result;
}


/**
 * This message should be received only. hence there is no need of
 * providing a constructor with objects for message class and
 * message type.
 */
public int getMessageType() {
    
    return ISISPlugin.GET_RANDOM_DATA_RESPONSE;
}
}
