/*
 * Holds the shared string and integer codes used across the package: object class names, GUID
 * strings, event names, numbered operation and request codes, bit-flag sets and small
 * enumerations, plus one shared PropertySet reference. Nearly all members are compile-time
 * constants. The exceptions are plain public static fields that any code may reassign: vrts_vxvm,
 * the six lowercase object class names, the names derived from vrts_vxvm, and svmProps. Because
 * these are statics, their state is shared program-wide. reset() returns only the six class names
 * and svmProps to their starting values.
 */
package vrts.vxvm.util;

import vrts.ob.ci.dom.PropertySet;

/* combined constants */
public class Codes {
    
    /* oid class strings */
    public static final String VRTS_VXVM_DISKGROUP = "vrts_vxvm_diskgroup";
    public static final String VRTS_VXVM_VOLUME    = "vrts_vxvm_volume";
    public static final String VRTS_VXVM_PLEX      = "vrts_vxvm_plex";
    public static final String VRTS_VXVM_GAP       = "vrts_vxvm_gap";
    public static final String VRTS_VXVM_SUBDISK   = "vrts_vxvm_subdisk";
    public static final String VRTS_VXVM_DISK      = "vrts_vxvm_disk";
 
    /**
     * Not final, and used as the prefix for misc, region, partition, base_volume, dco_log, alert,
     * disk_failed, disk_removed and private_volume. Those are computed once during class
     * initialization, so assigning vrts_vxvm later does not change them. reset() does not restore
     * it either. It must stay declared above every field that reads it, or those initializers
     * become illegal forward references.
     */
    public static String vrts_vxvm = "vrts_vxvm";
    /**
     * These six start as copies of the uppercase final constants above and can be reassigned at
     * runtime; reset() copies the constants back. Code that needs the fixed name regardless of any
     * reassignment has to read the uppercase constant instead.
     */
    public static String vrts_vxvm_diskgroup = VRTS_VXVM_DISKGROUP;
    public static String vrts_vxvm_volume = VRTS_VXVM_VOLUME;
    public static String vrts_vxvm_plex = VRTS_VXVM_PLEX;
    public static String vrts_vxvm_gap = VRTS_VXVM_GAP;
    public static String vrts_vxvm_subdisk = VRTS_VXVM_SUBDISK;
    public static String vrts_vxvm_disk = VRTS_VXVM_DISK;

    public static final String vrts_vxvm_cdrom = "vrts_vxvm_cdrom";
    /**
     * Built at class initialization as "vrts_vxvm" + "_misc", giving "vrts_vxvm_misc". Because
     * vrts_vxvm is not final, this is not a compile-time constant and cannot be a switch case
     * label, unlike the final literal vrts_vxvm_cdrom just above.
     */
    public static String vrts_vxvm_misc = vrts_vxvm + "_misc";    
    public static final String vrts_vxvm_statistics = "vrts_vxvm_statistics";
    public static final String vrts_vxvm_subdisk_relocated = "vrts_vxvm_subdisk_relocated";
    public static String vrts_vxvm_region = vrts_vxvm + "_region";
    /**
     * Final literal that the two task event names near the end are built from, so those
     * concatenations stay compile-time constants.
     */
    public static final String VRTS_Task = "VRTS_Task";

    public static String vrts_vxvm_partition = vrts_vxvm + "_partition";
    public static final String vrts_vxvm_containervolume = "vrts_vxvm_containervolume";
    
    public static String vrts_vxvm_base_volume = vrts_vxvm + "_base_volume";

    public static final String vrts_dmp = "vrts_dmp";
    public static final String vrts_dmp_controller = "vrts_dmp_controller";
    public static final String vrts_dmp_enclosure = "vrts_dmp_enclosure";
    public static final String vrts_dmp_path = "vrts_dmp_path";
    /**
     * Same derived pattern as vrts_vxvm_misc: "vrts_vxvm" + "_dco_log" evaluated once at class
     * initialization and not touched by reset().
     */
    public static String vrts_vxvm_dco_log = vrts_vxvm + "_dco_log";

