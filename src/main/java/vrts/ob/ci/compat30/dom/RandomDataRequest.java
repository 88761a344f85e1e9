package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * Request for random data of a given length.
 */
public class RandomDataRequest implements NewDOMSerializable {
    
    /**
     * Requested lengths are clamped into 512..2048; for example 100 becomes 512 and 5000 becomes
     * 2048.
     */
    private final static int MINIMUM_DATA_LENGTH = 512;
    private final static int MAXIMUM_DATA_LENGTH = 2048;
    private Uint32 m_dataLength;
    
public RandomDataRequest() {
    super();
    // The no-argument form requests the minimum length, 512.
    m_dataLength = new Uint32(MINIMUM_DATA_LENGTH);
}


/**
 * Length of the data. It is kept between 512 and 2048.
 */
public RandomDataRequest(int dataLength) {
    super();
    
    if (dataLength < MINIMUM_DATA_LENGTH) {
        dataLength = MINIMUM_DATA_LENGTH;
    } else if (dataLength > MAXIMUM_DATA_LENGTH) {
        dataLength = MAXIMUM_DATA_LENGTH;
    }
    
    m_dataLength = new Uint32(dataLength);
}


public int getDataLength() {
    
    return m_dataLength.intValue();
}


/**
 * When DOM object is received from wrapper and this method needs to be
 * called to perform complete un-marshalling.
 */
public void unmarshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException {
}


/**
 * When DOM object which is created by client and needs to be
 * written on to a stream, this method will be called to write the
 * object on output stream.
 */
public void marshall(PropertySet propSet) throws vrts.ob.ci.io.DataMarshallException {
    
    try {
        // Only the clamped length is sent, as the "Length" property.
        Property prop = new Property(3, 0L, "Length", m_dataLength);
        propSet.insert(prop);
        
    } catch (Exception ex) {
        if (Debug.debug) {
            Debug.write(this, ex);
        }
        
        throw new DataMarshallException("Failed to marshall random data request.");
    }
}


/**
 * Return message type of this message.
 */
public int getMessageType() {
    
    // Type 13 pairs with RandomDataResponse, type 14.
    return ISISPlugin.GET_RANDOM_DATA_REQUEST;
}
}
