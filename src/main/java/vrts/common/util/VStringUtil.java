package vrts.common.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.text.Collator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * misc utility functions for manipulating strings that do not
 * fit in other utility classes.
 */
public class VStringUtil
{

    /**
     * Compare two strings according to the current locale.
     */
    public static int collate(
			      String s1,
			      String s2
			      )
    {
        Collator	c = Collator.getInstance(Locale.getDefault());
        return c.compare(s1, s2);
    }

    /**
      Determine if two strings are equal. This handles the 
      case where one or more of the strings are set to null.
      */
    public static boolean equals(
			    String s1,
			    String s2
			    )
    {
	if(s1 == null && s2 == null)
	    return true;
	else if(s1 == null || s2 == null)
	    return false;
      	else
	    return s1.equals(s2);
    }
    
    public static StringVector splitStringLines(String data)
    {
	return splitStringOnChar(data, "\n");
    }

    public static StringVector splitStringOnChar(String data, String delim)
    {
	StringVector sv = new StringVector();
	StringTokenizer st = new StringTokenizer(data, delim);
	
	while (st.hasMoreTokens())
	{
	    String s = st.nextToken();
	    sv.addElement(s);
	}
	return sv;
    }
    
    /**
     * Rewraps text to lines shorter than maxLength, keeping existing line ends. Words are emitted
     * with a single trailing space, so original spacing is not kept.
     */
    public static String splitString(String data, int maxLength)
    {
	String     ret = "";
	String     thisWord;
	int        lineLength = 0;
	StringReader fis = new StringReader(data);
	StreamTokenizer st = new StreamTokenizer(fis);
	st.ordinaryChar('/');
	st.ordinaryChar('"');
	st.ordinaryChar('\'');
	st.eolIsSignificant(true);
	while (true)
	{
	    int nextToken;
	    
	    try
	    {
		nextToken = st.nextToken();
	    }
	    catch (java.io.IOException ex)
	    {
		// A read error ends tokenizing and returns what has been built so far.
		break;
	    }
	    	    
	    switch (nextToken)
	    {
	      case StreamTokenizer.TT_EOF:
		return ret;
	      case StreamTokenizer.TT_EOL:
		ret += "\n";
		lineLength = 0;
		break;
	      // StreamTokenizer parses numbers as doubles, so whole values are printed without a
	      // fraction: 42 becomes "42", not "42.0". Numbers get no trailing space, unlike words.
	      case StreamTokenizer.TT_NUMBER:
		double val = st.nval;
		thisWord = new Double(st.nval).toString();
		int intVal = (int)val;
		if ((st.nval - intVal) == 0)
		    thisWord = new Integer(intVal).toString();
		// The break test uses >=, so a line wraps once it would reach maxLength, not only when it
		// exceeds it. The space after a word is not counted in lineLength.
		if (lineLength + thisWord.length() >= maxLength)
		{
		    ret    += "\n";
		    lineLength = 0;
		}
		ret += thisWord;
		lineLength += thisWord.length();
		break;
	      case StreamTokenizer.TT_WORD:
		thisWord = st.sval;
		if (lineLength + thisWord.length() >= maxLength)
		{
		    ret    += "\n";
		    lineLength = 0;
		}
		ret    += thisWord + " ";
		lineLength += thisWord.length();
		break;
	      // Ordinary characters, including quote characters, arrive as their own code and are
	      // appended one at a time.
	      default:
		if (lineLength + 1 >= maxLength)
		{
		    ret    += "\n";
		    lineLength = 0;
		}
		ret    += (char)nextToken;

		lineLength += 1;
		break;
	    }
	}
	return ret;
    }

    /**
     * Joins a vector of strings into a single string separated by newlines (\n chars).
     * Any non-string elements are ignored.
     */
    public static String joinStringVector(Vector v)
    {
	return joinStringVector(v, "\n");
    }

    /**
     * Joins a vector of strings into a single string separated by newlines (\n chars).
     * Any non-string elements are ignored.
     */
    public static String joinStringVector(StringVector v)
    {
	return joinStringVector(v, "\n");
    }
    
