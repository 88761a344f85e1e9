package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This interface represents the listener that listens to disk group
 * change events.
 */
public interface VmDiskGroupListener extends VmObjectListener {
    /**
     * This method is called when a VmDisk has been added to the disk
     * group.
     *
     * @param dg The disk group the disk was added to.
     * @param disk The disk that was added.
     */
    public void addDisk(VmDiskGroup dg, VmDisk disk);

    /**
     * This method is called when a VmDisk has been removed from to the
     * disk group.
     *
     * @param dg The disk group the disk was removed from.
     * @param disk_id The object identifier of the disk that was removed.
     */
    public void removeDisk(VmDiskGroup dg, VxObjID disk_id);

    /**
     * This method is called when a VmVolume has been added to the
     * disk group.
     *
     * @param dg The disk group the volume was added to.
     * @param vol The volume that was added
     */
    public void addVolume(VmDiskGroup dg, VmVolume vol);

    /**
     * This method is called when a VmVolume has been removed from
     * the disk group.
     *
     * @param dg The disk group the volume was removed from.
     * @param vol_oid The object identifier of the volume that was removed.     
     */
    public void removeVolume(VmDiskGroup dg, VxObjID vol_oid);

    /**
     * This method is called when a VmPlex has been dissociated.
     *
     * @param plex The plex that was dissociated.
     */
    public void dissociatePlex(VmPlex plex);
}
