package vrts.vxvm.util.objects2;

import java.text.MessageFormat;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.BusType;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.DiskType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmDiskWatcher;

/**
 * Shared disk behaviour; it also listens to its own VmDiskWatcher and forwards region events to
 * registered disk listeners.
 */
abstract class VmDiskAbs extends VmObject implements VmDiskListener {

	protected VmDiskWatcher diskwatcher;
	protected Vector disklisteners = new Vector();

	abstract int getAlertflags();

	abstract int getVxvmstate();

	abstract int getDatype();

	/**
	 * Get the text representation of alertflags
	 *
	 * @return String
	 */
	public String getAlertflagsString() {
		return AlertState.toString(getAlertflags());
	}

	/**
	 * Get the text representation of vxvmstate
	 *
	 * @return String
	 */
	public String getVxvmstateString() {
		return DiskState.toString(getVxvmstate());
	}

	public String getTypeString() {
		return DiskType.toString(getDatype());
	}

	/**
	 * Get the disk group of this disk
	 *
	 * @return VmDiskGroup
	 */

	public VmDiskGroup getDiskGroup() {
		try {
			// Takes the first disk group parent only; an empty parent list yields null.
			IData obj = (IData) (data.getParentContainer()).getObjects(
					data.getParents(Codes.vrts_vxvm_diskgroup)).elementAt(0);
			return VmObjectFactory.createDiskGroup(obj);
		}

		catch (InvalidTypeException e) {
			return null;
		}
		catch (XError err) {
			return null;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Get a collection of Subdisk objects that are on the disk.
	 *
	 * @return Vector
	 */
	public Vector getSubdisks() {
		return VmObjectFactory.getSubdisksOnDisk(data);
	}

	/**
	 * Collects volumes reached through the disk's partitions, then the container volume itself and
	 * the volumes on that container's partitions. Objects that fail to convert are logged and
	 * skipped, and an XError stops the walk but keeps what was collected so far.
	 */
	public Vector getNTVolums(IData data) {
		Vector volumesOnDisk = new Vector();//vols on cache obj
		IContainer container = data.getParentContainer();
		try {
			Vector partitionsOnDisk = null;
			Vector partitionsOnContainer = null;
			Vector children = null;
			Vector volumesOnPart = null;
			Vector volumesOnContainer = null;
			children = data.getChildren("vrts_vxvm_partition");
			if (children != null)
				partitionsOnDisk = container.getObjects(children);
			if (partitionsOnDisk != null && partitionsOnDisk.size() > 0) {
				for (int i = 0; i < partitionsOnDisk.size(); i++) {
					IData ldata = (IData) partitionsOnDisk.elementAt(i);
					volumesOnPart = container.getObjects(ldata.getParents(Codes.vrts_vxvm_volume));
					if (volumesOnPart != null && volumesOnPart.size() > 0) {
						for (int j = 0; j < volumesOnPart.size(); j++) {
							try {
								volumesOnDisk.addElement(VmObjectFactory.createVolume((IData) volumesOnPart
										.elementAt(j)));
							}
							catch (InvalidTypeException e) {
								Bug.log(this, "Unable to create VmVolume");
							}
						}
					}
				}
			}
			// append volumes on container
			children = data.getChildren("vrts_vxvm_containervolume");
			// Unlike the partition step, children is passed here without a null check.
			volumesOnContainer = container.getObjects(children);
			if (volumesOnContainer != null && volumesOnContainer.size() > 0) {
				// Only the first container volume is used; any others are ignored.
				IData dataContainer = (IData) volumesOnContainer.elementAt(0); // only one
				children = dataContainer.getChildren("vrts_vxvm_partition");
				try {
					volumesOnDisk.addElement(VmObjectFactory.createVolume(dataContainer));
				}
				catch (InvalidTypeException e) {
					Bug.log(this, "Unable to create VmVolume");
				}
				partitionsOnContainer = container.getObjects(children);
				if (partitionsOnContainer != null && partitionsOnContainer.size() > 0) {
					for (int i = 0; i < partitionsOnContainer.size(); i++) {
						IData ldata = (IData) partitionsOnContainer.elementAt(i);
						volumesOnPart = container.getObjects(ldata.getParents(Codes.vrts_vxvm_volume));
						if (volumesOnPart != null && volumesOnPart.size() > 0) {
							for (int j = 0; j < volumesOnPart.size(); j++) {
								try {
									volumesOnDisk
											.addElement(VmObjectFactory.createVolume((IData) volumesOnPart.elementAt(j)));
								}
								catch (InvalidTypeException e) {
									Bug.log(this, "Unable to create VmVolume");
								}
							}
						}
					}
				}
			}
		}
		catch (XError e) {
			Bug.log(this, "Unable to get children");
		}
		return volumesOnDisk;
	}
	/**
	 * Get a collection of Volume objects that are on the disk.
	 * <p>
	 * Volumes are found through the parent plexes of the subdisks on the disk
	 * and, for OS type 0, also through the partitions and container volumes of
	 * the disk.
	 *
	 * @return Vector
	 */
	public Vector getVolumesOnDisk() {
		Vector volumesOnDisk = new Vector();//vols on cache obj
		int osType = VxVmLibCommon.getOSType(data);
		// State 3 on OS type 0 skips the subdisk path entirely and returns only the
		// partition-based volumes.
		if (getVxvmstate() == 3 && osType == 0) {
			return getNTVolums(data);
		}
		// Get volumes from subdisk
		Vector subdisks = getSubdisks();
		if (subdisks != null) {
			// Walks subdisk to plex to volume: the parents of the subdisks are plexes, and the
			// parents of those plexes are volumes.
			Vector subdiskParents = VmObjectFactory.getParents(subdisks);
			Vector plexes = VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(data, subdiskParents));
			Vector plexParents = VmObjectFactory.getParents(plexes);
			volumesOnDisk = VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(data, plexParents));
		}
		// On OS type 0 the partition-based volumes are appended, so a volume found both ways can
		// appear twice.
		if (osType == 0) {
			Vector temp = getNTVolums(data);
			if (temp != null) {
				for (int i = 0; i < temp.size(); i++) {
					volumesOnDisk.add(temp.elementAt(i));
				}
				return volumesOnDisk;
			}
		}
		return volumesOnDisk;
	}

