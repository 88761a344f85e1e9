/*
 * Decodes and encodes a flag-change notification: old and new flag words plus an optional node
 * payload. unmarshall reads OldFlags and NewFlags as Uint32 values and then tries to decode the
 * same set as a DBNode from factory type code 12. marshall writes the two flag words and then
 * nests the data object's own marshalled set under Data.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.FlagChangeNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

public class FlagChangeNotification30 extends FlagChangeNotification
        implements NewDOMSerializable {


    public FlagChangeNotification30(ChangeNotification parent,
                                    Database parentContainer) {
        super(parent, parentContainer);
    }

    public void unmarshall(PropertySet ps) throws DataMarshallException {

        Object dataObject = null;

        getParentNotification().getNotificationId();

        // These reads sit outside any try, so a missing OldFlags or NewFlags property propagates
        // as a runtime exception rather than a DataMarshallException.
        Uint32 oldFlagsUint = (Uint32) ps.getProperty("OldFlags").getValue();
        setOldFlags(oldFlagsUint.longValue());

        Uint32 newFlagsUint = (Uint32) ps.getProperty("NewFlags").getValue();
        setNewFlags(newFlagsUint.longValue());

        // Any Throwable from decoding the node is swallowed. The flags are still set, but
        // setDataObject is skipped, so the data object keeps whatever value it had.
        try {
            dataObject = PropertyTypeFactory.getObjectForType(12);
            ((DBNode) dataObject).unmarshall(ps);
            setDataObject(dataObject);
        } catch (Throwable th) {
            // ignore any exception while setting dataObject
        }
    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        try {
            // Both flag words use type code 3, like the Flags property in EventNotification30.
            ps.insert(new Property(3, 0L, "OldFlags", new Uint32(getOldFlags())));
            ps.insert(new Property(3, 0L, "NewFlags", new Uint32(getNewFlags())));
            // A null data object makes this cast-and-call throw, and the catch reports it as a
            // marshalling failure.
            PropertySet dataSet = new PropertySet();
            ((NewDOMSerializable) getDataObject()).marshall(dataSet);
            getParentNotification().getNotificationId();

            ps.insert(new Property(10,
                    0L, "Data", dataSet));
        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall add Object notification.");
        }

    }

    public int getMessageType() {

        return 1;
    }
}
