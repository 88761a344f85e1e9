package vrts.onegui.vm.util;

import java.util.Observable;

/**
* VReadOnlyMode holds whether the GUI is treated as read only.
* Observers are notified when the setting changes.
* This class attempts only to extend Observable, and singleton pattern is enforced.
*/

public class VReadOnlyMode extends Observable {

    /**
     * The state is static, so it is shared by every instance, although only the singleton is ever
     * created.
     */
    protected static boolean readOnly;

     protected static boolean permanent;

    private static VReadOnlyMode readOnlyMode = null;

     /**
     * This is the singleton pattern implementation. There is only one
     * VReadOnlyMode object in the whole Java VM and you must use this
     * method to get a handle on it.
     *
     * @return the singleton VReadOnlyMode object
     */
    public static VReadOnlyMode getReadOnlyMode() {

        if (readOnlyMode == null) {
            readOnlyMode = new VReadOnlyMode();
           }

        return readOnlyMode;
    }

    /**
     * Tell if read only mode is set.
     *
     * @return true if read-only mode is set
     */
    public boolean isReadOnly() {
        return readOnly;
    }

     public void setReadOnlyPermanent(boolean readOnlyModeIn) {
         permanent = readOnlyModeIn;

         // Passing false only clears the permanent flag. The read-only value and observers are
         // left untouched.
         if (permanent) {
            readOnly =  readOnlyModeIn;
            notifyObservers(readOnlyModeIn);
         }
    }


    public boolean isPermanent() {
        return permanent;
    }

    /**
     * This is the place where read only mode gets set or cleared, unless
     * it has been made permanent. The set of observers is notified.
     *
     * @param state set to true if read-only mode is set
     */
    public void setReadOnly(boolean state) {

        // While permanent, calls here are ignored, so the read-only value stays fixed.
        if (!permanent) {
           readOnly = state;
           notifyObservers(readOnly);
          }
    }

     /**
     * Notify obervers that the state has changed.
     * 
     * @param readOnlyMode value to be delivered to observers
     */
    protected void notifyObservers(boolean readOnlyMode) {
        // Observable delivers nothing unless setChanged is called first.
        setChanged();

        super.notifyObservers(new Boolean(readOnlyMode));
    }

    private VReadOnlyMode() {
        readOnly = false;
        permanent = false;
    }

}
