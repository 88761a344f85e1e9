package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;

/**
 * Responsible for the action of connecting to an ISIS server. Ensures a connection dialog
 * is set up and requires the user to enter information. In the case "connectAs" is set to true
 * the server name is fixed and only the user credentials are asked for.
 * <UL>
 *   <LI>An action is responsible for the behavior of all GUI components pointing to it.</LI>
 * </UL>
 */
public class ISISConnectAction extends AbstractAction 
  implements ConnectAction   
{
  /**
   * Shared with the skin that owns them; both stay null when built with the empty constructor.
   */
  private ConnectionHistory m_history;
  private Vector m_activeConnections;		
  private boolean canExit = false;
  private boolean connectAs = false; 
  /**
   * Here we store the name server that we are trying to connect to (through Connect As or directly)
   */
  private String m_currentServer = null;
	
  /**
   * Number of attempts made to connect to the server.
   */
  private int retryCount = 0;
	
  private ISISSkin m_skin; 
  /**
   * the connections dialog. Is it the dialog for a DCOM connection or the basic connection dialog?
   * This is properly set up in the actionPerformed method of this class.
   */
  private IConnectionDialog m_dlg;
	
	
  /**
   * Empty constructor
   */
  public ISISConnectAction() {
    // The mnemonic resource must be non-empty, since only its first character is used and an empty
    // string throws on charAt(0).
    super(ISISUtility.getLocalString("ACTION.CONNECT"));

    putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(),
			      "VIP_srv_connected_16.gif"));
    putValue(SHORT_DESCRIPTION, ISISUtility.getLocalString("TOOLTIP.CONNECT"));
		
    String mnemonic = ISISUtility.getLocalString("MNEMONIC.CONNECT");
    putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
  }


  /**
   * When a connection is done through the main ISISSkin frame. 
   */
  public ISISConnectAction(ISISSkin skin) {
    this();
    m_history = skin.m_history;
    m_activeConnections = skin.m_activeConnections;
    m_skin = skin;
  }


  /**
   * Tells us this connection will be a "connect as" with a specific server name.
   */
  public void setConnectAs ( String server  ) {
    m_currentServer = server;
    connectAs = true;
  }
	
  /**
   * If a connection is done through a property marked dialog, then we only want the server name to be filled in for
   * us, none of the rest.
   */
  public void setSelectedServer ( String server ) {
    m_currentServer = server;		
    connectAs = false;
  }

  /**
   * Opens a connection with the given values.
   * @param serverName The value to use as the server name
   * @param port  The value to use for the port
   * @param username  The value to use for the username
   * @param password  The value to use for the password
   * @param isDCOMAuth The user will have to do DCOM authentication.
   * @param retryCount    The number of times we have tried to connect.
   * @return an iconnectionhandler if successful, null iff somehow not or canceled.
   */
  public IConnectionHandler connect(String serverName, int port, String username,
       		    String password, boolean isDCOMAuth, int retryCount)  {

    // Returns the handler only when isConnected() is true; any failure, including an exception
    // from connect, hides the wait cursor and returns null.
    IConnectionHandler ich = null;
    WaitCursorUtility.showWaitCursor(Environment.getParentComponent());
    // m_skin must be set, so this needs the constructor that takes an ISISSkin.
    ISISConnectionHandlerFactory icmf = m_skin.getISISConnectionHandlerFactory();
    HashMap authorization = new HashMap();
    authorization.put("DCOM", new Boolean(isDCOMAuth));
    authorization.put("RETRY_COUNT", new Integer(retryCount));
    ich = icmf.getNewConnectionHandler(serverName, port, username, password);
    try {
      ich.connect(authorization);
      if (ich.isConnected() == true) {
	WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
	return ich;
      } else {
	WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
	// On Windows, this error code switches the current dialog to the advanced DCOM dialog for the
	// next loop pass.
	if (System.getProperty("os.name").indexOf("Windows") != -1) {	// win?
	  // advanced DCOM dialog needed
	  if (ich.lastKnownError() == -805371903) {
	    this.m_dlg = new AdvancedDCOMDialog(this.m_history);
	  }
	}
	// not authorised
	if (ich.lastKnownError() == -805371901) {
	  this.retryCount++;
	  // Retry through a new dialog locked to the same server
	  connectAs = false;
	  m_currentServer = this.m_dlg.getServerName();

	  this.m_dlg = new ISISConnectionDialog(this.m_history);
	  this.m_dlg.setConnectAs(m_currentServer);
		 
	}
	return null;
      }
    } catch (Exception ex) {
      WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
      return null;
    }
  }
	


  /**
   * Does nothing unless the handler is connected. History is recorded before the container check,
   * so a connection without a container is remembered but not added to the active list.
   */
  public void postConnect(IConnectionHandler ich, String password, boolean rememberPassword) {
    if (ich.isConnected() == true) {
      if ( m_history != null ) {
        m_history.addHistoryItem(ich.getServerName(),
				 ich.getUserName(),
				 password, rememberPassword);
      }
      // Notify Manager about opened container
      IContainer container = ich.getContainer();
      if(container == null) {
	return;
      }
      m_activeConnections.addElement(ich);

      try {
	container.registerForEvent(ich.getDatabaseListener(), "*");
      }
      catch (XError e) {
	XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT1"), e);
      }
      AsynchUtility.scheduleAsynchronousTask(null, new PostConnect(ich));
    
      // Set only after a successful connect, so the dialog loop in actionPerformed ends.
      canExit = true;
    }
  }





  /**
   * Tries to handle the connection through the ConnectionDialog
   */
  public void actionPerformed(ActionEvent e) {
    // Per-invocation state is cleared first, because one action instance is reused for every
    // connect.
    this.m_dlg = null;
    this.canExit = false;

    // Check if it's a win32 platform, if it is then we want the DCOM
    // stuff. If it's not, then we don't.
    if (System.getProperty("os.name").indexOf("Windows") != -1) {	// win?
	    
      if ( this.m_skin.showMoreButton ) {
	this.m_dlg = new AdvancedDCOMDialog (this.m_history);
      } else {		    
	this.m_dlg = new DCOMConnectionDialog (this.m_history);
      }
    } else {
      this.m_dlg = new ISISConnectionDialog(this.m_history);
    }

    // If we are given a server name, and we told it to "connect as", then we display the authentication dialog
    if (m_currentServer != null) {
      if ( this.connectAs ) {
	this.m_dlg = new ISISConnectionDialog(this.m_history);		
	this.m_dlg.setConnectAs(m_currentServer);
      } else {	    
	this.m_dlg.setSelectedServer(m_currentServer);
      }
    }

    // Repeats until the user cancels or a connection is made; a failed attempt, or an empty user
    // name without DCOM, shows the dialog again.
    while (this.canExit == false) {

      WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
	
      // Re-applied each pass because connect() may replace m_dlg and m_currentServer after an
      // authorization failure.
      if (m_currentServer != null) {
	// If we told it to "connect as"
	if (this.connectAs == true) {
	  this.m_dlg.setConnectAs(m_currentServer);
	} else {
	  this.m_dlg.setSelectedServer(m_currentServer);
	}
      }


      // reset clears the password and remember flag so a retry never shows the previous password.
      this.m_dlg.reset();
      this.m_dlg.setVisible(true);

		
      if ( m_dlg.okPressed() == false ) {
	this.canExit = true;
	continue;
      } else if((m_dlg.getUserName().trim().length() < 1) && (m_dlg.isDCOMAuthentication() == false)) {
	String errMessage = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
	JOptionPane.showMessageDialog(Environment.getParentComponent(), errMessage, ISISUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
	continue;
      }
      IConnectionHandler ich =  connect(m_dlg.getServerName(), m_dlg.getPort(),
	  						   m_dlg.getUserName(), m_dlg.getPassword(), 
							   m_dlg.isDCOMAuthentication (), 
							   this.retryCount);
		
      if (ich == null ) {
	continue;
      } else if ( ich.isConnectionCompleted() ) {
	this.canExit = true;
	break;
      } else {
	// the connection was OK, so we do postConnect stuff.
	postConnect(ich, this.m_dlg.getPassword(), this.m_dlg.shouldRememberPassword()) ;
	this.canExit = true;
      }
    } // while

    // m_currentServer is cleared so a later plain Connect does not reuse a server set by
    // setConnectAs or setSelectedServer.
    this.canExit = false;
    this.m_currentServer = null;

    WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
    this.m_dlg = null;

  } 
}
