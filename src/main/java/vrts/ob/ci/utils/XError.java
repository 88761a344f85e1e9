/*
 * Exception carrying a packed 32-bit error code, decoded at construction into severity (bits
 * 31-30), facility (bits 27-16) and error number (low 16 bits), plus parameters, a source and a
 * wrapped throwable. A local error's description is looked up under "0x" plus the lowercase hex
 * code in LocalErrors bundles: a per-locale cache, the class path, properties files in a cat
 * directory beside ci.jar, then the bundle packaged with this class, and finally a default text. A
 * remote error's description is looked up by integer code in a bundle from CatalogRegistry. Class
 * initialization fixes the catalog directory before filling a static table of English texts.
 */
package vrts.ob.ci.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance keeps the packed code and its three parts as separate fields; the setters change
 * one field without recomputing the others, so a caller that changes the code must also set the
 * parts if it reads them.
 */
public class XError extends Exception  {

    // members of errorCode
	private int  m_errorCode;
	/**
	 * Decoded parts of m_errorCode, filled by the (int, boolean) constructor through the extract
	 * methods; for 0xCFFF0001 they are severity 3, facility 0xFFF and number 1.
	 */
	private int  m_severity;
	private int  m_facility;
	private int  m_errorNum;
    /**
     * Selects the description source: true routes lookups to the CatalogRegistry bundle by integer
     * code, false to the LocalErrors string catalogs.
     */
    private boolean m_isRemote ;

	/**
	 * Starts as an empty Vector in the (int, boolean) and no-argument constructors, but the
	 * Vector-taking constructors replace it with the caller's vector as given, which may be null;
	 * toString prints it only when it is non-null.
	 */
	private Vector  m_errorParameters;
	private Object       m_source;
	/**
	 * Set by the Throwable-taking constructor or by setBaseException; it is kept in this field
	 * only and is not handed to Exception as the cause.
	 */
	private Throwable m_baseException;

    // code values for severity
	public static final int SEVERITY_INFORMATIONAL      = 1;
	/**
	 * Severity values match the two-bit field returned by extractSeverity, so 0 is the only other
	 * value that field can hold.
	 */
	public static final int SEVERITY_WARNING      		= 2;
	public static final int SEVERITY_ERROR      		= 3;

	/**
	 * Returned by the local lookup path and by the private bundle helpers when no catalog yields
	 * text for the code; the remote path returns null instead.
	 */
	public static final String DEFAULT_ERROR_DESCRIPTION = "Localized error description not found in catalog.";

	// facility codes
	public static final int CIERROR_SUCCESS			= 0;	
	/**
	 * Compared against extractFacility, which yields 0 to 0xFFF; isFailed treats FACILITY_VXAPI
	 * (256) differently from every other nonzero facility, and FACILITY_RESERVED2 (0) is the
	 * facility set by the no-argument constructor.
	 */
	public static final int FACILITY_VXAPI				= 256;		// VxAPI layer
	public static final int FACILITY_UCL				= 288;		// UCL layer
	public static final int FACILITY_SOCKET				= 289;		// Socket layer
	public static final int FACILITY_RESERVED2			= 0;		// reserved
	public static final int FACILITY_RESERVED1          = 0x07;		// reserved
	public static final int FACILITY_ALERT				= 290;		// ALERT layer
	public static final int FACILITY_CIAPI				= 0x0FFF;	// CIAPI layer

    // Generic Microsoft error codes.
	public static final int VXERROR_INVALIDARG				= 0x80070057;
	/**
	 * Like VXERROR_INVALIDARG above, these decode through the same masks: 0x80070057 has top bits
	 * 10, so severity 2, facility 0x007 and error number 0x0057, which isFailed reports as failed
	 * because the facility is nonzero and not 256.
	 */
	public static final int VXERROR_ACCESSDENIED			= 0x80000009;
	public static final int VXERROR_OUTOFMEMORY			= 0x8007000E;
	public static final int VXERROR_NOTIMPL					= 0x80004001;

