package vrts.ob.gui.extension;

import vrts.ob.gui.core.Environment;

/**
 * Base interface for plug-ins that loads early.
 * <br>
 */
public interface IBootstrapExtension extends IExtension {
	/**
	 * Invoked after the loading of the plug-in
	 */
	void init (Environment env);

	/**
	 * Invoked prior to unloading
	 */
	void shutdown();

	/**
	 * The ID of this plug-in
	 * @return the unique string id for this plug-in
	 */
	String getId();
}
