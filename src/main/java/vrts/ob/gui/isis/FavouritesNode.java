package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Tree node for the favourites root. The favourites themselves are kept by FavouritesDatabase.
 */
public class FavouritesNode extends ISISTreeNode
{
	private FavouritesDatabase m_db;

	/**
	 * The two host names found identical by the last isDuplicate call.
	 */
	private String[] m_identicalHostNames;

	public FavouritesNode(IData ds, FavouritesDatabase db)
	{
		super(ds);
		m_db = db;
	}

	public FavouritesDatabase getPrivateDatabase()
	{
		return m_db;
	}

	/**
	 * @return Vector of FavouriteInformation
	 */
	public Vector getFavouriteInfo()
	{
		return m_db.getFavourites();
	}

	public void saveFavourites()
	{
		m_db.save();
	}

	public boolean isDuplicate(String hostName)
	{
		int i = m_db.indexOf(hostName);
		if (i < 0)
		{
			// Cleared on a miss, so getIdenticalHostNames returns null after a false result.
			m_identicalHostNames = null;
			return false;
		}
		FavouriteInformation fi = (FavouriteInformation) m_db.getFavourites().elementAt(i);
		// The stored name comes first, then the name asked for. They may differ in case or in
		// surrounding spaces.
		m_identicalHostNames = new String[] { fi.getHostName(), hostName };
		return true;
	}

	public String[] getIdenticalHostNames()
	{
		return m_identicalHostNames;
	}

	public void addInFavouriteDatabase(FavouriteInformation fi)
	{
		m_db.add(fi);
	}

	/**
	 * Records a changed favourite (e.g. its reconnect-at-logon flag).
	 */
	public void addInFavouriteHistory(FavouriteInformation fi)
	{
		// Replaces the entry for the same host, or appends one if there is none. The file is
		// written only by saveFavourites or shutdown.
		m_db.update(fi);
	}

	public void removeHostFromFavourite(IData hostObj)
	{
		m_db.remove(hostObj);
	}

	public boolean isLeaf()
	{
		return false;
	}
}
