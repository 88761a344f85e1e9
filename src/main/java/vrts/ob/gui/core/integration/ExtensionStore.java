package vrts.ob.gui.core.integration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.CatalogLoader;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 * The Extension store stores all Jar files, and meta information about
 * the Extensions. There is a one-to-many relationship between
 * a Store and a host. A store is reset (all the cache is removed)
 * when the user disconnects from a host.
 */

public class ExtensionStore
{
	// Stores class loaders mapped to containers
	// For every container there is a table that
	// stores the class loaders for descriptors
	// The descriptor is converted to a string and
	// and the loader is stored in the hashtable
	private Hashtable m_loaderTable;

	// Stores the class loaders for containers.
	// The hostSystemData class loader instance
	// its parent is a system loader. This helps
	// in loading and instantiating the
	// classes for builtin extensions

	private Hashtable m_systemLoaderTable;
	private boolean canWriteToDisk = true;
	/**
	 * Store file names take the form <Id>_<Skin>_<Platform>_<Locale>$<version>.jar, for example
	 * ext_s_p_en$1.2.jar. The version is read back from between '$' and ".jar".
	 */
	private final static String VERSION_SEPERATOR = "$";
	private final static String DEFAULT_VERSION = "0.0";
	private final static String NO_VERSION = "-"; // File not present
	private final static String SYMBOLIC_NAME_SEPERATOR = "#";
	private final static String EXTENSIONS_FILE_EXT = "jar";
	private final static int BUFFER_SIZE = 65536;

	public ExtensionStore() {
		m_loaderTable = new Hashtable();
		m_systemLoaderTable = new Hashtable();
	}

	public LocalExtensionClassLoader getHostSystemClassLoader(IContainer p_host)
		throws LocalStoreException {
		// Only returns a loader already stored by the two-argument overload; it never creates one.
		return (LocalExtensionClassLoader) m_systemLoaderTable.get(p_host);
	}

	/** 
	 * Returns the system class loader stored for the container,
	 * creating and storing one from the descriptor if none exists yet.
	 */

	public LocalExtensionClassLoader getHostSystemClassLoader(
		IData p_dataDescriptor,
		IContainer p_data)
		throws LocalStoreException {
		IContainer container = p_data;
		IContainer parentContainer = p_dataDescriptor.getParentContainer();
		LocalExtensionClassLoader loader =
			(LocalExtensionClassLoader) m_systemLoaderTable.get(container);

		// A null loader is not stored, so the next call tries again. getClassLoader also caches
		// this loader by descriptor Id, so both tables hold it.
		if (loader == null) {
			loader = getClassLoader(p_dataDescriptor, container);
			if (loader != null)
				m_systemLoaderTable.put(container, loader);
		}
		return loader;

	}

