package vrts.ob.ci.dom;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/** An interface for Listener classes in the system ServerDatabase, Database etc. object will use this interface to send callbacks to entities which are registered with them for listening. One can get DatabaseEvents, DatabaseChanges,ConnectionNotification call backs if they implement this interface,IDatabaseListener Implemetors needs to overide the functions for all the functions listed below.
 */
public interface IDatabaseListener
{
    /** Callback when a database change occurs
     */
    public void onChange( ChangeNotification iNotification );



    /** Used to notify that a system operation has taken place.
     *
     * @param iEvent IEvent representation object the object specific to event
     *
     */
    public void onEvent( EventNotification iEvent );



    /** Called when the connection breaks.
     *
     * @param iContainer Instance of Container object .
     *
     */
    public void onConnectionBreak( IContainer iContainer );



    /** Queries the identifier associated with the event notification this is useful to remove events selectively from the queue if the event specialist selectively gets the events
     *
     * @return The identifier of the listener
     *
     */
    public long getId();
}
