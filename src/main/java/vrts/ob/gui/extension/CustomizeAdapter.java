package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Adapter for user interface.
 */
public class CustomizeAdapter implements ICustomize {

	/**
	 * Updates the specified data and user interface
	 * parameter.
	 */
	public void update (IData data, Object ui) {
	}
}
