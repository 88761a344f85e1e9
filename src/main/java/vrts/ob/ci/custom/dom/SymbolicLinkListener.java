package vrts.ob.ci.custom.dom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 *
 * This listener class is used for the implementation of symbolic links.
 *
 */
public class SymbolicLinkListener implements IDatabaseListener {

    /**
     * The container where the change happens.
     */
    private IContainer m_delegatedContainer;

    /**
     * The base container in which the symbolic link is formed.
     */
    private CustomDatabase m_delegator;

    /**
     * The hash map of ids of the symbolic objects of the delegating container.
     */
    private HashMap m_idMap;

    /**
     * Constructor which takes both the container to be registered as a listener and
     * the base container according to which the changes happen.
     *@param delegatedContainer The container which contains numbers of symbolic links objects.
     *@param delegator The base container.
     */
    public SymbolicLinkListener(IContainer delegatedContainer, CustomDatabase delegator){
        m_delegatedContainer = delegatedContainer;
        m_delegator = delegator;
        m_idMap = new HashMap();
    }

    /**
     * The method to be called when some a changes occurs in the database.
     *@param notification The corresponding change notification object.
     *@see vrts.ob.ci.dom.notify.ChangeNotification
     */
    public void onChange(ChangeNotification notification) {

        VxObjID objId = notification.getObjectId();
        // The map is keyed by the delegated object's id, so changes to objects without a symbolic
        // node are ignored.
        IData data = (IData)m_idMap.get(objId);
        if( data == null )
            return;
        String eventType = notification.getNotificationId();
        if( eventType == null )
            return;
        try {
            // Events are matched by substring in this order and only the first match is acted on.
            if(eventType.indexOf("object.delete") != -1) {
                try {
                    // Deleting the delegated object also deletes its symbolic node from the base
                    // container; a failure there is ignored.
                    m_delegator.deleteObject(data.getId());
                }catch( XError e ){
                    // we do nt have any action when there is an exception.
                }
            }
            else if(eventType.indexOf("relation.child") != -1){
                m_delegator.notifyToClients(
                "event.vrts.dom.object.*.relation.child", data, null);
            }
            else if(eventType.indexOf("relation.parent") != -1){
                m_delegator.notifyToClients(
                "event.vrts.dom.object.*.relation.parent", data, null);
            }
            else if(eventType.indexOf("interface.change") != -1){
                m_delegator.notifyToClients(
                "event.vrts.dom.object.*.interface.change", data, null);
            }
            else if(eventType.indexOf("data.change") != -1){
                m_delegator.notifyToClients(
                "event.vrts.dom.object.*.data.change", data, null);
            }
            else if(eventType.indexOf("flag.change") != -1){
                m_delegator.notifyToClients(
                "event.vrts.dom.object.*.flag.change", data, null);
            }

        }
        catch( Exception e ){
            if( Debug.debug )
                Debug.write(this, "Error while scheduling notification" + eventType);
        }
    }

    /**
     * The method to be called when an event takes place in some other place.
     * A connection delete event for the delegated container removes its symbolic objects.
     *@param notification The corresponding event notification object.
     */
    public void onEvent(EventNotification notification) {
        String eventType = notification.getNotificationId();
        if( eventType == null )
            return;
        if( eventType.startsWith("event.vrts.dom.connection") &&
            eventType.endsWith(".delete")
            )
            onConnectionBreak(notification.getParentContainer());
    }

    /**
     * The method to be called if the connection to the delegating container is terminated.
     * On this happening all the symbolic objects belonging to this are deleted.
     * @param con The respective container
     */
    public void onConnectionBreak(IContainer con){

        if( con != m_delegatedContainer )
            return;
        // we will delete all the data object which belongs to this database from the
        // base container.

        HashMap clonedMap = (HashMap)m_idMap.clone();
        Set keys = clonedMap.keySet();
        for(Iterator itr= keys.iterator(); itr.hasNext();){

            VxObjID objID = (VxObjID)itr.next();
            IData data = (IData)m_idMap.get(objID);
            try {
                m_delegator.deleteObject(data.getId());
            }catch( XError e ){
                if( Debug.debug )
                    Debug.write(this, "Error while deleting symbolic link of disconnect host");
            }
        }
        // Drops all entries afterwards, including those whose deletion failed.
        m_idMap = new HashMap();
    }

    /**
     * The method to get the Id of this class (the instance of this listener).
     * @return The id of this listener instance.
     */
    public long getId(){
        return 0;
    }

    /**
     * Adds the idnumber of a symbolic object to the list of symbolic ObjectIDs.
     * @param obj The SLNode corresponding to the symbolic object.
     */
    protected void addObject(SLNode obj){

        if( obj == null )
            return;
        IData delegated = obj.getDelegated();
        if( delegated == null )
            return;
        m_idMap.put(delegated.getId(), obj);
    }

    /**
     * Removes the idNumber of a symbolic object from the list of symbolic ObjectIDs.
     * @param obj The SLNode corresponding to the symbolic object.
     */
    protected void removeObject(SLNode obj){
        if( obj == null )
            return;
        // A node's id is its delegate's id, so this removes the entry that addObject stored.
        m_idMap.remove(obj.getId());
    }

}
