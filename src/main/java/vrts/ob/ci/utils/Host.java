/*
 * Holds one server's identity as read from a PropertySet by unmarshall: id, name, version, type,
 * addresses, supported protocols and flags. Addresses arrive as 32-bit values and are stored as
 * dotted strings, and protocols go into a name-to-version table. Equality and hashing use the name
 * alone, so two Hosts with the same name and different ids are equal. The getters hand out the
 * internal Vector and Hashtable themselves, so a caller's changes show up in the Host.
 */
package vrts.ob.ci.utils;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

public class Host
{
	/**
	 * Only the initial capacity of the protocol table; a Hashtable still grows past it.
	 */
	private static final int MAX_PROTOCOLS = 20;

// Host types
	public static final int MANAGED_NODE_TYPE = 0;
	public static final int DOMAIN_NODE_TYPE = 1;
	public static final int ENTERPRISE_NODE_TYPE = 2;

// Host flag values
	public static final long	HOST_VISIBLE  = 0L;
	public static final long    HOST_HIDDEN	  = 1L;
	public static final long    HOST_INDOMAIN = 2L;

    private SimpleString				m_name;
    private Uint32         				m_version;
    private VxObjID         			m_hostId;
    /**
     * Holds Strings in dotted form, filled by extractHostAddresses.
     */
    private Vector                 		m_ipAddress;
    private Uint32						m_hostType;
	private Hashtable					m_protocols;
    private Uint32         				m_flags;

	// Accepts a vector of Uint32 values representing
	// IP addresses.
	// Each IP address is represented using 4 bytes delimited by '.'
	// This method converts the passed Vector into a Vector of Strings
	// representing host IP addresses.
	private void extractHostAddresses( Vector v )
	{
		int length = v.size();
		for( int i = 0; i < length; i++ )
		{
			int address = ( (Uint32) v.elementAt( i ) ).intValue();

			String strIPAddress = new String( ( ( address >>> 24 ) & 0xFF )
												+ "."
												+ ( ( address >>> 16 ) & 0xFF )
												+ "."
												+ ( ( address >>> 8 ) & 0xFF )
												+ "."
												+ ( ( address >>> 0 ) & 0xFF )
											);
			if( Debug.debug )
				Debug.write( this, "Host address: " + strIPAddress );
			m_ipAddress.addElement( strIPAddress );
		}
	}


	// Accepts a Vector of PropertySet.
	// Each of them represents a protocol and its version.
	private void extractProtocols( Vector v )
	{
		int 			i;
		int 			length;
		Uint32 			version;
		PropertySet 	pSet;
		String 			strProtocol;

		length = v.size();
		for( i = 0; i < length; i++ )
		{
			pSet = (PropertySet)v.elementAt( i );

			// Any exception here, such as a failed cast, reaches unmarshall and becomes an
			// IOException.
			strProtocol = ( (SimpleString)pSet.getProperty( "ProtocolName" ).getValue() ).toString();

			version = (Uint32) pSet.getProperty( "ProtocolVersion" ).getValue();
			if( Debug.debug )
			{
				Debug.write( this, "Protocol Name: " + strProtocol );
				Debug.write( this, "Protocol Version: " + version );
			}
			// A repeated protocol name replaces the earlier version.
			m_protocols.put( strProtocol, version );
		}
	}



   	public Host()
    {
        this.m_name     = new SimpleString();
        this.m_version  = new Uint32();
        this.m_hostId   = new VxObjID();
		this.m_ipAddress = new Vector();
		this.m_hostType = new Uint32();
		this.m_protocols = new Hashtable( MAX_PROTOCOLS );	// # of protcoctols supported
		m_flags = new Uint32( 0L );
    }

    public Host( String name, long version, VxObjID hostId )
    {
        this.m_name = new SimpleString( name );
        this.m_version = new Uint32( version );
        // The given id is stored as is, so the Host shares it with the caller.
        this.m_hostId = hostId;
		this.m_ipAddress = new Vector();
		m_hostType = new Uint32();
		m_protocols = new Hashtable( MAX_PROTOCOLS );
		m_flags = new Uint32( 0L );
	}

    public String getName()
    {
        return this.m_name.toString();
    }

	public long getFlags()
	{
		return m_flags.longValue();
	}

    public long getVersion()
    {
        return this.m_version.longValue();
    }

    public VxObjID getId()
    {
        return this.m_hostId;
    }

    public boolean equals( Object other )
    {
        if( other != null )
        {
            if( this == other )
                return true;
            if( other instanceof Host )
            {
                Host hostParam = ( Host )other;
                // Only the names are compared, matching hashCode, which hashes only the name.
                return m_name.equals( hostParam.m_name );
            }
        }
        return false;
    }

    public int hashCode()
    {
        return this.m_name.hashCode();
    }

    public String toString()
    {
        String result = "Host Name: " + this.m_name.toString();
        result += " Server version: " + this.m_version.toString();
        result += " Host ID: " + this.m_hostId.toString();
        return result;
    }

	public int getHostType()
	{
		return m_hostType.intValue();
	}

	public Vector getHostAddresses()
	{
		return m_ipAddress;
	}

	public Hashtable getProtocolInfo()
	{
		return m_protocols;
	}


	public void marshall( PropertySet source )
	{
	}

    public void unmarshall( PropertySet marshallObject )
    throws  IOException
    {
        // Fields are replaced in this order by the objects taken from the set; if a step throws,
        // earlier fields keep their new values and the exception becomes an IOException with a
        // fixed message.
        try
        {
            m_hostId = (VxObjID)marshallObject.getProperty( "DatabaseId" ).getValue();
            if( Debug.debug )
                Debug.write( this, "Host Id: " + m_hostId );

            this.m_name = ( SimpleString )marshallObject.getProperty( "Hostname" ).getValue();
            if( Debug.debug )
                Debug.write( this, "Host name: " + m_name );

            this.m_version = ( Uint32 )marshallObject.getProperty( "IsisVersion" ).getValue();
            if( Debug.debug )
                Debug.write( this, "Host version: " + m_version );

			m_hostType = (Uint32)marshallObject.getProperty( "IsisType" ).getValue();
			if( Debug.debug )
				Debug.write( this, "Host type: " + m_hostType );

			extractHostAddresses(
				(Vector)marshallObject.getProperty( "HostIP" ).getValue() );

			extractProtocols(
				(Vector)marshallObject.getProperty( "SupportedProtocols" ).getValue() );

			// ServerFlags is optional: when getProperty gives null, m_flags keeps its prior value,
			// which is 0 for a fresh Host.
			Property objProp = marshallObject.getProperty( "ServerFlags" );
			if( objProp != null )
				m_flags = (Uint32)objProp.getValue();
        }
        catch( Exception ex )
        {
            throw new IOException( "Failed to un-marshall host object." );
        }
    }
}
