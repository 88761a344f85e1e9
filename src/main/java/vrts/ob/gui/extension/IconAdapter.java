package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

/**
 * Base class for IIcon adapters to avoid having to implement 
 * all methods.
 * <br>
 */
public class IconAdapter implements IIcon {

	/**
	 * Null by default, so a subclass must override this to show any icon.
	 */
	public ImageIcon getIcon () {
		return null;
	}

	/**
	 * The size argument is ignored; both sizes get the same icon unless this is overridden.
	 */
	public javax.swing.ImageIcon getIcon (int size) {
		return getIcon();
	}

	public int getOverlay () {
		return NO_OVERLAY;
	}

	/**
	 * True allows other plug-ins to replace this icon.
	 */
	public boolean isOverrideable () {
		return true;
	}
}
