/*
 * Holds the viewer's UI string keys and shared static UI state, loads the localized resource
 * bundle and builds the UI font. Callers may first set the locale, bundle location and bundle
 * name, then call InitializeUISettings. It loads RESOURCE once, falling back to the built-in
 * location and name if the configured bundle is missing. Unless told not to, it also creates FONT
 * and installs it as the Swing default font for the common component types. Other classes then
 * read strings from RESOURCE using the key constants declared here, and all of this state is
 * static and shared by every caller.
 */
package vrts.help.viewer;

import java.awt.Font;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * This class is used to initialize all UI settings required for creating UI elements
 * It uses VxHelpUIResource file for holding all UI setting. On need basis, new UI settings
 * can be added to VxHelpUIResource file and their keys can be added appropriately to this
 * settings file.
 *
 * @see	Locale
 * @see java.util.ResourceBundle
*/
public class VxHelpUISettings
{
	/* Menu keys */
	public static final String MENU_FILE = "menu_file";
	public static final String MENU_EDIT = "menu_edit";
	public static final String MENU_VIEW = "menu_view";
	public static final String MENU_OPTION = "menu_option";
	public static final String MENU_HELP = "menu_help";
	public static final String MENU_FILE_PRINT = "menu_file_print";
	public static final String MENU_FILE_EXIT = "menu_file_exit";
	public static final String MENU_FILE_CLOSE = "menu_file_close";

	public static final String MENU_EDIT_COPY = "menu_edit_copy";
	public static final String MENU_EDIT_SELECTALL = "menu_edit_selectall";
	public static final String MENU_EDIT_FIND = "menu_edit_find";
	public static final String MENU_EDIT_FINDNEXT = "menu_edit_findnext";
	public static final String MENU_EDIT_FINDPREV = "menu_edit_findprev";

	public static final String MENU_VIEW_REFRESH = "menu_view_refresh";
	public static final String MENU_VIEW_SYNC = "menu_view_sync";
	public static final String MENU_VIEW_CONTENTS = "menu_view_contents";
	public static final String MENU_VIEW_INDEX = "menu_view_index";
	public static final String MENU_VIEW_SEARCH = "menu_view_search";
	public static final String MENU_VIEW_BACK = "menu_view_back";
	public static final String MENU_VIEW_FORWARD = "menu_view_forward";
	public static final String MENU_VIEW_HISTORY = "menu_view_history";

	public static final String MENU_OPTION_HIDE = "menu_option_hide";
	public static final String MENU_OPTION_SHOW = "menu_option_show";

	public static final String MENU_HELP_ABOUT = "menu_help_about";


	/**
	 * Keys whose resource values give the mnemonic for a menu entry; each is the matching menu key
	 * with a _mnemonic suffix.
	 */
	public static final String MENU_FILE_MNEMONIC = "menu_file_mnemonic";
	public static final String MENU_EDIT_MNEMONIC = "menu_edit_mnemonic";
	public static final String MENU_VIEW_MNEMONIC = "menu_view_mnemonic";
	public static final String MENU_OPTION_MNEMONIC = "menu_option_mnemonic";
	public static final String MENU_HELP_MNEMONIC = "menu_help_mnemonic";
	public static final String MENU_FILE_PRINT_MNEMONIC = "menu_file_print_mnemonic";
	public static final String MENU_FILE_EXIT_MNEMONIC = "menu_file_exit_mnemonic";
	public static final String MENU_FILE_CLOSE_MNEMONIC = "menu_file_close_mnemonic";

	public static final String MENU_EDIT_COPY_MNEMONIC = "menu_edit_copy_mnemonic";
	public static final String MENU_EDIT_SELECTALL_MNEMONIC = "menu_edit_selectall_mnemonic";
	public static final String MENU_EDIT_FIND_MNEMONIC = "menu_edit_find_mnemonic";
	public static final String MENU_EDIT_FINDNEXT_MNEMONIC = "menu_edit_findnext_mnemonic";
	public static final String MENU_EDIT_FINDPREV_MNEMONIC = "menu_edit_findprev_mnemonic";

