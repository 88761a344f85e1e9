// Stand-in for the storage host's management agent: the in-memory host it serves, read from a data file.
package vrts.ob.agent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * The storage host: types (supertypes first), providers, objects with parent/child links and
 * interfaces, and the extension files. All access goes through the model's monitor.
 */
class HostModel {

    static class TypeDef {
        String name;
        List<String> supers = new ArrayList<String>();
        long flags;
        List<String> interfaces = new ArrayList<String>();
        Provider provider;
    }

    static class Provider {
        String key;
        VxObjID id;
        String name;
        String extensionId;
    }

    static class Obj {
        String key;
        VxObjID id;
        String type;
        long flags;
        Provider creator;
        List<Obj> parents = new ArrayList<Obj>();
        List<Obj> children = new ArrayList<Obj>();
        List<String> contained;
        List<String> interfaces = new ArrayList<String>();
        LinkedHashMap<String, Property> data = new LinkedHashMap<String, Property>();

        Object value(String key) {
            Property p = data.get(key);
            return p == null ? null : p.getValue();
        }

        String text(String key) {
            Object v = value(key);
            return v == null ? null : v.toString();
        }

        void set(String key, int type, Object value) {
            data.put(key, new Property(type, 0L, key, value));
        }
    }

    final LinkedHashMap<String, TypeDef> types = new LinkedHashMap<String, TypeDef>();
    final LinkedHashMap<String, Provider> providers = new LinkedHashMap<String, Provider>();
    final LinkedHashMap<VxObjID, Obj> objects = new LinkedHashMap<VxObjID, Obj>();
    final Map<String, Obj> byKey = new LinkedHashMap<String, Obj>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    String hostName = "localhost";
    VxObjID hostId = idFor("host");

    /** The id a data-file key stands for: the same key always gives the same id. */
    static VxObjID idFor(String key) {
        UUID u = UUID.nameUUIDFromBytes(("agent:" + key).getBytes());
        return new VxObjID(new GUID("{" + u + "}"));
    }

    static VxObjID newId() {
        return new VxObjID(new GUID("{" + UUID.randomUUID() + "}"));
    }

    // ------------------------------------------------------------------ data file

