package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.scheduler.ISchedulable;

/** This class performs the actual work of requesting for objects from the server. This is executed in the scheduler's space.
 */
class FetchFiber implements ISchedulable
{
    private IContainer m_container;
    private Vector m_objectIds;
    private Vector m_objects;
    private XError m_error;
    private boolean m_fetchComplete;

    /** Constructor
     */
    public FetchFiber(IContainer iContainer, Vector iObjectIds) throws XError
    {
        // Both arguments are required; the check happens here so a bad fiber fails before it is
        // ever scheduled.
        if( iContainer == null || iObjectIds == null )
            throw new XError( XError.CIERROR_INVALID_ARGUMENT, false );

        m_container = iContainer;
        m_objectIds = iObjectIds;
        m_fetchComplete = false;
    }


    /* (non-Javadoc)
     * @see vrts.ob.ci.utils.scheduler.ISchedulable#schedule(java.lang.Object)
     */
    public void schedule( Object iObject )
    {
        if( Debug.debug ) {
            Debug.write( this, "Going to fetch objects from the sever " + Thread.currentThread().getName() );
        }

        // This is the list of DB objects
        Vector vDBObjects = null;

        if( Debug.debug ) {
            Debug.write( this, "Data objects are being fetched from server." );
        }

        try {
            // Create a new fetch request
            FetchRequest iFetchRequest = ( FetchRequest )MessageObjectFactory.getMessageObjectForType( MessageConstants.FETCH_REQUEST );

            // Set the search criteria as required by the server (fetch by IDs)
            iFetchRequest.setSetFetchCriteria( 1L );

            // Set the request context
            RequestContext iRequestContext = new RequestContext();
            // Marks the request as coming from a fiber running in scheduler space rather than
            // directly from the caller's thread.
            iRequestContext.setFiberRequest( true );

            // Set the property set in the request
            PropertySet iSet = new PropertySet();
            // The ID vector is passed as the value of a property named "Data"; together with
            // criteria 1 this asks the server to fetch by IDs.
            iSet.insert( new Property( 11, 0L, "Data", m_objectIds ) );

            iFetchRequest.setData( iSet );

            // The container must be a Database, or the cast throws and the caller is woken with an
            // error by the Throwable branch.
            Database iDatabase = ( Database )m_container;

            Connection iConnection = ( ( Database )m_container ).getConnectionObject();
            iRequestContext.setRequest( iFetchRequest );

            // Create a packet data object
            PacketData iPacketData = ( PacketData )DOMObjectFactory.getDOMObjectForType( DOMConstants.PACKET_DATA );
            iPacketData.setDataType( MessageConstants.FETCH_REQUEST );
            iPacketData.setServerIdentifier( iConnection.getConnectionId() );
            iPacketData.setData( iFetchRequest );
            iPacketData.setRequestContext( iRequestContext );

            // Send and receive the response from the server
            FetchResponse iFetchResponse = null;

            if( Debug.debug ) {
                Debug.write( this, "Sending fetch request " + Thread.currentThread().getName() );
            }

            // Blocks the scheduler thread until the server replies.
            iFetchResponse = ( FetchResponse )iConnection.sendRecv( iPacketData );

            if( Debug.debug ) {
                Debug.write( this, "Got fetch response. Now trying to get lock " + Thread.currentThread().getName() );
            }
            if( Debug.debug ) {
                Debug.write( this, "Got lock after fetch response. " + Thread.currentThread().getName() );
            }
            if( Debug.debug ) {
                Debug.write( this, "Fetch objects request sent." );
            }

            // A null reply is turned into an XError so it goes through the same reporting path as
            // a server error.
            if( iFetchResponse == null ) {
                if( Debug.debug ) {
                    Debug.write( this, "Fetch response is null.\nFailed to receive objects from the server." );
                }

                throw new XError( XError.CIERROR_OBFETCH_FAILED, false );
            }

            // Set the returned objects in the application
            vDBObjects = iFetchResponse.getObjects();

            if( Debug.debug ) {
                Debug.write( this, " TIMESTAMP: before adding objects to cache " + System.currentTimeMillis() );
            }

            // Add the objects to the data store
            for( Enumeration eObjects = vDBObjects.elements(); eObjects.hasMoreElements(); ) {
                // Every returned object must be a CIObject, or the cast fails and the whole fetch
                // is reported as an error, even if some objects were already inserted.
                CIObject iCIObject = ( CIObject )eObjects.nextElement();
                iDatabase.insert( iCIObject );
            }

            if( Debug.debug ) {
                Debug.write( this, " TIMESTAMP: after   adding objects to cache " + System.currentTimeMillis() );
            }

            if( Debug.debug ) {
                Debug.write( this, "Fetched " + iFetchResponse.getObjectCount() +
                    " objects." );
            }

            // Hand the objects over to the waiting caller
            synchronized( this ) {
                // Results are published under the monitor together with the completion flag, so
                // the waiting caller sees both or neither.
                m_objects = vDBObjects;
                m_fetchComplete = true;
                notify();
            }
        } catch( XError iXError ) {
            if( Debug.debug ) {
                Debug.write( this, "Failed to receive objects from the server." );
                Debug.write( this, "Error code: " + iXError.getErrorCode() );

                if( iXError.isRemote() == false ) {
                    Debug.write( this, "Error Description: " + iXError.getErrorDescription() );
                }
            }

            Vector vParams = iXError.getErrorParameters();

            // If the first error parameter is the FetchResponse itself, it is dropped so the
            // caller does not keep a reference to the raw reply.
            if( vParams.size() >= 1 ) {
                Object iParam = vParams.firstElement();

                if( iParam instanceof FetchResponse ) {
                    vParams.remove( 0 );
                }
            }

            synchronized( this ) {
                    m_error = iXError;
                m_fetchComplete = true;
                notify();
            }
        } catch( Throwable iEx ) {
            if( Debug.debug ) {
                Debug.write( this, "Failed to receive objects from the server." );
                Debug.write( this, iEx );
            }

            synchronized( this ) {
                    // Anything that is not an XError is wrapped, so getFetchedObjects only ever
                    // throws XError.
                    m_error = new XError( XError.CIERROR_OBFETCH_FAILED, false, iEx );
                m_fetchComplete = true;
                notify();
            }
        }
    }

    /** Waits until the fetch is complete and returns the fetched objects.
     *
     * @return The objects fetched from the server
     *
     */
    public synchronized Vector getFetchedObjects() throws XError
    {
        if( m_fetchComplete == false ) {
            // The caller's lock count is saved and fully released before waiting, so the scheduler
            // thread is not blocked on it, and it is restored afterwards.
            int iLocks = Lock.getLockCount();
            Lock.forceUnLock();

            try {
                while( true ) {
                    // Waits again until the flag is set; an interrupt ends the wait
                    // and falls through to the result checks.
                    wait();

                    if( m_fetchComplete )
                        break;

                }
            } catch( InterruptedException iEx ) {
            }

            Lock.lock( iLocks );
        }

        // An error takes priority; m_objects is returned only when no error was recorded.
        if( m_error != null )
            throw m_error;

        return m_objects;
    }
}
