/*
 * Provider subclass that holds a property set and a queue of object IDs for the client. getNextID
 * hands out IDs from the queue and, when it is empty, refills it through getGUIDList, which sends
 * an ISISOperation to the parent container's first VRTS_SystemGroup object and reads back a GUID
 * vector. marshall and unmarshall map the provider to a property set with ProviderId, Name,
 * ExtensionId, MessageCatalogId and Data entries, and the stream methods wrap them around a DOM
 * stream. getNextID and the property accessors hold the static Lock while they work.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;

public class ISISProvider extends Provider implements DOMSerializable, NewDOMSerializable{
	/**
	 * Unissued IDs; only getNextID takes from it, always from the head.
	 */
	private Vector m_guidList;
	/**
	 * Provider properties; replaced wholesale by unmarshall and sent as the Data entry by
	 * marshall.
	 */
	private PropertySet m_propertySet;

	/**
	 * Asks the server for a batch of GUIDs through a dispatch on the first VRTS_SystemGroup object
	 * under the parent container and returns the GUIDs vector from the reply. Any Exception along
	 * the way, including an empty group list where firstElement throws, is logged and turns into a
	 * null return, which getNextID treats as no refill.
	 */
	private Vector getGUIDList()
	{
		Vector guids = null;

		try
		{
			IContainer groupContainer = this.getParentContainer();

			Vector groups = groupContainer.getObjects("VRTS_SystemGroup");

			IData systemGroup = (IData)groups.firstElement();

			if ( systemGroup != null )
			{
				ISISOperation operation = new ISISOperation(0, 2);

				PropertySet propertySet = new PropertySet();
				// Requested batch size only; the returned vector is used as is, whatever its size.
				Uint32 count = new Uint32(25);

				Property countProperty = new Property(3,
								0, "GUIDCount", count);
				propertySet.insert(countProperty);

				operation.setOperationValue("ObjectId", systemGroup.getId());
				operation.setOperationValue("ClientId", new Uint32());
				operation.setOperationValue("InterfaceId", new GUID("{3A998F90-0AF5-11d4-ABB5-00C04F87C098}"));
				operation.setOperationValue("InputPropertySet", propertySet);

				PropertySet outData = systemGroup.callDispatch(operation).getPropertySet();

				Property outProperty = outData.getProperty("GUIDs");

				guids = (Vector)outProperty.getValue();

				if ( Debug.debug )
				{
					Debug.write(this,"Received guids are: " + guids.size());
				}
			}
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,"Exception while getting guid list from the server." + e);
				Debug.write(this,e);
			}
		}

		return(guids);
	}

	public ISISProvider(Database parent)
	{
		super(parent);
		m_propertySet = new PropertySet();
		m_guidList = new Vector();
	}

	public ISISProvider()
	{
		m_propertySet = new PropertySet();
		m_guidList = new Vector();
	}

	/**
	 * Returns the next object ID, or null if none can be had. Under the lock the queue is refilled
	 * only when empty, then the head GUID is removed and wrapped in a VxObjID. For example, an
	 * empty queue and a reply of 25 GUIDs gives the first GUID back and leaves 24, so the next 24
	 * calls need no server trip.
	 */
	public VxObjID getNextID()
	{
		VxObjID returnID = null;

		Lock.lock();

		if ( m_guidList.isEmpty() )
		{
			if ( Debug.debug )
			{
				Debug.write(this,"Going for fetching guids from the server.");
			}

			Vector vector = getGUIDList();
			// Keeping the existing vector on a null fetch keeps m_guidList non-null for the
			// isEmpty check below.
			if(vector != null)
			{
			    m_guidList = vector;
			}
		}

		GUID guid = null;

		if ( m_guidList.isEmpty() )
		{
			if ( Debug.debug )
			{
				Debug.write(this,"Failed to receive any guid from the server.");
			}
		}
		else
		{
			guid = (GUID)m_guidList.elementAt(0);

			m_guidList.removeElementAt(0);

			if ( Debug.debug )
			{
				Debug.write(this,"Got the guid.");
				Debug.write(this,"Remained guids with client are: " + m_guidList.size());
			}

			returnID = new VxObjID(guid);
		}

		if ( Debug.debug )
		{
			Debug.write(this,"Object id is returned: " + returnID);
		}

		Lock.unLock();

		return(returnID);
	}

	public IContainer getParentContainer()
	{
		return(super.getParentContainer());
	}

	/**
	 * Merges one property into the held set; an XError from merge is caught and dropped, so the
	 * caller is not told whether it took effect.
	 */
	public void setProperty(Property property)
	{
		Lock.lock();

		try
		{
			m_propertySet.merge(property);
		}
		catch (XError e)
		{
		}

		Lock.unLock();
	}

	public void setProperties(PropertySet propertySet)
	{
		Lock.lock();

		try
		{
			m_propertySet.merge(propertySet);
		}
		catch (XError e)
		{
		}

		Lock.unLock();
	}

	public Property getProperty(String name)
	{
		Property property = null;

		Lock.lock();

		property = m_propertySet.getProperty(name);

		Lock.unLock();

		return(property);
	}

	/**
	 * Returns the held set itself, not a copy, so changes through the result change this provider;
	 * the lock covers only reading the reference.
	 */
	public PropertySet getProperties()
	{
		PropertySet propertySet = null;

		Lock.lock();

		propertySet = m_propertySet;

		Lock.unLock();

		return(propertySet);
	}

	public void deleteProperty(String name)
	{
		Lock.lock();

		m_propertySet.remove(name);

		Lock.unLock();
	}

	/**
	 * 1005 matches the DOMObjectFactory key ISISPlugin.attach registers for this class.
	 */
	public int getDOMObjectType()
	{
		return(1005);
	}

	public int getMessageType()
	{
		return(1005);
	}

	/**
	 * Reads ProviderId, Name and Data as required entries and ExtensionId and MessageCatalogId as
	 * optional ones; any exception, such as a value of the wrong type, is rethrown as
	 * DataMarshallException. Fields are set one by one, so values set before a failure stay set.
	 */
	public void unmarshall(PropertySet propertySet) throws DataMarshallException
	{
		try
		{
			VxObjID id = null;
			UnicodeString name = null;

			Property property = propertySet.getProperty("ProviderId");
			id = (VxObjID)property.getValue();
			if ( Debug.debug )
			{
				Debug.write(this,"\nObject ID: " + id.toString());
			}
			this.setId(id);

			property = propertySet.getProperty("Name");
			name = (UnicodeString)property.getValue();
			if ( Debug.debug )
			{
				Debug.write(this,"\nProvider Name: " + name.toString());
			}
			this.setName(name.toString());

			property = propertySet.getProperty("ExtensionId");
			if ( null != property )
			{
				this.setExtensionId(((SimpleString)property.getValue()).toString());
				if ( Debug.debug )
				{
					Debug.write(this,"Extension id: " + this.getExtensionId());
				}
			}

			property = propertySet.getProperty("MessageCatalogId");
			if ( null != property )
			{
				this.setMessageCatalogId(((SimpleString)property.getValue()).toString());
				if ( Debug.debug )
				{
					Debug.write(this,"Message catalog id: " + this.getMessageCatalogId());
				}
			}

			property = propertySet.getProperty("Data");
			// Data replaces the property set outright rather than merging into it.
			m_propertySet = (PropertySet)property.getValue();
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,e);
			}
			throw new DataMarshallException("Failed to un-marshall ISISProvider object.");
		}
	}

	/**
	 * Writes all five entries every time, including ExtensionId and MessageCatalogId that
	 * unmarshall treats as optional; any exception becomes DataMarshallException.
	 */
	public void marshall(PropertySet propertySet) throws DataMarshallException
	{
		try
		{
			VxObjID id = null;
			UnicodeString name = null;

			id = this.getId();

			Property property = new Property(11,
													0, "ProviderId", id);
			propertySet.insert(property);

			name = new UnicodeString(this.getName());
			property = new Property(7, 0, "Name", name);
			propertySet.insert(property);

			SimpleString extId = new SimpleString(this.getExtensionId());
			property = new Property(6, 0, "ExtensionId", extId);
			propertySet.insert(property);

			SimpleString msgCatId = new SimpleString(this.getMessageCatalogId());
			property = new Property(6, 0, "MessageCatalogId", msgCatId);
			propertySet.insert(property);

			property = new Property(10, 0, "Data", m_propertySet);
			propertySet.insert(property);
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,e);
			}
			throw new DataMarshallException("Failed to marshall ISISProvider object.");
		}
	}

	/**
	 * Reads one property set and hands it to unmarshall; only read failures are wrapped here.
	 */
	public void fromInputStream(DOMInputStream in) throws DataMarshallException
	{
		PropertySet propertySet = null;

		try
		{
			propertySet = in.readPropertySet();
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,e);
			}
			throw new DataMarshallException("Failed to read property set for ISISProvider.");
		}

		unmarshall(propertySet);
	}

	/**
	 * Marshalls into a fresh set before writing, so a marshall failure propagates as is and
	 * nothing is written.
	 */
	public void toOutputStream(DOMOutputStream out) throws DataMarshallException
	{
		PropertySet propertySet = new PropertySet();

		marshall(propertySet);

		try
		{
			out.writePropertySet(propertySet);
		}
		catch (Exception e)
		{
			if ( Debug.debug )
			{
				Debug.write(this,e);
			}
			throw new DataMarshallException("Failed to write property set for ISISProvider.");
		}
	}
}
