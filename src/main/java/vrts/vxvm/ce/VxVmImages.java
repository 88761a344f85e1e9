/*
 * Supplies a shared set of Swing icons through public static ImageIcon fields that start out null
 * and are filled only when an instance is constructed. Constructing an instance loads every GIF as
 * a class resource into the final instance fields, and the constructor body then copies those icon
 * objects into the static fields. The disk, plex, generic, folder and block icons it picks depend
 * on whether the os.name property starts with "Windows". Callers read the statics after at least
 * one construction; a later construction reloads every image and repoints the statics, and
 * cleanup() sets most of them, but not all, back to null.
 */
package vrts.vxvm.ce;

import javax.swing.ImageIcon;

public class VxVmImages
{
    /**
     * Shared icon slots. No static initializer fills them, so each stays null until a VxVmImages
     * constructor runs, and afterwards each holds whatever the most recently constructed instance
     * assigned. Several slots can share one icon object: PLEX, PLEX_LARGE and PLEX_CATEGORY all
     * receive the same platform plex icon. FOLDER, MAGENTA_BLOCK and BLUE_BLOCK are set only on
     * Windows, so on other systems the constructor leaves them as they were, which is null at
     * start.
     */
    public static ImageIcon PRINT = null, SEARCH = null, SEARCH_LARGE = null, SEARCHING = null,
      CREATE_VOLUME = null, CREATE_DISKGROUP = null, HOT_RELOCATION = null,  CAP_MONITOR = null,
      STAT_MONITOR = null, TASK_THROTTLE = null, SUBDISK_CATEGORY = null, SUBDISK_LARGE = null,
      SUB_DISK = null, SUBDISK = null, GAP_LARGE = null, GAP = null,
      PATH = null, PATH_LARGE = null, CONTROLLER = null, CONTROLLER_LARGE = null,
      CONTROLLER_CATEGORY = null, CONTROLLER_CATEGORY_LARGE = null,  
      ENCLOSURE = null, ENCLOSURE_LARGE = null, ENCLOSURE_CATEGORY = null, ENCLOSURE_CATEGORY_LARGE = null,
      HOTSPOT = null, 
      NORMAL_IO = null, ABOVE_NORMAL_IO = null, CRITICAL_IO = null, LOW_IO = null, DISK = null, DISK_LARGE = null,
      DISK_CATEGORY = null, DISK_CATEGORY_LARGE = null, OFFLINE_DISK = null, OFFLINE_DISK_LARGE = null,
      OFFLINE_DISK_CATEGORY = null, ONLINE_DISK = null, ONLINE_DISK_LARGE = null, ONLINE_DISK_CATEGORY = null,
      FREE_DISK = null, FREE_DISK_LARGE = null, FREE_DISK_CATEGORY = null, DISK_CLUSTER = null,
      DISK_CLUSTER_LARGE = null, EXTERNAL_DISK = null, EXTERNAL_DISK_LARGE = null, FILESYS = null,
      FILESYS_LARGE = null, FILESYS_CATEGORY = null, FILESYS_CATEGORY_LARGE = null, CDROM = null,
      CDROM_LARGE = null, CDROM_CATEGORY = null, CDROM_CATEGORY_LARGE = null, DISK_GROUP = null,
      DISK_GROUP_LARGE = null, DISK_GROUP_CATEGORY = null, DISK_GROUP_CATEGORY_LARGE = null,
      DISK_GROUP_CLUSTER = null, DISK_GROUP_CLUSTER_LARGE = null, DISK_GROUP_DEPORTED = null,
      DISK_GROUP_DEPORTED_LARGE = null, DISK_GROUP_PRIVATE = null, DISK_GROUP_PRIVATE_LARGE = null,
      PLEX = null, PLEX_LARGE = null, PLEX_CATEGORY = null, PLEX_LOG = null, PLEX_LOG_LARGE = null,
      PLEX_LOG_CATEGORY = null, PLEX_MIRROR = null, PLEX_MIRROR_LARGE = null, PLEX_MIRROR_CATEGORY = null,
      PLEX_SNAP = null, PLEX_SNAP_LARGE = null, PLEX_SNAP_CATEGORY = null, VOLUME = null, VOLUME_CDROM = null,
      VOLUME_LARGE = null, VOLUME_CATEGORY = null, VOLUME_CATEGORY_LARGE = null, VOLUME_QLOG = null, VOLUME_QLOG_LARGE = null, 
      VOLUME_QLOG_DETACHED = null, VOLUME_QLOG_DETACHED_LARGE = null, MIRROR = null, MIRROR_LARGE = null, LOG = null, LOG_LARGE = null, TASK = null,
      HOST = null, HOST_LARGE = null, HOST_CATEGORY = null, BANNER = null, WATERMARK = null,
      GENERIC = null, FOLDER = null, MAGENTA_BLOCK = null, BLUE_BLOCK = null,
      CHECK_SMALL = null, COLLAPSE_DISK = null, EXPAND_DISK = null, SHOW_VOLUME_DETAILS = null, DISK_PROJECTION = null,
      COLLAPSE_VOLUME = null, EXPAND_VOLUME = null, RELAYOUT = null, CONCAT = null, CONCATPRO = null,
      STRIPED = null, STRIPEDPRO = null, RAID5 = null, MIXED = null,
      CLUSTER_NODE_SMALL=null, CLUSTER_NODE_LARGE=null,
      CLUSTER_NODE_INACTIVE_SMALL=null, CLUSTER_NODE_INACTIVE_LARGE=null,
      CLUSTER_NODE_CATEGORY=null, CLUSTER_NODE_CATEGORY_LARGE=null,
      ALERT_10=null, ALERT_12=null,
      ERROR_SMALL=null,ERROR_LARGE=null,
      WARNING_SMALL=null,WARNING_LARGE=null,
      INFO_SMALL=null,INFO_LARGE=null,
      ACTIVE_ALERT_SMALL=null,ACTIVE_ALERT_LARGE=null,
      CREATE_VOLUME_WATERMARK = null, CREATE_VOLUME_BANNER = null, NEW_DG_WATERMARK = null, NEW_DG_BANNER = null,
      ADD_DISK_WATERMARK = null, ADD_DISK_BANNER = null, SPLIT_DG_WATERMARK = null, SPLIT_DG_BANNER = null,
      MERGE_DISK_WATERMARK = null, MERGE_DISK_BANNER = null;