    public static final String vrts_system = "vrts_system";
    public static final String vrts_vxvm_search = "vrts_vxvm_search";
    public static final String VRTS_SystemGroup = "VRTS_SystemGroup";

    /* object class name strings */
    public static String vrts_vxvm_alert = vrts_vxvm + "_alert";
    /**
     * Like vrts_vxvm_alert above, these are derived from vrts_vxvm when the class loads and keep
     * that value even after reset().
     */
    public static String vrts_vxvm_disk_failed = vrts_vxvm + "_disk_failed";
    public static String vrts_vxvm_disk_removed = vrts_vxvm + "_disk_removed";
    public static String vrts_vxvm_private_volume = vrts_vxvm + "_private_volume";

    public static final String vrts_fs_basic = "vrts_fs_basic";
    public static final String vrts_fs_type = "vrts_fs_type";
    public static final String vrts_fs_nt = "vrts_fs_nt";
    public static final String vrts_fs_unix = "vrts_fs_unix";

    public static final String vrts_fs_vxfs = "vrts_fs_vxfs";
    public static final String vrts_fs_vxfs_lite = "vrts_fs_vxfs_lite";
    public static final String vrts_fs_ufs = "vrts_fs_ufs";
    public static final String vrts_fs_jfs = "vrts_fs_jfs";
    public static final String vrts_fs_j2 = "vrts_fs_j2";
    public static final String vrts_fs_hfs = "vrts_fs_hfs";
    public static final String vrts_fs_ext2 = "vrts_fs_ext2";
    public static final String vrts_fs_ext3 = "vrts_fs_ext3";

    public static final String vrts_vxvm_cluster_node = "vrts_vxvm_cluster_node";

    /* GUIDs */
    public static final String vrts_vxvm_guid = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
    /**
     * GUIDs are stored as text with braces and lowercase hex digits. String.equals is exact, so a
     * value without braces or written in uppercase will not match.
     */
    public static final String vrts_vxvm_msgcat = "{616cb51c-1dd2-11b2-9623-0800209ead9c}";
    public static final String vrts_vxvm_stat   = "{6b14f543-38e3-461a-aa93-723fc03652a4}";
    public static final String vrts_vxvm_dgsj_guid = "{616cba80-1dd2-11b2-9623-0800209ead9c}";
    public static final String vrts_system_guid = "{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}";
    public static final String vrts_ftdisk_guid = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
    /**
     * The two qlog entries hold GUID-form strings, like the others in this block.
     */
    public static final String vrts_vxvm_volume_qlog_attached = "{3c019202-1dd2-11b2-ae7e-080020a6b427}";
    public static final String vrts_vxvm_volume_qlog_detached = "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}";
    public static final String vrts_persistent_task = "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}";

    /* DOM */
    public static PropertySet svmProps = null;

    /* op codes for mapper call */

    // System funcs
    public static final int SYSTEMOP_RESTART = 11001;
    
    // Disk funcs
    public static final int DISKOP_OFFLINE   = 1001;
    /**
     * Each family of operation and request codes stays inside one thousand-block: disk 1xxx,
     * diskgroup 2xxx, volume 3xxx, plex 4xxx, subdisk 5xxx, misc 6xxx, progress 7xxx, controller
     * and enclosure 8xxx, statistics 10xxx, system 11xxx. PROGRESSOP_CLEAR is the one exception.
     * For example, 1014 / 1000 = 1 places DISKREQ_GETFIELDS with the disk codes.
     */
    public static final int DISKOP_ONLINE    = 1002;
    public static final int DISKOP_RENAME    = 1003;
    public static final int DISKOP_EVACUATE  = 1004;
    /**
     * Numbering skips 1005 between EVACUATE 1004 and REMOVE 1006. These codes are not a dense
     * range and cannot serve as array indexes or be looped over.
     */
    public static final int DISKOP_REMOVE    = 1006;
    public static final int DISKOP_DISCONNECT = 1007;
    public static final int DISKOP_RECOVER   = 1008;
    public static final int DISKOP_INIT      = 1009;
    public static final int DISKOP_SETSPARE  = 1010;
    public static final int DISKOP_SETRESERVE = 1011;
    public static final int DISKOP_SETNOHOTUSE = 1012;
    public static final int DISKOP_SETCOMMENT = 1013;

