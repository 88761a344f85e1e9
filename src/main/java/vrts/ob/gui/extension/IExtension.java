package vrts.ob.gui.extension;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;

/**
 * Common base interface for extensions.
 */
public interface IExtension {
	/**
	 * Invoked after the loading of the plug-in
	 */
	void init (Environment env);

	/**
	 * Invoked prior to unloading
	 */
	void shutdown();

	/**
	 * Returns a string that uniquely identifies this plug-in.
	 */
	String getId();

	/**
	 * @return a set of capabilities.
	 * @see <a href="CapabilitiesConstants.html">CapabilitiesConstants</a> for GUI capabilities.
	 */
	PropertySet getCapabilities(); 
}
