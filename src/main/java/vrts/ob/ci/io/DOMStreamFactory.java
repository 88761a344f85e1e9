/*
 * Static registry mapping integer type ids to stream class names, creating DOMInputStream and
 * DOMOutputStream subclasses by reflection. A class must be registered before use; its public
 * constructor taking exactly an InputStream or OutputStream is looked up and called with the
 * caller's stream. Default ids chosen through the setters are used by the getDefault methods.
 */
package vrts.ob.ci.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

public class DOMStreamFactory {

    /**
     * Created during class initialization; its private constructor is what creates
     * m_streamObjectTypes, which has no initializer of its own, so the table is not reset
     * afterwards.
     */
    private static DOMStreamFactory m_streamFactory = new DOMStreamFactory();

    private static Hashtable m_streamObjectTypes;

    /**
     * Both default ids are 0 until set.
     */
    private static int m_defaultInputStreamType;

    private static int m_defaultOutputStreamType;

    /**
     * Cached Class objects for the constructor parameter types, looked up on first use.
     */
    static Class inputStreamClass;

    static Class outputStreamClass;

    private DOMStreamFactory() {
        m_streamObjectTypes = new Hashtable();
    }

    public static void setDefaultDOMInputStreamType(int type) {
        m_defaultInputStreamType = type;
    }

    public static void setDefaultDOMOutputStreamType(int type) {
        m_defaultOutputStreamType = type;
    }

    /**
     * An id can be registered once; a second registration throws, even with the same class name,
     * until unRegisterClass removes it.
     */
    public static void registerClass(int typeId, String streamClass) throws Exception {
        if (m_streamObjectTypes.containsKey(new Integer(typeId))) {
            throw new Exception("Type is already registered.");
        }
        m_streamObjectTypes.put(new Integer(typeId), streamClass);
    }

    public static void unRegisterClass(int typeId) throws Exception {
        if (!m_streamObjectTypes.containsKey(new Integer(typeId))) {
            throw new Exception("Type is not registered.");
        }
        m_streamObjectTypes.remove(new Integer(typeId));
    }

    /**
     * An unregistered id gives a null name, which Class.forName rejects by throwing; an exception
     * from the stream's constructor arrives wrapped by the reflective call. Each call creates a
     * new stream.
     */
    public static DOMInputStream getDOMInputStreamForType(int typeId, InputStream istream) throws Exception {
        String clsname;
        clsname = (String)m_streamObjectTypes.get(new Integer(typeId));
        Class[] argumentTypes = new Class[1];
        argumentTypes[0] = inputStreamClass != null ? inputStreamClass : (inputStreamClass = classForName("java.io.InputStream"));
        Constructor constructor = Class.forName(clsname).getConstructor(argumentTypes);
        Object[] arguments = new Object[1];
        arguments[0] = istream;
        return (DOMInputStream)constructor.newInstance(arguments);
    }

    public static DOMOutputStream getDOMOutputStreamForType(int type_id, OutputStream ostream) throws Exception {
        String classname;
        classname = (String)m_streamObjectTypes.get(new Integer(type_id));
        Class[] types = new Class[1];
        types[0] = outputStreamClass != null ? outputStreamClass : (outputStreamClass = classForName("java.io.OutputStream"));
        Constructor con = Class.forName(classname).getConstructor(types);
        Object[] args = new Object[1];
        args[0] = ostream;
        return (DOMOutputStream)con.newInstance(args);
    }

    public static DOMInputStream getDefaultDOMInputStream(InputStream istream) throws Exception {
        return getDOMInputStreamForType(m_defaultInputStreamType, istream);
    }

    public static DOMOutputStream getDefaultDOMOutputStream(OutputStream ostream) throws Exception {
        return getDOMOutputStreamForType(m_defaultOutputStreamType, ostream);
    }

    /**
     * Unlike the getters above, any lookup failure, an unregistered id included, returns null
     * instead of throwing.
     */
    public static Class getStreamClassForType(int dom_type) {
        String clsname;
        clsname = (String)m_streamObjectTypes.get(new Integer(dom_type));
        try {
            return Class.forName(clsname);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