	public static final String MENU_VIEW_REFRESH_MNEMONIC = "menu_view_refresh_mnemonic";
	public static final String MENU_VIEW_SYNC_MNEMONIC = "menu_view_sync_mnemonic";
	public static final String MENU_VIEW_CONTENTS_MNEMONIC = "menu_view_contents_mnemonic";
	public static final String MENU_VIEW_INDEX_MNEMONIC = "menu_view_index_mnemonic";
	public static final String MENU_VIEW_SEARCH_MNEMONIC = "menu_view_search_mnemonic";
	public static final String MENU_VIEW_BACK_MNEMONIC = "menu_view_back_mnemonic";
	public static final String MENU_VIEW_FORWARD_MNEMONIC = "menu_view_forward_mnemonic";

	public static final String MENU_OPTION_HIDE_MNEMONIC = "menu_option_hide_mnemonic";
	public static final String MENU_OPTION_SHOW_MNEMONIC = "menu_option_show_mnemonic";

	public static final String MENU_HELP_ABOUT_MNEMONIC = "menu_help_about_mnemonic";

	/**
	 * Accelerator keys exist for only four Edit entries: copy, select all, find and find next.
	 */
	public static final String MENU_EDIT_COPY_ACCELERATOR = "menu_edit_copy_accelerator";
	public static final String MENU_EDIT_SELECTALL_ACCELERATOR = "menu_edit_selectall_accelerator";
	public static final String MENU_EDIT_FIND_ACCELERATOR = "menu_edit_find_accelerator";
	public static final String MENU_EDIT_FINDNEXT_ACCELERATOR = "menu_edit_findnext_accelerator";


	/* Toolbar keys */
	public static final String TOOLBAR_HIDETABS = "toolbar_hidetabs";
	public static final String TOOLBAR_SHOWTABS = "toolbar_showtabs";
	public static final String TOOLBAR_BACK = "toolbar_back";
	public static final String TOOLBAR_FORWARD = "toolbar_forward";
	public static final String TOOLBAR_PRINT = "toolbar_print";
	public static final String TOOLBAR_SYNCHRONIZE = "toolbar_synchronize";


	/* Status message keys */
	public static final String STATUS_READY = "status_ready";
	public static final String STATUS_CONTACTING = "status_contacting";
	public static final String STATUS_LOAD_PAGE_ERROR = "status_load_page_error";
	public static final String STATUS_PAGE_LOADING = "status_page_loading";
	public static final String STATUS_SEARCH_FAIL = "status_search_fail";


	/* Tab panel panes keys */
	public static final String TAB_CONTENT = "tab_content";
	public static final String TAB_INDEX = "tab_index";
	public static final String TAB_SEARCH = "tab_search";
	public static final String SV_SEARCH = "sv_search";
	public static final String SV_CASE_SENSITIVE = "sv_case_sensitive";
	public static final String SV_FIND = "sv_find";
	public static final String SV_COUNT = "sv_count";
	public static final String SV_TITLE = "sv_title";
	public static final String SV_DESCRIPTION = "sv_description";
	public static final String SV_TOPICS_FOUND = "sv_topics_found";
	public static final String SV_SELECT_HELP_SET = "sv_select_help_set";
	public static final String SV_ALL = "sv_all";


        /* Search view panel mnemonics keys */
	public static final String SV_SEARCH_MNEMONIC = "sv_search_mnemonic";
	public static final String SV_CASE_SENSITIVE_MNEMONIC = "sv_case_sensitive_mnemonic";
	public static final String SV_FIND_MNEMONIC = "sv_find_mnemonic";
	public static final String SV_TOPICS_FOUND_MNEMONIC = "sv_topics_found_mnemonic";
	public static final String SV_SELECT_HELPSET_MNEMONIC = "sv_select_helpset_mnemonic";


