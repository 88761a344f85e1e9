// Stand-in for the storage host's management agent: task control, host settings and I/O statistics operations.
package vrts.ob.agent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Tasks (throttle 7001, pause 7002, resume 7003, abort 7004, clear 501 on the persistent task
 * interface), the host's hot relocation policy and task I/O delays (6010-6013 on the misc
 * object), and statistics (10010-10015 on the statistics interface). Statistics are sampled in
 * memory: while collection runs for an object, a sample falls due every collection-rate seconds
 * from the start, its values a function of the object, the counter and the sample time.
 */
class StatOperations {

    static final String STAT_INTERFACE = "{6B14F543-38E3-461A-AA93-723FC03652A4}";
    static final String TASK_INTERFACE = "{E5C517DF-BAD6-46A4-93E7-BB8F97B4BA20}";

    /** The task I/O delay keys of 6010/6011. */
    static final String[] DELAYS = { "task_io_delay_global", "task_io_delay_mirror_create",
            "task_io_delay_mirror_attached", "task_io_delay_volume_zero", "task_io_delay_resync",
            "task_io_delay_recover", "task_io_delay_parity_verify", "task_io_delay_subdisk_move",
            "task_io_delay_drlsync", "task_io_delay_snapshot_attach" };

    /** One object's collection: started at (seconds), every rate seconds, stopped at (0 = running). */
    static class Collection {
        long start, rate, stop, max;
    }

    /** Collections per object, for as long as the object exists. */
    private static final Map<Obj, Collection> collections = new WeakHashMap<Obj, Collection>();

    private final HostModel m;
    private final Operations ops;

    StatOperations(HostModel model, Operations ops) {
        this.m = model;
        this.ops = ops;
    }

    /** Applies the operation if it is one of these; false if it is not. */
    boolean apply(Reply r, Obj t, String iface, int minor, PropertySet in) throws Refused {
        if (iface.equals(STAT_INTERFACE))
            return statistics(r, t, minor, in);
        switch (minor) {
        case 7001: // throttle
            running(t);
            long throttle = number(in, "throttle");
            if (throttle < 0)
                throw new Refused(Operations.E_FAILED, "The throttle value " + throttle + " is not valid.");
            ops.change(r, t, "vxvmthrottle", 2, new Int32((int) throttle));
            return true;
        case 7002: // pause
            running(t);
            if (intValue(t, "vxvmstate") == 2)
                throw new Refused(Operations.E_FAILED, "The task " + t.text("Name") + " is already paused.");
            ops.change(r, t, "vxvmstate", 2, new Int32(2));
            ops.change(r, t, "State", 3, new Uint32(4));
            return true;
        case 7003: // resume
            running(t);
            if (intValue(t, "vxvmstate") != 2)
                throw new Refused(Operations.E_FAILED, "The task " + t.text("Name") + " is not paused.");
            ops.change(r, t, "vxvmstate", 2, new Int32(1));
            ops.change(r, t, "State", 3, new Uint32(3));
            return true;
        case 7004: // abort: the task stops and goes
            running(t);
            ops.delete(r, t);
            return true;
        case 501: // clear a finished task from the host's task list
            if (!iface.equals(TASK_INTERFACE))
                return false;
            task(t);
            if (intValue(t, "State") != 2)
                throw new Refused(Operations.E_FAILED, "The task " + t.text("Name") + " is still running; abort it first.");
            ops.delete(r, t);
            return true;
        case 6010: // task I/O delays
            misc(t);
            for (String k : DELAYS)
                if (t.value(k) != null)
                    r.data.put(k, 2, t.value(k));
            return true;
        case 6011:
            misc(t);
            List<Object[]> set = new ArrayList<Object[]>();
            for (String k : DELAYS) {
                Property p = in == null ? null : in.getProperty(k);
                if (p == null)
                    continue;
                long v = number(in, k);
                if (v < 0)
                    throw new Refused(Operations.E_FAILED, "The I/O delay " + v + " is not valid.");
                // a global delay of 0 is none: each task's own delay applies, and -1 reports that
                set.add(new Object[] { k, new Int32(v == 0 && k.equals(DELAYS[0]) ? -1 : (int) v) });
            }
            if (set.isEmpty())
                throw new Refused(Operations.E_FAILED, "No I/O delay was given.");
            for (Object[] s : set)
                ops.change(r, t, (String) s[0], 2, s[1]);
            return true;
        case 6012: // hot relocation policy: 0 off, 1 spare disks only, 2 full
            misc(t);
            long policy = number(in, "hot_relocation_policy");
            if (policy < 0 || policy > 2)
                throw new Refused(Operations.E_FAILED, "The hot relocation policy " + policy + " is not valid.");
            ops.change(r, t, "hot_relocation_policy", 2, new Int32((int) policy));
            return true;
        case 6013:
            misc(t);
            r.data.put("hot_relocation_policy", 2, new Int32(intValue(t, "hot_relocation_policy")));
            return true;
        default:
            return false;
        }
    }

