package vrts.sysdisk.util;

/**
* stores some codes needed by classes in the vrts.sysdisk package
*/
public class SysDiskCodes{

	/**
	 * VRTS_Task provider
	 */
	static public final String VRTS_Task = "VRTS_Task";
	
    /**
     * Group names of raw disks and raw partitions
     */
    static public final String DSKPRO_GROUP_DISK = "RawDisks";
    /**
     * Group name used for raw partitions, the counterpart of DSKPRO_GROUP_DISK for disks.
     */
    static public final String DSKPRO_GROUP_PARTITION = "RawPartitions";
    
    // ISIS types for disks and partitions.
    static public final String vrts_dskpro_disk      	= "vrts_dskpro_disk";
    /**
     * Partition wraps only data whose type is this string, and the factory checks against the same
     * literal.
     */
    static public final String vrts_dskpro_partition	= "vrts_dskpro_partition";
    static public final String vrts_dskpro_diskmisc		= "vrts_dskpro_diskmisc";
    
    /**
     * Fixed identifier string, kept verbatim.
     */
    static public final String vrts_dskpro_guid = "{11770a42-1dd2-11b2-8887-080020a23882}";
    
}
