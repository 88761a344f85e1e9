package vrts.ob.gui.core.classloaders;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.ExtensionInfo;
import vrts.ob.gui.utils.Debug;

/**
 * Extension loader that asks its added parent loaders first, in the order they were added, before
 * its own URLs.
 */
public class LocalExtensionClassLoader extends URLClassLoader {

  private ExtensionInfo m_extensionInfo;
  private PropertySet m_capabilities;
  private Vector m_parents;
  public boolean m_hierarchyTraversed = false;
  public String m_extensionId;

  // this is the list of URLs in the whole extension hierarchy
  // used to check if the client is downloading JAR files
  // that are already in the direct es ancestor space.
  private ArrayList m_hierarchyURLs;
  
  // true when running on Windows; resource URLs are adjusted then.
  static private boolean isWindows = false;
  
  static {
  	try {
		 if ( System.getProperty("os.name").indexOf("Windows") != -1){
		   isWindows = true;
		 } 
		}catch ( Exception e ) {
		  
		}
  }
  

  // to find resources like images and icons we will query out CLASS LOADER.
  // on Windows a "file://" URL is rewritten to the "file:/" form.
  public URL findResource( String name ){
    URL url = null;
    //look in parents
    ListIterator li = m_parents.listIterator();
    while(  url == null && li.hasNext() ){
      LocalExtensionClassLoader parent = (LocalExtensionClassLoader) li.next();
      try {
        url = parent.findResource( name );
      }
      // swallow exceptions from now on
      catch(Exception e){
      }

    }
    if (url == null ){
      url = super.findResource(name);
    }

    if ( ! isWindows ){
      return url;
    }

    if ( url == null ){
      return null;
    }
    String urlString = url.toExternalForm();
    String fileStr = "file://";
    int filePos = urlString.indexOf(fileStr );
    if ( filePos != -1 ){
      String newURL = urlString.substring( 0, filePos );
      String simpleFile = "file:/";
      filePos += simpleFile.length();
      newURL += 
          simpleFile + urlString.substring( filePos + 1);
      try {
        return new URL( newURL);
      }
      catch( Exception e){
        // If the rewritten form is not a valid URL, the original is returned.
        return url;
      } 
    }
    
    return url;
  }
  
  public LocalExtensionClassLoader(URL[] urls,
                                   ClassLoader parent){
    super(urls,parent);
    m_parents = new Vector();
    m_hierarchyURLs = new ArrayList();
    
  }

  public void setExtensionInfo( ExtensionInfo ei ){
    m_extensionInfo = ei;
  }
  public void setCapabilities( PropertySet ps ){
    m_capabilities = ps;
  }
  public ExtensionInfo getExtensionInfo(){
    return m_extensionInfo;
  }
  public PropertySet getCapabilities(){
    return m_capabilities;
  }

  private boolean m_systemAncestor = false;
  
  // in the local extension space cleanup we want to know when
  // the system extensions are involved.  
  public boolean isSystemExtAncestor(){
    return m_systemAncestor;
  }
  
  /**
   * Marks this loader and all its parent loaders recursively.
   */
  public void setSystemExtAncestor(boolean sea){
    if (Environment.debug){
      Debug.write(
            "Setting as System Extnesion Ancestor " + m_extensionId + sea);
    }
    m_systemAncestor = sea;
    // all its ancestors are also marked.
    int size = m_parents.size();
    for( int i = 0; i < size ;i++ ){
     Object loader = m_parents.elementAt(i);
     if (loader instanceof LocalExtensionClassLoader){
       LocalExtensionClassLoader extLoader =
            (LocalExtensionClassLoader)loader;
       extLoader.setSystemExtAncestor(sea);
     }
    }
  }
  
  private void addURLsToList( List list, Object allURLs[] ){
    
    if ( allURLs == null || list == null ) return;
    // Adds in reverse, so the last URL in the array comes first in the list.
    int toAdd = allURLs.length - 1;
		// go in reverse order
		for (int i = toAdd; i>=0 ;i-- ){
			list.add( allURLs[i]);		  
		}
  }

  /**
   * Rejects the loader if any of its URLs is already in this hierarchy or in this loader's own
   * URLs; nothing is added in that case. The argument must be a LocalExtensionClassLoader or the
   * cast fails.
   */
  public void addClassLoader( URLClassLoader ucl ) throws AlreadyLoadedException{
    
    LocalExtensionClassLoader nucl = (LocalExtensionClassLoader)ucl;

    ArrayList al = new ArrayList (m_hierarchyURLs);
    addURLsToList(al, getURLs());
    
    URL myURLs[] = nucl.getURLs();
    
    for (int i = myURLs.length - 1; i>=0; i--){
      boolean alreadyExists = al.contains( myURLs[i]);
      if ( alreadyExists ){
        throw new AlreadyLoadedException();
      }
    }

    addURLsToList(m_hierarchyURLs, nucl.getURLs());    
		
    m_parents.addElement(nucl);
  }


  protected void addURL( URL url ){
    m_hierarchyURLs.add( url );
    super.addURL(url);
  }
    
  protected Class findClass( String classname ) throws ClassNotFoundException{
    Class theClass = null;
		ListIterator li = m_parents.listIterator();
		// The first parent that loads the class wins; later parents are not asked.
		while(  theClass == null && li.hasNext() ){
			ClassLoader parent = (ClassLoader) li.next();
			try {
				theClass = parent.loadClass( classname);
			}
			// swallow exceptions from now on
			catch(ClassNotFoundException e){
			}
		}
    if ( theClass == null ){
    	try {
    		theClass = super.findClass( classname );
    	}
			catch ( ClassNotFoundException e ) {
				throw e;
  		}
  	}
  	return theClass;
  }

  /**
   * Drops the parent loaders only; the collected hierarchy URLs remain.
   */
  public void cleanup(){
    m_parents.removeAllElements();
  }
 
 
 }
