package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

/**
 * This is a test client that acts as its own listener and its own credential source for every
 * container it opens.
 */
public class TestDOM implements IDatabaseListener,IAuthorisable
{
	
	//Port at which server is running
	private Integer 		m_serverPort;

	public TestDOM()
	{

	}

	/*********************************************************
	 *
	 *    Validating objects and its properties.
	 * 
	 *********************************************************/
	public void validateDataObjects(Vector dataObjects)
	{
		String propertyName;

		// The argument is asserted only when debugging is on; a null Vector still fails on the
		// next line.
		if(Debug.debug)
			Debug.assert__8(dataObjects);

		//Objects Enumeration.
		Enumeration objectEnumerator = dataObjects.elements();

		while(objectEnumerator.hasMoreElements())
		{
			//All IData objects which are returned belong to the container.
			//Container may be local cache or just a pipe to server.
			IData object = (IData)objectEnumerator.nextElement();
			
			if(Debug.debug)
				Debug.write(this,"Object Id: " + object.getId());

			//Returns the PropertySet.
			PropertySet objectProperties = object.getProperties();

			//To get property names...
			Vector propertyNamesVector = objectProperties.getPropertyNames();

			if(Debug.debug)
				Debug.write(this,"Number of properties: " + propertyNamesVector.size());

			//Get the property names.  
			Enumeration propertyNameEnumerator = propertyNamesVector.elements();
			
			//Getting each property...
			while (propertyNameEnumerator.hasMoreElements())
		   	{
		   		propertyName = (String) propertyNameEnumerator.nextElement();
				Property objectProperty = objectProperties.getProperty(propertyName);

				// A name returned by getPropertyNames may still have no property; such names are
				// logged and skipped without stopping the scan.
				if(objectProperty == null)
				{
					if(Debug.debug)
						Debug.write(this,"Property " + propertyName + " not available in object id " + object.getId());
					
					continue;	
				}	
				
				if(Debug.debug)
				{
					Debug.write(this,"Property Name: " + propertyName);
					Debug.write(this,"Property Value: " + objectProperty.getValue());
				}
			}

		} //End Container objects dataObjects loop.
	}

	/***********************************************************
	 *
	 *   getChildren methods fetches the leaf nodes or it may have
	 *   more children as well.
	 * 
	 * 
	 ************************************************************/
	public void fetchChildren(IContainer parentContainer,IData object) throws XError
	{
		// Unlike the call in validateDataObjects, these assertions run whether or not debugging is
		// on.
		Debug.assert__8(parentContainer);
		Debug.assert__8(object);
		
		//Obtains the VRTS_Object(its Generic class) objects.
		Vector children = object.getChildren("VRTS_Object");
		Enumeration mainEnumerator = null;

		//Check for if object has children.
		if(children != null)
		{
			if(Debug.debug)
				Debug.write(this,"It has " + children.size() + " children.");
			
			//Fetch all children and its children data.
			Vector children_1 = parentContainer.getObjects(children);

			//Enumeration for accessing each child in the system group.
			mainEnumerator = children_1.elements();

			while(mainEnumerator.hasMoreElements())
			{
				IData child = (IData)mainEnumerator.nextElement();
		
				if(Debug.debug)
					Debug.write(this,"Object id of child: " + child.getId());

				// This reuses the children variable; it is only used to test whether the child has
				// descendants.
				children = child.getChildren("VRTS_Object");

				if(children != null)
				{
					if(Debug.debug)
						Debug.write(this,"It is not a leaf node. Fetching children.");

					// This recurses depth-first. A cycle in the children links would never
					// terminate and would end in a StackOverflowError.
					fetchChildren(parentContainer,child);
				}
				else
				{
					if(Debug.debug)
						Debug.write(this,"It is a leaf node."); 
				}
				
			}	
		}
	}

	/**********************************************************
	 *
	 *  Fetch all the objects that are avialble in the container
	 *  and returns their ids back to caller.
	 * 
	 *********************************************************/
	public Vector getAllObjetcts(IContainer parentContainer) throws XError
	{
		Vector objects = null;
		Enumeration mainEnumerator = null;
		Vector ids = null;


		if(Debug.debug)
			Debug.write(this,"Fetching All objects.");

		/*********************************************
		 *
		 * Fetching objects which belong to a 
		 * particular Generic VRTS_Object class 
		 * of pattern (Parent.child|...child) 
		 * VRTS_Object 
		 *
		 **********************************************/
		objects = parentContainer.getObjects("VRTS_Object");
		
		if(objects == null)
			return null;

		//Enumeration for accessing each child in the system group.
		mainEnumerator = objects.elements();

		while(mainEnumerator.hasMoreElements())
		{
			IData child = (IData)mainEnumerator.nextElement();
		
			if(Debug.debug)
				Debug.write(this,"Data id: " + child.getId());
		}

		if(Debug.debug)
			Debug.write(this,"Fetching All objects.");

		/*********************************************
		 *
		 * Fetching objects which belong to a 
		 * particular Generic VRTS_Object class 
		 * of pattern (Parent.child|...child) 
		 * VRTS_Object 
		 *
		 **********************************************/
		objects = parentContainer.getObjects("VRTS_Object");
		
		//Enumeration for accessing each child in the system group.
		mainEnumerator = objects.elements();
		
		// The returned Vector holds only ids, in the order the container gave the objects.
		ids = new Vector();

		while(mainEnumerator.hasMoreElements())
		{
			IData child = (IData)mainEnumerator.nextElement();
		
			if(Debug.debug)
				Debug.write(this,"Data id: " + child.getId());
		
			ids.addElement(child.getId());
		}
		
		return ids;
	}