    /**
     * Icons for systems whose os.name does not start with "Windows". A name without a leading
     * slash resolves against the package of getClass(), so "images/unix/plex_basic_16.gif" is
     * looked up as vrts/vxvm/ce/images/unix/plex_basic_16.gif. getClass() returns the runtime
     * class, so a subclass in another package would search its own package instead. If a resource
     * is absent, getResource returns null and the ImageIcon(URL) constructor throws, which makes
     * construction of the whole object fail.
     */
    public final ImageIcon UNIX_OFFLINE_DISK = new ImageIcon( getClass().getResource( "images/unix/disk_basic_16.gif" ) );
    /**
     * Loads the same file as UNIX_OFFLINE_DISK, but into a separate ImageIcon. On these systems
     * online and offline disks therefore look identical while remaining distinct objects.
     */
    public final ImageIcon UNIX_ONLINE_DISK = new ImageIcon( getClass().getResource( "images/unix/disk_basic_16.gif" ) );
    public final ImageIcon UNIX_PLEX = new ImageIcon( getClass().getResource( "images/unix/plex_basic_16.gif" ) );
    public final ImageIcon UNIX_VOLUME = new ImageIcon( getClass().getResource( "images/unix/volume_basic_16.gif" ) );
    /**
     * Loads the same file as WINDOWS_GENERIC into a separate object. The constructor picks one or
     * the other by platform.
     */
    public final ImageIcon UNIX_GENERIC = new ImageIcon( getClass().getResource( "images/generic_16.gif" ) );

    /**
     * Windows-specific icons. These, like every final field here, are loaded on every construction
     * whatever the platform, because field initializers run before the constructor body. The
     * constructor only chooses which of them the statics point at.
     */
    public final ImageIcon WINDOWS_DISK = new ImageIcon( getClass().getResource( "images/windows/disk_basic_16.gif" ) );
    public final ImageIcon WINDOWS_OFFLINE_DISK = new ImageIcon( getClass().getResource( "images/windows/offline_disk_basic_16.gif" ) );
    public final ImageIcon WINDOWS_ONLINE_DISK = new ImageIcon( getClass().getResource( "images/windows/online_disk_basic_16.gif" ) );
    public final ImageIcon WINDOWS_DISK_GROUP = new ImageIcon( getClass().getResource( "images/windows/disk_group_basic_16.gif" ) );
    public final ImageIcon WINDOWS_PLEX = new ImageIcon( getClass().getResource( "images/windows/plex_basic_16.gif" ) );
    public final ImageIcon WINDOWS_PLEX_LOG = new ImageIcon( getClass().getResource( "images/windows/mixedL.gif" ) );
    public final ImageIcon WINDOWS_PLEX_MIRROR = new ImageIcon( getClass().getResource( "images/windows/mirror_data_16.gif" ) );
    public final ImageIcon WINDOWS_VOLUME = new ImageIcon( getClass().getResource( "images/windows/volume_basic_16.gif" ) );
    public final ImageIcon WINDOWS_CDROM = new ImageIcon( getClass().getResource( "images/windows/array_cdrom_16.gif" ) );
    /**
     * BANNER and WATERMARK point at these two icons on every platform, not only on Windows.
     */
    public final ImageIcon WINDOWS_BANNER = new ImageIcon( getClass().getResource( "images/windows/VRTSBanner.gif" ) );
    public final ImageIcon WINDOWS_WATERMARK = new ImageIcon( getClass().getResource( "images/windows/VRTSWatermark.gif" ) );
    public final ImageIcon WINDOWS_GENERIC = new ImageIcon( getClass().getResource( "images/generic_16.gif" ) );
    public final ImageIcon WINDOWS_FOLDER = new ImageIcon( getClass().getResource( "images/windows/folder_16.gif" ) );
    public final ImageIcon WINDOWS_MAGENTA_BLOCK = new ImageIcon( getClass().getResource( "images/windows/magblock.gif" ) );
    public final ImageIcon WINDOWS_BLUE_BLOCK = new ImageIcon( getClass().getResource( "images/windows/blueblock.gif" ) );

    /**
     * Platform-independent icons. After the platform branch, the constructor copies each one into
     * the static slot with the matching name, without the C_ prefix.
     */
    public final ImageIcon C_PRINT = new ImageIcon( getClass().getResource( "images/print16.gif" ));

    public final ImageIcon C_SEARCH = new ImageIcon ( getClass().getResource( "images/searchIcon_16.gif" ));
    public final ImageIcon C_SEARCH_LARGE = new ImageIcon(getClass().getResource("images/searchIcon_32.gif" ));
    public final ImageIcon C_SEARCHING = new ImageIcon ( getClass().getResource( "images/searchreport.gif" ));

