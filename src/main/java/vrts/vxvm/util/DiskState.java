/*
 * Maps integer disk state codes 0 through 13 to localized display text through
 * VxVmLibCommon.resource.getText. Each code is one more than the previous, so inserting a name in
 * the middle renumbers every state after it. One static flag, set through setNT, changes only the
 * text chosen for notinitialized. That flag is global, so the last setNT call affects every later
 * toString call.
 */
package vrts.vxvm.util;

/* disk state code */
public class DiskState {
    static public final int disconnected = 0;
    static public final int offline      = disconnected     + 1;
    static public final int notsetup     = offline          + 1;
    static public final int notinitialized = notsetup       + 1;
    static public final int imported     = notinitialized   + 1;
    static public final int noattrs      = imported         + 1;
    static public final int free         = noattrs          + 1;
    static public final int deported     = free             + 1;
    static public final int locked       = deported         + 1;
    static public final int inactive     = locked           + 1;
    static public final int importfailed = inactive         + 1;
    static public final int foreignowned = importfailed     + 1;
    static public final int failing      = foreignowned     + 1;
    static public final int unreadable   = failing          + 1;
    
    /**
     * Public and non-final, so it can also be assigned directly without setNT. It starts false.
     */
    static public boolean bIsNT = false;

    static public void setNT(boolean isNT) { bIsNT = isNT; }
    
    /**
     * Matches only the exact codes 0 to 13. Any other value, such as -1 or 14, falls to the
     * DISKSTATE_DEFAULT key. Each case returns, so there is no fall-through.
     */
    static public String toString(int state) {
        switch (state) {
        case disconnected:
            return VxVmLibCommon.resource.getText("DISKSTATE_DISCONNECTED");
        case offline:
            return VxVmLibCommon.resource.getText("DISKSTATE_OFFLINE");
        case notsetup:
            return VxVmLibCommon.resource.getText("DISKSTATE_NOTSETUP");
        case notinitialized:
            // When bIsNT is true, state 3 uses the DISKSTATE_ONLINE key instead of
            // DISKSTATE_NOTINITIALIZED.
            if (bIsNT)
                return VxVmLibCommon.resource.getText("DISKSTATE_ONLINE");
            else
                return VxVmLibCommon.resource.getText("DISKSTATE_NOTINITIALIZED");
        case imported:
            return VxVmLibCommon.resource.getText("DISKSTATE_IMPORTED");
        case noattrs:
            return VxVmLibCommon.resource.getText("DISKSTATE_NOATTRS");
        case free:
            return VxVmLibCommon.resource.getText("DISKSTATE_FREE");
        case deported:
            return VxVmLibCommon.resource.getText("DISKSTATE_DEPORTED");
        case locked:
            return VxVmLibCommon.resource.getText("DISKSTATE_LOCKED");
        case inactive:
            return VxVmLibCommon.resource.getText("DISKSTATE_INACTIVE");
        case importfailed:
            return VxVmLibCommon.resource.getText("DISKSTATE_IMPORTFAILED");
        case foreignowned:
            return VxVmLibCommon.resource.getText("DISKSTATE_FOREIGNOWNED");
        case failing:
            return VxVmLibCommon.resource.getText("DISKSTATE_FAILING");
        case unreadable:
            return VxVmLibCommon.resource.getText("DISKSTATE_UNREADABLE");
        default:
            return VxVmLibCommon.resource.getText("DISKSTATE_DEFAULT");
        }
    }
}
