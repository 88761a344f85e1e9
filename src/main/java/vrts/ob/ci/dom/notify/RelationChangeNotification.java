/*
 * Describes a relationship change inside a parent ChangeNotification: a list of ids and a code
 * saying whether children or parents changed.
 */
package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

public class RelationChangeNotification {
    /**
     * Codes for the relation type; the field stays 0, matching neither, until setRelationType,
     * which takes any int unchecked.
     */
    public static final int CHILD_RELATIONSHIP = 1;
    public static final int PARENT_RELATIONSHIP = 2;

    private int m_relationshipChange;
    private Vector m_dataObject;
    private ChangeNotification m_parentNotification;
    private Database m_database;

    public RelationChangeNotification(ChangeNotification aParent, Database db) {
        // The id list starts empty; setIdList replaces the reference.
        m_dataObject = new Vector();
        this.m_parentNotification = aParent;
        this.m_database = db;
    }

    public Vector getIdList() {
        return m_dataObject;
    }

    public void setIdList(Vector aList) {
        this.m_dataObject = aList;
    }

    public int getRelationType() {
        return m_relationshipChange;
    }

    public void setRelationType(int type) {
        this.m_relationshipChange = type;
    }

    public IContainer getParentContainer() {
        return m_database;
    }

    public ChangeNotification getParentNotification() {
        return m_parentNotification;
    }
}