    /**
     * Most of the following come as a 16 and 32 file pair. The pair fills a plain slot and its
     * _LARGE slot, for example C_DG_SMALL and C_DG_LARGE go to DISK_GROUP and DISK_GROUP_LARGE.
     */
    public final ImageIcon C_CREATE_VOLUME = new ImageIcon( getClass().getResource( "images/createvolume16.gif" ));
    public final ImageIcon C_CREATE_DISKGROUP = new ImageIcon( getClass().getResource( "images/creatediskgroup16.gif" ));
    public final ImageIcon C_HOT_RELOCATION = new ImageIcon( getClass().getResource( "images/hotrelocation32.gif" ));
    public final ImageIcon C_CAP_MONITOR = new ImageIcon( getClass().getResource( "images/capacitymonitoring32.gif" ));
    public final ImageIcon C_STAT_MONITOR = new ImageIcon( getClass().getResource( "images/statisticsmonitoring32.gif" ));
    public final ImageIcon C_TASK_THROTTLE = new ImageIcon( getClass().getResource( "images/taskthrottling32.gif" ));
    public final ImageIcon C_BACKUPEXEC = new ImageIcon( getClass().getResource( "images/backupexec.gif" ));
    public final ImageIcon C_NETBACKUP = new ImageIcon( getClass().getResource( "images/netbackup.gif" ));
    public final ImageIcon C_DISK_CATEGORY = new ImageIcon( getClass().getResource( "images/diskfolder16.gif" ));
    public final ImageIcon C_DISK_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/diskfolder32.gif" ));
    public final ImageIcon C_DISK_SMALL = new ImageIcon( getClass().getResource( "images/disk16.gif" ));
    public final ImageIcon C_DISK_LARGE = new ImageIcon( getClass().getResource( "images/disk32.gif" ));
    public final ImageIcon C_CLUSTER_DISK_SMALL = new ImageIcon( getClass().getResource( "images/sharedclusterdisk16.gif" ));
    public final ImageIcon C_CLUSTER_DISK_LARGE = new ImageIcon( getClass().getResource( "images/sharedclusterdisk32.gif" ));
    public final ImageIcon C_FREE_DISK_SMALL = new ImageIcon( getClass().getResource( "images/freedisk16.gif" ));
    public final ImageIcon C_FREE_DISK_LARGE = new ImageIcon( getClass().getResource( "images/freedisk32.gif" ));
    public final ImageIcon C_EXTERNAL_DISK_SMALL = new ImageIcon( getClass().getResource( "images/externaldisk16.gif" ));
    public final ImageIcon C_EXTERNAL_DISK_LARGE = new ImageIcon( getClass().getResource( "images/externaldisk32.gif" ));
    public final ImageIcon C_DG_CATEGORY = new ImageIcon( getClass().getResource( "images/diskgroupfolder16.gif" ));
    public final ImageIcon C_DG_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/diskgroupfolder32.gif" ));
    public final ImageIcon C_DG_SMALL = new ImageIcon( getClass().getResource( "images/diskgroup16.gif" ));
    public final ImageIcon C_DG_LARGE = new ImageIcon( getClass().getResource( "images/diskgroup32.gif" ));
    public final ImageIcon C_DEPORTED_DG_SMALL = new ImageIcon( getClass().getResource( "images/deportedg16.gif" ));
    public final ImageIcon C_DEPORTED_DG_LARGE = new ImageIcon( getClass().getResource( "images/deportedg32.gif" ));
    public final ImageIcon C_CLUSTER_DG_SMALL = new ImageIcon( getClass().getResource( "images/sharedclusterdiskgroup16.gif" ));
    public final ImageIcon C_CLUSTER_DG_LARGE = new ImageIcon( getClass().getResource( "images/sharedclusterdiskgroup32.gif" ));
    public final ImageIcon C_PRIVATE_DG_SMALL = new ImageIcon( getClass().getResource( "images/privatediskgroup16.gif" ));
    public final ImageIcon C_PRIVATE_DG_LARGE = new ImageIcon( getClass().getResource( "images/privatediskgroup32.gif" ));
    public final ImageIcon C_VOLUME_CATEGORY = new ImageIcon( getClass().getResource( "images/volumefolder16.gif" ));
    public final ImageIcon C_VOLUME_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/volumefolder32.gif" ));
    public final ImageIcon C_VOLUME_SMALL = new ImageIcon( getClass().getResource( "images/volume16.gif" ));
    public final ImageIcon C_VOLUME_LARGE = new ImageIcon( getClass().getResource( "images/volume32.gif" ));
    public final ImageIcon C_VOLUME_QLOG_SMALL = new ImageIcon( getClass().getResource( "images/qlog16.gif" ));
    public final ImageIcon C_VOLUME_QLOG_LARGE = new ImageIcon( getClass().getResource( "images/qlog32.gif" ));    
    public final ImageIcon C_VOLUME_QLOG_DETACHED_SMALL = new ImageIcon( getClass().getResource( "images/qlogdis16.gif" ));
    public final ImageIcon C_VOLUME_QLOG_DETACHED_LARGE = new ImageIcon( getClass().getResource( "images/qlogdis32.gif" ));   
    public final ImageIcon C_MIRROR_SMALL = new ImageIcon( getClass().getResource( "images/mirror16.gif" ));
    public final ImageIcon C_MIRROR_LARGE = new ImageIcon( getClass().getResource( "images/mirror32.gif" ));
    public final ImageIcon C_LOG_SMALL = new ImageIcon( getClass().getResource( "images/log16.gif" ));
    public final ImageIcon C_LOG_LARGE = new ImageIcon( getClass().getResource( "images/log32.gif" ));
    public final ImageIcon C_SNAP_SMALL = new ImageIcon( getClass().getResource( "images/snapshotmirror16.gif" ));
    public final ImageIcon C_SNAP_LARGE = new ImageIcon( getClass().getResource( "images/snapshotmirror32.gif" ));
    public final ImageIcon C_SUBDISK_SMALL = new ImageIcon( getClass().getResource( "images/subdisk16.gif" ));
    public final ImageIcon C_SUBDISK_LARGE = new ImageIcon( getClass().getResource( "images/subdisk32.gif" ));
    public final ImageIcon C_GAP_SMALL = new ImageIcon( getClass().getResource( "images/gap16.gif" ));
    public final ImageIcon C_GAP_LARGE = new ImageIcon( getClass().getResource( "images/gap32.gif" ));
    public final ImageIcon C_PATH_SMALL = new ImageIcon( getClass().getResource( "images/dmp16.gif" ));
    public final ImageIcon C_PATH_LARGE = new ImageIcon( getClass().getResource( "images/dmp32.gif" ));
    public final ImageIcon C_CONTROLLER_SMALL = new ImageIcon( getClass().getResource( "images/controller16.gif" ));
    public final ImageIcon C_CONTROLLER_LARGE = new ImageIcon( getClass().getResource( "images/controller32.gif" ));
    public final ImageIcon C_CONTROLLER_CATEGORY = new ImageIcon( getClass().getResource( "images/controllerfolder16.gif" ));
    public final ImageIcon C_CONTROLLER_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/controllerfolder32.gif" ));
    public final ImageIcon C_ENCLOSURE_CATEGORY = new ImageIcon( getClass().getResource( "images/enclosurefolder16.gif" ));
    public final ImageIcon C_ENCLOSURE_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/enclosurefolder32.gif" ));
    public final ImageIcon C_ENCLOSURE_SMALL = new ImageIcon( getClass().getResource( "images/enclosure16.gif" ));
    public final ImageIcon C_ENCLOSURE_LARGE = new ImageIcon( getClass().getResource( "images/enclosure32.gif" ));
    public final ImageIcon C_FILESYS_CATEGORY = new ImageIcon( getClass().getResource( "images/filesystemfolder16.gif" ));
    public final ImageIcon C_FILESYS_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/filesystemfolder32.gif" ));
    public final ImageIcon C_FILESYS_SMALL = new ImageIcon( getClass().getResource( "images/filesys16.gif" ));
    public final ImageIcon C_FILESYS_LARGE = new ImageIcon( getClass().getResource( "images/filesys32.gif" ));
    public final ImageIcon C_TASK_SMALL = new ImageIcon( getClass().getResource( "images/task_16.gif" ));
    public final ImageIcon C_HOST_SMALL = new ImageIcon( getClass().getResource( "images/host16.gif" ));
    public final ImageIcon C_HOST_LARGE = new ImageIcon( getClass().getResource( "images/host32.gif" ));
    public final ImageIcon C_CDROM_CATEGORY = new ImageIcon( getClass().getResource( "images/cdromfolder16.gif" ));;
    public final ImageIcon C_CDROM_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/cdromfolder32.gif" ));
    public final ImageIcon C_CDROM_SMALL = new ImageIcon( getClass().getResource( "images/cdrom16.gif" ));
    public final ImageIcon C_CDROM_LARGE = new ImageIcon( getClass().getResource( "images/cdrom32.gif"  ));
    /**
     * Cluster node icons come in active, inactive and container pairs. cleanup() clears the two
     * slots set from the active pair and the two set from the inactive pair. It leaves the two
     * CLUSTER_NODE_CATEGORY slots filled from the container pair.
     */
    public final ImageIcon C_CLUSTER_NODE_SMALL = new ImageIcon( getClass().getResource( "images/clustersystemac16.gif"  ));
    public final ImageIcon C_CLUSTER_NODE_LARGE = new ImageIcon( getClass().getResource( "images/clustersystemac32.gif"  ));
    public final ImageIcon C_CLUSTER_NODE_INACTIVE_SMALL = new ImageIcon( getClass().getResource( "images/clustersystemic16.gif"  ));
    public final ImageIcon C_CLUSTER_NODE_INACTIVE_LARGE = new ImageIcon( getClass().getResource( "images/clustersystemic32.gif"  ));
    public final ImageIcon C_CLUSTER_NODE_CATEGORY = new ImageIcon( getClass().getResource( "images/clusternodecontainer16.gif"  ));
    public final ImageIcon C_CLUSTER_NODE_CATEGORY_LARGE = new ImageIcon( getClass().getResource( "images/clusternodecontainer32.gif"  ));

