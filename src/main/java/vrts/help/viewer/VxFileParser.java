package vrts.help.viewer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads a help file line by line as UTF-8 and keeps count of how many lines have been read.
 */
public class VxFileParser
{
    private BufferedReader m_sourceFile  = null;
    private URL            m_file        = null;
    private int            m_lineNumber  = 0;

    /**
     * The constructor takes a URL and tries to open it as UTF-8 text
     * for parsing.
     * @exception IOException Thrown when the parser is
     * 			       unable to open the URL.
     */
    public VxFileParser(URL Url) throws IOException
    {
	VxTrace.debug("VxFileParser("+Url+")");
	try {
	    VxTrace.debug(Url.toString());
	    InputStreamReader isr = new InputStreamReader(Url.openStream(),
							  "utf-8");
	    m_sourceFile = new BufferedReader(isr);
	    m_file = Url;
	}
	catch(NullPointerException nullType) {
	    throw new IOException();
	}
    }

    /**
     * This method is invoked when the object is garbage collected.  It
     * tries to close the open file.  Exceptions thrown by this method
     * are ignored.
     */
    public void finalize()
    {
	try {
	    if (m_sourceFile != null) {
		m_sourceFile.close ();
		m_sourceFile = null;
	    }
	}
	catch (IOException exception) {
	}
    }

    /**
     * If the file is already open, then this method closes it.
     * Exceptions thrown while closing are ignored.
     */
    public void close ()
    {
	try {
	    if (m_sourceFile != null) {
		m_sourceFile.close ();
	    }
	} 
	catch (IOException exception) {
	}
    }
    
    /**
     * Tells whether the underlying reader is ready to be read.
     *
     * @return	      boolean		  false if there is no open reader,
     *					  it is not ready or an error occurred.
     */
    public boolean ready ()
    {
	boolean isNotEOF = true;
	if (m_sourceFile != null) {
	    try {
		if (!m_sourceFile.ready()) {
		    isNotEOF = false;
		} 
	    } 
	    catch (IOException exType) {
		isNotEOF = false;
	    } 
	} else {
	    isNotEOF = false;
	}
	return (isNotEOF);
    }

    /**
     * Reads the next non-blank line. Any characters before the first
     * "<" are dropped, and lines that then start with "<!-" are skipped.
     * Returns null at the end of the file.
     */

    public String readLine() throws IOException
    {
	String line = null;
	if (m_sourceFile == null)
	    return null;
	try {
	    while (true) {
		line = m_sourceFile.readLine();
		// Counts every physical line read, skipped ones included.
		m_lineNumber++;
		// Catch it right away.
		if (line == null) 
		    return null;
		// Skip blank lines.
		if (line.length() != 0) {            
		    // A line with no "<" is returned whole, with no trimming.
		    int nIdx= line.indexOf("<");
		    if (nIdx == -1)
			return line;
		    // Remove chars upto the first occurance of < ,they are trash.
		    line = line.substring(nIdx);
		    // Only a comment opening is detected here; the following lines of a comment that spans
		    // several lines are returned as normal lines.
		    if (!line.startsWith("<!-")) 
			return line;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    throw new IOException();
	}
    }

    public URL    getURL() {return m_file;}
    public int    getCurrentLineNumber() { return m_lineNumber; }
}
