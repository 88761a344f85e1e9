// Stand-in for the storage host's management agent (port 2148), serving an in-memory host on loopback only.
package vrts.ob.agent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import vrts.ob.agent.HostModel.Obj;
import vrts.ob.ci.compat30.io.ISISDOMInputStream;
import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;

/**
 * Listens on 127.0.0.1 or the --address given (TCP for the client connections, UDP on the same
 * port for discovery and ping), speaks the client's framed protocol, and serves one in-memory storage host to every
 * connection. Start: {@code java vrts.ob.agent.StandInAgent [--port 2148] [--address 127.0.0.1]
 * --user U --password P [--data file]}.
 */
public class StandInAgent {

    static final String DATA_RESOURCE = "/vrts/ob/agent/hostdata.txt";
    private static final String HEAD = "\r\n--#UCL_DATA_HEAD#--";
    private static final String END = "\r\n--#UCL_DATA__END#--";
    /** Stream ids this agent registers its encoders under (the client's own are 1050/1051). */
    private static final int IN_STREAM = 2148, OUT_STREAM = 2149;

    private final HostModel model;
    private final Operations operations;
    private final String user;
    private final String password;
    private final List<Session> sessions = new ArrayList<Session>();
    private final Timer timer = new Timer("stand-in agent tasks", true);
    private final SecureRandom random = new SecureRandom();
    private final int pingToken = 1 + new SecureRandom().nextInt(0x7FFFFFFE);
    private ServerSocket server;
    private DatagramSocket udp;
    private int pushId = 0x40000000;
    private volatile boolean running;

    public StandInAgent(String dataFile, String user, String password) throws IOException {
        registerStreams();
        this.model = new HostModel();
        InputStream in = dataFile != null ? new FileInputStream(dataFile) : StandInAgent.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null)
            throw new IOException("host data " + DATA_RESOURCE + " is not on the class path; give --data <file>");
        try {
            model.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        this.operations = new Operations(model);
        this.user = user;
        this.password = password;
    }

