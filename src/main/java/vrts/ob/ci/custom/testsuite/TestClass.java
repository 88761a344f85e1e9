/*
 * Interactive console test driver for a custom CI database layer. A menu loop reads a numbered
 * choice and hands it to one routine per operation. Most routines prompt for a database name, look
 * that name up in the shared name-to-container table, call container or object operations, and
 * print the result or the error description of any XError. Within this class a container enters
 * the table only through the create-container option or through the table handed to the Hashtable
 * constructor, so the other options need one of these first. Every container created here
 * registers this object as its database listener, and the listener callbacks print each
 * notification as it arrives.
 */
package vrts.ob.ci.custom.testsuite;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CIObjectFactory;
import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.custom.dom.CustomTypeObject;
import vrts.ob.ci.custom.utils.GUIDGenerator;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class TestClass implements IDatabaseListener{
	
	private static final int ISIS_PORT_NUMBER 			= 2148;
	/**
	 * Maps a database name, exactly as typed, to its IContainer. The Hashtable constructor stores
	 * the caller's table itself, so containers created here are also visible to that caller.
	 */
	private Hashtable m_containers;
	/**
	 * Set true only by the Hashtable constructor, where it adds the "return to previous suite"
	 * option (21) to the menu. The String[] constructor leaves it at its default of false.
	 */
	private boolean m_flag;
	/**
	 * Cached Class for java.lang.String. It is filled on first use inside testCreateContainer and
	 * reused afterwards.
	 */
	static Class stringClass;
	

	///////////////////////////////////////////////////
	// Method name: readFromConsole
	// Parameters:
	//		String Message 			:string to be displayed to prompt for input
	// Return Type:
	//		String 					:String entered by user
	// Purpose:
	//		Prompt for input and read from console
	///////////////////////////////////////////////////
	private String readFromConsole(String Message)
	{
			char tempChar =' ';
			StringBuffer strBuffer = new StringBuffer();
			System.out.print("Enter "+ Message + ": " );	
						
			do
			{
				try
				{
					// read() returns one byte (0 to 255) or -1, and each byte is cast straight to
					// a char. A character encoded in several bytes therefore becomes several
					// chars.
					int readChar = System.in.read();
					// At end of input what was read is returned; with nothing read the program ends.
					if(readChar == -1)
					{
						if(strBuffer.length() == 0)
							System.exit(0);
						return strBuffer.toString();
					}
					tempChar = (char)readChar ;
					// Carriage returns and line feeds are never stored, so the input "abc\r\n"
					// yields "abc" and a bare Enter yields "". The list-reading routines use that
					// empty string to end their input.
					if(tempChar != '\r' && tempChar != '\n')
					{				
						strBuffer.append(tempChar);
					}
				}
				catch(Exception excp)
				{
					// Any read failure ends the line with an empty string rather than throwing.
					// The list loops treat this the same as a blank line.
					System.out.println("Exception while reading input.");	
					return "";
				}	
			}while(tempChar != '\n');
			return strBuffer.toString();
	}
	//////////////////////////////////////////////////////////////
	//	Method name: testObjectCreate
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Creates the requested number of specfied 
	//						Objects
	//					whenever the requested number of objects are 
	//						created,
	//		control returns 
	//  
	//////////////////////////////////////////////////////////////

	private void testObjectCreate() throws Exception
	{
		// Same lookup as every container routine: a name that is not a key in m_containers prints
		// a message and returns without reading further input.
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String type ="";	
		String val 	=""; 		
		
		type = readFromConsole("Object Type");		
		
		val = readFromConsole("Number of Objects to create");
		int noOfObjectsToCreate;
		try
		{
			// Only the number format is checked. A zero or negative count is passed on to
			// TestObjectCreate unchanged.
			noOfObjectsToCreate = Integer.parseInt(val);
		}
		catch(Exception e)
		{
			System.out.println("Invalid Number format");
			return;
		}
		System.out.println("\n\n");
		try
		{
			// All of the creation work happens in the TestObjectCreate constructor, and the
			// instance is not kept.
			new TestObjectCreate(container, type, noOfObjectsToCreate);
		}
		catch(Exception excp)
		{
			System.out.println("Objects creation test failed.");
			excp.printStackTrace();
			// Rethrowing sends the exception to the menu loop's handler, which prints "CI activity
			// failed." and the stack trace a second time before showing the menu again.
			throw excp;
		}
	}
	
	//////////////////////////////////////////////////////////////
	//	Method name: testFetchById
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Fetches the Object with the specified ID
	//  
	//////////////////////////////////////////////////////////////
	private void testFetchById() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		IData object = null;
		try
		{
			String val = readFromConsole("Object Id");
			// Only XError is caught here. Any other exception from the GUID or VxObjID
			// construction, or from getObject, propagates to the menu loop's handler.
			object = container.getObject(new VxObjID(new GUID(val)));
			if(object == null)
			{
					System.out.println("\n\ngetObject returned null fo given ID!\n");
					return;
			}
			System.out.println(object.toString());
		}
		catch(XError exp)
		{
			System.out.println("Error while getting object");
			System.out.println(exp.getErrorDescription());
		}
	}

		//////////////////////////////////////////////////////////////
	//	Method name: testFetchByMultipleIds
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Fetches the Object with the specified IDs
	//  
	//////////////////////////////////////////////////////////////
	private void testFetchByMultipleIds() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		Vector	ids	= new Vector(); 
		String val;
		System.out.println("\n please enter the ids. In the end press enter");
		// Ids are collected until a blank line. For example, entering two ids and then Enter
		// builds a Vector of two VxObjIDs. A blank first line sends an empty Vector. Each id is
		// parsed as it is typed, outside the try below.
		do
		{
			val = readFromConsole("Object Id");
			if(!val.equals(""))
				ids.addElement(new VxObjID(new GUID(val)));
		}while(!val.equals(""));
		try
		{
			// Every element of the returned Vector is cast to IData. An element of another class
			// would throw ClassCastException, which reaches the menu loop rather than the XError
			// handler.
			Vector objects = container.getObjects(ids);
			if(objects == null)
			{
				System.out.println("\n\n getObjects(ids) returned null fo given ID!\n");
				return;
			}
			IData object = null;
			for(int i = 0; i < objects.size(); i++)
			{
				object = (IData)objects.elementAt(i);
				System.out.println("------ Object " + (i+1));
				System.out.println("Object Id "+object.getId());
				System.out.println("Object type "+object.getType());
				System.out.println("Object properties"+object.getProperties());
				System.out.println("-----------------");
			}
		}
		catch(XError exp)
		{
			System.out.println("Error while getting object using getObjects(Vector)");
			System.out.println(exp.getErrorDescription());
		}
	}
	
	/**
	 * Builds a container by reflection. CIObjectFactory supplies the class registered for the
	 * database type code, and that class's public one-String constructor is called with the typed
	 * name. A name already present in the table is refused before anything is built.
	 */
	private void testCreateContainer() throws Exception
	{
		String containerName =  readFromConsole("Database Name");			
		
		if(m_containers.get(containerName) != null)
		{
			System.out.println("\n\n Container with this name already exitsts");
			System.out.println("\n\n no new Container created");
			return;
		}
		try
		{
			// 2001 is the type code of the database container
			Class containerClass = CIObjectFactory.getInstance().getClassForType(2001);
			// The conditional looks up String's Class only when the cache is still null, stores
			// it, and reuses it on later calls.
			Constructor 	c1 = containerClass.getConstructor(new Class[] {stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))});
			Object args[] = new Object[] { containerName };
			IContainer container = (IContainer)c1.newInstance(args);			 
			// This object is registered with the event argument "*", so the notifications for this
			// container reach the listener methods at the end of the class.
			container.registerForEvent(this, "*");
			// The put is the last step in the try. If anything earlier fails, the table is left
			// unchanged and the same name can be tried again.
			m_containers.put(containerName, container);
			System.out.println("\n\n Container "+containerName+" Created\n");					
		}
		catch(Exception excp)
		{
			excp.printStackTrace();
			System.out.println("Container creation failed");					
		}
	}
	
		//////////////////////////////////////////////////////////////
	//	Method name: testFetchByType
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Fetches the Objects with the specified Types
	//  
	//////////////////////////////////////////////////////////////
	private void testFetchByType() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String type = readFromConsole("Object type");
		try
		{
			// The type name is passed through as typed. The shape of each returned element depends
			// on it, as the branches below show.
			Vector objects = container.getObjects(type);
			if(objects == null)
			{
				System.out.println("\n\n getObjects(type) returned null fo given ID!\n");
				return;
			}
			for(int i = 0; i < objects.size(); i++)
			{
				IData object = null;
				// "VRTS_Provider" elements are cast to Provider and only their id is printed.
				// "VRTS_Type" elements are cast to CustomTypeObject and print their id and type
				// name. Any other type is printed through IData's toString. A cast that does not
				// match the element's class throws ClassCastException to the menu loop.
				if(type.equals("VRTS_Provider"))
				{
					Provider pr = (Provider)objects.elementAt(i);
					System.out.println(pr.getId());
				}
				else
				if(type.equals("VRTS_Type"))
				{
					TypeObject obj = (CustomTypeObject)objects.elementAt(i);
					System.out.println(obj.getId() + " " + obj.getTypeName());
				}			
				else
				{
					object = (IData)objects.elementAt(i);
					System.out.println(object);
				}
			}
		}
		catch(XError exp)
		{
			System.out.println("Error while getting object");
			System.out.println(exp.getErrorDescription());
		}
	}
	

	//////////////////////////////////////////////////////////////
	//	Method name: makeRelation
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Testsetup 
	//  
	//////////////////////////////////////////////////////////////
	private void makeRelation() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Parent Id");
		// Both ids are parsed before the try, so a GUID parse failure skips the XError handler and
		// reaches the menu loop.
		VxObjID idParent =new VxObjID(new GUID(objectID));
		objectID = readFromConsole("Child Id");
		VxObjID idChild =new VxObjID(new GUID(objectID));

		try
		{
			IData parentObj = container.getObject(idParent);
			if(parentObj == null)
			{
					System.out.println("Parent object not found");
					return;
			}
			// The child is linked before the child id is looked up. A child id that is not found
			// is therefore reported only after addChild has already been called with it.
			parentObj.addChild(idChild);
			IData childObj = container.getObject(idChild);
			if(childObj == null)
			{
					System.out.println("Child object not found");
					return;
			}
			System.out.println("Parent Object");
			System.out.println(parentObj);
			System.out.println("Child Object");
			System.out.println(childObj);			
		}
		catch(XError exp)
		{
			System.out.println("Error while getting object");
			System.out.println(exp.getErrorDescription());
		}
	}

	//////////////////////////////////////////////////////////////
	//	Method name: breakRelation
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Testsetup 
	//  
	//////////////////////////////////////////////////////////////
	private void breakRelation() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Parent Id");
		VxObjID idParent =new VxObjID(new GUID(objectID));
		objectID = readFromConsole("Child Id");
		VxObjID idChild =new VxObjID(new GUID(objectID));

		try
		{
			IData parentObj = container.getObject(idParent);
			if(parentObj == null)
			{
					System.out.println("Parent object not found");
					return;
			}
			// As in makeRelation, removeChild runs before the child lookup. The printout of both
			// objects afterwards shows the state after the removal.
			parentObj.removeChild(idChild);
			IData childObj = container.getObject(idChild);
			if(childObj == null)
			{
					System.out.println("Child object not found");
					return;
			}
			System.out.println("Parent Object");
			System.out.println(parentObj);
			System.out.println("Child Object");
			System.out.println(childObj);	
		}
		catch(XError exp)
		{
			System.out.println("Error while getting object");
			System.out.println(exp.getErrorDescription());
		}
	}

	
	//////////////////////////////////////////////////////////////
	//	Method name: testGetParents
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Testsetup 
	//  
	//////////////////////////////////////////////////////////////
	private void testGetParents() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Object Id");
		VxObjID objectId =new VxObjID(new GUID(objectID));
		// This text is passed to getParents as the type argument. A null result is reported
		// separately from an empty Vector, which prints only the heading.
		String parentType = readFromConsole("parent type");

		try
		{
			IData object = container.getObject(objectId);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			Vector parents  = object.getParents(parentType);
			if(parents != null)
			{	
				System.out.println("Parent Ids are:");
				for(int i = 0; i< parents.size(); i++)
					System.out.println(parents.elementAt(i));			
			}
			else
				System.out.println("GetParents returned null");
		}
		catch(XError exp)
		{
			System.out.println("Error while getting parents");
			System.out.println(exp.getErrorDescription());
		}
	}	

	
	//////////////////////////////////////////////////////////////
	//	Method name: testGetChildren
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Testsetup 
	//  
	//////////////////////////////////////////////////////////////
	private void testGetChildren() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Object Id");
		VxObjID objectId =new VxObjID(new GUID(objectID));
		// The children type is read into a variable named parentType and passed to getChildren.
		String parentType = readFromConsole("children type");

		try
		{
			IData object = container.getObject(objectId);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			Vector children  = object.getChildren(parentType);
			if(children != null)
			{	
				System.out.println("Children Ids are:");
				for(int i = 0; i< children.size(); i++)
					System.out.println(children.elementAt(i));			
			}
			else
				System.out.println("GetChildren returned null");
		}
		catch(XError exp)
		{
			System.out.println("Error while getting children");
			System.out.println(exp.getErrorDescription());
		}
	}	

	private void doSetProperty() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Object Id");
		VxObjID objectId =new VxObjID(new GUID(objectID));	
		String propValue;
		int type = 0;
		// The type menu repeats until a whole number from 1 to 9 is entered. For example, "0",
		// "10" or "x" each reset type to 0 and show the list again, while "7" ends the loop.
		while(type == 0)
		{
			System.out.println("Supported properties");
			System.out.println("TYPE_BOOLEAN                = 1");
			System.out.println("TYPE_INT32                = 2");
			System.out.println("TYPE_UINT32                = 3");
			System.out.println("TYPE_INT64                = 4");
			System.out.println("TYPE_UINT64                = 5");
			System.out.println("TYPE_SIMPLE_STRING        = 6");
			System.out.println("TYPE_UNICODE_STRING        = 7");
			System.out.println("TYPE_BINARY                = 8");
			System.out.println("TYPE_GUID                    = 9");

			propValue = readFromConsole("Property Type");
		
			try
			{
				type = Integer.parseInt(propValue);
				if(type <= 0 || type > 9)
					type = 0;
			}
			catch(Exception e){type = 0;}
		}
		String propName = readFromConsole("Property Name");
		
		propValue = readFromConsole("Property Value");
		Property prop = null;
		try
		{
			// The type code, name and text value go to PropertyTypeFactory. Any exception it
			// throws is reported as an invalid value, and the object is never fetched.
			prop = PropertyTypeFactory.createProperty(type, propName, propValue);
		}
		catch(Exception e)
		{
			System.out.println("Invalid Value");
			return;
		}

		try
		{
			// The property is built before the object is looked up, so an unknown object id is
			// reported only after a valid value has been entered.
			IData object = container.getObject(objectId);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			object.setProperty(prop);
		}
		catch(XError exp)
		{
			System.out.println("Error while Setting Property");
			System.out.println(exp.getErrorDescription());
		}
	}

	private void doRegisterInterface() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Object Id");
		VxObjID objectId =new VxObjID(new GUID(objectID));	
		String interfaceID = readFromConsole("Interface Id");
						
		// The interface id is used as a bare GUID, while the provider id below is wrapped in a
		// VxObjID. Both are parsed before the try.
		GUID interface_id = new GUID(interfaceID);



		String providerID = readFromConsole("Provider Id");
		VxObjID provider_id = new VxObjID(new GUID(providerID));

		try
		{
			IData object = container.getObject(objectId);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			// The interface and provider ids go straight to the object. This routine does not
			// check that either one exists.
			object.registerInterface(interface_id, provider_id);
		}
		catch(XError exp)
		{
			System.out.println("Error while registering interface");
			System.out.println(exp.getErrorDescription());
		}
	}

	private void doDeRegisterInterface() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String objectID = readFromConsole("Object Id");
		VxObjID objectId =new VxObjID(new GUID(objectID));	
		String interfaceID = readFromConsole("Interface Id");
						
		GUID interface_id = new GUID(interfaceID);

		try
		{
			IData object = container.getObject(objectId);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			// Only the interface id is passed, with no provider. The object is fetched fresh from
			// the container first.
			object.deregisterInterface(interface_id);
		}
		catch(XError exp)
		{
			System.out.println("Error while deregistering interface");
			System.out.println(exp.getErrorDescription());
		}
	}

		private void testCreateGroupNode() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String groupNodeName = readFromConsole("New Group Name");

		Vector	containerList	= new Vector(); 

		String val;
		System.out.println("\n please enter the contained types. In the end press enter");
		// Type names are collected until a blank line and stored as plain Strings. A blank first
		// line sends an empty list.
		do
		{
			val = readFromConsole("Container Type");
			if(!val.equals(""))
				containerList.addElement(val);
		}while(!val.equals(""));

		try
		{
			// The group name is wrapped in a UnicodeString. A null result prints "object not
			// found"; otherwise the new node's id is printed.
			IData object = container.createGroupNode(new UnicodeString(groupNodeName), containerList);
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			System.out.println(object.getId());
		}
		catch(XError exp)
		{
			System.out.println("Error while creating Group Node");
			System.out.println(exp.getErrorDescription());
		}
	}

	private void testDeleteGroupNode() throws Exception
	{

		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		String groupNodeName = readFromConsole("Group Node Name");

		try
		{
			// deleteGroupNode returns an IData, and its id is printed as confirmation of which
			// node was removed.
			IData object = container.deleteGroupNode(new UnicodeString(groupNodeName));
			if(object == null)
			{
				System.out.println("object not found");
				return;
			}
			System.out.println(object.getId());
		}
		catch(XError exp)
		{
			System.out.println("Error while deleting Group Node");
			System.out.println(exp.getErrorDescription());
		}
	}
	
	private void doUpdateSequenceStart() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		// The container is cast to CustomDatabase. A container of any other class throws
		// ClassCastException, which the catch below reports with the other failures.
		try
		{
			((CustomDatabase)container).updateSequenceStart();
		}
		catch(Exception exp)
		{
			System.out.println("Error starting update sequence");
			exp.printStackTrace();
		}
	}

	private void doUpdateSequenceEnd() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		// Start and end are separate menu entries, and nothing in this class checks that they are
		// called in pairs.
		try
		{
			((CustomDatabase)container).updateSequenceEnd(false);
		}
		catch(Exception exp)
		{
			System.out.println("Error starting update sequence");
			exp.printStackTrace();
		}
	}
	private void doDisconnect() throws Exception
	{
		String containerName	= readFromConsole("Database Name");
		IContainer container 	= (IContainer)m_containers.get(containerName);
		if(container == null)
		{
			System.out.println("\n\nNo such Container \n\n");
			return;
		}
		// This listener is passed to disconnect. The container stays in m_containers afterwards,
		// so later options can still find it by name.
		try
		{
			((CustomDatabase)container).disconnect(this);
		}
		catch(Exception exp)
		{
			System.out.println("Error in disconnecting");
			exp.printStackTrace();
		}
	}

	private void testGenerateGUID() throws Exception
	{
		String val = readFromConsole("number of GUIDs to generate");
		int	noOfGUIDS;
		try
		{
			noOfGUIDS = Integer.parseInt(val);
		}
		catch(Exception e)
		{
			System.out.println("Invalid Number format");
			return;
		}
		GUIDGenerator generator = GUIDGenerator.getInstance();
		// A zero or negative count skips the loop and prints nothing. Each GUID comes from the one
		// shared GUIDGenerator instance.
		for(int i = 0; i < noOfGUIDS; i++)
		{
			System.out.println(generator.generateGUID());
		}

	}
	/**
	 * Used when another suite hands over its table of containers. Setting m_flag lets the menu
	 * return to that suite through option 21.
	 */
	public TestClass(Hashtable containers)
	{
		m_containers	= containers;	
		m_flag 			= true;	
	}	
	
	/**
	 * Debug output is enabled only when the first argument is exactly "debug". Null arguments, no
	 * arguments or any other first argument disable it.
	 */
	public TestClass(String[] args)
	{		
		if (args == null)
			Debug.initDebug(false);
		else if (args.length >= 1)
		{
			if (args[0].equals("debug"))
			        Debug.initDebug(true);
		        else 
		        	Debug.initDebug(false);	
		}
		else 
			Debug.initDebug(false);

		// Starts with an empty table, so option 1 must be used before any option that needs a
		// database name.
		m_containers		= new Hashtable();
	}

	//////////////////////////////////////////////////////////////
	//	Method name: test
	//	Parameters: 
	//
	//  Return Type: void
	//	Function: Testsetup 
	//  
	//////////////////////////////////////////////////////////////
	public void test()
	{		
		// The loop ends only through System.exit (option 20, or end of input in readFromConsole)
		// or through a return on option 21 when m_flag is set.
		while(true)
		{
			
			System.out.println("\n\n\nTestSuite for Custom CI implementation.");
			System.out.println("\n1. Create Container");
			System.out.println("\n2. Objects Creation");
			System.out.println("\n3. Fetch Object By Id");
			System.out.println("\n4. Fetch Objects By Multiple Ids");
			System.out.println("\n5. Fetch Objects By Type");
			System.out.println("\n6. Make Relation");
			System.out.println("\n7. Break Relation");
			System.out.println("\n8. Get Parents");
			System.out.println("\n9. Get Children");
			System.out.println("\n10. Set Property");
			System.out.println("\n12 Register Interface");
			System.out.println("\n13 DeRegister Interface");
			System.out.println("\n14. Create Group Node");
			System.out.println("\n15. Delete Group Node");
			System.out.println("\n16. Update sequence start");
			System.out.println("\n17. Update sequence end");
			System.out.println("\n18. Disconnect");
			System.out.println("\n19. Generate GUID");
			System.out.println("\n20. Exit\n");
			if(m_flag)
				System.out.println("\n21. Return to previous suite\n");
				
			try
			{
				// 99999 matches no case, so a blank line falls to default and the menu is shown
				// again. Choice 11 is not offered and behaves the same way.
				int choice = 99999;
				String val = readFromConsole("Choice");
				if(val.length() != 0)
					choice = Integer.parseInt(val);				
				switch(choice)
				{					
					case 1:
						testCreateContainer();
						continue;
					case 2:
						testObjectCreate();
						continue;
					case 3:
						testFetchById();
						continue;
					case 4:
						testFetchByMultipleIds();
						continue;
					case 5:
						testFetchByType();
						continue;
					case 6:
						makeRelation();
						continue;
					case 7:
						breakRelation();
						continue;
					case 8:
						testGetParents();
						continue;
					case 9:
						testGetChildren();
						continue;
					case 10:
						doSetProperty();
						continue;
					case 12:
						doRegisterInterface();
						continue;
					case 13:
						doDeRegisterInterface();
						continue;
					case 14:
						testCreateGroupNode();
						continue;
					case 15:
						testDeleteGroupNode();
						continue;
					case 16:
						doUpdateSequenceStart();
						continue;
					case 17:
						doUpdateSequenceEnd();
						continue;
					case 18:
						doDisconnect();
						continue;
					case 19:
						testGenerateGUID();
						continue;
					case 20:
						// System.exit does not return, so control never goes on to the next case.
						System.exit(0);;
					case 21:
						// When m_flag is false, choice 21 does not return; it falls through to
						// default and the menu is shown again.
						if(m_flag)
							return;
					default:
						continue;
				}
			}
			catch(Exception excp)
			{
				// Any exception that escapes a routine is printed here and the loop continues, so
				// one failed option does not end the session.
				System.out.println("CI activity failed.");
				excp.printStackTrace();
			}
		}
	}
	
	public static void main  (String[] args)
	{
		// The arguments only set the debug mode; containers are created later from the menu.
		TestClass testClass =new TestClass(args);
		testClass.test();
	}
	///////////////////////////////////////////////////////////////////////////
	//						IDatabaseListener implementation
	///////////////////////////////////////////////////////////////////////////
		
	public void onChange(ChangeNotification notification)
	{
		System.out.println("\n ChangeNotification recieved ");
		// Prints the server name of the container the notification reports, then the notification
		// id on its own line.
		System.out.println("For :"+notification.getParentContainer().getServerName());
		System.out.println("\n"+notification.getNotificationId());
	}
			
	public void onEvent(EventNotification notification)
	{
		// Only the notification id is printed.
		System.out.println("Event Notification recieved "+ notification.getNotificationId());
	}

	public long getId()
	{
		// Returns the constant 1 for every instance.
		return 1;
	}

	public void onConnectionBreak(IContainer container)
	{
		// The broken container is neither removed from m_containers nor reconnected; only its
		// server name is printed.
		System.out.println("Notification : Connection break recieved for :" + container.getServerName());
	}
	///////////////////////////////////////////////////////////////////////////

	static Class classForName(String className)
	{
		try
		{
			// ClassNotFoundException is checked, so it is rethrown as the unchecked
			// NoClassDefFoundError. This lets the lookup be called inside the conditional
			// expression in testCreateContainer.
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}


}
