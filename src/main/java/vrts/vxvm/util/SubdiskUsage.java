/*
 * Defines the subdisk usage types as distinct single-bit int codes and maps a code to display text
 * through VxVmLibCommon.resource.getText.
 */
package vrts.vxvm.util;

public class SubdiskUsage {

    public static final int drl = 1;
    public static final int raid5log = 2;
    public static final int dco = 4;
    public static final int stripedata = 8;
    public static final int raid5data = 16;
    public static final int snapshot = 32;
    public static final int vvr_dcm = 64;

    public static String toString(int useType) {
        // Only exact single codes match, never combined bits. So 3 (drl plus raid5log) fails every
        // test and returns the SUBDISKUSAGE_DEFAULT text, and so does 0.
        if(useType == drl)
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DRL");
        if(useType == raid5log)
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_RAID5LOG");
        if(useType == dco) 
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DCO");
        if(useType == stripedata) 
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_STRIPEDATA");
        if(useType == raid5data) 
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_RAID5DATA");
        if(useType == snapshot) 
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_SNAPSHOT");
        if(useType == vvr_dcm) 
            return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DCM");
        return VxVmLibCommon.resource.getText("SUBDISKUSAGE_DEFAULT");
    }
}
