/*
 * Loads a help index from a list of file URLs into one flat list of IndexItem entries, each tagged
 * with its nesting depth. loadIndexData reads a line-based format built of word and link elements.
 * loadJavaIndexData reads an indexitem format that may begin with a DOCTYPE. Either load must run
 * before getListItems, which reads the list they build. A file that throws while parsing is logged
 * through VxTrace and skipped, and a load returns true only when at least one item was gathered.
 */
package vrts.help.viewer;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * To hold the index informations, that comes from the files
 */
public class IndexData
{
	private Vector m_indexFiles = null;
	private Vector m_list = null;
	private String m_helpset = null;

	public IndexData(Vector indexFiles, String helpset)
	{
		m_indexFiles = indexFiles;
		m_helpset = helpset;
	}

	public boolean loadIndexData()
	{
		// Depth is declared once for all files and not reset between them, so an open word left by
		// one file still nests the next file's items.
		int depth = 0;

		if(m_indexFiles.size() == 0) {
			return false;
		};

		m_list = new Vector();

		int noFiles = m_indexFiles.size();

		VxFileParser f = null;

		for(int i=0;i<noFiles;i++) {
			try{
				f = new VxFileParser((URL)m_indexFiles.elementAt(i));

				if(!f.ready()) {
					throw new IOException("File not ready");
				};

				// Read the file info
				f.readLine();

				// Read the content word
				String line = f.readLine();
				// Splitting on double quotes makes the second token the first quoted value on the
				// line, which must be index.
				StringTokenizer st = new StringTokenizer(line, "\"");
				st.nextToken(); // don't care info
				String word = st.nextToken();

				if(word.compareTo("index") != 0) {
					// A plain Exception instead of an IOException makes the handler report the
					// current line number.
					throw new Exception("Invalid content file"); // fake exception
				};

				line = f.readLine();

				while(line != null) {
					// The first token split on spaces, angle brackets and tabs is the element
					// name, such as word, link or /word.
					st = new StringTokenizer(line, " <>\t");
					String ctype = st.nextToken();
					
					if(ctype.compareTo("word") == 0) {
						st = new StringTokenizer(line, "\t\"");
						st.nextToken(); // don't care info
						String name = st.nextToken();
						// A word is stored at the current depth and then opens a level: word A,
						// link B, /word gives A at depth 0 and B at depth 1.
						IndexItem item = new IndexItem(name, depth);
						depth++;
						m_list.add(item);
					} else if ( ctype.compareTo("link") == 0 ){
						st = new StringTokenizer(line, "\t\"");
						st.nextToken(); // don't care info
						String name = st.nextToken();
						st.nextToken(); // don't care info
						// The first quoted value becomes the display name and the second becomes
						// the id.
						String id = st.nextToken();
						IndexItem item = new IndexItem(id, name, depth);
						m_list.add(item);
					} else if(ctype.compareTo("/word") == 0) {
						// The guard keeps depth from going negative on an unmatched closing
						// element.
						if(depth > 0) {
							depth--;
						}
					};

					line = f.readLine();
				};
	
				f.close();
			} catch (Exception e) {
				if ( VxTrace.DEBUG )
					e.printStackTrace();
				String errormessage = VxHelpUISettings.RESOURCE.getString("e_invalid_index");
				if(e instanceof IOException || f == null) {
					errormessage += "\n\n Error while reading file";
				} else {
					errormessage += "\n\n Error occure at line no : " + f.getCurrentLineNumber();
				};
				// fill in the file URL and the helpset name
				URL url = (URL)m_indexFiles.elementAt(i);
				if ( url != null ){
					// The message template receives the file URL as its first argument and the
					// helpset name as its second.
					errormessage = MessageFormat.format(errormessage, new Object[]{url.toString(), m_helpset});
				
					VxTrace.log(errormessage, false);
				} else {
					errormessage = MessageFormat.format(errormessage, new Object[]{"...Unknown...", m_helpset});

					VxTrace.log(errormessage, false);
				};
			};
		};

		if(m_list.size() == 0) {
			return false;
		};

		return true;
	}
	
