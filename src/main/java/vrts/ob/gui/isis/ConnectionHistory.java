/*
 * Keeps a most-recent-first list of connection entries (host, user, password, store flag) that
 * survives restarts by Java-serializing the whole Vector to a preference file. The constructor
 * first migrates a legacy file, then loads the list, then trims it. addHistoryItem replaces any
 * entry for the same host and puts the new one at the front, so trimming always drops the oldest
 * entries. The list is written back only when shutdown is called, so changes made without a later
 * shutdown are lost.
 */
package vrts.ob.gui.isis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.UserPreferenceUtility;

public class ConnectionHistory {
      /**
       * Current store file; the constructor reads it and shutdown overwrites it.
       */
      private final String m_fileName = LocalStoreEnvironment.preferenceStoreDir + "/history.preference";
      /**
       * Legacy store file, consulted only by oldHistoryCheck.
       */
      private final String m_oldFileName = LocalStoreEnvironment.preferenceStoreDir + "/history.dat";
      private Vector m_history;
      /**
       * Upper bound on kept entries; cleanup re-reads it from the user preference on every call,
       * so this default only holds until then.
       */
      int m_maxHistory = 10;
	
  
      public ConnectionHistory() {
          m_history = new Vector();
          // Runs before the existence check below so that a legacy file renamed to the current
          // name is loaded in this same pass.
          oldHistoryCheck();
          if (new File(m_fileName).exists()) {
              try {
                  FileInputStream fi = new FileInputStream(m_fileName);
                  ObjectInputStream objStream = new ObjectInputStream(fi);
                  try {
                      // A read or cast failure is swallowed here and leaves the empty Vector
                      // created above in place.
                      m_history = (Vector) objStream.readObject();
                      if (m_history == null)
                          m_history = new Vector();
                  } catch (Exception exe) {
                  }
                  objStream.close();
                  fi.close();
              } catch (Exception e) {
                  if (Environment.debug)
                     Debug.write("Error in retrieving history information");
                  // Only the message line depends on the debug flag; the exception itself is
                  // always written.
                  Debug.write(e);
              }
          }
          cleanup();
      }
      
      private void oldHistoryCheck() {
          File file = new File(m_oldFileName);
          File preferenceFile = new File(m_fileName);
          if (file.exists()) {
              // When both files exist the legacy one is discarded, not merged.
              if (preferenceFile.exists()) {
                  file.delete();                    
              } else {
                  file.renameTo(preferenceFile);
              }
          }
      }

      public void removeHistoryItem(String connectString) {
          // Stored host names are lowercased and trimmed by addHistoryItem, so the argument is
          // normalised the same way before the comparison.
          connectString = connectString.toLowerCase().trim();
          Enumeration elements = m_history.elements();
          while(elements.hasMoreElements()) {
                HistoryInformation historyInfo = (HistoryInformation)elements.nextElement();
                if(historyInfo.getHostName().trim().equals(connectString)) {
                        m_history.remove(historyInfo);
                }
          }          
      }
	
	public void addHistoryItem(String connectString, String userName, String password, boolean store) {
            connectString = connectString.toLowerCase().trim();
            HistoryInformation historyInfo = new HistoryInformation(connectString, userName, password, store);
            Enumeration elements = m_history.elements();
            while (elements.hasMoreElements()) {
                HistoryInformation hInfo = (HistoryInformation) elements.nextElement();
                if (hInfo != null) {
                    String hostName = hInfo.getHostName();
                    // Entries with a null host name are skipped rather than compared.
                    if (hostName != null && hostName.trim().equals(connectString)) {
                        if (m_history != null) {
                            m_history.remove(hInfo);
                        }
                    }
                }
            }
            // Index 0 holds the newest entry, which cleanup relies on when it trims from the tail.
            m_history.insertElementAt(historyInfo, 0);
	cleanup();
	}
	
      public Enumeration getHistoryItems() {
          return m_history.elements();
      }
	
      private void cleanup() {
          // The preference value, when present, is cast to Integer.
          Object val = UserPreferenceUtility.getUserPreference("HISTORY_PREFERENCE");
          if (val == null) {
              m_maxHistory = 10;
          } else {
              m_maxHistory = ((Integer) val).intValue();
          }
          int size  = m_history.size();
          if (size > m_maxHistory) {
              // Removes from the tail down to the limit; with 12 entries and a limit of 10,
              // indexes 11 and 10 are removed and the loop stops at i == 10.
              for (int i = size; i > m_maxHistory; i--) {
                  m_history.removeElementAt(i - 1);
              }
          }
      }

      public void shutdown() {
          // Trims first so the file never holds more than the current limit.
          cleanup();
          try {
              FileOutputStream fo = new FileOutputStream(m_fileName);
              ObjectOutputStream objStream = new ObjectOutputStream(fo);
              objStream.writeObject(m_history);
              objStream.flush();
              objStream.close();
              fo.close();
          } catch (Exception e) {
              if (Environment.debug)
                  Debug.write("Error in saving history information");
              Debug.write(e);
          }
      }
}
