/*
 * Wraps a volume's IData record and derives display strings, state checks and related objects
 * (disk group, plexes, subdisks, disks, CD-ROM, file system, snapshots) by walking parent and
 * child links through the record's parent container. On the Windows path (OSType 0), an "LDM
 * VOLUME TYPE" other than 10 sends disk lookup, type text and type code through partition-based NT
 * logic; otherwise the code goes through plexes and subdisks. Subclasses supply the raw values
 * (type, size, mirrors, alert flags, vxvm state). Volume listeners share one lazily created
 * VmVolumeWatcher that reports plex add and remove events back here, and this class relays each
 * event to every registered listener.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.event.VmVolumeWatcher;

/**
 * Base for volume objects; it registers itself as a VmVolumeListener on its own watcher so that
 * plex events reach it and can be passed on to outside listeners.
 */
abstract class VmVolumeAbs extends VmObject implements VmVolumeListener {

    /**
     * Read once from the data in the constructor and never changed; 0 selects the Windows branches
     * in the methods below, and any other value selects the plex-based branches.
     */
    private int OSType;

    VmVolumeAbs(IData data) throws InvalidTypeException {
        super(data);
        // Runs after super(data), so this.data has been set by the superclass constructor when it
        // is read here.
        OSType = VxVmLibCommon.getOSType(this.data);
    }

    /**
     * Created by addVolumeListener when the first listener arrives and released by cleanup; it is
     * null whenever no listener has been registered.
     */
    protected VmVolumeWatcher volwatcher;
    /**
     * Outside listeners that receive the plex events relayed by addPlex and removePlex; when it
     * becomes empty after a removal, the watcher is torn down.
     */
    protected Vector vollisteners = new Vector();

    /**
     * Returns the alertflags for the VmVolume object. 
     */

    abstract int getAlertflags();

    /**
     * Passes the subclass's integer flags to AlertState for their text form.
     */
    public String getAlertflagsString() {
        return AlertState.toString(getAlertflags());
    }

    abstract int getVxvmstate();

    /**
     * Returns the vxvm state of the VmVolume
     */

    public String getVxvmstateString() {
        // Uses the subclass's vxvm state, which can differ from the "State" property that getState
        // reads.
        return VolState.toString(getVxvmstate());
    }

    /**
     * Returns the state of the VmVolume.
     */

    public int getState() {
        // Defaults to 0 when the record has no "State" property; the value must be a Uint32 for
        // the cast to succeed.
        int vstate = 0;
        Property p = data.getProperty("State");
        if (p != null) {
            vstate = ((Uint32) p.getValue()).intValue();
        }
        return vstate;
    }

    public String getStateString() {
        return VolState.toString(getState());
    }

    abstract int getType();

    abstract boolean getHaslog();

    abstract long getSize();

    /**
     * Returns the type of the volume.
     */

    public String getTypeString() {
        // Shows the generic VolType text only; getVolumeType adds the Windows and mirror rules.
        return VolType.toString(getType());
    }

    public VmDiskGroup getDiskGroup() {
        // Returns null when no disk group is found or when building it throws
        // InvalidTypeException, which is swallowed.
        VmDiskGroup tmp_dg = null;
        Vector dgs = null;
        try {
            // A DCO log is not linked straight to a disk group, so for one the lookup goes up to
            // its first parent volume and then to that volume's first parent disk group.
            if (!data.isA(Codes.vrts_vxvm_dco_log)) {
                dgs = VmObjectFactory.getParents(this.data, Codes.vrts_vxvm_diskgroup);
            } else {
                Vector vs = VmObjectFactory.getParents(this.data, Codes.vrts_vxvm_volume);
                if (vs != null && vs.size() > 0)
                    dgs = VmObjectFactory.getParents((IData) vs.elementAt(0), Codes.vrts_vxvm_diskgroup);
            }
            // Only the first parent disk group is used when several are returned.
            if (dgs != null && dgs.size() > 0)
                tmp_dg = VmObjectFactory.createDiskGroup((IData) dgs.elementAt(0));
        } catch (InvalidTypeException e) {
            /* Irrelavant */
        }
        return (tmp_dg);
    }

    /**************************************************************
     *
     *  CHILD and SIBLING member functions
     *
     **************************************************************/

    /**
     * Returns all the Plexes attached to this VmVolume.
     * @return Vector Empty Vector if no plex exists.
     * @see VmPlex
     */

    public Vector getPlexes() {
        // Passes both this.data and getIData() to the factory; the same pattern holds for every
        // plex query below.
        return VmObjectFactory.getPlexes(this.data, this.getIData());
    }

    /**
     * Returns all the data Plexes attached to this VmVolume.
     * @return Vector Empty Vector if no plex exists.
     * @see VmPlex
     */

    public Vector getDataPlexes() {
        return VmObjectFactory.getDataPlexes(this.data, this.getIData());
    }

    /**
     * Returns all the Log Plexes attached to this VmVolume.
     * @return Vector Empty Vector if no plex exists.
     * @see VmPlex
     */

    public Vector getLogPlexes() {
        return VmObjectFactory.getLogPlexes(this.data, this.getIData());
    }

    /**
     * Returns all the non SNAP Plexes attached to this VmVolume.
     * @return Vector Empty Vector if no plex exists.
     * @see VmPlex
     */

    public Vector getNonSnapPlexes() {
        return VmObjectFactory.getNonSnapPlexes(this.data, this.getIData());
    }

    /**
     * Returns the number of plexes attached to this VmVolume.
     * @return int Number of Plexes.
     * @see VmPlex
     */

