package vrts.ob.gui.extension;

/**
 * IExtensions may send and receive requests to/from the application.
 *<p>
 * @see IExtension::getCapabilities()
 */
public abstract class CapabilitiesConstants {
	/**
	 * Capability ID indicating that the GUI is fully functional.
	 */
	public static final String INTERFACE_ENABLED = "InterfaceEnabled";

}
