/*
 * Keeps the client-side store for one database: type objects keyed by type name and data objects
 * keyed by object id, with providers, group nodes and client-only objects held in separate lists.
 * Type objects must be inserted before objects of their type, because inserting or deleting an
 * object first looks up its type and silently does nothing when the type is absent; unmarshall
 * follows this order by loading all types first. Client-only objects and group nodes are built
 * reflectively through DOMObjectFactory and given default Name and State properties. They are then
 * inserted, announced through the parent database's notifyToClients, and linked under the group
 * nodes whose contained types they derive from. Lookups by interface and by the small
 * SELECT/FROM/WHERE/EQ query scan only the client-only objects.
 */
package vrts.ob.ci.dom;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 *
 *
 * <br><b>Description</b>
 *
 *    This represents the Repository.  Each repository holds a collection of
 *  type object and object.
 *
 */
public class Repository {

  /**
   * Group flag bits: createGroupNode ORs NONPERSISTENT_GROUP into every group it builds, and
   * deleteGroupNode refuses any group lacking it.
   */
  protected static final long NONPERSISTENT_GROUP		= 0x00200000;
  protected static final long PERSISTENT_GROUP		    = 0x00100000;

  /**
   * Seven adjacent bits; insert, delete and deleteObject treat an object as client-only only when
   * all seven are set, so a flags value holding just 0x01000000 does not count.
   */
  protected static final long CLIENT_ONLY_OBJECT        = 0x7F000000;

  protected static final long OBJECT_PARTOF_NP_GROUP    = 0x00400000;

  /**
   * Low-word display bits; createObject and createGroupNode accept a nonzero flags value only if
   * at least one of these two bits is set in its low 16 bits.
   */
  protected static final long OBJECT_HIDDEN             = 0x00000001;
  protected static final long OBJECT_NON_DISPLAYABLE    = 0x00000002;

  protected static final long USER_FLAG_BASE            = 0x0000FFFFL;
  protected static final long SYSTEM_FLAG_BASE          = 0xFFFFFFFFFFFF0000L;


  /**
   * hashedTypeObjects stores all the type objects for the repository.
   */
  private Hashtable m_hashedTypeObjects;

  /**
   * hashedObjectsOnId stores all the objects for the repository.
   */
  private Hashtable m_hashedObjectsOnId;

  /**
   * providers available with the repository.
   */
  private Vector m_providers;

  /**
   * parent database.
   */
  private Database m_parent;


  /**
   * group nodes available with the repository.
   */
  private Vector m_groupNodes;


  /**
   * client side objects available with the repository.
   */
  private Vector m_clientSideObjects;


  public Repository() {

	  // The no-argument form builds its own new Database, so notifications and parent lookups go
	  // to that instance.
	  this(new Database());
  }

  public Repository(Database parent) {

	  m_parent = parent;
	  m_hashedTypeObjects = new Hashtable(89);
	  m_hashedObjectsOnId = new Hashtable(89);
	  m_providers = new Vector();

	  m_groupNodes = new Vector();

	  m_clientSideObjects = new Vector();
  }

  /**
   * Clears and drops the type and object maps and drops the provider and group-node lists; after
   * this call any method that reads those fields dereferences null, so the repository must not be
   * used again.
   */
  public void cleanup() {

	if (Debug.debug) {
	  Debug.write(this, "Cleaning up repository.");
	}

	m_hashedTypeObjects.clear();
	m_hashedTypeObjects = null;

	m_hashedObjectsOnId.clear();
	m_hashedObjectsOnId = null;

	m_providers = null;

	m_groupNodes = null;

    if (Debug.debug) {
      Debug.write(this, "Repository cleaned up.");
    }
  }

  /**
   * Returns a new vector holding every object in the id map, so callers may change the vector
   * without touching the map; the order follows Hashtable enumeration and is not defined.
   */
  protected Vector getAllObjects() {

	Vector objs = new Vector();

    Enumeration enumObjects = m_hashedObjectsOnId.elements();

	while (enumObjects.hasMoreElements()) {
	  objs.addElement(enumObjects.nextElement());
	}

	return(objs);
  }

  /**
   * Maps type names to registered type objects in input order; unregistered names are skipped
   * silently and a null vector yields an empty result. insert(TypeObject) relies on this, so a
   * supertype not yet registered simply drops out.
   */
  protected Vector getTypeObjects(Vector typeNames) {

	Vector typeObjects = new Vector();

	if (typeNames != null) {

	  for (int idx = 0; idx < typeNames.size(); idx++) {

		String typeName = (String) typeNames.elementAt(idx);
		if (m_hashedTypeObjects.containsKey(typeName)) {
		  typeObjects.addElement(m_hashedTypeObjects.get(typeName));
		}
	  }

	  return(typeObjects);

	}
	else {

      return(typeObjects);

	}
  }

