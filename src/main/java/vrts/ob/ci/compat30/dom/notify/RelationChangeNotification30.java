/*
 * Decodes a relation-change notification into a list of ids and a relation type: 1 when a
 * ChildList property is present, and 2 when only a ParentList is present. If both are present,
 * ChildList wins and ParentList is ignored. marshall writes nothing, so this class only carries
 * data inbound.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.RelationChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

public class RelationChangeNotification30 extends RelationChangeNotification
        implements NewDOMSerializable {


    public RelationChangeNotification30(ChangeNotification parent,
                                        Database parentContainer) {
        super(parent, parentContainer);
    }


    public void unmarshall(PropertySet ps) throws DataMarshallException {

        try {

            Property temp = ps.getProperty("ChildList");

            if (temp != null) {
                // The Vector is stored as the id list without its elements being checked.
                setIdList((Vector) temp.getValue());
                setRelationType(1);
            } else { // Relation must be parent
                temp = ps.getProperty("ParentList");
                if (temp != null) {
                    setIdList((Vector) temp.getValue());
                    setRelationType(2);
                } else {
                    // Having neither list is an error. The catch below reports it as a
                    // DataMarshallException.
                    throw new Exception("Mandatory property not found.");
                }
            }


        } catch (Exception e) {
            throw new DataMarshallException("Exception while un-marshalling relation change notification.");
        }
    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        return;

    }

    public int getMessageType() {

        return 6;
    }
}