	/*Index view pane keys */
	public static final String IV_LOOKUP = "iv_lookup";
        public static final String IV_LOOKUP_MNEMONIC = "iv_lookup_mnemonic";


	/* Find text dialog keys */
	public static final String FTD_FIND_TEXT = "ftd_find_text";
	public static final String FTD_TEXT = "ftd_text";
	public static final String BUTTON_FIND = "button_find";
	public static final String BUTTON_CANCEL = "button_cancel";
        public static final String BUTTON_FIND_MNEMONIC = "button_find_mnemonic";
	public static final String BUTTON_CANCEL_MNEMONIC = "button_cancel_mnemonic";


	/* File chooser dialog keys */
	public static final String BUTTON_OK = "button_ok";
	public static final String BUTTON_OK_MNEMONIC = "button_ok_mnemonic";
	public static final String FSD_SELECT_HELPSET = "fsd_select_helpset";
        public static final String FSD_HELPSET_INFO = "fsd_helpset_info";
	public static final String FSD_FILE_NAME = "fsd_file_name";
	public static final String BUTTON_BROWSE = "button_browse";
	public static final String BUTTON_DISPLAY = "button_display";

        /* Button keys for mnemonics */
        public static final String BUTTON_BROWSE_MNEMONIC = "button_browse_mnemonic";
        public static final String BUTTON_DISPLAY_MNEMONIC = "button_display_mnemonic";


	/* Key mask requird for accelerators*/
	public static final String VX_ENTER = "key_enter";
	public static final String VX_ALT_MASK = "key_alt";
	public static final String VX_SHIFT_MASK = "key_shift";
	public static final String VX_CTRL_MASK = "key_ctrl";


	/* Default UI font name */
	public static final String FONT_NAME = "font_name";
	public static final String IMAGE_DIR = "image_dir";

	/* Error messages keys */
	public static final String E_DIALOG_HEADING = "e_dialog_heading";
	public static final String E_INVALID_MAP = "e_invalid_map";
	public static final String E_INVALID_TOC = "e_invalid_toc";
	public static final String E_INVALID_INDEX = "e_invalid_index";
	public static final String E_INVALID_SEARCH = "e_invalid_search";
	public static final String E_INVALID_MASTERHELP_FILE = "e_invalid_masterhelp_file";
	public static final String E_MISSING_MAP_FILE = "e_missing_map_file";
	public static final String E_HELP_NOT_AVAILABLE = "e_help_not_available";
	public static final String E_TOPIC_NOT_IN_TOC = "e_topic_not_in_toc";
	public static final String E_SYNCHRONIZATION_FAIL = "e_synchronization_fail";
	public static final String E_TEXT_NOT_FOUND = "e_text_not_found";
	public static final String E_NOMORE_SEARCH_OCCURANCES = "e_nomore_search_occurances";
	public static final String E_INVALID_SEARCH_FORMAT = "e_invalid_search_format";
	public static final String ERROR_PAGE = "error_page";


	public static final String HELPONHELP_PAGE = "help_on_help_page";

	/* Resource file and its location */
	public static String RESOURCE_FILE = "VxHelpUIResource";
	/**
	 * Default bundle location; joined with RESOURCE_FILE by a dot it gives the base name
	 * vrts.help.viewer.VxHelpUIResource, which is also the fallback bundle.
	 */
	public static String RESOURCE_LOC = "vrts.help.viewer";


	/* Resource objects used for accessing resource file
	*/
	public static ResourceBundle RESOURCE = null;

	/* UI font size */
	public static int FONT_SIZE = 12;


	/* UI font */
	public static Font FONT = null;