  public Database getParentDatabase() {
    return(m_parent);
  }

  /**
   * Linear scan comparing each group's Name property value with groupName via equals; groups
   * without a Name property are skipped and the first match wins, so null means no group has that
   * name.
   */
  protected CIObject getGroupNode(UnicodeString groupName) {

	CIObject groupNode = null;

    Enumeration enumGroups = m_groupNodes.elements();

	while (enumGroups.hasMoreElements()) {
	  CIObject group = (CIObject) (enumGroups.nextElement());

	  Property prop = group.getProperty("Name");
	  if (prop == null) {
	    continue;
	  }

      if (prop.getValue().equals(groupName)) {
        groupNode = group;
        break;
      }
	}

    return(groupNode);
  }

  /**
   * When VRTS_GenericGroup objects are not marked pre-fetched, the parent database is asked for
   * them first; any failure there is ignored so the scan still runs over what is present. Passing
   * 0 as flags applies no flag filter.
   */
  public Vector getAllGroupNodes(String typeName) {

	if (!existsObject("VRTS_GenericGroup")) {
	  try {
	    m_parent.getObjects("VRTS_GenericGroup");
	  }
	  catch (Throwable th) {
	  }
	}

	return(getAllGroupNodes(typeName, 0));
  }

  /**
   * A group qualifies when its flags contain every bit of flags (or flags is 0) and typeName is-a
   * at least one of its contained types. Example: flags 0x00200000 keeps only groups with
   * NONPERSISTENT_GROUP set; the break stops at the first matching type so each group is added
   * once.
   */
  protected Vector getAllGroupNodes(String typeName, long flags) {

	Vector groupNodes = new Vector();
    Enumeration enumGroups = m_groupNodes.elements();

	while (enumGroups.hasMoreElements()) {

	  CIObject group = (CIObject) (enumGroups.nextElement());

	  if ((flags == 0) || ((group.getFlags() & flags) == flags)) {

	    Vector types = group.getContainedTypes();
	    Enumeration enumTypes = types.elements();

        while (enumTypes.hasMoreElements()) {

          String type = (String) (enumTypes.nextElement());
          if (typeIsA(typeName, type)) {
            groupNodes.addElement(group);
            break;
          }

        }

	  }
	}

    return(groupNodes);
  }

  /**
   * Rejects a null or empty list and any list naming one of eight reserved system types; contains
   * compares exact strings, so only those names themselves are caught.
   */
  protected boolean validateTypesForGroupNode(Vector types) {

	if ((types == null) || (types.size() == 0)) {
	  return(false);
	}
	else if (types.contains("VRTS_Object")) {
	  return(false);
    }
	else if (types.contains("VRTS_Group")) {
	  return(false);
    }
	else if (types.contains("VRTS_Type")) {
	  return(false);
    }
	else if (types.contains("VRTS_Database")) {
	  return(false);
    }
	else if (types.contains("VRTS_Provider")) {
	  return(false);
    }
	else if (types.contains("VRTS_SystemGroup")) {
	  return(false);
    }
	else if (types.contains("VRTS_GenericGroup")) {
	  return(false);
    }
	else if (types.contains("VRTS_Extension")) {
	  return(false);
    }
    else {
      return(true);
    }
  }

