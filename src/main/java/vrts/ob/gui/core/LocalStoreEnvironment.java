/*
 * Creates a per-user directory tree under the home directory and records the absolute paths of its
 * extensions, message-catalog, log and preference subdirectories in static fields. On Windows the
 * base is a Temp folder nested under Application Data, and preference sits one level above Temp.
 * On other systems one hidden dot-directory in the home directory holds all four. If a directory
 * cannot be created, a localized error dialog is shown and the process exits with status 4. If the
 * home directory property cannot be read, it exits with status 3.
 */
package vrts.ob.gui.core;

import java.io.File;

import javax.swing.JOptionPane;

import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 * This class will have environment variables related to the directory structure
 * storing extensions, msgCatalogs, logs etc.
 * 
 */
public class LocalStoreEnvironment {
	public static String extensionStoreDir = null;

	public static String msgCatalogStoreDir = null;

	public static String logStoreDir = null;

	public static String preferenceStoreDir = null;

	/**
	 * Set to false by several failure paths just before the process exits.
	 */
	public static boolean canWrite;

	public static boolean initialized = false;

	public static void initializeLocalStore() {
		File userDir = null;
		String osHomeDir = "";
		// Returns at once when initialized is already true, so repeated calls do no work.
		if (initialized) {
			Debug.write("Local store already initialized");
			return;
		}
		// System.getProperty can throw a SecurityException when a security manager denies the
		// read. That case is fatal here.
		try {
		osHomeDir = System.getProperty("user.home");
		} catch(Exception e) {
			canWrite = false;
			Debug.write("Cannot access permissions");
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
					I18NUtility.getLocalString("ERRMSG.LOCAL_STORE1"),
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(3);
		}
		File tmpFile = null, tmpApp = null;
		// Matches by substring, so any os.name containing "Windows" takes this branch.
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			userDir = new File(osHomeDir, "Application Data");
			File vendorDir = new File(userDir, "VERITAS");
			tmpApp = new File(vendorDir, "VRTSBus");
			tmpFile = new File(tmpApp, "Temp");
			// The chain is only checked when Temp is missing. Each level uses mkdir rather than
			// mkdirs, so levels are created from parent to child and each parent must exist first.
			if (!tmpFile.exists()) {
                if (!userDir.exists() && !userDir.mkdir()) {
					Debug.write("Cannot create Application Data");
					JOptionPane.showMessageDialog(Environment.getParentFrame(),
							I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
							I18NUtility.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(4);
					return;
				}
                if (!vendorDir.exists() && !vendorDir.mkdir()) {
					Debug.write("Cannot create VERITAS");
					JOptionPane.showMessageDialog(Environment.getParentFrame(),
							I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
							I18NUtility.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(4);
					return;
				}
				if (!tmpApp.exists() && !tmpApp.mkdir()) {
					Debug.write("Cannot create VRTSBus");
					JOptionPane.showMessageDialog(Environment.getParentFrame(),
							I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
							I18NUtility.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(4);
					return;
				}
				if (!tmpFile.exists() && !tmpFile.mkdir()) {
					Debug.write("Cannot create Temp");
					JOptionPane.showMessageDialog(Environment.getParentFrame(),
							I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
							I18NUtility.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);
					System.exit(4);
					return;
				}
			}
		}
		else {
			// tmpApp and tmpFile name the same directory here, so preference ends up beside the
			// other three subdirectories.
			tmpFile = new File(osHomeDir, ".VRTSob");
			tmpApp = tmpFile;
			if (!tmpFile.exists() && !tmpFile.mkdir()) {
				canWrite = false;
				Debug.write("Cannot create .VRTSob");
				JOptionPane.showMessageDialog(Environment.getParentFrame(),
						I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
						I18NUtility.getLocalString("TITLE.ERROR"),
						JOptionPane.ERROR_MESSAGE);
				System.exit(4);
				return;
			}
		}
		
		// On Windows, for example, extensions resolves to Temp\extensions while preference
		// resolves to the application directory that contains Temp.
		File extStore = new File(tmpFile, "extensions");
		File msgCatalogStore = new File(tmpFile, "msgCatalogs");
		File logStore = new File(tmpFile, "log");
		File preferenceStore = new File (tmpApp, "preference");
		// An existing directory is accepted as is. mkdir runs only when the directory is absent.
		if (!extStore.exists() && !extStore.mkdir()) {
			canWrite = false;
			Debug.write("Cannot create app directory/extension");
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
					I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(4);
			return;
		}
		// Each path field is assigned only after its directory is known to exist.
		extensionStoreDir = extStore.getAbsolutePath();
		if (!msgCatalogStore.exists() && !msgCatalogStore.mkdir()) {
			canWrite = false;
			Debug.write("Cannot create app directory/msgCatalog");
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
					I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(4);
			return;
		}
		msgCatalogStoreDir = msgCatalogStore.getAbsolutePath();
		if (!logStore.exists() && !logStore.mkdir()) {
			canWrite = false;
			Debug.write("Cannot create app directory/log");
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
					I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(4);
			return;
		}
		logStoreDir = logStore.getAbsolutePath();
		if (!preferenceStore.exists() && !preferenceStore.mkdir()) {
			canWrite = false;
			Debug.write("Cannot create app directory/preference");
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
					I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
					I18NUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(4);
			return;
		}
		preferenceStoreDir = preferenceStore.getAbsolutePath();
	}
}
