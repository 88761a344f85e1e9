package vrts.ob.gui.extension;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;

/**
 * Base class for unloadable adapters to avoid having to implement 
 * all methods.
 * <br>
 */
public class BootstrapExtensionAdapter implements IBootstrapExtension {
	/**
	 * Empty init and shutdown, so subclasses override only what they need.
	 */
	public void init (Environment env) {
	}

	public void shutdown() {
	}

	/**
	 * Defaults to the fully qualified class name, so each subclass gets a distinct id.
	 */
	public String getId() {
		return getClass().getName();
	}

	public PropertySet getCapabilities() {
		return null;
	}
}
