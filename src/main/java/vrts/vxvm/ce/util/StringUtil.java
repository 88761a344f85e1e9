package vrts.vxvm.ce.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.Collator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.util.StringVector;

/**
 *   This is a class of static string utility functions.
 */
public final class StringUtil
{
    /**
     * Compares two Strings using locale specific collating rules
     */
    public static final int collate( String s1, String s2)
    {
	Collator collator = Collator.getInstance(Locale.getDefault());
	return collator.compare(s1,s2);
    }

	/**
     *  Compares two Strings allowing one or the other
     *  to be null.
     */
	public static final boolean equals( String s1, String s2 )
	{
		if ( s1 == null && s2 == null )
			return true;

		if ( s1 == null || s2 == null )
			return false;

		return s1.equals( s2 );
	}

    public static final StringVector splitStringLines( String s )
    {
	return splitStringOnChar(s, "\n");
    }

    public static final StringVector splitStringOnChar( String s,
						      String tok_string  )
    {
	StringVector retval = new StringVector();
	// Consecutive delimiters yield no empty tokens, so "a\n\nb" gives two elements.
	StringTokenizer st = new StringTokenizer(s, tok_string);
	while (st.hasMoreTokens())
	    retval.addElement(st.nextToken());
	return retval;
    }

    /**
     * Rebuilds s with newlines inserted so runs of tokens stay under maxChars. Slashes and quote
     * characters are ordinary characters, so no text after them is dropped.
     */
    public static final String splitString( String s, int maxChars )
    {
	String newString = "";
	int currentChars = 0;
	StringReader sr = new StringReader(s);
	StreamTokenizer st = new StreamTokenizer(sr);
	st.ordinaryChar('/');
	st.ordinaryChar('"');
	st.ordinaryChar('\'');
	st.eolIsSignificant(true);

	int nextToken;
	try{
	    while( (nextToken = st.nextToken()) != StreamTokenizer.TT_EOF ) {
		switch (nextToken) {
		case StreamTokenizer.TT_EOL:
		    newString += "\n";
		    currentChars = 0;
		    break;
		case StreamTokenizer.TT_WORD:
		    String word = st.sval;
		    // A word that would reach maxChars starts a new line first. With maxChars 10, after
		    // "abcde " (5 counted), "fghij" gives 10, so it wraps.
		    if ( (currentChars + word.length()) >= maxChars ) {
			newString += "\n";
			currentChars = 0;
		    }
		    // Words get a trailing space that is not counted in currentChars, so lines can run
		    // past maxChars.
		    newString += word + " ";
		    currentChars += word.length();
		    break;

		case StreamTokenizer.TT_NUMBER:
		    Double dval = new Double ( st.nval );
		    String nString = dval.toString();
		    int ival = dval.intValue(); 
		    // Whole numbers print without the ".0" that Double.toString adds, so 3.0 prints as
		    // "3".
		    if ( (st.nval - (double)ival) == 0 ) {
			nString = (new Integer ( ival )).toString();
		    }

		    if ( (currentChars + nString.length()) >= maxChars ) {
			newString += "\n";
			currentChars = 0;
		    }
		    newString += nString;
		    currentChars += nString.length();
		    break;

		// Ordinary characters such as punctuation come back as their own char code.
		default:
		    String ch = String.valueOf( (char) nextToken);
		    if ( (currentChars + ch.length()) >= maxChars ) {
			newString += "\n";
			currentChars = 0;
		    }
		    newString += String.valueOf( (char) nextToken);
		    currentChars += ch.length();
		    break;
		}
	    }
	} catch (IOException ioe) {

	}
	return newString;
    }

	/**
	 *	Joins together the strings in "s" with a newline
	 *	between each line
	 */
	public static final String joinStringVector( Vector s )
	{
		return joinStringVector( s, "\n" );
	}

	/**
	 *	Joins together the strings in "s" with a newline
	 *	between each line
	 */
	public static final String joinStringVector( StringVector s )
	{
		return joinStringVector( s, "\n" );
	}

