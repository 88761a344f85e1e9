// Stand-in for the storage host's management agent: applies the file-system operations to the in-memory host.
package vrts.ob.agent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

/**
 * The file-system operations (major 0, minors from 501), told apart by interface since their minor
 * codes overlap the volume manager's. A file system is a vrts_fs_basic object: a parent of its
 * volume or partition, a child of its type object and of the file systems group; its status bits
 * say whether it is disabled (0x1), mounted (0x2), in the file system table (0x4), a cluster mount
 * (0x8: see ClusterOperations), the root (0x10), a snapshot (0x20) and whether its capacity is
 * monitored (0x10000).
 */
class FsOperations {

    static final String FS = "{93B228B0-2B64-11D3-B74B-00105A24BFBF}";
    static final String FSTAB = "{2B61AA34-1DD2-11B2-8A3B-080020FD68EC}";
    static final String CONVERT = "{03FBE934-1DD2-11B2-B7AD-080020B057B0}";
    static final String CONVERT_LINUX = "{A613D020-1DD2-11B2-B7AE-080020B057B0}";
    static final String QLOG = "{103F7EE4-1DD2-11B2-A4DD-080020B057B0}";
    /** A volume that is a quick-log device carries the first; one attached to a file system, the second. */
    static final String QLOG_DEVICE = "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}";
    static final String QLOG_ATTACHED = "{3c019202-1dd2-11b2-ae7e-080020a6b427}";

    static final String VXVM = "{61678C9A-1DD2-11B2-9623-0800209EAD9C}";

    static final int DISABLED = 0x1, MOUNTED = 0x2, FSTAB_ENTRY = 0x4, ROOT = 0x10, SNAPSHOT = 0x20, CAPMON = 0x10000;

    /** Whether the operation is a file-system one (iface upper case). */
    static boolean serves(String iface, int minor) {
        if (iface.equals(FS))
            return minor == 502 || (minor >= 504 && minor <= 508) || minor == 511 || minor == 512 || minor == 526;
        if (iface.equals(Operations.VXFS_INTERFACE))
            return minor == 501;
        if (iface.equals(FSTAB))
            return minor == 501 || minor == 502 || minor == 504;
        if (iface.equals(CONVERT) || iface.equals(CONVERT_LINUX))
            return minor == 501;
        if (iface.equals(QLOG))
            return minor >= 501 && minor <= 506;
        return iface.equals(VXVM) && minor == 3019; // a volume's device paths, which the file-system dialogs show
    }

    private final Operations ops;
    private final HostModel m;

    FsOperations(Operations ops, HostModel m) {
        this.ops = ops;
        this.m = m;
    }

    void apply(Reply r, Obj t, String iface, int minor, PropertySet in) throws Refused {
        if (iface.equals(FS)) {
            switch (minor) {
            case 502:
                create(r, t, in);
                return;
            case 504:
                mount(r, fileSystemOf(t), in);
                return;
            case 505:
                unmount(r, fileSystemOf(t), in);
                return;
            case 506: { // check: a task (the client asks for it asynchronously)
                Obj fs = fileSystemOf(t);
                if ((status(fs) & MOUNTED) != 0)
                    throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is mounted; unmount it before checking it.");
                return;
            }
            case 507:
                resize(r, fileSystemOf(t), in);
                return;
            case 508: { // defragment
                Obj fs = fileSystemOf(t);
                if ((status(fs) & MOUNTED) == 0)
                    throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is not mounted; only a mounted file system can be defragmented.");
                return;
            }
            case 511:
                if (m.isA(t.type, "VRTS_Configlet")) { // a Windows host's capacity monitoring settings, kept on its configlet
                    ops.change(r, t, "capacity_alert_enabled", 1, new Bool(true));
                    ops.change(r, t, "capmon_threshold_percent", 3, new Uint32(number(in, "capmon_threshold_percent", 0)));
                    ops.change(r, t, "capmon_alert_throttle_interval", 3, new Uint32(number(in, "capmon_alert_throttle_interval", 0)));
                    return;
                }
                capacityMonitoring(r, fileSystemOf(t), in);
                return;
            case 512: {
                if (m.isA(t.type, "VRTS_Configlet")) {
                    ops.change(r, t, "capacity_alert_enabled", 1, new Bool(false));
                    return;
                }
                Obj fs = fileSystemOf(t);
                if ((status(fs) & CAPMON) == 0)
                    throw new Refused(Operations.E_FAILED, "The capacity of " + fs.text("Name") + " is not monitored.");
                status(r, fs, status(fs) & ~CAPMON);
                ops.change(r, fs, "capmon_threshold", 10, new Vector());
                return;
            }
            case 526: {
                Vector ids = new Vector();
                for (Obj type : m.objectsOf("vrts_fs_type"))
                    if ("true".equals(type.text("can_create")))
                        ids.add(type.id);
                r.data.put("fs_types", 11, ids);
                return;
            }
            }
        } else if (iface.equals(Operations.VXFS_INTERFACE)) {
            snapshot(r, fileSystemOf(t), in);
            return;
        } else if (iface.equals(FSTAB)) {
            fstab(r, fileSystemOf(t), minor, in);
            return;
        } else if (iface.equals(CONVERT) || iface.equals(CONVERT_LINUX)) {
            convert(r, fileSystemOf(t));
            return;
        } else if (iface.equals(QLOG)) {
            quickLog(r, t, minor, in);
            return;
        } else if (iface.equals(VXVM)) {
            devicePaths(r, t);
            return;
        }
        throw new Refused(Operations.E_UNSUPPORTED, "Operation " + minor + " is not supported by this host.");
    }

