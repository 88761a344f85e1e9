package vrts.ob.ci.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;

/**
 * CatalogLoader is used to download and store the message catalog on local system.
 */
public class CatalogLoader  {
    
    /**
     * Lazily created in getInstance without synchronization, so two threads calling it at once can
     * each build an instance; the class holds no per-instance state, so either copy behaves the
     * same.
     */
    private static CatalogLoader SINGLE_INSTANCE = null;
    private static final String VERSION_SEPERATOR = "$";
    private static final String DEFAULT_VERSION = "0.0";
    private static final String NO_VERSION = "-";
    /**
     * Maps a locale name (as produced by Locale.toString) or a bare language code to the numeric
     * locale id stored in an extension's "Locale" property. A row matching the full name wins;
     * otherwise the first row matching the language is used.
     */
    private static String[][] LOCALE_IDS = {
        { "af", "1078"    }, { "he", "1037"    },   { "sq", "1052"    },		
        { "hi", "1081"  }, { "ar_AE", "14337" }, { "hu", "1038"    },
        { "ar_BH", "15361" }, { "is", "1039"    },	   { "ar_DZ", "5121"  },
        { "in", "1057"  }, { "ar_EG", "3073"  }, { "it", "1040"    },
        { "ar_IQ", "2049"  }, { "it_CH", "2064"  }, { "ar_JO", "11265" },
        { "ja", "1041"  }, { "ar_KW", "13313" }, { "ko", "1042"    },
        { "ar_LB", "12289" }, { "lv", "1062"    }, { "ar_LY", "4097"  },
        { "lt", "1063"  }, { "ar_MA", "6145"  }, { "mk", "1071"    },
        { "ar_OM", "8193"  }, { "ms", "1086"    }, { "ar_QA", "16385" },
        { "mt", "1082"  }, { "ar_SA", "1025"  }, { "no", "1044"    },
        { "ar_SY", "10241" }, { "pl", "1045"    }, { "ar_TN", "7169"  },
        { "pt", "2070"  }, { "ar_YE", "9217"  }, { "pt_BR", "1046" },	
        { "eu", "1069"  }, { "rm", "1047"    },   { "be", "1059"    },
        { "ro", "1048"  }, { "bg", "1026"    },   { "ro_MO", "2072" },
        { "ca", "1027"  }, { "ru", "1049"    },   { "zh", "4"       },
        { "ru_MO", "2073" }, { "zh_CN", "2052" }, { "sr", "3098"    },
        { "zh_HK", "3076" }, { "tn", "1074"    }, { "zh_SG", "4100" },
        { "sl", "1060"  }, { "zh_TW1", "1028" }, { "sk", "1051"    },
        { "hr", "1050"  }, { "sb", "1070"    },
        { "cs", "1029"  }, { "es", "1034"    },   { "da", "1030"    },
        { "es_AR", "11274" }, { "nl", "1043"    }, { "es_BO", "16394" },
        { "nl_BE", "2067"  }, { "es_CL", "13322" },{ "en", "9"       },
        { "es_CO", "9226"  }, { "en_AU", "3081"  },{ "es_CR", "5130" },		
        { "en_BZ", "10249" }, { "es_DO", "7178"  },{ "en_CA", "4105" },
        { "es_EC", "12298" }, { "en_IE", "6153"  },{ "es_GT", "4106" },
        { "en_JM", "8201"  }, { "es_HN", "18442" },{ "en_NZ", "5129" },
        { "es_MX", "2058"  }, { "en_ZA", "7177"  },{ "es_NI", "19466"},
        { "en_TT", "11273" }, { "es_PA", "6154"  },{ "en_GB", "2057" },
        { "es_PE", "10250" }, { "en_US", "1033"  },{ "es_PR", "20490" },
        { "et", "1061"  }, { "es_PY", "15370" }, { "fa", "1065"    },
        { "es_SV", "17418" }, { "fi", "1035"  }, { "es_UY", "14346" },
        { "fo", "1080"  }, { "es_VE", "8202" }, { "fr", "1036"    },
        { "sx", "1072"  }, { "fr_BE", "2060"  },  { "sv", "1053"     },
        { "fr_CA", "3084"  }, { "sv_FI", "2077" }, { "fr_LU", "5132" },
        { "th", "1054" }, { "fr_CH", "4108"  }, { "tr", "1055"    },
        { "gd", "1084" }, { "ts", "1073"  }, { "de", "1031"     },
        { "uk", "1058"  }, { "de_AT", "3079"  },  { "ur", "1056"     },
        { "de_LI", "5127"  }, { "vi", "1066"  }, { "de_LU", "4103"  },
        { "xh", "1076"  }, { "de_CH", "2055"  }, { "ji", "1085"    },
        { "el", "1032"  }, { "zu", "1077"    }
    };
    
