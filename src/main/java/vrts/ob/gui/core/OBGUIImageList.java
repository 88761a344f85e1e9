/*
 * Constants naming the image files used across the GUI, given as bare file names that are resolved
 * through ImageLoader against a class, as HelpAboutAction does. They are grouped into general
 * icons, property icons, a table-view icon and larger images. Some names point to the same file.
 */
package vrts.ob.gui.core;

/**
 * This class is used to declare names of images used at various
 * places in OB GUI application.
 * 
 */

public class OBGUIImageList {
	// Icons
	public static final String MENU_ERROR_ICON = "VIP_menu_error_16.gif";

	public static final String OBGUI_EXCEPTION_ICON = "VIP_console_error_16.gif";

	/**
	 * Same file as DEFAULT_WIZARD_IMG, so replacing that file changes both the splash screen and
	 * the default wizard image.
	 */
	public static final String OBGUI_SPLASH_SCREEN_IMG = "VIP_frame.gif";

	public static final String APP_ICON = "VIP_producticon_16.gif";

	public static final String PROPERTIES_ICON = "VIP_properties_16.gif";

	public static final String PREFERENCES_ICON = "VIP_preferences_16.gif";

	/**
	 * HelpAboutAction loads this icon relative to its own class, so the file must be found from
	 * that class's location.
	 */
	public static final String HELP_ABOUT_ICON = "VIP_help2_16.gif";

	public static final String DEFAULT_WIZARD_IMG = "VIP_frame.gif";

	public static final String WARNING_OVERLAY = "VIP_warning_16o.gif";

	public static final String ERROR_OVERLAY = "VIP_error_16o.gif";

	public static final String MESSAGE_OVERLAY = "VIP_info_16o.gif";

	public static final String TRANSPARENT_ICON = "VIP_transparent_16.gif";

	public static final String WIZARD_WATERMARK = "VIP_watermark.gif";

	public static final String WIZARD_BANNER = "VIP_watermark_banner.gif";

	public static final String FOLDER_CLOSED_ICON = "VIP_folder-closed.gif";

	public static final String ASCENDING_SORT_ICON = "VIP_ascend_16.gif";

	public static final String DESCENDING_SORT_ICON = "VIP_descend_16.gif";

	// Icons to be used for properties

	public static final String SIMPLE_PROPERTY_ICON = "";

	/**
	 * Recursive and array properties each get their own icon file.
	 */
	public static final String RECURSIVE_PROPERTY_ICON = "VIP_recursive_properties_16.gif";

	public static final String ARRAY_PROPERTY_ICON = "VIP_array_properties_16.gif";

	// Table View Icon

	public static final String TABLE_VIEW_ICON = "VIP_table_view_16.gif";

	// Images

	public static final String CORPORATE_LOGO = "VIP_Veritas_help_logo_about.gif";

	public static final String WATERMARK_LOGO = "VIP_about_watermark.gif";

	public static final String PRODUCT_LOGO = "VIP_producticon_32.gif";

}
