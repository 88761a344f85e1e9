/*
 * Keeps a process-wide debug log in static fields. An initDebug call sets the debug flag, opens a
 * log file and writes a timestamped header; the file is either built under the user's home
 * directory by platform or given by name. The write overloads then append lines prefixed with the
 * source's class name, flushing after each one. The assert methods check only while debug is true
 * and report through fail, which throws.
 */
package vrts.ob.ci.utils;

import java.awt.TextArea;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

public final class Debug
{
    /**
     * Starts true and is only ever set to false, by a failed initDebug, after which it stays false
     * for the rest of the run.
     */
    private static boolean 		m_logToFile = true;
    private static FileOutputStream   	m_log;
    private static PrintStream  m_logStream;
    private static TextArea 		m_msg;

    /**
     * Read directly by callers, as in their Debug.debug guards, so they can skip building messages
     * when logging is off.
     */
    public static boolean 		debug = false;
    public static boolean 		recvdBytesLog = false;

    public static void initDebug( boolean mode )
    {
	    String logFileName = null;
	    debug = mode;
	    if( debug )
	    {

	        try
	        {
				// Look for user specific directory.
	            String strHomeDir = System.getProperty( "user.home" );
	            String strSepChar = System.getProperty( "file.separator" );
	            // Without a home directory or separator no path can be built, so file logging is
	            // disabled while debug stays set.
	            if( strHomeDir == null || strSepChar == null )
	            {
	                m_logToFile = false;
	                return;
	            }

	            // A null os.name would throw here, and the catch below then disables file logging.
	            if( System.getProperty( "os.name" ).indexOf( "Windows" ) != -1 )
	            {
        		    File appdata;
	                File veritasDir;
					File vrtsBusDir;
					File tempDir;
					File log;

	                appdata = null;
        		    veritasDir	 	= null;
					vrtsBusDir 		= null;
					tempDir		= null;
					log     = null;

	                // Each level is made in turn because mkdir creates only the last directory of
	                // a path; if one fails, opening the file below throws and file logging is
	                // disabled.
	                appdata = new File( strHomeDir, "Application Data" );
					if(!appdata.exists())
						appdata.mkdir();

					veritasDir		=	new File(appdata,"VERITAS");
					if(!veritasDir.exists())
						veritasDir.mkdir();

					vrtsBusDir		=	new File(veritasDir,"VRTSBus");
					if(!vrtsBusDir.exists())
						vrtsBusDir.mkdir();

					tempDir		=	new File(vrtsBusDir,"Temp");
					if(!tempDir.exists())
						tempDir.mkdir();

					log		=	new File(tempDir,"log");
					if(!log.exists())
						log.mkdir();

	                // Names the same directories as the File chain above, plus DebugLog.txt in the
	                // innermost one.
	                logFileName = new StringBuffer()
                            .append( strHomeDir )
                            .append( strSepChar )
                            .append( "Application Data" )
							.append( strSepChar )
							.append( "VERITAS" )
							.append( strSepChar )
							.append( "VRTSBus" )
							.append( strSepChar )
							.append( "Temp" )
							.append( strSepChar )
							.append( "log" )
							.append( strSepChar )
                            .append( "DebugLog.txt" ).toString();

	            }
	            else
	            {
				    File vrtsobDir;
				    File log;
				    vrtsobDir = null;
				    log = null;

	                vrtsobDir = new File( strHomeDir, ".VRTSob" );
				    if(!vrtsobDir.exists())
					   vrtsobDir.mkdir();

				    log		=	new File(vrtsobDir,"log");
				    if(!log.exists())
					   log.mkdir();

                    logFileName = new StringBuffer()
				                .append( strHomeDir )
                                 .append( strSepChar )
                                 .append( ".VRTSob" )
				                 .append( strSepChar )
				                 .append( "log" )
                                 .append( strSepChar )
                                 .append( "DebugLog.txt" ).toString();
			    }

				String initMsg = new String( "Debug log initialised at " + new Date() );
                // Opening by name truncates any earlier log, so each run starts fresh; the header
                // goes out as raw bytes before m_logStream wraps the same stream for stack traces.
                m_log 	  = new FileOutputStream( logFileName );
				m_log.write( ( initMsg + "\r\n" ).getBytes() );
				m_logStream = new PrintStream( m_log );
			}
			catch( IOException ioEx )
			{
                m_logToFile = false;
			}
		    catch( Exception ex )
		    {
			    m_logToFile = false;
		    }
		}
	}



