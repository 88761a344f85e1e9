/*
 * Supplies the application skin: the constructor publishes itself through
 * ISISEnvironment.currentSkin, builds the refresh, rescan, connect and disconnect actions, reads
 * optional branding strings from a properties config file and sets feature flags from getProperty.
 * skinStartup then registers a locale-matched help set and either connects silently to a -host
 * argument, connects to a favourite marked for reconnect at logon, or opens the connect dialog. An
 * inner listener turns the disconnect action and Actions menu on or off from the size of the
 * shared m_activeConnections vector, and registers utility objects for each connected container.
 * shutdown saves favourites, asks for confirmation where the mode requires it, disconnects every
 * handler and then shuts down history and the database manager.
 */
package vrts.ob.gui.isis;

import java.io.FileInputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VMenu;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DefaultSkin;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.core.skin.SkinConstants;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.extension.ISISExtensionActions;
import vrts.ob.gui.isis.extension.ISISMasterExtension;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;

public class ISISSkin extends DefaultSkin
{

	/**
	 * Returned by getMasterExtension; created once in the constructor.
	 */
	private ISISMasterExtension m_masterExtension;
	private PreferenceManager m_preferenceManager;

	/**
	 * Branding values from the config file; each stays null when the file or its key is missing,
	 * and the getters below fall back to defaults where they have one.
	 */
	private String m_title  = null;
	private String m_icon   = null;
	private String m_splashScreen   = null;
	private String m_aboutText  = null;
	private String m_aboutIcon   = null;
	private String m_networkLabel  = null;
	private String m_historyLabel  = null;

	/**
	 * Shared list of IConnectionHandler objects; shutdown disconnects each one, and the event
	 * handler enables or disables actions from its size.
	 */
	public Vector m_activeConnections = new Vector();
	public ConnectionHistory m_history;

	/**
	 * Modes for shutdown: the first two show a yes/no dialog with different messages when
	 * connections are open, the last shuts down without asking.
	 */
	public static final int CONFIRM_SHUTDOWN	= 0;
	public static final int DISPLAY_SHUTDOWN	= 1;
	public static final int ONLY_SHUTDOWN		= 2;

	public ISISConnectAction	m_connectAction		= null;
	public ISISDisconnectAction	m_disconnectAction	= null;
	public RefreshAction		m_refreshAction;
	public	RescanAction		m_rescanAction;

	public static final String	TITLE			= "APPLICATION_TITLE";
	public static final String	ICON			= "APPLICATION_ICON";
	public static final String	SPLASH_SCREEN	= "SPLASH_SCREEN";

	public static final String	ABOUT_TEXT		= "ABOUT_TEXT";
	public static final String	ABOUT_IMAGE		= "ABOUT_IMAGE";
	public static final String	NETWORK_LABEL	= "NETWORK_LABEL";
	public static final String	HISTORY_LABEL   = "HISTORY_LABEL";

	private ISISNavigationalView navigationView = null;

    /**
     * Assigned only in getMenuBarItems, yet onConnect and onDisconnect enable or disable it, so
     * the menu bar has to be built before connection events arrive.
     */
    private JMenu m_actionMenu;
    private ISISConnectionHandlerFactory m_connectFactory;
	private ISISSkinEventHandler m_eventHandler = new ISISSkinEventHandler();
    /**
     * Assigned only in addFavouriteNode during skinStartup; shutdown and the event handler use it
     * whenever favourites are enabled.
     */
    private FavouritesNode m_favouritesNode;
	private boolean isFavouritesEnabled = false;
	public  boolean showMoreButton = true;
	public  boolean addAppearanceTab= true;

