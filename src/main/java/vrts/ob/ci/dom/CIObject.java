package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;

/**
 * This is an abstract class for the database container nodes.
 */
public abstract class CIObject
		implements IData {
	private Database m_parent;
	private Uint32   m_flags;
	private String   m_type;
	private VxObjID  m_id;
	private PropertySet m_propertySet;
	private Vector  m_interfaces;

	/** added for containment */
	private Vector m_contained;

	private boolean m_deleted;

	/**
	 * Creates a CIObject instance.
	 */
	public CIObject() {

		// Every field is given a non-null default so getters work before a parent is set; m_parent
		// alone stays null.
		m_type = new String();
		m_flags = new Uint32();
		m_id = new VxObjID();
		m_propertySet = new PropertySet();
		m_interfaces = new Vector();
		m_contained = new Vector();
		m_deleted = false;
	}


	/**
	 * Creates a CIObject instance.
	 *
	 * @param parent the database interface instance with which to associate
	 * the object.
	 * @param type the object type.
	 * @param flags the access flags for the object.
	 *
	 */
	public CIObject(Database parent, SimpleString type, Uint32 flags) {
		m_parent = parent;
		// Fails with NullPointerException if type is null, since toString is called on it.
		m_type = type.toString();
		m_flags = flags;
		m_id = new VxObjID();
		m_propertySet = new PropertySet();
		m_interfaces = new Vector();
		m_contained = new Vector();
		m_deleted = false;

	}


	/**
	 * Creates a CIObject instance.
	 *
	 * @param parent the database interface instance with which to associate
	 * the object.
	 * @param type the object type.
	 * @param flags the access flags for the object.
	 *
	 * @see #setFlags(Uint32)
	 */
	public CIObject(Database parent, String type, long flags) {
		m_parent = parent;
		m_type = type;
		m_flags = new Uint32(flags);
		m_id = new VxObjID();
		m_propertySet = new PropertySet();
		m_interfaces = new Vector();
		m_contained = new Vector();
		m_deleted = false;

	}


	/**
	 * Creates a CIObject instance.
	 *
	 * @param parent the database interface with which to associate the object.
	 *
	 * @see #CIObject()
	 */
	public CIObject(Database parent) {
		// Reuses the default field setup, then attaches the parent.
		this();
		m_parent = parent;
		m_deleted = false;
	}


	/**
	 * Sets the specified object type.
	 *
	 * @param type the type of the object.
	 */
	protected void setType(String type) {
		m_type = type;
	}


	/**
	 * Returns the type of the object.
	 *
	 * @return the type of the object.
	 */
	public String getType() {
		return (m_type);
	}


	/**
	 * Sets the memory access flags for the object.
	 *
	 * @param flags the flags to set.
	 *
	 */
	protected void setFlags(long flags) {
		m_flags = new Uint32(flags);
	}


	/**
	 * Sets the memory access flags for the object.
	 *
	 * @param flags the flags to set.
	 */
	protected void setFlags(Uint32 flags) {
		m_flags = flags;
	}


	/**
	 * Returns the memory access flags for the object.
	 *
	 * @return the memory access flags.
	 */
	public long getFlags() {
		return (m_flags.longValue());
	}


	/**
	 * Sets the unique Id for the object.
	 *
	 * @param id the id to set for the object.
	 */
	protected void setID(VxObjID id) {
		m_id = id;
	}


	/**
	 * Returns the unique id for the object.
	 *
	 * @return the object id.
	 */
	public VxObjID getId() {
		return (m_id);
	}


	/**
	 * Sets the property for this object.
	 *
	 * @param property the property to set.
	 *
	 * @exception XError.
	 */
	public void setProperty(Property property)
			throws XError {
		if (property == null) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		// Verficiation added for Name and State Property .
		if (((property.getKey()).equals("Name")) &&
				(property.getPropertyType() != 7)) {
			throw new XError(XError.CIERROR_INVALID_PROPERTY, false);
		}

		if (((property.getKey()).equals("State")) &&
				(property.getPropertyType() != 3)) {
			throw new XError(XError.CIERROR_INVALID_PROPERTY, false);
		}

		// Every lock taken below must be released on each exit path, so each throw and return
		// calls unLock first.
		Lock.lock();
		// Dereferences m_parent, so an object built with the no-argument constructor fails here
		// with NullPointerException.
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "Object is deleted. Cannot set property.");
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		// The lock is released before the merge error is rethrown, so a failed merge does not
		// leave the lock held.
		try {
			m_propertySet.merge(property);
		} catch (XError e) {
			Lock.unLock();
			throw (e);
		}
		Lock.unLock();
	}


	/**
	 * Sets the properties of the object.
	 *
	 * @param properties the properties to set.
	 *
	 * @exception XError
	 */
	public void setProperties(PropertySet properties)
			throws XError {
		if (properties == null) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "setProperties() :Object has been deleted.");
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}
		try {
			m_propertySet.merge(properties);
		} catch (XError e) {
			Lock.unLock();
			throw (e);
		}
		Lock.unLock();
	}


	/**
	 * Replaces the properties of the object.
	 *
	 * @param properties the properties to set.
	 */
	protected void replaceProperties(PropertySet properties) {
		Lock.lock();
		// No invalid-parent check here, unlike the public setters; the set is replaced outright
		// rather than merged.
		m_propertySet = null;
		m_propertySet = properties;
		Lock.unLock();
	}


	/**
	 * Returns the object property specified by the propertykey.
	 *
	 * @param key the property key.
	 *
	 * @return the requested property.
	 *
	 * @see #getPropertyNames()
	 */
	public Property getProperty(String key) {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "getProperty() :Object has been deleted.");
			}
			Lock.unLock();
			// Returns null, rather than throwing, once the parent reports itself invalid.
			return (null);
		}
		Property property = m_propertySet.getProperty(key);
		Lock.unLock();
		return (property);
	}


	/**
	 * Returns all the properties of the object.
	 *
	 * @return the object properties.
	 */
	public PropertySet getProperties() {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "getProperties() :Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}

		// Hands out the live set, not a copy, so callers can change it outside the lock.
		PropertySet set = m_propertySet;
		Lock.unLock();
		return (set);
	}


	/**
	 * Deletes the property specified by the property key.
	 *
	 * @param propertyKey the key associated with the property to be deleted.
	 */
	public void deleteProperty(String propertyKey) {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "deleteProperty() :Object has been deleted.");
			}
			Lock.unLock();
			return;
		}
		m_propertySet.remove(propertyKey);
		Lock.unLock();
	}


	/**
	 * Returns the database interfqce with which the object is associated.
	 *
	 * @return the database interface.
	 */
	public IContainer getParentContainer() {
		return (m_parent);
	}


	/**
	 * Sets the parent database interface with which the object is associated.
	 *
	 * @param parent the database interface with which to associate this
	 * object.
	 */
	protected void setParentContainer(IContainer parent) {
		m_parent = (Database) parent;
	}


	/**
	 * Returns the keys for all the properties associated with the object.
	 *
	 * @return the property keys for all the object properties.
	 */
	public Vector getPropertyNames() {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "getPropertyNames() :Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}

		Vector v = m_propertySet.getPropertyNames();
		Lock.unLock();
		return (v);
	}


	/**
	 * Sets the interfaces associated with the object.
	 *
	 * @param keys the value to set.
	 */
	protected void setInterfaces(Vector keys) {
		Lock.lock();
		m_interfaces = keys;
		Lock.unLock();
	}


	/**
	 * Replaces the interfaces associated with the object.
	 *
	 * @param keys the keys to the interfaces.
	 */
	protected void replaceInterfaces(Vector keys) {
		Lock.lock();
		m_interfaces = keys;
		Lock.unLock();
	}


	/**
	 * Merges the interfaces.
	 *
	 * @param interfaces the interfaces to merge with the currently associated
	 * ones.
	 */
	public void mergeInterfaces(Vector interfaces) {
		Lock.lock();
		try {
			// Despite the name, this replaces the list: existing entries are cleared before the
			// new ones are added.
			m_interfaces.clear();
			m_interfaces.addAll(interfaces);
		} catch (Exception exce) {
			if (Debug.debug) {
				Debug.write(this, exce);
			}
		}
		Lock.unLock();
	}


	/**
	 * Returns the interfaces registered with the object.
	 *
	 * @return the interfaces registered with the object.
	 */
	public Vector getInterfaces() {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "deleteProperty() :Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}
		// A shallow clone, so callers can add or remove entries without touching m_interfaces.
		Vector keys = (Vector) m_interfaces.clone();
		Lock.unLock();
		return (keys);
	}


	/**
	 * Registers an interface to the object.
	 *
	 * @param interfaceId the interface's Id.
	 * @param providerId a provider provider Id.
	 *
	 * @exception XError
	 *
	 * @see #deregisterInterface(GUID)
	 */
	public void registerInterface(GUID interfaceId,VxObjID providerId)
			throws XError {
           if((interfaceId == null)||(providerId == null))
               {throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);}
           Lock.lock();

           if (this.m_parent.isInValid()) {
               if (Debug.debug) {
                   Debug.write(this, "Object has been deleted. Cannot register interface");
               }
               Lock.unLock();
               throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
           }
           
           // The provider must already be known to the parent; otherwise registration fails with
           // its own error code.
           if(m_parent.getProviderById(providerId) == null) {
               Lock.unLock();
               throw new XError(XError.CIERROR_NO_SUCH_PROVIDER, false);
           }
           
           ProviderInterface intf = new ProviderInterface(interfaceId, providerId);
           
           // Duplicates are decided by ProviderInterface.equals; a second registration of an equal
           // entry throws instead of being ignored.
           if (!m_interfaces.contains(intf)) {
               m_interfaces.add(intf);
               Lock.unLock();
               return;
           } else {
               Lock.unLock();
               throw new XError(XError.CIERROR_DUPLICATE_INTERFACE, false);
           }
       }


	/**
	 * Deregisters an interface.
	 *
	 * @param interfaceId the interface's sid.
	 *
	 * @exception XError
	 *
	 * @see #registerInterface(GUID,VxObjID)
	 */
	public void deregisterInterface(GUID interfaceId)
			throws XError {
		if (interfaceId == null) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "Object has been deleted. Cannot deregister interface");
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		// The provider id is left null, so removal matches on interface id alone, as
		// ProviderInterface.equals decides.
		ProviderInterface intf = new ProviderInterface(interfaceId, null);

		if (!m_interfaces.contains(intf)) {
			// Interface is not present. Throw exception.
			Lock.unLock();
			throw new XError(XError.CIERROR_NO_SUCH_INTERFACE, false);
		} else {
			m_interfaces.remove(intf);
			Lock.unLock();
			return;
		}
	}


	/**
	 * This classs takes the interfaces from the type object and interface
	 * properties of the object and returns.
	 */
	protected Vector buildInterfaces() {
		// Object-level interfaces come first and take precedence; type-level ones are appended
		// only when no equal entry is present.
		Vector objIntf = (Vector) m_interfaces.clone();

		// Start building interfaces from type object and override with prop set interfaces.
		TypeObject t = m_parent.getTypeObject(m_type.toString());
		Vector toIntf = t.getInterfaces();
		Enumeration it = toIntf.elements();

		ProviderInterface o;
		while (it.hasMoreElements()) {
			o = (ProviderInterface) it.nextElement();
			if (!objIntf.contains(o)) {
                     
               if(Debug.debug)
				vrts.ob.ci.utils.Debug.write(this,"Using "+"interface :"+o+" "+"From "+t.getTypeName()+"in CIObject");
				objIntf.addElement(o);
			}
		}
		return (objIntf);
	}


	/**
	 * Queries the interfaces in the object.
	 *
	 * @return the interfaces present in the object.
	 */
	public Vector queryInterfaces() {
		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "queryInterfaces() Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}

		try {
			// Build interfaces from typeobject
			Vector objIntf = buildInterfaces();

			// This Logic works well only if the Interface Id is the key. It may fail in few cases.
			// If two interface ids with same provider id are located. This case may occur If the user
			// inherits an interface and over rides it for his need.
			int intf_size = objIntf.size();
			// Only interface ids are returned, so two entries that differ only by provider give
			// duplicate ids.
			Vector intfs = new Vector(intf_size);
			for (int i = 0; i < intf_size; i++) {
				ProviderInterface currIntf = (ProviderInterface) objIntf.elementAt(i);
				intfs.addElement(currIntf.getInterfaceId());
			}
			Lock.unLock();
			return (intfs);
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			Lock.unLock();
			return (null);
		}
	}


	/**
	 * Gets the remote provider for the specified interface if it is present.
	 *
	 * @param interfaceId to the interface.
	 *
	 * @return the provider instance if the interface is present. Else
	 * null is returned.
	 *
	 * @see #queryInterfaces()
	 */
	public Provider getProviderForInterface(GUID interfaceId) {
		Provider provider = null;

		if (interfaceId == null) {
			return (provider);
		}

		Lock.lock();
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "getProviderForInterface() : Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}

		try {
			// Build interfaces from typeobject
			Vector objIntf = buildInterfaces();
			ProviderInterface currIntf = null;
			GUID intfId = null;
			int intf_size = objIntf.size();

			// The first match wins, and object-level entries come before type-level ones.
			for (int i = 0; i < intf_size; i++) {
				currIntf = (ProviderInterface) objIntf.elementAt(i);
				intfId = currIntf.getInterfaceId();
				if (intfId.equals(interfaceId)) {
					// Get the Provider for this Provider id.
					provider = m_parent.getProviderById(currIntf.getProviderId());
					break;
				}
			}
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			Lock.unLock();
			return (null);
		}
		Lock.unLock();
		return (provider);
	}


	/**
	 * Exceutes the specified operation instance.
	 *
	 * @param operation the operation to execute.
	 *
	 * @return the IOperationResponse instance
	 *
	 * @exception XError
	 */
	public OperationResponse callDispatch(IOperation operation)
			throws XError {

		OperationResponse response = null;

		Lock.lock();

		// Check if the object has been deleted.
		if (m_deleted || this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "Object has been deleted. Cannot perform operation.");
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		// Group nodes are permitted to perform operations. Group nodes present on
		// the clientside are not permitted to create operations
		long providerIdentifier = getFlags();

		// Keeps only flag bits 24 to 30; when all seven are set, as in 0x7f000000, the node is a
		// client-side group node and cannot dispatch.
		providerIdentifier = providerIdentifier & 0x7f000000L;

		if (providerIdentifier == 0x7f000000L) {
			if (Debug.debug) {
				Debug.write(this, "Error : Operation on client side group node called");
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
		}

		try {
			response = m_parent.callDispatch(operation);
		} catch (XError e) {
			Lock.unLock();
			throw (e);
		} catch (Throwable t) {
			if (Debug.debug) {
				Debug.write(this, t);
			}
			Lock.unLock();
			throw new XError(XError.CIERROR_OPERATION_FAILED, false);
		}
		Lock.unLock();
		return (response);
	}


	/*
	 * Checks through the parent database whether the object conforms to the
	 * type specified in type.
	 *
	 * @param type a type to which the object should conform.
	 */
	public boolean isA(String type) {
		return (m_parent.objectIsA(this, type));
	}


	/**
	 * Check if the specified object has the same key.
	 *
	 * @param i the object to check for equality with.
	 *
	 * @return true if the two objects are the same or false if they are not
	 * the same.
	 */
	public boolean equals(Object i) {
		if (i == null) {
			return (false);
		}

		if (this == i) {
			return (true);
		}

		try {
			// Equality is by id only, so any IData with an equal id counts as equal, whatever its
			// class.
			IData pi = (IData) i;
			if (pi.getId().equals(m_id)) {
				return (true);
			} else {
				return (false);
			}
		} catch (ClassCastException e) {
			// We know that the object is not of type IData.
			return (false);
		}

	}


	/**
	 * Returns the hash code of the object id.
	 *
	 * @return the hash code of the object id.
	 */
	public int hashCode() {
		// Stays consistent with equals because both use only m_id, so the id should not change
		// while the object sits in a hash collection.
		return (m_id.hashCode());
	}

	/*
	 * Returns the contained types.
	 * Input : None
	 * Returns :A vector of Strings .The string has contained 
	 * types, or null if there are none
	 */

	public Vector getContainedTypes() {
		Lock.lock();

		// Check if the object has been deleted.
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "getContainedTypes() : Object has been deleted.");
			}
			Lock.unLock();
			return (null);
		}
		// The lock is released before m_contained is read, so that read is not guarded.
		Lock.unLock();

		if (m_contained.size() > 0) {
			// Returns the live vector, not a copy; an empty list is reported as null.
			return (m_contained);
		} else {
			return (null);
		}
	}


	/**
	 * Appends to the existing list without clearing it, and entries that are neither String nor
	 * SimpleString are dropped without notice.
	 */
	public void setContainedTypes(Vector containedTypes) {
        // copies the types into m_contained instead of keeping the given vector
        
		int containedTypes_Size = containedTypes.size();
		for (int i = 0; i < containedTypes_Size; i++) {
			Object type = containedTypes.get(i);
			if (type instanceof String) {
				m_contained.addElement(type);
			} else if (type instanceof SimpleString) {
				m_contained.addElement(((SimpleString) type).toString());
			}
		}

	}
	
	public void mergeContainedTypes(Vector containedTypes) {
		 // Replaces the current list, unlike setContainedTypes, which appends.
		 m_contained.clear();
		int containedTypes_Size = containedTypes.size();
		for (int i = 0; i < containedTypes_Size; i++) {
			Object type = containedTypes.get(i);
			if (type instanceof String) {
				m_contained.addElement(type);
			} else if (type instanceof SimpleString) {
				m_contained.addElement(((SimpleString) type).toString());
			}
		}
		if(Debug.debug)
		{Debug.write(this,"merged the contained types");}
	}



	/*
	 * This method returns a boolean value
	 * Input : None
	 * Returns :
	 * True : If m_contained is not empty.
	 * False: Otherwise.
	 */
	public boolean isGroupNode() {
		Lock.lock();

		// Check if the object has been deleted.
		if (this.m_parent.isInValid()) {
			if (Debug.debug) {
				Debug.write(this, "isGroupNode() : Object has been deleted.");
			}
			Lock.unLock();
			return (false);
		}
        Lock.unLock();
		// A node counts as a group node exactly when it has at least one contained type.
		if (m_contained.size() > 0) {return true;}
		else{return (false);}
	}

	/**
	 * One-way: nothing here clears the flag, and only callDispatch checks it.
	 */
	public void setDeleted() {
		m_deleted = true;
	}


	public boolean isDeleted() {

		return (m_deleted);
	}


	public abstract void setParents(Vector parent);


	public abstract void replaceParents(Vector parent);


	public abstract void mergeParents(Vector parents);


	public abstract void setChildren(Vector children);


	public abstract void replaceChildren(Vector children);


	public abstract void mergeChildren(Vector children);


	public abstract void breakParentRelationship();


	public abstract void breakChildRelationship();

	public abstract void addChild(VxObjID childId)
			throws XError;

	public abstract void removeChild(VxObjID childId)
			throws XError;

	public abstract void addParent(VxObjID parentId)
			throws XError;

	public abstract void removeParent(VxObjID parentId)
			throws XError;

	public abstract void merge(CIObject object);


	public abstract void addChildEx(VxObjID childID)
			throws XError;


	public abstract void removeChildEx(VxObjID childID)
			throws XError;


	public abstract void addParentEx(VxObjID childID)
			throws XError;


	public abstract void removeParentEx(VxObjID childID)
			throws XError;


	public abstract Vector getChildren(String type)
			throws XError;


	public abstract Vector getParents(String type)
			throws XError;


	public abstract Provider getCreatorProvider();
}
