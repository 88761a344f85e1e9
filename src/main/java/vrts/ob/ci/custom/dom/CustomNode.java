/*
 * Represents one object in a custom in-memory database: its type, flags, id, property set,
 * registered provider interfaces, contained type names, and the ids of its parent and child
 * objects. Almost every public method takes the global CustomLock first. It then refuses to work
 * once the owning database reports itself invalid, changes or reads state, and releases the lock
 * on every exit path by hand. Changes that clients can see (properties, interfaces, relations) are
 * announced through the database's notifyToClients only after the lock is released. Parent and
 * child links are kept in both directions: linking or unlinking also edits the id list on the
 * other CustomNode or SLNode.
 */
package vrts.ob.ci.custom.dom;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class CustomNode implements IData {
    /**
     * Owning database; it supplies ids, providers, type objects, object lookup and client
     * notification, and its validity gates nearly every operation.
     */
    private CustomDatabase m_parent;
    /**
     * Flag bits given at construction; nothing in this class interprets them.
     */
    private long m_flags;
    private String m_type;
    private VxObjID m_id;
    private PropertySet m_propertySet;
    /**
     * ProviderInterface entries registered directly on this node; buildInterfaces adds entries
     * from the type object to these.
     */
    private Vector m_interfaces;
    /**
     * Contained type names, always stored as String; a non-empty list makes isGroupNode return
     * true.
     */
    private Vector m_contained;
    /**
     * The creator provider's id is kept apart from the cached reference, so getCreatorProvider can
     * resolve the provider later when only the id is known.
     */
    private VxObjID m_creatorProviderID;
    private CustomProvider m_creatorProvider;    
    
    /**
     * VxObjID of each parent; addParent and removeParent keep the matching entry in each parent's
     * child list in step.
     */
    private Vector m_parentIDList;
    /**
     * VxObjID of each child, mirrored by this node's id in each child's parent list.
     */
    private Vector m_childIDList;
    
    	
	/**
	 * Builds an empty node with a fresh VxObjID and no database, so isParentInvalid and the locked
	 * accessors fail until a container is set.
	 */
	public CustomNode() {
		m_type = "";
        m_flags = 0;
        m_id = new VxObjID();
        m_propertySet = new PropertySet();
        m_interfaces = new Vector();
        m_contained = new Vector();
        m_parentIDList = new Vector();
        m_childIDList = new Vector();
	}

	/**
	 * Same as the database constructor, but also records the creator provider. A null provider is
	 * rejected only after the id has already been drawn from the database.
	 */
	public CustomNode(CustomDatabase db, String type, Uint32 flags, 
	CustomProvider provider) throws XError {
		this(db, type, flags.longValue());
		
		if(provider != null){
        	m_creatorProviderID = provider.getId();
            m_creatorProvider = provider ;
        } 
	    else {
			throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
	    }
	}
	
	
	
	/**
	 * Draws the node id from db.getNextId; a null id is rejected as an invalid argument before any
	 * collections are created.
	 */
	public CustomNode(CustomDatabase db, String type, long flags) throws XError{
		m_parent = db;
        m_type = type;
        m_flags = flags;
		VxObjID id = db.getNextId();
        if (id != null) {
            m_id = id;
        } 
        else {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }
        m_propertySet = new PropertySet();
        m_interfaces = new Vector();
        m_contained = new Vector();
        m_parentIDList = new Vector();
        m_childIDList  = new Vector();
	}
	
	/**
	 * Empty node attached to a database, with the id from the no-argument constructor rather than
	 * from db.getNextId.
	 */
	public CustomNode(CustomDatabase db){
		this();
		m_parent = db;
	}
	
	protected void setType( String type ) {
        m_type = type ;
    }
	
	public String getType() {
        return m_type ;
    }
    
    protected void setFlags( long flags ) {
        m_flags = flags ;
    }
	
	public long getFlags() {
        return m_flags ;
    }
	
	protected void setID( VxObjID id ) {
        m_id = id ;
    }
	
	public VxObjID getId(){
		return m_id;
	}
	
	/**
	 * Merges one property into the set under the lock. A merge failure is rethrown after
	 * unlocking, and no event is sent. A notification failure is swallowed and only logged when
	 * debugging is on, so the caller still sees success.
	 */
	public void setProperty( Property property ) throws XError {
	        if ( property == null ) {
	            throw new XError( XError.CIERROR_INVALID_ARGUMENT, false ) ;
	        }
			CustomLock.lock();
	        if( isParentInvalid() == true ) {
	            if(Debug.debug) {
	                Debug.write( this, "Object is deleted. Cannot set property." ) ;
	            }
	            CustomLock.unLock();
	            throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;
	        }
	        try {
	            m_propertySet.merge(property);
	        } catch(XError e) {
	            CustomLock.unLock();
	            throw e ;
	        }
	        // The lock is released before notifying, so client callbacks run while other threads
	        // can use the database.
	        CustomLock.unLock();
			try{
				m_parent.notifyToClients( "event.vrts.dom.object.*.data.change", this, null ) ;
	        }
	        catch( Exception e1 ) {
	            if( Debug.debug ) {
	            	Debug.write( this, "Unable to notify to clients" ) ;
	               	Debug.write(this,e1);
	            }
	        }
	    }
	
	/**
	 * Same flow as setProperty, but merges a whole set and sends one data-change event for all of
	 * it.
	 */
	public void setProperties( PropertySet propertySet ) throws XError {
	        if( propertySet == null ) {
	            throw new XError( XError.CIERROR_INVALID_ARGUMENT, false ) ;
	        }
			CustomLock.lock();
	        if( isParentInvalid() == true ) {
				if(Debug.debug) {
	 	            Debug.write( this, "Object is deleted. Cannot set property." ) ;
	 	        }
	            CustomLock.unLock();
	            throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;
	        }
			try {
				m_propertySet.merge(propertySet);
			} catch(XError e) {
				CustomLock.unLock();
				throw e ;
			}
	        CustomLock.unLock();
			try{
				m_parent.notifyToClients( "event.vrts.dom.object.*.data.change", this, null ) ;
	        }
	        catch( Exception e1 ) {
	            if( Debug.debug ) {
	            	Debug.write( this, "Unable to notify to clients" ) ;
	               	Debug.write(this,e1);
	            }
	        }
	    }
	
	/**
	 * Returns null both when the database is invalid and when the label is absent, so callers
	 * cannot tell the two cases apart.
	 */
	public Property getProperty( String label ) {
        CustomLock.lock();
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
            	Debug.write(this, "getProperty: Object has been deleted");
	        }
			CustomLock.unLock();
			return null;
		}
        Property ret = m_propertySet.getProperty( label ) ;
        CustomLock.unLock();
        return ret;
	}
	
	/**
	 * Hands back the node's own PropertySet rather than a copy, unlike getInterfaces, so later
	 * changes made through it skip the lock and the change event.
	 */
	public PropertySet getProperties( ) {
        CustomLock.lock();
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
            	Debug.write(this, "getProperties: object has been deleted");
	        }
			CustomLock.unLock();
			return null;
		}
        PropertySet pset = m_propertySet ;
        CustomLock.unLock();
		return pset;
	}
	
	public IContainer getParentContainer() {
        return m_parent;
    }
	
	protected void setParentContainer( IContainer container ) {
        m_parent  = (CustomDatabase)container;
    }

    	
	public Vector getPropertyNames( ) {
        CustomLock.lock();
		if ( isParentInvalid() == true ) {
        	if(Debug.debug) {
            	Debug.write(this, "getPropertyNames: Object is deleted");
	        }
            CustomLock.unLock();
			return null;
		}
        Vector ret = m_propertySet.getPropertyNames( ) ;
        CustomLock.unLock();
        return ret;
	}
	
	public Vector getInterfaces() {
        CustomLock.lock();
		if ( isParentInvalid() == true ) {
        	if(Debug.debug) {
            	Debug.write(this, "getInterfaces(): Object is deleted");
	        }
            CustomLock.unLock();
            return null;
		}
        // A clone is returned, so callers can iterate it while the node keeps changing its own
        // list under the lock.
        Vector interfaces = (Vector)m_interfaces.clone() ;
        CustomLock.unLock();
		return interfaces;
	}
	
	/**
	 * Adds an interface only if the provider id is known to the database and an equal
	 * ProviderInterface is not yet registered. A duplicate raises CIERROR_DUPLICATE_INTERFACE, and
	 * a successful add sends an interface-change event.
	 */
	public void registerInterface( GUID interfaceId, 
	 VxObjID providerId ) throws XError{
        if ((interfaceId == null) || (providerId == null)) {
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
        }
		CustomLock.lock();
		if ( isParentInvalid() == true ) {
        	if(Debug.debug) {
            	Debug.write(this, "registerInterface: Object is deleted");
	        }
            CustomLock.unLock();
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;
		}
		if(m_parent.getProviderById(providerId) == null){
			CustomLock.unLock();
			throw new XError(XError.CIERROR_NO_SUCH_PROVIDER, false);
		}
        ProviderInterface newInterface = new ProviderInterface(interfaceId,providerId);
        // Duplicate detection relies on ProviderInterface equality through Vector.contains.
        if(!m_interfaces.contains(newInterface)){
			m_interfaces.add(newInterface);
			CustomLock.unLock();
			try{
				m_parent.notifyToClients( "event.vrts.dom.object.*.interface.change", this, null ) ;
	        }catch( Exception e1 ) {
	            if( Debug.debug ) {
	            	Debug.write( this, "Unable to notify to clients" ) ;
	               	Debug.write(this,e1);
	            }
	        }
			return;
        }
		// Interface already registered.
		CustomLock.unLock();			
		throw new XError(XError.CIERROR_DUPLICATE_INTERFACE, false);
    }
	
	/**
	 * The probe entry has a null provider id, so whether a registered entry is found depends on
	 * how ProviderInterface equality treats the provider id. If no entry is found,
	 * CIERROR_NO_SUCH_INTERFACE is raised and no event is sent.
	 */
	public void deregisterInterface( GUID interfaceId ) throws XError {
        if( interfaceId == null ) {
            throw new XError( XError.CIERROR_INVALID_ARGUMENT,false ) ;
        }
		CustomLock.lock() ;
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
            	Debug.write(this, "deregisterInterface: Object is deleted");
      		}
      		CustomLock.unLock() ;
      		throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
		}
        ProviderInterface oldInterface = new ProviderInterface(interfaceId,
         null);
        if(m_interfaces.contains(oldInterface)) {
            m_interfaces.remove(oldInterface);
			CustomLock.unLock() ;
			try{
				m_parent.notifyToClients( "event.vrts.dom.object.*.interface.change", this, null ) ;
	        }catch( Exception e1 ) {
	            if( Debug.debug ) {
	            	Debug.write( this, "Unable to notify to clients" ) ;
	               	Debug.write(this,e1);
	            }
	        }
            return ;
         }
        CustomLock.unLock() ;
        throw new XError( XError.CIERROR_NO_SUCH_INTERFACE, false );
    }
	

	/**
	 * Returns only the interface GUIDs of the combined list from buildInterfaces, in the same
	 * order. Any exception during the build, such as a missing type object, is logged and turned
	 * into null.
	 */
	public Vector queryInterfaces(){
        CustomLock.lock();
        // Same validity test as isParentInvalid, done by calling the database directly.
        if( ((Database)m_parent).isInValid() == true ) {
			if(Debug.debug) {
            	Debug.write(this,"queryInterfaces() Object has been deleted.");            
      		}
      		CustomLock.unLock();
			return null;
		}
		
       	try{
        	Vector interfaces = buildInterfaces();
			int size = interfaces.size();
			Vector interfaceIds = new Vector(size);
			for (int i = 0; i < size; i++) {
	  			interfaceIds.addElement(((ProviderInterface)interfaces.elementAt
	      			(i)).getInterfaceId()) ;
			}
			CustomLock.unLock();
			return interfaceIds;
		} 
		catch(Exception e){
			if(Debug.debug){
				Debug.write(this,e) ;
			}
			CustomLock.unLock();
			return null;
		}
	}

	// Own interfaces plus those of the type object that are not overridden here.
	protected Vector buildInterfaces() {
		Vector parentInterfaces = (Vector)m_interfaces.clone();
 		CustomTypeObject typeObject = 
 		 m_parent.getCustomTypeObject(m_type.toString());
		Enumeration interfaceEnumerator = typeObject.getInterfaces().
		 elements();
		while(interfaceEnumerator.hasMoreElements()){
			ProviderInterface currentInterface = 
			 (ProviderInterface)interfaceEnumerator.nextElement();
			if(!parentInterfaces.contains(currentInterface)){
				if(Debug.debug) {
            		Debug.write(this,"Using interface :"+currentInterface+
					 " From "+ 
					((TypeObject)
					typeObject).getTypeName()+ "in CustomNode");            
      			}	
				parentInterfaces.addElement(currentInterface);
			}
		}
		return parentInterfaces;
	}
	
	/**
	 * Scans the combined list in order and takes the first entry whose GUID matches. The node's
	 * own entries come first in buildInterfaces, so they win over the type's entries for the same
	 * GUID. Returns null for a null GUID, an invalid database, no match, or any exception.
	 */
	public Provider getProviderForInterface( GUID interfaceId ){
	    Provider providerFound = null;
        if (interfaceId == null) {
	    	return providerFound;
        }
        CustomLock.lock();
        if( ((Database)m_parent).isInValid() == true ) {
		    if(Debug.debug) {
	            Debug.write(this,
	            	"getProviderForInterface() : Object has been deleted.");
	      	}
      		CustomLock.unLock();
			return null;
		}		
		try{		
			Vector interfaces = buildInterfaces();
               	int size = interfaces.size();
               	for (int i = 0; i < size; i++) {
	       			ProviderInterface stub = 
	       				(ProviderInterface) interfaces.elementAt(i);
               		if(stub.getInterfaceId().equals(interfaceId)){
		    			// A matching entry whose provider is no longer known to the database still
		    			// ends the scan, and the method returns whatever getProviderById gives.
		    			providerFound = m_parent.getProviderById(stub.getProviderId());
		           		break;
               		}
           		}
               }catch(Exception e){
	       			if(Debug.debug){
		       			Debug.write(this,e) ;
	       			}
				CustomLock.unLock();
           		return null;
       	}
		CustomLock.unLock();
		return providerFound;
    }
	
	/**
	 * Custom nodes dispatch no operations: every call fails with CIERROR_OPERATION_NOT_SUPPORTED.
	 */
	public OperationResponse callDispatch( IOperation operation )
	 throws XError{
        throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED ,
         false);
    }	
	
	/**
	 * Type checks, including inheritance, are left to the database's objectIsA.
	 */
	public boolean isA( String typeName ) {
        return m_parent.objectIsA( this, typeName ) ;
    }
	
	/**
	 * Identity is the VxObjID alone, so two CustomNode instances with the same id are equal
	 * whatever their type or properties. Objects that are not CustomNode are handled by catching
	 * the ClassCastException.
	 */
	public boolean equals(Object obj){
		if (obj == null ) return false ;	  
		if (this == obj) return true;
		
		boolean retValue = false;
		try{
			if(((CustomNode)obj).getId().equals(m_id)){ 
				retValue = true;
			} 
		} catch(ClassCastException ce){
			retValue = false;
		}
		return retValue;
	}
	
	/**
	 * Hashes the id, matching equals, so nodes can be used as keys in hash-based collections.
	 */
	public int hashCode(){
		return m_id.hashCode();
	}		
	
	/**
	 * An empty list is reported as null. A non-empty list is the internal Vector itself, returned
	 * after the lock is already released.
	 */
	public Vector getContainedTypes() {
		CustomLock.lock(); 
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"getContainedTypes() : Object has been deleted.");
			}
			CustomLock.unLock();
			return null;
        }       
	  	CustomLock.unLock();
	  	if( m_contained.size() > 0 ){
			return m_contained ;
		}
		return null ;  
	}

	/**
	 * Appends to the existing list rather than replacing it. SimpleString values are stored as
	 * their String form, and elements of any other class are skipped without notice.
	 */
	public void setContainedTypes(Vector containedTypes){
		for (int i=0; i<containedTypes.size(); i++ ){
			Object type = containedTypes.get(i);
			if (type instanceof String) {
				m_contained.addElement(type) ;
			}
			else if (type instanceof SimpleString) {
				m_contained.addElement(type.toString());
			}
		}
	}
	
	/**
	 * Links this node to an existing child in both directions. Example: if node 5 adds child 7 and
	 * 7 is a CustomNode, 5 is appended to 7's parent list, 7 to this node's child list, and one
	 * relation.child event carries [7]. An id already present returns at once without an event,
	 * and a child missing from the container raises CIERROR_OBJECT_NOT_FOUND.
	 */
	public void addChild(VxObjID childId) 
	 throws XError{
		if( childId == null ){ 
			throw new XError( XError.CIERROR_INVALID_ARGUMENT,false ) ;
		}
    	CustomLock.lock();
    	if( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"addChild() : Object has been deleted.");            
      		}
      		CustomLock.unLock();
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;        
	  	}
		//If already a child, return.
		if ( m_childIDList.contains(childId)) {
		    CustomLock.unLock();
		    return ;
		}
		
		IData existingChild = null ;
		// existsObject is checked first, so an unknown id leaves existingChild null and reaches
		// the not-found error at the end, not the getObject failure path.
		if ( getParentContainer().existsObject(childId) ) {
	         try {
	            existingChild = getParentContainer().getObject( childId ) ;
	         }
	         catch ( XError xe ) {
				CustomLock.unLock() ;
	            throw new XError(XError.CIERROR_OBJECT_NOT_FOUND,false) ;
	         }
	    }
		if (existingChild!= null){
			if( existingChild instanceof CustomNode ){
	            Vector parentIDList = 
	            	((CustomNode)existingChild).getParentIdList() ;
	            if ( !parentIDList.contains(this.getId() ) ) {
	                parentIDList.addElement( this.getId() ) ;
	            }
	        }
	        else if ( existingChild instanceof SLNode ){
	            Vector parentIDList = ((SLNode)existingChild).getParentIdList();
	            if ( !parentIDList.contains(this.getId() ) ){
	                parentIDList.addElement( this.getId() );
	            }
	        }
	        else{
        		if ( Debug.debug ) {
	            	Debug.write( this, "Unknown type of datanode found" ) ;
	        	}         
	        	CustomLock.unLock() ;
	        	return;
	        }
	        // This node's own list is updated only after the child's back-link is set, so an
	        // unknown child class leaves neither side changed.
	        m_childIDList.addElement( childId ) ;
	        CustomLock.unLock() ; 
			
			Vector objectIds = new Vector(1);
	        objectIds.addElement(childId);
			try{
	            	m_parent.notifyToClients( "event.vrts.dom.object.*.relation.child",
					this, objectIds ) ;
	            }
	        catch( Exception e ) {
	            if ( Debug.debug ) {
	            	String debug_str = "Exception while notifying to the client:event.vrts.dom.object.*.relation.child";
	                Debug.write( this, debug_str + e ) ;
	                Debug.write(this,e);
	            }
	        }
	        return;			
	    }
		CustomLock.unLock();
	    throw new XError( XError.CIERROR_OBJECT_NOT_FOUND,false) ;
	}
	
	/**
	 * The id is dropped from this node's child list first, whatever happens next. A child missing
	 * from the container still produces a relation.child event. A getObject failure or an unknown
	 * child class returns quietly with the local removal already done and no event.
	 */
	public void removeChild(VxObjID childId) throws XError{
		if( childId == null ){
			throw new XError( XError.CIERROR_INVALID_ARGUMENT,false) ;
		}
    	CustomLock.lock() ;
    
		if ( isParentInvalid() == true ) {
			if(Debug.debug){
				Debug.write(this,"removeChild() : Object has been deleted.");
			}
			CustomLock.unLock() ;
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;
		}
		m_childIDList.removeElement(childId);
		IData oldChild = null ;
		if ( getParentContainer().existsObject( childId ) ) {
	        try {
	            oldChild = getParentContainer().getObject( childId ) ;
	         }
			catch ( XError xe ) {
             	CustomLock.unLock() ;
	            return ;
			}
		}
	
		if ( oldChild != null ) {
       		if ( oldChild instanceof CustomNode ) {
	            ((CustomNode)oldChild).getParentIdList() .
		        removeElement( this.getId() ) ;
	        }
	        else if ( oldChild instanceof SLNode ) {
	            ((SLNode)oldChild).getParentIdList().removeElement( 
		        this.getId() );
	        }
       		else {
	            if ( Debug.debug ) {
	            	Debug.write( this, "Unknown type of datanode found" ) ;
	      		}
             	CustomLock.unLock() ;
	            return ;
		    }
		}
		CustomLock.unLock() ;
		
		Vector objectIds = new Vector(1);
		objectIds.addElement(childId);
		try{
	        	m_parent.notifyToClients( "event.vrts.dom.object.*.relation.child",
					this, objectIds ) ;
	    }
		catch( Exception e ) {
	            if ( Debug.debug ) {
	            	String debug_str = "Exception while notifying to the client:event.vrts.dom.object.*.relation.child";
	                Debug.write( this, debug_str + e ) ;
	                Debug.write(this,e);
	            }
	      }
	 }

	 /**
	  * Mirror of addChild for the parent direction: the parent's child list gains this id, this
	  * node's parent list gains parentId, and a relation.parent event carries [parentId]. A parent
	  * already listed returns without an event.
	  */
	 public void addParent(VxObjID parentId) 
	 throws XError{
		if ( parentId == null ) {
			throw new XError( XError.CIERROR_INVALID_ARGUMENT,false) ;
		}
			
		CustomLock.lock() ;
    	
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write( this,"addParent() : Object has been deleted." ) ;
	      	}
      		CustomLock.unLock() ;
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE,
			 false ) ;
		}

		if ( m_parentIDList.contains(parentId)) {
			CustomLock.unLock();
			return;
		}
		
		IData existingParent = null;
		if(getParentContainer().existsObject(parentId)){
			try{
				existingParent = getParentContainer().getObject(parentId);
			}catch( XError xe) {
				CustomLock.unLock() ;
				throw new XError(XError.CIERROR_OBJECT_NOT_FOUND,false) ;
			}
		}
	
	 	if(existingParent!= null){
			if( existingParent instanceof CustomNode ){
				Vector childIdList = 
				 ((CustomNode)existingParent).getChildIdList() ;
				if ( !childIdList.contains(this.getId() ) ) {
				    childIdList.addElement( this.getId() ) ;
				}
			}
			else if ( existingParent instanceof SLNode ){
				Vector childIdList = 
				 ((SLNode)existingParent).getChildIdList();
        		if ( !childIdList.contains(this.getId() ) ){
                    childIdList.addElement( this.getId() );
                }
			}
			else{
				if ( Debug.debug ) {
                   	Debug.write( this, "Unknown type of datanode found" ) ;
                }
				CustomLock.unLock() ;
                return;
			}
			m_parentIDList.addElement( parentId ) ;
        	CustomLock.unLock() ;    
			Vector parentIds = new Vector(1) ;
      		parentIds.addElement(parentId) ;
			try{
	            	m_parent.notifyToClients( "event.vrts.dom.object.*.relation.parent",
					this, parentIds ) ;
	        }
			catch( Exception e ) {
	            if ( Debug.debug ) {
	               	String debug_str = "Exception while notifying to the client:event.vrts.dom.object.*.relation.parent";
	                Debug.write( this, debug_str + e ) ;
	                Debug.write(this,e);
	            }
	        }
        	return;
		}
       	CustomLock.unLock() ;
       	throw new XError( XError.CIERROR_OBJECT_NOT_FOUND, 
		 false ) ;
	}		
	                                                           
	/**
	 * Mirror of removeChild: the local removal happens before any lookup, so
	 * breakParentRelationship always shrinks the list even when the parent can no longer be
	 * resolved.
	 */
	public void removeParent(VxObjID parentId) 
	 throws XError{
		if ( parentId == null ) {
			throw new XError( XError.CIERROR_INVALID_ARGUMENT,false) ;
		}

		CustomLock.lock() ;
    			
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"removeParent() : Object has been deleted.");
			}
			CustomLock.unLock() ;
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, 
			 false ) ;
		}
		
		if(Debug.debug) {
            Debug.write(this,("Removing parent id: "+parentId));
      	}	
  
		m_parentIDList.removeElement(parentId);
	    		
		IData oldParent = null ;
	    if ( getParentContainer().existsObject( parentId ) ) {
			try {        
				oldParent = getParentContainer().getObject( parentId ) ;
	        } 
			catch ( XError xe ) {
             	CustomLock.unLock() ;
	            return ;
			}
		}

       	if ( oldParent != null ) {
       		if ( oldParent instanceof CustomNode ) {
	        	((CustomNode)oldParent).getChildIdList() .
		         	removeElement( this.getId() ) ;
	    	} 
			else if ( oldParent instanceof SLNode ) {
	        	((SLNode)oldParent).getChildIdList().removeElement( 
		         this.getId() );
	    	} 
			else {
	        	if ( Debug.debug ) {
	            	Debug.write( this, "Unknown type of datanode found" ) ;
	      		}
             	CustomLock.unLock() ;
	        	return ;
		    }
		}
		CustomLock.unLock();
		
		Vector objectIds = new Vector(1);
        objectIds.addElement(parentId);
        try{
	        	m_parent.notifyToClients( "event.vrts.dom.object.*.relation.parent",
				 this, objectIds ) ;
	         }
		catch( Exception e ) {
	            if ( Debug.debug ) {
	            	String debug_str = "Exception while notifying to the client:event.vrts.dom.object.*.relation.parent";
	                Debug.write( this, debug_str + e ) ;
	                Debug.write(this,e);
	            }
	     }
	 }
	
	 /**
	  * "VRTS_Object" matches every type and returns a clone of the ids. An empty result is
	  * returned as null on both paths. Error parameters are given the type before the error is
	  * rethrown. A null type causes a NullPointerException, which is reported as error CIERROR_CHILDREN_FETCH_FAILED.
	  */
	 public Vector getChildren( String type ) 
	 throws XError{

		CustomLock.lock() ;
    	
		Vector children = null ;
	    
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"getChildren() : Object has been deleted.");            
			}
			CustomLock.unLock() ;
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, 
			 false ) ;
		}	

		try {
			// Any type other than the catch-all goes through getChildrenObjects, which filters
			// with isA and can raise CIERROR_WRONG_OBJECTTYPE for an empty name. That error then
			// gets the type appended here as well.
			if ( type.equals("VRTS_Object") ) {
	     		children = (Vector)(getChildIdList()).clone() ;
	        	if ( children.size() == 0 ) {
	            	children = null ;
	        	}
	        	CustomLock.unLock() ;
	        	return children ;
	      	} 
			else {
	        	Vector childObjects = getChildrenObjects( type ) ;
	        	if ( (childObjects != null) && (childObjects.size() != 0) ) {
					children = new Vector( childObjects.size() ) ;
	        		int size = childObjects.size() ;
	        		for( int i = 0; i < size; i++ ) {
	            		children.addElement(((IData)childObjects.elementAt(i)).getId()) ;
	        		}
	        	}
	      	}
	   	}
		catch ( XError xe ) {
			CustomLock.unLock() ;
	      	Vector errorParams = xe.getErrorParameters() ;
	      	// The caught XError's own parameter vector is extended in place, so the rethrown error
	      	// carries the requested type as its last parameter.
	      	errorParams.addElement(type) ;
	      	throw xe ;
	   	}
	   	catch ( Exception e ) {
	      	CustomLock.unLock() ;
	      	Vector errorParams = new Vector() ;
	      	errorParams.addElement(type) ;
	      	XError xerror = new XError( 
		 	XError.CIERROR_CHILDREN_FETCH_FAILED,errorParams,false ) ;
	      	xerror.setBaseException(e) ;
	      	throw xerror ;
	   	}
		CustomLock.unLock() ;
	  	return children ;
	}    
	  
	/**
	 * Same contract as getChildren for the parent direction. Unexpected exceptions are wrapped as
	 * error CIERROR_PARENT_FETCH_FAILED.
	 */
	public Vector getParents( String type ) 
	 throws XError{
        Vector parents = null ;
        CustomLock.lock() ;
		if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"getParents() : Object has been deleted.");            
			}
			CustomLock.unLock() ;
			throw new XError( XError.CIERROR_INVALID_OBJECT_REFERENCE, false ) ;
		}

		try {
	       	if ( type.equals("VRTS_Object")) {
	            parents = (Vector)(getParentIdList()).clone() ;
	            if ( parents.size() == 0 ) {
	                parents = null ;
	            }
				CustomLock.unLock() ;            
	            return parents ;
	        } 
			else {
	            Vector parentObjects = getParentObjects( type ) ;
	            if ( (parentObjects != null) && (parentObjects.size() != 0) ) {
					parents = new Vector( parentObjects.size() ) ;
	            	int size = parentObjects.size() ;
	            	for( int i = 0; i < size; i++ ) {
	                	parents.addElement(((IData)parentObjects.
	                 	elementAt(i)).getId()) ;
	            	}
	            }
	       }
	   	}   
		catch ( XError xe ) {
			CustomLock.unLock() ;
	      	Vector errorParams = xe.getErrorParameters() ;
	      	errorParams.addElement(type) ;
	      	throw xe ;
	   	}
	   	catch ( Exception e ) {
	      	CustomLock.unLock() ;
	      	Vector errorParams = new Vector() ;
	      	errorParams.addElement(type) ;
	      	XError xerror = new XError( 
		 	XError.CIERROR_PARENT_FETCH_FAILED,errorParams,false ) ;
	      	xerror.setBaseException(e) ;
	      	throw xerror ;
	   	}
	  	CustomLock.unLock() ;
	  	return parents ;
	}

	/**
	 * Resolves every parent id to its object through the container in one call. It returns all of
	 * them for "VRTS_Object", or only those whose isA accepts the type. A null or empty type is
	 * rejected before lookup, and a null result from getObjects becomes
	 * CIERROR_PARENT_FETCH_FAILED.
	 */
	protected Vector getParentObjects( String type ) 
	 throws XError{
	    
		// Takes the lock again even when called from getParents, which already holds it, so
		// CustomLock must allow nested lock calls from the same caller.
		CustomLock.lock();
    	if( (type == null ) || (type.length() == 0) ) {
			CustomLock.unLock();
	        throw new XError( XError.CIERROR_WRONG_OBJECTTYPE, 
			 false ) ;
		}

		Vector parentIds = getParentIdList();
		Vector subset = new Vector() ; 
	    Vector tempParentObj ;

		try {
	    	tempParentObj = getParentContainer().getObjects(parentIds);  
		}
		catch( XError xe ) {
		   	CustomLock.unLock();
	       	throw xe ;
		}
		if ( tempParentObj == null ) {
			CustomLock.unLock() ;
			throw new XError( 
			 XError.CIERROR_PARENT_FETCH_FAILED, false ) ;
		}

	    if ( type.equals("VRTS_Object")) {
			CustomLock.unLock();
    		return tempParentObj;
	    }  
	    
		Enumeration enumerator = tempParentObj.elements();
      	while ( enumerator.hasMoreElements() ) {
        	IData tempData = (IData)(enumerator.nextElement());
          	if ( tempData.isA( type ) ) {
             	subset.addElement(tempData) ;
        	}
		}
	    CustomLock.unLock();
      	return subset;
	}
	
	/**
	 * Child-direction twin of getParentObjects, with CIERROR_CHILDREN_FETCH_FAILED when getObjects
	 * returns null.
	 */
	protected Vector getChildrenObjects( String type ) 
	 throws XError{
		
	  	CustomLock.lock();
    	
		if( (type == null ) || (type.length() == 0) ) {
	        CustomLock.unLock();
			throw new XError( XError.CIERROR_WRONG_OBJECTTYPE, false ) ;
	   }

		Vector childIds = getChildIdList();
      	Vector subset = new Vector() ;

		Vector tempChildObj ;
		try {
	    	tempChildObj = getParentContainer().getObjects(childIds);  
		}
		catch ( XError xe ) {
		   	CustomLock.unLock();
			throw xe ;
		}
	
		if ( tempChildObj == null ) {
			CustomLock.unLock() ;
			throw new XError( 
			 XError.CIERROR_CHILDREN_FETCH_FAILED, false ) ;
		}

	   	if ( type.equals("VRTS_Object")) {
	        CustomLock.unLock();
			return tempChildObj; 
		} 

		Enumeration enumerator = tempChildObj.elements() ;
      	while ( enumerator.hasMoreElements() ) {
        	IData tempData = (IData )(enumerator.nextElement());
          	if ( tempData.isA( type ) ) {
             	subset.addElement(tempData) ;
        	}
	   	}
		CustomLock.unLock();
  	  	return subset;
	}
	
	/**
	 * Adopts the caller's Vector as the parent list itself, so later edits through either
	 * reference are shared. Nothing here checks the entries or updates the child lists of the
	 * other side.
	 */
	public void replaceParents(Vector parents){
        CustomLock.lock() ;
        this.m_parentIDList = parents;
        CustomLock.unLock() ;
	}
	
	/**
	 * Same as replaceParents for the child list, with no back-links adjusted on the children.
	 */
	public void replaceChildren(Vector children){
        CustomLock.lock() ;
        this.m_childIDList = children;
        CustomLock.unLock() ;
	}        
	
	/**
	 * The validity check holds the lock, but the lazy lookup after it does not. The first call
	 * that finds no cached provider resolves m_creatorProviderID through the database and caches
	 * the result, which may be null.
	 */
	public Provider getCreatorProvider(){
        CustomLock.lock();
      	if ( isParentInvalid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"getCreatorProvider() : Object has been deleted.");
			}
			CustomLock.unLock();
			return null;
		}	            
        CustomLock.unLock() ;
        // Look up the creator provider on demand
        if (m_creatorProvider == null) {
            CustomDatabase parent = (CustomDatabase)getParentContainer();
            if(parent != null){
                m_creatorProvider = 
                	(CustomProvider)parent.getProviderById( m_creatorProviderID );
            }
        }        
		return m_creatorProvider;
	}
	
	/**
	 * Keeps the id and the reference in step; a null provider fails at getId.
	 */
	protected void setCreatorProvider(CustomProvider provider){
		m_creatorProviderID = provider.getId();
		m_creatorProvider = provider;        
	}
	
	protected Vector getChildIdList(){
		return m_childIDList;
	}

	protected Vector getParentIdList(){
		return m_parentIDList;
	}

	/**
	 * Every guarded method uses this test. It casts the container to CustomDatabase, so a node
	 * built without a database fails here with an exception rather than returning a result.
	 */
	public boolean isParentInvalid() {
		CustomDatabase invalidate_db = (CustomDatabase)getParentContainer() ;
		return invalidate_db.isInValid();
	}

	/**
	 * Calls removeParent on the first remaining id until the list is empty. removeParent usually
	 * drops the id itself. When it throws before doing so, for example because the database is
	 * invalid, the catch removes the id so the loop still ends.
	 */
	public void breakParentRelationship( ) {
		CustomLock.lock() ;
		Vector parents = this.getParentIdList( ) ;
		while( parents.size()>0 ) {
			VxObjID parentId = (VxObjID)(parents.firstElement()) ;
			try {
				this.removeParent( parentId ) ;
			}
			catch(Throwable t) {
				parents.removeElement(parentId) ;
			}
		}
		CustomLock.unLock() ;
    }
	
	/**
	 * Same loop for children through removeChild, with the catch guaranteeing that each pass
	 * removes one id.
	 */
	public void breakChildRelationship( ) {
		CustomLock.lock() ;
		Vector children = this.getChildIdList( ) ;
		while( children.size()>0 ) {
			VxObjID childId = (VxObjID)(children.firstElement()) ;
			try {
				this.removeChild( childId ) ;
			}
			catch(Throwable t) {
				children.removeElement(childId) ;
			}
		}
		CustomLock.unLock() ;
    }
	
	/**
	 * Debug text of id, type, related ids, interfaces and properties. Related ids are joined with
	 * no separator, and the property part reads "null" once the database is invalid, because
	 * getProperties returns null then.
	 */
	public String toString( ) {
		StringBuffer stringBuffer = new StringBuffer( "\n\nObject Id: " );
		stringBuffer.append(this.getId().toString());
		stringBuffer.append( "\nType: ");
		stringBuffer.append(this.getType());
		stringBuffer.append( "\nParent Ids: ");
		for(int count = 0;count < m_parentIDList.size(); count++){
			stringBuffer.append(m_parentIDList.elementAt(count).toString());
		}
		stringBuffer.append( "\nChildren Ids: ");
		for(int count = 0;count < m_childIDList.size(); count++){
			stringBuffer.append(m_childIDList.elementAt(count).toString());
		}
		stringBuffer.append( "\nInterfaces: ");
		for(int count = 0;count < m_interfaces.size(); count++){
			stringBuffer.append((m_interfaces.
			 elementAt(count).toString())+ " ");
		}
		stringBuffer.append( "\n" +this.getProperties()); 
		stringBuffer.append( "\n");           
		return stringBuffer.toString();
	 }

	/**
	 * A node counts as a group when it has at least one contained type. It is reported as not a
	 * group once the database is invalid.
	 */
	public boolean isGroupNode()
	{
		CustomLock.lock();
		if( ((Database)m_parent).isInValid() == true ) {
			if(Debug.debug) {
				Debug.write(this,"isGroupNode() : Object has been deleted.");
			}
			CustomLock.unLock();
			return false;
		}
		CustomLock.unLock();
		if( m_contained.size() > 0 ) {
			return true;
		}
		return false;
	}

}