	// CI specific errors
	public static final int CIERROR_UNKNOWN						= 0xCFFFFFFF;
	/**
	 * Every CI code has upper half 0xCFFF, which decodes as severity 3 and facility 0xFFF, equal
	 * to FACILITY_CIAPI; only the low sixteen bits tell them apart. As ints they are negative, but
	 * Integer.toHexString prints them unsigned, so CIERROR_UNKNOWN becomes "cfffffff".
	 */
	public static final int CIERROR_INVALID_ARGUMENT			= 0xCFFFFFFE;

	//connect related errors
	public static final int CIERROR_CONNECTION_FAILED			= 0xCFFF0001;
	public static final int CIERROR_EXCHANGE_FAILED				= 0xCFFF0002;
	public static final int CIERROR_LOGON_FAILED				= 0xCFFF0003;
	public static final int CIERROR_DISCONNECT_FAILED			= 0xCFFF0004;
	public static final int CIERROR_CONNECTION_BROKEN			= 0xCFFF0005;
	public static final int CIERROR_UNKNOWN_SERVER				= 0xCFFF0006;
	public static final int CIERROR_TIMEOUT_SERVER				= 0xCFFF0007;
	public static final int CIERROR_MISMATCH_SERVER				= 0xCFFF0008;
	public static final int CIERROR_MISMATCH_SERVER1			= 0xCFFF0009;
	public static final int CIERROR_MISMATCH_SERVER2			= 0xCFFF000A;

	//event related errors
	public static final int CIERROR_EVREGSTR_FAILED 			= 0xCFFF0010;
	public static final int CIERROR_EVDEREGSTR_FAILED			= 0xCFFF0011;

	//fetch/attributes related errors
	public static final int CIERROR_OBFETCH_FAILED				= 0xCFFF0020;
	public static final int CIERROR_OBJECT_NOT_FOUND	  	 	= 0xCFFF0021;
	public static final int CIERROR_PROVIDER_FETCH_FAILED		= 0xCFFF0022;
	public static final int CIERROR_TYPEOBJECTS_FETCH_FAILED	= 0xCFFF0023;
	public static final int CIERROR_WRONG_OBJECTTYPE			= 0xCFFF0024;
	public static final int CIERROR_CHILDREN_FETCH_FAILED		= 0xCFFF0025;
	public static final int CIERROR_PARENT_FETCH_FAILED		    = 0xCFFF0026;

	public static final int CIERROR_OPERATION_FAILED			= 0xCFFF0030;
	public static final int CIERROR_DOWNLOADFILE_FAILED			= 0xCFFF0040;

	// ISIS errors
	public static final int CIERROR_INVALID_PROPERTY            = 0xCFFF0050;
	public static final int CIERROR_DUPLICATE_PROPERTY_KEY      = 0xCFFF0051;
	public static final int CIERROR_PROPERTY_TYPE_MISMATCH      = 0xCFFF0052;
	public static final int CIERROR_PROPERTY_VALUE_INVALID      = 0xCFFF0053;

	// LOCALERROR errors
	public static final int CIERROR_NO_GUIDS                    = 0xCFFF0060;
	public static final int CIERROR_DUPLICATE_GROUPNODE         = 0xCFFF0061;
	public static final int CIERROR_NO_SYS_PROVIDER             = 0xCFFF0062;
	public static final int CIERROR_CLIENTOBJECT_CREATE_FAILED	= 0xCFFF0063;
	public static final int CIERROR_CLIENTOBJECT_DELETE_FAILED	= 0xCFFF0064;
	public static final int CIERROR_NO_GROUPNODE	        	= 0xCFFF0065;
	public static final int CIERROR_INVALID_TYPE_FOR_GROUPNODE	= 0xCFFF0066;

	public static final int CIERROR_OPERATION_NOT_SUPPORTED		= 0xCFFF0067;

	// Common Interface errors
	public static final int CIERROR_NO_SUCH_PROVIDER		= 0xCFFF0068;
	public static final int CIERROR_DUPLICATE_INTERFACE		= 0xCFFF0069;

	public static final int CIERROR_NO_SUCH_INTERFACE		= 0xCFFF0070;
	public static final int CIERROR_INVALID_OBJECT_REFERENCE= 0xCFFF0071;

	public static final int CIERROR_OUT_OF_MEMORY			= 0xCFFF0072;
	public static final int CIERROR_TYPE_NOT_FOUND			= 0xCFFF0073;
	public static final int CIERROR_PROPERTY_NOT_FOUND		= 0xCFFF0074;
	public static final int CIERROR_NOT_LOGGED_IN			= 0xCFFF0075;

