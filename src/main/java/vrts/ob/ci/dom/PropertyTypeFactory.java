/*
 * Maps integer property type codes to class names and turns property values to and from the DOM
 * streams. One static table backs every lookup method. A private constructor fills it once when
 * the class is first loaded, and callers can register or remove codes later. readObject and
 * writeObject switch on the code and call the stream's typed method for built-in codes. Codes with
 * bits above the low 16 are reduced to their low 16 bits and handled again, and other codes fall
 * back to the table. createProperty builds a Property from a text value for the codes it can
 * parse.
 */
package vrts.ob.ci.dom;

import java.util.Hashtable;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;

public class PropertyTypeFactory {
    /**
     * Shared by every static method; holds Integer codes mapped to fully qualified class names,
     * one name per code.
     */
    private static Hashtable m_propertyTypes;
    /**
     * Initialized after m_propertyTypes is declared, so the constructor fills the table during
     * static initialization, before other classes can call any static method; it is also passed to
     * Debug.write as the owner of log messages.
     */
    private static PropertyTypeFactory m_propertyTypeFactory = new PropertyTypeFactory();

    private PropertyTypeFactory() {
	// The constructor runs only once, because it is private and called only from the static field
	// initializer.
	m_propertyTypes = new Hashtable();

	// Codes 12 and 13 are absent from this list, so getObjectForType returns null for them unless
	// registerClass adds them later.
	try {
	    PropertyTypeFactory.registerClass(1, "vrts.ob.ci.lang.dom.Bool");
	    PropertyTypeFactory.registerClass(2, "vrts.ob.ci.lang.dom.Int32");
	    PropertyTypeFactory.registerClass(3, "vrts.ob.ci.lang.dom.Uint32");
	    PropertyTypeFactory.registerClass(4, "vrts.ob.ci.lang.dom.Int64");
	    PropertyTypeFactory.registerClass(5, "vrts.ob.ci.lang.dom.Uint64");
	    PropertyTypeFactory.registerClass(6, "vrts.ob.ci.lang.dom.SimpleString");
	    PropertyTypeFactory.registerClass(7,
		    "vrts.ob.ci.lang.dom.UnicodeString");
	    PropertyTypeFactory.registerClass(8, "vrts.ob.ci.lang.dom.Binary");
	    PropertyTypeFactory.registerClass(9, "vrts.ob.ci.lang.dom.GUID");
	    PropertyTypeFactory.registerClass(10, "vrts.ob.ci.dom.PropertySet");
	    PropertyTypeFactory.registerClass(11, "vrts.ob.ci.lang.dom.VxObjID");

	    // register time ticks
	    PropertyTypeFactory.registerClass(65541,
		    "vrts.ob.ci.lang.dom.TimeTicks");

	    // register dom database types
	    PropertyTypeFactory.registerClass(14, "vrts.ob.ci.dom.Database");
	    PropertyTypeFactory.registerClass(15, "vrts.ob.ci.dom.TypeObject");
	    PropertyTypeFactory.registerClass(16, "vrts.ob.ci.lang.dom.I18N");
	    PropertyTypeFactory.registerClass(17,
		    "vrts.ob.ci.lang.dom.I18NFormattedString");
	} catch (Exception e) {
	    // A duplicate code would throw from registerClass and skip the remaining registrations;
	    // the table keeps what was added before, and the failure is reported only when debugging
	    // is on.
	    if (Debug.debug) {
		Debug.write(this, "Initialization of PropertyTypeFactory failed.");
		Debug.write(this, e);
	    }
	}
    }

    /**
     * Rejects a code already in the table instead of replacing its class name; a new Integer key
     * matches the stored one because Integer compares by value.
     */
    public static void registerClass(int type, String className) throws Exception {
	if (m_propertyTypes.containsKey(new Integer(type))) {
	    throw new Exception("Type is already registered.");
	}

	m_propertyTypes.put(new Integer(type), className);
    }

    /**
     * Throws for a code that is not present, so removing the same code twice fails on the second
     * call.
     */
    public static void unRegisterClass(int type) throws Exception {
	if (!m_propertyTypes.containsKey(new Integer(type))) {
	    throw new Exception("Type is not registered.");
	}

	m_propertyTypes.remove(new Integer(type));
    }

