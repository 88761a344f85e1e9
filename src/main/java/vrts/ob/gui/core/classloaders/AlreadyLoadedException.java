/*
 * Checked exception without a message, thrown when a loader's URLs are already present.
 */
package vrts.ob.gui.core.classloaders;

public class AlreadyLoadedException extends Exception {

  
  public  AlreadyLoadedException(){
    super();
  }

}
