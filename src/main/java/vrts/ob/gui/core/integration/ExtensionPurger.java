package vrts.ob.gui.core.integration;

import java.io.File;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;

public class ExtensionPurger {

	
	
	/**
	 * The extension always maintains the latest version
	 * of every extension. So while the older version 
	 * don't get deleted, they are marked for deleteOnExit
	 * This purgeFiles delibrately goes through all files
	 * in the store directory and explicitly tries to 
	 * delete all files in the Store.
	 * This does not check with the server if this version
	 * is the latest and should not be called on
	 * deleteOnExit, because other objects are still running
	 * with the files. Those files are not ready to be
	 * deleted.
	 */

	private static void purgeFilesInDir(String directoryLocation, boolean justTemps) {

		try {
			File storeDir = new File(directoryLocation);
		
			// listFiles returns null when the path is not a readable directory. The resulting
			// exception is caught below, and the purge ends silently.
			File[] files = storeDir.listFiles(new StoredFilesFilter(justTemps));
			for(int i=0;i<files.length;i++) {
				try {
					boolean successfullyDeleted = files[i].delete();
					if(successfullyDeleted) {
						if(Environment.debug) {
							Debug.write("Deleted: "+ files[i]);
						}
					} else {
						if(Environment.debug) {
							Debug.write("Marked for Deletion: "+files[i]);
						}
						// A file that cannot be deleted now, for example one still open, is
						// removed at JVM exit instead.
						files[i].deleteOnExit();
					}
				} catch (Exception iox) {
					if(Environment.debug) {
						Debug.write("Marked for Deletion in exception: "+files[i]);
					}
					files[i].deleteOnExit();
				}
			}
		} catch(Exception noFilesError) {
			return;
		}
	}

	public static void purgeExtensionsNow() {
		purgeFilesInDir(LocalStoreEnvironment.extensionStoreDir,false);
	}

	public static void purgeCatalogsNow() {
		purgeFilesInDir(LocalStoreEnvironment.msgCatalogStoreDir,false);
	}

	public static void purgeTempFilesNow() {
		// Both store directories are scanned with justTemps set.
		purgeFilesInDir(LocalStoreEnvironment.extensionStoreDir,true);
		purgeFilesInDir(LocalStoreEnvironment.msgCatalogStoreDir,true);
	}




}
