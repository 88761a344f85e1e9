package vrts.ob.ci.dom;

import java.util.Vector;

/** Represents the response received back from the server
 */
public class FetchResponse
{
    /** Holds the vector of the objects requested from the server.
     */
    private Vector m_objects;

    /** Holds Vector of TypeObjects, returned from Server.
     */
    private Vector m_typeObjects;

    /** Holds the vector of providers requested from the server.
     */
    private Vector m_providers;

    /** The result of fetch request.
     */
    private int m_result;

    public FetchResponse()
    {
        // All three lists start empty, so the count methods return 0 rather than failing before
        // the setters run.
        m_objects = new Vector();
        m_typeObjects = new Vector();
        m_providers = new Vector();
    }


    /** Return count of objects sent by the server.
     *
     * @return Count of objects sent by the server.
     *
     */
    public int getObjectCount()
    {
        return m_objects.size();
    }


    /** Return count of type objects sent by the server.
     *
     * @return Count of type objects sent by the server.
     *
     */
    public int getTypeObjectCount()
    {
        return m_typeObjects.size();
    }


    /** Gets count of providers sent by the server.
     *
     * @return Count of providers sent by the server.
     *
     */
    public int getProviderCount()
    {
        return m_providers.size();
    }


    /**
     * Returns vector of srever objects
     *
     * @return Returns the objects.
     *
     */
    public Vector getObjects()
    {
        return m_objects;
    }


    /**
     * @param objects The objects to set.
     */
    protected void setObjects( Vector objects )
    {
        // Accepts null, after which getObjectCount throws; the fetch loop also expects a non-null
        // vector here.
        m_objects = objects;
    }


    /**
     * @return Returns the typeObjects.
     */
    public Vector getTypeObjects()
    {
        return m_typeObjects;
    }


    /**
     * @param typeObjects The typeObjects to set.
     */
    protected void setTypeObjects( Vector typeObjects )
    {
        m_typeObjects = typeObjects;
    }


    /**
     * @return Returns the providers.
     */
    public Vector getProviders()
    {
        return m_providers;
    }


    /**
     * @param providers The providers to set.
     */
    protected void setProviders( Vector providers )
    {
        m_providers = providers;
    }


    /**
     * @return Returns the result.
     */
    public int getResult()
    {
        return m_result;
    }


    /**
     * @param result The result to set.
     */
    protected void setResult( int result )
    {
        m_result = result;
    }

}
