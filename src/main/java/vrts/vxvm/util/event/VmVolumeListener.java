package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Listener for a volume: plexes being attached to it and removed from it.
 */
public interface VmVolumeListener extends VmObjectListener {
    /**
     * addPlex() is called when a Plex becomes attached with the
     * VmVolume object.
     */
    abstract public void addPlex(VmVolume volume, VmPlex plex);

    /**
     * removePlex() is called when a Plex becomes disassociated from the
     * VmVolume object.
     */
    abstract public void removePlex(VmVolume volume, VxObjID plex_id);
}