    public static final int DISKREQ_GETFIELDS = 1014;
    public static final int DISKOP_MIRROR  = 1015;

    public static final int DISKREQ_GETOBJECTS  = 1016;

    /**
     * The SMART codes form their own sub-run, 1500 to 1503, inside the disk block, well above
     * DISKREQ_GETOBJECTS 1016.
     */
    public static final int DISKOP_GET_SMART_MONITOR_PARAM = 1500;
    public static final int DISKOP_SET_SMART_MONITOR_PARAM = 1501;
    public static final int DISKOP_ENABLE_SMART_CHECK = 1502;
    public static final int DISKOP_GET_SMART_CHECK = 1503;

    // Diskgroup funcs
    public static final int DGOP_DEPORT      = 2001;
    public static final int DGOP_DESTROY     = 2002;
    public static final int DGOP_IMPORT      = 2003;
    public static final int DGOP_RECOVER     = 2004;
    public static final int DGOP_RENAME      = 2005;
    public static final int DGOP_VOLCREATE   = 2006;
    public static final int DGOP_UNRELOCATE_DISK  = 2007;
    public static final int DGOP_SETACTIVATION   = 2008; 
    public static final int DGOP_UPGRADE  	= 2009; 
    public static final int DGREQ_STATISTICS  = 2010;
    public static final int DGOP_SETCOMMENT   = 2011; 
    public static final int DGREQ_GETFIELDS =  2012;
    public static final int DGOP_SPLIT  	= 2013;
    public static final int DGOP_JOIN  	= 2014;
    public static final int DGOP_QUERY_SPLIT  	= 2015;
    public static final int DGOP_PROTECT_PRIVATE_DG	= 2016;
    public static final int DGOP_REMOVE_DG_PROTECTION	= 2017;
    public static final int DGOP_MOVE  	= 2018;
    public static final int DGOP_UPGRADE_SANDG  	= 2019;
    public static final int DGOP_DOWNGRADE_SANDG    = 2020;
    /**
     * Skips 2021: DOWNGRADE_SANDG is 2020 and CLEAR_UNRELOCATION is 2022.
     */
    public static final int DGOP_CLEAR_UNRELOCATION    = 2022;

    // VM_CFG
        // VOLUME
    public static final int VOLOP_SETRDPOL   = 3002;
    /**
     * Volume codes start at 3002 and skip 3001, 3003 and 3010, so RENAME 3004 follows SETRDPOL
     * 3002 directly.
     */
    public static final int VOLOP_RENAME     = 3004;
    public static final int VOLOP_ADDMIRROR  = 3005;
    public static final int VOLOP_START      = 3006;
    public static final int VOLOP_STOP       = 3007;
    public static final int VOLOP_ADDLOG     = 3008;
    public static final int VOLOP_REMOVELOG  = 3009;
    public static final int VOLOP_RESIZE     = 3011;
    public static final int VOLOP_CHANGELAYOUT = 3012;
    public static final int VOLOP_STARTRELAYOUT = 3013;
    public static final int VOLOP_REVERSERELAYOUT = 3014;
    public static final int VOLOP_SNAPSTART  = 3015;
    public static final int VOLOP_SNAPSHOT   = 3016;
    public static final int VOLOP_SNAPBACK   = 3017;
    public static final int VOLOP_SNAPCLEAR  = 3018;
    public static final int VOLREQ_GETDEVPATHS = 3019;