    public final ImageIcon C_ALERT_10 = new ImageIcon( getClass().getResource( "images/alert10.gif"  ));
    public final ImageIcon C_ALERT_12 = new ImageIcon( getClass().getResource( "images/alert12.gif"  ));

    /**
     * The error, warning and info pairs fill the matching _SMALL and _LARGE slots, and cleanup()
     * clears all six. The active-alert pair feeds ACTIVE_ALERT_SMALL and ACTIVE_ALERT_LARGE, which
     * cleanup() leaves set.
     */
    public final ImageIcon C_ERROR_SMALL = new ImageIcon( getClass().getResource( "images/error_16.gif" ));
    public final ImageIcon C_ERROR_LARGE = new ImageIcon( getClass().getResource( "images/error_32.gif" ));
    public final ImageIcon C_WARNING_SMALL = new ImageIcon( getClass().getResource( "images/warning_16.gif" ));
    public final ImageIcon C_WARNING_LARGE = new ImageIcon( getClass().getResource( "images/warning_32.gif" ));
    public final ImageIcon C_INFO_SMALL = new ImageIcon( getClass().getResource( "images/info_16.gif" ));
    public final ImageIcon C_INFO_LARGE = new ImageIcon( getClass().getResource( "images/info_32.gif" ));
    public final ImageIcon C_ACTIVE_ALERT_SMALL = new ImageIcon( getClass().getResource( "images/activealerts_16.gif" ));
    public final ImageIcon C_ACTIVE_ALERT_LARGE = new ImageIcon( getClass().getResource( "images/activealerts_32.gif" ));
    
