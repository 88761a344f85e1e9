package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.DeleteObjectNotification;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Deletion carries no payload; the object identity is taken from the parent notification header.
 */
public class DeleteObjectNotification30 extends DeleteObjectNotification
        implements NewDOMSerializable {


    public DeleteObjectNotification30(ChangeNotification parent,
                                      Database parentContainer) {
        super(parent, parentContainer);
    }

    public void unmarshall(PropertySet ps) throws DataMarshallException {

        // No data in the object, so nothing to do.

    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        // No data in the object, so nothing to do.

    }

    public int getMessageType() {

        return 4;
    }
}
