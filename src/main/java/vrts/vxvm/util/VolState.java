/*
 * Treats a volume state as a bit set: each constant is a distinct power of two, the isX methods
 * each test one bit through isState, and toString joins the display text of every set bit with
 * commas. A state can carry several flags at once, so test it with these methods rather than
 * comparing it with ==.
 */
package vrts.vxvm.util;

public class VolState {

    public static int uninitialized    = 1;
    public static int started          = 2;
    public static int stopped          = 4;
    public static int degraded         = 8;
    public static int unusable         = 16;
    public static int missing          = 32;
    public static int resyncing        = 64;
    public static int regenerating     = 128;
    public static int offline          = 256;
    public static int formatting       = 512;
    public static int failing          = 1024;


    public static boolean isUninitialized(int state) {
        return isState(state, uninitialized);
    }
    public static boolean isStarted(int state) {
        return isState(state, started);
    }
    public static boolean isStopped(int state) {
        return isState(state, stopped);
    }
    public static boolean isDegraded(int state) {
        return isState(state, degraded);
    }
    public static boolean isUnusable(int state) {
        return isState(state, unusable);
    }
    public static boolean isMissing(int state) {
        return isState(state, missing);
    }
    public static boolean isResyncing(int state) {
        return isState(state, resyncing);
    }
    public static boolean isRegenerating(int state) {
        return isState(state, regenerating);
    }
    public static boolean isOffline(int state) {
        return isState(state, offline);
    }
    public static boolean isFormatting(int state) {
        return isState(state, formatting);
    }
    public static boolean isFailing(int state) {
        return isState(state, failing);
    }

    private static final boolean isState(int state, int testFor) {
        // True when any bit of testFor is set in state. Because each constant is a single bit,
        // this means that one flag is present: isState(10, degraded) is true because 10 & 8 is 8.
        if((state & testFor) != 0) {
            return true;
        }
        return false;
    }

    public static String toString(int state) {
        // Labels are appended in the fixed order of the constants, each followed by a comma. For
        // example, 10 (started 2 plus degraded 8) gives the STARTED text, then the DEGRADED text.
        String ret = "";
        if(isUninitialized(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_UNINITIALIZED") + ",";
        if(isStarted(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_STARTED") + ",";
        if(isStopped(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_STOPPED") + ",";
        if(isDegraded(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_DEGRADED") + ",";
        if(isUnusable(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_UNUSABLE") + ",";
        if(isMissing(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_MISSING") + ",";
        if(isResyncing(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_RESYNC") + ",";
        if(isRegenerating(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_REGEN") + ",";
        if(isOffline(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_OFFLINE") + ",";
        if(isFormatting(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_FORMATING") + ",";
        if(isFailing(state)) ret += VxVmLibCommon.resource.getText("VOLSTATE_FAILING") + ",";
        // Strips the trailing comma. When no bit matched, as for 0 or 2048, there is no comma and
        // the empty string is returned.
        int index = ret.lastIndexOf(",");
        if(index != -1) {
            ret = ret.substring(0,index);
        }

        return ret;
    }
}