    /**
     * Reads the data file. Lines: {@code host name=N}, {@code type NAME [: SUPER...] [flags=N]
     * [provider=P] [interfaces=G,..]}, {@code provider KEY [ext=ID] name=TEXT}, {@code object KEY
     * TYPE [provider=P] [flags=N] [parents=K,..] [contains=T,..] [interfaces=G,..]} followed by
     * indented {@code name:kind = value} lines, and {@code extension KEY id=ID entry=CLASS
     * [flags=N] [symbol=S] [depends=S,..] [version=V]}. Kinds: str ustr bool i32 u32 i64 u64 guid
     * ref i18n, an array with "[]" (comma-separated); u64 takes "now" (seconds); db (object keys) makes
     * the listed objects the object's private database instead of the host's.
     */
    void load(Reader source) throws IOException {
        BufferedReader in = new BufferedReader(source);
        List<Object[]> refs = new ArrayList<Object[]>();
        List<Object[]> links = new ArrayList<Object[]>();
        Obj current = null;
        String line;
        int no = 0;
        while ((line = in.readLine()) != null) {
            no++;
            if (line.trim().length() == 0 || line.trim().startsWith("#"))
                continue;
            try {
                if (Character.isWhitespace(line.charAt(0))) {
                    if (current == null)
                        throw new IOException("property outside an object");
                    readProperty(current, line.trim(), refs);
                    continue;
                }
                String[] words = line.trim().split("\\s+");
                Map<String, String> opts = options(line);
                if (words[0].equals("host")) {
                    hostName = opts.get("name");
                } else if (words[0].equals("type")) {
                    TypeDef t = new TypeDef();
                    t.name = words[1];
                    for (int i = 2; i < words.length; i++) {
                        if (words[i].equals(":") || words[i].indexOf('=') >= 0)
                            continue;
                        t.supers.add(words[i]);
                    }
                    for (String s : t.supers)
                        if (!types.containsKey(s))
                            throw new IOException("supertype " + s + " not declared before " + t.name);
                    if (opts.containsKey("flags"))
                        t.flags = Long.parseLong(opts.get("flags"));
                    if (opts.containsKey("provider"))
                        t.provider = provider(opts.get("provider"));
                    t.interfaces.addAll(list(opts.get("interfaces")));
                    types.put(t.name, t);
                } else if (words[0].equals("provider")) {
                    Provider p = new Provider();
                    p.key = words[1];
                    p.id = idFor("provider:" + p.key);
                    p.name = opts.get("name");
                    p.extensionId = opts.get("ext");
                    providers.put(p.key, p);
                } else if (words[0].equals("object")) {
                    current = new Obj();
                    current.key = words[1];
                    current.type = words[2];
                    if (!types.containsKey(current.type))
                        throw new IOException("unknown type " + current.type);
                    current.id = idFor(current.key);
                    current.creator = provider(opts.containsKey("provider") ? opts.get("provider") : "system");
                    if (opts.containsKey("flags"))
                        current.flags = Long.parseLong(opts.get("flags"));
                    if (opts.containsKey("contains"))
                        current.contained = list(opts.get("contains"));
                    current.interfaces.addAll(list(opts.get("interfaces")));
                    for (String parent : list(opts.get("parents")))
                        links.add(new Object[] { current, parent });
                    add(current);
                } else if (words[0].equals("extension")) {
                    current = extension(words[1], opts);
                } else {
                    throw new IOException("unknown line kind " + words[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException("data line " + no + ": " + e, e);
            } catch (IOException e) {
                throw new IOException("data line " + no + ": " + e.getMessage(), e);
            }
        }
        for (Object[] l : links) {
            Obj child = (Obj) l[0];
            Obj parent = byKey.get(l[1]);
            if (parent == null)
                throw new IOException("object " + child.key + ": unknown parent " + l[1]);
            link(parent, child);
        }
        List<Object[]> dbs = new ArrayList<Object[]>();
        for (Object[] r : refs) {
            Obj o = (Obj) r[0];
            String key = (String) r[1];
            Vector ids = new Vector();
            List<Obj> held = new ArrayList<Obj>();
            for (String k : list((String) r[2])) {
                Obj target = byKey.get(k);
                if (target == null)
                    throw new IOException("object " + o.key + ": unknown reference " + k);
                ids.add(target.id);
                held.add(target);
            }
            if (r[4].equals("db")) { // after the other references, which its objects may carry
                dbs.add(new Object[] { o, key, held });
                continue;
            }
            o.set(key, 11, ((Boolean) r[3]).booleanValue() ? (Object) ids : ids.get(0));
        }
        for (Object[] d : dbs) { // the objects of a db property leave the host for the object's own database
            Obj o = (Obj) d[0];
            List<Obj> held = (List<Obj>) d[2];
            for (Obj t : held)
                objects.remove(t.id);
            o.set((String) d[1], 14, LayoutQuery.database(this, idFor("db:" + o.key), held));
        }
        if (!providers.containsKey("system"))
            throw new IOException("the data file has no \"system\" provider");
        if (objectsOf("VRTS_SystemGroup").isEmpty())
            throw new IOException("the data file has no VRTS_SystemGroup object");
    }

    private Provider provider(String key) throws IOException {
        Provider p = providers.get(key);
        if (p == null)
            throw new IOException("unknown provider " + key);
        return p;
    }

    private static Map<String, String> options(String line) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        int name = line.indexOf(" name=");
        String head = name >= 0 ? line.substring(0, name) : line;
        for (String w : head.trim().split("\\s+")) {
            int eq = w.indexOf('=');
            if (eq > 0)
                m.put(w.substring(0, eq), w.substring(eq + 1));
        }
        if (name >= 0)
            m.put("name", line.substring(name + 6).trim());
        return m;
    }

    private static List<String> list(String s) {
        List<String> l = new ArrayList<String>();
        if (s == null || s.length() == 0)
            return l;
        for (String part : s.split(","))
            if (part.trim().length() > 0)
                l.add(part.trim());
        return l;
    }

    private void readProperty(Obj o, String line, List<Object[]> refs) throws IOException {
        int eq = line.indexOf('=');
        int colon = line.lastIndexOf(':', eq);
        if (eq < 0 || colon < 0)
            throw new IOException("property line needs name:kind = value");
        String key = line.substring(0, colon).trim();
        String kind = line.substring(colon + 1, eq).trim();
        String text = line.substring(eq + 1).trim();
        boolean array = kind.endsWith("[]");
        if (array)
            kind = kind.substring(0, kind.length() - 2);
        if (kind.equals("ref") || kind.equals("db")) {
            refs.add(new Object[] { o, key, text, Boolean.valueOf(array), kind });
            return;
        }
        int type = typeCode(kind);
        if (array) {
            Vector v = new Vector();
            for (String part : list(text))
                v.add(parseValue(kind, part));
            o.set(key, type, v);
        } else {
            o.set(key, type, parseValue(kind, text));
        }
    }

    static int typeCode(String kind) throws IOException {
        if (kind.equals("bool")) return 1;
        if (kind.equals("i32")) return 2;
        if (kind.equals("u32")) return 3;
        if (kind.equals("i64")) return 4;
        if (kind.equals("u64")) return 5;
        if (kind.equals("str")) return 6;
        if (kind.equals("ustr")) return 7;
        if (kind.equals("guid")) return 9;
        if (kind.equals("ref")) return 11;
        if (kind.equals("i18n")) return 16;
        throw new IOException("unknown kind " + kind);
    }

    static Object parseValue(String kind, String text) throws IOException {
        if (kind.equals("bool")) return new Bool(Boolean.parseBoolean(text));
        if (kind.equals("i32")) return new Int32(Integer.parseInt(text));
        if (kind.equals("u32")) return new Uint32(Long.parseLong(text));
        if (kind.equals("i64")) return new Int64(Long.parseLong(text));
        if (kind.equals("u64"))
            return new Uint64(text.equals("now") ? System.currentTimeMillis() / 1000 : Long.parseLong(text));
        if (kind.equals("str")) return new SimpleString(text);
        if (kind.equals("ustr")) return new UnicodeString(text);
        if (kind.equals("guid")) return new GUID(text);
        if (kind.equals("i18n")) return i18n(text);
        throw new IOException("unknown kind " + kind);
    }

    static I18N i18n(String text) {
        return new I18N(new GUID(), new Uint32(0), new SimpleString(text));
    }

    /** A VRTS_Extension descriptor and its manifest-only jar. */
    private Obj extension(String key, Map<String, String> opts) throws IOException {
        String entry = opts.get("entry");
        String id = opts.get("id");
        if (entry == null || id == null)
            throw new IOException("extension needs id= and entry=");
        String version = opts.containsKey("version") ? opts.get("version") : "1.0";
        String file = key + ".jar";
        byte[] jar = manifestJar(entry, key, version, opts.get("depends"));
        files.put(file, jar);
        Obj o = new Obj();
        o.key = "extension:" + key;
        o.id = idFor(o.key);
        o.type = "VRTS_Extension";
        o.creator = provider("system");
        o.set("Id", 6, new SimpleString(id));
        o.set("Skin", 6, new SimpleString("IsisSkin"));
        o.set("Locale", 3, new Uint32(1033));
        o.set("Platform", 3, new Uint32(1));
        o.set("Flags", 6, new SimpleString(opts.containsKey("flags") ? opts.get("flags") : "0"));
        o.set("ImageFile", 7, new UnicodeString(file));
        o.set("FileSize", 5, new Uint64(jar.length));
        o.set("Version", 6, new SimpleString(version));
        if (opts.containsKey("symbol"))
            o.set("SymbolicName", 6, new SimpleString(opts.get("symbol")));
        if (opts.containsKey("depends"))
            o.set("DependsOn", 6, new SimpleString(opts.get("depends")));
        add(o);
        return o;
    }

    static byte[] manifestJar(String entryPoint, String name, String version, String depends) throws IOException {
        Manifest m = new Manifest();
        Attributes a = m.getMainAttributes();
        a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        a.putValue("ExtensionEntryPoint", entryPoint);
        a.putValue("ExtensionName", name);
        a.putValue("ExtensionVersion", version);
        if (depends != null)
            a.putValue("DependsOn", depends);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JarOutputStream jar = new JarOutputStream(bytes, m);
        jar.close();
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ model

    void add(Obj o) {
        objects.put(o.id, o);
        if (o.key != null)
            byKey.put(o.key, o);
    }

    static void link(Obj parent, Obj child) {
        if (!parent.children.contains(child))
            parent.children.add(child);
        if (!child.parents.contains(parent))
            child.parents.add(parent);
    }

    static void unlink(Obj parent, Obj child) {
        parent.children.remove(child);
        child.parents.remove(parent);
    }

    void remove(Obj o) {
        for (Obj p : new ArrayList<Obj>(o.parents))
            unlink(p, o);
        for (Obj c : new ArrayList<Obj>(o.children))
            unlink(o, c);
        objects.remove(o.id);
        if (o.key != null)
            byKey.remove(o.key);
    }

    boolean isA(String type, String base) {
        if (type.equals(base))
            return true;
        TypeDef t = types.get(type);
        if (t == null)
            return false;
        for (String s : t.supers)
            if (isA(s, base))
                return true;
        return false;
    }

    List<Obj> objectsOf(String type) {
        List<Obj> l = new ArrayList<Obj>();
        for (Obj o : objects.values())
            if (isA(o.type, type))
                l.add(o);
        return l;
    }

    Obj first(String type) {
        List<Obj> l = objectsOf(type);
        return l.isEmpty() ? null : l.get(0);
    }

    Obj parentOf(Obj o, String type) {
        for (Obj p : o.parents)
            if (isA(p.type, type))
                return p;
        return null;
    }

    List<Obj> childrenOf(Obj o, String type) {
        List<Obj> l = new ArrayList<Obj>();
        for (Obj c : o.children)
            if (isA(c.type, type))
                l.add(c);
        return l;
    }

    /** Whether the object or its type (through supertypes) carries the interface. */
    boolean hasInterface(Obj o, String guid) {
        for (String g : o.interfaces)
            if (g.split("@")[0].equalsIgnoreCase(guid))
                return true;
        return typeHasInterface(o.type, guid);
    }

    private boolean typeHasInterface(String type, String guid) {
        TypeDef t = types.get(type);
        if (t == null)
            return false;
        for (String g : t.interfaces)
            if (g.split("@")[0].equalsIgnoreCase(guid))
                return true;
        for (String s : t.supers)
            if (typeHasInterface(s, guid))
                return true;
        return false;
    }

    // ------------------------------------------------------------------ wire records

    WireSet wire(Obj o) {
        WireSet s = new WireSet();
        s.put("ObjectId", 11, o.id);
        s.put("ObjectType", 6, new SimpleString(o.type));
        s.put("Flags", 3, new Uint32(o.flags));
        s.put("CreatorId", 11, o.creator.id);
        Vector children = new Vector();
        for (Obj c : o.children)
            children.add(c.id);
        s.put("ChildList", 11, children);
        Vector parents = new Vector();
        for (Obj p : o.parents)
            parents.add(p.id);
        s.put("ParentList", 11, parents);
        if (o.contained != null) {
            Vector ct = new Vector();
            for (String t : o.contained)
                ct.add(new SimpleString(t));
            s.put("ContainedTypes", 6, ct);
        }
        s.put("InterfaceList", 10, interfaces(o.interfaces, o.creator));
        s.put("Data", 10, data(o));
        return s;
    }

    WireSet data(Obj o) {
        WireSet d = new WireSet();
        for (Property p : o.data.values())
            d.put(p);
        return d;
    }

    Vector interfaces(List<String> guids, Provider provider) {
        Vector v = new Vector();
        for (String g : guids) {
            // an entry is GUID or GUID@provider (default: the object's creator)
            int at = g.indexOf('@');
            Provider p = at < 0 ? provider : providers.get(g.substring(at + 1));
            WireSet pi = new WireSet();
            pi.put("Interface", 9, new GUID(at < 0 ? g : g.substring(0, at)));
            pi.put("Provider", 11, (p != null ? p : provider).id);
            v.add(pi);
        }
        return v;
    }

    WireSet wire(TypeDef t) {
        WireSet s = new WireSet();
        s.put("ObjectId", 11, idFor("type:" + t.name));
        s.put("ObjectType", 6, new SimpleString("VRTS_Type"));
        s.put("TypeName", 6, new SimpleString(t.name));
        s.put("Flags", 3, new Uint32(t.flags));
        s.put("Data", 10, new WireSet());
        Vector supers = new Vector();
        for (String n : t.supers)
            supers.add(new SimpleString(n));
        s.put("SuperTypes", 6, supers);
        s.put("InterfaceList", 10, interfaces(t.interfaces, t.provider != null ? t.provider : providers.get("system")));
        return s;
    }

    WireSet wire(Provider p) {
        WireSet s = new WireSet();
        s.put("ProviderId", 11, p.id);
        s.put("Name", 7, new UnicodeString(p.name));
        if (p.extensionId != null)
            s.put("ExtensionId", 6, new SimpleString(p.extensionId));
        WireSet data = new WireSet();
        if (p.key.equals("system")) {
            // the system provider reports which of the host's providers it loaded (none fails here)
            StringBuilder loaded = new StringBuilder();
            for (Provider q : providers.values())
                if (q != p)
                    loaded.append(loaded.length() > 0 ? "," : "").append(q.name);
            data.put("LOADED_PROVIDERS", 7, new UnicodeString(loaded.toString()));
            data.put("FAILED_PROVIDERS", 7, new UnicodeString(""));
        }
        s.put("Data", 10, data);
        return s;
    }

    /** The types, each after its supertypes (the client resolves supertypes in list order). */
    Vector wireTypes() {
        Vector v = new Vector();
        for (Iterator<TypeDef> i = types.values().iterator(); i.hasNext();)
            v.add(wire(i.next()));
        return v;
    }

    Vector wireProviders() {
        Vector v = new Vector();
        for (Provider p : providers.values())
            v.add(wire(p));
        return v;
    }
}
