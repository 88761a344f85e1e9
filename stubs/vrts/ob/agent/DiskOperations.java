// Stand-in for the storage host's management agent: the disk and disk group operations it applies to the in-memory host.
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
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Disk check and add (6007, 6003), disk remove, init, online, offline, evacuate, disconnect and
 * recover (1006, 1009, 1002, 1001, 1004, 1007, 1008), and disk group recover, upgrade, activation
 * and relocation clean-up (2004, 2009, 2008, 2007, 2022), and DMP controller enable and disable
 * (8001, 8002). Disk states are those of the client's
 * DiskState: 0 disconnected, 1 offline, 2 not set up, 3 not initialized, 4 imported, 6 free,
 * 7 deported, 8 locked, 11 foreign owned.
 */
class DiskOperations {

    private static final String DG = "vrts_vxvm_diskgroup";
    private static final String DISK = "vrts_vxvm_disk";

    private final HostModel m;
    private final Operations ops;

    DiskOperations(HostModel model, Operations ops) {
        this.m = model;
        this.ops = ops;
    }

    /** Applies the operation if it is one of these; false if it is not. */
    boolean apply(Reply r, Obj t, int minor, PropertySet in) throws Refused {
        switch (minor) {
        case 6007:
            check(r, in);
            return true;
        case 6003:
            add(r, in);
            return true;
        case 6004:
            throw new Refused(Operations.E_UNSUPPORTED, "Disks cannot be encapsulated on this host.");
        case 1006:
            remove(r, t);
            return true;
        case 1009:
            disk(t);
            if (state(t) != 2 && state(t) != 3 && state(t) != 8)
                throw new Refused(Operations.E_FAILED, "Disk " + name(t) + " is in use and cannot be initialized.");
            // Initializing only edits the in-memory disk: it turns free (6) with its whole publen
            // unallocated, and no device is written, whereas a real disk initialization writes to
            // the disk.
            ops.change(r, t, "vxvmstate", 2, new Int32(6));
            ops.change(r, t, "unallocated", 5, new Uint64(Operations.size(t, "publen")));
            return true;
        case 1002:
            disk(t);
            if (state(t) != 1)
                throw new Refused(Operations.E_FAILED, "Disk " + name(t) + " is not offline.");
            ops.change(r, t, "vxvmstate", 2, new Int32(m.parentOf(t, DG) != null ? 4 : 6));
            return true;
        case 1001:
            disk(t);
            if (state(t) == 1 || state(t) == 4 || state(t) == 0)
                throw new Refused(Operations.E_FAILED, "Disk " + name(t) + " is offline or in use by a disk group.");
            ops.change(r, t, "vxvmstate", 2, new Int32(1));
            return true;
        case 1004:
            evacuate(r, t, in);
            return true;
        case 1007:
            disk(t);
            if (state(t) != 4)
                throw new Refused(Operations.E_FAILED, "Disk " + name(t) + " is not in an imported disk group.");
            ops.change(r, t, "vxvmstate", 2, new Int32(0));
            return true;
        case 1008:
            recover(r, t, in);
            return true;
        case 2004:
            group(t); // recovery starts the group's stopped volumes
            for (Obj v : m.childrenOf(t, "vrts_vxvm_volume"))
                if ("4".equals(v.text("vxvmstate")))
                    ops.change(r, v, "vxvmstate", 2, new Int32(2));
            ops.change(r, t, "need_recovery", 1, new Bool(false));
            return true;
        case 2009:
            group(t);
            if ("true".equals(t.text("current")))
                throw new Refused(Operations.E_FAILED, "The disk group has the current version already.");
            Obj misc = m.first("vrts_vxvm_misc");
            Object max = misc == null ? null : misc.value("vold_dgvers_maxsupp");
            // Without a vrts_vxvm_misc object holding an Int32 vold_dgvers_maxsupp, the stub falls
            // back to the fixed version 110 rather than any version the host reports.
            ops.change(r, t, "dgversion", 2, max instanceof Int32 ? max : new Int32(110));
            ops.change(r, t, "current", 1, new Bool(true));
            return true;
        case 2008:
            group(t);
            ops.change(r, t, "activation_mode", 6, new SimpleString(Operations.string(in, "mode")));
            return true;
        case 2007:
        case 2022:
            relocation(r, t, minor == 2007, in);
            return true;
        case 8001:
        case 8002:
            controller(r, t, minor == 8001, in);
            return true;
        default:
            return false;
        }
    }

