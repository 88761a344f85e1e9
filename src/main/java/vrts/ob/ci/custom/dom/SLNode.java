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
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * A data object implementation which delegates most of the methods of this data object.
 * This module is also capable of adding additional properties and of registering and
 * deregistering supported interfaces.
 * This module is used for the implementation of symbolic links.
 *
 */
public class SLNode implements IData {

    public static String IMAGE_FILE_PROPERTY = "ImageFile";

    /**
     * The parent database
     */
    private CustomDatabase m_parent;

    /**
     * The property set
     */
    private PropertySet m_propertySet;

    /**
     * The object which is to be delegated.
     */
    private IData m_delegated;

    /**
     * The delegating base Type. By default VRTS_Delegator
     */
    private String m_delegatorType;

    /**
     * The list of ids of the symbolic parent objects
     */
    private Vector m_parentIDList;

    /**
     * The list of ids of the symbolic child objects
     */
    private Vector m_childIDList;

    /**
     * The list of symbolic interfaces
     */
    private Vector m_interfaces;

    /**
     * The constructor of SLNode object
     * @param parent The parent database
     * @param delegated The symbolic object of some other database
     */
    public SLNode(CustomDatabase parent, IData delegated) {
        m_parent = parent;
        m_delegated  = delegated;
        m_propertySet = new PropertySet();
        m_parentIDList = new Vector();
        m_childIDList  = new Vector();
        m_interfaces = new Vector();
    }

    /**
     * The constructor of SLNode object
     * @param parent The parent database
     */
    public SLNode(CustomDatabase parent) {

        m_parent = parent;
        m_propertySet = new PropertySet();
        m_parentIDList = new Vector();
        m_childIDList  = new Vector();
        m_interfaces = new Vector();
    }

    /**
     * Replaces the delegate and, for extension objects, records the image file path qualified with
     * the delegate's server name as a local property override.
     */
    protected void setDelegated(IData delegated){
        m_delegated  = delegated;
        // a special treatment for extension objects.
        if( m_delegated.getType().equals("VRTS_Extension") == true ){
            Property prop =m_delegated.getProperty(IMAGE_FILE_PROPERTY);
            if( prop != null ){
                String serverName  =m_delegated.getParentContainer().getServerName();
                String imageFile = prop.getValue().toString();
                // For example, server "hostA" and image file "icons/ext.gif" give
                // "hostA:icons/ext.gif".
                String newpath =serverName+":"+imageFile;
                Property newProperty =
                    new Property(7, 0L, IMAGE_FILE_PROPERTY, new UnicodeString(newpath));
                try{
                    // setProperty takes the lock, requires the delegate's database to be valid and
                    // notifies clients, so it must run after m_delegated is assigned.
                    setProperty(newProperty);
                }
                catch(XError e ){
                    // A failure here is only logged; the delegate is still set, just without the
                    // qualified image path.
                    if( Debug.debug )
                        Debug.write(this, "Error while delegating extension object");
                }
            }
        }
    }

    protected IData getDelegated(){
        return m_delegated ;
    }

    /**
     * The method to get the type of this object.
     * @return The type string
     */
    public String getType(){
        if( m_delegated != null )
           return m_delegated.getType();
        return null;
    }

    /**
     * The method to get the base type of this object.
     * @return The type string
     */
    public String getBaseType(){
        // The base type is fixed on the first call made after a delegate exists; it stays null
        // while there is no delegate.
        if( ( m_delegatorType == null ) && ( m_delegated != null) )
            m_delegatorType = new String("VRTS_Delegator");
        return m_delegatorType;
    }

    /**
     * The method to get all the flags associated with the data object.
     * @return flags
     */
    public long getFlags(){
        if( m_delegated != null )
            return  ( m_delegated.getFlags() | 0x7f800000L );
        return 0;
    }

    /**
     * The property to get the identification number of the object.
     * @return the object id
     */
    public VxObjID getId(){
        if( m_delegated != null )
            return m_delegated.getId();
        return null;
    }

