package vrts.ob.ci.dom;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.XError;

/** This is the abstract root class to manage all the databases
 */
public abstract class DatabaseManager
{
    // Temporary implementation of factory pattern
    private static final String MANAGER_CLASS_NAME = "vrts.ob.ci.dom.CIDatabaseManager";

    // This is always the one and the only one, we are storing
    private static DatabaseManager m_databaseManager;

    // Temporary implementation of factory pattern
    /**
     * This is a link to single databaseManager Object per process
     *
     * @return The databaseManager Object, which holds all the databases
     *
     */
    public static synchronized DatabaseManager getInstance()
    {
	//.. If it is not invoked before, then we instantiate it
        if( m_databaseManager == null ) {
            // The concrete manager is found by name at run time, so this class needs no
            // compile-time link to it; the named class must have a public static no-argument
            // createInstance method.
            try {
                Class clazz = Class.forName( MANAGER_CLASS_NAME );
                Method method = clazz.getMethod( "createInstance", null );
                // Both arguments are null because createInstance takes no parameters and is
                // static, so there is no target object.
                m_databaseManager = ( DatabaseManager )method.invoke( null, null );
            } catch( Throwable iEx ) {
                // Any failure, including a missing class or an exception from createInstance,
                // yields null and leaves the field unset, so the next call tries again.
                return null;
            }
        }

	//.. Simply return otherwise
        return m_databaseManager;
    }

    /**
     * Checks if a database is connected
     *
     * @param sName The name of server for the database (logical or physical)
     *
     * @return true if database is connected. false otherwise
     *
     */
    public abstract boolean isContainerConnected( String sName );



    /**
     * Connects to a database and returns it's handle
     *
     * @param sName The name of server for the database (logical or physical)
     * @param iListener The listener which will get callbacks for the database
     * @param iAuthorisation The user credentials with which to connect to the database
     *
     * @exception vrts.ob.ci.utils.XError Exception
     *
     * @return A IContainer object which represents the database
     *
     */
    public abstract IContainer getContainer( String sName, IDatabaseListener iListener, IAuthorisable iAuthorisation ) throws vrts.ob.ci.utils.XError;



    /**
     * Returns a list of databases connected by the current process
     *
     * @return Enumeration which contains a collection of IContainer objects
     *
     */
    public abstract Enumeration getDatabases();



    /**
     * Returns the list of connected databases to the server.
     *
     * @return The list of database which are connected from the current process In the form of a vector of IContainer objects
     *
     */
    public abstract Vector getDatabaseList();



    /**
     * Registers the listener with the database for an event.
     *
     * @param sName The name of server for the database (logical or physical)
     * @param iListener The listener to register for notifications
     * @param sEventType The type of message listener is listening to The listener will get notified before the actual message is sent by the server
     *
     * @exception vrts.ob.ci.utils.XError Exception
     *
     */
    public abstract void registerForEvent( String sName, IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /**
     * Removes the listener from the database for an event.
     *
     * @param sName The name of server for the database (logical or physical)
     * @param iListener Already registered listener
     * @param sEventType The type of message listener is listening to
     *
     * @exception vrts.ob.ci.utils.XError Exception
     *
     */
    public abstract void unRegisterForEvent( String sName, IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /**
     * Registers a listener and listens to all the messages
     *
     * @param iListener The listener to register for notifications The listener will get notified before the actual message is sent by the server
     * @param sEventType The type of message listener is listening to (e.g. SERVER_DISCONNECTED or HOST_ADDED)
     *
     * @exception vrts.ob.ci.utils.XError Exception
     *
     */
    public abstract void registerForEvent( IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /**
     * Removes the registered listener so, that it gets no more messages. It is better to first disconnect all the databases which this listener is listening to using the IContainer::disconnect method Then calling this method to remove the listener
     *
     * @param iListener The listener to remove
     * @param sEventType The type of message listener is listening to
     *
     * @exception vrts.ob.ci.utils.XError Exception
     *
     */
    public abstract void unRegisterForEvent( IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /**
     * Returns the list of Cluster Hosts present at that time The method synchronously returns a vector which contains objects as instances of HostInformation
     *
     * @param lTimeOutPeriod Duration for which, broadcast request needs to wait before returning
     *
     * @return The vector of HostInformation
     *
     */
    public abstract Vector enumHosts( long lTimeOutPeriod );



    /**
     * Enables listening to the Host Discovery Messages The method is asynchronous and the clients needs to implement the <CODE>HostDiscoveryListener</CODE> interface
     *
     * @param iTimeOut Timeout value for receiving packets
     * @param IbPersistent If obtained host information needs to be persisted
     *
     */
    public abstract void enableHostDiscovery( int iTimeOut, boolean IbPersistent );



    /**
     * Disables listening to Host Discovery Messages
     */
    public abstract void disableHostDiscovery();



    /**
     * Shuts down the database manager; the single instance is dereferenced
     */
    public void shutdown()
    {
        // After this, the next getInstance call builds a new manager; this method is not
        // synchronized, unlike getInstance.
        if( m_databaseManager != null ) {
	    //.. dereference here
            m_databaseManager = null;
        }
    }



    /**
     * Enables Ping messages
     *
     * @param iTimeOut Time interval
     *
     */
    public abstract void enablePing( int iTimeOut );



    /**
     * Disables Ping messages
     */
    public abstract void disablePing();

}
