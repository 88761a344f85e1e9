package vrts.ob.gui.core.event;

import java.util.EventObject;

/**
 * This represents the base class which the OBGUI Event objects extend.
 */ 
public class OBGUIEvent extends EventObject {
/**
 * Event for indicating an node has been selected in a view
 */
	public static final int OBJECT_SELECTED   = 0;

/**
 * Event for indicating an node has been double clicked in a view
 */
	public static final int OBJECT_DBL_CLICKED   = 1;	
	
	/**
	 * Signals that a data object changed; delivered to objectChanged with an OBGUIChangeEvent.
	 */
	public static final int OBJECT_CHANGED = 2;
	
	/**
	 * Asks views to refresh; delivered to refresh() with no argument.
	 */
	public static final int REFRESH_VIEWS	 = 3;

/**
 * Event for indicating that a container has been connected
 */
	public static final int CONTAINER_CONNECT	 = 4;

/**
 * Event for indicating that a container has been disconnected
 *
 */
	public static final int CONTAINER_DISCONNECT = 5;

/**
 * Events specific to the VIP Views
 *
 */
	// A Dockable View was hidden
	public static final int VIEW_HIDDEN		= 6;
	
	// A Dockable View was shown
	public static final int VIEW_SHOWN		= 7;
	
	// An IView (Dockable or Editor) was added
	public static final int VIEW_ADDED		= 8;
	
	// An IView (Dockable or Editor) was removed
	public static final int VIEW_REMOVED	= 9;
	
	// An IView (Dockable or Editor) was resized (HEIGHT or WIDTH)
	public static final int VIEW_RESIZED	= 10;
	
	// An IView (Dockable or Editor) gained the keyboard focus
	public static final int VIEW_FOCUS_GAINED = 11;
	
	// An IView (Dockable or Editor) lost the keyboard focus
	public static final int VIEW_FOCUS_LOST	= 12;
	
	// An IView (Dockable or Editor) was refreshed
	public static final int VIEW_REFRESHED	= 13;
	
	// An IView (Dockable or Editor) was enabled	
	public static final int VIEW_ENABLED = 14;	
	
	// An IView (Dockable or Editor) was disabled	
	public static final int VIEW_DISABLED = 15;		
	
	/**
	 * Maps a type code to a fixed English name, used by toString; an unlisted code gives "Unknown
	 * Type of Event".
	 */
	public static String getEventName(int eventType)
	{
		switch (eventType)
		{
			case OBGUIEvent.OBJECT_SELECTED : return "Object Selected";								 						
			case OBGUIEvent.OBJECT_DBL_CLICKED : return "Object DoubleClicked";
			case OBGUIEvent.OBJECT_CHANGED : return "Object Changed";  					               
			case OBGUIEvent.REFRESH_VIEWS 	: return "Refresh Event";  					
			case OBGUIEvent.CONTAINER_CONNECT : return "Container Connected";							
			// The returned text keeps its leading space as written.
			case OBGUIEvent.CONTAINER_DISCONNECT : return " Container Disconnected";                            
			case OBGUIEvent.VIEW_HIDDEN : return "View Hidden";			   
			case OBGUIEvent.VIEW_SHOWN : return "View Shown";				 
			case OBGUIEvent.VIEW_ADDED : return "View Added";
			case OBGUIEvent.VIEW_REMOVED : return "View Removed";
			case OBGUIEvent.VIEW_RESIZED : return "View Resized";
			case OBGUIEvent.VIEW_FOCUS_GAINED : return "View Focus Gained";
			case OBGUIEvent.VIEW_FOCUS_LOST : return "View Focus Lost";
			case OBGUIEvent.VIEW_REFRESHED : return "View Refreshed";  	
			case OBGUIEvent.VIEW_ENABLED : return "View Enabled";
			case OBGUIEvent.VIEW_DISABLED : return "View Disabled";									            
			default : return "Unknown Type of Event";		       
		} 
	}
	
    public OBGUIEvent(Object source,int type)
    {
        super(source);
        m_type = type;
    }
    
    public String toString() 
    {
        // source is never null here, because EventObject rejects a null source when the event is
        // built.
        return getEventName(m_type)+" Event occuring on: "+source.getClass();
    }      

/**
 * Returns the type of this event.
     */
	public int getType()
	{
		return m_type;
	}
	
/**
 * Used to specifiy the type of event
     */
	protected int m_type;
}
