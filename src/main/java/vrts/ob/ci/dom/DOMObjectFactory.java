package vrts.ob.ci.dom;

import java.util.Hashtable;

import vrts.ob.ci.utils.Debug;

/**
 * This class is reponsible for instantiating objects of different types
 */
public class DOMObjectFactory {
	/**
	 * Created during class initialisation; the private constructor fills the shared static table,
	 * so registrations exist before any static method is used.
	 */
	private static DOMObjectFactory m_domObjectFactory                = new DOMObjectFactory();
	private static Hashtable m_domObjectTypes;

	/**
	 * Creates a DOMObjectFactory instance.
	 */
	private DOMObjectFactory() {
		//Initialize the Hashtable with all the types
		m_domObjectTypes =  new Hashtable();
		try {
			// A duplicate id throws and skips every later registration in this block; the failure
			// is only logged.
			registerClass(DOMConstants.BYTE_ARRAY,"vrts.ob.ci.dom.ByteArray");
			registerClass(DOMConstants.DATABASE_OBJECT,"vrts.ob.ci.dom.Database");
			registerClass(DOMConstants.PROPERTY_OBJECT,"vrts.ob.ci.dom.Property");
			registerClass(DOMConstants.PROPERTY_SET_OBJECT,"vrts.ob.ci.dom.PropertySet");
			registerClass(DOMConstants.REPOSITORY_OBJECT,"vrts.ob.ci.dom.Repository");
			registerClass(DOMConstants.TYPE_OBJECT,"vrts.ob.ci.dom.TypeObject");
			registerClass(DOMConstants.PROVIDER_INTERFACE_OBJECT,"vrts.ob.ci.dom.ProviderInterface");
			// The small numeric ids are primitive type codes, kept apart from the 1000-range
			// object constants.
			registerClass(13,"vrts.ob.ci.lang.dom.DOMBoolean");
			registerClass(10,"vrts.ob.ci.lang.dom.DOMUnsignedChar");
			registerClass(52,"vrts.ob.ci.lang.dom.DOMUnsignedInteger");
			registerClass(53,"vrts.ob.ci.lang.dom.DOMDWord");
			registerClass(11,"vrts.ob.ci.lang.dom.DOMUnsignedLong");
			registerClass(12,"vrts.ob.ci.lang.dom.DOMUnsignedLongLong");
			registerClass(51,"vrts.ob.ci.lang.dom.DOMUnsignedShort");
			registerClass(15,"vrts.ob.ci.lang.dom.DOMString");
			registerClass(14,"vrts.ob.ci.lang.dom.DOMWString");
			registerClass(21,"vrts.ob.ci.lang.dom.I18N");
			registerClass(19,"vrts.ob.ci.lang.dom.GUID");
			registerClass(22,"vrts.ob.ci.utils.GUIDList");
			registerClass(16,"vrts.ob.ci.lang.dom.VxObjID");
			registerClass(18,"vrts.ob.ci.utils.VxObjIdList");
		}  catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this,"Initialization failed.");
                Debug.write(this,e);
            }

        }
	}

	/**
	 * Registers a class for a particular type.
	 *
	 * @param id the type to register.
	 * @param className the name of the class to register.
	 *
	 * @exception Exception
	 */
	public static void registerClass(int id, String className) throws Exception {
		// Check-then-put is not atomic; two concurrent registrations of one id can both pass the
		// check.
		if (m_domObjectTypes.containsKey(new Integer(id))) {
			throw new Exception("Type is already registered.");
		} else {
			m_domObjectTypes.put(new Integer(id),className);
		}
	}

	/**
	 * Unregisters a class.
	 *
	 * @param id the position at which to do the unregistration.
	 *
	 * @exception Exception
	 */
	public static void unRegisterClass(int id) throws Exception {
		if (m_domObjectTypes.containsKey(new Integer(id))) {
			m_domObjectTypes.remove(new Integer(id));
		} else {
			throw new Exception("Type is not registered.");
		}
	}

	/**
	 * Returns the class name for a particular type.
	 *
	 * @param id the type for which the class name is to be found out.
	 *
	 * @return the string representation of the class name.
	 */

	public static String getClassNameForType(int id) {
		return (String)m_domObjectTypes.get(new Integer(id));
	}

	/**
	 * Returns the Class object for a class type.
	 *
	 * @param id the class name.
	 *
	 * @return the class object or null if cannot be found.
	 */
	public static Class getClassForType(int id) {
		Class cls = null;
		String className = (String)m_domObjectTypes.get(new Integer(id));
		try {
			// An unregistered id gives a null name, and Class.forName(null) throws, so the caller
			// gets null.
			cls = Class.forName(className);
		} catch (Exception e) {
			cls = null;
		}
		return cls;
	}

	/**
	 * Returns the class instance for the specified id.
	 *
	 * @param id the type for which an instance is requested.
	 *
	 * @return the object instance for the specified type.
	 */
	public static Object getDOMObjectForType(int id) {
		Class cls = null;
		String className = (String)m_domObjectTypes.get(new Integer(id));
		Object obj = null;
		try {
			cls = Class.forName(className);
			// The class needs an accessible no-argument constructor; any failure, including an
			// unregistered id, yields null.
			obj = cls.newInstance();
		} catch (Exception e) {
			obj = null;
		}
		return obj;
	}
}