	/** 
	 * Here is the logic for getting and storing and class loaders.
	 * A new class loader is created for every descriptor on every host
	 * Class loaders are stored per host
	 */
	public LocalExtensionClassLoader getClassLoader(
		IData p_dataDescriptor,
		IContainer p_host)
		throws LocalStoreException {
		IContainer dHost = p_host;
		IContainer dParent = p_dataDescriptor.getParentContainer();
		String descriptorId =
			p_dataDescriptor.getProperty("Id").getValue().toString();
		boolean fetchFile = false;
		// Loaders are cached by host, then by descriptor Id. A cached loader is reused whatever
		// version the descriptor now carries.
		Hashtable hostHash = (Hashtable) m_loaderTable.get(dHost);

		if (hostHash == null) {
			// No stores for this Host, create a Hash table for storing these things
			hostHash = new Hashtable();
			m_loaderTable.put(dHost, hostHash);
		}

		// We have a hashtable for the host. Now check if a matching
		// loader exists for the descriptor id.
		LocalExtensionClassLoader loader =
			(LocalExtensionClassLoader) hostHash.get(descriptorId);

		if (loader != null) {
			if (Environment.debug) {
				Debug.write("Reusing loader from the store for " + descriptorId);
			}
			return loader;
		}

		byte[] buffer = new byte[BUFFER_SIZE];

		if (!canWriteToDisk) {
			if (Environment.debug) {
				Debug.write("Write permission denied");
			}
			throw new LocalStoreException("ERROR.WRITE_PERMISSION_DENIED");
		}

		Property imageProp = p_dataDescriptor.getProperty("ImageFile");
		if (imageProp == null) {
			if (Environment.debug) { Debug.write("Image file property not found"); }
			return null;
		}

		UnicodeString imageFileName = (UnicodeString) imageProp.getValue();
		if (imageFileName == null && Environment.debug)
		{
			Debug.write("Image file property empty");
		}
		
		// The name carries the higher of the local and remote versions. When the remote one is
		// newer, no file with this name exists yet, which forces the download below.
		String tid = generateFileName(p_dataDescriptor, EXTENSIONS_FILE_EXT);

		String tempTid = "temp.jar";

		// Save the location of the streams/files incase we want to close it
		// in the error handling.
		File storeDir = null;
		File file = null;
		File tempFile = null;
		FileOutputStream bos = null;
		InputStream bis = null;
		boolean goodStatus = true;
		try {
			// Writing to temp.jar so we won't write to a corrupt file.
			storeDir = new File(LocalStoreEnvironment.extensionStoreDir);
			// The download goes to a fixed temp.jar and is renamed only after its size checks out,
			// so the cached name never points at a partial file.
			tempFile = new File(storeDir, tempTid);
			file = new File(storeDir, tid);

			if (!file.exists()) {
				if(Environment.debug) { Debug.log("Extension file not found in cache... downloading from the server in a temporary file"); }
				fetchFile = true;
			} else if (Environment.debug)
			{
				Debug.log("Extension file found in cache, re-using"); }

			if (fetchFile) {
				int count = 0;
				boolean reading = true;
				// Set up the streams stored in the cache for this descriptor
				bis = dParent.getFileStream(imageFileName);
				bos = new FileOutputStream(tempFile);

				while (reading == true) {
					// Writing to buffer limits frequency of File I/O.
					count = bis.read(buffer, 0, BUFFER_SIZE);
					if (count != -1) {
						bos.write(buffer, 0, count);
					} else {
						reading = false;
					}
				}
				// close the streams so all the data actually makes it to the disc
				bis.close();
				bos.close();
				if(Environment.debug) {Debug.log("Download successful, renaming file to: "+tid);}
				// The size must equal the descriptor's FileSize exactly. The LocalStoreException
				// thrown on a mismatch is not an IOException, so it skips the catch below and
				// leaves the method once finally has removed temp.jar.
				goodStatus = checkFileSize(tempFile, p_dataDescriptor);
				if ( ! goodStatus) {
					throw new LocalStoreException("ERROR.INCORRECT_FILE_SIZE");
				}
				goodStatus = true;
				tempFile.renameTo(file);
			} else { // we re-use the file..
				goodStatus = true;
			}
 
		} catch (IOException iox) {
			if (Environment.debug) {
				Debug.write("Error creating the file: " + iox);
				Debug.log("Downloading extension and creation of file failed: " + iox);
			}
			Debug.write(iox);
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
				if (file != null)
					file.delete();

			} catch (Exception bisX) {
			}
			throw new LocalStoreException("ERROR.FILE_SYSTEM_FULL");

		} finally {
			// After a successful rename temp.jar no longer exists, so this only removes a download
			// that failed or was rejected.
			tempFile.delete();
		}

		try {
			URL[] urls = new URL[1];
			if (goodStatus) {
				// Every other store file for this Id, Skin, Platform and Locale is deleted first.
				// The filter excludes .temp.jar copies, so copies held by running loaders stay.
				cleanupOlderFiles(file, p_dataDescriptor);
				// The loader opens a copy, not the cached jar, so the cached file can still be
				// deleted or replaced while the loader keeps its copy open.
				File tempCopy = createTempCopy(file, p_dataDescriptor);
				if (tempCopy == null)
					throw new LocalStoreException("ERROR.FILE_SYSTEM_FULL");

				urls[0] =
					new URL(
						"file:////"
							+ tempCopy
								.toString());
				if (Environment.debug)
					Debug.write("Created the URL: " + urls[0]);

				// Every extension loader has the system class loader as parent.
				ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
				loader = new LocalExtensionClassLoader(urls, systemLoader);
				loader.m_extensionId = descriptorId;

				hostHash.put(descriptorId, loader);

				return loader;
			}
			else
			throw new LocalStoreException("ERROR.DOWNLOAD_FAILED");
		}

