/*
 * Decides whether each volume operation may be offered for the current selection, which arrives as
 * a Vector whose first element is cast to VmVolume before any size test. Each method runs an
 * ordered chain of early returns over the volume's state flags, its type code, its mirror count
 * and the OS type that VxVmLibCommon reports for its data, and in some cases its disk group or
 * file system, returning true only when no test rejects it. Most methods refuse a selection of
 * more than one item, but canRemove, canStop, canStart, canRecover and canVolumeView can accept
 * several. The methods share no state and can be called in any order, but callers must pass at
 * least one element or elementAt(0) throws.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VolumeOpValidator {
	
	/**
	 * Passes only a single volume with OS type 0 that is not formatting and is on the local host,
	 * and that has either a non-empty drive letter or at least one mount point.
	 */
	public static boolean canExplore(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) != 0)
			return false;
		else if (VxVmLibCommon.getOSType(volume.getIData()) == 0
				&& volume.isFormatting())
			return false;
		else if (objects.size() > 1)
			return false;
		else if (!VxVmLibCommon.IsLocalHost(volume.getIData()))
			return false;
		else {
			Vector mountPoints = null;
			// A missing "DRIVE LETTER" property rejects at once, while a present but empty value
			// falls through to the mount point lookup.
			Property property = volume.getIData().getProperty("DRIVE LETTER");
			if (property == null)
				return false;
			// without a drive letter the volume must at least be mounted somewhere
			if (property.getValue().toString().length() == 0) {
				mountPoints = VxVmLibCommon.getMountPoint(volume.getIData());
				if (mountPoints == null || mountPoints.size() == 0)
					return false;
			}
		}
		return true;
	}
	
	
	/**
	 * The single, non-dco, non-private, started and healthy tests run first, and any non-zero OS
	 * type then accepts at once, skipping the formatting and file system tests. For OS type 0 the
	 * volume must not be formatting and must hold NTFS or raw, so a started, healthy volume of any
	 * other file system type returns false.
	 */
	public static boolean canResize(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		else if (volume.isStarted() == false)
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()) || (volume.isDegraded()))
			return false;
		else if (VxVmLibCommon.getOSType(volume.getIData()) != 0)
			return true;
		else if (volume.isFormatting())
			return false;
		else if ((VxVmLibCommon.getFileSysType(volume.getIData()) != VxVmLibCommon.FSYS_NT_NTFS)
				&& (VxVmLibCommon.getFileSysType(volume.getIData()) != VxVmLibCommon.FSYS_RAW))
			return false;
	
		return true;
	}
	
	
	/**
	 * Rejects OS type 0 first, then requires a single volume that is not dco, not private and not
	 * type 6.
	 */
	public static boolean canRename(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		else if (volume.getType() == 6) // is rvg log = 6
                        return false;
		else if (volume.hasFileSystem()) {
			// Only a file system that the factory finds and reports as mounted blocks the rename,
			// so a null result lets it through.
			VxFileSystem vxfilesystem = VxFileSystemObjectFactory.getFileSystem(volume);
			if (vxfilesystem != null && vxfilesystem.isMounted())
				return false;
		}
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0
				&& volume.isFormatting())
			return false;
	
		return true;
	}
	
	
	/**
	 * Needs the mirror license from the misc object and a volume that is not type 6 or 1 and is
	 * not stopped, missing, unusable or offline. For OS type 0 the volume must also not be
	 * formatting.
	 */
	public static boolean canAddMirror(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		if (VmObjectFactory.getMiscObject(volume.getIData()).getLic_mirror() == false)
			return false;
		int volumetype = volume.getType();
		if (volumetype == 6) // is rvg log = 6 
			return false;
		if (volumetype == 1)
			return false;
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()) || (volume.isOffline()))
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		else if (VxVmLibCommon.getOSType(volume.getIData()) == 0) {
			// For OS type 0 a disk group with exactly one disk rejects, but a null disk group
			// passes.
			VmDiskGroup vmdiskgroup = volume.getDiskGroup();
			if (vmdiskgroup != null && vmdiskgroup.getNumdisks() == 1)
				return false;
		}
		return true;
	}
	
	
	/**
	 * Any volume with OS type 0 returns false here, so only non-zero OS types reach the single,
	 * dco and private tests.
	 */
	public static boolean canChangeLayout(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
	
		return true;
	}
	
	
	/**
	 * Besides the type and health tests, a count below two mirrors rejects, so a volume with one
	 * mirror returns false.
	 */
	public static boolean canRemoveMirror(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
	
		int volumetype = volume.getType();
		if (volumetype == 6) // is rvg log = 6 
			return false;
		if (volumetype == 1)
			return false;
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if ((volume.getNummirrors() < 2))
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return true;
	}
	
	
	
	/**
	 * Accepts only OS type 0, and needs a single, non-dco volume that is not type 1, is started,
	 * is healthy and has at least two mirrors.
	 */
	public static boolean canBreakMirror(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) != 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.getType() == 1)
			return false;
		else if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if ((volume.getNummirrors() < 2))
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return true;
	}
	
	
	
	/**
	 * After the selection and health tests, OS type 0 rejects type 1 or formatting volumes, and
	 * any type 6 volume is rejected.
	 */
	public static boolean canSnapStart(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		int volumetype = volume.getType();
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else {
			if (VxVmLibCommon.getOSType(volume.getIData()) == 0) {
				if (volumetype == 1)
					return false;
				else if (volume.isFormatting())
					return false;
			}
			if (volumetype == 6) // is rvg log = 6 
				return false;
			// Log disks are left out of this count, so it holds only the disks carrying the
			// volume's data.
			Vector disks = volume.getDisksForVolumeExcludeLog();
			VmDiskGroup vmdiskgroup = volume.getDiskGroup();
			// A disk group is required, and for OS type 0 a group of one disk rejects.
			if (vmdiskgroup == null)
				return false;
			int numdisks = vmdiskgroup.getNumdisks();
			if (VxVmLibCommon.getOSType(volume.getIData()) == 0 && (numdisks == 1))
				return false;
			int nummirrors = volume.getNummirrors();
			// a free disk outside the volume is available for the snapshot
			if (numdisks > disks.size())
				return true;
			// Reached only when the group has no disk beyond the volume's own. Example: a group of
			// 4 disks with the volume on all 4, type 2 and 2 mirrors, returns false, while the
			// same volume in a 5-disk group returned true above.
			if (nummirrors > 1 && volumetype == 2)
				return false;
			else
				return true;
		}
	}
	
	
	/**
	 * Passes a single, started, healthy volume that is not dco, private or type 6, and only when
	 * both getHassnap and isSnapReady are true.
	 */
	public static boolean canSnapShot(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		int volumetype = volume.getType();
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if (volumetype == 6) // is rvg log = 6 
			return false;
		else if (!volume.getHassnap())
			return false;
		else if (!volume.isSnapReady())
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		else
			return true;
	}
	
	
	
	
	/**
	 * After the shared tests, accepts a volume that is itself a snap while getHassnap is false, or
	 * any volume whose getSnapShots list is non-null and non-empty; everything else ends as false.
	 */
	public static boolean canSnapBack(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		int volumetype = volume.getType();
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if (volumetype == 6) // is rvg log = 6 
			return false;
	
		else
		{
			if (!volume.getHassnap()) {
				if (volume.isSnap())
					return true;
				Vector snapShots = volume.getSnapShots();
				if (snapShots != null && snapShots.size() > 0)
					return true;
			} else {
				Vector snapShots = volume.getSnapShots();
				if (snapShots != null && snapShots.size() > 0)
					return true;
			}
			if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
					&& (volume.isFormatting()))
				return false;
			return false;
		}
	}
	
	
	
	/**
	 * After the shared tests, accepts only a volume where getHassnap is false and isSnap is true.
	 */
	public static boolean canSnapClear(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		int volumetype = volume.getType();
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if (volumetype == 6) // is rvg log = 6 
			return false;
		else {
			if (!volume.getHassnap() && volume.isSnap())
				return true;
			if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
					&& (volume.isFormatting()))
				return false;
			return false;
		}
	}
	
	
	/**
	 * After the shared tests, accepts only when getHassnap and isSnapReady are both true.
	 */
	public static boolean canSnapAbort(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.isPrivateVolume())
			return false;
		
		int volumetype = volume.getType();
		if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if (volumetype == 6) // is rvg log = 6 
			return false;
		else if (volume.getHassnap() && volume.isSnapReady())
			return true;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return false;
	}
	
	
	/**
	 * A single-mirror volume that is snap ready is accepted before the mirror count test would
	 * reject it.
	 */
	public static boolean canAddLog(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		int volumetype = volume.getType();
		if (volumetype == 6) // is rvg log = 6 
			return false;
		
		else if (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if ((volume.getNummirrors() == 1) && (volume.getHassnap()) && (volume.isSnapReady()))
			return true;
		else if (volume.getNummirrors() <= 1 && volumetype != 1)
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return true;
	}
	
	
	/**
	 * After the single, dco, type, started and health tests, the result is simply getHaslog.
	 */
	public static boolean canRemoveLog(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.getType() == 6)
			return false;
		else if  (volume.isStopped())
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		else
			return volume.getHaslog();
	}
	
	
	/**
	 * The disk group and formatting tests look only at element 0, and they run before the size
	 * test, so they apply to multi-volume selections too.
	 */
	public static boolean canRemove(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		VmDiskGroup diskgroup = volume.getDiskGroup();
		if (diskgroup == null)
			return false;
		if (!diskgroup.getImported())
			return false;
		int size = objects.size();
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0
				&& (volume.isFormatting()))
			return false;
	
		// A multi-volume selection returns true without running the dco, QLog or private tests on
		// any element.
		if (size > 1)
			return true;
		else if ((volume.isdco()))
			return false;
		else if ((volume.isQLogDevice())) 
			return false;
		else if (volume.isPrivateVolume())
			return false;
		else
			return true;
	}
	
	
	/**
	 * Any OS type 0 returns false. With several volumes the loop checks every element and returns
	 * true if at least one is started.
	 */
	public static boolean canStop(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		int size = objects.size();
		if (size > 1) {
			boolean flag = false;
			for (int k = 0; k < size; k++) {
				VmVolume current = (VmVolume) objects.elementAt(k);
				if (current.isStarted())
					flag = true;
			}
	
			if (flag == true)
				return flag;
			else
				return flag;
		} else if ((volume.isdco()))
			return false;
		// A single volume must not be a QLog device, type 6 or private, and must be started.
		int type = volume.getType();
		if ((volume.isQLogDevice())) 
			return false;
		else if ((type == 6)) // is rvg log = 6
			return false;
		else if (volume.isStarted() == false)
			return false;
		else if (volume.isPrivateVolume())
			return false;
		else
			return true;
	}
	
	
	/**
	 * Same shape as canStop: OS type 0 rejects, and a multi-volume selection passes if any element
	 * is stopped.
	 */
	public static boolean canStart(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		int size = objects.size();
		if (size > 1) {
			boolean flag = false;
			for (int k = 0; k < size; k++) {
				VmVolume current = (VmVolume) objects.elementAt(k);
				if (current.isStopped())
					flag = true;
			}
	
			if (flag == true)
				return flag;
			else
				return flag;
		} else if ((volume.isdco()))
			return false;
		// A single volume passes only if it is not type 6 and is stopped.
		int type = volume.getType();
		if (type == 6)  // is rvg log
			return false;
		else if (volume.isStopped() == false)
			return false;
		else
			return true;
	}
	
	
	/**
	 * OS type 0 rejects, and a multi-volume selection passes if any element has non-zero alert
	 * flags.
	 */
	public static boolean canRecover(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		int size = objects.size();
		if (size > 1) {
			boolean flag = false;
			for (int k = 0; k < size; k++) {
				VmVolume current = (VmVolume) objects.elementAt(k);
				if (current.getAlertflags() != 0)
					flag = true;
			}
	
			if (flag == true)
				return flag;
			else
				return flag;
		} else if ((volume.isdco()))
			return false;
		// A single volume is accepted whatever its alert flags, as long as it is not dco and not
		// type 6.
		int type = volume.getType();
		if (type == 6)  // is rvg log
			return false;
		else
			return true;
	}
	
	
	/**
	 * Only OS type 0, single, non-dco, non-type-6 volumes in a non-null, imported disk group get
	 * past the first tests.
	 */
	public static boolean canReactivate(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) != 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if ((volume.getType() == 6))  // is rvg log
			return false;
	
		VmDiskGroup vmdiskgroup = volume.getDiskGroup();
		if (vmdiskgroup == null)
			return false;
		// Accepts only volumes that are stopped, unusable or missing; healthy started volumes fall
		// through to false.
		if (!vmdiskgroup.getImported())
			return false;
		else if (volume.isStopped() || volume.isUnusable() || volume.isMissing())
			return true;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return false;
	}
		
	/**
	 * Accepts a single OS type 0 volume that is degraded and is either type 1 or has more than one
	 * mirror.
	 */
	public static boolean canRepair(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) != 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isDegraded() && (volume.getType() == 1 || volume.getNummirrors() > 1))
			return true;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return false;
	}
	
	
	
	/**
	 * Accepts a single started volume that has more than one mirror or has a dco; anything else
	 * ends as false.
	 */
	public static boolean canChangeUsage(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isStarted() && (volume.getNummirrors() > 1 || volume.hasdco()))
			return true;
		else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
				&& (volume.isFormatting()))
			return false;
		return false;
	}
	
		/**
		 * The tests depend on OS type. A non-zero OS type rejects volumes with a dco child or an
		 * existing snap, while OS type 0 rejects formatting volumes, volumes that already have a
		 * dco and volumes with one or no mirror. Both need a healthy volume in a non-null,
		 * imported disk group.
		 */
		public static boolean canEnableFMR(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.getType() == 6)  // is rvg log
			return false;
	
		else {
			if (VxVmLibCommon.getOSType(volume.getIData()) != 0) {
				if (volume.hasdcoChild())
					return false;
				if (volume.getHassnap())
					return false;
			}
			
			
			if ((volume.isMissing()) || (volume.isUnusable()))
				return false;
			VmDiskGroup vmdiskgroup = volume.getDiskGroup();
			if (vmdiskgroup == null)
				return false;
			if (!vmdiskgroup.getImported())
				return false;
			if (VxVmLibCommon.getOSType(volume.getIData()) == 0) {
				if (volume.isFormatting()) 
					return false;
				else if (volume.hasdco())
					return false;
				else if (volume.getNummirrors() <= 1)
					return false;
			}
			
			return true;
		}
	}
	
	
	/**
	 * After the single, dco, type 6, health and imported disk group tests, true comes only from
	 * hasdco.
	 */
	public static boolean canDisableFMR(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if ((volume.getType() == 6)) // is rvg log
			return false;
		else if ((volume.isMissing()) || (volume.isUnusable()))
			return false;
		else {
			VmDiskGroup vmdiskgroup = volume.getDiskGroup();
			if (vmdiskgroup == null)
				return false;
			if (!vmdiskgroup.getImported())
				return false;
			// When getHassnap is false, a volume that is a snap or is snap ready is rejected
			// before the dco test.
			if (volume.getHassnap() == false) {
				if (volume.isSnap())
					return false;
				if (volume.isSnapReady())
					return false;
			}
			if(volume.hasdco())
				return true;
			else if ((VxVmLibCommon.getOSType(volume.getIData()) == 0)
					&& (volume.isFormatting()))
				return false;
			return false;
		}
	}
	
	
	/**
	 * Accepts a single volume whose OS type is non-zero, that is not dco or type 6, and whose file
	 * system, if the factory finds one, is not mounted.
	 */
	public static boolean canPrepareForRestore(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (VxVmLibCommon.getOSType(volume.getIData()) == 0)
			return false;
		else if (objects.size() > 1)
			return false;
		else if (volume.isdco())
			return false;
		else if (volume.getType() == 6)  // is rvg log
			return false;
		else if (volume.hasFileSystem()) {
			VxFileSystem vxfilesystem = VxFileSystemObjectFactory.getFileSystem(volume);
			if (vxfilesystem != null && vxfilesystem.isMounted())
				return false;
		}
		return true;
	}
	
	
	/**
	 * Checks only the selection size and reads no volume state.
	 */
	public static boolean canDiskView(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1)
			return false;
		else
			return true;
	}
	
	
	/**
	 * Returns true for any selection size, though element 0 is still read, so the Vector must not
	 * be empty.
	 */
	public static boolean canVolumeView(Vector objects){
		VmVolume volume = (VmVolume) objects.elementAt(0);
		if (objects.size() > 1) ;
		return true;
	}
		
}