	/**
	 * Forces debug on and opens the given file as is, creating no directories; if that fails, only
	 * m_logToFile is cleared.
	 */
	public static void initDebug( String fileName )
	{
	    debug = true;
	    String logFileName;
	    logFileName = fileName;

	    try
	    {
			String initMsg = new String("Debug log initialised at " + new Date());
            m_log 	  = new FileOutputStream( logFileName );
			m_log.write( (initMsg + "\r\n" ).getBytes() );
			m_logStream = new PrintStream( m_log );
		}
		catch( IOException ioEx )
		{
            m_logToFile = false;
		}
	    catch( Exception ex )
	    {
		    m_logToFile = false;
	    }
	}


    public static void write( Object source, String msg )
    {
        // Returns silently until an initDebug has opened the file.
        if( m_log == null )
            return ;
        String temp = new String( source.getClass().getName() + ": " + msg );
        if( debug && m_logToFile )
        {
            try
            {
                // Bytes use the platform default charset, and flushing each line keeps the log
                // complete if the process dies; a Host source yields a line such as
                // vrts.ob.ci.utils.Host: Host name: x.
                m_log.write( ( temp + "\r\n" ).getBytes() );
                m_log.flush();
            }
            catch( IOException ioEx )
            {}
			catch( Exception ex )
			{}
        }
    }

    public static void write( Object source, String szVariable, Object objValue )
    {
        String temp = new String( source.getClass().getName() + ": " + "Variable: " + szVariable + " Value: " + objValue );
        if( debug && m_logToFile )
        {
            try
            {
                m_log.write( ( temp + "\r\n" ).getBytes() );
                m_log.flush();
            }
            catch( IOException ioEx )
            {}
		    catch( Exception ex )
		    { }
        }
    }

    public static void write( Object source, Throwable ex )
    {
	    String name = new String( source.getClass().getName() );

        // Unlike the other writers this does not check debug, so while file logging is on the
        // trace goes both to the log and to standard error.
        if( m_logToFile )
        {
            try
            {
                m_log.write(  ( name + "\r\n" ).getBytes() );
                m_log.flush();
            	ex.printStackTrace( m_logStream );
                ex.printStackTrace();
            }
            catch( IOException ioEx )
            {}
			catch( Exception ex1 )
			{ }
        }
	}

    /**
     * Always ends by throwing the RuntimeException, so a failed assertion unwinds its caller after
     * being printed and logged.
     */
    private static void fail( String msg )
    {
        RuntimeException ex = new RuntimeException( "assertion failed:" + msg );
		ex.printStackTrace();
        if( m_logToFile )
            ex.printStackTrace( new PrintWriter( m_log ) );
		throw ex;
	}

    public static void assert_( boolean condition, String msg )
    {
        // Checks run only while debug is true, so with logging off no assertion ever fails.
        if( debug && !condition )
            fail( msg );
    }

    /**
     * The numbered variants differ only by argument: 2 to 4 fail on zero, 0.0 or null with the
     * caller's message, and 5 to 8 run the same checks with a fixed message.
     */
    public static void assert__2( long longVal, String msg )
    {
        if( debug && longVal == 0L )
            fail( msg );
    }

    public static void assert__3( double doubleVal, String msg )
    {
        if( debug && doubleVal == 0.0 )
            fail( msg );
    }

	public static void assert__4 (Object object, String msg)
	{
		if (debug && object == null)
			fail (msg);
	}

    public static void assert__5( boolean condition )
    {
	    if( debug && !condition )
            fail( "condition = false" );
	}

    public static void assert__6( long longVal )
    {
	    if( debug && longVal == 0L )
            fail( "longVal = 0L" );
	}

    public static void assert__7( double doubleVal )
    {
	    if( debug && doubleVal == 0.0 )
            fail( "doubleVal = 0.0" );
	}

	public static void assert__8 (Object object)
	{
		if (debug && object == null)
			fail ("Unexpected null reference encountered");
	}
}