    public final ImageIcon C_COLLAPSE_DISK = new ImageIcon( getClass().getResource( "images/collapsedisk16.gif" ));
    public final ImageIcon C_EXPAND_DISK = new ImageIcon( getClass().getResource( "images/expanddisk16.gif" ));
    /**
     * Reuses the small volume icon object instead of loading a file. This depends on declaration
     * order: instance field initializers run top to bottom, so C_VOLUME_SMALL is already assigned
     * here. Moved above that field, this would read null, and SHOW_VOLUME_DETAILS would end up
     * null.
     */
    public final ImageIcon C_SHOW_VOLUME_DETAILS = C_VOLUME_SMALL;
    public final ImageIcon C_DISK_PROJECTION = new ImageIcon( getClass().getResource( "images/project16.gif" ));
    /**
     * These icons feed RELAYOUT, CONCAT, CONCATPRO, STRIPED, STRIPEDPRO, RAID5 and MIXED. C_MIXED
     * loads images/mixedL.gif, which is a different resource from images/windows/mixedL.gif loaded
     * by WINDOWS_PLEX_LOG.
     */
    public final ImageIcon C_RELAYOUT = new ImageIcon( getClass().getResource( "images/uRelayL.gif" ));
    public final ImageIcon C_CONCAT = new ImageIcon( getClass().getResource( "images/concatL.gif" ));
    public final ImageIcon C_CONCAT_PRO = new ImageIcon( getClass().getResource( "images/concatProL.gif" ));
    public final ImageIcon C_STRIPED = new ImageIcon( getClass().getResource( "images/stripeL.gif" ));
    public final ImageIcon C_STRIPED_PRO = new ImageIcon( getClass().getResource( "images/stripeProL.gif" ));
    public final ImageIcon C_RAID5 = new ImageIcon( getClass().getResource( "images/raidL.gif" ));
    public final ImageIcon C_MIXED = new ImageIcon( getClass().getResource( "images/mixedL.gif" ));
    public final ImageIcon C_COLLAPSE_VOLUME = new ImageIcon( getClass().getResource( "images/collapsevolume16.gif" ));
    public final ImageIcon C_EXPAND_VOLUME = new ImageIcon( getClass().getResource( "images/expandvolume16.gif" ));
    
    /**
     * CHECK_SMALL, HOTSPOT and the four I/O-level slots are filled from these icons. cleanup()
     * resets none of those six slots.
     */
    public final ImageIcon C_CHECK_SM = new ImageIcon( getClass().getResource( "images/check.gif" ));
    public final ImageIcon C_HOT_SPOT = new ImageIcon( getClass().getResource( "images/HotSpot.gif" ));
    public final ImageIcon C_NORMAL_IO = new ImageIcon( getClass().getResource( "images/low.gif" ));
    public final ImageIcon C_ABOVE_NORMAL_IO = new ImageIcon( getClass().getResource( "images/med.gif" ));
    public final ImageIcon C_CRITICAL_IO = new ImageIcon( getClass().getResource( "images/high.gif" ));
    public final ImageIcon C_LOW_IO = new ImageIcon( getClass().getResource( "images/normal.gif" ));

    /**
     * Five watermark and banner pairs, copied into the static slots of matching name.
     */
    public final ImageIcon C_CREATE_VOLUME_WATERMARK = new ImageIcon( getClass().getResource( "images/VM_wiz_new_vol_watr61.gif" ));
    public final ImageIcon C_CREATE_VOLUME_BANNER = new ImageIcon( getClass().getResource( "images/VM_wiz_new_vol_banr49.gif" ));
    public final ImageIcon C_NEW_DG_WATERMARK = new ImageIcon( getClass().getResource( "images/VM_wiz_new_dg_watr61.gif" ));
    public final ImageIcon C_NEW_DG_BANNER = new ImageIcon( getClass().getResource( "images/VM_wiz_new_dg_banr49.gif" ));
    public final ImageIcon C_ADD_DISK_WATERMARK = new ImageIcon( getClass().getResource( "images/VM_wiz_add_disk_watr61.gif" ));
    public final ImageIcon C_ADD_DISK_BANNER = new ImageIcon( getClass().getResource( "images/VM_wiz_add_disk_banr49.gif" ));
    public final ImageIcon C_SPLIT_DG_WATERMARK = new ImageIcon( getClass().getResource( "images/VM_wiz_split_dg_watr61.gif" ));
    public final ImageIcon C_SPLIT_DG_BANNER = new ImageIcon( getClass().getResource( "images/VM_wiz_split_dg_banr49.gif" ));
    public final ImageIcon C_MERGE_DISK_WATERMARK = new ImageIcon( getClass().getResource( "images/VM_wiz_merge_forgn_watr61.gif" ));
    public final ImageIcon C_MERGE_DISK_BANNER = new ImageIcon( getClass().getResource( "images/VM_wiz_merge_forgn_banr49.gif" ));

