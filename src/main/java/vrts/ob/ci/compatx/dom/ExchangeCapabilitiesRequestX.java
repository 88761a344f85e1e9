/*
 * Marshals an outgoing capabilities-exchange message as the command name string followed by the
 * fields of a supplied CapabilitiesX. Only writing is supported; reading one back throws.
 */
package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMString;

public class ExchangeCapabilitiesRequestX implements DOMSerializable {

    private CapabilitiesX m_capabilities;

    public ExchangeCapabilitiesRequestX(CapabilitiesX capabilities) {
       m_capabilities = capabilities;
    }

    public void fromInputStream(DOMInputStream istream)
       throws DataMarshallException {
        throw new DataMarshallException("This method is not supported");
    }

    public void toOutputStream(DOMOutputStream ostream) 
        throws DataMarshallException {
        try {
            // The command name comes before the capability words on the wire. A null capabilities
            // object fails on the next line and is rethrown as DataMarshallException.
            ostream.writeString(new DOMString("VxExchangeCapabilities"));
            m_capabilities.toOutputStream(ostream);
        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall excahnge capabilities request.");
        }
    }

    public int getDOMObjectType() {
        return ISISPluginX.EXCHANGE_CAPABILITIES_REQUEST;
    }
}