    // hashtable to map error codes to error text.
	protected final static transient Hashtable  m_map = new Hashtable();
 	
	  // Initialize the hashtable with the various error strings.
	  static {	
          // Decide the local message catalog directory.
          decideLocalCatalogDirectory();

          // Keys are boxed Integer codes and values English texts; the CIERROR constants are
          // entered here, while the VXERROR codes have no entry. These puts run only after
          // decideLocalCatalogDirectory has set the catalog directory.
          m_map.put(new Integer(CIERROR_SUCCESS), "Success");
    	  m_map.put(new Integer(CIERROR_UNKNOWN), "Unknown Error.");
    	  m_map.put(new Integer(CIERROR_INVALID_ARGUMENT), "Invalid argument.");

          //connection related errors
    	  m_map.put(new Integer(CIERROR_CONNECTION_FAILED), "Could not connect to server. Server may be down.");
          m_map.put(new Integer(CIERROR_EXCHANGE_FAILED), "Could not connect to server. Capabilites mismatch.");
          m_map.put(new Integer(CIERROR_LOGON_FAILED), "Could not connect to server. Log-on failed.");
          m_map.put(new Integer(CIERROR_DISCONNECT_FAILED), "Failed to disconnect from server.");
          m_map.put(new Integer(CIERROR_CONNECTION_BROKEN), "Connection with server is broken. Server may not be alive.");
          m_map.put(new Integer(CIERROR_UNKNOWN_SERVER), "Unknown host.");
          m_map.put(new Integer(CIERROR_TIMEOUT_SERVER), "Request to server has timed out.");
          m_map.put(new Integer(CIERROR_MISMATCH_SERVER), "Server version mismatch.");
          m_map.put(new Integer(CIERROR_MISMATCH_SERVER1), "Connect failed with server version 1.0.");
          m_map.put(new Integer(CIERROR_MISMATCH_SERVER2), "Connect failed with server version 2.X.");

          //event related errors
          m_map.put(new Integer(CIERROR_EVREGSTR_FAILED), "Event registration failed.");
          m_map.put(new Integer(CIERROR_EVDEREGSTR_FAILED), "Event de-registration failed.");

          //object fetch/attributes
          m_map.put(new Integer(CIERROR_OBFETCH_FAILED), "Failed to fetch objects from the server.");
          m_map.put(new Integer(CIERROR_OBJECT_NOT_FOUND), "Object Not Found.");
          m_map.put(new Integer(CIERROR_PROVIDER_FETCH_FAILED), "Provider fetch from the server failed.");
          m_map.put(new Integer(CIERROR_TYPEOBJECTS_FETCH_FAILED), "Failed to fetch type objects from the server.");
          m_map.put(new Integer(CIERROR_WRONG_OBJECTTYPE), "Invalid object type for fetch objects.");
          m_map.put(new Integer(CIERROR_CHILDREN_FETCH_FAILED), "Failed to fetch child objects from server.");
          m_map.put(new Integer(CIERROR_PARENT_FETCH_FAILED), "Failed to fetch parent objects from server.");

          m_map.put(new Integer(CIERROR_OPERATION_FAILED), "Failed to execute operation on server.");
          m_map.put(new Integer(CIERROR_DOWNLOADFILE_FAILED), "Failed to download file from server.");

          // ISIS errors
          m_map.put(new Integer(CIERROR_INVALID_PROPERTY), "Invalid property." );
          m_map.put(new Integer(CIERROR_DUPLICATE_PROPERTY_KEY), "Duplicate property key." );
          m_map.put(new Integer(CIERROR_PROPERTY_TYPE_MISMATCH), "Property type mismatch." );
          m_map.put(new Integer(CIERROR_PROPERTY_VALUE_INVALID), "Property value not an isis data type." );
	
          // LOCALERROR errors
          m_map.put(new Integer(CIERROR_NO_GUIDS), "GUIDs are not received from the server." );
          m_map.put(new Integer(CIERROR_DUPLICATE_GROUPNODE), "Duplicate category.");
          m_map.put(new Integer(CIERROR_NO_SYS_PROVIDER), "Client side object creation failed. System provider is not available." );

          //client side object create/delete
          m_map.put(new Integer(CIERROR_CLIENTOBJECT_CREATE_FAILED), "Client side object creation failed." );
          m_map.put(new Integer(CIERROR_CLIENTOBJECT_DELETE_FAILED), "Client side object deletion failed." );

          //category errors
          m_map.put(new Integer(CIERROR_NO_GROUPNODE), "Category not available.");
          m_map.put(new Integer(CIERROR_INVALID_TYPE_FOR_GROUPNODE), "Invalid type for category.");

          m_map.put(new Integer(CIERROR_OPERATION_NOT_SUPPORTED), "Operation not supported." );

          // Common Interface errors
          m_map.put(new Integer(CIERROR_NO_SUCH_PROVIDER), "No such provider.");
          m_map.put(new Integer(CIERROR_DUPLICATE_INTERFACE), "Interface is already registered.");

          m_map.put(new Integer(CIERROR_NO_SUCH_INTERFACE), "No such interface.");
          m_map.put(new Integer(CIERROR_INVALID_OBJECT_REFERENCE), "Invalid object reference.");

          m_map.put(new Integer(CIERROR_OUT_OF_MEMORY), "Out of memory.");
          m_map.put(new Integer(CIERROR_TYPE_NOT_FOUND), "Specified type not found.");
		  m_map.put(new Integer(CIERROR_PROPERTY_NOT_FOUND), "Property not found.");
          m_map.put(new Integer(CIERROR_NOT_LOGGED_IN), "Not logged in to server.");

    }

