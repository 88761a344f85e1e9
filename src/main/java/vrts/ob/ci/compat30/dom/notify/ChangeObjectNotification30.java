/*
 * Carries the property changes of a data-change notification as an unparsed PropertySet.
 * unmarshall stores the received set without reading any property from it. marshall wraps that
 * same set as one Data property with type code 10.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.ChangeObjectNotification;
import vrts.ob.ci.io.DataMarshallException;

public class ChangeObjectNotification30 extends ChangeObjectNotification
        implements NewDOMSerializable {


    public ChangeObjectNotification30(ChangeNotification parent,
                                      Database parentContainer) {
        super(parent, parentContainer);
    }


    public void unmarshall(PropertySet ps) throws DataMarshallException {

        setPropertySet(ps);

    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        try {
            ps.insert(new Property(10,
                    0L, "Data",
                    getPropertySet()));

        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall change object notification.");
        }
    }

    public int getMessageType() {

        return 2;
    }
}
