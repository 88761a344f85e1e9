/*
 * Supplies the display name, tooltip and icon that the console shows for volume manager objects,
 * and a shared set of static helpers for the extension's dialogs. getName and getToolTip classify
 * an IData object in a fixed order: named configlets first, then generic folder groups by the type
 * they contain, then disks and disk groups on hosts whose OS type is non-zero. Most static helpers
 * forward to VmObjectFactory or VxVmLibCommon, or wrap object lookups with case-insensitive name
 * matching. The name validators show their own warning or error dialog and return false, so
 * callers only need to stop on false. They read shared static state, such as resource and help_id,
 * which is set elsewhere before use and cleared by cleanup.
 */
package vrts.vxvm.ce;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSystemRestart;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Common extension adapter for the Volume Manager extension.
 * Provides names, tooltips and icons for the extension's objects, and
 * shared static helpers for object lookups, name validation and dialogs.
 * @see CommonAdapter
 */
public class VxVmCommon extends CommonAdapter 
{
  
    /**
     * One icon handler is shared by every call to getIconHandler. It is re-pointed at each
     * requested object rather than created per object.
     */
    public static VxVmIcon vxvmIcon;
    public static VxVmImages images;
    public static String help_id;
    /**
     * Holds the invalid name characters reported by the host, cached by validateObjectName on the
     * first successful lookup. While it is empty, defaultInvalidChars is used and the host is
     * asked again on the next call.
     */
    private static String invalidChars = "";
    /**
     * Fallback set of forbidden name characters: backslash, space and slash.
     */
    private static String defaultInvalidChars = "\\ /";
    public static VoSystemUtil clientSystem;
 
   /**
     * Defined static locale.
     */
    public static Locale locale;

    /**
     * Defined static resouce.
     */
    public static VLocalizedResource resource;

    /**
     * Defined application name.
     */
    public static String appname = "VxVm";
    /**
     * The user profile repository.
     */
    public static VHashMap vup;
    /**
     * The Vm entry point repository.
     */
    public static VxVmEntryPoint entryPoint;

    public static boolean loadedSearchTypes = false;

    /**
     * Codes returned by getTypeOfGenericGroup for a folder node, taken from the first recognised
     * type the folder contains. getName maps every one of them except FS_GROUP_NODE to a folder
     * label.
     */
    public static int DG_GROUP_NODE = 0;
    public static int DISK_GROUP_NODE = 1;
    public static int VOLUME_GROUP_NODE = 2;
    public static int CONTROLLER_GROUP_NODE = 3;
    public static int ENCLOSURE_GROUP_NODE = 4;
    public static int CDROM_GROUP_NODE = 5;
    public static int FS_GROUP_NODE = 6;
    public static int CLUSTER_NODE_GROUP_NODE = 7;
    /**
     * Copies of the library's file system type codes, read once when the class is initialised.
     */
    public static int FSYS_RAW = VxVmLibCommon.FSYS_RAW;
    public static int FSYS_NT_FAT = VxVmLibCommon.FSYS_NT_FAT;
    public static int FSYS_NT_FAT32 = VxVmLibCommon.FSYS_NT_FAT32;
    public static int FSYS_NT_NTFS = VxVmLibCommon.FSYS_NT_NTFS;
    public static int FSYS_VRTS_VXFS = VxVmLibCommon.FSYS_VRTS_VXFS;
    public static int FSYS_NT_CDFS = VxVmLibCommon.FSYS_NT_CDFS;

    /**
     * Gets the handler for the icon that used to display at the table of contents.
     * @param data The data object that represents teh current extension.
     */
    public IIcon getIconHandler(IData data) {
	    // The shared icon is re-targeted before it is returned, so a caller must use it before the
	    // next call re-points it.
	    vxvmIcon.setCurrentObject(data);
	    return vxvmIcon;
    }

