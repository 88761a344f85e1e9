package vrts.ob.gui.utils;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CIObjectFactory;
import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.ExtensionRegistry;
import vrts.ob.gui.isis.DatabaseListener;
import vrts.ob.gui.isis.PrivateDbConnectionHandler;

/**
 *  A helper class to Get/Retrieve/Create/Delete information in the custom database
 *  This class is a wrapper around CustomDatabase.
 *  All these methods are internal to the GUI.
 *   @FIXME All the methods which dont use databse listener should be moved to
 *            CustomDatabase and not here
 *   <p>
 */
public class DatabaseUtility {
	// The following hashmap has CustomDatabase as the key
	// Each Database can have many nodes (utility objects) associated with them
	// This Map(example is Favourites/History/...) is used to identify
	// and manupilate them appropriately
	
	private static HashMap m_utilityObjects = new HashMap();

	//The following hash map has the database - guid's as the key
	//and the root node as the value - They are used to identify if
	//the db is already mirrored in the cache.

	private static HashMap m_rootNodes = new HashMap();
	//Listener to register for all private dbs
	private static DatabaseListener m_listenerForPrivateDb = new DatabaseListener();

	//An internal cache for connection handlers for any private database used to display
	//changes in the tree view..
	private static HashMap m_handlers = new HashMap();

	/**
	 * Add a utility object to its database. 
	 *  @param obj the utility object.
	 */
	public static void addUtilityObject(IData obj) {
		// Get the database from the utility object
		IContainer cont = obj.getParentContainer();

		// Check if there are utility objects associated with this database
		Vector utilObjects = (Vector) m_utilityObjects.get(cont);
		// The vector is created lazily, once per container. Adding the same object twice stores it
		// twice.
		if (utilObjects == null) {
			// If not, create a vector to hold the utility objects and
			// insert it to the hashtable keyed under the database
			utilObjects = new Vector();
			// The key is the object's parent container, so _databaseDisconnected can drop a whole
			// container's entries at once.
			m_utilityObjects.put(cont, utilObjects);
		}
		
		// Add utility object to its vector.
		utilObjects.add(obj);
	}
	
	/**
	 * Remove a utility object from a database.
	 * @param obj the utility object to be removed.
	 */
	public static void removeUtilityObject (IData obj) {
		// A null object is ignored. An object whose container has no entry is not an error either.
		if (obj == null)
			return;
		Vector utilObjects = (Vector) m_utilityObjects.get(obj.getParentContainer());
		if (utilObjects != null)
			utilObjects.remove(obj);
	}
	
	/**
	 * Remove all utility objects of a database when a forcible disconnect happens 
	 * NOTE: Should be called only by container held indicating an abnormal behaviour
	 */
	public static void _databaseDisconnected(IContainer cont) {
		// Drops every utility object registered for this container. Nothing is called on the
		// removed objects.
		m_utilityObjects.remove(cont);
		if(Environment.debug)
			Debug.write("DatabaseUtiltiy cleaned up on disconnect");
	}

	/**
	 * Checks whether the object is registered as a utility object of its database.
	 */
	public static boolean isUtilityObject(IData obj) {

		// Initialization
		boolean isUtilityObject = false;

		// Get the database from the utility object
		IContainer cont = obj.getParentContainer();

		// Check if there are utility objects associated with this database
		Vector utilObjects = (Vector) m_utilityObjects.get(cont);
		// A container with no registered vector means no utility objects, so the result stays
		// false.
		if (utilObjects != null) {
			// Yes, check if the object is in the vector
			if (utilObjects.contains(obj)) {
				isUtilityObject = true;
			}
		} 
		
		return (isUtilityObject);

	}
	
	/**
	 * Returns the object with the given id, or null if the container is not connected.
	 */
	public static IData getObject (IContainer container, VxObjID id) {
		IData obj = null;

		try {
			// A null or disconnected container yields null without calling getObject.
			if (container != null && container.isConnectedToServer()) {
				obj = container.getObject (id);
			}
		} catch (XError e) {
			// An XError is reported through XErrorHelper and the method still returns null rather
			// than throwing.
			XErrorHelper.processXError("",e);
		}

		return (obj);
	}