	/**
	 * Collection of all the Regions on the Disk. Each Region has a reference to
	 * the actual Subdisk
	 *
	 * @return Vector
	 */
	public Vector getRegions() {
		return VmObjectFactory.getRegionsOnDisk(data);
	}

	/**
	 * Make a collection of all the Gaps on the Disk
	 *
	 * @return Vector
	 */
	public Vector getGaps() {
		return VmObjectFactory.getGapsOnDisk(data);
	}

	/**
	 * Is disk clean.
	 *
	 * @return boolean
	 */
	public boolean isDiskEmpty() {
		Vector regions = getRegions();
		Vector gaps = getGaps();
		// The disk counts as empty when every region is a gap, that is, when the region count
		// equals the gap count; no subdisk regions remain.
		if (regions.size() == gaps.size()) {
			return true;
		}
		return false;
	}

	/**
	 * Get disk type. Is it a basic disk or dynamic or CDROM or external dynamic.
	 *
	 * @return String
	 */
	public String getDiskType() {
		long value;
		String retType = "-";

		// On other OS types the answer depends only on vxvmstate: 2 means basic and anything else
		// means dynamic.
		if (VxVmLibCommon.getOSType(data) != 0) {
			if (getVxvmstate() == 2) {
				return VxVmLibCommon.resource.getText("DISK_BASIC_ID");
			} else {
				return VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
			}
		}
		Property prop = data.getProperty("LDM DEVICE TYPE");
		if (prop != null) {
			value = ((Uint32) prop.getValue()).longValue();
			if (value == 0L) {
				retType = VxVmLibCommon.resource.getText("DISK_UNKNOWN_ID");
			} else if (value == 2L || value == 4L || value == 5L) {
				retType = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
			} else if (value == 1L) {
				retType = VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
			} else if (value == 3L) {
				retType = VxVmLibCommon.resource.getText("DISK_CDROM_ID");
			} else {
				retType = VxVmLibCommon.resource.getText("DISK_EXTERNAL_ID");
			}
		}
		return retType;
	}

	/**
	 * Get the disks nohotuse status.
	 */

	public boolean getNoHotUse() {
		boolean noHotUse = false;
		IData diskIData = getIData();
		// The result of this call is discarded; the property is read regardless of OS type.
		VxVmLibCommon.getOSType(diskIData);

		Property prop = data.getProperty("nohotuse");
		if (prop != null) {
			noHotUse = ((Bool) prop.getValue()).booleanValue();
		}
		return noHotUse;
	}

