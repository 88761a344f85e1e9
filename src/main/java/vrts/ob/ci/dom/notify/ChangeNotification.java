/*
 * Describes one DOM change event and dispatches it. fireChangeNotification checks an event pattern
 * and an IData entity, then has createEventString put the entity's type in place of the "*" in the
 * pattern and append its id. It wraps that name, with the entity's id and type, in a new
 * ChangeNotification and hands it to the owning Database's changeNotify. The constants are the
 * event names callers pass in; only the seven object-level patterns (add, delete, parent, child,
 * interface, data and flag change) produce an event string, and any other name is rejected.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

public class ChangeNotification
{
	protected static final String TASK_TYPE = "VRTS_Task";

	public final static String ISIS_DOM_EVENT = "event.vrts.dom.object";
	public final static String ISIS_DATABASE_EVENT = "event.vrts.dom.database.change";
	public final static String ISIS_TYPE_EVENT = "event.vrts.dom.type";
	public final static String ISIS_PROVIDER_EVENT = "event.vrts.dom.provider";
	/**
	 * Pattern names keep a literal "*" where the object type goes; createEventString matches these
	 * exact strings and fills in the type, so changing a pattern here changes which names it
	 * accepts.
	 */
	public final static String OBJECT_ADD_EVENT = ISIS_DOM_EVENT + ".*.object.add";

	public final static String OBJECT_DELETE_EVENT = ISIS_DOM_EVENT + ".*.object.delete";
	public final static String OBJECT_PARENT_CHANGE_EVENT = ISIS_DOM_EVENT + ".*.relation.parent";
	public final static String OBJECT_CHILD_CHANGE_EVENT = ISIS_DOM_EVENT + ".*.relation.child";
	public final static String OBJECT_CHANGE_EVENT = ISIS_DOM_EVENT + ".*.data.change";
	public final static String INTERFACE_CHANGE_EVENT = ISIS_DOM_EVENT + ".*.interface.change";
	public final static String TYPEOBJECT_ADD_EVENT = ISIS_TYPE_EVENT + ".*.object.add";
	public final static String TYPEOBJECT_INTERFACE_CHANGE_EVENT = ISIS_TYPE_EVENT + ".*.interface.change";
	/**
	 * The two cache events are refused by fireChangeNotification with CIERROR_INVALID_ARGUMENT.
	 */
	public final static String CACHE_DEAF_EVENT = "event.vrts.dom.cache.deaf";
	public final static String CACHE_LISTEN_EVENT = "event.vrts.dom.cache.listen";
	public final static String FLAG_CHANGE_EVENT = ISIS_DOM_EVENT + ".*.flag.change";
	public final static String PROVIDER_ADD_EVENT = ISIS_PROVIDER_EVENT + ".*.object.add";
	public final static String PROVIDER_DELETE_EVENT = ISIS_PROVIDER_EVENT + ".*.object.delete";
	public final static String PROVIDER_CHANGE_EVENT = ISIS_PROVIDER_EVENT + ".*.data.change";
	public static final int NON_DOM_NOTIFICATION = 0xF0000000;
	private vrts.ob.ci.lang.dom.VxObjID m_objectId;
	private vrts.ob.ci.lang.dom.SimpleString m_objectType;
	private vrts.ob.ci.lang.dom.SimpleString m_notificationId;
	private String m_notificationType;
	private vrts.ob.ci.lang.dom.Uint32 m_flags;
	private java.lang.Object m_data;	
	private Database m_database;
	/**
	 * @param database Database
	 * @param id SimpleString
	 * @param flags long
	 * @param objectId VxObjID
	 * @param objectType String
	 * @param data java.lang.Object
	 */
	public ChangeNotification(Database database, SimpleString id, long flags, VxObjID objectId, String objectType, Object data)
	{
		// The object type and flags are wrapped in SimpleString and Uint32 here, while
		// getObjectType and getFlags unwrap them again.
		m_database = database;
		m_notificationId = id;
		m_flags = new Uint32(flags);
		m_objectId = objectId;
		m_objectType = new SimpleString(objectType);
		m_data = data;
	}
	/**
	 * @param database Database
	 * @param id SimpleString
	 */
	public ChangeNotification(Database database, SimpleString id)
	{
		// m_data stays null with this constructor and the next one; only the full constructor or
		// setData sets it.
		m_database = database;
		m_notificationId = id;
		m_flags = new Uint32();
		m_objectId = new VxObjID();
		m_objectType = new SimpleString();
	}
	/**
	 * @param db Database
	 */
	public ChangeNotification(Database db)
	{
		m_database = db;
		m_notificationId = new SimpleString();
		m_flags = new Uint32();
		m_objectId = new VxObjID();
		m_objectType = new SimpleString();
	}
	/**
	 * @return long
	 */
	public long getFlags()
	{
		return m_flags.longValue();
	}
	/**
	 * @return vrts.ob.ci.lang.dom.VxObjID
	 */
	public VxObjID getObjectId()
	{
		return m_objectId;
	}
	/**
	 * @return java.lang.Object
	 */
	public Object getData()
	{
		return m_data;
	}
	/**
	 * @param notificationId SimpleString
	 */
	public void setNotificationId(SimpleString notificationId)
	{
		m_notificationId = notificationId;
	}
	/**
	 * @return java.lang.String
	 */
	public String getNotificationId()
	{
		// Needs a non-null id, since toString is called on it; the one-argument constructor
		// supplies an empty SimpleString.
		return m_notificationId.toString();
	}
	/**
	 * @return vrts.ob.ci.dom.IContainer
	 */
	public IContainer getParentContainer()
	{
		return m_database;
	}
	/**
	 * @param flags Uint32
	 */
	public void setFlags(Uint32 flags)
	{
		m_flags = flags;
	}
	/**
	 * @param objectId VxObjID
	 */
	public void setObjectId(VxObjID objectId)
	{
		m_objectId = objectId;
	}
	/**
	 * @return java.lang.String
	 */
	public String getObjectType()
	{
		return m_objectType.toString();
	}
	/**
	 * @param objectType SimpleString
	 */
	public void setObjectType(SimpleString objectType)
	{
		m_objectType = objectType;
	}
	/**
	 * @param data java.lang.Object
	 */
	public void setData(Object data)
	{
		m_data = data;
	}

	/**
	 * Throws this notification to interested parties
	 * @param notificationId Name of the notification
	 * @param baseEntity Base Entity of the notification
	 * 
	 * @throws vrts.ob.ci.utils.XError
	 */
	public static void fireChangeNotification(String notificationId, IData baseEntity)
		throws XError
	{
		// Every failed check below throws the same CIERROR_INVALID_ARGUMENT, so the error alone
		// does not show which condition was hit.
		if (notificationId == null || baseEntity == null)
		{
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		}
		
		//Check notification id
		if (notificationId.equals(ChangeNotification.CACHE_DEAF_EVENT) || notificationId.equals(ChangeNotification.CACHE_LISTEN_EVENT))
		{
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		}
		
		// Change events fired from here are always flagged as non-DOM notifications.
		long flag = ChangeNotification.NON_DOM_NOTIFICATION;
		// Type events are refused, so TYPEOBJECT_ADD_EVENT and TYPEOBJECT_INTERFACE_CHANGE_EVENT
		// cannot be fired through this method.
		if (notificationId.startsWith(ChangeNotification.ISIS_TYPE_EVENT))
		{
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		}

		// The parent is cast to Database below, so a parent of another IContainer type fails with
		// ClassCastException rather than XError.
		IContainer parent = baseEntity.getParentContainer();
		if (parent == null)
		{
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		}
		
		// A null result means the name is not one of the object patterns; for example
		// ISIS_DATABASE_EVENT or PROVIDER_ADD_EVENT passes the checks above but fails here.
		SimpleString notificationString = ChangeNotification.createEventString(notificationId, baseEntity.getId(), baseEntity.getType());
		if (notificationString == null)
		{
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		}
		ChangeNotification eventHeader = new ChangeNotification((Database) parent, notificationString, flag, baseEntity.getId(), baseEntity.getType(), null);

		// Delete events also carry the entity's properties as the notification data; all other
		// events keep null data.
		if ((eventHeader.getNotificationId().startsWith(ChangeNotification.ISIS_DOM_EVENT)) && (eventHeader.getNotificationId().indexOf("object.delete") != -1))
		{
			eventHeader.setData(baseEntity.getProperties());
		}	
		
		((Database) parent).changeNotify(eventHeader);
	}
	/**
	 * @param eventName java.lang.String
	 * @param objectId VxObjID
	 * @param objectType java.lang.String
	 */
	private static SimpleString createEventString(String eventName, VxObjID objectId, String objectType)
	{
		// Names outside the event.vrts.dom namespace return null, which fireChangeNotification
		// turns into an XError.
		if ((eventName == null) || (!eventName.startsWith("event.vrts.dom")))
			return null;

		StringBuffer buf = new StringBuffer();
		// A null type leaves the wildcard in place, giving for example
		// event.vrts.dom.object.*.object.add.
		String temp = objectType;
		if (objectType == null)
			temp = "*";
	
		// Each branch rebuilds the pattern with the type put in. Example: OBJECT_DELETE_EVENT with
		// type "Disk" and an id printing as "42" gives
		// event.vrts.dom.object.Disk.object.delete.42.
		if (eventName.equals(ChangeNotification.OBJECT_ADD_EVENT)) { 
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".object.add");
		} else if (eventName.equals(ChangeNotification.OBJECT_DELETE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".object.delete");
		} else if (eventName.equals(ChangeNotification.OBJECT_CHILD_CHANGE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".relation.child");
		} else if (eventName.equals(ChangeNotification.OBJECT_PARENT_CHANGE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".relation.parent");
		} else if (eventName.equals(ChangeNotification.INTERFACE_CHANGE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".interface.change");
		} else if (eventName.equals(ChangeNotification.OBJECT_CHANGE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".data.change");
		} else if (eventName.equals(ChangeNotification.FLAG_CHANGE_EVENT)) {
			buf.append("event.vrts.dom.object.");
			buf.append(temp);
			buf.append(".flag.change");
		} else {
			return null;
		}
		// Without an id the name ends at the event suffix, e.g.
		// event.vrts.dom.object.Disk.data.change.
		if (objectId != null)
			buf.append("" + "." + objectId.toString());
	
		return (new SimpleString(buf.toString()));
	}
}