    public ISISSkin()
	{
		ISISEnvironment.currentSkin = this;
		m_history = new ConnectionHistory();
		m_preferenceManager = PreferenceManager.getPreferenceManager();
		UserPreferenceUtility.setUserPreference("tree.sortOrder", ISISTreeModel.ASCENDING_SORT);
        // The factory field is still null at this point, so this call creates the one factory
        // instance.
        m_connectFactory = getISISConnectionHandlerFactory();
        m_refreshAction = new RefreshAction();
        m_rescanAction = new RescanAction();
        m_disconnectAction = new ISISDisconnectAction(this);
        m_connectAction = new ISISConnectAction(this);
		// Disconnect, refresh and rescan start disabled; onConnect turns disconnect and the
		// Actions menu on when the first connection is active.
		m_disconnectAction.setEnabled(false);
		m_refreshAction.setEnabled(false);
		m_rescanAction.setEnabled(false);
		m_masterExtension = new ISISMasterExtension();
		// Registers the inner handler so selection, refresh, connect and disconnect events reach
		// this skin.
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_eventHandler);

		ISISEnvironment.currentSkin = this;

		// With no config file every branding field stays null, so getTitleText falls back to the
		// localized title and getSplashScreen to the bundled splash image.
		String fileName = Environment.getConfigFile();
		if (fileName != null)
		{
			if(Environment.debug)
				Debug.write("Config file: " + fileName);
			try
			{
				FileInputStream in = new FileInputStream(fileName);
				Properties props = new Properties();
				// A key missing from the file leaves its field null; any read or parse error is
				// logged and leaves the fields after the failing step null.
				props.load(in);

				m_title = (String)props.get(TITLE);
				if (m_title == null)
				{
				}

				m_icon = (String)props.get(ICON);

				m_splashScreen = (String)props.get(SPLASH_SCREEN);
				m_aboutText	= (String)props.get(ABOUT_TEXT);
				m_aboutIcon	= (String)props.get(ABOUT_IMAGE);
				m_networkLabel = (String)props.get(NETWORK_LABEL);
				m_historyLabel = (String)props.get(HISTORY_LABEL);
			}
			catch(Exception e)
			{
				if(Environment.debug)
					Debug.write("Error reading Skin Configuration File");
				Debug.write(e);
			}
		}

		// These checks compare by identity with the SkinConstants objects; since getProperty below
		// returns SkinConstants.ENABLE for this key, showMoreButton ends up true.
		if(getProperty(SkinConstants.COLLAPSIBLE_CONNECTION_DIALOG) == SkinConstants.DISABLE)
			showMoreButton = false;
		else
			showMoreButton = true;


		// getProperty returns ENABLE for FAVOURITES_SUPPORT, so favourites start enabled;
		// addFavouriteNode can turn them off again if loading fails.
		if(getProperty(SkinConstants.FAVOURITES_SUPPORT) == SkinConstants.ENABLE)
			isFavouritesEnabled = true;
		else
			isFavouritesEnabled = false;


		// addAppearanceTab becomes true when HIDE_APPEARANCE_TAB maps to ENABLE, which getProperty
		// always returns for that key.
		if (getProperty(SkinConstants.HIDE_APPEARANCE_TAB) == SkinConstants.ENABLE)
			addAppearanceTab = true;
		else
			addAppearanceTab = false;


