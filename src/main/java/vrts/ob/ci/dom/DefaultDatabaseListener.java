package vrts.ob.ci.dom;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/** If the one needs to implement Database Listener then one need not implement all the method if the only subset of the methods are to be implemented then DefaultDatabaseListener is to be inherited and only the required methods are to be overriden
 */
public class DefaultDatabaseListener implements IDatabaseListener
{
    /* (non-Javadoc)
     * @see vrts.ob.ci.dom.IDatabaseListener#onChange(vrts.ob.ci.dom.notify.ChangeNotification)
     */
    public void onChange( ChangeNotification iNotification )
    {
    }


    /* (non-Javadoc)
     * @see vrts.ob.ci.dom.IDatabaseListener#onEvent(vrts.ob.ci.dom.notify.EventNotification)
     */
    public void onEvent( EventNotification iEvent )
    {
    }


    /* (non-Javadoc)
     * @see vrts.ob.ci.dom.IDatabaseListener#onConnectionBreak(vrts.ob.ci.dom.IContainer)
     */
    public void onConnectionBreak( IContainer iContainer )
    {
    }


    /**
     * Queries the identifier associated with the event notification this is useful to remove events selectively from the queue if the event specialist selectively gets the events
     *
     * @return Returns the id, always 0 for the default listener
     *
     */
    public long getId()
    {
        // Every default listener reports the same id, so listeners that rely on getId to be told
        // apart must override it.
        return 0L;
    }
}
