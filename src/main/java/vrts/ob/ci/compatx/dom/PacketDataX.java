package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Packet payload for ISIS. When read, it always decodes an exchange capabilities response.
 */
public class PacketDataX extends PacketData {

    /**
     * Result code of the enclosing UCL packet. It must be set through setResult before
     * fromInputStream is called.
     */
    private int m_result;

    public PacketDataX(int dataType, String destination) {
        super(dataType, destination);
    }

    public PacketDataX() {
    }

    public void setResult(int result) {
       m_result = result;
    }

    /**
     * returns DOM object type identifier
     * @return DOM object type identifier
     */
    public int getDOMObjectType() {
        return ISISPluginX.PACKET_DATA;
    }

    /**
     * reads the object state from stream
     * @param istream object input stream
     * @exception marshalling error in case of errors
     */
    public void fromInputStream(DOMInputStream istream)
       throws DataMarshallException {
        // A negative result means the peer sent no usable payload, so nothing is read and the data
        // is left unchanged.
        if (m_result < 0) return;
        try {
            ExchangeCapabilitiesResponseX data = new ExchangeCapabilitiesResponseX();
            istream.readDOMObject(data);
            setData(data);
            setDataType(ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE);
        } catch (Exception e) {
            throw new DataMarshallException("Failed to un-marshall PacketDataX.");
        }
    }

    /**
     * writes the object data to stream
     * @param ostream object output stream
     * @exception marshalling error in case of errors
     */
    public void toOutputStream(DOMOutputStream ostream) 
        throws DataMarshallException {
        try {
            // The stored data must implement DOMSerializable, otherwise the cast fails and this
            // raises a marshalling error.
            ostream.writeDOMObject((DOMSerializable)getData());
        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall PacketDataX.");
        }
    }
}
