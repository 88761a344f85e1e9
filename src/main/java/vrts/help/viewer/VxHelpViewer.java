/*
 * Implements the help viewer as one shared instance. initializeHelp loads a VxConfiguration from a
 * master help file, sizes the window from the screen, and builds the menu bar and content pane
 * once. After that, the display, size, location and help-set methods drive the navigator tabs and
 * the HTML page pane. The window is a top-level JFrame, or a JDialog owned by a modal dialog given
 * to setParentWindow; createUIWindow switches between them, carrying the same content pane and
 * menu bar across and keeping position and size. Most public methods lock on the instance and do
 * nothing or return false while m_config is null or m_initialized is false, and every menu item
 * and toolbar button reports to actionPerformed.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import vrts.help.api.IVxHelp;
import vrts.sig.l10n.JLocalization;

/**
 * Serves both as the help API implementation and as the listener for all the menu items and
 * toolbar buttons it creates; getInstance hands out one shared instance, so the fields describe
 * the single open viewer.
 */
public class VxHelpViewer implements IVxHelp, JLocalization, ActionListener {
	/**
	 * Shared instance returned by getInstance; created on the first call and not cleared by
	 * closeHelpViewer.
	 */
	private static VxHelpViewer m_viewer = null;
	/**
	 * Set at the start of initializeHelp(String) and reset when loading fails; together with a
	 * non-null m_config it gates the public display and setup methods.
	 */
	private boolean m_initialized = false;
	/**
	 * Owner of the viewer dialog in dialog mode; setParentWindow sets it only for a modal Dialog
	 * and sets it to null otherwise.
	 */
	Window m_parentWindow = null;
	private JFrame m_frame = null;
	private JDialog m_dialog = null;
	private JLabel m_statusBar = null;
	private VxHTMLWindow m_htmlWindow = null;
	private NavigatorView m_navigator = null;
	private JSplitPane m_splitpane = null;
	/**
	 * Loaded help configuration; null before initialization and after closeHelpViewer, which makes
	 * the display methods log the not-available message and return false.
	 */
	VxConfiguration m_config = null;
	private String m_helpFile = null;
	private JMenuBar m_menuBar = null;
	private Container m_uiPane = null;
	private String m_titleString = null;
	private ImageIcon m_windowIcon = null;
	/**
	 * Page shown by displayHelpOnHelp, located in initializeHelp from a bundle key or a built-in
	 * fallback path.
	 */
	private URL m_helpOnHelpPage = null;
	// Default mode is in-proc
	static boolean m_inProc = true;
	/**
	 * Selects the window type: true uses m_dialog owned by m_parentWindow, false uses m_frame;
	 * each method that touches the window reads it to choose which one.
	 */
	boolean m_modallyActivated = false;
	/*
	 *  JDialog Window
	 */
	private WindowListener dialogWindowListener;
	/*
	 *  Window m_parentWindow
	 */
	WindowListener parentWindowListener;
	private boolean m_modalDeactivated = true;
	/**
	 * Set whenever createUIWindow runs and cleared by the Exit and Close menu items.
	 */
	boolean m_visible = false;
	/**
	 * Preferred window size, filled in initializeHelp from the screen, changed by setSize and by
	 * the outgoing window in createUIWindow; its width also sets the default divider position.
	 */
	private Dimension m_viewerDim = null;
	/**
	 * Smallest size accepted by setSize and used as the split pane minimum; initializeHelp sets it
	 * to 500 by 400.
	 */
	private Dimension m_minDim = null;
	/**
	 * Window position reused each time createUIWindow builds a new frame or dialog, and kept by
	 * closeHelpViewer.
	 */
	private Point m_viewerPos = new Point(0, 0);
	/*
	 * File Menu
	 */	
	private JMenuItem m_menuFilePrint;
	private JMenuItem m_menuFileExit;
	private JMenuItem m_menuFileClose;
	/*
	 * Edit Menu
	 */		
	private JMenuItem m_menuEditFind;
	private JMenuItem m_menuEditFindNext;
	private JMenuItem m_menuEditFindPrev;
	/*
	 * View Menu
	 */		
	private JMenuItem m_menuViewSync;
	private JMenuItem m_menuViewContents;
	private JMenuItem m_menuViewIndex;
	private JMenuItem m_menuViewSearch;
	private JMenuItem m_menuViewBack;
	private JMenuItem m_menuViewForward;
	/*
	 * Option Menu
	 */			
	private JMenuItem m_menuOptHideShow;
	/*
	 * Help Menu
	 */				
	private JMenuItem m_menuHelpAbout;
	private JMenuItem m_menuHelpHelp;
	private JMenu m_helpMenu = null;
	private boolean m_hideHelpMenu = false;
	/*
	 * ToolBar
	 */						
	private JToolBar m_toolBar;
	private JButton m_toolbarShowHideTabs;
	private JButton m_toolbarBack;
	private JButton m_toolbarForward;
	private JButton m_toolbarPrint;
	private JButton m_toolbarSynchronize;
	/**
	 * Component registry built in initializeHelp after a successful load; it is static and
	 * closeHelpViewer does not clear it.
	 */
	private static RegisterComponent m_registerComponentPool = null;

	/**
	 * Flag to control whether print menu/toolbar buttons are shown
	 */
	private boolean m_bPrintingSupport = true;

	/**
	 * The width of the contents/index/search panel
	 */
	private int m_sizeLeft = -1;

	/**
	 * Switches the look and feel to the class name given at construction and refreshes whichever
	 * window the current mode uses; a failure to set the look and feel is ignored and the refresh
	 * still runs.
	 */
	private class MyActionListener implements ActionListener {
		String plafClassName;

		MyActionListener(String plafClassName) {
			this.plafClassName = plafClassName;
		}