    /**
     * It Sets the property for this object.
     * @param property the target property to be set.
     */
    public void setProperty(Property property)  throws XError{

        PropertySet pSet =  null;

        // A null property is rejected before the lock is taken, so no unlock is needed on this
        // path.
        if( property == null )
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

        /// Do locking here
        CustomLock.lock();

        // have alive check
        if( isParentInvalid() ){
            if( Debug.debug )
                Debug.write(this, "Object is deleted. Cannot set property.");
            CustomLock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
        }

        try {
            // The merged copy is built from the delegate's current properties but is not kept;
            // only m_propertySet carries the change into later reads.
            pSet =  mergePropertySet();
            if( pSet != null ) {
                pSet.merge(property);
                m_propertySet.merge(property);
            }else
                throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
        }
        catch( XError e ){
            CustomLock.unLock();
            throw e;
        }

        // The lock is released before notifying, so clients reacting to the event do not run under
        // CustomLock.
        CustomLock.unLock();

        // notify the clients about property changes
        try {
            // Notification failures are only logged; the property has already been stored at this
            // point.
            m_parent.notifyToClients(
                "event.vrts.dom.object.*.data.change",
                this, null);
        }
        catch( Exception e ){
            if( Debug.debug ) Debug.write(this, "Unable to notify to clients");
        }

    }

  /**
   *  Sets the given properties on this object by merging them with the existing ones.
   *  @param         set to set new properties.
   */
    public void setProperties(PropertySet set)  throws XError {

        PropertySet pSet =  null;

        if( set == null )
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

        /// Do locking
        CustomLock.lock();

        // Make the alive check for the parent
        if( isParentInvalid() ){
            if( Debug.debug ) Debug.write(this, "Object is deleted. Cannot set property.");
            CustomLock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
        }

        try {
            pSet =  mergePropertySet();
            if( pSet != null ) {
                pSet.merge(set);
                m_propertySet.merge(set);
            }
            else
                throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);
         }
        catch( XError e ){
            CustomLock.unLock();
            throw e;
        }
		CustomLock.unLock();

