/*
 * Keeps the Network tree's private database: a root node whose children are the hosts found by
 * host discovery, plus a placeholder node shown while a discovery pass runs. The constructor
 * builds the root through getDatabase and calls init, which starts a Discover thread. That thread
 * sets m_underDiscovery, shows the placeholder, and enables host discovery on its first run only.
 * It then clears the root's children and creates one node per enumerated host while database
 * listening is suspended. Finally it resumes listening, refreshes every host's State and removes
 * the placeholder. onConnect and onDisconnect recompute each host's CONNECTED or DISCONNECTED
 * state, but do nothing while the flag shared with the discovery thread is set.
 */
package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Host;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

class NetworkDatabase extends PrivateDatabase
{
	private GUID m_id;
	
	/**
	 * Master extension of the current skin, attached to the root and to every host node created
	 * here.
	 */
	IClientExtension	m_guiExt;
	
	// This variable is used to determine whether a discover is in process or not.
	boolean m_underDiscovery;
	
	/**
	 * True until the first Discover run has called enableHostDiscovery; later runs only enumerate
	 * hosts.
	 */
	boolean m_firstTime;
	/**
	 * Passed unchanged as the first argument of enableHostDiscovery.
	 */
	private final int TIMEOUT = 10000;
	/**
	 * Placeholder node named by m_discoveryString, created by the first discovery run, re-added at
	 * the start of each later run and removed at its end; updateState never rewrites its State.
	 */
	private IData m_dummyData;
	/**
	 * Localized label that names the placeholder; createHostObject treats any host with this name
	 * as connected.
	 */
	private String m_discoveryString = ISISUtility.getLocalString("DISCOVERY");

	
	// constructor
	public NetworkDatabase()
	{
	    try 
	    {
	        // Any exception here, including one from init, is only logged, so the object can exist
	        // without a root or a running discovery.
	        m_id = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30a}");
	        
	        m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
	        m_firstTime = true;
	        init();
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	        Debug.write(ex);
	    }
	}

	public GUID getId()
	{
		return m_id;
	}
	
	public String getRootName()
	{
		return ISISUtility.getLocalString("NETWORK");
	}

	/**
	 * Runs its body only while m_db is null; it also tags the root with a GUI_ID and the master
	 * extension. On XError it returns null and the next call tries again.
	 */
	public IContainer getDatabase()
	{
	    try {
        if (m_db == null)
        {
            m_root = DatabaseUtility._getRootNode(getId(), getRootName());
			
            GUIObject guiO = (GUIObject)m_root;
			guiO.setGUIProperty("GUI_ID", "Private_Root_Network");
			guiO.setClientExtension(m_guiExt);
						
			m_db = m_root.getParentContainer();
        }
        
        
	    } catch (XError xe) {
	      xe.printStackTrace();
			Debug.write(xe);
		}
        return m_db;
	}

	public IData getRootNode()
	{
	    // Builds the root on first use, so callers get null only if getDatabase failed.
	    if (m_root == null)
	    {
	        getDatabase();
	    }
	    return m_root;
	}
	
	public void onConnect(IContainer container)
	{
	    updateState(container);
	}
	
	public void onDisconnect(IContainer container)
	{
	    updateState(container);
	}
	
	/**
	 * The container argument is ignored; every child of the root is checked again. Example: a host
	 * whose State is 0 and whose container now reports connected gets a new State of CONNECTED
	 * (1). A host whose State already matches is not rewritten.
	 */
	private void updateState(IContainer container)
	{
	    // If the node has to be updated while under Discovery
	    // then don't do anything
	    if (m_underDiscovery)
		{	
            return;
		}
	    
	    // Requires getDatabase to have succeeded, since m_root is cast and used without a null
	    // check.
	    GUIObject guiO = (GUIObject)m_root;
	    Vector list = guiO.getChildren();
	    
	    // Update the state of the hosts.
        if (list == null)
        {
            return;
        }
	    
	    int size = list.size();
	    for (int i = 0; i < size; i++)
	    {
	        IData obj  = (IData)list.elementAt(i);
	        Uint32 state = NetworkTreeNode.DISCONNECTED;
	        // Every child is expected to carry a Name property.
	        String hostName = obj.getProperty("Name").getValue().toString();
	        
	        boolean isConnected;
	        
	        try
	        {
	            DatabaseManager dbMgr = 
					DatabaseManager.getInstance();
	            
	            isConnected = dbMgr.isContainerConnected(hostName);
	        }
	        catch (Throwable ex)
	        {
	            isConnected = false;
	        }
	        
	        if (isConnected)
	        {
	            state = NetworkTreeNode.CONNECTED;
	        }
	        
	        Uint32 value = (Uint32)obj.getProperty("State").getValue();
	        
	        // The placeholder is skipped, so it keeps the connected state it was created with.
	        if (!value.equals(state) && !obj.equals(m_dummyData))
	        {
	            Property prop = new Property(3, 0L,
	                    "State", new Uint32(state));
	            try
	            {
	                obj.setProperty(prop);
	            }
	            catch (XError ex)
	            {
		            Debug.write(ex);
	            }
	        }
	    }
	}
	
	/**
	 * Adds the initial data nodes of a connected container's handler as root children; it returns
	 * quietly if the container is not connected, and any failure is only logged.
	 */
	private void testAddTheContainer(IContainer container)
	{
        try
        {
            if (container.isConnectedToServer() == false)
            {
                return;
            }
            ISISConnectionHandler hostHandler =
                (ISISConnectionHandler)ISISUtility.getConnectionData(container);
                
            IData [] nodes = hostHandler.getInitialDataNodes();
            if (nodes != null)
            {
                for (IData ob: nodes)
                {
                    ((GUIObject)m_root).addChild(ob);
                }
            }
        }
        catch (Throwable ex)
        {
            Debug.write(ex);
        }
	}
	
	// Removes all hosts from the root and puts the discovery node back.
	public void removeChildren()
	{
	    GUIObject rootObj = (GUIObject)m_root;
	    Vector list = rootObj.getChildren();
	    if (list != null)
	    {
	        int size = list.size();
	        // Listening is suspended for the removals and resumed in the finally block, even if a
	        // removal throws.
	        DatabaseUtility._databaseDeaf(m_db);
	        try
	        {
	            // Iterating from the end keeps the remaining indices valid if the vector shrinks
	            // as children are removed.
	            for (int i = size - 1; i >= 0; i--)
	            {
	                ((CustomNode)rootObj).removeChild(((IData)list.elementAt(i)).getId());
	            }
	            
	            // The first call only creates the placeholder and returns; the finally block still
	            // restores listening.
	            if (m_dummyData == null)
	            {
	                m_dummyData = createHostObject(m_discoveryString);
	                return;
	            }
	            
	            try
	            {
	                // A failure to re-add the placeholder, such as when it is already a child, is
	                // ignored.
	                m_root.addChild(m_dummyData.getId());
	            }
	            catch (Throwable t)
	            {
	            }
	        }
	        catch (XError ex)
	        {
	            Debug.write(ex);
	        }
	        finally
	        {
	            DatabaseUtility._databaseListen(m_db);
	        }
	    }
	}
	
	/**
	 * Performs one discovery pass on its own thread; each init call starts a new one.
	 */
	private static class Discover extends Thread
	{
		private final NetworkDatabase database;

		private Discover(NetworkDatabase db)
		{
			super();
			this.database = db;
		}

		public void run()
		{			
			// Set first so that updateState and refreshHostList hold off for the whole pass.
			database.m_underDiscovery = true;
			
			if (database.m_dummyData == null)
			{
				// This is the first time this data is added. Hence its please wait node.
				database.m_dummyData = database.createHostObject(database.m_discoveryString);
				GUIObject obj = (GUIObject)database.m_dummyData;
				obj.setGUIProperty("GUI_ID", "DISCOVERY");
			}
			else
			{
				// Not the first time.
				// After unsetting the enabled bit , the previous dummy would
				// have been removed. So I cant use the remove method once again.
				// because it throws an exception.
				try
				{
					database.m_root.addChild(database.m_dummyData.getId());
				}
				catch (Throwable t)
				{

				}
			}
			
			
			DatabaseManager dbMgr = DatabaseManager.getInstance();		    
		    
		    if (database.m_firstTime)
		    {
		    	// Don't do it everytime!!
		    	dbMgr.enableHostDiscovery(database.TIMEOUT, true);		    
		    	database.m_firstTime = false;
		    }    

			try
			{			    
			    // Trace of the first run: the placeholder just created is removed along with the
			    // hosts, then re-added because m_dummyData is now set.
			    database.removeChildren();
		        // removeChildren has already restored listening in its finally block, so listening
		        // is suspended again here for host creation.
		        DatabaseUtility._databaseDeaf(database.m_db);
			    
				int k;
				int size;

				Vector list = dbMgr.enumHosts(0);

				size = list.size();
				for (k=0 ; k < size; k++)
				{
					Host host = (Host)list.elementAt(k);
					String hostName = host.getName();

					// Each enumerated host becomes a node through createHostObject.
					database.createHostObject(hostName);
				}
			}
			catch (Exception ex)
			{
				Debug.write(ex);
			}
			finally
			{				
        		// Listening resumes and the flag is cleared before updateState, which would
        		// otherwise return at once.
        		DatabaseUtility._databaseListen(database.m_db);
			    
				database.m_underDiscovery = false;

				try
				{
					database.updateState(null);
					// An XError from the state refresh or the placeholder removal is only logged.
					database.m_root.removeChild(database.m_dummyData.getId());
				}
				catch (XError ex)
				{
	        		Debug.write(ex);
				}
			}
		}
	}

	/**
	 * Builds the database if needed, then always starts a new Discover thread; whether a pass is
	 * already running is checked by the caller in NetworkTreeNode.
	 */
	public synchronized void init()
    {
		if (m_db == null)
		{
			m_db = getDatabase();
		}

		Discover obj = new Discover(this);
		obj.start();	    
    }

    public void shutdown()
    {
    }
    
    
    /**
     * Gives a connected host state 1 and any other host state 0, the same values as CONNECTED and
     * DISCONNECTED. The placeholder label counts as connected even if the lookup throws. Example:
     * a host that is not connected gets state 0. Returns null on XError.
     */
    private IData createHostObject(String hostName)
    {
        try
		{
		    boolean isConnected = false;
			DatabaseManager dbMgr = DatabaseManager
					.getInstance();

			try
			{
				if (hostName.equals(m_discoveryString))
				{
					isConnected = true;
				}
				else
				{	
					isConnected = dbMgr
							.isContainerConnected(hostName);
				}
			}
			catch (Throwable t)
			{
				if (hostName.equals(m_discoveryString))
				{
					isConnected = true;
				}
				else
				{	
					isConnected = false;				    
				}
			}

			int state = 0;
			if (isConnected)
			{
				state = 1;
			}

			IData obj = DatabaseUtility._getNode(
					m_root, hostName, state);

			GUIObject hostObj = (GUIObject) obj;

			hostObj.setGUIProperty("GUI_ID",
					"Host");
			hostObj	.setClientExtension(m_guiExt);
			
			return obj;
		}
		catch (XError ex)
		{
		    ex.printStackTrace();
			Debug.write(ex);
		}

		return null;    
    }
}