    /**
     * Drops the static references so the icons can be garbage collected once nothing else holds
     * them. It only writes static fields; any VxVmImages instance that is still reachable keeps
     * its own images loaded. Some slots are not reset: PRINT, SEARCH, SEARCH_LARGE, SEARCHING,
     * HOTSPOT, the four I/O slots, the three PLEX_SNAP slots, VOLUME_CDROM, TASK, CHECK_SMALL,
     * COLLAPSE_VOLUME, EXPAND_VOLUME, both CLUSTER_NODE_CATEGORY slots and both ACTIVE_ALERT
     * slots. Code that reads a cleared slot afterwards gets null unless a new instance is
     * constructed first.
     */
    public static void cleanup()
    {
        CREATE_VOLUME = null;
        CREATE_DISKGROUP = null;
        HOT_RELOCATION = null;
        CAP_MONITOR = null;
        STAT_MONITOR = null;
        TASK_THROTTLE = null;
        SUBDISK_CATEGORY = null;
        SUBDISK_LARGE = null;
        SUB_DISK = null;
        SUBDISK = null;
        GAP_LARGE = null;
        GAP = null;
        PATH = null;
        PATH_LARGE = null;
        CONTROLLER = null;
        CONTROLLER_LARGE = null;
        CONTROLLER_CATEGORY = null;
        CONTROLLER_CATEGORY_LARGE = null;
        ENCLOSURE = null;
        ENCLOSURE_LARGE = null;
        ENCLOSURE_CATEGORY = null;
        ENCLOSURE_CATEGORY_LARGE = null;
        DISK = null;
        DISK_LARGE = null;
        DISK_CATEGORY = null;
        DISK_CATEGORY_LARGE = null;
        OFFLINE_DISK = null;
        OFFLINE_DISK_LARGE = null;
        OFFLINE_DISK_CATEGORY = null;
        ONLINE_DISK = null;
        ONLINE_DISK_LARGE = null;
        ONLINE_DISK_CATEGORY = null;
        FREE_DISK = null;
        FREE_DISK_LARGE = null;
        FREE_DISK_CATEGORY = null;
        EXTERNAL_DISK = null;
        EXTERNAL_DISK_LARGE = null;
        DISK_CLUSTER = null;
        DISK_CLUSTER_LARGE = null;
        FILESYS = null;
        FILESYS_LARGE = null;
        FILESYS_CATEGORY = null;
        FILESYS_CATEGORY_LARGE = null;
        DISK_GROUP = null;
        DISK_GROUP_LARGE = null;
        DISK_GROUP_CATEGORY = null;
        DISK_GROUP_CATEGORY_LARGE = null;
        DISK_GROUP_CLUSTER = null;
        DISK_GROUP_CLUSTER_LARGE = null;
        DISK_GROUP_DEPORTED = null;
        DISK_GROUP_DEPORTED_LARGE = null;
        DISK_GROUP_PRIVATE = null;
        DISK_GROUP_PRIVATE_LARGE = null;
        PLEX = null;
        PLEX_LARGE = null;
        PLEX_CATEGORY = null;
        PLEX_LOG = null;
        PLEX_LOG_LARGE = null;
        PLEX_LOG_CATEGORY = null;
        PLEX_MIRROR = null;
        PLEX_MIRROR_LARGE = null;
        PLEX_MIRROR_CATEGORY = null;
        VOLUME = null;
        VOLUME_LARGE = null;
        VOLUME_CATEGORY = null;
        VOLUME_CATEGORY_LARGE = null;
        VOLUME_QLOG = null;
        VOLUME_QLOG_LARGE = null;
        VOLUME_QLOG_DETACHED = null;
        VOLUME_QLOG_DETACHED_LARGE = null;        
        MIRROR = null;
        MIRROR_LARGE = null;
        LOG = null;
        LOG_LARGE = null;
        CDROM = null;
        CDROM_LARGE = null;
        CDROM_CATEGORY = null;
        CDROM_CATEGORY_LARGE = null;
        HOST = null;
        HOST_LARGE = null;
        HOST_CATEGORY = null;
        // BANNER, WATERMARK and GENERIC are set on every platform, so after this point a new
        // construction is the only step in this class that fills them again.
        BANNER = null;
        WATERMARK = null;
        GENERIC = null;
        FOLDER = null;
        // On non-Windows systems the constructor never set these two or FOLDER, so nulling them
        // there changes nothing.
        MAGENTA_BLOCK = null;
        BLUE_BLOCK = null;
        COLLAPSE_DISK = null;
        EXPAND_DISK = null;
        SHOW_VOLUME_DETAILS = null;
        DISK_PROJECTION = null;
        RELAYOUT = null;
        CONCAT = null;
        CONCATPRO = null;
        STRIPED = null;
        STRIPEDPRO = null;
        RAID5 = null;
        MIXED = null;
        CLUSTER_NODE_SMALL = null;
        CLUSTER_NODE_LARGE = null;
        CLUSTER_NODE_INACTIVE_SMALL = null;
        CLUSTER_NODE_INACTIVE_LARGE = null;
        ALERT_10 = null;
        ALERT_12 = null;
        ERROR_SMALL = null;
        ERROR_LARGE = null;
        WARNING_SMALL = null;
        WARNING_LARGE = null;
        INFO_SMALL = null;
        INFO_LARGE = null;
        CREATE_VOLUME_WATERMARK = null;
        CREATE_VOLUME_BANNER = null;
        NEW_DG_WATERMARK = null;
        NEW_DG_BANNER = null;
        ADD_DISK_WATERMARK = null;
        ADD_DISK_BANNER = null;
        SPLIT_DG_WATERMARK = null;
        SPLIT_DG_BANNER = null;
        MERGE_DISK_WATERMARK = null;
        MERGE_DISK_BANNER = null;
    }

