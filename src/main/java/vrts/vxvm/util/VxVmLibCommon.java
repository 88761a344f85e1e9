package vrts.vxvm.util;

import java.awt.Component;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.isis.ISISUtility;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Shared helpers of the volume manager object layer: the library resource bundle, the host's
 * OS type, host name and block size, storage allocation strings and the display of operation
 * and task errors.
 */
public class VxVmLibCommon {

    /** The VmLibResourceBundle, set by VxVmEntryPoint.init. */
    public static VLocalizedResource resource;

    /** File system kinds returned by getFileSysType. */
    public static int FSYS_RAW = 0;
    public static int FSYS_NT_FAT = 1;
    public static int FSYS_NT_FAT32 = 2;
    public static int FSYS_NT_NTFS = 3;
    public static int FSYS_VRTS_VXFS = 4;
    public static int FSYS_NT_CDFS = 5;

    /**
     * OS type of the host that holds the object, from the "OS" name of the host's
     * VRTS_SystemGroup object: 0 Windows NT, 1 Solaris, 3 HP-UX, 5 Linux, 6 AIX.
     * A host that does not name its OS is taken as a Unix (Solaris) host.
     */
    public static int getOSType(IData data) {
	// Any failure while reading the host object leaves os null, so the host counts as Solaris.
	String os = null;
	try {
	    Vector hosts = data.getParentContainer().getObjects("VRTS_SystemGroup");
	    if (hosts != null && hosts.size() > 0) {
		Property p = ((IData) hosts.elementAt(0)).getProperty("OS");
		if (p != null)
		    os = p.getValue().toString().toLowerCase();
	    }
	} catch (Exception e) {
	}
	if (os == null)
	    return 1;
	// The name is lowercased and matched by prefix, so "Windows NT" and "windows 2000" both give
	// 0.
	if (os.startsWith("windows"))
	    return 0;
	// Both spellings of the HP-UX name are accepted.
	if (os.startsWith("hp-ux") || os.startsWith("hpux"))
	    return 3;
	if (os.startsWith("linux"))
	    return 5;
	if (os.startsWith("aix"))
	    return 6;
	return 1;
    }

    /**
     * Gives an empty string when data or its connection info is null. The server name itself may
     * still be null, which IsLocalHost allows for.
     */
    public static String getHostName(IData data) {
	String hostname = "";
	if (data != null) {
	    IConnectionInfo info = ISISUtility.getConnectionData(data.getParentContainer());
	    if (info != null)
		hostname = info.getServerName();
	}
	return hostname;
    }