   /**
    * Arithmetic shift keeps the sign bit, but masking with 0x3 leaves just bits 31-30; 0xCFFF0001
    * gives 0b11 = 3 and 0x80070057 gives 0b10 = 2.
    */
   public static  int extractSeverity ( int errorCode ) {
		return ( errorCode  >> 30) & 0x3;
	}

   /**
    * Takes bits 27-16 and drops bits 29-28: 0xCFFF0001 >> 16 is 0xFFFFCFFF after sign extension,
    * and & 0xFFF leaves 0xFFF.
    */
   public static  int extractFacility (int errorCode ) {
		return ( errorCode  >> 16) & 0xFFF;
	}

   /**
    * Low sixteen bits only, with no shift; 0xCFFF0021 yields 0x21.
    */
   public static  int extractErrorNumber (int errorCode ) {
		return errorCode  & 0xFFFF;
	}
	/**
	 * Three cases chosen by facility: for VxAPI (256) only severity 3 fails; for any other nonzero
	 * facility severity 2 or 3 fails, so severities 1 and 0 pass; for facility 0 any nonzero code
	 * fails, so 0x00000005 fails although its severity is 0, and only 0 passes.
	 */
	public static  boolean isFailed (int errorCode ) {
		if ( extractFacility(errorCode)    ==  FACILITY_VXAPI )
			return ( extractSeverity(errorCode)  == SEVERITY_ERROR );
		else if ( extractFacility(errorCode)   !=   0  )
			 return (( extractSeverity(errorCode)  == SEVERITY_WARNING ) ||
					 ( extractSeverity(errorCode )  == SEVERITY_ERROR)		) ;
		else return ( errorCode  !=  CIERROR_SUCCESS  );
   }


	/**
	 * Absolute path of the catalog directory, cached once found; while it stays null, each
	 * getLocalMessageCatalogDirectory call checks the file system again.
	 */
	private static String m_localMessageCatalogDirName;
	/**
	 * Per-locale cache of LocalErrors bundles keyed "LocalErrors_" plus Locale.toString(), e.g.
	 * "LocalErrors_fr_FR". This initializer runs after the static block above, which works only
	 * because decideLocalCatalogDirectory does not touch the cache.
	 */
	private static Hashtable m_catalogRegistry = new Hashtable(10);
	// Directory where the local message catalog(s) are located.
	private static String m_catDirectory;