	/* This variable holds application locale settings. The default locale is used initially
	*/
	private static Locale m_appLocale = Locale.getDefault();
	/**
	 * Configured bundle name and location, starting at the defaults; changed through the setters
	 * and used for loading only while RESOURCE is still null.
	 */
	private static String m_appResourceFile = VxHelpUISettings.RESOURCE_FILE;
	private static String m_appResourceLoc = VxHelpUISettings.RESOURCE_LOC;

	/**
	 * This method reads all UI settings from UI resource file. All the setting are
	 * loaded into resource file and it holds the reference of resource file
	 */
	public static boolean InitializeUISettings( boolean nofont )
	{
	    boolean result = false;
	    try
	    {
		// A MissingResourceException from the configured bundle is caught here and the load is
		// retried with the built-in name and location; if that also fails, the exception reaches
		// the outer catch, RESOURCE stays null and the method returns false.
		try
		{
		    // The bundle is loaded at most once while RESOURCE is set, so locale, name or location
		    // changes made through the setters after a successful load have no effect until
		    // RESOURCE is cleared again.
		    if ( RESOURCE == null )
		    {
			// No location given, so load the bundle by its plain name
			if( m_appResourceLoc.trim().equals("") )
			    RESOURCE = ResourceBundle.getBundle( m_appResourceFile, m_appLocale );
			else
			    RESOURCE = ResourceBundle.getBundle(m_appResourceLoc + "." + m_appResourceFile,m_appLocale);
		    }
		}
		catch( MissingResourceException mre )
		{
		    // Fall back to the default resource bundle
		    RESOURCE = ResourceBundle.getBundle( RESOURCE_LOC + "." + RESOURCE_FILE, m_appLocale );
		}
		    // The font is built once and only when nofont is false; a call with nofont true still
		    // returns true once the bundle is loaded, leaving FONT and the Swing defaults as they
		    // were.
		    if ( FONT == null && !nofont )
		    {
                        // Lowercased so the HP-UX test ignores case, e.g. "HP-UX" becomes "hp-ux",
                        // which contains both "hp" and "ux" and gives size 9; being static,
                        // FONT_SIZE stays 9 for later use.
                        String osname = System.getProperty("os.name").toLowerCase();
			if (osname.indexOf( "hp" ) >= 0 && osname.indexOf( "ux") >= 0) {

			    // smaller font on HP-UX
			    FONT_SIZE = 9; 
			}
				
			// The font family comes from the bundle's font_name entry; if that entry is missing,
			// getString throws MissingResourceException, the outer catch handles it, and the
			// method returns false with FONT still null.
			FONT = new Font( RESOURCE.getString( FONT_NAME ), Font.PLAIN, FONT_SIZE );
			// Unlike the HP-UX test these checks are case-sensitive: the OS name must contain
			// "Linux", the font name "Arial", and the OS version one specific release string
			// before the font is replaced by helvetica at the same size.
			if ( (System.getProperty("os.name").indexOf("Linux") != -1) &&
				(FONT.getName().indexOf("Arial") != -1 ) &&
				(System.getProperty("os.version").indexOf("2.4.7-10") != -1) )
				FONT = new Font( "helvetica", Font.PLAIN, FONT_SIZE );
			// Called only after FONT has its final value, so every UIManager entry receives the
			// same font.
			setDefaultFont();
		    }
		    // True means the bundle is loaded; this is also reached when the font step was
		    // skipped.
		    result = true;
	    }
	    catch( MissingResourceException mre )
	    {
		// Prints the class name carried by the exception, then falls through to return false.
		System.out.println( "Could not able to load language resources " + "\"" +
				mre.getClassName() + "\"" );
		result = false;
	    }
	    return result;
	}


