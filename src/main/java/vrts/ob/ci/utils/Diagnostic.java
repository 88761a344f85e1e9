package vrts.ob.ci.utils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
*	<p>
*	Generates logs which are used specifically for troublehsooting
*	<p>
*/


public final class Diagnostic
{
	/**
	 * Null until init succeeds; while null, write and shutDown do nothing.
	 */
	private static FileOutputStream log;

	/**
	*		Creates a file specified by the fileName and enables writing diagnostic
	*		information into the file
	*
	*	@param fileName
	*		Name of the file which is to be used by the Diagnostic utility
	*/

	public static void init(String fileName)
	{
		try
		{
			// Opening truncates any existing file of that name.
			log = new FileOutputStream(fileName);
		}
		catch (IOException e)
		{
			if(Debug.debug)
			{
				System.out.println("Error creating System Log " + fileName);
				System.out.println("System log will not be generated");
				System.out.println(e);
			}
		}
	}

	public static void write(String message)
	{
		if (null != log)
		{
			try
			{
				log.write((message + "\r\n").getBytes());
				log.flush();
			}
			catch (IOException e)
			{
				System.out.println("i/o Exception during file write.");
			}
		}
	}


	public static void shutDown()
	{
		if (null != log)
		{
			try
			{
				log.close();
			}
			catch (IOException e)
			{
				System.out.println("i/o exception during file close");
			}

		}
	}

}
