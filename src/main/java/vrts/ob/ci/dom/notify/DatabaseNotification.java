/*
 * Holds a Vector of notifications for a database-level event, alongside the parent
 * ChangeNotification and the Database from the constructor. getParentContainer returns that
 * Database as an IContainer.
 */
package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

public class DatabaseNotification
{
	// holds event notifications
	private Vector m_notifications;
	private Database m_database;
	private ChangeNotification m_parentNotification;
	
	public DatabaseNotification(ChangeNotification parentNotification, Database database)
	{
		m_parentNotification = parentNotification;
		m_database = database;
		m_notifications = new Vector();
	}
	/**
	 * @return java.util.Vector
	 */
	public Vector getNotifications()
	{
		// Returns the live Vector, not a copy, so callers that add to it change this object's
		// contents.
		return m_notifications;
	}
	/**
	 * @param notifications java.util.Vector
	 */
	protected void setNotifications(Vector notifications)
	{
		m_notifications = notifications;
	}
	/**
	 * @return vrts.ob.ci.dom.IContainer
	 */
	public vrts.ob.ci.dom.IContainer getParentContainer()
	{
		return m_database;
	}

	/**
	 * @return ChangeNotification
	 */
	public ChangeNotification getParentNotification()
	{
		return m_parentNotification;
	}
}
