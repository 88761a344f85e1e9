/*
 * Decodes and encodes an event notification: flags, notification id, provider id, and an optional
 * Data payload. The payload is read and written only when bit 0x10000 is set in the flags, so the
 * two methods agree on its presence through the flags alone. Any failure in either direction is
 * reported as a DataMarshallException without the original cause.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;

public class EventNotification30 extends EventNotification
        implements NewDOMSerializable {

    public EventNotification30(Database parentContainer, SimpleString id,
                               long flags, VxObjID vxObjId) {
        super(parentContainer, id, flags, vxObjId);
    }

    public EventNotification30(Database db) {
        super(db);
    }

    public void unmarshall(PropertySet ps) throws DataMarshallException {

        try {

            Property temp = ps.getProperty("Flags");
            setFlags((Uint32) temp.getValue());

            if (Debug.debug)
                Debug.write(this,
                        "Flags for event notification: " + getFlags());

            temp = ps.getProperty("NotificationId");
            setNotificationId((SimpleString) temp.getValue());

            if (Debug.debug)
                Debug.write(this,
                        "GUID for event notification: " + getNotificationId());

            temp = ps.getProperty("ProviderId");
            setProviderId((VxObjID) temp.getValue());

            if (Debug.debug)
                Debug.write(this,
                        "Provider id for event notification: " + getProviderId().toString());

            // Flag bit 0x10000 marks an extra data payload.
            if ((getFlags() & 0x10000L) != 0L) {

                temp = ps.getProperty("Data");
                // With the bit set but no Data property, the payload stays unset instead of
                // failing.
                if (temp != null) {
                    PropertySet propSet = (PropertySet) temp.getValue();
                    setPropertySet(propSet);
                }
            }

        } catch (Exception e) {
            throw new DataMarshallException("Exception while unmarshalling event notification.");
        }

    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        try {

            // The properties are written in the same order unmarshall reads them, with type codes
            // 3, 6 and 11.
            ps.insert(new Property(3, 0L, "Flags", new Uint32(getFlags())));
            ps.insert(new Property(6, 0L,
                    "NotificationId", new SimpleString(getNotificationId())));
            ps.insert(new Property(11, 0L,
                    "ProviderId", getProviderId()));

            // The same bit test as in unmarshall. If the stored set is null while the bit is set,
            // a null value is inserted, or the insert throws and is reported below.
            if ((getFlags() & 0x10000L) != 0L) {
                ps.insert(new Property(10,
                        0L, "Data", getPropertySet()));
            }
        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall event notification.");
        }
    }

    public int getMessageType() {

        return 12;
    }
}
