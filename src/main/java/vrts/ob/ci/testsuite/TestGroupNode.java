/*
 * Exercises group-node creation and deletion against one server within a single constructor call.
 * It connects through DatabaseManager, registers for "*", and records the first VRTS_SystemGroup
 * node and its child ids as a baseline. It then creates a group node named by objectType over the
 * given objects and, after a wait, prints its properties and checks its parent and child links
 * both ways. Next it deletes the node by the same name and repeats the checks after a shorter
 * wait. The notification callbacks only log what arrives.
 */
package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

/**
 * 	This class implements given testcases for the API.
 *	APIs tested: createGroupNode, deleteGroupNode
 */
public class TestGroupNode implements IDatabaseListener, IAuthorisable {

	private String				m_serverName;
	private Integer				m_serverPort;

	private String				m_userName;
	private String				m_userPasswd;
	private String				m_objectType;

	/**
	 * Only server, port and objectType are validated, while user, passwd and objects are passed on
	 * unchecked. Everything after a successful connect runs inside one try, so a failure at any
	 * step skips the remaining steps.
	 */
	public TestGroupNode(String server, int port, String user, String passwd, String objectType, Vector objects) throws Exception {
		// Rejects bad arguments before any connection attempt is made.
		if((server == null) || (objectType == null) || (port <= 0)) {
			throw new IllegalArgumentException("Wrong arguments.");
		}
		m_serverName = server;
		m_serverPort = new Integer(port);
		m_userName	= user;
		m_userPasswd	= passwd;
		// get the database manager
		DatabaseManager mgr = DatabaseManager.getInstance();
		//Fetch container.
		IContainer container = mgr.getContainer(m_serverName, this, this);
		// This throw comes before the try, so no cleanup runs for it and the exception goes to the
		// caller.
		if (container == null) {
			if (Debug.debug) Debug.write(this, "Failed to connect to the server");
			throw new IllegalArgumentException("Cannot fetch object from the server " + m_serverName);
		}
		System.out.println("\nConnected to the server.");
		if (Debug.debug) Debug.write(this, "Got the container for server: " + container.getServerName());
		try {
			container.registerForEvent(this, "*");
			System.out.println("Registered for *");

			//Fetch the system group node.
			IData matchingObject;
			System.out.println("\nChecking system group node object.");
			Vector sgNodes = container.getObjects("VRTS_SystemGroup");
			// Uses the first system group returned, and an empty result throws
			// ArrayIndexOutOfBoundsException into the catch below.
			matchingObject = (IData) sgNodes.elementAt(0);
			System.out.println("System Group-node id: " + matchingObject.getId());
			if (Debug.debug) Debug.write(this, "Group-node id: " + matchingObject.getId());

			// The reference is kept so that the same node's child list can be compared before
			// creation, after creation and after deletion.
			IData sysgrpnode = matchingObject;

			System.out.println("\nChild list of system group node before.");
			Vector childlist;
			// Children come back as ids, which is why they are printed directly and later matched
			// with contains(groupnode.getId()).
			childlist = sysgrpnode.getChildren("VRTS_Object");
			Enumeration childenum = childlist.elements();
			System.out.println("System group node contains "+childlist.size());
			while (childenum.hasMoreElements()) {
				System.out.println("System group child Group-node id: " + childenum.nextElement());
			}

			System.out.println("\nChecking the generic group node objects.");
			Vector vgNodes = container.getObjects("VRTS_GenericGroup");
			System.out.println("Number of group node objects: " + vgNodes.size());
			Enumeration enu = vgNodes.elements();
			while (enu.hasMoreElements()) {
				//get the object and retrieve id.
				matchingObject = (IData) enu.nextElement();
				System.out.println("Generic Group-node id: " + matchingObject.getId());
				if (Debug.debug) Debug.write(this, "Group-node id: " + matchingObject.getId());
			}


			// The objectType argument serves as the new group's name, and the same name is used
			// again for deletion below.
			IData groupnode = container.createGroupNode(new UnicodeString(objectType), objects);
			//Wait for 10 secs.
			Thread.sleep(10 * 1000);
			System.out.println("\nGroup node created: " + groupnode.getId());
			System.out.println("Number of children: " + groupnode.getChildren("VRTS_Object").size());
			// A property missing from the server would make getProperty return null, and the
			// NullPointerException would end in the catch.
			System.out.println("Group node name: " + groupnode.getProperty("Name").getValue());
			System.out.println("Group node state: " + groupnode.getProperty("State").getValue());
			System.out.println("Group node flag: " + groupnode.getFlags());
			System.out.println("Group node creator provider id: " + groupnode.getCreatorProvider().getId());

			System.out.println("\nChecking the group node objects.");
			vgNodes = container.getObjects("VRTS_GenericGroup");
			System.out.println("Number of group node objects: " + vgNodes.size());
			enu = vgNodes.elements();

			while (enu.hasMoreElements()) {
				//get the object and retrieve id.
				matchingObject = (IData) enu.nextElement();
				System.out.println("Group-node id: " + matchingObject.getId());
				if (Debug.debug) Debug.write(this, "Group-node id: " + matchingObject.getId());
			}

			System.out.println("\nChecking its relationship with system group node.");
			// The link is checked in both directions, and each message appears only on a match, so
			// a missing line means the link was not found.
			if(sysgrpnode.getChildren("VRTS_Object").contains(groupnode.getId())) {
				System.out.println("System group node: " + sysgrpnode.getId() + " contains child: " + groupnode.getId());
			}
			if((groupnode.getParents("VRTS_Object")).contains(sysgrpnode.getId())) {
				System.out.println("Group group node: " + groupnode.getId() + " contains parent: " + sysgrpnode.getId());
			}

			System.out.println("\nAccessing the children of the group node.");
			IData child;
			Vector childrens = groupnode.getChildren("VRTS_Object");
			Vector childObjects;
			// Resolves all child ids to objects with one server call before checking each child's
			// parents.
			childObjects = container.getObjects(childrens);
			Enumeration childrenObject = childObjects.elements();
			while (childrenObject.hasMoreElements()) {
				//get the object and retrieve id.
				child = (IData) childrenObject.nextElement();
				System.out.println("Children id: " + child.getId());
				if (Debug.debug) Debug.write(this, "Children id: " + child.getId());
				if((child.getParents("VRTS_Object")).contains(groupnode.getId())) {
					System.out.println("It contains group node as parent.");
				} else {
					System.out.println("It does not contain group node as parent.");
				}
			}

			System.out.println("\nChild list of system group node after creation.");
			childlist = sysgrpnode.getChildren("VRTS_Object");
			childenum = childlist.elements();
			System.out.println("System group node contains "+childlist.size());
			while (childenum.hasMoreElements()) {
				System.out.println("System group child Group-node id: " + childenum.nextElement());
			}

			System.out.println("Now deleting group.");
			// Deletes by name rather than by id, so any group sharing that name is the one
			// addressed.
			container.deleteGroupNode(new UnicodeString(objectType));

			System.out.println("Waiting for notifications.");
			try {
				// Gives notifications time to arrive before re-checking, and an interrupted sleep
				// is ignored.
				Thread.sleep(5 * 1000);
			} catch (Exception me) {
				//Ignore it.
			}
			System.out.println("\nChild list of system group node after deletion.");
			childlist = sysgrpnode.getChildren("VRTS_Object");
			childenum = childlist.elements();
			System.out.println("System group node contains "+childlist.size());
			while (childenum.hasMoreElements()) {
				System.out.println("System group child Group-node id: " + childenum.nextElement());
			}

			System.out.println("\nChecking its relationship with system group node.");
			// The groupnode reference still refers to the deleted node, so these checks show
			// whether the system group dropped it.
			if(sysgrpnode.getChildren("VRTS_Object").contains(groupnode.getId())) {
				System.out.println("System group node: " + sysgrpnode.getId() + " contains child: " + groupnode.getId());
			}
			// getParents is checked for null before contains is called, since the deleted node may
			// report no parents.
			if((groupnode.getParents("VRTS_Object") != null) && ((groupnode.getParents("VRTS_Object")).contains(sysgrpnode.getId()))) {
				System.out.println("Group group node: " + groupnode.getId() + " contains parent: " + sysgrpnode.getId());
			}

		} catch(Exception e) {
			System.out.println("Group node test failed.");
			// Cleanup runs only on this failure path: it unregisters "*" first and then
			// disconnects, and errors from either step are ignored.
			if(container != null && container.isConnectedToServer()) {
				try {
					container.unRegisterForEvent(this, "*");
					System.out.println("De-registered for *");
					container.disconnect(this);
					System.out.println("\nDisconnected from server.");
				} catch (Exception de) {
				}
			}
			e.printStackTrace();
			if(Debug.debug) Debug.write(this, "Group node test failed.");
		}
	}

