// Stand-in for the storage host's management agent: applies the client's operations to the in-memory host.
package vrts.ob.agent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * One operation request applied to the model. Each handler checks that it can be applied, changes
 * the model, records the change notifications, and fills the output set; an operation that cannot
 * be applied leaves the model alone and gets an error result.
 */
class Operations {

    static final String RESCAN_INTERFACE = "{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}";
    static final String GUID_INTERFACE = "{3A998F90-0AF5-11D4-ABB5-00C04F87C098}";
    static final String LICENSE_INTERFACE = "{9452C1D7-9A89-4CDF-B3DF-1EE1D7D002D9}";
    static final String VXFS_INTERFACE = "{39F9DDAA-1DD2-11B2-8A3B-080020FD68EC}";

    /** Failure result codes (severity 3, facility 0x100: a server-side failure the client reports). */
    static final int E_FAILED = 0xC1000001;
    static final int E_UNSUPPORTED = 0xC1000002;
    static final int E_LICENSE = 0xC1000003;
    static final int E_NO_OBJECT = 0xC1000004;

    /** The answer to one operation. */
    static class Reply {
        int result;
        WireSet data = new WireSet();
        VxObjID taskId = new VxObjID();
        /** Notifications of the change, pushed before a synchronous reply, after an asynchronous one (or when the task completes). */
        List<WireSet> notes = new ArrayList<WireSet>();
        /** For an asynchronous operation: the task that reports it. */
        Obj task;
        boolean removeTaskWhenDone;
    }

    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HostModel m;

    Operations(HostModel model) {
        m = model;
    }

    /** Applies one operation; called with the model's monitor held. */
    Reply apply(VxObjID targetId, String iface, int major, int minor, boolean async, PropertySet in) {
        Reply r = new Reply();
        try {
            Obj target = m.objects.get(targetId);
            if (target == null)
                throw new Refused(E_NO_OBJECT, "The object of the operation does not exist on this host.");
            String interfaceName = iface == null ? "" : iface.toUpperCase();
            dispatch(r, target, interfaceName, major, minor, in);
            if (async)
                startTask(r, target, interfaceName, minor);
        } catch (Refused e) {
            r = new Reply();
            r.result = e.code;
            r.data.put("exception", 7, new UnicodeString(e.getMessage()));
            r.data.put("error_title", 7, new UnicodeString("Operation failed"));
        }
        return r;
    }

