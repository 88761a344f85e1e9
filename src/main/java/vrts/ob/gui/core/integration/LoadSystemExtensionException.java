/*
 * A LoadExtensionException subtype that carries only a message, so callers can catch it on its
 * own.
 */
package vrts.ob.gui.core.integration;

public class LoadSystemExtensionException extends LoadExtensionException
{
	
	public LoadSystemExtensionException(String desc)
	{
		super(desc);
	}
	
}