   /**
    * Runs from the static block, before the static field declarations that follow it in the text;
    * m_catDirectory must therefore stay without an initializer, since one would run afterwards and
    * overwrite the value set here. The result is the class-path prefix before "ci.jar" plus "cat":
    * "/opt/app/lib/ci.jar" gives "/opt/app/lib/cat", and with no matching entry it is the relative
    * "cat".
    */
   private static void decideLocalCatalogDirectory() {
       try {

           // Derive the catalog directory from the location of ci.jar in the class path.
           StringBuffer catalogPath = new StringBuffer();
           { 
               // A missing class path makes the tokenizer throw, and a security manager may refuse
               // the property; both land in the catch and fall back to "cat".
               String CLASS_PATH = System.getProperty("java.class.path");
       	       StringTokenizer strTok = new StringTokenizer(CLASS_PATH,System.getProperty("path.separator"));

               String token = null;

               while(strTok.hasMoreTokens()) {
                   token = strTok.nextToken();

                   // A substring test, so the first entry containing "ci.jar" anywhere wins;
                   // "/lib/myci.jar" gives the prefix "/lib/my" and so the directory "/lib/mycat".
                   if(token.indexOf("ci.jar") != -1) {
                   	   catalogPath.append(token.substring(0, token.indexOf("ci.jar")));
                       break;
                   }
               }
           }
           catalogPath.append("cat");
           m_catDirectory = catalogPath.toString();
           catalogPath = null;
       } catch (Throwable  t) {
           m_catDirectory = "cat";
       }

   }


   /**
    * Success code with all parts zero, an empty parameter vector and the local description path.
    */
   public XError ( )   {
   	  m_errorCode = CIERROR_SUCCESS;	
      m_severity = 0;
	  m_facility = FACILITY_RESERVED2;
	  m_errorNum = 0;	
      m_isRemote = false;
   	  m_errorParameters = new Vector();		
   }

   
   /**
    * The int is the full packed code; its three parts are extracted here once and afterwards stay
    * in step only if callers set them together.
    */
   public XError ( int string_id, boolean isRemote )   {
   	  m_errorCode = string_id;
   	  m_facility =  extractFacility  ( string_id) ;
   	  m_severity =  extractSeverity  ( string_id) ;
   	  m_errorNum =  extractErrorNumber  ( string_id) ;   	  
   	  m_errorParameters = new Vector();	
      m_isRemote = isRemote;
   }  

   public XError ( int string_id, Object  source, boolean isRemote ) {
	  this (string_id, isRemote);
	  m_source	 = source;
   }

   /**
    * Stores the caller's vector itself rather than a copy, so later changes by the caller show in
    * getErrorParameters and toString.
    */
   public XError(int string_id,Vector v, boolean isRemote) {
      this ( string_id, isRemote );
   	  m_errorParameters = v;
   }

   public XError(int string_id,Vector v, Object source, boolean isRemote) {
      this ( string_id, v, isRemote );
   	  m_source	 = source;
   }

   /**
    * The throwable is only stored in m_baseException; the message and cause of the Exception
    * itself are left unset.
    */
   public XError(int string_id, boolean isRemote, Throwable e) {
	  this ( string_id, isRemote );
      m_baseException = e;
   }

   public Object getErrorSource() {
   	  return m_source ;
   }
   public void setErrorSource(Object source) {
   	  m_source = source ;
   }

   public Throwable getBaseException() {
   	  return m_baseException ;
   }
   public void setBaseException(Throwable e) {
   	  m_baseException = e ;
   }

   public String  getErrorDescription ( ) {
      return getErrorDescription(Locale.getDefault());
   }

   /**
    * Remote errors pass a null bundle name and size 0 on to CatalogRegistry; local errors never
    * use a bundle name.
    */
   public String getErrorDescription(Locale locale) {
      if (m_isRemote)
         return getRemoteErrorDescription(locale, null, 0);
      else
         return getLocalErrorDescription(locale);
   }
  
