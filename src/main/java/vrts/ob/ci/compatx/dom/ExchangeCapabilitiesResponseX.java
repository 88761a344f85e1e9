/*
 * Holds the server capabilities read from a capabilities-exchange reply and checks them against
 * the client's own. Reading fills only the server side. The client side keeps its defaults unless
 * replaced, and the constructor sets its version to 0x1e. Call getCapabilities after
 * fromInputStream: a version mismatch throws XError, an encryption mismatch returns null, and only
 * a full match returns the server capabilities. Writing this message throws.
 */
package vrts.ob.ci.compatx.dom;

import java.util.Vector;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class ExchangeCapabilitiesResponseX implements DOMSerializable {

    private CapabilitiesX m_capabilities = new CapabilitiesX(); // ISIS
    private CapabilitiesX m_clientCapabilities = new CapabilitiesX();

    public ExchangeCapabilitiesResponseX() {
       // Replaces the CapabilitiesX default version of 20 (0x14). A server still reporting 20
       // therefore fails the version check with CIERROR_MISMATCH_SERVER2.
       m_clientCapabilities.setVersion(0x1e);
    }

    protected void setCapabilities(CapabilitiesX capabilities) {
       m_capabilities = capabilities;
    }

    protected void setClientCapabilities(CapabilitiesX clientCapabilities) {
       m_clientCapabilities = clientCapabilities;
    }

    public CapabilitiesX getClientCapabilities() {
       return m_clientCapabilities;
    }

    /**
     * returns ISIS capabilities
     * @return ISIS capabilities, or null if the encryption types differ
     * @exception XError throw this in case client and server versions are
     * not matching
     */
    public CapabilitiesX getCapabilities() throws XError {
        if (m_clientCapabilities.getVersion() !=
            m_capabilities.getVersion()) {
            if (Debug.debug) {
                Debug.write(this,"Client version: " + 
                        m_clientCapabilities.getVersion());
                Debug.write(this,"Server version: " + 
                        m_capabilities.getVersion());
                Debug.write(this,"Version for Client is not matching with Server.");
            }
            Vector args = new Vector(1);
            args.addElement(new Long(m_capabilities.getVersion()));
            // The error code depends on the server version: 0x14 gives CIERROR_MISMATCH_SERVER2,
            // 0x0a gives CIERROR_MISMATCH_SERVER1, and any other value gives
            // CIERROR_MISMATCH_SERVER. The server version is the only argument passed.
            if (m_capabilities.getVersion() == 0x14) {
                throw new XError(XError.CIERROR_MISMATCH_SERVER2, args, false);
            } else if (m_capabilities.getVersion() == 0x0a) {
                throw new XError(XError.CIERROR_MISMATCH_SERVER1, args, false);
            } else {
                throw new XError(XError.CIERROR_MISMATCH_SERVER, args, false);
            }
        }
        if (m_clientCapabilities.getEncryptionType() !=
            m_capabilities.getEncryptionType()) {
            if (Debug.debug) {
                Debug.write(this,"Server encryption mechanism is not matching with client.");
            }
            return null;
        }
        return m_capabilities;
    }

    public void fromInputStream(DOMInputStream istream)
       throws DataMarshallException {
       // Passes straight to the server-side CapabilitiesX, which reads seven unsigned longs: the
       // version and three padded capability words.
       m_capabilities.fromInputStream(istream);
    }

    public void toOutputStream(DOMOutputStream ostream) 
        throws DataMarshallException {
        throw new DataMarshallException("This method is not supported");
    }

    public int getDOMObjectType() {
        return ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE;
    }
}
