/*
 * Keeps the viewer's settings: a list of root help sets, a fallback title, the current help id and
 * a status label. Root help sets come from the master file through load() or from paths through
 * addHelpSet, and removeHelpSet takes them out again. Most lookups go through getHelpSets, which
 * lists each root followed by its sub help sets, so earlier roots win. setMasterHelpFile must come
 * before load, and registerStatusView before setStatus.
 */
package vrts.help.viewer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * This class stores the configuration settings like
 * Array of HelpSets, Title for the viewer,current help Id.
 */
class VxConfiguration
{
    /**
     * Fallback title, used when there is no root help set or the first root has no title.
     */
    String        m_title = "VxHelp Viewer";
    String   m_currentHelpId = null;
    /**
     * Holds only root help sets; sub help sets are reached through getHelpSets.
     */
    Vector          m_helpSets = new Vector();
    String   m_MasterHelpFileName = null;
    JLabel   m_statusView;

    public VxConfiguration()
    {
    }

    public void setMasterHelpFile(String file)
    {
	VxTrace.debug("VxConfiguration::setMasterHelpFile(" +file+ ")");
	if (file == null) 
	    return;
	// Backslashes become forward slashes, e.g. "docs\main.hs" becomes "docs/main.hs", the same
	// form that addHelpSet and removeHelpSet use.
	VxConfiguration.this.m_MasterHelpFileName = file.replace('\\','/');
    }

    public String getMasterHelpFile()
    {
	VxTrace.debug("VxConfiguration::getMasterHelpFile");
	return 	VxConfiguration.this.m_MasterHelpFileName;
    }

    public boolean load()
    {
	VxTrace.debug("VxConfiguration::load");
	try {
	    // Returns false when no master file is set, and also when the help set cannot be built.
	    // Each successful call appends another root, so calling load twice adds the same file
	    // twice.
	    if (m_MasterHelpFileName == null)
		return false;
	    VxHelpSet hs = new VxHelpSet(m_MasterHelpFileName);
	    m_helpSets.add(hs);
	    return true;
	}
	catch (Exception e) {}
	return false;
    }

    public Vector getHelpSets()
    {
	VxTrace.debug("VxConfiguration::getHelpSets");
	Vector vhs;
	Vector allhs = new Vector();
	// Builds a new vector in search order: root 0, then its subs, then root 1, and so on.
	for (int t=0;t < m_helpSets.size();t++) {
	    VxHelpSet hs = (VxHelpSet)m_helpSets.elementAt(t);
	    allhs.add(hs);
	    vhs = hs.getSubHelpSets();
	    for (int i=0;i < vhs.size();i++)
		allhs.add(vhs.elementAt(i));
	}
	return allhs;
    }

    public Vector getRootNodes()
    {
	VxTrace.debug("VxConfiguration::getRootNodes");
	Vector roots = new Vector();
	for (int t=0;t < m_helpSets.size();t++) 
	    roots.add((VxHelpSet)m_helpSets.elementAt(t));
	return roots;
    }

    public String getHelpTitle()
    {
	VxTrace.debug("VxConfiguration::getHelpTitle");
	if (m_helpSets.size() ==0)
	    return m_title;
	// Only the first root supplies the title.
	String title = ((VxHelpSet)m_helpSets.elementAt(0)).getTitle();
	if (title == null) 
	    title = m_title;

	return title;
    }

    public void setStatus(String str)
    {
	VxTrace.debug("VxConfiguration::setStatus");
	// m_statusView is only set by registerStatusView, so that call must come first.
	m_statusView.setText(str);
    }

    public void registerStatusView(JLabel statusView)
    {
	VxTrace.debug("VxConfiguration::registerStatusView");
	m_statusView = statusView;
    }

    public boolean addHelpSet(String helpFile)
    {
	VxTrace.debug("VxConfiguration::addHelpSet(" +helpFile+ ")");
	if (helpFile == null) 
	    return false;
	try {
	    VxHelpSet hs = new VxHelpSet(helpFile.replace('\\','/'));
	    m_helpSets.add(hs);
	    return true;
	}
	catch (Exception e) {}
	return false;
    }
    
    /**
     * Splits the path at the last '/', puts the directory on a class loader's path and looks the
     * file name up as a resource. For "/help/a.hs" the base is "/help/" and the resource is
     * "a.hs"; a base that is not a URL gets a "file:" prefix. The path is returned as given when
     * it has no '/' or nothing is found.
     */
    private String getFile(String _path) throws IOException  {
	int index = _path.lastIndexOf('/');
	if (index == -1) {
	    return _path;
	}    

	String resourceName = _path.substring(index+1);
	String baseURL = _path.substring(0,index);
	URL[] urls = new URL[1];
	try {
	    urls[0] = new URL(baseURL +"/");
	}
	catch (MalformedURLException mue) {
	    urls[0] = new URL("file:"+baseURL +"/");
	}
	URLClassLoader cl = new URLClassLoader(urls);
	URL purl = cl.findResource(resourceName);
	if (purl == null) {
	    return _path;
	}
	return purl.getFile();
	
    }
    
    /**	
     * Removes the root help set that matches the given file, drops the
     * reference to it and requests a garbage collection.
     */

