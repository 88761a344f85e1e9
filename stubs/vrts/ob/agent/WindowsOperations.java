// Stand-in for the storage host's management agent: the operations a Windows host alone serves, applied to the in-memory host.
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
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Volume repair (3029 RAID-5 onto other disks, 3030 chosen mirrors), disk group protection (2016
 * add, 2017 remove), SCSI bus reset (6014 on the misc object), foreign disk merge (6009 query,
 * 6008 merge) and SMART monitoring (1500/1503 get, 1501/1502 set, on the SMART interface), served
 * only by a host whose OS is Windows. A subdisk is lost when its disk is not an imported disk
 * (state 4); repairing moves it onto a healthy disk of the group that holds no part of the volume.
 */
class WindowsOperations {

    static final String SMART_INTERFACE = "{58171D30-C9CC-41F4-93B4-A29DE374C987}";

    private static final String DG = "vrts_vxvm_diskgroup";
    private static final String DISK = "vrts_vxvm_disk";
    private static final String VOLUME = "vrts_vxvm_volume";
    private static final String PLEX = "vrts_vxvm_plex";
    private static final String SUBDISK = "vrts_vxvm_subdisk";

    /** The volume state bits (VolState) these operations change. */
    private static final int STARTED = 2, DEGRADED = 8, MISSING = 32;

    /** The volume states the merge query reports, as the merge wizard reads them. */
    private static final int MERGE_FAILED = 0x2, MERGE_DEGRADED = 0x20, MERGE_FAILED_REDUNDANCY = 0x20000;

    private final HostModel m;
    private final Operations ops;

    WindowsOperations(HostModel model, Operations ops) {
        this.m = model;
        this.ops = ops;
    }

    /** Applies the operation if it is one of these and the host runs Windows; false if not. */
    boolean apply(Reply r, Obj t, String iface, int minor, PropertySet in) throws Refused {
        Obj host = m.first("VRTS_SystemGroup");
        if (host == null || host.text("OS") == null || !host.text("OS").toLowerCase().startsWith("windows"))
            return false;
        if (iface.equals(SMART_INTERFACE))
            return smart(r, t, minor, in);
        switch (minor) {
        case 3029:
            repairRaid5(r, t, in);
            return true;
        case 3030:
            repairMirrors(r, t, in);
            return true;
        case 2016:
        case 2017:
            protect(r, t, minor == 2016);
            return true;
        case 6014:
            resetBus(r, t);
            return true;
        case 6009:
            mergeQuery(r, in);
            return true;
        case 6008:
            merge(r, in);
            return true;
        default:
            return false;
        }
    }

    // ------------------------------------------------------------------ volume repair

    /** 3029: each lost column of a degraded RAID-5 volume moves to one of the given disks (or one chosen). */
    private void repairRaid5(Reply r, Obj vol, PropertySet in) throws Refused {
        ops.requireType(vol, VOLUME);
        if (number(vol, "type") != 1)
            throw new Refused(Operations.E_FAILED, "Volume " + vol.text("Name") + " is not a RAID-5 volume.");
        List<Obj> lost = new ArrayList<Obj>();
        for (Obj plex : m.childrenOf(vol, PLEX))
            lost.addAll(lost(plex));
        if (lost.isEmpty())
            throw new Refused(Operations.E_FAILED, "Volume " + vol.text("Name") + " has no failed column to repair.");
        List<Obj> given = objects(in, "disks", DISK);
        List<Obj> targets = new ArrayList<Obj>();
        for (Obj sd : lost) {
            Obj to = target(vol, given, Operations.size(sd, "size"), targets);
            if (to == null)
                throw new Refused(Operations.E_FAILED, "No healthy disk of the group outside the volume has room for column "
                        + number(sd, "column") + " of " + vol.text("Name") + ".");
            targets.add(to);
        }
        for (int i = 0; i < lost.size(); i++)
            relocate(r, lost.get(i), targets.get(i));
        for (Obj plex : m.childrenOf(vol, PLEX))
            ops.change(r, plex, "vxvmstate", 2, new Int32(0));
        healed(r, vol);
    }

