package vrts.onegui.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.Collator;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.util.StringVector;

/**
 This provides a few static utilities for use with the Strings.
*/

public final class VoStringUtil {

    /**
       Convenience method for comparing strings with the collator of
       the default locale.
       Returns a negative int if the first string sorts before the
       second, 0 if they are equal and a positive int if the first
       string sorts after the second.
    */
    public final static int collate(String s1,String s2){
	// A new Collator is fetched on every call, so a change to the default locale takes effect on
	// the next comparison.
	Collator c = java.text.Collator.getInstance(Locale.getDefault());
	return (c.compare(s1,s2));
    }

    /**
     * Convenience method for comparing strings
     */
    public final static boolean equals(String s1, String s2) {
	// Two nulls count as equal and null never equals a non-null string, so callers need no null
	// checks of their own.
	if ((s1 == null) && (s2 == null)) {
	    return true;
	} else if ((s1 == null) || (s2 == null)) {
	    return false;
	} else {
	    return s1.equals(s2);
	}	
    }

    /**
     This method takes a string and returns a StringVector.
     The string is parsed by lines, which are assumed to be separated
     by newline characters.
     */
    public final static StringVector splitStringLines(String s) {
	return splitStringOnChar(s, "\n");
    }

    /**
     This method takes a string and a sequence of characters and splits
     the string based on the delimiter characters.
     @param s The string to split
     @param delim The delimiter characters to use
     @return A vector of the split string elements.
     */    

    public final static StringVector splitStringOnChar(String s, String delim) {
	StringVector retVal = new StringVector();
	// StringTokenizer treats each character of delim as a separator and skips empty tokens, so
	// "a\n\nb" gives two elements, not three.
	StringTokenizer parser = new StringTokenizer(s, delim);
	while(parser.hasMoreTokens()) {
	    String word = parser.nextToken();
	    retVal.addElement(word);
	}
	return retVal;
    }

    /**
     This method takes a string and breaks it into lines of up to the
     specified number of characters in a line.
     @param s The string to split
     @param length The maximum length of a line
     @return A string with new line breaks inserted into it.
     */
    public final static String splitString(String s, int length) {
	int lineLength = 0;		// length of the current line
	String retVal = "";		// the value to return
	
	StringReader input = new StringReader(s);
	StreamTokenizer parser = new StreamTokenizer(input);
	// Line ends come back as TT_EOL so the original line breaks are kept and the running length is
	// reset there.
	parser.eolIsSignificant(true);
	parser.ordinaryChar('/');
	parser.ordinaryChar('\'');
	parser.ordinaryChar('"');

	try {
	    int tok;
	    while ((tok = parser.nextToken()) != StreamTokenizer.TT_EOF) {
		if (tok == StreamTokenizer.TT_WORD) {
		    String word = parser.sval;
		    // The test is strictly less than, so a word that would bring the line exactly to the
		    // limit starts a new line. The count ignores the trailing space added after each word.
		    if (lineLength + word.length() < length) {
			// This will fit in one line
			retVal += word + " ";
			lineLength += word.length();
		    } else {
			// Add a newline
			retVal += "\n";
			retVal += word + " ";
			lineLength = word.length();
		    }
		} else if (tok == StreamTokenizer.TT_NUMBER) {
		    // StreamTokenizer reads numbers as doubles, so "12" arrives as 12.0. Whole values are
		    // printed without the ".0", and no space follows a number.
		    Double fp = new Double(parser.nval);
		    String word = fp.toString();
		    int n = fp.intValue();
		    if ((parser.nval - n) == 0)
			word = new Integer(n).toString();
		    if (lineLength + word.length() < length) {
			retVal += word;
			lineLength += word.length();	    
		    } else {
			retVal += "\n";
			retVal += word;
			lineLength = word.length();
		    }
		} else if (tok == StreamTokenizer.TT_EOL) {
		    retVal += "\n";
		    lineLength = 0;
		} else {
		    if (lineLength + 1 < length) {
			retVal += (char) tok;
			lineLength++;
		    } else {
			retVal += "\n";
			retVal += (char) tok;
			lineLength = 1;
		    }
		}
	    }
	} catch (IOException e) { 
	}

	return retVal;
    }

    /**
     This method takes a vector of Strings and returns a new
     string with each element on a separate line.
     @param v The vector to join
     @return The newly build string
     */
    public final static String joinStringVector(Vector v) {
	return joinStringVector(v, "\n");
    }

    /**
     * This method takes a vector of Strings and returns a new
     * string with each element on a separate line.
     * @param v The vector to join
     * @return The newly build string
     */
    public final static String joinStringVector(StringVector v) {
	return joinStringVector(v, "\n");
    }

