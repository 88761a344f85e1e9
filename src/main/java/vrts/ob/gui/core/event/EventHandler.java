package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 *  Interface for the handlers which deliver events to their listeners.
 */
 public interface EventHandler
{ 
    /**
     * Handles the Event being processed. This method should never
     * throw any exception, if it does then they would be caught and logged
     * @param listener - Listener for the specified Event
     * @param OBGUIEvent to be processed  
     */
     public void processEvent(EventListener listener,OBGUIEvent event);
   
}