    /**
     * True when the object's host is the machine this console runs on.
     */
    public static boolean IsLocalHost(IData data) {
	String host = getHostName(data);
	if (host == null || host.length() == 0)
	    return false;
	// Loopback names match without a lookup. "127." covers every dotted loopback address.
	if (host.equalsIgnoreCase("localhost") || host.startsWith("127."))
	    return true;
	try {
	    InetAddress local = InetAddress.getLocalHost();
	    // Host names are compared ignoring case, and addresses are compared exactly. If the local
	    // lookup fails, the host counts as remote.
	    return host.equalsIgnoreCase(local.getHostName())
		|| host.equals(local.getHostAddress());
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * Sector size of the host, from its vrts_vxvm_misc object; 512 when it gives none.
     */
    public static int getBlockSize(IData data) {
	VmMisc misc = VmObjectFactory.getMiscObject(data);
	// A block size of zero or less counts as unset.
	if (misc != null && misc.getBlocksize() > 0)
	    return misc.getBlocksize();
	return 512;
    }

    /**
     * GUIDs are compared as strings ignoring case, so the caller may pass either case.
     */
    public static boolean hasInterface(IData data, String guid) {
	Vector v = data.queryInterfaces();
	for (int i = 0; v != null && i < v.size(); i++) {
	    GUID g = (GUID) v.elementAt(i);
	    if (g.toString().equalsIgnoreCase(guid))
		return true;
	}
	return false;
    }

    /**
     * The SAN volume manager mode is on while its dispatch properties are set.
     */
    public static boolean isSANVmRunning() {
	return Codes.svmProps != null;
    }

    /**
     * Windows basic (non-dynamic) disk groups have "LDM DG TYPE" 0.
     */
    public static boolean isWinNTObject(IData data) {
	// Only Windows hosts have basic objects. On any other OS this returns false before any
	// property is parsed.
	if (getOSType(data) != 0)
	    return false;
	if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	    Property p = data.getProperty("LDM DG TYPE");
	    return p != null && Long.parseLong(p.getValue().toString()) == 0L;
	}
	if (data.isA(Codes.vrts_vxvm_volume)) {
	    Property p = data.getProperty("LDM VOLUME TYPE");
	    // Every volume type except 10 counts as basic.
	    return p != null && Long.parseLong(p.getValue().toString()) != 10L;
	}
	if (data.isA(Codes.vrts_vxvm_disk)) {
	    Property p = data.getProperty("LDM DEVICE TYPE");
	    // Disks count as basic only when their device type is above 1.
	    return p != null && Long.parseLong(p.getValue().toString()) > 1L;
	}
	return false;
    }

    /**
     * Drops the Windows basic disk groups from a Vector of VmDiskGroup.
     */
    public static Vector removeNTBasicGroup(Vector dgs) {
	// Builds a new Vector and never changes the argument. A null argument gives an empty Vector.
	Vector result = new Vector();
	for (int i = 0; dgs != null && i < dgs.size(); i++) {
	    VmDiskGroup dg = (VmDiskGroup) dgs.elementAt(i);
	    if (!isWinNTObject(dg.getIData()))
		result.add(dg);
	}
	return result;
    }

    /**
     * Storage attribute list: the storage to use, then "!"-prefixed the storage not to use;
     * controllers as "ctlr:name", enclosures as "enclr:name", disks by disk media name.
     */
    public static String createAllocString(Vector use, Vector notUse) {
	// Example: use = [disk "disk01", controller "c1"] and notUse = [enclosure "e0"] give "disk01
	// ctlr:c1 !enclr:e0".
	StringBuffer sb = new StringBuffer();
	appendStorage(sb, use, "");
	appendStorage(sb, notUse, "!");
	return sb.toString();
    }

    private static void appendStorage(StringBuffer sb, Vector v, String prefix) {
	for (int i = 0; v != null && i < v.size(); i++) {
	    Object o = v.elementAt(i);
	    String name;
	    // The specific kinds are tested before the general VmObject case. If they are VmObjects as
	    // well, moving that case up would drop their prefixes.
	    if (o instanceof VmDisk) {
		VmDisk disk = (VmDisk) o;
		name = disk.getDmname();
		// A disk without a disk media name is listed by its own name.
		if (name == null || name.length() == 0)
		    name = disk.getName();
	    } else if (o instanceof Controller) {
		name = "ctlr:" + ((Controller) o).getName();
	    } else if (o instanceof Enclosure) {
		name = "enclr:" + ((Enclosure) o).getName();
	    } else if (o instanceof VmObject) {
		name = ((VmObject) o).getName();
	    } else {
		name = String.valueOf(o);
	    }
	    // Entries are separated by single spaces, with none leading, across both lists.
	    if (sb.length() > 0)
		sb.append(' ');
	    sb.append(prefix).append(name);
	}
    }

    /** Codes.STRIPE_ACROSS_* to the stripe_priority attribute. */
    public static String getStripeCommand(int code) {
	// Codes are offsets from STRIPE_ACROSS_NOTHING. NOTHING itself and anything outside NOTHING+1
	// to NOTHING+4 give "". For example, NOTHING+4 gives "enclr".
	return acrossName(code - Codes.STRIPE_ACROSS_NOTHING);
    }

    /** Codes.MIRROR_ACROSS_* to the mirror_priority attribute. */
    public static String getMirrorCommand(int code) {
	return acrossName(code - Codes.MIRROR_ACROSS_NOTHING);
    }

    /**
     * Offsets 1 to 4 must keep the order of the STRIPE_ACROSS_* and MIRROR_ACROSS_* codes.
     */
    private static String acrossName(int n) {
	switch (n) {
	case 1: return "ctlr";
	case 2: return "tray";
	case 3: return "target";
	case 4: return "enclr";
	default: return "";
	}
    }

    /**
     * Kind of file system on a volume, from "type of file system" of its vrts_fs_nt child
     * (Windows) or "type_of_file_system" of its vrts_fs_basic parent; FSYS_RAW when none.
     */
    public static int getFileSysType(IData data) {
	String type = null;
	try {
	    IContainer c = data.getParentContainer();
	    // The NT child is read first. The basic parent is consulted only when no NT type was
	    // found.
	    Vector fs = c.getObjects(data.getChildren("vrts_fs_nt"));
	    if (fs != null && fs.size() > 0) {
		Property p = ((IData) fs.elementAt(0)).getProperty("type of file system");
		if (p != null)
		    type = p.getValue().toString();
	    }
	    if (type == null) {
		fs = c.getObjects(data.getParents("vrts_fs_basic"));
		if (fs != null && fs.size() > 0) {
		    Property p = ((IData) fs.elementAt(0)).getProperty("type_of_file_system");
		    if (p != null)
			type = p.getValue().toString();
		}
	    }
	} catch (Exception e) {
	}
	// A failed lookup also ends up here and returns FSYS_RAW.
	if (type == null)
	    return FSYS_RAW;
	// The type is trimmed and uppercased, so " ntfs" matches. Unknown types count as raw.
	type = type.trim().toUpperCase();
	if (type.equals("NTFS"))
	    return FSYS_NT_NTFS;
	if (type.equals("FAT32"))
	    return FSYS_NT_FAT32;
	if (type.equals("FAT"))
	    return FSYS_NT_FAT;
	if (type.equals("CDFS"))
	    return FSYS_NT_CDFS;
	if (type.equals("VXFS"))
	    return FSYS_VRTS_VXFS;
	return FSYS_RAW;
    }

    /**
     * Mount points (Strings) of the file systems on a volume.
     */
    public static Vector getMountPoint(IData data) {
	Vector result = new Vector();
	// "c" reads the volume's children and "p" reads its parents. NT file systems sit below the
	// volume and basic ones above it.
	String[][] rel = { { "c", "vrts_fs_nt" }, { "p", "vrts_fs_basic" } };
	for (int r = 0; r < rel.length; r++) {
	    // Each relation has its own try, so a failure on one still lets the other add its mount
	    // points.
	    try {
		Vector ids = rel[r][0].equals("c") ? data.getChildren(rel[r][1]) : data.getParents(rel[r][1]);
		Vector fs = data.getParentContainer().getObjects(ids);
		for (int i = 0; fs != null && i < fs.size(); i++) {
		    Property p = ((IData) fs.elementAt(i)).getProperty("mount_point");
		    // File systems with an empty mount point are left out.
		    if (p != null && p.getValue().toString().length() > 0)
			result.add(p.getValue().toString());
		}
	    } catch (Exception e) {
	    }
	}
	return result;
    }

    /**
     * Fetches, for each VmDisk, its subdisks with their plexes and volumes, so the disk view
     * draws from the container's cache.
     */
    public static void getAllRelationsToDisks(Vector disks) {
	for (int i = 0; disks != null && i < disks.size(); i++) {
	    VmObject disk = (VmObject) disks.elementAt(i);
	    // The results are discarded. The calls only load the related objects.
	    Vector sds = VmObjectFactory.getChildren(disk.getIData(), Codes.vrts_vxvm_subdisk);
	    fetchUp(sds, Codes.vrts_vxvm_plex, Codes.vrts_vxvm_base_volume);
	}
    }

    /**
     * Fetches, for each VmVolume, its plexes with their subdisks and disks.
     */
    public static void getAllRelationsToVolumes(Vector volumes) {
	for (int i = 0; volumes != null && i < volumes.size(); i++) {
	    VmObject vol = (VmObject) volumes.elementAt(i);
	    Vector plexes = VmObjectFactory.getChildren(vol.getIData(), Codes.vrts_vxvm_plex);
	    for (int j = 0; plexes != null && j < plexes.size(); j++) {
		Vector sds = VmObjectFactory.getChildren((IData) plexes.elementAt(j), Codes.vrts_vxvm_subdisk);
		fetchUp(sds, Codes.vrts_vxvm_disk, null);
	    }
	}
    }

    /**
     * A null grandType stops at the parents. An XError skips only that object.
     */
    private static void fetchUp(Vector objs, String parentType, String grandType) {
	for (int k = 0; objs != null && k < objs.size(); k++) {
	    IData o = (IData) objs.elementAt(k);
	    try {
		Vector parents = o.getParentContainer().getObjects(o.getParents(parentType));
		for (int m = 0; grandType != null && parents != null && m < parents.size(); m++) {
		    IData p = (IData) parents.elementAt(m);
		    p.getParentContainer().getObjects(p.getParents(grandType));
		}
	    } catch (XError e) {
	    }
	}
    }

    /**
     * Shows the error of a finished task, if it has one: a non-zero exit code, an
     * "error_title" or an "exception". Returns true when an error was shown.
     */
    public static boolean handleTaskError(IData data, PropertySet ps) {
	// A null set means there is no result to judge, so nothing is shown.
	if (ps == null)
	    return false;
	// Any exit code other than "0" after trimming marks a failure. For example, ["0", "1"] fails.
	// Exit codes are read only when the value is a Vector.
	boolean failed = ps.getProperty("error_title") != null || ps.getProperty("exception") != null;
	Property codes = ps.getProperty("exitcodes");
	if (codes != null && codes.getValue() instanceof Vector) {
	    Vector v = (Vector) codes.getValue();
	    for (int i = 0; i < v.size(); i++)
		if (!"0".equals(v.elementAt(i).toString().trim()))
		    failed = true;
	}
	if (!failed)
	    return false;
	showError(errorText(ps, null), errorTitle(data, ps));
	return true;
    }

    /**
     * Shows the error of a failed operation with the server's error text.
     */
    public static boolean handleTaskError(IData data, XError e, PropertySet ps) {
	showError(errorText(ps, e), errorTitle(data, ps));
	return true;
    }

    private static String errorTitle(IData data, PropertySet ps) {
	String title = resource != null ? resource.getText("ERROR_TITLE") : "Error";
	String host = data != null ? getHostName(data) : "";
	// For example, host "hostA" gives "hostA - " followed by the ERROR_TITLE text.
	return host.length() > 0 ? host + " - " + title : title;
    }

    private static String errorText(PropertySet ps, XError e) {
	StringBuffer sb = new StringBuffer();
	// Lines appear in this order, followed by the output lines.
	String[] keys = { "error_title", "real_error_title", "exception" };
	for (int i = 0; ps != null && i < keys.length; i++) {
	    Property p = ps.getProperty(keys[i]);
	    if (p != null)
		appendLine(sb, text(p.getValue()));
	}
	// "outputs_w" takes precedence. "outputs" is read only when it is absent.
	Property out = ps == null ? null : ps.getProperty("outputs_w");
	if (out == null && ps != null)
	    out = ps.getProperty("outputs");
	if (out != null && out.getValue() instanceof Vector) {
	    Vector v = (Vector) out.getValue();
	    for (int i = 0; i < v.size(); i++)
		appendLine(sb, text(v.elementAt(i)));
	}
	// The XError text is used only when the property set gave nothing. Without a description the
	// code is shown in hex, for example 255 as "0xff".
	if (sb.length() == 0 && e != null) {
	    String d = null;
	    try {
		d = e.getErrorDescription(Environment.getCurrentLocale());
	    } catch (Throwable t) {
	    }
	    appendLine(sb, d != null ? d : "0x" + Integer.toHexString(e.getErrorCode()));
	}
	return sb.toString();
    }

    private static String text(Object o) {
	// I18N values show their message string. Anything else is shown through String.valueOf.
	if (o instanceof vrts.ob.ci.lang.dom.I18N)
	    return ((vrts.ob.ci.lang.dom.I18N) o).getMessageString();
	return String.valueOf(o);
    }

    private static void appendLine(StringBuffer sb, String s) {
	// Blank entries are dropped and the rest are trimmed.
	if (s == null || s.trim().length() == 0)
	    return;
	if (sb.length() > 0)
	    sb.append('\n');
	sb.append(s.trim());
    }

    private static void showError(String message, String title) {
	Component owner = null;
	try {
	    // If the frame cannot be obtained, the owner stays null and the dialog still shows without
	    // one.
	    owner = Environment.getParentFrame();
	} catch (Throwable t) {
	}
	JOptionPane.showMessageDialog(owner, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * After cleanup, errorTitle falls back to the plain "Error" title.
     */
    public static void cleanup() {
	if (resource != null) {
	    resource.cleanup();
	    resource = null;
	}
    }
}
