package vrts.ob.ci.custom.dom;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 *  A Type object, this derives from Type object. The objects/properties/interfaces
 *  are computed every-time instead of being cached. 
 *  This make sure that the results returned are always consistent with
 *  the result existing in the database (in memory database).
 */
public class CustomTypeObject extends TypeObject {
    /** a marker to indicate that a object is not part of another type.
     */
    private final Object  OBJECT_NOT_ISA = "";
    /** the properties associated with the type.
     */
    private PropertySet m_data;
    /** the super type objects directly associated with the object.
     */
    private Vector m_superTypeObjects;
    /** the derivedType objects that are directly associated with the object.
     */
    private Vector m_derivedTypeObjects;
    /** the super type names directly associated with the object.
     */
    private Vector m_superTypes;
    /** the derived type names directly associated with the object.
     */
    private Vector m_derivedTypes;
    /** the interfaces associated with the object.
     */
    private Vector m_interfaces;
    /** the leaf objects directly asociated with the type object.
     */
    private Vector m_dataObjects;
    /** the delegator objects that are stored in the database. This is a
     *  hashtable keyed by the node type, each holding a vector of one or more
     *  VRTS_Delegator nodes.
     */
    private Hashtable m_delegatorObjects;
    /** a cache of isA results, keyed by type name.
     */
    private HashMap m_isAMap;

    /** Builds the objects associated with this object.
     *  @return vector a vector of 0 or more IData objects(SLNode, CustomNode) (never null).
     */
    protected Vector buildObjects() {
        // The lock is taken again in each recursive call on derived types, and getObjects has
        // already taken it, so CustomLock must allow the same thread to enter it more than once.
        CustomLock.lock();
        Vector  returnVector = new Vector();
        Enumeration delegatorKeys;
        if (m_dataObjects != null) {
            // The vector is cloned, so adding delegators and derived objects never changes the
            // stored list.
            returnVector = (Vector) m_dataObjects.clone();
        }
        if (m_delegatorObjects != null) {
           // Delegators are appended without a duplicate check, unlike the objects from derived
           // types further down.
           delegatorKeys = m_delegatorObjects.keys(); 
           // elements associated for one type are cumulated and
           // added to the returnedObjects.
           while (delegatorKeys.hasMoreElements()) {
              String  key = (String) delegatorKeys.nextElement();
              Vector  innerVector = (Vector) m_delegatorObjects.get(key);
              if (innerVector != null) {
                  // that implies some objects are stored.
                  returnVector.addAll(innerVector);
              }
           }
        }
        if (Debug.debug) {
            Debug.write(this, getTypeName()+": Collecting the objects.");
        }
        // cumulate from all the dervied type objects.
        for (Enumeration e = m_derivedTypeObjects.elements();
            e.hasMoreElements();) {
            // This recursion assumes the derived-type graph has no cycles. A type reachable from
            // itself would recurse without end.
            CustomTypeObject typeObject = (CustomTypeObject) e.nextElement();

            Vector derivedVector = typeObject.buildObjects();

            // now merge the objects from the derived vector
            for (Enumeration derivedVectorEnum = derivedVector.elements();
                  derivedVectorEnum.hasMoreElements();) {
                IData domObject = (IData) derivedVectorEnum.nextElement();
                // contains uses equals, so an object reachable through two derived paths is added
                // only once. The cost is linear in the size of the result for each object.
                if (!returnVector.contains(domObject)) {
                     returnVector.addElement(domObject);
                }
            }
        }
        CustomLock.unLock();
        return returnVector;
    }