    /// Joins the Vector elements using the given separator
    /// instead of the default newline sequence
    public final static String joinStringVector (Vector v, String separator) {
	String retVal = "";
	if (v == null) {
	    // A null vector yields the bare separator rather than an empty string.
	    return separator;
	}
	for (int i = 0; i < v.size(); i++) {
	    // Non-String elements are skipped silently.
	    if (v.elementAt(i) instanceof String) {
		retVal += (String) v.elementAt(i) + separator;
	    }
	}
	
	// This strips the separator added after the last element. If an element itself ends with the
	// separator text, only the final one is removed, for example ["a,", "b"] with "," gives
	// "a,,b".
	int sep_i = retVal.lastIndexOf(separator);
	if (sep_i == -1) {
	    return retVal;
	} else {
	    return retVal.substring(0, sep_i);
	}
    }
 
    public final static String joinStringVector (StringVector v, String separator) {
	String retVal = "";
	if (v == null) {
	    return separator;
	}
	for (int i = 0; i < v.size(); i++) {
	    if (v.elementAt(i) instanceof String) {
		retVal += v.elementAt(i) + separator;
	    }
	}
	
	int sep_i = retVal.lastIndexOf(separator);
	if (sep_i == -1) {
	    return retVal;
	} else {
	    return retVal.substring(0, sep_i);
	}
    }
    
