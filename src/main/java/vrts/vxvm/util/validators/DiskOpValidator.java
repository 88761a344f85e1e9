/*
 * Static predicates that decide whether a disk operation may be offered for the current selection.
 * Each takes a Vector of VmDisk objects and returns true or false without changing anything. Most
 * read the first element, get the OS type from VxVmLibCommon.getOSType on its IData, reject
 * multi-selections for single-disk operations, and then test the numeric state code and the owning
 * disk group. Some also compare public length with unallocated space. Methods that accept several
 * disks loop over every element and apply a per-disk state test. Every method calls elementAt(0)
 * first, so an empty Vector throws ArrayIndexOutOfBoundsException.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskOpValidator {

    public DiskOpValidator(){}

    /**
     * Allowed only when the OS type is nonzero, exactly one disk is selected and its state code is
     * 4 or 0. The OS check runs before the size check, so any selection with OS type 0 fails
     * whatever its size.
     */
    public static boolean canRename(Vector sobjs)
    {
        VmDisk dskData = null;
        dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
 	    return false;
	if (sobjs.size() > 1)
	    return false;

	int statekey = dskData.getVxvmstate();
	if (statekey == 4 ||
	    statekey == 0)
	    return true;
	return false;
    }

    /**
     * Uses the opposite OS test to canRename: it requires OS type 0, a single disk, and a disk
     * group that is neither unknown nor already imported. A disk with no group fails.
     */
    public static boolean canImport(Vector sobjs)
    {
        VmDisk dskData = null;
        dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType != 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int statekey = dskData.getVxvmstate();
	VmDiskGroup dgData = dskData.getDiskGroup();
	if (dgData == null)
	    return false;

	if (dgData.isUnknownGroup())
	    return false;
	else if (dgData.getImported())
	    return false;
	return true;
    }

    /**
     * True only for a single disk on a nonzero OS type whose state code is exactly 0.
     */
    public static boolean canRecover(Vector sobjs)
    {
        VmDisk dskData = null;
        dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int statekey = dskData.getVxvmstate();
	if (statekey != 0)
	    return false;
	return true;
    }

    public static boolean canAddToDiskGroup(Vector sobjs){

      	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	// The imported groups are looked up through the first disk's IData. For OS type 0 the list is
	// first passed through removeNTBasicGroup, so a system whose only imported group is removed
	// there yields false before any disk state is read.
	Vector importedDgObjects = VmObjectFactory.getImportedDiskGroups(dskData.getIData());

        int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
            importedDgObjects = VxVmLibCommon.removeNTBasicGroup(importedDgObjects);

	if (importedDgObjects.size() == 0){
	    return false;
	}
	int sobjsSz = sobjs.size();
	int i ;

        // With several disks, every disk must pass the state filter, and none may report
        // isMSCSResource(). Disk groups are not consulted on this path.
        if (sobjsSz > 1)
        {

                for (i = 0; i < sobjsSz ; i++)
                {
                    VmDisk diskobj = (VmDisk) sobjs.elementAt(i);
                    int state = diskobj.getVxvmstate();
                    // A single disk in state 4, 7, 8, 1, 0 or 11, or one that is an MSCS resource,
                    // rejects the whole selection. For example, states {5, 7} fail at the second
                    // disk.
                    if (state == 4 ||
                        state == 7 |
                        state == 8 |
                        state == 1 ||
                        state == 0 ||
                        state == 11 ||
			diskobj.isMSCSResource())
                            return false;
                }
                return true;
        }

	// The single-disk path applies the same state filter. After it, a disk with no group is
	// accepted and one in an unknown group is rejected.
	int statekey = dskData.getVxvmstate();
	if (statekey == 4 ||
	     statekey == 7 |
            statekey == 8 |
            statekey == 1 ||
            statekey == 0 ||
            statekey == 11 ||
	    dskData.isMSCSResource())
	    return false;

		VmDiskGroup dgData = dskData.getDiskGroup();
		if (dgData == null)
		    return true;
		else if (dgData.isUnknownGroup())
		    return false;

		return true;
    }

    /**
     * Runs the same state, MSCS and group tests as canAddToDiskGroup, but has no OS-type or
     * imported-group precondition, so it can be true when no group is imported.
     */
    public static boolean canCreateDiskGroup(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int i;
	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
	{
                for (i = 0; i < sobjsSz ; i++)
                {
			VmDisk diskobj = (VmDisk) sobjs.elementAt(i);
			int state = diskobj.getVxvmstate();
			if (state == 4 ||
			    state == 7 |
			    state == 8 |
			    state == 1 ||
			    state == 0 ||
			    state == 11 ||
			    diskobj.isMSCSResource())
		    	return false;
                }
                return true;
	}

	int statekey = dskData.getVxvmstate();
	if (statekey == 4 ||
	    statekey == 7 |
	    statekey == 8 |
	    statekey == 1 ||
	    statekey == 0 ||
	    statekey == 11 ||
	    dskData.isMSCSResource())
		return false;

	VmDiskGroup dgData = dskData.getDiskGroup();
	if (dgData == null)
	    return true;
	else if (dgData.isUnknownGroup())
	    return false;

	return true;
    }

    /**
     * Accepts a multi-selection if at least one disk is outside states 1, 4, 0 and 11, and stops
     * scanning at the first such disk. For example, states {4, 2} give true.
     */
    public static boolean canOffline(Vector sobjs){

	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;
	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
	{
	    boolean retVal = false;
	    int i;
	    for(i = 0; i < sobjsSz ; i++)
	    {
		VmDisk disk = (VmDisk)sobjs.elementAt(i);
		int state = disk.getVxvmstate();
		if(state == 1 ||
		   state == 4 ||
		   state == 0 ||
		   state == 11 )
		continue;
		else
		{
		    retVal = true;
		    break;
		}
	    }
	    return retVal;
	}

	// The single-disk path also rejects state 2. So a lone state-2 disk fails, while a selection
	// containing a state-2 disk passes.
	int statekey = dskData.getVxvmstate();
	if (statekey == 1 ||
	    statekey == 4 ||
	    statekey == 0 ||
	    statekey == 2 ||
	    statekey == 11)
	    return false;
	return true;
    }

    /**
     * Any disk in state 1 makes a multi-selection eligible; for example, states {4, 1, 0} give
     * true. The loop has no break, so it always scans the whole Vector.
     */
    public static boolean canOnline(Vector sobjs){

	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;

	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
	{
	    boolean retVal = false;
	    int i;
	    for(i = 0; i < sobjsSz ; i++)
	    {
		VmDisk disk = (VmDisk)sobjs.elementAt(i);
		int state = disk.getVxvmstate();
		if(state == 1)
		{
		    retVal = true;
		}
	    }

	    return retVal;
	}

	int stateKey = dskData.getVxvmstate();
	if (stateKey == 1)
	    return true;
	return false;
    }

    /**
     * Every disk must be in state 8. One disk in another state sets retVal to false and nothing
     * sets it back, so {8, 8, 4} gives false.
     */
    public static boolean canInit(Vector sobjs){

	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;
	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
	{
	    boolean retVal = true;
	    int i;
	    for(i = 0; i < sobjsSz ; i++)
	    {
		VmDisk disk = (VmDisk)sobjs.elementAt(i);
		int state = disk.getVxvmstate();
		if(state != 8)
		{
		    retVal = false;
		}
	    }

	    return retVal;
	}

	int stateKey = dskData.getVxvmstate();
	if (stateKey == 8
	   )
	    return true;
	return false;
    }

    /**
     * Requires OS type 0, one disk and a nonzero severity. A disk with no group passes, while one
     * whose group is not imported fails.
     */
    public static boolean canActivate(Vector sobjs)
    {
        VmDisk dskData = null;
        dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType != 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;
	int diskSeverity = dskData.getSeverity();
	if (diskSeverity == 0)
	    return false;
	VmDiskGroup dgData = dskData.getDiskGroup();
	if (dgData != null){
	    if (dgData.getImported() == false)
		return false;
	}
	return true;
    }

    /**
     * Blocks removal while the public region holds allocations. A disk passes only when publen
     * minus unallocated is zero or less: publen 1000 with unallocated 1000 gives 0 and passes,
     * while unallocated 900 gives 100 and fails.
     */
    public static boolean canRemoveFromDiskGroup(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int sobjsSize = sobjs.size();

	// On the multi path every disk must belong to an imported group and pass the space test; state
	// codes are not checked. A disk with no group fails here, whereas the single-disk path below
	// lets it through.
	if(sobjsSize > 1)
	{
	    boolean retVal = true;
	    int i;
	    for(i = 0; i < sobjsSize ; i++)
	    {
		VmDisk disk = (VmDisk)sobjs.elementAt(i);
		VmDiskGroup dgData = disk.getDiskGroup();
		if(dgData == null || dgData.getImported() == false)
		    return false;

		long privLen = disk.getPublen();
		long freeSpace = disk.getUnallocated();
		if (privLen - freeSpace > 0)
		    return false;
	    }

	    return retVal;
	}

	int stateKey = dskData.getVxvmstate();
	VmDiskGroup dgData = dskData.getDiskGroup();
	if (dgData != null && dgData.getImported() == false)
	    return false;
	// Single disks in states 1, 2, 3, 6, 8, 7 or 11 are rejected before the space test.
	if (stateKey == 1 ||
	    stateKey == 2 ||
	    stateKey == 3 ||
	    stateKey == 6 ||
	    stateKey == 8 ||
	    stateKey == 7 ||
	    stateKey == 11)
	    return false;
	long privLen = dskData.getPublen();
	long freeSpace = dskData.getUnallocated();
	if (privLen - freeSpace > 0)
	    return false;
	else
	    return true;
    }

    /**
     * Needs one disk in state 4 that has some allocated space, meaning publen differs from
     * unallocated. It must also belong to a group whose getDisks() lists more than one disk, so a
     * group holding only this disk fails.
     */
    public static boolean canEvacuate(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	long privLen, freeSpace;
	if(sobjs.size() > 1)
		return false;
	    int stateKey = dskData.getVxvmstate();
	    if (stateKey != 4)
	    	return false;

	    privLen = dskData.getPublen();
	    freeSpace = dskData.getUnallocated();
	    if (privLen - freeSpace == 0)
		return false;
	    VmDiskGroup dgData = dskData.getDiskGroup();
        	if (dgData == null)
		    return false;
	    Vector vector = dgData.getDisks();
	    if (vector ==null || vector.size() <= 1)
		return false;
	    return true;
    }

    /**
     * Branches on group membership. With a group, the group must be imported and the state must
     * not be 4, and no OS check is made.
     */
    public static boolean canReplace(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
		return false;
	int statekey = dskData.getVxvmstate();
        VmDiskGroup dgData = dskData.getDiskGroup();
	if (dgData != null) {
	    if (dgData.getImported() == false)
        	return false;
	    if (statekey == 4)
		return false;
	}
	else {
	    // Without a group, OS type 0 accepts only a disk with a nonempty dmname and an empty
	    // daname. Other OS types need state 0.
	    int osType = VxVmLibCommon.getOSType(dskData.getIData());
	    if (osType == 0) {
		String daname = dskData.getDaname();
		String dmname = dskData.getDmname();
		if (dmname.length() > 0  && daname.length() == 0)
		    return true;
		return false;
	    }

	    if (statekey != 0)
		return false;
	    }
	return true;
    }

    /**
     * Allowed only for one disk in state 4.
     */
    public static boolean canChangeUsage(Vector sobjs)
    {
	    VmDisk dskData = null;
	    dskData = (VmDisk)sobjs.elementAt(0);
	    int sobjsSz = sobjs.size();
	    if(sobjsSz > 1)
		    return false;
	    int statekey = dskData.getVxvmstate();
	    if (statekey != 4)
		return false;
	    return true;
    }

    /**
     * True only for OS type 0 and one disk in an unknown group whose dgid matches, ignoring case,
     * the dgid of an imported group that survives removeNTBasicGroup.
     */
    public static boolean canMerge(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
        int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType != 0)
 	    return false;

	if (sobjs.size() > 1)
	    return false;

	int statekey = dskData.getVxvmstate();
	VmDiskGroup dgData = dskData.getDiskGroup();
	boolean candidate = false;
        Vector vector = VxVmLibCommon.removeNTBasicGroup(VmObjectFactory.getImportedDiskGroups(dskData.getIData()));
	String diskdgid = dskData.getDgid();
	if (dgData == null)
	    return false;
	else if (dgData.isUnknownGroup() && vector != null){
	     // candidate latches true on a match, and the scan continues to the end. A disk in a known
	     // group, or with no group, returns false.
	     for (int i=0; i< vector.size();i++){
                    VmDiskGroup tempdg = (VmDiskGroup)vector.elementAt(i);
		    String tempdgid = tempdg.getDgid();
		    if (tempdgid.equalsIgnoreCase(diskdgid))
			candidate = true;
	     }
        }
	return candidate;
    }

    /**
     * Every selected disk must be in state 4. The loop breaks with false at the first disk that is
     * not.
     */
    public static boolean canCreateVolume(Vector sobjs){

	    VmDisk dskData = null;
	    dskData = (VmDisk)sobjs.elementAt(0);

	int sobjsSz = sobjs.size();
	    if(sobjsSz > 1)
	    {
		boolean retVal = false;
		int i;
		for(i = 0; i < sobjsSz ; i++)
		{
		    VmDisk disk = (VmDisk)sobjs.elementAt(i);
		    int state = disk.getVxvmstate();
		    if(state != 4)
		    {
			retVal = false;
			break;
		    }
		    else
			retVal = true;
		}

		return retVal;
	    }

	    int statekey = dskData.getVxvmstate();
	    if (statekey != 4)
		return false;
	    return true;
    }

    /**
     * Allowed only for one disk in state 4 on a nonzero OS type.
     */
    public static boolean canDisconnect(Vector sobjs)
    {
    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);

	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;

	if (sobjs.size() > 1)
	    return false;

	int statekey = dskData.getVxvmstate();
	if (statekey != 4)
	    return false;
        return true;
    }

    /**
     * Rejects states 1, 2, 3, 6, 8, 7 and 11, and any disk with no allocated space. For example,
     * publen 500 with unallocated 500 fails, while unallocated 200 passes.
     */
    public static boolean canMirror(Vector sobjs){

    	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;
	if(sobjs.size() > 1)
		return false;
	int statekey = dskData.getVxvmstate();
	if (statekey == 1 ||
	    statekey == 2 |
	    statekey == 3 |
	    statekey == 6 ||
		statekey == 8 ||
		statekey == 7 ||
		statekey == 11)
		return false;

	long privLen = dskData.getPublen();
	long freeSpace = dskData.getUnallocated();
	if (privLen - freeSpace == 0)
	    return false;
	return true;
    }

    /**
     * Returns true for any selection whose first element casts to VmDisk.
     */
    public static boolean canDiskView(Vector sobjs)
    {
	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	return true;
    }
    /**
     * Returns true for any selection whose first element casts to VmDisk; the size test has no
     * effect on the result.
     */
    public static boolean canVolumeView(Vector sobjs)
    {
	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	if(sobjs.size() > 1)
	{
	}

	return true;
    }

    /**
     * Requires one disk in a known group for which isDeviceSMART() is true. A disk with no group
     * fails.
     */
    public static boolean canMonitoring(Vector sobjs){

	    VmDisk dskData = null;
	    dskData = (VmDisk)sobjs.elementAt(0);

	    if (sobjs.size() > 1)
		return false;
	    VmDiskGroup dgData = dskData.getDiskGroup();

	    if (dgData == null)
		return false;
	    else if (dgData.isUnknownGroup())
		return false;
	    else if (dskData.isDeviceSMART() == true ) {
		    return true;
            }
	    return false;
    }


    /**
     * Requires a nonzero OS type, and every selected disk must be in state 6. The multi path
     * returns false at the first disk in another state.
     */
    public static boolean canUninitialize(Vector sobjs)
    {
	VmDisk dskData = null;
	dskData = (VmDisk)sobjs.elementAt(0);
	int osType = VxVmLibCommon.getOSType(dskData.getIData());
	if (osType == 0)
	    return false;

    	int sobjsSz = sobjs.size();
	if(sobjsSz > 1)
	{
	    int i;
	    for(i = 0; i < sobjsSz ; i++)
	    {
		VmDisk disk = (VmDisk)sobjs.elementAt(i);
		int state = disk.getVxvmstate();
		if(state != 6)
		{
		    return false;
		}
	    }

	    return true;
	}

	int statekey = dskData.getVxvmstate();
	if (statekey == 6)
	    return true;
	return false;
    }

}
