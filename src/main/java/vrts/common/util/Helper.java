/*
 * Platform helpers built on system properties: separators read once at class load, a Windows test
 * and a normalized OS name.
 */
package vrts.common.util;

import java.util.StringTokenizer;

/**
 * Helper class for generic stuff
 *
 */
public class Helper
{
    public static final String PATH_SEPARATOR = System.getProperty("path.separator");
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     *  Determines if the underlying OS is Windows
     *
     * @return True, if OS=Windows
     */
	  public static final boolean isWindows()
		{
			// The match ignores case and finds windows anywhere in the name.
			String os = System.getProperty("os.name");
			if (os.toLowerCase().indexOf("windows") < 0)
			{
				return false;
			}
			return true;
		}


    public static final String getCurrentOS() {
			String os;
			// Lower-cased with spaces and tabs removed, so Windows XP becomes windowsxp; a missing
			// property gives unknown.
			os = System.getProperty("os.name", "unknown").toLowerCase();     
			return stripSpaces(os); 
 		}

	/**
	 * Splitting on spaces and tabs and joining the tokens drops every such character; an empty or
	 * all-blank input gives an empty string.
	 */
	public static final String stripSpaces( String str ) {
		StringBuffer out = new StringBuffer();
		StringTokenizer tok = new StringTokenizer(str,  " \t", false);

		while(tok.hasMoreTokens()) {
			out.append(tok.nextToken());
		}

		return out.toString();
	}

}
