package vrts.ob.ci.custom.dom;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.custom.utils.GUIDGenerator;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

// This is the basic container for all nodes.
// So this class is responsible for maintaining all node->object mappings and
// respective validations.
//
public class CustomDatabase extends Database {
	// These are static strings representing the predefined services and
	// interfaces
	// for the VBS objects.

	protected static final long NONPERSISTENT_GROUP = 0x200000;
	protected static final long OBJECT_HIDDEN = 0x01;
	protected static final long OBJECT_NON_DISPLAYABLE = 0x02;
	public static final long SYMLINK_OBJECT = 0x7F800000;
	protected static final long USER_FLAG_BASE = 0xFFFF;
	public static final String SYSTEM_PROVIDER_NAME = "system";
	public static final String CUSTOM_TYPE_NAME = "VRTS_CustomType";
	public static final String DELEGATOR_TYPE_NAME = "VRTS_Delegator";

	// I/F guid for rescan operation
	public static final String RESCAN_INTERFACE_GUID = "{e89e2fd0-07fb-11d2-a7c4-00a0c9249029}";
	//I/F guid for System object
	public static final String SYSTEM_INTERFACE_GUID = "{3A998F90-0AF5-11d4-ABB5-00C04F87C098}";

	protected static final String GROUP_TYPE_NAME = "VRTS_Group";
	protected static final String EXTENSION_TYPE_NAME = "VRTS_Extension";
	protected static final String TYPEOBJECT_TYPE_NAME = "VRTS_Type";
	protected static final String DATABASE_TYPE_NAME = "VRTS_Database";

	// This table with the key as the type-name is used for storing the TypeObjects.
	private Hashtable m_hashedTypeObjects;

	// This table with the key as the object-id is used for storing the Server
	// side Objects.
	private Hashtable m_hashedObjectsOnId;

	// Group node hashTable
	//
	private Vector m_groupNodes;

	// This vector is used for storing the Providers.
	private Vector m_providers;

	//variables for notification management	
	private int m_notificationSemaphore;
	private Vector m_updateSequenceQueue;
	private boolean m_optimizeNotifications;
	private boolean m_isInvalid;

	private HashMap m_delegatedContainers;
	private HashMap m_delegatedNames;
	private boolean m_connected;

	public CustomDatabase() throws XError {
		super("");
		setServerName("");

		m_hashedTypeObjects = new Hashtable();
		m_hashedObjectsOnId = new Hashtable();

		m_providers = new Vector();
		m_updateSequenceQueue = new Vector();
		m_optimizeNotifications = true;
		
		m_groupNodes = new Vector();
		m_isInvalid = false;
		m_delegatedContainers = new HashMap();
		m_delegatedNames = new HashMap();
		m_connected = true;
		startup();
	}

	public CustomDatabase(String serverName) throws XError {
		super("");
		setServerName(serverName);

		m_hashedTypeObjects = new Hashtable();
		m_hashedObjectsOnId = new Hashtable();

		m_providers = new Vector();
		m_groupNodes = new Vector();
		m_updateSequenceQueue = new Vector();
		m_optimizeNotifications = true;

		m_isInvalid = false;
		m_delegatedContainers = new HashMap();
		m_delegatedNames = new HashMap();
		m_connected = true;
		startup();
	}

	protected void initialize() {
		m_hashedTypeObjects = new Hashtable();
		m_hashedObjectsOnId = new Hashtable();

		m_providers = new Vector();
		m_groupNodes = new Vector();
		m_updateSequenceQueue = new Vector();
		m_notificationSemaphore = 0;

		m_delegatedContainers = new HashMap();
		m_delegatedNames = new HashMap();
		m_connected = true;
	}