    /** 3030: the chosen data plexes of a mirrored volume get their lost subdisks back on healthy disks. */
    private void repairMirrors(Reply r, Obj vol, PropertySet in) throws Refused {
        ops.requireType(vol, VOLUME);
        List<Obj> plexes = objects(in, "plexids", PLEX);
        if (plexes.isEmpty())
            throw new Refused(Operations.E_FAILED, "No mirror was chosen for the repair.");
        List<Obj> moved = new ArrayList<Obj>(), targets = new ArrayList<Obj>();
        for (Obj plex : plexes) {
            if (!vol.children.contains(plex))
                throw new Refused(Operations.E_FAILED, "Plex " + plex.text("Name") + " is not a mirror of " + vol.text("Name") + ".");
            for (Obj sd : lost(plex)) {
                Obj to = target(vol, new ArrayList<Obj>(), Operations.size(sd, "size"), targets);
                if (to == null)
                    throw new Refused(Operations.E_FAILED, "No healthy disk of the group outside the volume has room for mirror "
                            + plex.text("Name") + ".");
                moved.add(sd);
                targets.add(to);
            }
        }
        if (moved.isEmpty())
            throw new Refused(Operations.E_FAILED, "The chosen mirrors of " + vol.text("Name") + " have not failed.");
        for (int i = 0; i < moved.size(); i++)
            relocate(r, moved.get(i), targets.get(i));
        for (Obj plex : plexes)
            ops.change(r, plex, "vxvmstate", 2, new Int32(0));
        healed(r, vol);
    }

    /** The plex's subdisks on disks that are not imported. */
    private List<Obj> lost(Obj plex) {
        List<Obj> l = new ArrayList<Obj>();
        for (Obj sd : m.childrenOf(plex, SUBDISK)) {
            Obj disk = m.parentOf(sd, DISK);
            if (disk == null || number(disk, "vxvmstate") != 4)
                l.add(sd);
        }
        return l;
    }

    /**
     * The disk a lost subdisk of vol moves to: a healthy disk of the volume's group holding no part
     * of it and not taken yet, one of the given disks if any, with room; the roomiest when not given.
     */
    private Obj target(Obj vol, List<Obj> given, long size, List<Obj> taken) throws Refused {
        Obj dg = m.parentOf(vol, DG);
        for (Obj d : given)
            if (m.parentOf(d, DG) != dg || number(d, "vxvmstate") != 4 || holds(d, vol))
                throw new Refused(Operations.E_FAILED, "Disk " + d.text("Name") + " is not a healthy disk of the group outside the volume.");
        Obj best = null;
        for (Obj d : given.isEmpty() && dg != null ? m.childrenOf(dg, DISK) : given)
            if (number(d, "vxvmstate") == 4 && !holds(d, vol) && !taken.contains(d) && Operations.size(d, "unallocated") >= size
                    && (best == null || Operations.size(d, "unallocated") > Operations.size(best, "unallocated")))
                best = d;
        return best;
    }

    private boolean holds(Obj disk, Obj vol) {
        for (Obj sd : m.childrenOf(disk, SUBDISK)) {
            Obj plex = m.parentOf(sd, PLEX);
            if (plex != null && plex.parents.contains(vol))
                return true;
        }
        return false;
    }

    /** Rebuilds the subdisk at the end of the used space of disk to; its old disk gets the space back. */
    private void relocate(Reply r, Obj sd, Obj to) {
        Obj from = m.parentOf(sd, DISK);
        long size = Operations.size(sd, "size");
        long offset = Operations.size(to, "publen") - Operations.size(to, "unallocated");
        if (from != null) {
            HostModel.unlink(from, sd);
            ops.change(r, from, "unallocated", 5, new Uint64(Operations.size(from, "unallocated") + size));
            ops.relations(r, from);
        }
        HostModel.link(to, sd);
        ops.change(r, to, "unallocated", 5, new Uint64(Operations.size(to, "unallocated") - size));
        ops.change(r, sd, "offset", 5, new Uint64(offset));
        ops.relations(r, to);
        ops.relations(r, sd);
    }

