/*
 * Connects to a server as a background task, reusing remembered credentials where possible and
 * falling back to the interactive connect dialog. One constructor fills the user name and, if it
 * was saved, the password from the skin's connection history, while the other takes them directly.
 * execute posts a status line and tries to connect through the skin's connect action. It then
 * records the resulting handler, or null, as the task result.
 */
package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.task.SchedulableTask;

public class SilentConnect extends SchedulableTask {
	/**
	 * Fixed port passed to every connect attempt made by execute.
	 */
	int m_port = 2148;
	public String m_serverName;
	private boolean m_passwdStored;
	
	public String m_passwd;
	public String m_userName;
	public ISISSkin m_skin;
    public ImageIcon m_progressImage;

	public SilentConnect(ISISSkin skin, String serverName) {
        m_skin = skin;

		String userName = null;
		// Stays an empty string unless a history entry with a stored password is found.
		String password = "";

		// "." is taken to mean the local machine, so both the history lookup and the connection
		// use "localhost".
		if(serverName.equals("."))
			serverName="localhost";

			//check if user has connected to this system before
			Enumeration list = m_skin.m_history.getHistoryItems();
			// Host names are compared ignoring case. A match with a stored password ends the scan,
			// and a match without one ends it only when debug is on; otherwise later matches can
			// overwrite the user name and stored flag.
			while(list.hasMoreElements()) {
				HistoryInformation hi = (HistoryInformation) list.nextElement();
				if(hi.getHostName().equalsIgnoreCase(serverName)) {
					//server found in history. Fill details from this history object				

					userName = hi.getUserName();
                    m_passwdStored = hi.passwordStored();
                    if(m_passwdStored) {
                        password = hi.getPassword(); //if stored, retrieve
                        break;
					} else if(Environment.debug) {
                        Debug.write("Password was not stored earlier...");
                        break;
                    }
				}
			}
		
		m_skin = skin;
		m_serverName = serverName;
		m_passwd = password;
		m_userName = userName;
	}
    public SilentConnect(ISISSkin skin,
						 String serverName,
						 String password,
						 String userName,
						 boolean stored) {
        m_skin = skin;
		if(serverName.equals("."))
			serverName="localhost";
		m_serverName=serverName;
		m_passwd = password;
		m_userName = userName;
		m_passwdStored = stored;
	}

	
	
	public String getTaskName() {
		return ISISUtility.getLocalString("TITLE_TASK_NAME");
	}

    /**
     * Loads the icon again on each call and keeps the latest one in m_progressImage.
     */
    public ImageIcon getProgressImage() {
        m_progressImage = ImageLoader.getImageIcon(getClass(), "VIP_authentication_progress.gif");
        return m_progressImage;
    }

    public void execute() {
        Object []args = {m_serverName};
        postStatus(MessageFormat.format(ISISUtility.getLocalString("STATUS_TASK_NAME"), args));
        ISISConnectAction connectAction = (ISISConnectAction)m_skin.getConnectAction();
        // A null handler means the silent attempt failed; a new connect action preset to this
        // server is then opened so the user can enter credentials by hand.
        IConnectionHandler connHandler = connectAction.connect(m_serverName, m_port, m_userName, m_passwd, true, 0);
        if (connHandler != null) {
            connectAction.postConnect(connHandler, m_passwd, m_passwdStored);
            m_taskResult = connHandler;
        } else if (connHandler == null) { // silent connect failed, show the connect dialog
            ISISConnectAction connAction = new ISISConnectAction(m_skin);
            connAction.setConnectAs(m_serverName);
            connAction.actionPerformed(null);
        }
        m_taskResult = connHandler;
    }
}
