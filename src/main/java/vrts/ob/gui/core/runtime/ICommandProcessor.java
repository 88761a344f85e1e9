package vrts.ob.gui.core.runtime;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  This interface is used by all Command Processors
 */
public interface ICommandProcessor
{
	/**
	 * This function is used to parse the arguments of the command.
	 * @return true if the arguments are valid
	 */
	public boolean parse( StringTokenizer st);
    /**
	 * This is called after the parsing
	 * @return true if the command succeeded
	 */
	public boolean execute();
    /**
	 * All commands can use this method to return interesting values
	 * @return A vector of objects
	 */
	public Vector getReturnValues();
}
