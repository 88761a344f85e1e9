package vrts.ob.gui.extension;

/**
 * IIcon is used to describe icons, and possibly overrides of 
 * icons that are constant and cannot be overridden, an example 
 * are device driver icons that indicates the attached device. 
 * This prevents a plugin from overriding such an icons. 
 * 
 *  This may include the concept of 'layers' which may allow 
 * 	programmers to change aspects of program without eclipsing 
 * 	entire themes.
 */

public interface IIcon {
	/** 
	 * overlays info: 
	 */

	public static final int NO_OVERLAY = 0;
	/**
	 * Error, info and warning are distinct bit values 1, 2 and 4, so they can be combined, e.g.
	 * 1|4 = 5.
	 */
	public static final int ERROR_OVERLAY = 1; 
	public static final int INFO_OVERLAY = 2; 
	public static final int WARNING_OVERLAY = 4;
	/**
	 * Sizes in pixels for getIcon(int size), either 16 or 32.
	 */
	public static final int LARGE_ICON = 32;
	public static final int SMALL_ICON = 16;

	/**
	 * Should not overriding atributes of the icon, if 
	 * true, the it can be replaced by other plug-ins
	 */
	public boolean isOverrideable();

	public javax.swing.ImageIcon getIcon();
	/**
	 * Size is expected to be SMALL_ICON or LARGE_ICON.
	 */
	public javax.swing.ImageIcon getIcon(int size);

	/**
	 * the default overlay (may be overriden by keyed icons).
	 * @return NEVER_OVERLAY to prevent an underlying plugin to change the icon,
	 * NO_OVERLAY to supress an overlay, ERROR_OVERLAY to override the overlay, etc.
	 */
	public int getOverlay();
	/**
	 * Set to -1 so it never clashes with the non-negative overlay bits.
	 */
	public final static int NEVER_OVERLAY = -1;
}
