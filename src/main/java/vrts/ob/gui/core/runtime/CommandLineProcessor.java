package vrts.ob.gui.core.runtime;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

// This is the processor for the generic command line
public class CommandLineProcessor implements ICommandProcessor
{

	// the arguments
	private Hashtable m_args;
    
	// Default constructor
	public CommandLineProcessor( String command)
	{
		super();
		m_args = new Hashtable();
	}

	// Method to parse the arguments
	public boolean parse( StringTokenizer st)
	{			
		// get the argument	and parse it	
		String sw = null;
		String strArg = null;
      
		while( st.hasMoreTokens())
		{
			try
			{
				
					String token = st.nextToken();
					// we have to tokenize again
					// check if there is a value is associated with this switch
					int indexOfSpace = token.indexOf(" ");
					
					String tempArgument = null;
					
					   // A token with no space leaves the switch and value from the previous token
					   // unchanged; on the first token the switch stays null and the equals call
					   // below throws, which the catch turns into a false return.
					   if(indexOfSpace != -1)
					   {
						 tempArgument = token.substring(0,indexOfSpace);
					     // Each token is "name value": the name gets a leading dash so it matches
					     // the Tokens switch constants.
					     sw = "-".concat (tempArgument);
					   	 
						 if(indexOfSpace < token.length())
						  {
						  	tempArgument = token.substring(indexOfSpace+1,token.length());
						  	strArg = tempArgument;

						  }
					   }
					   
					   if(sw.equals(Tokens.SW_VERSION) )
					   {
					   	  // Version and debug take fixed values whatever was given; the version
					   	  // blank trims to "" so execute prints the version.
					   	  strArg = " ";
					   }
					   else if(sw.equals(Tokens.SW_DEBUG))
					   {
					   	  strArg = "true";	
					   }
					   
					   if(sw.equals(Tokens.SW_CONFIG)) {
						   if (strArg == null) {
							   System.out.println("Configuration File required");
							   return false; // configuration file not provided
						   }
						   else {
							   try {
								   File f = new File(strArg);
								   // The config value must name an existing regular file; a
								   // missing path or a directory fails the whole parse.
								   if (!f.exists() || f.isDirectory()) {
									   System.out.println("Configuration File required");
									   return false; // configuration file not provided
								   }
							   }
							   catch (Exception e) {
								   System.out.println("Configuration File required");
								   return false; // configuration file not provided
							   }
						   }
					   }
					   
					   // A null value throws here, which the catch reports as a parse failure.
					   strArg = strArg.trim();
					// put it in the hashtable
					m_args.put( sw, strArg);	
					      				
			}
			catch( Exception e)
			{
				System.out.println( e.getMessage());
				return false;
			}
		} // end of while
      
		// The table is published only when every token has parsed.
		Environment.setCommandLineArguments(m_args);
		return true;
	}

	// Method to do the actual work
	public boolean execute()
	{
		
		// Version Switch
		String strVersion = (String) m_args.get( Tokens.SW_VERSION);
		if( strVersion != null)
		{
			// Check if it is empty
			if( strVersion.equals("")) {
				System.out.println(Environment.getCurrentVersion());
				// Exits the whole VM after printing, so later switches are never applied.
				System.exit(0);				
			}
		}


		// Debug switch
		String strDebug = (String) m_args.get(Tokens.SW_DEBUG);
		// With no debug switch, GUI debug is turned on while the ci debug is left off.
		if( strDebug == null) {
            Debug.setDebug(true);
            vrts.ob.ci.utils.Debug.initDebug(false);
        }
		else
		{	
			// do not set it if values are not correct
			if( strDebug.equalsIgnoreCase("true"))
			{
				Debug.setDebug(true);			
				Environment.setDebug(true);				
				vrts.ob.ci.utils.Debug.initDebug(true);
			}
			else if( strDebug.equalsIgnoreCase("false"))
			{
				Debug.setDebug(false);
				Environment.setDebug(false);
				vrts.ob.ci.utils.Debug.initDebug(false);
			}
			else // nothing is correct
			{
				// Any debug value other than true or false fails execution.
				return false;				
			}
		}
		
		// Config switch
		String strConfig = null;
		strConfig = (String) m_args.get(Tokens.SW_CONFIG);
		if (strConfig != null)
			Environment.setConfigFile(strConfig);		
		
		
		// Skin switch
		String strSkin = null;
		// check if the switch is present
		if( m_args.containsKey( Tokens.SW_SKIN) == true)
		{
			// it is present; now check if its value is present
			strSkin = (String) m_args.get( Tokens.SW_SKIN);
			if( strSkin == null || strSkin.equals(""))
			{
				System.out.println("Required parameter missing-s");
				return false;
			}    
			// track what is good
			if(Environment.debug) {
			  Debug.write("Using Skin: " + strSkin);
			}
		}	    
		else
		{
		     // Default skin class name, used when no skin switch was given.
		     strSkin = "vrts.ob.gui.isis.ISISSkin";
			 // track what is good
			 if(Environment.debug) {
			   Debug.write("Using Default Skin: " + strSkin);
			 }
		}
		// Set the skin
		Environment.setCurrentSkin(strSkin);
		
		return true;
	}

	// Nothing else to do right now
	public Vector getReturnValues()
	{
		return null;
	}

}
