/*
 * Maps the six disk-group activation codes, 1 to 6, to localized display text, with one fallback
 * text for any other value.
 */
package vrts.vxvm.util;

public class Activation
{
    /**
     * The constants run from 1 to 6 with no gaps; each one picks its own resource key in toString.
     */
    public static final int DG_ACTV_INACTIVE    =   1;
    public static final int DG_ACTV_INACTIVE_FRC =  2;
    public static final int DG_ACTV_SHARED_RD =     3;
    public static final int DG_ACTV_RDONLY =        4;
    public static final int DG_ACTV_SHARED_WR =     5;
    public static final int DG_ACTV_EXCL_WR =       6;

    public static String toString( int state )
    {
	String partialMessage = "";
	// Any value outside 1 to 6, such as 0 or 7, falls to the ACTIVATION_DEFAULT text.
	switch ( state )
	{
	    case DG_ACTV_INACTIVE:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_Forced");
	    break;
	    case DG_ACTV_INACTIVE_FRC:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_Forced_FRC");
	    break;
	    case DG_ACTV_SHARED_RD:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_SHARED_RD");
	    break;
	    case DG_ACTV_RDONLY:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_RDONLY");
	    break;
	    case DG_ACTV_SHARED_WR:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_SHARED_WR");
	    break;
	    case DG_ACTV_EXCL_WR:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_EXCL_WR");
	    break;

	    default:
	    partialMessage = VxVmLibCommon.resource.getText("ACTIVATION_DEFAULT");
	}
	return partialMessage;
    }
}