    public int getPlexNumber() {
        // Fetches the full plex list again just to count it, so the cost is the same as getPlexes.
        return (VmObjectFactory.getPlexes(this.data, this.getIData())).size();
    }

    // Get the list of disks that are used to create the
    // non-dynamic disks volumes. For example
    // if the volume is of type VOLTYPE_SIMPLE,
    // The disk on which the volume is will be returned.
    // Or if the volume is of type VOLTYPE_STRIPED,
    // disks on which the volume is striped will be returned

    public Vector getNTDisks(IData volData, long vol_type) {

        // Collects VmDisk objects for each partition child of volData, taking disks either
        // directly or through a container volume, depending on vol_type; an XError while reading
        // children leaves whatever was gathered so far.
        Vector disk_list = new Vector();
        IContainer container = volData.getParentContainer();

        try {
            // get the partitions associated with the volume
            Vector disk_data_list = new Vector();
            // Partitions are children of the volume, and the child IDs are turned into IData
            // objects through the volume's parent container.
            Vector partition_data_list = container.getObjects(volData.getChildren("vrts_vxvm_partition"));

            // if the partitions are not found, dothing
            if (partition_data_list != null && partition_data_list.size() > 0) {
                // Forall the partitions, get the disks or containers
                for (int i = 0; i < partition_data_list.size(); i++) {

                    // disk_data_list is declared outside this loop and reassigned only in the
                    // branches below; for a vol_type outside 1, 3 and 5..9 it stays the initial
                    // empty Vector, so no disks are added.
                    IData partition_data = (IData) partition_data_list.elementAt(i);

                    // If it is a primary partition, get the disk on which the volume
                    // resides
                    if (vol_type == 1L) {
                        // Type 1 takes disks that are direct parents of the partition.
                        disk_data_list = container.getObjects(partition_data.getParents(Codes.vrts_vxvm_disk));
                    } else if (vol_type == 3L) {
                        // if it is a logical drive, the partition may map to
                        // a container volume, so get the container parents for
                        // this partition
                        Vector tmpChildrens = partition_data.getParents("vrts_vxvm_containervolume");
                        // For type 3 this first holds the container volume objects; it is then
                        // replaced by the parent disks of the first container only.
                        disk_data_list = container.getObjects(tmpChildrens);

                        // if mapping to a container volume, get the child disks to that container
                        if (tmpChildrens != null && tmpChildrens.size() > 0) {
                            // multiple disks can also be under a container
                            disk_data_list = container.getObjects(
                                (((IData) disk_data_list.elementAt(0)).getParents(
                                    Codes.vrts_vxvm_disk))); 
                        } 
                    } else if (vol_type >= 5L &&
                             vol_type <= 9L) {
                        // Need to check partition object for any disk
                        Vector tmpParents = partition_data.getParents(
                            Codes.vrts_vxvm_disk);
                        // Only a null result falls back to the container-volume path; an empty
                        // parent Vector goes to the else branch and yields no disks.
                        if (tmpParents == null) {
                            Vector tmpChildrens = partition_data.getParents(
                                "vrts_vxvm_containervolume");
                            // Same two-step walk as type 3: container volume first, then the disks
                            // that are parents of the first container.
                            disk_data_list = container.getObjects(tmpChildrens);

                            // if mapping to a container volume, get the 
                            // child disks to that container
                            if (tmpChildrens != null && tmpChildrens.size() > 0) {
                                // multiple disks can also be under a container
                                disk_data_list = container.getObjects(
                                    (((IData) disk_data_list.elementAt(0)).
                                     getParents(
                                         Codes.vrts_vxvm_disk))); 
                            } 
                        } else {
                            disk_data_list = container.getObjects(tmpParents); 
                        } 
                    } 

                    // Results are appended with no de-duplication, so a disk that is reached from
                    // two partitions appears twice in the returned list.
                    if (disk_data_list != null && disk_data_list.size() > 0) {
                        // wrap each disk data object in a VmDisk
                        for (int j = 0; j < disk_data_list.size(); j++) {
                            // A disk that cannot be wrapped is logged and skipped, and the
                            // remaining disks are still added.
                            try {
                                disk_list.addElement(VmObjectFactory.createDisk((IData) disk_data_list.elementAt(j)));
                            } catch (InvalidTypeException e) {
                                Bug.log(this, "Unable to create VmDisk");
                            }
                        }
                    }
                }
            }
        } catch (XError e) {
            Bug.log(this, "Unable to get children");
        }

        // Never null; it is empty when no partitions exist or the lookup failed.
        return (disk_list);

    }

    /**
     * Scans the plexes in order and stops at the first one whose vxvm state is 4; with no plexes
     * the result is false.
     */
    public boolean isSnapInProgress() {
        boolean bSnapInProcess = false;
        int nPlex = 0;
        Vector plexes = getPlexes();
        if (plexes != null && plexes.size() > 0) {
            for (nPlex = 0; nPlex < plexes.size(); nPlex++) {
                VmPlex plx = (VmPlex) plexes.elementAt(nPlex);
                // Compares against the raw plex vxvm state code 4, not a VolState helper.
                if (plx.getVxvmstate() == 4) {
                    bSnapInProcess = true;
                    break;
                }
            }
        }
        return bSnapInProcess;
    }
    
    /**
     * Same scan as isSnapInProgress but looking for plex vxvm state 5; it stops at the first
     * match.
     */
    public boolean isSnapReady() {
        boolean bReady = false;
        int nPlex = 0;
        Vector plexes = getPlexes();
        if (plexes != null && plexes.size() > 0) {
            for (nPlex = 0; nPlex < plexes.size(); nPlex++) {
                VmPlex plx = (VmPlex) plexes.elementAt(nPlex);
                if (plx.getVxvmstate() == 5) {
                    bReady = true;
                    break;
                }
            }
        }
        return bReady;
    }

