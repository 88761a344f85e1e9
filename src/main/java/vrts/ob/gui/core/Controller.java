package vrts.ob.gui.core;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VMenu;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.ExtensionPurger;
import vrts.ob.gui.core.integration.ExtensionRegistry;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceAction;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.runtime.RuntimeContainer;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.help.AboutHelpDialog;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.themes.IGUITheme;
import vrts.ob.gui.themes.ThemeManager;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.utils.SplashScreen;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.widgets.property.PropertyAction;

/**
 * The main control logic for this program. This class implements the skeleton layout for this program
 * and is responsible for detecting user gestures & reacting to them. This class also serves as the glue
 * to other external modules by providing a generic interface into the program.
 *
 * Most if not all detail work is relegated to other modules in this program
 *
 */
public final class Controller { 
    // This class cannot be extended by anyone, hence final.
   
    /**
     * This stores the instance of this class
     */
    private static Controller m_currentInstance = null;
    /**
     * This stores the currently active skin for this program
     */
    private ISkin m_currentSkin;
    /**
     * This stores the run-time instance of the preference manager for this program
     */
    private PreferenceManager m_prefManager;
    /**
     * This stores the run-time instance of the GUI content pane for this program
     */
    private IGUITheme m_guiContentPanel;
    /**
     * This stores the run-time instance of the navigational view pane for this program
     */
    private INavigationView m_navigationView;
    

	/**
	 *  Client property key marking the menu and toolbar components that this controller
	 *  keeps when the UI is reset. Components without this property are removed on reset.
	 */
	public static String keyForClientProperty = "FIXED_MENU";
	
	/**
	 *  Client property key identifying the help menu.
	 */
	public static String keyForHelpMenu = "HELP_MENU";
	
	/**
	 *  Client property key identifying the exit menu item.
	 */
	public static String keyForExitMenu = "EXIT_MENU";
	
	
	
	/**
	 * Value stored under keyForClientProperty on the fixed components.
	 */
	private String m_valueForClientProperty = "";

	/**
	 * Controls the flow of shutdown. If you want to confirm the shutdown by asking the user, then set the value
	 * of the parameter to CONFIRM_SHUTDOWN. If you want to just display that the application is shutting down,
	 * then set the value to DISPLAY_SHUTDOWN. If you want neither of these to occur, then set the value to
	 * ONLY_SHUTDOWN
	 */
	public static final int CONFIRM_SHUTDOWN = 0;
	/**
	 * Controls the flow of shutdown. If you want to confirm the shutdown by asking the user, then set the value
	 * of the parameter to CONFIRM_SHUTDOWN. If you want to just display that the application is shutting down,
	 * then set the value to DISPLAY_SHUTDOWN. If you want neither of these to occur, then set the value to
	 * ONLY_SHUTDOWN
	 */
	public static final int DISPLAY_SHUTDOWN = 1;

	/**
	 * Controls the flow of shutdown. If you want to confirm the shutdown by asking the user, then set the value
	 * of the parameter to CONFIRM_SHUTDOWN. If you want to just display that the application is shutting down,
	 * then set the value to DISPLAY_SHUTDOWN. If you want neither of these to occur, then set the value to
	 * ONLY_SHUTDOWN
	 */
	public static final int ONLY_SHUTDOWN = 2;

	/**
	 * A constant representing that the current view has selected an object. So the refresh is necessary
	 */

	private static int OBJECT_SELECTED = 0;

	/**
	 * one of the states of user requesting for refresh. Refresh is based on the information carried
	 * by one object - singleRefreshObject
	 */

	private static int REFRESH_DATA_SINGLE = 1;

	/**
	 * one of the states of user requesting for refresh. Refresh is based on the information carried
	 * by multiple objects - vectorRefreshObject
	 */

	private static int REFRESH_DATA_MULTIPLE = 2;

	/**
	 * Stores which action the user requested last - OBJECT_SELECTED / REFRESH_DATA_SINGLE /
	 * REFRESH_DATA_MULTIPLE
	 */

	private int currentRefreshCondition = -1;

	/**
	 * Stores the type of refresh option last requested by the user. It
	 * 		a combination of 1) Menu(s) & 2) Content Pane
	 * of these have to be updated.
	 * so its either 3 - MENU_AND_CONTENT or 1 - CONTENT or 2 - MENU
	 */
	private int currentRefreshType = -1;

	/**
	 * Stores the last single object at request by the user
	 * Will be used to refresh the data at any later point of time
	 */

	private IData singleRefreshObject = null;

	/**
	 * Stores the vector of objects last sent by a multiselect - to
	 * support the last action
	 * Will be used to refresh the data at any later point
	 */

	private Vector vectorRefreshObject = null;

	/**
	 * The multiple object customizer objects. We would need this
	 * if the REFRESH_DATA_MULTIPLE is selected
	 */

	IMultiSelectCustomizer currentRefreshCustomizer = null;

	/**
	 * Horizontal glue placed before the help menu on non-Windows platforms.
	 */

	private Component glue;

	/**
	 * a lock object is used. Any modifications to the component collection
	 * of any menu has to be done after obtaining the lock
	 */

	private Object lock = new Object();

	private Border menuBorder;
	private Border menuOutline;

	private boolean altPressed = false;

	public JMenuBar m_menuBar ;
	
	public MenuRolloverEffect menuRollListener;

	/**
	 * this dialog is able to display the about page - nothing else
	 */
	
	private AboutHelpDialog ahdlg;

	/**
	 * This stores the controller handler to delegate event based processing
	 */
	private ControllerEventHandler m_handler = new ControllerEventHandler();

	/**
	 * The wait cursor queue - if the system is busy these events are shoved
	 * in the queue
	 */
	 
	public WaitCursorEventQueue waitQueue;
	
	/**
	 * Whether the application runs on Windows
	 */
	private final boolean isWindows;
	
	private static final String APP_LOCATION = "AppLocation";
	private ImageIcon errorIcon =
		ImageLoader.getImageIcon(getClass(), "VIP_menu_error_16.gif");
	private ImageIcon transIcon =
		ImageLoader.getImageIcon(getClass(), "VIP_transparent_16.gif");
	private String TRANS_ICON = "Transparent";
	private String ERROR_ICON = "Error";
	