    /** PropertySet writing goes through the default DOM stream, so this JVM needs one. */
    private static synchronized void registerStreams() {
        try {
            if (DOMStreamFactory.getStreamClassForType(IN_STREAM) == null) {
                DOMStreamFactory.registerClass(IN_STREAM, ISISDOMInputStream.class.getName());
                DOMStreamFactory.registerClass(OUT_STREAM, ISISDOMOutputStream.class.getName());
            }
            try {
                DOMStreamFactory.getDefaultDOMOutputStream(new ByteArrayOutputStream());
            } catch (Exception none) {
                DOMStreamFactory.setDefaultDOMInputStreamType(IN_STREAM);
                DOMStreamFactory.setDefaultDOMOutputStreamType(OUT_STREAM);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot register the DOM streams: " + e.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 2148;
        InetAddress address = InetAddress.getLoopbackAddress();
        String user = null, password = null, data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port"))
                port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--address"))
                address = InetAddress.getByName(args[i + 1]);
            else if (args[i].equals("--user"))
                user = args[i + 1];
            else if (args[i].equals("--password"))
                password = args[i + 1];
            else if (args[i].equals("--data"))
                data = args[i + 1];
            else
                break;
        }
        if (user == null || password == null || args.length % 2 != 0) {
            System.err.println("usage: java vrts.ob.agent.StandInAgent [--port 2148] [--address 127.0.0.1] --user U --password P [--data file]");
            System.exit(2);
        }
        StandInAgent agent = new StandInAgent(data, user, password);
        agent.start(address, port);
        System.out.println("stand-in agent for host \"" + agent.model.hostName + "\" listening on " + address.getHostAddress() + ":" + agent.getPort());
        // the serving threads are daemons; the process lives until it is stopped
        new java.util.concurrent.CountDownLatch(1).await();
    }

    /** Binds 127.0.0.1:port (0 = any free port) for TCP and UDP and starts serving. */
    public void start(int port) throws IOException {
        start(InetAddress.getLoopbackAddress(), port);
    }

    /** Binds address:port (0 = any free port) for TCP and UDP and starts serving. */
    public synchronized void start(InetAddress loopback, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(loopback, port), 50);
        try {
            udp = new DatagramSocket(new InetSocketAddress(loopback, server.getLocalPort()));
        } catch (SocketException e) {
            udp = null; // discovery is optional; the connections still work
            System.err.println("stand-in agent: UDP port " + server.getLocalPort() + " is taken: " + e.getMessage());
        }
        running = true;
        Thread accept = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stand-in agent accept");
        accept.setDaemon(true);
        accept.start();
        if (udp != null) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    udpLoop();
                }
            }, "stand-in agent udp");
            t.setDaemon(true);
            t.start();
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        running = false;
        timer.cancel();
        try {
            server.close();
        } catch (IOException e) {
        }
        if (udp != null)
            udp.close();
        for (Session s : sessionsCopy())
            s.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                final Session session = new Session(s);
                synchronized (sessions) {
                    sessions.add(session);
                }
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        session.serve();
                    }
                }, "stand-in agent session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running)
                    System.err.println("stand-in agent: accept failed: " + e);
            }
        }
    }

    private List<Session> sessionsCopy() {
        synchronized (sessions) {
            return new ArrayList<Session>(sessions);
        }
    }

    /** Pushes notifications to every connection that has finished its connect. */
    void pushAll(List<WireSet> notes) {
        for (Session s : sessionsCopy())
            if (s.complete)
                for (WireSet n : notes)
                    s.push(n);
    }

    // ------------------------------------------------------------------ framing

    static byte[] frame(int type, int id, int result, PropertySet payload) throws IOException {
        byte[] body = new byte[0];
        if (payload != null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try {
                payload.toOutputStream(new ISISDOMOutputStream(b));
            } catch (Exception e) {
                throw new IOException("cannot encode a reply: " + e);
            }
            body = b.toByteArray();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ISISDOMOutputStream out = new ISISDOMOutputStream(bytes);
        out.writeString(new DOMString(HEAD));
        out.writeUnsignedLong(0);
        out.writeUnsignedLong(body.length);
        out.writeUnsignedLong(type);
        out.writeUnsignedLong(id & 0xFFFFFFFFL);
        out.writeUnsignedLong(result & 0xFFFFFFFFL);
        out.writeBytes(body);
        out.writeString(new DOMString(END));
        return bytes.toByteArray();
    }

    static WireSet message(int type, int result) {
        WireSet s = new WireSet();
        s.put("Message", 3, new Uint32(type));
        s.put("Result", 3, new Uint32(result & 0xFFFFFFFFL));
        return s;
    }

    /** One client connection. */
    class Session {
        private final Socket socket;
        private final OutputStream out;
        private DESKey key;
        private byte[] randomData;
        private boolean loggedOn;
        volatile boolean complete;
        private boolean alertsSent;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void serve() {
            try {
                ISISDOMInputStream in = new ISISDOMInputStream(socket.getInputStream());
                while (true) {
                    in.readString();
                    in.readUnsignedLong();
                    int length = (int) in.readUnsignedLong().longValue();
                    int type = (int) in.readUnsignedLong().longValue();
                    int id = (int) in.readUnsignedLong().longValue();
                    in.readDWord();
                    byte[] payload = length > 0 ? in.readBytes(length) : new byte[0];
                    in.readString();
                    if (type == 1)
                        continue; // the client's acknowledgement of a push
                    WireSet request = new WireSet();
                    try {
                        request.fromInputStream(new ISISDOMInputStream(new ByteArrayInputStream(payload)));
                    } catch (Exception e) {
                        send(id, Operations.E_FAILED, null);
                        continue;
                    }
                    handle(id, request);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        void close() {
            synchronized (sessions) {
                sessions.remove(this);
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        private synchronized void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        void send(int id, int result, PropertySet payload) throws IOException {
            write(frame(1, id, result, payload));
        }

        void push(WireSet note) {
            int id;
            synchronized (StandInAgent.this) {
                id = pushId++;
            }
            try {
                write(frame(3, id, 0, note));
            } catch (IOException e) {
                close();
            }
        }

        private void handle(int id, WireSet request) throws IOException {
            Object m = request.value("Message");
            int message = m instanceof Uint32 ? ((Uint32) m).intValue() : -1;
            PropertySet data = request.value("Data") instanceof PropertySet ? (PropertySet) request.value("Data") : null;
            switch (message) {
            case 1: // exchange capabilities
                int keyIndex = random.nextInt(DESKey.getNumberOfDefaultKeys());
                key = new DESKey(keyIndex);
                WireSet caps = message(2, 0);
                caps.put("Version", 3, new Uint32(30));
                caps.put("Encryption", 3, new Uint32(2));
                caps.put("Compression", 3, new Uint32(0));
                caps.put("Authentication", 3, new Uint32(1));
                WireSet keyData = new WireSet();
                keyData.put("EncryptionKeyIndex", 3, new Uint32(keyIndex));
                caps.put("Data", 10, keyData);
                send(id, 0, caps);
                return;
            case 13: // random data
                Object len = request.value("Length");
                int n = len instanceof Uint32 ? ((Uint32) len).intValue() : 512;
                randomData = new byte[Math.max(512, Math.min(2048, n))];
                random.nextBytes(randomData);
                WireSet rnd = message(14, 0);
                rnd.put("Data", 8, new Binary(randomData));
                send(id, 0, rnd);
                return;
            case 3: // log on
                loggedOn = logOn(request);
                send(id, 0, message(4, loggedOn ? 0 : 1));
                return;
            default:
            }
            if (!loggedOn) {
                send(id, Operations.E_FAILED, null);
                return;
            }
            switch (message) {
            case 5:
                fetch(id, request, data);
                return;
            case 7:
                operation(id, request, data);
                return;
            case 9:
                download(id, request);
                return;
            default:
                send(id, Operations.E_UNSUPPORTED, null);
            }
        }

        /** Decrypts the logon blob and checks the user name and password given at start. */
        private boolean logOn(WireSet request) {
            if (key == null || randomData == null || !(request.value("Data") instanceof Binary))
                return false;
            try {
                byte[] plain = new DESEncryptor(DESEncryptor.CBC_MODE, key).decrypt(((Binary) request.value("Data")).toBytes());
                int[] at = { 64 };
                String u = unicode(plain, at);
                at[0] += 128;
                String p = unicode(plain, at);
                return user.equals(u) && password.equals(p);
            } catch (RuntimeException e) {
                return false;
            }
        }

        private String unicode(byte[] b, int[] at) {
            int count = ((b[at[0]] & 0xFF) << 24) | ((b[at[0] + 1] & 0xFF) << 16) | ((b[at[0] + 2] & 0xFF) << 8) | (b[at[0] + 3] & 0xFF);
            at[0] += 4;
            if (count < 0 || at[0] + 2 * count > b.length)
                throw new IllegalArgumentException("bad logon data");
            String s;
            try {
                s = new String(b, at[0], 2 * count, "UTF-16BE");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            at[0] += 2 * count;
            return s;
        }

        private void fetch(int id, WireSet request, PropertySet data) throws IOException {
            Object c = request.value("Criteria");
            int criteria = c instanceof Uint32 ? ((Uint32) c).intValue() : 0;
            Vector objects = new Vector(), types = null, providers = null;
            String type = data == null ? null : text(data, "Type");
            boolean taskFetch = false;
            synchronized (model) {
                if (criteria == 1 && data != null && data.getProperty("Data") != null) {
                    Object ids = data.getProperty("Data").getValue();
                    Vector v = ids instanceof Vector ? (Vector) ids : new Vector();
                    if (ids instanceof VxObjID)
                        v.add(ids);
                    for (Object i : v) {
                        Obj o = model.objects.get(i);
                        if (o != null)
                            objects.add(model.wire(o));
                    }
                } else if (criteria == 2 && "VRTS_Provider".equals(type)) {
                    providers = model.wireProviders();
                } else if (criteria == 2 && "VRTS_Type".equals(type)) {
                    types = model.wireTypes();
                    providers = model.wireProviders();
                } else if (criteria == 2 && type != null) {
                    for (Obj o : model.objectsOf(type))
                        objects.add(model.wire(o));
                    taskFetch = model.isA("VRTS_Task", type);
                } else if (criteria == 3 && data != null) {
                    for (Obj o : query(text(data, "Query")))
                        objects.add(model.wire(o));
                } else if (criteria == 4 && data != null && data.getProperty("InterfaceId") != null) {
                    String iface = data.getProperty("InterfaceId").getValue().toString();
                    for (Obj o : model.objectsOf(type == null ? "VRTS_Object" : type))
                        if (model.hasInterface(o, iface))
                            objects.add(model.wire(o));
                }
            }
            WireSet reply = message(6, 0);
            WireSet out = new WireSet();
            out.put("Objects", 12, objects);
            if (types != null)
                out.put("Types", 15, types);
            if (providers != null)
                out.put("Providers", 13, providers);
            reply.put("Data", 10, out);
            send(id, 0, reply);
            if (criteria == 2 && "VRTS_Type".equals(type))
                complete = true;
            if (taskFetch && complete && !alertsSent) {
                // The task and alert views start listening together; the host's standing alerts follow.
                alertsSent = true;
                timer.schedule(new TimerTask() {
                    public void run() {
                        List<WireSet> alerts = new ArrayList<WireSet>();
                        synchronized (model) {
                            for (Obj a : model.objectsOf("vrts_vxvm_alert"))
                                alerts.add(Notes.alert(a));
                        }
                        for (WireSet a : alerts)
                            push(a);
                    }
                }, 1000);
            }
        }

        /** {@code SELECT x FROM <type> [WHERE <prop> EQ <value>]} */
        private List<Obj> query(String q) {
            List<Obj> found = new ArrayList<Obj>();
            if (q == null)
                return found;
            String[] w = q.trim().split("\\s+");
            int from = -1, where = -1;
            for (int i = 0; i < w.length; i++) {
                if (w[i].equalsIgnoreCase("FROM"))
                    from = i;
                if (w[i].equalsIgnoreCase("WHERE"))
                    where = i;
            }
            if (from < 0 || from + 1 >= w.length)
                return found;
            String prop = null, value = null;
            if (where > 0 && where + 3 < w.length && w[where + 2].equalsIgnoreCase("EQ")) {
                prop = w[where + 1];
                StringBuilder sb = new StringBuilder();
                for (int i = where + 3; i < w.length; i++)
                    sb.append(i > where + 3 ? " " : "").append(w[i]);
                value = sb.toString();
                if (value.length() > 1 && (value.startsWith("\"") || value.startsWith("'")))
                    value = value.substring(1, value.length() - 1);
            }
            for (Obj o : model.objectsOf(w[from + 1]))
                if (prop == null || value.equals(o.text(prop)))
                    found.add(o);
            return found;
        }

        private String text(PropertySet s, String key) {
            Property p = s.getProperty(key);
            return p == null || p.getValue() == null ? null : p.getValue().toString();
        }

        private void operation(int id, WireSet request, PropertySet data) throws IOException {
            Object target = request.value("ObjectId");
            Object iface = request.value("InterfaceId");
            int major = number(request, "MajorCode"), minor = number(request, "MinorCode");
            boolean async = number(request, "Flags") == 1;
            final Operations.Reply r;
            VxObjID provider;
            synchronized (model) {
                r = operations.apply(target instanceof VxObjID ? (VxObjID) target : new VxObjID(),
                        iface instanceof GUID ? iface.toString() : null, major, minor, async, data);
                Obj t = target instanceof VxObjID ? model.objects.get(target) : null;
                provider = t != null ? t.creator.id : model.providers.get("system").id;
            }
            WireSet reply = message(8, r.result);
            reply.put("ProviderId", 11, provider);
            reply.put("Data", 10, r.data);
            reply.put("TaskId", 11, r.taskId);
            if (r.task == null)
                pushAll(r.notes); // a synchronous change is in the client's cache when its reply arrives
            send(id, r.result, reply);
            if (r.task != null) {
                pushAll(r.notes);
                completeLater(r);
            }
        }

        private int number(WireSet s, String key) {
            Object v = s.value(key);
            return v instanceof Uint32 ? ((Uint32) v).intValue() : 0;
        }

        private void download(int id, WireSet request) throws IOException {
            Object name = request.value("ImageFile");
            byte[] file;
            synchronized (model) {
                file = name == null ? null : model.files.get(name.toString());
            }
            if (file == null) {
                send(id, 0, message(10, 1));
                return;
            }
            WireSet reply = message(10, 0);
            reply.put("Data", 8, new Binary(file));
            send(id, 0, reply);
        }
    }

    /** An asynchronous operation's task reports completion shortly after the reply. */
    private void completeLater(final Operations.Reply r) {
        timer.schedule(new TimerTask() {
            public void run() {
                Operations.Reply done = new Operations.Reply();
                synchronized (model) {
                    if (!model.objects.containsKey(r.task.id))
                        return;
                    operations.change(done, r.task, "PercentComplete", 3, new Uint32(100));
                    operations.change(done, r.task, "State", 3, new Uint32(2));
                }
                pushAll(done.notes);
                if (r.removeTaskWhenDone) {
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Operations.Reply gone = new Operations.Reply();
                            synchronized (model) {
                                if (!model.objects.containsKey(r.task.id))
                                    return;
                                operations.delete(gone, r.task);
                            }
                            pushAll(gone.notes);
                        }
                    }, 1000);
                }
            }
        }, 300);
    }

    // ------------------------------------------------------------------ discovery and ping

    private void udpLoop() {
        byte[] buf = new byte[64];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                if (p.getLength() < 4)
                    continue;
                int op = ((buf[0] & 0xFF) << 24) | ((buf[1] & 0xFF) << 16) | ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
                byte[] answer;
                if (op == 1)
                    answer = hostRecord();
                else if (op == 2)
                    answer = new Uint32(pingToken).toByteArray();
                else
                    continue;
                udp.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (!running)
                    return;
            }
        }
    }

    private byte[] hostRecord() throws IOException {
        WireSet host = new WireSet();
        host.put("DatabaseId", 11, model.hostId);
        host.put("Hostname", 6, new SimpleString(model.hostName));
        host.put("IsisVersion", 3, new Uint32(30));
        host.put("IsisType", 3, new Uint32(1));
        Vector ips = new Vector();
        ips.add(new Uint32(0x7F000001L));
        host.put("HostIP", 3, ips);
        WireSet protocol = new WireSet();
        protocol.put("ProtocolName", 6, new SimpleString("UCL"));
        protocol.put("ProtocolVersion", 3, new Uint32(30));
        Vector protocols = new Vector();
        protocols.add(protocol);
        host.put("SupportedProtocols", 10, protocols);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            host.toOutputStream(new ISISDOMOutputStream(b));
        } catch (Exception e) {
            throw new IOException("cannot encode the host record: " + e);
        }
        return b.toByteArray();
    }
}
