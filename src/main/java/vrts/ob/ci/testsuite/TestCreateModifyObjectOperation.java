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
 * This class demonstrate consumer application for creating and modifying
 * database objects.
 * User first check whether an object is creatable on the repository or not.
 * If this type of object is available then the operation will be executed.
 */
public class TestCreateModifyObjectOperation implements IDatabaseListener, IAuthorisable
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
   * This is the interfce for supporting provider.
   */
  private static final String SUPPORT_INTERFACE = "{C288B2E0-105A-11d4-ABB6-00C04F87C098}";
	/**
   * Name of the server to which a client want to connect.
   */
	private String              m_serverName           = null;

  /**
   * The port number, the client is going to use.
   */
	private Integer             m_serverPort           = null;

  /**
   * User name configured in the database.
   */
	private String              m_userName             = null;

  /**
   * The corresponding passwd.
   */
	private String              m_userPasswd           = null;

  /**
   * The object type for which this operation
   * will be executed.
   */
	private String              m_objectType           = null;
	
	/**
	 * name of the property to be set
	 */
	private String              m_propertyToSet			 = null;
	
  /**
   * Constructor for the class.
   * This will take the server name, port number, object
   * type as arguments
   */
	public TestCreateModifyObjectOperation(String serverName, int serverPort, String userName, String userPasswd, String objectType, String propertyToSet) throws Exception
	{
		// serverName and objectType must be non-null and the port positive; userName, userPasswd
		// and propertyToSet are not checked and may be null.
		if ((serverName == null) || (objectType == null) || (serverPort <= 0))
		{
			throw new IllegalArgumentException("Wrong arguments.");
		}
		
		m_serverName = serverName;
		m_objectType = objectType;
		// The port is boxed so getValue can hand it back as an Object for the "PORT" request.
		m_serverPort = new Integer(serverPort);
		
		m_userName   = userName;
		m_userPasswd = userPasswd;
		
		m_propertyToSet = propertyToSet;
		
		// The requirement is printed up front, and printed again below if the harness object type
		// turns out to be missing.
		System.out.println(OPERATION_MESSAGE_1);

    //Get the container by calling getContainer method of factory class.
		IContainer container = DatabaseManager.getInstance().getContainer(serverName, 
                                                                    this, 
                                                                    this);

		if (container == null)
		{
			// Thrown before the try block, so no events are registered and nothing needs undoing
			// when the container is null.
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
       * Register for events for this container.
       */
      container.registerForEvent(this, "event.vrts.misc.connection.break");
			System.out.println("\nRegistered for event : event.vrts.misc.connection.break");
      
      // These two patterns cover object creation and change events of any kind; notifications
      // arrive through onEvent and onChange on this instance.
      container.registerForEvent(this, "event.vrts.dom.*.*.object.*");
			System.out.println("\nRegistered for event : event.vrts.dom.*.*.object.*");
			
			container.registerForEvent(this, "event.vrts.dom.*.*.*.change");
			System.out.println("\nRegistered for event : event.vrts.dom.*.*.*.change");

			/**
       * Get the database objects for this type
       */
			Vector objects = container.getObjects(VXAPI_OBJECT_PATH);
	
			// Operations are dispatched through an existing object of the harness path type; with
			// none found, nothing is created or modified.
			if (objects.size() != 0)
			{
				System.out.println("\nCreating an object.\n");
			  IData operationObject = (IData)objects.elementAt(0);
			
				// Operation (1, 1) is the creation request; the modify request below uses (1, 3)
				// with the same ObjectId, ClientId and InterfaceId layout.
				ISISOperation operation = new ISISOperation(1, 1);
			
        /**
         * Set the parameters for the operation.
         * The output parameters will be retuned back
         * in the ISISOperation itself.
         */
				operation.setOperationValue("ObjectId", 
				                            operationObject.getId());

				// The client id comes from getId, so it matches the id this listener reports to
				// the framework (1000 here).
				operation.setOperationValue("ClientId", 
				                            new Uint32(getId()));

				operation.setOperationValue("InterfaceId", 
				                            new GUID(HARNESS_INTERFACE));

				PropertySet propset = new PropertySet();

				// 6: string property
				Property prop = new Property(6, 0L);
	
				// The harness reads the type of object to create from this DATABASE_OBJECT_TYPE
				// string property.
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
				System.out.println("Executed an operation for object creation.");
         
				System.out.println("\nWaiting for notifications to come.");
				System.out.println("Here two notifications will be received.");
				System.out.println("1. New object creation through harness provider.");
				System.out.println("2. Interface list modification through support provider.\n");
				// The dispatch is not awaited for notifications; a fixed 10 second pause lets them
				// arrive and the cache fill before the created objects are read back.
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

				// Modification only runs when the cache holds at least one object of the requested
				// type.
				if (createdObjects.size() != 0)
				{
					System.out.println("\nModifying an object.\n");
					System.out.println("You can stop the server.");

					if (Debug.debug)
					{
						Debug.write(this, "Possible connection break with the server.");
					}
					
					// This 5 second pause is the window announced above for stopping the server,
					// so a connection break can be seen during the modify step.
					Thread.sleep(5000);
					// The last cached element is taken, on the assumption that it is the object
					// just created.
					IData object = (IData)createdObjects.lastElement();
				
					ISISOperation modifyOperation = new ISISOperation(1, 3);


					//Set the parameters for the operation.
					//The output parameters will be retuned back
					//in the ISISOperation itself.
					modifyOperation.setOperationValue("ObjectId", 
				                            				object.getId());

					modifyOperation.setOperationValue("ClientId", 
				                            				new Uint32(getId()));

					modifyOperation.setOperationValue("InterfaceId", 
				                            				new GUID(HARNESS_INTERFACE));

					PropertySet propsetToModify = new PropertySet();
					// Two sets are built: modifyPropset holds the values to write, and
					// propsetToModify wraps it under "PropsetToSet" next to the target ObjectId.
					PropertySet modifyPropset 	= new PropertySet();

					Property propModify = new Property(6, 0L);
	
					propModify.setKey("OBJECT_NAME");
					propModify.setValue(new SimpleString(m_propertyToSet));
					
					modifyPropset.insert(propModify);
					
					// 11: GUID property
					Property objectId = new Property(11, 0L);

					// Type 11 carries a GUID, so the id of the target object goes in as a GUID
					// property here.
					objectId.setKey("ObjectId");
					objectId.setValue(object.getId());
					
					propsetToModify.insert(objectId);
					
					// 10: property set property
					Property subpropset = new Property(10, 0L);
					
					// Type 10 nests a whole property set; the harness finds the new values under
					// the key "PropsetToSet".
					subpropset.setKey("PropsetToSet");
					subpropset.setValue(modifyPropset);
					
					propsetToModify.insert(subpropset);

					modifyOperation.setOperationValue("InputPropertySet", 
				                            				  propsetToModify);
				
					object.callDispatch(modifyOperation);
					System.out.println("\nExecuted an operation for object modification.");
					System.out.println("New property of type String is added.");

					System.out.println("\nWaiting for notifications to come.");
					System.out.println("One notifications will be received for object modification.");
					Thread.sleep(10000);
					
					System.out.println("\nConfirming object modification.");
					
					// The value is read back from the local object after the wait, so it only
					// matches if a change notification updated the cache in time.
					Property tListProp = object.getProperty("OBJECT_NAME");
		
					if (tListProp != null)
					{
						String name = tListProp.getValue().toString();
						if (name.equals(m_propertyToSet))
       		  		System.out.println("Modified property value: " + tListProp.getValue());
					  else
						  System.out.println("Modified property is not available.");
					}
					else
					{
						System.out.println("Modified property is not available.");
					}
					
					// Modify the same object again with a fixed name.
					Property propModify3 = new Property(6, 0L);
					propModify3.setKey("OBJECT_NAME");
					propModify3.setValue(new SimpleString("SampleName"));
					// modifyPropset is already nested inside modifyOperation, so updating it here
					// changes the name sent by the second dispatch without rebuilding the
					// operation.
					modifyPropset.update(propModify3);
					
					object.callDispatch(modifyOperation);
					System.out.println("\nExecuted an operation for object modification.");
					System.out.println("New property of type String is added.");

					System.out.println("\nWaiting for notifications to come.");
					System.out.println("One notifications will be received for object modification.");
					Thread.sleep(10000);
					
					System.out.println("\nConfirming object modification.");
					
					Property tListProp2 = object.getProperty("OBJECT_NAME");

       		if (tListProp2 != null)
					{
						String name = tListProp2.getValue().toString();
						// Checked against the literal used in the second modify, not against
						// m_propertyToSet.
						if (name.equals("SampleName"))
       		  		System.out.println("Modified property value: " + tListProp2.getValue());
					  else
						  System.out.println("Modified property is not available: " + tListProp2.getValue());
					}
					else
					{
						System.out.println("Modified property is not available.");
					}
				}
				else
				{
					System.out.println("\nObject for type " + m_objectType + "is not created");
					System.out.println("Hence modify operation is not executed.");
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

      // Every pattern registered above is unregistered one by one before disconnecting; the catch
      // block repeats the same cleanup.
      container.unRegisterForEvent(this, "event.vrts.misc.connection.break");
			System.out.println("\nUn-Registered for event : event.vrts.misc.connection.break");
			
      container.unRegisterForEvent(this, "event.vrts.dom.*.*.object.*");
			System.out.println("\nUn-Registered for event : event.vrts.dom.*.*.object.*");
			
      container.unRegisterForEvent(this, "event.vrts.dom.*.*.*.change");
			System.out.println("\nUn-Registered for event : event.vrts.dom.*.*.*.change");

      container.disconnect(this);
			System.out.println("\nDisconnected from the server");
		}
		catch(Exception e)
    {
			System.out.println("Object creation/modification operation failed.");
			e.printStackTrace();
      
      // Cleanup repeats here because the exception may have skipped it; this runs before the
      // connection check, so it is attempted even if the server has gone.
      container.unRegisterForEvent(this, "event.vrts.misc.connection.break");
			System.out.println("\nUn-Registered for event : event.vrts.misc.connection.break");
      
      container.unRegisterForEvent(this, "event.vrts.dom.*.*.object.*");
			System.out.println("\nUn-Registered for event : event.vrts.dom.*.*.object.*");

			container.unRegisterForEvent(this, "event.vrts.dom.*.*.*.change");
			System.out.println("\nUn-Registered for event : event.vrts.dom.*.*.*.change");
      
      //Check whether the container is connected to
      //to the server or not.
			if ((container != null) && (container.isConnectedToServer()) )
			{
				// Failures while disconnecting are ignored so the original exception is the one
				// that gets reported.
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
		// A fixed id; TestCreateObjectOperation uses 3000, so the two clients stay
		// distinguishable.
		return 1000;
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
			// Asked for by the framework while connecting; only PORT, DOMAIN and SYSTEM are
			// answered, and any other key gives null.
			return m_serverPort;
		}
		else if (param.equals("DOMAIN"))
		{
			// DOMAIN and SYSTEM are given as empty strings, not null.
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
		// Called for changes matching the "event.vrts.dom.*.*.*.change" registration, including
		// the two modify dispatches.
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
  
		// Expected when the server is stopped during the 5 second pause before modification.
		System.out.println("Connection is broken for: " + obj.getServerName());
  }

  /**
   * This function will be called whenever an event notification
   * for a container is made.
   */
	public void onEvent(EventNotification notifyEvent)
	{
		System.out.println("End user received an event notification from: " + 
                       notifyEvent.getParentContainer().getServerName());

		if (Debug.debug)
		{
			Debug.write(this, "End user received an event notification from: " + 
                      notifyEvent.getParentContainer().getServerName());
		}
	}
}
