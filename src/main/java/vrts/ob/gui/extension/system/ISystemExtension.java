package vrts.ob.gui.extension.system;

import java.util.HashMap;

import vrts.ob.gui.extension.IExtension;

/*
The interface for a system extension implementation. It extends IExtension interface with 
methods for processing updates and checking the status.
**/
public interface ISystemExtension
		extends IExtension
{
	/**
	 * Return codes for processUpdate and getStatus: NOT_SUCCESSFUL is 0 and SUCCESSFUL is 1.
	 */
	public static final int NOT_SUCCESSFUL = 0;
	public static final int SUCCESSFUL = 1;

	/**
	 * These strings are used as keys or values in the HashMap passed between the framework and an
	 * extension. EXTENSION_OBJECT is spelled "ExtenionObject", and any code that reads this key
	 * must use that exact spelling.
	 */
	public static final String INIT_STATUS = "InitStatus";
	public static final String INIT_FAILED = "Init Failed";
	public static final String EXTENSION_OBJECT = "ExtenionObject";
	public static final String INIT_EXCEPTION = "InitException";
	public static final String INIT_SUCCESSFUL = "Init Successful";
	
	/**
	This method can be used to execute application logic for an update.
	@param data a HashMap containing the environment parameters
	@return an integer of ISystemExtension.SUCCESSFUL for the successful execution of 
	the application logic and ISystemExtension.NOT_SUCCESSFUL 
	for its failure
	**/	
	public int processUpdate( HashMap data );
	

	/*
	This method will be used to check the status.
	@param data a HashMap containing the environment parameters
	@return an integer of ISystemExtension.SUCCESSFUL for the successful execution of 
	the application logic and ISystemExtension.NOT_SUCCESSFUL 
	for its failure
	*/
	public int getStatus( HashMap data );
	
}
