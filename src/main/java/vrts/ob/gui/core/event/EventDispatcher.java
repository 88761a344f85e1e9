package vrts.ob.gui.core.event;

import java.awt.Toolkit;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * This class is responsible for dispatching all the events posted to the
 * swing event queue for processing in a threadsafe manner.
 */ 
public class EventDispatcher
{
    /**
     * Function which takes care of dispatching the Event to the interested
     * listeners
     */
    private class Messenger implements Runnable
    {
        /**
         * Constructs a messenger interface with the required data
         * This messenger takes care of notifying the events. 
         *       @param lsnrs - List of listeners for a particular event
         *       @param evt - Event to be notified
         */
        public Messenger(OBGUIEvent evt,List lsnrs)
        {
            // The list is a private snapshot built by postEvent, so run() may empty it without
            // touching the store's lists.
            listeners = lsnrs;
            event     = evt;
        }

        /** 
         * This function gets invoked on the swing eventqueue.
         * Implements the Runnable interface
         */         
        public void run()
        {
            // The handler is chosen by event class, not by the name the event was posted under:
            // only VIPViewEvent instances go to the view handler.
            EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
            EventHandler handler = null;
            Iterator iter;
            if (event instanceof VIPViewEvent)
            {
                handler = ei.getEventHandler(EventListenerStore.VIEW_EVENT);
            }
            else
            {
                handler = ei.getEventHandler(EventListenerStore.ALL_EVENTS);
            }
            // Each listener is removed as it is visited so the snapshot stops holding it once
            // delivered.
            iter = listeners.iterator();
            long begtime = System.currentTimeMillis();
            while (iter.hasNext())
            {
                EventListener l = (EventListener)iter.next();
                //Remove an element from the list explicitly
                //So that the reference can get GCed fast
                iter.remove();
                // A failing listener is logged and skipped, so the rest of the snapshot still
                // receives the event.
                try
                {   
                    if (handler != null)                                  
                    {         
                        handler.processEvent(l,event);
                    }
                    else
                    {
                        // With no handler registered the listeners are still drained, so the event
                        // is silently lost for all of them.
                        if (Environment.debug)
                            Debug.write("Event Handler was  either not registered or null");
                    }
                }
                catch (Throwable e)
                {
                    if (Environment.debug)
                        Debug.write("Error in event dispatching, ignoring");
                    // The throwable itself is logged even when debug is off; only the text line
                    // depends on the debug flag.
                    Debug.write(e);
                }
            }      
            if (Environment.debug)
            {
                long endtime = System.currentTimeMillis();
                Debug.write("Event: "+event.getClass()+" took : "+(endtime-begtime));
                Debug.write("Event source: "+event.getSource());                
            }            
            // References are dropped after dispatch so the posted swing event does not keep
            // listeners or the event alive.
            listeners.clear();
            listeners = null;
            event = null;
        }
        /**
         * The event that is being processed
         */
        public  OBGUIEvent event;
        
        /**
         * List of listeners interested for the above event
         */
        public  List listeners;
    }
    
  
  /**
   *  Constructor which takes in the reference for the store.
   *  @param  store used for managing the events and the listeners.
   */
    public EventDispatcher(EventListenerStore store)
    {
       m_eventListeners = store;
    }

	/**
	 * This is used for posting an Event to the event system.
	 * This would eventually post to all the listeners for the specified Event.
	 * Nothing is posted if no listener was registered for this event type.
	 * @param event Event object which is being posted
	 * @param name type of the event being posted
	 */    
    public void postEvent(OBGUIEvent event,String name)
	{    
        // A type that never had a listener added has no list yet, so nothing is queued for it.
        List obj = m_eventListeners.get(name);
        if (obj == null)
            return;
        ArrayList listeners = new ArrayList();        
        // The store's add and remove lock the same list, so the snapshot never sees a half-applied
        // change.
        synchronized (obj)
        {   
            WeakReference nd = null;
            Object lsnr  = null;
            //Need to convert the Weak reference list into the actual listeners
            //list, hence the extra iterator here.
            for (Iterator iter = obj.iterator(); iter.hasNext();)
            {                                   
                nd   = (WeakReference)iter.next(); 
                lsnr = nd.get();
                // A cleared weak reference means the listener was collected; its entry is pruned
                // here while the lock is held.
                if (lsnr == null)
                {
                    if (Environment.debug)
                    {
                        Debug.write("Listener was found to be Garbage collected...");
                        Debug.write("Removing from listener list");
                    }
                    //Listener is already cleaned up, hence remove from list
                    iter.remove(); 
                }
                else
                {
                    // Strong references are taken here so listeners cannot vanish between posting
                    // and delivery on the event queue.
                    listeners.add(lsnr);
                }
            }
        }
        //Dispatch on the swing event queue with the snapshot of the listeners
        VIPSwingEvent swingEvent = new VIPSwingEvent(Environment.getParentFrame(),new EventDispatcher.Messenger(event,listeners));        
        // Posting rather than calling directly makes delivery asynchronous and always on the AWT
        // event dispatch thread, whatever thread calls postEvent.
        java.awt.EventQueue evtq = Toolkit.getDefaultToolkit().getSystemEventQueue();             
        evtq.postEvent(swingEvent);         
    }

	/**
	 * This is used for posting an VIPViewEvent to the event system.
	 * This would eventually post to all the listens for the view Events.
	 * This is just a wrapper function around postEvent.
	 * @param event Event object which is being posted
	 */    
    public void postViewEvent(OBGUIEvent event)
    {
        // Posts under the view list; the handler is still picked in Messenger.run by the event's
        // class.
        this.postEvent(event,EventListenerStore.VIEW_EVENT);        
    }

	/**
	 * This is used for posting an OBGUIViewEvent to the event system.
	 * This would eventually post to all the listeners for the view Events.
	 * This is just a wrapper function around postEvent.
	 * @param event Event object which is being posted	  
	 */    
    public void postViewSelectionEvent(OBGUIEvent event)
    {
        // Despite the name, this goes to the list of general OBGUI listeners, not the view list.
        this.postEvent(event,EventListenerStore.ALL_EVENTS);
    }    
      
    /**
     *    Store for managing the event listeners.
     *    Events are dispatched using the Messenger class.
     */
     private EventListenerStore m_eventListeners;
    
}
