/*
 * Holds the interface list of a change carried by a parent ChangeNotification, exposing the
 * Database it came from as an IContainer.
 */
package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

public class InterfaceChangeNotification {
    private Vector m_interfaceList;
    private ChangeNotification m_parentNotification;
    private Database m_database;

    public InterfaceChangeNotification(ChangeNotification aParent, Database db) {
        this.m_database = db;
        // Starts as an empty list, so getInterfaceList returns a Vector until setInterfaceList
        // replaces the reference.
        m_interfaceList = new Vector();
        this.m_parentNotification = aParent;
    }

    public Vector getInterfaceList() {
        return m_interfaceList;
    }

    public void setInterfaceList(Vector interfaceList) {
        m_interfaceList = interfaceList;
    }

    public ChangeNotification getParentNotification() {
        return m_parentNotification;
    }

    public IContainer getParentContainer() {
        return m_database;
    }
}
