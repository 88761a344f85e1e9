package vrts.ob.ci.dom;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.ci.utils.ConnectionBreakDetector;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Host;
import vrts.ob.ci.utils.UDPBroadcast;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;
import vrts.ob.ci.utils.scheduler.Scheduler;

/**
 * Database manager which provides services for connecting to servers,
 * disconnecting and maintaining the list of databases.
 */
public class CIDatabaseManager extends DatabaseManager
	implements IConnectionListener,ITimer
{

	// Connection policy
	/** Connection policy under which the CIDatabaseManager connects directly
	to the server of each container */
	public static final int NON_PROXY_CONNECTON = 1;
	/** Connection policy under which the CIDatabaseManager always connects 
	to the associated server */
	public static final int PROXY_CONNECTON = 2;

	private static final String CONFIG_FILE = "config.dat";

	// Make sure that we do not do the host discovery too often.
	private static final int HOST_DISCOVERY_TIME = 30*60*1000;
	// Predefined plug-in components
	private static final String[] DEFAULT_PLUGINS = new String[]
	{
		"vrts.ob.ci.compat30.dom.ISISPlugin"
	,	"vrts.ob.ci.compatx.dom.ISISPluginX"
	};

	// Key values
	private static final String PARAM_PLUGINS = "Plug-ins";
	private static final String PARAM_CONNECTION_POLICY = "ConnectionPolicy";
	private static final String PARAM_ASSOCIATED_SERVER = "AssociatedServer";
	protected static final String LOCAL_DATABASE = "LocalDatabase";

	// Singleton
	private static CIDatabaseManager m_instance;

	// Configuration
	// This is set to either 1 or 2, other values are ignored.
    private int m_connectionPolicy = NON_PROXY_CONNECTON;
    private String m_associatedServer = new String();

	private Vector m_databaseObjects = new Vector();

	private Hashtable m_privateDatabases = new Hashtable();

	// To tell the databases about the events
	private boolean m_isRegisteredForAllDatabases = false;
	private Vector m_pluginComponents = new Vector();
	private Hashtable m_eventListeners = new Hashtable();

	// For host discovery;
	private UDPBroadcast m_udpBroadcast;
	private CITimer m_timer;
	private Vector m_hosts = new Vector();
	private boolean m_hostDiscoveryEnabled = false;

    //
    // Connection break detector
    //
    private ConnectionBreakDetector m_Breaks=null;

	
	// No instances directly. Use createInstance.
	protected CIDatabaseManager()
	{
	}

	/**
	 * On a plugin load failure the caller gets null.
	 */
	public static DatabaseManager createInstance()
	{
		if(m_instance == null)
		{
			m_instance = new CIDatabaseManager();
			// The plugin list comes only from the built-in defaults. CONFIG_FILE is not read here.
			Hashtable hashtable = new Hashtable(10);
			m_instance.createDefaultConfigTable(hashtable);
			try
			{
				m_instance.invokeAndLoadPlugins(hashtable);
			}
			catch(Exception ex)
			{
				if(Debug.debug)
					Debug.write(m_instance, "Plugin invokation/loading failed: "+ex);
				return null;
			}
		}
		return m_instance;
	}

	public int getConnectionPolicy()
	{
		return m_connectionPolicy;
	}

	private void setConnectionPolicy(int nPolicy)
	{
		// Any value other than the two policy constants leaves the current policy as it is.
		if(nPolicy==PROXY_CONNECTON || nPolicy==NON_PROXY_CONNECTON)
			m_connectionPolicy = nPolicy;
	}

	public String getAssociatedServer()
	{
		return m_associatedServer;
	}

	private void setAssociatedServer(String name)
	{
		if(name == null)
			return;
		try
		{
			// The server is stored as a dotted address. A name that cannot be resolved leaves an
			// empty string.
			m_associatedServer = InetAddress.getByName(name).getHostAddress();
		}
		catch(Exception ex)
		{
			if(Debug.debug) Debug.write(this, ex);
			m_associatedServer = "";
		}
	}

	protected void invokeAndLoadPlugins(Hashtable configTable) throws Exception
	{
		String[] plugins = (String[])configTable.get(PARAM_PLUGINS);
		if(plugins == null)
			return;

		for(int nIndex = 0; nIndex < plugins.length; nIndex++)
		{
			String className = plugins[nIndex];
			// Instantiate and attach it to CIDatabaseManager class
			IPlugin plugin = (IPlugin)(Class.forName(className).newInstance());
			attachPlugin(plugin);
			if(Debug.debug)
				Debug.write(this, "Plugin is loaded: "+className);
		}
	}
	
	protected void createDefaultConfigTable(Hashtable table)
	{
		if(table == null) return;
		table.put(PARAM_CONNECTION_POLICY, new Integer(NON_PROXY_CONNECTON));
		table.put(PARAM_ASSOCIATED_SERVER, "");
		table.put(PARAM_PLUGINS, (Object)DEFAULT_PLUGINS);
	}


	public IContainer getLocalContainer()
	{
		IContainer local = null;
		try
		{
			// The result must be a Database. A private container of another type raises
			// ClassCastException, which is logged, and null is returned.
			local = (Database) getContainerOnId(LOCAL_DATABASE);
		}
		catch(Exception pEx)
		{
			if(Debug.debug)
				Debug.write(this,pEx);
		}
		return local;
	}

	/**
	* This method is used to fetch the database for private connections.
	* @param strId - Identifier for the container
	* @return The database for given id.
	*/
	public IContainer getContainerOnId(String strId)
	{
		IContainer local = null;
		if(strId == null)
			return local;

		// Check for private databases.
		local = (IContainer) m_privateDatabases.get(strId);
		if(local != null)
			return local;
		// Check if we've already got this nodes db
		Enumeration d = m_databaseObjects.elements();
		while ( d.hasMoreElements() )
		{
			Database current = (Database)(d.nextElement());
			Connection conObj = current.getConnectionObject();
			if ( conObj != null && conObj.getConnectionId().equals(strId))
			{
				local = (IContainer)current;
				break;
			}
		}
		return local;
	}

    public boolean isContainerConnected(String serverName)
    {
        //is this too expensive an operation to perform every time we do
        //siteBind --- what else could be done. But we do have to find out
    	// if we are already connected.

    	if(Debug.debug)
    		Debug.write(this, "In isContainerConnected.");

        if(m_databaseObjects.size() == 0)
            return false;

        try
        {
            InetAddress localAddress = InetAddress.getLocalHost();
            String localHostName = localAddress.getHostName();
        	String localHostAddress = localAddress.getHostAddress();

            String sServerIPAddr = InetAddress.getByName(localHostAddress).getHostName();
            InetAddress[] serverAddresses = InetAddress.getAllByName(serverName);

            // Check every address of the host, not just the first one. If no
            // address has a container, return false.
            for(int k = 0; k < serverAddresses.length; k++)
            {
            	String serverHostAddress = serverAddresses[k].getHostAddress();
            	if(Debug.debug)
            		Debug.write(this, "IP Address "+k+" for host "+serverName+": "+serverHostAddress);
            	// The local host's own address and the loopback address name the same server. A
            	// container stored under either one is reused for the other.
            	if(serverHostAddress.equals(localHostAddress) && getDatabaseOnIPAddress("127.0.0.1") != null)
            	{
                	if(Debug.debug)
                		Debug.write(this, "Container for localhost already present");
                	return getDatabaseOnIPAddress("127.0.0.1").isConnectedToServer();
            	}
            	else if(serverHostAddress.equals("127.0.0.1") && getDatabaseOnIPAddress(localHostAddress) != null)
            	{
                	if(Debug.debug)
                		Debug.write(this, "Container for host already present");
                	return getDatabaseOnIPAddress(localHostAddress).isConnectedToServer();
            	}
            	else
            	{
                	Database d = getDatabaseOnIPAddress(serverHostAddress);
            		if(d != null)
            			return d.isConnectedToServer();
            	}
            }
			return false;
        }
        catch(UnknownHostException ex)
        {
        	if(Debug.debug)
        		Debug.write(this, ex);
        }

        return false;
    }

	public IContainer getContainer(String serverName, IDatabaseListener listener,
		IAuthorisable authorizor) throws XError
	{
		if(serverName == null || listener == null)
		{

			if(Debug.debug)
				Debug.write(this, "Null server name or database listener.");
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}
		Database dbToUse = null;
		if(serverName.equals(LOCAL_DATABASE))
		{
			// The local database is keyed by the LOCAL_DATABASE name itself, used as its address.
			// It is created without any connection or authoriser.
			dbToUse = getDatabaseOnIPAddress(serverName);
			if(dbToUse == null)
			{
				dbToUse = new Database(serverName);
				dbToUse.setServerName(serverName);
				m_databaseObjects.addElement(dbToUse);
			}
			if(listener != null)
				dbToUse.addClientContext(listener);
			return  dbToUse;
		}
		String ctIPAddress = null;
		Connection connectionObj = null;
		try
		{
			InetAddress localAddress = InetAddress.getLocalHost();
			localAddress.getHostName();
        	String localHostAddress = localAddress.getHostAddress();
        	String localHostName = InetAddress.getByName(localHostAddress).getHostName();
        	if(Debug.debug)
        	{
        		Debug.write(this, "Local host name: "+localHostName);
        		Debug.write(this, "Local host address: "+localHostAddress);
        	}
        	// Acquire a synchronized lock on this object of CIDatabaseManager.
        	synchronized(this)
        	{
        		// If existing - Use it.

				if(m_databaseObjects.size() != 0)
				{
					// Every address of the server is checked, because any of them may already have
					// a container.
					InetAddress[] serverAddresses = InetAddress.getAllByName(serverName);
            		// Check every address of the host, not just the first one.
            		for(int k = 0; k < serverAddresses.length; k++)
            		{
            			String serverHostAddress = serverAddresses[k].getHostAddress();
            			if(Debug.debug)
            				Debug.write(this, "IP Address "+k+" for host "+serverName+": "+serverHostAddress);
            			if(serverHostAddress.equals(localHostAddress) && getDatabaseOnIPAddress("127.0.0.1") != null)
            			{
                			if(Debug.debug)
                				Debug.write(this, "Container for localhost already present");
                			dbToUse = getDatabaseOnIPAddress("127.0.0.1");
                			break;
            			}
            			else if(serverHostAddress.equals("127.0.0.1") && getDatabaseOnIPAddress(localHostAddress) != null)
            			{
                			if(Debug.debug)
                				Debug.write(this, "Container for host already present");
                			dbToUse = getDatabaseOnIPAddress(localHostAddress);
                			break;
            			}
            			else
            			{
                			dbToUse = getDatabaseOnIPAddress(serverHostAddress);
                			if(dbToUse != null)
                				break;
            			}
            		}
        		}
        		// If not, create a new database.
        		// This database is a wrapper object to talk to remote server.
        		if(dbToUse == null)
        		{
					// Find the IP address
        			Host host = getDiscoveredHost(serverName);
					if(host != null)
						ctIPAddress = (String) host.getHostAddresses().elementAt(0);
					if(ctIPAddress == null)
						ctIPAddress = InetAddress.getByName(serverName).getHostAddress();
					// Now use the IP Address to create the database.
					if(Debug.debug)
						Debug.write(this, "Database is not available, creating it.");
					if(ctIPAddress.equals(localHostAddress))
					{
						dbToUse = new Database("127.0.0.1");
                        if(Debug.debug)
                        	Debug.write(this, "Creating database for 127.0.0.1");
					}
					else
					{
						dbToUse = new Database(ctIPAddress);
						if(Debug.debug)
							Debug.write(this, "Creating database for "+ctIPAddress);
					}
					dbToUse.setServerName(serverName);

					// Register for events
					if(m_isRegisteredForAllDatabases)
						registerEvents(dbToUse);
        		}
        		// If it exists, reuse it while it is still connected.
        		else
        		{
        			if(Debug.debug)
        				Debug.write(this, "Database is already created.");
        			// If this database is still connected, then you just need
        			// to add the listener.
        			if(dbToUse.isConnectedToServer())
        			{
        				if(Debug.debug)
        					Debug.write(this, "Database is already connected.");
        					
        				dbToUse.addClientContext(listener);
        				return dbToUse;
        			}
        			// Not connected!. Then, remove the database object...
        			// This can happen only if the connection breaks.
        			else
        				m_databaseObjects.removeElement(dbToUse);
        		}
			// Connect.
			if(authorizor == null)
			{
				if(Debug.debug)
					Debug.write(this, "Null authorizable. Not connecting.");
				// Clearing the reference keeps the catch blocks from disconnecting a container
				// that other clients may still use.
				dbToUse = null;
				throw new XError(XError.CIERROR_INVALID_ARGUMENT,false);
			}
			// The listener is attached before connecting, so it is part of the container when a
			// connect failure triggers disconnect(listener).
			dbToUse.addClientContext(listener);
			if(Debug.debug)
				Debug.write(this, "Creating the connection.");
			connectionObj = createConnectionObject(dbToUse, authorizor);
			if(connectionObj == null)
			{
				if(Debug.debug)
					Debug.write(this, "Connection is not made.");
				throw new XError(XError.CIERROR_CONNECTION_FAILED, false);
			}

			// Success. Set the connection object to db
			if(Debug.debug)
				Debug.write(this, "Connection is made.");
			dbToUse.setConnectionObject(connectionObj);
			connectionObj.getConnectionId();
			// The container is listed only once it has a connection. From then on it can be found
			// by connection ID for incoming packets and break notices.
			m_databaseObjects.addElement(dbToUse);

			dbToUse.fetchProviders();
			if(Debug.debug)
				Debug.write(this, "Fetched Providers.");
			dbToUse.fetchTypeObjects();
			if(Debug.debug)
			{Debug.write(this, "Fetched TypeObjects.");
			Debug.write(this, "Connection process completed.");}
			// The complete flag is set only after providers and type objects are fetched.
			connectionObj.setConnectionCompleteFlag(true);
			// Set the pinged time, so as the timer won't keep on killing the connection.
			dbToUse.setLastPingedTime(System.currentTimeMillis());

        	}
			return dbToUse;
		}
		catch ( UnknownHostException ex )
		{
			if(Debug.debug)
			{
				Debug.write(this, "Unknown server to connect.");
				Debug.write(this, ex);
			}
			throw new XError(XError.CIERROR_UNKNOWN_SERVER, false,  ex );
		}
		// If the error is excepted, rethrow it.
		catch(XError xisisEx)
		{
			if(dbToUse != null && dbToUse.isConnectedToServer())
			{
				try
				{
					dbToUse.disconnect(listener);
				}
				catch(Exception ex)
				{
					if(Debug.debug)
						Debug.write(this, ex);
				}
			}
			if(Debug.debug)
			{
				Debug.write(this, "Error received: "+xisisEx.getErrorCode());
				if(!xisisEx.isRemote())
					Debug.write(this, "Error description: "+xisisEx.getErrorDescription());
				Debug.write(this, xisisEx);
			}
			throw xisisEx;
		}
		// If it is not an XError, then, rethrow it wrapped in an XError.
		catch(Exception ex)
		{
			if(Debug.debug)
			{
				Debug.write(this, "Exception while getting container: "+ex);
				Debug.write(this, ex);
			}
			if(dbToUse != null && dbToUse.isConnectedToServer())
			{
				try
				{
					dbToUse.disconnect(listener);
				}
				catch(Exception ex1)
				{
					if(Debug.debug)
						Debug.write(this, ex1);
				}
			}
			throw new XError(XError.CIERROR_UNKNOWN, false, ex);
		}

	}

	private Host getDiscoveredHost(String name)
	{
		Enumeration hostsEnum = m_hosts.elements();

		while(hostsEnum.hasMoreElements())
		{
			Host host = (Host)hostsEnum.nextElement();
			if(host.getName().equals(name))
				return host;
		}
		return null;
	}

	protected Database getDatabaseOnIPAddress(String serverAddress)
	{
		Enumeration d = m_databaseObjects.elements();
		while ( d.hasMoreElements() )
		{
			Database current = (Database)(d.nextElement());

			if ( current.getServerIPAddress().equals(serverAddress) )
			{

				return current;
			}
		}
		return null;
	}

	/**
	* Method to phisically remove database when a connection is broken.
	*@param DB to be removed.
	*/
	protected void removeDatabase(Database db)
	{
		if(db != null)
		{
            Connection conObj = db.getConnectionObject();
            // A container is removed only once its connection reports itself not connected. A live
            // container stays listed.
            if(conObj != null && !conObj.isConnected())
            {
            	m_databaseObjects.removeElement(db);
				if(Debug.debug)
					Debug.write(this, "Removed database from the list: "+db.getServerName()+" "+db.getServerIPAddress());
            }
        }
	}

	public void removeDatabase(String strId)
	{
		// This is not going to work if we maintain containers for both
		// Non-connected and connected containers for private databases.
		if(m_privateDatabases.get(strId) != null)
			m_privateDatabases.remove(strId);
	}

	public boolean addPrivateDatabase(IContainer container)
	{
		if(container == null)
			return false;

		// Check if there is already one container for the same server name.
		// Two containers can be present in the list, but then, they need to
		// be referenced by two different serverNames.
		if(m_privateDatabases.get(container.getServerName()) != null)
			return false;

		m_privateDatabases.put(container.getServerName(), container);
		return true;
	}

	public Enumeration getDatabases()
	{
		// This enumeration is over the live vector. Use getDatabaseList for a copy that later
		// changes do not affect.
		return m_databaseObjects.elements();
	}

	public Vector getDatabaseList()
	{
		return (Vector) m_databaseObjects.clone();
	}

	protected boolean hasDatabase(String connectionId)
	{
		if(connectionId == null)
			return false;

		Enumeration d = m_databaseObjects.elements();
		while (d.hasMoreElements())
		{
			Database current = (Database)(d.nextElement());
			if(current.isConnectedToServer() &&
				current.getConnectionObject().getConnectionId().equals(connectionId))
				return true;
		}
		return false;
	}

	private Connection createConnectionObject(Database db, IAuthorisable authorizor)
		throws XError
	{
		Connection connection = null;

		if(db == null)
			throw new NullPointerException("Database is null to connect.");

		// based on Connection Policy beyond this point, either associated
		// server of database name is used to create a new connection object.
		if(m_connectionPolicy == PROXY_CONNECTON)
   		{
   			// Under the proxy policy every container connects through the associated server,
   			// whatever its own address.
   			connection = makeConnection(m_associatedServer,authorizor);
   		}
		else
   		{
   			connection = makeConnection(db.getServerIPAddress(),authorizor);
   		}
   		return connection;
	}

	private Connection makeConnection(String serverAddress, IAuthorisable authorizor)
		throws XError
	{
		Connection defaultConnection = null, connectionToReturn = null;
		XError excepted = null;
		try
		{
			if(serverAddress == null)
				throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

			// Try to get the default connection.
			defaultConnection = ConnectionFactory.getDefaultConnection(this, serverAddress);
			defaultConnection.connect(authorizor);
			connectionToReturn = defaultConnection;
		}
		// If connection fails for some reason..., check for the available connection
		// types and try connecting with all of them untill a connection is succeeded.
		catch(XError ex)
		{
			excepted = ex;
			if(Debug.debug)
			{
				Debug.write(this, "Connection failed with default connection. Checking with other avaialble connections. " +
					"Error code: "+ex.getErrorCode());
				Debug.write(this, ex);
			}
			// A null result means the failure is not one that offers other protocols. The default
			// connection's error is then thrown as is.
			Enumeration enum1 = getAlternateConnectionTypes(defaultConnection, ex);

			if(enum1 == null)
			{
				if(Debug.debug)
					Debug.write(this, "Error with default connection is not protocol failure. Hence not going for any other available connections.");
				throw excepted;
			}
			

			while(enum1.hasMoreElements())
			{
				try
				{
					Integer typeID = (Integer)enum1.nextElement();
					connectionToReturn = ConnectionFactory.getConnectionForType(typeID, this,serverAddress);
					// Avoid retrying the connection if the same kind of connection
					// as the default one is returned.
					if(connectionToReturn.getClass() == defaultConnection.getClass())
					{
						if(Debug.debug)
							Debug.write(this, "Skipping the default connection");
						connectionToReturn = null;
						continue;
					}
					connectionToReturn.connect(authorizor);
					return connectionToReturn;
				}
				// If the error still carries alternate connections, continue trying with
				// the available connections. Otherwise, stop and throw the error received
				// from this connection attempt.
				catch(XError ex1)
				{
					excepted = ex1;
					// Keep trying only while the new failure still carries a list of alternate
					// types. Any other failure ends the search, and the error from this attempt
					// becomes the one thrown at the end.
					if(getAlternateConnectionTypes(connectionToReturn, ex1) == null)
					{
						if(Debug.debug)
							Debug.write(this, "Error with connection is not protocol failure. Hence not going for any other available connections.");
						connectionToReturn = null;
						break;
					}
					if(Debug.debug)
					{
						Debug.write(this, "Failed to connect. Going for next available connection. Error code: "+ex1.getErrorCode());
						Debug.write(this, ex1);
					}
					connectionToReturn = null;
					continue;
				}
				catch(Exception ex1)
				{
					if(Debug.debug)
						Debug.write(this, ex1);
					throw new XError(XError.CIERROR_CONNECTION_FAILED, false, ex1);
				}
			}
		}
		catch(Exception ex)
		{
			// Sibling catch clauses never catch what another catch clause throws. So an XError
			// rethrown from the block above reaches the caller unchanged. Only other exceptions,
			// such as a ClassCastException on a type ID, are wrapped here.
			if(Debug.debug)
				Debug.write(this, ex);
			throw new XError(XError.CIERROR_CONNECTION_FAILED, false, ex);
		}

		// Both default connection type and try for available connections
		// have failed. Finally, throw the last error received.
		if(connectionToReturn == null)
			throw excepted;

		return connectionToReturn;
	}

	private Enumeration getAlternateConnectionTypes(Connection failedConnection, XError ex)
	{
		Vector codeParameters = ex.getErrorParameters();

		if(codeParameters == null || codeParameters.size() < 1)
		{
			if(Debug.debug)
				Debug.write(this, "No more connections are available.");
			return null;
		}

		Enumeration enum1 = null;
		try
		{
			// The first error parameter is expected to be an Enumeration of Integer connection
			// type IDs. Any other object there means there are no alternates.
			enum1= (Enumeration)codeParameters.firstElement();
		}
		catch(ClassCastException ex1){
			if(Debug.debug)
			{
				Debug.write(this, "No more connections are available.");
				Debug.write(this, ex1);
			}
			return null;
		}
		if(enum1== null && Debug.debug)
			Debug.write(this, "No more connections are available.");
		return enum1;
	}

	/**
	* Disconnects the given database.
	*/
	public void breakConnection(Database db) throws XError
	{
		breakConnection(db,false);
	}

	public void breakConnection(Database database, boolean statusObjOnly)
		throws XError
	{

		Connection connection = null;
		if(database == null)
			throw new IllegalArgumentException("Database is null to discoonect.");

		connection = database.getConnectionObject();
		if(connection == null)
			return;

		try
		{
			connection.disconnect();
			// When the flag is set, the container's listeners are also told of the break, as if
			// the link had dropped.
			if(statusObjOnly)
				database.onConnectionBreak(database.getServerName());
			CatalogRegistry.getInstance().onDisconnect(database);
			removeDatabase(database);
		}
		catch(XError ex)
		{
			// The container is still dropped from the list when disconnect fails, and the error is
			// then rethrown.
			removeDatabase(database);
			throw ex;
		}
	}

	/**
	* Passes received packet data on to the database it belongs to.
	*/
    public boolean onReceive(PacketData data)
    {
		if(data == null)
			return true;

		if(Debug.debug)
			Debug.write(this, "Got the notification from Connection object.");

		// Packets for an unknown or already removed server are accepted and dropped.
		Database databaseObj = (Database) getContainerOnId(data.getServerIdentifier());
   		if(databaseObj == null )
   			return true;
        return databaseObj.onReceive(data);
    }

	public void onConnectionBreak(String serverName,Connection conn)
	{
		if(Debug.debug)
		{
			Debug.write(this, "Connection is not restored in onConnectionBreak");
			Debug.write(this, "Notifying to the listeners");
		}

		// The lookup uses the connection ID, not serverName, because containers are matched on
		// their connection's ID.
		IContainer tMpContainer = getContainerOnId(conn.getConnectionId());
		// It may be a database for which connection never completed, so we
		// don't have a database object.
		if(tMpContainer == null)
		{
			if(Debug.debug)
				Debug.write(this, "Dead database for server: "+serverName+"is not available.");
			return;
		}
        Database databaseObj = (Database) tMpContainer;

		if(Debug.debug)
			Debug.write(this, "Before onConnection break for database.");

		databaseObj.onConnectionBreak(serverName);

		if(Debug.debug)
			Debug.write(this, "After onConnection break for database.");

        // When the break connection for the database comes, we will have to remove
        // the catalog in the Registry and remove the database.
		CatalogRegistry.getInstance().onDisconnect(databaseObj);

		removeDatabase(databaseObj);
    }

  	public void onConnect(String serverName)
	{
		if(Debug.debug)
			Debug.write(this, "Connection is made for: "+serverName);

   		return;
	}

	public void registerForEvent(String hostName, IDatabaseListener listener,String eventName) throws XError
	{
		try
		{
			InetAddress serverAddr = InetAddress.getByName(hostName);
			Database d = getDatabaseOnIPAddress(serverAddr.getHostAddress());
			if(d == null)
				throw new XError(XError.CIERROR_INVALID_ARGUMENT,false);
			
			d.registerForEvent( listener,eventName);
		}
		catch(UnknownHostException ex)
		{
			throw new XError(XError.CIERROR_UNKNOWN_SERVER, false, ex);
		}
	}

	public void unRegisterForEvent(String hostName, IDatabaseListener listener,String eventName) throws XError
	{
		try
		{
			InetAddress serverAddr = InetAddress.getByName(hostName);
			Database d = getDatabaseOnIPAddress(serverAddr.getHostAddress());
			if(d == null)
				throw new XError(XError.CIERROR_INVALID_ARGUMENT,false);
		    d.unRegisterForEvent(listener,eventName);
		}
		catch(UnknownHostException ex)
		{
			throw new XError(XError.CIERROR_UNKNOWN_SERVER, false, ex);
		}
	}

	private void registerEvents(Database db) throws XError
	{
		if(db == null)
			throw new XError(XError.CIERROR_INVALID_ARGUMENT,false);

		Enumeration enum1 = m_eventListeners.keys();
		while(enum1.hasMoreElements())
		{
			String eventName = (String)enum1.nextElement();
			Vector listeners = (Vector)m_eventListeners.get(eventName);
			Enumeration listenersEnum = listeners.elements();
			while(listenersEnum.hasMoreElements())
			{
				IDatabaseListener listener = (IDatabaseListener)listenersEnum.nextElement();
				db.registerForEvent(listener, eventName);
			}
		}
	}

	public synchronized void registerForEvent( IDatabaseListener listener,String eventName) throws XError
	{
		// Register with all the databases connected
		for(Enumeration d = m_databaseObjects.elements();d.hasMoreElements();)
			((Database)d.nextElement()).registerForEvent(listener,eventName);
		m_isRegisteredForAllDatabases = true;

		// Remember the events that are being registered for future references, that is, for
		// Databases connected in future.
		Vector listeners = (Vector)m_eventListeners.get(eventName);
		if(listeners == null)
		{
			listeners = new Vector();
			m_eventListeners.put(eventName, listeners);
		}
		// The same listener may be added twice for one event. Each copy is registered with
		// containers that connect later.
		listeners.addElement(listener);
	}

	public synchronized void unRegisterForEvent( IDatabaseListener listener,String eventName) throws XError
	{
		// Unregister with all the databases connected
		for(Enumeration d = m_databaseObjects.elements();d.hasMoreElements();)
			((Database)d.nextElement()).unRegisterForEvent(listener,eventName);

		// Unregister from the vector.
		Vector eventListeners = (Vector)m_eventListeners.get(eventName);
		if(eventListeners == null)
			return;
		eventListeners.remove(listener);
		// If we have no more listeners, remove the entery from the vector altogather.
		// Also, if we don't have any listeners, it means that we no longer should
		// register for the events with the database packages in future when they
		// are connected. So, set registered for all db flag to false.
		if(eventListeners.size() == 0)
		{
			m_eventListeners.remove(eventName);
			// Once no event has listeners, new containers stop being registered for events.
			if(m_eventListeners.size() == 0)
				m_isRegisteredForAllDatabases = false;

		}
 	}

	private void attachPlugin(IPlugin plugin)
	{
		// Plugins are unique by name. A second plugin with the same name is never attached.
		if(plugin == null || isPluginExisting(plugin.getName()))
			return;
		plugin.attach(this);
		m_pluginComponents.addElement(plugin);
	}

	private void detachPlugin(IPlugin plugin)
	{
		if(plugin == null || !isPluginExisting(plugin.getName()))
			return;
		plugin.detach();
		m_pluginComponents.removeElement(plugin);
	}

	private boolean isPluginExisting(String name)
	{
		// If the same name plugin already exists, return true.
		// Only one instance of a plugin with a given name is attached to
		// CIDatabaseManager.
		Enumeration enum1 = m_pluginComponents.elements();
		while(enum1.hasMoreElements())
		{
			if(((IPlugin)enum1.nextElement()).getName().equals(name))
				return true;
		}

		return false;
	}

	private IPlugin getPlugin(String name)
	{
		Enumeration enum1 = m_pluginComponents.elements();
		IPlugin tempPlugin = null;
		while(enum1.hasMoreElements())
		{
			tempPlugin = (IPlugin)enum1.nextElement();
			if(tempPlugin.getName().equals(name))
				return tempPlugin;
		}

		return null;
	}

	// Methods to enumerate all the discovered hosts, filtered by the flags.
	public Vector enumHosts(long flags)
	{
		// Make sure that hosts vector is not being modified
		// while filtering them.
		Vector vector = new Vector();
		synchronized(m_hosts)
		{
			Enumeration hostsEnum = m_hosts.elements();
			while(hostsEnum.hasMoreElements())
			{
				Host host = (Host)hostsEnum.nextElement();
				long hostFlags = host.getFlags();

				// Send back the hosts that have the required flags.
				// If flags is 0, only hosts without the visible flag (1) are returned.
				// If flags contains the visible flag, visible hosts are returned.
				// Hosts without the visible flag are returned as well whenever
				// they have the required flags.
				if((hostFlags&flags) != flags)
					continue;

				if(flags == 0)
				{
					if((hostFlags&1L) != 1L)
						vector.addElement(host);
				}
				else if ((hostFlags&1L) == 1L
					&& (flags&1L) == 1L)
				{
					vector.addElement(host);
				}
				else if((hostFlags&1L) != 1L)
					vector.addElement(host);
			}

			return vector;
		}
	}

	public void notifyTimerTick()
	{
		if(Debug.debug)
			Debug.write(this, "Starting host discovery.");
		// The whole list is replaced by a new vector rather than edited in place. Readers already
		// enumerating the old vector keep a consistent snapshot.
		m_hosts =  m_udpBroadcast.sendBroadcastAndDetectHosts();
	}

	public void enableHostDiscovery(int timeOut, boolean doImmediateRun)
	{
		synchronized(m_hosts)
		{
			// A second call while discovery is enabled does nothing. It does not even apply a new
			// timeout. disableHostDiscovery must be called first.
			if(m_hostDiscoveryEnabled)
				return;
			if(Debug.debug)
				Debug.write(this, "Enabling host discovery.");
			// Initialize the structures needed
			if(m_udpBroadcast == null)
				m_udpBroadcast = new UDPBroadcast(2148, timeOut);
			else
				m_udpBroadcast.setTimeOut(timeOut);
			if(m_timer == null)
				m_timer = new CITimer(HOST_DISCOVERY_TIME, this);
			else
				m_timer.restart();

			// Set the flag so that any further calls won't set them again.
			m_hostDiscoveryEnabled = true;
		}

		// After we set the flags etc to good shape, do the immediate host
		// discovery.
		if(doImmediateRun)
		{
			if(Debug.debug)
				Debug.write(this, "Immediate host discovery.");
			// The broadcast runs outside the lock, so enumHosts is not blocked while hosts answer.
			// Only the swap of the vector is done under the lock.
			Vector tempVector = m_udpBroadcast.sendBroadcastAndDetectHosts();
			synchronized(m_hosts)
			{
				m_hosts = tempVector;
			}
		}
	}

	public void disableHostDiscovery()
	{
		if(!m_hostDiscoveryEnabled)
			return;

		if(Debug.debug)
			Debug.write(this, "Disabling host discovery.");
		// Again... as soon as we shutdown we should make sure that a gethostlist
		// call does not access invalid host list.
		synchronized(m_hosts)
		{
			// The timer is only paused, so a later enableHostDiscovery can restart it. shutdown is
			// what kills it.
			m_timer.pause();
		}

		m_hostDiscoveryEnabled = false;
	}
	
    public void shutdown()
    {
    	// Call the base class shutdown method.
    	super.shutdown();
    	
    	// Disable the host discovery along with its timer.
    	disableHostDiscovery();
    	// Kill the timer and broadcast object.
    	if(m_timer != null)
    		m_timer.kill();
    	m_timer = null;
    	
    	if(m_udpBroadcast != null)
    		m_udpBroadcast.shutdown();
    	m_udpBroadcast = null;
    	
    	// Shut down the connection break detector
    	if(m_Breaks != null)
    	{
    		m_Breaks.shutdown();
    		m_Breaks = null;
    	}

		try
		{
			IPlugin tempPlugin = null;
			// The loop ends only because detachPlugin removes each plugin. An exception breaks out
			// of the loop and leaves the rest attached.
			while(m_pluginComponents.size() != 0)
			{
				tempPlugin = (IPlugin)m_pluginComponents.firstElement();
				detachPlugin(tempPlugin);
				if(Debug.debug)
					Debug.write(this, "Plugin is unloaded: "+tempPlugin.getName());
			}
		}
		catch(Exception ex)
		{
			if(Debug.debug)
			{
				Debug.write(this, "Plugin unloading failed "+ex);
				Debug.write(this, ex);
			}
		}
		
		// Get rid of the scheduler as well.
		Scheduler.getInstance().shutdown();
		// Clearing the singleton lets a later createInstance build a new manager with fresh
		// plugins.
		m_instance = null;
		System.gc();
    }


    /**
    * Enable the ping for connections
    *@param interval in msec.
    */
    public synchronized void enablePing(int interval)
    {
        if(m_Breaks == null)
        {
            if(Debug.debug)
            	Debug.write(this, "Enabling Ping");
            // Intervals of 60000 ms or less use the detector's default interval. Only longer
            // intervals are passed through.
            if(interval <= 60000)
                m_Breaks=new ConnectionBreakDetector();
            else
                m_Breaks = new ConnectionBreakDetector(interval);

            // Until enable ping is called, the databases would have not had
            // their last ping'd time... and until it is set, they won't be
            // pinged. Hence, set it here.
            Enumeration databasesEnum = m_databaseObjects.elements();
            long currentTime = System.currentTimeMillis();
            while(databasesEnum.hasMoreElements())
            	((Database)databasesEnum.nextElement()).setLastPingedTime(currentTime);
        }
    }

    /**
    * disable ping
    */
    public synchronized void disablePing()
    {
        if(m_Breaks != null)
        {
            if(Debug.debug)
            	Debug.write(this, "DisablingPing");
            m_Breaks.shutdown();
            m_Breaks = null;
        }
    }
}
