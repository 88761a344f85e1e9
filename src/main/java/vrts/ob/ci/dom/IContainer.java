package vrts.ob.ci.dom;

import java.io.InputStream;
import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/** This is the representation of the database that the client wants to connect to.  It provides methods to do the connection management, retrieval of database objects,location aware operations retrieval of loaded providers in the database, access to external files associated with the database,event management.
 */
public interface IContainer
{
    /** Returns the server name associated with this database This is the name that has been logically given to this database If no name has been assigned to the database then added automatically after detecting the presence of database
     *
     * @return Name of the server for the database
     *
     */
    public String getServerName();



    /** Get the IP address of the server
     *
     * @return IP address in string format
     *
     */
    public String getServerIPAddress();



    /** Fetches the provider for this entire database using the unique name of the Provider
     *
     * @param sProviderName To reterive the Provider, the name of the provider should be passed This name is the unique name as found in the DLL GetProviderName function
     *
     * @return The provider with the given name
     *
     */
    public Provider getProviderByName( String sProviderName );



    /** Registers for an event with a particular database
     *
     * @param iListener Object interested to get callbacks from the event
     * @param sEventType value representing the type of event in which client is interested in registering The server exposes constants for different type of message The event type is a qualified constant The qualifier being as a form <servername>::<name of generating server>::<specialist qualifier>::<service name>::<event>
     *
     * @exception vrts.ob.ci.utils.XError Thrown if any internal server error drives
     *
     */
    public void registerForEvent( IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /** Unregisters from an event on a database
     *
     * @param iListener Already registered listener which is no more interested in the specified event type
     * @param sEventType String representation of the event
     *
     * @exception vrts.ob.ci.utils.XError Thrown if any internal server error drives
     *
     */
    public void unRegisterForEvent( IDatabaseListener iListener, String sEventType ) throws vrts.ob.ci.utils.XError;



    /** Disconnects a listner from getting database notifications
     *
     * @param iListener Listener which is no more interested in getting callbacks
     *
     * @exception vrts.ob.ci.utils.XError Thrown if any internal server error drives
     *
     */
    public void disconnect( IDatabaseListener iListener ) throws vrts.ob.ci.utils.XError;



    /** Returns the InputStream object which can be used to get the file requested . If file does not exist or any other error, then getFileStream returns a null.
     *
     * @param sFileName Image name of the file of which the inputstream needs to be returned
     *
     * @return Instance of <CODE>InputStream</CODE> object representing the file
     *
     */
    public InputStream getFileStream( UnicodeString sFileName );



    /** Returns whether the database is connected
     *
     * @return true if Database is connected else false
     *
     */
    public boolean isConnectedToServer();



    /** Fetches the objects from the database for corresponding IDs
     *
     * @param vObjectIDs IDs of the objects to fetch
     *
     * @return Vector of objects, the Vector can hold objects of different types
     *
     */
    public Vector getObjects( Vector vObjectIDs ) throws XError;



    /** Fetches the object for corresponding ID
     *
     * @param iObjectID Specification of which object is needed
     *
     * @return IData representation of the object
     *
     */
    public IData getObject( VxObjID iObjectID ) throws XError;



    /** Get objects of the given type.
     *
     * @param sType Type name of objects which are requested
     *
     * @return Vector of DB objects matched criteria.
     *
     */
    public Vector getObjects( String sType ) throws XError;



    /** This method queries the existence of an objects in the database and returns a dependant copy of the sub tree starting at the requested object based on the query string expressed in IQuery Interface.
     *
     * @param sQueryString string representation for the search condition
     *
     * @return Vector of IData objects representing groupObjects of the subtree. For further details of the the query expression syntax refer : IQuery documentation
     *
     */
    public Vector getObjectsByQuery( UnicodeString sQueryString ) throws vrts.ob.ci.utils.XError;



    /** This method queries the objects in the database based on the classification, which may be an interface ID or type name.
     *
     * @param iIdentification ID of the interface
     * @param sInterfaceType Type of the interface
     * @return vector containing IData objects
     *
     */

    public Vector getObjectsByInterface( GUID iIdentification, String sInterfaceType ) throws vrts.ob.ci.utils.XError;



    /** This method checks whether an object exists or not. This is cheaper than the other version of existsObject as the methos of type String
     *
     * @param iObjectID ID of the object which is registered
     *
     * @return true if Object exists in the database, false otherwise
     *
     */
    public boolean existsObject( VxObjID iObjectID );



    /** This method checks whether an object exists or not. This is costlier than the getObjectByID if the criteria is found that the object exists and the object is required then getObjectById should be used
     *
     * @param sObjectName Name of the object which needs to be queried
     *
     * @return true if Object exists in the database, false otherwise
     *
     */
    public boolean existsObject( String sObjectName );



    /** Creates a logical group with the default group provider. Valid only for Serverside databases
     *
     * @param sObjectName Name of the group object to be created
     * @param vChildren List of children of the group
     *
     * @exception vrts.ob.ci.utils.XError Thrown if any internal server error drives
     *
     */
    public IData createGroupNode( UnicodeString sObjectName, Vector vChildren ) throws vrts.ob.ci.utils.XError;



    /** Creates a logical group with the default group provider with flags such as only partial content creation or creation of object in change notification disabled mode This method is valid only for server side databases
     *
     * @param sObjectName Name of the group object to be created
     * @param vChildren List of children of the group
     * @param lFlags The flags with which the objects need to be created
     *
     * @return Pointer to the created groupNode
     *
     */
    public IData createGroupNodeEx( UnicodeString sObjectName, Vector vChildren, long lFlags ) throws vrts.ob.ci.utils.XError;



    /** Deletes the group mentioned in the sObjectName
     *
     * @param sObjectName Name of the group object
     *
     * @exception vrts.ob.ci.utils.XError Thrown if Operation Failed
     *
     */
    public IData deleteGroupNode( UnicodeString sObjectName ) throws vrts.ob.ci.utils.XError;



    /** Creates a new Object in the database the Object will be the direct child of ProviderDB
     *
     * @param sTypeName Type name of the object that is to be created
     * @param iProvider PROVIDER DB to which the object is to belong
     * @return Pointer to the created object
     *
     */
    public IData createObject( String sTypeName, Provider iProvider ) throws vrts.ob.ci.utils.XError;



    /** Create a new object (with specified type) in this database
     *
     * @param sTypeName The type of object(s) to be created
     * @param iProvider The provider to which the object belongs
     * @param lCreationFlags The mode in which the object is to be created
     *
     * @return Pointer to the created object(s)
     *
     */
    public IData createObjectEx( String sTypeName, Provider iProvider, long lCreationFlags ) throws vrts.ob.ci.utils.XError;



    /** Deletes the object specified by the ID in iObjectID
     *
     * @param iObjectID ID of the object to delete
     *
     * @exception vrts.ob.ci.utils.XError Thrown if Operation Failed
     *
     */
    public void deleteObject( VxObjID iObjectID ) throws vrts.ob.ci.utils.XError;



    /** Performs cleanup operation on this database.
     */
    public boolean cleanup();


}
