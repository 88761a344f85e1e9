package vrts.help.viewer;

/**
 * User object of a node in the contents tree: the text shown and the help id of its topic.
 */
public class ContentTreeNode
{
	private String m_text;
	private String m_id;

	public ContentTreeNode(String text, String id)
	{
		m_text = text;
		m_id = id;
	}

	public String getId()
	{
		return m_id;
	}

	public String toString()
	{
		// The tree displays toString, so this text is what the user sees.
		return m_text;
	}
}