    /** A volume with no lost subdisk left is no longer degraded (nor missing) and runs. */
    private void healed(Reply r, Obj vol) {
        for (Obj plex : m.childrenOf(vol, PLEX))
            if (!lost(plex).isEmpty())
                return;
        int state = (int) number(vol, "vxvmstate");
        ops.change(r, vol, "vxvmstate", 2, new Int32((state & ~(DEGRADED | MISSING | 4)) | STARTED));
    }

    // ------------------------------------------------------------------ disk groups, bus

    /** 2016/2017: a dynamic, imported, unshared group other than the primary one becomes private or not. */
    private void protect(Reply r, Obj dg, boolean on) throws Refused {
        ops.requireType(dg, DG);
        long type = number(dg, "LDM DG TYPE");
        if (!"true".equals(dg.text("imported")))
            throw new Refused(Operations.E_FAILED, "The disk group " + dg.text("Name") + " is not imported.");
        if (type == 0 || type == 3 || type == 5)
            throw new Refused(Operations.E_FAILED, "The disk group " + dg.text("Name") + " cannot be protected.");
        if (on && "true".equals(dg.text("shared")))
            throw new Refused(Operations.E_FAILED, "A shared disk group cannot be protected.");
        if (on == "true".equals(dg.text("private")))
            throw new Refused(Operations.E_FAILED, "The disk group " + dg.text("Name") + (on ? " is protected already." : " is not protected."));
        ops.change(r, dg, "private", 1, new Bool(on));
    }

    /** 6014: the bus reset drops the SCSI reservations: locked disks read again, as their group's (deported) or free. */
    private void resetBus(Reply r, Obj misc) throws Refused {
        ops.requireType(misc, "vrts_vxvm_misc");
        for (Obj d : m.objectsOf(DISK))
            if (number(d, "vxvmstate") == 8)
                ops.change(r, d, "vxvmstate", 2, new Int32(d.text("dgid") != null && d.text("dgid").length() > 0 ? 7 : 6));
    }

    // ------------------------------------------------------------------ foreign disk merge

    /** The foreign disks to merge and the imported group whose dgid they carry. */
    private Obj mergeTarget(PropertySet in, List<Obj> disks) throws Refused {
        List<Obj> targets = objects(in, "DISKMERGE TARGET DG ID", DG);
        Obj dg = targets.isEmpty() ? null : targets.get(0);
        if (dg == null || !"true".equals(dg.text("imported")))
            throw new Refused(Operations.E_FAILED, "The merge needs an imported disk group to merge into.");
        if (disks.isEmpty())
            throw new Refused(Operations.E_FAILED, "No disks were given to merge.");
        for (Obj d : disks) {
            Obj from = m.parentOf(d, DG);
            if (from == null || number(from, "LDM DG TYPE") != 5)
                throw new Refused(Operations.E_FAILED, "Disk " + d.text("Name") + " is not a foreign disk.");
            if (!String.valueOf(dg.text("dgid")).equalsIgnoreCase(d.text("dgid")))
                throw new Refused(Operations.E_FAILED, "Disk " + d.text("Name") + " does not belong to disk group " + dg.text("Name") + ".");
        }
        return dg;
    }

    /** The group's configuration as the query saw it: a change in between makes the merge refuse. */
    private long configId(Obj dg, List<Obj> disks) {
        long id = 17;
        for (Obj o : dg.children)
            id = 31 * id + o.id.hashCode();
        for (Obj d : disks)
            id = 31 * id + d.id.hashCode();
        return id & 0x7FFFFFFFL;
    }

    /** The volumes with a subdisk on the disks. */
    private List<Obj> volumesOn(List<Obj> disks) {
        List<Obj> vols = new ArrayList<Obj>();
        for (Obj d : disks)
            for (Obj sd : m.childrenOf(d, SUBDISK)) {
                Obj plex = m.parentOf(sd, PLEX);
                Obj vol = plex == null ? null : m.parentOf(plex, VOLUME);
                if (vol != null && !vols.contains(vol))
                    vols.add(vol);
            }
        return vols;
    }

