package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Interface for handlers that provide icons, names and tooltips.
 * <br>
 * Implemented by identities.
 * @see ICustomize
 */
public interface ICommon {

	/**
	 * @param data NOT the underlying data component, BUT its wrapper.
	 */
	IIcon getIconHandler (IData data);

	/**
	 * The data passed in is the wrapper, as for the other methods here.
	 */
	String getName (IData data);

	String getToolTip (IData data);

	/**
	 * @param data NOT the underlying data component, BUT its wrapper.
	 */
	String getDescription(IData data);
}