    // ------------------------------------------------------------------ statistics

    private boolean statistics(Reply r, Obj stat, int minor, PropertySet in) throws Refused {
        long now = System.currentTimeMillis() / 1000;
        switch (minor) {
        case 10010: { // collection rate and history file size
            long rate = number(in, "collection_rate"), size = number(in, "file_size");
            if (rate < 1 || size < 1)
                throw new Refused(Operations.E_FAILED, "The collection rate and the file size must be at least 1.");
            ops.change(r, stat, "VMSTAT COLLECTION RATE UL", 3, new Uint32(rate));
            ops.change(r, stat, "VMSTAT HIST FILE SIZE UL", 3, new Uint32(size));
            return true;
        }
        case 10011: // start historical collection
        case 10012: { // stop it
            boolean start = minor == 10011;
            List<Obj> objs = start && bool(in, "collect_all_flag") || !start && bool(in, "stop_all_flag") ? collectable()
                    : objects(in, "ids");
            if (objs.isEmpty())
                throw new Refused(Operations.E_FAILED, "No objects were given.");
            for (Obj o : objs)
                if (!collectable().contains(o))
                    throw new Refused(Operations.E_UNSUPPORTED, "Statistics are not collected for " + o.text("Name") + ".");
            for (Obj o : objs) {
                Collection c = collections.get(o);
                if (start && (c == null || c.stop != 0)) {
                    c = new Collection();
                    c.start = now;
                    c.rate = Math.max(1, number(stat, "VMSTAT COLLECTION RATE UL", 5));
                    c.max = 1000 * Math.max(1, number(stat, "VMSTAT HIST FILE SIZE UL", 10 << 20) >> 20);
                    collections.put(o, c);
                } else if (!start && c != null && c.stop == 0) {
                    c.stop = now;
                }
                ops.change(r, o, "historical_stat_flag", 1, new Bool(start));
            }
            return true;
        }
        case 10013: { // online counters of each object
            List<Obj> objs = objects(in, "ids");
            Vector ids = new Vector();
            String[] names = { "read_ops", "write_ops", "read_blocks", "write_blocks", "read_times", "write_times", "queue_depth" };
            List<Vector> columns = new ArrayList<Vector>();
            for (int i = 0; i < names.length; i++)
                columns.add(new Vector());
            long depth = 0;
            for (Obj o : objs) {
                ids.add(o.id);
                for (int i = 0; i < names.length; i++)
                    columns.get(i).add(new Uint32(sample(o, i + 1, now)));
                depth += sample(o, 7, now);
            }
            r.data.put("ids", 11, ids);
            for (int i = 0; i < names.length; i++)
                r.data.put(names[i], 3, columns.get(i));
            r.data.put("system_avg_qdepth", 3, new Uint32(objs.isEmpty() ? 0 : depth / objs.size()));
            return true;
        }
        case 10014: { // history header
            Obj o = history(in);
            int type = type(in);
            Collection c = collections.get(o);
            long n = points(c, now);
            long min = Long.MAX_VALUE, max = 0;
            for (long i = 0; i < n; i++) {
                long v = sample(o, type, time(c, now, n, i));
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            r.data.put("total_data_points", 3, new Uint32(n));
            r.data.put("data_min_value", 5, new Uint64(n == 0 ? 0 : min));
            r.data.put("data_max_value", 5, new Uint64(max));
            r.data.put("data_begin_time", 5, new Uint64(n == 0 ? c.start : time(c, now, n, 0)));
            r.data.put("data_end_time", 5, new Uint64(n == 0 ? c.start : time(c, now, n, n - 1)));
            return true;
        }
        case 10015: { // history samples start_index .. start_index + count - 1
            Obj o = history(in);
            int type = type(in);
            Collection c = collections.get(o);
            long n = points(c, now), from = number(in, "start_index"), count = number(in, "count");
            if (from < 0 || count < 0 || from + count > n)
                throw new Refused(Operations.E_FAILED, "Samples " + from + " to " + (from + count - 1) + " are not in the history of "
                        + n + " samples.");
            Vector values = new Vector(), times = new Vector();
            for (long i = from; i < from + count; i++) {
                long ts = time(c, now, n, i);
                values.add(new Uint64(sample(o, type, ts)));
                times.add(new Uint64(ts));
            }
            r.data.put("data_values", 5, values);
            r.data.put("data_time_stamps", 5, times);
            return true;
        }
        default:
            return false;
        }
    }

    /** The disks, volumes and subdisks of the host, whose I/O can be counted. */
    private List<Obj> collectable() {
        List<Obj> l = new ArrayList<Obj>();
        for (String type : new String[] { "vrts_vxvm_disk", "vrts_vxvm_volume", "vrts_vxvm_subdisk" })
            l.addAll(m.objectsOf(type));
        return l;
    }

    /** The object whose history is asked for; it must have one. */
    private Obj history(PropertySet in) throws Refused {
        List<Obj> l = objects(in, "objectID");
        if (l.size() != 1)
            throw new Refused(Operations.E_FAILED, "The operation lacks its \"objectID\" parameter.");
        Obj o = l.get(0);
        if (collections.get(o) == null)
            throw new Refused(Operations.E_FAILED, "No statistics have been collected for " + o.text("Name") + ".");
        return o;
    }

    private static int type(PropertySet in) throws Refused {
        long type = number(in, "data_type");
        if (type < 1 || type > 7)
            throw new Refused(Operations.E_FAILED, "The statistics type " + type + " is not known.");
        return (int) type;
    }

    /** The samples due so far: one every rate seconds after the start, the last max of them. */
    private static long points(Collection c, long now) {
        long end = c.stop != 0 ? c.stop : now;
        return Math.min(c.max, Math.max(0, (end - c.start) / c.rate));
    }

    /** The time of sample i of the n kept. */
    private static long time(Collection c, long now, long n, long i) {
        long end = c.stop != 0 ? c.stop : now;
        long last = (end - c.start) / c.rate;
        return c.start + (last - n + 1 + i) * c.rate;
    }

    /**
     * The counter of the object at a time (type 1-7: read ops, write ops, read blocks, write
     * blocks, read time, write time, queue depth): a slow wave with a jitter, both fixed by the
     * object, the counter and the time.
     */
    static long sample(Obj o, int type, long seconds) {
        // Counters here are computed from the object's id, the counter type and the time, with no
        // reads from the host's actual I/O, unlike the real agent, which reports counts it
        // measures; the same object, counter and second always give the same value.
        long seed = o.id.hashCode() * 31L + type;
        double phase = (seed & 0xFFFF) / 65536.0 * 2 * Math.PI;
        double wave = 1 + 0.6 * Math.sin(seconds * 2 * Math.PI / 300 + phase);
        long h = (seed ^ seconds) * 0x9E3779B97F4A7C15L;
        long jitter = (h >>> 40) % 20;
        long scale = type == 3 || type == 4 ? 16 : type == 7 ? 1 : 4;
        return Math.round(wave * 25 * scale) + jitter * scale / 4;
    }

    // ------------------------------------------------------------------ checks and parameters

    private void task(Obj t) throws Refused {
        if (!m.isA(t.type, "VRTS_Task"))
            throw new Refused(Operations.E_UNSUPPORTED, "The operation does not apply to objects of type " + t.type + ".");
    }

    private void running(Obj t) throws Refused {
        task(t);
        if (intValue(t, "State") == 2)
            throw new Refused(Operations.E_FAILED, "The task " + t.text("Name") + " has completed.");
    }

    private void misc(Obj t) throws Refused {
        if (!m.isA(t.type, "vrts_vxvm_misc"))
            throw new Refused(Operations.E_UNSUPPORTED, "The operation does not apply to objects of type " + t.type + ".");
    }

    private List<Obj> objects(PropertySet in, String key) throws Refused {
        Property p = in == null ? null : in.getProperty(key);
        List<Obj> l = new ArrayList<Obj>();
        if (p == null)
            return l;
        Object v = p.getValue();
        Vector ids = v instanceof Vector ? (Vector) v : new Vector();
        if (v instanceof VxObjID)
            ids.add(v);
        for (Object id : ids) {
            Obj o = m.objects.get(id);
            if (o == null)
                throw new Refused(Operations.E_NO_OBJECT, "An object of the operation does not exist on this host.");
            l.add(o);
        }
        return l;
    }

    private static int intValue(Obj o, String key) {
        Object v = o.value(key);
        try {
            return v == null ? 0 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long number(Obj o, String key, long dflt) {
        Object v = o.value(key);
        try {
            return v == null ? dflt : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long number(PropertySet in, String key) throws Refused {
        Property p = in == null ? null : in.getProperty(key);
        if (p == null || p.getValue() == null)
            throw new Refused(Operations.E_FAILED, "The operation lacks its \"" + key + "\" parameter.");
        try {
            return Long.parseLong(p.getValue().toString().trim());
        } catch (NumberFormatException e) {
            throw new Refused(Operations.E_FAILED, "The \"" + key + "\" parameter is not a number.");
        }
    }

    private static boolean bool(PropertySet in, String key) {
        Property p = in == null ? null : in.getProperty(key);
        return p != null && p.getValue() instanceof Bool && ((Bool) p.getValue()).booleanValue();
    }
}
