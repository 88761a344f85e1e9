package vrts.vxvm.util.db;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.ob.ci.dom.DefaultDatabaseListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This class contains a table of all the VmObject's that
 * represents the object database.
 */
public class VmObjectDatabase extends DefaultDatabaseListener {
    // Hashtable containing all the objects in the database
    private Hashtable db;
    
    // Reference to the owning container
    private IContainer container=null;


    /**
     * Puts a new object into the database.
     *
     * @param obj a subclass of a VmObject to put into the database
     */
    public void put(VmObject obj) {
        // Entries are keyed by the object's id, so putting a second object with an equal id
        // replaces the first. A null id or null object makes Hashtable throw NullPointerException.
        db.put(obj.getId(), obj);
    }

    /**
     * Check if the database contains the specified object
     *
     * @param obj the object which want to check
     * @return true if the database contains the object
     *         false otherwise
     */
    public boolean contains(VmObject obj) {
        // Hashtable.contains checks the values, not the keys, so this matches by the object's
        // equals and does the same as containsValue below.
        return db.contains(obj);
    }
    
    // Check to see if the dbase contains an object keyed by "key"
    public boolean containsKey(VxObjID key) {
        return db.containsKey(key);
    }

    // Check to see if the dbase contains "value" as one of its objects
    public boolean containsValue(VmObject value) {
        return db.containsValue(value);
    }

    /**
     * Retrieve an object from the database
     *
     * @param key the key usedd in retrieving the object
     * @return VmObject the object represent by key
     */
    public VmObject get(VxObjID key) {
        return (VmObject)db.get(key);
    }
    
    /**
     * Remove an object from the database
     *
     * @param key the object to remove
     */
    public void remove(VxObjID key) {
        db.remove(key);
    }

    /**
     * Remove all the items in the database
     */
    public void clear() {
        // Traverse the entire table and remove each item
        Enumeration e = db.keys();

        // Traverse the Hashtable
        while (e.hasMoreElements()) {
            VxObjID key = (VxObjID)e.nextElement();
            // Removing through the table while enumerating its keys is allowed here because
            // Hashtable's key Enumeration is not fail-fast, unlike an Iterator.
            remove(key);
        }

        // Actually clear the hashtable
        db.clear();
    }

    /*
     * Cleanup after the VmObjectDatabase object
     */
    public void cleanup() {
        // Clears the entries before unregistering, so a delete event that arrives in between only
        // finds an empty table.
        db.clear();

        // Unregister
        unregisterForEvent("event.vrts.dom.object.*.object.delete");
    }


    /**
     * Implementation of the IDatabaseListener interface
     */
    public void onChange(ChangeNotification data) {
        String notificationId = data.getNotificationId();

        // Only object-delete events for this container are acted on. Every other notification is
        // ignored.
        if(EventTreeModel.eventMatch(container,notificationId,
                                     "event.vrts.dom.object.*.object.delete")) {
            VxObjID id = data.getObjectId();
            
            // Drop the deleted object from the table
            if(db.containsKey(id)) {
                // The containsKey check keeps deletes of objects never put here from being passed
                // to remove.
                remove(id);
            }            
        }
    }

    /**
     * Register for object change events from the given container. The result is
     * that onChange events will be called with relevent notifications.
     */
    protected void registerForEvent(String notificationId) {
        try {
            // Any XError from registration is swallowed, so a failed register leaves the database
            // silently without delete updates.
            container.registerForEvent(this, notificationId);
        }
        catch (XError x) {}
    }

    /**
     * Unregister for object change events of a particular container.
     */
    protected void unregisterForEvent(String notificationId) {
        try {
            container.unRegisterForEvent(this, notificationId);
        }
        catch (XError x) {}
    }
    

    /**
     * Takes an IData and creates the database
     *
     * @param data the underlying IData
     */
    public VmObjectDatabase(IData data) {
        // The container must be set before registerForEvent below, which calls it.
        container = data.getParentContainer();
        
        // Construct the Hashtable
        db = new Hashtable();
    
        // Register ourselves for events.
        registerForEvent("event.vrts.dom.object.*.object.delete");
    }        
}