	/**
	 * Get a set of objects to the database using the supplied vector of object ids.
	 * The utility object are not returned.
	 *
	 * @param ids Vector of VxObjID which needs to be retrived from the database.
	 */
    public static Vector getObjects (IContainer container, Vector ids) {
		Vector objs = null;
        try {
            if (container != null && container.isConnectedToServer()) {
				objs = container.getObjects (ids);

				// This method should not return the utility objects
				if (objs != null) {
					// The size is read again on every pass and i is stepped back after each
					// removal. This way the element that slides into the freed slot is not
					// skipped. Example: removing index 1 of [a,b,c] moves c to index 1, which is
					// checked next.
					for (int i = 0; i < objs.size(); i++) {
						IData obj = (IData) objs.elementAt(i);
						
						// If the object is a utility object, remove it from the vector.
						if ((obj.getFlags() & 2L) != 0) {
							// removeElement drops the first element equal to obj. The loop relies
							// on that being the element at index i.
							objs.removeElement(obj);
							// Decrement index, since after removing one element,
							// index for the others change.
							i--;
						} 
					}
				} //End if objs != null
			} //First if
		}catch(XError err ) {
			XErrorHelper.processXError(I18NUtility.getLocalString("ERRORMSG.UTILITY1"),err);
		}
		
		// If objs==null, we shall return an empty vector rather than null.
		if (objs == null) 
			objs = new Vector();
		// Never returns null. Disconnection, an error or no result all give an empty vector.
		return objs;
	}
	
	/**
	 * Every call re-registers type 2004 in the shared CIObjectFactory to GUIObject before creating
	 * the container. Nodes of that type made afterwards are therefore GUIObject instances, which
	 * getNewGUIObject casts to.
	 */
	private static IContainer createPrivateDatabase(GUID guid, String host) throws XError {
		Vector args = new Vector();
		args.add(host);

		IContainer cont = null;
		CIObjectFactory ciFac = CIObjectFactory.getInstance();
		//
		// CIObjectFactory is a cache for object instances.
		// For example if a class was previously registered, it will return the
		// existing instance of that class without creating a new instance.
		//
		// Unregister it, then register again with our own class name.
		ciFac.unRegisterClass(2004);
		// The unregister must come first because the factory returns an instance already
		// registered for the type.
		ciFac.registerClass(2004, "vrts.ob.gui.utils.GUIObject");
		
		if (Environment.debug)
			Debug.write("Creating private database " + guid);
		//Try creating a private database
		cont = (IContainer) ciFac.getDOMObjectForType(2001, args);

		if (Environment.debug) {
			Debug.write("Database Name: " + cont.getServerName());
			
			//Register for database Updates
			Debug.write("Registering listener for database");
		}
		//FIX ME - Should chech if this db is alrady registered before adding
		//a listener.
		cont.registerForEvent(m_listenerForPrivateDb, "*");
		
		return cont;
	}
	
	/**
	 * Only a cached IData root counts. Its container is disconnected and reported to the
	 * ExtensionRegistry before the cache entry is dropped. Returns false when the GUID is not
	 * cached.
	 */
	public static boolean _removeRootNode(GUID id) throws XError {
		boolean removed = false;
		IContainer cont = null;
		Object obj = m_rootNodes.get(id);
		if (obj != null) {
			if (obj instanceof IData) {
				IData data = (IData) obj;
				cont=data.getParentContainer();
				
				_disconnectFromPrivateDb(cont);
				ExtensionRegistry.getExtensionRegistry().onDisconnect(cont);
				m_rootNodes.remove(id);
				removed = true;
			}
		}
		return removed;

	}
	
	/**
	 * Returns null for a null container or one with no private handler.
	 */
	public static IConnectionHandler _getCustomConnectionInfo(IContainer cont) {
		IConnectionHandler handler = null;
	 	if(cont != null && m_handlers != null) { 
			handler = (IConnectionHandler)m_handlers.get(cont);
		 }
		return handler;
	}
		
	/**
	 * Starts an update sequence on custom databases only, pausing event delivery until
	 * _databaseListen ends it. Other containers are ignored.
	 */
	public static void _databaseDeaf(IContainer cont) {
		if (cont instanceof CustomDatabase){
			CustomDatabase custCont = (CustomDatabase) cont;
			custCont.updateSequenceStart();
		}
	}
	
