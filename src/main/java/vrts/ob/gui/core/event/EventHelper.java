package vrts.ob.gui.core.event;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.utils.Debug;

/*
*	Helper class that would make life easier for anyone to fire events
*	without knowing the internals of the event system
*/


public class EventHelper 
{
	/**
	 * Update kind passed to Controller.refreshDataOnScreen; the values are single bits.
	 */
	public static final int VIEWS = 0x0001;
	
	/**
	 * Second update kind for the refresh methods below; distinct bit from VIEWS.
	 */
	public static final int ACTIONS = 0x0002;	

	/**
	* Notify all interested classes that a db node has been selected
	* 
	* @param	from	reference to the class which fired the event
	* @param	selData	node selected in the tree
	*/
	public static void fireObjectSelection(Object from, IData selData, IContainer db) 
	{
		// OBGUIViewEvent goes to the ALL_EVENTS list through the postViewEvent overload chosen at
		// compile time.
		OBGUIViewEvent event = new OBGUIViewEvent(from, selData, OBGUIEvent.OBJECT_SELECTED,db);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);
	}
	
	/**
	* Notify all views that they should display the selected object last selected
	* 
	* @param	from	refernce to the class that fired the event.
	* @param	selData	node activated
	*/
	public static void fireObjectDblClicked(Object from, IData selData, IContainer db)
	{
		// Handled as a double click by OBGUIEventHandler, which casts the event to OBGUIViewEvent.
		OBGUIViewEvent event = new OBGUIViewEvent(from, selData, OBGUIViewEvent.OBJECT_DBL_CLICKED,db);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);		
	}
	
	/**
	* Notifies all the event listeners of a view event.
	*
	* @param from	originator of the event
	* @param view	reference to the view for which the event is fired
	* @param type	type of event
	*/
	public static void fireViewEvent(Object from, IView view, int type)
	{
		// VIPViewEvent selects the postViewEvent overload that posts to the view listener list.
		VIPViewEvent event = new VIPViewEvent(from, view, type);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);		
	}
	
	/**
	* Notifies all the event listeners of a view event.
	*
	* @param	from	originator of the event
	* @param	view	reference to the view for which the event is fired
	* @param	type	type of event
	* @param	props	properties associated to the view. The content of the map
	*					can be view-specific
	*/
	public static void fireViewEvent(Object from, IView view, int type, HashMap props)
	{
		// The map is kept by reference; listeners read it later, when the event queue delivers the
		// event.
		VIPViewEvent event = new VIPViewEvent(from, view, type, props);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);		
	}	

	/**
	* Notify clients that a view event was fired
	*
	*	@param	event	event to fire
	*/
	public static void fireViewEvent(VIPViewEvent event)
	{		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);
	}    

	/**
	* 	Notifies all interested listeners that a database object has
	*	changed.
	*	@param	from	originator of the event
	* @param	data	reference to the data that changed
	*/
	public static void fireObjectChanged(Object from, Object data, int type) 
	{	
		// The last argument is the listenCount constructor parameter, which OBGUIChangeEvent
		// ignores.
		OBGUIChangeEvent event = new OBGUIChangeEvent(from, OBGUIEvent.OBJECT_CHANGED, data, type);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		evtInfra.postChangeEvent(event);
	}

	/**
	* Notifies all interestes listeners that a database object has changed.
	*/