	public void getObjects(IContainer parentContainer,Vector ids) throws XError
	{
		Debug.assert__8(parentContainer);
		Debug.assert__8(ids);

		Vector objects = null;
		Enumeration mainEnumerator = null;


		if(Debug.debug)
			Debug.write(this,"Fetching objects for given ids.");

		/*****************************************************
		 *
		 * 	This method return the IData objects for the 
		 * 	corresponding ids.
		 *  
		 *****************************************************/
		objects = parentContainer.getObjects(ids);

		if(objects == null)
			return;

		//Enumeration for accessing each child in the system group.
		mainEnumerator = objects.elements();

		while(mainEnumerator.hasMoreElements())
		{
			IData child = (IData)mainEnumerator.nextElement();
		
			if(Debug.debug)
				Debug.write(this,"Data id: " + child.getId());
		}

	}

	/**
	 * This returns the container's Vector itself, or null when the container returns null. The
	 * loop only logs ids.
	 */
	public Vector getObjects(IContainer parentContainer,String name) throws XError
	{
		Debug.assert__8(parentContainer);
		Vector objects = null;
		Enumeration mainEnumerator = null;

		/*********************************************
		 *
		 * Fetching objects which belong to a 
		 * particular Generic  class 
		 * of pattern (Parent.child|...child) 
		 *
		 **********************************************/
		objects = parentContainer.getObjects(name);
		
		if(objects == null)
			return null;

		//Enumeration for accessing each child in the system group.
		mainEnumerator = objects.elements();

		while(mainEnumerator.hasMoreElements())
		{
			IData child = (IData)mainEnumerator.nextElement();
		
			if(Debug.debug)
				Debug.write(this,"Data id: " + child.getId());
		}

		return objects;

	}

	/***********************************************************
	 *
	 * Fetch all System groups and validate children for the 
	 * all system groups (leaf as well as folders)
	 * 
	 ***********************************************************/
	public void fetchSystemGroups(IContainer parentContainer) throws Exception
	{
		Vector objects = null;
		String name;
		Enumeration mainEnumerator = null;

		
		/*********************************************
		 * 
		 * Fetching objects which belong to a 
		 * particular SystemGroup class 
		 * of pattern (Parent.child) 
		 * VRTS_SystemGroup 
		 *
		 **********************************************/
		objects = parentContainer.getObjects("VRTS_SystemGroup");

		if(objects == null)
			return;

		if(Debug.debug)
			Debug.write(this,"Fetched " + objects.size() + " " + "System Groups.");

		//Enumeration for accessing each child in the system group.
		mainEnumerator = objects.elements();

		while(mainEnumerator.hasMoreElements())
		{
			IData objectChild = (IData)mainEnumerator.nextElement();
		
			//for displaying name code can be used...
			PropertySet properties = objectChild.getProperties();
			// Every system group is assumed to have a Name property; a group without one throws
			// NullPointerException and stops the remaining groups.
			Property nameProperty = properties.getProperty("Name");
			name = nameProperty.getValue().toString();
			
			if(Debug.debug)
				Debug.write(this,"System Group data id: " + objectChild.getId() + name);

			if(Debug.debug)
					Debug.write(this,"Fetching objects inside the System group.");

			// Run thru the getChildren methods and validate the range of data 
			fetchChildren(parentContainer,objectChild);
		}

	}