    private void dispatch(Reply r, Obj t, String iface, int major, int minor, PropertySet in) throws Refused {
        if (iface.equals(LICENSE_INTERFACE) || minor == 11003 || minor == 11004)
            throw new Refused(E_LICENSE, "Licence queries and changes are not available on this host.");
        if (iface.equals(GUID_INTERFACE) && major == 0 && minor == 2) {
            long count = number(in, "GUIDCount", 25);
            Vector ids = new Vector();
            for (long i = 0; i < count; i++)
                ids.add(HostModel.newId().getGUID());
            r.data.put("GUIDs", 9, ids);
            return;
        }
        if (iface.equals(VXFS_INTERFACE) && major == 0 && minor == 502) {
            // which file-system packages and features the host has: the fs type object's vxfs_* and feature_mask
            for (java.util.Map.Entry<String, Property> e : t.data.entrySet())
                if (e.getKey().startsWith("vxfs_") || e.getKey().equals("feature_mask"))
                    r.data.put(e.getValue());
            if (r.data.get("feature_mask") == null)
                throw new Refused(E_UNSUPPORTED, "The object " + t.text("Name") + " holds no file-system features.");
            return;
        }
        if (iface.equals(RESCAN_INTERFACE) && major == 0 && (minor == 1 || minor == 2)) {
            // Refresh (1) and rescan (2): the host is read again; the task reports it and goes.
            r.removeTaskWhenDone = true;
            return;
        }
        if (iface.equals(SearchQuery.INTERFACE) && major == 0 && minor == 1) { // the search window's query
            new SearchQuery(m).answer(r, in);
            return;
        }
        if (major == 0 && ClusterOperations.serves(iface, minor)) { // cluster file systems
            new ClusterOperations(this, m).apply(r, t, iface, minor, in);
            return;
        }
        if (major == 0 && FsOperations.serves(iface, minor)) { // file systems: minors overlap vxvm's
            new FsOperations(this, m).apply(r, t, iface, minor, in);
            return;
        }
        switch (minor) {
        case 3004: // volume rename
        case 2005: // disk group rename
        case 1003: // disk rename
        case 8003: // enclosure rename
            rename(r, t, string(in, "newname"));
            return;
        case 3006: // volume start
            requireType(t, "vrts_vxvm_volume");
            change(r, t, "vxvmstate", 2, new Int32(2));
            return;
        case 3007: // volume stop
            requireType(t, "vrts_vxvm_volume");
            if (mounted(t) != null && !bool(in, "force"))
                throw new Refused(E_FAILED, "The volume holds a mounted file system.");
            change(r, t, "vxvmstate", 2, new Int32(4));
            return;
        case 3026: // volume structure: the layout view's private database
            new LayoutQuery(m).structure(r, t);
            return;
        case 3021: // volume is open
            requireType(t, "vrts_vxvm_volume");
            r.data.put("open", 1, new Bool(mounted(t) != null));
            return;
        case 3011: // volume resize
            resize(r, t, string(in, "newsize"), in);
            return;
        case 3025: // the largest size a volume can reach
            requireType(t, "vrts_vxvm_volume");
            Vector outputs = new Vector();
            outputs.add(new Uint64(size(t, "size") + room(t, growDisks(t, in))));
            r.data.put("outputs", 5, outputs);
            return;
        case 2006: // create volume in a disk group
            createVolume(r, t, in);
            return;
        case 4001: // attach a plex to a volume
            attachPlex(r, t, in);
            return;
        case 4002: // detach a mirror plex
            mirrorPlex(t, false);
            change(r, t, "vxvmstate", 2, new Int32(13));
            return;
        case 4005: // dissociate a mirror plex from its volume
            dissociatePlex(r, t);
            return;
        case 4004: // remove a mirror plex
            Obj mirrored = mirrorPlex(t, false);
            destroyPlex(r, t);
            change(r, mirrored, "nummirrors", 2, new Int32(mirrors(mirrored)));
            return;
        case 4003: // remove a log plex
            Obj logged = mirrorPlex(t, true);
            destroyPlex(r, t);
            hasLog(r, logged);
            return;
        case 3023: // prepare a volume for a restore of its data: not while its file system is mounted
            requireType(t, "vrts_vxvm_volume");
            if (mounted(t) != null)
                throw new Refused(E_FAILED, "The volume holds a mounted file system.");
            return;
        case 3002: // volume read policy
            readPolicy(r, t, in);
            return;
        case 5002: // split a subdisk
            splitSubdisk(r, t, number(in, "length", 0), optionalString(in, "newsdname"));
            return;
        case 5004: // divide a subdisk into equal parts
            requireType(t, "vrts_vxvm_subdisk");
            long parts = number(in, "number", 0);
            if (parts < 2 || parts > size(t, "size"))
                throw new Refused(E_FAILED, "A subdisk of " + size(t, "size") + " sectors cannot be divided into " + parts + " parts.");
            for (long part = parts; part > 1; part--)
                splitSubdisk(r, t, size(t, "size") - size(t, "size") / part, null);
            return;
        case 5001: // join subdisks
            joinSubdisks(r, t, in);
            return;
        case 5003: // move a subdisk to another disk
            moveSubdisk(r, t, in);
            return;
        case 6005: // destroy a volume, plex or subdisk
            destroy(r, t, bool(in, "FORCE OPERATION"));
            return;
        case 2001: // deport
            requireType(t, "vrts_vxvm_diskgroup");
            if (!"true".equals(t.text("imported")))
                throw new Refused(E_FAILED, "The disk group is not imported.");
            for (Obj v : m.childrenOf(t, "vrts_vxvm_volume"))
                if (mounted(v) != null)
                    throw new Refused(E_FAILED, "A volume of the disk group holds a mounted file system.");
            String deportName = optionalString(in, "newname"); // the name the group is deported under
            if (deportName != null && deportName.length() > 0)
                rename(r, t, deportName);
            change(r, t, "imported", 1, new Bool(false));
            for (Obj d : m.childrenOf(t, "vrts_vxvm_disk"))
                change(r, d, "vxvmstate", 2, new Int32(7));
            return;
        case 2003: // import
            requireType(t, "vrts_vxvm_diskgroup");
            if ("true".equals(t.text("imported")))
                throw new Refused(E_FAILED, "The disk group is already imported.");
            String newName = optionalString(in, "newname");
            if (newName != null && newName.length() > 0)
                rename(r, t, newName);
            change(r, t, "imported", 1, new Bool(true));
            for (Obj d : m.childrenOf(t, "vrts_vxvm_disk"))
                change(r, d, "vxvmstate", 2, new Int32(4));
            return;
        case 2002: // destroy disk group
            destroyDiskGroup(r, t);
            return;
        case 1010:
            flag(r, t, "spare", in);
            return;
        case 1011:
            flag(r, t, "reserved", in);
            return;
        case 1012:
            flag(r, t, "nohotuse", in);
            return;
        case 3027: // set comment: volume, disk group, disk
        case 2011:
        case 1013:
            change(r, t, "comment", 6, new SimpleString(string(in, "value")));
            return;
        case 3028: // get fields
            if (m.isA(t.type, "vrts_vxvm_volume")) {
                // the read policy: layout-based (select) unless set otherwise
                boolean prefer = bool(t, "prefer"), round = bool(t, "round");
                r.data.put("select", 1, new Bool(!prefer && !round));
                r.data.put("round", 1, new Bool(round));
                r.data.put("prefer", 1, new Bool(prefer));
                for (Obj p : m.childrenOf(t, "vrts_vxvm_plex"))
                    if (bool(p, "preferred"))
                        r.data.put("plex", 11, p.id);
            }
        case 2012:
        case 1014:
        case 5005: // subdisk fields
            new VmQueries(m).fields(r, t, minor); // each type's other fields
            r.data.put("comment", 6, new SimpleString(t.text("comment") == null ? "" : t.text("comment")));
            for (String k : new String[] { "spare", "reserved", "nohotuse" })
                if (t.value(k) != null)
                    r.data.put(k.equals("reserved") ? "reserve" : k, 1, t.value(k));
            return;
        default:
            if (new StatOperations(m, this).apply(r, t, iface, minor, in)) // tasks, settings, statistics
                return;
            if (new DiskOperations(m, this).apply(r, t, minor, in))
                return;
            if (new WindowsOperations(m, this).apply(r, t, iface, minor, in)) // jobs only a Windows host offers
                return;
            throw new Refused(E_UNSUPPORTED, "Operation " + major + "/" + minor + " (interface " + iface + ") on "
                    + t.type + " is not supported by this host.");
        }
    }

