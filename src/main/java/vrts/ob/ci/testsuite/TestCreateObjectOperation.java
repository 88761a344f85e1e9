package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

/**
 * This class demonstrate consumer application for creating
 * database objects.
 * User first check whether an object is creatable on the repository or not.
 * If this type of object is available then the operation will be executed.
 */
public class TestCreateObjectOperation implements IDatabaseListener, IAuthorisable
{
	private static final String VXAPI_OBJECT_PATH  = "vrts:isis:sample:disk_path";

	private static final String OPERATION_MESSAGE_1 = "\nTo execute the operation " +
                                                      "it requires test harness\n" + 
                                                      "provider loaded supporting object type: " +
                                                      VXAPI_OBJECT_PATH + ".";

	private static final String OPERATION_MESSAGE_2 = "\nThis object type is not available and\n" +
	                                                  "hence operation cannot be executed.";
  /**
   * This is the interface for test harness provider.
   */
	private static final String HARNESS_INTERFACE = "{3a936bf0-6780-11d3-ab82-00c04f87c098}";

  /**
   * Name of the server to which a client want to connect.
   */
	private String m_serverName  = null;

  /**
   * The port number, the client is going to use.
   */
	private Integer m_serverPort = null;

  /**
   * User name configured in the database.
   */
	private String m_userName = null;

  /**
   * The corresponding passwd.
   */
	private String m_userPasswd = null;

  /**
   * The object type for which this operation
   * will be executed.
   */
	private String m_objectType = null;

  /**
   * Constructor for the class.
   * This will take the server name, port number, object
   * type as arguments
   */
	public TestCreateObjectOperation(String serverName, int serverPort, String userName, String userPasswd, String objectType) throws Exception
	{
		// serverName and objectType must be non-null and the port positive; the user name and
		// password are not checked.
		if ((serverName == null) || (objectType == null) || (serverPort <= 0))
		{
			throw new IllegalArgumentException("Wrong arguments.");
		}
		
		m_serverName = serverName;
		m_objectType = objectType;
		// The port is boxed so getValue can return it as an Object for "PORT".
		m_serverPort = new Integer(serverPort);
		
		m_userName   = userName;
		m_userPasswd = userPasswd;

		System.out.println(OPERATION_MESSAGE_1);

    //Get the container by calling getContainer method of factory class.
		IContainer container = DatabaseManager.getInstance().getContainer(serverName, 
                                                                    this, 
                                                                    this);

		if (container == null)
		{
			// Thrown before the try block, so no registration has to be undone.
			throw new IllegalArgumentException("Cannot execute an operation on " +
			                                   "the server " + m_serverName);
		}

    //Means this client is capable of connecting to the server.
		System.out.println("\nConnected to the server.");
		
		if (Debug.debug)
		{
			Debug.write(this, "Got the container for server: " + container.getServerName());
		}
		
		try
		{
      /**
       * Register for all the events for this container
       * at the moment.
       */
      container.registerForEvent(this, "*");
			System.out.println("\nRegistered for an event: *");

      /**
       * Get the database objects for this type
       */
			Vector objects = container.getObjects(VXAPI_OBJECT_PATH);
	
			// Creation is dispatched through an existing object of the harness path type; with
			// none found, only the requirement messages are printed.
			if (objects.size() != 0)
			{
			  IData operationObject = (IData)objects.elementAt(0);
			
				// Operation (1, 1) asks the harness to create an object of the type named in
				// DATABASE_OBJECT_TYPE.
				ISISOperation operation = new ISISOperation(1, 1);
			
        /**
         * Set the parameters for the operation.
         * The output parameters will be retuned back
         * in the ISISOperation itself.
         */
				operation.setOperationValue("ObjectId", 
				                            operationObject.getId());

				// The client id comes from getId (3000), matching the id this listener reports.
				operation.setOperationValue("ClientId", 
				                            new Uint32(getId()));

				operation.setOperationValue("InterfaceId", 
				                            new GUID(HARNESS_INTERFACE));

				PropertySet propset = new PropertySet();

				// 6: string property
				Property prop = new Property(6, 0L);
	
				// The harness reads the type of object to create from this string property.
				prop.setKey("DATABASE_OBJECT_TYPE");
				prop.setValue(new SimpleString(m_objectType));
				propset.insert(prop);
				
				operation.setOperationValue("InputPropertySet", 
				                            propset);
 
        /**
         * We must call callDispatch() method
         * to execute an operation
         */
				operationObject.callDispatch(operation);
				System.out.println("Executed an operation.");
 
				System.out.println("\nWaiting for notifications to come.");
				System.out.println("Here two notifications will be received.");
				System.out.println("1. New object creation through harness provider.");
				System.out.println("2. Interface list modification through support provider.\n");
				// The dispatch is not awaited for notifications, so a fixed 10 second pause lets
				// the creation notifications arrive before the cache is queried.
				Thread.sleep(10000);
				
				System.out.println("\nConfirming the created object.");
        //Get the object type for the get objects for this type.
				Vector createdObjects = container.getObjects(m_objectType);

				System.out.println("Cache contains objects for type " + m_objectType +
                           ": " + createdObjects.size());

        if (Debug.debug)
        {
				  Debug.write(this, "Cache contains objects for type " + m_objectType +
                             ": " + createdObjects.size());
        }
			}
			else
			{
				System.out.println(OPERATION_MESSAGE_1);
				System.out.println(OPERATION_MESSAGE_2);

				if (Debug.debug)
				{
					Debug.write(this, "Object creation operation failed.");
				}
			}

      container.unRegisterForEvent(this, "*");
			System.out.println("\nUn-Registered for an event: *");

      container.disconnect(this);
			System.out.println("\nDisconnected from the server");
		}
		catch(Exception e)
    {
			System.out.println("Object creation operation failed.");
			e.printStackTrace();
      
      // Cleanup repeats here because the exception may have skipped it; unregistering is attempted
      // before the connection is checked.
      container.unRegisterForEvent(this, "*");
			System.out.println("\nUn-Registered for an event: *");

			//Check whether the container is connected to
			//to the server or not.
			if ((container != null) && (container.isConnectedToServer()) )
			{
				// Disconnect failures are ignored so the original exception stays the reported
				// one.
				try
				{
          container.disconnect(this);
					System.out.println("\nDisconnected from server.");
				}
				catch(Exception exc)
        {}
			}

			if (Debug.debug)
			{
				Debug.write(this, "Operation failed.");
			}
		}
	}

