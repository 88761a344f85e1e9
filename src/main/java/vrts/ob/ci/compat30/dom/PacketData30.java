package vrts.ob.ci.compat30.dom;

import java.lang.reflect.Constructor;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.compat30.net.AckPacket;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * The following class holds the packet data for 3.0
 */
public class PacketData30 extends PacketData
{
    /**
     * Constructor parameter list of a single String; the cached stringClass is filled on first
     * use.
     */
    private static final Class[] PACKET_OBJECT_PARAMS =
    {
        PacketData30.stringClass == null ?
        (PacketData30.stringClass = classForName("java.lang.String")) :
        PacketData30.stringClass
    };
    static Class stringClass;
    static Class databaseClass;

    public PacketData30(int dataType, String serverId)
    {
        super(dataType, serverId);
    }

    public PacketData30(int dataType)
    {
        super(dataType);
    }

    public PacketData30()
    {
        super();
    }

    /**
     * Returns DOM object type.
     */
    public int getDOMObjectType()
    {
        // Fixed DOM object type for every 3.0 packet, whatever its data type.
        return 1000;
    }

    /**
     * Reads packet data from ISIS stream. The method will
     * call complete un-marshalling of the packet.
     */
    public void fromInputStream(DOMInputStream inStream) throws DataMarshallException
    {
        NewDOMSerializable data = null;
        try
        {
            // Read property set of the packet.
            PropertySet ps = inStream.readPropertySet();

            // This will have property for packet data type...
            Property prop = ps.getProperty("Message");

            // Get the data type of the packet...
            Uint32 uiDataType = (Uint32) prop.getValue();
            if(Debug.debug)
            {
                Debug.write(this, "Type of the packet: " + uiDataType);
            }

            // The data type is stored before the instance is built because the branch below reads
            // it back through getDataType.
            setDataType(uiDataType.intValue());
            String className = MessageObjectFactory.getClassNameForType(uiDataType.intValue());

            // Load proper class for the packet...
            Class cls = Class.forName(className);

            // Create the instance...
            if(((getDataType() == 11) || (getDataType() == 8)) || (getDataType() == 12))
            {
                // For these message types (including operation response), the constructor
                // takes an instance of Database, looked up by the server identifier.
                Database db = (Database) ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(getServerIdentifier());
                if(db != null)
                {
                    Class paramTypes[] =
                    {
                        databaseClass == null ?
                        (databaseClass = classForName("vrts.ob.ci.dom.Database")) :
                        databaseClass
                    };
                    Constructor dataCons = cls.getConstructor(paramTypes);
                    Object constructArgs[] =
                    {
                        db
                    };
                    data = (NewDOMSerializable) (dataCons.newInstance(constructArgs));
                }
                else
                {
                    // Before log-on completes there is no database for this server, so the packet
                    // is dropped quietly with null data rather than failing.
                    if(Debug.debug)
                    {
                        Debug.write(this, "Database is not available as log-on is not completeIgnoring the notification/data received.");
                    }
                    setData(null);
                    return;
                }
            }
            else
            {
                // All other types need a public no-argument constructor.
                data = (NewDOMSerializable) cls.newInstance();
            }

            // Get data...
            data.unmarshall(ps);

        }
        catch (OutOfMemoryError ofm)
        {
            // Out-of-memory is let through unchanged so it is not hidden inside a marshalling
            // error.
            throw ofm;
        }
        catch (Throwable except)
        {
            if(Debug.debug)
            {
                Debug.write(this, except);
            }

            // Every other failure, including errors, becomes a DataMarshallException carrying only
            // the original's text.
            throw new DataMarshallException(except.toString());
        }

        // Set data ...
        setData(data);
    }

    /**
     * Writes packet data on to ISIS stream. For data
     * the method will call complete marshalling of the data.
     */
    public void toOutputStream(DOMOutputStream outStream) throws DataMarshallException
    {
        try
        {
            // For ACK, it should not create new ACK object...
            Object objData = getData();
            // Acknowledgements are written as a DOM object, not as a property set with a "Message"
            // property.
            if(getDataType() == 1101)
            {
                DOMSerializable domObject = (DOMSerializable) objData;
                if(domObject == null)
                {
                    // It should not happen...
                    domObject = new AckPacket();
                }
                outStream.writeDOMObject(domObject);
                return;
            }

            // For all other objects create object ...
            NewDOMSerializable data = null;
            if(objData != null)
            {
                data = (NewDOMSerializable) objData;
            }
            else
            {
                // With no data set, an empty instance of the type's class is marshalled, so only
                // the "Message" property and whatever that class adds are sent.
                String className = MessageObjectFactory.getClassNameForType(getDataType());
                data = (NewDOMSerializable) Class.forName(className).newInstance();
            }

            // Object will do marshall on given property set.
            PropertySet ps = new PropertySet();

            // Insert property for packet data...
            Property prop = new Property(3, 0L, "Message", new Uint32(getDataType()));
            // The "Message" property goes in first, before the data's own properties, so the
            // reader can pick the class from it.
            ps.insert(prop);

            if(Debug.debug)
            {
                Debug.write(this, "Message type: " + getDataType());
            }

            data.marshall(ps);

            // Write property set on to the stream.
            outStream.writePropertySet(ps);
        }
        catch (Exception ex)
        {
            if(Debug.debug)
            {
                Debug.write(this, ex);
            }
            throw new DataMarshallException("Failed to marshall packet data.");
        }
    }

    /**
     * Wrapper method so that client code is not cluttered.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class is treated as fatal and surfaces as an error rather than a checked
            // exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
