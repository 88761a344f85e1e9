/*
 * Keeps a Hashtable of configuration values stored in a file through Java object serialization.
 * The constructor loads the table when the file exists, getConfigInfo hands out that live table,
 * and save writes it back, creating the parent directories and the file first when needed.
 */
package vrts.ob.ci.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

public class ConfigInfo {
  
  private File m_configFile;
  /**
   * Starts empty, so getConfigInfo returns a usable table when the file is missing or cannot be
   * read.
   */
  private Hashtable m_configInfoTable = new Hashtable();
  
  public ConfigInfo(String configFile) {
    m_configFile = new File(configFile);
    if (m_configFile.exists()) {
      try {
        ObjectInputStream ois = 
          new ObjectInputStream(new FileInputStream(m_configFile));
        // Any read or cast failure is only logged and leaves the empty table in place.
        m_configInfoTable = (Hashtable)ois.readObject();
      } catch (IOException e) {
        if (Debug.debug) {
          Debug.write(this, "Error while reading file "+ m_configFile.getName()
            + "\n"+e);
        }
      } catch(ClassNotFoundException e){
        if(Debug.debug){
          Debug.write(this,e);
        }
      } catch(Exception e){
          if(Debug.debug){
            Debug.write(this,e);
        }
      }
    } else if (Debug.debug) {
      Debug.write(this, "Configuration file is not existing.");
    }
  }
  
  public void save(Hashtable configInfoTable) {
    
    // A null argument keeps the current table, so save(null) rewrites it, including changes made
    // through getConfigInfo.
    if (configInfoTable != null) {
      m_configInfoTable = configInfoTable;
    }
    
    try {
      if (!m_configFile.exists()) {
        String fileParent = m_configFile.getParent();
        // A bare file name has no parent, so no directories are created.
        if (fileParent != null && fileParent.length() > 0)
          m_configFile.getParentFile().mkdirs();
        m_configFile.createNewFile();
      }        
      ObjectOutputStream oos = new ObjectOutputStream(
        new FileOutputStream(m_configFile));
      oos.writeObject(m_configInfoTable);
      oos.close();
      
    } catch (IOException e) {
      if (Debug.debug) {
        Debug.write(this, "Error while saving file "+ m_configFile.getName()
          + "\n"+e);
      }
    } catch(Exception e){
      if(Debug.debug) {
        Debug.write(this, "Error while saving file "+ m_configFile.getName()
            + "\n"+e);
      }
    }
  }
  
  public Hashtable getConfigInfo() {
    return m_configInfoTable;
  }
  
}