    // ------------------------------------------------------------------ operations

    private void devicePaths(Reply r, Obj vol) throws Refused {
        if (!m.isA(vol.type, "vrts_vxvm_volume"))
            throw new Refused(Operations.E_UNSUPPORTED, "Only a volume has device paths.");
        Obj dg = m.parentOf(vol, "vrts_vxvm_diskgroup");
        String path = (dg == null ? "" : dg.text("Name") + "/") + vol.text("Name");
        for (String kind : new String[] { "block", "raw" }) {
            String dev = (kind.equals("block") ? "/dev/vx/dsk/" : "/dev/vx/rdsk/") + path;
            for (String key : new String[] { kind + "path", kind + "path_w", "alt" + kind + "path", "alt" + kind + "path_w" })
                r.data.put(key, 6, new SimpleString(dev));
        }
        r.data.put("prev_blockpath_w", 6, new SimpleString("/dev/vx/dsk/" + path));
        r.data.put("prev_altblockpath_w", 6, new SimpleString("/dev/vx/dsk/" + path));
    }

    private void create(Reply r, Obj target, PropertySet in) throws Refused {
        boolean volume = m.isA(target.type, "vrts_vxvm_volume");
        if (!volume && !m.isA(target.type, "vrts_dskpro_partition"))
            throw new Refused(Operations.E_UNSUPPORTED, "A file system can only be made on a volume or a partition.");
        if (m.parentOf(target, "vrts_fs_basic") != null)
            throw new Refused(Operations.E_FAILED, target.text("Name") + " already holds a file system.");
        if (volume && !"2".equals(target.text("vxvmstate")))
            throw new Refused(Operations.E_FAILED, "The volume " + target.text("Name") + " is not started.");
        String fsType = string(in, "fs_type");
        Obj type = null;
        for (Obj o : m.objectsOf("vrts_fs_type"))
            if (fsType.equals(o.text("type_of_file_system")) && "true".equals(o.text("can_create")))
                type = o;
        if (type == null)
            throw new Refused(Operations.E_FAILED, "This host cannot make file systems of type " + fsType + ".");
        String label = optional(in, "label");
        if (label.length() > 0 && !"true".equals(type.text("can_support_label")))
            throw new Refused(Operations.E_FAILED, "File systems of type " + fsType + " have no label.");
        boolean mount = bool(in, "mount_also");
        String mountPoint = mount ? mountPoint(in, null) : "";

        String block, raw;
        long bytes;
        if (volume) {
            Obj dg = m.parentOf(target, "vrts_vxvm_diskgroup");
            String path = (dg == null ? "" : dg.text("Name") + "/") + target.text("Name");
            block = "/dev/vx/dsk/" + path;
            raw = "/dev/vx/rdsk/" + path;
            bytes = Operations.size(target, "size") * 512;
        } else {
            block = target.text("Block_Path");
            raw = target.text("Char_Path");
            Obj disk = m.parentOf(target, "vrts_dskpro_disk");
            Object sec = disk == null ? null : disk.value("SecSize_Bytes");
            bytes = Operations.size(target, "Size_Sectors") * (sec instanceof Uint32 ? ((Uint32) sec).longValue() : 512);
        }
        String objectType = m.types.containsKey("vrts_fs_" + fsType) ? "vrts_fs_" + fsType : "vrts_fs_unix";
        Obj fs = newObject(objectType, target.creator);
        fs.set("Name", 7, new UnicodeString(mount ? mountPoint : block));
        fs.set("mount_point", 6, new SimpleString(mountPoint));
        fs.set("type_of_file_system", 6, new SimpleString(fsType));
        fs.set("status", 3, new Uint32((mount ? MOUNTED : DISABLED) | (mount && bool(in, "update_fstab") ? FSTAB_ENTRY : 0)));
        fs.set("usage_percent", 3, new Uint32(mount ? 1 : 0));
        fs.set("size_in_bytes", 5, new Uint64(bytes));
        fs.set("free_space_in_bytes", 5, new Uint64(mount ? bytes - bytes / 100 : 0));
        long blockSize = number(in, "block_size", 1024);
        fs.set("block_size", 3, new Uint32(blockSize));
        fs.set("alloc_unit_size", 3, new Uint32(number(in, "alloc_unit_size", blockSize)));
        fs.set("block_device", 6, strings(block));
        fs.set("raw_device", 6, strings(raw));
        fs.set("label", 6, new SimpleString(label));
        fs.set("mnttab_options", 6, new SimpleString(mount ? mountOptions(in) : ""));
        fs.set("fstab_options", 6, new SimpleString(mount && bool(in, "update_fstab") ? optional(in, "specific_mount_options") : ""));
        fs.set("vendor", 6, new SimpleString(type.text("vendor") == null ? fsType : type.text("vendor")));
        Obj group = group("vrts_fs_basic");
        if (group != null)
            HostModel.link(group, fs);
        HostModel.link(type, fs);
        HostModel.link(fs, target);
        added(r, fs);
        if (group != null)
            ops.relations(r, group);
        ops.relations(r, type);
        ops.relations(r, target);
    }