	/**
	 * Add a disk listener to this Disk Object. Reference counting is used
	 * here.
	 *
	 * @param l
	 *            VmDiskListener
	 */
	public void addDiskListener(VmDiskListener l) {
		// The object-level listener is registered on every call, while the watcher is created only
		// when the first disk listener arrives.
		super.addObjectListener(l);

		// If this is first listener, then start generating events
		if (disklisteners.size() == 0) {

			// This cast assumes every concrete subclass is a VmDisk.
			diskwatcher = new VmDiskWatcher((VmDisk) this);
			diskwatcher.addDiskListener(this);
		}

		disklisteners.add(l);
	}

	/**
	 * Remove a VmDiskListener
	 *
	 * @param l
	 *            vrts.vxvm.util.event.VmDiskListener
	 */
	public void removeDiskListener(VmDiskListener l) {

		// Removing the last listener tears down the watcher through cleanup(), which also runs the
		// superclass cleanup.
		super.removeObjectListener(l);
		disklisteners.remove(l);

		// If there are no more listeners then cleanup.
		if (disklisteners.size() == 0)
			cleanup();
	}

	/**
	 * A Region has been added to the Disk.
	 *
	 * @param disk
	 *            VmDisk
	 * @param region
	 *            VmRegion
	 */
	public void addRegion(VmDisk disk, VmRegion region) {
		VmDiskListener l;
		for (int i = 0; i < disklisteners.size(); i++) {
			l = (VmDiskListener) disklisteners.elementAt(i);
			if (l != null)
				l.addRegion(disk, region);
			else { // Shouldn't get here.
				// Null entries are dropped in place, and i is stepped back so the element shifted
				// into slot i is not skipped.
				disklisteners.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * A Region has been removed from the Disk.
	 *
	 * @param disk
	 *            VmDisk
	 * @param regionId
	 *            VxObjID
	 */
	public void removeRegion(VmDisk disk, VxObjID regionId) {
		VmDiskListener l;
		for (int i = 0; i < disklisteners.size(); i++) {
			l = (VmDiskListener) disklisteners.elementAt(i);
			if (l != null)
				l.removeRegion(disk, regionId);
			else { // Shouldn't get here.
				disklisteners.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * On GC cleanup watcher
	 */
	protected void finalize() throws Throwable {
		cleanup();
	}

	/**
	 * Release watcher
	 */
	public void cleanup() {
		// Nulling the field makes a repeat call, for example from finalize after
		// removeDiskListener, a no-op for the watcher.
		if (diskwatcher != null) {
			diskwatcher.cleanup();
			diskwatcher = null;
		}
		super.cleanup();
	}

	/**
	 * Get bus type of this disk.
	 */
	public String getBusType() {
		String busType = "";
		Property prop = data.getProperty("BUSTYPE");
		if (prop != null) {
			busType = BusType.getBusType(((Uint32) prop.getValue()).longValue());
		}

		return busType;
	}

	/**
	 * Get hardware device configuration of this disk.
	 */
	public String getHardwareDeviceConfig() {
		String busType;
		String port;
		String targetId;
		String LUNId;
		Property prop;
		String devCfg = "";
		// Hardware details are filled in only on OS type 0; elsewhere an empty string is returned.
		// Missing fields become empty arguments to the format string.
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			busType = "";
			port = "";
			targetId = "";
			LUNId = "";
			prop = data.getProperty("BUSTYPE");
			if (prop != null) {
				busType = BusType.getBusType(((Uint32) prop.getValue()).longValue());
			}
			prop = data.getProperty("PORT");
			if (prop != null) {
				port = new Long(((Uint32) prop.getValue()).longValue()).toString();
			}
			prop = data.getProperty("DISK TARGET ID");
			if (prop != null) {
				targetId = new Long(((Uint32) prop.getValue()).longValue()).toString();
			}
			prop = data.getProperty("LUN ID");
			if (prop != null) {
				LUNId = new Long(((Uint32) prop.getValue()).longValue()).toString();
			}

			// Argument order must match placeholders {0} through {3} in the resource string: bus
			// type, port, target, LUN.
			Object[] elements = { busType, port, targetId, LUNId };
			String formatString = VxVmLibCommon.resource.getText("DiskPropertyPanel_DDEVICE_DATA_ID");
			devCfg = MessageFormat.format(formatString, elements);
		}
		return devCfg;
	}

	/**
	 * Get vendor info of this disk.
	 */
	public String getHardwareVendor() {
		StringBuffer vendor = new StringBuffer();
		Property prop;
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			prop = data.getProperty("VENDOR");
			if (prop != null) {
				vendor.append(prop.getValue().toString());
			}
		}
		return vendor.toString();
	}

	/**
	 * Get adapter name of this disk.
	 */
	public String getAdapter() {
		String adapter = "";
		Property prop;
		if (VxVmLibCommon.getOSType(data) == 0) {
			prop = data.getProperty("ADAPTER");
			if (prop != null) {
				adapter = prop.getValue().toString();
			}
		}
		return adapter;
	}

	/**
	 * Get port number of this disk.
	 */
	public String getPort() {
		StringBuffer portNumber = new StringBuffer();
		Property prop;
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			prop = data.getProperty("PORT");
			if (prop != null) {
				portNumber.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return portNumber.toString();
	}

	/**
	 * Get LUN number of this disk.
	 */
	public String getLUN() {
		StringBuffer LUN = new StringBuffer();
		Property prop;
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			prop = data.getProperty("LUN ID");
			if (prop != null) {
				LUN.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return LUN.toString();
	}

	/**
	 * Get target number of this disk.
	 */
	public String getTarget() {
		StringBuffer targetID = new StringBuffer();
		Property prop;
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			prop = data.getProperty("DISK TARGET ID");
			if (prop != null) {
				targetID.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return targetID.toString();
	}

	/**
	 * Get channel ID of this disk.
	 */
	public String getChannel() {
		StringBuffer channelID = new StringBuffer();
		Property prop;
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			prop = data.getProperty("PATH ID");
			if (prop != null) {
				channelID.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return channelID.toString();
	}

	public String getDgid() {
		Property prop = data.getProperty("dgid");
		if (prop != null) {
			return prop.getValue().toString();
		} else {
			return "";
		}
	}

	/**
	 * Return true if disk is shared
	 *
	 * @return boolean
	 */
	public boolean getShared() {
		Property prop = data.getProperty("SHARE STATE");
		int shareState = 0;
		if (prop != null) {
			// Only share state 1 counts as shared; a missing property is treated as 0.
			shareState = ((Uint32) prop.getValue()).intValue();
		}
		if (shareState == 1) {
			return true;
		}
		return false;
	}

	public boolean isInstantStatOn() {
		boolean retVal = false;
		Property prop = data.getProperty("instant_stat_flag");
		if (prop != null) {
			retVal = ((Bool) prop.getValue()).booleanValue();
		}
		return retVal;
	}

	public boolean isHistoricalStatOn() {
		boolean retVal = false;
		Property prop = data.getProperty("historical_stat_flag");
		if (prop != null) {
			retVal = ((Bool) prop.getValue()).booleanValue();
		}
		return retVal;
	}

	public boolean isMSCSResource() {
		boolean retVal = false;
		Property prop = data.getProperty("cluster resource");
		if (prop != null) {
			retVal = ((Bool) prop.getValue()).booleanValue();
		}
		return retVal;
	}

	public boolean isDeviceSMART() {
		boolean retVal = false;
		Property prop = data.getProperty("device is smart");
		if (prop != null) {
			retVal = ((Bool) prop.getValue()).booleanValue();
		}
		return retVal;
	}

	/**
	 * Retrieve all DMP paths of this disk
	 */
	public Vector getPaths() {
		return VmObjectFactory.createPaths(VmObjectFactory.getChildren(data, "vrts_dmp_path"));
	}

	/**
	 * Retrieve the controllers of the DMP paths of this disk
	 */
	public Vector getControllers() {
		// Derives controllers as the parents of the DMP paths, and getEnclosures then takes the
		// parents of those controllers.
		Vector parentContVector = VmObjectFactory.getParents(getPaths());
		return VmObjectFactory.createControllers(VmObjectFactory.getIDataFromId(data, parentContVector));
	}

	/**
	 * Retrieve the enclosures of the controllers of this disk
	 */
	public Vector getEnclosures() {
		Vector parentEncVector = VmObjectFactory.getParents(getControllers());
		return VmObjectFactory.createEnclosures(VmObjectFactory.getIDataFromId(data, parentEncVector));
	}

	public boolean isFailed() {
		// A disk is failed only when vxvmstate is 0 and it has a failed-disk child.
		if (getVxvmstate() == 0) {
			Vector children = VmObjectFactory.getChildren(data, Codes.vrts_vxvm_disk_failed);
			if (children != null && children.size() > 0) {
				return true;
			}
		}
		return false;
	}

	public boolean isExternal() {
		if (getVxvmstate() == 11)
			return true;
		else
			return false;
	}

	public boolean isDiskStateFree() {
		if (getVxvmstate() == 6)
			return true;
		else
			return false;
	}

	VmDiskAbs(IData obj) throws InvalidTypeException {
		super(obj);
	}
}