  /**
   * Builds a client-only VRTS_GenericGroup node. Argument, type and duplicate-name checks run
   * outside the try and throw their own codes; every later failure, including a missing system
   * provider or bad flags, becomes CIERROR_CLIENTOBJECT_CREATE_FAILED after any inserted node is
   * rolled back.
   */
  public CIObject createGroupNode(UnicodeString groupName,
                                  Vector containedTypes,
                                  long flags)
          throws XError {

    CIObject ciObject = null;

    if ((groupName == null) ||
        (containedTypes == null) ||
        (containedTypes.size() == 0)) {
      if (Debug.debug) {
        Debug.write(this, "Invalid argument while creating group node.");
      }
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    boolean ok = validateTypesForGroupNode(containedTypes);
    if (!ok) {
      if (Debug.debug) {
        Debug.write(this, "Invalid types given while creating group node.");
      }
      throw new XError(XError.CIERROR_INVALID_TYPE_FOR_GROUPNODE, false);
    }

    // Group names must be unique among group nodes already in the repository, matched by the Name
    // property.
    CIObject group = getGroupNode(groupName);
    if (group != null) {
      if (Debug.debug) {
        Debug.write(this, "Group: " + groupName + "is already created.");
      }
      throw new XError(XError.CIERROR_DUPLICATE_GROUPNODE, false);
    }

    try {

      // The node is owned by the provider named system, which must already be registered.
      Provider system = getProviderByName("system");
      if (system == null) {
        if (Debug.debug) {
          Debug.write(this,
                      "System provider is not avialable to create a group node.");
        }
        throw new XError(XError.CIERROR_NO_SYS_PROVIDER, false);
      }

      // Flags are accepted when zero or when the low 16 bits include OBJECT_HIDDEN or
      // OBJECT_NON_DISPLAYABLE. Example: 0x4 fails both bit tests and is nonzero, so it is
      // rejected; 0x5 passes because bit 0x1 is set.
      if ((((flags & 0xFFFF) & OBJECT_HIDDEN) != OBJECT_HIDDEN) &&
          (((flags & 0xFFFF) & OBJECT_NON_DISPLAYABLE) !=
           OBJECT_NON_DISPLAYABLE) && (flags != 0)) {
        throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
      }

      // Example: flags 0x1 becomes 0x00200001 and then 0x7F200001, so the node is non-persistent
      // and fully client-only, which deleteGroupNode later requires.
      flags = flags | NONPERSISTENT_GROUP ;
	  flags = flags | CLIENT_ONLY_OBJECT;

	  int typeId = DOMConstants.CI_OBJECT;

      // The factory class must expose a public constructor taking Database, String, Uint32 and
      // Provider; getConstructor throws NoSuchMethodException otherwise, which lands in the
      // generic catch below.
      Class factoryClass = DOMObjectFactory.getClassForType(typeId);
      Class[] params = new Class[4];
      // The Class objects are looked up once and cached in the static fields; a missing class
      // surfaces as NoClassDefFoundError, an Error these catch blocks do not intercept.
      params[0] = (databaseClass == null ? (databaseClass = classForName("vrts.ob.ci.dom.Database")) : databaseClass);
      params[1] = (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      params[2] = (uint32Class == null ? (uint32Class = classForName("vrts.ob.ci.lang.dom.Uint32")) : uint32Class);
      params[3] = (providerClass == null ? (providerClass = classForName("vrts.ob.ci.dom.Provider")) : providerClass);

	  Constructor constructor = factoryClass.getConstructor(params);
	  Object[] args = new Object[4];
	  args[0] = m_parent;
	  args[1] = "VRTS_GenericGroup";
	  args[2] = new Uint32(flags);
	  args[3] = system;

      ciObject = (CIObject) (constructor.newInstance(args));

	  // The group type must be registered, because insert would otherwise skip the node without
	  // error.
	  TypeObject groupTypeObject = getTypeObject("VRTS_GenericGroup");
	  if (groupTypeObject == null) {
	    throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
	  }

	  // Name and State are merged after the type's declared properties, so the node carries those
	  // defaults plus the given name and a fresh State.
	  PropertySet props = ciObject.getProperties();
	  props.merge(groupTypeObject.getProperties());
	  props.merge(new Property(7,
	                           0L, "Name",
	                           groupName));
	  props.merge(new Property(3,
	                           0L, "State",
	                           new Uint32()));

	  // Contained types are set before insert and before the loops below, which depend on the node
	  // being complete.
	  ciObject.setContainedTypes(containedTypes);

      insert(ciObject);
      m_parent.notifyToClients("event.vrts.dom.object.*.object.add",
                               ciObject, (Vector) null);

      // Every object the parent database returns for each contained type becomes a child of the
      // new node; any failure in this loop triggers the rollback in the catch blocks.
      Enumeration enumTypes = containedTypes.elements();
      while (enumTypes.hasMoreElements()) {
        String typeName = (String) (enumTypes.nextElement());

        Vector objects = m_parent.getObjects(typeName);

        Enumeration enumObjects = objects.elements();

        while (enumObjects.hasMoreElements()) {

          CIObject obj = (CIObject) (enumObjects.nextElement());
          ciObject.addChild( obj.getId());
        }
      }

      // The node is then attached as a child of each group node whose contained types
      // VRTS_GenericGroup derives from.
      Vector groupNodes = getAllGroupNodes("VRTS_GenericGroup");

      if (Debug.debug) {
        Debug.write(this,
                    "Parent groups for new client side group node: " +
                    groupNodes);
      }

      Enumeration enumGroups = groupNodes.elements();
      while (enumGroups.hasMoreElements()) {

        CIObject group2 = (CIObject) (enumGroups.nextElement());

        if (Debug.debug) {
          Debug.write(this,
                      "Adding newly created object as child of group node " +
                      group2.getId());
        }

        ciObject.addParent(group2.getId());
      }

      return(ciObject);

    }
    catch (XError xErr) {

	  if (Debug.debug) {
		Debug.write(this, "Error code: " + xErr.getErrorCode());
		if (!xErr.isRemote()) {
	      Debug.write(this, "Error description: " + xErr.getErrorDescription());
		}
	  }

	  // Rollback removes the half-built node only if the parent database reports it as present,
	  // then reports a single create-failed code.
	  if ((ciObject != null) && (m_parent.existsObject( ciObject.getId()))) {
	    delete(ciObject);
	  }

      throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);

    }
    catch (Exception ex) {
	  if ((ciObject != null) && (m_parent.existsObject( ciObject.getId()))) {
	    delete(ciObject);
	  }

      if (Debug.debug) {
	    Debug.write(this, ex);
      }

      throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false, ex);

    }
  }

