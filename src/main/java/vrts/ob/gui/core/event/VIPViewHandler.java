/*
 * Delivers one VIPViewEvent to one VIPViewListener by calling the listener method that matches the
 * event's view type code. Any other event class or listener kind returns without a call, as do
 * resize events and codes outside the view range.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

public class VIPViewHandler implements EventHandler
{
   public void processEvent(EventListener l, OBGUIEvent event)
   {
   
   		 if (!(event instanceof VIPViewEvent))
			return;
				
   		 if (!(l instanceof VIPViewListener))		
			return;			
			
		 VIPViewEvent evt = (VIPViewEvent)event;
		 VIPViewListener vl = (VIPViewListener)l;
        
        // Type codes are compared with the constants inherited from OBGUIEvent, so a VIPViewEvent
        // carrying an object or refresh code falls through every branch with no call.
        if (evt.getType() == VIPViewEvent.VIEW_HIDDEN)
			vl.viewHidden(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_ADDED)
			vl.viewAdded(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_DISABLED)
			vl.viewDisabled(evt);
      else if (evt.getType() == VIPViewEvent.VIEW_ENABLED)
			vl.viewEnabled(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_FOCUS_GAINED)
			vl.viewFocusGained(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_FOCUS_LOST)
			vl.viewFocusLost(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_REFRESHED)
		    vl.viewRefreshed(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_REMOVED) 
			vl.viewRemoved(evt);
		else if (evt.getType() == VIPViewEvent.VIEW_RESIZED)	       	
			; // resize events are ignored
		else if (evt.getType() == VIPViewEvent.VIEW_SHOWN)	       				
			vl.viewShown(evt);
    //Other event types are ignored
   }
}