    // ------------------------------------------------------------------ handlers

    private void rename(Reply r, Obj t, String name) throws Refused {
        if (name == null || name.trim().length() == 0)
            throw new Refused(E_FAILED, "The new name is empty.");
        for (Obj o : m.objects.values())
            if (o != t && o.type.equals(t.type) && name.equals(o.text("Name")) && sameParent(o, t))
                throw new Refused(E_FAILED, "An object named " + name + " already exists.");
        change(r, t, "Name", 7, new UnicodeString(name));
        if (t.value("dmname") != null)
            change(r, t, "dmname", 6, new SimpleString(name));
        if (m.isA(t.type, "vrts_vxvm_diskgroup"))
            for (Obj d : m.childrenOf(t, "vrts_vxvm_disk"))
                change(r, d, "dgname", 6, new SimpleString(name));
    }

    private boolean sameParent(Obj a, Obj b) {
        if (a.parents.isEmpty() && b.parents.isEmpty())
            return true;
        for (Obj p : a.parents)
            if (b.parents.contains(p))
                return true;
        return false;
    }

    private void resize(Reply r, Obj vol, String newSize, PropertySet in) throws Refused {
        requireType(vol, "vrts_vxvm_volume");
        long size = sectors(newSize);
        long old = size(vol, "size");
        if (size <= 0)
            throw new Refused(E_FAILED, "The new size is not valid.");
        if (mounted(vol) != null)
            FsOperations.holds(mounted(vol), size * 512);
        long delta = size - old;
        List<Obj> disks = growDisks(vol, in);
        long room = room(vol, disks);
        if (delta > room)
            throw new Refused(E_FAILED, "Not enough free space on the disks (at most " + (old + room) + " sectors).");
        List<Obj> lastSubdisks = new ArrayList<Obj>();
        for (Obj plex : m.childrenOf(vol, "vrts_vxvm_plex")) {
            List<Obj> sds = m.childrenOf(plex, "vrts_vxvm_subdisk");
            if (sds.isEmpty())
                continue;
            Obj sd = sds.get(sds.size() - 1);
            Obj disk = m.parentOf(sd, "vrts_vxvm_disk");
            if (disk == null)
                throw new Refused(E_FAILED, "A subdisk of the volume has no disk.");
            lastSubdisks.add(sd);
        }
        for (Obj sd : lastSubdisks) {
            Obj plex = m.parentOf(sd, "vrts_vxvm_plex");
            if (delta < 0) {
                shrink(r, plex, size);
                continue;
            }
            // the last subdisk grows as far as its disk (if one of the disks) allows; new subdisks on the others take the rest
            Obj disk = m.parentOf(sd, "vrts_vxvm_disk");
            long grown = disks.contains(disk) ? Math.min(delta, size(disk, "unallocated")) : 0;
            change(r, sd, "size", 5, new Uint64(size(sd, "size") + grown));
            allocate(r, disk, grown);
            for (Obj d : disks) {
                long part = Math.min(delta - grown, size(d, "unallocated"));
                if (part > 0) {
                    newSubdisk(r, plex, d, part, old + grown);
                    grown += part;
                }
            }
        }
        change(r, vol, "size", 5, new Uint64(size));
        Obj fs = m.parentOf(vol, "vrts_fs_basic"); // the file system on the volume takes the new size
        if (fs != null)
            new FsOperations(this, m).resize(r, fs, size * 512);
    }

