/*
 * Defines disk type codes 1 to 4 and turns one into localized text through VxVmLibCommon.resource.
 * Any other value, including 0, gets the DISKTYPE_DEFAULT text.
 */
package vrts.vxvm.util;

public class DiskType {
    static public final int sliced         = 1;
    static public final int simple         = sliced + 1;
    static public final int nopriv         = simple + 1;
    static public final int noda           = nopriv + 1;
    
    static public String toString(int type) {
        switch (type) {
        case sliced:
            return VxVmLibCommon.resource.getText("DISKTYPE_SLICED");
        case simple:
            return VxVmLibCommon.resource.getText("DISKTYPE_SIMPLE");
        case nopriv:
            return VxVmLibCommon.resource.getText("DISKTYPE_NOPRIV");
        case noda:
            return VxVmLibCommon.resource.getText("DISKTYPE_NODA");
        default:
            return VxVmLibCommon.resource.getText("DISKTYPE_DEFAULT");
        }
    }
}
