/*
 * Carries the property set for an object-change event, together with the parent ChangeNotification
 * and the Database from the constructor. getParentContainer returns that Database as an
 * IContainer.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;

public class ChangeObjectNotification
{
	private Database m_database;
	/**
	 * Starts as a freshly constructed PropertySet, so getPropertySet returns non-null unless
	 * setPropertySet is handed null.
	 */
	private PropertySet m_propertySet = new PropertySet();
	private ChangeNotification m_parentNotification;

	public ChangeObjectNotification(ChangeNotification parentNotification, Database database)
	{
		m_parentNotification = parentNotification;
		m_database = database;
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
