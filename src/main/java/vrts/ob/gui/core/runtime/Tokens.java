package vrts.ob.gui.core.runtime;

// The purpose of this class is to contain the static Strings that make 
// up the tokens for the command line
// Do not use this class to contain verbose error messages; they should be in the
// individual classes

public class Tokens
{
	/**
	 * Names of the three entry points, the application, the applet and the console plugin.
	 */
	public static final String OBGUI_App       = "OBGUI_App";
	public static final String OBGUI_Applet    = "OBGUI_Applet";
	public static final String OBGUI_Plugin    = "OBGUI_Plugin";
	/**
	 * Switch names include the leading dash that the processor adds to each parsed switch name.
	 */
	public static final String SW_DEBUG        = "-d";
	public static final String SW_SKIN         = "-s";
	public static final String SW_VERSION      = "-v";
	public static final String SW_CONFIG       = "-c";
        public static final String PING_CONFIG     = "-p";
	
}
