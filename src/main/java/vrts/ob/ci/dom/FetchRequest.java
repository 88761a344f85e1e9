package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.Uint32;

/** This class represents a fetch request which is sent to server everytime some application wants objects from the server. There are three set of objects that can be charged for from from the server Objects, TypeObjects, Providers. depending upon the criteria spevified these objects are returned from the server. This is also the sent as enclosure with each request of <CODE>IContainer.getObject().</CODE> Also satisfactory implementation of this class is required for <CODE>IContainer.getObjects().</CODE>
 */
public class FetchRequest
{
    /** Represents the search criteria sent to the server for fetch request.
     */
    private Uint32 m_fetchCriteria;

    /** The criteria based on which the server selectively fetches objects. It may be {ids} vector or string, each extending to different search criteria. The search criteria set is specified in the interface IDLServerSearchCriteria.
     */
    private PropertySet m_data;

    /** Constructor
     *
     * @param lFetchCriteria Specifies the criteria on which objects are fetched from the server.
     *
     */
    public FetchRequest(long lFetchCriteria)
    {
        // The criteria is kept as an unsigned 32-bit value for the wire format.
        m_fetchCriteria = new Uint32( lFetchCriteria );
        m_data = new PropertySet();
    }



    /** Constructor
     */
    public FetchRequest()
    {
        m_fetchCriteria = new Uint32();
        m_data = new PropertySet();
    }


    /**
     * @param iData The data to set.
     */
    public void setData( PropertySet iData )
    {
        m_data = iData;
    }


    /**
     * @return Returns the data.
     */
    public PropertySet getData()
    {
        return m_data;
    }


    /**
     * @return Returns the fetchCriteria.
     */
    public long getFetchCriteria()
    {
        return m_fetchCriteria.longValue();
    }


    /**
     * @param fetchCriteria The fetchCriteria to set.
     */
    protected void setSetFetchCriteria( long fetchCriteria )
    {
        // Replaces the criteria object rather than changing it, so a Uint32 obtained earlier is
        // not affected.
        m_fetchCriteria = new Uint32( fetchCriteria );
    }

}
