package vrts.ob.gui.core.event;

import java.util.HashMap;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ObjectUtility;

/**
 *  Event System for the VIP. This place provides the required
 *  abstraction and unified way for handling any events.
 */ 

public class EventInfrastructure
{
    /**
     *    Singleton instance of the event system
     */ 
	   private static EventInfrastructure m_currentInstance = null;   

    /**
     *    ObjectUtility, registered as an OBGUI event listener.
     */
     private ObjectUtility m_objectUtility = new ObjectUtility();
     
    /**
	   * To keep track of eventhandlers for each event type.
     */
     private HashMap m_handlerCollection = new HashMap();
     
    /**
     * 	 Initializes the event system.
     *   Registers all the necessary handlers for the local 
     *   dispatching scheme for the event Handling.
     */   
  	
     private EventInfrastructure()
	   {
         // The store must exist before the dispatcher and before the first listener is added; this
         // order depends on it.
         if (Environment.debug)
             Debug.write("Initializing event infrastructure");
         //Create an instance of the EventListner store
         eStore      = new EventListenerStore();
         //Initialize the event dispatching using the event storer
         eDispatcher = new EventDispatcher(eStore);
         //Add the object utility as the OBGUIEventListener
         this.addOBGUIEventListener(m_objectUtility);
         //Register the handlers used to process the View & All Events respectively
         registerHandler(new VIPViewHandler(),EventListenerStore.VIEW_EVENT);
         // The handler keys must match the names EventDispatcher.Messenger looks up, or events are
         // dropped after dispatch.
         registerHandler(new OBGUIEventHandler(),EventListenerStore.ALL_EVENTS);
	   }         
    
     /**
      *    Registers a handler with the EventInfrastructure
      *    @param handler   - event handler which would take care of handling the events
      *    @param eventName - Name of the Event     
      */
     void registerHandler(EventHandler handler,String eventName)
     {
         m_handlerCollection.put(eventName,handler);
     }

    /**
     *	   Initialize the event system
     */
	   public static void initializeEventInfrastructure()
	   {
         // Unsynchronized check; concurrent first calls could each build an instance.
         if (m_currentInstance != null)
         {
             if (Environment.debug)             
                 Debug.write("Event Infrastructure already initialized");
             return;
         }      
         m_currentInstance = new EventInfrastructure();
         if (Environment.debug)
             Debug.write("Initializing Event Infrastructure");
	   }
    
    /**
     *     Returns the reference for the App Event system
     *     If null, then initalizes the main event System
     */
     public static EventInfrastructure getEventInfrastructure()
     {
        // Lazy creation: any caller may trigger initialization, including code running during
        // startup.
        if (m_currentInstance == null)
            initializeEventInfrastructure();
        return m_currentInstance;   
     }
    
    /**
     *	   Adds a OBGUI event listener to event dispatching scheme
     *    @param l the listner which wants to listen to the OBGUI events.
     */
     public void addOBGUIEventListener(OBGUIEventListener l)
     {
        if (l  != null)  
        {
            eStore.addOBGUIEventListener(l);
        }            
     }
    
    /**
     *	   Removes the listener from the OBGUI Event listener list.
     *    @param l   - listener which needs to be removed from the eventsystem.
     */
     public void removeOBGUIEventListener(OBGUIEventListener l)
     {
        if (l != null)
        {
            eStore.removeOBGUIEventListener(l);
        }            
     }

    /**
	  * Removes a particular listener for the view events.
	  *	@param l listener to be removed
      */
	   public void removeViewListener(VIPViewListener l)
	   {
         if (l != null)
         {
		          eStore.remove(l,EventListenerStore.VIEW_EVENT);
         }            
	   }
        
	/**
	 *	Add a VIPViewListener to the listeners list. The listener
	 * 	wants to listen to events fired by the views in the system
   */
   public void addViewEventListener(VIPViewListener listener)
	 {
         if (listener != null)
         {
            eStore.add(listener,EventListenerStore.VIEW_EVENT);
         }            
    }
      
    /**
	 * 	This is used for posting an OBGUIChangeEvent to the event infra.
	   * This would eventually post to all the listeners for the Property Change Events.
	   * This is a wrapper function around postEvent.
	   * @param event Event object which is being posted
	   */        
	 public void postChangeEvent(OBGUIChangeEvent evt)
    {
        // Change events share the ALL_EVENTS list with selection and connection events.
        eDispatcher.postEvent(evt,EventListenerStore.ALL_EVENTS);
    }          

	/**
	 * This is used for posting an VIPViewEvent to the event system.
	 * This would eventually post to all the listens for the view Events.
	 * @param event Event object which is being posted
	 */    
    public void postViewEvent(VIPViewEvent e)
	  {
		     eDispatcher.postEvent(e,EventListenerStore.VIEW_EVENT);
	  }
    
    /**
	 * This is used for posting an OBGUIViewEvent to the event system.
	 * This would eventually post to all the listens for the OBGUIView Events.
	 * @param event Event object which is being posted
	 */       
    public void postViewEvent(OBGUIViewEvent e)
	  {
		     eDispatcher.postEvent(e,EventListenerStore.ALL_EVENTS);		     
	  }       

	/**
	* Activates a connection event
    */
	public void postConnectionEvent(OBGUIConnectionEvent evt)
	{
		eDispatcher.postEvent(evt,EventListenerStore.ALL_EVENTS);
	}

    /**
     * Does the shutdown of the event system. Clears all the components
     */
	public void shutdown()
	{
         // Clears the type-to-list map only; snapshots already queued are still delivered.
         eStore.shutdown();
	}    
    
    /**
     * Returns the handler registered for the given event name.
     */ 
    EventHandler getEventHandler(String eventName)
    {
        return (EventHandler)m_handlerCollection.get(eventName);
    }
    
    
    /**
     *    Store for managing the event listeners.
     */
     private EventListenerStore eStore;
    /**
     *    Dispatches the Events to the interested listeners
     */
     private EventDispatcher eDispatcher; 
}
