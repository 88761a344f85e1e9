/*
 * Describes an object-add event: holds the parent ChangeNotification and the Database from the
 * constructor, plus a data object. getParentContainer returns that Database as an IContainer.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

public class AddObjectNotification
{
	/**
	 * Null until setDataObject is called; the constructor does not set it.
	 */
	private Object m_dataObject;
	private Database m_database;
	private ChangeNotification m_parentNotification;

	public AddObjectNotification(ChangeNotification parentNotification,
								Database database)
	{
		m_parentNotification = parentNotification;
		m_database = database;
	}

	/**
	 * @return java.lang.Object
	 */
	public Object getDataObject()
	{
		return m_dataObject;
	}

	/**
	 * @param dataObject
	 */
	public void setDataObject(Object dataObject)
	{
		m_dataObject = dataObject;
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
