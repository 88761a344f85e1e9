package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This interface represents the listener that listens to disk group
 * and volume change events.
 */
public interface VmMiscListener extends VmObjectListener {
    /**
     * This method is called when a new VmDiskGroup has been
     * created.
     *
     * @param dg The VmDiskGroup that was created.
     */
    public void addDiskGroup(VmDiskGroup dg);
    
    /**
     * This method is called when a VmDiskGroup has been removed.
     *
     * @param id The object identifier of the VmDiskGroup that was removed.
     */
    public void removeDiskGroup(VxObjID id);
    
    /**
     * This method is called when a VmVolume has been created.
     *
     * @param volume The VmVolume that was created.
     */
    public void addVolume(VmVolume volume);

    /**
     * This method is called when a VmVolume has been removed.
     *
     * @param volume The object identifier of the VmVolume that was removed.
     */
    public void removeVolume(VxObjID volume);    

    /**
     * Unlike the other methods, this has no parameters and no documented contract here.
     */
    public void listen();
}
