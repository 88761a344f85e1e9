/*
 * Represents one type in a database's type hierarchy and serializes it as a property set of named
 * fields. Each type keeps its own properties, interfaces and data objects, plus links to its
 * supertype and derived type objects. The getters for properties, interfaces and objects do not
 * return stored fields; they walk that hierarchy through the build methods, up through supertypes
 * for properties and interfaces and down through derived types for objects. The links to derived
 * types only exist after buildHierarchy has run on each derived type, once its supertype objects
 * are set.
 */
package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;

/**
 * Class encapsulating type objects in databases.
 * All instances of the object TypeObject in the system, represent the types that are defined for
 * objects in VxOB.
 */

public class TypeObject implements DOMSerializable{
	
	/**
	 * Sentinel stored in m_isAMap for a negative isA answer; it is tested with == so that only
	 * this exact instance means "not a subtype".
	 */
	private final Object OBJECT_NOT_ISA = "";

	/**
	 * Filled only by unmarshall or setId, so it is null for a type built with a constructor until
	 * then.
	 */
	private VxObjID m_id;
	private SimpleString m_type;	//a constant that says that this is an object of type.
	private PropertySet m_data;
	private long m_flags;
	private String m_typeName;		
	/**
	 * Objects whose type name equals exactly this type's name; objects of derived types are kept
	 * by the derived type objects.
	 */
	private Vector m_dataObjects;			//list CIObject objects that are concerned with this object
	private Vector m_superTypeObjects;   //my superclasses
	private Vector m_derivedTypeObjects; //my subclasses
	/**
	 * Names parallel to m_superTypeObjects, but filled separately: unmarshall sets the names only,
	 * and the objects come through setSuperTypeObjects.
	 */
	private Vector m_superTypes;
	/**
	 * Kept in step with m_derivedTypeObjects by addDerivedTypeObject and removeDerivedTypeObject.
	 */
	private Vector m_derivedTypes;
	private Vector m_interfaces;
	
	private Database m_parent;		//Database to which this object is attached.
	private boolean m_preFetched;
	/**
	 * Cache for isA keyed by the other type's name: the value is that TypeObject for a yes, or
	 * OBJECT_NOT_ISA for a no.
	 */
	private HashMap m_isAMap;


	/**
	 * Starts with a copy of this type's own objects, then adds each object of every derived type,
	 * recursing down the whole subtree and skipping ones already present. Example: A holds a1,
	 * derived B holds b1, and B's derived C holds c1, so A gives [a1, b1, c1].
	 */
	protected Vector buildObjects() {
		Lock.lock();
		Vector allDataObjects=null;
		if(m_dataObjects!= null)
			allDataObjects =(Vector) m_dataObjects.clone();
		else
			allDataObjects = new Vector();

		if(Debug.debug) {
			Debug.write(this,m_typeName + ": Collecting the objects.");
		}

		// Stays empty unless buildHierarchy has run on the derived types, in which case only this
		// type's own objects come back.
		Enumeration derivedEnum = m_derivedTypeObjects.elements();
		while(derivedEnum.hasMoreElements()) {
			TypeObject derivedTypeObj = (TypeObject)derivedEnum.nextElement();
			Enumeration derivedEnum1 = derivedTypeObj.buildObjects().elements();
			while(derivedEnum1.hasMoreElements()) {
				CIObject dataObj = (CIObject)derivedEnum1.nextElement();
				if(!allDataObjects.contains(dataObj))
					allDataObjects.addElement(dataObj);
			}
		}
		Lock.unLock();
		return allDataObjects;
	}

	/**
	 * Copies this type's own property set, or starts empty, then merges in each supertype's full
	 * property set, which is itself built recursively.
	 */
	protected PropertySet buildProperties() {
		Lock.lock();
		PropertySet allProperties = null;
		if(m_data!= null)
			allProperties = (PropertySet)m_data.clone();
		else
			allProperties = new PropertySet();
		
		if(Debug.debug) {
			Debug.write(this,m_typeName + ": Collecting the properties.");
		}

		// Supertypes are visited from last to first, so the last listed supertype is merged before
		// the first.
		for(int i=m_superTypeObjects.size()-1; i>=0 ;i--) {
			TypeObject superTypeObj = (TypeObject)m_superTypeObjects.elementAt(i);
			PropertySet derivedProperties = superTypeObj.buildProperties();
			try {
				allProperties.merge(derivedProperties);
			} catch(XError e){}
		}
		Lock.unLock();
		return allProperties ;
	}

