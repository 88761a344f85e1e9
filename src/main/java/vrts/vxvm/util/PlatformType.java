/*
 * Lists integer platform codes: Unix-like systems 1 to 5, 50, Windows variants 100 to 111, and
 * AnyPlatform at 254. It converts a few of them to localized names through VxVmLibCommon.resource.
 */
package vrts.vxvm.util;

public class PlatformType {
    static public final int UnknownPlatform = 0;
    static public final int Solaris = 1;
    static public final int HPUX = 2;
    static public final int Linux = 3;
    static public final int Unixware = 4;
    static public final int Irix	 = 5;
    static public final int Netware		= 50;
    static public final int Windows9x	= 100;
    static public final int WindowsNT4Workstation	= 101;
    static public final int WindowsNT4Server = 102;
    static public final int Windows2KWorkstation = 103;
    static public final int Windows2KBaseServer = 104;
    static public final int Windows2KProfesionalServer = 105;
    static public final int Windows2KAdvancedServer = 106;
    static public final int Windows2KDataCenter = 107;
    static public final int Windows2KBackOffice = 108;
    static public final int Windows2KSmallBusiness = 109;
    static public final int Windows2KSmallBusinessRest = 110;
    static public final int Windows2KDomainController = 111;
    static public final int AnyPlatform = 254;
    
    /**
     * Only six codes (101, 102, 103, 104, 106 and 107) have text. Every other value returns an
     * empty string rather than a default resource key, unlike DiskState and DiskType. This
     * includes Solaris 1, Windows2KProfesionalServer 105, codes 108 to 111, and AnyPlatform 254,
     * so callers get "" instead of a message for these.
     */
    static public String toString(int platform) {
        switch (platform) {
            case WindowsNT4Workstation:
                return VxVmLibCommon.resource.getText("NT4WKST");
            case WindowsNT4Server:
                return VxVmLibCommon.resource.getText("NT4SERVER");
            case Windows2KWorkstation:
                return VxVmLibCommon.resource.getText("W2WKST");
            case Windows2KBaseServer:
                return VxVmLibCommon.resource.getText("W2BASESERVER");
            case Windows2KAdvancedServer:
                return VxVmLibCommon.resource.getText("W2KADVSERVER");
            case Windows2KDataCenter:
                return VxVmLibCommon.resource.getText("W2KDATACENTER");
                
            default:
                return "";
        }
    }
}
