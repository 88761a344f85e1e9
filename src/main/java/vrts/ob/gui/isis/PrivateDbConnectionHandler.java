/*
 * Connection handler wrapping a private container that is already open. connect does nothing,
 * disconnect detaches the stored listener from the container, and isConnected asks the container.
 * The single node given to the constructor becomes its one initial data node.
 */
package vrts.ob.gui.isis;

import java.util.HashMap;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.lang.dom.GUID;

public class PrivateDbConnectionHandler extends ISISConnectionHandler 
{
    private GUID m_id;
    private IContainer m_db;
    private String m_rootName;
    private DatabaseListener m_listener;
    
    public PrivateDbConnectionHandler(GUID id, String rootName, IContainer db, DatabaseListener listener, IData data)
    {
	    super (rootName, 2148, 
						"OBGUI", "OBGUI", 0);
	    
	    m_id = id;
	    m_rootName = rootName;
	    m_db = db;
	    m_listener = listener;	    
	    // The initial node array always has exactly one element, the node passed in.
	    IData [] nodes = new IData[1];
	    nodes[0] = data;
	    setInitialDataNodes(nodes);
    }
 
    
    public void connect(HashMap params) throws Exception
    {
    }
    
    public void disconnect() throws Exception
    {
        m_db.disconnect(m_listener);
    }
    
    public boolean isConnected()
    {
        return m_db.isConnectedToServer();
    }
    
    /**
     * Returns the same container as getContainer.
     */
    public IContainer getDatabase()
    {
        return getContainer();
    }

    /**
     * @return the database associated with this handler
     */
    public IContainer getContainer()
    {
        return m_db;
    }
    
    public IDatabaseListener getDatabaseListener()
    {
        return m_listener;
    }

    /**
     * The cast always succeeds because m_listener is declared as a DatabaseListener.
     */
    public DatabaseListener getConnectionListener()
    {
	    return (DatabaseListener) getDatabaseListener();
    
    }
}