    /**
     * Joins a vector of Objects into a single string separated by delimiter
     * Any non-string elements are ignored.
     */
    public static String joinStringVector(Vector v, String delimiter)
    {
	String ret = "";
	if (v == null)
        {
	    return delimiter;
	}
	
	// Non-string elements are skipped, so they add no delimiter; for ["a","b"] with "," the loop
	// builds "a,b," before trimming.
	for (int i = 0; i < v.size(); i++)
	{
            if (!(v.elementAt(i) instanceof String))
	    {
                continue;
	    }
	    ret += (String)v.elementAt(i) + delimiter;
	}
	
	int idx;
	// Only the last delimiter is cut; if it is empty, lastIndexOf returns the length and nothing
	// is removed. A null vector yields the bare delimiter, not an empty string.
	if ((idx = ret.lastIndexOf(delimiter)) ==-1 )
	{
	    return ret;
	}
	
	return ret.substring(0,idx);
    }

    /** 
     * Joins a vector of Objects into a single string separated by delimiter
     * Any non-string elements are ignored.
     */    
    public static String joinStringVector(StringVector v, String delimiter)
    {
        String ret = "";
	if (v == null)
        {
	    return delimiter;
	}
	
	for (int i = 0; i < v.size(); i++)
	{
            if (!(v.elementAt(i) instanceof String))
	    {
                continue;
	    }
	    ret += v.elementAt(i) + delimiter;
	}
	
	int idx;
	if ((idx = ret.lastIndexOf(delimiter)) ==-1 )
	{
	    return ret;
	}
	
	return ret.substring(0,idx);
    }
    
    /**
     * Returns a boolean indicating whether or not the specified string
     * can be converted to a number. This implemenation uses the
     * string to long() conversion operator. The long vs. integer argument
     * was chosen because the former is the larger of the two.
     * @param strToTest String containing data to check for number
     * @return boolean indicating whether or not a number was found
     */
    static public boolean isLong(String strToTest)
    {
	try
	{
	    Long.parseLong(strToTest);
	}
	catch (Exception e)
	{
	    return false;
	}
	return true;
    }

    /** 
     * Removes all leading white space from the string.
     */
    public static String stripLeadingWhite(String string)
    {
	if (string == null)
	{
	    return null;
	}
	for (int i = 0; i < string.length(); i++)
	{
	    if (!java.lang.Character.isWhitespace(string.charAt(i)))
	    {
	        return string.substring(i, string.length());
	    }
	}
	return "";
    }
    
    /** 
     * Removes all trailing white space from the string.
     */
    public static String stripTrailingWhite(String string)
    {
	if (string == null)
	{
	    return null;
	}
	for (int i = string.length(); i > 0; i--)
	{
	    if (!java.lang.Character.isWhitespace(string.charAt(i-1)))
	    {
	        return string.substring(0, i);
	    }
	}
	return "";
    }
    
    /** 
     * Removes leading and trailing white space from the string.
     */
    public static String stripWhite(String string)
    {
	if (string == null)
	{
	    return null;
	}
	return string.trim();
    }

    /**
     * Strips off all occurrences of the passed character on the end of the string.
     */
    public static String stripTrailingCharacter(String string, char c)
    {
	if (string == null)
	{
	    return null;
	}
	for (int i = string.length(); i > 0; i--)
	{
	    if (string.charAt(i-1) != c)
	    {
		return string.substring(0, i);
	    }
	}
	return "";
    }

    /**
     * Strips off all occurrences of the passed character on the beginning of the string.
     */
    public static String stripLeadingCharacter(String string, char c)
    {
	if (string == null)
	{
	    return null;
	}
	for (int i = 0; i < string.length(); i++)
	{
	    if (string.charAt(i) != c)
	    {
		return string.substring(i, string.length());
	    }
	}
	return "";
    }

    /**
     * Strips the passed string off the beginning of the string.
     * Returns null if the string does not start with it.
     */
    public static String stripLeadingString(String string, String strip)
    {
	if ((string == null) || (strip == null))
	{
	    return null;
	}

	// Only a match at index 0 counts; a string found later in the text still returns null.
	if (string.indexOf(strip) != 0)
	    return null;
	else
	{
	    if (string.length() == strip.length())
		return "";
	    else	
		return string.substring(strip.length());
	}
    }

    /**
     * Returns the part of the string starting at the first occurrence
     * of the passed string, or null if it does not occur.
     */
    public static String stripTrailingString(String string, String strip)
    {
	if ((string == null) || (strip == null))
	{
	    return null;
	}
	
	int i;
	if ((i = string.indexOf(strip)) == -1)
	{
	    return null;
	}
	else
	{
	    // The string itself is returned from the first match onward, not with the match removed.
	    if (string.length() == strip.length())
		return "";
	    else
		return string.substring(i);
	}
    }

