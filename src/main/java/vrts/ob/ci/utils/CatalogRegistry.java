package vrts.ob.ci.utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.OperationResponse;

/**
 * CatalogRegistry holds the list of message catalogs downloaded from the server.
 * @see XError
 */
public class CatalogRegistry {

    //Hashtable to keep the message catalogs --> <Container, Map>
    private Hashtable m_registry = new Hashtable(17);
    
    private static CatalogRegistry SINGLE_INSTANCE = null;
    private static CatalogLoader m_catalogLoader = null;
    
    /** Maximum platforms supported by catalog */
    protected final static int MAX_SUPPORTED_PLATFORMS = 8;

    /** Default Locale */
    public final static int DEFAULT_LOCALE_ID = 1033;
    
    /** Default Locale in string */
    public static final String DEFAULT_LOCALE_ID_STRING = "1033";

    /** Default skin */
    public final static String DEFAULT_SKIN = "IsisSkin";

    /** Supported platforms */
    public final static int PLATFORM_JAVA     = 1;
    public final static int PLATFORM_WIN32    = 2;
    public final static int PLATFORM_WIN64    = 3;
    public final static int PLATFORM_SOLARIS  = 4;
    public final static int PLATFORM_SOLARISX86 = 5;
    public final static int PLATFORM_HPUX     = 6;
    public final static int PLATFORM_LINUX    = 7;
    public final static int PLATFORM_AIX      = 8;

    /** Default platform */
    public final static int DEFAULT_PLATFORM  = PLATFORM_JAVA;

    
    private CatalogRegistry() {
        m_catalogLoader = CatalogLoader.getInstance();
    }

    /**
     * Returns the instance of CatalogRegistry.
     */
    public static CatalogRegistry getInstance(){
    	if(SINGLE_INSTANCE == null)
    		SINGLE_INSTANCE = new CatalogRegistry();
    	
    	return SINGLE_INSTANCE;
    }
    
    /*
     * Public functions
     */
    
    /**
     * Returns the Resource Bundle of the message catalog stored at
     * client-side. If message catalog not present at the client-side,
     * it is downloaded from the server.
     *
     * @param err
     *        XError object for which message should get from message catalog.
     * @param locale
     *        locale for preferred language for the message.
     * @param skin
     *        skin to which the user is logged-in.
     * @param platform
     *        client platform for which the message catalog is required.
     * @return ResourceBundle
     *         Resource bundle represents the message catalog.
     *         It returns null if
     *         <ul>
     *          <li> err or locale passed is null.
     *          <li> is unable to get container.
     *          <li> failed to get resource bundle for given container.
     *         </ul>
     *         
     * @see XError
     */
    protected ResourceBundle getResourceBundle(XError err,Locale locale, String skin, int platform)  {
    	
    	// The skin and platform defaults below mirror the public overload, so both entry points
    	// normalize identically.
    	if(err == null || locale == null)
    		return null;
    	
        skin = (skin == null || skin.length() == 0 ) ? DEFAULT_SKIN : skin;
    		
    	// Valid platforms are 1 through 8 (PLATFORM_JAVA through PLATFORM_AIX,
    	// MAX_SUPPORTED_PLATFORMS); anything else falls back to PLATFORM_JAVA.
    	if( platform <= 0 || platform > MAX_SUPPORTED_PLATFORMS )
    		platform = DEFAULT_PLATFORM;
    	
        ResourceBundle catalogResourceBundle = null;
        try {

            // container
            IContainer container = null;
            if (!err.isRemote()) //get local resource bundle
            {
            	catalogResourceBundle = err.getLocalResourceBundle(locale);
            }
            else { //remote container.
                container = (IContainer)err.getErrorSource();

                // return if container is null.
                if (container == null) {
                    if (Debug.debug) {
                        Debug.write(this, "Source container with XError is not available.");
                    }
                    return null;
                }
            
                // get the message catalog Id from the provider if not a system exception.
                String messageCatalogId = null;
                // These facility codes select the "system" provider's catalog; all others take the
                // provider of the first operation response in the error parameters.
                int exFacility = err.getFacilty();
            
                // message catalog id should be set to system, if a system exception.
                if ( exFacility == 256 || exFacility == 7 || 
                		exFacility == 0 || exFacility == 289 
                		|| exFacility == 288) {
                    messageCatalogId = container.getProviderByName("system").getMessageCatalogId();
                }                                
                else {            
                    OperationResponse opResponse = 
                                    (OperationResponse)(err.getErrorParameters()).firstElement();
                    messageCatalogId = opResponse.getProvider().getMessageCatalogId();
                }
            
                // This call goes through the synchronized overload, so the per-container cache is
                // used for remote errors too.
                catalogResourceBundle = getResourceBundle(container,messageCatalogId,
                                                             locale,skin,platform);
            } //end of else

        } catch (Throwable e) {
        	if(Debug.debug) 
        		Debug.write(this, "Problem while getting resource bundle: " + e);
        }

        return catalogResourceBundle;
    }
    