    /** Takes the plex's length past the new size off its end: subdisks wholly past it go, the one across it is cut. */
    private void shrink(Reply r, Obj plex, long size) {
        for (Obj sd : m.childrenOf(plex, "vrts_vxvm_subdisk")) {
            long cut = Math.min(size(sd, "pl_offset") + size(sd, "size") - size, size(sd, "size"));
            if (cut == size(sd, "size")) {
                freeSubdisk(r, sd);
            } else if (cut > 0) {
                change(r, sd, "size", 5, new Uint64(size(sd, "size") - cut));
                allocate(r, m.parentOf(sd, "vrts_vxvm_disk"), -cut);
            }
        }
    }

    /** The disks a volume may grow onto: the given ones, or else its disk group's. */
    private List<Obj> growDisks(Obj vol, PropertySet in) throws Refused {
        List<Obj> disks = new DiskOperations(m, this).disks(in, "disks");
        Obj dg = m.parentOf(vol, "vrts_vxvm_diskgroup");
        return disks.isEmpty() && dg != null ? m.childrenOf(dg, "vrts_vxvm_disk") : disks;
    }

    /** How far the volume can grow on the disks, whose free space each of its plexes needs. */
    private long room(Obj vol, List<Obj> disks) {
        long free = 0;
        for (Obj d : disks)
            free += size(d, "unallocated");
        int plexes = 0;
        for (Obj plex : m.childrenOf(vol, "vrts_vxvm_plex"))
            if (!m.childrenOf(plex, "vrts_vxvm_subdisk").isEmpty())
                plexes++;
        return free / Math.max(plexes, 1);
    }

    /** A new subdisk of the plex at the end of the disk's used space, which the disk and its group give up. */
    private void newSubdisk(Reply r, Obj plex, Obj disk, long size, long plexOffset) {
        Obj sd = newObject("vrts_vxvm_subdisk", plex, disk.text("Name") + "-" + (m.childrenOf(disk, "vrts_vxvm_subdisk").size() + 1));
        HostModel.link(disk, sd);
        long used = size(disk, "publen") - size(disk, "unallocated");
        sd.set("size", 5, new Uint64(size));
        sd.set("offset", 5, new Uint64(used));
        sd.set("pl_offset", 5, new Uint64(plexOffset));
        sd.set("column", 2, new Int32(0));
        sd.set("alertflags", 2, new Int32(0));
        sd.set("usage", 3, new Uint32(0));
        added(r, sd);
        relations(r, plex);
        relations(r, disk);
        allocate(r, disk, size);
    }

    /** The disk and its disk group give up (or, below 0, take back) this much free space. */
    private void allocate(Reply r, Obj disk, long size) {
        change(r, disk, "unallocated", 5, new Uint64(size(disk, "unallocated") - size));
        Obj dg = m.parentOf(disk, "vrts_vxvm_diskgroup");
        if (dg != null)
            change(r, dg, "freespace", 5, new Uint64(size(dg, "freespace") - size));
    }

    private void createVolume(Reply r, Obj dg, PropertySet in) throws Refused {
        requireType(dg, "vrts_vxvm_diskgroup");
        if (!"true".equals(dg.text("imported")))
            throw new Refused(E_FAILED, "The disk group is not imported.");
        String name = string(in, "volname");
        long size = sectors(string(in, "size"));
        // this host builds concatenated volumes (its default layout); any other layout needs a
        // licence the host does not hold, and 0 means the client offered no licensed layout
        if (property(in, "layout") != null && number(in, "layout", 0) != 3)
            throw new Refused(E_LICENSE, "The volume layout " + number(in, "layout", 0) + " is not licensed on this host.");
        if (name.trim().length() == 0)
            throw new Refused(E_FAILED, "The volume name is empty.");
        for (Obj v : m.childrenOf(dg, "vrts_vxvm_volume"))
            if (name.equals(v.text("Name")))
                throw new Refused(E_FAILED, "A volume named " + name + " already exists.");
        Obj disk = null;
        for (Obj d : m.childrenOf(dg, "vrts_vxvm_disk"))
            if (disk == null || size(d, "unallocated") > size(disk, "unallocated"))
                disk = d;
        long max = disk == null ? 0 : size(disk, "unallocated");
        r.data.put("maxsizeout", 5, new Uint64(max));
        if (size <= 0 || size > max)
            throw new Refused(E_FAILED, "Not enough free space in the disk group (at most " + max + " sectors).");

        Obj vol = newObject("vrts_vxvm_volume", dg, name);
        vol.set("size", 5, new Uint64(size));
        vol.set("type", 2, new Int32(3));
        vol.set("vxvmstate", 2, new Int32(2));
        vol.set("State", 3, new Uint32(1));
        vol.set("alertflags", 2, new Int32(0));
        vol.set("ncol", 2, new Int32(1));
        vol.set("nummirrors", 2, new Int32(1));
        vol.set("stripe_size", 2, new Int32(0));
        for (String k : new String[] { "haslog", "hasdco", "hassnap", "issnap", "enablesnapback" })
            vol.set(k, 1, new Bool(false));
        vol.set("volguid", 9, HostModel.newId().getGUID());
        Obj plex = newObject("vrts_vxvm_plex", vol, name + "-01");
        plex.set("type", 2, new Int32(2));
        plex.set("vxvmstate", 2, new Int32(1));
        plex.set("alertflags", 2, new Int32(0));
        plex.set("ncol", 2, new Int32(1));
        plex.set("stripe_size", 2, new Int32(0));
        plex.set("preferred", 1, new Bool(false));
        added(r, vol);
        added(r, plex);
        newSubdisk(r, plex, disk, size, 0);
        relations(r, dg);
        change(r, dg, "numvolumes", 2, new Int32(m.childrenOf(dg, "vrts_vxvm_volume").size()));
        r.data.put("objectid", 11, vol.id);
    }