	/**
	 * Startup builds the fixed type hierarchy, then the system provider, then the system group
	 * node. VRTS_Object comes first, and every other type lists it as its super type. The two
	 * group kinds derive from VRTS_Group. Any failure is wrapped into a single XError.
	 */
	protected void startup() throws XError {
		try {
			CIObjectFactory factory = CIObjectFactory.getInstance();
			// We have to create the default set of Type Objects such as
			// VRTS_Object and any sub classes of this.

			// Get The VBS Object Class.
			Class newClass = factory.getClassForType(CustomDOMConstants.CUSTOM_TYPE_OBJECT);
			Class[] paramTypes =
					new Class[] {
							String.class
					};
			Constructor constructor = newClass.getConstructor(paramTypes);
			Object[] params =
					new Object[] {
							"VRTS_Object"
					};
			CustomTypeObject vrtsObject =
					(CustomTypeObject) constructor.newInstance(params);

			PropertySet properties = vrtsObject.getProperties();

			// Now create the Name property and add it to the set. Similarly
			// add the State Property.
			Property prop = new Property(
					7,
					0L,
					"Name",
					new UnicodeString("NONAME"));
			properties.merge(prop);

			prop = new Property(
					3,
					0L,
					"State",
					new Uint32(0));
			properties.merge(prop);

			insert(vrtsObject);

			Vector vrtsObjectVector = new Vector();
			vrtsObjectVector.addElement("VRTS_Object");

			//Create VRTS_Type object and insert in Hashtale
			CustomTypeObject typeObject =
					createCustomTypeObject(TYPEOBJECT_TYPE_NAME);
			typeObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(typeObject);

			//Create VRTS_Database object and insert in Hashtale
			CustomTypeObject databaseObject =
					createCustomTypeObject(DATABASE_TYPE_NAME);
			databaseObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(databaseObject);

			//Create VRTS_Provider object and insert in Hashtale
			CustomTypeObject providerObject =
					createCustomTypeObject("VRTS_Provider");
			providerObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(providerObject);

			//Create VRTS_Extension object and insert in Hashtale
			CustomTypeObject extensionObject =
					createCustomTypeObject(EXTENSION_TYPE_NAME);
			extensionObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(extensionObject);

			//Craete VRTS_Cutomtype object and insert in Hashtable
			CustomTypeObject customTypeObject =
					createCustomTypeObject(CustomDatabase.CUSTOM_TYPE_NAME);
			customTypeObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(customTypeObject);

			//Create VRTS_Group object and insert in Hashtale
			CustomTypeObject groupObject =
					createCustomTypeObject(GROUP_TYPE_NAME);
			groupObject.setSuperTypeNames((Vector) vrtsObjectVector.clone());
			insert(groupObject);

			// From here on, the super type list is VRTS_Group. The vector is cloned for each type
			// so that no two types share it.
			vrtsObjectVector.clear();
			vrtsObjectVector.addElement(GROUP_TYPE_NAME);

			CustomTypeObject systemGroupObject =
					createCustomTypeObject("VRTS_SystemGroup");
			systemGroupObject.setSuperTypeNames((Vector) vrtsObjectVector
					.clone());
			insert(systemGroupObject);

			CustomTypeObject genericGroupObject =
					createCustomTypeObject("VRTS_GenericGroup");
			genericGroupObject.setSuperTypeNames((Vector) vrtsObjectVector
					.clone());
			insert(genericGroupObject);

			CustomProvider systemProvider = null;

			newClass = factory.getClassForType(CustomDOMConstants.CUSTOM_PROVIDER_OBJECT);
			paramTypes =
					new Class[] {
							CustomDatabase.class
					};
			constructor = newClass.getConstructor(paramTypes);

			params =
					new Object[] {
							this
					};
			systemProvider = (CustomProvider) constructor.newInstance(params);
			systemProvider.setName(SYSTEM_PROVIDER_NAME);
			// The system provider gets its id before addProvider, because getProviderById looks
			// providers up by id when objects are created.
			VxObjID id = getNextId();
			systemProvider.setId(id);
			addProvider(systemProvider);

			// Add the system group node for this server.
			CustomNode node = null;
			// Creating the system group needs the provider to be registered already.
			// handleCreateObject rejects unknown providers.
			node =
					(CustomNode) createObject("VRTS_SystemGroup", systemProvider);
			node.registerInterface(new GUID(RESCAN_INTERFACE_GUID), systemProvider.getId());
			node.registerInterface(new GUID(SYSTEM_INTERFACE_GUID), systemProvider.getId());
			prop = new Property(
					7,
					0L,
					"Name",
					new UnicodeString(getServerName()));
			// The system group node is named after the server.
			node.setProperty(prop);

		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, "CustomDatabase startup failed.");
				Debug.write(this, e);
			}
			throw new XError(XError.CIERROR_UNKNOWN, false, e);
		}
	}

	private CustomTypeObject createCustomTypeObject(String typeName)
			throws Exception {
		CIObjectFactory factory = CIObjectFactory.getInstance();

		Class newClass = factory.getClassForType(CustomDOMConstants.CUSTOM_TYPE_OBJECT);
		Class[] paramTypes =
				new Class[] {
						String.class
				};
		Constructor constructor = newClass.getConstructor(paramTypes);
		Object[] params =
				new Object[] {
						typeName
				};
		return (CustomTypeObject) constructor.newInstance(params);
	}

	/**
	 * @param groupName This is the name of the group node that would be created
	 * @param types This is the vector of VRTS_Types that indicates the VRTS objects types that are members of this group
	 * @return This method would return IData if the group is created properly.
	 * @throws XError if the group cannot be created because of some error condition.
	 * @see vrts.ob.ci.dom.IData
	 */
	public IData createGroupNode(UnicodeString groupName, Vector types)
			throws XError {
		CustomNode groupNode = null;
		// Names and types are checked before the lock is taken. The existing group check below
		// also runs unlocked, so a concurrent create with the same name can pass it.
		if (groupName == null || types == null || types.size() == 0) {
			if (Debug.debug) {
				Debug.write(this, "Invalid argument while creating group node.");
			}
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		if (!validateTypesForGroupNode(types)) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Invalid types given while creating group node.");
			}
			throw new XError(XError.CIERROR_INVALID_TYPE_FOR_GROUPNODE, false);
		}

		groupNode = (CustomNode) getGroupNode(groupName);
		if (groupNode != null) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Group: " + groupName + "is already created.");
			}
			throw new XError(XError.CIERROR_DUPLICATE_GROUPNODE, false);
		}

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "createGroupNode: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		updateSequenceStart();

		try {
			long flags = NONPERSISTENT_GROUP;
			getProviderByName("system");
			groupNode = handleCreateGroupNode(groupName, types, flags);
		} catch (XError xe) {
			// On failure, the sequence is closed first and any partly created group is deleted, so
			// no half-built group stays visible.
			updateSequenceEnd(false);
			//check if group node is created.
			groupNode = (CustomNode) getGroupNode(groupName);
			if (groupNode != null) {
				if (Debug.debug) {
					Debug.write(
							this,
							"Group: " + groupName + "is was created., remove it");
				}
				deleteGroupNode(groupName);
			}
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			//check if group node is created.
			groupNode = (CustomNode) getGroupNode(groupName);
			if (groupNode != null) {
				if (Debug.debug) {
					Debug.write(
							this,
							"Group: " + groupName + "is was created., remove it");
				}
				deleteGroupNode(groupName);
			}

			CustomLock.unLock();
			throw new XError(
					XError.CIERROR_CLIENTOBJECT_CREATE_FAILED,
					false,
					e);
		}

		updateSequenceEnd(false);

		CustomLock.unLock();

		return groupNode;
	}

	/**
	 *
	 * @param groupName - Name of The created group node
	 * @param types - Indicates the VRTS_Types that the group node would contain
	 * @param flags - Containing flag value
	 * @return This method would return IData reference.  The IData reference would point to the newly created group node object.
	 * @throws XError if the group cannot be created because of some error condition.
	 * @see vrts.ob.ci.dom.IData
	 */
	public IData createGroupNodeEx(UnicodeString groupName, Vector types, long flags)
			throws XError {
		CustomNode groupNode = null;

		if (groupName == null || types == null || types.size() == 0) {
			if (Debug.debug) {
				Debug.write(this, "Invalid argument while creating group node.");
			}
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		if (!validateTypesForGroupNode(types)) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Invalid types given while creating group node.");
			}
			throw new XError(XError.CIERROR_INVALID_TYPE_FOR_GROUPNODE, false);
		}

		groupNode = (CustomNode) getGroupNode(groupName);
		if (groupNode != null) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Group: " + groupName + "is already created.");
			}
			throw new XError(XError.CIERROR_DUPLICATE_GROUPNODE, false);
		}

		// Only the low 16 bits are checked. A nonzero flags value must set the hidden or the
		// non-displayable bit. Zero is accepted. For example, 0x04 is rejected and 0x05 is
		// accepted.
		long flgs = flags & USER_FLAG_BASE;
		if ((flgs & OBJECT_HIDDEN) == 0
			&& (flgs & OBJECT_NON_DISPLAYABLE) == 0
			&& flags != 0) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "createGroupNodeEx: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		updateSequenceStart();

		try {

			//Add NONPERSISTENT_GROUP flag.
			long flgWithPersistent = flags | NONPERSISTENT_GROUP;
			getProviderByName("system");
			groupNode =
					handleCreateGroupNode(groupName, types, flgWithPersistent);
		} catch (XError xe) {
			updateSequenceEnd(false);
			//check if group node is created.
			groupNode = (CustomNode) getGroupNode(groupName);
			if (groupNode != null) {
				if (Debug.debug) {
					Debug.write(
							this,
							"Group: " + groupName + "is was created., remove it");
				}
				deleteGroupNode(groupName);
			}
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			//check if group node is created.
			groupNode = (CustomNode) getGroupNode(groupName);
			if (groupNode != null) {
				if (Debug.debug) {
					Debug.write(
							this,
							"Group: " + groupName + "is was created., remove it");
				}
				deleteGroupNode(groupName);
			}
			CustomLock.unLock();
			// Unlike createGroupNode, the cause is not attached to this error.
			throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
		}

		updateSequenceEnd(false);
		CustomLock.unLock();

		return groupNode;
	}

	/**
	 *
	 * @param groupName - Name of the group node to look up.
	 * @return This method would return the group node with the given name, or null if there is none.
	 * @see vrts.ob.ci.dom.IData
	 */
	public IData getGroupNode(UnicodeString groupName) {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getGroupNode: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		CustomNode groupNode = null;

		try {
			Enumeration enumeration = m_groupNodes.elements();

			while (enumeration.hasMoreElements()) {
				CustomNode node = (CustomNode) enumeration.nextElement();

				Property property = node.getProperty("Name");

				if (property != null) {
					// The name is compared with equals against the given UnicodeString, so a plain
					// String name would not match.
					if (property.getValue().equals(groupName)) {
						//If the name of the group node is same as parameter passed, then the group node vbject has been identified. Hence set the same to the local variable.
						groupNode = node;
						break;
					}
				}
			}
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, "Failed to get group node.");
				Debug.write(this, e);
			}
		}

		CustomLock.unLock();
		return groupNode;
	}

	/**
	 * This function is used to get list of group nodes which contain the requested type object i.e. VRTS_DiskArray
	 * @param objectType  - The client can pass in an vrts type.The database object would return the IData object for the group node which has this object type.
	 * @param flags - Object type flags
	 * @return This method would return the IData objects for the group node that have this vrts type.  However, this depends on the type and the flags passed in as parameters.
	 * @see vrts.ob.ci.dom.IData
	 */
	public Vector getAllGroupNodes(String objectType, long flags) {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getAllGroupNodes: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		Vector childNodes = new Vector();
		try {
			Enumeration enumeration = m_groupNodes.elements();

			while (enumeration.hasMoreElements()) {
				CustomNode node = (CustomNode) enumeration.nextElement();

				// Flags of 0 means no filter. Otherwise every requested bit must be set on the
				// group.
				if (flags != 0) {
					if (((node.getFlags()) & flags) != flags) {
						continue;
					}
				}

				Enumeration typeEnum = (node.getContainedTypes()).elements();
				while (typeEnum.hasMoreElements()) {
					String type = (String) typeEnum.nextElement();

					// A group matches when the object type is the same as, or derives from, any
					// type the group contains.
					if (typeIsA(objectType, type)) {
						childNodes.addElement(node);
						break;
					}
				}
			}
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Failed to get all group nodes for given type and flags.");
				Debug.write(this, e);
			}
		}
		CustomLock.unLock();
		return childNodes;
	}

	/** This function is used to delete group node identified by group name .
	 * @param groupName of group node to be deleted
	 */
	public IData deleteGroupNode(UnicodeString groupName) throws XError {
		if (groupName == null) {
			if (Debug.debug) {
				Debug.write(this, "Invalid argument while creating group node.");
			}
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "deleteGroupNode: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		CustomNode groupNode = null;
		groupNode = (CustomNode) getGroupNode(groupName);
		if (groupNode == null) {
			if (Debug.debug) {
				Debug.write(
						this,
						"Group: " + groupName + "is not present");
			}
			CustomLock.unLock();
			throw new XError(XError.CIERROR_NO_GROUPNODE, false);
		}

		updateSequenceStart();

		try {
			PropertySet props = groupNode.getProperties();
			delete(groupNode);
			Vector propData = new Vector(1);
			propData.addElement(props);
			notifyToClients(
					"event.vrts.dom.object.*.object.delete",
					groupNode,
					propData);
		} catch (XError xe) {
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false, e);
		}

		updateSequenceEnd(false);
		CustomLock.unLock();
		return groupNode;
	}

	/**
	 * Checks to see if the Types Vector contains only the valid VRTS_Types. Invalid Types in this context are - VRTS_Object,
	 * VRTS_Group, VRTS_Type, VRTS_Database, VRTS_Provider, VRTS_SystemGroup, VRTS_GenericGroup and VRTS_Extension.
	 *
	 * @param objectTypes - This Vector indicates the Types that are to be validated
	 * @return Returns true if all the Types in the Vector are Valid. False Otherwise.
	 */
	protected boolean validateTypesForGroupNode(Vector objectTypes) {
		// Base and structural types are rejected, so a group can only collect concrete object
		// types.
		if (objectTypes == null || objectTypes.size() == 0) {
			return false;
		}

		if (objectTypes.contains("VRTS_Object")) {
			return false;
		}

		if (objectTypes.contains(GROUP_TYPE_NAME)) {
			return false;
		}

		if (objectTypes.contains(TYPEOBJECT_TYPE_NAME)) {
			return false;
		}

		if (objectTypes.contains(DATABASE_TYPE_NAME)) {
			return false;
		}

		if (objectTypes.contains("VRTS_Provider")) {
			return false;
		}

		if (objectTypes.contains("VRTS_SystemGroup")) {
			return false;
		}

		if (objectTypes.contains("VRTS_GenericGroup")) {
			return false;
		}

		if (objectTypes.contains(EXTENSION_TYPE_NAME)) {
			return false;
		}

		return true;
	}

	/**
	 * This function is used for creating the server-side IData object.
	 * @param type is the Vrts type that the Object would correspond to
	 * @param provider This represents the provider object that this database object would be dependant on.
	 * @return This method would return IData if the Object is created properly.
	 * @throws XError if the type is not proper, it would generate an XError
	 * @see vrts.ob.ci.dom.IData
	 */
	public IData createObject(String type, Provider provider) throws XError {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "createObject: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		CustomNode vbsObject = null;
		updateSequenceStart();

		try {
			vbsObject = handleCreateObject(type, provider, 0);
		} catch (XError xe) {
			if (Debug.debug) {
				Debug.write(this, xe);
			}
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
		}

		updateSequenceEnd(false);
		CustomLock.unLock();
		return vbsObject;
	}

	/**
	 * This method forms the server side object if all types and refs are valid.
	 * @throws XError If the type or the ref is wrong.
	 * @return This method would return the new CustomNode object corresponding to the given type and ref.
	 */
	protected CustomNode handleCreateObject(String type, Provider provider, long flags)
		throws XError {
		// Type and provider are checked first. The type must be registered, and the provider must
		// be one added to this database.
		if (type != null && type.length() != 0 && provider != null) {
			CustomTypeObject typeObject = getCustomTypeObject(type);

			if (typeObject == null) {
				if (Debug.debug)
					Debug.write(this, "Specified type does not exist.");

				throw new XError(XError.CIERROR_TYPE_NOT_FOUND, false);
			} else if (
				getProviderById(provider.getId()) == null) {
				if (Debug.debug)
					Debug.write(this, "Specified provider does not exist.");
				throw new XError(XError.CIERROR_NO_SUCH_PROVIDER, false);
			}

			// Now we need to create a CustomNode represent an VRTS object.
			Class newClass = null;
			CustomNode newCustomNode = null;

			Class[] paramType = new Class[0];
			Object[] param = new Object[0];

			try {
				CIObjectFactory factory = CIObjectFactory.getInstance();

				newClass = factory.getClassForType(CustomDOMConstants.CUSTOM_OBJECT);
				Constructor constructor = newClass.getConstructor(paramType);
				newCustomNode = (CustomNode) constructor.newInstance(param);
				newCustomNode.setParentContainer(this);
				VxObjID id = getNextId();
				newCustomNode.setID(id);
				newCustomNode.setType(type);
				newCustomNode.setFlags(flags);
				newCustomNode.setCreatorProvider((CustomProvider) provider);
			} catch (Exception e) {
				if (Debug.debug) {
					Debug.write(this, "Creation of client side object failed");
					Debug.write(this, e);
				}

				throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
			}

			// Setting up the default properties.
			PropertySet properties = newCustomNode.getProperties();

			PropertySet vbsProperties = typeObject.getProperties();
			// Merge the type properties to the local alone.
			properties.merge(vbsProperties);

			Property prop =
				new Property(
					7,
					0L,
					"Name",
					new UnicodeString("NONAME"));
			properties.merge(prop);

			prop =
				new Property(
					3,
					0L,
					"State",
					new Uint32(0));
			properties.merge(prop);

			// Now the object has to be inserted into the database.
			insert(newCustomNode);
			
			Vector edv = new Vector();
			//The eventdata is formed.
			try {
				notifyToClients(
					"event.vrts.dom.object.*.object.add",
					newCustomNode,
					edv);
			} catch (Exception e) {
				if (Debug.debug) {
					Debug.write(this, "Unable to notify Clients on object add");
					Debug.write(this, e);
				}
			}

			// The new object is added as a parent link to every group whose contained types cover
			// it. The lookup includes groups created before this object existed.
			Vector  groupNodes =
				getAllGroupNodes(type, 0);
				if (Debug.debug) {
					Debug.write(
						this,
						"Parent groups for new client side objects: "
							+ groupNodes);
				}

				Enumeration groupEnum = groupNodes.elements();
				while (groupEnum.hasMoreElements()) {
					CustomNode groupNode = (CustomNode)groupEnum.nextElement();
					if (Debug.debug) {
						Debug.write(
							this,
							"Adding newly created object as child of group node "
								+ groupNode.getId());
					}
					newCustomNode.addParent(groupNode.getId());
				}

			return newCustomNode;
		} else {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}
	}

	protected CustomNode handleCreateGroupNode(UnicodeString groupName, Vector types, long flags)
		throws XError {
		if (types == null || groupName == null ) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		// Every user group is created as VRTS_GenericGroup. The requested types are stored as
		// contained types.
		String type = "VRTS_GenericGroup";

		CustomTypeObject typeObject = getCustomTypeObject(type);

		if (typeObject == null) {
			if (Debug.debug)
				Debug.write(this, "Specified type does not exist.");

			throw new XError(XError.CIERROR_TYPE_NOT_FOUND, false);
		}

		Provider systemProvider = getProviderByName(SYSTEM_PROVIDER_NAME);
		
		// Now we need to create a CustomNode represent an VRTS object.
		Class newClass = null;
		CustomNode newCustomNode = null;

		Class[] paramType = new Class[0];
		Object[] param = new Object[0];

		try {
			CIObjectFactory factory = CIObjectFactory.getInstance();

			newClass = factory.getClassForType(CustomDOMConstants.CUSTOM_OBJECT);
			Constructor constructor = newClass.getConstructor(paramType);
			newCustomNode = (CustomNode) constructor.newInstance(param);
			newCustomNode.setParentContainer(this);
			
			VxObjID id = getNextId();
			newCustomNode.setID(id);
			newCustomNode.setType(type);
			newCustomNode.setFlags(flags);
			newCustomNode.setCreatorProvider((CustomProvider)systemProvider);
			
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, "Creation of client side object failed");
				Debug.write(this, e);
			}
			throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
		}

		// Setting up the default properties.
		PropertySet properties = newCustomNode.getProperties();

		// Get the type properties to the local alone.
		PropertySet vbsProperties = typeObject.getProperties();
		properties.merge(vbsProperties);

		Property prop =
			new Property(
				7,
				0L,
				"Name",
				groupName);
		properties.merge(prop);

		prop =
			new Property(
				3,
				0L,
				"State",
				new Uint32(0));
		properties.merge(prop);

		// Add contained objects info
		newCustomNode.setContainedTypes(types);
		
		// Now the object has to be inserted into the database.
		insert(newCustomNode);
		
		Vector edv = new Vector();
		//The eventdata is formed.
		try {
			notifyToClients(
				"event.vrts.dom.object.*.object.add",
				newCustomNode,
				edv);
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, "Unable to notify Clients on object add");
				Debug.write(this, e);
			}
		}

		// Existing objects of each contained type become children of the new group. An unknown
		// type makes getObjects throw, and the caller then removes the partly created group.
		Enumeration ccEnum = types.elements();
		while (ccEnum.hasMoreElements() ){
			String childType = (String)ccEnum.nextElement();
			Vector childObjects = getObjects(childType);
			
			Enumeration childEnum = childObjects.elements();
			while (childEnum.hasMoreElements()) {
				IData object = (IData)childEnum.nextElement();
				newCustomNode.addChild(object.getId());
			}
		}

			// Parents are looked up for the VRTS_GenericGroup type itself.
			Vector  groupNodes =
				getAllGroupNodes(type, 0);
				if (Debug.debug) {
					Debug.write(
						this,
						"Parent groups for new client side objects: "
							+ groupNodes);
				}

				Enumeration groupEnum = groupNodes.elements();
				while (groupEnum.hasMoreElements()) {
					CustomNode groupNode = (CustomNode)groupEnum.nextElement();
					if (Debug.debug) {
						Debug.write(
							this,
							"Adding newly created object as child of group node "
								+ groupNode.getId());
					}
					newCustomNode.addParent(groupNode.getId());
				}

		return newCustomNode;
	}

	/**
	 *
	 * @param type This represents the vrts type
	 * @param provider This represents the provider object that this database object would be dependant on.
	 * @param flags - Object type flags
	 * @return This method would return IData if the Object is created properly, other wise it would throw an XError.
	 * @throws XError if the type is not proper, it would generate an XError
	 */
	public IData createObjectEx(
		String type,
		Provider provider,
		long flags)
		throws XError {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "createObjectEx: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		long flgs = flags & USER_FLAG_BASE;
		if ((flgs & OBJECT_HIDDEN) == 0
				&& (flgs & OBJECT_NON_DISPLAYABLE) == 0
				&& flags != 0) {
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		CustomNode vbsObject = null;
		updateSequenceStart();

		try {
			vbsObject = handleCreateObject(type, provider, flags);
		} catch (XError xe) {
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
		}

		updateSequenceEnd(false);
		CustomLock.unLock();
		return vbsObject;
	}

	/**
	 * @param id This is the id of the object to be deleted from the database.
	 * @throws XError Exception will be thrown by the database if the id is not valid.
	 */
	public void deleteObject(VxObjID id) throws XError {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "deleteObject: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		updateSequenceStart();

		try {
			// The null check runs inside the update sequence. The thrown error reaches the catch
			// below, which ends the sequence and releases the lock.
			if (id == null) {
				throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
			}

			IData data = null;
			if (existsObject(id)){
					data = getObject(id);
			}

			if (data == null) {
				throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
			}

			PropertySet props = data.getProperties();
			// The SLNode check must come before CustomNode, because deletion of a symbolic link
			// also notifies the delegated container's listener.
			if (data instanceof SLNode)
				delete((SLNode) data); //removing the object from all the cache.
			else if (data instanceof CustomNode)
				delete((CustomNode) data);
			else {
				if (Debug.debug)
					Debug.write(this, "Unknown object type found");
				// This return leaves the method without ending the update sequence or releasing
				// the lock.
				return;
			}
			Vector propData = new Vector(1);
			propData.addElement(props);
			try {
				notifyToClients("event.vrts.dom.object.*.object.delete", data, propData);
			} catch (Exception e) {
				if (Debug.debug) {
					Debug.write(this, "Unable to Notify Clients on object delete");
					Debug.write(this, e);
				}
			}
		} catch (XError xe) {
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw xe;
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, e);
			}
			updateSequenceEnd(false);
			CustomLock.unLock();
			throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false);
		}

		updateSequenceEnd(false);
		CustomLock.unLock();
	}

	/**
	 * This function is used to retrieve the provider object identified by the name.
	 * @param provName The provider name.This is the name used as parameter  to lookup the provider object corresponding to this name in the database.
	 * @return This method would return the provider object corresponding to this name.
	 */
	public Provider getProviderByName(String provName) {
		// Check if the provName is null.
		if (provName == null)
			return null;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getProviderByName: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		// Get the enumeration over the Providers vector.
		CustomProvider retProvider = null;

		Enumeration providerEnum = m_providers.elements();
		while (providerEnum.hasMoreElements()) {
			Provider provider = (CustomProvider) providerEnum.nextElement();

			// Check the Name of this provider with the passed name.
			if (provider.getName().equals(provName)) {
				// This is the provider expected.
				retProvider = (CustomProvider) provider;
				break;
			}
		}

		CustomLock.unLock();
		return retProvider;
	}

	// Following method finds and returns the next Id.
	//
	protected VxObjID getNextId() {
		// Now we need to get the GUID.
		GUIDGenerator gen = GUIDGenerator.getInstance();

		GUID id = gen.generateGUID();

		return new VxObjID(id);
	}

	// Following method returns the provider object with the given Id.
	//
	/**
	 * This function is used to retrieve the provider object identified by the id.
	 * @param id The provider ID.This is the id used as parameter to lookup the provider object corresponding to this id in the database.
	 * @return This method would return the provider object corresponding to this id.
	 */
	public Provider getProviderById(VxObjID id) {
		if (id == null)
			return null;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getProviderById: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		// Get the enumeration over the Providers vector.
		CustomProvider retProvider = null;

		Enumeration providerEnum = m_providers.elements();
		while (providerEnum.hasMoreElements()) {
			Provider provider = (CustomProvider) providerEnum.nextElement();

			// Check this provider's id with the passed id.
			if (provider.getId().equals(id)) {
				// This is the provider expected.
				retProvider = (CustomProvider) provider;
				break;
			}
		}

		CustomLock.unLock();
		return retProvider;
	}

	// Following method adds the given provider into the database.
	//
	protected void addProvider(CustomProvider provider) {
		if (provider == null)
			return;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "addProvider: Database is invalid.");
			CustomLock.unLock();
			return;
		}

		provider.setParentContainer(this);
		m_providers.addElement(provider);

		CustomLock.unLock();
	}

	// Following method removes the given provider from this database.
	//
	protected void removeProvider(CustomProvider provider) {
		if (provider == null)
			return;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "removeProvider: Database is invalid.");
			CustomLock.unLock();
			return;
		}

		m_providers.removeElement(provider);

		CustomLock.unLock();
	}

	//wrapper for creating events for relation add, remove, etc
	private SimpleString createEventString(
		String event,
		VxObjID id,
		String vrtsType) {
		// Only the seven wildcard event names below are recognized. Any other name yields null,
		// and the caller then sends nothing. The wildcard is replaced by the object's type, or
		// kept as "*" when the type is null, and ".<id>" is appended. For example, an add for type
		// T with id X becomes "event.vrts.dom.object.T.object.add.X".
		if (event == null || !event.startsWith("event.vrts.dom"))
			return null;

		StringBuffer notifiedEvent = new StringBuffer();
		String typeName = vrtsType;
		if (vrtsType == null)
			typeName = "*";
		if (event.equals("event.vrts.dom.object.*.object.add")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".object.add");
		} else if (event.equals("event.vrts.dom.object.*.object.delete")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".object.delete");
		} else if (event.equals("event.vrts.dom.object.*.relation.child")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".relation.child");
		} else if (event.equals("event.vrts.dom.object.*.relation.parent")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".relation.parent");
		} else if (event.equals("event.vrts.dom.object.*.interface.change")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".interface.change");
		} else if (event.equals("event.vrts.dom.object.*.data.change")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".data.change");
		} else if (event.equals("event.vrts.dom.object.*.flag.change")) {
			notifiedEvent.append("event.vrts.dom.object.");
			notifiedEvent.append(typeName);
			notifiedEvent.append(".flag.change");
		} else
			return null;
		if (id != null) {
			notifiedEvent.append("." + id.toString());
		}
		return new SimpleString(notifiedEvent.toString());
	}

	//Builds the change notification for the given event and object, and either
	//queues it while an update sequence is open or sends it right away.
	protected void notifyToClients(String event, IData object, Vector edv)
		throws Exception {
		if (event == null || object == null)
			return;
		ChangeNotification notification = null;

		// The event is matched by substring, not by exact name. A caller can therefore pass either
		// the wildcard form or an already typed event name.
		if (event.indexOf("object.add") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.object.add",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
		} else if (event.indexOf("object.delete") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.object.delete",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			// Only for deletes is the first edv element, the object's property set captured before
			// deletion, attached as data.
			if (edv != null && edv.size() > 0)
				notification.setData(edv.firstElement());
			else
				notification.setData(null);
		} else if (event.indexOf("relation.child") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.relation.child",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
			// For relation events, the first element of edv is taken as the id of the other
			// object. That object gets the mirror notification: a child event raises a parent
			// event for it, and the reverse. Symbolic link nodes get no mirror. Null is passed as
			// edv so the recursion stops after one step.
			if (edv != null && edv.size() >= 1) {
				try {
					VxObjID id = (VxObjID) edv.firstElement();
					IData actor = null;
					if (existsObject(id))
						actor = getObject(id);

					if (actor != null && !(actor instanceof SLNode))
						notifyToClients(
							"event.vrts.dom.object.*.relation.parent",
							actor,
							null);
				} catch (Exception e) {
					if (Debug.debug) {
						Debug.write(
							this,
							"Exception while sending notification: event.vrts.dom.object.*.relation.parent"
								+ e);
						Debug.write(this, e);
					}
				}
			}
		} else if (event.indexOf("relation.parent") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.relation.parent",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
			if (edv != null && edv.size() >= 1) {
				try {
					VxObjID id = (VxObjID) edv.firstElement();
					IData actor = null;
					if (existsObject(id))
						actor = getObject(id);

					if (actor != null && !(actor instanceof SLNode))
						notifyToClients(
							"event.vrts.dom.object.*.relation.child",
							actor,
							null);
				} catch (Exception e) {
					if (Debug.debug) {
						Debug.write(
							this,
							"Exception while sending notification: event.vrts.dom.object.*.relation.child"
								+ e);
						Debug.write(this, e);
					}
				}
			}
		}
		else if (event.indexOf("interface.change") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.interface.change",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
		}
		else if (event.indexOf("data.change") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.data.change",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
		}
		else if (event.indexOf("flag.change") != -1) {
			SimpleString eventString =
				createEventString(
					"event.vrts.dom.object.*.flag.change",
					object.getId(),
					object.getType());
			if (eventString == null)
				return;
			if (Debug.debug) {
				Debug.write(this, "Event String: " + eventString);
			}
			notification = new ChangeNotification(this, eventString);
			notification.setObjectId(object.getId());
			notification.setObjectType(new SimpleString(object.getType()));
			notification.setFlags(new Uint32());
			notification.setData(null);
		}
		if (notification != null) {
			// The lock is taken again here because the method may run outside a held lock.
			// CustomLock is re-entered throughout this class, so nested lock and unLock calls must
			// stay balanced.
			CustomLock.lock();
			// While any update sequence is open, notifications are queued and only sent when the
			// outermost sequence ends. Otherwise they go out at once, after the lock is released.
			if (m_notificationSemaphore > 0) {
				addToUpdateSequence(notification);
				CustomLock.unLock();
			} else {
				CustomLock.unLock();
				changeNotify(notification);
			}
		}
	}

	/**
	 * The name has the form "server:file". The part before the first colon selects a delegated
	 * container, registered by server name, and the rest is passed on to it. Without a colon, or
	 * for an unknown server, null is returned.
	 */
	public InputStream getFileStream(UnicodeString name) {
		if(name != null) {
			String nameString = name.toString();
			int index = nameString.indexOf(':');
			if(index != -1) {
				String containerName = nameString.substring(0,index);
				String fileName = nameString.substring(index+1,nameString.length());
		
				IContainer delegatedContainer = (IContainer)m_delegatedNames.get(containerName);
				if(delegatedContainer != null) {
					return delegatedContainer.getFileStream(new UnicodeString(fileName));
				}	
			}
		}
		return null;
	}

	// Following method returns the TypeObjects present in this database.
	//
	public Vector getTypeObjects() {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getTypeObjects: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		// Create a new vector to cantain all the type objects.
		Vector types = new Vector();

		Enumeration typeEnum = m_hashedTypeObjects.elements();
		while (typeEnum.hasMoreElements()) {
			// Get the TypeObject.
			CustomTypeObject cuStomTypeObject =
				(CustomTypeObject) typeEnum.nextElement();
			// Add it to the vector.
			types.addElement(cuStomTypeObject);
		}

		CustomLock.unLock();
		return types;
	}

	// This returns the custom type objects corresponding to the provided type vector
	protected Vector getTypeObjects(Vector typeNames) {
		Vector typeObjects = new Vector();

		if(typeNames == null)
			return typeObjects;
		for (int i = 0; i < typeNames.size(); i++) {
			String  typeName =  (String)typeNames.elementAt(i);
			if (m_hashedTypeObjects.containsKey(typeName)) {
				typeObjects.addElement(
					m_hashedTypeObjects.get(typeName));
			}
		}
		return typeObjects;
	}

	// Following method returns the boolean value based on whether the given
	// classExp is of the superClass value.
	//
	/**
	 * This method should be used to check if a particular vrts class is an instance of other vrts class at runtime itself.
	 * @param classExp This is the class to be checked
	 * @param superClass This string represents the super class
	 * @return This method would return true if the objects is really an instance of the super class.
	 */
	public boolean typeIsA(String classExp, String superClass) {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "typeIsA: Database is invalid.");
			CustomLock.unLock();
			return false;
		}

		// Following variables hold the TypeObject for classExp and superClass.
		CustomTypeObject classExpTO =
			(CustomTypeObject) m_hashedTypeObjects.get(classExp);
		CustomTypeObject superClassTO =
			(CustomTypeObject) m_hashedTypeObjects.get(superClass);

		if (classExpTO == null || superClassTO == null) {
			CustomLock.unLock();
			return false;
		}

		// Get the boolean by asking the classExpTO to do the same.
		boolean val = classExpTO.isA(superClassTO);

		CustomLock.unLock();
		return val;
	}

	// Following method returns 'true' if the given IData is of the given class
	// i.e. parentClass.
	//
	/**
	 * This method checks if an object is an instance of a particular class.This is same method as above except that the first arg here is the object reference to be checked.
	 * @param object This is the IData server side object reference to be checked.
	 * @param parentClass This string represents the parent class
	 * @return return true if the objects is really an instance of the super class
	 */
	public boolean objectIsA(IData object, String parentClass) {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "objectIsA: Database is invalid.");
			CustomLock.unLock();
			return false;
		}

		// A symbolic link is checked by the type of the object it stands for, its base type.
		String classExp = object.getType();
		if (object instanceof SLNode)
			classExp = ((SLNode) object).getBaseType();
		boolean val = typeIsA(classExp, parentClass);

		CustomLock.unLock();
		return val;
	}

	// Following method returns 'true' if an Object with the given id exists
	// AND 'false' if not.
	//
	/**
	 * This method is used to verify if an object described by the id exists.
	 * @param id This parameter indicates the server-object id that would be checked.
	 * @return This returns a boolean value returning true or false depending on whether an object with that id exists or not.
	 */
	public boolean existsObject(VxObjID id) {

		if (id == null)
			return false;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug) {
				Debug.write(this, "existsObject: Database is invalid.");
			}
			CustomLock.unLock();
			return false;
		}

		boolean returnValue = m_hashedObjectsOnId.containsKey(id);
		CustomLock.unLock();
		return returnValue;
	}

	// This overloaded method returns true if the objects of the given type
	// have been prefetched.
	//
	/**
	 * This method verifies if the objects of this type are available.
	 * @param type This is the parameter used to check for the object existence.
	 * @return this method would return true if the objects of this type have been prefetched.
	 */
	public boolean existsObject(String type) {

		if (type == null || type.length() == 0) {
			return false;
		}

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug) {
				Debug.write(this, "existsObject: Database is invalid.");
			}
			CustomLock.unLock();
			return false;
		}

		CustomTypeObject typeObj =
			(CustomTypeObject) m_hashedTypeObjects.get(type);
		if (typeObj == null) {
			if (Debug.debug) {
				Debug.write(
					this,
					"Objects of type: "
						+ type
						+ " are not available.");
			}
			CustomLock.unLock();
			return false;
		}

		//When the method isPreFetched() returns a false, this method should not throw an exception indicating that the data reference does not exist.
		//Instead this has to return a boolean value false.
		boolean returnValue = typeObj.isPreFetched();
		CustomLock.unLock();
		return returnValue;
	}

	// Following method returns the VBSObject that was hashed with this Object
	// Id.
	//
	/**
	 * This is used to get the IData server object which is identified by the given object id.
	 * @param id This is the parameter used to get the IData reference
	 * @return This method would return the object corresponding to the given ID
	 */
	public IData getObject(VxObjID id) throws XError {

		if (id == null)
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getObject: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		IData sNodeBase = null;
		// existsObject takes the lock again. This relies on CustomLock being re-entrant for the
		// same thread.
		if (existsObject(id)) {
			sNodeBase = (IData) m_hashedObjectsOnId.get(id);
			CustomLock.unLock();
			return sNodeBase;
		} else {
			CustomLock.unLock();
			throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
		}
	}

	/**
	 * This method is used to get the IData objects corresponding to all the ids present in the vector.
	 * @param ids This is the vector containing the IDs of the IData objects to be retrieved
	 * @return This method would return a vector containing the IData objects of those IDs in the passed vector that exist.
	 * @throws XError This error is thrown if the vector is null or the database is invalid.
	 */
	public Vector getObjects(Vector ids) throws XError {
		if (ids == null)
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getObjects: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		Vector datas = new Vector();
		Enumeration refEnum = ids.elements();
		while (refEnum.hasMoreElements()) {
			VxObjID id = (VxObjID) refEnum.nextElement();
			if (existsObject(id))
				datas.addElement(getObject(id));
		}

		CustomLock.unLock();
		return datas;
	}

	// Following method returns a vector containing all the IData objects
	// associated with the given type.
	//
	/**
	 * This is the method that exposes the functionality to get the objects that contains a particular type.
	 * @param type This is the parameter used to fetch the objects of this type.
	 * @return This would return a vector containing all the objects of this type
	 */
	public Vector getObjects(String type) throws XError {
		if(type == null || type.length() == 0)
			throw new XError(XError.CIERROR_WRONG_OBJECTTYPE,false);
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getObjects: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		//return the list of objects
		Vector vect = null;
		// Providers, type objects and VRTS_Object are handled specially. The provider list is
		// returned as a copy.
		if(type.equals("VRTS_Provider")) {
			vect = (Vector)m_providers.clone();
			CustomLock.unLock();
			return vect;
		}

		// For VRTS_Type case, return the type objects.
		if(type.equals(TYPEOBJECT_TYPE_NAME)) {
			vect = getTypeObjects();
			CustomLock.unLock();
			return vect;
		}

		// For VRTS_Object case, return the objects of the VRTS_Object type object.
		if(type.equals("VRTS_Object")) {
			vect = getCustomTypeObject("VRTS_Object").getObjects();
			CustomLock.unLock();
			return vect;
		}
		// Symbolic links standing for the requested type are included alongside real objects. The
		// call fails only when neither the type nor any delegators exist.
		CustomTypeObject delTo = getCustomTypeObject(DELEGATOR_TYPE_NAME);
		if(delTo != null) {
			vect = delTo.getDelegators(type);
		}
		CustomTypeObject to = getCustomTypeObject(type);
		if(to == null) {
			if(vect == null) {
				CustomLock.unLock();
				throw new XError(XError.CIERROR_TYPE_NOT_FOUND,false);
			}
		}
		else {
			if(vect == null) {
				vect = to.getObjects();
			}
			else {
				vect.addAll(to.getObjects());
			}
		}
		CustomLock.unLock();
		return vect;
	}

	// Querying is not supported; always returns null.
	//
	public Vector getObjectsByQuery(UnicodeString query) throws XError {
		return null;
	}

	// Lookup by interface is not supported; always returns null.
	//
	public Vector getObjectsByInterface(GUID interfaceId, String type) throws XError {
		return null;
	}

	/**
	 * Nodes whose type is not registered are silently ignored. A node whose id is already present
	 * is also ignored, and the existing reference is kept.
	 */
	protected void insert(CustomNode node) {
		if (node == null)
			return;

		CustomLock.lock();

		String nodeType = node.getType();
		CustomTypeObject typeObj =
			(CustomTypeObject) m_hashedTypeObjects.get(nodeType);

		if (typeObj != null) {
			VxObjID id = node.getId();
			//if the object is already available, keep the older reference and
			//just return from here

			if ((CustomNode)m_hashedObjectsOnId.get(id) != null) {
				if (Debug.debug) {
					Debug.write(
						this,
						"Object is already available. Hence this will not replace the older IData reference.");
				}
				CustomLock.unLock();
				return;
			}

			// Make this database the parent container for the CustomNode.
			node.setParentContainer(this);

			// Add the CustomNode into the TypeObject hashTable.
			typeObj.insert(node);

			// Add the VBS object into the hashTable.
			m_hashedObjectsOnId.put(id, node);

			//check if this is a group node, then created node should be added to the grup list
			if(node.isGroupNode()) {
				// The group list is made free of duplicates by removing any equal entry before
				// appending.
				if(m_groupNodes.contains(node))
					m_groupNodes.removeElement(node);

				m_groupNodes.addElement(node);
			}

		}

		CustomLock.unLock();
	}

	/**
	 * Unlike the CustomNode variant, a duplicate id here is an error, not a silent no-op. The type
	 * is looked up by the base type, not the node's own type.
	 */
	protected void insert(SLNode symbolicNode) throws XError {
		if (symbolicNode == null) {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
		}

		CustomLock.lock();

		String nodeType = symbolicNode.getBaseType();
		CustomTypeObject typeObj =
			(CustomTypeObject) m_hashedTypeObjects.get(nodeType);

		if (typeObj != null) {
			VxObjID id = symbolicNode.getId();
			//if the object is already available, keep the older reference and fail

			if ((IData)m_hashedObjectsOnId.get(id) != null) {
				if (Debug.debug) {
					Debug.write(
						this,
						"Object is already available. Hence this will not replace the older IData reference.");
				}
				CustomLock.unLock();
				throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
			}

			// Set this database as the base container of the SLNode.
			symbolicNode.setBaseContainer(this);

			// Add the CustomNode into the TypeObject hashTable.
			typeObj.insert(symbolicNode);

			// Add the VBS object into the hashTable.
			m_hashedObjectsOnId.put(id, symbolicNode);

			// The delegated container's listener, if one is registered, is told about the new link
			// so it can track objects of that container.
			SymbolicLinkListener listener = (SymbolicLinkListener) m_delegatedContainers.get(symbolicNode.getParentContainer());
			if(listener != null)
				listener.addObject(symbolicNode);
		}

		CustomLock.unLock();
	}

	/**
	 * Removal order: from the type object, from the id table, then relationship links are broken,
	 * and the child and parent lists are emptied. A node of an unregistered type is left
	 * untouched.
	 */
	protected void delete(CustomNode node) {
		if (node == null)
			return;

		CustomLock.lock();

		String type = node.getType();
		CustomTypeObject typeObj =
			(CustomTypeObject) m_hashedTypeObjects.get(type);

		if (typeObj != null) {
			// remove this object from the typeobject
			typeObj.delete(node);

			// remove from the hash
			VxObjID id = node.getId();
			m_hashedObjectsOnId.remove(id);

			//since this node is marked as deleted, should break all its links to the others
			node.breakChildRelationship();

			if (Debug.debug)
				Debug.write(this, "Removed the children links");

			node.breakParentRelationship();
			if (Debug.debug)
				Debug.write(this, "Removed the parent links");

			//remove all the links for this node
			node.replaceChildren(new Vector());
			node.replaceParents(new Vector());

			if (node.isGroupNode() && m_groupNodes.contains(node)) {
				m_groupNodes.removeElement(node);
			}

			if (Debug.debug) {
				Debug.write(
					this,
					"Deleted Object from the repository: "
						+ type
						+ " Id: "
						+ node.getId());
			}
		}

		CustomLock.unLock();
	}

	protected void delete(SLNode symbolicNode) {
		if (symbolicNode == null)
			return;

		CustomLock.lock();

		String nodeType = symbolicNode.getBaseType();
		CustomTypeObject typeObj =
			(CustomTypeObject) m_hashedTypeObjects.get(nodeType);

		if (typeObj != null) {
			// remove this object from the typeobject
			typeObj.delete(symbolicNode);

			// remove from the hash
			VxObjID id = symbolicNode.getId();
			m_hashedObjectsOnId.remove(id);

			//since this node is marked as deleted, should break all its links to the others
			symbolicNode.breakChildRelationship();

			if (Debug.debug)
				Debug.write(this, "Removed the children links");

			symbolicNode.breakParentRelationship();
			if (Debug.debug)
				Debug.write(this, "Removed the parent links");

			SymbolicLinkListener listener = (SymbolicLinkListener) m_delegatedContainers.get(symbolicNode.getParentContainer());
			if(listener != null)
				listener.removeObject(symbolicNode);
			
			if (Debug.debug) {
				Debug.write(
					this,
					"Deleted Object from the repository: "
						+ nodeType
						+ " Id: "
						+ symbolicNode.getId());
			}
		}

		CustomLock.unLock();
	}

	/**
	 * The super types must already be inserted. getTypeObjects skips names not yet registered, so
	 * inserting out of order leaves the hierarchy incomplete. This is why startup inserts
	 * VRTS_Object first and VRTS_Group before its subgroups.
	 */
	protected void insert(CustomTypeObject typeObj) {
		if (typeObj == null)
			return;

		// Form the hierarchy of this TypeObject.
		Vector parents = typeObj.getSuperTypeNames();
		if (parents != null) {
			typeObj.setSuperTypeObjects(getTypeObjects(parents));
			typeObj.buildHierarchy();
		}

		// Now insert this TypeObject into the database's datastructure.
		// Get the class name for this typeObj.
		String className = typeObj.getTypeName();
		typeObj.setParentDatabase(this);

		// Now set the essentials into the database.
		m_hashedTypeObjects.put(className, typeObj);

		if (Debug.debug) {
			Debug.write(
				this,
				"Stored Custom Type Object into the repository: "
					+ className);
		}
	}

	/**
	 * After cleanup every lookup sees m_isInvalid and returns null, false or an error. The tables
	 * are dropped, so the instance cannot be reused.
	 */
	public boolean cleanup() {
		CustomLock.lock();
		m_isInvalid = true;
		m_hashedTypeObjects = null;
		m_hashedObjectsOnId = null;
		m_providers = null;
		m_groupNodes = null;
		m_updateSequenceQueue = null;

		CustomLock.unLock();
		return true;
	}

	public String getServerIPAddress()
	{
		return null;
	}

	protected CustomTypeObject getCustomTypeObject(String type) {

		if (type == null)
			return null;

		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "getTypeObject: Database is invalid.");
			CustomLock.unLock();
			return null;
		}

		CustomTypeObject typeObject =
			(CustomTypeObject) m_hashedTypeObjects.get(type);
		CustomLock.unLock();
		return typeObject;
	}

	public void disconnect(IDatabaseListener dbl) throws XError {
		CustomLock.lock();

		if (m_isInvalid) {
			if (Debug.debug)
				Debug.write(this, "disconnect: Database is invalid.");
			CustomLock.unLock();
			throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}

		m_connected = false;
		// Listeners are told the connection broke before the data is cleared.
		onConnectionBreak(((Database)this).getServerName());
		cleanup();
		System.gc();
		CustomLock.unLock();
	}

	//following methods deals with the change notification for batch and proxy related updates
	public void updateSequenceStart() {
		CustomLock.lock();
		if (Debug.debug)
			Debug.write(this, "In updateSequenceStart");
		m_notificationSemaphore++;
		CustomLock.unLock();
	}

	public void updateSequenceEnd(boolean flush) {
		CustomLock.lock();
		// An unmatched end with no open sequence is ignored, so the counter never goes below zero.
		if (m_notificationSemaphore == 0) {
			CustomLock.unLock();
			return;
		}
		if (Debug.debug)
			Debug.write(this, "In updateSequenceEnd");

		//queued notifications are flushed when forced or when the outermost sequence ends.
		if (flush || (m_notificationSemaphore <= 1 && !m_updateSequenceQueue.isEmpty())) {
			int size = m_updateSequenceQueue.size();
			ChangeNotification notification = null;
			for (int i = 0; i < size; i++) {
				notification =
					(ChangeNotification) m_updateSequenceQueue.elementAt(i);
				changeNotify(notification);
			}
			m_updateSequenceQueue.clear();
			m_notificationSemaphore--;
			CustomLock.unLock();
			return;
		}

		if (m_notificationSemaphore != 0)
			m_notificationSemaphore--;

		CustomLock.unLock();
	}

	private void addToUpdateSequence(ChangeNotification notification) {
		if (notification == null)
			return;

		CustomLock.lock();
		// With optimization off, every notification is queued in arrival order with no collapsing.
		if (!m_optimizeNotifications) {
			m_updateSequenceQueue.addElement(notification);
			CustomLock.unLock();
			return;
		}

		String eventId = notification.getNotificationId();
		VxObjID objectId = notification.getObjectId();
		// A delete for an object drops every queued notification for that object id, whatever its
		// event. The delete is then appended last, so clients see only the removal.
		if (eventId.indexOf("object.delete") != -1) {
			if (Debug.debug) {
				Debug.write(
					this,
					"Notification Optimization : check for delete notification");
			}
			Iterator iterator = m_updateSequenceQueue.iterator();
			while (iterator.hasNext()) {
				ChangeNotification ntfn = (ChangeNotification) iterator.next();
				if (ntfn.getObjectId().equals(objectId)) {
					if (Debug.debug) {
						Debug.write(
							this,
							"Notification Optimization :"
								+ ntfn.getNotificationId()
								+ " removed because of delete notification");
					}
					iterator.remove();
				}
			}
			//since notification is an delete notification, it is to be added at the end of the list
			//since this is done at the end of queuing process.
		} else {
			if (Debug.debug) {
				Debug.write(
					this,
					"Notification Optimization : check for duplicate notification");
			}
			// For any other event, only the first queued notification with the same event id is
			// removed. The new one is then appended, so the newest copy keeps its place at the
			// end. Event ids carry the object id, so an add followed by a data change on the same
			// object does not collide.
			Iterator iterator = m_updateSequenceQueue.iterator();
			while (iterator.hasNext()) {
				ChangeNotification ntfn = (ChangeNotification) iterator.next();
				if (ntfn.getNotificationId().equals(eventId)) {
					if (Debug.debug) {
						Debug.write(
							this,
							"Notification Optimization :"
								+ ntfn.getNotificationId()
								+ " removed duplicate notification");
					}
					// This removes by equality from the Vector while its iterator is live. The
					// loop breaks right after, so the iterator is not advanced again.
					m_updateSequenceQueue.removeElement(ntfn); //remove the older event
					break;
				}
			}
		}
		if (Debug.debug) {
			Debug.write(
				this,
				"Notification Optimization: Adding notificaiton to queue");
			Debug.write(this, notification.getNotificationId());
		}
		m_updateSequenceQueue.add(notification); //add this to the end of the list
		CustomLock.unLock();
	}
	
	public boolean isConnectedToServer() {
		return m_connected;
	}
	
	public IData createSymbolicLink(IData delegatedObject) throws XError {
		Vector params = new Vector();
		params.addElement(this);
		String delegatorType = DELEGATOR_TYPE_NAME;
		// Register the delegator type on first use.
		if (getCustomTypeObject(delegatorType) == null) {
			try {
				Vector superTypes = new Vector();
				superTypes.addElement("VRTS_Object");
				CustomTypeObject delegatorObject = createCustomTypeObject(delegatorType);
				delegatorObject.setSuperTypeNames((Vector) superTypes.clone());
				insert(delegatorObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SLNode symbolicNode =
			(SLNode) CIObjectFactory.getInstance().getDOMObjectForType(CustomDOMConstants.SYMBOLIC_LINK_OBJECT, params);

		symbolicNode.setDelegated(delegatedObject);
		if(Debug.debug)
			Debug.write(this, "Symbolic link node created");
		
		IContainer remoteContainer = delegatedObject.getParentContainer();
		SymbolicLinkListener listener = (SymbolicLinkListener) m_delegatedContainers.get(remoteContainer);
		// One listener is registered per delegated container, subscribed to all events. The
		// container is also indexed by server name for getFileStream.
		if(listener == null) {
			listener = new SymbolicLinkListener(remoteContainer,this);
			remoteContainer.registerForEvent(listener, "*");
			m_delegatedContainers.put(remoteContainer,listener);
			m_delegatedNames.put(remoteContainer.getServerName(),remoteContainer);
		}
		// The node must be inserted after setDelegated, because insert looks up the type object by
		// the node's base type.
		insert(symbolicNode);
		Vector edv = new Vector();
		//The eventdata is formed.
		try {
			notifyToClients(
				"event.vrts.dom.object.*.object.add",
				symbolicNode,
				edv);
		} catch (Exception e) {
			if (Debug.debug) {
				Debug.write(this, "Unable to notify Clients on object add");
				Debug.write(this, e);
			}
		}
		return symbolicNode;
	}

	/**
	 * This removes both indexes for a delegated container, so getFileStream and the listener
	 * lookup stay consistent.
	 */
	protected void cleanDelegatedHostInfo(IContainer delHost) {
		m_delegatedContainers.remove(delHost);
		m_delegatedNames.remove(delHost.getServerName());
	}

}
