/*
 * Chooses a Swing icon and an overlay code for a volume-manager object given as IData. Callers
 * first store the object in the shared currentObject field, either directly or through the
 * VISISObject overloads, and then call the no-argument getIcon or getOverlay. getIcon runs an
 * ordered chain of type tests and returns on the first match, so an earlier test hides later ones.
 * It returns null when no test matches.
 */
package vrts.vxvm.ce;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.extension.IconAdapter;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The VxVmIcon class implements an icon adapter which is responsible for
 * determining the icon to use for an object with the given IData
 */
public class VxVmIcon extends IconAdapter {

	/**
	 * Holds the state shared by every no-argument query; it must be set before getIcon or
	 * getOverlay, which call methods on it without a null check.
	 */
	private IData currentObject;

	public void setCurrentObject(IData currentObject) {
		this.currentObject = currentObject;
	}

	public ImageIcon getIcon() {

		// GenericGroup
		if (VxVmCommon.isGenericGroup(currentObject)) {
			// A generic group whose type matches none of the tests below is not returned here; it
			// falls through to the isA tests.
			int type = VxVmCommon.getTypeOfGenericGroup(currentObject);
			if (type == VxVmCommon.DG_GROUP_NODE) {
				return VxVmImages.DISK_GROUP_CATEGORY;
			}
			if (type == VxVmCommon.VOLUME_GROUP_NODE) {
				return VxVmImages.VOLUME_CATEGORY;
			}
			if (type == VxVmCommon.DISK_GROUP_NODE) {
				return VxVmImages.DISK_CATEGORY;
			}
			if (type == VxVmCommon.CDROM_GROUP_NODE) {
				return VxVmImages.CDROM_CATEGORY;
			}
			if (type == VxVmCommon.CONTROLLER_GROUP_NODE) {
				return VxVmImages.CONTROLLER_CATEGORY;
			}
			if (type == VxVmCommon.ENCLOSURE_GROUP_NODE) {
				return VxVmImages.ENCLOSURE_CATEGORY;
			}
			if (type == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
				return VxVmImages.CLUSTER_NODE_CATEGORY;
			}
		}

		if (currentObject.isA(Codes.vrts_vxvm_alert)) {
			int severity = 0;
			severity = VmObjectFactory.createVmObject(currentObject).getSeverity();
			// Only severities 1 to 4 return here; any other value falls through to the later type
			// tests.
			if (severity == 1 || severity == 2) {
				return VxVmImages.ERROR_SMALL;
			} else if (severity == 3) {
				return VxVmImages.WARNING_SMALL;
			} else if (severity == 4) {
				return VxVmImages.INFO_SMALL;
			}
		}
		if (currentObject.isA(Codes.vrts_vxvm_disk)) {
			try {
				VmDisk disk = VmObjectFactory.createDisk(currentObject);
				// The order sets precedence: an external disk gets EXTERNAL_DISK even if it is
				// free or in a shared group.
				if (disk.isExternal()) {
					return VxVmImages.EXTERNAL_DISK;
				}
				if (disk.isDiskStateFree()) {
					return VxVmImages.FREE_DISK;
				}

				// A disk with no disk group (null) skips the cluster check and gets the plain DISK
				// icon.
				VmDiskGroup diskgroup = disk.getDiskGroup();
				if (diskgroup != null && diskgroup.getShared()) {
					return VxVmImages.DISK_CLUSTER;
				}
				return VxVmImages.DISK;
			} catch (InvalidTypeException e) {
				return VxVmImages.DISK;
			}
		}
		if (currentObject.isA(Codes.vrts_vxvm_subdisk)) {
			return VxVmImages.SUB_DISK;
		}
		if (currentObject.isA(Codes.vrts_vxvm_gap)) {
			return VxVmImages.GAP;
		}
		if (currentObject.isA("vrts_dmp_controller")) {
			return VxVmImages.CONTROLLER;
		}
		if (currentObject.isA("vrts_dmp_enclosure")) {
			return VxVmImages.ENCLOSURE;
		}
		if (currentObject.isA("vrts_dmp_path")) {
			return VxVmImages.PATH;
		}

		if (currentObject.isA("vrts_vxvm_cluster_node")) {
			try {
				// The active flag picks the icon; if the node object can't be built, the active
				// icon is used.
				if (VmObjectFactory.createClusterNode(currentObject).getActive()) {
					return VxVmImages.CLUSTER_NODE_SMALL;
				} else {
					return VxVmImages.CLUSTER_NODE_INACTIVE_SMALL;
				}
			} catch (InvalidTypeException e) {
				return VxVmImages.CLUSTER_NODE_SMALL;
			}
		}

		if (currentObject.isA(Codes.vrts_vxvm_plex)) {
			try {
				VmPlex plex = VmObjectFactory.createPlex(currentObject);
				// plex types 1, 0 and 6 are shown as log plexes, type 5 as a snapshot plex
				if (plex.getType() == 1 || plex.getType() == 0 || plex.getType() == 6) {
					return VxVmImages.PLEX_LOG;
				} else if (plex.getType() == 5) {
					return VxVmImages.PLEX_SNAP;
				}
				// Any other type, for example 2, gets the mirror icon, while a failed plex build
				// gives the generic PLEX icon.
				return VxVmImages.PLEX_MIRROR;
			} catch (InvalidTypeException e) {
				return VxVmImages.PLEX;
			}
		}

		if (currentObject.isA(Codes.vrts_vxvm_base_volume)) {

			// check the VOLUME TYPE
			Property prop = currentObject.getProperty("LDM VOLUME TYPE");
			// When this property is present it alone decides the icon and the QLog check below is
			// skipped, for example value 4 gives VOLUME_CDROM and 3 gives VOLUME; the value must
			// be a Uint32 or the cast fails.
			if (prop != null) {
				Uint32 value = (Uint32) prop.getValue();
				if (value.longValue() == 4L) {
					return VxVmImages.VOLUME_CDROM;
				}
				return VxVmImages.VOLUME;
			}
			try {
				VmVolume volume = VmObjectFactory.createVolume(currentObject);
				// A QLog device shows attached or detached; every other volume ends with the plain
				// VOLUME icon.
				if (volume.isQLogDevice()) {
					if (volume.isQLogDeviceAttached()) return VxVmImages.VOLUME_QLOG;
					return VxVmImages.VOLUME_QLOG_DETACHED;
				}
			} catch (InvalidTypeException e) {
				return VxVmImages.VOLUME;
			}
			return VxVmImages.VOLUME;
		}
		if (currentObject.isA(Codes.vrts_vxvm_diskgroup)) {
			try {
				VmDiskGroup group = new VmDiskGroup(currentObject);
				// Shared is checked before private, so a group reporting both is shown as a
				// cluster group; a build failure is ignored and gives DISK_GROUP.
				if (group.getShared()) {
					return VxVmImages.DISK_GROUP_CLUSTER;
				} else if (group.getPrivate()) {
					return VxVmImages.DISK_GROUP_PRIVATE;
				}
			} catch (InvalidTypeException e) {
			}
			return VxVmImages.DISK_GROUP;
		}

		// The object doesn't have an icon of its own so check the
		// configuration nodes

		if (VxVmCommon.isConfigTask(currentObject)) { return VxVmCommon.images.C_TASK_THROTTLE; }

		// Configuration nodes are reached only after every object type test above has failed to
		// return.
		if (VxVmCommon.isConfigHotReloc(currentObject)) { return VxVmCommon.images.C_HOT_RELOCATION; }

		if (VxVmCommon.isConfigCapacity(currentObject)) { return VxVmCommon.images.C_CAP_MONITOR; }

		if (VxVmCommon.isConfigStatistic(currentObject)) { return VxVmCommon.images.C_STAT_MONITOR; }

		if (VxVmCommon.isConfigBackupExec(currentObject)) { return VxVmCommon.images.C_BACKUPEXEC; }

		if (VxVmCommon.isConfigNetBackup(currentObject)) { return VxVmCommon.images.C_NETBACKUP; }

		if (currentObject.isA("vrts_vxvm_search")) { return VxVmImages.SEARCH; }

		// Null tells the caller that this adapter has no icon for the object.
		return null;
	}

	public int getOverlay() {
		// Alerts get overlay 0 without building a VmObject; every other object asks its
		// factory-built VmObject.
		if (currentObject.isA(Codes.vrts_vxvm_alert)) {
			return 0;
		} else {
			return VmObjectFactory.createVmObject(currentObject).getOverlay();
		}
	}

	/**
	 * Always false, whatever object is current.
	 */
	public boolean isOverrideable() {
		return false;
	}

	/**
	 * Returns the icon for the given object, or null if there is no object
	 */
	public ImageIcon getIcon(VISISObject obj) {
		if (obj != null) {
			IData idata = obj.getIData();
			// Overwrites the shared field, so later no-argument calls also refer to obj.
			setCurrentObject(idata);
			return getIcon();
		} else {
			return null;
		}
	}

	/**
	 * Returns the overlay code for the given object
	 */
	public int getOverlay(VISISObject obj) {

		// obj is used without the null check that getIcon(VISISObject) has, so the caller must
		// pass a non-null object.
		IData idata = obj.getIData();
		setCurrentObject(idata);
		return getOverlay();

	}

}
