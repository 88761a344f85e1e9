/*
 * Defines the plex layout types as the int codes 0 through 6 and maps a code to display text
 * through VxVmLibCommon.resource.getText.
 */
package vrts.vxvm.util;

public class PlexType {

    public static final int raid5log = 0;
    public static final int drl = 1;
    public static final int simple = 2;
    public static final int striped = 3;
    public static final int raid5data = 4;
    public static final int snapshot = 5;
    public static final int vvr_dcm = 6;

    public static String toString(int type) {
	// Each code has its own key, but vvr_dcm reads PLEXTYPE_DCM rather than a key spelled after
	// the constant. Any code outside 0 to 6, such as 7, returns the PLEXTYPE_DEFAULT text.
	return (type == raid5log ? 
		VxVmLibCommon.resource.getText("PLEXTYPE_RAID5LOG") : 
		(type == drl ? 
		 VxVmLibCommon.resource.getText("PLEXTYPE_DRL") : 
		 (type == simple ? 
		  VxVmLibCommon.resource.getText("PLEXTYPE_SIMPLE") : 
		  (type == striped ? 
		   VxVmLibCommon.resource.getText("PLEXTYPE_STRIPED") : 
		   (type == raid5data ? 
		    VxVmLibCommon.resource.getText("PLEXTYPE_RAID5DATA") : 
		    (type == snapshot? 
		     VxVmLibCommon.resource.getText("PLEXTYPE_SNAPSHOT") : 
		     (type == vvr_dcm? 
		      VxVmLibCommon.resource.getText("PLEXTYPE_DCM") : 
		      VxVmLibCommon.resource.getText("PLEXTYPE_DEFAULT")))  )))  ));
    }

}
