package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * Non-DOM event sent through the database on behalf of the "system" provider, with an optional
 * property set.
 */
public class EventNotification
{
	public final static String CONNECTION_BREAK_EVENT = "event.vrts.misc.connection.break";
	public final static String DISCONNECT_EVENT = "event.vrts.dom.connection.*.delete";
	public static final int NON_DOM_NOTIFICATION = 0xF0000000;

	private Database m_database;
	private SimpleString m_notificationId;
	private VxObjID m_providerId;
	private vrts.ob.ci.lang.dom.Uint32 m_flags;
	/**
	 * Set in the flags when a property set is attached, so receivers know to read it.
	 */
	public static final long PROPERTY_SET_FLAGS = 0x10000;
	private PropertySet m_propertySet;

	/**
	 * @param database Database
	 * @param id SimpleString
	 * @param flags long
	 * @param providerId VxObjID
	 */
	public EventNotification(Database database, SimpleString id, long flags, VxObjID providerId)
	{
		m_database = database;
		m_notificationId = id;
		m_flags = new Uint32(flags);
		m_providerId = providerId;
	}
	/**
	 * @param database Database
	 * @param id SimpleString
	 */
	public EventNotification(Database database, SimpleString id)
	{
		m_database = database;
		m_notificationId = id;
		// Flags here start at 0, not NON_DOM_NOTIFICATION; fireEventNotification sets them
		// afterwards.
		m_flags = new Uint32(0);
		m_providerId = new VxObjID();
	}
	/**
	 * @param db Database
	 */
	public EventNotification(Database db)
	{
		m_database = db;
		m_notificationId = new SimpleString();
		m_flags = new Uint32();
		m_providerId = new VxObjID();
	}
	/**
	 * @return vrts.ob.ci.dom.PropertySet
	 */
	public PropertySet getPropertySet()
	{
		return m_propertySet;
	}

	/**
	 * @param propertySet vrts.ob.ci.dom.PropertySet
	 */
	public void setPropertySet(PropertySet propertySet)
	{
		m_propertySet = propertySet;
	}

	/**
	 * @return long
	 */
	public long getFlags()
	{
		return m_flags.longValue();
	}

	/**
	 * @param flags Uint32
	 */
	protected void setFlags(Uint32 flags)
	{
		m_flags = flags;
	}
	/**
	 * @param notificationId SimpleString
	 */
	protected void setNotificationId(SimpleString notificationId)
	{
		m_notificationId = notificationId;
	}
	/**
	 * @return java.lang.String
	 */
	public String getNotificationId()
	{
		return m_notificationId.toString();
	}
	/**
	 * @return VxObjID
	 */
	protected VxObjID getProviderId()
	{
		return m_providerId;
	}
	/**
	 * @return Provider
	 */
	public Provider getProvider()
	{
		// Looks up the provider on every call instead of caching it; returns null when no id is
		// set.
		if (m_providerId == null)
			return null;
		else
			return m_database.getProviderById(m_providerId);
	}
	/**
	 * @param providerId VxObjID
	 */
	protected void setProviderId(VxObjID providerId)
	{
		m_providerId = providerId;
	}
	/**
	 * @return IContainer
	 */
	public IContainer getParentContainer()
	{
		return m_database;
	}

	/**
	 * Throws this notification to interested parties
	 * @param parentObject Parent object of the notification
	 * @param notificationId Name of the notification
	 * @param propertySet Property set for this notification
	 * 
	 * @throws vrts.ob.ci.utils.XError
	 */
	private static void fireEventNotification(IContainer parentObject, String notificationId, PropertySet propertySet)
		throws XError {
		if (notificationId == null || parentObject == null)
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, null, false);
		
		SimpleString id = new SimpleString(notificationId);
		EventNotification eventNot = new EventNotification((Database) parentObject, id);

		// Example: with a property set the flags become 0xF0000000 | 0x10000 = 0xF0010000.
		int flags = NON_DOM_NOTIFICATION;
		if (propertySet != null) {
			eventNot.setPropertySet(propertySet);
			flags |= PROPERTY_SET_FLAGS;
		}
		eventNot.setFlags(new Uint32(flags));
		
		// Fails with its own error code if the database has no provider named "system", before
		// anything is sent.
		Provider systemProvider = parentObject.getProviderByName("system");
		if (systemProvider == null)
			throw new XError(XError.CIERROR_NO_SYS_PROVIDER, null, false);
		eventNot.setProviderId(systemProvider.getId());
		
		((Database) parentObject).eventNotify(eventNot);
	}
}
