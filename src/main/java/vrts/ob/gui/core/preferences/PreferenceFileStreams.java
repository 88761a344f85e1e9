/*
 * Opens buffered Java serialization streams on the preferences file in
 * LocalStoreEnvironment.preferenceStoreDir, for reading and for writing. Before each read, a file
 * under the older name is moved to the current name, or deleted if a current file already exists.
 * Each getter returns null instead of throwing when the file or directory is missing, unreadable
 * or unwritable, or when opening fails. Callers must check for null, and they own and close any
 * stream returned.
 */
package vrts.ob.gui.core.preferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;

public class PreferenceFileStreams {

	final static boolean HOME_DIR_PREFS = true;
	final static String HOME_PREFS_NAME = "vea.preference";
	final static String OLD_HOME_PREFS_NAME = "userpref.vxobg";

	public ObjectInputStream getPrefInputStream() {

		oldPreferenceCheck();

		try {

			// look in user's home directory

			String homeDir;
			File homePrefsFile;
			InputStream fin;
			ObjectInputStream ois;

			homeDir = LocalStoreEnvironment.preferenceStoreDir;

			homePrefsFile = new File(homeDir, HOME_PREFS_NAME);

			// A missing path and a path that is a directory are treated alike, and no stream is
			// opened.
			if (!homePrefsFile.exists() || !homePrefsFile.isFile()) { // doesn't exist,   
																																// use  LAF defaults

				if (Environment.debug)
					Debug.write("doesn't exist, use look and feel defaults");

				return null; // no preferences
			}

			if (!homePrefsFile.canRead()) {

				if (Environment.debug)
					Debug.write("Prefs.loadPrefs: prefs file \"" + HOME_PREFS_NAME
							+ "\" in home directory not readable");

				return null; // can't read preferences
			}

			fin = new BufferedInputStream(new FileInputStream(homePrefsFile));
			// ObjectInputStream reads the serialization header in its constructor, so an empty or
			// truncated file throws here and the method ends up returning null.
			ois = new ObjectInputStream(fin);
			return ois;

		} // try

		catch (Exception e) {

			if (Environment.debug)
				Debug.write("can't create input stream: " + e);

			Debug.write(e);

		} // catch

		return null;
	}

	/**
	 * If the rename fails, the old file stays in place and the same check runs again on the next
	 * read.
	 */
	private void oldPreferenceCheck() {

		String homeDir = LocalStoreEnvironment.preferenceStoreDir;

		File oldPrefFile = new File(homeDir, OLD_HOME_PREFS_NAME);
		File prefFile = new File(homeDir, HOME_PREFS_NAME);

		if (oldPrefFile.exists()) {
			if (prefFile.exists()) {
				oldPrefFile.delete();
			} else {
				oldPrefFile.renameTo(prefFile);
			}
		}

	}

	public ObjectOutputStream getPrefOutputStream() {

		String homeDir;

		homeDir = LocalStoreEnvironment.preferenceStoreDir;

		File homeDirFile = new File(homeDir);

		// The directory is not created here, so it must already exist and be writable.
		if (!homeDirFile.exists() || !homeDirFile.isDirectory() || !homeDirFile.canWrite()) {

			// can't store preferences in home directory

			if (Environment.debug)
				Debug.write("Prefs.savePrefs: can't find writable home dir \"" + homeDir + "\"");

			return null;
		}

		File homePrefsFile;

		OutputStream fout;

		ObjectOutputStream oos;

		homePrefsFile = new File(homeDir, HOME_PREFS_NAME);

		// A missing file passes this check because FileOutputStream creates it.
		if (homePrefsFile.exists() && !homePrefsFile.canWrite()) {

			if (Environment.debug)
				Debug.write("Prefs.loadPrefs: prefs file \"" + HOME_PREFS_NAME
						+ "\" in home directory not writable");

			return null; // can't save preferences
		}

		try {

			// Opening truncates an existing file, so the earlier preferences are gone from this
			// point even if the caller writes nothing.
			fout = new BufferedOutputStream(new FileOutputStream(homePrefsFile));
			oos = new ObjectOutputStream(fout);

		} catch (IOException ie) {

			if (Environment.debug)
				Debug.write("Prefs: error saving preferences file: " + ie);

			Debug.write(ie);

			return null;

		}

		return oos;

	}

}