	/**
	 * Own interfaces come first, then those of each supertype in list order, recursively, each
	 * added only if no equal interface is already present.
	 */
	protected  Vector buildInterfaces() {
		Lock.lock();
		Vector allInterface = null;
		if(m_interfaces != null)
			allInterface = (Vector) m_interfaces.clone();
		else
			allInterface = new Vector();

		if(Debug.debug) {
			Debug.write(this,m_typeName + ": Collecting the interfaces.");
		}
		
		for(int i=0;i<m_superTypeObjects.size();i++) {
			TypeObject superTypeObj = (TypeObject)m_superTypeObjects.elementAt(i);
			Vector derivedInterfaces = superTypeObj.buildInterfaces();
			Enumeration enum1 = derivedInterfaces.elements();
			while(enum1.hasMoreElements()) {
				ProviderInterface interfaceList = (ProviderInterface)enum1.nextElement();
				if(!allInterface.contains(interfaceList)) {
					if(Debug.debug) {
						Debug.write(this,"Using interface from " + superTypeObj.getTypeName() + " In " + this.getTypeName());
					}
					allInterface.addElement(interfaceList);
				}
			}

		}
		Lock.unLock();
		return allInterface;
	}
	/**
	 * Must run after setSuperTypeObjects, because it registers this type as a derived type of each
	 * supertype object; without it, getObjects and setPreFetched on a supertype never reach this
	 * type.
	 */
	protected void buildHierarchy() {
		Lock.lock();
		Enumeration superTypeEnum = m_superTypeObjects.elements();
		while(superTypeEnum.hasMoreElements()) {
			TypeObject superType_i = (TypeObject)superTypeEnum.nextElement();
			superType_i.addDerivedTypeObject(this);
		}
		if(Debug.debug)
			Debug.write(this,m_typeName + " :Built the hierarchy." );
		Lock.unLock();
	}
	/**
	 * Reverses buildHierarchy, removing this type from each supertype's derived lists.
	 */
	protected void breakHierarchy () {
		Lock.lock();
		Enumeration superTypeEnum = m_superTypeObjects.elements();
		while(superTypeEnum.hasMoreElements()) {
			TypeObject superType_i = (TypeObject)superTypeEnum.nextElement();
			superType_i.removeDerivedTypeObject(this);
		}
		if(Debug.debug)
			Debug.write(this,m_typeName + " :Broke the hierarchy." );
		Lock.unLock();
	}
	/**
	 * Ignores null and duplicates, so calling buildHierarchy twice does not add this type twice.
	 */
	protected void addDerivedTypeObject(TypeObject derivedProp) {
		if(derivedProp == null)
			return;

		Lock.lock();
		if(!m_derivedTypeObjects.contains(derivedProp)) {
			m_derivedTypeObjects.addElement(derivedProp);
			m_derivedTypes.addElement(derivedProp.getTypeName());
		}
		if(Debug.debug)
			Debug.write(this,m_typeName + " :Added the derived type." );
			
		Lock.unLock();
	}

	protected void removeDerivedTypeObject(TypeObject derivedProp) {
		if(derivedProp==null)
			return;
		Lock.lock();
		if ((m_derivedTypeObjects.contains(derivedProp))) {
			m_derivedTypeObjects.removeElement(derivedProp);
			m_derivedTypes.removeElement(derivedProp.getTypeName());		
		}
		if(Debug.debug)
			Debug.write(this,m_typeName + " :Deleted the derived type." );
		Lock.unLock();
	}