	public String getUserName() {
		return m_userName;
	}

	public String getPasswd() {
		return m_userPasswd;
	}

	/**
	 * "PORT" gives the constructor's port, "DOMAIN" and "SYSTEM" give empty strings, and every
	 * other key, including "DCOMAUTH", gives null.
	 */
	public Object getValue(String key) {
		if(key.equals("PORT")) {
			return m_serverPort;
		} else if(key.equals("DOMAIN")) {
			return "";
		} else if(key.equals("SYSTEM")) {
			return "";
		}
		return null;
	}

	/**
	 * Only logs the notification id and does no other work.
	 */
	public void onChange(ChangeNotification notification) {
		System.out.println("End user received the change notification.");
		System.out.println("Notification Id: " + notification.getNotificationId());
		if (Debug.debug) Debug.write(this, "End user received the change notification.");
		if (Debug.debug) Debug.write(this, "Notification Id: " + notification.getNotificationId());
	}

	public void onEvent(EventNotification notification) {
		System.out.println("End user received the event notification.");
		if (Debug.debug) Debug.write(this, "End user received the event notification.");
	}

	public void onConnectionBreak(vrts.ob.ci.dom.IContainer container) {
		if (Debug.debug) Debug.write(this, "Connection is broken for: " + container.getServerName());
		System.out.println("Connection is broken for: " + container.getServerName());
	}

	public long getId() {
		return 1000;
	}
}
