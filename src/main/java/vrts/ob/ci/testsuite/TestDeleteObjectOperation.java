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
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

public class TestDeleteObjectOperation implements  IDatabaseListener,IAuthorisable {
	
	//message to be displayed to start operation
	private static final String VXAPI_OBJECT_PATH   = "vrts:isis:sample:disk_path"; 
	private static final String OPERATION_MESSAGE_1 = "\nTo execute the operation it requires test harness\n" + 
														"provider loaded supporting object type: " + VXAPI_OBJECT_PATH + "."; 
	private static final String OPERATION_MESSAGE_2 = "\nThis object type is not available and\n" + 
														"hence operation cannot be executed.";

	//Interface id of the test harness provider.
	private static final String HARNESS_INTERFACE  = "{3a936bf0-6780-11d3-ab82-00c04f87c098}";
	
	//Name of the server
	private String  		m_serverName;
	//Port at which server is running
	private Integer 		m_serverPort;
	//user name.
	private String  		m_userName;
	//user password.
	private String  		m_userPasswd;

	/**
	 * The whole scenario runs in the constructor: register for delete events, delete the first
	 * object, wait, count the objects again, unregister and disconnect. A server name of null or a
	 * port of zero or less is rejected before any connection is made.
	 */
	public TestDeleteObjectOperation(String serverName,int serverPort,String userName,String userPasswd) throws Exception
	{

		// The user name and password are not checked here; they are returned as given through
		// IAuthorisable.
		if(serverName == null || serverPort <= 0)
			throw new IllegalArgumentException("Wrong arguments.");

		m_serverName = serverName;
		m_serverPort = new Integer(serverPort);
		m_userName	 = userName;
		m_userPasswd = userPasswd;

		System.out.println("\nTo execute the operation it requires test harness\n" + 
							"provider loaded supporting object type: " + VXAPI_OBJECT_PATH + "."); 

		IContainer remoteContainer = null;
		
		//Get the dbms instance to access the containers.
		DatabaseManager dbms = DatabaseManager.getInstance();

		//Get the container for the specified server. This instance is
		//registered to receive notification from the server.
		remoteContainer = dbms.getContainer(m_serverName,this,this);
	
		if(remoteContainer == null)
			throw new IllegalArgumentException("Cannot execute an operation on the server " + m_serverName);
		
		System.out.println("\nConnected to the server.");

		if(Debug.debug)
			Debug.write(this,"Got the container for server: " + remoteContainer.getServerName());		

		Vector objects = null;
		IData root = null;

		try
		{
			//****** Following operation shows the registeration for an event
			remoteContainer.registerForEvent(this,"*.*.*.*.*.object.delete");
			
			System.out.println("\nRegistered for an event : *.*.*.*.*.object.delete");

			//****** Following operation shows the fetching of object using remote container reference
			objects = remoteContainer.getObjects(VXAPI_OBJECT_PATH);

			// If getObjects returns null, this line throws an exception. The catch block below
			// then unregisters and disconnects.
			if(objects.size() != 0)
			{
				System.out.println("\nBefore deletion cache contains objects for type " + 
									VXAPI_OBJECT_PATH + ": " + objects.size());

				//****** Following operation shows the operation call using a handle
				root = (IData)objects.elementAt(0);
				//classification 1, method 2: delete object
				ISISOperation objectDeleteOperation = new ISISOperation(1, 2);

				//Set the input parameters and property sets
				objectDeleteOperation.setOperationValue("ObjectId",root.getId());
				// The client id sent with the operation is the same value returned by getId below,
				// so both must change together.
				objectDeleteOperation.setOperationValue("ClientId",new Uint32(getId()));
				objectDeleteOperation.setOperationValue("InterfaceId",new GUID(HARNESS_INTERFACE));
				PropertySet inputPropertySet = new PropertySet();
				//string typed property
				Property prop = new Property(11,0);
				prop.setKey("OBJECTID0");
				prop.setValue(root.getId());
				inputPropertySet.insert(prop);
				
				//uint32 typed property
				prop = new Property(3,0);
				prop.setKey("OBJECTCNT");
				prop.setValue(new Uint32(1));
				inputPropertySet.insert(prop);

				//********* Setting the input parameters
				objectDeleteOperation.setOperationValue("InputPropertySet",inputPropertySet);

				//Perform the delete operation on the first object.
				root.callDispatch(objectDeleteOperation);

				System.out.println("Executed an operation.");
				System.out.println("\nWaiting for notification to come.");
				//Wait untill notification comes.
				Thread.sleep(5000);
				
				System.out.println("\nConfirming the deleted object.");
				//Fetch the objcts for this 
				objects = remoteContainer.getObjects(VXAPI_OBJECT_PATH);
				
				System.out.println("After deletion cache contains objects for type " + 
									VXAPI_OBJECT_PATH + ": " + objects.size());

				if(Debug.debug)
					Debug.write(this,"After deletion cache contains objects for type " + 
										VXAPI_OBJECT_PATH + ": " + objects.size());
			}
			else
			{
				System.out.println(OPERATION_MESSAGE_1);
				System.out.println(OPERATION_MESSAGE_2);
				
				if(Debug.debug)
					Debug.write(this,"Object creation operation failed.");
			
			}

			//Unregister for an event
			remoteContainer.unRegisterForEvent(this,"*.*.*.*.*.object.delete");

			System.out.println("\nUn-Registered for an event : *.*.*.*.*.object.delete");
			
			//Disconnect from the server.
			remoteContainer.disconnect(this);
			
			System.out.println("\nDisconnected from the server");
			
		}catch(Exception exception)
		{
			System.out.println("Object deletion operation failed.");
			exception.printStackTrace();
			
			//Unregister for an event
			remoteContainer.unRegisterForEvent(this,"*.*.*.*.*.object.delete");
			
			System.out.println("\nUn-Registered for an event : *.*.*.*.*.object.delete");

			//check if connection is still alive then try to disconnect
			if(remoteContainer != null && remoteContainer.isConnectedToServer())
			{
				try
				{
					remoteContainer.disconnect(this);
					System.out.println("\nDisconnected from server.");
				}
				//if already disconnectd do nothing
				catch(Exception e)
				{}
			}

			if(Debug.debug)
				Debug.write(this,"Operation failed.");
		}
	}

