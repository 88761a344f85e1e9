/*
 * Marks an object-delete event, holding only the parent ChangeNotification and the Database from
 * the constructor; getParentContainer returns that Database as an IContainer.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

public class DeleteObjectNotification
{
	private Database m_database;
	private ChangeNotification m_parentNotification;

	public DeleteObjectNotification(ChangeNotification parentNotification, Database database)
	{
		m_parentNotification = parentNotification;
		m_database = database;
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