public static void fireObjectChanged(Object from, Object data) 
	{   		
		// Same as the three-argument form with zero passed for the unused count.
		OBGUIChangeEvent event = new OBGUIChangeEvent(from, OBGUIEvent.OBJECT_CHANGED, data,0);		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();				            	   
		evtInfra.postChangeEvent(event);		
	}
    
	/**
	* Notifies all the views that they need to refresh
	*
	* @param	from	originator of the event
	*/
	public static void fireRefresh(Object from)
	{
		// Null selection and container; listeners receive refresh() with no event object.
		OBGUIViewEvent event = new OBGUIViewEvent(from, null, OBGUIEvent.REFRESH_VIEWS,null);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		// fire the event
		evtInfra.postViewEvent(event);
	}		

	/**
	* Notifies clients that the specified Rservoir was connected 
	*
	* @param	from	reference to the class which fired the event
	* @param	db		reference to the database connected
	* @param	nodes	top level of the node 	                      
  * @param  connectionParameters Parameters which were used for creating the resevoir
	*/
	public static void fireContainerConnected(Object from, IContainer db, IData[] nodes, Object connectionParameters)
	{
		// CONTAINER_CONNECT events are delivered as onConnect by OBGUIEventHandler and go to the
		// ALL_EVENTS list.
		OBGUIConnectionEvent event = new OBGUIConnectionEvent(from, OBGUIEvent.CONTAINER_CONNECT, db, nodes, connectionParameters);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		evtInfra.postConnectionEvent(event);
	}

	/**
	* Notifies clients that the specified Resevoir was disconnectnected.
	*
	* @param	from	reference to the class which fired the event
	* @param	db		reference to the database disconnected
	* @param	nodes	top level of the node disconnected
	*/
	public static void fireContainerDisconnected(Object from, IContainer db, IData[] nodes, Object connectionParameters)
	{
		// Delivered as onDisconnect; the parameters also feed the localized description of the
		// event.
		OBGUIConnectionEvent event = new OBGUIConnectionEvent(from, OBGUIEvent.CONTAINER_DISCONNECT, db, nodes, connectionParameters);
		
		EventInfrastructure evtInfra = EventInfrastructure.getEventInfrastructure();
		
		evtInfra.postConnectionEvent(event);
	}

	/**
	* 	Notify all iterested views that a data object has changed.
	*	The controller refreshes the node on screen for the given
	*	type of update (<tt>VIEWS</tt> or <tt>ACTIONS</tt>).
	*
	* @param	from		refernce to the class that fired the event
	*
	* @param	type		type of update happened
	*
	* @param	changednode	node that changed 	
	*/	
	public static void updateComponents(Object from, IData changednode, int type)
	{
		// Runs synchronously on the caller's thread, unlike the posting methods above.
		Controller c = Controller.getController();
		
		c.refreshDataOnScreen(changednode, type);
	}
	
	/**
	* 	Notify all views when a multiselection has occured
	*	(refresh the most recent data, see {@link #updateComponents(Object, IData, int) updateComponents}
	* 	for more details)
	*	
	*	@param	from		reference to the class that fired the event
	*	@param	customizer	multiselection customizer
	*	@param	selected	list of selected data objects
	*	@param	type		type of update that needs to be done
	*/
	public static void updateOnMultiSelect(Object from, IMultiSelectCustomizer customizer,
		Vector selected, int type)
	{
		Controller c = Controller.getController();
		
		c.refreshDataOnMultiSelect(customizer, selected, type);
	}	

	/**
	* 	This method should be called when the structure of the tree has changed
	*	by adding/deleting nodes to it.
	*/
	public static void updateForChildChange(IData dataobj)
	{
		// A notification failure is only logged; callers are never told that it failed.
		try
        {
            // The pattern string selects which change subscribers are notified; the other update
            // methods differ only in this string.
            ChangeNotification.fireChangeNotification("event.vrts.dom.object.*.relation.child",dataobj);
        }
        catch (XError err)
        {
            Debug.write(err);
        }
	}

	/**
	* This method should be called when some data from an IData object has changed
	*/
	public static void updateForObjectChange(IData dataobj)
	{
		try
        {
            ChangeNotification.fireChangeNotification("event.vrts.dom.object.*.data.change",dataobj);
        }
        catch (XError err)
        {
            Debug.write(err);
        }        
		
	}

	/**
	* This method should be called when the parent of a node has changed.
	*/
	public static void updateForParentChange(IData dataobj)
	{
		try
        {
            ChangeNotification.fireChangeNotification("event.vrts.dom.object.*.relation.parent",dataobj);
        }
        catch (XError err)
        {
            Debug.write(err);
        }
	}

	/**
	* This method should be called when an object interface has changed (the object gained or losts
	* interfaces and/or action categories)
	*/
	public static void updateForInterfaceChange(IData dataobj)
	{
        try
        {
            ChangeNotification.fireChangeNotification("event.vrts.dom.object.*.interface.change",dataobj);
        }
        catch (XError err)
        {
            Debug.write(err);
        }
	}

}