   /**
    * The bundle name and size matter only for remote errors; a local error ignores them and
    * searches the LocalErrors catalogs.
    */
   public String getErrorDescription(Locale locale, String bundleName, int bundleSize ) {
      if (m_isRemote)
         return getRemoteErrorDescription(locale, bundleName, bundleSize);
      else
         return getLocalErrorDescription(locale);
   }
   /**
    * Three tiers: the bundle from getLocalResourceBundle, then on any failure (a null bundle or a
    * missing key) the LocalErrors bundle packaged beside this class, then
    * DEFAULT_ERROR_DESCRIPTION if that also fails or the locale is null.
    */
   private String getLocalErrorDescription(Locale locale) {
      String resultString = null;
      // Integer.toHexString prints negative codes unsigned, in lowercase and without leading
      // zeros, so catalog keys must read "0xcfff0001" for CIERROR_CONNECTION_FAILED and "0x0" for
      // success.
      String codeasString = "0x" + Integer.toHexString(m_errorCode);

      try {
          if (locale != null) {
              try {
                  // A null bundle throws NullPointerException here and an absent key throws
                  // MissingResourceException; both move the lookup to the packaged bundle below.
                  resultString = (getLocalResourceBundle(locale).getString(codeasString)).trim();
              } catch (Throwable t) {
                  if (Debug.debug) {
                      Debug.write(this, "Error while processing user given ResourceBundle from cat directory: " + t);
                      Debug.write(this, "Returning string from the ResourceBundle available in jar.");
                  }
                  // Fall back to the catalog bundled in the jar.
                  resultString = (ResourceBundle.getBundle("vrts.ob.ci.utils.LocalErrors", locale).getString(codeasString)).trim();
              }
          }
      } catch (Throwable t) {
          if (Debug.debug) {
              Debug.write(this, "Error while lookup for error description");
              Debug.write(this, "Returning the default error string.");
          }
      }
      // Reached with null when the locale is null or both bundles fail, so the local path never
      // returns null.
      if (resultString == null) {
          resultString = new String(DEFAULT_ERROR_DESCRIPTION);
      }
        
      return resultString;
   }

   /**
    * Stops at the first hit: the registry cache, ResourceBundle.getBundle("LocalErrors", locale)
    * on the class path, then files in the catalog directory. A found bundle is cached under the
    * locale key; when nothing is found a DummyResourceBundle is cached, yet this call still
    * returns null, and later calls get the cached dummy.
    */
   protected ResourceBundle getLocalResourceBundle(Locale locale) {
       if (locale == null)
           return null;

       ResourceBundle resourceBundle = null;
       String catalogName = "LocalErrors";
       try {
           // A cached entry, the dummy included, is returned without searching again.
           resourceBundle = (ResourceBundle)m_catalogRegistry.get( catalogName+"_"+locale.toString() );
           if (resourceBundle == null) {
               try {
                   // getBundle throws MissingResourceException when no LocalErrors bundle is on
                   // the class path; the catch leaves the bundle null so the file search below
                   // runs.
                   resourceBundle = ResourceBundle.getBundle(catalogName, locale);
                   if (Debug.debug) {
                       Debug.write(this, "Got the resource bundle from class path.");
                   }
               } catch (Throwable t) {
                   if (Debug.debug) {
                       Debug.write(this, "Failed to get resource bundle from class path." + t);
                   }
               }            
                
            
               if (resourceBundle == null) {        
                   // Fall back to the catalog files in the local catalog directory.
	               String catalogName_;
	               InputStream stream = null;
	               
	               String m_catDirectory_ = getLocalMessageCatalogDirectory();

	               // For Locale.FRANCE the files tried are LocalErrors_fr_FR.properties,
	               // LocalErrors_fr.properties and LocalErrors.properties, in that order; a null
	               // directory makes each attempt return null.
	               catalogName_ = catalogName+"_"+locale.toString()+".properties";
	               stream = getMessageCatalogInputStream(m_catDirectory_, catalogName_);
	               if (stream == null) {
	                   catalogName_ = catalogName+"_"+locale.getLanguage()+".properties";
	                   stream = getMessageCatalogInputStream(m_catDirectory_, catalogName_);
	                       
	                   if (stream == null) {
	                       catalogName_ = catalogName+".properties";
	                        stream = getMessageCatalogInputStream(m_catDirectory_, catalogName_);
	                   }
	               }
	               // A malformed file makes the PropertyResourceBundle constructor throw; the
	               // outer catch logs it and the bundle stays null, so a dummy is cached.
	               if (stream != null)
	            	   resourceBundle = new PropertyResourceBundle(stream);
               }
           }
       } catch (Throwable t) {
           if (Debug.debug) {
               Debug.write(this, "Error while creating resource bundle for given catlog: " + t);
           }
       }
       
       if( resourceBundle != null ){
           // Hashtable.contains checks values, not keys, so a bundle already cached under another
           // locale key is not stored under this one as well, and the next call for this locale
           // repeats the search.
           if ( !m_catalogRegistry.contains(resourceBundle) ) {
               m_catalogRegistry.put(catalogName+"_"+locale.toString(), resourceBundle);
           }
       } else {
           // A dummy bundle is cached so the catalog lookup isn't repeated for this locale.
           m_catalogRegistry.put(catalogName+"_"+locale.toString(), new DummyResourceBundle() );
       }
       
       // Null here means the search failed, even though a dummy was just cached; the caller treats
       // null as the signal to use the packaged bundle.
       return resourceBundle;
   }

