/*
 * Interactive console test driver for containers. A menu loop reads a choice, and each action
 * prompts for names and looks up containers in one shared table keyed by the typed name.
 * Connecting to a server or creating a custom container adds an entry, disconnecting removes one,
 * and object creation, fetch by type and symbolic link creation only read it. The same instance
 * acts as database listener, printing notifications, and as authorisation source, returning the
 * user name, password and port captured by the most recent connect prompt.
 */
package vrts.ob.ci.custom.testsuite;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CIObjectFactory;
import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * DelegatorTestClass is the testing for Delegator feature of CI.
 * <p>
 * <hr>
 * This class is for testing only and does not represents any
 * CI component. This is part of test suite
 */

public class DelegatorTestClass implements IDatabaseListener, IAuthorisable
{

	/**
	 * Port used when the port prompt is answered with an empty line.
	 */
	private static final int ISIS_PORT_NUMBER = 2148;
	/**
	 * Maps each name typed at a prompt to its IContainer; option 7 hands this same table object,
	 * not a copy, to TestClass.
	 */
	private Hashtable m_containers;
	/**
	 * These three fields are set by connectServer and read back by getUserName, getPasswd and
	 * getValue("PORT"); they stay null until the first connect.
	 */
	private String m_userName;
	private String m_password;
	private Integer m_serverPort;
	
	/**
	 * Reads from the console until the user presses the return key.
	 *
	 * @return The string input by the user.
	 */
	private String readFromConsole(String prompt)
	{
		// Input is read byte by byte and each byte is cast to a char; carriage returns and
		// newlines are dropped, so "abc\r\n" yields "abc" and the loop stops at the newline.
		StringBuffer buffer = new StringBuffer();

		System.out.print("Enter " + prompt + ": ");
		char input;
		try
		{
			do
			{
				int read = System.in.read();
				// At end of input what was read is returned; with nothing read the program ends.
				if(read == -1)
				{
					if(buffer.length() == 0)
						System.exit(0);
					break;
				}
				input = (char) read;
				if(input != '\r' && input != '\n')
					buffer.append(input);
			}while (input != '\n');
		}
		catch(Exception error)
		{
			// An I/O failure yields an empty string, which callers treat like an empty answer,
			// e.g. the default port.
			System.out.println("Exception while reading input.");
			return "";
		}
		return buffer.toString();
	}

	/**
	 * Connects to the input server.
	 */
	private void connectServer() throws Exception
	{		
		String serverName = readFromConsole("Server Name");

		// An empty answer keeps 2148; non-numeric text throws NumberFormatException out of this
		// method to the menu loop, which prints "CI activity failed."
		String portStr = readFromConsole("Server Port [Default:"+ISIS_PORT_NUMBER+"]");
		int port = ISIS_PORT_NUMBER;
		if(portStr.length() != 0)
			port = Integer.parseInt(portStr);

		m_serverPort = new Integer(port);
		
		// Credentials must be stored before getContainer is called, because this instance is
		// passed as the IAuthorisable and returns these fields.
		m_userName = readFromConsole("User Name");
		m_password = readFromConsole("User Passwd");

		try{
			IContainer container = DatabaseManager.getInstance().getContainer(
															serverName, this, (IAuthorisable) this);
			if(container == null) {
				if(Debug.debug)
					Debug.write(this, "Failed to connect to the server");
				// This exception is caught just below, so a null container only prints the error
				// and leaves the table unchanged.
				throw new java.lang.IllegalArgumentException(
													"Cannot fetch object from the server ");
			}
			// Hashtable.put replaces any entry under the same name, so a second connect with that
			// name drops the earlier container from the table without disconnecting it.
			m_containers.put(serverName, container);
			System.out.println("\nConnected to the server.");
		}catch (Exception e) {
			System.out.println("Error in connecting to server");
			e.printStackTrace();
		}
		
	}
	
	private void disconnectServer() 
		throws Exception
	{
		String databaseName = readFromConsole("Server Name");
		// The name must match one used at connect or creation time.
		IContainer container = (IContainer)m_containers.get(databaseName);
		if(container == null) {
			System.out.println("\n\n" + databaseName + ":No such Container \n\n");
			return;
		}
		try{
			container.disconnect(this);			
			// The entry is removed only after disconnect returns normally; if disconnect throws,
			// the container stays in the table.
			m_containers.remove(databaseName);
		}catch (Exception ce) {
			System.out.println("Error  while disconnecting");
			ce.printStackTrace();
		}
	}

