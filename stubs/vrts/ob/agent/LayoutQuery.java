// Stand-in for the storage host's management agent: a volume's layout (3026) and the embedded private databases it hands out.
package vrts.ob.agent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.HostModel.TypeDef;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * The volume structure query answers with a private database (property type 14) of "vrts_vxvm"
 * nodes, the volume at its root, its plexes below it and their subdisks below them; each node
 * carries its object's kind ("vxvmtype"), "Name" and public id ("id"). An embedded database is
 * written as the client reads one: "DatabaseId", "Types" (each after its supertypes) and "Objects".
 */
class LayoutQuery {

    static final String NODE_TYPE = "vrts_vxvm";

    private final HostModel m;

    LayoutQuery(HostModel model) {
        m = model;
    }

    /** 3026: the structure of volume vol as "root" and "database". */
    void structure(Reply r, Obj vol) throws Refused {
        if (!m.isA(vol.type, "vrts_vxvm_volume"))
            throw new Refused(Operations.E_UNSUPPORTED, "The layout query does not apply to objects of type " + vol.type + ".");
        if (!m.types.containsKey(NODE_TYPE))
            throw new Refused(Operations.E_UNSUPPORTED, "The host data declares no type " + NODE_TYPE + " for layout nodes.");
        List<Obj> nodes = new ArrayList<Obj>();
        Obj root = node(vol, nodes);
        r.data.put("root", 11, root.id);
        r.data.put("database", 14, database(m, HostModel.newId(), nodes));
    }

    /** The node of o and, below it, the nodes of its plexes (of a volume) or subdisks (of a plex). */
    private Obj node(Obj o, List<Obj> nodes) {
        Obj n = new Obj();
        n.id = HostModel.newId();
        n.type = NODE_TYPE;
        n.creator = o.creator;
        n.set("Name", 7, new UnicodeString(o.text("Name")));
        n.set("vxvmtype", 6, new SimpleString(o.type));
        n.set("id", 11, o.id);
        nodes.add(n);
        String below = m.isA(o.type, "vrts_vxvm_volume") ? "vrts_vxvm_plex"
                : m.isA(o.type, "vrts_vxvm_plex") ? "vrts_vxvm_subdisk" : null;
        if (below != null)
            for (Obj c : m.childrenOf(o, below))
                HostModel.link(n, node(c, nodes));
        return n;
    }

    /** The wire form of a database holding objects, with the types they are of and those types' supertypes. */
    static WireSet database(HostModel m, VxObjID id, List<Obj> objects) {
        Vector types = new Vector();
        for (TypeDef t : m.types.values()) // declared supertypes first
            for (Obj o : objects)
                if (m.isA(o.type, t.name)) {
                    types.add(m.wire(t));
                    break;
                }
        Vector records = new Vector();
        for (Obj o : objects)
            records.add(m.wire(o));
        WireSet db = new WireSet();
        db.put("DatabaseId", 11, id);
        db.put("Types", 15, types);
        db.put("Objects", 12, records);
        return db;
    }
}