    // ------------------------------------------------------------------ disk check and add

    /** Per disk: 0 ready, 1 needs initializing, 0x20 offline, 0x40 foreign, 0x80 deported, 0x100 locked, -1 in use. */
    private void check(Reply r, PropertySet in) throws Refused {
        Vector results = new Vector();
        List<Obj> found = new ArrayList<Obj>(); // each disk as the Windows wizards list it: its MEMBERID, no contents
        for (Obj d : disks(in, "daids")) {
            // These wizard entries are built fresh on each call and never added to the model, so
            // their ids differ every time and only their MEMBERID ties them to the model's disk.
            Obj f = new Obj();
            f.id = HostModel.newId();
            f.type = DISK;
            f.creator = d.creator;
            f.set("MEMBERID", 11, d.id);
            found.add(f);
            int s = state(d), bits;
            if (s == 6)
                bits = 0;
            else if (s == 2 || s == 3)
                bits = 1;
            else if (s == 1)
                bits = 0x20;
            else if (s == 11)
                bits = 0x40;
            else if (s == 7)
                bits = 0x80;
            else if (s == 8)
                bits = 0x100;
            else
                bits = -1;
            results.add(new Int32(bits));
        }
        r.data.put("results", 2, results);
        r.data.put("QUERY_ENCAP_RESULTS", 14, LayoutQuery.database(m, HostModel.newId(), found));
    }

