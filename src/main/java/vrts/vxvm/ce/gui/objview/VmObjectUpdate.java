package vrts.vxvm.ce.gui.objview;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Object Updater Interface
 *
 *
 *
 */

public interface VmObjectUpdate{

	/**
	 * Adds a disk
	 *
	 * @param d <code>VmDisk</code>
	 *
	 */
	public abstract boolean addDisk(VmDisk d);

	/**
	 * Changes a disk
	 *
	 * @param d <code>VmDisk</code>
	 *
	 */
	public abstract void changeDisk(VmDisk d);

	/**
	 * Removes a disk group
	 *
	 * @param d <code>VmDiskGroup</code>
	 *
	 */
	public abstract void removeDisk(VmDiskGroup d);


	/**
	 * Removes a subdisk
	 *
	 * @param id <code>VxObjID</code>
	 *
	 */
	public abstract void removeSubdisk(VxObjID id);

	/**
	 * Changes a subdisk
	 *
	 * @param disk <code>VmDisk</code>
	 * @param r <code>VmRegion</code>
	 *
	 */
	public abstract void changeSubdisk(VmDisk disk, VmRegion r);

	/**
	 * Adds a subdisk
	 *
	 * @param disk <code>VmDisk</code>
	 * @param r <code>VmRegion</code>
	 *
	 */
	public abstract boolean addSubdisk(VmDisk disk, VmRegion r);

	/**
	 * Change Disk Group
	 *
	 * @param disk_group <code>VmDiskGroup</code>
	 *
	 */
	public abstract void changeDiskGroup(VmDiskGroup disk_group);

	/**
	 * Change Volume
	 *
	 * @param volume <code>VmVolume</code>
	 *
	 */
	public abstract void changeVolume(VmVolume volume);

	/**
	 * Remove Volume
	 *
	 * @param volume <code>VmVolume</code>
	 *
	 */
	public abstract void removeVolume(VmVolume volume);

	/**
	 * Remove SubDisks on a Partition
	 *
	 * @param id <code>VxObjID</code>
	 *
	 */
	public abstract void removePartition(VxObjID id);

	/**
	 * Changes the Parent of a Plex
	 *
	 * @param plex <code>VmPlex</code>
	 *
	 */
	public abstract void changePlexParent(VmPlex plex);

	/**
	 * Set Disks
	 *
	 * @param disks <code>Vector</code>
	 *
	 */
	public abstract void setDisks(Vector disks);

	/**
	 * Set Disk Group
	 *
	 * @param disk_group <code>VmDiskGroup</code>
	 *
	 */
	public abstract void setDiskGroup(VmDiskGroup disk_group);

	/**
	 * Observe Object
	 *
	 * @param obj <code>IData</code>
	 *
	 */
	public abstract void setObserveObject(IData obj);

	/**
	 * Check for duplicated Disk Subdisks
	 *
	 * @param vd <code>VmDisk</code>
	 * @param rl <code>VmRegion</code>
	 *
	 */
	public boolean isSubdiskExist(VmDisk vd, VmRegion rl);


	/**
	 * Re Paint all objects
	 *
	 */
	public abstract void repaintAll();
	
	/**
	 * Change the view
	 *
	 */
	public abstract void changeView();
}//VmObjectUpdate
