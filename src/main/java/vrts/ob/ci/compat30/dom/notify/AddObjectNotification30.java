/*
 * Decodes and encodes the payload of an object-add notification, picking the payload class from
 * the parent notification's id. unmarshall and marshall test the same two id prefixes in the same
 * order, so a payload decoded by one is written back by the other under the same type code.
 * ChangeNotification30 creates instances by reflection and passes itself as the parent, so
 * getParentNotification() must return a notification with an id before either method runs.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.compat30.dom.ISISProvider;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.dom.notify.AddObjectNotification;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

public class AddObjectNotification30 extends AddObjectNotification implements NewDOMSerializable {

    public AddObjectNotification30(ChangeNotification parent,
                                   Database parentContainer) {
        super(parent, parentContainer);
    }

    public void unmarshall(PropertySet ps) throws DataMarshallException {

        // The parent's id selects the payload class. For example,
        // event.vrts.dom.provider.object.add fails the type prefix and matches the provider
        // prefix, so it is decoded as an ISISProvider from factory type code 13.
        String notificationId = getParentNotification().getNotificationId();
        Object dataObject = null;

        if (notificationId.startsWith("event.vrts.dom.type")) {
            dataObject = PropertyTypeFactory.getObjectForType(15);
            ((TypeObject) dataObject).unmarshall(ps);
        } else if (notificationId.startsWith("event.vrts.dom.provider")) {
            dataObject = PropertyTypeFactory.getObjectForType(13);
            ((ISISProvider) dataObject).unmarshall(ps);
        } else {
            // Every other id, including event.vrts.dom.object ids, falls back to a DBNode. The
            // casts here are not wrapped, so a mismatch surfaces as a runtime exception rather
            // than DataMarshallException.
            dataObject = PropertyTypeFactory.getObjectForType(12);
            ((DBNode) dataObject).unmarshall(ps);
        }
        setDataObject(dataObject);
    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        try {
            // The payload is marshalled into its own nested set. That set is inserted as a single
            // Data property whose type code matches the branch unmarshall would take for the same
            // id.
            PropertySet dataSet = new PropertySet();
            ((NewDOMSerializable) getDataObject()).marshall(dataSet);
            String notificationId = getParentNotification().getNotificationId();

            if (notificationId.startsWith("event.vrts.dom.type")) {
                ps.insert(new Property(15,
                        0L, "Data", dataSet));
            } else if (notificationId.startsWith("event.vrts.dom.provider")) {
                ps.insert(new Property(13,
                        0L, "Data", dataSet));
            } else {
                ps.insert(new Property(12,
                        0L, "Data", dataSet));
            }
        } catch (Exception e) {
            // Any failure, including a null data object or one that is not NewDOMSerializable,
            // ends up here, and the original cause is dropped.
            throw new DataMarshallException("Failed to marshall add Object notification.");
        }

    }

    public int getMessageType() {

        return 1;
    }
}