    private static boolean isLog(Obj plex) {
        Object type = plex.value("type");
        String t = type == null ? "" : type.toString();
        return t.equals("0") || t.equals("1") || t.equals("6");
    }

    /** The number of data plexes (mirrors) of a volume; log plexes are no mirrors. */
    private int mirrors(Obj vol) {
        int n = 0;
        for (Obj p : m.childrenOf(vol, "vrts_vxvm_plex"))
            if (!isLog(p))
                n++;
        return n;
    }

    /** The volume of a data plex (or a log plex) that may go: a volume keeps one data plex. */
    private Obj mirrorPlex(Obj plex, boolean log) throws Refused {
        requireType(plex, "vrts_vxvm_plex");
        Obj vol = m.parentOf(plex, "vrts_vxvm_volume");
        if (vol == null)
            throw new Refused(E_FAILED, "The plex is not associated with a volume.");
        if (isLog(plex) != log)
            throw new Refused(E_FAILED, log ? "The plex is not a log plex." : "The plex is a log plex.");
        int data = 0;
        for (Obj p : m.childrenOf(vol, "vrts_vxvm_plex"))
            if (!isLog(p))
                data++;
        if (!log && data < 2)
            throw new Refused(E_FAILED, "The plex is the volume's only data plex.");
        return vol;
    }

    private void hasLog(Reply r, Obj vol) {
        boolean logs = false;
        for (Obj p : m.childrenOf(vol, "vrts_vxvm_plex"))
            logs |= isLog(p);
        change(r, vol, "haslog", 1, new Bool(logs));
    }

    private void dissociatePlex(Reply r, Obj plex) throws Refused {
        Obj vol = mirrorPlex(plex, false);
        Obj dg = m.parentOf(vol, "vrts_vxvm_diskgroup");
        HostModel.unlink(vol, plex);
        if (dg != null)
            HostModel.link(dg, plex);
        change(r, plex, "vxvmstate", 2, new Int32(13));
        change(r, vol, "nummirrors", 2, new Int32(mirrors(vol)));
        relations(r, vol);
        relations(r, plex);
        if (dg != null)
            relations(r, dg);
    }

    private void attachPlex(Reply r, Obj plex, PropertySet in) throws Refused {
        requireType(plex, "vrts_vxvm_plex");
        Property p = property(in, "volumeid");
        Obj vol = p == null ? m.parentOf(plex, "vrts_vxvm_volume") : m.objects.get(p.getValue());
        if (vol == null || !m.isA(vol.type, "vrts_vxvm_volume"))
            throw new Refused(E_FAILED, "The plex needs a volume to attach to.");
        Obj old = m.parentOf(plex, "vrts_vxvm_volume");
        if (old != null && old != vol)
            throw new Refused(E_FAILED, "The plex belongs to another volume.");
        long plexSize = 0;
        for (Obj sd : m.childrenOf(plex, "vrts_vxvm_subdisk"))
            plexSize += size(sd, "size");
        if (plexSize < size(vol, "size"))
            throw new Refused(E_FAILED, "The plex is smaller than the volume.");
        if (old == null) {
            Obj dg = m.parentOf(plex, "vrts_vxvm_diskgroup");
            if (dg != null) {
                HostModel.unlink(dg, plex);
                relations(r, dg);
            }
            HostModel.link(vol, plex);
            relations(r, vol);
            relations(r, plex);
        }
        change(r, plex, "vxvmstate", 2, new Int32(0));
        change(r, vol, "nummirrors", 2, new Int32(mirrors(vol)));
    }

    private void readPolicy(Reply r, Obj vol, PropertySet in) throws Refused {
        requireType(vol, "vrts_vxvm_volume");
        Obj preferred = null;
        if (bool(in, "prefer")) {
            Property p = property(in, "plexid");
            preferred = p == null ? null : m.objects.get(p.getValue());
            if (preferred == null || !vol.children.contains(preferred))
                throw new Refused(E_FAILED, "The preferred plex is not a plex of the volume.");
        }
        change(r, vol, "prefer", 1, new Bool(preferred != null));
        change(r, vol, "round", 1, new Bool(preferred == null && bool(in, "round")));
        for (Obj p : m.childrenOf(vol, "vrts_vxvm_plex"))
            if (bool(p, "preferred") != (p == preferred))
                change(r, p, "preferred", 1, new Bool(p == preferred));
    }