    private CatalogLoader() {
    }
    
    /**
     * Returns an instance of CatalogLoader class.
     */
    public  static CatalogLoader getInstance(){
    	if (SINGLE_INSTANCE == null)
    		SINGLE_INSTANCE = new CatalogLoader();
    	return SINGLE_INSTANCE;
    }

    /**
     * Downloads the resource bundle from the server and creates the 
     * resource bundle from the inputstream.
     * The resource bundle is cached in IntegerBasedResourceBundle class which uses integer as the Key of
     * resource bundle entries. 
     * 
     * @param container
     * @param catalogId
     * @param locale
     * @param skin
     * @param platform
     * @return ResourceBundle or null
     */
    public ResourceBundle downloadResourceBundle(IContainer container, 
    		String catalogId, Locale locale, String skin, int platform) {
    	
    	// Skin is required here although CatalogRegistry substitutes DEFAULT_SKIN before calling;
    	// a null skin simply yields no bundle.
    	if(container == null || locale == null || catalogId == null || skin == null)
    		return null;
    		
    	//ResourceBundle is type of IntegerBasedResourceBundle
        IntegerBasedResourceBundle resourceBundle = null;      
    	// Any failure, including a null catalog object or a null stream handed to
    	// IntegerBasedResourceBundle, is caught below and turns into a null return.
    	try {
            // getCatalogObject called to get Catalog Data Object.
            IData catAlogObject = getCatalogObject(container, catalogId, locale, skin, platform);
   
            // getMessageCatalogInputStream called to actually download the input stream
            InputStream inputStream = getMessageCatalogInputStream(catAlogObject, container);
            // create a resource bundle from downloaded input stream
            resourceBundle = new IntegerBasedResourceBundle(inputStream);
    	}
    	catch (Throwable e) {
    		if(Debug.debug) 
    			Debug.write(this, "Problem while downloading resource bundle: " + e);
        }
    	return resourceBundle;
    }

    /**
     * Finds the extension object of the message catalog matching the given
     * id, platform, skin and locale. Falls back to the catalog of the default
     * locale if no catalog for the requested locale exists.
     * 
     * @param container
     *        Container object
     * @param catalogId
     *        message catalog Id
     * @param locale
     *        locale for which the message catalog is required.
     * @return catalog extension object or null
     */
    private IData getCatalogObject(IContainer container, 
    		String catalogId, Locale locale, String skin, int platform) {
    	
        IData catalogObject = null;
             
        Vector extensionList = null;
        try {
        	//get all the extension objects
            extensionList = container.getObjects("VRTS_Extension");
        }
        catch (XError e){
            if(Debug.debug) Debug.write(this, "Failed to get objects of extension type.");
            return null;
        }    
        
        if (extensionList == null || extensionList.size() == 0 ) {
            if(Debug.debug) Debug.write(this, "Failed to get objects of extension type.");
            return null;
        }
            
        // loops through the extension list to find the extension object
        int extensionListSize = extensionList.size();
        IData curObject = null;
        IData defaultLocaleObject = null;
        // Starts true so that when no extension matches id, platform and skin at all, the fallback
        // branch returns defaultLocaleObject, which is then still null.
        boolean defaultLocaleFlag = true;
        int i;
        for (i = 0; i < extensionListSize; i++) {
            curObject = (IData)extensionList.elementAt(i);

            if (curObject != null) {
                // checks for the right ID
                if (curObject.getProperty("Id").getValue().toString().equalsIgnoreCase(catalogId)) {
                    // checks for the right Platform
                    if( isRightPlatform(curObject, platform) ){
                        //checks for the right Skin
                        if(isRightSkin(curObject, skin) ){
                            // checks for the right Locale
                            if(isRightLocale(curObject, locale) ){
                            	// A full match leaves the loop early, so i stays below the list
                            	// size and curObject is the result.
                            	defaultLocaleFlag = false;
                            	if(Debug.debug) 
                            		Debug.write(this, "Found catalog for right skin and right locale.");
            	                break;
                            }else {
            	                defaultLocaleFlag = true;
            	                // Remembers the matching extension whose locale is 1033
            	                // (DEFAULT_LOCALE_ID) as the fallback; if several match, the last
            	                // one seen is kept.
            	                if( (((Uint32)curObject.getProperty("Locale").getValue()).intValue()) == 1033){
            	                	defaultLocaleObject = curObject;
            	                }
                            }
                        }
                    }
                }
            }
        }
        
        // i equals the size only when the loop ran to the end without a break, meaning no
        // extension matched the requested locale.
        if(i == extensionList.size()){
            if(Debug.debug) Debug.write(this, "Catalog for ID: " + catalogId + " not found");
            // defaultLocaleFlag is only false after a break, so in practice this branch always
            // returns the fallback object, possibly null.
            if(defaultLocaleFlag){
            	if(Debug.debug) Debug.write(this, "Returning the default catalog object.");
            	catalogObject = defaultLocaleObject;
            } else{
            	if(Debug.debug) Debug.write(this, "Catalog object is not found.");
                return null; 	
            }
        }else{
        	catalogObject = curObject;
        }

        return catalogObject;
    }    