		m_refreshAction.putValue(m_refreshAction.SHORT_DESCRIPTION, ISISUtility.getLocalString("TOOLTIP.REFRESH"));
		m_rescanAction.putValue(m_rescanAction.SHORT_DESCRIPTION, ISISUtility.getLocalString("TOOLTIP.RESCAN"));		
	}

	public void enableFavourites()
	{
		isFavouritesEnabled = true;
	}

	public boolean isFavouritesEnabled()
	{
		return isFavouritesEnabled;
	}

	public ConnectionHistory getConnectionHistory()
	{
		return m_history;
	}

    public FavouritesNode getFavouritesNode()
    {
        return m_favouritesNode;
    }

    // connection handler factory ....

	public ISISConnectionHandlerFactory getISISConnectionHandlerFactory()
	{
	    // Lazily creates one factory and reuses it on later calls.
	    if(m_connectFactory==null)
            m_connectFactory = new ISISConnectionHandlerFactory(this);
        return m_connectFactory;
    }

    public String getTitle()
    {
	    return m_title;
	}

	public String getIconName()
	{
	    return m_icon;
	}

	/**
	 * Returns null when no icon was configured; otherwise the name is resolved through ImageLoader
	 * relative to this class.
	 */
	public ImageIcon getIcon()
	{
		ImageIcon icon = null;
		String imageName = getIconName();

		if (imageName != null)
		{
			icon = ImageLoader.getImageIcon(getClass(), imageName);
		}
	    return icon;
	}

	public String getSplashScreenName()
	{
		return m_splashScreen;
	}

	public String getAboutText()
	{
	    	return m_aboutText;
	}

	public String getAboutIcon()
	{
	    	return m_aboutIcon;
	}

	public String getNetworkLabel()
	{
	    	return m_networkLabel;
	}

	public String getHistoryLabel()
	{
	    	return m_historyLabel;
	}

	public INavigationView getNavigationalView()
	{
	    // Created on first request and cached; addFavouriteNode casts the result to
	    // ISISNavigationalView.
	    if(navigationView==null)
            navigationView = new ISISNavigationalView();
        return navigationView;
	}

	public IClientExtension getMasterExtension()
	{
		return m_masterExtension;
	}

	/**
	 * Uses the configured splash image or a bundled default name; when the image cannot be loaded,
	 * a plain button labelled ISIS is shown instead.
	 */
	public JPanel getSplashScreen()
	{
		JPanel p = new JPanel();
		String name = getSplashScreenName();
		if (name == null)
		{
			name = "VIP_isisobgui_splash_504_256.gif";
		}
		ImageIcon ii = ImageLoader.getImageIcon(getClass(), name);

		if (ii == null)
		{
			p.add(new JButton("ISIS"));
		}
		else
		{
			p.add(new JLabel(ii));
		}

		return p;
    	}

	public URL getProductURL()
	{
	    return null;
	}

	/**
	 * Falls back to the localized TITLE.SKIN string when the config file gave no title.
	 */
	public String getTitleText()
	{
		String title = getTitle();
		if (title == null)
		{
			title = ISISUtility.getLocalString("TITLE.SKIN");
		}
	    return title;
	}

	/**
	 * Each call builds a new Actions menu and replaces m_actionMenu, so the event handler always
	 * toggles the most recently built menu.
	 */
	public JMenu[] getMenuBarItems()
	{
		m_actionMenu = new VMenu(ISISUtility.getLocalString("ACTION.ACTIONS"));
		m_actionMenu.setMnemonic(ISISUtility.getMnemonic("ACTIONS.ACTIONS.MNEMONIC"));
		JMenu menubar[] = new JMenu[]{m_actionMenu};
		AbstractButton b = menubar[0].add(m_refreshAction);
		b.setMnemonic(ISISUtility.getMnemonic("ACTION.REFRESH.MNEMONIC"));
		AbstractButton b1 = menubar[0].add(m_rescanAction);
		b1.setMnemonic(ISISUtility.getMnemonic("ACTION.RESCAN.MNEMONIC"));

		// Tags the menu and its two items with identity strings through ExtensionUtility.
		ExtensionUtility.setIdentity(m_actionMenu, "ACTION_MENU");
		ExtensionUtility.setIdentity(b, "ACTION_REFRESH_MENU");
		ExtensionUtility.setIdentity(b1, "ACTION_RESCAN_MENU");

		// Disabled until onConnect sees one active connection.
		m_actionMenu.setEnabled(false);
	    return menubar;
	}

	public JButton[] getToolBarItems()
	{
	    return null;
	}

	public ConnectAction getConnectAction()
	{
	    return m_connectAction;
	}

	public DisconnectAction getDisconnectAction()
	{
	    return m_disconnectAction;
	}

	public Vector getActiveConnections()
	{
	    return m_activeConnections;
	}

	/**
	 * Returns true only when the shutdown went ahead; favourites are saved first, even when the
	 * user then declines.
	 */
	public boolean shutdown(int mode)
	{
		int count = 0;

		if(isFavouritesEnabled())
			m_favouritesNode.saveFavourites();

		// With no open connections no dialog is shown and count stays 0, which equals
		// JOptionPane.YES_OPTION, so shutdown proceeds.
		if (m_activeConnections.size() != 0)
		{
			if (mode == CONFIRM_SHUTDOWN)
			{
				count = JOptionPane.showConfirmDialog(null,
							ISISUtility.getLocalString("WARNING.SKIN"),
							ISISUtility.getLocalString("TITLE.SHUTDOWN"),
							JOptionPane.YES_NO_OPTION
						);
				if (count == JOptionPane.NO_OPTION)
				{
					return false;
				}
			}
			else if (mode == DISPLAY_SHUTDOWN)
			{
				count = JOptionPane.showConfirmDialog(null,
							ISISUtility.getLocalString("INFORMATION.SKIN"),
							ISISUtility.getLocalString("TITLE.SHUTDOWN"),
							JOptionPane.YES_NO_OPTION
						);
				if (count == JOptionPane.NO_OPTION)
				{
					return false;
				}
			}
		}
		// Example: CONFIRM_SHUTDOWN with two connections and the user picking Yes gives count 0
		// and proceeds; closing the dialog gives CLOSED_OPTION (-1), which skips this block and
		// returns false.
		if (count == JOptionPane.YES_OPTION)
		{
			if (Environment.debug)
			{
				Debug.write("Shutting down...");
			}
			IConnectionHandler m_ch = null;
			// Each handler is disconnected in turn; an exception from one is logged and the loop
			// moves on to the next.
			for (int i = 0; i < m_activeConnections.size(); i++)
			{
				try
				{
					m_ch = (IConnectionHandler)m_activeConnections.elementAt(i);
					m_ch.disconnect();
				}
				catch(Exception e)
				{
					if (Environment.debug)
					{
						Debug.write("Exception in shut down... ignoring");
					}
					Debug.write(e);
				}
			}
			// History and the database manager are shut down only after every disconnect has been
			// attempted.
			m_history.shutdown();
			DatabaseManager.getInstance().shutdown();
			return true;
		}
		return false;
    	}

	/**
	 * The views are placed by index, not by assignment order: table view at 0, alert view at 1,
	 * task view at 2.
	 */
	public IView[] getAdditionalViews()
	{
		IView[] views = new IView[3];
		views[0] = new ISISTableView();
		views[2] = new TaskView("Task Objects");
		views[1] = new ActiveAlertView();
		return views;
	}

	public void containerConnected(IContainer container,        IData[] containerRootObjects,        IConnectionHandler connectionHandler)
	{
		if(Environment.debug)
			Debug.write("In containerConnected call of the skin");
	}

	/**
	 * True only when the container is connected, has connection data and its server name matches
	 * the -host argument ignoring case, e.g. "HostA" and "hosta".
	 */
	protected boolean connectedUsingCommandline(IContainer container)
	{
		if(container==null)
			return false;

		if (!container.isConnectedToServer())
			return false;

		IConnectionInfo connInfo = ISISUtility.getConnectionData(container);
		if(connInfo==null)
			return false;

		String serverNameFromCommandLine = Environment.getCommandLineArgument("-host");
		String serverName = connInfo.getServerName();

		if ( (serverNameFromCommandLine != null) && (serverName != null) )
			return serverName.equalsIgnoreCase(serverNameFromCommandLine);

		return false;
	}

	public void skinStartup()
	{
		//add skin specific help files.
		URL url = null;
		// Help file lookup goes from most to least specific: for locale fr_CA it tries
		// VEA_fr_CA.vxa, then VEA_fr.vxa, then VEA.vxa, then /help/VEA.vxh.
		Locale locale = Environment.getCurrentLocale();
		String lang = locale.getLanguage();
		String country = locale.getCountry();
		String fname = "VEA";
		String	countryFile = fname + "_" + lang + "_" + country + ".vxa";
		String	languageFile = fname + "_" + lang + ".vxa";

		try {
			url = getClass().getResource("/"+countryFile);	//Country specific.
			if(url==null) {
				url = getClass().getResource("/"+languageFile);	//Language Specific.
				if(url==null) {
					url= getClass().getResource("/"+"VEA.vxa");	//English.
					if (url==null) {
						url = getClass().getResource("/help/VEA.vxh");	//English.
						VRTSHelp.addSkinHelpSet(url);
					}
					else
						VRTSHelp.addSkinHelpSet(url);	//English.
				}
				else
					VRTSHelp.addSkinHelpSet(url);		//Language specific.
			}
			else
				VRTSHelp.addSkinHelpSet(url);			//Country specific
		} catch (Exception e) {
			if(Environment.debug)
				Debug.write("Exception while creating the URL for the VxHelp HelpSet");
			Debug.write(e);
		}

		String hostName;
		boolean connectAtLogon = true;
		hostName = Environment.getCommandLineArgument("-host");

		// A -host argument that is blank after trimming is ignored, so connectAtLogon stays true
		// and the normal logon flow runs.
		if (hostName != null)
		{
			hostName = hostName.trim();
			if (hostName.length() == 0)
			{
				if (Environment.debug)
				{
					Debug.write("Hostname not found. Ignoring parameter -host");
				}
			}
			else
			{
				// A given host replaces both the dialog and the favourites reconnect; the
				// connection runs as an asynchronous task.
				connectAtLogon = false;
				AsynchUtility.scheduleAsynchronousTask
					(null, new SilentConnect(this, hostName));
			}
		}

		// addFavouriteNode turns favourites off when loading fails, so the flag is tested again
		// afterwards to fall back to the connect dialog.
		if (isFavouritesEnabled())
		{
			addFavouriteNode(hostName);	//add a node to the navigation view for favourites.
			if (connectAtLogon && isFavouritesEnabled())
				connectToFavourites(connectAtLogon); //connect to all the favourites selected as connect at logon.
			else if (connectAtLogon)
				m_connectAction.actionPerformed(null);	// favourites could not be loaded, connect using dialog.
		} else {
			if (connectAtLogon)
				m_connectAction.actionPerformed(null);	// for non-favourites case, connect using dialog.
		}
	}

	/**
	 * Loads the favourites database, wraps its root in a FavouritesNode and inserts it at index 2
	 * of the navigation tree root; any failure is printed and disables favourites for the rest of
	 * the session.
	 */
	private void addFavouriteNode(String hostName)
	{
	try
		{
			FavouritesDatabase db = new FavouritesDatabase();
			db.init();
		    	IData rootD = db.getRootNode();
    		    	m_favouritesNode = new FavouritesNode(rootD, db);
			((ISISNavigationalView)getNavigationalView()).insertNodeAtRootLevel(m_favouritesNode, 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isFavouritesEnabled = false;
		}
	}

	/**
	 * Only the first favourite marked for reconnect is connected here; the whole marked list goes
	 * to ConnectionCallback. With none marked, the dialog opens only when connPrompt is true.
	 */
	private void connectToFavourites(boolean connPrompt)
	{
		String server = "";
		String username = "";
		String password = "";
		boolean savePassword = false;
		Vector connectFavourites ;
		Vector allFavourites = m_favouritesNode.getFavouriteInfo();
		connectFavourites = getFavoritesToConnect(allFavourites);
		if (!connectFavourites.isEmpty())
		{
			//connect to all favourites marked as connect at logon
			//currently connect to one favourite only
			FavouriteInformation fav_inf = (FavouriteInformation)connectFavourites.elementAt(0);
			server = fav_inf.getHostName();
			username = fav_inf.getUserName();
			password = fav_inf.getPassword();
			savePassword = fav_inf.passwordStored();
			AsynchUtility.scheduleAsynchronousTask(new ConnectionCallback(this,connectFavourites), new SilentConnect(this,server,password,username,savePassword));
		}
		else if (connPrompt)
			m_connectAction.actionPerformed(null); // popup the dialog if no favourites are marked for connect at logon

	}

	/**
	 * Keeps the favourites whose reconnect-at-logon flag is set, in their original order; an empty
	 * input gives an empty vector.
	 */
	private Vector getFavoritesToConnect(Vector allfavs)
	{
		Vector connectfavs = new Vector();
		for (int i = 0; i < allfavs.size(); i++)
		{
			if (((FavouriteInformation)allfavs.elementAt(i)).isReconnectAtLogon())
			{
				connectfavs.add(allfavs.elementAt(i));
			}
		}
		return connectfavs;
	}

	public String getName() {
		return "IsisSkin";
	}

	public javax.swing.JPanel getAboutBox() {
		return null;
	}

	/**
	 * Registers three kinds of objects from the container with DatabaseUtility: generic groups
	 * that contain VRTS_Configlet, event log objects and logger containers.
	 */
	private void setUtilityObjects(IContainer containerItem)
	{
		try
		{
			// Find the Configlet object
			Vector vCL = containerItem.getObjects("VRTS_GenericGroup");
			if (vCL != null)
			{
				int numCL = vCL.size();
				for (int i = 0; i < numCL; i++)
				{
					IData obj = null;
					obj = (IData) vCL.elementAt(i);
					Vector	containmentChildTypes	= obj.getContainedTypes();
					// A group is added once for every contained-type entry equal to
					// VRTS_Configlet, since the inner loop does not stop at the first match.
					if ( containmentChildTypes != null &&  containmentChildTypes.size() > 0 ) {
						int numChildren		= containmentChildTypes.size();
						for ( int j=0; j < numChildren; j++) {
							if ( containmentChildTypes.elementAt( j ).equals( "VRTS_Configlet" ) ) {
								DatabaseUtility.addUtilityObject(obj);
							}
						}
					}
				}
			}

			// Find the Event Log Service object
			Vector vEL = containerItem.getObjects("EventLogObject");
			if (vEL != null)
			{
				int numEL = vEL.size();
				for (int i = 0; i < numEL; i++)
				{
					IData obj = null;
					obj = (IData) vEL.elementAt(i);
					DatabaseUtility.addUtilityObject(obj);
				}
			}

			//set the oblogger objects
			Vector vLL = containerItem.getObjects("LoggerContainer");
			if (vLL != null)
			{
				int numLL = vLL.size();
				for (int i = 0; i < numLL; i++)
				{
					IData obj = null;
					obj = (IData) vLL.elementAt(i);
					DatabaseUtility.addUtilityObject(obj);
				}
			}
		} catch (Throwable e) {
			if (Environment.debug)
			{
				Debug.write("Error in setting utility objects");
			}
			Debug.write(e);
		}
	}

	private class ISISSkinEventHandler implements OBGUIEventListener {
	public void objectSelected(OBGUIViewEvent viewEvent) { 
			// Only a cleared selection resets the selected server on both actions; a non-null
			// selection leaves them as they are.
			if(viewEvent.getSelectedObject()==null)
			{
				m_refreshAction.setSelectedServer(null);
				m_rescanAction.setSelectedServer(null);
			}
		}

		public void objectDoubleClicked(OBGUIViewEvent viewEvent) { }

		public void objectChanged(OBGUIChangeEvent changeEvent) { }

		/**
		 * For each active connection, dispatches a rescan operation on the first VRTS_SystemGroup
		 * object; containers with no such object are skipped.
		 */
		public void refresh()
		{
			IData System = null;
			IContainer container = null;
			IConnectionHandler handler = null;
			Vector active = getActiveConnections();
			for(int i=0; i < active.size(); i++) {
				handler = (IConnectionHandler) active.elementAt(i);
				container = handler.getContainer();
				Vector ObList;
				try
				{	// Get the system node
					ObList = container.getObjects("VRTS_SystemGroup");
					if(ObList.size() != 0)
					{
						System = (IData) ObList.elementAt(0);
						ISISOperation op = new ISISOperation(0, 1);
						op.setOperationValue("ObjectId", System.getId());
						// getGUIDObject returns null when the object does not expose
						// RESCAN_INTERFACE, in which case InterfaceId is set to null.
						op.setOperationValue("InterfaceId", getGUIDObject(System, RESCAN_INTERFACE));
						PropertySet  input = new PropertySet();
						op.setOperationValue("InputPropertySet", input);
						op.setOperationValue("OperationFlag", new Uint32(1));
						System.callDispatch(op);
					}
				}
				catch(XError e)
				{
					XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.REFRESH1"), e);
				}
			}
		}

		public void onConnect(OBGUIConnectionEvent event)
		{
			// Runs only when exactly one connection is active; later connections leave the already
			// enabled controls alone.
			if(m_activeConnections.size()==1)
			{
				m_disconnectAction.setEnabled(true);
				m_actionMenu.setEnabled(true);
			}
			final IContainer db = event.getContainer();
			setUtilityObjects(db);
			if(isFavouritesEnabled())
			{
				// The favourites database is told about the connection on a separate thread, off
				// the thread delivering the event.
				new Thread(new Runnable()
				{
					public void run()
					{
						m_favouritesNode.getPrivateDatabase().onConnect(db);
					}
				}).start();
			}
		}

		public void onDisconnect(OBGUIConnectionEvent event)
		{
			IContainer container = event.getContainer();
			// Identity comparison: the selection is cleared only when the disconnected container
			// is the one the actions point at.
			if(m_refreshAction.getSelectedServer()== container)
			{
				m_refreshAction.setSelectedServer(null);
				m_rescanAction.setSelectedServer(null);
			}
			// Once no connections remain, the disconnect action and Actions menu return to their
			// startup disabled state.
			if(m_activeConnections.size()==0)
			{
				m_disconnectAction.setEnabled(false);
				m_actionMenu.setEnabled(false);
				//now kill the actions of the extensions for this container.
				ISISExtensionActions.getDeleteGroup(null);
				ISISExtensionActions.getImplicitDisconnect(null);
				ISISExtensionActions.getNewNodeAction(null);
				ISISExtensionActions.getOperationAction(null);
			}

			if(isFavouritesEnabled())
				m_favouritesNode.getPrivateDatabase().onDisconnect(container);
		}
	}

	/**
	 * Linear search of the object's interfaces by string form; returns null when none matches.
	 */
	static GUID getGUIDObject(IData objData, String guidVal)
	{
		Vector	v	= objData.queryInterfaces();
		GUID	g = null;
		for ( int i = 0; i < v.size(); i++) {
			g = (GUID) v.elementAt(i);
			if(g.toString().equals(guidVal))
				return g;
		}
		return null;
	}

	/**
	 * Compared against GUID.toString() values in getGUIDObject.
	 */
	public static String RESCAN_INTERFACE = "{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}";

	/**
	 * Returns SkinConstants.ENABLE for the three listed keys and null for any other; a null prop
	 * throws NullPointerException from equals.
	 */
	public Object getProperty(Object prop){

		if (prop.equals(SkinConstants.FAVOURITES_SUPPORT))
			return SkinConstants.ENABLE;
		else if(prop.equals(SkinConstants.COLLAPSIBLE_CONNECTION_DIALOG))
			return SkinConstants.ENABLE;
		else if(prop.equals(SkinConstants.HIDE_APPEARANCE_TAB))
			return SkinConstants.ENABLE;

		return null;
	}
}
