/*
 * Delivers one event to one listener by calling the OBGUIEventListener method that matches the
 * event's type code. Listeners of any other kind, and type codes other than the six object and
 * container codes, get no call.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

public class OBGUIEventHandler implements EventHandler
{
    public OBGUIEventHandler()
    {       
		
    }
    
    public void processEvent(EventListener l, OBGUIEvent evt)
    {
		if (!(l instanceof OBGUIEventListener))		
			return;			
			
		OBGUIEventListener obgl = (OBGUIEventListener)l;
        // Each branch casts the event to the subclass its type code implies, so an event built
        // with a mismatched type throws ClassCastException, which the dispatcher catches and logs.
        if (evt.getType() == OBGUIEvent.OBJECT_SELECTED)
            obgl.objectSelected((OBGUIViewEvent)evt);
        else if (evt.getType() == OBGUIEvent.OBJECT_DBL_CLICKED)
            obgl.objectDoubleClicked((OBGUIViewEvent)evt);
        else if (evt.getType() == OBGUIEvent.OBJECT_CHANGED)
            obgl.objectChanged((OBGUIChangeEvent)evt);            
        else if (evt.getType() == OBGUIEvent.REFRESH_VIEWS)
            obgl.refresh();            
        else if (evt.getType() == OBGUIEvent.CONTAINER_CONNECT)
            obgl.onConnect((OBGUIConnectionEvent)evt);              
        else if (evt.getType() == OBGUIEvent.CONTAINER_DISCONNECT)
            obgl.onDisconnect((OBGUIConnectionEvent)evt);   
		    //Other event types are ignored
    }
}
