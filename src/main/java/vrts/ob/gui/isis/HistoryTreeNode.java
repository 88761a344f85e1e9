package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;

/**
 * Tree node for the history root. Work is passed on to HistoryDatabase, as NetworkTreeNode does
 * for the network root.
 */
public class HistoryTreeNode extends ISISTreeNode
{
	private HistoryDatabase m_db;

	public HistoryTreeNode(IData ds, ISISTreeModel model, HistoryDatabase db)
	{
		super(ds);
		m_db = db;
	}

	public synchronized void refreshHostList()
	{
		m_db.refresh();
	}

	/**
	 * Changes the connection history itself, not just the tree, then rebuilds the nodes.
	 */
	public void removeHostFromHistory(String hostName)
	{
		m_db.removeHost(hostName);
	}

	public boolean isLeaf()
	{
		return false;
	}

	/**
	 * Passed on so the history nodes follow connection changes.
	 */
	public void onConnect(IContainer container)
	{
		m_db.onConnect(container);
	}

	public void onDisconnect(IContainer container)
	{
		m_db.onDisconnect(container);
	}
}