    private void mount(Reply r, Obj fs, PropertySet in) throws Refused {
        ClusterOperations cluster = bool(in, "cluster_mount_or_not") ? new ClusterOperations(ops, m) : null;
        if (cluster != null && !cluster.here(in)) { // on other nodes only
            cluster.mount(r, fs, in);
            return;
        }
        if ((status(fs) & MOUNTED) != 0)
            throw new Refused(Operations.E_FAILED, "The file system is already mounted on " + fs.text("mount_point") + ".");
        if ((status(fs) & SNAPSHOT) != 0)
            throw new Refused(Operations.E_FAILED, "A snapshot file system is mounted when it is made.");
        String point = optional(in, "mount_point");
        if (point.length() == 0 && (status(fs) & FSTAB_ENTRY) != 0 && fs.text("mount_point") != null)
            point = fs.text("mount_point"); // no mount point given: the one of the file system table entry
        point = checkMountPoint(point, fs);
        int status = (status(fs) & ~DISABLED) | MOUNTED;
        if (bool(in, "update_fstab"))
            status |= FSTAB_ENTRY;
        ops.change(r, fs, "mount_point", 6, new SimpleString(point));
        ops.change(r, fs, "Name", 7, new UnicodeString(point));
        ops.change(r, fs, "mnttab_options", 6, new SimpleString(mountOptions(in)));
        if (bool(in, "update_fstab"))
            ops.change(r, fs, "fstab_options", 6, new SimpleString(optional(in, "specific_mount_options")));
        long size = Operations.size(fs, "size_in_bytes");
        ops.change(r, fs, "free_space_in_bytes", 5, new Uint64(size - size * number(fs, "usage_percent") / 100));
        status(r, fs, status);
        if (cluster != null)
            cluster.mount(r, fs, in);
    }

