/*
 * Shared constants for the messages between the UI and the file system agents: property-name
 * strings, file system type names, GUID strings, op codes and return codes. Op codes are built by
 * adding a small offset to FS_CONTROL_MINOR (500), and most groups start again at +1, so the same
 * numbers recur across groups. Return codes are plain integers, with 0 for success. The class
 * holds only static final fields. Being compile-time constants, the values are copied into each
 * class that uses them, so changing one means recompiling those classes as well.
 */
package vrts.vxfs.util;

/**
 * This class contains the string and integer codes used between the
 * UI and the file system agents.
 */
public class FSCodes
{
    /*
     * Property names describing the capabilities and type of each VRTS_FS.
     */
    public final static String VRTS_Task = "VRTS_Task";
	/**
	 * Each property-name string holds exactly its own constant name as text, e.g. vrts_fs_vxfs is
	 * "vrts_fs_vxfs", so renaming a constant must not change its value.
	 */
	public final static String vrts_fs_capability = "vrts_fs_capability";
	public final static String vrts_fs_type = "vrts_fs_type";
	public final static String vrts_fs_nt = "vrts_fs_nt";
	public final static String vrts_fs_basic = "vrts_fs_basic";
	public final static String vrts_fs_unix = "vrts_fs_unix";
	public final static String vrts_fs_vxfs = "vrts_fs_vxfs";
    public final static String vrts_fs_vxfs_lite = "vrts_fs_vxfs_lite";
	public final static String vrts_fs_ufs = "vrts_fs_ufs";
	public final static String vrts_fs_jfs = "vrts_fs_jfs";
	public final static String vrts_fs_j2 = "vrts_fs_j2";
	public final static String vrts_fs_ext2 = "vrts_fs_ext2";
	public final static String vrts_fs_ext3 = "vrts_fs_ext3";
	public final static String vrts_fs_hfs = "vrts_fs_hfs";

	/**
	 * The following are the supported file system type names.
	 */
	public final static String fstype_ufs = "ufs";
	/**
	 * Type names are short lower-case strings, separate from the vrts_fs_* property names above;
	 * fstype_fat and fstype_fat32 are distinct values.
	 */
	public final static String fstype_vxfs = "vxfs";
	public final static String fstype_fat = "fat";
	public final static String fstype_fat32 = "fat32";
	public final static String fstype_ntfs = "ntfs";
	public final static String fstype_jfs = "jfs";
	/**
	 * Named j2 but holds the string "jfs2"; the matching property-name constant is vrts_fs_j2.
	 */
	public final static String fstype_j2 = "jfs2";
	public final static String fstype_hfs = "hfs";
	public final static String fstype_ext2 = "ext2";
	public final static String fstype_ext3 = "ext3";

