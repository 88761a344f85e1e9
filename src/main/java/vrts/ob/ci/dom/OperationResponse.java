package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

/** This is the class which represents the response to the operation request sent to server.
 */
public class OperationResponse
{
    /** Represents the ID of provider which handled this operation
     */
    private VxObjID m_providerId;

    /** The result of the operation.
     */
    private Uint32 m_result;

    /** Resultant property set for request
     */
    private PropertySet m_resultantPropertySet;

    /** Task ID of the operation
     */
    private VxObjID m_taskId;

    /** The parent database which holds the provider identified by id
     */
    private Database m_parent;

    /** The provider given by the id
     */
    private Provider m_provider;


    /** Constructor
     */
    public OperationResponse()
    {
        m_resultantPropertySet = new PropertySet();
        m_providerId = new VxObjID();
        // Starts as 1, a non-zero result, so a response never filled in reports failure from
        // isOperationSuccess.
        m_result = new Uint32( 1 );
        m_taskId = new VxObjID();
    }


    public OperationResponse(Database iParent)
    {
        this();
        m_parent = iParent;
    }


    /**
     * @return Returns the taskid.
     */
    public VxObjID getTaskId()
    {
        return m_taskId;
    }


    /**
     * @param fTaskId The taskid to set.
     */
    protected void setTaskId( VxObjID fTaskId )
    {
        m_taskId = fTaskId;
    }


    /**
     * @return true - if operation is success, false - otherwise
     */
    public boolean isOperationSuccess()
    {
        // Only a result of 0 counts as success.
        return m_result.intValue() == 0;
    }


    /**
     * @return The result code of the operation
     */
    public long getResult()
    {
        return m_result.longValue();
    }


    /**
     * @param iResult The result to set.
     */
    protected void setResult( Uint32 iResult )
    {
        m_result = iResult;
    }


    /**
     * @return The provider which handled this operation
     */
    public Provider getProvider()
    {
        if( ( m_parent != null ) ) {
            // Looks the provider up again on each call whenever a parent is set; with no parent,
            // the cached provider, null unless set, is returned.
            m_provider = m_parent.getProviderById( m_providerId );
        }

        return m_provider;
    }


    /**
     * @param iProviderId The providerId to set.
     */
    protected void setProviderId( VxObjID iProviderId )
    {
        m_providerId = iProviderId;
    }


    /**
     * @return Returns the resultantProperySet.
     */
    public PropertySet getPropertySet()
    {
        return m_resultantPropertySet;
    }


    /**
     * @param iResultantProperySet The resultantProperySet to set.
     */
    protected void setPropertySet( PropertySet iResultantProperySet )
    {
        m_resultantPropertySet = iResultantProperySet;
    }


    public String toString()
    {
        StringBuffer sbOperationResponse = new StringBuffer();
        sbOperationResponse.append( "[OperationResponse:{" );

        if( m_parent != null ) {
            sbOperationResponse.append( "Server:" + m_parent.getServerName() );
        }

        // Calls getProvider for its side effect of filling m_provider, which the next line reads.
        if( getProvider() != null ) {
            sbOperationResponse.append( ",Provider:" + m_provider.getName() );
        }

        if( m_result != null ) {
            // The result is printed in base 16 after a 0x prefix, for example a result of 255
            // prints as 0xff.
            sbOperationResponse.append( ",Result: 0x" + m_result.toString( 0x10 ) );
        }

        if( m_resultantPropertySet != null ) {
            sbOperationResponse.append( ",Resultant PropertySet:" + m_resultantPropertySet );
        }

        sbOperationResponse.append( "}]" );

        return sbOperationResponse.toString();
    }
}
