package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

//###########################################################################
/**
 * This test checks the parent child changed notification event. It also
 * registers for the "*" event and tests the parent-child changed
 * notification.
 *
 */

//##########################################################################
public class TestParentChildChangeNotification implements
	vrts.ob.ci.dom.IDatabaseListener, vrts.ob.ci.net.IAuthorisable
{
	//#######################################################################
	private static final java.lang.String VXAPI_OBJECT_PATH =
		"vrts:isis:sample:disk_path";
	/**
	 * Printed before connecting and again when no object of the required type exists.
	 */
	private static final java.lang.String OPERATION_MESSAGE_1 =
		"\nTo execute the operation it requires test harness\n" +
		"provider loaded supporting object type: " +
		VXAPI_OBJECT_PATH + ".";
	private static final java.lang.String OPERATION_MESSAGE_2 =
		"\nThis object type is not available and\n" +
		"hence operation cannot be executed.";
	/**
	 * Sent as the InterfaceId of the operation dispatched on the parent object.
	 */
	private static final java.lang.String HARNESS_INTERFACE =
		"{3a936bf0-6780-11d3-ab82-00c04f87c098}";

	//#######################################################################
	/**
	 * Server name.
	 */
	private java.lang.String m_serverName;

	/**
	 * Server port.
	 */
	private java.lang.Integer m_serverPort;

	/**
	 * User name.
	 */
	private java.lang.String m_userName;

	/**
	 * User password.
	 */
	private java.lang.String m_userPasswd;


	//#######################################################################
	/**
	 * Constructor
	 * @param name name of the server
	 * @param port port on which server is running
	 * @param userName user's name
	 * @param passwd user's password
	 * @throws Exception
	 */
	public TestParentChildChangeNotification(String name, int port,
		String userName, String passwd)
		throws java.lang.Exception
	{
		//check for arguments
		if ( (name == null) || (port <= 0) )
			throw new java.lang.IllegalArgumentException(
			"Wrong arguments.");

		m_serverName = name;
		m_serverPort = new Integer(port);
		m_userName = userName;
		m_userPasswd = passwd;

		System.out.println(OPERATION_MESSAGE_1);

		//connect to the server
		//set the class object as an implimentation of  IAuthorisable as well
		IContainer container = DatabaseManager.getInstance().getContainer(
			m_serverName, this, this);

		// No container means no connection, so there is nothing to unregister or disconnect before
		// throwing.
		if (container == null)
			throw new java.lang.IllegalArgumentException(
				"Cannot execute an operation on the server " + m_serverName);

		System.out.println("\nConnected to the server.");

		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this,
				"Got the container for server: " +
					container.getServerName());

		// The operation needs two distinct objects of this type. The first becomes the parent and
		// the second becomes the child.
		Vector dataVector = container.getObjects(VXAPI_OBJECT_PATH);
		int size = dataVector.size();
		// With zero objects the harness type is taken as unavailable. With exactly one, there is
		// no second object to attach as a child.
		if (size == 0) {
			System.out.println(OPERATION_MESSAGE_1);
			System.out.println(OPERATION_MESSAGE_2);
			if (vrts.ob.ci.utils.Debug.debug)
				Debug.write(this, "Parent/child change operation failed.");

		} else if (size < 2) {
			System.out.println("Parent/child change operation failed.");
			if (vrts.ob.ci.utils.Debug.debug)
				Debug.write(this,
					"Parent/child change operation failed." +
					"Atleast 2 objects needed to complete operation.");

		} else {

			//now execute an ometh on the object
			try {

				//register for any event
				container.registerForEvent(this, "*");
				// Registering for "*" before callDispatch lets notifications raised by the
				// operation reach onChange and onEvent during the wait below.
				System.out.println("\nRegistered for an event: *");

				ISISOperation op = null;
				// The parent's current children are printed first so they can be compared with the
				// post-operation count.
				IData srcData = (IData)dataVector.elementAt(0);

				Vector srcDataChildren =
					srcData.getChildren("VRTS_Object");
				if (srcDataChildren != null) {
					System.out.println("\nPre-operation check");
					System.out.println("Object " + srcData.getId() +
						" has: " +
						srcDataChildren.size() + " children.");

					System.out.println();

				} else {
					System.out.println("\nPre-operation check");
					System.out.println("No children for object " +
						srcData.getId() + ".\n");
				}

				//get a new data object which can be set as a child
				//of srcData
				IData childSetData = (IData)dataVector.elementAt(1);

				//create an operation
				op = new ISISOperation(1, 4);

				//set operation related stuff for our operation
				op.setOperationValue("ObjectId", srcData.getId());
				// ClientId comes from getId, so it is sent as Uint32 1000.
				op.setOperationValue("ClientId",
					new Uint32(getId()));
				op.setOperationValue("InterfaceId",
					new GUID(HARNESS_INTERFACE));

				// The input set names both ends of the relationship. ChildId is the second object
				// and ParentId is the first, the same object the operation is addressed to.
				PropertySet inputPSet = new PropertySet();

				//set ChildID property
				Property prop = new Property(11, 0L);
				prop.setKey("ChildId");
				prop.setValue(childSetData.getId());
				inputPSet.insert(prop);

				//set parentID property
				prop = new Property(11, 0L);
				prop.setKey("ParentId");
				prop.setValue(srcData.getId());
				inputPSet.insert(prop);

				op.setOperationValue(
					"InputPropertySet",
					inputPSet);

				//call method on object
				srcData.callDispatch(op);
				System.out.println("Executed an operation.");

				//give system a chance to execute that operation
				System.out.println("\nWaiting for notification to come.");
				// Fixed wait of 10000 ms, which is 10 seconds. Notifications arrive through the
				// listener callbacks meanwhile. If the server applies the change after the wait,
				// the check below reports the relationship as unchanged.
				Thread.sleep(10000); //sleep for 1/6 minute

				//get new data vectors from source and childsetData
				srcDataChildren =
					srcData.getChildren("VRTS_Object");

				Vector childSetDataParents =
					childSetData.getParents("VRTS_Object");

				// If either lookup returns null, "no relationship change" is reported and neither
				// side is checked.
				if ( (srcDataChildren == null) ||
					(childSetDataParents == null) )
				{
					System.out.println("\nPost-operation check");
					System.out.println("No relationship change.\n");

				} else {
					System.out.println("\nPost-operation check");
					System.out.println("Object " + srcData.getId() +
						" has: " +
						srcDataChildren.size() +
						" children.");
					System.out.println("\nVerifiying relationship change.");
					// contains uses equals, so this matches only if the child list holds an id
					// equal to the object returned by childSetData.getId().
					if (srcDataChildren.contains(childSetData.getId())) {
						System.out.println("Child relationship change verified for " +
							"parent " + srcData.getId() +
							" and child " + childSetData.getId());

					} else {
						System.out.println("Child relationship is not set.");
					}

					if (childSetDataParents.contains(srcData.getId())) {
						System.out.println("Parent relationship change verified for " +
							"child " + childSetData.getId() +
							" and parent " + srcData.getId());

					} else {
						System.out.println("Parent relationship is not set.");
					}

					System.out.println();
				}

			} catch (java.lang.Exception e) {
				// The error is printed and execution continues, so unregistering and disconnecting
				// still happen after a failed operation.
				e.printStackTrace();
				System.out.println("Operation failed.");
			}

			//unregister from an event
			container.unRegisterForEvent(this, "*");
			System.out.println("\nUn-Registered for an event: *");

			container.disconnect(this);
			System.out.println("Disconnected from the server");
		}
	}

	//#######################################################################
	/**
	 * IAuthorisable method.
	 * @return user name
	 */
	public java.lang.String getUserName() {
		return m_userName;
	}

	//#######################################################################
	/**
	 * IAuthorisable method.
	 * @return user password
	 */
	public java.lang.String getPasswd() {
		return m_userPasswd;
	}

	//#######################################################################
	/**
	 * IAuthorisable method returning the port, domain and system values.
	 * @param propertyName
	 * @return value of the property, or null if unknown
	 */
	public java.lang.Object getValue(java.lang.String propertyName) {
		// Keys are matched case-sensitively. propertyName must not be null. Unknown keys yield
		// null.
		if (propertyName.equals("PORT")) {
			return m_serverPort;
		} else if (propertyName.equals("DOMAIN")) {
			return "";
		} else if (propertyName.equals("SYSTEM")) {
			return "";
		}

		return null;
	}

	//#######################################################################
	/**
	 * This is an IDatabaseListener method called on a change notification.
	 * @param notification Change notification object
	 */
	public void onChange(ChangeNotification notification) {
		// Relies on every change notification carrying a parent container, whose server name is
		// reported.
		System.out.println("End user received the change notification " +
			"from: " + notification.getParentContainer().getServerName());
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this, "End user " +
				"received the change notification from: " +
				notification.getParentContainer().getServerName());
	}

	//#######################################################################
	/**
	 * This is an IDatabaseListener method and get called when an event
	 * is occurred.
	 * @param notification Event notification object
	 */
	public void onEvent(EventNotification notification) {
		// Relies on every event notification carrying a parent container, whose server name is
		// reported.
		System.out.println("End user received an event notification " +
			"from: " + notification.getParentContainer().getServerName());
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this, "End user " +
				"received an event notification from: " +
				notification.getParentContainer().getServerName());
	}

	//#######################################################################
	/**
	 * This is an IDatabaseListener method called when the connection
	 * of a container is broken.
	 * @param container Container whose connection is broken
	 */
	public void onConnectionBreak(IContainer container) {
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this, "Connection is broken for: " +
				container.getServerName());
		System.out.println("Connection is broken for: " +
			container.getServerName());
	}

	//#######################################################################
	/**
	 * For extension support.
	 * @return a number
	 */
	public long getId() {
		// Also sent as the ClientId of the dispatched operation.
		return 1000;
	}

	//#######################################################################
}

//###########################################################################
