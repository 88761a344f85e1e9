/*
 * A component whose processEvent runs a stored Runnable while holding that Runnable's monitor. Any
 * Exception thrown is kept in a field instead of propagating.
 */
package horst.webwindow;

import java.awt.AWTEvent;
import java.awt.Component;

class SystemQueueComponent extends Component{
    
    final static int EventID = 10000;
    Runnable runnable;
    Exception exception;
    
    SystemQueueComponent(Runnable runnable){
        super();
        enableEvents(10000L);
        this.runnable = runnable;
    }
    
    protected void processEvent(AWTEvent e){
        synchronized(runnable){
            try {
                runnable.run();
            }
            catch (Exception ex){exception = ex;}
        }
    }
    
}
