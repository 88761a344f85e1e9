package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;

public class ExchangeCapabilitiesRequest   implements NewDOMSerializable  {


    /**
     * Never null after construction unless a null is passed in; both marshall directions delegate
     * to it.
     */
    Capabilities30   			m_capabilities;

    public ExchangeCapabilitiesRequest() {
        m_capabilities = new Capabilities30();
    }

    public ExchangeCapabilitiesRequest(Capabilities30 capabilities)
       {
        m_capabilities = capabilities;
       }

    public void setCapabilities(Capabilities30 capabilities) {
        m_capabilities = capabilities;
    }

    public Capabilities getCapabilities()
       {
        return m_capabilities;
       }

    public void unmarshall (PropertySet properties)
               throws DataMarshallException
      {
          // The request's wire form is exactly the capabilities' wire form.
          m_capabilities.unmarshall (properties);
       }

      /**
       * Marshall the contents of this object to a property set
       * @param properties The property set to marshall the objects content to.
       **/
    public void marshall (PropertySet properties)
               throws DataMarshallException {
          m_capabilities.marshall (properties);
    }

	/**
	 * Return the message type for this message.
	 **/
    public int getMessageType()  {
	    return ISISPlugin.EXCHANGE_CAPABILITIES_REQUEST;
    }

}
