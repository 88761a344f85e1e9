package vrts.vxvm.util;

/**
 *  The class introduces progress reporting enumerated types. 
 */
public class Progress {

    /**
     *  This state describes the case where the progress is go on running.
     */
    public static final int STATE_RUNNING   = 1;

    /**
     *  The progress has been suspended.
     */
    public static final int STATE_SUSPENDED = 2;

    /**
     *  The progress is in the process of aborting.
     */
    public static final int STATE_ABORTING  = 3;

    /**
     *  The progress has completed.
     */
    public static final int STATE_DONE	    = 99;


    /**
     *  VEA specific enumerations.
     */

    /**
     *  This state describes the case where the progress is started.
     */
    public static final int VEA_STATE_STARTED	    = 1;
    
    /**
     *  This state describes the case where the progress is done (similar to
     *  Progress.STATE_DONE).
     */
    public static final int VEA_STATE_DONE	    = 2;

    /**
     *  This state describes the case where the progress is in progress (similar
     *  to Progress.STATE_RUNNING).
     */ 
    public static final int VEA_STATE_INPROGRESS    = 3;
    
    /**
     *  This state describes the case where the progress is suspended (similar
     *  to Progress.STATE_SUSPENDED).
     */ 
    public static final int VEA_STATE_SUSPENDED	    = 4;

    /**
     * Operation codes that identify which task a progress report belongs to. They reuse the
     * numbers 1..4 that the state constants above also use, so an op code and a state cannot be
     * told apart by value alone.
     */
    public static final int OP_VOLRECOVER           = 1;
    public static final int OP_ASST_MV              = 2;
    public static final int OP_RELAYOUT             = 3;
    public static final int OP_VOL_START            = 4;
    public static final int OP_VOL_RESYNC           = 5;
    public static final int OP_VOL_RECOV            = 6;
    public static final int OP_VOL_INITENA          = 7;
    public static final int OP_VOL_INITZERO         = 8;
    public static final int OP_VOL_GROW             = 9;
    public static final int OP_PLEX_ATT             = 10;
    public static final int OP_PLEX_CP              = 11;
    public static final int OP_PLEX_SNAP            = 12;
    public static final int OP_PLEX_MV              = 13;
    public static final int OP_SD_ASSOC             = 14;
    public static final int OP_SD_MV                = 15;
}
