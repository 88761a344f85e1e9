/*
 * Holds one index entry: its display name, an optional target id that stays null for heading-only
 * entries, and its nesting depth. Text is kept as char arrays, and each getter returns a new
 * String. compareTo orders entries by name ignoring case, so apple sorts before Banana.
 */
package vrts.help.viewer;

/**
 * Index item, which is to hold name and the id
 */
public class IndexItem
{
    private char [] m_name = null;
	private char [] m_id = null; 
	private int m_depth;

	public IndexItem(String name, int depth)
	{
        m_name = name.toCharArray();
		m_id = null;
		m_depth = depth;
	}

	public IndexItem(String name, String id, int depth)
	{
		m_name = name.toCharArray();
		m_depth = depth;
		m_id = id.toCharArray();
	}

	public String getName()
	{
		return new String(m_name);
	}

	public String toString()
	{
		return new String(m_name);
	}

	public void setDepth(int depth)
	{
		m_depth = depth;
	}

	public int getDepth()
	{
		return m_depth;
	}

	public void setId(String id) 
	{
		m_id = id.toCharArray();
	}

	public String getId()
	{
		if(m_id == null) return null;

		return new String(m_id);
	}

	public int compareTo(IndexItem item)
	{
		return new String(m_name).compareToIgnoreCase(item.getName());
	}
}