    public static final int VOLREQ_RELAYOUTSTATUS = 3020;
    public static final int VOLREQ_ISOPEN        = 3021;
    public static final int VOLOP_SNAPABORT      = 3022;
    public static final int VOLOP_PREPFORRESTORE      = 3023;
    public static final int VOLOP_REMOVEMIRROR      = 3024;
    public static final int VOLREQ_MAXGROW      = 3025;
    public static final int VOLREQ_GETSTRUCTURE = 3026;
    public static final int VOLOP_SETCOMMENT = 3027;
    public static final int VOLREQ_GETFIELDS = 3028;
    public static final int VOLOP_REPAIRRAID5 = 3029;
    public static final int VOLOP_REPAIRMIRROR = 3030;

        // PLEX
    public static final int PLEXOP_ATTACHMIRROR  = 4001;
    public static final int PLEXOP_DETACHMIRROR  = 4002;
    public static final int PLEXOP_REMOVELOG     = 4003;
    public static final int PLEXOP_REMOVEMIRROR  = 4004;
    public static final int PLEXOP_DISSOCMIRROR  = 4005;
        
        // SUBDISK
    public static final int SDOP_JOIN  = 5001;
    public static final int SDOP_SPLIT = 5002;
    public static final int SDOP_MOVE  = 5003;
    public static final int SDOP_DIVIDE  = 5004;
    public static final int SDREQ_GETFIELDS = 5005;
        
        // MISC
    public static final int MISCOP_DISKADD    = 6003;
    /**
     * Misc codes begin at 6003 with MISCOP_DISKADD; there is nothing at 6001 or 6002.
     */
    public static final int MISCOP_DISKENCAP  = 6004;
    public static final int MISCOP_DESTROY    = 6005;
    public static final int MISCOP_SETOPTS    = 6006;
    public static final int MISCREQ_DISKCHECK = 6007;
    /**
     * MISCOP_DISKMERGE 6008 and MISCREQ_DISKMERGE 6009 share a suffix but are separate codes; only
     * the OP/REQ prefix tells them apart.
     */
    public static final int MISCOP_DISKMERGE  = 6008;
    public static final int MISCREQ_DISKMERGE = 6009;
    public static final int MISCOP_IODELAYGET = 6010;	
    public static final int MISCOP_IODELAYSET = 6011;	
    public static final int MISCOP_HOTRELSET = 6012;	
    public static final int MISCOP_HOTRELGET = 6013;	
    public static final int MISCOP_RESETBUS = 6014;	
    public static final int MISCOP_REFRESH = 6015;	
    public static final int MISCOP_SNAPSHOT_VOLUMES = 6016;	
    public static final int MISCOP_CLUSTERINFO = 6017;	
    
        // PROGRESS
    public static final int PROGRESSOP_THROTTLE     = 7001;
    public static final int PROGRESSOP_PAUSE        = 7002;
    public static final int PROGRESSOP_RESUME       = 7003;
    public static final int PROGRESSOP_ABORT        = 7004;
    /**
     * 0x1f5 is 501 in decimal, outside the 7001 to 7004 run of the other progress codes. A test
     * for the 7000 block would not include it.
     */
    public static final int PROGRESSOP_CLEAR        = 0x1f5;

    // CTLR funcs
    public static final int CTLROP_ENABLE     = 8001;
    public static final int CTLROP_DISABLE    = 8002;
    /**
     * Enclosure rename shares the 8000 block with the controller codes and continues their
     * numbering at 8003.
     */
    public static final int ENCLOSUREOP_RENAME  = 8003;

