/*
 * Holds alert state codes grouped by high bits, with _VOL codes at 0x1xx, _PL at 0x2xx, _SD at
 * 0x4xx and _DM at 0x8xx, plus a PROPAGATED flag bit and four severity levels. toString clears the
 * PROPAGATED bit before looking the code up, so a propagated alert shows the same text as its base
 * alert.
 */
package vrts.vxvm.util;

public class AlertState
{
    /**
     * Within each group the low bits differ, e.g. 0x201, 0x202, 0x204 and 0x208 for the _PL codes.
     */
    public static final int DETACHED_VOL =   0x101;
    public static final int DISABLED_VOL =    0x102;
    public static final int DEGRADED_VOL =    0x103;
    public static final int FAILED_PL    =    0x201;
    public static final int STOPPED_PL   =    0x202;
    public static final int UNUSABLE_PL  =    0x204;
    public static final int RECOVERABLE_PL  =    0x208;
    public static final int DETACHED_SD  =    0x401;
    public static final int RELOCATED_SD =    0x402;
    public static final int RELOCATING_SD =    0x404;
    public static final int FAILING_DM    =    0x801;
    public static final int REMOVED_DM   =    0x802;
    public static final int PROPAGATED     =    0x8000;    
    /**
     * Severity levels 1 to 4 form a separate range from the state codes and are not looked up by
     * toString.
     */
    public static final int ALERT_CRITICAL = 1;
    public static final int ALERT_ERROR = 2;
    public static final int ALERT_WARNING = 3;
    public static final int ALERT_INFO = 4;

    public static String toString( int alertstate )
    {
	String partialMessage = "";
	
	int state = alertstate;
	// The XOR runs only after the bit is known to be set, so it clears it; for example 0x8101
	// becomes 0x101 and reads as DETACHED_VOL.
	if ( ( alertstate & PROPAGATED ) == PROPAGATED )
	{
	    state = alertstate ^ PROPAGATED;
	}

	switch ( state )
	{
	    case DETACHED_VOL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_DETACHED_VOL");
	    break;
	    case DISABLED_VOL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_DISABLED_VOL");
	    break;
	    case DEGRADED_VOL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_DEGRADED_VOL");
	    break;
	    case FAILED_PL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_FAILED_PL");
	    break;

	    case UNUSABLE_PL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_UNUSABLE_PL");
	    break;

	    case RECOVERABLE_PL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_RECOVERABLE_PL");
	    break;
	    
	    case STOPPED_PL:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_STOPPED_PL");
	    break;	    
	    case DETACHED_SD:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_DETACHED_SD");
	    break;	    
	    case RELOCATED_SD:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_RELOCATED_SD");
	    break;	    
	    case RELOCATING_SD:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_RELOCATING_SD");
	    break;	    
	    case FAILING_DM:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_FAILING_DM");
	    break;	    
	    case REMOVED_DM:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_REMOVED_DM");
	    break;
	    case PROPAGATED:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_PROPAGATED");
	    break;
	    
	    // Codes matching no case, including combinations such as 0x203, get the ALERTSTATE_DEFAULT
	    // text.
	    default:
	    partialMessage = VxVmLibCommon.resource.getText("ALERTSTATE_DEFAULT");
	}
	return partialMessage;
    }

    
}
