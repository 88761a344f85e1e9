/*
 * Connects to a server, then keeps dispatching an operation on the first VRTS_SystemGroup object,
 * waiting between dispatches for task notifications. The constructor does all the work. It gets
 * the container from DatabaseManager, passing itself for both interfaces it implements. It
 * registers for every event and fetches task objects before dispatching. onChange runs as
 * notifications arrive: it records the task's PercentComplete in m_percentComplete and, on a task
 * delete, sets m_taskDeleted under m_waitObject to wake the waiting constructor. With no system
 * group objects it unregisters and disconnects without dispatching.
 */
package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * Class TestAsynchOperation is used to execute an asynchronous operation on
 * an already loaded aggregator
 *
 * This class requires an aggregator with "vrts:isis:sample:disk_path" provider.
 * If this provider is not available then operation cannot be executed.
 *
 */
public class TestAsynchOperation
	implements IDatabaseListener, IAuthorisable
{
	/**
	 * Object type named only in the printed requirement messages; the dispatch itself targets
	 * VRTS_SystemGroup objects.
	 */
	private final	static String VXAPI_OBJECT_PATH = "vrts:isis:sample:disk_path";

	// Error messages.
	private static final String OPERATION_MESSAGE_1 = "\n"
		+"To execute the operation it requires test harness"
		+"\nprovider loaded supporting object type: "
		+VXAPI_OBJECT_PATH +".";

	private static final String OPERATION_MESSAGE_2
		= "\n"
		+"This object type is not available and"
		+"\n"
		+"hence operation cannot be executed.";

	// Test harness operation interface id.
	private static final String HARNESS_INTERFACE
		= "{3a936bf0-6780-11d3-ab82-00c04f87c098}";

	// Server name.
	private String m_serverName;

	// Container object.
	private IContainer m_container;

	// Server port number.
	private Integer m_serverPort;

	// user name.
	private String m_userName;

	// user password.
	private String m_userPasswd;

	// thread to put to wait
	private Object m_waitObject;

	// percent complete of the operation.
	private volatile String m_percentComplete;

	// set when a task delete notification has been received.
	private volatile boolean m_taskDeleted;

	/**
	 * constructor for TestAsynchOperation
	 */
	public TestAsynchOperation(String	serverName,
		                 int		  serverPort,
						 String		  userName,
						 String		  userPasswd)
		throws Exception
	{
		// Initialize attributes.
		if((serverName == null) || (serverPort <= 0))
		{
			// Rejects a null server name or a zero or negative port before any connection is
			// attempted; user name and password may be null and are handed out unchecked by
			// getUserName and getPasswd.
			throw new IllegalArgumentException("Wrong arguments.");
		}

		m_serverName	= serverName;
		// Boxed so getValue can return the port as an Object for the "PORT" key.
		m_serverPort	= new Integer(serverPort);
		m_userName		= userName;
		m_userPasswd	= userPasswd;
		m_waitObject	= new Object();
		// Starts at "0" so the wait condition below treats the task as unfinished until onChange
		// stores a reported percentage.
		m_percentComplete = "0";

		System.out.println(
			"\n"
			+"To execute the operation it requires test harness"
			+"\n"
			+"provider loaded supporting object type: "
			+VXAPI_OBJECT_PATH +".");

		// This object is passed twice to getContainer, once for each interface it implements:
		// IAuthorisable for credentials and IDatabaseListener for the callbacks.
		DatabaseManager databaseManager  = DatabaseManager.getInstance();
		m_container = databaseManager.getContainer(
			serverName,
			this,
			this);

		// A null container means no connection, so the constructor fails here rather than leave
		// m_container null for onChange to use.
		if(m_container == null)
		{
			throw
				new IllegalArgumentException(
					"Cannot execute an operation on the server "
					+m_serverName);
		}

		System.out.println("\nConnected to the server.");

		if(Debug.debug)
		{
			Debug.write(
				this,
				"Got the container for server: "
				+m_container.getServerName());
		}

		try
		{
			// Registration for every event comes before the dispatch, so task notifications caused
			// by the operation reach onChange, which filters to VRTS_Task objects itself.
			m_container.registerForEvent(this, "*");
            System.out.println("\nRegistered for an event: *");
			m_container.getObjects("VRTS_Task");

			// Simulate Asynchronous operation.
			Vector systemGroupObjects =
				m_container.getObjects("VRTS_SystemGroup");

			// An empty result means the required provider is not loaded; the connection is then
			// undone in reverse order of setup and the constructor returns normally.
			if(systemGroupObjects.size()== 0)
			{
				System.out.println(
					"\n" +
					"To execute the operation it requires test harness"
					+"\n"
					+"provider loaded supporting object type: "
					+VXAPI_OBJECT_PATH +".");

				System.out.println(
					"\n"
					+"This object type is not available and"
					+"\n"
					+"hence operation cannot be executed.");

				if(Debug.debug)
				{
					Debug.write(this, "Asynch operation failed.");
				}

			   // UnRegister for all notifications.
				m_container.unRegisterForEvent(this, "*");
				System.out.println("\nUn-Registered for an event: *");


				m_container.disconnect(this);
				System.out.println("\nDisconnected from the server");
			}
			else
			{
				// Create SISOperation
				IData objectDirectory =
					(IData)systemGroupObjects.elementAt(0);
				// This one operation object is reused on every pass of the loop below, aimed at
				// the first system group object with client id 1000 from getId and an empty input
				// property set.
				ISISOperation loadAggreatorOp =
					new ISISOperation(	0,
										1);

				loadAggreatorOp.setOperationValue(
					"ObjectId",
					objectDirectory.getId());

				// Assign client Id
				loadAggreatorOp.setOperationValue(
					"ClientId",
					new Uint32(this.getId()));

				// Set interface id.
				loadAggreatorOp.setOperationValue(
					"InterfaceId",
					new GUID("{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}"));

				loadAggreatorOp.setOperationValue(
					"OperationFlag",
					new Uint32(1));

				PropertySet propertySet = new PropertySet();
				loadAggreatorOp.setOperationValue(
					"InputPropertySet",
					propertySet);

				OperationResponse operationResponse = null;
				// The loop has no exit condition. Each pass dispatches again and, after a success,
				// blocks until the task is deleted or reports 100 percent. Only an exception ends
				// it, through one of the catch blocks.
				while(true)
				{
					operationResponse = objectDirectory.callDispatch(loadAggreatorOp);
					System.out.println("Executed an operation.");
					if(operationResponse.isOperationSuccess())
					{
						if(Debug.debug)
						{
							Debug.write(this, "TEST: Operation was successfull.");
						}
						System.out.println("Operation was successfull.");
					}
					else
					{
						if(Debug.debug)
						{
							Debug.write(this, "TEST: Operation failed.");
						}
						System.out.println("Operation failed.");
					}

					// A failed dispatch skips the wait, as does one whose task already reported
					// "100"; completion is compared as the string form of PercentComplete stored
					// by onChange.
					System.out.println("\nWaiting for all notifications to come.");
					{
						//wait for delete notification.
						if(operationResponse.isOperationSuccess() && !m_percentComplete.equals("100"))
						{
							if(Debug.debug)
							{
								Debug.write(this, "TEST: Waiting for delete notification to come.");
							}
							synchronized(m_waitObject)
							{
								// Blocks until onChange sees a task delete and calls notifyAll.
								// The check and the wait are made under the same lock as the
								// notify, so a delete that lands before the wait is not missed.
								while(!m_taskDeleted && !m_percentComplete.equals("100"))
								{
									m_waitObject.wait();
								}
							}
						}
						// Both flags are reset after each pass so the next dispatch starts
						// unfinished; otherwise a leftover m_taskDeleted or "100" from the
						// previous task would make the next pass skip its wait.
						m_taskDeleted = false;
						m_percentComplete = "0";
						if(Debug.debug)
						{
							Debug.write(this, "TEST: Received all notifications.");
						}
						System.out.println("Received all notifications.");
					}
				}
			}
	   }
      	 catch(XError eXError)
	   {
		    eXError.printStackTrace();

		    // Only the disconnect-failed code adds its own debug line; the "Disconnection failed."
		    // print below runs for every XError.
		    if(eXError.getErrorCode()
				== XError.CIERROR_DISCONNECT_FAILED)
		    {
				if(Debug.debug)
				{
					Debug.write(this, "Disconnection failed.");
				}
		    }
			System.out.println("Disconnection failed.");

		    // A non-null error source is cast to IContainer to print its server name, so any other
		    // source type would throw here.
		    if(eXError.getErrorSource() != null)
			{
				if(Debug.debug)
				{
					Debug.write(this,"Error source is: " +
						((IContainer)eXError.getErrorSource()).getServerName());
				}
		        System.out.println(
					"Error source is: " +
				  	((IContainer)eXError.getErrorSource()).getServerName());
			}
		    else
			{
				if(Debug.debug)
				{
					Debug.write(this, "Error source is not available.");
				}
		        System.out.println("Error source is not available.");
			}
	  }
      	 catch(Exception exception)
	   {
		    System.out.println("Asynch operation failed.");
		    exception.printStackTrace();
		    // Cleanup disconnects only when a container exists and still reports a connection; a
		    // failure while disconnecting is swallowed so the original exception's report stands.
		    if(m_container != null)
		    {
		    	if(m_container.isConnectedToServer())
		    	{
		    		try
		    		{
		    			m_container.disconnect(this);
		    			System.out.println("\nDisconnected from server.");
		    		}
		    		catch(Exception lException)
		    		{}
		    	}
		    }

			if(Debug.debug)
			{
				Debug.write(this, "Operation failed.");
			}


	  }
	}

	/**
	 * Returns the user name.
	 */
	public String getUserName()
	{
		return m_userName;
	}

	/**
	 * Returns the password.
	 */
	public String getPasswd()
	{
		return m_userPasswd;
	}

	/**
	 * Returns system information.
	 */
	public Object getValue(String key)
	{
		// Answers three keys, giving the port for "PORT" and empty strings for "DOMAIN" and
		// "SYSTEM"; any other key gets null.
		if (key.equals("PORT"))
			return m_serverPort;
		if (key.equals("DOMAIN"))
			return "";
		if (key.equals("SYSTEM"))
			return "";
		return null;
	}

	/**
	 * Notification listener.
	 */
	public void onChange(ChangeNotification notification)
	{
		 // Called for every notification matched by the "*" registration; only VRTS_Task
		 // notifications change state, using m_container set in the constructor before
		 // registration.
		 System.out.println(
		 	"End user received the change notification from: "
		 	+notification.getParentContainer().getServerName());

	   	if(Debug.debug)
		{
			Debug.write(
				this,
				"End user received the change notification from: "
				+notification.getParentContainer().getServerName());
		}

		// Get the notification id.
		String notificationId = notification.getNotificationId();
		System.out.println("Notification Id: " +notificationId);
		// Notifications for other object types are only logged.
		if(notification.getObjectType().equals("VRTS_Task") )
		{
			try
			{
				// Check if the received notification is because
				// of object creation at server.

				if(EventTreeModel.eventMatch(
					  m_container,
					  notificationId,
					  "event.vrts.dom.object.*.object.add"))
				{
					System.out.println("\nTask object is created at server.");
					// Refetches all task objects just to report the count; three cached tasks
					// print "Fetched 3 task objects".
					Vector verTaskObjects =
						m_container.getObjects("VRTS_Task");

					System.out.println(
						"Fetched "
						+verTaskObjects.size()
						+" task objects");

					if(Debug.debug)
					{
						Debug.write(
							this,
							"TEST: Task object is created: "
							+notification.getObjectId());
					}
				}
				else if (EventTreeModel.eventMatch(
							m_container,
							notificationId,
							"event.vrts.dom.object.*.data.change"))
				{
					System.out.println(
						 "Modified properties for Task object are recevied.");

					// On a data change the new PercentComplete is read from the cached object, not
					// from the notification; a null object leaves m_percentComplete unchanged.
					IData partialDataObject =
						m_container.getObject(notification.getObjectId());

					if(partialDataObject != null)
					{
						Property percComplete =
							partialDataObject.getProperty("PercentComplete");

						System.out.println(
							"Task completed " +percComplete.getValue()+ "%.");
						// Stored as text for the constructor's comparison with "100"; a value of
						// 100 ends the wait even without a delete.
						m_percentComplete = percComplete.getValue().toString();

						if(Debug.debug)
						{
							Debug.write(
								this,
								"TEST: Task object modified. Percent Complete :"
								+percComplete.getValue()
								+"%.");
						}
					}
					else
					{
						System.out.println("Object is deleted from the cache");
					}
				}
				else if(EventTreeModel.eventMatch(
					  m_container,
					  notificationId,
					  "event.vrts.dom.object.*.object.delete"))
				{
					System.out.println("Task object is deleted from server.");

					// Properties are attached in notification data object.
					PropertySet propertySet =
						(PropertySet)notification.getData();

					// After a delete the cached object is gone, so the final percentage comes from
					// the PropertySet carried as the notification's data.
					Property percComplete =
						propertySet.getProperty("PercentComplete");

					System.out.println(
						"Task completed " +percComplete.getValue()+ "%.");
					m_percentComplete = percComplete.getValue().toString();

					if(Debug.debug)
					{
						Debug.write(
							this,
							"TEST: Task object deleted. Percent Complete :"
								+percComplete.getValue()
								+"%.");
					}
					// wake up the waiting main thread.
					synchronized(m_waitObject)
					{
						// The flag is set under the lock the constructor waits on, and notifyAll
						// wakes it to go round the loop again.
						m_taskDeleted = true;
						m_waitObject.notifyAll();
					}
				}
			}
			catch(XError lXError)
			{
				// Errors while handling a notification are printed and dropped; if one occurs
				// before the delete branch sets the flag, the constructor stays waiting.
				lXError.printStackTrace();

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Event listener
	 */
	public void onEvent(EventNotification notification)
	{
		 // Only logs; event notifications do not touch the wait state.
		 System.out.println(
			 "End user received an event notification from: "
		 	+notification.getParentContainer().getServerName());

		if(Debug.debug)
		{
			Debug.write(
				this,
				"End user received an event notification from: "
				+notification.getParentContainer().getServerName());
		}
	}

	/**
	 * connection break handler.
	 */
	public void onConnectionBreak(IContainer container)
	{
		// Only reports the break; it neither wakes the waiting constructor nor resets any state.
		if(Debug.debug)
		{
			Debug.write(
				this,
				"Connection is broken for: "
				+container.getServerName());
		}
		System.out.println(
			"Connection is broken for: " +container.getServerName());

	};

	public long getId()
	{

		// Fixed client id, sent with the operation as the Uint32 "ClientId".
		return 1000;
	}
}
