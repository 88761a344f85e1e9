// Stand-in for the storage host's management agent: applies the cluster file-system operations to the in-memory host.
package vrts.ob.agent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.agent.Operations.Refused;
import vrts.ob.agent.Operations.Reply;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * The cluster file system's operations (major 0): the nodes a file system is cluster-mounted on,
 * its mount policy nodes and its primary node, kept as its cluster_nodes, policy_nodes and
 * primary_node properties, with status bit 0x8 while it is a cluster mount; and the cluster's node
 * names, those of the vrts_vxvm_cluster_node objects. A node list goes back as node_names, an
 * empty one as one "" entry.
 */
class ClusterOperations {

    static final String CFS = "{703C2856-1DD2-11B2-A4DD-080020B057B0}";
    static final String CLUSTER = "{78280F1A-1DD2-11B2-A13F-080020B057B0}";
    static final int CLUSTER_MOUNT = 0x8;

    /** Whether the operation is a cluster one (iface upper case). */
    static boolean serves(String iface, int minor) {
        return iface.equals(CFS) && (minor >= 503 && minor <= 507 || minor == 511) || iface.equals(CLUSTER) && minor == 505;
    }

    private final Operations ops;
    private final HostModel m;

    ClusterOperations(Operations ops, HostModel m) {
        this.ops = ops;
        this.m = m;
    }

    void apply(Reply r, Obj t, String iface, int minor, PropertySet in) throws Refused {
        if (iface.equals(CLUSTER)) { // the cluster's nodes, whatever the target
            names(r, clusterNodes());
            return;
        }
        if (!m.isA(t.type, "vrts_fs_basic"))
            throw new Refused(Operations.E_UNSUPPORTED, "Only a file system can be cluster-mounted.");
        switch (minor) {
        case 503: { // the primary first: the Set Primary Node dialog offers the first
            List<String> mounted = list(t, "cluster_nodes"), primary = list(t, "primary_node");
            if (mounted.removeAll(primary))
                mounted.addAll(0, primary);
            names(r, mounted);
            return;
        }
        case 504:
            names(r, list(t, "primary_node"));
            return;
        case 505: {
            Property p = in == null ? null : in.getProperty("node_name");
            String node = p == null || p.getValue() == null ? "" : p.getValue().toString();
            if (!clusterNodes().contains(node))
                throw new Refused(Operations.E_FAILED, "\"" + node + "\" is not a node of the cluster.");
            set(r, t, "primary_node", Collections.singletonList(node));
            return;
        }
        case 506:
            ops.change(r, t, "status", 3, new Uint32(FsOperations.status(t) & ~CLUSTER_MOUNT));
            for (String key : new String[] { "cluster_nodes", "policy_nodes", "primary_node" })
                set(r, t, key, new ArrayList<String>());
            return;
        case 507:
            set(r, t, "policy_nodes", nodes(in, "policy_node_names"));
            return;
        default: // 511
            names(r, list(t, "policy_nodes"));
        }
    }

    /** Whether this host is among the nodes of a cluster mount or unmount. */
    boolean here(PropertySet in) {
        return nodes(in, "node_names").contains(m.hostName);
    }

    /** A cluster mount on the nodes: they join its mounted nodes (the first one is the primary if it has none). */
    void mount(Reply r, Obj fs, PropertySet in) {
        List<String> mounted = list(fs, "cluster_nodes");
        for (String n : nodes(in, "node_names"))
            if (!mounted.contains(n))
                mounted.add(n);
        set(r, fs, "cluster_nodes", mounted);
        ops.change(r, fs, "status", 3, new Uint32(FsOperations.status(fs) | CLUSTER_MOUNT));
        primary(r, fs, mounted);
    }

    /** A cluster unmount from the nodes: they leave its mounted nodes; it stays a cluster mount. */
    void unmount(Reply r, Obj fs, PropertySet in) {
        List<String> mounted = list(fs, "cluster_nodes");
        mounted.removeAll(nodes(in, "node_names"));
        set(r, fs, "cluster_nodes", mounted);
        primary(r, fs, mounted);
    }

    /** The primary is a mounted node while there is one. */
    private void primary(Reply r, Obj fs, List<String> mounted) {
        List<String> primary = list(fs, "primary_node");
        if (primary.isEmpty() || !mounted.containsAll(primary))
            set(r, fs, "primary_node", mounted.isEmpty() ? mounted : mounted.subList(0, 1));
    }

    private List<String> clusterNodes() {
        List<String> names = new ArrayList<String>();
        for (Obj node : m.objectsOf("vrts_vxvm_cluster_node"))
            names.add(node.text("Name"));
        return names;
    }

    private void names(Reply r, List<String> names) {
        r.data.put("node_names", 6, strings(names.isEmpty() ? Collections.singletonList("") : names));
    }

    private void set(Reply r, Obj fs, String key, List<String> names) {
        ops.change(r, fs, key, 6, strings(names));
    }

    private static Vector strings(List<String> names) {
        Vector v = new Vector();
        for (String n : names)
            v.add(new SimpleString(n));
        return v;
    }

    /** The file system's node list property. */
    private static List<String> list(Obj fs, String key) {
        return listOf(fs.value(key));
    }

    /** The node names parameter, none when it is absent. */
    private static List<String> nodes(PropertySet in, String key) {
        Property p = Operations.property(in, key);
        return listOf(p == null ? null : p.getValue());
    }

    /** The names in a node list value, none when it is no list. */
    private static List<String> listOf(Object value) {
        List<String> names = new ArrayList<String>();
        if (value instanceof Vector)
            for (Object n : (Vector) value)
                names.add(n.toString());
        return names;
    }
}
