package vrts.ob.gui.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 *   Manages the listeners for the various view events. It simulates the concept 
 *   of multicasting using a map which is broken into various Collections(List).
 *   Each event has a special list assigned to itself.     
 *   used for storing all the listeners and the types of events they are listening for.
 */ 
 public class EventListenerStore
{
    /**
     *    Identified for the View event
     */
    static public final String VIEW_EVENT    = "View Event";
    
    /**
     *    Identified for the All Events(includes objectSelection & dblclickevent)
     */    
    static public final String ALL_EVENTS    = "All Events";    
  
    /**
     *    Identifier for the Connect Events
     */
    static public final String CONNECT_EVENT = "Connect Event";    
    
    /**
     *    Identifier for the Change Events.     
     */
    static public final String CHANGE_EVENTS = "Change Event";
    
    /**
	  * This is used for adding a new listener to the MultiCasted List.
	  *	@param listener, new listener to be added
	  * @param type of the event which it wants to register
      */
	   void add(Object listener,String type)
	   {
		    //Create a weakreference for the specified listener
		    //The list will just maintain weak references,so that the listeners could be garbage collected
		    WeakComparableReference lsnr = new WeakComparableReference(listener);
        
		    // A new list is published in the map as soon as it is created, under the map lock.
		    List oblist;
		    synchronized (m_listenerCollection)
		    {
		        oblist = (List)m_listenerCollection.get(type);
		        //Even if oblist is null create an arraylist, to store future listeners
		        if (oblist == null)
		        {
		            oblist = new ArrayList();
		            m_listenerCollection.put(type, oblist);
		        }
		    }
        
        synchronized(oblist)
        {          
            //Skip a listener already registered for the same event
    		    if (oblist.contains(lsnr))
            {
                // Duplicates are found by list equality on the wrapper, so adding the same
                // listener twice registers it once.
                return;
            }
            //Incase we are adding for the 1st time only then we would have a new List around
            //in such a case we need to update the Map, using the synchronized block we ensure
            //that this operation is atomic.            
            oblist.add(lsnr);
            // A size of one means this list was just created, so it is put in the map under its
            // type; existing lists are already there.
            if (oblist.size() == 1)
            {               
                 // The map lock is taken inside the list lock; get() takes only the map lock, so
                 // the two cannot deadlock.
                 synchronized(m_listenerCollection)
                 {
                     m_listenerCollection.put(type,oblist);
                 }
            }                                            
        }
	   }
	
   /**
	 * This is used for removing a particular listener from the listeners list
	 *	@param listener : Listener to be removed
	 *	@param type : Type of event whose listener it wants to clear
   */
    void remove(Object listener,String type)
	{
        // A fresh wrapper is compared by value against stored entries for the removal to match.
        WeakComparableReference lsnr = new WeakComparableReference(listener);
        List oblist = get (type);
        if (oblist == null)   
             return;
        //Synchronize the 3 main operators associated with the list of any fashion
        //add , remove , copying the list on post.
        synchronized (oblist)
        {
            // An emptied list stays in the map, so later adds reuse it instead of registering a
            // new one.
            oblist.remove(lsnr);
        }             
	}

    /**
	 *	Add a OBGUIEventListener to the listeners list. The listener can be
     * 	interested in receiving events coming from any module.
     */
    public void addOBGUIEventListener(OBGUIEventListener l)
    {
        add(l,ALL_EVENTS);
    }   
    
    /**
	 * This is used for removing a OBGUIListener from the generic list of listeners.     
     */
    public void removeOBGUIEventListener(OBGUIEventListener l)
    {
         remove(l,ALL_EVENTS);            
    }
    
    /**
     * Resets the complete EventStore, used at the time of shutdown
     */
    void shutdown()
    {
        // Lists already fetched by callers survive; only the map from type to list is emptied.
        m_listenerCollection.clear();
    }	
	
    /**
	 * This is used for retrieving a listener list.
	 * @param type of the event
	 * @return Listener list, for a particluar event type
	 */
	public List get(Object type)
	{
        // Returns the stored list itself, not a copy; callers must lock it before iterating.
        List obj = null;
        synchronized (m_listenerCollection)
        {
            obj = (List)m_listenerCollection.get(type);
        }
        return obj;
	}
    /**
     * Storage which maps event type to the listener lists.
     * These lists would contain set of weak references.
     * KEY -> Type of event
     * Value -> List of listeners, stored as weak references
     */
    private HashMap m_listenerCollection = new HashMap();
}