    // VM_FLAGS_DISKCHECK_RESULT
    public static final int DISKCHECK_UNKNOWN = -1;
    /**
     * EMPTY 0 has no bits set, and FS through NOINIT are single bits from 1 to 1024 meant to be
     * combined with |. For example, 2 | 16 = 18 carries both MOUNTED and IMPORTED. UNKNOWN -1 has
     * every bit set in two's complement, so (result & flag) != 0 is true for every flag when
     * result is -1; compare against -1 before masking.
     */
    public static final int DISKCHECK_EMPTY = 0;
    public static final int DISKCHECK_FS = 1;
    public static final int DISKCHECK_MOUNTED = 2;
    public static final int DISKCHECK_SWAP = 4;
    public static final int DISKCHECK_DUMP = 8;
    public static final int DISKCHECK_IMPORTED = 16;
    public static final int DISKCHECK_OFFLINE = 32;
    public static final int DISKCHECK_FOREIGNOWNED = 64;
    public static final int DISKCHECK_DEPORTED = 128;
    public static final int DISKCHECK_LOCKED = 256;
    public static final int DISKCHECK_NOENCAP = 512;
    public static final int DISKCHECK_NOINIT = 1024;
    
    // For adl_verifyencapdisk
    public static final int ENCAP_DISK_CONTAINS_FT = 1;
    /**
     * Single bits from 1 to 1024, combined with |. For example, 1 | 8 = 9 carries CONTAINS_FT and
     * CONTAINS_BOOTABLE_PARTITION. The same bit values are reused by the ENCAP_INFO set below with
     * different names, so a mask must be read with the set it came from.
     */
    public static final int ENCAP_DISK_CONTAINS_RAID5 = 2;
    public static final int ENCAP_DISK_CONTAINS_REDISTRIBUTION = 4;
    public static final int ENCAP_DISK_CONTAINS_BOOTABLE_PARTITION = 8;
    public static final int ENCAP_DISK_CONTAINS_LOCKED_PARTITION = 16;
    public static final int ENCAP_DISK_CONTAINS_NO_FREE_SPACE = 32;
    public static final int ENCAP_DISK_CONTAINS_EXTENDED_PARTITION = 64;
    public static final int ENCAP_DISK_PARTITION_NUMBER_CHANGE = 128;
    public static final int ENCAP_DISK_CONTAINS_BOOTINDICATOR = 256;
    public static final int ENCAP_DISK_CONTAINS_BOOTLOADER = 512;
    public static final int ENCAP_DISK_CONTAINS_SYSTEMDIR = 1024;
    
    // For ADL_VERIFYENCAPDISKS_OUTPUT
    public static final int ENCAP_INFO_CANT_PROCEED = 1;
    /**
     * Runs one bit further than ENCAP_DISK, up to 2048. For example, ENCAP_INFO_CONTAINS_FT is 512
     * while ENCAP_DISK_CONTAINS_FT is 1.
     */
    public static final int ENCAP_INFO_NO_FREE_SPACE = 2;
    public static final int ENCAP_INFO_BAD_ACTIVE = 4;
    public static final int ENCAP_INFO_UNKNOWN_PART = 8;
    public static final int ENCAP_INFO_FT_UNHEALTHY = 16;
    public static final int ENCAP_INFO_FT_QUERY_FAILED = 32;
    public static final int ENCAP_INFO_FT_HAS_RAID5 = 64;
    public static final int ENCAP_INFO_FT_ON_BOOT = 128;
    public static final int ENCAP_INFO_REBOOT_REQD = 256;
    public static final int ENCAP_INFO_CONTAINS_FT = 512;
    public static final int ENCAP_INFO_VOLUME_BUSY = 1024;
    public static final int ENCAP_INFO_PART_NR_CHANGE = 2048;

    // SPLIT ADL flags
    public static final int SPLIT_DEPORT = 1;		
    /**
     * Bits 1 to 32 that combine with |. For example, SPLIT_DEPORT | SPLIT_FORCE = 5, and 5 &
     * SPLIT_QUERY is 0.
     */
    public static final int SPLIT_CLUSTER = 2;		
    public static final int SPLIT_FORCE = 4;		
    public static final int SPLIT_QUERY = 8;		
    public static final int SPLIT_ALL_SNAPS = 16;		
    public static final int SPLIT_LOCK = 32;		