		public void actionPerformed(ActionEvent evt) {
			try {
				UIManager.setLookAndFeel(plafClassName);
			} catch (Exception exc) {
			}
			if (m_modallyActivated)
				SwingUtilities.updateComponentTreeUI(m_dialog);
			else
				SwingUtilities.updateComponentTreeUI(m_frame);
		}
	}
	/**
	 * getInstance()
	 */
	public static IVxHelp getInstance() {
		// Created lazily on the first call; later calls, including the one inside initializeHelp,
		// return the same object.
		if (m_viewer == null)
			m_viewer = new VxHelpViewer();
		return m_viewer;
	} 
	/**
	 * Create navigation tool bar
	 */
	private JToolBar createToolBar() {
		VxTrace.debug("VxHelpViewer::createToolBar");
		JToolBar toolbar = new JToolBar();
		String strClassName;

		// Folder of the toolbar images, read from the resource bundle and resolved against this
		// class with getResource.
		strClassName = VxHelpUISettings.RESOURCE.getString("image_dir");

		toolbar.setFloatable(false);
		toolbar.setBorderPainted(false);
		m_toolbarShowHideTabs = new JButton(new ImageIcon(getClass()
				.getResource(
						strClassName + "/"
								+ "TB16_hide.gif")));
		m_toolbarBack = new JButton(new ImageIcon(getClass().getResource(
				strClassName + "/" + "TB16_back.gif")));
		m_toolbarForward = new JButton(new ImageIcon(getClass().getResource(
				strClassName + "/" + "TB16_forward.gif")));
		m_toolbarPrint = new JButton(new ImageIcon(getClass().getResource(
				strClassName + "/" + "TB16_print.gif")));
		m_toolbarSynchronize = new JButton(new ImageIcon(getClass()
				.getResource(
						strClassName + "/"
								+ "TB16_synchronize.gif")));

		// Back and forward start disabled because there is no history yet; createUIPane hands both
		// buttons to the HTML window, and removeHelpSet disables them again when it clears
		// history.
		m_toolbarBack.setEnabled(false);
		m_toolbarForward.setEnabled(false);

		// Each button reports to actionPerformed on this object, which tells them apart by
		// comparing the event source with these fields.
		m_toolbarShowHideTabs.addActionListener(this);
		m_toolbarBack.addActionListener(this);
		m_toolbarForward.addActionListener(this);
		m_toolbarSynchronize.addActionListener(this);
		m_toolbarPrint.addActionListener(this);
		m_toolbarShowHideTabs
				.setToolTipText(VxHelpUISettings.RESOURCE
						.getString("toolbar_hidetabs"));
		m_toolbarBack.setToolTipText(VxHelpUISettings.RESOURCE
				.getString("toolbar_back"));
		m_toolbarForward.setToolTipText(VxHelpUISettings.RESOURCE
				.getString("toolbar_forward"));
		m_toolbarSynchronize
				.setToolTipText(VxHelpUISettings.RESOURCE
						.getString("toolbar_synchronize"));
		m_toolbarPrint.setToolTipText(VxHelpUISettings.RESOURCE
				.getString("toolbar_print"));
		toolbar.add(m_toolbarShowHideTabs);
		toolbar.addSeparator();
		toolbar.add(m_toolbarBack);
		toolbar.add(m_toolbarForward);
		toolbar.addSeparator();
		toolbar.add(m_toolbarSynchronize);
		// Print is added to the bar only when printing is enabled, but it is still created and
		// listened to either way.
		if (m_bPrintingSupport)
			toolbar.add(m_toolbarPrint);
		return toolbar;
	}
	/**
	 * Create menu bar
	 */
	private JMenuBar createMenu() {
		// Builds File, Edit, View, Option and, unless hidden, Help menus from bundle strings,
		// storing each item in a field for actionPerformed and the display methods; it must run
		// before createUIPane, which registers the View back and forward items.
		VxTrace.debug("VxHelpViewer::createMenu");
		JMenuBar menu = null;
		// file menu bar initialization
		JMenu menuFile = new JMenu(VxHelpUISettings.RESOURCE
				.getString("menu_file"));
		m_menuFilePrint = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_file_print"));
		m_menuFileExit = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_file_exit"));
		m_menuFileClose = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_file_close"));

		// File holds Print only with printing enabled, then Exit when launched from main or Close
		// when embedded in another program.
		if (m_bPrintingSupport)
			menuFile.add(m_menuFilePrint);

		if (!m_inProc)
			menuFile.add(m_menuFileExit);
		else
			menuFile.add(m_menuFileClose);

		// Edit menu bar initialization
		JMenu menuEdit = new JMenu(VxHelpUISettings.RESOURCE
				.getString("menu_edit"));
		m_menuEditFind = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_edit_find"));
		m_menuEditFindNext = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_edit_findnext"));
		m_menuEditFindPrev = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_edit_findprev"));

		menuEdit.add(m_menuEditFind);
		menuEdit.add(m_menuEditFindNext);
		menuEdit.add(m_menuEditFindPrev);

		// view menu bar initialization
		JMenu menuView = new JMenu(VxHelpUISettings.RESOURCE
				.getString("menu_view"));
		m_menuViewSync = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_sync"));
		m_menuViewContents = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_contents"));
		m_menuViewIndex = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_index"));
		m_menuViewSearch = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_search"));
		m_menuViewBack = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_back"));
		m_menuViewForward = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_view_forward"));

		menuView.add(m_menuViewSync);
		menuView.addSeparator();
		menuView.add(m_menuViewContents);
		menuView.add(m_menuViewIndex);
		menuView.add(m_menuViewSearch);
		menuView.addSeparator();
		menuView.add(m_menuViewBack);
		menuView.add(m_menuViewForward);

		// option menu bar initialization
		JMenu menuOpt = new JMenu(VxHelpUISettings.RESOURCE
				.getString("menu_option"));
		m_menuOptHideShow = new JMenuItem(VxHelpUISettings.RESOURCE
				.getString("menu_option_hide"));
		menuOpt.add(m_menuOptHideShow);

		// help menu bar initialization
		ResourceBundle bundle = VxHelpUISettings.RESOURCE;
		// The Help menu and its two items are built only if hideHelpMenu was not called first;
		// otherwise m_helpMenu stays null and is left off the bar.
		if (!m_hideHelpMenu) {
			m_helpMenu = new JMenu(VxHelpUISettings.RESOURCE
					.getString("menu_help"));
			m_menuHelpHelp = new JMenuItem(VxHelpUISettings.RESOURCE
					.getString("menu_help"));
			m_menuHelpAbout = new JMenuItem(VxHelpUISettings.RESOURCE
					.getString("menu_help_about"));
			m_helpMenu.add(m_menuHelpHelp);
			m_helpMenu.add(m_menuHelpAbout);

			// Each mnemonic is the first character of a bundle string, so those strings must not
			// be empty.
			m_helpMenu.setMnemonic(bundle.getString("menu_help_mnemonic")
					.charAt(0));
			m_menuHelpHelp.setMnemonic(bundle.getString("menu_help_mnemonic")
					.charAt(0));
			m_menuHelpAbout
					.setMnemonic(bundle
							.getString("menu_help_about_mnemonic").charAt(0));
			m_menuHelpHelp.addActionListener(this);
			m_menuHelpAbout.addActionListener(this);
		}

		// Add action listener
		m_menuFilePrint.addActionListener(this);
		m_menuFileExit.addActionListener(this);
		m_menuFileClose.addActionListener(this);
		m_menuEditFind.addActionListener(this);
		m_menuEditFindNext.addActionListener(this);
		m_menuEditFindPrev.addActionListener(this);
		m_menuViewSync.addActionListener(this);
		m_menuViewContents.addActionListener(this);
		m_menuViewIndex.addActionListener(this);
		m_menuViewSearch.addActionListener(this);
		m_menuViewBack.addActionListener(this);
		m_menuViewForward.addActionListener(this);
		m_menuOptHideShow.addActionListener(this);

		// Setup mnemonic and accelatator
		menuFile.setMnemonic(bundle.getString("menu_file_mnemonic").charAt(0));
		menuEdit.setMnemonic(bundle.getString("menu_edit_mnemonic").charAt(0));
		menuView.setMnemonic(bundle.getString("menu_view_mnemonic").charAt(0));
		menuOpt.setMnemonic(bundle.getString("menu_option_mnemonic").charAt(0));

		m_menuFilePrint.setMnemonic(bundle.getString(
				"menu_file_print_mnemonic").charAt(0));
		m_menuFileExit.setMnemonic(bundle.getString("menu_file_exit_mnemonic")
				.charAt(0));
		m_menuFileClose.setMnemonic(bundle.getString(
				"menu_file_close_mnemonic").charAt(0));

		m_menuEditFind.setMnemonic(bundle.getString("menu_edit_find_mnemonic")
				.charAt(0));
		m_menuEditFindNext.setMnemonic(bundle.getString(
				"menu_edit_findnext_mnemonic").charAt(0));
		m_menuEditFindPrev.setMnemonic(bundle.getString(
				"menu_edit_findprev_mnemonic").charAt(0));

		m_menuViewSync.setMnemonic(bundle
				.getString("menu_view_sync_mnemonic").charAt(0));
		m_menuViewContents.setMnemonic(bundle.getString(
				"menu_view_contents_mnemonic").charAt(0));
		m_menuViewIndex.setMnemonic(bundle.getString(
				"menu_view_index_mnemonic").charAt(0));
		m_menuViewSearch.setMnemonic(bundle.getString(
				"menu_view_search_mnemonic").charAt(0));
		m_menuViewBack.setMnemonic(bundle
				.getString("menu_view_back_mnemonic").charAt(0));
		m_menuViewForward.setMnemonic(bundle.getString(
				"menu_view_forward_mnemonic").charAt(0));

		m_menuOptHideShow.setMnemonic(bundle.getString(
				"menu_option_hide_mnemonic").charAt(0));

		// The Find accelerator joins the bundle's control-key word and key with a space, the text
		// form KeyStroke.getKeyStroke parses; Find Next takes its whole keystroke from a single
		// bundle string.
		m_menuEditFind.setAccelerator(KeyStroke.getKeyStroke(bundle
				.getString("key_ctrl")
				+ " " + bundle.getString("menu_edit_find_accelerator")));
		m_menuEditFindNext
				.setAccelerator(KeyStroke.getKeyStroke(bundle
						.getString("menu_edit_findnext_accelerator")));

		menu = new JMenuBar();
		menu.add(menuFile);
		menu.add(menuEdit);
		menu.add(menuView);
		menu.add(menuOpt);
		if (m_helpMenu != null)
			menu.add(m_helpMenu);

		// As with the toolbar buttons, the back and forward menu items start disabled.
		m_menuViewBack.setEnabled(false);
		m_menuViewForward.setEnabled(false);
		return menu;
	}
	/*
	 * Builds the content pane: tool bar, navigator/page split pane and status bar
	 */
	private JPanel createUIPane() {    
		// Builds the status label, the HTML page pane and the navigator, then lays them out with
		// the toolbar; m_viewerDim and m_minDim must already be set because the split pane reads
		// them here.
		VxTrace.debug("VxHelpViewer::createUIPane");
		JPanel panelUI = new JPanel();
		m_statusBar = new JLabel();
		m_statusBar.setHorizontalAlignment(JLabel.LEFT);
		m_statusBar.setForeground(Color.black);
		// The same label goes to the configuration and to the HTML window, so status text from
		// either shows in one place.
		m_config.registerStatusView(m_statusBar);
		m_htmlWindow = new VxHTMLWindow(false);
		m_htmlWindow.setStatusView(m_statusBar);
		// Creates the navigator
		m_navigator = new NavigatorView(m_htmlWindow, m_config);

		m_splitpane = new JSplitPane();
		m_splitpane.setLeftComponent(m_navigator);
		m_splitpane.setRightComponent(m_htmlWindow);
		m_splitpane.setMinimumSize(m_minDim);
		m_splitpane.setDividerSize(10);
		// The divider starts at 40 percent of the viewer width, for example 384 pixels for a 960
		// pixel window.
		m_splitpane.setDividerLocation(m_viewerDim.width * 40 / 100);

		m_toolBar = createToolBar();
		m_htmlWindow.getHTMLPane().setNextFocusableComponent(m_toolBar);
		// Hands the toolbar buttons and the View menu items for back and forward to the HTML
		// window; the menu items come from createMenu, which must already have run.
		m_htmlWindow.registerBackButton(m_toolbarBack);
		m_htmlWindow.registerForwardButton(m_toolbarForward);
		m_htmlWindow.registerBackMenu(m_menuViewBack);
		m_htmlWindow.registerForwardMenu(m_menuViewForward);
		panelUI.setLayout(new BorderLayout());
		panelUI.add("North", m_toolBar);
		panelUI.add("Center", m_splitpane);

		panelUI.add("South", m_statusBar);
		return panelUI;
	}

