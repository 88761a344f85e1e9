/*
 * Connects a connection handler with the given parameters as a scheduled task, posting connecting
 * and connected status messages formatted with the server name. An exception from connect is kept
 * in m_taskException for the completion callback.
 */
package vrts.ob.gui.utils.task;

import java.text.MessageFormat;
import java.util.HashMap;

import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.I18NUtility;

public class ConnectToHost extends SchedulableTask
{
	private IConnectionHandler m_handler;
	private HashMap m_params;

	public ConnectToHost(IConnectionHandler handler, HashMap params)
	{
		m_handler = handler;
		m_params = params;
	}

	public void execute()
	{
		Object[] args = new Object[1];
		args[0] = m_handler.getServerName();
		postStatus(MessageFormat.format(I18NUtility.getLocalString("CONNECTING.STATUS"), args) + I18NUtility.getLocalString("CONNECTING.ELLIP"));

		try
		{
			m_handler.connect(m_params);
		}
		catch(Exception ex)
		{
			m_taskException = ex;
		}

		m_handler.getServerName();
		postStatus(MessageFormat.format(I18NUtility.getLocalString("CONNECTED.STATUS"), args));
	}
}
