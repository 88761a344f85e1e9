/*
 * Static predicates on a Vector of VmPlex objects that report whether mirror, log, attach,
 * dissociate, repair and remove operations may be offered. They read the plex type code from
 * getType, the state code from getVxvmstate and, where a volume is involved, its mirror count.
 * Several also gate on the OS type of the first plex. Each calls elementAt(0) before anything
 * else, so an empty Vector throws.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class PlexOpValidator {

    public PlexOpValidator(){}

    /**
     * Needs a single plex of type 2 or 3 on a nonzero OS type, attached to a volume with at least
     * two mirrors, and not in state 13 or 7.
     */
    public static boolean canDisableMirror(Vector sobjs){
        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(plexData.getIData());
	if (osType == 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int statekey = plexData.getType();
	int vmstate = plexData.getVxvmstate();
	if (statekey != 2 && statekey != 3)
            return false;
	VmVolume volData = plexData.getVolume();
	        if (volData == null)
            	    return false;
	        if (volData.getNummirrors() < 2)
	            return false;
	if (vmstate == 13 ||
		vmstate == 7) 
	    return false;
        return true;
    }

    public static boolean canRemoveMirror(Vector sobjs){

        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);

        int sobjsSz = sobjs.size();
        // With several plexes, each must be type 2 or 3, and the first plex's volume must keep at
        // least one mirror. nummirrors must exceed the selection size, so 3 mirrors with 2
        // selected passes while 2 with 2 fails.
        if (sobjsSz > 1)
        {
                for (int i = 0; i < sobjsSz ; i++)
                {
                    VmPlex plex = (VmPlex) sobjs.elementAt(i);
                    int statekey = plex.getType();
                    if (statekey != 2 && statekey != 3)
                    	return false;
                }
                if (plexData.getVolume().getNummirrors() <= sobjsSz)
                    return false;
                return true;
        }

	int statekey = plexData.getType();
	if (statekey != 2 && statekey != 3)
            return false;
	// A single plex needs a volume with more than one mirror. A plex with no volume fails.
	VmVolume volData = plexData.getVolume();
	if (volData != null && volData.getNummirrors() <= 1)
    	        return false;
        if (volData == null)
            return false;
        return true;
    }

    /**
     * Every selected plex must have type 1 or 0; no OS-type or volume check is made.
     */
    public static boolean canRemoveLog(Vector sobjs){

        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);

	int sobjsSz = sobjs.size();
	if(sobjsSz > 1) {
		for (int i=0; i < sobjsSz; i++)
		{
			int statekey = ((VmPlex) sobjs.elementAt(i)).getType();
			if (statekey != 1 && statekey != 0)
				return false;
		}
		return true;
	}

	int statekey = plexData.getType();
        if (statekey != 1 && statekey != 0)
            return false;
        return true;
    }

    /**
     * Needs a single plex in state 13 or 7 that has at least one subdisk. The disk group is taken
     * from the first subdisk's disk, and that group must hold at least one volume.
     */
    public static boolean canAttach(Vector sobjs){

        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(plexData.getIData());
	if (osType == 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int vmstate = plexData.getVxvmstate();
	if (vmstate != 13 &&
 	    vmstate  != 7)
            return false;
	Vector subdisks = plexData.getSubdisks();
	if (subdisks == null || subdisks.size() == 0)
	    return false;
	VmDiskGroup dgData = ((VmSubdisk)subdisks.elementAt(0)).getDisk().getDiskGroup();
	Vector volume = dgData.getVolumes();
	if (volume == null || volume.size() == 0)
	    return false;
	return true;
    }

    /**
     * Applies the same type, mirror-count and state tests as canDisableMirror, in the same order.
     */
    public static boolean canDissociate(Vector sobjs){

	VmPlex plexData = null;
	plexData = (VmPlex)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(plexData.getIData());
	if (osType == 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int vmstate = plexData.getVxvmstate();
	int statekey = plexData.getType();
	if (statekey != 2 && statekey != 3)
	    return false;
	VmVolume volData = plexData.getVolume();
	if (volData == null)
	    return false;
	if (volData.getNummirrors() < 2)
	    return false;
	if (vmstate == 13 ||
		vmstate == 7) 
	    return false;
	return true;
    }


    /**
     * Rejects types 1 and 0. Types 2 and 3 always pass, and any other type passes unless its state
     * is 0.
     */
    public static boolean canRepair(Vector sobjs){

        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);
	if (sobjs.size() > 1)
	    return false;

	int vmstate = plexData.getVxvmstate();

	int statekey = plexData.getType();
	if (statekey == 1 || statekey == 0)
	    return false;

	if(statekey != 2 &&
	   statekey != 3)
	{
	   if(vmstate == 0)
	   return false;
	}

	return true;
    }

    /**
     * A single plex qualifies only when it has no volume.
     */
    public static boolean canRemove(Vector sobjs){

        VmPlex plexData = null;
        plexData = (VmPlex)sobjs.elementAt(0);
	if (sobjs.size() > 1)
	    return false;
	VmVolume volData = plexData.getVolume();
        if (volData == null)
            return true;
        else 
	    return false;
    }
}
