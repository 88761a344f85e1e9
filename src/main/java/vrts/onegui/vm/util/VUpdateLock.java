package vrts.onegui.vm.util;

/**
* To be used as a synch (LOCK) obj. Singleton pattern is used.
*/

public class VUpdateLock {

    private static VUpdateLock lock = new VUpdateLock();

    /**
     * There is only one object in the whole Java VM and you must use this
     * method to get a handle on it.
     *
     * @return the singleton VUpdateLock object
     */
    public static VUpdateLock getVUpdateLock() {

        if (lock == null)
            lock = new VUpdateLock();
        return lock;
    }

    public String toString()
    {
      return "VUpdateLock";
    }

    private VUpdateLock() {

    }
}