    private void splitSubdisk(Reply r, Obj sd, long length, String name) throws Refused {
        requireType(sd, "vrts_vxvm_subdisk");
        long size = size(sd, "size");
        if (length <= 0 || length >= size)
            throw new Refused(E_FAILED, "The split length must be between 1 and " + (size - 1) + " sectors.");
        Obj plex = m.parentOf(sd, "vrts_vxvm_plex");
        Obj disk = m.parentOf(sd, "vrts_vxvm_disk");
        // without a name the new subdisk gets the disk's next free one
        for (int n = 1; disk != null && (name == null || name.trim().length() == 0); n++)
            if (named(disk, "vrts_vxvm_subdisk", disk.text("Name") + (n < 10 ? "-0" : "-") + n) == null)
                name = disk.text("Name") + (n < 10 ? "-0" : "-") + n;
        if (plex == null || disk == null || named(disk, "vrts_vxvm_subdisk", name) != null)
            throw new Refused(E_FAILED, "The subdisk cannot be split under the name \"" + name + "\".");
        Obj rest = newObject("vrts_vxvm_subdisk", plex, name);
        HostModel.link(disk, rest);
        for (String k : new String[] { "column", "alertflags", "usage", "historical_stat_flag", "instant_stat_flag" })
            if (sd.value(k) != null)
                rest.data.put(k, sd.data.get(k));
        rest.set("size", 5, new Uint64(size - length));
        rest.set("offset", 5, new Uint64(size(sd, "offset") + length));
        rest.set("pl_offset", 5, new Uint64(size(sd, "pl_offset") + length));
        change(r, sd, "size", 5, new Uint64(length));
        added(r, rest);
        relations(r, plex);
        relations(r, disk);
    }

    private void joinSubdisks(Reply r, Obj first, PropertySet in) throws Refused {
        requireType(first, "vrts_vxvm_subdisk");
        Property p = property(in, "sdids");
        List<Obj> sds = new ArrayList<Obj>();
        if (p != null && p.getValue() instanceof Vector)
            for (Object id : (Vector) p.getValue())
                if (m.objects.get(id) != null && !sds.contains(m.objects.get(id)))
                    sds.add(m.objects.get(id));
        if (!sds.contains(first))
            sds.add(0, first);
        if (sds.size() < 2)
            throw new Refused(E_FAILED, "Joining needs two or more subdisks.");
        java.util.Collections.sort(sds, new java.util.Comparator<Obj>() {
            public int compare(Obj a, Obj b) {
                return Long.compare(size(a, "offset"), size(b, "offset"));
            }
        });
        Obj keep = sds.get(0);
        Obj plex = m.parentOf(keep, "vrts_vxvm_plex"), disk = m.parentOf(keep, "vrts_vxvm_disk");
        long end = size(keep, "offset") + size(keep, "size");
        for (Obj sd : sds.subList(1, sds.size())) {
            if (m.parentOf(sd, "vrts_vxvm_plex") != plex || m.parentOf(sd, "vrts_vxvm_disk") != disk || size(sd, "offset") != end)
                throw new Refused(E_FAILED, "Only adjacent subdisks of one plex on one disk can be joined.");
            end += size(sd, "size");
        }
        String name = optionalString(in, "newsdname");
        for (Obj sd : sds.subList(1, sds.size()))
            delete(r, sd);
        change(r, keep, "size", 5, new Uint64(end - size(keep, "offset")));
        if (name != null && name.trim().length() > 0 && !name.equals(keep.text("Name")))
            change(r, keep, "Name", 7, new UnicodeString(name));
    }

    private void moveSubdisk(Reply r, Obj sd, PropertySet in) throws Refused {
        requireType(sd, "vrts_vxvm_subdisk");
        Property p = property(in, "dest_diskid");
        Obj to = p == null ? null : m.objects.get(p.getValue());
        Obj from = m.parentOf(sd, "vrts_vxvm_disk");
        // no disk given: the disk group's other disk with the most free space
        Obj dg = from == null ? null : m.parentOf(from, "vrts_vxvm_diskgroup");
        for (Obj d : dg == null || p != null ? new ArrayList<Obj>() : m.childrenOf(dg, "vrts_vxvm_disk"))
            if (d != from && (to == null || size(d, "unallocated") > size(to, "unallocated")))
                to = d;
        if (to == null || !m.isA(to.type, "vrts_vxvm_disk") || to == from)
            throw new Refused(E_FAILED, "The subdisk needs another disk to move to.");
        if (m.parentOf(to, "vrts_vxvm_diskgroup") != m.parentOf(from, "vrts_vxvm_diskgroup"))
            throw new Refused(E_FAILED, "The disk is not in the subdisk's disk group.");
        long s = size(sd, "size");
        if (s > size(to, "unallocated"))
            throw new Refused(E_FAILED, "Not enough free space on disk " + to.text("Name") + ".");
        HostModel.unlink(from, sd);
        HostModel.link(to, sd);
        change(r, from, "unallocated", 5, new Uint64(size(from, "unallocated") + s));
        change(r, to, "unallocated", 5, new Uint64(size(to, "unallocated") - s));
        change(r, sd, "offset", 5, new Uint64(size(to, "publen") - size(to, "unallocated") - s));
        relations(r, from);
        relations(r, to);
        relations(r, sd);
    }

