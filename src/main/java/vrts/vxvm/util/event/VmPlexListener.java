package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Listener for a plex: subdisk membership changes and the plex's link to a volume.
 */
public interface VmPlexListener extends VmObjectListener {

    /**
     * addSubdisk() is called when a Subdisk is associated with the VmPlex.
     */
    abstract public void addSubdisk(VmPlex plex, VmSubdisk subdisk);

    /**
     * removeSubdisk() is called when a Subdisk has disassociated with the
     * VmPlex.
     */
    abstract public void removeSubdisk(VmPlex plex, VxObjID subdisk_id);

    /**
     * attachPlex() is called when a Plex become attached with a Volume.
     */
    abstract public void attachPlex(VmVolume volume, VmPlex plex);

    /**
     * dissociatePlex() is called when a Plex is dissociated from a Volume.
     */
    abstract public void dissociatePlex(VmPlex plex);
}