	public static void _databaseListen(IContainer cont) {
		if (cont instanceof CustomDatabase){
			CustomDatabase custCont = (CustomDatabase) cont;
			// Passing false to updateSequenceEnd closes the sequence opened by _databaseDeaf.
			custCont.updateSequenceEnd(false);
		}
		
	}
	
	
	/**
	 * Returns null when either argument is null. A non-null container that is not a CustomDatabase
	 * throws NoSuchMethodException.
	 */
	public static IData _getSymbolicLink (IContainer container,
									   IData object) throws XError, NoSuchMethodException {
		IData obj = null;
		if(container!=null && object!=null) {
			if (Environment.debug) {
				Debug.write("Trying to get a Symbolic link");
			}
			if (container instanceof CustomDatabase) {
				CustomDatabase custCont = (CustomDatabase)container;
				obj = custCont.createSymbolicLink(object);
				if (Environment.debug) {
					Debug.write("Created Symbolic link");
				}
			} else {
				if (Environment.debug) {
					Debug.write("Database Not a Client Side Database");
				}
				throw new NoSuchMethodException("Only CustomDatabase class supports symbolic link creation");
			}
		}
		return obj;
	}
	/**
	 * Creates the node in the parent's container and then records it as a child of the parent by
	 * id.
	 */
	public static IData _getNode(IData parent,String name, int state)
		throws XError {
		IData obj = null;
		if(parent==null) return null;
		obj = _getNode(parent.getParentContainer(),name,state);
		if (obj != null)
			parent.addChild(obj.getId());
		return obj;
	}

	//A Methos to get a DOM object - US Layer
	public static IData _getNode(IContainer container,long guiID, String name, int state)
		throws XError {
		// A null container returns null, which tells the caller that node creation is suspended
		// while the database is offline.
		if(container==null) return null; //Hint to callee that creation of DOM nodes
		return getNewGUIObject(container,guiID,null,name,state);
		
	}

	
	//A Methos to get a DOM object - US Layer
	public static IData _getNode(IContainer container,String name, int state)
		throws XError {
		if(container==null) return null; //Hint to callee that creation of DOM nodes
										//is suspended. This is for the condition of databset
										//being offline.
		return getNewGUIObject(container,null,name,state);
		
	}

	//A Methos to get a DOM object - US Layer
	public static IData _getNode(IContainer container,String objectType,String name, int state)
		throws XError {
		if(container==null) return null; //Hint to callee that creation of DOM nodes
		return getNewGUIObject(container,objectType,name,state);
		
	}

	//Get a private database for the given GUID
	public static IContainer _getPrivateDatabase(GUID guid) {
		Object obj = m_rootNodes.get(guid);
		if(obj!=null) {
			if(obj instanceof IData) {
				if (Environment.debug)
					Debug.write("Returning cached object from private database");
				return ((IData)obj).getParentContainer();
			}
		}
	 	return null;
	}


	//
	// Returns the root node for a given body element.
	public static IData _getRootNode(GUID guid, String name)
		throws XError {
		// The first call for a GUID creates the private database, finds or creates its root, and
		// caches both the root and a PrivateDbConnectionHandler. Later calls return the cached
		// root.
		IData root = null;
		//
		// check Cache
		// DOM objects get created in the US layer.. and if they are created
		// Lower layers will find them in the hash table for GUIDs
		// Else they will create them -- Ideally this is called to create
		// Root nodes of private DB... For now check the cache
		Object obj = m_rootNodes.get(guid);
		if (obj != null) {
			if (obj instanceof IData) {
				if (Environment.debug)
					Debug.write("Returning cached object from private database");	
				root = (IData)obj;
				return root;
			}
		}
		//
		// Get the container for the private dbase using the GUID
		IContainer cont = createPrivateDatabase(guid,name);
		if (cont != null) {
			//Resolve the Root node value
			//Try getting Root of the database by getting VRTS_SystemGroup 
			//Merge System new structure 
			Vector vrtsSysGroup = cont.getObjects("VRTS_SystemGroup");
			// A new VRTS_SystemGroup is created when getObjects returns null or an empty result.
			if (vrtsSysGroup != null && vrtsSysGroup.size() > 0) {
				//
				// if there is a VRTS_SystemGroup there should only be 1
				//
				if(vrtsSysGroup.size()>0)
					root = (IData)vrtsSysGroup.elementAt(0);
				
			} else {
				//
				// Look at the name passed in and create a VRTS_SystemGroup
				//
				root =getNewGUIObject(cont,"VRTS_SystemGroup",name,0);
			}
			// Caching happens before the handler is built. The handler is keyed by container,
			// while the root is keyed by GUID.
			m_rootNodes.put(guid, root);

			//Create a private Database Connection handler that will be
			//Returned to the extension and the Extension Registry.It will also
			//be cached for internal refrencing by DatabaseManager
			PrivateDbConnectionHandler handler = new PrivateDbConnectionHandler(guid,
			   name,cont,m_listenerForPrivateDb,root);
			
			
			 m_handlers.put(cont, handler);
			
 			return root;
		}
		return null;
	}
	
	
	/**
	 * Function returns the root node for a system based on the topology 
	 * defined in the GUI.java
	 * <TODO> This function is a place holder, when a positive framework for 
	 * venus type of system..is available..we will need to look at this again
	 */ 
	public static IData _getRootNode(IContainer container)
			throws XError {
		IData root = null;
		if(container!=null) {
			//Resolve the Root node value
			//Search the database based on the container passed
			//GUID should be obtained from the customdatabase node passed
			//Creation of a root node based on a custom database 
			//For the old topology.For now hardcode the topology..
			//This is based on the FALCON Topology
			String name = container.getServerName();
			//<TODO> for the venus name will need to be changed for the new location
			
			//PLACE HOLDER NEEDS new Framework and merge constructs - Hence hardcoded
			//Merge System new structure 
			Vector vrtsSysGroup = container.getObjects("VRTS_SystemGroup");
			if (vrtsSysGroup != null) {
				//
				// if there is a VRTS_SystemGroup there should only be 1
				//
				if(vrtsSysGroup.size()>0)
					root = (IData)vrtsSysGroup.elementAt(0);
			} else {
				//
				// Look at the name passed in and create a VRTS_SystemGroup
				//
				root =getNewGUIObject(container,"VRTS_SystemGroup",name,0);
			}
			

			return root;
		}
		
		
		return null;
	}
	
