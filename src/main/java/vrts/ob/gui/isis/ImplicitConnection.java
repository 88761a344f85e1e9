/*
 * Provides one shared Swing action used for connecting to a server. Callers first choose the
 * server with setCurrentServer and the behaviour with setMode. Then actionPerformed either opens
 * the skin's connect action in connect-as form, or tries a direct connection with credentials from
 * the skin's history. If that direct attempt gives no handler, or the skin's action is not an
 * ISISConnectAction, it falls back to the skin's connect action with the server preselected. The
 * skin and its active-connection vector are captured when the instance is first created.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

public class ImplicitConnection extends AbstractAction {

    private static ImplicitConnection current;
    public static final int CONNECT_AS = 0;
    public static final int DOUBLE_CLICKED = 1;

    private ISISSkin m_skin;
    private int m_currentMode;
    private String m_currentServer;
    private Vector m_activeConnections;

    private ImplicitConnection() {
	super(ISISUtility.getLocalString("ACTION.CONNECT_AS"));
	putValue(SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), 
						      "VIP_srv_connected_16.gif"));
	m_skin = ISISEnvironment.currentSkin;
	m_activeConnections = m_skin.m_activeConnections;
    }

    /**
     * Creates the instance on first call, reading ISISEnvironment.currentSkin at that moment.
     * Later calls return the same object.
     */
    public static ImplicitConnection getImplicitConnection() {
	if (current == null) current = new ImplicitConnection();
	return current;
    }

    public void setMode(int mode) {
	m_currentMode = mode;
    }

    public void setCurrentServer(String server) {
	m_currentServer = server;
    }
	
    public void actionPerformed(ActionEvent a) {
	// An unrecognised mode does nothing.
	if (m_currentMode == CONNECT_AS) {
	    connectAs(a);
	}
	if (m_currentMode == DOUBLE_CLICKED) {
	    doubleClicked(a);
	}
    }

    private void connectAs(ActionEvent a) {
	m_skin.m_connectAction.setConnectAs(m_currentServer);
	m_skin.m_connectAction.actionPerformed(a);
    }

    private void connectAgain(ActionEvent a) {
	m_skin.m_connectAction.setSelectedServer(m_currentServer);
	m_skin.m_connectAction.actionPerformed(a);
    }
	 
	 
    private void doubleClicked(ActionEvent a) {
	String host = m_currentServer;
	String userName = "";
	String password = "";	
	boolean passwordStored = false;

	// Host names are matched case-insensitively. The first match with a stored password supplies
	// both user name and password and stops the scan.
	Enumeration historyItems = m_skin.m_history.getHistoryItems();
	while (historyItems.hasMoreElements()) {
	    HistoryInformation current = (HistoryInformation)historyItems.nextElement();
	    String currentHost = current.getHostName(); 
	    if (!currentHost.equalsIgnoreCase(host)) {
		continue;
	    }
	    userName = current.getUserName();
	    passwordStored = current.passwordStored();
	    if (passwordStored) {
		password = current.getPassword();
		break;
	    }
	    // With debug off, a match without a stored password does not stop the scan, so a later
	    // matching entry can replace userName.
	    if (Environment.debug) {
		Debug.write("Password was not stored earlier...");
		break;
	    }
	}
	// now we have username, host, password
	ConnectAction ca = m_skin.getConnectAction();
	if (ca instanceof ISISConnectAction) {
	    ISISConnectAction action = (ISISConnectAction) ca;
	    IConnectionHandler handler = 
		action.connect(host, 2148, userName, password, 
			       true, 0);
	    // A null handler falls through to connectAgain, which opens the connect action with the
	    // server already selected.
	    if (handler != null) {
		action.postConnect(handler, password, passwordStored);
		return;
	    }
	}
	connectAgain(a);
    }

    /**
     * Returns null when the query fails or finds no objects. Otherwise the elements are copied
     * into an array in vector order.
     */
    protected IData[] getInitialObjects(IContainer container) {
	Vector v = null;
	try {
	    v = container.getObjects("VRTS_SystemGroup");
	} catch (XError xError) {
	    XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT2"), 
				       xError);
	}
	if ((v == null) || (v.size() == 0)) return null;
	IData [] objects = new IData[v.size()];
	for (int i = 0; i < v.size() ; i++) {
	    objects[i] = (IData) v.elementAt(i);
	}
	return objects;
    }

}
