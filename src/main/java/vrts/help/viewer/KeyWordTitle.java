package vrts.help.viewer;

/**
 * Title and context line of one search topic, keyed by its help id.
 */
class KeyWordTitle
{
	/**
	 * All three arrays must be non-null, because KeyTitleVector builds a String from each one.
	 */
	char[] m_id;
	char[] m_title;
	char[] m_context;
}