    /**
     * Strips off all occurrences of the passed character on the ends of the string.
     */
    public static String stripCharacter(String string, char c)
    {
	if (string == null)
	{
	    return null;
	}
	
	return stripTrailingCharacter(stripLeadingCharacter(string, c), c);
    }

    /**
     * Finds the first occurrence of any white space in the string,
     * starting from the beginning of the string and returns the index.
     * If no white space is found in the string, -1 is returned.
     */
    public static int indexOfWhite(String string)
    {
	if (string == null)
	{
	    return -1;
	}
	for (int i = 0; i < string.length(); i++)
	{
	    if (java.lang.Character.isWhitespace(string.charAt(i)))
	    {
		return i;
	    }
	}
	return -1;
    }

    /**
     * Returns the number of lines contained in the string.
     * Lines are found by using a string tokenizer with a '\n'
     * delimiter to break up the string and then pulling out the
     * value of countTokens()
     */
    public static int numLines(String st)
    {
	if (st == null)
	{
	    return 0;
	}
	// StringTokenizer merges adjacent delimiters, so blank lines are not counted.
	StringTokenizer 		s = new StringTokenizer(st, "\n");
	return s.countTokens();
    }

    /**
     * Returns the basename of a filename specified as a string.
     * if the string is null, return null.
     */
    public static String basename(String filename)
    {
	if (filename == null)
	{
	    return null;
	}
	int i;
	// A path of just "/" yields ""; otherwise everything after the last '/' is returned, and a
	// name with no '/' comes back whole.
	if (((i = filename.lastIndexOf("/")) == 0) && (filename.length() == 1))
	{
	    return "";
	}
	return filename.substring(i + 1);
    }
    
    /**
     * Returns the number of times a character appears in a string
     */
    public static int countCharactersInString(String st, int delimiter)
    {
	int i = 0;
	int count = 0;
	
	// The search resumes one past each match, so every occurrence is counted once.
	while ((i = st.indexOf(delimiter, i)) != -1)
	{
	    i++;
	    count++;
	}
	return count;
    }
    
    /**
     *  Return a certain number of lines from a string.
     */
    public static String getLines(String input, int numLines)
    {
      	if ((input == null) || (numLines <= 0))
      	{
	    return null;
	}
	String ret = "";
	StringTokenizer tokens = new StringTokenizer(input, "\n");
	
	// Each returned line ends with "\n", and blank lines are dropped by the tokenizer.
	for (int i = 0; i < numLines && tokens.hasMoreTokens(); i++)
	{
	    String line = tokens.nextToken();
	    ret += line + "\n";
	}
	return ret;
    }
    
    public static String readFile(String path)
    throws java.io.IOException
    {
	File fin = new File(path);
	FileInputStream fis = null;
	String ret = null;
      
	if ((fin.exists() == false) || (fin.canRead() == false))
	{
	    throw new java.io.IOException("Cannot read file "+path);
	}
      
	// For a directory, the entry names are concatenated with no separator between them.
	if (fin.isDirectory())
	{
	    String files[] = fin.list();
	    ret = "";
            for (int i=0; i < files.length; i++)
                ret += files[i];
	    return ret;
	}
	try
	{
            fis = new FileInputStream(fin);
	    // available() is taken as the whole file size and a single read fills the buffer; the
	    // bytes are decoded with the platform default charset.
	    byte 	data[] = new byte[fis.available()];
	    fis.read(data);
	    ret = new String(data);
        }
        catch(IOException e)
        {
            if (fis != null)
                fis.close();
            // Any read failure is rethrown as a new IOException carrying only the path, after the
            // stream is closed.
            throw new java.io.IOException(path + " Disappeared");
        }
	if (fis != null)
            fis.close();
        return ret;
    }

