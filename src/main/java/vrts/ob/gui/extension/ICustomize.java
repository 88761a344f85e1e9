package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Base interface for handlers that update associated user interface
 * based on a data component wrapper.
 * <br>
 * Implemented by plug-ins.
 * @see ICommon
 */
public interface ICustomize {

	/**
	 * @param data NOT the underlying data component, BUT its wrapper.
	 * @param ui is generally a subclass of Component.
	 */
	void update (IData data, Object ui);
}