		catch (Exception urlX) {
			// Every failure in this block, including the LocalStoreExceptions thrown above, ends
			// as a null return rather than an exception.
			if (Environment.debug) {
				Debug.write("Error creating the URL: " + urlX);
			}
			Debug.write(urlX);
			return null;
		}

	}

	private boolean checkFileSize(File file, IData p_dataDescriptor) {
		long fileSize = file.length();
		Uint64 fileSizeDD = (Uint64) p_dataDescriptor.getProperty("FileSize").getValue();

		return (fileSizeDD.longValue() == fileSize);

	}
	private ClassLoader extensionDirectLoader(IData p_extensionDescriptor) {
		// need to create a special class loader to laod from
		// a specified directory
		if (Environment.debug) {
			Debug.write("Not implemented yet...");
		}

		return null;
	}
	/**
	 * Prefers the manifest's entry point. When the manifest gives none, a message is queued and
	 * the entry point is read from the jar's "extension" entry instead.
	 */
	public String getEntryPoint(IData p_ed) {

		ExtensionInfo eInfo = getExtensionInfo(p_ed);
		String name = null;
		if (eInfo != null) {
			name = eInfo.getExtensionEntryPoint();
		}
		if(name == null || name.length() == 0) {
			Property pid = p_ed.getProperty("Id");
			String id = pid.getValue().toString();
			String nonDebugMessage = I18NUtility.getLocalString("ERROR_INCORRECT_METAFILE_NONDEBUG");
			String debugMessage = I18NUtility.getLocalString("ERROR_INCORRECT_METAFILE_DEBUG");
			
			MessageThread msgThread = null;
			if (Environment.debug) {
				msgThread = new MessageThread(debugMessage);
			}
			else {
				msgThread = new MessageThread(nonDebugMessage);
			}
			
			try{
				// The dialog is queued on the event dispatch thread, and this method does not wait
				// for it.
				SwingUtilities.invokeLater(msgThread);
			}catch(Exception e) {
				
			}
			return getOldEntryPoint(p_ed);
		}
		else
			return name;
	}

	private class MessageThread implements Runnable {
		
		private String message;
		public MessageThread(String msg){
			message = msg;
		}
		public void run() {
			JOptionPane.showMessageDialog(Environment.getParentFrame(),message);	
		}
	}

    /**
     * Returns the first line of the first jar entry named "extension" in any case, stopping at CR
     * or LF. Returns null when no such entry exists, the line is empty, or the jar cannot be read.
     */
    private String getOldEntryPoint(IData p_ed) {
	
	String name = null;
        
	try {
	    String tid =
		generateFileName(p_ed, EXTENSIONS_FILE_EXT);
	    FileInputStream fis = null;
	    fis =
		new FileInputStream(
		    LocalStoreEnvironment.extensionStoreDir + "/" + tid);
	    final JarInputStream jis = new JarInputStream(fis);
	    char c;
	    int read;
	    ZipEntry entry = jis.getNextJarEntry();
	    while (entry != null) {
		if (entry.getName().equalsIgnoreCase("extension")) { //case-insensitive search for "extension"
		    if (Environment.debug)
			Debug.write("Found the extension entry descriptor");
		   
		    //catch exceptions in case the entire file has been scanned
		    //and the friendly name entry is not found
		    try {			  
			while (((read = jis.read()) != -1)
			    && ((c = (char) read) != '\r')
			    && (c != '\n'))
			name = (name == null ? "" : name) + c;
			// Stops scanning entries once the first matching entry has been read.
			break;
		    } catch (Exception scanEx) {
			if (Environment.debug)
			    Debug.write("Got the entire name");
		    }
		    
		}
		entry = jis.getNextJarEntry();
	    }
	    jis.close();
	    fis.close();
	    return name;
	} catch (Exception armEx) {
	    if (Environment.debug)
		Debug.write("Error in retriving the entry point");
	    Debug.write(armEx);
	    return null;
	}
    }

	/**
	 * Reads the manifest of the cached jar named by generateFileName, and returns null on any
	 * failure, such as the jar not being in the store.
	 */
	public ExtensionInfo getExtensionInfo(IData p_ed) {

		//Check if this file is present in the store.
		try {	
			String tid =
				generateFileName(p_ed, EXTENSIONS_FILE_EXT);
			
			//set up a JavaJar and retrieve the manifest.
			JarFile jFile =
					new JarFile(
											LocalStoreEnvironment.extensionStoreDir+File.separator+
											tid);
			Manifest mf = jFile.getManifest();
			ExtensionInfo eInfo = new ExtensionInfo(mf);
			jFile.close();
			return eInfo;
		
		} catch (Exception armEx) {
			if (Environment.debug)
				Debug.write("Error in retriving the entry point");
			Debug.write(armEx);
			return null;
		}
	}
	public void onDisconnect(IContainer p_host) {
		// Client disconnected... remove the store for this object from the local
		// hash.
		m_systemLoaderTable.remove(p_host);
		// Loaders are only cleaned up, since an extension may still be using them; the system
		// loader table just drops its entry for the host.
		Hashtable hashTable = (Hashtable) m_loaderTable.remove(p_host);
		if (hashTable == null)
			return;

		Enumeration loaders = hashTable.elements();
		while (loaders.hasMoreElements()) {
			LocalExtensionClassLoader loader =
				(LocalExtensionClassLoader) loaders.nextElement();
			// PROBLEM: a driver could be in use.. therefore it may not
			// be feasible to remove the bundle
			// SOLUTION: just make a call to cleanup 
			// This will ensure that the instances get destroyed.
			// leave it to gc to remove the class loader and the 
			// class instances.
			loader.cleanup();
		}
	}
	// A CONSTANT problem with using File is that when the
	// descriptor store name is the same as tid... the XXXXX.jar file is opened 
	// by the class loader, fails to delete the jar files
	static String generateFileName(IData p_ed, String p_ext) {
		Property prop = p_ed.getProperty("Id");
		String id = prop.getValue().toString();
		prop = p_ed.getProperty("Skin");
		String skn = prop.getValue().toString();
		prop = p_ed.getProperty("Platform");
		String pForm = prop.getValue().toString();
		prop = p_ed.getProperty("Locale");
		String l = prop.getValue().toString();

		return
			id
				+ "_"
				+ skn
				+ "_"
				+ pForm
				+ "_"
				+ l
				+ VERSION_SEPERATOR
				+getLogicallyCorrectVersion(p_ed)
				+ "."
				+ p_ext;

	}

	static String generateBasicFileName(IData p_ed) {
		Property prop = p_ed.getProperty("Id");
		String id = prop.getValue().toString();
		prop = p_ed.getProperty("Skin");
		String skn = prop.getValue().toString();
		prop = p_ed.getProperty("Platform");
		String pForm = prop.getValue().toString();
		prop = p_ed.getProperty("Locale");
		String l = prop.getValue().toString();

		return
			id
				+ "_"
				+ skn
				+ "_"
				+ pForm
				+ "_"
				+ l;

	}
	/* Determine if a file with this name exists in the local client store 
	 * and get the version for that file.
	 * Take the ExtensionFileFilter filter and list files for all files in the store
	 * directory that match this particular type
	 * If no files are found, then this Data Descriptor does not exist
	 * in the local store cache and NO_VERSION is returned
 	 * If a file is found, the version is taken from the file name,
	 * between the version separator and ".jar"; without a separator
	 * DEFAULT_VERSION is returned
	 */

	public static String getLocalFileVersion(IData p_ed) {
		String basicFileName = generateBasicFileName(p_ed);
		ExtensionFileFilter filter = new ExtensionFileFilter(basicFileName);
		File storeDir = new File(LocalStoreEnvironment.extensionStoreDir);
		String[] fileName = storeDir.list(filter);
		if(fileName.length == 0)
			 return NO_VERSION;



		// Only the first listed match is used, and list order is not defined. For example,
		// ext_s_p_en$1.2.jar gives "1.2" and ext_s_p_en.jar gives DEFAULT_VERSION.
		String firstFile = fileName[0];
		int versionIndex = firstFile.indexOf(VERSION_SEPERATOR);
		if(versionIndex == -1)
			return DEFAULT_VERSION; // No real version Stored
		int jarIndex = firstFile.indexOf(".jar");
		return firstFile.substring(versionIndex+1,jarIndex);
		
	}

	static class ExtensionFileFilter implements FilenameFilter {
		String basicFileName;

		ExtensionFileFilter(String p_basicStoreName) {
			basicFileName = p_basicStoreName;
		}

		public boolean accept(File dir, String fileName) {
			// Matches both versioned (name$...) and unversioned (name.jar) files, but never the
			// .temp.jar copies made for loaders.
			if ((fileName.startsWith(basicFileName + VERSION_SEPERATOR) || fileName.startsWith(basicFileName + ".")) && (fileName.indexOf(".temp.jar") == -1))
				return true;
			else
				return false;
		}
	}

	// Gets the version from the remote Descriptor Property
	static String getRemoteFileVersion(IData p_dd) {
		Property verProp = p_dd.getProperty("Version");
		// A missing Version property counts as DEFAULT_VERSION.
		if (verProp == null)
			return DEFAULT_VERSION;

		return verProp.getValue().toString();

	}

	// If the symbolic name exists it is returned as a suffix
	// for the file name
	static String getSymbolicNameSuffix(IData p_dd) {
		// Returns "" when there is no SymbolicName, otherwise '#' plus the name, for example
		// "#abc".
		Property symbolicNameProp = p_dd.getProperty("SymbolicName");
		if(symbolicNameProp == null)
			return "";

		String symbolicName = symbolicNameProp.getValue().toString();
		return SYMBOLIC_NAME_SEPERATOR + symbolicName;
		
	}
	static boolean shouldDownloadFile(IData p_dd) {
		String localVersion = getLocalFileVersion(p_dd);
		String remoteVersion = getRemoteFileVersion(p_dd);

		if (Environment.debug) {
			Debug.write("LocalVersion: " + localVersion);
			Debug.write("RemoteVersion: " + remoteVersion);
		}

		// Download only when the remote version is strictly newer; equal versions keep the local
		// file.
		if (CatalogLoader.compareVersions(localVersion, remoteVersion) >= 0) {
			if (Environment.debug)
				 Debug.write("Local version higher than remote version.. not downloading again");
			return false;
		} else {
			return true;
		}
	}

	public static String getLogicallyCorrectVersion(IData p_dd)
	{
			String localOrInstallVersion = getLocalFileVersion(p_dd);
			String remoteVersion = getRemoteFileVersion(p_dd);
			// Ties go to the local version.
			if (CatalogLoader.compareVersions(localOrInstallVersion, remoteVersion) >= 0)
			{

				return localOrInstallVersion;
			} else
				return remoteVersion;
	}
	
	static File createTempCopy(File p_file,IData p_dd) {
		// For example, ext_s_p_en$1.2.jar is copied to ext_s_p_en$1.2.temp.jar in the same
		// directory.
		File newTempFile = new File(p_file.getParent(),generateBasicFileName(p_dd)+VERSION_SEPERATOR+getLocalFileVersion(p_dd)+".temp.jar");
		byte[] buffer = new byte[BUFFER_SIZE];
		boolean reading = false;
		int count  = 0;
		if(newTempFile.exists()) {
			// a better performance would be to try and make this 
			// compare the input and output file sizes before
			// assuming its a good file
			return newTempFile;
		}
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		try{
			bis = new BufferedInputStream(new FileInputStream(p_file));
			bos = new BufferedOutputStream(new FileOutputStream(newTempFile));

			while (reading == false)
			{
				// Writing to buffer limits frequency of File I/O.
				count = bis.read(buffer, 0, BUFFER_SIZE);
				if (count != -1)
				{
					bos.write(buffer, 0, count);
				} else
				{
					reading = true;
				}
			}
			// close the streams so all the data actually makes it to the disc
			bis.close();
			bos.close();
			return newTempFile;
		} catch(Exception noFile) {
			Debug.write(noFile);
			try {
				if (bis != null)
					bis.close();
			} catch (IOException closeX) {
			}
			try {
				if (bos != null)
					bos.close();
			} catch (IOException closeX) {
			}
			// A partial copy is deleted so a later call does not reuse it as if it were complete.
			newTempFile.delete();
			return null;
		}
	}

	static void cleanupOlderFiles(File p_fileToLeave, IData p_dd) {
		String extensionBasicName = generateBasicFileName(p_dd);
		ExtensionFileFilter filter =  new ExtensionFileFilter(extensionBasicName);
		File storeDir = new File(LocalStoreEnvironment.extensionStoreDir);
		File[] fileName = storeDir.listFiles(filter);
			 
		for(int i=0;i<fileName.length;i++)
		{
			if( ! fileName[i].equals(p_fileToLeave))
			{
				if (Environment.debug)
						Debug.write("Deleting older version file...: "+fileName[i]);
				boolean check = fileName[i].delete();
				// A file that cannot be deleted now, such as one still open, is removed at JVM
				// exit instead.
				if ( ! check)
						fileName[i].deleteOnExit();
			}
		}
	}

}