	/**
	 *  Joins the string elements of a Vector s together to form
	 *  a single string separated by "separator".
	 */
	public static final String joinStringVector( Vector s, String separator )
	{
		String jstring = "";

		for ( int i = 0; i < s.size(); i++ )
		{
			// Elements that are not Strings are skipped without adding a separator.
			if ( s.elementAt(i) instanceof String )
				jstring += (String) s.elementAt(i) + separator;
		}

		// Drops only the final separator. With ["a","b"] and ",", "a,b," becomes "a,b"; an empty
		// input returns "".
		int slen = jstring.lastIndexOf(separator);
		if ( slen == -1 )
			return jstring;

		return jstring.substring( 0, slen );
	}


	/**
	 *  Joins the string elements of a StringVector s together to form
	 *  a single string separated by "separator".
	 */
	public static final String joinStringVector( StringVector s, String separator )
	{
		String jstring = "";

		for ( int i = 0; i < s.size(); i++ ) 
			if (  s.elementAt(i) instanceof String )
				jstring += s.elementAt(i) + separator;


		int slen = jstring.lastIndexOf(separator);
		if ( slen == -1 )
			return jstring;

		return jstring.substring( 0, slen );
	}

	/**
	*   Returns true if the argument is a Long, false otherwise.
	*/
	public static final boolean isLong( String lstring )
	{
		try
		{
			// Any parse failure, including null or an empty string, makes this return false.
			Long.parseLong( lstring );
			return true;
		}
		catch( Exception e )
		{
			return false;
		}
	}

	/**
	 *  Strips any whitespace preceding non-whitespace 
	 *  in the string.
	 *  Returns null if the string is null.
	 */
	public static final String stripLeadingWhite( String s )
	{
		if ( s == null )
			return null;

		for (int i = 0; i < s.length(); i++) 
		{
			if ( !Character.isWhitespace(s.charAt(i)) )
			{
				return s.substring(i, s.length());
			}
		}

		return "";
	}

	/**
	 *  Strips any whitespace following non-whitespace 
	 *  in the string.
	 *  Returns null if the string is null.
	 */
	public static final String stripTrailingWhite( String s )
	{
		if ( s == null )
			return null;

		// Scanning from the end returns the shortest prefix that ends in non-whitespace.
		for ( int i = s.length(); i > 0; i-- )
		{
			if ( !Character.isWhitespace( s.charAt(i-1) ) )
			{
				return s.substring(0, i);
			}
		}

		return "";
	}

	/**
	 *  Strips any leading or trailing whitepace from the 
	 *  string.
	 *  Returns null if the string is null.
	 */
	public static final String stripWhite( String s )
	{
		if ( s == null )
			return null;

		return s.trim();
	}

	/**
	 *  Strips any trailing "c" characters from the string.
	 *  Returns a zero length string if all of the
	 *  characters are "c".
	 */
	public static final String stripTrailingCharacter( String s, char c )
	{
		if ( s == null )
			return null;

		for ( int i = s.length(); i > 0; i-- )
		{
			if ( s.charAt(i-1) != c )
			{
				return s.substring(0, i);
			}
		}

		return "";
	}

	/**
	 *  Strips any leading "c" characters from the string.
	 *  Returns a zero length string if all of the
	 *  characters are "c".
	 */
	public static final String stripLeadingCharacter( String s, char c )
	{
		if ( s == null )
			return null;

		for (int i = 0; i < s.length(); i++) 
		{
			if ( s.charAt(i) != c )
			{
				return s.substring(i, s.length());
			}
		}

		return "";

	}

	/**
	 *  Strips any leading  or trailing "c" characters from the 
	 *  string.
	 *  Returns a zero length string if all of the
	 *  characters in the string are "c".
	 */
	public static final String stripCharacter( String s, char c )
	{
		if ( s == null )
			return null;

		String tmp = stripLeadingCharacter( s, c );
		tmp = stripTrailingCharacter( tmp, c );
		return tmp;
	}