	/***************************************************************************
	 *
	 *  Testing multiple server persistences and updations.   
	 *
	 **************************************************************************/ 
	public void testMultipleServers()
	{
		// Any failure skips the disconnects that follow, so a connection can stay open until the
		// process exits.
		try
		{

			//Get the dbms instance to access the containers.
			DatabaseManager dbms = DatabaseManager.getInstance();

			//Get the container for the specified server. This instance is
			//registered to receive notification from the server.
			IContainer remoteContainer_1 = dbms.getContainer("server-one.example",this,this);
			
			if(Debug.debug)
				Debug.write(this,"Got the container for server: " + remoteContainer_1.getServerName());		
	
			//Get the container for the specified server. This instance is
			//registered to receive notification from the server.
			IContainer remoteContainer_2 = dbms.getContainer("testuser.example",this,this);

			if(Debug.debug)
				Debug.write(this,"Got the container for server: " + remoteContainer_2.getServerName());		
	
			//Fetch the system groups for the container_1 object 
			if(Debug.debug)
				Debug.write(this,"Fetching objects from: " + remoteContainer_1.getServerName());

			//Fetch the system groups for a server.
			fetchSystemGroups(remoteContainer_1);

			//Fetch the system groups for the container_2 object
			if(Debug.debug)
				Debug.write(this,"Fetching objects from: " + remoteContainer_2.getServerName());
			
			//Fetch the system groups for a server.
			fetchSystemGroups(remoteContainer_2); 

			//Closes a connection for a port.
			remoteContainer_1.disconnect(this);		
			// Disconnecting both containers with the same listener assumes each container tracks
			// its own registration.
			remoteContainer_2.disconnect(this);		
		
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}

	}

	/***************************************************************************
	 *
	 * Connects to the given server and fetches its system groups.
	 *
	 **************************************************************************/
	public void testServer(String serverName)
	{
		try
		{
			
			//Get the dbms instance to access the containers.
			DatabaseManager dbms = DatabaseManager.getInstance();

			//Get the container for the specified server. This instance is
			//registered to receive notification from the server.
			IContainer remoteContainer = dbms.getContainer(serverName,this,this);
			
			// A null container ends the test quietly apart from the debug log, and no error is
			// raised.
			if(remoteContainer == null)
			{
				if(Debug.debug)
					Debug.write(this,"Failed to get the container.");
				 
				return;
			}

			if(Debug.debug)
				Debug.write(this,"Got the container for server: " + remoteContainer.getServerName());		
	
			if(Debug.debug)
				Debug.write(this,"Entered the server.");
			
			/**********************************************
			 *
			 *   Example to fetch System Groups.
			 *
			 **********************************************/
			
			if(Debug.debug)
				Debug.write(this,"Fetching System Group.");
			
			//Get the system groups information using the  reference....
			fetchSystemGroups(remoteContainer);	

			//Closes a connection for a port.
			remoteContainer.disconnect(this);		
		
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}

	}

	public void test(String serverName,int port)
	{
		// The port must be set before connecting, because getValue("PORT") reads it during
		// authorisation.
		m_serverPort    = new Integer(port);
		testServer(serverName);
		
		// This exits whether or not the test succeeded.
		System.exit(0);
	}

	/******************************************************************
	 * 
	 * 	IAuthorisable implementation methods.
	 * 
	 *****************************************************************/ 
	
	public String getUserName()
	{
		return "testuser";
	}

	public String getPasswd()
	{
		return "<password>";
	}

	/**
	 * This supplies the connection settings the container asks for by key. The domain and system
	 * are empty strings, and any other key returns null. A null key throws NullPointerException.
	 */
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
	
	/******************************************************************
	 * 
	 * 	These are methods for IDatabaseListener. These methods are 
	 * 	registered with DBMS so that to receive connection break
	 * 	lost,Event and change notifications.
	 * 
	 *****************************************************************/
	public void    onChange(ChangeNotification change)  
	{
	}
	
	//Invoked when an event is called.
	public void    onEvent(EventNotification event)  
	{
	}
	
	//Invoked when a current connection breaks.
	public void    onConnectionBreak(IContainer container)  
	{
		if(Debug.debug)
			Debug.write(this,"Connection is broken for: " + container.getServerName());
		
		// This is printed even with debugging off, so a broken connection is always visible.
		System.out.println("Connection is broken for: " + container.getServerName());
	}	
		   	
	/******************************************************************
	 * 
	 * 	Identifier of this client.
	 * 
	 *****************************************************************/ 
	public long getId()  
	{
		// TestExtensions returns this same id.
		return 1000;
	}	   
	
	public static void main(String argv[])
	{
		Debug.initDebug(true);

		TestDOM testDom = new TestDOM();
		
		// No arguments uses the default host and port 1234, one argument overrides the host, and
		// two arguments set the host and port. With three or more arguments nothing runs. A
		// non-numeric port throws NumberFormatException.
		switch(argv.length)
		{
			//All are default values.
			case 0:testDom.test("203.0.113.10",1234);
				   break;
			
			case 1:testDom.test(argv[0],1234);
				   break;

			case 2:testDom.test(argv[0],Integer.parseInt(argv[1]));
				   break;
		}
	}
}