    /**
     * Returns null for an unregistered code; writeObject uses that null to give an unknown code an
     * empty payload.
     */
    public static String getClassNameForType(int type) {
	return (String) m_propertyTypes.get(new Integer(type));
    }

    /**
     * Returns null both for an unregistered code, since Class.forName rejects a null name, and for
     * a named class that cannot be loaded.
     */
    public static Class getClassForType(int type) {
	String className = (String) m_propertyTypes.get(new Integer(type));

	try {
	    return Class.forName(className);
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Needs an accessible no-argument constructor on the registered class; any failure to load or
     * instantiate yields null rather than an exception.
     */
    public static Object getObjectForType(int type) {
	String className = (String) m_propertyTypes.get(new Integer(type));

	try {
	    return Class.forName(className).newInstance();
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Reads one value whose code the caller has already read. It returns the object built from the
     * stream, or null when an unknown code's payload is skipped; length is used only by that skip
     * branch.
     */
    public static Object readObject(int type, DOMInputStream stream) throws DataMarshallException {
	Object value = null;
	int length = 0;

	try {
	    switch (type) {
		case 2:
		    value = stream.readInt32();

		    break;

		case 3:
		    value = stream.readUint32();

		    break;

		case 4:
		    value = stream.readInt64();

		    break;

		case 5:
		    value = stream.readUint64();

		    break;

		case 6:
		    value = stream.readSimpleString();

		    break;

		case 7:
		    value = stream.readUnicodeString();

		    break;

		case 8:
		    value = stream.readBinary();

		    break;

		case 1:
		    value = stream.readBool();

		    break;

		case 9:
		    value = stream.readGUID();

		    break;

		case 10:
		    value = stream.readPropertySet();

		    break;

		case 11:
		    value = stream.readVXObjID();

		    break;

		case 65541:
		    value = stream.readTimeTicks();

		    break;

		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		    // Codes 12 to 17 get an empty instance from the table, and the stream then fills it
		    // in.
		    value = getObjectForType(type);
		    stream.readDOMObject((DOMSerializable) value);

		    break;

		default:
		    // if this is a derived type then ignore high order 2 bytes and read rest of
		    // it
		    if ((type & ~0xffff) != 0) {
			// For example 131074 (0x20002) has bits above the low 16, so its base is 2 and it is
			// read as an Int32; 65541 never reaches here because it has its own case.
			int baseType = (type & 0xffff);

			if (Debug.debug) {
			    Debug.write(new Object(), "Came across new derived type");
			    Debug.write(new Object(), "Calling again readobject for older type.");
			}

			value = readObject(baseType, stream);
		    } else {
			// A code below 65536 that no case above handles: if it is registered to a
			// DOMSerializable class, that object reads itself; otherwise its payload is skipped.
			value = getObjectForType(type);

			if ((value != null) && (value instanceof DOMSerializable)) {
			    stream.readDOMObject((DOMSerializable) value);

			    if (Debug.debug) {
				Debug.write(
					m_propertyTypeFactory,
					"Encountered unsupported but registered type while unmarshalling"
						+ type);
			    }
			} else {
			    value = null;
			    // The payload must start with a 32-bit length, which is read before that many
			    // bytes are consumed, so the stream lands on the next value.
			    length = stream.readUint32().intValue();
			    stream.readBytes(length);

			    if (Debug.debug) {
				Debug.write(m_propertyTypeFactory,
					"Encountered unknown/unsupported type while unmarshalling"
						+ type);
			    }
			}
		    }

		    break;
	    }
	} catch (Exception e) {
	    // Any failure, including a ClassCastException or a read error, becomes one
	    // DataMarshallException without the original cause attached.
	    throw new DataMarshallException("Exception while un-marshalling property value.");
	}

	return value;
    }

    /**
     * value must be of the class that the code implies, or the cast throws and becomes a
     * DataMarshallException. An unknown code writes an empty payload, a zero length prefix, which
     * readObject skips.
     */
    public static void writeObject(int type, Object value, DOMOutputStream stream)
	    throws DataMarshallException {
	try {
	    switch (type) {
		case 2:
		    stream.writeInt32((Int32) value);

		    break;

		case 3:
		    stream.writeUint32((Uint32) value);

		    break;

		case 4:
		    stream.writeInt64((Int64) value);

		    break;

		case 5:
		    stream.writeUint64((Uint64) value);

		    break;

		case 6:
		    stream.writeSimpleString((SimpleString) value);

		    break;

		case 7:
		    stream.writeUnicodeString((UnicodeString) value);

		    break;

		case 8:
		    stream.writeBinary((Binary) value);

		    break;

		case 1:
		    stream.writeBool((Bool) value);

		    break;

		case 9:
		    stream.writeGUID((GUID) value);

		    break;

		case 10:
		    stream.writePropertySet((PropertySet) value);

		    break;

		case 11:
		    stream.writeVXObjectID((VxObjID) value);

		    break;

		case 65541:
		    stream.writeTimeTicks((TimeTicks) value);

		    break;

		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		    stream.writeDOMObject((DOMSerializable) value);

		    break;

		default:
		    // if this is a derived type then ignore high order 2 bytes and write rest of
		    // it
		    if ((type & ~0xffff) != 0) {
			// For example 131081 (0x20009) is written as a GUID, the same way readObject reduces
			// that code.
			int baseType = (type & 0xffff);

			if (Debug.debug) {
			    Debug.write(new Object(), "Came across new derived type");
			    Debug.write(new Object(), "Calling again writeobject for older type.");
			}

			writeObject(baseType, value, stream);
		    } else if ((getClassNameForType(type) == null) || !(value instanceof DOMSerializable)) {
			stream.writeUint32(0);

			if (Debug.debug) {
			    Debug.write(m_propertyTypeFactory,
				    "Encountered unknown/unsupported type while marshalling" + type);
			}
		    } else {
			stream.writeDOMObject((DOMSerializable) value);

			if (Debug.debug) {
			    Debug.write(m_propertyTypeFactory,
				    "Encountered unsupported but registered type while marshalling"
					    + type);
			}
		    }

		    break;
	    }
	} catch (Exception e) {
	    // Cast failures and stream errors alike surface here without the original exception.
	    throw new DataMarshallException("Excpetion while marshalling property value.");
	}
    }

    // convert string into meaningful object so that we can write it to DOM property
    public static Property createProperty(int type, String key, String value) throws Exception {
	// Flags start at 0 and the type code is set before parsing, but the Property is returned only
	// if parsing succeeds; parse errors propagate to the caller.
	Property property = new Property();
	property.setPropertyType(type);
	property.setKey(key);
	property.setFlags(0L);

	Object o = null;
	int ui = 0;
	long ul = 0L;

	switch (type) {
	    case 2:
		// Integer.parseInt accepts only values that fit in 32 signed bits, so "2147483648" throws
		// NumberFormatException.
		ui = Integer.parseInt(value);
		o = new Int32(ui);

		break;

	    case 3:
		// Unsigned 32-bit text is parsed as a long so that "4294967295" fits.
		ul = Long.parseLong(value);
		o = new Uint32(ul);

		break;

	    case 4:
		ul = Long.parseLong(value);
		o = new Int64(ul);

		break;

	    case 5:
		// Long.parseLong rejects values above 9223372036854775807, so the upper half of the
		// unsigned 64-bit range throws NumberFormatException.
		ul = Long.parseLong(value);
		o = new Uint64(ul);

		break;

	    case 6:
		o = new SimpleString(value);

		break;

	    case 7:
		o = new UnicodeString(value);

		break;

	    case 1:
		// Only the exact strings "FALSE" and "0" give false; "false", "no" or an empty string all
		// give true, and a null value throws NullPointerException here.
		if (value.equals("FALSE") || value.equals("0")) {
		    o = new Bool(false);
		} else {
		    o = new Bool(true);
		}

		break;

	    case 9:
		o = new GUID(value);

		break;

	    case 11:
		// A type 11 value is given as GUID text and wrapped in a VxObjID.
		GUID guid = new GUID(value);
		o = new VxObjID(guid);

		break;

	    case 65541:
		o = new TimeTicks(value);

		break;

	    default:
		if (Debug.debug) {
		    Debug.write(m_propertyTypeFactory, "Property creation for type " + type
			    + " not supported");
		}

		// Binary (8), PropertySet (10) and every code not listed above end here.
		throw new Exception("Property creation for type " + type + " not supported");
	}

	property.setValue(o);

	return property;
    }
}
