/*
 * Turns a bus-type bit mask into localized text, testing the SCSI, IDE, FIBRE, SSA, 1394 and USB
 * bits in that order and returning the text for the first bit that is set.
 */
package vrts.vxvm.util;

public class BusType
{
	public static final long UNKNOWN   = 0;
	public static final long SCSI 	   = 1;
	public static final long IDE	   = 2;
	public static final long FIBRE     = 4;
	public static final long SSA	   = 8;
	public static final long T1394     = 16;
	public static final long  USB      = 32;

	/**
	 * When several bits are set the earliest test wins, e.g. mask 6, IDE plus FIBRE, gives IDE
	 * text; a mask of 0, or one with only bits above 32, gives UNKNOWN_BUS text.
	 */
	public static String getBusType ( long bus_type_mask )
	{
		if(((UNKNOWN&bus_type_mask))!=0)
			return  VxVmLibCommon.resource.getText("UNKNOWN_BUS");
		else
		if(((SCSI&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("SCSI_BUS"));
		else
		if(((IDE&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("IDE_BUS"));
		else
		if(((FIBRE&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("FIBRE_BUS"));
		else
		if(((SSA&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("SSA_BUS"));
		else
		if(((T1394&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("1394_BUS"));
		else
		if(((USB&bus_type_mask))!=0)
			return(VxVmLibCommon.resource.getText("USB_BUS"));
		else
			return(VxVmLibCommon.resource.getText("UNKNOWN_BUS"));
	}

}