	private void createSymbolicLink() throws Exception
	{
		String delegatorContainerName = readFromConsole("Source Server Name");
		String sourceObjId=readFromConsole("Delegated object");
		String containerName= readFromConsole("Delegator container");
		// The delegator entry must be a CustomDatabase; any other container type makes this cast
		// throw ClassCastException, which reaches the menu loop.
		CustomDatabase delegatorContainer = (CustomDatabase)m_containers.get(containerName);
		if(delegatorContainer == null) {
			System.out.println("\n\n" + containerName + "No such Container \n\n");
			return;
		}
		
		IContainer sourceContainer = (IContainer)m_containers.get(delegatorContainerName);
		if(sourceContainer == null) {
			System.out.println("\n\n" + delegatorContainerName + ":No such Container \n\n");
			return;
		}

		// The typed object ID is wrapped as a GUID-based VxObjID for the lookup in the container
		// named at the first prompt.
		VxObjID vid= new VxObjID(new GUID(sourceObjId));
		try{
			IData sourceObject=sourceContainer.getObject(vid);
			if(sourceObject==null){
				System.out.println("Source object not found");
				return;
			}
			// The link is created in the delegator container and points at the object fetched from
			// the other container.
			IData delegator = delegatorContainer.createSymbolicLink(sourceObject);
			System.out.println("Delegator Created");
			System.out.println(delegator);
		}catch(Exception e){
			System.out.println("Unable to create symbolic link");
			e.printStackTrace();
		}
	}
	private void testObjectCreate()
		throws Exception
	{
		String databaseName = readFromConsole("Database Name");
		IContainer container = (IContainer)m_containers.get(databaseName);
		if(container == null) {
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String type = readFromConsole("Object Type");		
		String numObjsStr = readFromConsole("Number of Objects to create");

		int numObjects = 0;
		try{
			// A non-numeric count returns to the menu without creating anything.
			numObjects = Integer.parseInt(numObjsStr);
		}catch (Exception e) {
			System.out.println("Invalid Number format");
			return;
		}

		System.out.println("\n\n");
		try{
			// The TestObjectCreate constructor runs the creation test itself; a failure is printed
			// here and rethrown, so the menu loop prints it a second time.
			new TestObjectCreate(container, type, numObjects);
		}catch(Exception e) {
			System.out.println("Objects creation test failed.");
			e.printStackTrace();
			throw e;
		}
	}

	private void testCreateContainer()
			throws Exception
	{
		String containerName = readFromConsole("Database Name");
		IContainer container = (IContainer)m_containers.get(containerName);			
		// Any existing entry under this name, whether a connected server or a created container,
		// blocks creation.
		if(container != null) {
			System.out.println("\n\n Container with this name already exitsts");
			System.out.println("\n\n no new Container created");
		} else {
			try {
				/*
				 * Create an object of the class registered for the custom database type.
				 */
				Class objClass =
							CIObjectFactory.getInstance().getClassForType(2001);
				// The registered class must have a public constructor taking one String, which
				// receives the container name.
				Class[] params = new Class[1];
				// The String class is looked up once through classForName and cached in the static
				// stringClass field.
				params[0] = (stringClass==null) ? (stringClass = classForName("java.lang.String")) : stringClass;
				Constructor constructor = objClass.getConstructor(params);
				Object[] arguments = new Object[1];
				arguments[0] = containerName;
				Object obj = constructor.newInstance(arguments);
				
				IContainer newContainer = (IContainer) obj;
				// This instance is registered as listener with the pattern "*" before the
				// container is stored, so onChange and onEvent can print its notifications.
				newContainer.registerForEvent(this, "*");
				m_containers.put(containerName, newContainer);

				System.out.println("\n\n Container " + containerName + " Created\n");
			} catch (Exception ce) {
				ce.printStackTrace();
				System.out.println("Container creation failed");
			}
		}
	}

	
	private void testFetchByType()
		throws Exception
	{
		String databaseName = readFromConsole("Database Name");
		IContainer container = (IContainer)m_containers.get(databaseName);

		if(container == null) {
			System.out.println("\n\nNo such Container \n\n");
			return;
		}

		String typeString = readFromConsole("Object type");

		try {
			// Entries are cast according to the typed name: VRTS_Provider to Provider, VRTS_Type
			// to TypeObject, anything else to IData.
			Vector result = container.getObjects(typeString);

			if (result != null){
				for (int i = 0 ; i < result.size(); i++){
					if (typeString.equals("VRTS_Provider"))
					{
						Provider provider = (Provider)result.elementAt(i);
						System.out.println(provider.getId());
					} 
					else if (typeString.equals("VRTS_Type"))
					{
						TypeObject type = (TypeObject)result.elementAt(i);
						System.out.println(type.getId() + " " + type.getTypeName());
					}
					else {
						IData object = (IData)result.elementAt(i);
						System.out.println(object.getId() + " " + object.getType());
					}
				}
			}
			else {
				System.out.println("\n\n getObjects(type) returned null fo given ID!\n");
			}
		}catch(XError e) {
			System.out.println("Error while getting object");
			System.out.println(e.getErrorDescription());
		}
	}
	
	/**
	 * Debug output is enabled only when the first argument is exactly "debug"; null or empty args
	 * disable it.
	 */
	public DelegatorTestClass(String[] args)
	{
		if(args == null)
			Debug.initDebug(false);
		else if (args.length >= 1)
		{
			String debugFlag = args[0];
			if (debugFlag.equals("debug"))
				Debug.initDebug(true);
			else
				Debug.initDebug(false);
		}
		else
			Debug.initDebug(false);

		m_containers = new Hashtable();
	}

	public void test()
	{
		// Loops until option 8 is chosen or input ends at an empty prompt; an exception from any
		// action is printed and the menu is shown again.
		while(true){
			System.out.println("\n\n\nTestSuite for Delegator in CI");
			System.out.println("\n1. Create Container");
			System.out.println("\n2. Connect to server ");
			System.out.println("\n3. Objects Creation - only in a custom datbase");
			System.out.println("\n4. GetObject by type");
			System.out.println("\n5. Create symbolic link");
			System.out.println("\n6. Disconnect server ");
			System.out.println("\n7. Detailed test suite");
			System.out.println("\n8. Exit\n");

			try{
				// 99999 matches no case, so an empty choice falls to default and redraws the menu.
				int activity = 99999;
				String choice = readFromConsole("Choice");
				if(choice.length() != 0)
					activity = Integer.parseInt(choice); 
				switch(activity)
				{
				case 1:
					//createContainer
					testCreateContainer();
					break;
				case 2:
					//connect Server
					connectServer();
					break;
				case 3:
					//Objects Creation - only in a custom datbase
					testObjectCreate();
					break;
				case 4:
					//GetObject by type
					testFetchByType();
					break;
				case 5:
					//create symbolic link
					createSymbolicLink();
					break;
				case 6:
					//disconnect Server
					disconnectServer();
					break;
				case 7:
					//Detailed test suite.
					TestClass test = new TestClass(m_containers);
					test.test();
					break;
				case 8:
					System.exit(0);
					break;
				default:
					break;
				}
			}catch (Exception e) {
				System.out.println("CI activity failed.");
				e.printStackTrace();
			}
		}
	}
	
	public static void main(String[] args)
	{
		DelegatorTestClass delegatortest = new DelegatorTestClass(args);
		delegatortest.test();
	}
	
	public void onChange(ChangeNotification notification)
	{
		System.out.println("\n ChangeNotification recieved ");
		// Prints the server name of the container that sent the change.
		System.out.println("For :" + notification.getParentContainer().getServerName());
		System.out.println("\n" + notification.getNotificationId());
	}

	/**
	* Callback routine from customer. Routine is called, when the database sends
	* notification to the customer, about event has taken place in the database.
	*/
	public void onEvent(EventNotification notification)
	{
		System.out.println("Event Notification recieved");
	}

	/**
	* gets the ID associated with the notifier
	*/
	public long getId()
	{
		// Returns the same fixed id, 1, for every notification.
		return (long)1;
	}

	/**
	* Supplied as part of the authentication process to get
	* the user name
	*/
	public String getUserName()
	{
		return m_userName;
	}

	/**
	* Supplied as part of the authentication process to get
	* the password
	*/
	public String getPasswd()
	{
		return m_password;
	}

	public Object getValue(String key)
	{
		// PORT returns the value boxed at connect (null before any connect), DOMAIN and SYSTEM
		// return empty strings, DCOMAUTH returns false and any other key returns null; a null key
		// throws NullPointerException.
		if(key.equals("PORT"))
		{
			return m_serverPort;
		}
		else if(key.equals("DOMAIN"))
		{
			return "";
		}else if(key.equals("SYSTEM"))
		{
			return "";
		}else if(key.equals("DCOMAUTH"))
		{
			return new Boolean(false);
		}

		return null;
	}
    static Class stringClass;
    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, an Error rather than an
     * Exception, so the catch (Exception) blocks in this class do not catch it.
     */
    static Class classForName(String className)
    {
	    try {
		    return Class.forName(className); 
	    } catch(ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
	    }
    }
	/**
	* Called when the connection to a container breaks.
	*/
	public void onConnectionBreak(IContainer notifier)
	{
		// Only prints; the broken container stays in m_containers until disconnected through
		// option 6.
		System.out.println("Notification : Connection break recieved for :"+ 
									notifier.getServerName());
	}

}
