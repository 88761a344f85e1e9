/*
 * Connects to a server, registers for data-change events on tube and bulb objects and prints the
 * interfaces of the first bulb and tube. It then dispatches one operation on the first
 * VRTS_Sample_Tube object that sets Brightness to the constructor's tubeBrightness. The
 * constructor runs the whole sequence: tube changes go to this object's onChange, bulb changes to
 * a separate BulbListener. After a successful dispatch it sleeps five seconds, then reads
 * Brightness back from the object. Both registrations are undone and the container disconnected at
 * the end, on the normal path and in the catch block alike.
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
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

/**
 * Class TestBulbTubeOperation is used to execute an operation on an already
 * loaded bulb/tube aggregator
 *
 * This class requires an aggregator(bulb/tube) provider.
 * If these providers are not available then operation cannot be executed.
 *
 */
public class TestBulbTubeOperation
	implements IDatabaseListener, IAuthorisable
{
	// Bulb object type.
	private final	static String BULB_OBJECT_TYPE = "VRTS_Sample_Bulb";

	// Tube aggregated object type.
	private final	static String	TUBE_OBJECT_TYPE = "VRTS_Sample_Tube";

	// Brightness property key.
	private final static String BRIGHTNESS_PROP_KEY = "Brightness";

	// Error messages.
	private static final String OPERATION_MESSAGE_1 = "\n"
		+"To execute the operation it requires bulb provider"
		+"\n"
		+ " loaded supporting object type: " +TUBE_OBJECT_TYPE+".";

	private static final String OPERATION_MESSAGE_2
		= "\n"
		+"This object type is not available and"
		+"\n"
		+"hence operation cannot be executed.";

	// Tube and bulb operation interface ids.
	private static final String TUBE_INTERFACE  =
		"{3b4e39f1-86f8-11d3-ab8e-00c04f87c098}";
	private static final String BULB_INTERFACE =
		"{3b4e39f0-86f8-11d3-ab8e-00c04f87c098}";

	// Server name.
	private String m_serverName;

	// Server port number.
	private Integer m_serverPort;

	// user name.
	private String m_userName;

	// user password.
	private String m_userPasswd;

	// Set tube brightness
	private int m_tubeBrightness;

	/**
	 * constructor for TestBulbTubeOperation
	 */
	public TestBulbTubeOperation(String	serverName,
		                 int		  serverPort,
						 String		  userName,
						 String		  userPasswd,
						 int		  tubeBrightness)
		throws Exception
	{
		// Initialize attributes.
		if((serverName == null) || (serverPort <= 0))
		{
			// Rejects a null server name or a zero or negative port before connecting; credentials
			// are kept as given.
			throw new IllegalArgumentException("Wrong arguments.");
		}

		m_serverName	= serverName;
		m_serverPort	= new Integer(serverPort);
		m_userName		= userName;
		m_userPasswd	= userPasswd;
		// Stored unchecked and later wrapped in a Uint32 for the Brightness property, so the
		// operation carries whatever int is passed here.
		m_tubeBrightness = tubeBrightness;

		System.out.println(
			"\n"
			+"To execute the operation it requires bulb provider"
			+"\n"
			+ " loaded supporting object type: " +TUBE_OBJECT_TYPE+".");

		DatabaseManager databaseManager  = DatabaseManager.getInstance();
		// Created before connecting so it can be registered for bulb events; the same instance is
		// needed to unregister on both the normal and the failure path.
		BulbListener bulbListener = new BulbListener();
		// This object is passed twice, covering both the IAuthorisable and IDatabaseListener
		// interfaces it implements.
		IContainer container = databaseManager.getContainer(
			serverName,
			this,
			this);

		// Without a container nothing can be registered or dispatched, so construction fails here.
		if(container == null)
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
				+container.getServerName());
		}

		try
		{
			// Each event type has its own listener, so tube changes reach onChange here while bulb
			// changes go to bulbListener.
			container.registerForEvent(
				this,
				"event.vrts.dom.object.VRTS_Sample_Tube.data.change");

            System.out.println("\nRegistered for an event: event.vrts.dom.object.VRTS_Sample_Tube.data.change");

			container.registerForEvent(
				bulbListener,
				"event.vrts.dom.object.VRTS_Sample_Bulb.data.change");

			System.out.println("\nRegistered for an event: event.vrts.dom.object.VRTS_Sample_Bulb.data.change");


			Vector verBulbObjects =
				container.getObjects("VRTS_Sample_Bulb");

			// The bulb part only prints information; with no bulb objects it prints a message and
			// carries on to the tube operation.
			if(verBulbObjects.size() != 0)
			{
				IData bulbObject = (IData)verBulbObjects.firstElement();
				Vector bulbInterfaces = bulbObject.queryInterfaces();
				System.out.println(
					"Bulb interfaces are: "
					+bulbInterfaces.size());
				for(int index = 0; index < bulbInterfaces.size(); index++)
				{
					System.out.println(
						"Bulb Interface Id: "
						+bulbInterfaces.elementAt(index));
				}
			}
			else
			{
				System.out.println("Bulb objects are not available.");
			}

			// Simulate Synchronous operation.
			Vector tubeObjects =
				container.getObjects(TUBE_OBJECT_TYPE);

			// With no tube objects nothing is dispatched, but control still falls through to the
			// unregister and disconnect steps below.
			if(tubeObjects.size()== 0)
			{
				System.out.println(
					"\n" +
					"To execute the operation it requires bulb provider"
					+"\n"
					+ " loaded supporting object type: " +TUBE_OBJECT_TYPE+".");

				System.out.println(
					"\n"
					+"This object type is not available and"
					+"\n"
					+"hence operation cannot be executed.");

				if(Debug.debug)
				{
					Debug.write(this, "Bulb/Tube operation failed.");
				}
			}
			else
			{
				// Create SISOperation
				IData objectDirectory =
					(IData)tubeObjects.elementAt(0);
				// One operation on the first tube object, carrying this client's id and the tube
				// interface id.
				ISISOperation tubeOperation =
					new ISISOperation(	0,
										1);

				tubeOperation.setOperationValue(
					"ObjectId",
					objectDirectory.getId());

				// Assign client Id
				tubeOperation.setOperationValue(
					"ClientId",
					new Uint32(this.getId()));

				// Display all interfaces which Tube aggregated object supports.
				Vector tubeInterfaces = objectDirectory.queryInterfaces();
				System.out.println(
					"Tube interfaces are: "
					+tubeInterfaces.size());
				for(int index = 0; index < tubeInterfaces.size(); index++)
				{
					System.out.println(
						"Tube Interface Id: "
						+tubeInterfaces.elementAt(index));
				}

				// Set interface id.
				tubeOperation.setOperationValue(
					"InterfaceId",
					new GUID(TUBE_INTERFACE));

				// Property set.
				PropertySet propertySet = new PropertySet();

				// Brighness property,
				Property brightness = new Property(
					3,
					0L);
				brightness.setKey(BRIGHTNESS_PROP_KEY);
				// The constructor's value goes in as a Uint32; for tubeBrightness 50 the input set
				// holds Brightness = 50.
				brightness.setValue(new Uint32(m_tubeBrightness));
				propertySet.insert(brightness);

				// to test array
				Vector dummy = new Vector();
				// A second property, DUMMY, holds a Vector of the Uint32 values 1, 2 and 3, so the
				// input set carries an array value beside the scalar one.
				dummy.addElement(new Uint32(1));
				dummy.addElement(new Uint32(2));
				dummy.addElement(new Uint32(3));
				Property prop = new Property(3, 0L);
				prop.setKey("DUMMY");
				prop.setValue(dummy);
				propertySet.insert(prop);

				tubeOperation.setOperationValue(
					"InputPropertySet",
					propertySet);

				// A single dispatch with no retry; the result decides whether the brightness is
				// read back.
				OperationResponse operationResponse =
					objectDirectory.callDispatch(tubeOperation);

				if(operationResponse.isOperationSuccess())
				{
					System.out.println(
						"Successfully executed an operation.");
					System.out.println("\nWaiting for notification to come.");

					// A fixed five-second pause lets the change notification arrive before the
					// read; the read happens after the pause whether or not one came.
					Thread.sleep(5000L);

					System.out.println("\nConfirming the modified brighness");

					// Reads Brightness straight from the tube object; a null result is reported,
					// not treated as an error.
					Property brightnessProperty =
						objectDirectory.getProperty(BRIGHTNESS_PROP_KEY);

					// Check if the case of modified Brightness property.
					if(brightnessProperty != null)
					{
						System.out.println(
							"Modified brightness: "
							+brightnessProperty.getValue());


					}
					else
					{
						System.out.println(
							"Brightness property is not existing.");
					}
				}
				else
				{
					System.out.println("Operation execution failed.");
				}
			}

			// Unregistering uses the same listener and event pairs as registration, then
			// disconnects.
			container.unRegisterForEvent(
				this,
				"event.vrts.dom.object.VRTS_Sample_Tube.data.change");
			System.out.println(
				"\nUn-Registered for an event: event.vrts.dom.object.VRTS_Sample_Tube.data.change");

			container.unRegisterForEvent(
				bulbListener,
				"event.vrts.dom.object.VRTS_Sample_Bulb.data.change");

			System.out.println(
				"\nUn-Registered for an event: event.vrts.dom.object.VRTS_Sample_Bulb.data.change");

			container.disconnect(this);
			System.out.println("\nDisconnected from the server");
	   }
      	 catch(Exception exception)
	   {
		    System.out.println("Tube operation failed.");
		    exception.printStackTrace();

		    // On failure the same two unregistrations are repeated before the disconnect check.
		    container.unRegisterForEvent(
				this,
				"event.vrts.dom.object.VRTS_Sample_Tube.data.change");
            System.out.println(
				"\nUn-Registered for an event: event.vrts.dom.object.VRTS_Sample_Tube.data.change");

			container.unRegisterForEvent(
				bulbListener,
				"event.vrts.dom.object.VRTS_Sample_Bulb.data.change");
            System.out.println(
				"\nUn-Registered for an event: event.vrts.dom.object.VRTS_Sample_Bulb.data.change");

            // Disconnects only while still connected; a disconnect failure is swallowed so the
            // original stack trace stays the reported error.
            if(container != null)
		    {
		    	if(container.isConnectedToServer())
		    	{
		    		try
		    		{
		    			container.disconnect(this);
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
		 // Receives the tube data-change events registered above and only logs them; the
		 // brightness check reads the object directly instead.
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
	}

	/**
	 * Event listener
	 */
	public void onEvent(EventNotification notification)
	{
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
