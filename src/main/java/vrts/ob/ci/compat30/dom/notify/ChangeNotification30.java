/*
 * Decodes the common header of a change notification and hands its Data payload to a handler class
 * chosen from the notification id. unmarshall reads Flags, NotificationId, ObjectId and ObjectType
 * in order. It returns early for cache deaf and listen events, for ids too short to parse and for
 * ids with no handler, and in the last two cases it sets data to null. Otherwise it builds the
 * handler by reflection with this object and the parent container, lets it decode Data, and stores
 * it as the data. DatabaseNotification30 builds one of these for each entry in its list, so the
 * dispatch can nest.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;

public class ChangeNotification30 extends ChangeNotification
        implements NewDOMSerializable {


    /**
     * A parseable id needs at least four dot-separated tokens, such as event.vrts.dom.object.
     */
    private static final int MINIMUM_TOKENS = 4;

    private static final int MINIMUM_DATABASE_TOKENS = 5;
    /*
        Maps notification id fragments to the classes that handle them.
    */
    private static Hashtable GUID_LIST = new Hashtable(17);

    static {
        // Keys are matched as substrings of the full id, not as whole tokens. The child and parent
        // relation keys share one handler, which tells them apart by the properties it finds.
        GUID_LIST.put("object.add",
                "vrts.ob.ci.compat30.dom.notify.AddObjectNotification30");
        GUID_LIST.put("data.change",
                "vrts.ob.ci.compat30.dom.notify.ChangeObjectNotification30");
        GUID_LIST.put("relation.child",
                "vrts.ob.ci.compat30.dom.notify.RelationChangeNotification30");
        GUID_LIST.put("relation.parent",
                "vrts.ob.ci.compat30.dom.notify.RelationChangeNotification30");
        GUID_LIST.put("object.delete",
                "vrts.ob.ci.compat30.dom.notify.DeleteObjectNotification30");
        GUID_LIST.put("interface.change",
                "vrts.ob.ci.compat30.dom.notify.InterfaceChangeNotification30");
        GUID_LIST.put("database.change",
                "vrts.ob.ci.compat30.dom.notify.DatabaseNotification30");
        GUID_LIST.put("flag.change",
                "vrts.ob.ci.compat30.dom.notify.FlagChangeNotification30");

    }

    /**
     * Scans every key and returns the class for the first key that occurs anywhere in id, or null
     * if none does. For example, event.vrts.dom.object.add contains object.add and maps to
     * AddObjectNotification30.
     */
    private String getNotficationClassName(String id) {

        String className = null;
        Enumeration enum1 = GUID_LIST.keys();

        while (enum1.hasMoreElements()) {
            String key = (String) enum1.nextElement();
            // Hashtable key order is unspecified, so an id that contains two keys could resolve to
            // either one.
            if (id.indexOf(key) != -1) { // Found the class name.
                className = (String) GUID_LIST.get(key);
                break;
            }
        }

        return className;

    }

    public ChangeNotification30(Database parentContainer, SimpleString id,
                                long flags,
                                VxObjID objectId, String objectType,
                                NewDOMSerializable data) {
        super(parentContainer, id, flags, objectId, objectType, data);
    }


    public ChangeNotification30(Database parentContainer, SimpleString id) {
        super(parentContainer, id);
    }

    public ChangeNotification30(Database db) {
        super(db);
    }

    /**
     * Every step runs inside one try block, so a missing property, a failed cast or a handler
     * error is reported as a DataMarshallException that names the notification id.
     */
    public void unmarshall(PropertySet ps) throws DataMarshallException {

        try {

            Property temp = ps.getProperty("Flags");
            setFlags((Uint32) temp.getValue());

            if (Debug.debug)
                Debug.write(this, "Notification flags: " + getFlags());

            temp = ps.getProperty("NotificationId");
            setNotificationId((SimpleString) temp.getValue());

            if (Debug.debug)
                Debug.write(this, "Notification Id: " + getNotificationId());

            temp = ps.getProperty("ObjectId");
            setObjectId((vrts.ob.ci.lang.dom.VxObjID) temp.getValue());

            if (Debug.debug)
                Debug.write(this, "Object Id: " + getObjectId());

            temp = ps.getProperty("ObjectType");
            setObjectType((SimpleString) temp.getValue());

            if (Debug.debug)
                Debug.write(this, "Object Type: " + getObjectType());
            // Isis events handled here.
            if (getNotificationId().equals("event.vrts.dom.cache.deaf") ||
                    getNotificationId().equals(
                            "event.vrts.dom.cache.listen")) {
                // Cache deaf and listen events carry no Data to decode. Returning here leaves the
                // data field as it was.
                if (Debug.debug)
                    Debug.write(this, "\nISIS Event: " + getNotificationId());
                return;
            }

            // Data is read before the id is parsed. An id that is later ignored still needs a Data
            // property, or the lookup fails inside the try.
            temp = ps.getProperty("Data");
            PropertySet change = (PropertySet) temp.getValue();

            String notificationClass = null;
            StringTokenizer tok = new StringTokenizer(getNotificationId(), ".");

            // For example, event.vrts.dom has three tokens and is dropped with null data. The next
            // four nextToken calls are safe only because of this check.
            if (tok.countTokens() < MINIMUM_TOKENS) {

                if (Debug.debug)
                    Debug.write(this,
                            "Notification Id is not as defined in CI.");

                // This is not a notification defined in the CI and
                // the code cannot handle this notification.
                // Ignore this change, however.

                setData(null);

                if (Debug.debug)
                    Debug.write(this,
                            "Ignoring token which has id " +
                                    "having less than minumum tokens");
                return;

            }

            // Rebuilds the first four tokens so they can be compared as one prefix. For
            // event.vrts.dom.object.add, dbChangeToken becomes event.vrts.dom.object and the
            // tokenizer is left at add.
            StringBuffer buf = new StringBuffer();
            buf.append(tok.nextToken());
            buf.append(".");
            buf.append(tok.nextToken());
            buf.append(".");
            buf.append(tok.nextToken());
            buf.append(".");
            buf.append(tok.nextToken());

            String dbChangeToken = buf.toString();
            buf.append(".");
            // For object, type and provider events, the fifth token is the topic. An id with
            // exactly four tokens has no fifth token, so nextToken throws and the catch below
            // reports it.
            if (dbChangeToken.equals("event.vrts.dom.object")
                    || dbChangeToken.equals("event.vrts.dom.type")
                    || dbChangeToken.equals("event.vrts.dom.provider")) {

                if (Debug.debug)
                    Debug.write(this, "DOM Event notification is received.");

                /*
                   When events come in Object type will be set as event topic.
                */
                String topic = tok.nextToken();
                // If this is event end point then set the token ID to
                // object Type.
                setObjectType(new SimpleString(topic));
                if (Debug.debug)
                    Debug.write(this, "Object Type as event topic: "
                        + getObjectType());
                if (Debug.debug)
                    Debug.write(this, "\nISIS Event: " + getNotificationId());
                // The handler is looked up by substring on the whole id, not on the topic alone,
                // so event.vrts.dom.type.object.add still reaches the object.add handler.
                notificationClass = getNotficationClassName(getNotificationId());


            } else {

                // Outside those three prefixes, only event.vrts.dom.database.change gets a
                // handler. Any other id, or one with no fifth token, leaves notificationClass
                // null.
                if (tok.hasMoreTokens()) {

                    buf.append(tok.nextToken());
                    if (buf.toString().equals("event.vrts.dom.database.change")) {
                        if (Debug.debug)
                            Debug.write(this, "This is a Database Event.");
                        notificationClass = (String) GUID_LIST.get("database.change");
                    }

                } // No other tokens, so some other change.

            }

            // A null class means there is no handler. data is cleared so callers see null rather
            // than a stale payload.
            if (notificationClass == null) {
                // This notification is not supported.
                // Cannot handle this notification.

                setData(null);
                if (Debug.debug)
                    Debug.write(this,
                            "Ignoring unsupported notification.");
                return;
            }

            // Every handler class named in GUID_LIST has a public constructor taking
            // (ChangeNotification, Database), and that is the signature requested here.
            Class cls = Class.forName(notificationClass);
            // The two parameter classes are loaded once and kept in static fields. Two threads
            // racing here would at worst each load the same Class.
            Class parentClass = changeNotificationClass == null ?
                    (changeNotificationClass = loadClass("vrts.ob.ci.dom.notify.ChangeNotification")) :
                    changeNotificationClass;
            Class dbClass = databaseClass == null ?
                    (databaseClass = loadClass("vrts.ob.ci.dom.Database")) :
                    databaseClass;
            Constructor cons = cls.getConstructor(new Class[]{parentClass,
                    dbClass});

            // Passing this as the parent gives the handler access to the notification id.
            // AddObjectNotification30 relies on that to choose its payload type.
            NewDOMSerializable serializable =
                    (NewDOMSerializable) cons.newInstance(new Object[]{this,
                            (Database) getParentContainer()});
            serializable.unmarshall(change);
            setData(serializable);
            return;

        } catch (Exception e) {
            if (Debug.debug) {
                Debug.write(this, "Error while handling notification: "
                        + getNotificationId() + ": " + e);
                Debug.write(this, e);
            }
            // The original exception is only written to the debug log; it is not attached to the
            // thrown exception.
            throw new DataMarshallException("Error while handling notification: "
                    + getNotificationId());
        }

    }

    /**
     * Writes nothing, so marshalling a ChangeNotification30 leaves ps unchanged.
     */
    public void marshall(PropertySet ps) throws DataMarshallException {

        return;

    }


    public int getMessageType() {

        return 11;
    }

    /**
     * Cached by unmarshall on first use, then reused.
     */
    static Class changeNotificationClass;

    static Class databaseClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Because that is an Error, it escapes
     * unmarshall's catch of Exception instead of becoming a DataMarshallException.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
