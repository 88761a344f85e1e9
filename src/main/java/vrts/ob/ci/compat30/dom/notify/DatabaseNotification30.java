/*
 * Decodes a database-change notification, whose Data property is a Vector of PropertySets. Each
 * entry becomes its own ChangeNotification30 in the same parent container, so each entry is
 * dispatched to its own handler. marshall writes nothing.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.DatabaseNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.Debug;

public class DatabaseNotification30 extends DatabaseNotification
        implements NewDOMSerializable {


    public DatabaseNotification30(ChangeNotification parent,
                                  Database parentContainer) {
        super(parent, parentContainer);
    }


    public void unmarshall(PropertySet ps) throws DataMarshallException {

        try {

            Property temp = ps.getProperty("Data");
            Vector changeList = (Vector) temp.getValue();
            // Sized to the incoming list, which keeps the decoded notifications in the order they
            // arrived.
            Vector notifications = new Vector(changeList.size());

            if (Debug.debug)
                Debug.write(this, "Total number of change notifications received: " + changeList.size());

            for (int i = 0; i < changeList.size(); i++) {

                // Each entry is decoded in full before the next one. If any entry throws,
                // setNotifications is never reached and no partial list is kept.
                PropertySet change = (PropertySet) changeList.get(i);
                // The constructor that takes only a database is used here, because unmarshall
                // fills in flags, id, object id and type.
                ChangeNotification30 notification = new ChangeNotification30((Database) getParentContainer());
                notification.unmarshall(change);
                notifications.addElement(notification);
            }

            // An empty Data vector yields an empty notification list. A missing Data property
            // throws and becomes the exception below.
            setNotifications(notifications);

        } catch (Exception e) {
            throw new DataMarshallException("Exception while un-marshalling database notification.");
        }

    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        return;

    }

    public int getMessageType() {

        return 3;
    }
}