   /**
    * Returns the cached path, otherwise resolves m_catDirectory and caches it only if it names an
    * existing directory; a relative "cat" resolves against the working directory, and null is
    * returned when no such directory exists.
    */
   public static String getLocalMessageCatalogDirectory() {
	       if(m_localMessageCatalogDirName != null){
	           return m_localMessageCatalogDirName;
	       }
	       
	       try {
		    //	Check whether the catalog directory exists at the suggested location.
		    File catDirectory = new File(m_catDirectory);
	
		    if (catDirectory.isDirectory()) {
		           m_localMessageCatalogDirName = catDirectory.getAbsolutePath();
		    }
	      } catch (Throwable t) {
	      }
	      return m_localMessageCatalogDirName;

   }

   /**
    * Returns null, not the default text, when the locale is null, no bundle comes back, the bundle
    * is not an IntegerBasedResourceBundle, or lookUp fails.
    */
   private String getRemoteErrorDescription(Locale locale, String bundleName, int bundleSize ) {
      String resultString = null;

      try {
          if (locale != null) {
              // The cast throws ClassCastException for any other bundle type and lookUp throws
              // NullPointerException on a null bundle; the catch below absorbs both.
              IntegerBasedResourceBundle ib = (IntegerBasedResourceBundle) getRemoteResourceBundle(locale, bundleName, bundleSize);
              resultString = (ib.lookUp(m_errorCode)).trim();
          }    
      } catch (Throwable t) {    
          if (Debug.debug) {
              Debug.write(this, "Error while lookup for error description");
              Debug.write(this, "Returning the default error string." );
          }
      }

      return resultString;
   }


   /**
    * Delegates to the CatalogRegistry singleton with this error, the locale and the bundle name
    * and size; any throwable is logged when debugging is on and becomes null.
    */
   private ResourceBundle getRemoteResourceBundle(Locale locale, String bundleName, int bundleSize) {
       if (locale == null)
           return null;

       ResourceBundle resourceBundle = null;

       try {
		   resourceBundle = 
           CatalogRegistry.getInstance().getResourceBundle(this, locale, bundleName, bundleSize);
       } catch (Throwable t) {
           if (Debug.debug) {
               Debug.write(this, "Error while creating resource bundle for given catlog: " + t);
           }
       }

       return resourceBundle;
   }


   /**
    * Opens the file only if it exists, returning null for a null directory or name, a missing file
    * or an open failure; the caller owns the returned stream.
    */
   private InputStream getMessageCatalogInputStream(String catalogDir, String fileName) {
       if(catalogDir == null || fileName == null)
           return null;

       FileInputStream stream = null;

       try {
           //  Open the error catalog files as input streams.
           File localCatalogDir = new File(catalogDir);
           File localCatalogFile =   new File(localCatalogDir, fileName);
           if (localCatalogFile.exists())
               stream =  new FileInputStream(localCatalogFile);
       } catch (Throwable t) {
           if (Debug.debug) {
               Debug.write(this, "Error while creating stream for given catalog: " + t);
           }
       }

       return stream;
   }

