package vrts.ob.gui.core.runtime;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 *  This is the parser for simple Command Line parsing
 */
public class CommandLineParser {
	/*
	 *  members
	 */
	private String m_command;
	private Vector m_args;
	private int m_commandId;
	private ICommandProcessor m_commandProcessor;

	/**
	 * Read once per instance from the localized resources, so the separator can differ by locale.
	 */
	private final String ARGUMENT_SEPERATOR = I18NUtility.getLocalString("CMD.SEP");

	public CommandLineParser( String command) {
		m_command = new String(command);
		m_args = null;
	}

	public CommandLineParser() 
	{
		m_args = null;
	}

	/**
	 *  Method: setCommand
	 *  Parameter: a String for the command
	 *  Description: sets the command
	 */
	public void setCommand( String command)
	{
		m_command = command;
	}

	/**
	 *  Method: getArgs
	 *  Parameter: None
	 *  Description: after the parsing --it gets the argument list
	 */
	public Vector getArgs()
	{
		return m_args;
	}

	/**
	 *  Method: getCommandProcessor
	 *  Parameter: None
	 *  Description: after the parsing --it gets the command processor
	 */
	public ICommandProcessor getCommandProcessor()
	{
		return m_commandProcessor;
	}

	/**
	 *  Method: parse
	 *  
	 *  Parameter: None
	 *  
	 *  Throws : ParseException
	 *  
	 *  Description: The real work of a parser
	 */
	public void parse() throws Exception
	{
		if(Environment.debug){
		  Debug.write("The Command to parse is :" + m_command);
		}
		if( m_command == null)
		{		
			throw new ParseException("Command string not initialized for parser");
		}
		// Reset on every parse, so getArgs never returns values from an earlier run.
		m_args = new Vector();	
		
		// tokenize the command
		StringTokenizer st = new StringTokenizer( m_command, ARGUMENT_SEPERATOR);
		// The first token is the command name and every later token holds one switch, so a command
		// with no switches counts as 1.
		int nTokenCount = st.countTokens();

		// check the count of the number of tokens with the default delimiter
		StringTokenizer stTemp = new StringTokenizer( m_command, ARGUMENT_SEPERATOR, true);

		// more delimiters than tokens means empty arguments
		int nTempCount = stTemp.countTokens() - 1;
		// With delimiters returned, n tokens separated by single delimiters give 2n-1 items, so
		// 2(n-1) after subtracting one. Any larger count means two delimiters touch, an empty
		// argument. Example: 3 tokens give 5 items, 4 after the subtraction, which equals 2*2 and
		// passes.
		if( nTempCount > (2 * (nTokenCount - 1)))
		{
			if(Environment.debug) {
			  Debug.write( E_CMD_BAD  + " " + m_command);
			}
			throw new ParseException( E_CMD_BAD_ARG_LIST);
		}
		
		// get a command - the first token
		String command; 
		// An empty or all-delimiter command has no tokens, so this throws from StringTokenizer
		// rather than a ParseException.
		command = st.nextToken();
		
		if(Environment.debug){
		  Debug.write("Command: " + command);
		}
		
		// build the command objects and parse their arguments
		m_commandProcessor = new CommandLineProcessor(command);	
		
		// check if the command was found
		if(m_commandProcessor == null)
		{
			if(Environment.debug) {
			  Debug.write(E_CMD_UNKNOWN + " " + m_command);
			}
			throw new ParseException( E_CMD_UNKNOWN);
		}
		// parse the command
		if( m_commandProcessor.parse( st) == false)
		{
			if(Environment.debug) {
			  Debug.write( E_CMD_BAD + " " + m_command);
			}
			throw new ParseException( E_CMD_BAD_ARG_LIST);
		}

		// now execute the command
		if( m_commandProcessor.execute() == false)
		{
			if(Environment.debug) {
		      Debug.write("Command failed: " + m_command);
			}
			throw new ParseException( E_CMD_BAD);
		}
	}
	
	final private String E_CMD_INCOMPLETE = I18NUtility.getLocalString("ERR.INCOMPLETE.CMD");
	final private String E_CMD_UNKNOWN = I18NUtility.getLocalString("ERR.UNKNOWN.CMD");
	final private String E_SW_BAD = I18NUtility.getLocalString("ERR.BADSW.CMD");
    final private String E_CMD_BAD = I18NUtility.getLocalString("ERR.BAD.CMD");
    final private String E_CMD_BAD_ARG_LIST =  I18NUtility.getLocalString("ERR.BADARGS.CMD");
}
