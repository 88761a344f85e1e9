package vrts.help.viewer;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for loading the keyword data from the search data
 * files, building the keyword list and retrieving the
 * list of topics that matches the search keyword.
 *
 */
public class SearchData
{

	/**
	 * URLs of the keyword search data files.
	 */
	private Vector m_searchFiles;

	/**
	 * List of all the keyword related data as encapsulated in
	 * <code>SearchKeyWord</code> class.
	 */
	private Vector m_searchKeyWordList = null;

	/**
	 * The background worker thread that loads the search data in the background.
	 */
	private Thread m_worker = null;

	/**
	 * Constructor of the <code>SearchData</code> class, initializes
	 * the class data member's.
	 *
	 * @param searchDataFiles - the files that contain the search data.
	 */
	public  SearchData(Vector searchDataFiles)
	{
	m_searchFiles = searchDataFiles;
	}

	/**
	 * Nested class, the background worker thread that loads the search data
	 * and builds the keyword list.
	 */
	private class Worker extends Thread {
		private SearchData m_searchData = null;

		public Worker (SearchData data) {
		m_searchData = data;
		}

		public void run () {
		// Holding the SearchData lock for the whole load makes searchWord wait until loading ends.
		synchronized (m_searchData) {
			// if any execption occurs return backs
			try {
				int entries = m_searchFiles.size();
				// The list is replaced before parsing, so a failed load leaves it partly filled or
				// empty, never null.
				m_searchKeyWordList = new Vector(10);
				for(int j=0; j<entries; j++)
				{
				URL url = (URL)m_searchFiles.elementAt(j);
				VxFileParser vxParser = new VxFileParser(url);
				// Returning here skips the remaining search files too.
				if (!vxParser.ready())
							return;
				String qLine = vxParser.readLine();
				qLine = vxParser.readLine();
				StringTokenizer strToken = new StringTokenizer(qLine, "\"");
				strToken.nextToken();
				if (strToken.nextToken().compareTo ("search") != 0)
					return;
				boolean reported = false;
				long total = 0;
				long totalString = 0;
				qLine = vxParser.readLine();
				String subStr = null;
				while (true) {
					// Text before the first '<' is dropped; a line without '<' throws and ends the
					// load.
					subStr = qLine.substring (qLine.indexOf ("<"));
					strToken = new StringTokenizer(subStr, "<>\t");
					String keyWord = strToken.nextToken();

					if (keyWord.compareTo ("/vxhelp") == 0)
						break;

					if (strToken.countTokens() > 1) {
						SearchKeyWord keyData = new SearchKeyWord(keyWord.toCharArray());
						String urlInfo = strToken.nextToken();
						StringTokenizer urlToken = new StringTokenizer(urlInfo, "\"");

						// Reads hit entries until the closing tag of the same keyword.
						while (urlInfo.compareTo ("/" + keyWord) != 0) {
							// A hit needs more than 8 quote-separated pieces: item, id, count,
							// context and title values with their labels.
							if (urlToken.countTokens() > 8) {
								KeyWordHit dataInfo = new KeyWordHit();
								total++;
								urlToken.nextToken(); //item
								String id = urlToken.nextToken();
								dataInfo.setId(id.toCharArray());
								totalString += id.length();
								urlToken.nextToken(); //count
								dataInfo.m_count = Integer.parseInt(urlToken.nextToken());

								keyData.addHitInfo(dataInfo);

								// Titles are stored once per topic id, shared by all keywords that
								// hit it.
								if (!KeyTitleVector.isAvailable(id))
								{
									KeyWordTitle titleInfo = new KeyWordTitle();

									titleInfo.m_id = id.toCharArray();
									urlToken.nextToken(); //context
									titleInfo.m_context = urlToken.nextToken().toCharArray();
									urlToken.nextToken(); //title
									titleInfo.m_title   = urlToken.nextToken().toCharArray();

									KeyTitleVector.addTitleInfo(titleInfo);
								}
							} else if (!reported || VxTrace.m_logToFile) {
								String msg = VxHelpUISettings.RESOURCE.getString("e_invalid_search_format");
								String messageText[] = { url.getFile(),
															 subStr };
								VxTrace.log (MessageFormat.format(msg, messageText), true);
								reported = true;
							}

							urlInfo = strToken.nextToken();
							urlToken = new StringTokenizer(urlInfo, "\"");
						}

						m_searchKeyWordList.add(keyData);
					}
					qLine = vxParser.readLine();
				}

				vxParser.close();
				}

			}
			catch(Exception e)
			{
				return ;
			}
		}
		}

