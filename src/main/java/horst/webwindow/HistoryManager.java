package horst.webwindow;

import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

/**
 * This is the URL history management class. It stores a Vector of references to
 * visited URLs and allows for forwards and backwards traveling through the
 * history list. The history is only cleared when the clear() method is called
 * explicitly.
 */
public class HistoryManager implements Serializable
{
	Vector m_urls = new Vector();
	/**
	 * -1 when empty; otherwise the index of the current URL.
	 */
	int m_ptr = -1;

	public URL back()
	{
		if (m_ptr > 0 && (m_ptr - 1) < m_urls.size())
		{
			--m_ptr;
			return (URL) m_urls.elementAt(m_ptr);
		}

		return null;
	}

	public int getURLPointer()
	{
		return m_ptr;
	}

	public Vector getURLS()
	{
		// The live Vector, not a copy.
		return m_urls;
	}

	public URL forward()
	{
		if (m_ptr + 1 < m_urls.size())
		{
			++m_ptr;
			return (URL) m_urls.elementAt(m_ptr);
		}

		return null;
	}

	public void add(URL url)
	{
		// Adding while not at the end drops all forward entries. Example: [A, B, C] at index 0
		// plus D gives [A, D]. Duplicates are kept.
		if (m_ptr != m_urls.size() - 1)
		{
			m_ptr++;
			m_urls.insertElementAt(url, m_ptr);
			for (int i = m_urls.size() - 1; i > m_ptr; i--)
				m_urls.removeElementAt(i);
		}
		else
		{
			m_urls.addElement(url);
			m_ptr = m_urls.size() - 1;
		}
	}

	public void clear()
	{
		m_urls.removeAllElements();
		m_ptr = -1;
	}

	public boolean canMoveForward()
	{
		return m_ptr + 1 < m_urls.size();
	}

	public boolean canMoveBack()
	{
		return m_ptr > 0;
	}
}
