package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Base class for common adapters to avoid having to implement 
 * all methods.
 * <br>
 */
public class CommonAdapter implements ICommon {
	/**
	 * Null for every method means this handler supplies no icon, name, tooltip or description.
	 */
	public IIcon getIconHandler(IData data) {
		return null;
	}

	public String getName (IData data) {
		return null;
	}

	public String getToolTip (IData data) {
		return null;
	}

	public String getDescription (IData data) {
		return null;
	}
}