    /**
     * Reads the ACTIVE flag of the first partition child only; other partitions are ignored, and a
     * missing property or an XError gives false.
     */
    public boolean isActive() {
        boolean ret = false;
        IContainer container = data.getParentContainer();

        try {
            // get the partitions associated with the volume
            Vector partition_data_list = container.getObjects(data.getChildren("vrts_vxvm_partition"));

            // if the partitions are not found, dothing
            if (partition_data_list != null && partition_data_list.size() > 0) {
                // read the ACTIVE flag of the first partition
                Property prop = ((IData) partition_data_list.elementAt(0)).getProperty("ACTIVE");
                if (prop != null) {
                    // The property value must be a Bool for this cast to succeed.
                    ret = ((Bool) prop.getValue()).booleanValue();
                }
            }
        } catch (XError e) {
            Bug.log(this, "Unable to get children");
        }

        return (ret);
    }

    /**
     * Returns all the Disks attached through plexes to this Volume.
     * @return Vector Empty Vector if no disks exists.
     * @see VmDisk
     */

    public Vector getDisksForVolume() {
        // On the Windows path with an LDM type other than 10, the answer comes from getNTDisks; in
        // every other case, including a missing LDM property, disks are derived from all plexes.
        Vector disk_list;

        if (OSType == 0) {
            // This LDM type check is repeated in getDisksForVolumeExcludeLog, getDisksForLogs,
            // getVolumeType, getVolumeTypeInt and isBasicVolume, so any change to it must be made
            // in each of them.
            Property property_type = data.getProperty("LDM VOLUME TYPE");

            if (property_type != null) {
                long vol_type = ((Uint32) property_type.getValue()).longValue();

                if (vol_type != 10L) {
                    return (getNTDisks(data, vol_type));
                }
            }
        }

        // get all the disks for the plexes
        disk_list = getDisksForPlexes(getPlexes());
        return (disk_list);
    }

    /**
     * The method returns all the disks attached to this volume excluding the
     * disks used by the log.
     * @return Vector Vector of VmDisk's
     * @see VmDisk
     */

    public Vector getDisksForVolumeExcludeLog() {
        // Unlike getDisksForVolume, this reads from getIData() rather than this.data.
        IData volData = getIData();
        Vector disk_list;

        // consider only for windows volume

        if (OSType == 0) {
            Property property_type = volData.getProperty("LDM VOLUME TYPE");

            if (property_type != null) {
                long vol_type = ((Uint32) property_type.getValue()).longValue();

                if (vol_type != 10L) {
                    // On the partition-based path there is no log/data split, so this returns the
                    // same disks as getDisksForVolume.
                    return (getNTDisks(volData, vol_type));
                }
            }
        }

        // Restricting to data plexes is what excludes the disks that are used only by log plexes.
        disk_list = getDisksForPlexes(getDataPlexes());
        return (disk_list);
    }

    /**
     * Get the disks that are used by the log plexes.
     * @return Vector of VmDisk
     * @see VmDisk
     */

    public Vector getDisksForLogs() {
        // Like the method above, this reads the LDM type from getIData().
        IData volData = getIData();
        Vector disk_list;

        // consider only for windows volume

        if (OSType == 0) {
            Property property_type = volData.getProperty("LDM VOLUME TYPE");

            if (property_type != null) {
                long vol_type = ((Uint32) property_type.getValue()).longValue();

                if (vol_type != 10L) {
                    // The NT path returns all partition disks here too, not just the disks used by
                    // logs.
                    return (getNTDisks(volData, vol_type));
                }
            }
        }

        // Uses log plexes only; with no log plexes, getDisksForPlexes returns that empty Vector.
        disk_list = getDisksForPlexes(getLogPlexes());
        return (disk_list);
    }