   /**
    * Loads the named bundle from the class path for the locale and reads the "0x" hex key, falling
    * back to DEFAULT_ERROR_DESCRIPTION for a null argument, a missing bundle or a missing key.
    */
   private String getErrorDescription(Locale locale, String bundleName)
   {	
       String error_string = null;
       String codeasString = null;
       if(locale != null && bundleName != null) {
           try {
           	ResourceBundle resourceBundle = ResourceBundle.getBundle( bundleName, locale );
           	codeasString = "0x" + Integer.toHexString(m_errorCode);
           	error_string = resourceBundle.getString( codeasString );
           } catch( Throwable t ) {
               if (Debug.debug) {
                   Debug.write(this, "Error while localizing the error: " + codeasString + ": " + t);
               }
           }
       }
       if( error_string == null )	{
      		 error_string = new String( DEFAULT_ERROR_DESCRIPTION);
       }        	
       return error_string;
   }	

   /**
    * Same key lookup against a bundle the caller already holds; a null bundle or missing key gives
    * DEFAULT_ERROR_DESCRIPTION.
    */
   private String getErrorDescription(ResourceBundle resourceBundle)
   {	
       String error_string = null;
       String codeasString = null;
       if(resourceBundle != null) {
           try {
           	codeasString = "0x" + Integer.toHexString(m_errorCode);
           	error_string = resourceBundle.getString( codeasString );
           } catch( Throwable t ) {
               if (Debug.debug) {
                   Debug.write(this, "Error while localizing the error: " + codeasString + ": " + t);
               }
           }
       }
       if( error_string == null )	{
       		 error_string = new String( DEFAULT_ERROR_DESCRIPTION);
       }        	
       return error_string;
   }	

   public boolean isRemote ( ) {
      return m_isRemote;
   }

   public int getErrorCode ( ) {
   	  return m_errorCode;
   }

	public String  getHexErrorCodeString ( ) {
   		return new String("0x")+ Integer.toHexString( m_errorCode );
   }

   /**
    * Changes only the packed code; severity, facility and error number keep their old values,
    * while description lookups use the new code.
    */
   public void setErrorCode(int code) {
   	  m_errorCode = code;	
   }

   public int getErrorNumber ( ) {
   	  return m_errorNum;
   }

   /**
    * Prints the stored error number in lowercase hex, e.g. "0x21", whether or not it still matches
    * the packed code.
    */
   public String  getHextErrorNumberString ( ) {
   		return new String("0x")+ Integer.toHexString( m_errorNum );
   }
   
   public void setErrorNumber(int number) {
   	  m_errorNum = number;	
   }

   public int getSeverity ( ) {
   	  return m_severity;
   }

   public String  getHexSeverityString ( ) {
   		return new String("0x")+ Integer.toHexString( m_severity );
   }

   public void setSeverity(int severity) {
   	  m_severity = severity ;	
   }

   public int getFacilty ( ) {
   		return m_facility;
   }

   public String  getHexFacilityString ( ) {
   		return new String("0x")+ Integer.toHexString( m_facility );
   }

   public void setFacility(int facility) {
   	  m_facility = facility;	
   }

   public Vector getErrorParameters() {
   	  return m_errorParameters;
   }

   /**
    * A null argument is ignored and the previous vector stays; an empty vector does replace it.
    */
   public void setErrorParameters(Vector params)
   {
   	  if ( params != null )
   	  	m_errorParameters = params;
   }

    /**
     * Builds e.g. "Error: 0xcfff0001 Facility: 0xfff Severity: 0x3 Error number: 0x1 " followed by
     * the description and " Params:[]" for an empty parameter vector.
     */
    public String toString() {
        StringBuffer errMsg = new StringBuffer(); 
        errMsg.append("Error: ");
        errMsg.append("0x").append(Integer.toHexString(m_errorCode));
        errMsg.append(" Facility: ");
        errMsg.append("0x").append(Integer.toHexString(m_facility));
        errMsg.append(" Severity: ");
        errMsg.append("0x").append(Integer.toHexString(m_severity));
        errMsg.append(" Error number: ");
        errMsg.append("0x").append(Integer.toHexString(m_errorNum));
        errMsg.append(" ");
        // Uses the default locale, so printing an error may run the full catalog search, file
        // access included, until a bundle for that locale is cached.
        errMsg.append(getErrorDescription());
        if(m_errorParameters != null) {
            errMsg.append(" Params:");
            errMsg.append(m_errorParameters);
        }
        return errMsg.toString(); 
    }

}
