/*
 * Carries one flag change for an object within a parent ChangeNotification: the object id, the old
 * and new flag values and an attached data object, all set after construction through setters.
 * getParentContainer returns the Database given to the constructor, typed as IContainer.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.VxObjID;

public class FlagChangeNotification {
    private Object m_dataObject;
    private Database m_database;
    private ChangeNotification m_parentNotification;
    /**
     * Both flag values stay 0 until their setters run.
     */
    private long m_oldFlags;
    private long m_flags;

    private VxObjID m_objectId;

    public FlagChangeNotification(ChangeNotification aparent, Database db) {
        m_parentNotification = aparent;
        this.m_database = db;
    }

    public Object getDataObject() {
        return m_dataObject;
    }

    public void setDataObject(Object m_datobj) {
        m_dataObject = m_datobj;
    }

    public IContainer getParentContainer() {
        return m_database;
    }

    public ChangeNotification getParentNotification() {
        return m_parentNotification;
    }

    public VxObjID getObjectId() {
        return m_objectId;
    }

    public void setObjectId(VxObjID id) {
        this.m_objectId = id;
    }

    public long getNewFlags() {
        return m_flags;
    }

    public void setNewFlags(long flags) {
        this.m_flags = flags;
    }

    public long getOldFlags() {
        return m_oldFlags;
    }

    public void setOldFlags(long old_flags) {
        this.m_oldFlags = old_flags;
    }
}
