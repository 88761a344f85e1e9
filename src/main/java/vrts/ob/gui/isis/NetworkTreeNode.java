/*
 * Tree node for the Network root that hands connection events to its NetworkDatabase. Its popup
 * menu offers a Refresh action that starts a new discovery pass. That action is disabled while a
 * pass runs, as read from the database's m_underDiscovery flag. CONNECTED and DISCONNECTED are the
 * State values the database writes on host nodes.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.ImageLoader;

public class NetworkTreeNode extends ISISTreeNode
{
	private static IData m_data;
	RefreshNetwork m_refreshAction;
	private NetworkDatabase m_db;
	
	/**
	 * Equal to the integer states 1 and 0 that createHostObject passes when building host nodes.
	 */
	public static final Uint32 CONNECTED = new Uint32(1);
	public static final Uint32 DISCONNECTED = new Uint32(0);	

	/**
	 * Called from the constructor; the action starts out enabled.
	 */
	public void init()
	{
		m_refreshAction = new RefreshNetwork(this);
		m_refreshAction.setEnabled(true);
	}
       	
	static class RefreshNetwork extends AbstractAction
	{
		private final NetworkTreeNode owner;
		
		public RefreshNetwork(NetworkTreeNode node)
		{
			super(ISISUtility.getLocalString("ACTION.REFRESH"));
			owner = node;

			putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(getClass(), "VIP_refresh_16.gif"));
		}		
		
		public void actionPerformed(ActionEvent event)
		{
			owner.refreshHostList();
		}
	}    
    
    
	public NetworkTreeNode(IData ds, ISISTreeModel model, NetworkDatabase db)
	{
	    super(ds);
	    m_data = ds;	    
	    
		m_db = db;
	    init();    
	}
	
    /**
     * While discovery runs, this only disables the action and starts nothing. Otherwise init
     * starts a new Discover thread. The action is enabled again when updatePopupMenu next builds
     * the menu after the pass ends.
     */
    public synchronized void refreshHostList()
    {
    	if (m_db.m_underDiscovery)
    	{
    		m_refreshAction.setEnabled(false);
    	}
    	else
    	{
    		m_db.init();
    	}
    }
	    
    public boolean isLeaf()
    {
	    return false;
    }
    
    public void onConnect(IContainer container)
    {
        m_db.onConnect(container);
    }
    
    /**
     * Adds the same action instance each time, and sets its enabled state from the discovery flag
     * at the moment the menu is built.
     */
    public void updatePopupMenu(JPopupMenu rightClickPopup )
    {
        rightClickPopup.add(m_refreshAction);
        
        if (m_db.m_underDiscovery)
        {
            m_refreshAction.setEnabled(false);
        }
        else
        {
            m_refreshAction.setEnabled(true);
        }
    }
    
	public AbstractAction getRefreshAction()
	{
		return m_refreshAction;
	}
	
    public void onDisconnect(IContainer container)
    {
        m_db.onDisconnect(container);
    }
}