    /**
     * Returns the Disks either for passed plexes
     * @see VmDisk
     * @see VmPlex
     */
    public Vector getDisksForPlexes(Vector plex_list) {
        // plex_list must not be null, because size() is called on it; an empty list is returned as
        // the same Vector instance, not a copy.
        if (plex_list.size() == 0) {
            return (plex_list);
        }
        // The first plex's IData is used as the lookup context for resolving every ID in the
        // chain, so all plexes are expected to share a container.
        IData plexData = ((VmPlex) plex_list.elementAt(0)).getIData();
        // Reads inside out: child IDs of the plexes become IData, then subdisks; the subdisks'
        // parent IDs become IData, then disks.
        return (VmObjectFactory.createDisks(VmObjectFactory.getIDataFromId(plexData, VmObjectFactory.getParents(VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(plexData, VmObjectFactory.getChildren(plex_list)))))));
    }

    /**
     * Returns the Subdisks of the Volume.
     */

    public Vector getSubdisksForVolume() {
        // Goes through getSubdisksForPlexes, so the subdisks of all plexes are concatenated in
        // plex order.
        return (getSubdisksForPlexes(getPlexes()));
    }

    /**
     * Returns the Subdisks of the Volume data plexes only.
     */

    public Vector getDataSubdisksForVolume() {
        return (getSubdisksForPlexes(getDataPlexes()));
    }

    /**
     * Returns the Log Subdisks of the Volume.
     */

    public Vector getLogSubdisksForVolume() {
        return (getSubdisksForPlexes(getLogPlexes()));
    }

    /**
     * Returns a new Vector each time; a null plex list gives an empty Vector, while a null element
     * in the list would fail at the cast or call.
     */
    public Vector getSubdisksForPlexes(Vector plex_list) {
        Vector subdisk_list = new Vector();
        if (plex_list == null) {
            return (subdisk_list);
        }

        for (int i = 0; i < plex_list.size(); i++) {
            // addAll appends without checking for duplicates, so a subdisk returned by two plexes
            // appears twice.
            subdisk_list.addAll(((VmPlex) plex_list.elementAt(i)).getSubdisks());
        }

        return (subdisk_list);
    }

    public VmCdrom getCdromForVolume() {
        // Returns null on non-Windows systems, for any LDM type other than 4, when there is no
        // CD-ROM parent, or when creation fails.
        VmCdrom cdrom = null;
        IData volData = getIData();

        if (OSType == 0) {
            try {
                Property property_type = volData.getProperty("LDM VOLUME TYPE");

                if (property_type != null) {
                    long vol_type = ((Uint32) property_type.getValue()).longValue();

                    // get the corresponding cdrom is exists

                    if (vol_type == 4L) {
                        // For type 4, the CD-ROM is a parent of the volume record, not a child.
                        Vector cdromId = volData.getParents("vrts_vxvm_cdrom");

                        if (cdromId.size() > 0) {
                            try {
                                // Only the first CD-ROM object is used; InvalidTypeException is
                                // logged here, and XError goes to the outer handler.
                                cdrom = VmObjectFactory.createCdrom((IData) volData.getParentContainer().getObjects(cdromId).firstElement());
                            } catch (InvalidTypeException e) {
                                Bug.log(this, e);
                            }
                        }
                    }
                }
            } catch (XError e) {
                Bug.log(this, "Unable to get CDROM parent");
            }
        }

        return (cdrom);

    }

    /**
     * This method returns the type of the volume. This call is for NT
     * only.
     * 
     * @param vol_type The type code for which we need the String representation.
     */

    private final String getNTVolumeType(long vol_type) {
        // Maps NT volume type codes 0..9 to resource text; any other code, including 10, gives
        // "-". For example, 7 gives the VOLUME_BASIC_MIRROR_ID text.
        String ntype;

        // The long is narrowed to int before the switch, so only the low 32 bits choose the case.
        switch ((int) vol_type) {

        case 0:
            ntype = VxVmLibCommon.resource.getText("VOLUME_UNKNOWN_ID");

            break;

        case 1:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_PRIMARY_ID");

            break;

        case 2:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");

            break;

        case 3:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");

            break;

        case 4:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_CDROM_ID");

            break;

        case 5:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_SIMPLE_ID");

            break;

        case 6:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_STRIPE_ID");

            break;

        case 7:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_MIRROR_ID");

            break;

        case 8:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_RAID5_ID");

            break;

        case 9:
            ntype = VxVmLibCommon.resource.getText("VOLUME_BASIC_SPAN_ID");

            break;

        default:
            // The dash matches the placeholder that the file-system getters return when nothing is
            // found.
            ntype = "-";

            break;
        }

        return (ntype);
    }

    private final String getVolumeTypeString(long vol_type) {
        // Falls back to the plain VolType text for every type except 3 and 2.
        String vstring = null;
        vstring = VolType.toString((int) vol_type);

        String vname = null;

        switch ((int) vol_type) {
        // Type 3 with getNummirrors() above 1 gives the mirrored concat text; with 0 or 1 mirrors
        // it gives plain concat.
        case 3:
            if (this.getNummirrors() > 1)
                vname = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT");
            else
                vname = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT");
            break;

        // Type 2 follows the same mirror rule, choosing between the mirrored striped and striped
        // texts.
        case 2:
            if (this.getNummirrors() > 1)
                vname = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED");
            else
                vname = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED");
            break;

        default:
            vname = vstring;
            break;
        }
        return vname;
    }

    abstract int getNummirrors();

    /**
     * Returns the type of the VM Volume.
     */
    public String getVolumeType() {
        // if not windows, use the mirror-aware type string
        String vStringType = "";
        // Seeds the result with VolType text, which is what is returned on Windows when both the
        // OEM and the LDM properties are missing.
        int vType = getType();
        vStringType = VolType.toString(vType);

        if (OSType == 0) {
            long vol_type = -1;
            Property property_type = null;
            // On Windows, the presence of an OEM partition property wins over the LDM type,
            // whatever the property's value.
            Property oem_part_type = data.getProperty(
                "OEM PARTITION TYPE");
            if (oem_part_type != null) {
                String volume_type = VxVmLibCommon.resource.getText("VOLUME_OEM_ID");
                vStringType = volume_type;
            } else {
                property_type = data.getProperty("LDM VOLUME TYPE");

                if (property_type != null) {
                    vol_type = ((Uint32) property_type.getValue()).longValue();

                    // LDM type 10 uses the mirror-aware string; any other LDM type uses the NT
                    // name table.
                    if (vol_type != 10L) {
                        // need to return the NT Volume type

                        vStringType = getNTVolumeType(vol_type);
                    } else {
                        vStringType = getVolumeTypeString(vType);
                    }
                }
            }
        } else {
            vStringType = getVolumeTypeString(vType);
        }

        return (vStringType);
    }

    /**
     * Get the volume type for NT. For Unix, same as VmVolume.getType().
     */

    public int getVolumeTypeInt() {
        // if not windows, use the usual call
        int vType = getType();

        // Only the Windows path with an LDM property changes the result; otherwise getType() is
        // returned unchanged.
        if (OSType == 0) {
            long vol_type = -1;
            Property property_type = null;

            property_type = data.getProperty("LDM VOLUME TYPE");

            if (property_type != null) {
                vol_type = ((Uint32) property_type.getValue()).longValue();

                if (vol_type != 10L) {

                    // Shifts the NT code by 99, so 1 becomes 100 and 9 becomes 108; a code of 10
                    // keeps getType().
                    vType = (int) vol_type + 99;
                }
            }
        }

        return (vType);
    }

    /**
     * Get current state of the volume
     */

    public String getVolumeStatus() {
        // On Windows, attribute labels are appended in a fixed order: boot, system, page file,
        // active, formatting. For example, with BOOT and ACTIVE true the result is state text +
        // "(" + boot text + "," + active text + ")".
        String info = VolState.toString(getVxvmstate());

        // if not windows, just return statte

        if (OSType != 0) {
            return (info);
        }

        // now we know that it is a windows machine
        // check for attributes like BOOT, SYSTEM, etc.

        boolean comma_inserted = false;
        Bool tmpBool = null;
        // "(" is always appended first and stripped again when no label follows, so the result
        // never ends with an empty pair of parentheses.
        info += "(";
        Property bootProp = data.getProperty("BOOT");

        if (bootProp != null) {
            // Each attribute property must hold a Bool; a missing property simply adds nothing.
            tmpBool = (Bool) bootProp.getValue();

            if (tmpBool.booleanValue()) {
                info += (VxVmLibCommon.resource.getText("VOLUME_BOOT_ID"));
                info += ",";
                comma_inserted = true;
            }
        }

        Property sysProp = data.getProperty("SYSTEM");

        if (sysProp != null) {
            tmpBool = (Bool) sysProp.getValue();

            if (tmpBool.booleanValue()) {
                info += (VxVmLibCommon.resource.getText("VOLUME_SYSTEM_ID"));
                info += ",";
                comma_inserted = true;
            }
        }

        Property pageFileProp = data.getProperty("PAGE FILE");

        if (pageFileProp != null) {
            tmpBool = (Bool) pageFileProp.getValue();

            if (tmpBool.booleanValue()) {
                info += (VxVmLibCommon.resource.getText("VOLUME_PAGEFILE_ID"));
                info += ",";
                comma_inserted = true;
            }
        }

        Property activeProp = data.getProperty("ACTIVE");

        if (activeProp != null) {
            tmpBool = (Bool) activeProp.getValue();

            if (tmpBool.booleanValue()) {
                info += (VxVmLibCommon.resource.getText("VOLUME_ACTIVE_ID"));
                info += ",";
                comma_inserted = true;
            }
        }

        // Formatting is judged from getState(), the "State" property, not from the vxvm state that
        // opened this string.
        if (this.isFormatting()) {
            info += VxVmLibCommon.resource.getText("VOLSTATE_FORMATING");
            info += ",";
            comma_inserted = true;
        }

        // Every label leaves a trailing comma, so this removes the last character, which is either
        // that comma or the lone "(" when nothing was added.
        if (comma_inserted) {
            // remove comma from last
            info = info.substring(0, info.length() - 1);
            info += ")";
        } else {
            // remove the last parentheses that were added and return
            // that data.
            info = info.substring(0, info.length() - 1);
        }

        return (info);
    }

    /**
     * Get the type of the file system, if this volume has a file system.
     */

    public String getFileSystemType() {
        // Returns "-" on non-Windows systems, when there is no vrts_fs_nt child, when the property
        // is missing, or when an XError is thrown.
        String fs_type = "-";

        // if not windows, return default

        if (OSType != 0) {
            return (fs_type);
        }

        try {
            IContainer container = data.getParentContainer();
            // A volume's file system is found as a vrts_fs_nt child; hasFileSystem instead looks
            // for vrts_fs_basic parents.
            Vector fsCont = data.getChildren("vrts_fs_nt");
            Vector fs = null;

            if (fsCont == null) {
                return (fs_type);
            }
             fs = container.getObjects(fsCont);

             if (fs != null && fs.size() > 0) {
                 // Only the first file-system child is read, even if several are returned.
                 Property typeProp = ((IData) fs.
                                      elementAt(0)).
                                     getProperty("type of file system");

                 if (typeProp != null) {
                     fs_type = typeProp.getValue().toString();
                }
            }
        } catch (XError e) {}

        return (fs_type);
    }

    /**
     * Get the label associated with the file system, if this volume has a file system.
     */

    public String getFileSystemLable() {
        // Follows the same lookup as getFileSystemType but reads the "label" property; the default
        // is again "-".
        String fs_lable = "-";

        // if not windows, return default

        if (OSType != 0) {
            return (fs_lable);
        }

        try {
            IContainer container = data.getParentContainer();
            Vector fsCont = data.getChildren("vrts_fs_nt");
            Vector fs = null;

            if (fsCont == null) {
                return (fs_lable);
            }

            fs = container.getObjects(fsCont);

            if (fs != null && fs.size() > 0) {
                Property typeProp = ((IData) fs.elementAt(0)).
                                     getProperty("label");

                if (typeProp != null) {
                    fs_lable = typeProp.getValue().toString();
                }
            }
        } catch (XError e) {}

        return (fs_lable);
    }

    /**
     * Get the file system entire capacity in bytes, if this
     * volume has a file system.
     */

    public long getFileSystemCapacity() {
        // Returns 0 on non-Windows systems or when no size can be read, so a 0 here does not
        // separate an empty file system from a missing one.
        long capacity = 0;

        // if not windows, return default

        if (OSType != 0) {
            return (capacity);
        }

        try {
            IContainer container = data.getParentContainer();
            Vector fsCont = data.getChildren("vrts_fs_nt");
            Vector fs = null;

            if (fsCont == null) {
                return (capacity);
            }

            fs = container.getObjects(fsCont);

            if (fs != null && fs.size() > 0) {
                Property typeProp = ((IData) fs.elementAt(0)).
                                     getProperty("size in bytes");

                if (typeProp != null) {
                    // The property value must be a Uint64 for this cast to succeed.
                    Uint64 val = (Uint64) typeProp.getValue();
                    capacity = val.longValue();
                }
            }
        } catch (XError e) {}

        return (capacity);
    }

    /**
     * get the free space in the file system, if this volume
     * has a file system.
     */

    public long getFileSystemFreeSpace() {
        // Follows the same lookup and defaults as getFileSystemCapacity, but reads "free space in
        // bytes".
        long free_space = 0;

        // if not windows, return default

        if (OSType != 0) {
            return (free_space);
        }

        try {
            IContainer container = data.getParentContainer();
            Vector fsCont = data.getChildren("vrts_fs_nt");
            Vector fs = null;

            if (fsCont == null) {
                return (free_space);
            }

            fs = container.getObjects(fsCont);

            if (fs != null && fs.size() > 0) {
                Property typeProp = ((IData) fs.elementAt(0)).
                                     getProperty("free space in bytes");
                if (typeProp != null) {
                    Uint64 freeSp = (Uint64) typeProp.getValue();
                    free_space = freeSp.longValue();
                }
            }
        } catch (XError e) {}

        return (free_space);
    }

    public void addVolumeListener(VmVolumeListener listener) {
        // The listener is also registered with the superclass, so it receives general object
        // events as well as plex events.
        super.addObjectListener(listener);
        // The watcher is created only when the list is empty, so adding the first listener creates
        // one watcher and later additions reuse it; the cast requires this object to be a
        // VmVolume.
        if (vollisteners.size() == 0) {
            volwatcher = new VmVolumeWatcher((VmVolume)this);
            volwatcher.addVolumeListener(this);
        }

        // Adding the same listener twice stores it twice, so it will receive each plex event
        // twice.
        vollisteners.add(listener);
    }


    public void removeVolumeListener(VmVolumeListener listener) {
        super.removeObjectListener(listener);
        // Vector.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        vollisteners.remove(listener);
        if (vollisteners.size() == 0) {
            // Removing the last listener calls cleanup, which also runs the superclass cleanup; a
            // later addVolumeListener builds a new watcher.
            cleanup();
        }
    }

    /**
     * Called by the watcher, and relays the event to each stored listener in order.
     */
    public void addPlex(VmVolume volume, VmPlex plex) {
        for (int i = 0; i < vollisteners.size(); i++) {
            VmVolumeListener volListener = (VmVolumeListener)vollisteners.elementAt(i);
            if (volListener != null) {
                volListener.addPlex(volume, plex);
            } else {
                // A null entry is removed in place, and i is stepped back so that the element that
                // shifts into slot i is not skipped.
                vollisteners.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Uses the same relay and null-pruning pattern as addPlex.
     */
    public void removePlex(VmVolume volume, VxObjID plexID) {
        for (int i = 0; i < vollisteners.size(); i++) {
            VmVolumeListener volListener = (VmVolumeListener)vollisteners.elementAt(i);
            if (volListener != null) {
                volListener.removePlex(volume, plexID);
            } else {
                vollisteners.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Runs cleanup when the object is finalized, so the watcher is released even if listeners were
     * never removed.
     */
    protected void finalize() throws Throwable {
        cleanup();
    }

    public void cleanup() {
        // The null check makes repeated calls harmless; finalize and removeVolumeListener can both
        // reach this method.
        if (volwatcher != null) {
            volwatcher.cleanup();
            volwatcher = null;
        }
        super.cleanup();
    }

    public boolean hasdco() {
        boolean hasdco = false;
        // Reads the "hasdco" property flag; hasdcoChild instead checks for actual DCO log child
        // links, and the two can disagree.
        Property p = data.getProperty("hasdco");
        if (p != null) {
            Bool boolProp = (Bool) p.getValue();
            hasdco = boolProp.booleanValue();
        }

        return hasdco;
    }

    public boolean hasdcoChild() {
        boolean hasdco = false;
        try {
            // The result depends only on whether the DCO log child ID list is non-empty; the
            // children are not loaded as objects.
            Vector dcologs = this.data.getChildren(Codes.vrts_vxvm_dco_log);
            if(dcologs != null && dcologs.size() > 0)
                hasdco = true;
        } catch(XError e) {
            Bug.log(this, "Unable to get dco children");
        }
        return hasdco;
    }

    public Vector getdcoChild() {
        // Returns the raw child IDs, not IData objects; an XError leaves the empty Vector, while a
        // null from getChildren is returned as null.
        Vector dcologs = new Vector();
        try {
            dcologs = this.data.getChildren(Codes.vrts_vxvm_dco_log);
        } catch(XError e) {
            Bug.log(this, "Unable to get dco children");
        }
        return dcologs;

    }

    public boolean isdco() {
        // Answers true when this record is itself a DCO log, which getDiskGroup also checks.
        if (data.isA (Codes.vrts_vxvm_dco_log))
            return true;

        return false;
    }

    public String getNTVolumeDeviceName() {
        // Returns "" when there is no "DEVICE NAME" property.
        Property prop = data.getProperty("DEVICE NAME");
        if (prop != null) {
            return (prop.getValue().toString());
        }
        return ("");
    }

    public boolean isSnapBackEnabled() {
        // A missing "enablesnapback" property gives false; a present one must hold a Bool.
        Property p = data.getProperty("enablesnapback");
        boolean snapback = false;
        if (p != null) {
            Bool boolProp = (Bool) p.getValue();
            snapback = boolProp.booleanValue();
        }

        return snapback;
    }

    public boolean isSnap() {
        boolean snap = false;
        // Non-Windows: true when the volume has child volumes. Windows: the "issnap" flag decides,
        // and a missing flag gives false.
        if (OSType != 0) {
            try {
                Vector snapVols = data.getChildren(Codes.vrts_vxvm_volume);
                if(snapVols != null && snapVols.size() > 0)
                {
                    snap = true;
                }
            } catch (XError e) {
                // Irrelavant.
            }
        } else {
            Property p = data.getProperty("issnap");
            if (p != null) {
                Bool boolProp = (Bool) p.getValue();
                snap = boolProp.booleanValue();
            }
        }

        return snap;
    }

    /**
     * Get the VM volume name. On Windows it is read from the volume's
     * properties; elsewhere it is the object name.
     */

    public String getVMName() {
        String Name = "";
        // Non-Windows uses the object name; on Windows a missing "vmvolumename" property gives "".
        if (OSType != 0) {
            Name = this.getName();
        } else {
            Property p = data.getProperty("vmvolumename");
            if (p != null) {
            Name = p.getValue().toString();
            }
        }
        return Name;
    }

    /**
     * Checks the type of the volume 
     */
    public boolean isBasicVolume() {
        boolean basicVolume = false;

        // Always false on non-Windows systems; on Windows it is true only when the LDM property
        // exists and is not 10.
        if (OSType != 0) {
            return basicVolume;
        }

        Property property_type = data.getProperty("LDM VOLUME TYPE");
        if (property_type != null) {
            long vol_type = ((Uint32) property_type.getValue()).longValue();
            if (vol_type != 10L) {
                basicVolume = true;
            }
        }
        return basicVolume;
    }

    public boolean isPrivateVolume() {
        boolean isPrivate = false;
        // Depends only on the record's type test, not on any property.
        if (data.isA(Codes.vrts_vxvm_private_volume)) {
            isPrivate = true;
        }
        return isPrivate;
    }

    public String getLogType() {
        // getting logtype, dco, drt etc.
        String temp = "";
        String logtype = "";
        boolean comma_inserted = false;
        // Basic volumes short-circuit to the NO text, and none of the flags below are checked.
        if (isBasicVolume()) {
            logtype = VxVmLibCommon.resource.getText("NO_ID");
            return logtype;
        }

        // The DCO text comes first, and comma_inserted records that a later entry needs a leading
        // comma.
        if (hasdco()) {
            logtype = VxVmLibCommon.resource.getText("FAST_RESYNC_ID");
            comma_inserted = true;
        }
        if (getHaslog()) {
            // RAID-5 volumes list the RAID-5 log text; all others list the DRL text.
            if (isRaid5()) {
                if (comma_inserted) {
                    logtype += ",";
                }
                temp = VxVmLibCommon.resource.getText("PLEXTYPE_RAID5LOG");
                logtype += temp;
                comma_inserted = true;
            } else {
                if (comma_inserted) {
                    logtype += ",";
                }
                temp = VxVmLibCommon.resource.getText("PLEXTYPE_DRL");
                logtype += temp;
                comma_inserted = true;
            }
            // On non-Windows systems the plex scan is skipped, so DCM is added only on Windows.
            if (OSType != 0) {
                return logtype;
            }
            Vector plexes = getPlexes();
            if (plexes != null && plexes.size() > 0) {
                for (int nPlex = 0; nPlex < plexes.size(); nPlex++) {
                    VmPlex plx = (VmPlex) plexes.elementAt(nPlex);
                    // Only the first plex of type 6 adds the DCM text; for example, a Windows
                    // volume with DCO, a non-RAID-5 log and a type 6 plex gives the FAST_RESYNC,
                    // DRL and DCM texts joined by commas.
                    if (plx.getType() == 6) {
                        if (comma_inserted) {
                            logtype += ",";
                        }
                        temp = VxVmLibCommon.resource.getText("PLEXTYPE_DCM");
                        logtype = logtype + temp;
                        break;
                    }
                }
            }
        } else {
            // Without a log, the result is the DCO text if it was set and the NO text otherwise.
            if (logtype.length() == 0) {
                logtype = VxVmLibCommon.resource.getText("NO_ID");
            }
        }
        return logtype;
    }

    public boolean isLayered() {
        boolean layered = false;
        int volType = getType();
        // Type codes 5 and 4 count as layered; every other getType() value does not.
        if (volType == 5 ||
            volType == 4) {
            layered = true;
        }
        return layered;
    }

    public boolean isRaid5() {
        boolean raid5 = false;
        int volType = getType();
        // Only type code 1 counts as RAID-5; getLogType relies on this to choose between the
        // RAID-5 log and DRL texts.
        if (volType == 1) {
            raid5 = true;
        }
        return raid5;
    }

    public boolean isInstantStatOn() {
        boolean instantStatOn = false;
        // A missing "instant_stat_flag" gives false; a present one must hold a Bool.
        Property p = data.getProperty("instant_stat_flag");
        if (p != null) {
            Bool boolProp = (Bool) p.getValue();
            instantStatOn = boolProp.booleanValue();
        }

        return instantStatOn;
    }
    
    public boolean isHistoricalStatOn() {
        boolean historicalStatOn = false;
        // Same rule as isInstantStatOn, applied to "historical_stat_flag".
        Property p = data.getProperty("historical_stat_flag");
        if (p != null) {
            Bool boolProp = (Bool) p.getValue();
            historicalStatOn = boolProp.booleanValue();
        }

        return historicalStatOn;
    }
    
    public long getSize_in_bytes() {
        long size = 0;
        // Multiplies the subclass's block count by the misc object's block size; for example, 2048
        // blocks of 512 bytes give 1048576.
        long blocks = getSize();
        long blockSize = VmObjectFactory.getMiscObject(data).getBlocksize();
        size = blocks * blockSize;
        return size;
    }

    // Return Size in megabytes.
    public double getSize_in_megabytes() {
        // The division is done on a long before widening to double, so the result is whole
        // megabytes; 3145728 bytes gives 3.0.
        long size = 0;
        size = getSize_in_bytes();
        size = size / (1024 * 1024);
        return size;
    }

    public boolean hasFileSystem() {
        try {
            // Looks for vrts_fs_basic parents rather than vrts_fs_nt children, so it can give a
            // different answer from the file-system getters above.
            Vector fs = this.data.getParents("vrts_fs_basic");
            // Any non-empty parent vector counts as having a file system. An XError gives false.
            if (fs == null || fs.size() == 0) {
                return false;
            } else {
                return true;
            }
        } catch (XError e) {}

        return false;
    }

    public String getSnapParent() {
        // Returns the "Name" of the first parent volume, or "" when there is no parent or on
        // XError.
        IContainer container = data.getParentContainer();
        Vector volCont;
        Vector volumes;
        String parent = "";
        try {
            volCont = data.getParents(Codes.vrts_vxvm_volume);
            if (volCont == null) {
                return parent;
            }
            volumes = container.getObjects(volCont);
            // Logs the number of parent volumes found before the name is read.
            Bug.log("**volume count = " + volumes.size());

            if (volumes != null & volumes.size() > 0) {
                Property parentProp = ((IData) volumes.elementAt(0)).
                                       getProperty("Name");
                if (parentProp != null) {
                    parent = parentProp.getValue().toString();
                }
            }
        } catch (XError x) {
            // irrelevant
        }
        return parent;
    }

    public Vector getSnapShots() {
        // Returns child volumes as IData; a null child list or an XError leaves a new empty
        // Vector.
        IContainer container = this.data.getParentContainer();
        Vector snapShotCont;
        Vector snapShots = new Vector();
        try {
            snapShotCont = this.data.getChildren(Codes.vrts_vxvm_volume);
            if (snapShotCont == null) {
                return snapShots;
            }
            // getObjects replaces the empty Vector, so the caller gets whatever the container
            // returns.
            snapShots = container.getObjects(snapShotCont);
        } catch (XError x) {
            // irrelevant
        }
        return snapShots;
    }

    public boolean isVolumeOpened() {
        boolean bOpened = false;
        // Runs an isopen operation against this volume; an XError is treated as not open.
        VmVolumeIsopen vio = new VmVolumeIsopen(this);
        try {
            vio.doOperation();
            bOpened = vio.getOpen();
        } catch (XError e) {
            bOpened = false;
        }
        return bOpened;
    }

    public boolean isBasicVolumeOpened() {
        boolean bOpened = false;
        VmVolumeIsopen vio = new VmVolumeIsopen(this);
        // Same as isVolumeOpened except for this interface identifier, which is set before the
        // operation runs.
        vio.setInterface(
        "{914440ac-cb6c-49fb-8998-00afb9b6f73c}");
        try {
            vio.doOperation();
            bOpened = vio.getOpen();
        } catch (XError e) {
            bOpened = false;
        }
        return bOpened;
    }

    // Volume state

    public boolean isUninitialized() {
        // These state tests each pass the vxvm state to the matching VolState check.
        return VolState.isUninitialized(getVxvmstate());
    }

    public boolean isStarted() {
        return VolState.isStarted(getVxvmstate());
    }


    public boolean isStopped() {
        return VolState.isStopped(getVxvmstate());
    }

    public boolean isDegraded() {
        return VolState.isDegraded(getVxvmstate());
    }

    public boolean isUnusable() {
        return VolState.isUnusable(getVxvmstate());
    }

    public boolean isMissing() {
        return VolState.isMissing(getVxvmstate());
    }

    public boolean isResyncing() {
        return VolState.isResyncing(getVxvmstate());
    }

    public boolean isRegenerating() {
        return VolState.isRegenerating(getVxvmstate());
    }

    public boolean isOffline() {
        return VolState.isOffline(getVxvmstate());
    }

    public boolean isFailing() {
        return VolState.isFailing(getVxvmstate());
    }

    public boolean isQLogDevice() {
        boolean bQLog = false;
    // True if either of the two interface identifiers is present; isQLogDeviceAttached checks only
    // the first.
    if (VxVmLibCommon.hasInterface(data, "{3c019202-1dd2-11b2-ae7e-080020a6b427}") ||
        VxVmLibCommon.hasInterface(data, "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}"))
            bQLog = true;
        return bQLog;
    }

    public boolean isFormatting() {
        // Unlike the state tests above, this passes getState(), the "State" property, to VolState.
        return VolState.isFormatting(getState());
    }

    public boolean isQLogDeviceAttached() {
        boolean bQLog = false;
    // Checks only the first of the two identifiers that isQLogDevice accepts.
    if (VxVmLibCommon.hasInterface(data, "{3c019202-1dd2-11b2-ae7e-080020a6b427}"))
            bQLog = true;
        return bQLog;
    }
}