	public boolean loadJavaIndexData()
	{
		int depth = 0;

		if(m_indexFiles.size() == 0) {
			return false;
		};

		m_list = new Vector();

		int noFiles = m_indexFiles.size();

		VxFileParser f = null;

		for(int fileCount = 0; fileCount < noFiles; fileCount++) {
			try {
				f = new VxFileParser((URL)m_indexFiles.elementAt(fileCount));

				if(!f.ready()) {
					throw new IOException("File not ready");
				};

				// Read the file info
				f.readLine();

			// Read the content word
				String line = f.readLine();		
				line = line.trim();
				// A DOCTYPE declaration may span several lines; lines are skipped until one ends
				// with >, and the line after it must open the index.
				if ( line.startsWith("<!DOCTYPE"))	{
					while (!line.endsWith(">")) {
						line = f.readLine();
					};
					line = f.readLine();
				}
				StringTokenizer st = new StringTokenizer(line, " <>");
				String word = st.nextToken();

				if(word.compareTo("index") != 0) {
					// This returns at once and skips any remaining files, though items from
					// earlier files stay in m_list.
					return false;
				};

				line = f.readLine();

				while(line != null) {
					st = new StringTokenizer(line, " <>\t");
					String ctype = st.nextToken();
					String nextLine = line;
					nextLine = nextLine.trim();

					int incrementFlag = 1;
					// A self-closing indexitem has no children, so depth is not raised for it.
					if ( nextLine.endsWith("/>")) {
						incrementFlag = 0;
					};
					if ( ctype.compareTo("indexitem") == 0 ){
						st = new StringTokenizer(line, "\t\"");
						String target = null;
						String name = null;
						while( st.hasMoreTokens() ) {
							String type = st.nextToken();
							// Each attribute name token is followed by its quoted value, so the
							// next token is read as the value; an item with no target gets no id.
							if ( type.indexOf("target") != -1 ){
								target = st.nextToken();
							}else if( type.indexOf("text") != -1 ) {
								name = st.nextToken();
							}
						};
						IndexItem item;
						if ( target == null ){
							item = new IndexItem (name, depth);
						}else {
							item = new IndexItem(name, target, depth);
						};
						m_list.add(item);
						if ( incrementFlag != 0 ) {
							depth++;
						}
					} else if(ctype.compareTo("/indexitem") == 0) {
						if(depth > 0) {
							depth--;
						}
					} else if ( ctype.compareTo("/index") == 0 ){
						// Reading stops at /index even if more lines follow it.
						break;
					}
					line = f.readLine();
				};
	
				f.close();
			} catch (Exception e) {
				if ( VxTrace.DEBUG )
					e.printStackTrace();
				String errormessage = VxHelpUISettings.RESOURCE.getString("e_invalid_index");
				if(e instanceof IOException || f == null) {
					errormessage += "\n\n Error while reading file";
				} else {
					errormessage += "\n\n Error occure at line no : " + f.getCurrentLineNumber();
				};
				// fill in the file URL and the helpset name
				URL url = (URL)m_indexFiles.elementAt(fileCount);
				if ( url != null ){
					errormessage = MessageFormat.format(errormessage, new Object[]{url.toString(), m_helpset});
					VxTrace.log(errormessage, false);
				} else {
					errormessage = MessageFormat.format(errormessage, new Object[]{"...Unknown...", m_helpset});
					VxTrace.log(errormessage, false);
				};
			};
		};

		if(m_list.size() == 0) {
			return false;
		};

		return true;
	}
	
	public Object [] getListItems()
	{
		return m_list.toArray();
	}

	/**
	 * Called when this class object is getting destroyed
	 */
	protected void finalize()
	{
		m_indexFiles = null;

		m_list.removeAllElements();
		m_list = null;
	}
}