    private void add(Reply r, PropertySet in) throws Refused {
        List<Obj> disks = disks(in, "daids");
        String dgname = Operations.string(in, "dgname").trim();
        boolean create = Operations.bool(in, "createdg");
        if (disks.isEmpty())
            throw new Refused(Operations.E_FAILED, "No disks were given.");
        if (dgname.length() == 0)
            throw new Refused(Operations.E_FAILED, "The disk group name is empty.");
        for (Obj d : disks)
            if (!addable(d))
                throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " cannot be added to a disk group.");
        Obj dg = null;
        for (Obj g : m.objectsOf(DG))
            if (dgname.equals(g.text("Name")))
                dg = g;
        if (create && dg != null)
            throw new Refused(Operations.E_FAILED, "A disk group named " + dgname + " already exists.");
        if (!create && (dg == null || !"true".equals(dg.text("imported"))))
            throw new Refused(Operations.E_FAILED, "There is no imported disk group named " + dgname + ".");
        if (create) {
            dg = new Obj();
            dg.id = HostModel.newId();
            dg.type = DG;
            dg.creator = disks.get(0).creator;
            dg.set("Name", 7, new UnicodeString(dgname));
            dg.set("Severity", 3, new vrts.ob.ci.lang.dom.Uint32(0));
            // The group id is made up from the current epoch seconds, the model's object count and
            // the host name, joined by dots, rather than read from any volume manager.
            dg.set("dgid", 6, new SimpleString(System.currentTimeMillis() / 1000 + "." + m.objects.size() + "." + m.hostName));
            dg.set("imported", 1, new Bool(true));
            dg.set("current", 1, new Bool(true));
            for (String k : new String[] { "disabled", "sanflag", "relocated", "hasalert", "need_recovery", "private", "cluster resource" })
                dg.set(k, 1, new Bool(false));
            dg.set("shared", 1, new Bool(Operations.bool(in, "shared")));
            dg.set("size", 5, new Uint64(0));
            dg.set("freespace", 5, new Uint64(0));
            dg.set("numdisks", 2, new Int32(0));
            dg.set("numvolumes", 2, new Int32(0));
            Obj misc = m.first("vrts_vxvm_misc");
            Object max = misc == null ? null : misc.value("vold_dgvers_maxsupp");
            dg.set("dgversion", 2, max instanceof Int32 ? max : new Int32(110));
            dg.set("comment", 6, new SimpleString(Operations.optionalString(in, "comment") == null ? "" : Operations.optionalString(in, "comment")));
            m.add(dg);
            for (Obj g : m.objectsOf("VRTS_GenericGroup"))
                if (g.contained != null && g.contained.contains(DG))
                    HostModel.link(g, dg);
            r.notes.add(Notes.change("object.add", dg, m.wire(dg)));
            for (Obj g : dg.parents)
                ops.relations(r, g);
        }
        Vector names = vector(in, "dmnames");
        long size = Operations.size(dg, "size"), free = Operations.size(dg, "freespace");
        for (int i = 0; i < disks.size(); i++) {
            Obj d = disks.get(i);
            String dm = i < names.size() && names.get(i).toString().trim().length() > 0 ? names.get(i).toString().trim() : nextName(dg);
            HostModel.link(dg, d);
            ops.change(r, d, "vxvmstate", 2, new Int32(4));
            ops.change(r, d, "dmname", 6, new SimpleString(dm));
            ops.change(r, d, "Name", 7, new UnicodeString(dm));
            ops.change(r, d, "dgname", 6, new SimpleString(dgname));
            ops.change(r, d, "dgid", 6, new SimpleString(dg.text("dgid")));
            ops.change(r, d, "unallocated", 5, new Uint64(Operations.size(d, "publen")));
            size += Operations.size(d, "publen");
            free += Operations.size(d, "publen");
            ops.relations(r, d);
        }
        ops.change(r, dg, "size", 5, new Uint64(size));
        ops.change(r, dg, "freespace", 5, new Uint64(free));
        ops.change(r, dg, "numdisks", 2, new Int32(m.childrenOf(dg, DISK).size()));
        ops.relations(r, dg);
        r.data.put("objectid", 11, dg.id);
    }

    /** The first free disk media name dgNN of the group. */
    private String nextName(Obj dg) {
        for (int n = 1;; n++) {
            String name = dg.text("Name") + (n < 10 ? "0" : "") + n;
            boolean taken = false;
            for (Obj d : m.childrenOf(dg, DISK))
                if (name.equals(d.text("dmname")))
                    taken = true;
            if (!taken)
                return name;
        }
    }

    private void remove(Reply r, Obj d) throws Refused {
        disk(d);
        Obj dg = m.parentOf(d, DG);
        if (dg == null)
            throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " is in no disk group.");
        if (!"true".equals(dg.text("imported")))
            throw new Refused(Operations.E_FAILED, "The disk group " + dg.text("Name") + " is not imported.");
        if (!m.childrenOf(d, "vrts_vxvm_subdisk").isEmpty())
            throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " holds subdisks of volumes; evacuate it first.");
        HostModel.unlink(dg, d);
        ops.change(r, d, "vxvmstate", 2, new Int32(6));
        ops.change(r, d, "Name", 7, new UnicodeString(d.text("daname")));
        ops.change(r, d, "dmname", 6, new SimpleString(""));
        ops.change(r, d, "dgname", 6, new SimpleString(""));
        ops.change(r, d, "dgid", 6, new SimpleString(""));
        ops.change(r, dg, "size", 5, new Uint64(Math.max(0, Operations.size(dg, "size") - Operations.size(d, "publen"))));
        ops.change(r, dg, "freespace", 5, new Uint64(Math.max(0, Operations.size(dg, "freespace") - Operations.size(d, "publen"))));
        ops.change(r, dg, "numdisks", 2, new Int32(m.childrenOf(dg, DISK).size()));
        ops.relations(r, d);
        ops.relations(r, dg);
    }

    // ------------------------------------------------------------------ evacuate, recover

    /** Moves every subdisk of the disk to the target disks (all disks of its group if none given). */
    private void evacuate(Reply r, Obj d, PropertySet in) throws Refused {
        disk(d);
        Obj dg = m.parentOf(d, DG);
        if (dg == null || state(d) != 4)
            throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " is not in an imported disk group.");
        List<Obj> targets = disks(in, "targets");
        if (targets.isEmpty())
            for (Obj o : m.childrenOf(dg, DISK))
                if (o != d && state(o) == 4)
                    targets.add(o);
        List<Obj> sds = m.childrenOf(d, "vrts_vxvm_subdisk");
        if (sds.isEmpty())
            throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " holds no subdisks.");
        // plan first, so a disk without room changes nothing
        long[] room = new long[targets.size()];
        for (int i = 0; i < room.length; i++) {
            Obj g = targets.get(i);
            if (g == d || m.parentOf(g, DG) != dg || state(g) != 4)
                throw new Refused(Operations.E_FAILED, "Disk " + name(g) + " is not another disk of disk group " + dg.text("Name") + ".");
            room[i] = Operations.size(g, "unallocated");
        }
        int[] to = new int[sds.size()];
        for (int s = 0; s < sds.size(); s++) {
            long need = Operations.size(sds.get(s), "size");
            to[s] = -1;
            for (int i = 0; i < room.length && to[s] < 0; i++)
                if (room[i] >= need) {
                    room[i] -= need;
                    to[s] = i;
                }
            if (to[s] < 0)
                throw new Refused(Operations.E_FAILED, "The target disks have no room for subdisk " + sds.get(s).text("Name") + ".");
        }
        for (int s = 0; s < sds.size(); s++) {
            Obj sd = sds.get(s), g = targets.get(to[s]);
            long len = Operations.size(sd, "size");
            HostModel.unlink(d, sd);
            HostModel.link(g, sd);
            // Moved subdisks are packed just after the target's used space: with publen 1000 and
            // 300 unallocated the subdisk lands at offset 700 and then 300 minus its size stays
            // unallocated; free gaps elsewhere on the disk are not reused.
            ops.change(r, sd, "offset", 5, new Uint64(Operations.size(g, "publen") - Operations.size(g, "unallocated")));
            ops.change(r, g, "unallocated", 5, new Uint64(Operations.size(g, "unallocated") - len));
            ops.change(r, d, "unallocated", 5, new Uint64(Operations.size(d, "unallocated") + len));
            ops.relations(r, sd);
            ops.relations(r, g);
        }
        ops.relations(r, d);
    }

    /**
     * Reattaches a disconnected disk, or (daid another free or uninitialized disk, as add takes)
     * replaces the disk by that one, initialized into the group. A
     * failed disk (a disk media record whose device is gone: no daname) can only be replaced; its
     * record then passes to the new disk.
     */
    private void recover(Reply r, Obj d, PropertySet in) throws Refused {
        disk(d);
        Obj dg = m.parentOf(d, DG);
        List<Obj> with = disks(in, "daid");
        Obj by = with.isEmpty() ? d : with.get(0);
        if (dg == null)
            throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " is in no disk group.");
        if (by == d) {
            if (state(d) != 0)
                throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " is not disconnected.");
            if (!hasDevice(d))
                throw new Refused(Operations.E_FAILED, "Disk " + name(d) + " has failed and has no device; replace it by another disk.");
            ops.change(r, d, "vxvmstate", 2, new Int32(4));
            return;
        }
        if (!addable(by) || Operations.size(by, "publen") < Operations.size(d, "publen") - Operations.size(d, "unallocated"))
            throw new Refused(Operations.E_FAILED, "Disk " + name(by) + " is not a free or uninitialized disk large enough to replace " + name(d) + ".");
        String dm = d.text("dmname");
        HostModel.link(dg, by);
        for (Obj sd : m.childrenOf(d, "vrts_vxvm_subdisk")) {
            HostModel.unlink(d, sd);
            HostModel.link(by, sd);
            ops.relations(r, sd);
        }
        long used = Operations.size(d, "publen") - Operations.size(d, "unallocated");
        if (hasDevice(d)) {
            HostModel.unlink(dg, d);
            ops.change(r, d, "vxvmstate", 2, new Int32(6));
            ops.change(r, d, "Name", 7, new UnicodeString(d.text("daname")));
            ops.change(r, d, "dmname", 6, new SimpleString(""));
            ops.change(r, d, "dgname", 6, new SimpleString(""));
            ops.change(r, d, "unallocated", 5, new Uint64(Operations.size(d, "publen")));
            ops.relations(r, d);
        } else
            ops.delete(r, d);
        ops.change(r, by, "vxvmstate", 2, new Int32(4));
        ops.change(r, by, "Name", 7, new UnicodeString(dm));
        ops.change(r, by, "dmname", 6, new SimpleString(dm));
        ops.change(r, by, "dgname", 6, new SimpleString(dg.text("Name")));
        ops.change(r, by, "dgid", 6, new SimpleString(dg.text("dgid")));
        ops.change(r, by, "unallocated", 5, new Uint64(Operations.size(by, "publen") - used));
        ops.relations(r, by);
        ops.relations(r, dg);
    }

    // ------------------------------------------------------------------ hot relocation

    /**
     * Undo (2007): moves the subdisks relocated away from disk dmname back to it (or to new_dm),
     * at their original offsets when exact. Clear (2022): forgets the relocation records of
     * dmname, or all of them. The group stays marked relocated while records remain.
     */
    private void relocation(Reply r, Obj dg, boolean undo, PropertySet in) throws Refused {
        group(dg);
        String dm = Operations.optionalString(in, "dmname");
        if (undo && dm == null)
            throw new Refused(Operations.E_FAILED, "The operation lacks its \"dmname\" parameter.");
        List<Obj> records = new ArrayList<Obj>();
        for (Obj d : m.childrenOf(dg, DISK))
            for (Obj sd : m.childrenOf(d, "vrts_vxvm_subdisk"))
                for (Obj rec : m.childrenOf(sd, "vrts_vxvm_subdisk_relocated"))
                    if (dm == null || dm.length() == 0 || dm.equals(rec.text("orig_dmname")))
                        records.add(rec);
        if (records.isEmpty())
            throw new Refused(Operations.E_FAILED, "No subdisks of disk group " + name(dg) + " were relocated"
                    + (dm == null || dm.length() == 0 ? "." : " from disk " + dm + "."));
        if (undo) {
            List<Obj> to = disks(in, "new_dm");
            Obj target = to.isEmpty() ? null : to.get(0);
            for (Obj d : m.childrenOf(dg, DISK))
                if (target == null && dm.equals(d.text("dmname")))
                    target = d;
            if (target == null || m.parentOf(target, DG) != dg || state(target) != 4)
                throw new Refused(Operations.E_FAILED, "Disk " + dm + " is not in disk group " + name(dg) + "; name another disk.");
            long need = 0;
            for (Obj rec : records)
                need += Operations.size(m.parentOf(rec, "vrts_vxvm_subdisk"), "size");
            if (need > Operations.size(target, "unallocated"))
                throw new Refused(Operations.E_FAILED, "Disk " + name(target) + " has no room for the relocated subdisks.");
            for (Obj rec : records) {
                Obj sd = m.parentOf(rec, "vrts_vxvm_subdisk"), from = m.parentOf(sd, DISK);
                long len = Operations.size(sd, "size");
                // Without exact, the subdisk likewise goes just past the target's used space
                // (publen minus unallocated); with exact it takes the recorded orig_dmoffset as it
                // stands.
                long at = Operations.bool(in, "exact") ? Operations.size(rec, "orig_dmoffset") : Operations.size(target, "publen") - Operations.size(target, "unallocated");
                HostModel.unlink(from, sd);
                HostModel.link(target, sd);
                ops.change(r, sd, "offset", 5, new Uint64(at));
                ops.change(r, from, "unallocated", 5, new Uint64(Operations.size(from, "unallocated") + len));
                ops.change(r, target, "unallocated", 5, new Uint64(Operations.size(target, "unallocated") - len));
                ops.relations(r, from);
                ops.relations(r, sd);
            }
            ops.relations(r, target);
        }
        for (Obj rec : records)
            ops.delete(r, rec);
        boolean left = false;
        for (Obj d : m.childrenOf(dg, DISK))
            for (Obj sd : m.childrenOf(d, "vrts_vxvm_subdisk"))
                left |= !m.childrenOf(sd, "vrts_vxvm_subdisk_relocated").isEmpty();
        if (!left)
            ops.change(r, dg, "relocated", 1, new Bool(false));
    }

    // ------------------------------------------------------------------ DMP controllers

    /**
     * Enables (8001) or disables (8002) a controller and the paths through it. Without force a
     * disable is refused when a path is the last enabled one to a disk in use.
     */
    private void controller(Reply r, Obj c, boolean enable, PropertySet in) throws Refused {
        ops.requireType(c, "vrts_dmp_controller");
        if (enable == "true".equals(c.text("enabled")))
            throw new Refused(Operations.E_FAILED, "Controller " + name(c) + " is already " + (enable ? "enabled." : "disabled."));
        for (Object id : vector(in, "enclosures")) {
            Obj e = id instanceof VxObjID ? m.objects.get(id) : null;
            if (e == null || !c.parents.contains(e))
                throw new Refused(Operations.E_FAILED, "Controller " + name(c) + " is not in the given enclosure.");
            if (enable && !"true".equals(e.text("connected")))
                throw new Refused(Operations.E_FAILED, "Enclosure " + name(e) + " is not connected.");
        }
        List<Obj> paths = m.childrenOf(c, "vrts_dmp_path");
        if (!enable && !Operations.bool(in, "force"))
            for (Obj p : paths) {
                Obj d = m.parentOf(p, DISK);
                boolean other = d == null || state(d) != 4;
                for (Obj q : d == null ? paths : m.childrenOf(d, "vrts_dmp_path"))
                    other |= q != p && "true".equals(q.text("enabled"));
                if (!other)
                    throw new Refused(Operations.E_FAILED, "Path " + name(p) + " is the last enabled path to disk " + name(d) + ", which is in use.");
            }
        // Enabling or disabling only flips the enabled flags of the controller and its paths in
        // the model; disk states are left as they are.
        ops.change(r, c, "enabled", 1, new Bool(enable));
        for (Obj p : paths)
            ops.change(r, p, "enabled", 1, new Bool(enable));
    }

    // ------------------------------------------------------------------ helpers

    private void disk(Obj t) throws Refused {
        ops.requireType(t, DISK);
    }

    private void group(Obj t) throws Refused {
        ops.requireType(t, DG);
        if (!"true".equals(t.text("imported")))
            throw new Refused(Operations.E_FAILED, "The disk group is not imported.");
    }

    private static boolean hasDevice(Obj d) {
        return d.text("daname") != null && d.text("daname").length() > 0;
    }

    private static int state(Obj d) {
        Object v = d.value("vxvmstate");
        return v == null ? -1 : Integer.parseInt(v.toString());
    }

    /** A disk a group can take: free (6) or uninitialized (2, 3). */
    private static boolean addable(Obj d) {
        return state(d) == 6 || state(d) == 2 || state(d) == 3;
    }

    private static String name(Obj o) {
        return o.text("Name");
    }

    /** The disks a parameter names (an id or a vector of ids). */
    List<Obj> disks(PropertySet in, String key) throws Refused {
        List<Obj> l = new ArrayList<Obj>();
        for (Object id : vector(in, key)) {
            Obj d = id instanceof VxObjID ? m.objects.get(id) : null;
            if (d == null || !m.isA(d.type, DISK))
                throw new Refused(Operations.E_NO_OBJECT, "A disk of the operation does not exist on this host.");
            l.add(d);
        }
        return l;
    }

    private static Vector vector(PropertySet in, String key) {
        Property p = in == null ? null : in.getProperty(key);
        Vector v = new Vector();
        if (p == null || p.getValue() == null)
            return v;
        if (p.getValue() instanceof Vector)
            v.addAll((Vector) p.getValue());
        else
            v.add(p.getValue());
        return v;
    }
}
