package vrts.ob.gui.core.event;

import java.util.HashMap;

import vrts.ob.gui.core.IView;

/**
 * An event type for handling VIP Views Events. All events related to the VIP Views
 * are handled through this class
 *
 */
public class VIPViewEvent extends OBGUIEvent
{
/**
 * Constructor
     * @param   source  a reference to the object originating the event
     * @param   view    the view that is part of this event
     * @param   type    type of event as specified by <code>OBGUIEvent</code>
     */
	public VIPViewEvent(Object source, IView view, int type)
	{
		super(source,type);
		
		m_view = view;
	}
/**
 * Constructor for VIPViewEvent.
     * @param source	a reference to the object originating the event
     * @param view		the view that is part of this event
     * @param type		type of event as specified by <code>OBGUIEvent</code>
     * @param properties properties associated to this view event. Interested
     * listeners can read the properties and behave accordingly
	 */
	public VIPViewEvent(Object source,IView view,int type,HashMap properties)
	{
		// Properties may be null; getProperty then returns null for every name.
		this(source, view,type);
		m_properties = properties;
	}

	/**
	 *	Returns the View associated with this event
	 * @return this event's view
	 */
	public IView getView()
	{
		return m_view;
	}
	
	/**
	 *	Returns the property associated with this event, or null	
	 */	
	public Object getProperty(Object propertyName)
	{
		Object value = null;
		
		// The check makes getProperty safe on events built with the three-argument constructor.
		if (m_properties != null)
			value = m_properties.get(propertyName);
		return value;
	}
	
	public String toString() 
	{  
		// No space precedes "Event" in the string, so the name and that word run together.
		return getEventName(m_type) + "Event for view: "+m_view+ " occuring on: "+source.getClass();
	}
	
	private IView m_view;
	
	private HashMap m_properties;
	
}
