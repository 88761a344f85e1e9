package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * This interface represents the listener that listens to disk
 * change events.
 */
public interface VmDiskListener extends VmObjectListener {
    /**
     * This method is called when a region has been removed from a disk.
     *
     * @param disk The disk the region was removed from.
     * @param region The object identifier of the region that was removed
     */
    public void removeRegion(VmDisk disk, VxObjID region);
    
    /**
     * This method is called when a region has been added to the disk.
     *
     * @param disk The disk the region was added to.
     * @param region The VmRegion that was added
     */
    public void addRegion(VmDisk disk, VmRegion region);    
}
