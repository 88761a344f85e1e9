/*
 * Decodes and encodes the interface list of an interface-change notification. On the wire the list
 * is a Vector of PropertySets, one per ProviderInterface. unmarshall turns each set into a
 * ProviderInterface, and marshall turns each back into a set, keeping list order in both
 * directions. Any failure on either side becomes a DataMarshallException without the original
 * cause.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.InterfaceChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

public class InterfaceChangeNotification30 extends InterfaceChangeNotification
        implements NewDOMSerializable {


    public InterfaceChangeNotification30(ChangeNotification parent,
                                         Database parentContainer) {
        super(parent, parentContainer);
    }


    public void unmarshall(PropertySet ps) throws DataMarshallException {

        try {

            // A missing InterfaceList property makes the getValue call throw, and the catch
            // reports it. An empty vector produces an empty list.
            Property temp = ps.getProperty("InterfaceList");
            Vector interfaceListVector = (Vector) temp.getValue();
            Vector interfaceList = new Vector();

            for (int i = 0; i < interfaceListVector.size(); i++) {

                PropertySet interfacePS = (PropertySet) interfaceListVector.get(i);
                ProviderInterface interfaceOb = new ProviderInterface();
                interfaceOb.unmarshall(interfacePS);
                interfaceList.addElement(interfaceOb);
            }

            // The list is stored only after every entry decodes. A failure midway leaves the
            // previous list in place.
            setInterfaceList(interfaceList);

        } catch (Exception e) {
            throw new DataMarshallException("Exception while un-marshalling interface change notification.");
        }
    }

    public void marshall(PropertySet ps) throws DataMarshallException {

        try {

            Vector interfaceListVector = new Vector();
            Vector interfaceList = getInterfaceList();
            // Each entry must be a ProviderInterface. Any other element type throws a
            // ClassCastException, which the catch reports.
            for (int i = 0; i < interfaceList.size(); i++) {

                ProviderInterface interfaceOb = (ProviderInterface) interfaceList.get(i);
                PropertySet interfacePS = new PropertySet();
                interfaceOb.marshall(interfacePS);
                interfaceListVector.addElement(interfacePS);
            }

            // The whole list goes into one property with type code 10, under the same name that
            // unmarshall reads.
            ps.insert(new Property(10, 0L, "InterfaceList", interfaceListVector));

        } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall interface list change notification.");
        }
    }

    public int getMessageType() {

        return 5;
    }
}
