// Stand-in for the storage host's management agent: the fields the property pages and dialogs query from the in-memory host.
package vrts.ob.agent;

import java.util.List;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;

/**
 * The fields of the get-fields queries besides the comment and disk flags: volume (3028) layout
 * and logging flags, the disk group's (2012) activation mode and the subdisk's (5005) plex name,
 * all derived from the object and its relations.
 */
class VmQueries {

    private final HostModel m;

    VmQueries(HostModel model) {
        m = model;
    }

    /** Fills the fields of the query minor on t; refuses an object of another type. */
    void fields(Reply r, Obj t, int minor) throws Refused {
        switch (minor) {
        case 3028:
            require(t, "vrts_vxvm_base_volume");
            int type = t.value("type") instanceof Int32 ? ((Int32) t.value("type")).intValue() : 0;
            Obj dg = m.parentOf(t, "vrts_vxvm_diskgroup");
            boolean fmr = "true".equals(t.text("fmr")) || !m.childrenOf(t, "vrts_vxvm_dco_log").isEmpty();
            r.data.put("fmr", 1, new Bool(fmr));
            r.data.put("layered", 1, new Bool(type == 4 || type == 5));
            r.data.put("raid", 1, new Bool(type == 1));
            r.data.put("shared", 1, new Bool(dg != null && "true".equals(dg.text("shared"))));
            String use = t.text("usetype");
            r.data.put("usetype", 6, new SimpleString(use != null ? use : type == 1 ? "raid5" : "fsgen"));
            if (dg != null && quickLog(t)) {
                // quick-log devices are numbered in the disk group's order, from 1
                int n = 0;
                List<Obj> vols = m.childrenOf(dg, "vrts_vxvm_volume");
                for (Obj v : vols) {
                    if (quickLog(v))
                        n++;
                    if (v == t)
                        break;
                }
                r.data.put("qlog_device_num", 2, new Int32(n));
            }
            return;
        case 2012:
            require(t, "vrts_vxvm_diskgroup");
            if (t.value("activation_mode") != null)
                r.data.put("activation_mode", 6, new SimpleString(t.text("activation_mode")));
            return;
        case 1014:
            if (!m.isA(t.type, "vrts_vxvm_cdrom"))
                require(t, "vrts_vxvm_disk");
            return;
        case 5005:
            require(t, "vrts_vxvm_subdisk");
            Obj plex = m.parentOf(t, "vrts_vxvm_plex");
            r.data.put("plexname", 6, new SimpleString(plex == null ? "" : plex.text("Name")));
            return;
        default:
            throw new Refused(Operations.E_UNSUPPORTED, "Query " + minor + " is not served on " + t.type + ".");
        }
    }

    private boolean quickLog(Obj vol) {
        return m.hasInterface(vol, FsOperations.QLOG_DEVICE) || m.hasInterface(vol, FsOperations.QLOG_ATTACHED);
    }

    private void require(Obj t, String type) throws Refused {
        if (!m.isA(t.type, type))
            throw new Refused(Operations.E_UNSUPPORTED, "The query does not apply to objects of type " + t.type + ".");
    }
}
