package vrts.help.viewer;

import java.util.Vector;

/**
 * One keyword of the search data with the topics it occurs in.
 */
class SearchKeyWord
{
	private char[] m_word;
	private Vector m_hits = new Vector(2);

	SearchKeyWord(char[] word)
	{
		m_word = word;
	}

	void addHitInfo(KeyWordHit hit)
	{
		m_hits.add(hit);
	}

	Vector getHits()
	{
		// Returns the live vector, so a caller's changes alter this keyword's hits.
		return m_hits;
	}

	String getWord()
	{
		return new String(m_word);
	}
}