    private Obj named(Obj parent, String type, String name) {
        for (Obj o : m.childrenOf(parent, type))
            if (name.equals(o.text("Name")))
                return o;
        return null;
    }

    private static boolean bool(Obj o, String key) {
        return o.value(key) instanceof Bool && ((Bool) o.value(key)).booleanValue();
    }

    private void destroy(Reply r, Obj t, boolean force) throws Refused {
        if (m.isA(t.type, "vrts_vxvm_volume")) {
            if (mounted(t) != null && !force)
                throw new Refused(E_FAILED, "The volume holds a mounted file system.");
            Obj dg = m.parentOf(t, "vrts_vxvm_diskgroup");
            for (Obj plex : m.childrenOf(t, "vrts_vxvm_plex"))
                destroyPlex(r, plex);
            Obj fs = mounted(t);
            if (fs != null)
                delete(r, fs);
            delete(r, t);
            if (dg != null)
                change(r, dg, "numvolumes", 2, new Int32(m.childrenOf(dg, "vrts_vxvm_volume").size()));
        } else if (m.isA(t.type, "vrts_vxvm_plex")) {
            destroyPlex(r, t);
        } else if (m.isA(t.type, "vrts_vxvm_subdisk")) {
            freeSubdisk(r, t);
        } else {
            throw new Refused(E_UNSUPPORTED, "Objects of type " + t.type + " cannot be destroyed this way.");
        }
    }

    private void destroyPlex(Reply r, Obj plex) {
        for (Obj sd : m.childrenOf(plex, "vrts_vxvm_subdisk")) {
            freeSubdisk(r, sd);
        }
        delete(r, plex);
    }

    /** Deletes the subdisk with its relocation record; its disk and disk group take its space back. */
    private void freeSubdisk(Reply r, Obj sd) {
        Obj disk = m.parentOf(sd, "vrts_vxvm_disk");
        if (disk != null)
            allocate(r, disk, -size(sd, "size"));
        for (Obj c : new ArrayList<Obj>(sd.children))
            delete(r, c);
        delete(r, sd);
    }

    private void destroyDiskGroup(Reply r, Obj dg) throws Refused {
        requireType(dg, "vrts_vxvm_diskgroup");
        for (Obj v : m.childrenOf(dg, "vrts_vxvm_volume"))
            if (mounted(v) != null)
                throw new Refused(E_FAILED, "A volume of the disk group holds a mounted file system.");
        for (Obj v : m.childrenOf(dg, "vrts_vxvm_volume"))
            destroy(r, v, true);
        for (Obj d : m.childrenOf(dg, "vrts_vxvm_disk")) {
            HostModel.unlink(dg, d);
            relations(r, d);
            change(r, d, "dgname", 6, new SimpleString(""));
            if (d.text("daname") != null) // a disk outside a group goes by its access name
                change(r, d, "Name", 7, new UnicodeString(d.text("daname")));
            change(r, d, "dmname", 6, new SimpleString(""));
            change(r, d, "vxvmstate", 2, new Int32(6));
            change(r, d, "unallocated", 5, new Uint64(size(d, "publen")));
        }
        delete(r, dg);
    }

    private void flag(Reply r, Obj t, String key, PropertySet in) throws Refused {
        requireType(t, "vrts_vxvm_disk");
        change(r, t, key, 1, new Bool(bool(in, "value")));
    }

    private void task(Reply r, Obj t, int state) throws Refused {
        requireType(t, "VRTS_Task");
        change(r, t, "State", 3, new Uint32(state));
    }

    /** Creates the VRTS_Task that reports an asynchronous operation; the server completes it. */
    private void startTask(Reply r, Obj target, String iface, int minor) {
        Obj task = new Obj();
        task.id = HostModel.newId();
        task.type = "VRTS_Task";
        task.creator = target.creator;
        String name = (minor == 1 || minor == 2) && r.removeTaskWhenDone ? (minor == 1 ? "Refresh" : "Rescan")
                : verb(iface, minor) + " " + target.text("Name");
        task.set("Name", 7, new UnicodeString(name));
        task.set("DisplayName", 16, HostModel.i18n(name));
        task.set("PercentComplete", 3, new Uint32(0));
        task.set("State", 3, new Uint32(1));
        task.set("StartTime", 5, new Uint64(System.currentTimeMillis() / 1000));
        task.set("target", 6, new SimpleString(target.text("Name") == null ? "" : target.text("Name")));
        task.set("ObjectId", 11, target.id); // the object the task works on, which the task list shows
        m.add(task);
        r.task = task;
        r.taskId = task.id;
        // The task is announced before the change it reports.
        List<WireSet> notes = r.notes;
        r.notes = new ArrayList<WireSet>();
        added(r, task);
        r.notes.addAll(notes);
    }

