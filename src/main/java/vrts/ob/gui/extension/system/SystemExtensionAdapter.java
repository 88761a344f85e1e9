package vrts.ob.gui.extension.system;

import java.util.HashMap;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;

/*
This class is the adapter class for the ISystemExtension interface. 
The extensions can sub-class this class, if they want to implement only some 
of the interface methods and not all.
**/
public class SystemExtensionAdapter
	implements ISystemExtension
{
	/**
	This implementation of ISystemExtension.processUpdate() method allows sub-classes to override it. 
	@param data a HashMap containing the environment parameters
	@return ISystemExtension.SUCCESSFUL
	**/	
	public int processUpdate( HashMap data )
	{
		// The default always reports success, so a subclass that does not override this never
		// signals a failure.
		return ( ISystemExtension.SUCCESSFUL );
	}

	/**
	 * Like processUpdate, the default status is always SUCCESSFUL, whatever the data map holds.
	 */
	public int getStatus( HashMap data )
	{
		return ( ISystemExtension.SUCCESSFUL );
	}
	
	/**
	This implementation of init() method does nothing. Sub-classes 
	can override it.
	@param environment the Environment object
	**/
	public void init(
			Environment environment )
	{
	}

	/**
	This implementation of shutdown() method does nothing. 
	Sub-classes can override it.
	**/
	public void shutdown()
	{
	}

	/**
	This implementation of getId() method returns the class name of the 
	implementing class.
	@return the class name.
	**/
	public String getId()
	{
		// Uses the runtime class, so each subclass gets its own fully qualified name as its id
		// without overriding this.
		return ( this.getClass()
			.getName() );
	}

	/**
	This implementation of getCapabilities() method returns null. 
	<B>Note:</B> Sub-classes overriding this method should filter the environment parameters to check for which actions the capabilities are being retrieved for.

	@return the PropertySet containing the capabilties of te extensions.
	**/
	public PropertySet getCapabilities()
	{
		// Callers must handle null, which means the extension declares no capabilities.
		return ( null );
	}
}