    /**
     * Remove the slice value of a diskname.
     */
    public static String stripSlice(String diskname)
    {
	if (diskname == null)
	{
	    return null;
	}

	// The slice is the digits after the last 's'; for "c0t0d0s2" this returns "c0t0d0". A name
	// with nothing, or any non-digit, after that 's' is returned unchanged.
	int index = diskname.lastIndexOf('s');

	if ((index == -1) || (index == 0) ||
	    (index == diskname.length() - 1))
	{
	    return diskname;
	}
	else
	{
	    for (int i = index + 1; i < diskname.length(); i++)
	    {
		try
		{
		    char c = diskname.charAt(i);
		    if (!Character.isDigit(c))
		    {
			return diskname;
		    }
		}
		catch (IndexOutOfBoundsException e)
		{
		    return diskname;
		}
	    }
	    return diskname.substring(0, index);
	}
    }

    // compresses the path "//some/path//foo" to "/some/path/foo"
    public static String stripExtraSeparators(String path)
    {
	if (path == null)
	{
	    return null;
	}
	// Only the first character of File.separator is used as the separator to collapse.
	if (path.indexOf(File.separator) == -1)
	{
	    return path;
	}
	else
	{
	    char sep = File.separator.charAt(0);
	    int len = path.length();
	    int i = 0;
	    StringBuffer result = new StringBuffer();

	    while (i < len)
	    {
		char c = path.charAt(i);
		if (c != sep)
		{
		    result.append(c);
		    i++;
		    continue;
		}
		result.append(c);
		// Skips every repeated separator after the one just kept, so "a//b" becomes "a/b".
		for (i = i + 1; i < len && path.charAt(i) == sep; i++)
		    ; // skip
	    }
	    // A single trailing separator is dropped, so "/" alone becomes an empty string.
	    int end = result.length();
	    if (result.charAt(end - 1) == sep)
	    {
		result.setLength(end - 1);
	    }
	    return result.toString();
	}
    }

    /**
     * Returns the 'col'th item in the vector when the string hs been split into words
     * using the deliniator splitter.
     */
    public static String getColumn(String tgt, int col, String splitter)
    {
	StringTokenizer 	parser;
	
	if (splitter != null)
	{
	    parser = new StringTokenizer(tgt, splitter);
	}
	else
	{
	    parser = new StringTokenizer(tgt);
	}
	String 			word;
	
	while (parser.hasMoreTokens())
	{
	    word = parser.nextToken();
	    // Columns are zero-based; a col past the last token returns null.
	    if (col == 0)
	    {
		return word;
	    }
	    col--;
	}
	return null;
    }

    public static boolean isASCIIString(String data)
    {
	if (data == null)
	    return true;
	
	for (int i = 0; i < data.length(); i++)
	{
	    char ch = data.charAt(i);
	    // A char is unsigned, so only the upper bound can fail.
	    if (ch < 0 || ch > 127)
	    {
		return false;
	    }
	}
	return true;
    }