	//Disconnect from the private database
	public static void _disconnectFromPrivateDb(IContainer container) {
		//Get the container and if a privatehandler is found -- Call the 
		//disconnect method on it -- This will remove all listeners on the notes 
		//in the table associated with it and release them all.
		try {
			// Only containers with a cached private handler are affected. Any exception is logged
			// and swallowed, so callers never see a failure.
			PrivateDbConnectionHandler handler = (PrivateDbConnectionHandler)m_handlers.get(container);
			if(handler!=null) {
				handler.disconnect();
				// Fire disconnected message to everyone
				EventHelper.fireContainerDisconnected(container, container, handler.getInitialDataNodes(), handler);
				m_handlers.remove(container);
			}
		}catch (Exception e) {
			Debug.write(e);
		}
	}

	//A helper method to return the Database Listener reference for the
	//Private database
	public static DatabaseListener _getListenerForPrivateDb(IContainer container) {
		// The same shared listener is returned for every container. The argument is not used.
		return m_listenerForPrivateDb;
	}

	/**
	 * This overload passes guiID to createObjectEx as the object mask. An empty objectType is
	 * still used as the class name here, unlike in the other overload.
	 */
	private static GUIObject getNewGUIObject(IContainer cont,long guiID, String objectType, String name,int state)
		throws XError {
		GUIObject obj = null;
		Provider system= null;
		system = cont.getProviderByName("system");
		String className = "VRTS_Object";
		if(objectType != null)
			className = objectType;
		obj = (GUIObject)createCustomNode(cont, className, system,guiID);
		setNameState(obj,name,state);
		return obj;
	}

	/**
	 * Name is set only when it is non-null. State is always written as a Uint32.
	 */
	private static void setNameState(IData obj,String name,int state) throws XError {
		PropertySet props = new PropertySet(); 

		if (name != null)
			props.insert(new Property(7,0,"Name",new UnicodeString(name)));
		props.insert(new Property(3,0,"State",new Uint32(state)));
		obj.setProperties(props);
	}	

	private static GUIObject getNewGUIObject(IContainer cont, String objectType, String name, int state)
		throws XError {
		GUIObject obj = null;
		Provider system= null;
		system = cont.getProviderByName("system");
		String className = "VRTS_Object";
		// A null or blank objectType falls back to VRTS_Object.
		if(objectType != null  && objectType.trim().length()> 0)
			className = objectType;
		obj = (GUIObject)createCustomNode(cont, className, system);
		setNameState(obj,name,state);		
		return obj;
	}
	
	private static IData createCustomNode (IContainer container,
									   String objectType, Provider prov
									   ,long objMask) throws XError {
		return container.createObjectEx (objectType, prov, objMask);
	}

	private static IData createCustomNode (IContainer container,
									   String objectType, Provider prov ) throws XError {
		return container.createObject (objectType, prov);
	}


} // End class DatabaseUtility