	/**
	 * The default constructor. Private so only this class can instantiate itself.
	 */
	private Controller() {
		// Any os.name containing "Windows" selects the Windows path. That path gives the menus
		// rollover borders and keyboard handling; other platforms instead use glue to push help to
		// the right.
		if (System.getProperty("os.name").indexOf("Windows") == -1 ) {
			isWindows = false;
		}
		else {
			isWindows = true;
		}
		// The wait-cursor queue is pushed onto the system event queue before any UI is built, so
		// all later events pass through it.
		waitQueue = new WaitCursorEventQueue(300);
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);
		// Initialize the Event Environment
		EventInfrastructure.initializeEventInfrastructure();
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_handler);

		// Initialize the local store based on the current container as well
		LocalStoreEnvironment.initializeLocalStore();
		// Notice the call to init. the local store above should happen before this call
		Environment.parentFrame = Environment.currentContainer.getParentFrame();

		m_prefManager = PreferenceManager.getPreferenceManager();

		try {
			// The skin class name comes from Environment.currentSkin and needs a public
			// no-argument constructor. If loading fails, the error is shown and the VM exits with
			// status 1.
			m_currentSkin = (ISkin) Class.forName(Environment.currentSkin).newInstance();
		} catch (Exception e) {
		    Debug.write(e);
			JOptionPane.showMessageDialog(	Environment.parentFrame,
											I18NUtility.getLocalString("ERRMSG.LOADING_SKIN") + ": " + Environment.currentSkin,
											I18NUtility.getLocalString("TITLE.ERROR"),
											JOptionPane.ERROR_MESSAGE);

			System.exit(1);
			return;	// never reached
		}
		Environment.currentSkinObject = m_currentSkin;

		// init the skin
		HashMap skinInitMap = new HashMap();
		m_currentSkin.init(skinInitMap);
		JPanel flowerBox = m_currentSkin.getSplashScreen();
		SplashScreen ss = null;
		if (flowerBox == null) {
		    ss = SplashScreen.showSplashScreen("VIP_frame.gif");
		}
		else {
		    ss = SplashScreen.showSplashScreen(flowerBox,5);
		}
		// Extension purging runs during startup, and again in cleanUp at shutdown.
		extensionCleanup();
		Environment.currentContainer.setContainerIcon(ImageLoader.loadImage(getClass(), "VIP_producticon_16.gif"));

		ss.incrementProgress(I18NUtility.getLocalString("INIT.PREF"));
		m_prefManager.setParentComponent(Environment.currentContainer.getParentContainer());
		ss.incrementProgress(I18NUtility.getLocalString("INIT.BROWSER"));
		initializeDefaultItems();
		ss.incrementProgress(I18NUtility.getLocalString("INIT.SKIN"));
		initializeItemsFromSkin();
		ss.incrementProgress(I18NUtility.getLocalString("INIT.HELP"));
		initializeHelpItems();
		ss.incrementProgress(I18NUtility.getLocalString("INIT.UI"));
		m_menuBar = Environment.getRuntimeContainer().getAppMenuBar();
		// Glue exists only off Windows. Every later "glue != null" test is therefore a platform
		// test.
		if(!isWindows) {
			// glue pushes the help menu to the end of the menu bar
			glue = Box.createHorizontalGlue();		
		}
		else {
			Environment.getParentFrame().addMouseMotionListener(new MotionListener());
			Environment.getParentFrame().addKeyListener(new MenuKeyListener());
			// Requires menuBorder to be set already; initializeDefaultItems sets it on Windows.
			removeMenuFocus();
		}
		rectifyUI();
		if (ss!=null) {
			ss.hideSplashScreen();
		}
		Environment.getParentFrame().addWindowListener(new WindowDeactivationRepainter(this));
		errorIcon.setDescription(ERROR_ICON);
		transIcon.setDescription(TRANS_ICON);
	}

	/**
	 *
	 * This Runnable will be started in the Swing thread. This will
	 * call the skinStartup of the current skin
	 *
	 */
	public class Startup implements Runnable {

	    public void run() {
			m_currentSkin.skinStartup();
		}

	}

	/**
	 *
	 *	Schedules the skinStartup method of the current skin on the Swing thread, so that
	 *	Swing components which need additional initialization at a later stage can do it.
	 *
	 */
	public void postInitialize() {
		SwingUtilities.invokeLater(new Startup());
	}


	/**
	 *
	 * This method creates the default menu (and toolbar) items that this controller is responsible
	 * for staying in connection with. This method also initializes the listeners for these items
	 *
	 */
	private void initializeDefaultItems() {

		// Let us get the menubar and toolbar elements
		JMenuBar localMenuBar = Environment.currentContainer.getAppMenuBar();
		if (isWindows)  {
			localMenuBar.addContainerListener(new MenuMarginTrimmer(this));
		}
			
		VMenu m_toolsMenu = new VMenu(I18NUtility.getLocalString("MENU.TOOLS.NAME"));
		m_toolsMenu.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		ExtensionUtility.setIdentity(m_toolsMenu, "TOOLS_MENU");
		m_toolsMenu.setMnemonic(I18NUtility.getMnemonic("MENU.TOOLS.MNEMONIC"));

		// Since the Tools Menu has been updated, let us populate it with the "Preferences"
		// menu item as well
		JMenuItem m_preferenceItem = m_toolsMenu.add(PreferenceAction.getPreferenceAction());
		JMenuItem m_errorConsoleItem =
			new JMenuItem(I18NUtility.getLocalString("MENU.ERRCONSOLE.NAME"), errorIcon);
		m_errorConsoleItem.setMnemonic(I18NUtility.getMnemonic("MENU.ERRCONSOLE.MNEMONIC"));
		m_errorConsoleItem.addActionListener(new ErrorConsoleInvoker());
		m_toolsMenu.add(m_errorConsoleItem);
		MenuUtility.makePersistentMenu(m_errorConsoleItem);

		m_preferenceItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		// Both calls store the same key and value, so the second one changes nothing.
		m_preferenceItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		ExtensionUtility.setIdentity(m_preferenceItem, "TOOLS_PREFERENCES_MENU");
		m_preferenceItem.setMnemonic(I18NUtility.getMnemonic("MENU.PREFERENCE.MNEMONIC"));

		// create the FILE menu
		VMenu m_fileMenu = new VMenu(I18NUtility.getLocalString("MENU.FILE.NAME"));

		m_fileMenu.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		ExtensionUtility.setIdentity(m_fileMenu, "FILE_MENU");
		m_fileMenu.setMnemonic(I18NUtility.getMnemonic("MENU.FILE.MNEMONIC"));

		// Populate the File menu
		ConnectAction m_currentConnectAction = m_currentSkin.getConnectAction();
		DisconnectAction m_currentDisconnectAction = m_currentSkin.getDisconnectAction();

		if (m_currentConnectAction != null) {
			JComponent m_connectMenuItem = m_fileMenu.add(m_currentConnectAction);
			ExtensionUtility.setIdentity(m_connectMenuItem, "FILE_CONNECT_MENU");
			m_connectMenuItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		}
		if (m_currentDisconnectAction != null) {
			JComponent m_disconnectMenuItem = m_fileMenu.add(m_currentDisconnectAction);
			ExtensionUtility.setIdentity(m_disconnectMenuItem, "FILE_DISCONNECT_MENU");
			m_disconnectMenuItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		}

		JMenuItem m_propertyMenuItem = m_fileMenu.add(Actions.getPropertyAction(null));
		m_propertyMenuItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		ExtensionUtility.setIdentity(m_propertyMenuItem, "FILE_PROPERTIES_MENU");
		m_propertyMenuItem.setMnemonic(I18NUtility.getMnemonic("MENU.PROPERTIES.MNEMONIC"));

		JComponent m_separator = new JSeparator();
		ExtensionUtility.setIdentity(m_separator, "FILE_SEPARATOR_MENU");
		m_separator.putClientProperty(keyForClientProperty, m_valueForClientProperty);

		m_fileMenu.add(m_separator);

		createExitMenuItem(m_fileMenu);

		localMenuBar.add(m_fileMenu);
		localMenuBar.add(m_toolsMenu);

		if(isWindows) {
			menuRollListener= new MenuRolloverEffect(this);
			m_fileMenu.addMouseListener(menuRollListener);
			m_toolsMenu.addMouseListener(menuRollListener);
			// borders for the normal and the highlighted menu state
			Border border = m_fileMenu.getBorder();
			menuBorder = BorderFactory.createCompoundBorder(
				new EmptyBorder(2, 2, 2, 2),
				border);
			menuOutline = BorderFactory.createCompoundBorder(
				new VThinBevelBorder(BevelBorder.RAISED),
				border);
						
		}
		// add the content panel
		m_guiContentPanel = ThemeManager.getInstance().loadTheme("ThreePaneTheme");
		Environment.currentContainer.getContentPane().add(m_guiContentPanel.getViewComponent());
	}

	/**
	 * Creates the exit menu elements and inserts it into the container.
	 * but returns the menuitem
	 */
	private JMenuItem createExitMenuItem(JMenu exitParent) {
		JMenuItem m_exitMenuItem = 
		exitParent.add(I18NUtility.getLocalString("MENU.EXIT.NAME"));
		m_exitMenuItem.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		ExtensionUtility.setIdentity(m_exitMenuItem, "FILE_EXIT_MENU");
		m_exitMenuItem.putClientProperty(keyForExitMenu, "");

		m_exitMenuItem.setMnemonic(I18NUtility.getMnemonic("MENU.EXIT.MNEMONIC"));
		m_exitMenuItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		        PreferenceManager.getPreferenceManager().getUserPreferences()
		            .put(APP_LOCATION, Environment.getRuntimeContainer().getParentFrame().getBounds());
		        if (getController().shutdown(CONFIRM_SHUTDOWN)) {
		            System.exit(0);
		        }
		    }
		});
		return m_exitMenuItem;
	}

	/**
	 * Sets the fixed-component client property on the menu and, recursively, on its components.
	 */
	private void setClientPropertyForMenu(JMenu menu) {
		menu.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		Component[] menuComponents = menu.getMenuComponents();

		for (int index = 0; index < menuComponents.length; index++) {
			if (menuComponents[index] instanceof JMenu) {
				setClientPropertyForMenu((JMenu) menuComponents[index]);
			} else if (menuComponents[index] instanceof JComponent) {
				
			  ((JComponent) menuComponents[index]).putClientProperty(
			    keyForClientProperty,
			    m_valueForClientProperty);
			}  
			
		}
	}

	/**
	 *
	 * Retrieves and initialized the Menu & Toolbar elements from the skin and adds them to the
	 * appropriate places on the display. If any of the skin elements are null, then they are not
	 * added at all
	 *
	 */
	private void initializeItemsFromSkin() {

		// Set the titlebar for the container
		String m_titleText = m_currentSkin.getTitleText();
		Environment.currentContainer.setTitleText(m_titleText);

		// Retrieve the connect and disconnect action elements
		ConnectAction m_currentConnectAction = m_currentSkin.getConnectAction();
		DisconnectAction m_currentDisconnectAction = m_currentSkin.getDisconnectAction();
		JMenu[] m_menuBarItems = m_currentSkin.getMenuBarItems();

		// Let us add these items into the menu bar
		if (m_menuBarItems != null) {
			for (int index = 0; index < m_menuBarItems.length; index++) {
				setClientPropertyForMenu(m_menuBarItems[index]);
				JMenu menu = m_menuBarItems[index];

				Environment.currentContainer.getAppMenuBar().add(menu);
			}
		}

		JButton[] m_toolBarItems = m_currentSkin.getToolBarItems();
		// Takes the first toolbar as the home for the connect and disconnect actions and the skin
		// buttons. An empty toolbar list throws here.
		VIPToolBar localToolBar = (VIPToolBar) Environment.currentContainer.getAppToolbars().getToolBars().elementAt(0);

		if (m_currentConnectAction != null) {
			localToolBar.add(m_currentConnectAction).putClientProperty(keyForClientProperty, m_valueForClientProperty);
		}
		if (m_currentDisconnectAction != null) {
			localToolBar.add(m_currentDisconnectAction).putClientProperty(keyForClientProperty, m_valueForClientProperty);
		}
		if (m_toolBarItems != null) {
			for (int index = 0; index < m_toolBarItems.length; index++) {
				m_toolBarItems[index].putClientProperty(
					keyForClientProperty,
					m_valueForClientProperty);
				localToolBar.add(m_toolBarItems[index]);
			}
		}

		// Retrieve the navigational view from the skin and put it into the navigational view
		// placeholder in the UI
		m_navigationView = m_currentSkin.getNavigationalView();
		// Each view is added with the content panel's listening paused, then resumed. The same
		// deaf/listen bracket wraps every refresh in the event handler.
		m_guiContentPanel.deaf();
		m_guiContentPanel.addPersistentView(m_navigationView);
		m_guiContentPanel.listen();

		// Alright, we got the Persistent View now. Let us get the additional views
		IView[] m_additionalViews = m_currentSkin.getAdditionalViews();

		if (m_additionalViews != null) {
			for (int index = 0; index < m_additionalViews.length; index++) {
				m_guiContentPanel.deaf();
				m_guiContentPanel.addPersistentView(m_additionalViews[index]);
				m_guiContentPanel.listen();
			}
		}

		ImageIcon icon =m_currentSkin.getIcon();
		if (icon != null) {
		    Environment.currentContainer.setContainerIcon(icon.getImage());
		}
	}

	private void initializeHelpItems() {

		// Create the help actions
		new HelpAboutAction(m_currentSkin);

		HelpURLAction m_helpURLAction = null;
		URL url = m_currentSkin.getProductURL();

		if (url != null) {
			m_helpURLAction = new HelpURLAction(url);
		}

		// Add a separator to the first toolbar
		Container localToolBar =
			(JToolBar) Environment.currentContainer.getAppToolbars().getToolBars().elementAt(0);

		JComponent sep = new VIPToolBar.Separator();
		
		sep.putClientProperty(keyForClientProperty, m_valueForClientProperty);
		localToolBar.add(sep);
		

		// Add the menu
		JMenuBar localMenuBar = Environment.currentContainer.getAppMenuBar();

		// Construct the HELP
		VMenu m_HelpMenu = new VMenu(I18NUtility.getLocalString("MENU.HELP.NAME"));
		// menuRollListener is set only on Windows, in initializeDefaultItems, which must run
		// before this method.
		if(menuRollListener != null) {
 		    m_HelpMenu.addMouseListener(menuRollListener);
		}
		ExtensionUtility.setIdentity(m_HelpMenu, "HELP_MENU");
		m_HelpMenu.setMnemonic(I18NUtility.getMnemonic("MENU.HELP.MNEMONIC"));
		JComponent m_helpMenuItem = null;

		if (m_helpURLAction != null) {
			m_helpMenuItem = m_HelpMenu.add(m_helpURLAction);
			ExtensionUtility.setIdentity(m_helpMenuItem, "HELP_URL_MENU");
		}
		JMenuItem m_helpContentItem = new JMenuItem( I18NUtility.getLocalString("MENU.CONTENT"), 
			ImageLoader.getImageIcon(this.getClass(), "VIP_help2_16.gif")); 
		m_helpContentItem.putClientProperty(
		  keyForClientProperty,
		  m_valueForClientProperty);
		m_helpContentItem.setMnemonic(I18NUtility.getMnemonic("MENU.CONTENT.MNEMONIC"));
		m_HelpMenu.add(m_helpContentItem);

		m_helpContentItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				VRTSHelp.showDocument("VEA.Introduction");
			}
		});

		JComponent helpSeparator = new JSeparator();
		ExtensionUtility.setIdentity(helpSeparator, "FILE_SEPARATOR_MENU");
		helpSeparator.putClientProperty(
		  keyForClientProperty,
		 m_valueForClientProperty);
		m_HelpMenu.add(helpSeparator);

		JMenuItem m_helpAboutMenuItem = new JMenuItem(
		  I18NUtility.getLocalString("ACTION.HELP_ABOUT"), 
			ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif")); 
			
		m_helpAboutMenuItem.setMnemonic(I18NUtility.getMnemonic("ACTION.HELP_ABOUT.MNEMONIC"));
		m_HelpMenu.add(m_helpAboutMenuItem);
		m_helpAboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutHelpDialog.getInstance().show();
			}
		});
		ExtensionUtility.setIdentity(m_helpAboutMenuItem, "HELP_ABOUT_MENU");
		if (glue != null) {
			localMenuBar.add(glue);
		}

		localMenuBar.add(m_HelpMenu);

		// Errors from setHelpMenu are swallowed, since some Swing versions throw rather than
		// support it.
		try {
			localMenuBar.setHelpMenu(m_HelpMenu);
		} catch(Error msg) {
		
		}
		// Mark the help menu so that rectifyUI can find it
		m_HelpMenu.putClientProperty(
		  keyForHelpMenu,
		  "");
		m_HelpMenu.putClientProperty(
		  keyForClientProperty,
		  "");
		m_helpAboutMenuItem.putClientProperty(
		  keyForClientProperty,
		  "");
		if(m_helpURLAction != null) 
		  m_helpMenuItem.putClientProperty(
			keyForClientProperty,
			"");
	}

	/**
	 *
	 * This method is responsible for graceful shutdown of the application. Here all connections
	 * to external servers are to be closed and shutdown and final cleanup is executed
	 */
	public boolean shutdown(int type) {
		boolean status = true;

		// Before doing anything, let us quickly save the bounds!
		PreferenceManager.getPreferenceManager().getUserPreferences()
            .put(APP_LOCATION, Environment.getRuntimeContainer().getParentFrame().getBounds());
		
		Vector connVector = m_currentSkin.getActiveConnections();
		// Active connections are read before the skin shuts down. Each one is disconnected only if
		// the skin allows the shutdown by returning true; on false nothing further is cleaned up.
		status = m_currentSkin.shutdown(type);

		if (status) {
			if (connVector != null) {
				int size = connVector.size();
				for (int index = 0; index < size; index++) {
					IConnectionInfo iconninfo = (IConnectionInfo) connVector.elementAt(index);
					boolean bStatus = disconnectFromHost(
					  iconninfo.getContainer());
					if (Environment.debug) {
					Debug.write("Cleanup for "+iconninfo.getServerName() + " was "+ bStatus);
					}
				}
			}
			if (Environment.debug) {
				Debug.write("Shutting down the controller");
			}
			try {
				cleanUp();
			} catch(Exception e) {
			  if (Environment.debug) {
			    Debug.write("Clean up in teh controller failed");
			  }
			}	
		}
		return status;
	}

	private void extensionCleanup() {
		// check preference for extension and catalog directory purging
		Object obj = UserPreferenceUtility.getUserPreference("EXTENSION_PREFERENCE");
		if (obj != null) {
			boolean purge = ((Boolean) obj).booleanValue();
			if (purge) {
				ExtensionPurger.purgeExtensionsNow();
			}
		}
		// Reads the same EXTENSION_PREFERENCE key as above, so both catalog purging and extension
		// purging follow that one preference. Temporary files are purged every time.
		obj = UserPreferenceUtility.getUserPreference("EXTENSION_PREFERENCE");
		if (obj != null) {
			boolean purge = ((Boolean) obj).booleanValue();
			if (purge) {
				ExtensionPurger.purgeCatalogsNow();
			}
		}
		ExtensionPurger.purgeTempFilesNow();
	}

	private void cleanUp() {
		m_prefManager.shutdown();
		EventInfrastructure.getEventInfrastructure().shutdown();
		ExtensionRegistry.getExtensionRegistry().shutdown();
		extensionCleanup();
	}

	private static void pingConfiguration() {
	    
	   	if (Environment.debug) { 
	   	    Debug.write("Ping Configuration");
	   	}
	    try {
			String str = Environment.getCommandLineArgument("-p");
			// The -p argument is the ping interval in minutes, defaulting to 2. For example, 5
			// gives 5*60*1000 = 300000 ms, and 0 or a negative value disables ping. Values above
			// about 35791 overflow the int product.
			int ping_int = 2;
			if (str != null) {
				try {
					ping_int = Integer.parseInt(str);
				} 
				catch(NumberFormatException nfe) {
					if (Environment.debug) {
						Debug.write("Invalid argument. Default ping frequency set");
					}
					ping_int = 2;		
				}
			}
			if (ping_int <= 0) {
				DatabaseManager.getInstance().disablePing();
				if (Environment.debug) {
					Debug.write("Disabling ping ");
				}
			} 
			else {
				DatabaseManager.getInstance().enablePing(ping_int*60*1000);
				if (Environment.debug) {
					Debug.write("Enabling ping for "+ ping_int+ " minutes");
				}
			}
		}
		catch(Exception ie) {
			if (Environment.debug) {
				Debug.write("Ping Configuration failed");
			}
		}
	}


	public static void initializeController() { 
			// Creation is not synchronized, so the first call is expected on a single thread. A
			// second call only logs.
			if (m_currentInstance != null) {
			    if (Environment.debug) {
			      Debug.write("Controller already initialized");
			    }
			    return;
			}
			m_currentInstance = new Controller(); 
			pingConfiguration();
			if (Environment.debug) {
				Debug.write("Initializing controller");
			}
	}
	/**
	 * Returns the current instance of the Controller
	 */

	public static Controller getController() {
	    if (m_currentInstance == null) {
	        initializeController();
	    }	    
	    return m_currentInstance;
	}

	/**
	 * Internal routine to return the component condition
	 * back to the PRISTINE  state before the data is re-loaded from the server.
	 */

	private void resetUIComponents(int refreshType) {
	    
	    // Bit 1 of refreshType means content and bit 2 means menus. For example, 3 resets both and
	    // 2 leaves the view panes as they are. The status bar, menus and toolbars are reset for
	    // every type.
	    if ((refreshType & EventHelper.VIEWS) != 0) {
			m_guiContentPanel.resetUIComponents();
		}

		StatusBar.getStatusBar().resetUIComponents();

		JMenuBar baseMenu = Environment.currentContainer.getAppMenuBar();
		if (glue != null) {
			baseMenu.remove(glue);
		}

		int menuCount = baseMenu.getMenuCount();

        for (int index=0; index < menuCount; index++) {
            JMenu menu = baseMenu.getMenu(index);
			// A fixed menu stays on the bar, and only its unmarked items are stripped. An unfixed
			// menu is removed whole.
			if (isFixedComponent(menu)) {
				// remove only the non-fixed components of a fixed menu
				final Component[] listOfComponents = menu.getMenuComponents();
				for (int b = 0; b < listOfComponents.length; b++) {    
				  if (!isFixedComponent(
					(JComponent) listOfComponents[b])) {
						try {
							menu.remove(listOfComponents[b]);
						} catch(Throwable t) {
						  Debug.write(t);
						}
					} 
				} // list of components in the menu - ends
			} 
			else {
				try {
         		    baseMenu.remove(menu);    
				} catch(Throwable t) {
				  Debug.write(t);
				}
				// the menu has been removed from the menubar, so the
				// menu count is one less and the following indexes shift down
				index--;
				menuCount--;
			}
		} // end of loop for menu

		// The glue is removed both before and after the loop. rectifyUI adds it back before the
		// help menu.
		if (glue != null) {
			baseMenu.remove(glue);
	    }

	    final Vector vConc = (Environment.currentContainer.getAppToolbars().getToolBars());
		for (int ind = 0; ind < vConc.size(); ind++) {
			JToolBar _vCompo = (JToolBar) vConc.elementAt(ind);
			Component[] comArr = _vCompo.getComponents();
			for (int a = 0; a < comArr.length; a++) {    
				if (!isFixedComponent(
					(JComponent) comArr[a])) { 
						try {
							_vCompo.remove(comArr[a]);
						} catch(Throwable t) {
						  Debug.write(t);
						}
					} 
			} // list of components in the toolbar - ends
			_vCompo.invalidate();
			_vCompo.repaint();
		} // end of all toolbars
	
	}

	/**
	 * Tells whether the component carries the fixed-component client property.
	 */
	private boolean isFixedComponent(JComponent menu) {
		if (menu == null) {
			return false;
		}
		Object object = menu.getClientProperty(keyForClientProperty);
		if (object != null) {
			return true;
		}
		return false;
	}

	/**
	 * handler for the controller.
	 */

	private class ControllerEventHandler implements OBGUIEventListener {

        public void objectSelected(OBGUIViewEvent aEvent) {
		    IData selectedObject = aEvent.getSelectedObject();
			// A selection refreshes menus and content (3), then records OBJECT_SELECTED. That
			// state must be set after refreshDataOnScreen, because that call itself sets
			// REFRESH_DATA_SINGLE.
			currentRefreshType = 3;
			m_guiContentPanel.deaf();
            refreshDataOnScreen(selectedObject, 3);
            m_guiContentPanel.listen();
			currentRefreshCondition = Controller.OBJECT_SELECTED;
			currentRefreshCustomizer = null;
			if (vectorRefreshObject != null) {vectorRefreshObject.removeAllElements();}
		}

        public void objectDoubleClicked(OBGUIViewEvent aEvent) {
		}

        public void objectChanged(OBGUIChangeEvent aEvent) {
		    	try {
		   		IData selectedObject = ObjectUtility.getSelectedObject();
		   		if (selectedObject == null)  {
		   		    return;
		   		}
		   		VxObjID selObjId = selectedObject.getId();
		   		ChangeNotification notification = (ChangeNotification) aEvent.getAdditionalData();
		   		String notificationId = notification.getNotificationId();
		   		IContainer parentContainer = notification.getParentContainer();
				
		   		VxObjID objectId = notification.getObjectId();	
			   
			    // Under OBJECT_SELECTED, only changes to the selected object itself trigger a
			    // refresh, and that refresh is menus only (2). The other states redo their last
			    // refresh for any matching data or interface change.
			    if (currentRefreshCondition ==  Controller.OBJECT_SELECTED) {
			    	if (objectId.equals(selObjId)) {
			    		if (!isUpdateRequired(parentContainer, notificationId)) {
			    		    return;
			    		}
				   		m_guiContentPanel.deaf();
		                refreshDataOnScreen(ObjectUtility.getSelectedObject(), 2);
		                m_guiContentPanel.listen();
			    	} 
			    }
			    else if (currentRefreshCondition ==  Controller.REFRESH_DATA_SINGLE) {	    		
	    		    if (!isUpdateRequired(parentContainer, notificationId)) {
	    		         return;
	    		    }
	   		        m_guiContentPanel.deaf();
		            refreshDataOnScreen(singleRefreshObject, currentRefreshType);
		            m_guiContentPanel.listen();
			    	
			    } else if (currentRefreshCondition ==  Controller.REFRESH_DATA_MULTIPLE) {
	    		    if (!isUpdateRequired(parentContainer, notificationId)) {
	    		         return;
	    		    }
	   		        m_guiContentPanel.deaf();
		            refreshDataOnMultiSelect(currentRefreshCustomizer, vectorRefreshObject, currentRefreshType);
		            m_guiContentPanel.listen();
			    	
			    }		   		
		    	}
		    	catch(NullPointerException ne) {
		    		if (Environment.debug) {
		    			Debug.write("Error in update in controller");
		    		}
		    		Debug.write(ne);
		    		
		    	}
		}

        public void refresh() {
		}

		// Events added to be able to handle connect and disconnect.

        public void onConnect(OBGUIConnectionEvent obge) {}
        
		public void onDisconnect(OBGUIConnectionEvent obge) {
			m_guiContentPanel.deaf();
			refreshDataOnScreen(ObjectUtility.getSelectedObject(), 3);
			m_guiContentPanel.listen();
			currentRefreshCustomizer = null;
			if (vectorRefreshObject != null) {
			  vectorRefreshObject.removeAllElements();
			}
			boolean stat = disconnectFromHost( 
			    obge.getContainer());
			if (Environment.debug) {
			Debug.write("Disconnection was "+stat);
			}
		}

		// Checks whether the notification is a data or interface change
		private boolean isUpdateRequired(IContainer parentContainer, String notificationId) {
			return EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.data.change") || EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.interface.change");

		}
		
	}

	/**
	 * Disconnects from the host and cleans up the container.
	 */
	private boolean disconnectFromHost(IContainer iCont) {
		
		if(iCont == null) {
			return true;
		}
		DatabaseUtility._databaseDisconnected(iCont);
		ExtensionRegistry.getExtensionRegistry().onDisconnect(iCont);
		try {
		    boolean status = iCont.cleanup();
			if (Environment.debug)
				Debug.write("The container clean up was " +status); 
			// Returns true even when cleanup reports false. Only an exception yields false.
			return true;
		}
		catch(Exception e) {
			if (Environment.debug)
				Debug.write("Error in calling clean up for container");
			return false;
		}
    }
    
	/**
	 * Refreshes default GUI features for a group of objects, based on the multiple selection.
	 * This assumes that the customizer will return properly shared things across the
	 * heterogenous group of supposed IDatas.
	 */

	public void refreshDataOnMultiSelect(
		IMultiSelectCustomizer multiCustomizer,
		Vector oVector,
		int typeOfRefresh) {
		currentRefreshCondition = Controller.REFRESH_DATA_MULTIPLE;
		currentRefreshType = typeOfRefresh;
		vectorRefreshObject = oVector;
		currentRefreshCustomizer = multiCustomizer;

		RuntimeContainer _container = Environment.currentContainer;
		resetUIComponents(typeOfRefresh);

		JMenuBar baseMenu = _container.getAppMenuBar();
		baseMenu.revalidate();
		baseMenu.repaint();
		// A null customizer still resets the UI, leaving only the fixed components.
		if (multiCustomizer == null) {
	    	rectifyUI();
	    	return;
	    }
	
		if ((typeOfRefresh & EventHelper.ACTIONS) != 0) {

			// first update the menu
			multiCustomizer.updateMenubar(oVector, _container.getAppMenuBar());
			_container.getAppMenuBar().revalidate();

			// second update the toolbars
			multiCustomizer.updateToolbar(oVector, _container.getAppToolbars());

		}

		// third pass the selected objects to the property action
		PropertyAction.getPropertyAction().setSelectedObjects(oVector);

	    rectifyUI();

	}




	/**
	 * Refresh default GUI features for one object
	 */
	public void refreshDataOnScreen(IData selectedObject, int typeOfRefresh) {
		currentRefreshCondition = Controller.REFRESH_DATA_SINGLE;
		currentRefreshType = typeOfRefresh;
		singleRefreshObject = selectedObject;

		RuntimeContainer _container = Environment.currentContainer;
		resetUIComponents(typeOfRefresh);

		JMenuBar baseMenu = _container.getAppMenuBar();
		baseMenu.revalidate();
		baseMenu.repaint();
		if (selectedObject == null) {
	    	rectifyUI();
	    	return;
	    }
	

		IClientExtension clientExtension =
			Integrator.getInstance().getClientExtension(selectedObject);

		if (clientExtension ==null) {
		    rectifyUI();
		    return;
		}
	    
		// now get the detailed views update managed
		if ((typeOfRefresh & EventHelper.ACTIONS) != 0) {

			// Update the Menu & Toolbar elements by looking up in the IClientExtension
			// object received from the Integrator
			IMenuCustomizer menuCustomizer = clientExtension.getMenuHandler(selectedObject);
			if (menuCustomizer != null) {

				// Call the update method on the menu
				menuCustomizer.update(selectedObject, _container.getAppMenuBar());

				_container.getAppMenuBar().revalidate();
				// Removing before adding keeps each menu, including menus the customizer just
				// added, with exactly one rollover listener.
				if(isWindows)  {
					for (int m = 0; m < _container.getAppMenuBar().getMenuCount(); m++) {
						_container.getAppMenuBar().getMenu(m).removeMouseListener(menuRollListener);
						_container.getAppMenuBar().getMenu(m).addMouseListener(menuRollListener);
					}
				}
	
			}

			// set the appropriate object to the PropertyAction
			Action action = Actions.getPropertyAction(selectedObject);
			if (action instanceof PropertyAction) {
				((PropertyAction) action).setObject(selectedObject);
			}

			IToolBarCustomizer toolBarCustomizer = clientExtension.getToolBarHandler(selectedObject);
			if (toolBarCustomizer != null) {
				toolBarCustomizer.update(selectedObject, _container.getAppToolbars());
			}

			// Call the update method on the status bar
			IStatusBarCustomizer statusBarCustomizer = clientExtension.getStatusBarHandler();

			if (statusBarCustomizer != null) {
				statusBarCustomizer.update(selectedObject, StatusBar.getStatusBar());
			}

		}

		// This methods update the view content pane
		if ((typeOfRefresh & EventHelper.VIEWS)!=0) {
		clientExtension.updateViews(selectedObject, m_guiContentPanel.getViewStore());
		}

    rectifyUI();

	}


	public void rectifyUI() {
	
		// Move the help menu back to the end of the menu bar
		JMenuBar localMenuBar = Environment.currentContainer.getAppMenuBar();
		Component[] components = localMenuBar.getComponents();
		
		for (int s = 0; s < components.length; s++) {
		  
		  if (components[s] instanceof JMenu) {
		      
			JMenu menu = (JMenu) components[s];
			if (  menu.getClientProperty(keyForHelpMenu) != null ) {
				
				// The help menu is moved to the end, with the glue ahead of it when glue exists.
				// The loop stops after the first marked menu.
				synchronized (lock) {
					localMenuBar.remove(menu);
					if(glue != null) {
						localMenuBar.add(glue);
					}
					localMenuBar.add(menu);
					try {
				        localMenuBar.setHelpMenu(menu);
				        } catch(Error msg) {
				        
				        }
					break;
				}
				
			}
		  }
		}
		
		
	        // Re-add the "Exit" item at the end of the File menu
	        // if it is no longer the last item.

		JMenu fileMenu = localMenuBar.getMenu(0);
		boolean conditionSuccess = false;
		
        // Reads the last File menu component and casts it to JComponent; an empty File menu makes
        // the index -1 and throws. Menu 0 is taken to be the File menu, so a skin menu inserted
        // ahead of it breaks this check.
        int nCount =  fileMenu.getMenuComponentCount();
		Object obj = ((JComponent) fileMenu.getMenuComponent(   
		    nCount - 1) ).getClientProperty(keyForExitMenu);
		
	    if (obj != null) {
	        conditionSuccess = true;
	    }

		if (conditionSuccess == false) {
			nCount = fileMenu.getMenuComponentCount();

			for (int t = 0; t < nCount; t++) {
				Component _c = fileMenu.getMenuComponent(t);
				if (_c instanceof JMenuItem) {
					JMenuItem _menuItem = (JMenuItem) _c;
					
					Object objFound = _menuItem.getClientProperty(
					  keyForExitMenu);
					  
					if (objFound != null) {
						// we found it.
						synchronized (lock) {
							// Removes the stale Exit item and appends a separator plus a freshly
							// built one, so after this pass Exit is again the last entry. The new
							// item gets a new ActionListener, and the old item's listener leaves
							// with it.
							fileMenu.remove(_menuItem);
							fileMenu.addSeparator();
							fileMenu.add(createExitMenuItem(fileMenu));
							break;
						}
					}
				} 
				
			}
			
		}
		// Toolbar 0 must be a VIPToolBar.
		VIPToolBar vTool = (VIPToolBar)Environment.currentContainer.getAppToolbars().getToolBars().elementAt(0); 
		vTool.rectifyUI();
	}
	
	private class MotionListener extends Object implements MouseMotionListener{
		public void mouseDragged(MouseEvent e){}
		public void mouseMoved(MouseEvent evt) {
			removeMenuFocus();
		}
	}
	
	
	
	
	public void removeMenuFocus() {
		int len  =  Environment.getRuntimeContainer().getAppMenuBar().getMenuCount();
		for(int i = 0; i  < len ; i++) {
			// On Windows every menu is styled. Otherwise index len-2 is skipped, on the assumption
			// that it holds the glue before the help menu. The same len-2 rule recurs in every
			// menu-walking method below, so they must change together.
			if(isWindows || i != len -2) {
				m_menuBar.getMenu(i).setBorder(menuBorder);	   
			}
		}
	}
	
	/**
	 * returns that JMenu object that was invoked.
	 */
	public Object getSelectedMenu() {
		int len  =  m_menuBar.getMenuCount();
		for(int i = 0; i  < len ; i++) {
			if(isWindows || i != len -2) {	
				if(m_menuBar.getMenu(i).isSelected()) {	    
					return m_menuBar.getMenu(i);
				}
			}
		}		
			return null;
	} // end of getSelectedMenu
	
		
	public int whoHasFocus() {
		int count = m_menuBar.getMenuCount();
		for(int i = 0; i < count; i ++) {
			if(isWindows || i != count -2) {	
				// Focus here means the menu currently wears the outline border. The method returns
				// -1 when no menu is outlined.
				if(m_menuBar.getMenu(i).getBorder().equals(menuOutline)) {	    	
					return i;
				}
			}
		}
		return -1;
	}
	
	
	public boolean isMenuSelected() {
		int count = m_menuBar.getMenuCount();
		for(int j = 0; j  < count ; j++) {	
			if(isWindows || j != count -2) {
	    		if(m_menuBar.getMenu(j).isSelected()) { 
	        		return true;
	    		}
			}
		}
		return false;
	}
	
	public void checkMenuMnemonic(KeyEvent evt) {
	    int keyCode = evt.getKeyCode();
		int mCount = m_menuBar.getMenuCount();
	    for(int i = 0; i <= mCount - 1; i++ ) {	
	    	if(isWindows || i != mCount -2) {
				if(m_menuBar.getMenu(i).getMnemonic() == keyCode) {
		    		if(m_menuBar.getMenu(i).isEnabled()) {
		    			m_menuBar.getMenu(i).doClick();
		    		}
				}
			}
		}
	}	

	/**
	 * Highlights a menu when the mouse enters it, unless another menu is open.
	 */
	private static class MenuRolloverEffect extends MouseAdapter {
		private final Controller controller;

		private MenuRolloverEffect(Controller controller) {
			this.controller = controller;
		}

		/**
		 * All menus first get the plain border. The entered menu is outlined only when no menu is
		 * open, so moving across an open bar shows no outline.
		 */
		public void mouseEntered(MouseEvent e) {
			boolean menuSelected = false;
			JMenu source = (JMenu) e.getSource();
			if(source.isEnabled()) {
				int count = controller.m_menuBar.getMenuCount();
				for(int i = 0; i < count; i++) {
					if(controller.isWindows || i != count -2) {
						controller.m_menuBar.getMenu(i).setBorderPainted(true);
						controller.m_menuBar.getMenu(i).setBorder(controller.menuBorder);
					}
				}
				for(int i = 0; i < count; i++) {
					if(controller.isWindows || i != count -2) {
						if(controller.m_menuBar.getMenu(i).isSelected()) {
							menuSelected = true;
						}
					}
				}
				if(menuSelected) {
					source.setBorder(controller.menuBorder);
				}
				else {
					source.setBorder(controller.menuOutline);
				}
			}
		}

		public void mouseExited(MouseEvent e) {
			((JMenu) e.getSource()).setBorder(controller.menuBorder);
		}

		public void mousePressed(MouseEvent e) {
			((JMenu) e.getSource()).setBorder(controller.menuBorder);
		}
	}
	
	private class MenuKeyListener extends Object implements KeyListener{
		public void keyPressed(KeyEvent evt) {
			int keyCode = evt.getKeyCode();		
			switch(keyCode) { 
	    		case KeyEvent.VK_ALT :
	    		// Consuming Alt stops the default focus handling. Alt then toggles between leaving
	    		// the bar and outlining menu 0.
	    		if(evt.isAltDown()) {
	        		evt.consume();
	        		processAltPressed();
	    		}
	    		break;
	 		
	    		case KeyEvent.VK_ESCAPE :
	    		processEscapePressed();
	    		break;
	    
	    		case KeyEvent.VK_LEFT :
	    		processLeftArrowPressed();
	    		break;
	    
	    		case KeyEvent.VK_RIGHT :
	    		processRightArrowPressed();
	    		break;
		
	    		case KeyEvent.VK_DOWN:
	    		case KeyEvent.VK_ENTER: 
	        		processMenuFired();
	        	break;
	        
	    		default:
	    		// Mnemonic keys fire menus only while one is outlined by keyboard.
	    		if(whoHasFocus()!= -1) {
	        		checkMenuMnemonic(evt);
				}
			}//end of switch
		}//end of keypressed
		
		public void keyReleased(KeyEvent e) {
			if(isMenuSelected()) {
				removeMenuFocus();
			}
		}
		
		public void keyTyped(KeyEvent e) {
		}
		
		private void processEscapePressed() {
			if(whoHasFocus() != -1) {
				JComponent comp = (JToolBar)Environment.getRuntimeContainer().getAppToolbars().getToolBars().firstElement();
	    		removeMenuFocus();
				comp.grabFocus();
			}
		}
		
		private void processMenuFired() {
			int focusHolder = whoHasFocus();
			if(focusHolder != -1) {
				m_menuBar.getMenu(focusHolder).setBorderPainted(true);
	   			m_menuBar.getMenu(focusHolder).setBorder(menuBorder);	
	    		m_menuBar.getMenu(focusHolder).doClick();
			}
		}
		
		private void processLeftArrowPressed() {
			int focusHolder = whoHasFocus();
			int count = m_menuBar.getMenuCount();
			if(focusHolder != -1) {	
				int i = focusHolder - 1;
				if(focusHolder == 0) { 
					 i = count - 1;
				}
				// Wrapping left from index 0 lands on the last menu. Off Windows the slot before
				// the help menu is then stepped over, per the same len-2 rule.
				if(!isWindows && i == count -2) {i--;} // skip the glue before the help menu
				while(!m_menuBar.getMenu(i).isEnabled()) { 
					i--;
					// Wrapping happens when i reaches 0, not below it, so menu 0 itself is never
					// the target of a leftward skip past disabled menus. If every menu is
					// disabled, this loop never ends.
					if(i == 0) { 
						 i = count - 1;
					}
					if(!isWindows && i == count -2) {i--;} // skip the glue before the help menu
				}
				if(focusHolder == 0) {
					m_menuBar.getMenu(count - 1).setBorderPainted(true);
					m_menuBar.getMenu(count - 1).setBorder(menuOutline);	
					m_menuBar.getMenu(focusHolder).setBorderPainted(true);
	    			m_menuBar.getMenu(focusHolder).setBorder(menuBorder);	
				}
				else {
					m_menuBar.getMenu(i).setBorderPainted(true);
					m_menuBar.getMenu(i).setBorder(menuOutline);	
					m_menuBar.getMenu(focusHolder).setBorderPainted(true);
	    			m_menuBar.getMenu(focusHolder).setBorder(menuBorder);
	  		 	}
			}
		}
		
		private void processRightArrowPressed() {
			int focusHolder = whoHasFocus();
			if(focusHolder != -1) {	
				int count = m_menuBar.getMenuCount();
				int i = focusHolder + 1;
				if(count  == i ) {
					i = 0;
				}
				if(!isWindows && i == count -2) {i++;} // skip the glue before the help menu
				// Steps right over disabled menus, wrapping to 0 at count. If no menu is enabled,
				// this loop never ends.
				while(!m_menuBar.getMenu(i).isEnabled()) {
					i++;
					if(count  == i ) {
						i = 0;
					}
					if(!isWindows && i == count -2) {i++;} // skip the glue before the help menu
				}
				// When focus sits on the last menu, the outline goes to menu 0 regardless of i. A
				// disabled menu 0 can therefore still receive the highlight.
				if((count - 1) ==  focusHolder) {
					m_menuBar.getMenu( 0).setBorderPainted(true);	
					m_menuBar.getMenu( 0).setBorder(menuOutline);
					m_menuBar.getMenu(focusHolder).setBorderPainted(true);	
					m_menuBar.getMenu(focusHolder).setBorder(menuBorder);
				
				}	
				else {
					m_menuBar.getMenu(i).setBorderPainted(true);	
					m_menuBar.getMenu(i).setBorder(menuOutline);
					m_menuBar.getMenu(focusHolder).setBorderPainted(true);	
					m_menuBar.getMenu(focusHolder).setBorder(menuBorder);
				  }
			}
		}
		
		private void processAltPressed() {
			int focusHolder = whoHasFocus();
			if(focusHolder != -1) { 
				m_menuBar.getMenu(focusHolder).setBorderPainted(true);	
				m_menuBar.getMenu(focusHolder).setBorder(menuBorder);		    	    		
			}
			else {
				if(isMenuSelected()) {
					JMenu elem = (JMenu) getSelectedMenu();
					if(elem != null) {
						elem.doClick();
						KeyStroke[] stroke = elem.getRegisteredKeyStrokes();
						int i = 0;
						// Searches the selected menu's registered key strokes for Escape. If none
						// is found, i equals stroke.length and the lookup is skipped.
						while( i < stroke.length && stroke[i].getKeyCode() != KeyEvent.VK_ESCAPE) {
							i++;
						}
						if (i < stroke.length) {
							elem.getActionForKeyStroke(stroke[i]);
						}
						removeMenuFocus();
					}
	    	    }
	    	    else {
	    	    	m_menuBar.getMenu(0).setBorderPainted(true);
	    			m_menuBar.getMenu(0).setBorder(menuOutline);
					m_menuBar.getMenu(0).grabFocus();	    	
	    	    	m_menuBar.requestDefaultFocus();
				}
			}
		}
	}//end of inner class

	

	/**
	 * Opens the error console when the error console menu item is clicked.
	 */

	private class ErrorConsoleInvoker implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			VIPErrorConsole console = VIPErrorConsole.getInstance();
			ActionListener listener = console.getClickListener();
			console.setVisible(true);
			console.setState(Frame.NORMAL);
			// Opening the console sets the status-bar error indicator back to the transparent icon
			// and detaches the console's click listener from it.
			StatusBar.getStatusBar().notifyError(transIcon);
			if(listener !=  null) {
				StatusBar.getStatusBar().removeErrorIconActionListener(listener);
			}
			
		}
	}
	
	

} // end of class