    /* FS_CONTROL calls */
    public static final int FS_CONTROL_MAJOR                 = 0;
    /**
     * Three bases, 0, 500 and 1000. Derived codes add an offset to a base; for example,
     * FS_SETLABEL = 500 + 9 = 509.
     */
    public static final int FS_CONTROL_MINOR                 = 500;
    public static final int FS_CONTROL_MINOR_PROPERTY        = 1000;
    public static final int FS_SETLABEL                      = FS_CONTROL_MINOR + 9;

    /* FS_CONTROL_CAPMON_PROPERTY */
    public static final int FS_CONTROL_CAPMON            = FS_CONTROL_MINOR + 13;
    /**
     * Stacks two bases: 1000 + (500 + 13) = 1513, which is the CAPMON code 513 shifted up by
     * FS_CONTROL_MINOR_PROPERTY.
     */
    public static final int FS_CONTROL_GET_CAPMON_PROPERTY       = FS_CONTROL_MINOR_PROPERTY + FS_CONTROL_CAPMON;

    
// statistics
    public static final int GET_STATISTICS                   = 10001;	
    // statistic ops for server
    public static final int STATOP_CONFIG_SERVER 		= 10010;	
    /**
     * Server statistic ops run from 10010 to 10015, apart from GET_STATISTICS at 10001.
     */
    public static final int STATOP_START_COLLECTION 		= 10011;	
    public static final int STATOP_STOP_COLLECTION		= 10012;	
    public static final int STATOP_REQ_DATA			= 10013;	
    public static final int STATOP_REQ_HIST_HEADER		= 10014;
    public static final int STATOP_REQ_HIST_DATA			= 10015;
    
    // UL
    public static final int VOLUME_UNKNOWN_UL       = 0x000;
    /**
     * UL values are plain consecutive numbers from 0 to 10, not bit flags. UNKNOWN is 0, so an int
     * field left at its default value of 0 compares equal to VOLUME_UNKNOWN_UL.
     */
    public static final int VOLUME_BASIC_PRIMARY_UL =	0x001;
    public static final int VOLUME_BASIC_EXTENDED_UL =	0x002;
    public static final int VOLUME_BASIC_LOGICAL_UL =	0x003;
    public static final int VOLUME_BASIC_CDROM_UL =      0x004;
    public static final int VOLUME_BASIC_SIMPLE_UL =     0x005;
    public static final int VOLUME_BASIC_STRIPE_UL =     0x006;
    public static final int VOLUME_BASIC_MIRROR_UL =     0x007;
    public static final int VOLUME_BASIC_RAID5_UL =      0x008;
    public static final int VOLUME_BASIC_SPAN_UL =       0x009;
    /**
     * 0x00a is decimal 10, the last value of the run.
     */
    public static final int VOLUME_DYNAMIC_UL =          0x00a;
    