	/**
	 * Both constructors leave m_interfaces, m_data, m_id and m_type null until they are set or
	 * unmarshalled.
	 */
	public TypeObject(String name)
	{
		m_isAMap = new HashMap(); 
		m_typeName = name;
		m_dataObjects = new Vector();
		m_preFetched = false;
		m_flags =0;
		m_superTypeObjects = new Vector();
		m_superTypes = new Vector();
		m_derivedTypeObjects = new Vector();		
		m_derivedTypes = new Vector();		
	}

	public TypeObject()
	{
		m_isAMap = new HashMap(); 
		// A no-argument instance is expected to get its real name from unmarshall or setTypeName.
		m_typeName = new String("");
		m_dataObjects = new Vector();
		m_preFetched = false;
		m_flags =0;
		m_superTypeObjects = new Vector();
		m_superTypes = new Vector();
		m_derivedTypeObjects = new Vector();		
		m_derivedTypes = new Vector();		
	}

	//returns whether this type is the given type or derives from it.
	//The subclassing relationships are cached.
	public boolean isA (TypeObject type) {
		// Checks run in this order: same name, cached answer, then a recursive search up through
		// each supertype. Each return releases the lock first.
		if(type == null)
			return false;		
		Lock.lock();
		if(type.getTypeName().equals(m_typeName)) {
			Lock.unLock();
			return true;
		}
		//check for existence.
		Object inMap = m_isAMap.get(type.getTypeName());
		if(inMap != null) {
			if(inMap == OBJECT_NOT_ISA) {
				Lock.unLock();			
				return false;
			}
			else if(inMap.equals(type)) {
				Lock.unLock();			
				return true;
			}	
		}
		Enumeration superEnum = m_superTypeObjects.elements();
		while(superEnum.hasMoreElements()) {
			TypeObject superType = (TypeObject)superEnum.nextElement();
			if(superType.isA(type))	 {
				m_isAMap.put(type.getTypeName(),type);
				Lock.unLock();			
				return true;
			}
		}
		// A negative answer is cached, so later changes to the supertypes are not reflected for
		// this name.
		m_isAMap.put(type.getTypeName(),OBJECT_NOT_ISA);
		Lock.unLock();			
		return false;
	}
	public boolean isPreFetched() {
		if(Debug.debug) {
			if(m_preFetched )
				Debug.write(this,"Objects of type: " + m_typeName + " are available." );
			else
				Debug.write(this,"Objects of type: " + m_typeName + " are not available." );
		}

		return m_preFetched; 
	}
	/**
	 * Marks this type and, recursively, every derived type, since objects of derived types are
	 * included in a supertype's objects.
	 */
	protected void setPreFetched() {
		m_preFetched = true;
		if(Debug.debug)
			Debug.write(this,m_typeName + " :Set the pre-fetched flag." );
		Enumeration derivedTypeEnum = m_derivedTypeObjects.elements();
		while(derivedTypeEnum.hasMoreElements()) {
			TypeObject derivedType_i = (TypeObject) derivedTypeEnum.nextElement();
			derivedType_i.setPreFetched();
		}
	}

	public VxObjID getId(){return m_id;}
	protected void setId(VxObjID id){m_id=id;}

	public long getFlags(){return m_flags;}
	protected void setFlags(long flags) {m_flags = flags;}

	public String getTypeName(){return m_typeName;}
	protected void setTypeName(String name) {m_typeName = name;}

	/**
	 * Returns a newly built set that includes inherited properties, so changes to the result do
	 * not reach m_data.
	 */
	public PropertySet getProperties(){
		Lock.lock();
		PropertySet retPropertySet =buildProperties();
		Lock.unLock();
		return retPropertySet;
	}
	protected void setProperties(PropertySet data) {
		Lock.lock();
		m_data = data;
		Lock.unLock();
	}

	
	/**
	 * Returns a copy, or null only if null was passed to setSuperTypeNames.
	 */
	public Vector getSuperTypeNames()
	{
		if(m_superTypes != null) {
			return (Vector) m_superTypes.clone();
		}
		return null;
	}

	protected void setSuperTypeNames(Vector superTypes) 
	{
		m_superTypes = superTypes;
	}

