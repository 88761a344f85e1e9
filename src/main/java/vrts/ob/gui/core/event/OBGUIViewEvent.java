package vrts.ob.gui.core.event;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;

/**
 * Helper class, that would be used whenever an selection has happened on the
 * device View object.
 * 
 *
 */
public class OBGUIViewEvent extends OBGUIEvent
{
	/**
	 * Constructor
	 * @param source	objects which fires this Event
	 * @param selobj	selected object
	 * @param type		type of the Event
	 * @param db		container of the selected object
	 */
	public OBGUIViewEvent(Object source, IData selobj, int type,IContainer db)
	{
		// The container may be null, as for refresh events.
		super(source,type);
		this.m_selectedObject = selobj;
		this.m_db = db;
	}

	/**
	 * Returns the primary object, this is just a convenience method.
	 *
	 */
	public IData getSelectedObject()
	{
		// If the container of the selected object is no longer connected to the
		// server, the selection is dropped and null is returned.
		if(m_selectedObject != null && !m_selectedObject.getParentContainer().isConnectedToServer()){
			// Clearing mutates the event, so every later listener of this event also sees null.
			m_selectedObject = null;
			m_db = null;
		}
		
		return this.m_selectedObject;
	}

	/**
	 * Returns the reference to the database which 
	 * has issued this event
	 */
	public IContainer getContainer()
	{
		return m_db;
	}
	
	public String toString()
	{
		return "Event on object: "+m_selectedObject+" occuring on: "+source.getClass();		
	}

	/**
	 * Field, which holds the selected data node
	 */
	private IData m_selectedObject; 

	private IContainer m_db;
}