    // for diskgroup
    public static final int MAX_DG_NAME_LENGTH = 28;

/* events */
public static final String event_vrts_vxvm_diskgroup_relation_child      = "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child";
/**
 * Event names follow event.vrts.dom.object.<class>.<object|relation>.<action>. The class text is
 * written out literally instead of being taken from the mutable class-name fields, so reassigning
 * vrts_vxvm_volume does not change these names.
 */
public static final String event_vrts_vxvm_volume_object_delete      = "event.vrts.dom.object.vrts_vxvm_volume.object.delete";
public static final String event_vrts_vxvm_disk_object_delete      = "event.vrts.dom.object.vrts_vxvm_disk.object.delete";
public static final String event_vrts_vxvm_disk_relation_parent      = "event.vrts.dom.object.vrts_vxvm_disk.relation.parent";
public static final String event_vrts_vxvm_subdisk_object_delete      = "event.vrts.dom.object.vrts_vxvm_subdisk.object.delete";
public static final String event_vrts_vxvm_subdisk_object_add      = "event.vrts.dom.object.vrts_vxvm_subdisk.object.add";
public static final String event_vrts_vxvm_gap_object_delete      = "event.vrts.dom.object.vrts_vxvm_gap.object.delete";
public static final String event_vrts_vxvm_partition_object_delete      = "event.vrts.dom.object.vrts_vxvm_partition.object.delete";
public static final String event_vrts_vxvm_disk_relation_child      = "event.vrts.dom.object.vrts_vxvm_disk.relation.child";
public static final String event_vrts_vxvm_diskgroup_object_add      = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.add";
public static final String event_vrts_vxvm_diskgroup_object_delete      = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete";
/**
 * Unlike its neighbours, this name has no object class segment.
 */
public static final String event_vrts_dom_cache_listen   = "event.vrts.dom.cache.listen";
/**
 * Evaluates to "event.vrts.dom.object.VRTS_Task.object.delete". Both parts are final literals, so
 * the result is still a compile-time constant.
 */
public static final String event_VRTS_Task_object_delete   = "event.vrts.dom.object." + VRTS_Task + ".object.delete";
public static final String event_VRTS_Task_object_add   = "event.vrts.dom.object." + VRTS_Task + ".object.add";
public static final String event_vrts_vxvm_plex_relation_child   = "event.vrts.dom.object.vrts_vxvm_plex.relation.child";
public static final String event_vrts_vxvm_plex_object_delete   = "event.vrts.dom.object.vrts_vxvm_plex.object.delete";
public static final String event_vrts_vxvm_plex_relation_parent   = "event.vrts.dom.object.vrts_vxvm_plex.relation.parent";
public static final String event_vrts_vxvm_volume_relation_child   = "event.vrts.dom.object.vrts_vxvm_volume.relation.child";
public static final String event_vrts_vxvm_subdisk_relation_parent      =   "event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent";

// Striping across
public static final int STRIPE_ACROSS_NOTHING = 100;
/**
 * Stripe values use the 100s and mirror values the 200s, so value / 100 identifies the family. For
 * example, 203 / 100 = 2 marks MIRROR_ACROSS_TARGET as a mirror setting.
 */
public static final int STRIPE_ACROSS_CONTROLLER = 101;
public static final int STRIPE_ACROSS_TRAY = 102;
public static final int STRIPE_ACROSS_TARGET = 103;
public static final int STRIPE_ACROSS_ENCLOSURE = 104;

// Mirroring Across
public static final int MIRROR_ACROSS_NOTHING = 200;
public static final int MIRROR_ACROSS_CONTROLLER = 201;
public static final int MIRROR_ACROSS_TRAY = 202;
public static final int MIRROR_ACROSS_TARGET = 203;
public static final int MIRROR_ACROSS_ENCLOSURE = 204;

// SYSTEM OPERATIONS
public static final int SYSTEMOP_REBOOT = 11001;
/**
 * SYSTEMOP_REBOOT just above has 11001, the same value as SYSTEMOP_RESTART. The two names cannot
 * be told apart at run time and cannot both be case labels in one switch. The license ops continue
 * from 11002.
 */
public static final int SYSTEMOP_GET_LICENSE_FEATURE = 11002;
public static final int SYSTEMOP_GET_LICENSE_PROPERTY = 11003;
public static final int SYSTEMOP_UPGRADE_LICENSE = 11004;

/**
 * Undoes runtime reassignment by copying the six uppercase constants back into their lowercase
 * fields and dropping svmProps. It does not touch vrts_vxvm or the names derived from it, which
 * keep whatever was last assigned.
 */
public static void reset() {
	vrts_vxvm_diskgroup = VRTS_VXVM_DISKGROUP;
	vrts_vxvm_volume    = VRTS_VXVM_VOLUME;
	vrts_vxvm_plex      = VRTS_VXVM_PLEX;
	vrts_vxvm_gap       = VRTS_VXVM_GAP;
	vrts_vxvm_subdisk   = VRTS_VXVM_SUBDISK;
	vrts_vxvm_disk      = VRTS_VXVM_DISK;	
	// After this, readers of svmProps see null until something assigns it again, so every reader
	// must handle null.
	svmProps = null;	
}

}
