package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/** This is a DB Object interface. There are several types of data objects in DB 1) 'Link' can be a group node 2) Synthesized Object (Active Object) 3)Data Object 4)Topology Object This is a marker interface,the concrete subclass derives from this base and can provide added interfaces that can be queried on.
 */
public interface IData
{
    /** get local Database Object This is the Database within the the actual data object is present in a local database
     *
     * @return The database which holds this object
     *
     */
    public IContainer getParentContainer();

    /** Get the unique identifier of the DBObject.
     *
     * @return System-wide ID of the object
     *
     */
    public VxObjID getId();

    /** Gets Type name of the data object.
     *
     * @return Type name of the data object.
     *
     */
    public String getType();

    /** Get the flags associated with this DBObject
     *
     * @return The flags associated with the CI Object flags are a short overview of the creation mode and modified status of the object
     *
     */
    public long getFlags();

    /** Get the Provider of this data object.
     *
     * @return Provider of this object
     *
     */
    public Provider getCreatorProvider();

    /** Get all the properties of this DBObject
     *
     * @return All the properties of this DBObject
     *
     */
    public PropertySet getProperties();

    /** Gets the exact property given teh parameter
     *
     * @param sPropertyName The name of the property
     *
     * @return The property with the given name
     *
     */
    public Property getProperty( String sPropertyName );

    /** Calls the operation on the DBObject. This method must be implemented.
     *
     * @param iOperation Operation to be dispatched
     *
     * @return Response of the operation
     *
     */
    public OperationResponse callDispatch( IOperation iOperation ) throws XError;



    /** Returns the parents of this data object.
     *
     * @param sRelationName Relation between the object and its Parent.
     *
     * @return Vector containing memberOf objects.
     *
     */
    public Vector getParents( String sRelationName ) throws XError;

    /** Returns all the Children of this data object.
     *
     * @param sRelationName Type of the relation which needs to be traversed
     *
     * @return Vector containing the child objects.
     *
     */
    public Vector getChildren( String sRelationName ) throws XError;



    /** Get a list of interfaces supported by this data object.
     *
     * @return List of Interface IDs
     *
     */
    public Vector queryInterfaces();



    /** Get a reference to the provider implementing a particular interface on behalf of this data object
     *
     * @param iInterfaceID ID of the interface whose provider needs to be delivered
     *
     * @return Provider which corresponds to the the iInterfaceID, Null otherwise
     *
     */
    public Provider getProviderForInterface( GUID iInterfaceID );



    /** Queries whether the object is of a give type
     *
     * @param sTypeName String name for the typename to be queried
     *
     * @return True if data object is of the specified type, false otherwise
     *
     */
    public boolean isA( String sTypeName );



    /** Get a list of types contained in this CI Object. In case the object is WMI based it would return information about all the subclasses, for the object other instances only contains information about their CI Type. For a persistant datastore, this operation would query the contents of the Database.
     *
     * @return List of TypeObjects discovered for the given object
     *
     */
    public Vector getContainedTypes();



    /** Set a property in the CI object. This is provided as a convenience, CI Object implementations can ignore the implementation of this interface. A more appropriate way to do this would be to find a provider for the object and then dispatch an operation.
     *
     * @param iProperty Property that needs to be modified
     *
     */
    public void setProperty( Property iProperty ) throws XError;



    /** Registers an interface (IID) to provider mapping for this CI Object. Clients can then query these interfaces when they need functionality associated with the interface. Implementations may choose to upadte the state information to the persistent datastore as required. 
     *
     * @param iInterfaceID ID of interface which needs to be registered DB Object
     * @param iProviderID provider id
     * @see #deregisterInterface
     */
    public void registerInterface( GUID iInterfaceID, VxObjID iProviderID ) throws XError;



    /** Deregister an interface associated with this CI Object. The registration of interfaces in this object can be removed using this interface.
     *
     * @param iInterfaceID ID of the interface which needs to be removed.
     * @see #registerInterface
     */
    public void deregisterInterface( GUID iInterfaceID ) throws XError;



    /** Adds a child to DB Object
     *
     * @param iChildID ID of the object which needs to be added
     *
     */
    public void addChild( VxObjID iChildID ) throws XError;



    /** Removes a child from DB Object
     *
     * @param iChildID ID of the object which needs to be removed
     *
     */

    public void removeChild( VxObjID iChildID ) throws XError;


    /** Adds a parent.
     *
     * @param iParentID ID of the object which needs to be added
     *
     */
    public void addParent( VxObjID iParentID ) throws XError;



    /** Removes a parent.
     *
     * @param iParentID id of the object which needs to be removed
     *
     */

    public void removeParent( VxObjID iParentID ) throws XError;



    /** This method is used to delivery properties to the provider stored in the database for which the object was created.
     *
     * @param iPropertySet PropertySet to be passed to the provider to obtain teh required values
     *
     */
    public void setProperties( PropertySet iPropertySet ) throws XError;



}