	/**
	 * Ensures a window exists for the current mode. An existing frame in frame mode, or an
	 * existing dialog owned by the current parent in dialog mode, is kept as is. Otherwise the old
	 * window is disposed after its position and size are saved into m_viewerPos and m_viewerDim. A
	 * new dialog or frame is then built that takes over the shared content pane and menu bar, so
	 * switching modes keeps the page, the navigator and the layout.
	 */
	private void createUIWindow() {
		VxTrace.debug("VxHelpViewer::createUIWindow");

		m_visible = true;
		if (m_frame != null && !m_modallyActivated) {
			VxTrace.debug("frame is not null, modally activated false");
			return;
		} else if (m_dialog != null && m_modallyActivated == true
				&& m_dialog.getOwner() == m_parentWindow) {
			VxTrace.debug("dialog is not null, modally activated");
			return;
		} else {
			if (m_frame != null) {
				VxTrace.debug("frmae is not null, so dispose it");
				m_viewerPos = m_frame.getLocation();
				m_viewerDim = m_frame.getSize();
				m_frame.dispose();
				m_frame = null;
			} else if (m_dialog != null) {
				VxTrace.debug("dialog is not null, so dispose it");
				m_viewerPos = m_dialog.getLocation();
				m_viewerDim = m_dialog.getSize();
				m_dialog.setModal(true);
				m_dialog.dispose();
				m_dialog = null;
			}
			if (m_modallyActivated == true) {
				VxTrace.debug("modally activated, so create dialog");
				VxTrace.debug("VxHelpViewer::createUIWindow: Dialog");
				// Dialog mode requires m_parentWindow to be a JDialog for this cast, and
				// setParentWindow stores only modal Dialog parents; the viewer dialog itself is
				// created non-modal.
				m_dialog = new JDialog((JDialog) m_parentWindow, m_config
						.getHelpTitle(), false);
				m_dialog.addKeyListener(new EscapeListener());
				m_dialog.setLocation(m_viewerPos);
				m_dialog.setSize(m_viewerDim);
				m_dialog.setContentPane(m_uiPane);
				m_dialog.setJMenuBar(m_menuBar);
				m_dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				m_dialog.addWindowListener(new ViewerDialogCloseListener(this));
				parentWindowListener = new ParentWindowCloseListener(this);
				m_parentWindow.addWindowListener(parentWindowListener);
				m_modallyActivated = true;
			} else {
				VxTrace.debug("modally activate is false, so create the frame");
				VxTrace.debug("VxHelpViewer::createUIWindow: Frame");
				m_frame = new JFrame(m_config
						.getHelpTitle());
				m_frame.setLocation(m_viewerPos);
				m_frame.setSize(m_viewerDim);
				m_frame.setContentPane(m_uiPane);
				m_frame.setJMenuBar(m_menuBar);
				// An icon and title set before the frame existed are applied here; the dialog
				// always takes the configuration's help title.
				if (m_windowIcon != null){
					m_frame.setIconImage(m_windowIcon.getImage());
				}				
				if (m_titleString != null){
					m_frame.setTitle(m_titleString);					
				}				
				m_frame.addWindowListener(new ViewerFrameCloseListener(this));
			}
		}
	}
	/**
	 * Reports whether the window for the current mode is on screen; that window must already
	 * exist.
	 */
	private boolean isVisible() {
		if (m_modallyActivated) {
			return m_dialog.isShowing();
		} else {
			return m_frame.isShowing();
		}
	}
	/**
	 * Restores or resets the divider before showing, then lets createUIWindow make sure the right
	 * window exists. A remembered position under 10 pixels means the navigator was collapsed or
	 * never laid out, so the divider goes back to 40 percent of the width.
	 */
	final void showViewer() {
		VxTrace.debug("VxHelpViewer::showViewer: " + m_modallyActivated);
		if (m_splitpane != null)
			m_sizeLeft = m_splitpane.getDividerLocation();

		// Example: with m_viewerDim 960 wide and a divider at 0, both the divider and m_sizeLeft
		// become 384.
		if (m_sizeLeft < 10) {
			m_splitpane.setDividerLocation(m_viewerDim.width * 40 / 100);
			m_sizeLeft = m_viewerDim.width * 40 / 100;
		} else
			m_splitpane.setDividerLocation(m_sizeLeft);

		createUIWindow();
		// A window closed through the Close item was only disposed, so show() here displays the
		// same window again.
		if (m_modallyActivated) {
			m_dialog.show();
		} else {
			m_frame.show();
		}
	}
	/**
	 * hideViewer()
	 */
	private void hideViewer() {
		VxTrace.debug("VxHelpViewer::hideViewer: " + m_modallyActivated);
		// Goes through createUIWindow so that a window exists before it is hidden.
		createUIWindow();
		m_modallyActivated = true;
		if (m_modallyActivated) {
			m_dialog.hide();
		} else {
			m_frame.hide();
		}
	}
	/**
	 * When config has been changed, all views should update
	 */
	private void updateAllViews() {
		// Refreshes the navigator after the help sets change, then shows only the View menu items
		// whose navigator tab is visible.
		m_navigator.updateAllViews();

		m_menuViewContents.setVisible(m_navigator.m_bcontentTabVisible);
		m_menuViewIndex.setVisible(m_navigator.m_bindexTabVisible);
		m_menuViewSearch.setVisible(m_navigator.m_bsearchTabVisible);

	}
	/** 
	 * Asks the user for a help file and initializes help with it
	 */
	private boolean initializeHelp() {
		// Once the UI settings initialize, prompts for a help file and passes the choice to
		// initializeHelp(String); a cancelled choice, seen as null, returns false.
		VxTrace.debug("VxHelpViewer::initializeHelp");
		boolean result = VxHelpUISettings.InitializeUISettings(m_inProc);
		if (result == false)
			return false;
		FileSelectionDialog dialog = new FileSelectionDialog();
		String helpFile = dialog.getSelectedFile();
		if (helpFile != null)
			return initializeHelp(helpFile);
		return false;
	}
	/**
	 * initializeHelp(String helpFile)
	 */
	public boolean initializeHelp(String helpFile) {		
		boolean returnValue = true;
		// Marked initialized before the lock is taken and reset to false on a failed load or an
		// exception, so callers see a consistent result afterwards.
		m_initialized = true;
		try {
			synchronized (this) {
				VxTrace.debug("VxHelpViewer::initializeHelp(" + helpFile + ")");
				// When a configuration already exists, a repeated call succeeds without reloading;
				// further help files are added through addHelpSet.
				if (m_config != null)
					return true;
				if (!VxHelpUISettings.InitializeUISettings(m_inProc))
					return false;
				if (helpFile == null)
					return false;

				// Locate the help on help page
				URL loader = null;
				// ClassLoader.getSystemResource returns null when the page named in the bundle is
				// not on the class path, and in that case the built-in page path is tried.
				m_helpOnHelpPage = ClassLoader.getSystemResource(
						VxHelpUISettings.RESOURCE
								.getString("help_on_help_page"));
				if (m_helpOnHelpPage == null) {
					loader = ClassLoader.getSystemResource("vrts/help/viewer/help/help_on_help.html");
					m_helpOnHelpPage = loader;
				}

				m_config = new VxConfiguration();
				m_config.setMasterHelpFile(helpFile);

				// Window size, menu and pane are built only after a successful load and only when
				// missing, so initializing again after closeHelpViewer rebuilds all of them.
				if (m_config.load() == true) {
					m_registerComponentPool = new RegisterComponent(getInstance());
					if (m_viewerDim == null) {
						m_minDim = new Dimension(500, 400);
						Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
						// The default size is three quarters of the screen, raised to at least 500
						// by 400: a 1280 by 1024 screen gives 960 by 768, while a 640 by 480
						// screen gives 480 by 360, which is raised to 500 by 400.
						m_viewerDim = new Dimension((dimScreen.width * 3) / 4, (dimScreen.height * 3) / 4);
						if (m_minDim.width > m_viewerDim.width)
							m_viewerDim.width = m_minDim.width;
						if (m_minDim.height > m_viewerDim.height)
							m_viewerDim.height = m_minDim.height;
					}
					// createMenu runs before createUIPane because the pane registers the View back
					// and forward items with the HTML window.
					if (m_menuBar == null)
						m_menuBar = createMenu();
					if (m_uiPane == null)
						m_uiPane = createUIPane();
					updateAllViews();
					m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
				} else {
					// A failed load leaves no configuration, so the viewer stays uninitialized and
					// a later addHelpSet call tries initialization again.
					m_config = null;
					returnValue = false;
					m_initialized = false;
				}

			}
		} catch (Exception e) {
			returnValue = false;
			m_initialized = false;
			// Any exception during setup makes the call return false; the stack trace is printed
			// only when debugging is on.
			if (VxTrace.DEBUG)
				e.printStackTrace();
		}
		return returnValue;
	}
	/**
	 * closeHelpViewer()
	 */	
	public void closeHelpViewer() {
		// Disposes only the window for the current mode and drops the configuration and every UI
		// reference. All display methods then return false until initializeHelp runs again and
		// rebuilds the menu, the pane and the default size; the window position in m_viewerPos is
		// kept.
		VxTrace.debug("VxHelpViewer::closeViewer");
		m_config = null;
		if (m_modallyActivated) {
			if (m_dialog != null) {
				m_dialog.dispose();
			}
			m_dialog = null;
		} else {
			if (m_frame != null) {
				m_frame.dispose();
			}
			m_frame = null;
		}
		// Window m_parentWindow
		m_parentWindow = null;
		// m_statusBar
		m_statusBar = null;
		// m_htmlWindow
		m_htmlWindow = null;
		// m_navigator
		m_navigator = null;
		// m_splitpane
		m_splitpane = null;
		m_helpFile = null;
		m_menuBar = null;
		m_uiPane = null;
		m_titleString = null;
		m_windowIcon = null;
		m_helpOnHelpPage = null;
		dialogWindowListener = null;
		parentWindowListener = null;

		// Dimensions
		m_viewerDim = null;
		m_minDim = null;

		// File Menu
		m_menuFilePrint = null;
		m_menuFileExit = null;
		m_menuFileClose = null;

		// Edit Menu
		m_menuEditFind = null;
		m_menuEditFindNext = null;
		m_menuEditFindPrev = null;

		// View Menu
		m_menuViewSync = null;
		m_menuViewContents = null;
		m_menuViewIndex = null;
		m_menuViewSearch = null;
		m_menuViewBack = null;
		m_menuViewForward = null;

		// Option Menu
		m_menuOptHideShow = null;

		// Help Menu
		m_menuHelpAbout = null;
		m_menuHelpHelp = null;
		m_helpMenu = null;

		// ToolBar
		m_toolBar = null;
		m_toolbarShowHideTabs = null;
		m_toolbarBack = null;
		m_toolbarForward = null;
		m_toolbarPrint = null;
		m_toolbarSynchronize = null;
		// Requests a garbage collection once the references are released.
		System.gc();
	}
	/**
	 * displayHelpTopic()
	 */
	private boolean displayHelpTopic() {
		// Shows the root of the contents tree, switches the navigator to the contents tab and
		// shows the viewer; with no configuration it only logs the not-available message. Unlike
		// the public methods, it checks m_config alone.
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpTopic");
			if (m_config == null) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				ContentView contentView = m_navigator.getContentTab();
				if (contentView != null)
					contentView.displayRoot();
				m_navigator.setCurrentView(NavigatorView.CONTENT);
				if (contentView != null)
					contentView.requestFocus();
				showViewer();
			}
		}
		return true;
	}
	/**
	 * Display help topic (URL) with specified id in the default help viewer
	 * window.
	 * 
	 * @param topicId
	 *            ID of the topic to display
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displayHelpTopic(String topicId) {
		// Tries the topic in the contents tree first, then each id the configuration reports as
		// matching, in order, stopping at the first one the tree accepts. If none matches, it
		// loads the topic page directly through displayHiddenTopic.
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpTopic(String)");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				// Saves the current divider so that showNavigatorTabs and showViewer can restore
				// it.
				if (m_splitpane != null)
					m_sizeLeft = m_splitpane.getDividerLocation();

				ContentView contentView = m_navigator.getContentTab();
				if (contentView != null) {
					if (contentView.displayHelpTopic(topicId) == false) {
						// Example: if the tree has no entry for the requested id but does have one
						// for the second id in the returned list, the first attempt fails, the
						// second is selected, and the method returns at once with the viewer
						// shown.
						Vector ids = m_config.getMatchingIds(topicId);
						if (ids != null) {
							Enumeration idsEnum = ids.elements();
							while (idsEnum.hasMoreElements()) {
								if (contentView
										.displayHelpTopic((String) idsEnum
												.nextElement())) {
									m_navigator
											.setCurrentView(NavigatorView.CONTENT);
									showNavigatorTabs();
									showViewer();
									m_navigator.getContentTab()
											.requestFocus();
									return true;
								}
							}
						}
						// displayHiddenTopic falls back to the contents root when the id has no
						// URL.
						displayHiddenTopic(topicId, false);
					} else {
						m_navigator.setCurrentView(NavigatorView.CONTENT);
						showNavigatorTabs();
						m_navigator.getContentTab().requestFocus();
					}
				} else {
					displayHiddenTopic(topicId, false);
				}
				showViewer();
			}
		}
		return true;
	}
	/**
	 * Display help topic (URL) with specified id in the default help viewer
	 * window.
	 * 
	 * @param topicId
	 *            ID of the topic to display
	 * @param hideNavigatorTabs
	 *            true to show the topic with the navigator tabs hidden
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displayHelpTopic(String topicId, boolean hideNavigatorTabs) {
		// The nested calls into displayHelpTopic(String) and displayHiddenTopic take the same lock
		// again, which Java monitors allow for the thread that already holds it.
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpTopic(String)");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				// When hiding is requested, the page loads straight from its URL and the navigator
				// is removed; otherwise the normal tree lookup runs.
				if (hideNavigatorTabs)
					displayHiddenTopic(topicId, hideNavigatorTabs);
				else
					displayHelpTopic(topicId);
				showViewer();
			}
		}
		return true;
	}
	/**
	 * displayHiddenTopic()
	 */
	private boolean displayHiddenTopic(String topicId, boolean hideTabs) {
		// Loads the page mapped to the id into the HTML pane without selecting it in the contents
		// tree, optionally collapsing the navigator first; an unknown id shows the contents root
		// instead and returns false.
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHiddenTopic(String)");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				// hideNavigatorTabs saves the divider only when it is wider than 10 pixels.
				if (hideTabs)
					hideNavigatorTabs();

				URL link = m_config.getURLForId(topicId);
				if (link != null) {
					VxTrace.debug(link.toString());
					m_htmlWindow.loadPage(link, null);
					showViewer();
					m_htmlWindow.getHTMLPane().requestFocus();
				} else {
					VxTrace.debug("Invalid topic id : " + topicId);
					displayHelpTopic();
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Display help on help page.
	 * 
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displayHelpOnHelp() {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpOnHelp");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				// Returns false when neither the page named in the bundle nor the built-in
				// fallback was found during initialization.
				if (m_helpOnHelpPage == null)
					return false;
				m_htmlWindow.loadPage(m_helpOnHelpPage, null);				
				showViewer();
			}
		}
		return true;
	}
	/**
	 * Display Help table of contents.
	 * 
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displayHelpContent() {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpContent");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				// Shows the viewer with its tabs and resets the page to the contents root through
				// displayHelpTopic(), which selects the contents tab; the wanted tab is then
				// selected and focused.
				m_sizeLeft = m_splitpane.getDividerLocation();
				showViewer();
				showNavigatorTabs();
				displayHelpTopic();
				m_navigator.setCurrentView(NavigatorView.CONTENT);
				m_navigator.setFocusToSelectedTab();
			}
		}
		return true;
	}
	/**
	 * Display Help index.
	 * 
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displayHelpIndex() {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displayHelpIndex");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				m_sizeLeft = m_splitpane.getDividerLocation();

				showViewer();
				showNavigatorTabs();
				displayHelpTopic();
				// The index tab is selected after displayHelpTopic(), which would otherwise leave
				// the contents tab selected.
				m_navigator.setCurrentView(NavigatorView.INDEX);
				m_navigator.setFocusToSelectedTab();
			}
		}
		return true;
	}
	/**
	 * Display Help search dialog.
	 * 
	 * @return false if the viewer is not launched because of no valid help file
	 */
	public boolean displaySearchDlg() {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::displaySearchDlg");
			if (m_config == null || m_initialized != true) {
				if (VxHelpUISettings.RESOURCE != null) {
					VxTrace.log(VxHelpUISettings.RESOURCE
							.getString("e_help_not_available"), false);
				} else {
					VxTrace
							.log(
									"Help not available. No help topic exists for the selected item.",
									false);
				}
				return false;
			} else {
				m_sizeLeft = m_splitpane.getDividerLocation();
				showViewer();
				showNavigatorTabs();
				displayHelpTopic();
				// The search tab is selected last for the same reason, overriding the contents tab
				// chosen by displayHelpTopic().
				m_navigator.setCurrentView(NavigatorView.SEARCH);
				m_navigator.setFocusToSelectedTab();
			}
		}
		return true;
	}
	/**
	 * Set the size of the viewer
	 * 
	 * @param w --
	 *            width of the viewer window
	 * @param h --
	 *            height of the viewer window
	 */
	public void setSize(int w, int h) {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::setSize: " + m_modallyActivated);
			if (m_config == null || m_initialized != true)
				return;
			// Sizes under the minimum are raised to it, so setSize(300, 600) with a 500 by 400
			// minimum gives 500 by 600; the stored size also applies to windows built later and to
			// the 40 percent divider default.
			if (w < m_minDim.width)
				w = m_minDim.width;
			if (h < m_minDim.height)
				h = m_minDim.height;
			m_viewerDim.width = w;
			m_viewerDim.height = h;
			if (m_modallyActivated) {
				if (m_dialog != null)
					m_dialog.setSize(w, h);
			} else {
				if (m_frame != null)
					m_frame.setSize(w, h);
			}
		}
	}
	/**
	 * Set the location of the viewer
	 * 
	 * @param x --
	 *            x coordinate of the location
	 * @param y --
	 *            y coordinate of the location
	 */
	public void setLocation(int x, int y) {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::setLocation: " + m_modallyActivated);
			if (m_config == null || m_initialized != true)
				return;
			// Negative coordinates are ignored outright rather than clamped; the stored point is
			// reused for windows created later.
			if (x < 0 || y < 0)
				return;
			m_viewerPos.x = x;
			m_viewerPos.y = y;
			if (m_modallyActivated) {
				if (m_dialog != null)
					m_dialog.setLocation(x, y);
			} else {
				if (m_frame != null)
					m_frame.setLocation(x, y);
			}
		}
	}
	/**
	 * Register addition components into the viewer.
	 * 
	 */
	public boolean registerComponent(Component component, String topicId) {
		synchronized (this) {
			if (m_config == null || m_initialized != true)
				return false;
			VxTrace.debug("VxHelpViewer::registerComponent");
			// The pool is created in initializeHelp after a successful load.
			if (m_registerComponentPool == null)
				return false;
			else
				return m_registerComponentPool.addComponent(component, topicId);
		}
	}
	/**
	 * Unregister components previously registered
	 * 
	 */
	public boolean unregisterComponent(Component component) {
		synchronized (this) {
			if (m_config == null || m_initialized != true)
				return false;
			VxTrace.debug("VxHelpViewer::unregisterComponent");
			if (m_registerComponentPool == null)
				return false;
			else
				return m_registerComponentPool.removeComponent(component);
		}
	}
	/**
	 * Add additional help file into the viewer
	 * 
	 * @param helpFile --
	 *            Absolute URL of the help file to be added
	 */
	public boolean addHelpSet(String helpFile) {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::addHelpSet");
			// Without a loaded configuration, the first help set added initializes the viewer with
			// that file as the master.
			if (m_config == null || m_initialized != true) {
				return initializeHelp(helpFile);
			} else {
				if (m_config.addHelpSet(helpFile) == false) {
					return false;
				}
				// Refreshes the navigator tabs and the View menu items so they include the added
				// set.
				updateAllViews();
			}
		}
		return true;
	}
	/**
	 * Add additional help file into the viewer
	 * 
	 * @param helpFile --
	 *            Absolute URL of the help file to be added
	 */	
	public boolean addHelpSet(URL helpFile) {
		synchronized (this) {
			// The URL form converts to text and reuses the string version under the same lock.
			String helpFileName = helpFile.toString();
			return addHelpSet(helpFileName);
		}
	}
	/**
	 * Remove the Help file previously added into the viewer
	 * 
	 * @param helpFile --
	 *            Absolute URL of the help file to be removed
	 */
	public boolean removeHelpSet(String helpFile) {
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::removeHelpSet");
			if (m_config == null || m_initialized != true) {
				return false;
			} else {
				if (helpFile == null)
					return false;

				URL url = m_htmlWindow.getURL();

				if (m_config.removeHelpSet(helpFile) == false)
					return false;

				// If the currently displayed help topic is from the removed
				// help file
				// display home page
				ContentView contentView = m_navigator.getContentTab();
				if (contentView != null) {
					// After removal, the current page's URL is read again; history is cleared and
					// all four back and forward controls are disabled, because entries may point
					// into the removed set.
					url = m_htmlWindow.getURL();
					if (url != null) {
						Vector ids = m_config.getIdForURL(url);
						// Clear the history list
						m_htmlWindow.clearHistory();
						m_toolbarBack.setEnabled(false);
						m_toolbarForward.setEnabled(false);
						m_menuViewBack.setEnabled(false);
						m_menuViewForward.setEnabled(false);
						// A page that no longer maps to any id is replaced by the contents root if
						// any help set remains, or unloaded when none does.
						if (ids == null || ids.isEmpty()) {
							if (m_config.getHelpSets().size() > 0)
								contentView.displayRoot();
							else
								m_htmlWindow.getHTMLPane().unLoadPage();
						}

					}
				}
				updateAllViews();
			}
		}
		return true;
	}
	/**
	 * Remove the Help file previously added into the viewer
	 * 
	 * @param helpFile --
	 *            Absolute URL of the help file to be removed
	 */	
	public boolean removeHelpSet(URL helpFile) {
		synchronized (this) {
			// Converts to text and delegates to the string version.
			String helpFileName = helpFile.toString();
			return removeHelpSet(helpFileName);
		}
	}
	/**
	 * Set the window that will act as the parent to the viewer window.
	 * 
	 * @param parent --
	 *            Parent window
	 */
	public void setParentWindow(Window parent) {
		if (m_initialized != true)
			return;
		synchronized (this) {
			VxTrace.debug("VxHelpViewer::setParentWindow: "
					+ m_modallyActivated);
			// Only a modal Dialog becomes the owner and switches the viewer to dialog mode; a
			// non-modal dialog, a frame or null leaves it a top-level frame. The new mode takes
			// effect the next time createUIWindow runs, and the call is ignored before
			// initialization.
			if (parent != null && parent instanceof Dialog) {
				if (((Dialog) parent).isModal()) {
					m_parentWindow = parent;
					// the dialog will be modal
					m_modallyActivated = true;
				} else {
					m_parentWindow = null;
					// the frame will be toplevel
					m_modallyActivated = false;
				}
			} else {
				m_parentWindow = null;
				// the frame will be toplevel
				m_modallyActivated = false;
			}
		}
	}
	/**
	 * Sets the stream to which error messages are logged.
	 * 
	 * @param stream --
	 *            The error log PrintStream
	 */
	public void setErrorLogFile(PrintStream stream) {
		if (m_initialized != true)
			return;
		synchronized (this) {
			// Ignored until initialization; afterwards the stream is passed to VxTrace for error
			// logging.
			VxTrace.setErrorLogFile(stream);
		}
	}
	/*
	 * Enable or disable the display of tool tips.
	 */
	public void enableToolTips(boolean enable) {
		// Passed to the HTML window once it has been built.
		if (m_initialized == true && m_htmlWindow != null)
			m_htmlWindow.enableToolTips(enable);
	}
	/**
	 * Enable or disable the printing
	 * 
	 * @param b --
	 *            true or false
	 */
	public void enablePrinting(boolean b) {
		if (m_initialized != true)
			return;

		// The flag is read only when createToolBar and createMenu build components, which
		// initializeHelp does while the menu and pane are missing, so a change shows once the
		// viewer is rebuilt after closeHelpViewer.
		m_bPrintingSupport = b;
	}
	/*
	 * Update UI for all the required components.
	 */
	public void updateUI() {
		if (m_initialized != true)
			return;
		synchronized (this) {
			// Refreshes the component tree of the window for the current mode, for use after the
			// look and feel changes.
			if (m_modallyActivated) {
				if (m_dialog != null)
					SwingUtilities.updateComponentTreeUI(m_dialog);
			} else {
				if (m_frame != null)
					SwingUtilities.updateComponentTreeUI(m_frame);
			}
		}
	}
	/**
	 * Set the title for the help window
	 * 
	 * @param title --
	 *            string of the title bar.
	 */
	public void setTitle(String title) {
		synchronized (this) {
			// The title is kept for frames built later; dialogs use the configuration's help title
			// instead.
			m_titleString = title;
			if (m_frame != null)
				m_frame.setTitle(title);
		}
	}
	/**
	 * Set the icon for the help window
	 * 
	 * @param icon --
	 *            icon of the help window.
	 */
	public void setIcon(ImageIcon icon) {
		synchronized (this) {
			// As with the title, the icon applies only to the frame and is kept for frames built
			// later.
			m_windowIcon = icon;
			if (m_frame != null)
				m_frame.setIconImage(icon.getImage());
		}
	}
	/**
	 * Hide the help menu
	 */
	public void hideHelpMenu() {
		synchronized (this) {
			// The flag stops createMenu from building the Help menu; a menu that is already built
			// is hidden instead.
			m_hideHelpMenu = true;
			if (m_helpMenu != null)
				m_helpMenu.setVisible(false);
		}
	}
	/**
	 * Sets the default Locale
	 * 
	 * @param locale --
	 *            Locale to use
	 */
	public void setLocale(Locale locale) {
		synchronized (this) {
			// Locale and resource bundle settings are static values held in VxHelpUISettings;
			// these methods only add this instance's lock around them.
			VxHelpUISettings.setLocale(locale);
		}
	}
	/**
	 * Returns the set Locale
	 * 
	 * @return locale --
	 *         locale to use
	 */
	public Locale getLocale() {
		synchronized (this) {
			return VxHelpUISettings.getLocale();
		}
	}
	/*
	 * Set the location to which it searchs for the resource bundle file for
	 * localization
	 * 
	 * @param location --
	 *            location of the bundle file
	 */
	public void setResourceBundleLocation(String location) {
		synchronized (this) {
			VxHelpUISettings.setResourceBundleLocation(location);
		}
	}
	/**
	 * Get the location to which it searchs for the resource bundle file for
	 * localization
	 * 
	 * @return string the resource bundle file location
	 */
	public String getResourceBundleLocation() {
		synchronized (this) {
			return VxHelpUISettings.getResourceBundleLocation();
		}
	}
	/**
	 * Set bundle file base name
	 * 
	 * @param name --
	 *            string of bundle file base name; for example : if the name is
	 *            "HelpResource_ja_JP.properties", the base name will be
	 *            "HelpResource"
	 */
	public void setResourceBundleName(String name) {
		synchronized (this) {
			VxHelpUISettings.setResourceBundleName(name);
		}
	}
	/**
	 * Get bundle file base name
	 * 
	 * @return name --string of bundle file base name; for example : if the
	 *         name is "HelpResource_ja_JP.properties", the base name will be
	 *         "HelpResource"
	 */
	public String getResourceBundleName() {
		synchronized (this) {
			return VxHelpUISettings.getResourceBundleName();
		}
	}
	/**
	 * Collapses the navigator: the Option item and toolbar button switch to their show wording and
	 * icon, the divider is remembered if wider than 10 pixels, the navigator leaves the split
	 * pane, and the view controls that depend on it are disabled. The Option item's text is what
	 * actionPerformed reads for the next toggle.
	 */
	private void hideNavigatorTabs() {
		m_menuOptHideShow.setText(VxHelpUISettings.RESOURCE
				.getString("menu_option_show"));
		m_menuOptHideShow.setMnemonic(VxHelpUISettings.RESOURCE.getString(
				"menu_option_show_mnemonic").charAt(0));
		m_toolbarShowHideTabs.setToolTipText(VxHelpUISettings.RESOURCE
				.getString("toolbar_showtabs"));
		m_toolbarShowHideTabs.setIcon(new ImageIcon(getClass().getResource(
				VxHelpUISettings.RESOURCE.getString("image_dir") + "/"
						+ "TB16_show.gif")));
		if (m_splitpane.getDividerLocation() > 10) {
			m_sizeLeft = m_splitpane.getDividerLocation();
		}
		m_splitpane.remove(m_navigator);
		m_menuViewContents.setEnabled(false);
		m_menuViewIndex.setEnabled(false);
		m_menuViewSearch.setEnabled(false);
		m_menuViewSync.setEnabled(false);
		m_toolbarSynchronize.setEnabled(false);
	}
	/**
	 * Reverses hideNavigatorTabs and puts the navigator back at the remembered divider, or at 40
	 * percent of the viewer width when no position above 10 pixels was saved.
	 */
	private void showNavigatorTabs() {
		m_menuOptHideShow.setText(VxHelpUISettings.RESOURCE
				.getString("menu_option_hide"));
		m_menuOptHideShow.setMnemonic(VxHelpUISettings.RESOURCE.getString(
				"menu_option_hide_mnemonic").charAt(0));
		m_toolbarShowHideTabs.setToolTipText(VxHelpUISettings.RESOURCE
				.getString("toolbar_hidetabs"));
		m_toolbarShowHideTabs.setIcon(new ImageIcon(getClass().getResource(
				VxHelpUISettings.RESOURCE.getString("image_dir") + "/"
						+ "TB16_hide.gif")));
		m_splitpane.setLeftComponent(m_navigator);
		m_splitpane.setDividerSize(10);
		if (m_sizeLeft < 10) {
			m_splitpane.setDividerLocation(m_viewerDim.width * 40 / 100);
			m_sizeLeft = m_viewerDim.width * 40 / 100;
		} else {
			m_splitpane.setDividerLocation(m_sizeLeft);
		}
		m_menuViewContents.setEnabled(true);
		m_menuViewIndex.setEnabled(true);
		m_menuViewSearch.setEnabled(true);
		m_menuViewSync.setEnabled(true);
		m_toolbarSynchronize.setEnabled(true);
		m_navigator.setFocusToSelectedTab();
	}
	/**
	 * Action performed is to be done here.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Dispatches on the event source, comparing it with the fields filled by createMenu and
		// createToolBar.
		Object objSelected = evt.getSource();
		if (objSelected == m_menuHelpAbout) {
			// The About and Find dialogs are owned by whichever window the current mode uses.
			if (!m_modallyActivated)
				new AboutDialog(m_frame);
			else
				new AboutDialog(m_dialog);
		} else if (objSelected == m_menuHelpHelp) {
			displayHelpOnHelp();
		} else if (objSelected == m_menuFileExit) {
			// Exit exists only when the viewer runs from main and ends the JVM; Close disposes the
			// window but keeps the field, so the next showViewer brings back the same window.
			m_visible = false;
			System.exit(0);
		} else if (objSelected == m_menuFileClose) {
			m_visible = false;
			if (!m_modallyActivated)
				m_frame.dispose();
			else
				m_dialog.dispose();

		} else if (objSelected == m_toolbarBack
				|| objSelected == m_menuViewBack) {
			if (m_htmlWindow.canMoveBack())
				m_htmlWindow.back();
		} else if (objSelected == m_toolbarForward
				|| objSelected == m_menuViewForward) {
			if (m_htmlWindow.canMoveForward())
				m_htmlWindow.forward();
		} else if (objSelected == m_toolbarPrint
				|| objSelected == m_menuFilePrint) {
			m_htmlWindow.printPage();
		} else if (objSelected == m_menuOptHideShow
				|| objSelected == m_toolbarShowHideTabs) {
			// The Option item's current text holds the toggle state: while it reads the hide
			// wording, the tabs are showing and get hidden.
			if (m_menuOptHideShow.getText().compareTo(
					VxHelpUISettings.RESOURCE.getString("menu_option_hide")) == 0) {
				hideNavigatorTabs();
			} else {
				showNavigatorTabs();
			}
		} else if (objSelected == m_menuViewContents) {
			if (m_navigator != null)
				m_navigator.setCurrentView(NavigatorView.CONTENT);
		} else if (objSelected == m_menuViewIndex) {
			if (m_navigator != null)
				m_navigator.setCurrentView(NavigatorView.INDEX);
		} else if (objSelected == m_menuViewSearch) {
			if (m_navigator != null)
				m_navigator.setCurrentView(NavigatorView.SEARCH);
		} else if (objSelected == m_menuEditFind) {
			if (m_modallyActivated)
				new FindTextDialog(m_dialog, m_htmlWindow);
			else
				new FindTextDialog(m_frame, m_htmlWindow);
		} else if (objSelected == m_menuEditFindNext) {
			// findNext and findPrevious return -1 when there is no further match, and the status
			// line says so; otherwise the status returns to ready.
			if (m_htmlWindow.findNext() == -1) {
				if (m_config != null)
					m_config
							.setStatus(VxHelpUISettings.RESOURCE
									.getString("e_nomore_search_occurances"));
			} else {
				if (m_config != null)
					m_config.setStatus(VxHelpUISettings.RESOURCE
							.getString("status_ready"));
			}
		} else if (objSelected == m_menuEditFindPrev) {
			if (m_htmlWindow.findPrevious() == -1) {
				if (m_config != null)
					m_config
							.setStatus(VxHelpUISettings.RESOURCE
									.getString("e_nomore_search_occurances"));
			} else {
				if (m_config != null)
					m_config.setStatus(VxHelpUISettings.RESOURCE
							.getString("status_ready"));
			}
		} else if (objSelected == m_toolbarSynchronize
				|| objSelected == m_menuViewSync) {
			// Selects the contents entry for the current page. The ids mapped to the URL are tried
			// in order and the first one the tree accepts wins; then the ids from the second
			// lookup, with the flag set, are tried the same way. If neither list yields an entry,
			// a failure message is logged.
			ContentView content = m_navigator.getContentTab();
			if (content != null) {
				URL url = m_htmlWindow.getURL();
				if (url == null)
					return;
				Vector ids = m_config.getIdForURL(url);
				if (ids != null) {
					Enumeration idsEnum = ids.elements();
					while (idsEnum.hasMoreElements()) {
						if (content.displayHelpTopic((String) idsEnum
								.nextElement())) {
							m_navigator.setCurrentView(NavigatorView.CONTENT);
							return;
						}
					}

					// fall back to the ids of this page found in the other scope
					ids = m_config.getIdForURL(url, true);
					idsEnum = ids.elements();
					while (idsEnum.hasMoreElements()) {
						if (content.displayHelpTopic((String) idsEnum
								.nextElement())) {
							m_navigator.setCurrentView(NavigatorView.CONTENT);
							return;
						}
					}
				}
				VxTrace.log(VxHelpUISettings.RESOURCE
						.getString("e_synchronization_fail"), false);
			}
		}
	}
	/**
	 * Finalize the help viewer and clean up the object.
	 */
	protected void finalize() {
		// Runs closeHelpViewer when the object is finalized.
		closeHelpViewer();
	}
	/**
	 * Command line entry point of the viewer.
	 * 
	 */
	public static void main(String args[]) {
		String helpFile = null;
		String id = null;
		String language = null;
		String country = null;
		String laf = null;
		// In-process mode is turned off before any menu is built, so File offers Exit.
		m_inProc = false;
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				// Options that take a value read the next argument and skip past it, so -helpset
				// a.hs sets helpFile to a.hs; unknown options are ignored, and -version and -help
				// print and exit at once.
				if (args[i].compareTo("-helpset") == 0) {
					helpFile = args[++i];
				} else if (args[i].compareTo("-version") == 0) {
					System.out.println(Version.getString());
					System.exit(0);
				} else if (args[i].compareTo("-id") == 0) {
					id = args[++i];
				} else if (args[i].compareTo("-debug") == 0) {
					VxTrace.DEBUG = true;
				} else if (args[i].compareTo("-moreinfo") == 0) {
					VxTrace.MOREINFO = true;
				} else if (args[i].compareTo("-language") == 0) {
					language = args[++i];
				} else if (args[i].compareTo("-country") == 0) {
					country = args[++i];
				} else if (args[i].compareTo("-laf") == 0) {
					laf = args[++i];
				} else if (args[i].compareTo("-logfile") == 0) {
					try {
						FileOutputStream fos = new FileOutputStream(
								args[++i]);
						// A log file that cannot be opened sets the error log to null instead of
						// stopping the launch.
						VxTrace.setErrorLogFile(new PrintStream(fos, true));
					} catch (Exception ne) {
						VxTrace.setErrorLogFile(null);

					}
				} else if (args[i].compareTo("-help") == 0) {
					System.out
							.println("Usage: run.cmd [-helpset <helpset file>] [-id <help id>] [-help]");
					System.out
							.println("               [-language <language code> -country <contry code>]");
					System.out
							.println("               [-moreinfo] [-version] [-logfile < file>] [-laf <look and feel>]");
					System.out.println("\n");
					System.out.println("Options are as follows:");
					System.out
							.println("     -helpset     : help set to be launched");
					System.out
							.println("     -id          : help id to be displayed");
					System.out
							.println("                    Note : if helpset is not specified id will be ignored");
					System.out
							.println("     -language    : language code foor the default locale");
					System.out
							.println("     -country     : contry code for the default locale");
					System.out
							.println("     -moreinfo    : more debug information will be provided");
					System.out
							.println("     -logfile\t  : set the log file to which errors will be loged");
					System.out
							.println("     -laf\t\t  : set the look and feel for the viewer.");
					System.out
							.println("\t\t\t\t  : Valid values are 'native' or laf class name, Default is Metal.");
					System.out
							.println("     -version\t  : print the version of the viewer and exit");
					System.out
							.println("     -help        : print this help message");
					System.exit(0);
				}
			}
		}
		// The default locale changes only when both language and country are given.
		if (language != null && country != null)
			Locale.setDefault(new Locale(language, country));
		
		if (laf != null){
			// The value native selects the platform look and feel; any other value is taken as a
			// look-and-feel class name, and either failure prints a note and keeps the default.
			if (laf.compareTo("native") == 0){
				try {
					UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
				} catch (Exception exc){
					System.out.println("Fails to use native look and feel, Viewer will be launched in default look and feel");
				}
			} else {
				try {
					UIManager.setLookAndFeel(laf);
				} catch (Exception exc) {
					System.out.println("Fails to use \"" + laf + "\" motif look and feel, Viewer will be launched in default look and feel");
				}
			}
		}		

		m_viewer = (VxHelpViewer) VxHelpViewer.getInstance();		
		// Backslashes become forward slashes, so C:\help\main.hs is passed as C:/help/main.hs; a
		// failed load ends the process.
		if (helpFile != null) {
			// Replace dos style seperator with forward slash
			if (m_viewer.initializeHelp(helpFile.replace('\\', '/')) == false)
				System.exit(0);
			// With a help set, -id shows that topic and otherwise the contents root; without a
			// help set the user picks a file, the root is shown, and -id is ignored.
			if (id != null) {
				m_viewer.displayHelpTopic(id);
			} else {
				m_viewer.displayHelpTopic();
			}
		} else {
			if (m_viewer.initializeHelp() == false)
				System.exit(0);
			m_viewer.displayHelpTopic();
		}
		// Moves the window to the screen origin after it has been shown.
		m_viewer.setLocation(0, 0);

	}
}
