package vrts.ob.gui.core.event;

import java.awt.event.InvocationEvent;

/**
 * A swing event which would be posted on the eventQueue.
 *
 */

public class VIPSwingEvent extends InvocationEvent
{
    /**
     * Creates an instance of the VIPSwingEvent
     */
    public VIPSwingEvent(Object source,Runnable ccode)
    {
        // No notifier is used, so nothing waits on the completion of this event.
        super(source,ccode);
    }
    
    /**
     * Dispatches the event and afterwards releases the runnable and
     * notifier references, even if dispatching failed.
     */      
    public void dispatch()
    {
        try
        {
            // finally releases the runnable even when dispatch throws.
            super.dispatch();
        }
        finally
        {
            //Transfer all the variables to null so that they
            //could be GCed
            runnable = null;
            // Dropping these fields lets the Messenger and its snapshot be collected once the
            // queue has dispatched the event.
            notifier = null;
            
        }
    }
}
