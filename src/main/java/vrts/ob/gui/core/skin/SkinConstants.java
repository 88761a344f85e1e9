package vrts.ob.gui.core.skin;

/**
 * SkinConstants are used to describe such things as;
 * 
 *  - default preferences
 *  - Supported behaviour by a skin
 *  - get/setProperties on skin
 */

public interface SkinConstants
{
	/**
	 * Object to denote that the skin supports a Favourites dialog for operating with connections
	 */
	public final static Object FAVOURITES_SUPPORT = SkinConstants.favouritesSupportValue();
	/**
	 * The constant is set through a static method rather than a literal, so the field is not a
	 * compile-time constant and its value is read at run time.
	 */
	public static Object favouritesSupportValue()
        { return "FavouritesSupport"; }
	
	
	/**
	 * Object to denote that the skin supports a Collapsible connection dialog
	 */
	public final static Object COLLAPSIBLE_CONNECTION_DIALOG = SkinConstants.collapsibleConnectionDialogValue();
	
	/**
	 * Same pattern as FAVOURITES_SUPPORT; the keys are compared as objects, so use the constant,
	 * not a fresh string.
	 */
	public static Object collapsibleConnectionDialogValue()
        { return "CollapsibleConnectionDialog"; }
	
	/**
	 * Denotes that the options dialog should hide the Appearance tab
	 */
	public final static Object HIDE_APPEARANCE_TAB = SkinConstants.hideAppearanceTabValue();
	
	public static Object hideAppearanceTabValue()
        { return "NoAppearanceTab"; }
	
	/**
	 * ENABLE and DISABLE are values to pair with the keys above in getProperty.
	 */
	public final static Object ENABLE = SkinConstants.enableValue();
	
	public static Object enableValue()
        { return "Enable"; }
	
	public final static Object DISABLE = SkinConstants.disableValue();
	
	public static Object disableValue()
        { return "Disable"; }
}
