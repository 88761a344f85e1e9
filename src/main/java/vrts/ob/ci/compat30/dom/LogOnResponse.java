/*
 * Holds the outcome of a log-on reply: unmarshall reads the Result entry and marks success only
 * when it is 0, and marshall writes nothing since the response is only read.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

public class LogOnResponse implements NewDOMSerializable 
{
	private boolean m_result = false;
	/**
	 * Stays ISIS3.0 unless the protected setter changes it; unmarshall never does.
	 */
	private String m_serverVersion = "ISIS3.0";

	public LogOnResponse()
	{
	}

	public int getMessageType()
	{
		return(ISISPlugin.LOGON_RESPONSE);
	}

	public void unmarshall(PropertySet propertySet) throws DataMarshallException
	{
		try
		{
			Property property = propertySet.getProperty("Result");

			// A response without a result field counts as a failed log-on.
			if ( null == property )
			{
				m_result = false;
				return;
			}

			// Example: Result 0 gives true and 5 gives false; a value that is not a Uint32 throws
			// and becomes DataMarshallException.
			int result = ((Uint32)property.getValue()).intValue();

			if ( 0 == result  )
			{
				m_result = true;
			}
			else
			{
				m_result = false;
			}
		}
		catch (Exception e)
		{
			throw(new DataMarshallException("Exception while un-marshalling log-on response."));
		}
	}

	public void marshall(PropertySet propertySet) throws DataMarshallException
	{
	}

	protected void setServerVersion(String version)
	{
		m_serverVersion = version;
	}

	public String getServerVersion()
	{
		return(m_serverVersion);
	}

	public boolean getResult()
	{
		return(m_result);
	}

	protected void setResult(boolean result)
	{
		m_result = result;
	}
}