	/**
	 * This will set the default font for all the UI elements
	 */
	private static void setDefaultFont()
	{
	    // These are look-and-feel defaults read when a Swing component installs its UI, so
	    // components created after this call pick up FONT.
	    UIManager.put( "Menu.font", FONT );
	    UIManager.put( "MenuItem.font", FONT );
	    UIManager.put( "PopupMenu.font", FONT );
	    UIManager.put( "Button.font", FONT );
	    UIManager.put( "Label.font", FONT );
	    UIManager.put( "Tree.font", FONT );
	    UIManager.put( "TabbedPane.font", FONT );
	    UIManager.put( "Table.font", FONT );
	    UIManager.put( "List.font", FONT );
	    UIManager.put( "TextField.font", FONT );
	    UIManager.put( "ToolTip.font", FONT );
	    UIManager.put( "CheckBox.font" , FONT );
	    UIManager.put( "ComboBox.font" , FONT );
	    UIManager.put( "TableHeader.font" , FONT );
	    UIManager.put( "CheckBoxMenuItem.font" , FONT );
	    UIManager.put( "ColorChooser.font" , FONT );
	    UIManager.put( "DesktopIcon.font" , FONT );
	    UIManager.put( "EditorPane.font" , FONT );
	    UIManager.put( "InternalFrame.font" , FONT );
	    UIManager.put( "MenuBar.font" , FONT );
	    UIManager.put( "OptionPane.font" , FONT );
	    UIManager.put( "Panel.font" , FONT );
	    UIManager.put( "PasswordField.font" , FONT );
	    UIManager.put( "PopupMenu.font" , FONT );
	    UIManager.put( "ProgressBar.font" , FONT );
	    UIManager.put( "RadioButton.font" , FONT );
	    UIManager.put( "RadioButtonMenuItem.font" , FONT );
	    UIManager.put( "ScrollPane.font" , FONT );
	    UIManager.put( "TextArea.font" , FONT );
	    UIManager.put( "TextPane.font" , FONT );
	    UIManager.put( "TitledBorder.font" , FONT );
	    UIManager.put( "ToggleButton.font" , FONT );
	    UIManager.put( "ToolBar.font" , FONT );
	    UIManager.put( "Viewport.font" , FONT );
	}


	/**
	 * Use this method to set the application locale. A null locale selects
	 * the default locale.
	 *
	 * @param locale, the locale used for loading the resources
	 *
	 * @see java.util.Locale
	 */
	public static void setLocale( Locale locale )
	{
		// The locale is only stored here; it is used for loading only if InitializeUISettings runs
		// while RESOURCE is null.
		if ( locale != null )
		{
		    m_appLocale = locale;
		}
		else
		{	// No locale given, so use the default Locale
		    m_appLocale = Locale.getDefault();
		}
	}


	public static Locale getLocale()
	{
	    return m_appLocale;
	}

	public static void setResourceBundleLocation( String res_loc )
	{
		// Null restores the default location, but an empty or blank string is stored as given,
		// which InitializeUISettings treats as loading the bundle by its bare name.
		if ( res_loc != null )
		{
		    m_appResourceLoc = res_loc;
		}
		else
		{
		    m_appResourceLoc = VxHelpUISettings.RESOURCE_LOC;
		}
	}
	
	public static String getResourceBundleLocation()
	{
	    return m_appResourceLoc;
	}

	public static void setResourceBundleName( String res_file )
	{
		// Unlike the location setter, a blank name is not kept: null, "" and "   " all restore
		// RESOURCE_FILE.
		if ( res_file != null )
		{
		    	if( !res_file.trim().equals("") ) 
				m_appResourceFile = res_file;
			else
				m_appResourceFile = VxHelpUISettings.RESOURCE_FILE;
		}
		else
		{
		    m_appResourceFile = VxHelpUISettings.RESOURCE_FILE;
		}
	}	

	public static String getResourceBundleName()
	{
	    return m_appResourceFile;
	}

	/*
	 * Releases the resource bundle
	 */
	protected void finalize()
	{
		// Clears the shared static bundle when an instance is finalized, so the next
		// InitializeUISettings call loads it again with the current locale, name and location.
		RESOURCE = null;
	}

}  // End of VXHelpUISettings
