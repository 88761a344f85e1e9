package vrts.ob.ci.dom;

import java.util.Hashtable;

/** This is a simple factory which helps build message objects for hjusehold purposes in the system.
 */
public class MessageObjectFactory
{
    // This is the single instance of the factory in the context of this process
    private static MessageObjectFactory m_messageObjectFactory = new MessageObjectFactory();

    // Stores a hashtable the key in this hashtable is Integer
    private static Hashtable m_messageObjectTypes;



    /** Constructor. It only initializes m_messageObjectTypes hasttable so that the first usage of MessageObjectFactory gets initialized to default state.
     *
     */
    private MessageObjectFactory()
    {
        // The static table is created by the constructor of the eagerly built singleton, so it
        // exists as soon as the class is initialised.
        m_messageObjectTypes = new Hashtable();
    }



    /** Given the type of the object, it registers a class with the factory.
     *
     * @param iObjectType Predefined type of object or any other user defined enum
     * @param sClassName Name of the class which implements the message object
     *
     */
    public static void registerClass( int iObjectType, String sClassName ) throws Exception
    {
        // Check if object already exists
        if( m_messageObjectTypes.containsKey( new Integer( iObjectType ) ) == true )
            throw new Exception( "Message type is already registered." );

        // Store the type in the current map
        m_messageObjectTypes.put( new Integer( iObjectType ), sClassName );
    }



    /** Removes a given type from the factory. Raises an exception if the type is not registered.
     *
     * @param iObjectType Predefined type of object or any other user defined enum
     *
     */
    public static void unRegisterClass( int iObjectType ) throws Exception
    {
        // Check if the type is registered
        if( m_messageObjectTypes.containsKey( new Integer( iObjectType ) ) == false )
            throw new Exception( "Type is not registered." );

        // Remove the type from the current map
        m_messageObjectTypes.remove( new Integer( iObjectType ) );
    }



    /** Get the class name for the type.
     *
     * @param iObjectType Predefined type of object or any other user defined enum
     *
     * @return Class name. Null if not present
     *
     */
    public static String getClassNameForType( int iObjectType )
    {
        // Returns null for an unregistered type.
        return ( String )m_messageObjectTypes.get( new Integer( iObjectType ) );
    }



    /** Get the class for a given type in the map. One can then call newInstance on the class to flash further.
     *
     * @param iObjectType Predefined type of object or any other user defined enum
     *
     * @return Class derived if type exist otherwise null
     *
     */
    public static Class getClassForType( int iObjectType )
    {
        String sClassName = null;
        Class sClass = null;

        // An unregistered type gives a null name; Class.forName then throws and null is returned.
        sClassName = ( String )m_messageObjectTypes.get( new Integer( iObjectType ) );

        try {
            // Load the class of the particular object
            sClass = Class.forName( sClassName );
        } catch( Exception iEx ) {
            sClass = null;
        }

        return sClass;
    }



    /** Get a message object for a given type
     *
     * @param iObjectType Predefined type of object or any other user defined enum
     *
     * @return Message Object instance represented by the class, Null if not present
     *
     */
    public static Object getMessageObjectForType( int iObjectType )
    {
        String sClassName = null;
        Object iObject = null;

        sClassName = ( String )m_messageObjectTypes.get( new Integer( iObjectType ) );

        try {
            // Get an instance of the particular object
            iObject = Class.forName( sClassName ).newInstance();
        } catch( Exception iEx ) {
            iObject = null;
        }

        return iObject;
    }

}
