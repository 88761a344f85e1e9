package vrts.help.viewer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maps topic ids to topic URLs, built from the map files in the order given; the first id read
 * becomes the main id.
 */
public class MapInfo
{
	Hashtable m_map = null;
	Vector m_mapFiles;
	String m_mainId;

	public MapInfo(Vector mapFiles)
	{
		m_mapFiles = mapFiles;
	}

	/**
	 * Throws NullPointerException until one of the load methods has run, because m_map stays null
	 * until then.
	 */
	public String get(String url) {
		return ((String)m_map.get(url));
	}

	/**
	 * Returns every id whose URL equals the given one, so several ids may share a URL; order
	 * follows the hashtable, not the files.
	 */
	public Vector getId(String url, boolean takeOutBookmark) {
		Vector vector = new Vector(2);
		//Iterates over the map and collects the ids whose URL matches
		for( Enumeration  values = m_map.elements(),
							keys = m_map.keys();
							values.hasMoreElements(); )
		{
			//Retrieves the URL for the topic and compares with current URL
			String tempURL = (String)values.nextElement();
			String tempVal = (String)keys.nextElement();

			// Stripping runs on both sides, so "a.html#x" matches "a.html#y"; a '#' at position 0
			// is kept because only index > 0 is cut.
			if (takeOutBookmark)
			{
				int hashIndex = url.lastIndexOf ('#');
				if (hashIndex > 0)
				{
					url = url.substring (0, hashIndex);
				}

				hashIndex = tempURL.lastIndexOf ('#');
				if (hashIndex > 0)
				{
					tempURL = tempURL.substring (0, hashIndex);
				}
				if (tempURL.compareTo (url) == 0)
				{
					vector.add (tempVal);
				}
			}
			else if (tempURL.compareTo (url) == 0)
			{
				vector.add (tempVal);
			}
		}
		return vector;
	}

	public String getMainId()
	{
		return m_mainId;
	}

	/**
	 * Loads the map file list and creates the map. Fails, if
	 * the file is corrupted.
	 *
	 * @return false, if the map could not be built.
	 */
	public boolean loadMapData()
	{
		m_map = new Hashtable();
		// Only the first data line across all map files sets m_mainId.
		boolean mainId = true;

		try
		{
			// A later file that repeats a key replaces the earlier URL for that key.
			for(int iCnt=0; iCnt<m_mapFiles.size(); iCnt++)
			{
				//URL of the map file
				URL mapFile = (URL)m_mapFiles.elementAt(iCnt);
				VxTrace.debug("loadMapData(" + mapFile + ")");

				//Read map data from file
				InputStream in			 = mapFile.openStream();
				InputStreamReader reader = new InputStreamReader(in);
				BufferedReader bfReader	 = new BufferedReader(reader);
				String qLine    		 = bfReader.readLine();

				while(qLine!=null)
				{
					StringTokenizer strToken;
					String key;
					String value;
					// The comment test reads positions 1 and 2, so a trimmed line of one or two
					// characters throws, which ends the whole load with false.
					qLine = qLine.trim();
					//Ignore empty lines and comment lines, which starts with //
					if ((qLine.length()==0) || (qLine.charAt(1)=='/') ||
						(qLine.charAt(2)=='/'))
					{
						qLine = bfReader.readLine();
						 continue;
					}
					//Process the data...
					String delimiter = " =";
						// Splitting on space and '=' keeps the whole path of the value, so
						// "id = dir/page.html" stores "dir/page.html".
						strToken = new StringTokenizer(qLine, delimiter);
					key = strToken.nextToken();
					value = strToken.nextToken();
					if (mainId) {
						mainId = false;
						m_mainId = key;
					}
					m_map.put (key, value);
					qLine = bfReader.readLine();
				}

				bfReader.close();
			}
		}
		catch(Exception e)
		{
			// Any failure, including a line with a single token, returns false and leaves m_map
			// holding whatever was read before the failure.
			return false;
		}
		return true;
	}

	public boolean loadJavaMapData()
	{
		m_map = new Hashtable();
		boolean mainId = true;

		try
		{
			for(int iCnt=0; iCnt<m_mapFiles.size(); iCnt++)
			{
				//URL of the map file
				URL mapFile = (URL)m_mapFiles.elementAt(iCnt);
				VxTrace.debug("loadMapData(" + mapFile + ")");

				//Read map data from file
				VxFileParser    vxParser = new VxFileParser(mapFile);
				if (!vxParser.ready())
					return false;
				// The first line is read and discarded; the second line is then taken as either
				// the DOCTYPE or the map start tag.
				String      qLine    = vxParser.readLine();

				qLine = vxParser.readLine();
				qLine = qLine.trim ();
				if (qLine.startsWith ("<!DOCTYPE"))
				{
					// Skips a DOCTYPE that spans lines until one ends with '>'; reaching end of
					// input gives null and the load fails.
					while (!qLine.endsWith (">"))
					{
						qLine = vxParser.readLine ();
					}
					qLine = vxParser.readLine ();
				}

				// we should be at <MAP>
				StringTokenizer tok = new StringTokenizer (qLine, " <>");
				if (tok.nextToken ().compareTo ("map") != 0)
					throw new Exception ();

				// Ends only at a "/map" line; a file without one runs into a null line and the
				// load returns false.
				while (true)
				{
					qLine = vxParser.readLine ();
					tok = new StringTokenizer (qLine, "<> ");
					String firstToken = tok.nextToken ();

					if (firstToken.compareTo ("/map") == 0)
					{
						// done
						break;
					}

					if (firstToken.compareTo ("mapID") == 0)
					{
						// Splitting on quotes puts each attribute value in the token after its
						// name, so target and url take the next token.
						tok = new StringTokenizer (qLine, "\"");

						String target = null;
						String url = null;

						while (tok.hasMoreTokens ())
						{
							String tokStr = tok.nextToken ();
							if (tokStr.indexOf ("target") != -1)
							{
								target = tok.nextToken ();
							}
							else if (tokStr.indexOf ("url") != -1)
							{
								url = tok.nextToken ();
							}
						}

						if (mainId)
						{
							mainId = false;
							m_mainId = target;
						}
						// If a mapID line has no target attribute, the null key makes Hashtable
						// throw and the load returns false.
						m_map.put (target, url);
					}
				}
				vxParser.close();
			}
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	protected void finalize() {
		m_map = null;
		m_mapFiles = null;
		m_mainId = null;
	}
}