    /** A volume's state once the disks are in the group: 0 healthy, or the merge wizard's failure codes. */
    private int mergedState(Obj vol, Obj dg, List<Obj> disks) {
        int whole = 0, plexes = 0, missingColumns = 0;
        for (Obj plex : m.childrenOf(vol, PLEX)) {
            plexes++;
            int missing = 0;
            for (Obj sd : m.childrenOf(plex, SUBDISK)) {
                Obj d = m.parentOf(sd, DISK);
                if (d == null || !(disks.contains(d) || m.parentOf(d, DG) == dg && number(d, "vxvmstate") == 4))
                    missing++;
            }
            if (missing == 0)
                whole++;
            missingColumns += missing;
        }
        if (whole == plexes)
            return 0;
        if (number(vol, "type") == 1)
            return missingColumns == 1 ? MERGE_DEGRADED : MERGE_FAILED;
        return whole > 0 ? MERGE_FAILED_REDUNDANCY : MERGE_FAILED;
    }

    /** The merge wizard's layout flags: mirrored 1, striped 2, concatenated 4, RAID-5 8. */
    private static long layoutFlags(Obj vol) {
        long type = number(vol, "type");
        if (type == 1)
            return 8;
        if (number(vol, "nummirrors") > 1)
            return 1;
        return type == 2 || type == 4 ? 2 : 4;
    }

    /** 6009: the volumes on the foreign disks and their state once merged, and the check values of the merge. */
    private void mergeQuery(Reply r, PropertySet in) throws Refused {
        List<Obj> disks = objects(in, "daids", DISK);
        Obj dg = mergeTarget(in, disks);
        r.data.put("DISKMERGE CONFIG TID", 5, new Uint64(configId(dg, disks)));
        r.data.put("DISKMERGE N DM RID", 3, new Uint32(disks.size()));
        Vector ids = new Vector();
        for (Obj d : disks)
            ids.add(d.id);
        r.data.put("DISKMERGE DM RIDS PB", 11, ids);
        List<Obj> vols = volumesOn(disks);
        if (vols.isEmpty())
            return;
        List<Obj> records = new ArrayList<Obj>();
        for (Obj v : vols) {
            Obj rec = new Obj();
            rec.id = HostModel.newId();
            rec.type = v.type;
            rec.creator = v.creator;
            rec.set("Name", 7, new UnicodeString(v.text("Name")));
            rec.set("VM LAYOUT FLAGS", 3, new Uint32(layoutFlags(v)));
            rec.set("size", 4, new Int64(Operations.size(v, "size") * 512));
            rec.set("vxvmstate", 4, new Int64(mergedState(v, dg, disks)));
            records.add(rec);
        }
        r.data.put("DISKMERGE DATA DB", 14, LayoutQuery.database(m, HostModel.newId(), records));
    }