		protected void finalize() {
		}
	}

	/**
	 * Starts loading the search keywords and the associated topic list
	 * in a background thread.
	 *
	 * @return The <code>boolean m_bStatus</code> return the error condition.
	 *                       <code> = true </code> - the load was started.
	 *                       <code> = false </code> - there are no search data files.
	 */
	public boolean loadSearchData()
	{
	boolean m_bStatus = true;

	if (m_searchFiles.size() == 0) return false;

	m_worker = new Worker (this);
	try {
		m_worker.setDaemon(true);
		m_worker.setPriority(Thread.MIN_PRIORITY);
	} catch (Exception e) {
		// Setting daemon or priority failed, but the thread is still started below.
		VxTrace.log ("Search data will be loaded in the normal thread, this may result in slow startup!", false);
	}
	m_worker.start();
	return m_bStatus;
	}


	/**
	 * User searches the topic list for the given keywords.
	 *
	 * @param searchString the space separated words that need to be located to get the associated
	 *                          list of topic's.
	 * @param matchCase search for the keyword in the search data matching the case or not.
	 * @return the list of hits for the given keywords.
	 *         <code>null</code> if invalid search data and no match
	 */
	public Vector searchWord(String searchString, boolean matchCase)
	{
	Vector m_resultList = new Vector();

		try {
			// Raising the loader to normal priority shortens the wait for the lock below.
			if (m_worker.isAlive())
				m_worker.setPriority(Thread.NORM_PRIORITY);
		} catch (Exception e) {}
		synchronized (this) {
			// search data was not loaded, because of an error
			if ((m_searchKeyWordList == null) || (m_searchKeyWordList.isEmpty())) return null;
			for (Enumeration e = m_searchKeyWordList.elements(); e.hasMoreElements();)
			{
				StringTokenizer strTkn = new StringTokenizer(searchString, " ");
				// A blank search string yields no hits and so returns null.
				if (strTkn.countTokens() < 1)
					break;
				SearchKeyWord keyWordInfo = (SearchKeyWord)e.nextElement();

				while (strTkn.hasMoreElements())
				{
					String searchWord = strTkn.nextToken();
					if (matchCase)
					{
						// Each keyword is compared to every search word, so a keyword named twice
						// adds its hits twice.
						if(searchWord.compareTo(keyWordInfo.getWord()) == 0)
							m_resultList.addAll(keyWordInfo.getHits());
					}
					else
					{
						if(searchWord.compareToIgnoreCase(keyWordInfo.getWord()) == 0)
							m_resultList.addAll(keyWordInfo.getHits());
					}
				}
			}

			// find out whether any result exist.
			if (m_resultList.size() == 0)
				return null;
		}
		// compile the result list to remove duplicate entries.
		return compileResults(m_resultList);
	}

	/**
	 * Compiles the result list to eliminate duplicate entries and adds the
	 * count field by adding the count for duplicate entries.
	 *
	 * @param hits - the list of keyword hits for a given word.
	 * @return the resultant vector free from duplicate entries and count added.
	 */
	private Vector compileResults(Vector hits)
	{
		// Merges hits by id, summing counts into m_newCount; e.g. counts 3 and 2 for one id give
		// 5. The first hit object seen is reused and changed.
		Vector results = new Vector();
		int size = hits.size();

		KeyWordHit hit2Compare = null;
		KeyWordHit hit4Compare = null;
		for (int i=0; i<size; i++)
		{
			hit4Compare = (KeyWordHit)hits.get(i);
			boolean bItemFound = false;
			// get the next hit information from the list and compare it with the
			// list of earlier compiled information for duplicate items with same id.
			for (int j=0; j<results.size(); j++)
			{
				hit2Compare = (KeyWordHit)results.get(j);
				if(hit2Compare.getId().compareTo(hit4Compare.getId()) == 0)
				{
					hit2Compare.m_newCount = hit2Compare.m_newCount + hit4Compare.getCount();
					bItemFound = true;
					break;
				}
			}
			// if duplicate item not found then add this to the result list.
			if (!bItemFound)
			{
				hit4Compare.m_newCount = hit4Compare.m_count;
				results.add(hit4Compare);
			}
		}
		return results;
	}

	protected void finalize() {
		m_worker.interrupt();
		try {
			super.finalize();
		} catch (Throwable t) {
		}
		m_searchFiles = null;
		// Throws NullPointerException if loading never set the list.
		m_searchKeyWordList.removeAllElements();
		m_searchKeyWordList = null;
		m_worker = null;
	}
}