    /**
     * Returns the resource bundle for given surface id.
     * 
     * @param surfaceContainer
     *        the container object
     * @param surfaceId
     *        message catalog id for particular surface.
     * @param locale
     *        locale for preferred language for the message.
     * @param skin
     *        skin to which the user is logged-in.
     * @param platform
     *        client platform for which the message catalog is required.
     * @return resource bundle for the surface.
     */
    public synchronized ResourceBundle getResourceBundle(IContainer surfaceContainer,
    	String surfaceId, Locale locale, String skin, int platform) {
    	    	
    	//if the required params are null then return
    	if(surfaceContainer == null || locale == null || surfaceId == null)
    		return null;
    		
		skin = (skin == null || skin.length() == 0 ) ? DEFAULT_SKIN : skin;
    		
    	if( platform <= 0 || platform > MAX_SUPPORTED_PLATFORMS )
    		platform = DEFAULT_PLATFORM;
   	
    	// Checked before the cache, so a disconnected container gets null even when catalogs were
    	// cached for it.
    	if(!surfaceContainer.isConnectedToServer())
    		return null;
    	
    	ResourceBundle catalog = null;
        try {
            // Cache keyed first by container, then by catalog id. A failed download is stored as a
            // NullCatalog marker, so it is not retried until onDisconnect clears the container's
            // entry.
            HashMap msgCatalogMap = (HashMap)m_registry.get(surfaceContainer);
            
            if(msgCatalogMap == null){
            	msgCatalogMap = new HashMap(17);
            	m_registry.put(surfaceContainer,msgCatalogMap);
            }
            
            Object cachedCatalog = msgCatalogMap.get(surfaceId);
            
            if (cachedCatalog == null) { 
                catalog = m_catalogLoader.downloadResourceBundle(surfaceContainer,
                                                      surfaceId, locale, skin, platform);

                if (catalog == null) {
                	//mark as no message catalog present
                	msgCatalogMap.put(surfaceId, new NullCatalog());
                	
                    if (Debug.debug) {
                        Debug.write(this, "Message catalog is not available for: " + surfaceId);
                    }
                }
                else {
                    msgCatalogMap.put(surfaceId, catalog);
                    if (Debug.debug) {
                        Debug.write(this, "Resource Bundle is available for: " + surfaceId);
                    }
                }
            }
            else {
            	if(cachedCatalog instanceof NullCatalog){
            		if (Debug.debug) {
                        Debug.write(this, "Message catalog was extratced unsuccessfully for: " + surfaceId);
                    }
            	}
            	else {
            		catalog = (ResourceBundle)cachedCatalog;
            		if (Debug.debug) {
                        Debug.write(this, "Resource Bundle is cached for: " + surfaceId);
                    }
                }
            }
        }catch (Throwable e) {
        	if(Debug.debug) 
        		Debug.write(this, "Problem while getting resource bundle: " + e);
        }
    	return catalog;
    }
    
    /**
     * Not synchronized, unlike getResourceBundle. It drops every cached bundle and failure marker
     * for the container, so later requests download again.
     */
    public void onDisconnect(IContainer container){
    	Object obj = m_registry.get(container);

    	HashMap catalogMap = null; 

        if(obj instanceof HashMap)
        	catalogMap = (HashMap)obj;

    	if( catalogMap == null ) {
    		if(Debug.debug) 
    			Debug.write(this, "No mc's were loaded for container: " + container.getServerName());
        	return;
    	}
    	    	
    	catalogMap.clear();
    	m_registry.remove(container);
    	
    	if(Debug.debug) Debug.write(this, "Cleared the catalog registry for: " + container.getServerName());
    }
        
    /**
     * Marker for a failed load; it is distinct from null, which means never attempted.
     */
    static class NullCatalog{
    	    	
    }
   
}
