/*
 * Keeps the user's favourite hosts as a serialized Vector of FavouriteInformation on disk, and
 * shows each entry as a child node under a private root that is created on first use. getDatabase
 * builds that root once. init, which the constructor does not call, first makes sure the root
 * exists, then loads the file and builds one node per entry. add, update and remove change the
 * in-memory list under the object's lock. Only save, which shutdown also runs, writes the list
 * back. Connect and disconnect callbacks walk the root's children and set each State to connected
 * or disconnected.
 */
package vrts.ob.gui.isis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

/**
 * Private database whose root holds one node per favourite host. The favourites are kept as a
 * Vector of FavouriteInformation in preference/favourites.preference, the way ConnectionHistory
 * keeps the history.
 */
public class FavouritesDatabase extends PrivateDatabase
{
	private final String m_fileName = LocalStoreEnvironment.preferenceStoreDir + "/favourites.preference";

	private GUID m_id;

	IClientExtension m_guiExt;

	private Vector m_favourites = new Vector();

	public FavouritesDatabase()
	{
		try
		{
			m_id = new GUID("{e7bf6f52-e3ee-11d5-a95a-00b0d030d30a}");
			m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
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
		return ISISUtility.getLocalString("FAVOURITES");
	}

	public IContainer getDatabase()
	{
		try
		{
			// m_db and m_root are inherited. Once m_db is set the root is kept; if _getRootNode
			// throws, m_db stays null and the next call tries again.
			if (m_db == null)
			{
				m_root = DatabaseUtility._getRootNode(getId(), getRootName());
				GUIObject guiO = (GUIObject) m_root;
				guiO.setGUIProperty("GUI_ID", "Private_Root_FAVOURITES");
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
	 * Reads the stored favourites and builds a node for each.
	 */
	public synchronized void init()
	{
		if (m_db == null)
		{
			m_db = getDatabase();
		}
		// A missing or unreadable file leaves the current list as it is, which on first use is the
		// empty Vector from the field initializer.
		if (new File(m_fileName).exists())
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(m_fileName));
				try
				{
					Vector v = (Vector) in.readObject();
					if (v != null)
						m_favourites = v;
				}
				finally
				{
					in.close();
				}
			}
			catch (Exception e)
			{
				Debug.write(e);
			}
		}
		for (int i = 0; i < m_favourites.size(); i++)
		{
			createHostObject((FavouriteInformation) m_favourites.elementAt(i));
		}
	}

	public void shutdown()
	{
		save();
	}

	Vector getFavourites()
	{
		return m_favourites;
	}

	synchronized void save()
	{
		try
		{
			// The file is overwritten with the whole list each time; errors are logged and not
			// passed to the caller.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_fileName));
			out.writeObject(m_favourites);
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			Debug.write(e);
		}
	}

	/**
	 * Index of the favourite for this host, host names compared ignoring case; -1 if none.
	 */
	synchronized int indexOf(String hostName)
	{
		for (int i = 0; i < m_favourites.size(); i++)
		{
			FavouriteInformation fi = (FavouriteInformation) m_favourites.elementAt(i);
			// Only the argument is trimmed, so " Alpha " matches a stored "alpha", but a stored "
			// alpha" matches neither. A null argument throws from trim.
			if (fi.getHostName().equalsIgnoreCase(hostName.trim()))
				return i;
		}
		return -1;
	}

	synchronized void add(FavouriteInformation fi)
	{
		m_favourites.add(fi);
		createHostObject(fi);
	}

	/**
	 * Replaces the stored favourite of the same host.
	 */
	synchronized void update(FavouriteInformation fi)
	{
		// This changes only the list, not the node under the root; a host not yet listed is
		// appended.
		int i = indexOf(fi.getHostName());
		if (i < 0)
			m_favourites.add(fi);
		else
			m_favourites.setElementAt(fi, i);
	}

	synchronized void remove(IData hostObj)
	{
		// The node's Name property is the key into the list, matched through indexOf. The node is
		// removed from the root even when no list entry matched.
		String hostName = hostObj.getProperty("Name").getValue().toString();
		int i = indexOf(hostName);
		if (i >= 0)
			m_favourites.removeElementAt(i);
		try
		{
			((CustomNode) m_root).removeChild(hostObj.getId());
		}
		catch (XError ex)
		{
			Debug.write(ex);
		}
	}

	public void onConnect(IContainer container)
	{
		updateState();
	}

	public void onDisconnect(IContainer container)
	{
		updateState();
	}

	private void updateState()
	{
		if (m_root == null)
			return;
		Vector list = ((GUIObject) m_root).getChildren();
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++)
		{
			IData obj = (IData) list.elementAt(i);
			Uint32 state = isConnected(obj.getProperty("Name").getValue().toString())
				? NetworkTreeNode.CONNECTED : NetworkTreeNode.DISCONNECTED;
			// Nodes whose State already matches are left untouched, so only hosts whose state
			// changed get a new property.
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
			// Any Throwable from the lookup counts as not connected, so a failure here never stops
			// nodes from being built.
			return DatabaseManager.getInstance().isContainerConnected(hostName);
		}
		catch (Throwable t)
		{
			return false;
		}
	}

	private IData createHostObject(FavouriteInformation fi)
	{
		try
		{
			String hostName = fi.getHostName();
			// The third argument is 1 when the host is connected now and 0 otherwise, so the node
			// starts in its current state.
			IData obj = DatabaseUtility._getNode(m_root, hostName, isConnected(hostName) ? 1 : 0);
			GUIObject hostObj = (GUIObject) obj;
			hostObj.setGUIProperty("GUI_ID", "Host_Favourite");
			hostObj.setGUIProperty("FavouriteInformation", fi);
			hostObj.setClientExtension(m_guiExt);
			// String.valueOf turns a null user name into the text "null".
			hostObj.setProperty(new Property(7, 0L, "User_Name", new UnicodeString(String.valueOf(fi.getUserName()))));
			hostObj.setProperty(new Property(1, 0L, "Password_Stored", new Bool(fi.passwordStored())));
			hostObj.setProperty(new Property(1, 0L, "Reconnect_At_Logon", new Bool(fi.isReconnectAtLogon())));
			return obj;
		}
		catch (XError ex)
		{
			Debug.write(ex);
		}
		return null;
	}
}
