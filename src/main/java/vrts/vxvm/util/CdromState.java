/*
 * Maps a CD-ROM state value to localized text: two values name specific conditions, one value gets
 * the default text, and every other value is reported as online.
 */
package vrts.vxvm.util;

public class CdromState
{
    public static final int nomedia =    0xe;
    public static final long offline =    0x1;
    public static final int audiocd = 0xf;

    public static String toString( long state )
    {
	String partialMessage = "";

	// The int constants widen to long for these comparisons; for example 0xe gives the no-media
	// text and 0 gives the online text.
	if ( state == nomedia )
	{
	    partialMessage = VxVmLibCommon.resource.getText("CDROMSTATE_NOMEDIA");
	}
	else if ( state == audiocd )
	{
	    partialMessage = VxVmLibCommon.resource.getText("CDROMSTATE_AUDIOCD");
	}
	else if ( state != offline)
	{
	    /* the Cdrom does not have a specific state, the state is online */
	    partialMessage = VxVmLibCommon.resource.getText("CDROMSTATE_ONLINE");
	}

	else
	    partialMessage = VxVmLibCommon.resource.getText("CDROMSTATE_DEFAULT");
	return partialMessage;
    }


}