    /** 6008: the foreign disks join their group with the volumes on them; an emptied unknown group goes. */
    private void merge(Reply r, PropertySet in) throws Refused {
        List<Obj> disks = objects(in, "daids", DISK);
        Obj dg = mergeTarget(in, disks);
        Property tid = Operations.property(in, "DISKMERGE CONFIG TID");
        if (tid == null || Operations.number(in, "DISKMERGE CONFIG TID", -1) != configId(dg, disks)
                || Operations.number(in, "DISKMERGE N DM RID", -1) != disks.size())
            throw new Refused(Operations.E_FAILED, "The disk group " + dg.text("Name") + " changed since the merge was queried; query it again.");
        List<Obj> vols = volumesOn(disks);
        int[] merged = new int[vols.size()];
        for (int i = 0; i < vols.size(); i++)
            merged[i] = mergedState(vols.get(i), dg, disks);
        List<Obj> emptied = new ArrayList<Obj>();
        long size = Operations.size(dg, "size"), free = Operations.size(dg, "freespace");
        for (Obj d : disks) {
            Obj from = m.parentOf(d, DG);
            HostModel.unlink(from, d);
            HostModel.link(dg, d);
            ops.change(r, d, "vxvmstate", 2, new Int32(4));
            ops.change(r, d, "dgname", 6, new SimpleString(dg.text("Name")));
            size += Operations.size(d, "publen");
            free += Operations.size(d, "unallocated");
            ops.relations(r, d);
            if (!emptied.contains(from))
                emptied.add(from);
        }
        for (int i = 0; i < vols.size(); i++) {
            Obj v = vols.get(i), from = m.parentOf(v, DG);
            if (from != dg) {
                if (from != null) {
                    HostModel.unlink(from, v);
                    if (!emptied.contains(from))
                        emptied.add(from);
                }
                HostModel.link(dg, v);
                ops.relations(r, v);
            }
            int state = (int) number(v, "vxvmstate") & ~(MISSING | DEGRADED | 4);
            state |= merged[i] == MERGE_FAILED ? MISSING : STARTED | (merged[i] == 0 ? 0 : DEGRADED);
            ops.change(r, v, "vxvmstate", 2, new Int32(state));
        }
        ops.change(r, dg, "size", 5, new Uint64(size));
        ops.change(r, dg, "freespace", 5, new Uint64(free));
        ops.change(r, dg, "numdisks", 2, new Int32(m.childrenOf(dg, DISK).size()));
        ops.change(r, dg, "numvolumes", 2, new Int32(m.childrenOf(dg, VOLUME).size()));
        ops.relations(r, dg);
        for (Obj g : emptied) {
            if (!m.childrenOf(g, DISK).isEmpty() || !m.childrenOf(g, VOLUME).isEmpty()) {
                ops.relations(r, g);
                continue;
            }
            ops.delete(r, g);
        }
    }

    // ------------------------------------------------------------------ SMART

    /** 1500/1503 read, 1501/1502 set a SMART-capable disk's monitoring (rate in seconds) and check. */
    private boolean smart(Reply r, Obj d, int minor, PropertySet in) throws Refused {
        if (minor < 1500 || minor > 1503)
            return false;
        ops.requireType(d, DISK);
        if (!"true".equals(d.text("device is smart")))
            throw new Refused(Operations.E_UNSUPPORTED, "Disk " + d.text("Name") + " does not support SMART.");
        switch (minor) {
        case 1500:
            r.data.put("enable smart monitor", 1, new Bool("true".equals(d.text("enable smart monitor"))));
            r.data.put("smart monitor rate", 2, new Int32((int) number(d, "smart monitor rate")));
            return true;
        case 1503:
            r.data.put("smart check", 1, new Bool("true".equals(d.text("smart check"))));
            return true;
        case 1501:
            boolean on = Operations.bool(in, "enable smart monitor");
            long rate = Operations.number(in, "smart monitor rate", -1);
            if (rate < 0 || on && rate < 1)
                throw new Refused(Operations.E_FAILED, "The monitoring rate " + rate + " is not valid.");
            ops.change(r, d, "enable smart monitor", 1, new Bool(on));
            ops.change(r, d, "smart monitor rate", 2, new Int32((int) rate));
            return true;
        default:
            ops.change(r, d, "smart check", 1, new Bool(Operations.bool(in, "smart check")));
            return true;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static long number(Obj o, String key) {
        String s = o.text(key);
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The objects of the type a parameter names (an id or a vector of ids). */
    private List<Obj> objects(PropertySet in, String key, String type) throws Refused {
        Property p = Operations.property(in, key);
        List<Obj> l = new ArrayList<Obj>();
        if (p == null || p.getValue() == null)
            return l;
        List<Object> ids = new ArrayList<Object>();
        if (p.getValue() instanceof Vector)
            ids.addAll((Vector) p.getValue());
        else
            ids.add(p.getValue());
        for (Object id : ids) {
            Obj o = id instanceof VxObjID ? m.objects.get(id) : null;
            if (o == null || !m.isA(o.type, type))
                throw new Refused(Operations.E_NO_OBJECT, "An object of the operation does not exist on this host.");
            l.add(o);
        }
        return l;
    }
}