	/******************************************************************
	 * 
	 * 	IAuthorisable implementation methods.
	 * 
	 *****************************************************************/ 
	
	public String getUserName()
	{
		return m_userName;
	}

	public String getPasswd()
	{
		return m_userPasswd;
	}

	public Object getValue(String key) 
	{
		if(key.equals("PORT"))
			return m_serverPort;
		if(key.equals("DOMAIN"))
			return "";
		if(key.equals("SYSTEM"))
			return "";

		return null;
	}
	
	/**********************************************************************
	 * 
	 * 	These are methods for IDatabaseListener. These methods are 
	 * 	registered with DBMS so that to receive connection break
	 * 	lost,Event and change notifications.
	 * 
	 **********************************************************************/ 
	public void onChange(ChangeNotification change) 
	{
		//let the user know that change notification is received
		System.out.println("End user received the change notification from: " +
							change.getParentContainer().getServerName());
			
		//let developer known change is received.
		if(Debug.debug)
			Debug.write(this,"End user received the change notification from: " + 
								change.getParentContainer().getServerName());
	}
	
	//Invoked when an event is called.
	public void onEvent(EventNotification event)  
	{
		//let the user know that an event is received
		System.out.println("End user received an event notification from: " + 
							event.getParentContainer().getServerName());
			
		//let developer known that event is received.
		if(Debug.debug)
			Debug.write(this,"End user received an event notification from: " + 
								event.getParentContainer().getServerName());
	}
	
	//Invoked when a current connection breaks.
	public void onConnectionBreak(IContainer container)  
	{
		if(Debug.debug)
			Debug.write(this,"Connection is broken for: " + container.getServerName());
		
		System.out.println("Connection is broken for: " + container.getServerName());
	}	

	/**********************************************************************
	 * 
	 *  Identifier of this client, also sent as the operation's client id.
	 * 
	 **********************************************************************/ 
	public long getId()  
	{
		// This value doubles as the ClientId that is sent with the delete operation.
		return 2000;
	}	   

}