    private void unmount(Reply r, Obj fs, PropertySet in) throws Refused {
        ClusterOperations cluster = bool(in, "cluster_unmount_or_not") ? new ClusterOperations(ops, m) : null;
        if (cluster != null && !cluster.here(in)) { // from other nodes only
            cluster.unmount(r, fs, in);
            return;
        }
        if ((status(fs) & MOUNTED) == 0)
            throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is not mounted.");
        if ((status(fs) & ROOT) != 0)
            throw new Refused(Operations.E_FAILED, "The root file system cannot be unmounted.");
        for (Obj snap : m.childrenOf(fs, "vrts_fs_basic"))
            if ((status(snap) & SNAPSHOT) != 0)
                throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " has a snapshot " + snap.text("Name") + ".");
        for (Obj snap : fs.parents)
            if (m.isA(snap.type, "vrts_fs_basic") && (status(snap) & SNAPSHOT) != 0)
                throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " has a snapshot mounted on " + snap.text("Name") + ".");
        ops.change(r, fs, "mnttab_options", 6, new SimpleString(""));
        status(r, fs, (status(fs) & ~(MOUNTED | CAPMON)) | DISABLED);
        if (cluster != null)
            cluster.unmount(r, fs, in);
    }

    private void resize(Reply r, Obj fs, PropertySet in) throws Refused {
        long size = Operations.sectors(string(in, "size")) * 512;
        if (size <= 0)
            throw new Refused(Operations.E_FAILED, "The new size is not valid.");
        holds(fs, size);
        for (Obj c : fs.children)
            if (m.isA(c.type, "vrts_vxvm_volume") && Operations.size(c, "size") * 512 < size)
                throw new Refused(Operations.E_FAILED, "The volume " + c.text("Name") + " is smaller than the new size; grow it first.");
        resize(r, fs, size);
    }

    /** Refuses a size in bytes below the data a mounted file system holds. */
    static void holds(Obj fs, long size) throws Refused {
        long used = Operations.size(fs, "size_in_bytes") - Operations.size(fs, "free_space_in_bytes");
        if ((status(fs) & MOUNTED) != 0 && size < used)
            throw new Refused(Operations.E_FAILED, "The file system holds more data than the new size.");
    }

    /** Gives the file system a new size in bytes; a mounted one keeps its data, so its free space changes by as much. */
    void resize(Reply r, Obj fs, long size) {
        long used = Operations.size(fs, "size_in_bytes") - Operations.size(fs, "free_space_in_bytes");
        ops.change(r, fs, "size_in_bytes", 5, new Uint64(size));
        if ((status(fs) & MOUNTED) != 0) {
            ops.change(r, fs, "free_space_in_bytes", 5, new Uint64(size - used));
            ops.change(r, fs, "usage_percent", 3, new Uint32(used * 100 / size));
        }
    }

    private void capacityMonitoring(Reply r, Obj fs, PropertySet in) throws Refused {
        if ((status(fs) & MOUNTED) == 0)
            throw new Refused(Operations.E_FAILED, "Only a mounted file system's capacity can be monitored.");
        long percent = number(in, "capmon_threshold_percent", -1);
        if (percent < 1 || percent > 100)
            throw new Refused(Operations.E_FAILED, "The threshold must be a percentage from 1 to 100.");
        WireSet threshold = new WireSet();
        threshold.put("capmon_threshold_percent", 3, new Uint32(percent));
        threshold.put("capmon_alert_throttle_interval", 3, new Uint32(number(in, "capmon_alert_throttle_interval", 0)));
        Vector v = new Vector();
        v.add(threshold);
        ops.change(r, fs, "capmon_threshold", 10, v);
        status(r, fs, status(fs) | CAPMON);
    }

    private void snapshot(Reply r, Obj fs, PropertySet in) throws Refused {
        if (!"vxfs".equals(fs.text("type_of_file_system")))
            throw new Refused(Operations.E_FAILED, "Only a vxfs file system can have a snapshot.");
        if ((status(fs) & MOUNTED) == 0 || (status(fs) & SNAPSHOT) != 0)
            throw new Refused(Operations.E_FAILED, "Only a mounted file system that is no snapshot itself can have a snapshot.");
        Property dev = in == null ? null : in.getProperty("device_objid");
        Obj vol = dev == null ? null : m.objects.get(dev.getValue());
        if (vol == null || !m.isA(vol.type, "vrts_vxvm_volume"))
            throw new Refused(Operations.E_FAILED, "The snapshot needs a volume.");
        if (m.parentOf(vol, "vrts_fs_basic") != null)
            throw new Refused(Operations.E_FAILED, "The volume " + vol.text("Name") + " already holds a file system.");
        String point = mountPoint(in, null);
        Obj dg = m.parentOf(vol, "vrts_vxvm_diskgroup");
        String path = (dg == null ? "" : dg.text("Name") + "/") + vol.text("Name");
        Obj snap = newObject(fs.type, fs.creator);
        snap.set("Name", 7, new UnicodeString(point));
        snap.set("mount_point", 6, new SimpleString(point));
        snap.set("type_of_file_system", 6, new SimpleString("vxfs"));
        snap.set("status", 3, new Uint32(MOUNTED | SNAPSHOT));
        for (String k : new String[] { "usage_percent", "size_in_bytes", "free_space_in_bytes", "block_size", "alloc_unit_size", "vendor" })
            if (fs.data.get(k) != null)
                snap.data.put(k, fs.data.get(k));
        snap.set("block_device", 6, strings("/dev/vx/dsk/" + path));
        snap.set("raw_device", 6, strings("/dev/vx/rdsk/" + path));
        snap.set("label", 6, new SimpleString(""));
        snap.set("mnttab_options", 6, new SimpleString("ro,snapof=" + fs.text("mount_point")));
        snap.set("fstab_options", 6, new SimpleString(""));
        Obj group = group("vrts_fs_basic");
        if (group != null)
            HostModel.link(group, snap);
        Obj type = m.parentOf(fs, "vrts_fs_type");
        if (type != null)
            HostModel.link(type, snap);
        HostModel.link(snap, fs);
        HostModel.link(snap, vol);
        added(r, snap);
        for (Obj o : new Obj[] { group, type, fs, vol })
            if (o != null)
                ops.relations(r, o);
    }

    private void fstab(Reply r, Obj fs, int minor, PropertySet in) throws Refused {
        if (minor == 504) { // delete: an unmounted file system goes; a mounted one leaves the table
            if ((status(fs) & ROOT) != 0)
                throw new Refused(Operations.E_FAILED, "The root file system cannot be removed.");
            if ((status(fs) & MOUNTED) == 0) {
                for (Obj p : fs.parents)
                    if (m.isA(p.type, "vrts_fs_basic"))
                        throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " has a snapshot.");
                ops.delete(r, fs);
            } else {
                if ((status(fs) & FSTAB_ENTRY) == 0)
                    throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is not in the file system table.");
                ops.change(r, fs, "fstab_options", 6, new SimpleString(""));
                status(r, fs, status(fs) & ~FSTAB_ENTRY);
            }
            return;
        }
        if (minor == 501 && (status(fs) & FSTAB_ENTRY) != 0)
            throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is already in the file system table.");
        if (minor == 502 && (status(fs) & FSTAB_ENTRY) == 0)
            throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is not in the file system table.");
        String point = optional(in, "mount_point");
        if (point.length() > 0 && !point.startsWith("/"))
            throw new Refused(Operations.E_FAILED, "The mount point " + point + " is not an absolute path.");
        if (point.length() > 0)
            ops.change(r, fs, "mount_point", 6, new SimpleString(point));
        status(r, fs, status(fs) | FSTAB_ENTRY);
    }

    private void convert(Reply r, Obj fs) throws Refused {
        if ("vxfs".equals(fs.text("type_of_file_system")))
            throw new Refused(Operations.E_FAILED, "The file system is already of type vxfs.");
        if ((status(fs) & MOUNTED) != 0)
            throw new Refused(Operations.E_FAILED, "The file system " + fs.text("Name") + " is mounted; unmount it before converting it.");
        Obj vxfsType = null;
        for (Obj o : m.objectsOf("vrts_fs_type"))
            if ("vxfs".equals(o.text("type_of_file_system")))
                vxfsType = o;
        if (vxfsType == null)
            throw new Refused(Operations.E_FAILED, "This host has no vxfs file system type.");
        // the object's type changes: the old object goes and a vxfs one takes its place and links
        Obj vx = newObject("vrts_fs_vxfs", fs.creator);
        vx.data.putAll(fs.data);
        vx.set("type_of_file_system", 6, new SimpleString("vxfs"));
        vx.set("vendor", 6, new SimpleString("vxfs"));
        List<Obj> parents = new ArrayList<Obj>(fs.parents), children = new ArrayList<Obj>(fs.children);
        ops.delete(r, fs);
        for (Obj p : parents)
            if (!m.isA(p.type, "vrts_fs_type"))
                HostModel.link(p, vx);
        HostModel.link(vxfsType, vx);
        for (Obj c : children)
            HostModel.link(vx, c);
        added(r, vx);
        parents.add(vxfsType);
        for (Obj o : parents)
            if (!m.isA(o.type, "vrts_fs_type") || o == vxfsType)
                ops.relations(r, o);
        for (Obj c : children)
            ops.relations(r, c);
    }

    private void quickLog(Reply r, Obj t, int minor, PropertySet in) throws Refused {
        if (minor == 505 || minor == 506) {
            Obj fs = fileSystemOf(t);
            String options = fs.text("mnttab_options") == null ? "" : fs.text("mnttab_options");
            boolean on = options.indexOf("qlog=") >= 0;
            if ((status(fs) & MOUNTED) == 0 || !"vxfs".equals(fs.text("type_of_file_system")))
                throw new Refused(Operations.E_FAILED, "Quick log applies to mounted vxfs file systems only.");
            if (minor == 505) {
                if (on)
                    throw new Refused(Operations.E_FAILED, "The quick log of " + fs.text("Name") + " is already enabled.");
                String device = optional(in, "qlog_device_no");
                ops.change(r, fs, "mnttab_options", 6, new SimpleString(options + (options.length() > 0 ? "," : "") + "qlog=" + device));
            } else {
                if (!on)
                    throw new Refused(Operations.E_FAILED, "The quick log of " + fs.text("Name") + " is not enabled.");
                StringBuilder kept = new StringBuilder();
                for (String o : options.split(","))
                    if (o.length() > 0 && !o.startsWith("qlog="))
                        kept.append(kept.length() > 0 ? "," : "").append(o);
                ops.change(r, fs, "mnttab_options", 6, new SimpleString(kept.toString()));
            }
            return;
        }
        if (!m.isA(t.type, "vrts_vxvm_volume"))
            throw new Refused(Operations.E_UNSUPPORTED, "A quick log device is a volume.");
        boolean device = m.hasInterface(t, QLOG_DEVICE) || m.hasInterface(t, QLOG_ATTACHED);
        boolean attached = m.hasInterface(t, QLOG_ATTACHED);
        switch (minor) {
        case 501: // make
            if (device)
                throw new Refused(Operations.E_FAILED, "The volume " + t.text("Name") + " is already a quick log device.");
            if (m.parentOf(t, "vrts_fs_basic") != null)
                throw new Refused(Operations.E_FAILED, "The volume " + t.text("Name") + " holds a file system.");
            setInterface(r, t, bool(in, "qlog_noattach") ? QLOG_DEVICE : QLOG_ATTACHED);
            return;
        case 502: // remove
            if (!device)
                throw new Refused(Operations.E_FAILED, "The volume " + t.text("Name") + " is no quick log device.");
            if (attached)
                throw new Refused(Operations.E_FAILED, "Detach the quick log device " + t.text("Name") + " before removing it.");
            setInterface(r, t, null);
            return;
        case 503: // attach
            if (!device || attached)
                throw new Refused(Operations.E_FAILED, "The volume " + t.text("Name") + " is no detached quick log device.");
            setInterface(r, t, QLOG_ATTACHED);
            return;
        default: // 504 detach
            if (!attached)
                throw new Refused(Operations.E_FAILED, "The volume " + t.text("Name") + " is no attached quick log device.");
            setInterface(r, t, QLOG_DEVICE);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The file system the operation is on: the target itself, or the file system on a volume or partition. */
    private Obj fileSystemOf(Obj t) throws Refused {
        if (m.isA(t.type, "vrts_fs_basic"))
            return t;
        Obj fs = m.parentOf(t, "vrts_fs_basic");
        if (fs == null)
            throw new Refused(Operations.E_FAILED, t.text("Name") + " holds no file system.");
        return fs;
    }

    /** The mount point parameter: an absolute path no other mounted file system uses. */
    private String mountPoint(PropertySet in, Obj self) throws Refused {
        return checkMountPoint(string(in, "mount_point"), self);
    }

    private String checkMountPoint(String point, Obj self) throws Refused {
        point = point.trim();
        if (point.length() == 0)
            throw new Refused(Operations.E_FAILED, "The mount point is empty.");
        if (!point.startsWith("/"))
            throw new Refused(Operations.E_FAILED, "The mount point \"" + point + "\" is not an absolute path.");
        for (Obj o : m.objectsOf("vrts_fs_basic"))
            if (o != self && (status(o) & MOUNTED) != 0 && point.equals(o.text("mount_point")))
                throw new Refused(Operations.E_FAILED, "The mount point " + point + " is in use by another file system.");
        return point;
    }

    private static String mountOptions(PropertySet in) {
        String options = (bool(in, "read_only") ? "ro" : "rw");
        String extra = optional(in, "specific_mount_options");
        return extra.length() > 0 ? options + "," + extra : options;
    }

    private Obj group(String contained) {
        for (Obj g : m.objectsOf("VRTS_GenericGroup"))
            if (g.contained != null && g.contained.contains(contained))
                return g;
        return null;
    }

    private Obj newObject(String type, HostModel.Provider creator) {
        Obj o = new Obj();
        o.id = HostModel.newId();
        o.type = type;
        o.creator = creator;
        m.add(o);
        return o;
    }

    static int status(Obj fs) {
        Object v = fs.value("status");
        return v instanceof Uint32 ? ((Uint32) v).intValue() : 0;
    }

    private void status(Reply r, Obj fs, int status) {
        ops.change(r, fs, "status", 3, new Uint32(status & 0xFFFFFFFFL));
    }

    /** Replaces the object's quick-log interfaces by this one (none: null) and reports it. */
    private void setInterface(Reply r, Obj o, String guid) {
        for (String g : new ArrayList<String>(o.interfaces)) {
            String id = g.split("@")[0];
            if (id.equalsIgnoreCase(QLOG_DEVICE) || id.equalsIgnoreCase(QLOG_ATTACHED))
                o.interfaces.remove(g);
        }
        if (guid != null)
            o.interfaces.add(guid + "@vxfs");
        WireSet d = new WireSet(); // the object's own list; the client adds its type's
        d.put("InterfaceList", 10, m.interfaces(o.interfaces, o.creator));
        r.notes.add(Notes.change("interface.change", o, d));
    }

    private void added(Reply r, Obj o) {
        r.notes.add(Notes.change("object.add", o, m.wire(o)));
    }

    private static Vector strings(String s) {
        Vector v = new Vector();
        v.add(new SimpleString(s == null ? "" : s));
        return v;
    }

    private static String string(PropertySet in, String key) throws Refused {
        Property p = in == null ? null : in.getProperty(key);
        if (p == null || p.getValue() == null)
            throw new Refused(Operations.E_FAILED, "The operation lacks its \"" + key + "\" parameter.");
        return p.getValue().toString();
    }

    private static String optional(PropertySet in, String key) {
        Property p = in == null ? null : in.getProperty(key);
        return p == null || p.getValue() == null ? "" : p.getValue().toString();
    }

    private static boolean bool(PropertySet in, String key) {
        Property p = in == null ? null : in.getProperty(key);
        if (p == null || p.getValue() == null)
            return false;
        return p.getValue() instanceof Bool ? ((Bool) p.getValue()).booleanValue() : "true".equalsIgnoreCase(p.getValue().toString());
    }

    private static long number(PropertySet in, String key, long dflt) {
        try {
            String s = optional(in, key).trim();
            return s.length() == 0 ? dflt : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long number(Obj o, String key) {
        try {
            return Long.parseLong(o.text(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
