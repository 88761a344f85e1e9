/*
 * Static predicates on a Vector of VmSubdisk objects for join, move, split and remove. Join is the
 * involved one: selected subdisks must cover one contiguous range on the same disk and in the same
 * plex. A single subdisk can be joined only when its plex holds another subdisk on the same disk.
 * Split and join also refuse a subdisk whose volume reports isdco() when the OS type is 0.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.util.objects.VISISObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class SubdiskOpValidator {

    public SubdiskOpValidator(){}

    public static boolean canJoin(Vector sobjs){

        VmSubdisk sdObjData = null;
        sdObjData = (VmSubdisk)sobjs.elementAt(0);

	int sobjsSz = sobjs.size();
	if( sobjsSz > 1){
		Vector disks = new Vector();
		Vector plexes = new Vector();
		long startOffset = 0;
		long endOffset = 0;
		long totalSize = 0;
		for(int i = 0; i < sobjsSz ; i++){
			VmSubdisk sdobj = (VmSubdisk)sobjs.elementAt(i);
			disks.add(sdobj.getDisk());
			plexes.add(sdobj.getPlex());
			long offset = sdobj.getOffset();
			long size = sdobj.getSize();
			// Tracks the smallest offset and the largest end across the selection. The i == 0 case
			// seeds startOffset, because its initial 0 would otherwise always be the minimum.
			if(i == 0 || offset < startOffset)
			{
				startOffset = offset;
			}
			long tempoffset = offset+size;
			if(tempoffset > endOffset)
			{
				endOffset = tempoffset;
			}
			
			totalSize += size;
		}
		
		// Contiguity test: the span must equal the summed sizes, so a gap or an overlap fails.
		// Offsets 0 and 100 with sizes 100 and 50 span 150, equal to the total, and pass; offsets
		// 0 and 120 span 170 and fail.
		if(endOffset - startOffset != totalSize)
		{
			return false;
		}

		int i;
		for(i = 1; i < disks.size() ; i++)
		{
			if(!((VmDisk)disks.elementAt(0)).equals(
				(VmDisk)disks.elementAt(i)))
			{
				return false;
			}
		} 	
		// Each non-null plex at index 1 onward must equal the plex at index i, and null entries at
		// j are skipped.
		for(i = 0; i < plexes.size() ; i++)
		{
			VmPlex plex = (VmPlex)plexes.elementAt(i);
			VISISObject obj;
			int j;
			for(j = 1; j < plexes.size() ; j++)
			{
				obj = (VmPlex)plexes.elementAt(j);
				if(obj!= null && obj.equals(plex) != true)
				{
					return false;
				}
			}
		} 	
		return true;
	}
	
	
        // For a single subdisk, counts the subdisks in its plex that sit on its disk, itself
        // included. At least one other subdisk is therefore needed.
        VmPlex plex = sdObjData.getPlex();

        if (plex == null)
            return false;

        Vector sdVec = plex.getSubdisks();
        VmDisk sdDisk = sdObjData.getDisk();
        int count = 0;
        for (int i = 0; i < sdVec.size(); i++) {
            VmSubdisk tmpSd = (VmSubdisk)sdVec.elementAt(i);
            VmDisk tmpDisk = tmpSd.getDisk();

            if (tmpDisk != null && tmpDisk.equals(sdDisk)) {
                count++;
            }
        }

        if (count < 2) {
            return false;
        }
	int osType = VxVmLibCommon.getOSType(sdObjData.getIData());
	if (osType == 0) {
	    VmVolume volobject = sdObjData.getVolume();
	    if (volobject != null){
		if (volobject.isdco())
		    return false;
	    }
	}
        return true;
    }


    /**
     * Allowed for exactly one subdisk.
     */
    public static boolean canMove(Vector sobjs)
    {
	VmSubdisk sdObjData = (VmSubdisk)sobjs.elementAt(0);
	if(sobjs.size() > 1)
	    return false;
	return true;
    }

    /**
     * Allowed for one subdisk, except when the OS type is 0 and its volume reports isdco().
     */
    public static boolean canSplit(Vector sobjs){

        VmSubdisk sdObjData = null;
        sdObjData = (VmSubdisk)sobjs.elementAt(0);
	if (sobjs.size() > 1)
	    return false;
	int osType = VxVmLibCommon.getOSType(sdObjData.getIData());
	if (osType == 0) {
	    VmVolume volobject = sdObjData.getVolume();
	    if (volobject != null){
		if (volobject.isdco())
		    return false;
	    }
	}
	return true;
    }

    /**
     * Only a single subdisk that has no plex qualifies.
     */
    public static boolean canRemove(Vector sobjs){
        VmSubdisk sdObjData = null;
        sdObjData = (VmSubdisk)sobjs.elementAt(0);
	if (sobjs.size() > 1)
	    return false;
        if (sdObjData.getPlex() == null)
            return true;
        else
	    return false;
    }
}