    /**
     *  Build the properties associated with the type object. This
     *  merges the properties of all the parents into the properties
     *  of this type.
     *  @return PropertySet - a non-null propertyset associated with the object.
     */
    protected PropertySet buildProperties() {
        // The clone of m_data is returned in place of the stored set, so merging parent properties
        // never changes this type's own properties.
        CustomLock.lock();
        PropertySet returnSet = new PropertySet();
        if (m_data != null) {
           returnSet = (PropertySet) m_data.clone();
        }
        if (Debug.debug) {
           Debug.write(this, getTypeName()+": Collecting the properties.");
        }
        // collect from the parents in the reverse order
        int  endIndex = m_superTypeObjects.size();
        // Parents are walked from last to first, so each merge runs in reverse declaration order.
        // Which parent wins a name clash depends on merge's rules.
        for (int i = endIndex -1; i >= 0; i--) {
           CustomTypeObject parent = (CustomTypeObject )m_superTypeObjects.elementAt(i);
           PropertySet parentSet = parent.buildProperties();
           try {
                   returnSet.merge(parentSet);
           } catch (XError e) {
            // ignored
            }
        }
        CustomLock.unLock();
        return returnSet;
    }
    /** Builds the interfaces associated with this object.
     *  @return vector - a non-null vector containing 0 or more ProviderInterface objects.
     */
    protected Vector buildInterfaces() {
        // Own interfaces come first and inherited ones are added after them. Each one appears only
        // once, as judged by equals.
        CustomLock.lock();
        Vector returnVector = new Vector();
        if (m_interfaces != null) {
            returnVector = (Vector) m_interfaces.clone();
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+": Collecting the interfaces.");
        }
        // Parents are walked first to first-declared, the opposite order to buildProperties, so
        // the first parent supplies any shared interface.
        for (int i = 0; i < m_superTypeObjects.size(); i++) {
           CustomTypeObject parent = (CustomTypeObject )m_superTypeObjects.elementAt(i);
            Vector parentInterfaces = parent.buildInterfaces();

            for (Enumeration derivedVectorEnum = parentInterfaces.elements();
                  derivedVectorEnum.hasMoreElements();) {
                ProviderInterface anInterface =
                   (ProviderInterface) derivedVectorEnum.nextElement();
                // add inherited interfaces that are not yet present
                if (!returnVector.contains(anInterface) ) {
                   if (Debug.debug) {
                      Debug.write(this, "Using interface from "+
                          parent.getTypeName()+" In "+getTypeName());
                   }
                   returnVector.addElement(anInterface);
                }
            }
        }
        CustomLock.unLock();
        return returnVector;
    }
    /** Builds the Type hierarchy, i.e., registers this object
     *  as a derived type with all its super types.
     */
    protected void buildHierarchy() {
        // The super types must be set before this is called. breakHierarchy walks the same list,
        // so the list must not change in between, or some derived links will be left behind.
        CustomLock.lock();
        for (Enumeration e = m_superTypeObjects.elements() ;
        e.hasMoreElements() ;) {
            CustomTypeObject obj = (CustomTypeObject )e.nextElement();
            obj.addDerivedTypeObject(this);
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+" :Built the hierarchy.");
        }
        CustomLock.unLock();
    }
    /** Removes the Type hierarchy,i.e., removes this object 
     *  from all its super types.
     */
    protected void breakHierarchy() {
        CustomLock.lock();
        for (Enumeration e = m_superTypeObjects.elements() ;
        e.hasMoreElements() ;) {
            CustomTypeObject obj = (CustomTypeObject )e.nextElement();
            obj.removeDerivedTypeObject(this);
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+" :Broke the hierarchy.");
        }
        CustomLock.unLock();
    }
    /** Adds a derived type to an existing type object.
     *  @param typeObject - a CustomTypeObject that is derived from the current type object.
     *                      a null typeObject is ignored.
     */
    protected void addDerivedTypeObject(CustomTypeObject typeObject) {
        // A null argument returns before the lock is taken, so it never touches the lists.
        if (typeObject == null) {
            return;
        }
        CustomLock.lock();
        // m_derivedTypeObjects and m_derivedTypes are kept in step. A name is added only when its
        // object is added, so each name appears once for each distinct object.
        if (!m_derivedTypeObjects.contains(typeObject)){
            m_derivedTypeObjects.addElement(typeObject);
            m_derivedTypes.addElement(typeObject.getTypeName());
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+" :Added the derived type.");
        }
        CustomLock.unLock();
        
    }
    /** Adds a super type to an existing type object.
     *  @param typeObject - a CustomTypeObject that is a super type of the current type object.
     *                      a null typeObject is ignored.
     */
    protected void addSuperTypeObject(CustomTypeObject typeObject) {
        if (typeObject == null) {
            return;
        }
        CustomLock.lock();
        // Only this type's own list changes; the super type is not told. buildHierarchy must be
        // called afterwards to register this type as derived.
        if (!m_superTypeObjects.contains(typeObject)){
            m_superTypeObjects.addElement(typeObject);
            m_superTypes.addElement(typeObject.getTypeName());
            clearIsACache();
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+" :Added the derived type.");
        }
        CustomLock.unLock();
        
    }
    /** Clears the cached isA results of this type and of all its derived types.
     */
    private void clearIsACache() {
        CustomLock.lock();
        m_isAMap.clear();
        for (Enumeration e = m_derivedTypeObjects.elements(); e.hasMoreElements();) {
            ((CustomTypeObject) e.nextElement()).clearIsACache();
        }
        CustomLock.unLock();
    }
    /** Removes a derived type from an existing type object
     *  @param typeObject - a CustomTypeObject that is derived from the current type object thats being removed.
     */
    protected void removeDerivedTypeObject(CustomTypeObject typeObject) {
        if (typeObject == null) {
            return;
        }
        CustomLock.lock();
        // The object and its name are removed together so the two parallel vectors stay the same
        // length.
        if (m_derivedTypeObjects.contains(typeObject)){
            m_derivedTypeObjects.removeElement(typeObject);
            m_derivedTypes.removeElement(typeObject.getTypeName());
        }
        if (Debug.debug) {
            Debug.write(this,getTypeName()+" :Deleted the derived type.");
        }
        CustomLock.unLock();
    }
    /** Initialize a TypeObject with its name
     */
    public CustomTypeObject(String name) {
        // The type name is set first because the super-class state and the later equality checks
        // depend on it.
        setTypeName(name);
        m_dataObjects = new Vector();
        m_delegatorObjects = new Hashtable();
        // Marking the object as prefetched and clearing the inherited caches below makes the
        // superclass use the live lists here, not cached copies.
        setPreFetched();
        m_superTypeObjects = new Vector();
        m_superTypes  = new Vector();
        m_derivedTypeObjects = new Vector();
        m_derivedTypes  = new Vector();
        m_isAMap = new HashMap();

        // TypeObject cached the information, make sure the CustomTypeObject
        // does not
        super.setSuperTypeObjects(null);
        super.setSuperTypeNames(null);
        super.setDerivedTypeObjects(null);
    }

    /**
     * DO NOT USE THIS CONSTRUCTOR OR ELSE, OBJECT WILL BE BOUND TO 
     * EMPTY CONSTANT values.
     */
    public CustomTypeObject() {
        // m_delegatorObjects is never initialised here, so insert(SLNode), delete(SLNode) and
        // getDelegators would throw on an object built this way.
        setTypeName("");
        m_dataObjects = new Vector();
        setPreFetched();
        m_superTypeObjects = new Vector();
        m_superTypes  = new Vector();
        m_derivedTypeObjects = new Vector();
        m_derivedTypes  = new Vector();
        m_isAMap = new HashMap();
        super.setSuperTypeObjects(null);
        super.setSuperTypeNames(null);
        super.setDerivedTypeObjects(null);
    }

    /** Checks whether this type is the given type or derives from it
     *  through its super types. The results from this function are cached
     *  for the subsequent look-ups.
     *  @param typeObject The CustomTypeObject to compare against.
     *  @return returns true if this object is a type of  type object, else false.
     */
    public boolean isA(CustomTypeObject typeObject) {
        if (typeObject == null) {
            return false;
        }
        CustomLock.lock();
        // Equal type names count as a match, which is the same rule equals uses.
        if (typeObject.getTypeName().equals(getTypeName())) {
            CustomLock.unLock();
            return true;
        }
        Object lookUpObject =
           m_isAMap.get(typeObject.getTypeName());

        if (lookUpObject != null) {
            // a cached negative result
            if (lookUpObject == OBJECT_NOT_ISA) {
                CustomLock.unLock();
                return false;
            }
            // a cached positive result for an equal type object
            // A positive result is trusted only if the cached object equals the one asked about.
            // Because equals compares type names, any object with that name matches.
            if (lookUpObject.equals(typeObject)) {
                CustomLock.unLock();
                return true;
            }
        }
        // else check the super types
        for (int i=0; i < this.m_superTypeObjects.size(); i++) {
            CustomTypeObject derivedType =
                (CustomTypeObject)m_superTypeObjects.elementAt(i);
            if (derivedType.isA(typeObject)) {
               m_isAMap.put(typeObject.getTypeName(), typeObject);
               CustomLock.unLock();
               return true;
            }
        }
        m_isAMap.put(typeObject.getTypeName(), OBJECT_NOT_ISA);
        CustomLock.unLock();
        return false;
    }

    /**
     *  Get the Property set for this CustomTypeObject, including the
     *  properties of its super types.
     *  @return the non-null PropertySet associated with this TypeObject.
     */
    public PropertySet getProperties() {
        // This is the lock the recursive buildProperties call takes again, so the whole merge sees
        // one consistent hierarchy.
        CustomLock.lock();
        PropertySet propertySet = buildProperties();
        CustomLock.unLock();
        return propertySet; 
    }

    /** 
     *  Sets the properties of the typeobject.
     *  @param aProperties this will replace the properties present in the object.
     */
    protected void setProperties(PropertySet aProperties) {
        CustomLock.lock();
        // The caller's set is stored without a copy. A null value is allowed, and buildProperties
        // then starts from an empty set.
        m_data = aProperties;
        CustomLock.unLock();
    }
    /**
     *  This retuns the super type names for the type object.
     *  @return A copy of the names of the super types, or null if none are set.
     */
    public Vector getSuperTypeNames() {
        if (m_superTypes != null) {
            return (Vector) m_superTypes.clone();
        } else {
            return null;
        }
    }

    /** 
     *  sets the super type names for the type object.
     *  @param unUsed a vector containing the super type names for the type object.
     */
    protected void setSuperTypeNames(Vector unUsed) {
        // This replaces the vector that addSuperTypeObject keeps in step with m_superTypeObjects,
        // and the two are not checked against each other. The constructor also calls this with
        // null.
        m_superTypes = unUsed;
    }

    /**
     *  This returns the super type objects directly associated with the type object.
     *  For example:
     *  default->agent->forwarder->gem_processor.
     *  Consider gem_processor.getSuperTypeObjects will return forwarder
     *  and the subsequent call to forwarder.getSuperTypeObjects will return agent.
     *  similarly agent.getSuperTypes will return a vector containing default.
     *  @return vector a copy of the Vector of TypeObjects.
     */
    public Vector  getSuperTypeObjects() {
        // Here we return a clone of the parent so that they cannot change
        return  (Vector) m_superTypeObjects.clone() ;

    }

    /** 
     *  sets the super type objects for the type object.
     *  @param someTypeObjects a vector containing the super type objects.
     */
    protected void setSuperTypeObjects(Vector someTypeObjects) {
        // This runs without the lock. A null value makes the later build methods and hierarchy
        // methods throw. The constructor calls the superclass version, not this one.
        m_superTypeObjects = someTypeObjects;
    }

    /** 
     *  This returns the names of the type objects derived from the current type objects
     *  @return A copy of the derived type names, or null if none are set.
     */
    public Vector getDerivedTypeNames() {
        if (m_derivedTypes != null) {
           return  (Vector) m_derivedTypes.clone() ;
        } else {
            return null;
        }
    }

    /**
     *  This returns the type objects directly derived from the type object.
     *  @return vector a copy of the Vector of TypeObjects.
     */
    public Vector  getDerivedTypeObjects() {
        // Here we return a clone of the parent so that they cannot change
        return  (Vector) m_derivedTypeObjects.clone() ;
    }

    /** 
     *  sets the derived type objects for the type object.
     *  @param someObjects a vector containing the derived type objects.
     */
    protected void setDerivedTypeObjects(Vector someObjects) {
        // Also unlocked, and a null value breaks buildObjects and addDerivedTypeObject.
        m_derivedTypeObjects = someObjects;
    }

    /**
     *  The interfaces associated with the type object, including those of its super types.
     *  @return Vector - a vector containing 0 or more ProviderInterface objects pointed to be the type object.
     */
    public Vector getInterfaces() {
        // Each call rebuilds the list by walking all super types. Nothing is cached.
        CustomLock.lock();
        Vector interfaces = buildInterfaces();
        CustomLock.unLock();
        return interfaces;
    }
    /** 
     *  Sets the interfaces for the type object.
     *  @param someInterfaces - a vector containing 0 or more provider interfaces.
     */
    protected void  setInterfaces(Vector someInterfaces) {
        CustomLock.lock();
        this.m_interfaces = someInterfaces;
        CustomLock.unLock();
    }
    /**
     *  Returns the objects associated with the type object.
     *  The objects here are leaf objects and are backed up by the database.
     *  This includes the delegators stored with this type and the objects
     *  of all derived types.
     *  @return Vector - a non-null vector containing 0 or more IData objects pointed to be the type object.
     */
    public Vector getObjects() {
        // Each call walks every derived type, so the cost grows with the size of the subtree.
        CustomLock.lock();
        Vector objects = buildObjects();
        CustomLock.unLock();
        return objects;
    }
    /** Set the objects directly associated with the type object.
     *  @param someObjects Vector - a vector containing 0 or more IData objects pointed to be the type object.
     */
    protected void  setObjects(Vector someObjects) {
        CustomLock.lock();
        // The vector is stored by reference. A null value makes insert and delete throw, although
        // buildObjects tolerates it.
        this.m_dataObjects = someObjects;
        CustomLock.unLock();
    }

    /**
     *  Adds the data object if its type (the base type for a SLNode)
     *  matches this type.
     */
    public void insert(IData domObject) {
        if (domObject == null) {
            return;
        }
        CustomLock.lock();
        // A SLNode that is passed as IData is matched on its base type. The insert(SLNode)
        // overload matches on the node's own type, so overload resolution at compile time decides
        // which rule applies.
        String type = domObject.getType();
        if (domObject instanceof SLNode) {
            type = ((SLNode)domObject).getBaseType();
        }
        // Objects of other types are ignored without any signal, and duplicates are not checked.
        if (type.equals(getTypeName())) {
            m_dataObjects.addElement(domObject);
        }
        CustomLock.unLock();
    }
    /**
     *  Adds the SLNode if its type matches this type, or stores it
     *  as a delegator keyed by its type if its base type is VRTS_Delegator.
     */
    public void insert(SLNode domObject) {
        if (domObject == null) {
            return;
        }
        CustomLock.lock();
        String type = domObject.getType();
        // Only an exact type match is stored directly. Other non-delegator nodes are dropped.
        if (type.equals(getTypeName())) {
            m_dataObjects.addElement(domObject);
        } else if (domObject.getBaseType().
               equals("VRTS_Delegator")) {
            // so it is a delegator, 
            // add it to the delegate hashtable
            Vector storeVector  = (Vector) m_delegatorObjects.get(type);
            if (storeVector == null) {
                // create it here and save it later
                storeVector = new Vector();
                // The vector is put into the table before it is filled. It is the same reference,
                // so the addElement below still updates the stored entry.
                m_delegatorObjects.put(type, storeVector);
            }
            // add the delegator to the appropriate value
            storeVector.addElement(domObject);
        }
        CustomLock.unLock();
    }
    /**
     *  Removes the data object if its type matches this type.
     */
    public void delete(IData domObject) {
        if (domObject == null) {
            return;
        }
        CustomLock.lock();
        String type = domObject.getType();
        if (domObject instanceof SLNode) {
            type = ((SLNode)domObject).getBaseType();
        }
        if (type.equals(getTypeName())) {
            // just remove this element
            m_dataObjects.removeElement(domObject);
        }
        CustomLock.unLock();
    }
    /**
     *  Removes the SLNode from the objects of this type and from the
     *  delegators stored under its type.
     */
    public void delete(SLNode domObject) {
        if (domObject == null) {
            return;
        }
        CustomLock.lock();
        // get lookup value
        String type = domObject.getType();
        // In this method a delegator goes through no special branch. The delegator-table cleanup
        // below runs for every node, whatever branch was taken.
        if (type.equals(getTypeName())) {
            // just remove this element
            m_dataObjects.removeElement(domObject);
        } else if (domObject.getBaseType().
               equals("VRTS_Delegator")) {
            // so it is a delegator, 
        }
        Vector storeVector  = (Vector) m_delegatorObjects.get(type);
        if (storeVector != null) {
            // remove the delegator from the appropriate value
            storeVector.removeElement(domObject);
            // An emptied entry is removed so the table never keeps empty vectors.
            // containsDelegators relies on this and treats the mere presence of a key as meaning
            // delegators exist.
            if (storeVector.size() == 0) {
               // nothing in it - removing
               m_delegatorObjects.remove(type);
            }
        }
        CustomLock.unLock();
    }
    /** does the object with this type contain delegators.
     *  @param type - the type of the delegate/delegator to check for.
     */
    protected boolean containsDelegators(String type) {
        // Only the type named VRTS_Delegator holds delegators. On every other type this returns
        // false without taking the lock.
        if (!getTypeName().equals("VRTS_Delegator")) {
            return false; // nothing here
        }
        CustomLock.lock();
        if (m_delegatorObjects.get(type) != null) {
            CustomLock.unLock();
            return true;
        }
        CustomLock.unLock();
        return false;
    }
   /** get delegators with the given delegate type.
    *  @param type - the delegate to search for.
    *  @return Vector - all stored delegators that are of the given type, or null
    *          if this is not the VRTS_Delegator type.
    */
    protected Vector getDelegators(String type) {
        if (!getTypeName().equals("VRTS_Delegator")) {
            return null; // nothing here
        }
        CustomLock.lock();
        // Every delegator is scanned, whatever key it is stored under, and filtered with isA, so
        // delegators of subtypes are matched as well.
        Iterator allLookupTypes = m_delegatorObjects.values().iterator();
        Vector returnVector = new Vector();
        while (allLookupTypes.hasNext()) {
           Vector innerVector = (Vector) allLookupTypes.next();
           for (int i=0; i<innerVector.size(); i++) {
              IData data = (IData) innerVector.elementAt(i);
              if (data.isA(type)) {
                  returnVector.add(data);
              }
           }
        }
        // returnVector is never null at this point, so this method always returns a copy here. The
        // final null return is reached only through the earlier check on the type name.
        if (returnVector != null) {
            CustomLock.unLock();
            // return a clone - we dont want people altering this.
            return (Vector) returnVector.clone();
        }
        CustomLock.unLock();
        return null;
    }
    /**
     * Equality rests only on the type name, so two separate objects with the same name are equal.
     * The vectors' contains checks and the isA cache all depend on this. hashCode is not
     * overridden to match.
     */
    public boolean equals(Object object){
        if (object == null) {
            return false ;
        }
        if (this == object) {
            return true;
        }
        // same types
        if (!(object instanceof CustomTypeObject)) {
            return false;
        }
         if (((CustomTypeObject)object).getTypeName().
               equals(this.getTypeName())) {
             return true;
         }
        return false;
    }
}