   /**
    * Identifiers in the braced 8-4-4-4-12 hex GUID layout. They are held as plain strings and
    * never parsed in this class, so any comparison is of the exact text.
    */
   public final static String vrts_fs_guid = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
   public final static String vrts_fs_sercure_guid = 	"{d3d85c40-1dd1-11b2-8a3f-080020fd68ec}";
   public final static String vrts_fs_unix_guid = 		"{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_nt_guid = 		"{3964a8ac-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_ufs_guid = 		"{07d931ee-1dd2-11b2-8a41-080020fd68ec}";
   public final static String vrts_fs_ext2_guid = 		"{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_jfs_guid = 		"{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_j2_guid = 		"{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_vxfs_guid = 		"{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_vxfs_hp_lite_guid ="{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_vxfs_lnx_lite_guid ="{87f0c674-1dd2-11b2-a4dc-080020b057b0}";
   public final static String vrts_fs_vxfs_qlog_guid = 	"{103f7ee4-1dd2-11b2-a4dd-080020b057b0}";
   public final static String vrts_fs_vxfs_ckpt_guid = 	"{3905808a-1dd2-11b2-a4dd-080020b057b0}";
   public final static String vrts_fs_vxfs_cfs_guid = 	"{703c2856-1dd2-11b2-a4dd-080020b057b0}";
   public final static String vrts_fs_vm_guid = 		"{3b3ef2c2-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_disk_guid = 		"{3b7dfe40-1dd2-11b2-8a3b-080020fd68ec}";
   /**
    * Unlike its neighbours, this value uses upper-case hex letters, so it has to be copied
    * character for character wherever text is compared.
    */
   public final static String vrts_fs_task_guid = 		"{E5C517DF-BAD6-46a4-93E7-BB8F97B4BA20}";
   public final static String vrts_fs_misc_guid = 		"{3bc238b2-1dd2-11b2-8a3b-080020fd68ec}";
   public final static String vrts_fs_catalog_guid =	"{c0df31f8-1dd1-11b2-8a3e-080020fd68ec}";
   public final static String vrts_fs_vxfs_sol_guid =	"{03fbe934-1dd2-11b2-b7ad-080020b057b0}";
   public final static String vrts_fs_vxfs_lnx_guid = 	"{a613d020-1dd2-11b2-b7ae-080020b057b0}";
   public final static String vrts_fs_vxfs_convert_guid="{03fbe934-1dd2-11b2-b7ad-080020b057b0}";
   public final static String vcs_dshare_guid =			"{78280f1a-1dd2-11b2-a13f-080020b057b0}";


   /* Operation Codes */
   /* Major version for this set of messages       */
   public final static int FS_CONTROL_MAJOR = 0;
   /* Base for the minor op codes */
   public final static int FS_CONTROL_MINOR = 500;
   /* Base for the property op codes */
   public final static int FS_CONTROL_MINOR_PROPERTY = 1000;

   /* OP for UNIX Operations */
   /* UNIX FSTAB OP's */
   public final static int FS_UNIX_ADD_FSTAB_ENTRY = FS_CONTROL_MINOR + 1;
   /**
    * Offsets count up by one from the UNIX group's first code, e.g. FS_UNIX_MOD_FSTAB_ENTRY is 500
    * + 2 = 502 and FS_UNIX_GET_USER_QUOTA is 510.
    */
   public final static int FS_UNIX_MOD_FSTAB_ENTRY = FS_CONTROL_MINOR + 2;
   public final static int FS_UNIX_MOD_FSTAB_ENTRY_BY_BLKDEV = FS_CONTROL_MINOR + 3;
   public final static int FS_UNIX_DEL_FSTAB_ENTRY = FS_CONTROL_MINOR + 4;
   public final static int FS_UNIX_DEL_FSTAB_ENTRY_BY_BLKDEV = FS_CONTROL_MINOR + 5;
   public final static int FS_UNIX_GET_PERF_STATS = FS_CONTROL_MINOR + 6;
   public final static int FS_UNIX_ENABLE_QUOTAS = FS_CONTROL_MINOR + 7;
   public final static int FS_UNIX_DISABLE_QUOTAS = FS_CONTROL_MINOR + 8;
   public final static int FS_UNIX_SET_USER_QUOTA = FS_CONTROL_MINOR + 9;
   public final static int FS_UNIX_GET_USER_QUOTA = FS_CONTROL_MINOR +10;

   /* VxFS specific Create Snapshot */
   public static final int VXFS_CREATE_SNAPSHOT = FS_CONTROL_MINOR + 1;

   /**
    * Like VXFS_CREATE_SNAPSHOT and FS_UNIX_ADD_FSTAB_ENTRY, this is 501, so the number alone does
    * not tell these operations apart.
    */
   public static final int FS_VM_IS_VALID_FS = FS_CONTROL_MINOR + 1;

   public static final int FS_DISK_IS_VALID_FS = FS_CONTROL_MINOR + 1;

   /* Following are the OP for Task completion */
   public static final int FS_TASK_CANCEL = FS_CONTROL_MINOR + 1;
   /**
    * Task codes run from 501 to 503, the same values as the MISC propset codes just below.
    */
   public static final int FS_TASK_PAUSE = FS_CONTROL_MINOR + 2;
   public static final int FS_TASK_RESUME = FS_CONTROL_MINOR +3;

   public static final int FS_MISC_SET_PROPSET = FS_CONTROL_MINOR + 1;
   public static final int FS_MISC_GET_PROPSET = FS_CONTROL_MINOR + 2;
   public static final int FS_MISC_DELETE_PROPSET = FS_CONTROL_MINOR + 3;


   /**
    * This is 503, the same value as FS_TASK_RESUME and FS_MISC_DELETE_PROPSET.
    */
   public static final int FS_SECURE_DELETE = FS_CONTROL_MINOR + 3;

   /* VxFS specific Get Features */
   public static final int VXFS_GET_FEATURES = FS_CONTROL_MINOR + 2;

   /* VxFS Convert FS */
   public static final int VXFS_CONVERT = FS_CONTROL_MINOR + 1;

   /* General file system op codes */
   public static final int FS_CREATE = FS_CONTROL_MINOR + 2;
   /**
    * The general group starts at +2 rather than +1, so FS_CREATE is 502 and FS_REMOVE is 503.
    */
   public static final int FS_REMOVE = FS_CONTROL_MINOR + 3;
   public static final int FS_MOUNT = FS_CONTROL_MINOR + 4;
   public static final int FS_UNMOUNT = FS_CONTROL_MINOR + 5;
   public static final int FS_CHECKFS = FS_CONTROL_MINOR + 6;
   public static final int FS_RESIZE = FS_CONTROL_MINOR + 7;
   public static final int FS_DEFRAG = FS_CONTROL_MINOR + 8;
   public static final int FS_SET_LABEL = FS_CONTROL_MINOR + 9;
   /**
    * The four capacity-monitoring ops take 510 to 513 in order: enable, add, delete, then
    * FS_CAPMON itself.
    */
   public static final int FS_CAPMON_ENABLE = FS_CONTROL_MINOR + 10;
   public static final int FS_CAPMON_ADD = FS_CONTROL_MINOR + 11;
   public static final int FS_CAPMON_DELETE = FS_CONTROL_MINOR + 12;
   public static final int FS_CAPMON = FS_CONTROL_MINOR + 13;
   /**
    * The sequence jumps from 513 to 517 here, and again to 521 and 525 below, so the numbers in
    * between have no general code in this class.
    */
   public static final int FS_VALIDATE_LABEL = FS_CONTROL_MINOR + 17;
   public static final int FS_SET_ALL_TRIGGERS = FS_CONTROL_MINOR + 21;
   public static final int FS_SET_TRIGGER = FS_CONTROL_MINOR + 22;
   public static final int FS_FLUSH = FS_CONTROL_MINOR + 25;
   public static final int FS_GET_CAPMON_PROPERTY = FS_CONTROL_MINOR + 26;
   public static final int FS_CONTROL_GET_FS_TYPES = FS_CONTROL_MINOR + 26;

   /**
    * The QLOG ops count from 501 to 506 in the order create, remove, attach, detach, enable,
    * disable.
    */
   public static final int VXFS_QLOG_CREATE_VOLUME = FS_CONTROL_MINOR + 1;
   public static final int VXFS_QLOG_REMOVE_VOLUME = FS_CONTROL_MINOR + 2;
   public static final int VXFS_QLOG_ATTACH_VOLUME = FS_CONTROL_MINOR + 3;
   public static final int VXFS_QLOG_DETACH_VOLUME = FS_CONTROL_MINOR + 4;
   public static final int VXFS_QLOG_ENABLE	= 	FS_CONTROL_MINOR + 5;
   public static final int VXFS_QLOG_DISABLE	 =	FS_CONTROL_MINOR + 6;


   /* VxFS CFS OP codes */
   public static final int VXFS_CFS_MOUNT = 	FS_CONTROL_MINOR + 1;
   public static final int VXFS_CFS_UNMOUNT = 	FS_CONTROL_MINOR + 2;
   public static final int VXFS_CFS_LIST_MOUNT = 	FS_CONTROL_MINOR + 3;
   public static final int VXFS_CFS_SHOW_PRIMARY =FS_CONTROL_MINOR + 4;
   public static final int VXFS_CFS_SET_PRIMARY = 	FS_CONTROL_MINOR + 5;
   public static final int VXFS_CFS_DELETE = 		FS_CONTROL_MINOR + 6;
   public static final int VXFS_CFS_SET_POLICY = 	FS_CONTROL_MINOR + 7;
   public static final int VXFS_CFS_RESIZE = 		FS_CONTROL_MINOR + 8;
   /**
    * Jumps from +8 to +11, giving 511, so 509 and 510 are not assigned among the CFS codes.
    */
   public static final int VXFS_CFS_GET_POLICY = 	FS_CONTROL_MINOR + 11;



   /* VCS_DSHARE op codes */
   public static final int VCS_DSHARE_CONFIG_CLUSTER = 	FS_CONTROL_MINOR + 1;
   /**
    * VCS_DSHARE codes run from 501 to 505, reusing the same numbers as the CFS codes above.
    */
   public static final int VCS_DSHARE_UNCONFIG_CLUSTER = 	FS_CONTROL_MINOR + 2;
   public static final int VCS_DSHARE_JOIN_CLUSTER = 	FS_CONTROL_MINOR + 3;
   public static final int VCS_DSHARE_LEAVE_CLUSTER = 	FS_CONTROL_MINOR + 4;
   public static final int VCS_DSHARE_GET_NODE_LIST = 	FS_CONTROL_MINOR + 5;




    // Return codes common to the FS agents.
	public static final int FS_RETURN_SUCCESS		= 0;
	/**
	 * Every value from 1 up is a nonzero result, e.g. FS_RETURN_FAILED is 1 and
	 * FS_RETURN_UNSUPPORTED_DEVICE at the end is 52.
	 */
	public static final int FS_RETURN_FAILED		= 1;
	public static final int FS_RETURN_UNSUPPORTED_OPARATION = 2;
	public static final int FS_RETURN_INVALID_OPERATION = 3;
	public static final int FS_RETURN_INVALID_PARAMETERS = 4;
	public static final int FS_RETURN_ALREADY_IN_PROGRESS = 5;
	/**
	 * Although it names a success, this is 6, not 0, so a check that compares only with
	 * FS_RETURN_SUCCESS will not match it.
	 */
	public static final int FS_RETURN_FORK_SUCCESS = 6;
	public static final int FS_RETURN_CAN_NOT_FORK_THREAD = 7;
	public static final int FS_RETURN_CAN_NOT_OPEN_FSTAB = 8;
	public static final int FS_RETURN_CAN_NOT_READ_FSTAB = 9;
	public static final int FS_RETURN_CAN_NOT_WRITE_FSTAB = 10;
	/**
	 * No constant has the value 11: numbering goes from 10 straight to 12 and then runs without
	 * gaps to 52.
	 */
	public static final int FS_RETURN_INVALID_FS_TYPE = 12;
	public static final int FS_RETURN_INVALID_DEVICE = 13;
	public static final int FS_RETURN_MOUNT_POINT_DOES_NOT_EXIST = 14;
	public static final int FS_RETURN_NO_VALID_FS = 15;
	public static final int FS_RETURN_INSUFFICIENT_PARAMS = 16;
	public static final int FS_RETURN_FS_BUSY = 17;
	public static final int FS_RETURN_TACKED_OP_FAILED = 18;
    public static final int FS_RETURN_NOT_ALLOWED = 19;
    public static final int FS_RETURN_MNTTAB_FAILURE = 20;
    public static final int FS_RETURN_FSTAB_FAILURE = 21;
    public static final int FS_RETURN_ALREADY_MOUNTED = 22;
    public static final int FS_RETURN_ALREADY_UNMOUNTED = 23;
    public static final int FS_RETURN_THREAD_CREATION_FAILED = 24;
    public static final int FS_RETURN_SHUTDOWN = 25;
    public static final int FS_RETURN_COMMAND_FAILED = 26;
	public static final int FS_RETURN_NEED_TO_FORCE = 27;
	public static final int FS_RETURN_MAX_CMD_LEN_EXCEEDED = 28;
    public static final int FS_RETURN_HAS_NO_PARENTS = 29;
    public static final int FS_RETURN_HAS_NO_CHILDREN = 30;
    public static final int FS_RETURN_INVALID_OBJECT_TYPE = 31;
    public static final int FS_RETURN_DIR_NOT_FOUND = 32;
    public static final int FS_RETURN_ASYNCHRONOUS_UNSUPPORTED = 33;
    public static final int FS_RETURN_UNEXPECTED = 34;
    public static final int FS_RETURN_UNPERMITTED_OPERATION = 35;
    public static final int FS_RETURN_NO_SUCH_FILE_SYSTEM = 36;
    public static final int FS_RETURN_NOT_IMPLEMENTED = 37;
	public static final int FS_RETURN_INVALID_SIZE = 38;
	public static final int FS_RETURN_UNSUPPORTED_TRIGGER = 39;
	public static final int FS_RETURN_NO_SUCH_INTERFACE = 40;
	public static final int FS_RETURN_DEVICE_OPEN_FAILURE = 41;
	public static final int FS_RETURN_DUPLICATE_FSTAB_ENTRY = 42;
	public static final int FS_RETURN_FSTAB_ENTRY_NOT_FOUND = 43;
	public static final int FS_RETURN_QUOTA_ENABLE_FAILED = 44;
	public static final int FS_RETURN_QUOTAS_FILE_FAILURE = 45;
	public static final int FS_RETURN_QUOTA_DISBALE_FAILED = 46;
	public static final int FS_RETURN_INVALID_USER_NAME = 47;
	public static final int FS_RETURN_GET_QUOTA_FAILED = 48;
	public static final int FS_RETURN_SET_QUOTA_FAILED = 49;
	public static final int FS_RETURN_FILE_LOCK_FAILED = 50;
	public static final int FS_RETURN_FILE_UNLOCK_FAILED = 51;
	public static final int FS_RETURN_UNSUPPORTED_DEVICE = 52;
}