  /**
   * Listener of receiving the unique id.
   */
	public long getId()
	{
		// A fixed id, distinct from the 1000 used by TestCreateModifyObjectOperation.
		return 3000;
	}

  /**
   * Listener for getting the user name.
   */
	public String getUserName()
	{
		return m_userName;
	}

  /**
   * Listener for getting the password.
   */
	public String getPasswd()
	{
		return m_userPasswd;
	}

  /**
   * This is the call back.
   * This will return the value for the specified 
   * parameters.
   */
	public Object getValue(String param)
	{
    //Return the port value
		if (param.equals("PORT"))
		{
			// Only PORT, DOMAIN and SYSTEM are answered; DOMAIN and SYSTEM are empty strings and
			// any other key gives null.
			return m_serverPort;
		}
		else if (param.equals("DOMAIN"))
		{
			return "";
		}
		else if (param.equals("SYSTEM"))
		{
			return "";
		}

		return null;
	}

  /**
   * This function is called whenever an object modification
   * on a container is made.
   */
	public void onChange(ChangeNotification notifiedObj)
	{
		System.out.println("End user received the change " +
                       		 "notification from: " + 
   	                     notifiedObj.getParentContainer().getServerName());

		if (Debug.debug)
		{
			Debug.write(this, "End user received the change " +
                    		"notification from: " + 
                        notifiedObj.getParentContainer().getServerName());
		}															
	}

  /**
   * This function will be called when a connection
   * break for the corresponding server is happened.
   */
	public void onConnectionBreak(IContainer obj)
	{
		if (Debug.debug)
		{
  		Debug.write(this, "Connection is broken for: " + obj.getServerName());
		}
  
		System.out.println("Connection is broken for: " + obj.getServerName());
  }

  /**
   * This function will be called whenever an event notification
   * for a container is made.
   */
	public void onEvent(EventNotification notifyEvent)
	{
		// Because of the "*" registration, every event from the container arrives here, including
		// the creation notification.
		System.out.println("End user received an event notification from: " + 
                       notifyEvent.getParentContainer().getServerName());

		if (Debug.debug)
		{
			Debug.write(this, "End user received an event notification from: " + 
                      notifyEvent.getParentContainer().getServerName());
		}
	}
}
