/*
 * Shows the current skin's connection history as host nodes under a private root that getDatabase
 * creates once. The constructor runs init, which makes the root and then runs refresh. refresh
 * empties the root and builds one node per history item. A connect event rebuilds the whole list,
 * while a disconnect only rewrites each node's State. No separate list is kept here: removeHost
 * edits the history the skin holds, and the nodes are then rebuilt from it.
 */
package vrts.ob.gui.isis;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

/**
 * Private database whose root holds one node per host of the skin's connection history.
 * Built like NetworkDatabase.
 */
class HistoryDatabase extends PrivateDatabase
{
	private GUID m_id;

	IClientExtension m_guiExt;

	public HistoryDatabase()
	{
		try
		{
			// Fixed id, so every instance resolves to the same root node.
			m_id = new GUID("{e7bf6f51-e3ee-11d5-a95a-00b0d030d30a}");
			m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
			// init runs inside the try, so a failure while building the first list is logged and
			// the constructor still returns.
			init();
		}
		catch (Exception ex)
		{
			Debug.write(ex);
		}
	}

	public GUID getId()
	{
		return m_id;
	}

	public String getRootName()
	{
		return ISISUtility.getLocalString("NODE.HISTORY");
	}

	public IContainer getDatabase()
	{
		try
		{
			// Once m_db is set the root is kept; if _getRootNode throws, m_db stays null and the
			// next call tries again.
			if (m_db == null)
			{
				m_root = DatabaseUtility._getRootNode(getId(), getRootName());
				GUIObject guiO = (GUIObject) m_root;
				guiO.setGUIProperty("GUI_ID", "Private_Root_History");
				guiO.setClientExtension(m_guiExt);
				m_db = m_root.getParentContainer();
			}
		}
		catch (XError xe)
		{
			Debug.write(xe);
		}
		return m_db;
	}

	public IData getRootNode()
	{
		if (m_root == null)
		{
			getDatabase();
		}
		return m_root;
	}

	/**
	 * Builds the host nodes from the connection history.
	 */
	public synchronized void init()
	{
		if (m_db == null)
		{
			m_db = getDatabase();
		}
		// refresh returns at once when the root could not be created.
		refresh();
	}

	public void shutdown()
	{
	}

	public void onConnect(IContainer container)
	{
		refresh();
	}

	public void onDisconnect(IContainer container)
	{
		updateState();
	}

	/**
	 * Removes the host from the connection history and its node from the root.
	 */
	public synchronized void removeHost(String hostName)
	{
		ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
		// The current skin must be an ISISSkin, or the cast throws.
		skin.getConnectionHistory().removeHistoryItem(hostName);
		refresh();
	}

	/**
	 * Rebuilds the children of the root from the connection history, newest first.
	 */
	public synchronized void refresh()
	{
		if (m_root == null)
		{
			return;
		}
		ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
		try
		{
			Vector list = ((GUIObject) m_root).getChildren();
			if (list != null)
			{
				// Children are removed from the last index down, so the indexes still to be
				// visited stay valid even if the list shrinks as each child goes.
				for (int i = list.size() - 1; i >= 0; i--)
				{
					((CustomNode) m_root).removeChild(((IData) list.elementAt(i)).getId());
				}
			}
			Enumeration items = skin.getConnectionHistory().getHistoryItems();
			while (items.hasMoreElements())
			{
				HistoryInformation hi = (HistoryInformation) items.nextElement();
				// createHostObject passes XError on instead of catching it, so the first failure
				// ends the loop and the items after it get no node.
				createHostObject(hi);
			}
		}
		catch (XError ex)
		{
			Debug.write(ex);
		}
	}

	/**
	 * Sets each host's State to CONNECTED or DISCONNECTED.
	 */
	private void updateState()
	{
		if (m_root == null)
		{
			return;
		}
		Vector list = ((GUIObject) m_root).getChildren();
		if (list == null)
		{
			return;
		}
		for (int i = 0; i < list.size(); i++)
		{
			IData obj = (IData) list.elementAt(i);
			Uint32 state = isConnected(obj.getProperty("Name").getValue().toString())
				? NetworkTreeNode.CONNECTED : NetworkTreeNode.DISCONNECTED;
			// Only nodes whose State differs from the current connection state are written.
			if (!state.equals(obj.getProperty("State").getValue()))
			{
				try
				{
					obj.setProperty(new Property(3, 0L, "State", state));
				}
				catch (XError ex)
				{
					Debug.write(ex);
				}
			}
		}
	}

	private static boolean isConnected(String hostName)
	{
		try
		{
			return DatabaseManager.getInstance().isContainerConnected(hostName);
		}
		catch (Throwable t)
		{
			return false;
		}
	}

	private IData createHostObject(HistoryInformation hi) throws XError
	{
		String hostName = hi.getHostName();
		// The third argument is 1 for a host connected now and 0 otherwise.
		IData obj = DatabaseUtility._getNode(m_root, hostName, isConnected(hostName) ? 1 : 0);
		GUIObject hostObj = (GUIObject) obj;
		hostObj.setGUIProperty("GUI_ID", "Host_History");
		hostObj.setClientExtension(m_guiExt);
		hostObj.setProperty(new Property(7, 0L, "User_Name", new UnicodeString(String.valueOf(hi.getUserName()))));
		hostObj.setProperty(new Property(1, 0L, "Password_Stored", new Bool(hi.passwordStored())));
		return obj;
	}
}
