package vrts.ob.gui.core.event;

import java.text.MessageFormat;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.I18NUtility;

/**
 * An event type for handling connect and disconnect event
 *
 */
public class OBGUIConnectionEvent extends OBGUIEvent
{
/**
 * This will create a connection event
     * @param   source  the source of the event
     * @param   type    type of event
     * @param   db      reference to the database involved
     * @param   nodes   set of data nodes which are processed
     * @param   connectionParameters parameters used for creating the reservoir
     */
	public OBGUIConnectionEvent(Object source, int type, IContainer db, IData[] nodes, Object connectionParameters)
	{
		// The container, nodes and parameters are stored as given, with no copy and no null check.
		super(source, type);
		
		m_db = db;
		m_nodes = nodes;
		m_connectionParameters = connectionParameters;
	}
	
	/**
	 * Returns the reference to the conencted container
	 *
	 */
	public IContainer getContainer()
	{
		return m_db;
	}
	
	/**
	 * Returns the set of top-level transparent nodes
	 *
	 */
	public IData[] getNodes()
	{
		return m_nodes;
	}
	
	/**
	 * Return a localized description of the connection event
	 *
	 */
	public String getDescription()
	{
        Object args[] = null;
		// The connection parameters fill the first placeholder of the localized pattern; any other
		// type yields an empty string.
		if (m_type == OBGUIEvent.CONTAINER_CONNECT)
		{
            args = new Object[] { m_connectionParameters };
            return MessageFormat.format(I18NUtility.getLocalString("EVENT.CONNECT"),args );            
		}
		else if (m_type == OBGUIEvent.CONTAINER_DISCONNECT)
		{
            args = new Object[] { m_connectionParameters };
			return MessageFormat.format(I18NUtility.getLocalString("EVENT.DISCONNECT"),args);
		}
		// An empty string is returned for any event type other than connect and disconnect.
		return "";
	}
    
    /**
     * Returns the parameters used for connecting
     */ 
    public Object getConnectionParameters()
    {
        return m_connectionParameters;
    }
	
	private IContainer m_db;
	private IData[] m_nodes;
    /**
     * Object used for holding the value used for creating the resevoir
     */ 
    private Object m_connectionParameters;
}
