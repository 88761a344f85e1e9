/*
 * Debug logging and assertion helpers, all gated by the constants DEBUG and DEBUG_ALL, which are
 * both false. With both false, the static block, the write methods and the asserts do nothing
 * beyond building the write messages. When enabled, messages go to standard output, and to
 * DebugLog.txt when m_logToFile is true. A failed assertion prints a stack trace and throws a
 * RuntimeException. Every public method is static synchronized, so concurrent calls are serialized
 * on the class.
 */
package vrts.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public final class Debug
{
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_ALL = false;

	private static final boolean m_logToFile = false;
	private static FileOutputStream m_log = null;

	/**
	 * Runs once at class load. If the file cannot be created, the error is reported on standard
	 * output and m_log stays null.
	 */
	static
	{
		if (DEBUG || DEBUG_ALL)
		{
			String initStr = new String("Debug log initialised at " + new Date() );

			try
			{
	        	m_log = new FileOutputStream("DebugLog.txt");
				initStr += "\r\n";
				m_log.write(initStr.getBytes());
			}
			catch(IOException e){
			    System.out.println("Error creating Debug log : DebugLog.txt");
			    System.out.println("Debug log will not be generated");
			    System.out.println(e);
			}
		}
	}

	public static synchronized void write (
		Object obj,
		String message)
	{
		// The message is built before the debug check, so obj must be non-null even while
		// debugging is off.
		String str = obj.getClass().getName() + ": " + message;

		if (DEBUG || DEBUG_ALL)
		{
			System.out.println(str + "\n");

			// Each file entry gets a CRLF ending and is flushed at once, so the log is complete up
			// to the last message.
			if(m_logToFile)
			{
			    try{
				str += "\r\n";
				m_log.write(str.getBytes());
				m_log.flush();
			    }
			    catch(IOException e){
				System.out.println("i/o Exception during file write. ");
			    }
			}
		}
	}

	public static synchronized void write (
		Object obj,
		String variable,
		Object value)
	{
		String str = (obj.getClass()).getName() + ": " + "Variable: " + variable + " Value: " + value;

		if (DEBUG || DEBUG_ALL)
		{
			System.out.println(str + "\n");

			if(m_logToFile)
			{
			    try{
				str += "\r\n";
				m_log.write(str.getBytes());
				m_log.flush();
			    }
			    catch(IOException e){
				System.out.println("i/o Exception during file write.");
			    }
			}
		}
	}

	public static synchronized void write (
		Object obj,
		Throwable e)
	{
		// Only the throwable's message is logged, with no stack trace, and a throwable without a
		// message logs the text null.
		String str = obj.getClass().getName() + ": " + e.getMessage();

		if (DEBUG || DEBUG_ALL)
		{
			System.out.println(str + "\n");

			if(m_logToFile)
			{
				try{
				    str += "\r\n";
					m_log.write(str.getBytes());
					m_log.flush();
				}
				catch(IOException ex){
					System.out.println("i/o Exception during file write.");
				}
			}
		}
	}

	/**
	 * The condition is evaluated by the caller, but it can only fail while a debug flag is on.
	 */
	public static synchronized void assertTrue(boolean condition, String message)
	{
		if ((DEBUG || DEBUG_ALL) && !condition)
		{
			fail(message);
		}
	}

	public static synchronized void assertNonZero(long longVal, String message)
	{
		if ((DEBUG || DEBUG_ALL) && longVal == 0L)
		{
			fail(message);
		}
	}

	public static synchronized void assertNonZero(double doubleVal, String message)
	{
		if ((DEBUG || DEBUG_ALL) && doubleVal == 0.0)
		{
			fail(message);
		}
	}

	public static synchronized void assertNonNull(Object ref, String message)
	{
		if ((DEBUG || DEBUG_ALL) && ref == null)
		{
			fail(message);
		}
	}

	public static synchronized void assertCondition(boolean condition)
	{
		if ((DEBUG || DEBUG_ALL) && !condition)
		{
			fail("condition = false");
		}
	}

	public static synchronized void assertLongNonZero(long longVal)
	{
		if ((DEBUG || DEBUG_ALL) && longVal == 0L)
		{
			fail("longVal = 0L");
		}
	}

	public static synchronized void assertDoubleNonZero(double doubleVal)
	{
		if ((DEBUG || DEBUG_ALL) && doubleVal == 0.0)
		{
			fail("doubleVal = 0.0");
		}
	}

	public static synchronized void assertNonNull(Object ref)
	{
		if ((DEBUG || DEBUG_ALL) && ref == null)
		{
			fail("Unexpected null reference encountered");
		}
	}

	/**
	 * The message is prefixed, so message x becomes assertion failed:x. The trace is printed
	 * before the throw, so it appears even if a caller catches the exception.
	 */
	private static void fail(String message)
	{
		Throwable failure = new RuntimeException("assertion failed" + ":" + message);
		failure.printStackTrace();
		if(m_logToFile)
		{
			PrintWriter pw = new PrintWriter(m_log);
			failure.printStackTrace(pw);
		}
		throw (RuntimeException)failure;
	}
}