    /**
     * Gets the name for the extension.
     * @param data The data object that represents teh current extension.
     */
    public String getName(IData data) {
      // Checks run in priority order, configlet names first, then folder groups, then disks and
      // disk groups; the first match decides the label.
      if (isConfigTask(data))
	return resource.getText("Configlet_Task_ID");
      if (isConfigHotReloc(data)) 
	return resource.getText("Configlet_HOTRELO_ID");
      if (isConfigCapacity(data)) 
	return resource.getText("Configlet_CAPMON_ID");
      if (isConfigStatistic(data)) 
	return resource.getText("Configlet_STATMON_ID");
      if (isConfigBackupExec(data)) 
	return resource.getText("Configlet_BACKUPEXEC_ID");
      if (isConfigNetBackup(data)) 
	return resource.getText("Configlet_NETBACKUP_ID");

      // Folder groups map their contained-type code to a localized folder label. A code with no
      // branch here (FS_GROUP_NODE or -1) falls through to the checks below.
      if (isGenericGroup(data)) {
	int type = getTypeOfGenericGroup(data);
	if (type == DG_GROUP_NODE) {
	  return resource.getText("FOLDER_DYNAMIC_GROUPS");
	}
	else if (type == DISK_GROUP_NODE) {
	  return resource.getText("FOLDER_DISKS");
	}
	else if (type == CDROM_GROUP_NODE) {
	  return resource.getText("FOLDER_CDROM");
	}
	else if (type == VOLUME_GROUP_NODE) {
	  return resource.getText("FOLDER_VOLUMES");
	}
	else if (type == ENCLOSURE_GROUP_NODE) {
	  return resource.getText("FOLDER_ENCLOSURES");
	}
	else if (type == CONTROLLER_GROUP_NODE) {
	  return resource.getText("FOLDER_CONTROLLERS");
	}
	else if (type == CLUSTER_NODE_GROUP_NODE) {
	  return resource.getText("FOLDER_CLUSTER_NODES");
	}
      }
      
      // Disk and disk group labels are only produced when the host OS type is non-zero; for OS
      // type 0 the method reaches the final null.
      int osType = getOSType(data);
      if (osType != 0) {
	if (data.isA(Codes.vrts_vxvm_disk)) {
	  try {
	    VmDisk disk = VmObjectFactory.createDisk(data);
	    // A volume manager state of 0 shows the disk with a failed or disconnected prefix before
	    // its device access name. Any other state falls through to the disk group check and then
	    // to null.
	    int state = disk.getVxvmstate();
	    if (state == 0) {
	      if (disk.isFailed()) 
		return  resource.getText("NameCellRenderer_FAILED_DISK") + disk.getDaname();
	      else 
		return resource.getText("NameCellRenderer_DISCONNECTED_DISK") + disk.getDaname();
            }
	  } catch (InvalidTypeException ity) {
	    // A failed conversion is logged and processing continues, ending in null unless the object
	    // is also a disk group.
	    Bug.log(ity);
	  }
        }

        if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	  try {
	    String name = "";
	    // Without a Name property the label starts from an empty string.
	    Property prop = data.getProperty("Name");
	    if (prop != null)
	      name = prop.getValue().toString();
	    VmDiskGroup dg = 
	      VmObjectFactory.createDiskGroup(data);
	    boolean imported = dg.getImported();
	    if ((imported) || (osType == 0)) {
	      return name ;
	    }
	    // Groups that are not imported get their disk group id appended after a dot, so name dg1
	    // with id abc gives "dg1.abc".
	    return name + "." + dg.getDgid();
	  } catch (InvalidTypeException ity) {
	    Bug.log(ity);
	  }
        }
      }
      // Null for any object not matched above.
      return null;
    }

    /**
     * Gets the tooltip for the extension.
     * @param data The data object that represents teh current extension.
     */
    public String getToolTip(IData data) {
      // Only the four task and monitor configlets have checks here. Every other object, including
      // the two backup configlets, gets whatever getName returns.
      if (isConfigTask(data)) 
	return resource.getText("Configlet_Task_ID");
      if (isConfigHotReloc(data)) 
	return resource.getText("Configlet_HOTRELO_ID");
      if (isConfigCapacity(data)) 
	return resource.getText("Configlet_CAPMON_ID");
      if (isConfigStatistic(data)) 
	return resource.getText("Configlet_STATMON_ID");
      
      return getName(data);
    }

    /**
     * Gets the description for the extension.
     * @param data The data object that represents teh current extension.
     */
    public String getDescription(IData data) {
        return "Volume Manager Extension";
    }

	/**
	* Utility function - Returns the appropriate property for the data object.
	*/
	public static String getObjectName(IData data) {
		return ISISUtility.getName (data);
	}
    
    /**
     * Determines whether the particular object is a generic group or not.
     * @param data The data object that represents teh current extension.
     */
    public static boolean isGenericGroup (IData data) {
	if (data.isA("VRTS_GenericGroup")) {
			return true;
	}
	return false;
    }


    /**
     * Determines the type of a generic group.
     * @param data The data object that represents teh current extension.
     */
    /*
     * Return:
     * -1 means data is not a VRTS generic group, or it contains none of
     * the known types.
     */
    public static int  getTypeOfGenericGroup(IData data) {
      if (isGenericGroup (data)) {
	// Contained types are scanned in order and the first recognised one decides the code, so a
	// folder listing disks before volumes reports DISK_GROUP_NODE.
	Vector contTypes = data.getContainedTypes ();
	for (int i=0; i<contTypes.size();i++) {
	  String typeName = (String)contTypes.elementAt(i);
	  if (typeName.equals(Codes.vrts_vxvm_diskgroup))
	    return DG_GROUP_NODE;
	  else if (typeName.equals (Codes.vrts_vxvm_disk))
	    return DISK_GROUP_NODE;
	  else if (typeName.equals ("vrts_vxvm_cdrom"))
	    return CDROM_GROUP_NODE;
	  else if (typeName.equals(Codes.vrts_vxvm_volume))
	    return VOLUME_GROUP_NODE;
	  else if (typeName.equals("vrts_dmp_controller"))
	    return CONTROLLER_GROUP_NODE;
	  else if (typeName.equals("vrts_dmp_enclosure"))
	    return ENCLOSURE_GROUP_NODE;
	  else if (typeName.equals("vrts_fs_basic"))
	    return FS_GROUP_NODE;
	  else if (typeName.equals("vrts_vxvm_cluster_node"))
	    return CLUSTER_NODE_GROUP_NODE;
	}
	// The object is a generic group, but its contained types are empty or all unrecognised.
	return -1;
      }
      return -1; // this is not a genereic group 
      
    }
    
	/**
	 * True as soon as the string form of any interface GUID the object reports equals INTERFACE,
	 * ignoring case. An object with no interfaces gives false.
	 */
	public static boolean hasInterface (IData data, String INTERFACE) {
		Vector interfaceVec = data.queryInterfaces();
		for (int i = 0; i < interfaceVec.size(); i++) {
			GUID guidInterface = (GUID)interfaceVec.elementAt(i);
			String nextinterface = guidInterface.toString();
			
			if (nextinterface.equalsIgnoreCase(INTERFACE))
				return true;
		}
		return false;
    }

	/**
	 * Uses the same case-insensitive search as hasInterface, but returns the matching GUID object
	 * itself, or null when none matches.
	 */
	public static GUID getGUIDObject(IData data, String interfacename) {
		Vector interfaceVec = data.queryInterfaces();
		GUID guidInterface = null;
		for (int i = 0; i < interfaceVec.size(); i++) {
			guidInterface = (GUID)interfaceVec.elementAt(i);
			String interfacestring = guidInterface.toString();
			if (interfacestring.equalsIgnoreCase(interfacename)) {
				return guidInterface;
			}
		}
		return null;
	}


	
    /**
     * Thin forwarders to VmObjectFactory, so callers only need this class for lookups.
     */
    public static Vector getObjects(IData data, String str) {
	  return VmObjectFactory.getObjects (data, str);
    }
    public static Vector getObjects(IData data, String type,
				    String propname, String value) {
      return VmObjectFactory.getObjects (data, type, propname, value);
    }

    public static Vector getChildren (IData data, String type, String interfaceName, String guid) {
	return VmObjectFactory.getChildren (data, type, interfaceName, guid);
    }
    public static Vector getChildren (IData data, String type) {
      return VmObjectFactory.getChildren (data, type);
    }
	
    public static boolean diskGroupExists(IData parent, String text) {
      // Only imported disk groups are considered, and names compare ignoring case, so "DG1"
      // clashes with an imported "dg1".
      Vector vec = VmObjectFactory.getImportedDiskGroups (parent);

      for (int i = 0; i < vec.size(); i++) {
	VmDiskGroup dg = (VmDiskGroup)vec.elementAt(i);
        String name = dg.getName();
            if (text.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;	
    }
    public static boolean volumeExists(IData parent, String text) {
 	
		// Children of the base volume type are wrapped as VmVolume before their names are
		// compared, ignoring case.
		Vector vx = getChildren (parent, Codes.vrts_vxvm_base_volume);
		vx = VmObjectFactory.createVolumes (vx);
        for (int i = 0; i < vx.size(); i++) {
            String name = ((VmVolume) vx.elementAt(i)).getName();
            if (text.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean diskExists(IData parent, String text) {
		Vector allChildren = getChildren (parent, Codes.vrts_vxvm_disk);
		Vector vec = VmObjectFactory.createDisks (allChildren); 
		
                for (int i = 0; i < vec.size(); i++)
                {
                    VmDisk disk = (VmDisk) vec.elementAt(i);
                    // A disk matches on either its name or its disk media name, ignoring case.
                    if (text.equalsIgnoreCase(disk.getName()) ||
                        text.equalsIgnoreCase(disk.getDmname())) {
                        return true;
                    }
		}
		return false;
	}

	/**
	 * Returns the first disk under primary whose name or disk media name equals dm_name ignoring
	 * case, or null when none does.
	 */
	public static VmDisk getDiskObjectByName (IData primary, String dm_name)
	{
		Vector disks = getChildren (primary, Codes.vrts_vxvm_disk);
		VmDisk disk;
		VmDisk result = null;
		disks = VmObjectFactory.createDisks (disks);
		
                for (int i = 0; i < disks.size(); i++)
                {
			disk = (VmDisk)disks.elementAt(i);
			
			if (dm_name.equalsIgnoreCase(disk.getName()) ||
			    dm_name.equalsIgnoreCase(disk.getDmname())) {
				result = disk;
				break;
			}
		}
		return result;
	}

	public static int getFileSysType(IData data) {
	    return VxVmLibCommon.getFileSysType(data);
	}
	/**
	 * Many checks in this class treat OS type 0 differently from every other value; the value
	 * itself comes from VxVmLibCommon.
	 */
	public static int getOSType(IData data) {
	    return VxVmLibCommon.getOSType(data);
	}

	public static String getHostName(IData data) {
	    return VxVmLibCommon.getHostName(data);
	}
	
	public static int getOSType (VmObject object) {
          return VxVmLibCommon.getOSType(object.getIData());
	}
	public static String getLogicalDrives(IData data) {
		String result = new String();
	
	   	// The drive letter property of each volume is appended in list order with no separator, so
	   	// volumes lettered C and E give "CE" and no volumes give "". Every volume must carry that
	   	// property.
	   	Vector veclogicbase = getChildren (data, Codes.vrts_vxvm_volume);

		veclogicbase = VmObjectFactory.createVolumes (veclogicbase);

		for (int i = 0; i < veclogicbase.size(); i++) {
			VmVolume volume = (VmVolume)veclogicbase.elementAt(i);
			String name = volume.getIData().getProperty("DRIVE LETTER").getValue().toString();
			result = result + name;
                }
	    return result;
	}	
	
	public static int getBlockSize(IData data) {
		return VxVmLibCommon.getBlockSize(data);

	}

	/**
	 * Only OS type 0 objects can qualify. The decision rests on a type property read as Uint32,
	 * and a missing property gives false: disk groups need type 0, volumes any type but 10, and
	 * disks a device type above 1.
	 */
	public static boolean isWinNTObject(IData data) {
	    if (getOSType(data) != 0)
		return false;
	    
	    if (data.isA (Codes.vrts_vxvm_diskgroup)) {
		Property vmtypeprop = data.getProperty ("LDM DG TYPE");
		if (vmtypeprop != null) {
		    Uint32 value = (Uint32) vmtypeprop.getValue();
		    if (value.longValue() == 0L)
			return true;
		}
	    } else if (data.isA(Codes.vrts_vxvm_volume)) {
		Property leaseFlagProp = data.getProperty("LDM VOLUME TYPE");
		if (leaseFlagProp != null) {
		    Uint32 flag = (Uint32) leaseFlagProp.getValue();
		    if (flag.longValue() != 10L) {
			return true;
		    }
		}
	    } else if (data.isA(Codes.vrts_vxvm_disk)) {
		Property vmtypeprop = data.getProperty ("LDM DEVICE TYPE");
		if (vmtypeprop != null) {
		    Uint32 value = (Uint32) vmtypeprop.getValue(); 
		    if (value.longValue() > 1L)
			return true;
		}
	    }    
	    return false;
	}

	/**
	 * For OS type 0 this mirrors isWinNTObject on the same properties: disk group type non-zero,
	 * volume type exactly 10, disk device type exactly 1, so a disk of type 0 passes neither
	 * check. For other OS types, every disk group and volume qualifies, and so does every disk
	 * except those in state 2 or 3.
	 */
	public static boolean isVRTSObject(IData data) {         
	    if ((getOSType (data) == 0)) {
		if (data.isA(Codes.vrts_vxvm_diskgroup)) {
		    // Check if this diskgroup is a WinNT dynamic disk group or VRTS one
		    Property vmtypeprop = data.getProperty ("LDM DG TYPE");
		    if (vmtypeprop != null) {
			Uint32 value = (Uint32) vmtypeprop.getValue(); 
			if (value.longValue() != 0L)
			    return true;
		    }
		} else if (data.isA(Codes.vrts_vxvm_volume)) {
		    // Check if this volume is a WinNT Dynamic Disk Volume or VRTS one
		    Property leaseFlagProp = data.getProperty("LDM VOLUME TYPE");
		    if (leaseFlagProp != null) {
			Uint32 flag = (Uint32) leaseFlagProp.getValue();
			if (flag.longValue() == 10L) {
			    return true;
			}
		    }
		} else if (data.isA(Codes.vrts_vxvm_disk)) {
		    // Check if this disk is a WinNT dynamic disk or unmanaged disk
		    Property vmtypeprop = data.getProperty ("LDM DEVICE TYPE");
		    if (vmtypeprop != null) {
			Uint32 value = (Uint32) vmtypeprop.getValue(); 
			if (value.longValue() == 1L)
			    return true;
		    }
		}
	    } else {
                if (data.isA(Codes.vrts_vxvm_diskgroup))
                    return true;
                if (data.isA(Codes.vrts_vxvm_volume))
                    return true;
                if (data.isA(Codes.vrts_vxvm_disk)) {
                    try {
                        // If wrapping the disk fails, the exception is swallowed and the method
                        // ends with false.
                        VmDisk disk = new VmDisk(data);
			int state = disk.getVxvmstate();
			if (state == 3  || state == 2) {
			    return false;
			}
                        return true;
                    } catch(InvalidTypeException e) {
                    }
                }
            }
	    return false;
	}


	public static Vector removeNTBasicGroup(Vector dgV) {
	  return VxVmLibCommon.removeNTBasicGroup(dgV);
	}

    /**
     * Returns the disks of allDisks whose data object is not among origSelected.
     */
    public static Vector getExcludedDisksLists(Vector allDisks, Vector origSelected) {
	Vector removed = new Vector();
	
	for (int i = 0; i < allDisks.size(); i++) {
	    // Both vectors must hold VmDisk elements, otherwise the casts fail. The work grows with
	    // the product of the two sizes.
	    VISISObject disk = (VmDisk)allDisks.elementAt(i);
	    boolean included = false;
	    for (int j = 0; j < origSelected.size(); j++) {
		VISISObject originDisk = (VmDisk)origSelected.elementAt(j);
		// Compares the underlying IData by identity (==) rather than equals, so two wrappers
		// around the same IData count as the same disk.
		if (disk.getIData() == originDisk.getIData()) {
		    included = true;
		    break;
		}
	    }
	    if (!included) {
		removed.add(disk);
	    }
	}
	return removed;
    }
	
	
    public static void setIdentity(JComponent component, String name) {
	ExtensionUtility.setIdentity(component, name);
    }

    /**
     * True only when the host's misc object exists and its lic_vxa_pol property reads as 1. A
     * missing misc object or property gives false.
     */
    public static boolean isEMCRunning(IData host) {
	VmMisc misc = VmObjectFactory.getMiscObject(host);
	if (misc != null) {
	    Property emc = misc.getIData().getProperty("lic_vxa_pol");
	    if (emc != null && ((Uint32)emc.getValue()).intValue() == 1) {
		return true;
	    }
	}
	return false;
    }

    public static boolean isStorAppRunning(IData host) {
	// True when at least one object of the queried type exists under the host; null and empty
	// results both give false.
	Vector storage = getObjects(host, "VRTS_StorApp_Main");
	if (storage != null && storage.size() > 0) {
	    return true;
	}
	return false;
    }

  public static void resetCodes(IData host) {
	  /* check if San Vm is running */
	  if (VxVmLibCommon.isSANVmRunning()) {
	      Codes.reset();
	  }
  }

  /**
   * Builds a readable message from the first OperationResponse among the error's parameters. A
   * missing piece (no parameters, an empty list, a null response or a null property set) yields
   * "".
   */
  public static String extractEMCErrors(XError err) 
  {
    String obj_name = "";
    Vector params = err.getErrorParameters();
    if (params == null) return obj_name; 
    if (params.size() == 0) return obj_name; 
    // Only the first parameter is read, and it must be an OperationResponse or the cast fails.
    OperationResponse opRes = (OperationResponse) params.elementAt(0); 
    if (opRes == null ) return obj_name;
    PropertySet propSet = opRes.getPropertySet();
    if (propSet == null) return obj_name;

      String prop_title = new String();
      Vector prop_labelsV = new Vector();
      Vector prop_objectsV = new Vector();
    
      // The message starts with the error title, then a dot, the real title and a newline when
      // that property exists. Title values must be I18N, and labels must be a Vector of I18N.
      Property prop1 = propSet.getProperty("error_title");
      if (prop1 != null) {
           I18N labelPv = (I18N) prop1.getValue(); 
           prop_title = prop_title + labelPv.getMessageString();
      }

      Property prop2 = propSet.getProperty("real_error_title");
      if (prop2 != null) {
           I18N labelPv = (I18N) prop2.getValue(); 
           prop_title = prop_title + "." + labelPv.getMessageString() + "\n";
      }

      Property prop3 = propSet.getProperty("labels");
      String prop_labels = new String();
      if (prop3 != null) {
           prop_labelsV = (Vector)prop3.getValue();
           for (int i = 0; i < prop_labelsV.size(); i++) {
             I18N labelPv = (I18N) prop_labelsV.elementAt(i);
	     prop_labels = prop_labels + labelPv.getMessageString();
	   }
     }

       Property prop4 = propSet.getProperty("objects");
       String prop_objects = new String();
       if (prop4 != null) {
           prop_objectsV = (Vector)prop4.getValue();
           for (int i = 0; i < prop_objectsV.size(); i++) {
	prop_objects = prop_objects + "  " + prop_objectsV.elementAt(i);
	   }
     }

       // Each title is followed by its "label:object" lines up to the next rule_separator
       Property prop5 = propSet.getProperty("titles");
       if (prop5 != null) {
           Vector titles = (Vector) prop5.getValue();
           int titlesCnt = 0; 
           int objectsCnt = 0;
	   int i, j;
           // Example: titles [T1, T2], labels [a, b, rule_separator, c] and objects [o1, o2, o3]
           // give T1, a:o1, b:o2, then T2, c:o3, each on its own line. titlesCnt carries the label
           // index from one title to the next, and objectsCnt carries the object index.
           for (j = 0; j < titles.size(); j++) {
		 I18N o = (I18N) titles.elementAt(j);
             String labelS = o.getMessageString();
             prop_title = prop_title + "\n" + labelS;
                for (i = titlesCnt; i < prop_labelsV.size(); i++) {  
                   I18N o2 = (I18N) prop_labelsV.elementAt(i);
                   // Separator labels add no line and use up no object, so objectsCnt stays
                   // matched to the non-separator labels only. A plain "separator" is skipped
                   // without ending the current title's group.
                   if (o2.getMessageString().equals("rule_separator") ||
                       o2.getMessageString().equals("separator")) {
                    } else {
			String temp = o2.getMessageString() + ":" + prop_objectsV.elementAt(objectsCnt);
		      objectsCnt ++;
		      prop_title = prop_title + "\n" + temp  ;
	      }     

                    if (o2.getMessageString().equals("rule_separator")) {
		      // Steps past the rule separator so the next title starts at the label after it.
		      // Without a rule separator, i ends at the list size and later titles get no labels.
		      i=i+1;
		      break;
		    }
	}
        titlesCnt = i;
       }
       }
      
      return prop_title;
  }

  /**
   * Returns 0 to go on, 1 when the user declines a severity 2 error, and 2 for severity 3, which
   * always stops after showing the message.
   */
  public static int isProceedOKwithEMCErrors(XError ex, JFrame frame)
  {
	    int emcIntSeverity = 0;
	    int answer = 0;
            String msgBody;

            int emcSeverity = ex.getSeverity();

	    if (emcSeverity == 3) {
		emcIntSeverity = 0;
		}
	    if (emcSeverity == 2) {
		emcIntSeverity =  2;
	    }
	    if (emcSeverity == 1) {
		emcIntSeverity =  1;
	    }

            msgBody = extractEMCErrors(ex);

            if (emcSeverity == 2) {
            /* prompt user if the user wants to continue or not */
		 answer = VOptionPane.showConfirmationDialog (frame, resource.getText("CONFIRM_ID"), msgBody + resource.getText("CONTINUE_ID"), false, false);
				 
		if (answer != VOptionPane.YES_ANSWER)  {
	            return 1;
		} 
		return 0;
	    } else if (emcSeverity == 3) {
		 // no option but to stop anyway
		answer = VOptionPane.showConfirmationDialog (frame, resource.getText("CONFIRM_ID"), msgBody  , false, false);
		// The answer is not used here; the dialog only informs before the stop.
		return 2;
            } 
	    // Severity 1, or any other value, proceeds without a dialog.
	    return 0;
  }

  /**
   * Shows a warning and returns false when the name is too long. Only OS type 0 has a limit, so
   * names on other hosts always pass; name must not be null.
   */
  public static boolean isVolumeNameValid(String mytitle, String name, IData primary)
  {
    int maxLen_vol = 0;

    // The parent frame is cast to VBaseFrame, so the environment's frame must be one.
    VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();

    VmMisc misc = VmObjectFactory.getMiscObject(primary);
    if (misc != null) {
	Property prop1 = misc.getIData().getProperty("max_volname_len");
	if (prop1 != null) {
	    maxLen_vol = ((Uint32)prop1.getValue()).intValue();
	}
    } 
    
    // The length limit applies only to OS type 0; 18 when the host reports none.
    int ostype = getOSType(primary);
    if (ostype == 0) {
	if (maxLen_vol == 0) {
	    maxLen_vol = 18;
	}
	// Example: with the default limit of 18, a 19-character name is rejected and the message shows
	// 18.
	if (name.length() > maxLen_vol)
	    {                    
		JOptionPane.showMessageDialog(
					      parent, 
					      MessageFormat.format(resource.getText("Volume_NAME_TOO_LONG_ERROR"), new Integer(maxLen_vol)), 
					      mytitle, 
					      JOptionPane.WARNING_MESSAGE);
		return false;
	    }
    }
    
    return true;
  }
  /**
   * Same as the five-argument form with check_empty true, so an empty name is rejected.
   */
  public static boolean isDiskgroupNameValid(String mytitle, String name, 
					     IData primary, boolean newdg)
  {
    return isDiskgroupNameValid(mytitle, name, primary, newdg, true);
  }
  /**
   * Checks run in order and stop at the first failure, each showing its own warning: an existing
   * name (only when newdg), an empty name, the character rules of validateObjectName, a leading
   * dot, then the length limit and, on OS type 0, the reserved name.
   */
  public static boolean isDiskgroupNameValid(String mytitle, String name, 
					     IData primary, boolean newdg, boolean check_empty)
    {
    VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
    /*
     * check whether diskgroup already exists!
     */
    
    if (newdg && diskGroupExists(primary, name)) {
	JOptionPane.showMessageDialog(
				      parent, 
				      name + resource.getText("DG_EXISTS_MESSAGE_ERROR"), 
				      mytitle, 
				      JOptionPane.WARNING_MESSAGE);
	return false;
    }
    if (check_empty) {
      if (name.length() < 1) {
               JOptionPane.showMessageDialog(
                                            parent,
                                            resource.getText("DG_NONAME_MESSAGE_ERROR"),
                                            mytitle,
                                            JOptionPane.WARNING_MESSAGE);
               return false;
      }
    } else {
      // With check_empty false, an empty name is accepted at once and skips every later rule.
      if (name.length() < 1) 
	return true;
    }
    // validateObjectName shows its own error dialog, so no further message is shown here.
    if (!VxVmCommon.validateObjectName (resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"), name, primary))
      return false; 

    if (name.charAt(0) == ".".charAt(0)) {
	JOptionPane.showMessageDialog(
				      parent, 
				      resource.getText("DG_NODOT_MESSAGE_ERROR"), 
				      mytitle, 
				      JOptionPane.WARNING_MESSAGE);
	return false;
    }

    int ostype = getOSType(primary);
    if (ostype != 0) {
	// Non-zero OS types use a fixed limit of 31 characters, so a 32-character name fails.
	if (name.length() > 31) {
            JOptionPane.showMessageDialog(
                     	 parent, 
                         resource.getText("DG_TOO_LONG_MESSAGE_ERROR"), 
                         mytitle, 
                         JOptionPane.WARNING_MESSAGE);
            return false;
	}

    } else {
        // maximum length from the host, 18 when it reports none
        int maxlen = 0; 

        VmMisc misc =  VmObjectFactory.getMiscObject(primary);
        if (misc != null) {
            Property propDg = misc.getIData().getProperty("max_dgname_len");
                if (propDg != null)
                    maxlen = ((Uint32)propDg.getValue()).intValue();
        }

        if (maxlen == 0)
            maxlen = 18;

        if (name.length() > maxlen) {
            JOptionPane.showMessageDialog(
                           parent,
                           MessageFormat.format(resource.getText("DG_TOO_LONG_MESSAGE_NT_ERROR"), new Integer(maxlen)),
                           mytitle,
                           JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // On OS type 0 the name BasicGroup is reserved in any letter case.
        if(name.equalsIgnoreCase("BasicGroup")) {
            JOptionPane.showMessageDialog(
                           parent,
                           resource.getText("DG_NT_NAME_ERROR"),
                           mytitle,
                           JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }
    return true;
  }

  /**
   * Returns true at once for non-zero OS types. On OS type 0 it asks for confirmation only when
   * the volume's disk group, or the disk group itself, is the primary group, and returns false
   * unless the user answers yes.
   */
  public static boolean isLoggingSupportOK(IData aobject) {
    int osType = getOSType(aobject);
    if (osType != 0)
	return true;

    VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
    VmDiskGroup dg = null;
    if (aobject.isA (Codes.vrts_vxvm_volume)) {
	try {
	    VmVolume volume = new VmVolume(aobject);
	    // A wrapping failure leaves dg null, which skips the prompt.
	    dg = volume.getDiskGroup();
	} catch (InvalidTypeException e) {
	}
    } else if (aobject.isA (Codes.vrts_vxvm_diskgroup)) {
	try {
	    dg = new VmDiskGroup (aobject);
	} catch (InvalidTypeException e) {
	}
    }
    if (dg != null && dg.isPrimaryGroup()) {
	int answer = 
		VOptionPane.showConfirmationDialog (parent, resource.getText("CONFIRM_ID"), resource.getText("PRIMARY_DG_WARNING_ID"), false, false);
	if (answer != VOptionPane.YES_ANSWER) 
	    return false;
    }
    return true;
  }

    /**
     * Each isConfig method is true only for a configlet object whose Name property text equals one
     * fixed value exactly, with case counting. A missing Name gives false.
     */
    public static boolean isConfigTask(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("SetTasks")))
	  return true;
      }
      return false;
    }

    public static boolean isConfigHotReloc(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("SetHotReloc")))
	  return true;
      }
      return false;
    }

    public static boolean isConfigCapacity(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("SetCapMon")))
	  return true;
      }
      return false;
    }

    public static boolean isConfigStatistic(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("SetStatMon")))
	  return true;
      }
      return false;
    }

    public static boolean isConfigBackupExec(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("BackExec")))
	  return true;
      }
      return false;
    }

    public static boolean isConfigNetBackup(IData data) {
      if (data.isA("VRTS_Configlet")) {
	Property prop = data.getProperty("Name");
	if ((prop != null) && 
	    (prop.getValue().toString().equals("NetBackup")))
	  return true;
      }
      return false;
    }

    /**
     * Puts the host name in argument 0 and the localized text for the given key in argument 1,
     * then formats both into the DIALOG_TITLE_BASE pattern.
     */
    public static String getLocalizedDialogTitle (String localizedWhatString, IData data) {
          String result;
          String obj[] = new String[2];

	  obj [0] =  getHostName(data);
	  obj [1] = resource.getText(localizedWhatString);

          result  =  MessageFormat.format(resource.getText("DIALOG_TITLE_BASE"), obj);
          return result;

    }
    public static String getLocalizedDialogTitle (String localizedWhatString, VmObject object) {
	return getLocalizedDialogTitle (localizedWhatString, object.getIData());
    }

    /**
     * Drops the shared static state and asks the library and file system factories to clean up.
     * After this, any helper that reads resource or help_id fails until they are set again.
     */
    public static void cleanup()
    {
    vxvmIcon = null;
    // Images and resource run their own cleanup before being dropped, and the null checks let
    // cleanup run more than once.
    if (images != null) 
      {
	images.cleanup();
	images = null;
      }
    locale = null;
    if (resource != null)
      {
	resource.cleanup();
	resource =null;
      }
    appname = null;
    vup = null;
    entryPoint = null;
    clientSystem = null;
    help_id = null;
    VxVmLibCommon.cleanup();
    VxFileSystemObjectFactory.cleanup();
    }

  public static Vector getMountPoint (IData data) {
    return VxVmLibCommon.getMountPoint(data);
  }
    
    public static boolean IsLocalHost(IData data) {
      
      return VxVmLibCommon.IsLocalHost(data);
    }

  /**
   * Null before the resource is set or after cleanup.
   */
  public static Locale getCurrentResourceLocale ()
  {
      if (resource != null) {
	  return resource.getUtilizedLocale();
      }
      return null;
  }

  public static void RestartSystem (IData host) {

	    // Restarts through the first system object found under the host, using the given interface
	    // GUID. An XError from the operation is caught and dropped, so the caller gets no sign of
	    // failure.
	    Vector allSystems = getObjects (host, "vrts_system");
	    Vector allsystemChildrens = null;
	    
	    if (allSystems != null) {
		    allsystemChildrens = VmObjectFactory.createVmObjects(allSystems);
	    }
	

	    if (allsystemChildrens != null) { 
		    VmObject firstoperating = (VmObject)allsystemChildrens.elementAt(0);
	        VmOperation op = new VmSystemRestart(firstoperating);
            op.setInterface("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
	        try {
			   op.doOperation();
			} catch (XError e) {
			}

	    } 
  }

  /**
   * The section id is appended to the help_id prefix, which must be set first.
   */
  public static void showDocument(String sectionID) {
    VRTSHelp.showDocument(help_id + sectionID);
  }

  public static void showDocument(String sectionID, JDialog parent) {
    VRTSHelp.showDocument(help_id + sectionID, parent);
  }
  
  /**
   * Uses the localized generic object label as the description and rejects empty names.
   */
  public static boolean validateObjectName(String name, IData primary) {
    String description =  VxVmCommon.resource.getText("VxGuiUtil_OBJECT");
    return validateObjectName(description, name, primary, true);
  }

  public static boolean validateObjectName(String title, String object, 
					   IData primary) {
    return VxVmCommon.validateObjectName(title, object, primary, true);
  }
  public static boolean validateObjectName(String description, String name, 
					   IData primary, boolean check_empty) {

    /*
     * The name must be printable ASCII and must not contain any of the
     * invalid characters reported by the host (or the default set).
     */
    String errorDesc = "";
    boolean valid = true;
    String error_char = "";

    JFrame parent = (JFrame)Environment.getParentFrame();    
    // With check_empty true, an empty name shows an error that names the description twice and
    // fails; with false, it passes at once.
    if (check_empty) {
	if (name.length() < 1) {
	    String mesg = VxVmCommon.resource.getText("VxVmCommon_NONAME");
	    String parms[] = new String[2];
	    parms[0] = description;
	    parms[1] = description;
	    mesg = MessageFormat.format(mesg, parms);

	    VOptionPane.showErrorDialog(parent, mesg);
	    return false;
	}
    } else {
	if (name.length() < 1) 
	  return true;
    }
    // A name that is not printable ASCII fails before the character list is checked, so error_char
    // stays empty in that message.
    valid = VoStringUtil.isPrintableASCIIString(name);
    if (!valid) {
	errorDesc =  VxVmCommon.resource.getText("VxGuiUtil_NOTPRINTABLE_ASCII");
    } else {

      String list_of_invalid_char = null;
      
      // The host's list is fetched only while the cache is empty and primary is given. Once
      // filled, it is reused for every later call, whichever host the call concerns.
      if (primary != null &&  VxVmCommon.invalidChars.length() == 0) {
        VmMisc misc = VmObjectFactory.getMiscObject(primary);
        if (misc != null) 
	     VxVmCommon.invalidChars = misc.getInvalidObjNameChars();
      }

      if (VxVmCommon.invalidChars.length() != 0) {
	  list_of_invalid_char = VxVmCommon.invalidChars;
      } else {
	  list_of_invalid_char = VxVmCommon.defaultInvalidChars;
      }

      // Each character of the list is tested as a one-character substring, and the first one found
      // in the name stops the scan. With the default list, "my vol" fails on the space.
      for (int i = 0; i <  list_of_invalid_char.length(); i++) {
        error_char = list_of_invalid_char.substring(i, (i+1));
        if (name.indexOf(error_char) != -1) {
          valid = false;
          break;
        }
      }
      if (!valid) 
        errorDesc = VxVmCommon.resource.getText("VxVmCommon_ILLEGAL_OBJNAME");
    }
    if (!valid) {
      // Message arguments: 0 and 3 are the description, 1 is the name, 2 is the offending
      // character.
      String []params = new String[4];
      params[0] = description;
      params[1] = name;
      params[2] = error_char;
      params[3] = description;  
      String mesg = MessageFormat.format(errorDesc, params);
      VOptionPane.showErrorDialog(parent, mesg);
    }
    return valid;    
  }

    /**
     * Sets the default-name choice on every disk in the vector; the elements must be VmDisk.
     */
    public static void setDmNameAsDefault(Vector disks, boolean set_as_default) {
      for (int i = 0; i < disks.size(); i++) {
	VmDisk disk = (VmDisk) disks.elementAt(i);
	disk.setDmNameAsDefaultName(set_as_default);
      }
    }    
    
    /**
     * True when the misc object reports either getLic_cvm_full or getLic_cvm_lite. A missing misc
     * object gives false.
     */
    public static boolean checkCVMSupport(IData primary) {
	VmMisc misc = VmObjectFactory.getMiscObject(primary);
        if (misc != null && 
                (misc.getLic_cvm_full() || misc.getLic_cvm_lite()))
	  return true;
        return false;
    } 
}