  /**
   * Creates a client-only object of a registered type for a registered, non-system provider.
   * Failures before and during construction throw; after insert, notification errors are only
   * logged, so the object stays in the repository even if clients are not told.
   */
  public IData createObject(String typeName,
                            Provider prov,
                            long flags) throws XError {

    if ((typeName == null) || (typeName.length() == 0) || (prov == null)) {
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    IData result = null;

    TypeObject to = getTypeObject(typeName);
    if (to == null) {
      if (Debug.debug) {
        Debug.write(this, "Specified type does not exist.");
      }
      throw new XError(XError.CIERROR_TYPE_NOT_FOUND, false);
    }

    // The provider must be registered, looked up by id, and the one named system is refused; both
    // cases throw CIERROR_INVALID_ARGUMENT.
    Provider p = getProviderById(prov.getId());
    if ((p == null) || (prov.getName().equals("system"))) {
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    // Same flag rule as for group nodes, but here a rejection surfaces directly as
    // CIERROR_INVALID_ARGUMENT.
    if ((((flags & 0xFFFF) & OBJECT_HIDDEN) != OBJECT_HIDDEN) &&
        (((flags & 0xFFFF) & OBJECT_NON_DISPLAYABLE) != OBJECT_NON_DISPLAYABLE) &&
        (flags != 0)) {
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    // No NONPERSISTENT_GROUP bit is added here; example: 0x2 becomes 0x7F000002.
    flags = flags | CLIENT_ONLY_OBJECT;

    CIObject child = null;

    try {

      int typeId = DOMConstants.CI_OBJECT;
      Class factoryClass = DOMObjectFactory.getClassForType(typeId);
      Class[] params = new Class[4];
      params[0] = (databaseClass == null ? (databaseClass = classForName("vrts.ob.ci.dom.Database")) : databaseClass);
      params[1] = (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
      params[2] = (uint32Class == null ? (uint32Class = classForName("vrts.ob.ci.lang.dom.Uint32")) : uint32Class);
      params[3] = (providerClass == null ? (providerClass = classForName("vrts.ob.ci.dom.Provider")) : providerClass);

	  Constructor constructor = factoryClass.getConstructor(params);
	  Object[] args = new Object[4];
	  args[0] = m_parent;
	  args[1] = typeName;
	  args[2] = new Uint32(flags);
	  args[3] = prov;

      child = (CIObject) (constructor.newInstance(args));

    }
    catch (Exception ex) {

      if (Debug.debug) {
        Debug.write(this, "Creation of client side object failed");
        Debug.write(this, ex);
      }

      throw new XError(XError.CIERROR_CLIENTOBJECT_CREATE_FAILED, false);
    }

	PropertySet props = child.getProperties();
    props.merge(to.getProperties());
    // New objects start with the placeholder Name NONAME and State 0.
    props.merge(new Property(7, 0L, "Name", new UnicodeString("NONAME")));
    props.merge(new Property(3, 0L, "State", new Uint32(0)));

    insert(child);

	Vector ntfyClients = new Vector();
    try {
      // notify clients of the new object
      m_parent.notifyToClients("event.vrts.dom.object.*.object.add", child, ntfyClients);
    }
    catch (Exception ex) {
      if (Debug.debug) {
        Debug.write(this, "Unable to notify Clients on object add");
        Debug.write(this, ex);
      }
    }

	// Links the object under every group node whose contained types typeName derives from; the
	// public getAllGroupNodes first tries to load generic groups from the parent.
	Vector groupNodes = getAllGroupNodes(typeName);

	if (Debug.debug) {
	  Debug.write(this, "Parent groups for new client side objects: " + groupNodes);
	}

	Enumeration enumGroups = groupNodes.elements();
	while (enumGroups.hasMoreElements()) {
	  CIObject group = (CIObject) (enumGroups.nextElement());

	  if (Debug.debug) {
		Debug.write(this, "Adding newly created object as child of group node " + group.getId());
	  }

	  child.addParent( group.getId());
	}

    result = child;

    return(result);
  }

  /**
   * Removes a client-only object; objects lacking any of the seven CLIENT_ONLY_OBJECT bits are
   * refused with CIERROR_OPERATION_NOT_SUPPORTED.
   */
  public void deleteObject(VxObjID objId) throws XError {

    if (objId == null) {
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    CIObject obj = null;
	// Presence is checked in this repository's id map, but the instance is fetched through the
	// parent database.
	if (existsObject(objId)) {
	  obj = (CIObject) m_parent.getObject(objId);
	}

    if (obj == null) {
      throw new XError(XError.CIERROR_OBJECT_NOT_FOUND, false);
    }

    long flags = obj.getFlags();
    if ((flags & CLIENT_ONLY_OBJECT) != CLIENT_ONLY_OBJECT) {
      throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
    }

	// The property set is captured before delete so the delete notification can carry it;
	// notification failures are only logged.
	PropertySet props = obj.getProperties();
    delete(obj);

	Vector props2 = new Vector(1);
	props2.addElement(props);

    try {
      m_parent.notifyToClients("event.vrts.dom.object.*.object.delete", obj, props2);
    }
    catch (Exception ex) {
      if (Debug.debug) {
        Debug.write(this, "Unable to Notify Clients on object delete");
        Debug.write(this, ex);
      }
    }

  }

  /**
   * Removes a group node found by Name. Any failure inside the try, including the flag check and
   * the notification, is reported as CIERROR_CLIENTOBJECT_DELETE_FAILED; a notification failure
   * arrives after the group has already been removed.
   */
  public CIObject deleteGroupNode(UnicodeString groupName) throws XError {

    CIObject group = null;

    if (groupName == null) {
      if (Debug.debug) {
        Debug.write(this, "Invalid argument while creating group node.");
      }
      throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

    group = getGroupNode(groupName);
    if (group == null) {
      if (Debug.debug) {
        Debug.write(this, "Group: " + groupName + "is already created.");
      }
      throw new XError(XError.CIERROR_NO_GROUPNODE, false);
    }

    try {

      long flags = group.getFlags();
      // The group must carry NONPERSISTENT_GROUP and at least one CLIENT_ONLY_OBJECT bit. Example:
      // 0x7F200001 passes both tests; 0x00100000 alone fails the first.
      if (((flags & NONPERSISTENT_GROUP) == 0) || ((flags & CLIENT_ONLY_OBJECT) == 0)) {
        throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false);
      }

	  PropertySet props = group.getProperties();
      delete(group);

      Vector props2 = new Vector(1);
      props2.addElement(props);

      m_parent.notifyToClients("event.vrts.dom.object.*.object.delete",
                               group, props2);
      return(group);

    }
    catch (Exception ex) {
      if (Debug.debug) {
	    Debug.write(this, ex);
      }
      throw new XError(XError.CIERROR_CLIENTOBJECT_DELETE_FAILED, false, ex);
    }
  }

  public boolean existsTypeObject(String typeName) {
    return(m_hashedTypeObjects.containsKey(typeName));
  }

  /**
   * Returns null when the name is not registered.
   */
  public TypeObject getTypeObject(String typeName) {
    return((TypeObject) (m_hashedTypeObjects.get(typeName)));
  }

  /**
   * New vector of all registered type objects, in no defined order.
   */
  public Vector getTypeObjects() {

	Vector types = new Vector();

    Enumeration enumObjects = m_hashedTypeObjects.elements();
	while (enumObjects.hasMoreElements()) {
	  types.addElement(enumObjects.nextElement());
	}

	return(types);
  }

  /**
   * Returns false unless both names are registered; otherwise the answer comes from
   * TypeObject.isA, with the derived type as receiver.
   */
  public boolean typeIsA(String derivedType, String baseType) {

	if ((derivedType == null) || (baseType == null)) {
	  return (false);
	}

	TypeObject derivedTO = (TypeObject) (m_hashedTypeObjects.get(derivedType));
	TypeObject baseTO = (TypeObject) (m_hashedTypeObjects.get(baseType));

	if ( (derivedTO == null) || (baseTO == null)) {
	  return (false);
	}

	return (derivedTO.isA(baseTO));
  }

  /**
   * Tests the object's type name, so it also returns false when that type is not registered.
   */
  public boolean objectIsA(IData obj, String typeName) {
    if ((obj == null) || (typeName == null)) {
      return(false);
    }

    return(typeIsA(obj.getType(), typeName));
  }

  /**
   * Supertypes are resolved only from type objects already in the map, so a supertype registered
   * later is missing from this type's hierarchy; unmarshall's insertion order therefore matters. A
   * type with the same name replaces the earlier map entry.
   */
  public void insert(TypeObject typeObject) {

	if (typeObject == null) {
	  return;
	}

	Vector superTypeNames = typeObject.getSuperTypeNames();

	if (superTypeNames != null) {

	  // Retrieve all the super type objects.
	  Vector superTypeObjects = getTypeObjects(superTypeNames);

	  // Add retrieved super type objects into this type object.
	  typeObject.setSuperTypeObjects(superTypeObjects);

	  typeObject.buildHierarchy();		// build the inheritance hierarchy
	}

	String typeName = typeObject.getTypeName();

	typeObject.setParentDatabase(m_parent);

	// Add the type object to repository.
	m_hashedTypeObjects.put(typeName, typeObject);

	if (Debug.debug) {
	  Debug.write(this, "Stored Type Object into the repository: " + typeName);
	}
  }

  /**
   * Breaks the inheritance links before removing the name from the map; objects of this type are
   * not touched here.
   */
  public void delete(TypeObject typeObject) {

	if (typeObject == null) {
	  return;
	}

	typeObject.breakHierarchy();

	String typeName = typeObject.getTypeName();

	// Delete the type object from repository.
	m_hashedTypeObjects.remove(typeName);

	if (Debug.debug) {
	  Debug.write(this, "Deleted Type Object from the repository: " + typeName);
	}
  }

  /**
   * Objects whose type is not registered are dropped silently. When the id is already mapped, the
   * new instance is merged into the stored one and discarded, so callers must keep using the
   * stored reference.
   */
  public void insert(CIObject object) {

	if (object == null) {
	  return;
	}

	String type = object.getType();
	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(type));

	if (typeObject == null) {
	  return;
	}

	// This object is already available in the repository.
	// hence do merging.
	CIObject mergingObject = (CIObject) (m_hashedObjectsOnId.get(object.getId()));

	if (mergingObject != null) {

	  if (Debug.debug) {
	    Debug.write(this, "Object is already available. Hence new reference will be merged with old reference. This will not replace the older IData reference.");
	  }

	  mergingObject.merge(object);

	  return ;
	}

	object.setParentContainer(m_parent);

	typeObject.insert(object);

	m_hashedObjectsOnId.put(object.getId(), object);

	// Removing before adding keeps a single entry per group node in the list.
	if (object.isGroupNode()) {

	  if (m_groupNodes.contains(object)) {
	    m_groupNodes.removeElement(object);
	  }

	  m_groupNodes.addElement(object);

	}

	// Only objects with all seven client-only bits join the list that the interface and query
	// lookups scan.
	if ((object.getFlags() & CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT) {

	  m_clientSideObjects.addElement(object);
	}

	if (Debug.debug) {
	  Debug.write(this, "Stored Object into the repository: " + type + " Id: " + object.getId());
	}
  }

  /**
   * Does nothing when the object's type is not registered. Otherwise it unlinks the object from
   * its type, the id map, its relatives and the group and client-side lists, breaking links before
   * emptying the child and parent lists. It sends no notification; deleteObject and
   * deleteGroupNode send their own.
   */
  public void delete(CIObject object) {

	if (object == null) {
	  return;
	}

	String type = object.getType();
	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(type));

	if (typeObject == null) {
	  return;
	}

	typeObject.delete(object);
	m_hashedObjectsOnId.remove(object.getId());

	// remove the child links...
	object.breakChildRelationship();
	if (Debug.debug) {
	  Debug.write(this, "Removed the children links");
	}

	// remove the parent links...
	object.breakParentRelationship();

	if (Debug.debug) {
	  Debug.write(this, "Removed the parent links");
	}

	object.replaceChildren(new Vector());
	object.replaceParents(new Vector());

	if (object.isGroupNode() && m_groupNodes.contains(object)) {
	  m_groupNodes.removeElement(object);
	}

	if ((object.getFlags() & CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT) {
	  m_clientSideObjects.removeElement(object);
	}

	if (Debug.debug) {
	  Debug.write(this, "Deleted Object from the repository: " + type + " Id: " + object.getId());
	}
  }

  /**
   * Variant of delete that leaves child and parent links intact and sends the delete notification
   * itself, with the properties captured before removal; notification errors are only logged.
   */
  protected void deleteEx(CIObject object) {

	if (object == null) {
	  return;
	}

	String type = object.getType();

	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(type));

	if (typeObject == null) {
	  return;
	}

	PropertySet props = object.getProperties();
	typeObject.delete(object);

	m_hashedObjectsOnId.remove(object.getId());

	if (object.isGroupNode() && m_groupNodes.contains(object)) {
	  m_groupNodes.removeElement(object);
	}

	if ((object.getFlags() & CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT) {
	  m_clientSideObjects.removeElement(object);
	}

	if (Debug.debug) {
	  Debug.write(this, "Deleted Object from the repository: " + type + " Id: " + object.getId());
	}

	try {
	  Vector props2 = new Vector(1);
	  props2.addElement(props);

      m_parent.notifyToClients("event.vrts.dom.object.*.object.delete", object, props2);
    }
    catch (Exception ex) {
      if (Debug.debug) {
        Debug.write(this, "Unable to notify Clients on object delete");
        Debug.write(this, ex);
      }
    }
  }

  /**
   * Removing first keeps one entry per provider, by equals, and moves it to the end; unlike
   * addProvider, it does not set the parent container.
   */
  public void insert(Provider prov) {

	if (prov == null) {
	  return;
	}

    m_providers.remove(prov);
    m_providers.add(prov);
  }

  public void delete(Provider prov) {

	if (prov == null) {
	  return;
	}

	m_providers.remove(prov);
  }

  /**
   * Only empties the object's child and parent lists, and only when its type is registered; the
   * object stays in every map and list.
   */
  public void purge(CIObject object) {

	if (object == null) {
	  return;
	}

	String type = object.getType();

	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(type));

	if (typeObject != null) {

	  object.replaceChildren(new Vector());
	  object.replaceParents(new Vector());

	  if (Debug.debug) {
		Debug.write(this, "Purged Object from the repository: " + type + " Id: " + object.getId());
	  }
	}
  }

  public boolean existsObject(VxObjID objectId) {

    return(m_hashedObjectsOnId.containsKey(objectId));
  }

  /**
   * Reports whether objects of the type have been pre-fetched, not whether any object exists; an
   * unregistered type gives false.
   */
  public boolean existsObject(String typeName) {

	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(typeName));

	if (typeObject == null) {
	  if (Debug.debug) {
		Debug.write(this, "Objects of type: " + typeName + " are not available.");
	  }
	  return(false);
	}
	else {
	  return(typeObject.isPreFetched());
	}
  }

  /**
   * Unknown type names are ignored.
   */
  protected void setPreFetched(String typeName) {

	TypeObject typeObject = (TypeObject) (m_hashedTypeObjects.get(typeName));

	if (typeObject == null) {
	  return;
	}

	typeObject.setPreFetched();
  }

  public IData getObject(VxObjID objectId) {

	if (objectId == null) {
	  return(null);
	}

	return (IData) (m_hashedObjectsOnId.get(objectId));
  }

  /**
   * Returns null, not an empty vector, for an unregistered type; otherwise whatever the type
   * object's getObjects returns.
   */
  public Vector getObjects(String typeName) {

    Vector retVal = null;
    TypeObject typeObject = getTypeObject(typeName);

    if (typeObject != null) {
      retVal = typeObject.getObjects();
    }

    return(retVal);
  }


  /**
   * Only client-only objects are scanned; an object matches when it is-a typeName and its
   * queryInterfaces result contains interfaceId by equals.
   */
  public Vector getObjectsByInterface(GUID interfaceId, String typeName) {

	Vector objects = new Vector();

    Enumeration e = m_clientSideObjects.elements();

	while (e.hasMoreElements()) {

	  CIObject obj = (CIObject) (e.nextElement());

	  if (obj.isA(typeName)) {

	    Vector interfaces = obj.queryInterfaces();

        if (interfaces.contains(interfaceId)) {
          objects.addElement(obj);
        }

	  }

	}

	return(objects);
  }

  /**
   * Accepts exactly seven whitespace-separated tokens, as in SELECT FROM MyType WHERE Name EQ abc;
   * there is no column list, keywords are case-sensitive and the value cannot contain spaces.
   */
  public Vector getObjectsByQuery(UnicodeString query) throws XError {

	String qry = query.toString();

	StringTokenizer st = new StringTokenizer(qry);

	if (st.countTokens() != 7) {
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	}

	String token = st.nextToken();

	if (!token.equals("SELECT")) {
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	}

	token = st.nextToken();

	if (!token.equals("FROM")) {
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	}

	String typeName = st.nextToken();

	token = st.nextToken();

	if (!token.equals("WHERE")) {
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	}

	String propName = st.nextToken();

	token = st.nextToken();

	if (!token.equals("EQ")) {
	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	}

	String propValue = st.nextToken();

	if (!existsTypeObject(typeName)) {
	  throw new XError(XError.CIERROR_TYPE_NOT_FOUND, false);
	}

	TypeObject to = getTypeObject(typeName);

	// The property's type comes from the type object's declaration, and the literal value is
	// parsed to that type; a parse failure becomes CIERROR_INVALID_ARGUMENT.
	PropertySet ps = to.getProperties();
	Property prop = ps.getProperty(propName);

	if (prop == null) {
	  throw new XError(XError.CIERROR_PROPERTY_NOT_FOUND, false);
	}

	int propType = prop.getPropertyType();

    Property p = null;

    try {
      p = PropertyTypeFactory.createProperty(propType, propName, propValue);
    }
    catch (Exception ex) {

      if (Debug.debug) {
        Debug.write(this, ex);
      }

	  throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
    }

	Vector objects = new Vector();

	// As with interface lookups, only client-only objects are searched, and stored values are
	// compared with the parsed value using equals.
	Enumeration e = m_clientSideObjects.elements();

	while (e.hasMoreElements()) {

	  CIObject obj = (CIObject) (e.nextElement());

	  if (obj.isA(typeName)) {

		Property prop2 = obj.getProperty(propName);

		if ((prop2 != null) && prop2.getValue().equals(p.getValue())) {

		  objects.addElement(obj);

		}
      }
	}

	return(objects);

  }

  /**
   * Linear scan returning the first provider whose name equals name, or null if none does.
   */
  public Provider getProviderByName(String name) {

	if (name == null) {
	  return (null);
	}

    Enumeration e = m_providers.elements();

	while (e.hasMoreElements()) {
	  Provider p = (Provider) (e.nextElement());
      if (p.getName().equals(name)) {
        return(p);
      }
	}

	return(null);
  }

  /**
   * Compares each provider's getId() with id using equals; the first match wins.
   */
  public Provider getProviderById(Object id) {

	if (id == null) {
	  return(null);
	}

	Enumeration e = m_providers.elements();

	while (e.hasMoreElements()) {
	  Provider p = (Provider) (e.nextElement());

      if (p.getId().equals(id)) {
        return(p);
      }
	}

	return(null);
  }

  /**
   * Appends each provider after pointing it at the parent database; duplicates are not removed
   * here, unlike in insert(Provider).
   */
  public void addProviders(Vector providers) {

	Enumeration enumProviders = providers.elements();

    while (enumProviders.hasMoreElements()) {

      Provider provider = (Provider) (enumProviders.nextElement());
      provider.setParentContainer(m_parent);
      m_providers.add(provider);
    }
  }

  /**
   * Returns the internal vector itself, so changes made by the caller alter the repository's
   * provider list.
   */
  public Vector getProviders() {
    return(m_providers);
  }

  public void addProvider(Provider provider) {

	if (provider != null) {
      provider.setParentContainer(m_parent);
      m_providers.addElement(provider);
    }
  }

  public void removeProvider(Provider provider) {

	if (provider != null) {
      m_providers.removeElement(provider);
    }
  }

  /**
   * Reads the Types and Objects properties written by marshall. Type objects go in first, each
   * marked pre-fetched, because insert(CIObject) drops objects whose type is not yet registered;
   * within Types, supertypes must come before subtypes for hierarchies to resolve.
   */
  public void unmarshall(PropertySet props) throws DataMarshallException {

    Property prop = props.getProperty("Types");

    if (prop == null) {
      throw new DataMarshallException ("Failed to get type objects.");
    }

    Vector typeObjects = (Vector) (prop.getValue());
	int numTypeObjects = typeObjects.size();

	if (Debug.debug) {
	  Debug.write(this, "Number of type objects: " + numTypeObjects);
	}

    prop = props.getProperty("Objects");

    if (prop == null) {
      throw new DataMarshallException ("Failed to get objects.");
    }

	Vector objects = (Vector) (prop.getValue());
	int numObjects = objects.size();

	if (Debug.debug) {
	  Debug.write(this, "Number of objects: " + numObjects);
	}

	// first insert all the type objects.
    Enumeration enumTypeObjects = typeObjects.elements();
	while (enumTypeObjects.hasMoreElements()) {

      TypeObject typeObject = (TypeObject) (enumTypeObjects.nextElement());

	  insert(typeObject);
	  typeObject.setPreFetched();
	}

	// now insert all objects.
	Enumeration enumObjects = objects.elements();
	while (enumObjects.hasMoreElements()) {

	  CIObject object = (CIObject) (enumObjects.nextElement());

	  insert(object);
	}

	if (Debug.debug) {
	  Debug.write(this, "Un-marshalled repository object.");
	}
  }

  /**
   * Writes all type objects under Types and all objects under Objects, the names unmarshall reads;
   * any exception is reported as a DataMarshallException without its cause.
   */
  public void marshall(PropertySet props) throws DataMarshallException {

    try {

	  Vector objects = getAllObjects();
      Vector typeObjects = getTypeObjects();

      Property p = new Property(15,
		 						0L,
		 						"Types", typeObjects);

      props.insert(p);

      p = new Property(12,
                       0L,
                       "Objects", objects);

      props.insert(p);

      if (Debug.debug) {
        Debug.write(this, "Marshalled repository object.");
      }

    }
    catch (Exception ex) {

      if (Debug.debug) {
        Debug.write(this, ex);
      }

      throw new DataMarshallException("Failed to marshall Repository object.");
    }

  }

  /**
   * Lazily filled Class objects for the reflective constructor lookup in createObject and
   * createGroupNode.
   */
  static Class databaseClass;

  static Class stringClass;

  static Class uint32Class;

  static Class providerClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error that escapes the
   * catch(Exception) blocks of its callers.
   */
  static Class classForName(String className) {

    try {
      return(Class.forName(className));
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