    /**
     * Checks if the extension is for same platform.
     * @param extension
     * @param platform
     * @return is the extension for required plaform?
     */
    private boolean isRightPlatform(IData extension, int platform){
    	
    	if( (((Uint32)extension.getProperty("Platform").getValue()).intValue()) == platform )
    		return true;
    	else return false;
    }
    
    /**
     * Checks if the extension is for same skin.
     */
    private boolean isRightSkin(IData extension, String skin){
    	    	
    	if( extension.getProperty("Skin").getValue().toString().equalsIgnoreCase(skin))
    		return true;
    	else return false;
    }
    
    /**
     * Checks if the extension is for same locale.
     */
    private boolean isRightLocale(IData extension, Locale locale){

    	// The server value is compared as a string, so it must match the table text exactly, for
    	// example "1033" for en_US.
    	String localeId = extension.getProperty("Locale").getValue().toString();
    	String localeName = locale.toString();
    	String localeLanguage = locale.getLanguage();
    	
    	int length = LOCALE_IDS.length;
    	String reqLocaleId = null;
    	
    	for(int j = 0; j < length; j++ ){
    		// For Locale("en","US") localeName is "en_US" and localeLanguage is "en"; the "en_US"
    		// row wins over the "en" row wherever it appears, so the result is "1033", not "9".
    		if( LOCALE_IDS[j][0].equals(localeName) ){
    			reqLocaleId = LOCALE_IDS[j][1];
    			break;
    		} else if( reqLocaleId == null && localeLanguage != null && LOCALE_IDS[j][0].equals(localeLanguage)){
    			reqLocaleId = LOCALE_IDS[j][1];
    		}
    	}
    	
    	// Locales absent from the table are treated as the default locale "1033".
    	if(reqLocaleId == null )
    		reqLocaleId = CatalogRegistry.DEFAULT_LOCALE_ID_STRING;
    	
    	if(reqLocaleId.equals(localeId))
    		return true;
    	else return false;
    }
    
