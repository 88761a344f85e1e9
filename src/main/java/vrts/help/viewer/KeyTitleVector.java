package vrts.help.viewer;

import java.util.Hashtable;

/**
 * The titles and contexts of all search topics, shared by every help set and stored once per
 * help id.
 */
class KeyTitleVector
{
	/**
	 * Shared by every help set in the process. Adding a title whose id is already stored replaces
	 * the earlier entry.
	 */
	private static Hashtable m_titles = new Hashtable();

	static synchronized boolean isAvailable(String id)
	{
		return m_titles.containsKey(id);
	}

	static synchronized void addTitleInfo(KeyWordTitle title)
	{
		m_titles.put(new String(title.m_id), title);
	}

	static synchronized String getTitle(String id)
	{
		KeyWordTitle title = (KeyWordTitle) m_titles.get(id);
		// An unknown id gives null. The returned String is a copy of the stored characters.
		return (title == null) ? null : new String(title.m_title);
	}

	static synchronized String getContext(String id)
	{
		KeyWordTitle title = (KeyWordTitle) m_titles.get(id);
		return (title == null) ? null : new String(title.m_context);
	}
}