    /**
     * Every image has already been loaded by the field initializers, which run before this body;
     * the body only publishes the icons to the static slots. Each call creates new ImageIcon
     * objects and overwrites the statics, so the instance constructed last decides what every
     * reader sees. Icons that other code fetched earlier keep pointing at the older objects. The
     * statics reference icon objects rather than this instance, so the instance need not be kept
     * for the slots to stay valid.
     */
    public VxVmImages()
    {
    	// A case-sensitive prefix test on the JVM's os.name. A value such as "Linux" or "SunOS"
    	// takes the else branch, and so would a value starting with a lowercase "windows".
    	if(System.getProperty( "os.name" ).startsWith("Windows"))
    	{
        	// On Windows the offline, online and plex slots get distinct Windows icons. Each
        	// _LARGE and _CATEGORY variant receives the same object as its plain slot rather than
        	// a larger image.
        	OFFLINE_DISK = WINDOWS_OFFLINE_DISK;
        	OFFLINE_DISK_LARGE = WINDOWS_OFFLINE_DISK;
        	OFFLINE_DISK_CATEGORY = WINDOWS_OFFLINE_DISK;
        	ONLINE_DISK = WINDOWS_ONLINE_DISK;
        	ONLINE_DISK_LARGE = WINDOWS_ONLINE_DISK;
        	ONLINE_DISK_CATEGORY = WINDOWS_ONLINE_DISK;
            PLEX = WINDOWS_PLEX;
            PLEX_LARGE = WINDOWS_PLEX;
            PLEX_CATEGORY = WINDOWS_PLEX;
            BANNER = WINDOWS_BANNER;
            WATERMARK = WINDOWS_WATERMARK;
            GENERIC = WINDOWS_GENERIC;
            // FOLDER and the two block icons are assigned only in this branch.
            FOLDER = WINDOWS_FOLDER;
            BLUE_BLOCK = WINDOWS_BLUE_BLOCK;
            MAGENTA_BLOCK = WINDOWS_MAGENTA_BLOCK;
    	}
    	else
    	{
    	    // On other systems every offline and online disk slot shows the same basic disk image,
    	    // and all three plex slots share UNIX_PLEX.
    	    OFFLINE_DISK = UNIX_OFFLINE_DISK;
    	    OFFLINE_DISK_LARGE = UNIX_OFFLINE_DISK;
    	    OFFLINE_DISK_CATEGORY = UNIX_OFFLINE_DISK;
    	    ONLINE_DISK = UNIX_ONLINE_DISK;
    	    ONLINE_DISK_LARGE = UNIX_ONLINE_DISK;
    	    ONLINE_DISK_CATEGORY = UNIX_ONLINE_DISK;
    	    PLEX = UNIX_PLEX;
    	    PLEX_LARGE = UNIX_PLEX;
    	    PLEX_CATEGORY = UNIX_PLEX;
    	    // The Windows banner and watermark are used on this branch too, so these two slots
    	    // look the same on every platform.
    	    BANNER = WINDOWS_BANNER;
            WATERMARK = WINDOWS_WATERMARK;
            // UNIX_GENERIC loads the same file as WINDOWS_GENERIC, so GENERIC shows the same image
            // either way.
            GENERIC = UNIX_GENERIC;
    	}
    	
	// From here on the assignments do not depend on the platform. No slot is set both here and in
	// the branch above; if one were, this later assignment would win.
	PRINT = C_PRINT;
        SEARCH = C_SEARCH;
        SEARCH_LARGE = C_SEARCH_LARGE;
        SEARCHING = C_SEARCHING;
            CREATE_VOLUME = C_CREATE_VOLUME;
        CREATE_DISKGROUP = C_CREATE_DISKGROUP;
        HOT_RELOCATION = C_HOT_RELOCATION;
        CAP_MONITOR = C_CAP_MONITOR;
        STAT_MONITOR = C_STAT_MONITOR;
        TASK_THROTTLE = C_TASK_THROTTLE;

        // Disk-group slots map one to one onto the disk-group icon pairs. The cluster, deported
        // and private variants each have their own small and large image.
        DISK_GROUP = C_DG_SMALL;
        DISK_GROUP_LARGE = C_DG_LARGE;
        DISK_GROUP_CATEGORY = C_DG_CATEGORY;
        DISK_GROUP_CATEGORY_LARGE = C_DG_CATEGORY_LARGE;
        DISK_GROUP_CLUSTER = C_CLUSTER_DG_SMALL;
        DISK_GROUP_CLUSTER_LARGE = C_CLUSTER_DG_LARGE;
        DISK_GROUP_DEPORTED = C_DEPORTED_DG_SMALL;
        DISK_GROUP_DEPORTED_LARGE = C_DEPORTED_DG_LARGE;
        DISK_GROUP_PRIVATE = C_PRIVATE_DG_SMALL;
        DISK_GROUP_PRIVATE_LARGE = C_PRIVATE_DG_LARGE;

        HOTSPOT = C_HOT_SPOT;
        NORMAL_IO = C_NORMAL_IO;
        ABOVE_NORMAL_IO = C_ABOVE_NORMAL_IO;
        CRITICAL_IO = C_CRITICAL_IO;
        LOW_IO = C_LOW_IO;
        DISK = C_DISK_SMALL;
        DISK_LARGE = C_DISK_LARGE;
        DISK_CATEGORY = C_DISK_CATEGORY;
        DISK_CATEGORY_LARGE = C_DISK_CATEGORY_LARGE;
        DISK_CLUSTER = C_CLUSTER_DISK_SMALL;
        DISK_CLUSTER_LARGE = C_CLUSTER_DISK_LARGE;
        VOLUME = C_VOLUME_SMALL;
        // VOLUME_CDROM shares the C_CDROM_SMALL object with CDROM, so both show the same small
        // CD-ROM image.
        VOLUME_CDROM = C_CDROM_SMALL;
        VOLUME_LARGE = C_VOLUME_LARGE;
        VOLUME_CATEGORY = C_VOLUME_CATEGORY;
        VOLUME_CATEGORY_LARGE = C_VOLUME_CATEGORY_LARGE;
        VOLUME_QLOG = C_VOLUME_QLOG_SMALL;
        VOLUME_QLOG_LARGE = C_VOLUME_QLOG_LARGE;
        VOLUME_QLOG_DETACHED = C_VOLUME_QLOG_DETACHED_SMALL;
        VOLUME_QLOG_DETACHED_LARGE = C_VOLUME_QLOG_DETACHED_LARGE;    
        MIRROR = C_MIRROR_SMALL;
        MIRROR_LARGE = C_MIRROR_LARGE;
        LOG = C_LOG_SMALL;
        LOG_LARGE = C_LOG_LARGE;

        // The plex log and plex mirror slots reuse the LOG and MIRROR icon objects instead of
        // loading their own. Each _CATEGORY slot gets the small icon, so PLEX_LOG_CATEGORY is the
        // same object as LOG.
        PLEX_LOG = C_LOG_SMALL;
        PLEX_LOG_LARGE = C_LOG_LARGE;
        PLEX_LOG_CATEGORY = C_LOG_SMALL;
        PLEX_MIRROR = C_MIRROR_SMALL;
        PLEX_MIRROR_LARGE = C_MIRROR_LARGE;
        PLEX_MIRROR_CATEGORY = C_MIRROR_SMALL;
        // The three PLEX_SNAP slots are filled here, but cleanup() does not clear them.
        PLEX_SNAP = C_SNAP_SMALL;
        PLEX_SNAP_LARGE = C_SNAP_LARGE;
        PLEX_SNAP_CATEGORY = C_SNAP_SMALL;
        // SUBDISK and SUB_DISK are two names for the same small subdisk icon, and SUBDISK_CATEGORY
        // reuses that icon as well.
        SUBDISK = C_SUBDISK_SMALL;
        SUB_DISK = C_SUBDISK_SMALL;
        SUBDISK_LARGE = C_SUBDISK_LARGE;
        SUBDISK_CATEGORY = C_SUBDISK_SMALL;
        GAP = C_GAP_SMALL;
        GAP_LARGE = C_GAP_LARGE;
        PATH = C_PATH_SMALL;
        PATH_LARGE = C_PATH_LARGE;
        CONTROLLER = C_CONTROLLER_SMALL;
        CONTROLLER_LARGE = C_CONTROLLER_LARGE;
        CONTROLLER_CATEGORY = C_CONTROLLER_CATEGORY;
        CONTROLLER_CATEGORY_LARGE = C_CONTROLLER_CATEGORY_LARGE;
        ENCLOSURE = C_ENCLOSURE_SMALL;
        ENCLOSURE_LARGE = C_ENCLOSURE_LARGE;
        ENCLOSURE_CATEGORY = C_ENCLOSURE_CATEGORY;
        ENCLOSURE_CATEGORY_LARGE = C_ENCLOSURE_CATEGORY_LARGE;
        EXTERNAL_DISK = C_EXTERNAL_DISK_SMALL;
        EXTERNAL_DISK_LARGE = C_EXTERNAL_DISK_LARGE;
        // FREE_DISK_CATEGORY reuses the small free-disk icon, just as HOST_CATEGORY below reuses
        // the small host icon. Neither has a folder image of its own.
        FREE_DISK = C_FREE_DISK_SMALL;
        FREE_DISK_LARGE = C_FREE_DISK_LARGE;
        FREE_DISK_CATEGORY = C_FREE_DISK_SMALL;
        FILESYS = C_FILESYS_SMALL;
        FILESYS_LARGE = C_FILESYS_LARGE;
        FILESYS_CATEGORY = C_FILESYS_CATEGORY;
        FILESYS_CATEGORY_LARGE = C_FILESYS_CATEGORY_LARGE;
        CDROM = C_CDROM_SMALL;
        CDROM_LARGE = C_CDROM_LARGE;
        CDROM_CATEGORY = C_CDROM_CATEGORY;
        CDROM_CATEGORY_LARGE = C_CDROM_CATEGORY_LARGE;
        // TASK has only a small icon; no large task slot exists.
        TASK = C_TASK_SMALL;
        HOST = C_HOST_SMALL;
        HOST_LARGE = C_HOST_LARGE;
        HOST_CATEGORY = C_HOST_SMALL;

        EXPAND_DISK = C_EXPAND_DISK;
        COLLAPSE_DISK = C_COLLAPSE_DISK;
        // Through C_SHOW_VOLUME_DETAILS, this slot ends up as the same object as VOLUME.
        SHOW_VOLUME_DETAILS = C_SHOW_VOLUME_DETAILS;
        DISK_PROJECTION = C_DISK_PROJECTION;
        COLLAPSE_VOLUME = C_COLLAPSE_VOLUME;
        EXPAND_VOLUME = C_EXPAND_VOLUME;
        RELAYOUT = C_RELAYOUT;
        CONCAT = C_CONCAT;
        CONCATPRO = C_CONCAT_PRO;
        STRIPED = C_STRIPED;
        STRIPEDPRO = C_STRIPED_PRO;
        RAID5 = C_RAID5;
        MIXED = C_MIXED;
        // The active and inactive node states each have a small and a large image, and the
        // category pair uses the container icons.
        CLUSTER_NODE_SMALL = C_CLUSTER_NODE_SMALL;
        CLUSTER_NODE_LARGE = C_CLUSTER_NODE_LARGE;
        CLUSTER_NODE_INACTIVE_SMALL = C_CLUSTER_NODE_INACTIVE_SMALL;
        CLUSTER_NODE_INACTIVE_LARGE = C_CLUSTER_NODE_INACTIVE_LARGE;
        CLUSTER_NODE_CATEGORY = C_CLUSTER_NODE_CATEGORY;
        CLUSTER_NODE_CATEGORY_LARGE = C_CLUSTER_NODE_CATEGORY_LARGE;
        ALERT_10 = C_ALERT_10;
        ALERT_12 = C_ALERT_12;
        ERROR_SMALL = C_ERROR_SMALL;
        ERROR_LARGE = C_ERROR_LARGE;
        WARNING_SMALL = C_WARNING_SMALL;
        WARNING_LARGE = C_WARNING_LARGE;
        INFO_SMALL = C_INFO_SMALL;
        INFO_LARGE = C_INFO_LARGE;
        ACTIVE_ALERT_SMALL = C_ACTIVE_ALERT_SMALL;
        ACTIVE_ALERT_LARGE = C_ACTIVE_ALERT_LARGE;
        CHECK_SMALL = C_CHECK_SM;
     
        // Each pair of slots is set from its pair of loaded images, and cleanup() nulls all ten of
        // these slots again.
        CREATE_VOLUME_WATERMARK = C_CREATE_VOLUME_WATERMARK;
        CREATE_VOLUME_BANNER = C_CREATE_VOLUME_BANNER;
        NEW_DG_WATERMARK = C_NEW_DG_WATERMARK;
        NEW_DG_BANNER = C_NEW_DG_BANNER;
        ADD_DISK_WATERMARK = C_ADD_DISK_WATERMARK;
        ADD_DISK_BANNER = C_ADD_DISK_BANNER;
        SPLIT_DG_WATERMARK = C_SPLIT_DG_WATERMARK;
        SPLIT_DG_BANNER = C_SPLIT_DG_BANNER;
        MERGE_DISK_WATERMARK = C_MERGE_DISK_WATERMARK;
        MERGE_DISK_BANNER = C_MERGE_DISK_BANNER;
    }
}