    /** What an asynchronous operation does, the first words of its task's name. */
    private static String verb(String iface, int minor) {
        switch (minor) {
        case 3011: case 507: return "Resize";
        case 508: return "Defragment";
        case 506: return "Check";
        case 502: return "Create file system on";
        case 501: return iface.equals(FsOperations.QLOG) ? "Make quick log device" : "Convert";
        case 2006: return "Create volume in";
        case 4001: return "Attach plex";
        case 5003: return "Move";
        case 1004: return "Evacuate";
        case 6003: return "Add disk";
        case 2007: return "Unrelocate";
        case 3029: case 3030: return "Repair";
        default: return "Operation " + minor + " on";
        }
    }

    // ------------------------------------------------------------------ model changes + notes

    private Obj newObject(String type, Obj parent, String name) {
        Obj o = new Obj();
        o.id = HostModel.newId();
        o.type = type;
        o.creator = parent.creator;
        o.interfaces.addAll(parent.interfaces);
        o.set("Name", 7, new UnicodeString(name));
        m.add(o);
        HostModel.link(parent, o);
        return o;
    }

    void change(Reply r, Obj o, String key, int type, Object value) {
        o.set(key, type, value);
        WireSet d = new WireSet();
        d.put(key, type, value);
        r.notes.add(Notes.change("data.change", o, d));
    }

    private void added(Reply r, Obj o) {
        r.notes.add(Notes.change("object.add", o, m.wire(o)));
    }

    void relations(Reply r, Obj o) {
        WireSet c = new WireSet();
        Vector ids = new Vector();
        for (Obj k : o.children)
            ids.add(k.id);
        c.put("ChildList", 11, ids);
        r.notes.add(Notes.change("relation.child", o, c));
        WireSet p = new WireSet();
        ids = new Vector();
        for (Obj k : o.parents)
            ids.add(k.id);
        p.put("ParentList", 11, ids);
        r.notes.add(Notes.change("relation.parent", o, p));
    }

    void delete(Reply r, Obj o) {
        List<Obj> parents = new ArrayList<Obj>(o.parents);
        m.remove(o);
        r.notes.add(Notes.change("object.delete", o, new WireSet()));
        for (Obj p : parents)
            relations(r, p);
    }

    // ------------------------------------------------------------------ helpers

    private Obj mounted(Obj vol) {
        for (Obj p : vol.parents)
            if (m.isA(p.type, "vrts_fs_basic") && (FsOperations.status(p) & FsOperations.MOUNTED) != 0)
                return p;
        return null;
    }

    void requireType(Obj t, String type) throws Refused {
        if (!m.isA(t.type, type))
            throw new Refused(E_UNSUPPORTED, "The operation does not apply to objects of type " + t.type + ".");
    }

    static long size(Obj o, String key) {
        Object v = o.value(key);
        return v instanceof Uint64 ? ((Uint64) v).longValue() : 0;
    }

    /** A size as vxvm writes it: a number of sectors (bare, or with s or b), or a number with a unit k, m, g or t. */
    static long sectors(String text) throws Refused {
        String s = text == null ? "" : text.trim().toLowerCase();
        long unit = 1;
        if (s.endsWith("s") || s.endsWith("b")) {
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("k")) {
            unit = 2;
        } else if (s.endsWith("m")) {
            unit = 2048;
        } else if (s.endsWith("g")) {
            unit = 2048L * 1024;
        } else if (s.endsWith("t")) {
            unit = 2048L * 1024 * 1024;
        }
        if (unit != 1)
            s = s.substring(0, s.length() - 1);
        try {
            return Long.parseLong(s.trim()) * unit;
        } catch (NumberFormatException e) {
            throw new Refused(E_FAILED, "\"" + text + "\" is not a size.");
        }
    }

    static Property property(PropertySet in, String key) {
        return in == null ? null : in.getProperty(key);
    }

    static String string(PropertySet in, String key) throws Refused {
        String s = optionalString(in, key);
        if (s == null)
            throw new Refused(E_FAILED, "The operation lacks its \"" + key + "\" parameter.");
        return s;
    }

    static String optionalString(PropertySet in, String key) {
        Property p = property(in, key);
        return p == null || p.getValue() == null ? null : p.getValue().toString();
    }

    static boolean bool(PropertySet in, String key) {
        Property p = property(in, key);
        return p != null && p.getValue() instanceof Bool && ((Bool) p.getValue()).booleanValue();
    }

    static long number(PropertySet in, String key, long dflt) {
        Property p = property(in, key);
        if (p == null)
            return dflt;
        try {
            return Long.parseLong(p.getValue().toString());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