		// notify the clients about property changes
		try {
            m_parent.notifyToClients(
                "event.vrts.dom.object.*.data.change",
                this, null);
		 }
		 catch( Exception e ){
			if( Debug.debug ) Debug.write(this, "Unable to notify to clients");
		 }
    }

    /**
     *  It gets the specified property residing in this object
     *  @param  key  the key to be searched by.
     *  @return      the Property.
     */
    public Property getProperty(String key) {

        /// Do locking
        CustomLock.lock();

        PropertySet pSet =  null;

        if( m_delegated != null ){
            try {
                pSet =  mergePropertySet();
            }catch( XError e ){
                if( Debug.debug ) Debug.write(this, "Error in merging properties");
            }
        }

        // Without a delegate, or if merging failed, there is no view to search and null is
        // returned.
        if( pSet == null ){
            CustomLock.unLock();
            return null;
        }

        // The merged set is a private copy, so the lookup can run after the lock is released.
        CustomLock.unLock();
        return pSet.getProperty(key);
    }

    /**
     *  It gets all the properties stored in this object.
     *  @return a PropertySet which contains the Properties set for this object
     */
    public PropertySet getProperties() {

        /// Do locking
        CustomLock.lock();

        PropertySet pSet =  null;
        if( m_delegated != null ){
            try {
                 pSet =  mergePropertySet();
            }catch( XError e ){
                if( Debug.debug ) Debug.write(this, "Error in merging properties");
            }
        }

		CustomLock.unLock();

        return pSet;
    }

    /**
     * The method to get the database to which the data object belongs.
     * @return The instance of IContainer
     */
    public vrts.ob.ci.dom.IContainer getParentContainer(){
        if( m_delegated != null )
           return m_delegated.getParentContainer();
        return null;
    }

    /**
     * The method to get the base container for this object.
     * @return The instance of IContainer
     */
    public vrts.ob.ci.dom.IContainer getBaseContainer(){
            return m_parent;
    }

	/**
	 * The method to set the BaseContainer for a data object.
	 * @param parent The parent base container of this data object.
	 */
	protected void setBaseContainer(vrts.ob.ci.dom.IContainer parent){
		m_parent = (CustomDatabase)parent;
	}

    /**
     * The method to query the supported interfaces.
     * @return The vector of GUIDs of the supported interfaces
     */
    public Vector queryInterfaces(){

        if( m_delegated == null )
            return null;

        CustomLock.lock();

        // The validity checked here is that of the delegate's database, as reported by
        // isParentInvalid.
        if( isParentInvalid() ){
            if( Debug.debug ) Debug.write(this, "deregisterInterface: Object is deleted");
            CustomLock.unLock();
            return null;
        }

        Vector supportedInterfaces = new Vector();

        Enumeration interfaces = m_interfaces.elements();
        while(interfaces.hasMoreElements()) {
            ProviderInterface i = (ProviderInterface)interfaces.nextElement();
            supportedInterfaces.addElement(i.getInterfaceId());
        }
        Vector vector = m_delegated.queryInterfaces();
        if( vector != null )
            for (Enumeration enumerate= vector.elements(); enumerate.hasMoreElements();){
                GUID iface = (GUID) enumerate.nextElement();
                if(!supportedInterfaces.contains(iface))
                    supportedInterfaces.addElement(iface);
            }

        CustomLock.unLock();
        return supportedInterfaces;
    }

    /**
     * Returns the component on the interface specified by guid.
     * @param guid The guid of the interface whose supported provider is needed.
     * @return Component supporting the interface.
     */
    public vrts.ob.ci.dom.Provider getProviderForInterface(GUID guid){

        if( guid == null )
            return null;

        CustomLock.lock();

        if( isParentInvalid() ){
            if( Debug.debug ) Debug.write(this, "deregisterInterface: Object is deleted");
            CustomLock.unLock();
            return null;
        }

        // The probe carries a null provider id, so this lookup relies on ProviderInterface
        // equality matching on the GUID.
        ProviderInterface searchForMatch = new ProviderInterface(guid, null);
        int index = m_interfaces.indexOf(searchForMatch);
        if( index >= 0 ){
            searchForMatch  = (ProviderInterface)m_interfaces.elementAt(index);
            // The provider is resolved through the base container, where registerInterface
            // verified it.
            Provider p= m_parent.getProviderById(searchForMatch.getProviderId());
            CustomLock.unLock();
            return p;
        }

        // get the interface from the delegated agent
        if( m_delegated != null ){
            // The lock is released before calling into the delegate, so the delegate's lookup does
            // not run under CustomLock.
            CustomLock.unLock();
            return  m_delegated.getProviderForInterface(guid);
        }

        CustomLock.unLock();
        return null;
    }

    /**
     * Dispatches the operation to the delegated object.
     * @param operation The operation to be dispatched.
     */
    public vrts.ob.ci.dom.OperationResponse callDispatch(vrts.ob.ci.dom.IOperation operation)
                        throws XError{
        if( m_delegated == null )
            throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
        else  {
            return m_delegated.callDispatch(operation);
        }
    }

    /**
     * Return true if the data object is of the type passed in the parameter type.
     * @param type
     * @return <B>true</B> if the data object is of the type passed in the parameter type, 
     * <B>false</B> otherwise
     */
    public boolean isA(String type){
       if( m_delegated != null ){
            return m_delegated.isA(type);
        }
       return false;
    }

    /**
     * Checks for equality between itself and the object passed in as a parameter based on object IDs. 
     * @param o The specified object Ref.
     * @return true if and only if the supplied object ID is the same as this object ID, <B>false</B> otherwise.
     */
    public boolean equals(Object o){
        if( o == null )
            return false;
        if( this == o )
            return true;
        try {
            IData otherId = (IData)o;
            // Both objects must have a delegate; getId returns null otherwise.
            if( otherId.getId().equals(this.getId()) )
                return true;
            return false;
        }
        catch(ClassCastException ex) {
           return false;
        }
    }

    /**
     * Returns the value of this data object as a hash code, which is the hash
     *  code of the value of this data object. This method returns a value 
     *  equivalent to 
     * <pre>
     * getId().hashCode()
     * </pre>
     * @return a hash code value for this object.
     */
    public int hashCode(){
        return getId().hashCode();
    }

    public Vector getContainedTypes() {
        if( m_delegated != null )
           return m_delegated.getContainedTypes();
        return null;
    }

    /**
     * The method to get the creator provider of this data object.
     * @return The instance of Provider
     */
    public vrts.ob.ci.dom.Provider getCreatorProvider(){
        if( m_delegated != null )
           return m_delegated.getCreatorProvider();
        return null;
    }

    /**
     * Validity follows the delegate's container; no container (no delegate) always counts as
     * invalid.
     */
    public boolean isParentInvalid(){
        Database parentDatabase = (Database)getParentContainer();
        if( parentDatabase != null )
            return parentDatabase.isInValid();
        return true;
    }

    /**
     * Removes this node's id from every existing child listed in the child id list.
     */
    public void breakChildRelationship() {

        CustomLock.lock();
        int size =0;
        Vector children = this.getChildIdList();
        size = children.size();
        for(int i = 0; i<size; i++) {

            VxObjID childId = (VxObjID)children.elementAt(i);
            try {
                IData dataObj = null;
                // Ids that no longer exist in the base container are skipped.
                if(getBaseContainer().existsObject(childId))  {
                    try {
                        dataObj = getBaseContainer().getObject(childId);
                    }catch( XError e ){
                        // A failed fetch ends the whole walk after unlocking; the remaining
                        // children are left as they are.
                        CustomLock.unLock();
                        return;
                    }
                }
                if ( dataObj != null)
                     dataObj.removeParent(this.getId());
           }
           catch (Throwable e ) {
           }
        }
        CustomLock.unLock();
        return;
    }

    /**
     * Deletes the relations of this node with the parents stored in the 
     * parent id list.
     */
    public void breakParentRelationship() {

        CustomLock.lock();
        int size =0;
        Vector parents = this.getParentIdList();
        size = parents.size();
        for(int i = 0; i<size; i++) {

            VxObjID parentId = (VxObjID)parents.elementAt(i);
            try {
                IData dataObj = null;
                if(getBaseContainer().existsObject(parentId))  {
                    try {
                        // Each parent object is expected to be a CustomNode.
                        dataObj = (CustomNode)getBaseContainer().getObject(parentId);
                   }catch( XError e ){
                        CustomLock.unLock();
                        return;
                   }
                }
                if ( dataObj != null)
                     dataObj.removeChild(this.getId());

            }
            catch (Throwable e ) {
            }
        }

        CustomLock.unLock();
        return;
    }

    /**
     * Requires a delegate, since the id is printed through getId.
     */
    public String toString() {
            StringBuffer debugInfo;
            debugInfo = new StringBuffer("\n\nObject Id: ");
            debugInfo.append(getId().toString());
            debugInfo.append("\nType: ");
            debugInfo.append(getType());
            debugInfo.append("\n");
            debugInfo.append(getProperties());
            debugInfo.append("\n");
			return debugInfo.toString();
    }

    /**
     * Merge the properties set on the delegated agent with that set explicitly.
     * @throw XError
     */
    private  PropertySet mergePropertySet() throws XError {

        if(m_delegated == null )
            return null;

        PropertySet propSet = m_delegated.getProperties();
        PropertySet propertySetClone = null;
        if( propSet != null )
            propertySetClone = (PropertySet)propSet.clone();
        else
            propertySetClone = new PropertySet();

        propertySetClone.merge(m_propertySet);
        return propertySetClone;
    }

    protected Vector getParentIdList(){
        return m_parentIDList;
    }

    protected Vector getChildIdList(){
        return m_childIDList;
    }

    /**
     * Returns the object IDs of children with the specified type.
     * @param type The type of children to be returned. The type can be null in which case 
     * all related objects in the relation are returned.
     * @return Vector The vector contains the related ids with the specified type. If no object
     * Ids are available or if the relation is not set, the vector will return null
     * @see  vrts.ob.ci.lang.dom.VxObjID
     */
    public Vector getChildren(String type) throws XError{

        if( m_delegated != null )
            return m_delegated.getChildren(type);

        return null;

    }


    /**
     * Adds an object ID as a parent which forms a symbolic link between the node and the
     * parent object. The Implementation of SLNode object doesnot permit us to do this.
     * @param id The object ID of the parent.
     * @exception XError Always, since the operation is not supported
     * @see  XError
     * @see  vrts.ob.ci.lang.dom.VxObjID
     */
    public void addParent(VxObjID id) throws XError{
        throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
    }

    /**
     * Delete a child based on the specified object ID. The Implementation of SLNode 
     * object doesnot permit us to do this.
     * @param id The object ID of the child to be deleted.
     * @exception XError Always, since the operation is not supported
     * @see  XError
     */
    public void removeChild(VxObjID id) throws XError{
        throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
    }

    /**
     * Removes a locally registered interface and notifies clients; interfaces that come only from
     * the delegate cannot be removed here.
     */
    public void deregisterInterface(GUID guid) throws XError {

        if(guid == null)
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

		CustomLock.lock();
        //Do the alive check
        if( isParentInvalid() ){
            if( Debug.debug ) Debug.write(this, "deregisterInterface: Object is deleted");
            CustomLock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
        }

        // The probe has a null provider id, so removal matches on the GUID alone.
        ProviderInterface pr = new ProviderInterface(guid, null);

        // An interface that is not registered locally is reported with its own error instead of
        // being ignored.
        if(!m_interfaces.contains(pr)) {
            CustomLock.unLock();
            throw new XError(XError.CIERROR_NO_SUCH_INTERFACE, false);
        }
        m_interfaces.remove(pr);
        CustomLock.unLock();

        // Update the clients
        try {
            m_parent.notifyToClients(
                        "event.vrts.dom.object.*.interface.change",
                        this, null);
        }catch( Exception e ){
               if( Debug.debug ) // debug purpose only
                   Debug.write(this, "Unable to notify to clients");
        }
    }

    /**
     * Returns the object IDs of parents with the specified type.
     * @param type The type of parent to be returned. The type can be null in which case 
     * all related objects in the relation are returned.
     * @return The vector contains the related ids with the specified type. If no object
     * Ids are available or if the relation is not set, the vector will return null
     * @see  vrts.ob.ci.lang.dom.VxObjID
     */
    public Vector getParents(String type) throws XError{

        if( m_delegated != null )
            return m_delegated.getParents(type);

        return null;
    }

    /**
     * Delete a parent based on the specified object ID. The Implementation of SLNode 
     * object doesnot permit us to do this.
     * @param id The object ID of the parent to be deleted.
     * @exception XError Always, since the operation is not supported
     * @see  XError
     */
    public void removeParent(VxObjID id) throws XError{
        throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
    }

    /**
     * Adds an object ID as a child which forms a symbolic link between the node and the
     * child object. The Implementation of SLNode object doesnot permit us to do this.
     * @param id The object ID of the child.
     * @exception XError Always, since the operation is not supported
     * @see  XError
     * @see  vrts.ob.ci.lang.dom.VxObjID
     */
    public void addChild(VxObjID id) throws XError{
        throw new XError(XError.CIERROR_OPERATION_NOT_SUPPORTED, false);
    }

    /**
     * Registers an interface supported by the given provider on this object.
     * @param guid The Globally unique ID (GUID) of the interface.
     * @param providerId The ID of the provider that supports this interface
     */
    public void registerInterface(GUID guid, VxObjID providerId) throws XError{
        if(guid == null || providerId == null)
            throw new XError(XError.CIERROR_INVALID_ARGUMENT, false);

        CustomLock.lock();

        //Do the alive check
        if( isParentInvalid() ){
            if( Debug.debug ) Debug.write(this, "registerInterface: Object is deleted");
            CustomLock.unLock();
            throw new XError(XError.CIERROR_INVALID_OBJECT_REFERENCE, false);
        }

        // Verify that the provider has been registered
        Provider p = m_parent.getProviderById(providerId);
        if(p == null) {
            CustomLock.unLock();
            throw new XError(XError.CIERROR_NO_SUCH_PROVIDER, false);
        }

        ProviderInterface  pInf = new ProviderInterface(guid,providerId);
        // A duplicate registration is rejected with an error rather than replacing the existing
        // provider.
        if(!m_interfaces.contains(pInf)) {
            m_interfaces.add(pInf);
            // The lock is released before notifying, as in the other mutating methods.
            CustomLock.unLock();
            try {
                m_parent.notifyToClients(
                            "event.vrts.dom.object.*.interface.change",
                            this, null);
                }catch( Exception e ){
                    if( Debug.debug ) // debug purpose only
                        Debug.write(this, "Unable to notify to clients");
            }
        }
        else {
            CustomLock.unLock();
            throw new XError(XError.CIERROR_DUPLICATE_INTERFACE, false);
        }
    }

}