	/**
	 * Returns the index of the next whitespace 
	 * character found in the string.
	 * Returns -1 if there is no whitespace in
	 * the string.
	 */
	public static final int indexOfWhite( String s )
	{
		if ( s == null )
			return -1;

		for (int i = 0; i < s.length(); i++) 
		{
			if ( Character.isWhitespace(s.charAt(i)) )
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 *  Returns the number of lines in the string specified
	 *  by "s", where lines are delimited by newlines.
	 */
	public static final int numLines( String s )
	{
		if ( s == null )
			return 0;

		int numL = 0;
		// Blank lines are not counted because StringTokenizer merges adjacent newlines, so
		// "a\n\nb" counts 2.
		StringTokenizer st = new StringTokenizer( s, "\n" );
    	while ( st.hasMoreTokens() )
    	{
			st.nextToken();
        	numL++;
    	}
    	return numL;
	}

	/**
	 *  Returns the part of the string after the last '/'.
	 *  Returns an empty string if the string is just "/"
	 *  or ends with '/'.
	 */
	public static final String basename( String s )
	{
		if ( s == null )
			return null;

		String sep = "/";
		int inx = s.lastIndexOf( sep );
		// "/" alone returns ""; a string with no '/' gives inx -1, so the whole string is
		// returned.
		if ( inx == 0 && s.length() == 1 )
			return "";
		else
			return s.substring( inx+1 );

	}
	
	/**
	 *  Counts number of occurrence of separator in str
	 */
	public static final int countCharactersInString( String str, int separator )
	{
		int count = 0;
		int index = 0;
		// Starting the next search one past the match counts every occurrence, including adjacent
		// ones.
		while( ( index = str.indexOf( separator, index ) ) != -1 )
		{
			count++;
			index++;
		}
		return count;
	}

	/**
	 *	Returns the first "p_numlines" lines from the given
	 *	string, where lines end in "\n".
	 */
    public static final String getLines( String stringContainingNewlines,
	int p_numlines )
    {
        if ( stringContainingNewlines == null ||
	    p_numlines <=0 )
        {
            return null;
        }
        int num_lines = 0;
        String out_s = "";
        StringTokenizer st = new StringTokenizer( stringContainingNewlines, "\n" );
        String newline_s = "\n";
    	// Each returned line ends in "\n" even when the input's last line did not.
    	while ( st.hasMoreTokens() && ( num_lines < p_numlines) )
        {
        	String s = st.nextToken();
            out_s += s + newline_s;
            num_lines++;
        }
    	return out_s;

    }

	/**
	 *  Reads the contents of the file called by path.
	 *  If the path is to a directory it returns the
	 *  names of the directory entries joined together.
	 *  Throws an IOException if there are problems reading from
	 *  the file.
	 */
	public static final String readFile( String path )
		throws IOException
	{
		String r = "";

		File f = new File( path );
		FileInputStream strin = null;

		if ( f.exists() == false || f.canRead() == false )
		{
			throw new IOException("Cannot read file " + path );
		}
		else if ( f.isDirectory() )
		{
			// Directory entry names are concatenated with no separator between them.
			String flist[] = f.list();
			for ( int i = 0; i < flist.length; i++ )
			{
				r += flist[i];
			}
			
		}
		else
		{
			try
			{
				strin = new FileInputStream( f );
				// The buffer size comes from available(), and a single read() fills it as far as
				// that call returns.
				byte buffer[] = new byte[strin.available()];
				strin.read( buffer );
				r = new String( buffer );
			}
			catch( IOException ioe )
			{
				if ( strin != null )
					strin.close();

				throw new IOException(path + " Disappeared");
			}

		}

		if ( strin != null )
			strin.close();

		return r;
	}

	/**
	 *  Writes the contents of the string argument to the file named
	 *  by the first argument.
	 *  If the third argument is true it appends to the end of
	 *  the file and creates the file if it does not already exist.
	 *  If the third argument is false is overwrites any existing
	 *  file and creates a new file if one does not already exist.
	 */
	public static final void writeFile(
		String path,
		String contents,
		boolean append )
		throws IOException
	{
		FileWriter f = null;
		f = new FileWriter( path, append );
		f.write( contents );
		f.close();
		return;
	}

	/**
	 *	Converts a string to the equivalent boolean value.
	 *	Checks for the strings "on", "yes", "true", "enabled", "active"
	 *	and "1".
	 */
	public static final boolean stringToBoolean( String s )
	{
		if ( s == null )
			return false;

		// Matching ignores case and surrounding whitespace, so " YES " is true; any other value,
		// including null, is false.
		s = s.toLowerCase();
		s = s.trim();

		if (	s.equals("on") ||
				s.equals("yes") ||
				s.equals("true") ||
				s.equals("enabled") ||
				s.equals("active") ||
				s.equals("1")
		)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 *  Removes the trailing slice number from the
	 *  string.
	 *  Returns null if argument is null.
	 *  Returns the input string if does not find
	 *  a slice number.
	 *  Returns the input string is there are non-digit
	 *  characters after the initial 's'.
	 */
	public static final String stripSlice( String s )
	{
		if ( s == null )
			return null;

		// Only the last 's' is examined. With "c0t0d0s2" the suffix "2" is all digits, so "c0t0d0"
		// is returned; a leading or trailing 's' leaves the string unchanged.
		int sliceStartIndex = s.lastIndexOf( 's' );
		if ( sliceStartIndex == -1 ||
			 sliceStartIndex == 0 ||
			 sliceStartIndex == s.length()-1 ) {

			return s;
		}

		for ( int i = sliceStartIndex+1; i < s.length(); i++ )
		{
			//
			// A non-digit after the 's' means it is not a slice number.
			//

			try
			{
				if ( !Character.isDigit( s.charAt( i ) ) )
				{
					return s;
				}
			}
			catch( IndexOutOfBoundsException e )
			{
				return s;
			}
		}

		// Reached only when every character after the 's' is a digit.
		return s.substring( 0, sliceStartIndex );
	}

	/**
	 *	Looks for double (or more) "File.separators" and replaces
	 *	them with single separators.
	 */
	public static final String stripExtraSeparators( String in_s )
	{
		if ( in_s == null )
			return null;

		// nothing to do...
		if ( in_s.indexOf( File.separator ) == -1 )
			return in_s;

		// Only the first character of File.separator is treated as the separator.
		char sep = File.separator.charAt( 0 );
		int len = in_s.length();
		int index= 0;

		StringBuffer out_sb = new StringBuffer();

		while ( index < len  )
		{
			// copy char
			char c = in_s.charAt( index );
			if ( c != sep )
			{
				out_sb.append(c);
				index++;
				continue;
			}

			// is char separator; copy it and strip others

			int sepIndex = index+1;

			// copy separator
			out_sb.append(c);

			// strip others
			while ( sepIndex < len && in_s.charAt(sepIndex) == sep )
			{
				sepIndex++;
			}

			// skip the rest
			index = sepIndex;
		}

		/**
		 *  Remove any trailing separator.
		 */
		int out_len = out_sb.length();
		// The output is never empty here because the input holds at least one separator, so
		// charAt(out_len - 1) is in range. A lone separator input returns "".
		if ( out_sb.charAt( out_len - 1 ) == sep )
		{
			out_sb.setLength( out_len - 1 );
		}

		return out_sb.toString();

	}

	/**
	 *	Get the column numbered "col_number" (starting at 0) from
	 *	the input string "s", using "delims" as delimiters, or
	 *	whitespace if "delims" is null.
	 *	Returns null if there is no such column.
	 */
	public static final String getColumn( String s,
		 int col_number,
		 String delims )
	{
		StringTokenizer st = null;
		if ( delims != null )
		{
			st = new StringTokenizer( s , delims );
		}
		else
		{
			st = new StringTokenizer( s );
		}

		while ( st.hasMoreTokens() )
		{
			String token = st.nextToken();
			// Columns count from 0 after merging adjacent delimiters, so empty fields are not
			// columns.
			if ( col_number == 0 )
				return token;
			col_number--;
		}

		return null;
	}

	/**
	 *	returns true if the String "s" consists only of
	 *	characters that may be part of a Java identifier.
	 */
	public static final boolean isASCIIString( String s )
	{
		// A null string counts as passing, the same as an empty one.
		if ( s == null )
			return true;

		for ( int i = 0; i < s.length() ; i++ )
		{
			char c = s.charAt(i);
			if ( !Character.isJavaIdentifierPart(c) )
				return false;
		}

		return true;
	}

	public static final String UTF2Unicode(byte bytes[])
	{
		StringBuffer sb = new StringBuffer();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try{
			// Decodes bytes as UTF-8; on a decoding error the stack trace is printed and the
			// characters read so far are returned.
			InputStreamReader isr = new InputStreamReader(bais, "UTF8");
			int c;
			while( (c = isr.read()) > -1) {
				sb.append( (char)c );
			}
			isr.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
