package vrts.ob.gui.core.runtime;

/**
 *  This is the generic parse exception
 */
public class ParseException extends Exception
{
	
	private String m_message;
	
	/**
	 * Package-private, so only this package can create it.
	 */
	ParseException(String msg)
	{
		m_message = msg;
	}
	
	public String toString()
	{
		// Returns only the message, without the class name.
		return m_message;
	}
}