    /**
     * Returns true if a string can be converted to a long
     */
    public final static boolean isLong(String s) {
	try {
	    // Blanks, a leading "+" on older runtimes, or values beyond the long range all fail the
	    // parse and give false.
	    Long.parseLong(s);
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }    

    /**
     * Removes all whitespace from the start of the string
     * @return the stripped string
     */
    public final static String stripLeadingWhite (String s) {
	if (s == null) return null;
	for (int i = 0; i < s.length(); i++) {
	    if (!Character.isWhitespace(s.charAt(i))) {
		return s.substring(i, s.length());		
	    }
	}
	return "";
    }

    /**
     * Removes all whitespace from the end of the string
     * @return the stripped string
     */
    public final static String stripTrailingWhite (String s) {
	if (s == null) return null;
	for (int i = s.length(); i > 0; i--) {
	    if (!Character.isWhitespace(s.charAt(i - 1))) {
		return s.substring(0, i);
	    }
	}
	return "";
    }

    /**
     * Removes whitespace from both ends of a string
     * @return the stripped string
     */
    public final static String stripWhite (String s) {
	if (s == null) return null;
	return s.trim();
    }

    /**
     * Strips all trailing occurrences of the given character.
     */
    public final static String stripTrailingCharacter(String s, char c) {
	if (s == null) return null;
	for (int i = s.length(); i > 0; i--) {
	    if (s.charAt(i - 1) != c) {
		return s.substring(0, i);
	    }
	}
	return "";	
    }

    /**
     * Strips all leading occurrences of the given character.
     */
    public final static String stripLeadingCharacter(String s, char c) {
	if (s == null) return null;
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) != c) {
		return s.substring(i, s.length());
	    }
	}
	return "";	
    }

    /**
     * Strips a leading string, or returns null if the string
     * does not start with the given string
     */
    public final static String stripLeadingString(String s, String suffix) {
	if (s == null || suffix == null) {
	    return null;
	}
	// indexOf scans the whole string, but only a match at position 0 counts.
	int i = s.indexOf(suffix);	
	if (i == 0) {
	    if (s.length() == suffix.length()){
		return "";
	    } else {
		return s.substring(suffix.length());		
	    }
	} else {
	    return null;
	}	
    }

    /**
     * Returns the part of the string starting at the first occurrence
     * of the given string, an empty string if both have the same length,
     * or null if the given string does not occur
     */
    public final static String stripTrailingString(String s, String suffix) {
	if (s == null || suffix == null) {
	    return null;
	}
	// Despite the name, this returns everything from the first match onward, for example ("abcd",
	// "bc") gives "bcd". A full-length match gives "".
	int i = s.indexOf(suffix);	
	if (i == -1) {
	    return null;
	} else if (s.length() == suffix.length()) {
	    return "";
	} else {
	    return s.substring(i);
	}	
    }

    /**
     * Strips both ends of a character.
     */
    public final static String stripCharacter(String s, char c) {
	if (s == null) return null;
	return stripTrailingCharacter(stripLeadingCharacter(s, c), c);
    }    

    /**
     * Returns the index to the first whitespace character in a string
     */
    public final static int indexOfWhite(String s) {
	if (s == null) return -1;
	for (int i = 0; i < s.length(); i++) {
	    if (Character.isWhitespace(s.charAt(i))) {
		return i;
	    }
	}
	return -1;
    }

    /**
       Uses newline characters to count the number of lines in
       a string by counting the number of tokens.
     */
    public final static int numLines(String s) {
	if (s == null) return 0;
	StringTokenizer parser = new StringTokenizer(s, "\n");
	return parser.countTokens();
    }

    public final static String basename(String s) {
	if (s == null) return null;
	int i = s.lastIndexOf("/");
	// For "/" the result is "". A trailing slash as in "a/b/" also gives "", and a name with no
	// slash is returned whole.
	if ((i == 0) && (s.length() == 1)) return "";
	return s.substring(i + 1);	
    }

    /**
     * Counts the number of occurrences of a character in a string
     */
    public final static int countCharactersInString(String s, int c) {
	// s must not be null. The search resumes just past each hit, so "aaa" with 'a' counts 3.
	int len = 0, i = 0;
	
	while (true) {
	    i = s.indexOf(c, i);
	    if (i == -1) break;
	    i++;
	    len++;
	}
	return len;
    }

    /**
     * Returns an adjusted string that contains the specified number of
     * lines, or null.
     * @param s The string
     * @param n The number of lines to have found in the new string.
     * @return The string containing only the number of lines specified
     */
    public final static String getLines(String s, int n) {
	if (s == null || n <= 0) return null;
	String ret = "";
	int nlines = 0;

	// Parse out the correct number of lines
	StringTokenizer st = new StringTokenizer(s, "\n");
	while(nlines < n && st.hasMoreTokens()){
	    String tmp = st.nextToken();
	    // Each returned line ends with "\n" even if the input did not, and blank lines are skipped
	    // by the tokenizer.
	    ret = ret + tmp + "\n";
	    nlines++;
	}
	return ret;
    }

    /**
     * Reads a whole file, and returns the data.
     * @return The data in the file.
     */
    public final static String readFile (String fn) throws IOException {
	File f = new File(fn);
	FileInputStream fis = null;

	// A missing or unreadable path fails before any open is tried.
	if (!f.exists() || !f.canRead()) {
	    throw new IOException("Cannot read file " + fn);
	}

	if (f.isDirectory()) {
	    // For a directory, the entry names are joined with no separator instead of reading
	    // content.
	    String ret = "";
	    String[] files = f.list();
	    for (int i=0; i < files.length; i++) {
		ret += files[i];
	    }
	    return ret;
	}

	byte[]	b = null;
	try {
	    fis = new FileInputStream(f);
	    // The buffer is sized from available() and filled by a single read. The bytes are decoded
	    // with the platform default charset.
	    b = new byte[fis.available()];
	    fis.read(b);
	} catch (IOException e) {
	    if (fis != null) {
		fis.close();
	    }
	    throw new IOException(fn + " Disappeared");
	}
	if (fis != null) {
	    fis.close();
	}
	return new String(b);
    }

    /**
     * Removes the trailing s<digit>+ from the string.
     * This is mainly used for trimming the s<slice> part
     * from a device string.
     */
    public final static String stripSlice(String s) {
	if (s == null) return null;		

	// Find the last occurrence of an s, and work our way from there
	int i = s.lastIndexOf('s');
	
	// A string with no 's', one that starts with it, or one that ends with it has no digits to
	// strip, for example "c0t0d0s" is returned unchanged.
	if (i == -1 || i == 0 || i == (s.length() - 1)) {
	    return s;
	}

	// now make sure anything following the final s is a digit
	for (int j = i + 1; j < s.length(); j++) {
	    try {
		if (!Character.isDigit(s.charAt(j))) return s;
	    } catch (IndexOutOfBoundsException e) {
		return s;
	    }
	}

	// "c0t0d0s2" gives "c0t0d0".
	return s.substring(0, i);	
    }

    /**
     * Removes the repeating separators in the string and a trailing
     * separator.  A separator is defined to be File.separator.  If
     * there is none, then the entire string is returned.
     */
    public final static String stripExtraSeparators(String s) {
	if (s == null) return null;

	if (s.indexOf(File.separator) == -1) {
	    return s;
	}

	int	i, j, sepLen;
	// Only the first character of File.separator is used as the separator.
	char	c = File.separator.charAt(0);
	int	sLen = s.length();
	StringBuffer sb = new StringBuffer();

	for (i = 0; i < sLen; ) {
	    char ch = s.charAt(i);
	    if (ch != c) {
		sb.append(ch);
		i++;		
	    } else {
		j = i + 1;
		sb.append(ch);
		// Runs of separators collapse to one, so "a//b///" becomes "a/b/" before the trailing one
		// is cut.
		while ((j < sLen) && (s.charAt(j) == c)) {
		    j++;
		}
		i = j;
	    }
	}

	sepLen = sb.length();
	// sb is never empty here because s held at least one separator. A lone "/" therefore becomes
	// "".
	if (sb.charAt(sepLen - 1) == c) {
	    sb.setLength((sepLen - 1));
	}

	return sb.toString();
    }

    /**
     * Returns the string for the given column.
     * If delimeters is null, we assume we are looking
     * at space delimeted strings.
     *
     * ( "0           fp0          31           cyl    1882 alt    2 hd  255 sec   63" , 0 , null )
     */
    public final static String getColumn(String line, int col, String delim) {
	StringTokenizer st;
	if (delim != null) {
	    st = new StringTokenizer(line, delim);	    
	} else {
	    // With no delimiters, whitespace is used and runs of blanks count as one break. The column
	    // index starts at 0 and null means too few columns.
	    st = new StringTokenizer(line);
	}
	int idx = 0;
	
	while (st.hasMoreTokens()) {
	    String token = st.nextToken();
	    if (idx == col) {
		return token;
	    }
	    idx++;
	}

	return null;
    }

    public final static boolean isASCIIString(String s) {
	if (s == null) {
	    return true;
	}
	for (int i = 0; i < s.length(); i++) { 
	    int ch = (int) s.charAt(i);
	    // char values are never negative, so only the above-127 test can reject.
	    if ((ch < 0) || (ch > 127)) {
		return false;
	    }
	}
	return true;
    }
    
    public final static boolean isPrintableASCIIString(String s)
    {
	if (s == null || (s.length() == 0))
	{
	    return false;
	}
	for (int i = 0; i < s.length(); i++)
	{ 
	    int ch = (int) s.charAt(i);
	    // Only characters 33 to 126 are allowed, so a space makes the string fail, and so does an
	    // empty string.
	    if ((ch < 33) || (ch > 126))
	    {
		return false;
	    }
	}
	return true;
    }

    /**
     * Parse a string into its words, return the words as
     * strings in a Vector
     *
     */
    public static final Vector parseString(String s) {
	StringTokenizer sTok = new StringTokenizer(s);
	String t;
	Vector vec = new Vector();

	while (sTok.hasMoreTokens()) {
	    t = sTok.nextToken();
	    vec.add(t);
	}
	return vec;
    }

    /**
       Decodes the given UTF-8 bytes into a string
     */
    public final static String UTF2Unicode(byte[] b) {
	StringBuffer xx = new StringBuffer();
	int c;
	ByteArrayInputStream bi = new ByteArrayInputStream(b);
	try {
	    InputStreamReader r =new InputStreamReader(bi,"UTF8");
	    // An invalid byte sequence or unsupported charset is printed and whatever was decoded so
	    // far is returned.
	    while ((c = r.read())> -1){
		xx.append((char)c);
	    }
	    r.close();
	}catch (Exception e) {
	    e.printStackTrace();
	}
	return xx.toString();
    }

    /*
      Same as convertVectorToStringVector.
    */
    public static final StringVector vectorToStringVector(Vector v) {
	return convertVectorToStringVector(v);
    }
    

    public static final StringVector convertVectorToStringVector(Vector v) {

	if (v == null) {
	    return null;
	}
	    
	int vsize = v.size();
	StringVector sv = new StringVector();
	
	// An empty vector gives an empty StringVector, while null gives null.
	if (vsize <= 0) {
	    return sv;
	}

	for (int i = 0; i < vsize; i++) {
	    // The first non-String element aborts the whole conversion.
	    if (!(v.elementAt(i) instanceof String)) {
		throw new IllegalArgumentException("Vector element is not of type String");
	    }
	    sv.addElement((String)(v.elementAt(i)));
	}

	return sv;
    }

    public static final boolean isEnglishCharacter(char c) {
	// Non-identifier characters pass whatever their code. Only letters, digits and similar
	// characters above 127 are rejected.
	if (Character.isJavaIdentifierPart(c)) {
	    if ((int) c > 127) {
		return false;
	    }
	}
	return true;
    }
   /**
     Removes the grouping character used by  the current locale for
     numbers from the given string.
   */
    public static final String removeGroupChars(String s) {
	// Uses the default locale's symbols, so with a grouping dot "1.234" becomes "1234".
	DecimalFormatSymbols df = new DecimalFormatSymbols();
	char groupSep = df.getGroupingSeparator();
	String out = "";
	char[] dummyArray = s.toCharArray();

	for (int i = 0; i < dummyArray.length; i++) {
	    if (dummyArray[i] != groupSep)
		out += dummyArray[i];
	}
	return out;
    }

   /**
     Removes the decimals from the given string , including the decimal
     character.
   */
    public static final String removeDecimals(String s) {
	DecimalFormatSymbols df = new DecimalFormatSymbols();
	char decSep = df.getDecimalSeparator();
	// Everything from the first decimal separator is cut with no rounding, so "3.9" gives "3".
	int decSepIdx = s.indexOf(decSep);
	if (decSepIdx != -1) {
	    return s.substring(0, decSepIdx);
	}
	else
	    return s;
    }

}