    public boolean removeHelpSet(String helpFile)
    {
	
	if (helpFile == null)
	    return false;
	// Normalizes the path the same way addHelpSet does, so the comparison below sees the same
	// form.
	helpFile = helpFile.replace('\\','/');
	String file = helpFile;
	try {
	    file = getFile(helpFile);
	}
	catch(IOException ioe) {
	    return false;
	}
	VxTrace.debug("VxConfiguration::removeHelpSet(" +file+ ")");
	Enumeration enumObj = getRootNodes().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet  ps = (VxHelpSet)enumObj.nextElement();
	    // Compares against the resolved file path, and only the first matching root is removed.
	    if (ps.compareTo(file) == 0) {
		m_helpSets.remove(ps);
		ps = null;
		System.gc();
		return true;
	    }
	}
	return false;
    }
    
    
    public boolean isContentDataAvailable()
    {
	VxTrace.debug("VxConfiguration::isContentDataAvailable");
	// True as soon as any help set, root or sub, has content data.
	Enumeration enumObj = getHelpSets().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet  ps = (VxHelpSet)enumObj.nextElement();
	    if (ps.isContentDataAvailable()) 
		return true;
	}
	return false;
    }

    public boolean isIndexDataAvailable()
    {
	VxTrace.debug("VxConfiguration::isIndexDataAvailable");
	Enumeration enumObj = getHelpSets().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet  ps = (VxHelpSet)enumObj.nextElement();
	    if (ps.isIndexDataAvailable()) 
		return true;
	}
	return false;
    }

    public boolean isSearchDataAvailable()
    {
	VxTrace.debug("VxConfiguration::isSearchDataAvailable");
	Enumeration enumObj = getHelpSets().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet  ps = (VxHelpSet)enumObj.nextElement();
	    if (ps.isSearchDataAvailable()) 
		return true;
	}
	return false;
    }

    public void setCurrentHelpId(String xhid)
    {
	VxTrace.debug("VxConfiguration::setCurrentHelpId");
	m_currentHelpId = xhid;
    }

    public String getCurrentHelpId()
    {
	VxTrace.debug("VxConfiguration::getCurrentHelpId");
	return m_currentHelpId;
    }

    public URL getURLForId(String id)
    {
	VxTrace.debug("VxConfiguration::getURLForId(" +id+ ")");
	URL url = null;
	if (id == null || m_helpSets == null)
	    return url;
	// The first help set in flattened order that maps the id supplies the URL.
	Enumeration enumObj = getHelpSets().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet ps = (VxHelpSet)enumObj.nextElement();
	    url = ps.getURL(id);
	    if (url != null)
		break; 
	}
	if (url != null) {
	    VxTrace.debug(url.toString());
	} else {
	    VxTrace.debug("Page not found for the given ID");
	}
	return url;
    }

    public Vector getIdForURL(URL url)
    {
	VxTrace.debug("VxConfiguration::getIdForURL(url)");
	return getIdForURL(url, false);
    }

    public Vector getMatchingIds(String id)
    {
	Vector ids = null;
	if(id == null || m_helpSets == null)
	    return ids;
	Enumeration enumObj = getHelpSets().elements();
	while (enumObj.hasMoreElements()) {
	    VxHelpSet ps = (VxHelpSet)enumObj.nextElement();
	    MapInfo   mi = ps.getMapData();
	    URL u = ps.getURL(id);
	    if (u != null) {
		VxTrace.debug("getMatchingIds for the URL : "+u);
		String file = u.getFile();
		int nIdx = file.lastIndexOf('/');
		// Builds the map key from the file name and any anchor, e.g. "/help/html/intro.htm" with
		// ref "top" gives "intro.htm#top".
		String fileName = file.substring(nIdx+1);
		String ref = u.getRef();
		if (ref == null)
		    ids = mi.getId(fileName,false);
		else
		    ids = mi.getId(fileName +"#"+ref,false);
		break;
	    }
	}
	return ids; 
    }

    public Vector getIdForURL(URL url,boolean exact)
    {
	VxTrace.debug("VxConfiguration::getIdForURL(url)");
	Vector  ids = null;
	if (url == null)
	    return ids;
	String file = url.getFile();
	int nIdx = file.lastIndexOf('/');
	String fileName = file.substring(nIdx+1);
	String ref = url.getRef();
	if (m_helpSets != null) {
	    Enumeration enumObj = getHelpSets().elements();
	    while (enumObj.hasMoreElements()) {
		VxHelpSet ps = (VxHelpSet)enumObj.nextElement();
		if (ps.isValidURL(url)) {
		    if (ref == null) {
			ids = ps.getMapData().getId(fileName,exact);
		    } else {
			ids = ps.getMapData().getId(fileName +"#"+ref,exact);
		    }
		    // Stops at the first valid help set with a non-empty result. Otherwise the result is
		    // the last help set's possibly empty vector, or null if no help set accepted the URL.
		    if (ids.size() > 0) {
			//found a valid matching set
			break;
		    }
		}
	    }
	}
	return ids;
    }
/**
 * <P>Releases the references held by this configuration when it is
 * garbage collected.</p>
 */
   protected void finalize() {
       this.m_title = null;
       this.m_currentHelpId = null;

       // Empties the vector before dropping the field.
       this.m_helpSets.removeAllElements();
       this.m_helpSets = null;
       this.m_MasterHelpFileName = null;
       this.m_statusView = null;
   }  
}
