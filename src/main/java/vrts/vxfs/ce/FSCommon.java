/*
 * Holds the file system extension's shared state in static fields, which the entry point's init
 * fills and cleanup empties, and answers the GUI's naming, icon and tooltip queries for file
 * system objects. Most static helpers either delegate to the VxVm object factory and library or
 * inspect an IData: its type, the contained types of a generic group folder, or the interface
 * GUIDs it exposes. findFSType combines these checks to name the file system type behind a volume,
 * a file system or another object.
 */
package vrts.vxfs.ce;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;

import vrts.common.preferences.VHashMap;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class FSCommon extends CommonAdapter {

	/**
	 * Generic group folders that hold file systems get the localized folder label, and file system
	 * objects get their mount point; any other data, or a file system whose wrapper rejects the
	 * type, yields null.
	 */
	public String getName(IData data) {
		if (isGenericGroup(data)) {
			if (getTypeOfGenericGroup(data) == FS_GROUP_NODE)
				return resource.getText("FOLDER_FILESYSTEMS");
		}
		if (data.isA("vrts_fs_basic")) {
			try {
				VxFileSystem vxfs = new VxFileSystem(data);
				return vxfs.getMount_point();
			} catch (InvalidTypeException ite) {
			}
		}
		return null;
	}

	public IIcon getIconHandler(IData data) {
		// One shared icon handler serves every object, so the current object is switched on each
		// call and the returned handler reflects only the most recent data.
		fsIcon.setCurrentObject(data);
		return fsIcon;
	}

	public String getToolTip(IData data) {
		return this.getName(data);
	}

	public String getDescription(IData data) {
		return resource.getString("FS_Extension");
	}

	/**
	 * A generic group counts as the file system folder as soon as any of its contained types is
	 * vrts_fs_basic; -1 is returned both for groups without that type and for data that is not a
	 * generic group.
	 */
	public static int getTypeOfGenericGroup(IData data) {
		if (isGenericGroup(data)) {
			Vector types = data.getContainedTypes();
			for (int i=0; i<types.size(); i++) {
				if ( ((String)types.elementAt(i)).equals("vrts_fs_basic") ) {
					return FS_GROUP_NODE;
				}
			}
			return -1; //Unable to determine the type of generic group...
		} else {
			return -1; //Not even a generic group...
		}
	}

	public static String getObjectName(IData data) {
		return ISISUtility.getName(data);
	}

	/**
	 * Compares each exposed interface GUID by its string form without regard to case, and stops at
	 * the first match.
	 */
	public static boolean hasInterface(IData idata, String interfaceName) {
		boolean has;

		has = false;
		Vector interfaces = idata.queryInterfaces();
		for(int i=0; i<interfaces.size(); i++) {
			if ( ((GUID)interfaces.elementAt(i)).toString().equalsIgnoreCase(interfaceName) ) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * Works like hasInterface but returns the matching GUID object itself, or null when the data
	 * exposes no such interface.
	 */
	public static GUID getGUIDObject(IData idata, String interfaceName) {
		GUID guid;

		guid = null;
		Vector interfaces = idata.queryInterfaces();
		for(int i=0; i<interfaces.size(); i++) {
			GUID curr = (GUID)interfaces.elementAt(i);
			String guidStr = curr.toString();
			if (guidStr.equalsIgnoreCase(interfaceName) ) {
				guid = curr;
				break;
			}
		}
		return guid;
	}

	public static Vector getObjects(IData data, String type) {
		return VmObjectFactory.getObjects(data, type);
	}

	public static Vector getObjects(IData data, String type, String name, String mode) {
		return VmObjectFactory.getObjects(data, type, name, mode);
	}

	public static Vector getChildren(IData data, String type, String name, String mode) {
		return VmObjectFactory.getChildren(data, type, name, mode);
	}

	public static Vector getChildren(IData data, String type) {
		return VmObjectFactory.getChildren(data, type);
	}

	public static String getHostName(IData data) {
		return VxVmLibCommon.getHostName(data);
	}

	/**
	 * Determines if the input data's host name is the same as the
	 * local host's name.
	 */
	public static boolean IsLocalHost(IData data) {
		// Falls back to resolving "localhost" when the local host lookup throws; failures of that
		// fallback are swallowed, leaving host null.
		InetAddress host = null;
		try {
			host = InetAddress.getLocalHost();
		} catch (Exception e) {
			try {
				host = InetAddress.getByName("localhost");
			} catch (java.net.UnknownHostException uhe) {
			} catch (SecurityException se) {
			} catch (Exception ee) {
			}
		}
		String hostName = host.toString();
		String pureName = "";
		// InetAddress.toString gives "name/address", so "myhost/<address>" becomes "myhost"; when
		// the string starts with "/", no name is known and pureName stays empty.
		int sepIndex = hostName.indexOf("/");
		if (sepIndex > 0) {
			pureName = hostName.substring(0, sepIndex);
		}
		// The comparison ignores case, so "MyHost" and "myhost" count as the same host.
		if (pureName.equalsIgnoreCase(getHostName(data))) {
			return true;
		}
		return false;
	}

	/**
	 * Determines if the data is an instance of a generic group
	 */
	public static boolean isGenericGroup(IData idata) {
		boolean group = false;
		if (idata.isA("VRTS_GenericGroup")) {
			group = true;
		}
		return group;
	}

	/**
	 * Determines what the type of file system is for this VmObject.
	 *
	 * @param vmobj the VmObject to be tested.
	 * @return returns a string representation of the file system found
	 * 		this VmObject, null otherwise.
	 */
	public static String findFSType(VmObject vmobj) {
		// first check if this is an object of file system.
		if (vmobj.getIData().isA(Codes.vrts_vxvm_volume)) {
			// For a volume, the file system found on it decides the type; if none is found,
			// control falls through to the interface scan below.
			VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(vmobj);
			if (vxfs != null) {
				return vxfs.getType();
			}
		} else if (vmobj.getIData().isA("vrts_fs_basic")) {
			VxFileSystem vxfs = (VxFileSystem)vmobj;
			if (vxfs != null) {
				return vxfs.getType();
			}
		}

		// Dealing with objects that are not file systems.
		String fsInterfaceName = null;
		String returnValue = null;

		// The order of this list decides the result when an object exposes several of these
		// interfaces, because the scan stops at the first GUID the object has.
		Vector guidVector = new Vector();
		guidVector.add("{07d931ee-1dd2-11b2-8a41-080020fd68ec}"); // UFS
		guidVector.add("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}"); // ext2
		guidVector.add("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}"); // JFS
		guidVector.add("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}"); // JFS2
		guidVector.add("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}"); // VXFS

		for (int i=0; i<guidVector.size(); i++) {
			String guidKey = (String)guidVector.elementAt(i);
			if (hasInterface(vmobj.getIData(), guidKey)) {
				fsInterfaceName = guidKey;
				break;
			}
		}

		// Maps the chosen GUID to a lowercase type name; an object exposing none of the listed
		// interfaces returns null.
		if (fsInterfaceName != null) {
			if (fsInterfaceName.equalsIgnoreCase("{07d931ee-1dd2-11b2-8a41-080020fd68ec}")) {
				returnValue = "ufs";
			} else if (fsInterfaceName.equalsIgnoreCase("{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}")) {
				returnValue = "ext2";
			} else if (fsInterfaceName.equalsIgnoreCase("{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}")) {
				returnValue = "jfs";
			} else if (fsInterfaceName.equalsIgnoreCase("{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}")) {
				returnValue = "jfs2";
			} else if (fsInterfaceName.equalsIgnoreCase("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}")) {
				returnValue = "vxfs";
			} else if (fsInterfaceName.equalsIgnoreCase("{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}")) {
				returnValue = "vxfs";
			} else if (fsInterfaceName.equalsIgnoreCase("{87f0c674-1dd2-11b2-a4dc-080020b057b0}")) {
				returnValue = "vxfs";
			}
		}
		return returnValue;
	}

	/**
	 * Get the localized title of the DIALOG_TITLE_BASE message with
	 * the parameter 0 replaced with the host name of the input data and
	 * parameter 1 replaced with the localized String message specified
	 * by the messageID.
	 * @param messageID
	 * @param data
	 */
	public static String getLocalizedDialogTitle(String messageID, IData data) {
		// DIALOG_TITLE_BASE is expected to contain placeholders {0} and {1}, which receive the
		// host name and the localized message text in that order.
		String hostname = FSCommon.getHostName(data);
		return MessageFormat.format(
				resource.getText("DIALOG_TITLE_BASE"),
				hostname,
				resource.getText(messageID));
	}

	public static boolean canCreateClusterFS(VmVolume vol) {
		if (vol==null)
			return false;
		try {
			// A cluster file system is offered only when the feature object has been loaded and
			// reports CFS installed, and the volume's disk group is shared; any XError while
			// checking is logged and gives false.
			if ( (vxfs_features != null) && (vxfs_features.getCfs_installed()) ) {
				VmDiskGroup vg = vol.getDiskGroup();
				if ((vg != null) && vg.getShared())
					return true;
			}
		} catch (XError xerr) {
			vrts.util.Bug.log (xerr);
		}
		return false;
	}

	public static void showDocument(String mapkey) {
		// Help topics are addressed by prefixing the map key with help_id, which loadHelpId in the
		// entry point sets; before that happens, the prefix is null.
		VRTSHelp.showDocument(help_id + mapkey);
	}

	public static void showDocument(String mapkey, JDialog tip_dialog) {
		VRTSHelp.showDocument(help_id + mapkey,tip_dialog);
	}

	public static Locale getCurrentResourceLocale() {
		// Returns null until the entry point's init has created the resource, or after cleanup has
		// cleared it.
		if(resource != null) return resource.getUtilizedLocale();
		else return null;
	}

	/**
	 * resource.cleanup() must run before the field is nulled; afterwards, any helper that reads
	 * resource or help_id cannot be used until init runs again.
	 */
	public static void cleanup() {
		fsIcon = null;
		FSImages.cleanup();
		images = null;
		resource.cleanup();
		resource = null;

		appname = null;
		entryPoint = null;
		vxfs_features = null;
		vup = null;
		help_id = null;
		VxFileSystemObjectFactory.cleanup();
	}

        /**
         * Shared static state, set by FSEntryPoint.init, read by the views and helpers, and reset
         * by cleanup.
         */
        public static FSIcon fsIcon;
        public static FSImages images;
        public static String appname = "VxFs";
        public static FSEntryPoint entryPoint;
        public static VxFileSystemVxFsFeatures vxfs_features;
        /**
         * Set once the file system search type has been registered, so a repeated init does not
         * register it again.
         */
        public static boolean loadedSearchTypes = false;
        /**
         * Marker value returned by getTypeOfGenericGroup for the file system folder; compared with
         * == by callers.
         */
        public static int FS_GROUP_NODE = 100;
        public static VHashMap vup;
        public static String help_id;
        public static Locale locale;
        public static VLocalizedResource resource;
}
