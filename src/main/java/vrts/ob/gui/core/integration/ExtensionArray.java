package vrts.ob.gui.core.integration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.extension.IClientExtension;

/**
 * Container for holding references to loaded extension objects against
 * the interfaces that they implement
 */

public class ExtensionArray
{
    boolean m_flag = false;
    
    private boolean m_hasMaster = false;
    
    private IClientExtension m_masterExtension = null;

    private static EmptyIterator empty = new EmptyIterator();
    
	private Collection collection;

    /**
     * Add an extension object and interface to this container
     * @param obj extension object to be added
     * @param guid id of interface 
     * @return true if it was added or its interface was recorded on the last entry
     */
    private boolean add(Object obj, GUID guid, boolean isBaseInterface)
    {
		// Null extension objects are never stored, so the iterators never yield null.
		if ( obj == null){
		    return false;
		}
		if (collection == null){
		    collection = new ArrayList();
		}
		Iterator iter = collection.iterator();
		while ( iter.hasNext()) {
		    InterfacesForExtension entry = (InterfacesForExtension) iter.next();
		    // With a base interface, the GUID is attached only when the matching entry is the last
		    // one in the list; an earlier match is passed over and a new entry is appended.
		    if(entry.getExtensionObject() == obj && isBaseInterface) {
				if (iter.hasNext()) continue;
				if (guid != null){
				    entry.addInterface(guid);
				}
				return true;
		    }
		    // Without a base interface, an object already present is not added a second time.
		    if(entry.getExtensionObject() == obj && !isBaseInterface) {
		    	// Extension object added already
		    	return false;
		    }
		}
		InterfacesForExtension interfacesForExtension = new InterfacesForExtension(obj);
		// Only base interfaces record the GUID; an entry made without one has no recorded
		// interfaces.
		if ( isBaseInterface ) interfacesForExtension.addInterface(guid);
		return collection.add( interfacesForExtension );
	}

    public void addElement(Object obj){
		if ( obj != null){
		    add(obj, null, false);
		}
    }
	
    /**
     * Add an extension object and interface to this container
     * @param obj extension object to be registered
     * @param guid interfaces to be added
     */
    public void addElement(Object obj, GUID guid, boolean isBaseInterface){
		if ( obj != null){
		    add(obj, guid, isBaseInterface);
		}
    }
    
    public void addInterfaceObject( InterfacesForExtension interfaceObj){
    	// Throws when interfaceObj is null. There is no duplicate check here, unlike add.
    	if ( null == interfaceObj.getExtensionObject() ) return;
    	
    	if ( null == collection ){
    		collection = new ArrayList();
    	}
	    collection.add( interfaceObj );
    }
	
    public boolean isEmpty(){
		if (collection == null){
		    return true;
		}
		else {
		    return collection.isEmpty();
	        }
	}
    
	/**
     * @return an iterator for iterating over a list of non-duplicate extension objects
     */
	public Iterator getNoInterfaceIterator() {
		if (collection == null) {
		    return empty;
		}
		else {
		    Vector vector = new Vector();
		    for (Iterator i = collection.iterator() ; i.hasNext() ; ) {
		    	InterfacesForExtension obj = (InterfacesForExtension) i.next();
				if (vector.contains(obj.getExtensionObject())){
				    continue;
				}
				vector.addElement(obj.getExtensionObject());
		    }
		    return vector.iterator();
		}
	}

	/**
     * @return an iterator over the list of extensions and the interfaces that they expose
	 */
    public Iterator getInterfaceIterator(){
		if (collection == null){
		    return empty;
		}
		return collection.iterator();
	}
	
    /**
     * Shared, stateless iterator for containers that have never stored anything; next returns null
     * instead of throwing.
     */
    public static class EmptyIterator implements Iterator
    {

		public EmptyIterator(){}
		public void remove(){}
		public Object next(){ return null; }
		public boolean hasNext(){ return false; }
    }
    
    /**
     * Sets if the container has the master extension object
     * @param hasMaster
     */
    public void setHasMasterExtension(boolean hasMaster){
    	m_hasMaster = hasMaster;
    }
    
    /**
     * @return true if the container has master extension object
     */
    public boolean hasMasterExtension(){
    	return m_hasMaster;
    }
    
    /**
     * @return the master extension object
     */
    public IClientExtension getMasterExtension(){
    	return m_masterExtension;
    }
    
    /**
     * Sets the master extension object
     * @param masterExtension The masterExtension to set.
     */
    public void setMasterExtension(IClientExtension masterExtension) {
        m_masterExtension = masterExtension;
    }
}