	/**
	 * Returns a shallow copy; the TypeObjects in it are shared.
	 */
	public Vector getSuperTypeObjects(){return (Vector)m_superTypeObjects.clone();}
	/**
	 * Does not update the derived lists of the supertypes; call buildHierarchy afterwards.
	 */
	protected void setSuperTypeObjects(Vector superTypeObjects) {m_superTypeObjects = superTypeObjects;}

	public Vector getDerivedTypeNames(){
		if(m_derivedTypes != null)
			return (Vector) m_derivedTypes.clone();
		return null;
	}

	public Vector getDerivedTypeObjects(){
		return (Vector)m_derivedTypeObjects.clone();
	}
	protected void setDerivedTypeObjects(Vector derivedTypeObjects) {
		m_derivedTypeObjects = derivedTypeObjects;
	}

	public Vector getInterfaces() {
		Lock.lock();
		Vector retInterfaces = buildInterfaces();
		Lock.unLock();
		return retInterfaces;

	}

	protected void setInterfaces(Vector interfaces) {
		Lock.lock();
		m_interfaces = interfaces;
		Lock.unLock();
	}
	
	/**
	 * Includes objects of all derived types, not just those stored on this type.
	 */
	public Vector getObjects(){
		Lock.lock();
		Vector retDataObjects = buildObjects();
		Lock.unLock();
		return retDataObjects;	
	}
	protected void setObjects(Vector dataObjects) {
		Lock.lock();
		m_dataObjects = dataObjects;
		Lock.unLock();
	}
	

	/**
	 * Adds the object only when its type name matches exactly; an object of a derived type is
	 * ignored here and belongs on that type's own TypeObject.
	 */
	public void insert(CIObject obj) 
	{
		if(obj == null)
			return;
		Lock.lock();
		if(obj.getType().equals(m_typeName)) {
			m_dataObjects.addElement(obj);
		}
		Lock.unLock();
	}

	/**
	 * Same exact-name rule as insert, so an object of another type is left in place.
	 */
	public void delete(CIObject obj)
	{
		if(obj==null)
			return;
		Lock.lock();
		if(obj.getType().equals(m_typeName)) {
			m_dataObjects.removeElement(obj);
		}
		Lock.unLock();
	}

	public void setParentDatabase(Database parent) 
	{
		m_parent = parent;
	}
	public Database getParentDatabase() {return m_parent;}
	
	/**
	 * Every field except Flags must be present; a missing one causes a null dereference that is
	 * wrapped as DataMarshallException. Without Flags, m_flags keeps its previous value, which is
	 * 0 after construction.
	 */
	public void unmarshall(PropertySet ps)  
		throws DataMarshallException {
		try{
		m_id	 	= (VxObjID)ps.getProperty("ObjectId").getValue();
		if(Debug.debug)
			Debug.write(this,"Object Id: " + m_id);
		m_type      = (SimpleString )ps.getProperty("ObjectType").getValue();
		if(Debug.debug)
			Debug.write(this,"Object Type: " + m_type);
		m_typeName	= ((SimpleString)ps.getProperty("TypeName").getValue()).toString();
		if(Debug.debug)
			Debug.write(this,"Type Object Name: " + m_typeName);
		Property flagProp = ps.getProperty("Flags");
		if(flagProp != null) {
			m_flags	 	= ((Uint32)flagProp.getValue()).longValue();
			if(Debug.debug)
				Debug.write(this,"Type Object flags: " + m_flags);
		} else {
			if(Debug.debug)
				Debug.write(this,"Type Object flags property unavailable");
		}
		m_data 	    = (PropertySet)ps.getProperty("Data").getValue();
		if(Debug.debug)
			Debug.write(this,"Type Object data: " + m_data);
		Vector superTypeSimpleStringVec = (Vector)ps.getProperty("SuperTypes").getValue();
		// Stored super type names arrive as SimpleString values and are kept here as plain
		// Strings.
		m_superTypes = new Vector(superTypeSimpleStringVec.size());
		for(int i=0;i<superTypeSimpleStringVec.size();i++) {
			SimpleString sstr = (SimpleString)superTypeSimpleStringVec.elementAt(i);
			m_superTypes.addElement(sstr.toString());
		}
		if(Debug.debug)
			Debug.write(this,"Super Types: " + m_superTypes);
		// Each entry is a nested property set that becomes one ProviderInterface.
		Vector interfaceListVec = (Vector) ps.getProperty("InterfaceList").getValue();
		if(Debug.debug)
			Debug.write(this,"Interface List: " + interfaceListVec);
		m_interfaces = new Vector();
		for(int i=0;i<interfaceListVec.size();i++) {
			PropertySet interfacePropertySet = (PropertySet) interfaceListVec.get(i);
			ProviderInterface interfaceList = new ProviderInterface();
			interfaceList.unmarshall(interfacePropertySet);
			m_interfaces.addElement(interfaceList);
		}
		
		}catch(Exception ex){
			if(Debug.debug) Debug.write(this,ex);
			throw new DataMarshallException("Failed to un-marshall type object.");
		}
	}
	