    /**
     * Downloads(or fetches from the local cache) and returns the input stream 
     * of the given File.
     * 
     * @param catalogObject
     *               extension object
     * @param container
     *               server container
     * @return InputStream
     */
    private InputStream getMessageCatalogInputStream(IData catalogObject, IContainer container) {
    	Property propObject = null;
    	// Copy buffer size; bytesDownloaded counts whole buffers, not bytes actually read, so it
    	// overstates the size of the last chunk.
    	int incSize = 1024; 
        byte incomingData[] = new byte[incSize];
        int bytesDownloaded = 0;
    
        propObject = catalogObject.getProperty("ImageFile");    
            
        if (propObject == null ) {
            if (Debug.debug)
                Debug.write(this, "Image file property for message catalog not found.");
            return null;
        }

        UnicodeString sourceFile = null;
        InputStream inputStream = null;
        String destinationFile = null;
        
        sourceFile = (UnicodeString)propObject.getValue();
        // Only logged; a null source then reaches container.getFileStream and any failure is
        // handled by the catch below.
        if (sourceFile == null) {
            if (Debug.debug) {
                Debug.write(this, "Image file property empty.");            
            }
        }
        destinationFile =  generateFileName(catalogObject, false);
        // Downloads land in a fixed temp.txt and are renamed only after the copy finishes, so a
        // half-written file never carries the final catalog name. The fixed name means two
        // concurrent downloads share it.
        String tempFile = "temp.txt";
        File destPathFile = null ;
        File destFile = null;
        FileOutputStream fileOutputStream = null;            
        try {
            File destinationDirectory = new File(getcatalogDirName());    
             destPathFile = new File(destinationDirectory, tempFile);

            File candidateFile = new File(destinationDirectory, destinationFile);
            // The file name is built from server-supplied properties, so the canonical path is
            // checked to keep the written file inside the catalog directory.
            if (!isInsideDirectory(destinationDirectory, candidateFile)) {
                throw new IOException("Invalid message catalog file name: " + destinationFile);
            }
            destFile = candidateFile;
            boolean downloadFile = false;
            // A cached file is reused only when a file with the exact versioned name already
            // exists; any other version is downloaded again.
            if(!destFile.exists()){
            	if (Debug.debug) {
            		Debug.write(this, "Message catalog not found in cache... " + "downloading from the server");
            	}
            	downloadFile = true;
            }
             
             if( downloadFile ) {
                InputStream sourceStream = container.getFileStream(sourceFile);
                fileOutputStream = new FileOutputStream(destPathFile);
	          
                //copy the file.
                boolean endOfStream = false;
                int dataRead; 
                while (!endOfStream) {
                    dataRead = sourceStream.read(incomingData, 0, incSize);                                           
                    if (dataRead != -1) {
                        fileOutputStream.write(incomingData, 0, dataRead);
                        bytesDownloaded += incSize;
                    } else {
                        endOfStream = true;
                    }
                }
                sourceStream.close();
                fileOutputStream.close();
                if (Debug.debug)  {
                    Debug.write(this, "Download successful, renaming file to: "+destinationFile); 
                }
                // The result of renameTo is not checked; if it fails, destFile does not exist and
                // opening it below fails, giving null.
                destPathFile.renameTo(destFile);
               
             }else {
                 if (Debug.debug) {
                     Debug.write(this, "Extension file found in cache, re-using");
                 }
             }
            }catch (Throwable e){
                if (Debug.debug) {
                    Debug.write(this, "Error creating the file: " + e);
                    Debug.write(this, "Returning Direct input stream");
                    Debug.write(this, e);
                }
                try{
                    if( inputStream != null )
                        inputStream.close();

                    if( fileOutputStream != null )
                        fileOutputStream.close();
                    
                    if( destFile != null)
                        destFile.delete();
                }catch(Exception ex){
                    
                }
                return null;
            }
            finally {
                // Runs on every path, removing temp.txt after a rename, a failure, or when nothing
                // was downloaded. destPathFile is null only if getcatalogDirName failed before it
                // was assigned.
                destPathFile.delete();
            }
            try {
            	// Order matters: older versions are removed first, then the reader gets a ".temp"
            	// copy, so the cached catalog itself is not held open by the returned stream.
            	cleanupOlderFiles(destFile,catalogObject);
            	destFile = copyFile(destFile);
                inputStream = new FileInputStream(destFile);
                return inputStream;
            } catch (Exception e) {
                if (Debug.debug) {
                    Debug.write(this, "Error creating the InputStream: "+e);
                }
            }
            return null;
        }
    