    public static String UTF2Unicode(byte[] utfData)
    {
	StringBuffer	unicodeData = new StringBuffer();
	ByteArrayInputStream bis = new ByteArrayInputStream(utfData);

	try
	{
	    InputStreamReader isr = new InputStreamReader(bis,"UTF8");

	    int c;
	    // Bytes that cannot be decoded make the stack trace print, and the text read so far is
	    // returned.
	    while ((c = isr.read()) > -1)
	    {
		unicodeData.append((char)c);
	    }
	    isr.close();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
	return unicodeData.toString();
    }
    
    /**
     * Convenience method to convert a java.util.Vector of Strings
     * to a StringVector of String objects
     */
    public static StringVector vectorToStringVector(Vector v)
    {
	if (v == null)
	{
	    return null;
	}
	
	int size = v.size();
	StringVector ret = new StringVector();
	
	if (size <= 0)
	{
	    return ret;
	}
	
	for (int i = 0; i < size; i++)
	{
	    // The first non-string element aborts the whole conversion.
	    if (!(v.elementAt(i) instanceof String))
	    {
		throw new IllegalArgumentException("Vector element is not of type String");
	    }
	    ret.addElement((String)v.elementAt(i));
	}
	return ret;
    }
    
    /**
     * Takes a boolean value and converts it to a String for XML
     * storage.
     */
    public static String booleanToString(boolean value)
    {
	return (value ? "true" : "false");
    }
    
    /**
     *
     * Takes an xml file string and converts it to a boolean for 
     * memory storage.
     */
    public static boolean stringToBoolean(String value)
    {
	return (Boolean.valueOf(value)).booleanValue();
    }

    /**
     * Takes a byte value and converts it to a String for XML storage.
     */
    public static String byteToString(byte value)
    {
	return (new Byte(value)).toString();
    }
    
    /**
     * Takes an xml file string and converts it to a byte for
     * memory storage.
     */
    public static byte stringToByte(String value)
    {
	return Byte.parseByte(value);
    }
    
    /**
     * Takes a Color value and converts it to a String for XML storage.
     */
    public static String colorToString(Color value)
    {
	// getRGB includes alpha, so opaque colors print as eight hex digits.
	return Integer.toHexString(value.getRGB());
    }
    
    /**
     * Takes an xml file string and converts it a Color for memory
     * storage.
     */
    public static Color stringToColor(String value)
    {
	// The first two characters are skipped, matching the alpha byte that colorToString writes as
	// hex, e.g. "ff0000ff" gives blue. The parsed color is opaque.
	return new Color(Integer.parseInt(value.substring(2),16));
    }

    /**
     * Takes a Dimension value and converts it to a String for XML storage.
     */
    public static String dimensionToString(Dimension value)
    {
	StringBuffer s = new StringBuffer();
	s.append((new Integer(value.width)).toString()).append(",");
	s.append((new Integer(value.height)).toString());
	return s.toString();
    }
    
    /**
     * Takes an xml file string and converts it a Dimension for memory
     * storage.
     */
    public static Dimension stringToDimension(String value)
    {
	StringTokenizer tk = new StringTokenizer(value,",");
	// Anything other than exactly "w,h" yields null; non-numeric parts throw
	// NumberFormatException.
	if (tk.countTokens()!=2) return null;
	
	int width = -1;
	int height = -1;
	
	width = Integer.parseInt(tk.nextToken());
	height = Integer.parseInt(tk.nextToken());
	
	return new Dimension(width,height);
    }
    

    /**
     * Takes an int and converts it to String for  XML storage.
     */
    public static String intToString(int value)
    {
	return (new Integer(value)).toString();
    }
    
    /**
     * Takes a String from the XML file and converts 
     * it to an integer for memory storage.
     */
    public static int stringToInt(String value)
    {
	return Integer.valueOf(value).intValue();
    }
    
    /**
     * Takes a float value and converts it to String for  
     * XML storage.
     */
    public static String floatToString(float value)
    {
	return (new Float(value)).toString();
    }
    
    /**
     * Takes a String from the XML file and converts it to a
     * float for memory storage.
     */
    public static float stringToFloat(String value)
    {
	return Float.valueOf(value).floatValue();
    }
    
    /**
     * Takes a Font value and converts it to a String for XML storage,
     * in the form name-style-size.
     */
    public static String fontToString(Font value)
    {
	StringBuffer s = new StringBuffer();
	String name = value.getName();
	int style = value.getStyle();
	int size = value.getSize();
	s.append(name).append("-");
	s.append((new Integer(style)).toString()).append("-");
	s.append((new Integer(size)).toString());
	return s.toString();
    }
    
    /**
     * Takes an xml file string and converts it a Font for memory
     * storage.
     */
    public static Font stringToFont(String value)
    {
	StringTokenizer tk = new StringTokenizer(value,"-");
	// Font names containing '-' split into more than three tokens and return null.
	if (tk.countTokens()!=3) return null;
	String name = tk.nextToken();
	int style = Integer.parseInt(tk.nextToken());
	int size = Integer.parseInt(tk.nextToken());
	return new Font(name,style,size);
    }

    /**
     * Joins a vector of Objects into a single string separated by delimiter
     * Any non-string elements are ignored.
     */
    public static String joinStringVector1(StringVector v, String delimiter)
    {
        String ret = "";
	for (int i = 0; i < v.size(); i++)
	{
            if (!(v.elementAt(i) instanceof String))
	    {
                continue;
	    }
	    ret += v.elementAt(i) + delimiter;
	}
	
	int idx;
	if ((idx = ret.lastIndexOf(delimiter)) ==-1 )
	{
	    return ret;
	}
	
	return ret.substring(0,idx);
    }

   public static StringVector splitStringOnChar1(String data, String delim)
    {
	StringVector sv = new StringVector();
	StringTokenizer st = new StringTokenizer(data, delim);
	
	while (st.hasMoreTokens())
	{
	    String s = st.nextToken();
	    sv.addElement(s);
	}
	return sv;
    }
    
   
}
