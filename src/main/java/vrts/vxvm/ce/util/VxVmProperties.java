/*
 * Holds string constants that name the properties of volume manager objects: volumes, disk groups,
 * plexes, subdisks, disks, enclosures, controllers and paths. Nothing is computed here, and
 * callers use these names as property keys. Every group's name constant has the same value "Name",
 * and several other values repeat across groups. So one string can act as the key for different
 * kinds of object, and the constant's group alone does not make its key unique.
 */
package vrts.vxvm.ce.util;

/**
 * This class consists primarily of statics to names of properties
 */

public class VxVmProperties {
       // names of volume properties

       public static final String VOLUME_NAME="Name";
       /**
        * The value "type" is shared with PLEX_TYPE, DISK_TYPE and ENCLOSURE_TYPE.
        */
       public static final String VOLUME_TYPE="type";
       /**
        * The value "vxvmstate" is shared with PLEX_STATE and DISK_STATE.
        */
       public static final String VOLUME_STATE="vxvmstate";
       public static final String VOLUME_NUMMIRRORS="nummirrors";
       /**
        * The column count and stripe size keys have the same values as PLEX_NCOL and
        * PLEX_STRIPESIZE.
        */
       public static final String VOLUME_NCOL="ncol";
       public static final String VOLUME_STRIPESIZE="stripe_size";
       public static final String VOLUME_ALERTFLAGS="alertflags";
       /**
        * The value "size" is shared with DG_SIZE and SD_SIZE, and the "alertflags" key above is
        * also used by the plex and subdisk groups.
        */
       public static final String VOLUME_SIZE="size";

       public static final String VOLUME_HASSNAP="hassnap";

       public static final String VOLUME_HASLOG="haslog";
       /**
        * This value is upper case with an underscore, unlike most keys here, and it is a separate
        * key from VOLUME_SIZE.
        */
       public static final String VOLUME_LENGTH="LENGTH_LL";

       // Names of dg properties
       public static final String DG_NAME="Name";
       /**
        * Disk group keys start here, and DG_SIZE repeats the volume "size" value.
        */
       public static final String DG_ID="dgid";
       public static final String DG_SIZE="size";
       public static final String DG_FREESPACE="freespace";
       public static final String DG_IMPORTED="imported";
       public static final String DG_SHARED="shared";
       public static final String DG_CURRENT="current";
       public static final String DG_RELOCATED="relocated";
       public static final String DG_NUMVOLUMES="numvolumes";
       public static final String DG_NUMDISKS="numdisks";
       public static final String DG_HASALERT="hasalert";
       public static final String DG_ACTIVATIONMODE="activation_mode";
       // Names of plex properties
       public static final String PLEX_NAME="Name";
       public static final String PLEX_TYPE="type";
       public static final String PLEX_STATE="vxvmstate";
       public static final String PLEX_NCOL="ncol";
       public static final String PLEX_STRIPESIZE="stripe_size";
       public static final String PLEX_ALERTFLAGS="alertflags";
       public static final String PLEX_PREFERRED="preferred";
       // Names of sd properties
       public static final String SD_NAME= "Name";
        /**
         * SD_SIZE and SD_ALERTFLAGS reuse the volume key values, while the two offset keys belong
         * only to this group.
         */
        public static final String SD_DMOFFSET="dm_offset";
       public static final String SD_PLOFFSET="pl_offset";
       public static final String SD_SIZE="size";
       public static final String SD_COLUMN="column";
       public static final String SD_ALERTFLAGS="alertflags";
       // names of disk properties

       public static final String DISK_NAME="Name";
       /**
        * DISK_STATE and DISK_TYPE reuse the values used by volumes and plexes.
        */
       public static final String DISK_RESERVED="reserved";
       public static final String DISK_SPARE="spare";
       public static final String DISK_STATE="vxvmstate";
       public static final String DISK_PUBLEN="publen";
       public static final String DISK_UNALLOCATED="unallocated";
       public static final String DISK_DGNAME="dgname";
       public static final String DISK_DANAME="daname";
       public static final String DISK_DMNAME="dmname";

       public static final String DISK_TYPE="type";
       /**
        * These four values are upper case and two of them contain spaces, so any lookup must match
        * them exactly as written.
        */
       public static final String DISK_PORT="PORT";
       public static final String DISK_LUNID="LUN ID";
       public static final String DISK_TARGET="DISK TARGET ID";
       public static final String DISK_VENDOR="VENDOR";

       // misc object names
       public static final String MISC_NAME= "Name";
       public static final String MISC_BLOCKPATH= "blockpath";
       public static final String MISC_RAWPATH= "rawpath";
       public static final String MISC_VXVMVERSION= "vxvm_version";
       /**
        * These two version keys are upper case, while MISC_VXVMVERSION is lower case; each is a
        * separate key.
        */
       public static final String MISC_VOLDVERSION= "VOLD_VERSION";
       public static final String MISC_VOLKERNELVERSION= "VOL_KERNEL_VERSION";
       public static final String MISC_BLOCKSIZE= "blocksize";
       public static final String MISC_VOLD_DGVERS_MAXSUPP="vold_dgvers_maxsupp";
       public static final String MISC_VOLD_DGVERS_MINSUPP="vold_dgvers_minsupp";


       // names of relocation  properties

       public static final String SD_RELO_NAME="Name";
       public static final String SD_RELO_ORIGDMOFFSET="orig_dmoffset";
       public static final String SD_RELO_ORIGDMNZME="orig_dmname";

       // Names of other vxvm objects

       public static final String OBJ_NAME="Name";

       // names of enclosure properties

       public static final String ENCLOSURE_NAME="Name";
       /**
        * ENCLOSURE_TYPE reuses the "type" value found in the volume, plex and disk groups.
        */
       public static final String ENCLOSURE_CONNECTED="connected";
       public static final String ENCLOSURE_SNO="sno";
       public static final String ENCLOSURE_TYPE="type";

       // names for controller and path properties
       public static final String CONTROLLER_NAME="Name";
       public static final String CONTROLLER_PHYSNAME="physname";
       /**
        * CONTROLLER_ENABLED and PATH_ENABLED share the value "enabled".
        */
       public static final String CONTROLLER_ENABLED="enabled";

       /**
        * PATH_NAME is "Name", like every other name constant here.
        */
       public static final String PATH_NAME="Name";
       public static final String PATH_ENABLED="enabled";
       public static final String PATH_PRIMARY="primary";
       public static final String PATH_SECONDARY="secondary";
}
