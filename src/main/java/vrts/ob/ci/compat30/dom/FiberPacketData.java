/*
 * Decodes one incoming message into a typed message object. setInputStream must be called before
 * unMarshall. unMarshall reads one PropertySet, takes its "Message" Uint32 as the data type, and
 * asks MessageObjectFactory for the matching class name. It then creates that class with its
 * no-argument constructor, closes and drops the stream, lets the new object unmarshall the set,
 * and stores it with setData. The direct stream methods fromInputStream and toOutputStream always
 * throw.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

public class FiberPacketData  extends PacketData  {

    private static final Class[] PACKET_OBJECT_PARAMS = { String.class };
    private DOMInputStream m_domInputStream;


    public FiberPacketData(int sessionId, String peerId)
    { 
    	super(sessionId,peerId);	
    }

    public  FiberPacketData(int dataType)
    {
		super(dataType);
    }

    public FiberPacketData() 
    { 
	super (); 
    }

	public void unMarshall() throws DataMarshallException {
		NewDOMSerializable packetObject = null;
		try {
			// The stream is consumed once. Because the field is set to null after a successful
			// read, a second unMarshall fails with a NullPointerException that becomes a
			// DataMarshallException.
			PropertySet msgProperties = m_domInputStream.readPropertySet();
			Uint32 msgType = (Uint32)msgProperties.getProperty ("Message").getValue();
			if (Debug.debug)
				Debug.write (this, "Type of the packet: " + msgType);
			setDataType(msgType.intValue());

			Class packetObjectClass = Class.forName(MessageObjectFactory.getClassNameForType(getDataType()));

			// this can throw various exceptions if the object does not have an empty constructor
			// it can also throw a ClassCastException if the object is not a NewDOMSerializable
			packetObject = (NewDOMSerializable)packetObjectClass.newInstance();

			// The stream is closed only after the message object has been created. If an earlier
			// step throws, the stream stays open and the field keeps it.
			m_domInputStream.close();
			m_domInputStream = null;
			packetObject.unmarshall(msgProperties);
		} catch(OutOfMemoryError e) {
			throw e;
		} catch(Throwable r) {
			if (Debug.debug)
				Debug.write(this, r);
			throw new DataMarshallException(r.toString());
		}
		// Reached only when every step succeeded, so the packet data is never replaced by a partly
		// read object.
		setData(packetObject);
	}

    public void setInputStream(DOMInputStream in)
    {
	m_domInputStream = in;
    }


    public void fromInputStream(DOMInputStream input) throws DataMarshallException {
    	throw new DataMarshallException("Not Implemented");
    }
    public void toOutputStream(DOMOutputStream output) throws DataMarshallException {
    	throw new DataMarshallException("Not Implemented");
    }
    public int getDOMObjectType() {
    	return 1000;
    }
}
