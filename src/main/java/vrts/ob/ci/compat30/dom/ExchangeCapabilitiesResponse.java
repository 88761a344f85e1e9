/*
 * Holds the server capabilities read from a reply together with the client's own capabilities, and
 * checks the two against each other. unmarshall fills the server capabilities only when Result is
 * 0. getCapabilities then throws XError if the client version is higher than the server's and
 * returns null if the encryption types differ; otherwise it returns the server capabilities. Both
 * fields start as fresh Capabilities30 objects, so the check also runs before any setter or
 * unmarshall. marshall writes nothing.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class ExchangeCapabilitiesResponse  implements NewDOMSerializable  {

        private Capabilities30  m_capabilities;
        private Capabilities30  m_clientCapabilities;


	public ExchangeCapabilitiesResponse()  {
    m_capabilities = new Capabilities30();
	m_clientCapabilities = new Capabilities30();
   }

    public void setCapabilities(Capabilities30 capabilities) {
        m_capabilities = capabilities;
    }

    public void setClientCapabilities(Capabilities30 capabilities) {
        m_clientCapabilities = capabilities;
    }

    public Capabilities30 getClientCapabilities() {
	return m_clientCapabilities;
    }

    public Capabilities30 getCapabilities()
            throws XError {
        // Example: with client 30 and server 20 the error is CIERROR_MISMATCH_SERVER2, with server
        // 10 it is CIERROR_MISMATCH_SERVER1, and any other lower server version gives
        // CIERROR_MISMATCH_SERVER. An equal or higher server version passes this check.
        if (m_clientCapabilities.getVersion()
            > m_capabilities.getVersion()) {
            if (Debug.debug) {
                Debug.write (this,
                             "Client version: "
                             + m_clientCapabilities.getVersion());
                Debug.write (this,
                             "Server version: "
                             + m_capabilities.getVersion());
                Debug.write (this,
                             "Version for Client is not matching with Server.");
            }

            Vector args = new Vector (1);
            // The server version is the only argument passed to the error, wrapped as a Long.
            args.addElement (new Long (m_capabilities.getVersion()));
            if (m_capabilities.getVersion () == 20)
                throw new XError (XError.CIERROR_MISMATCH_SERVER2,
                                  args, false);
            else if (m_capabilities.getVersion () == 10)
                throw new XError (XError.CIERROR_MISMATCH_SERVER1,
                                  args, false);
            else
                throw new XError (XError.CIERROR_MISMATCH_SERVER,
                                  args, false);
        }

	if(m_clientCapabilities.getEncryptionType() !=
			m_capabilities.getEncryptionType()) {
	    if (Debug.debug) {
		Debug.write (this,
			"Server encryption mechanism is not " +
			"matching with client.");
	    }
	    // An encryption mismatch is reported by returning null rather than throwing, so callers
	    // have to test the result for null.
	    return null;
	}

        return (m_capabilities);

    }

    public void unmarshall (PropertySet properties)
            throws DataMarshallException {
        try {
            Property prop = properties.getProperty ("Result");
            if (prop == null) {
                if (Debug.debug) {
                    Debug.write (this, "Exchange capabilities failed.");
                }
                // This is thrown inside the try, so the catch below replaces it with its own
                // message.
                throw new DataMarshallException ("Exchange capabilities failed.");
            }
            Uint32 result = (Uint32) prop.getValue ();
            // A nonzero result is only logged. The method returns normally and the server
            // capabilities keep their previous values.
            if (result.intValue() == 0) {
                m_capabilities.unmarshall (properties);
            }
            else {
                if (Debug.debug) {
                    Debug.write (this, "Exchange capabilities failed.");
                }
            }
        }
        catch (Exception exp) {
            // The caught exception is neither logged nor attached to the new one.
            throw new DataMarshallException ("Exception while un-marshalling capabilities.");
        }
    }

      /**
       * Marshall the contents of this object to a property set
       * @param properties The property set to marshall the objects content to.
       **/
    public void marshall (PropertySet properties)
               throws DataMarshallException {
          // Nothing is written, so marshalling this response leaves the property set unchanged.
          return;
    }

	/**
	 * Return the message type for this message.
	 **/
    public int getMessageType()  {
	    return ISISPlugin.EXCHANGE_CAPABILITIES_RESPONSE;
    }
}