	/**
	 * Mirrors unmarshall, writing Flags always and turning the String super type names back into
	 * SimpleString values.
	 */
	public void marshall(PropertySet ps) 
		throws DataMarshallException {
		try{
			ps.insert(new Property(11, 0L,"ObjectId",m_id));
			ps.insert(new Property(6, 0L,"ObjectType",m_type));
			ps.insert(new Property(6,0L,"TypeName",new SimpleString(m_typeName)));		
			ps.insert(new Property(3, 0L,"Flags",new Uint32(m_flags)));
			ps.insert(new Property(10, 0L,"Data",m_data));
			Vector superTypeSimpleStringVec = new Vector(m_superTypes.size());
			for(int i=0;i<m_superTypes.size();i++) {
				String sstr = (String)m_superTypes.elementAt(i);
				superTypeSimpleStringVec.addElement(new SimpleString(sstr));
			}
			ps.insert(new Property(6,0L,"SuperTypes",superTypeSimpleStringVec));		
	
			Vector interfaceListVec = new Vector();
			for(int i=0;i<m_interfaces.size();i++) {
				ProviderInterface interfaceList = (ProviderInterface) m_interfaces.get(i);
				PropertySet interfacePropertySet = new PropertySet();
				interfaceList.marshall(interfacePropertySet);
				interfaceListVec.addElement(interfacePropertySet);
			}
			ps.insert(new Property(10, 0L,"InterfaceList", interfaceListVec));
		}catch(Exception ex){
			if(Debug.debug) Debug.write(this,ex);
			throw new DataMarshallException("Failed to marshall type object.");
		}
	}
	/**
	 * A read failure and a field failure are both reported as DataMarshallException, with
	 * different messages.
	 */
	public void fromInputStream(DOMInputStream in)
		throws DataMarshallException{
		PropertySet ps = null;
		try{
			ps = in.readPropertySet();
		}catch(Exception ex){
			if(Debug.debug) Debug.write(this,ex);
			throw new DataMarshallException("Failed to read property set for tyep object.");
		}
		unmarshall(ps);
	}
    /**
     * Marshalling happens before any write, so a marshalling failure writes nothing to the stream.
     */
    public void toOutputStream(DOMOutputStream out)
		throws DataMarshallException{
		PropertySet ps = new PropertySet();
		marshall(ps);
		try{
			out.writePropertySet(ps);
		}catch(Exception ex){
			if(Debug.debug) Debug.write(this,ex);
			throw new DataMarshallException("Failed to write property set for type object.");	
		}
	}
	
	/**
	 * Two TypeObjects with the same name are equal whatever their other fields, which is what lets
	 * isA, the cache and the Vector contains checks match by name.
	 */
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		if(this == obj)
			return true;
		if(obj instanceof TypeObject) {
			if(((TypeObject)obj).getTypeName().equals(m_typeName))
				return true;
		}
		return false;
	}

	/**
	 * Consistent with equals, since both use only the type name.
	 */
	public int hashCode() {
		return m_typeName.hashCode();
	}

	public int getDOMObjectType()
	{
		return DOMConstants.TYPE_OBJECT;
	}
	
}