    /**
     * Checks that the given file lies within the given directory.
     */
    private boolean isInsideDirectory(File directory, File file) throws IOException {
        // Appending the separator makes the prefix test reject siblings such as "msgCatalogsX"
        // that share the directory name as a prefix.
        String basePath = directory.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Generates the message catalog name. The format is:
     * MessageCatalog = ID_Skin_Platform_Locale$Version.txt
     * 
     * @param catalogObject
     * @param forTempFile , for this function file name is constructed
     *        without version number and extension. 
     * @return file name for message catalog.
     */
    private String generateFileName(IData catalogObject, boolean forTempFile) {

        String id = catalogObject.getProperty("Id").getValue().toString();
        String skin = catalogObject.getProperty("Skin").getValue().toString();
        String platform = catalogObject.getProperty("Platform").getValue().toString();
        String locale = catalogObject.getProperty("Locale").getValue().toString();

        String fileName;
        
        // The full name looks like ID_Skin_Platform_Locale$Version.txt, for example
        // "Cat_IsisSkin_1_1033$2.1.txt". The short form "Cat_IsisSkin_1_1033" is the prefix used
        // to find every cached version.
        if ( !forTempFile )
        	fileName = id + "_" + skin + "_" + platform + "_" + locale 
                    	   + VERSION_SEPERATOR + getLogicallyCorrectVersion(catalogObject) + ".txt";
        else 
           	fileName = id + "_" + skin + "_" + platform + "_" + locale;
        
        return fileName;
    }
    
    /**
     * Returns logically correct version.
     */
    private String getLogicallyCorrectVersion(IData catalogObject){
    	
    	String validVersionFromServer = null;
    	String versionOnLocalTmpDir = null;
    	
    	Property versionProp = catalogObject.getProperty("Version");

    	if(versionProp == null)
    		validVersionFromServer = DEFAULT_VERSION;
    	else
    		validVersionFromServer = versionProp.getValue().toString(); 
    	
    	versionOnLocalTmpDir = getLocalFileVersion(catalogObject);

    	//compare the version
    	if(compareVersions(versionOnLocalTmpDir, validVersionFromServer) >= 0){
    		return versionOnLocalTmpDir;
    	}
    	return validVersionFromServer;
    }

    /**
     * Compares dotted versions part by part, as numbers where both parts are numbers and as text
     * otherwise; a missing part counts as 0. The extension store compares its jars the same way.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            String sa = k < pa.length ? pa[k] : "0";
            String sb = k < pb.length ? pb[k] : "0";
            int c;
            try {
                long la = Long.parseLong(sa);
                long lb = Long.parseLong(sb);
                c = (la < lb) ? -1 : ((la == lb) ? 0 : 1);
            } catch (NumberFormatException nfe) {
                c = sa.compareTo(sb);
            }
            if (c != 0)
                return c;
        }
        return 0;
    }
          
    /**
     * Get the version of the file already downloaded on the local machine.
     * 
     * @param catalogObject
     * @return version of messagecatalog at local Temp directory.
     */
    private String getLocalFileVersion(IData catalogObject){
    	 
    	 String basicFileName = generateFileName(catalogObject, true );
         FilenameFilter filter = new CatalogFileFilter(basicFileName);
         File localFile = new File(getcatalogDirName());
         // list returns null if the directory name is null or unreadable, and matchingFiles.length
         // then throws. The prefix filter also matches the ".temp.txt" copies, and which entry
         // comes first is unspecified.
         String[] matchingFiles = localFile.list(filter);

         if(matchingFiles.length == 0)
        	 return NO_VERSION;
         
         String file = matchingFiles[0];
         int verSeperatorLocation = file.indexOf(VERSION_SEPERATOR);
         
         if( verSeperatorLocation == -1)
        	 return DEFAULT_VERSION;
         
         // Assumes a name ending in ".txt"; for "X$1.2.txt" this returns "1.2". For a ".temp.txt"
         // copy the result would include ".temp".
         return file.substring(verSeperatorLocation+1,file.indexOf(".txt") );
    }
    
    /**
     * Gets the directory for storing message catalogs.
     */
    private String getcatalogDirName() {
        File vrtsDirectory = null;
        File veritasDirectory = null;
        File appDataDir = null;
        File tempdir = null;
        File msgDir = null;
        
        String destinationDirectoryName = null;

        try {
            String temp = System.getProperty("user.home");

            // On Windows the path is <home>/Application Data/VERITAS/VRTSBus/Temp/msgCatalogs;
            // elsewhere it is <home>/.VRTSob/msgCatalogs. Each level is created only if missing,
            // and mkdir results are ignored.
            if (System.getProperty("os.name").indexOf("Windows") != -1) {

            	appDataDir = new File(temp, "Application Data");
            	if (!appDataDir.exists())
            		appDataDir.mkdir();

            	veritasDirectory = new File(appDataDir, "VERITAS");
                if (!veritasDirectory.exists()) {
                    veritasDirectory.mkdir();
                }

                vrtsDirectory = new File(veritasDirectory, "VRTSBus");
                if (!vrtsDirectory.exists()) {
                    vrtsDirectory.mkdir();
                }

                tempdir = new File(vrtsDirectory, "Temp");
                if (!tempdir.exists()) {
                    tempdir.mkdir();
                }

                msgDir = new File(tempdir, "msgCatalogs");
                if (!msgDir.exists()) {
                    msgDir.mkdir();
                }

                destinationDirectoryName = msgDir.getAbsolutePath();            
            }
            else {
                
            	vrtsDirectory = new File(temp, ".VRTSob");
            	if(!vrtsDirectory.exists()){
            		vrtsDirectory.mkdir();
            	}
            	msgDir = new File(vrtsDirectory, "msgCatalogs");
                if (!msgDir.exists()) {
                    msgDir.mkdir();
                }
              
                destinationDirectoryName = msgDir.getAbsolutePath();
            }
        } catch (Throwable e) {
            // Callers pass this null straight to the File constructors.
            destinationDirectoryName = null;
        }
        return destinationDirectoryName;
    }
    
    /**
     * Copy the file 
     */
    private File copyFile(File src){
        // 64 KB buffer (1024 shifted left 6).
        int bufferSize = 1024 <<6;

        String fileName = src.getName();
        int i = fileName.indexOf(".txt");
        
        String filePrefix = src.getName().substring(0,i);
        // "Name$1.2.txt" becomes "Name$1.2.temp.txt". It is marked for deletion at JVM exit, and
        // an existing copy is reused without being refreshed.
        File destFile = new File(src.getParent(),filePrefix+".temp"+".txt");
        destFile.deleteOnExit();
        boolean endOfStream = false;
        int dataRead = 0;
        int bytesDownloaded = 0;
        if(destFile.exists()) return destFile;
        try{
           byte[] incomingData = new byte[bufferSize];
           
           BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
           BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
           
           while (!endOfStream) {
               
               dataRead = in.read(incomingData, 0, bufferSize);
               if (dataRead !=-1) {
                   
                   out.write(incomingData, 0, dataRead);
                   bytesDownloaded += bufferSize;
               }
               else {
                   endOfStream = true;
               }
           }
           in.close();
           out.close();
           
       }catch(Exception e){
          e.printStackTrace();
          // Returning null makes new FileInputStream(null) throw in the caller, which then returns
          // null.
          return null;
       }
       return destFile;
    }
    
    /**
     * Removes the older version files of message catalog. 
     */
    private void cleanupOlderFiles(File currentFile , IData catalogObject) {
        String basicFileName = generateFileName(catalogObject, true );
        FilenameFilter filter = new CatalogFileFilter(basicFileName);
        
        File tempDir = new File(getcatalogDirName());
        // listFiles returns null if the directory cannot be listed, and the loop would then throw.
        // The prefix also matches the ".temp.txt" copy of the current version, so that copy is
        // deleted or scheduled for deletion too.
        File filelist[] = tempDir.listFiles(filter);
        
        for( int fileCount=0; fileCount<filelist.length;fileCount++){
        	if(!filelist[fileCount].equals(currentFile)){
        	        if(Debug.debug)
        		    Debug.write(this, "Deleting older version file...: "+filelist[fileCount]);
        		// A file still open elsewhere may refuse deletion, so it falls back to deletion at
        		// JVM exit.
        		if(!filelist[fileCount].delete())
        			filelist[fileCount].deleteOnExit();
        	}
        }   
     }

    /**
     * this implementation of filename filter is used for cleaning up of older
     * files.
     */
    static class CatalogFileFilter implements FilenameFilter {
        String m_basicFileName;
        
        public CatalogFileFilter(String basicFileName) {
            m_basicFileName = basicFileName;
        }
        
        /**
         * The basic name must be followed by the version separator or the extension, so files of
         * another catalog whose basic name merely begins with it (locale 4, 4100) do not match.
         */
        public boolean accept(File dir, String name) {                                    
            if(name.startsWith(m_basicFileName + VERSION_SEPERATOR) || name.startsWith(m_basicFileName + ".")){
                return true;
            }
            return false;
        }
    }
}
