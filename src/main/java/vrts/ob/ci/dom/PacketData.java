package vrts.ob.ci.dom;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

/** This is the class which can be used as the DOM Object over the network. This is used to send all the messages from client to the server and vice versa over the channel. Other implementation can get added if same semantics remain the same. Also the client/server (ORB ) does all the marshalling and unmarshalling of the packet true any DOM Object Implementation
 */
public abstract class PacketData implements DOMSerializable
{
    /** The object sent as the data of the packet data.
     */
    private Object m_data;

    /** Type of the class used in as reflective cast for the receiver object
     */
    private Uint32 m_type;

    /** Defines the server to which this message needs to be sent. This is more of an ID than the actual name of the server. The mapping is done internally by the connection implementation.
     */
    private String m_serverIdentifier;

    /** The context of the request from which it was sent
     */
    private RequestContext m_requestContext;

    /** Constructor
     */
    public PacketData(int iType, String sServerIdentity)
    {
	//.. Set the type , so that a cast may dispatch
        m_type = new Uint32( iType );

	//.. Create a default request context
        m_requestContext = new RequestContext();

	//.. This is the server to which we point the message object
        m_serverIdentifier = sServerIdentity;
    }

    /**
     * Constructor
     *
     * @param iType The data type of the packet
     *
     *
     */
    public PacketData(int iType)
    {
	//.. Set the type , so that a cast may dispatch
        m_type = new Uint32( iType );

	//.. Create a default request context
        m_requestContext = new RequestContext();
    }


    /** Empty Constructor This doesnt associate the type to packet object
     */
    public PacketData()
    {
	//.. Default value for the type of the packettype
        m_type = new Uint32();

	//.. Create a default request context
        m_requestContext = new RequestContext();
    }



    /**
     * @return Returns the packet data.
     */
    public Object getData()
    {
        return m_data;
    }


    /**
     * @param iData The packet data to set.
     */
    public void setData( Object iData )
    {
        m_data = iData;
    }


    /**
     * @return Returns the data Type.
     */
    public int getDataType()
    {
        // The type is kept as Uint32 so it marshals as an unsigned 32-bit value; the int view is
        // what receivers use to choose a cast.
        return m_type.intValue();
    }


    /**
     * Get the ID of the server to which this message needs to be sent
     *
     * @return The server identifier
     *
     */
    public String getServerIdentifier()
    {
        // Null unless set through the two-argument constructor or setServerIdentifier.
        return m_serverIdentifier;
    }


    /** Set the ID of the server.
     *
     * @param iServerIdentifier Identifier to map to a registered server to which this packet needs to be sent
     *
     */
    public void setServerIdentifier( String iServerIdentifier )
    {
        m_serverIdentifier = iServerIdentifier;
    }


    /**
     * @param fType The data Type to set.
     */
    public void setDataType( int fType )
    {
        // Replaces the stored type object rather than changing it, matching how the constructors
        // create it.
        m_type = new Uint32( fType );
    }


    /**
     * Get the request context
     *
     * @return The request context
     *
     */
    public RequestContext getRequestContext()
    {
        return m_requestContext;
    }


    /**
     * Set the request context
     *
     * @param iRequestContext The request context
     *
     */
    public void setRequestContext( RequestContext iRequestContext )
    {
        // Accepts null, replacing the default context created by every constructor.
        m_requestContext = iRequestContext;
    }


    /** Get the DOM Object type of this object.
     *
     * @return The type of the DOMObject as per the constants
     * @see DOMObjectTypes
     */
    public abstract int getDOMObjectType();


    /** Flashes the contents of the object to a wire using the output stream provided.
     *
     * @param sFixedOutputStream stream over which the data is dumped
     *
     * @exception vrts.ob.ci.io.DataMarshallException Thrown if marshalling fails
     *
     */
    public abstract void toOutputStream( DOMOutputStream sFixedOutputStream ) throws vrts.ob.ci.io.DataMarshallException;


    /** Rebuilds an object using the input stream provided.
     *
     * @param sFixedInputStream Stream from which the object wiil be rebuilt
     *
     * @exception vrts.ob.ci.io.DataMarshallException Thrown if unmarshalling fails
     *
     */
    public abstract void fromInputStream( DOMInputStream sFixedInputStream ) throws DataMarshallException;
}
