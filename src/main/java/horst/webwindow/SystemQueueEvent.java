package horst.webwindow;

import java.awt.AWTEvent;
import java.awt.Component;

/**
* Class to support SystemQueue class.
* @see SystemQueue
*/

public class SystemQueueEvent extends AWTEvent {
    
    /**
     * Uses SystemQueueComponent.EventID, with the given component as the event source.
     */
    public SystemQueueEvent(Component component){
        super(component, SystemQueueComponent.EventID);
    }
    
}
