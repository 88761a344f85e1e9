/*
 * Connects to one server's container and drives two operations: one that should create a
 * vrts:isis:harness:type1 object, and one that changes that object's interface list. The class is
 * both the listener and the IAuthorisable passed to getContainer, so its callbacks print the
 * notifications that arrive while the constructor sleeps. All work runs inside the constructor in
 * a fixed order: connect, register for "*", dispatch, wait 10 s, check the cache, dispatch again,
 * wait, compare interface counts, unregister, disconnect. If no vrts:isis:sample:disk_path object
 * exists, it prints two messages and goes straight to unregistering and disconnecting.
 */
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

// This class is used to create and modify an
// object. Interface modification request is not send.
// This class does modification through operations and
// the change events get notified as:
// Interface Modified added/removed
public class TestInterfaceChangeNotification
    implements IDatabaseListener, IAuthorisable {

    /**
     * These fields are set only when the constructor's arguments pass validation, and are read
     * back through the IAuthorisable methods while the container connects.
     */
    private String m_serverName;
    private Integer m_serverPort;
    private String m_userName;
    private String m_userPasswd;

    /**
     * The type whose first cached instance receives the first operation; the same text is built
     * into OPERATION_MESSAGE_1.
     */
    private static final String VXAPI_OBJECT_PATH =
        "vrts:isis:sample:disk_path";
    private static final String OPERATION_MESSAGE_1 =
        "\nTo execute the operation it requires test harness" +
        "\nprovider loaded supporting object type: " +
        VXAPI_OBJECT_PATH + ".";
    private static final String OPERATION_MESSAGE_2 =
        "\nThis object type is not available and" +
        "\nhence operation cannot be executed.";
    /**
     * Interface GUID passed as InterfaceId in the first (create) operation.
     */
    private static final String HARNESS_INTERFACE =
        "{3a936bf0-6780-11d3-ab82-00c04f87c098}";
    /**
     * Interface GUID passed as InterfaceId in the second operation, which runs on the created
     * type1 object.
     */
    private static final String SUPPORT_INTERFACE =
        "{C288B2E0-105A-11d4-ABB6-00C04F87C098}";

    /**
     * Constructor
     */
    public TestInterfaceChangeNotification (String strServerName,
        int iServerPort, String strUserName, String strUserPasswd)
        throws Exception {
        // Precondition: a non-null server name and a positive port. User name and password are not
        // checked, and a failed check throws at the final else.
        if ((strServerName != null) && (iServerPort > 0)) {
            this.m_serverName = strServerName;
            this.m_serverPort = new Integer(iServerPort);
            this.m_userName = strUserName;
            this.m_userPasswd = strUserPasswd;

            System.out.println (OPERATION_MESSAGE_1);

            DatabaseManager databaseManager = DatabaseManager.getInstance();
            // this fills both trailing arguments because the class implements both
            // IDatabaseListener and IAuthorisable; getValue("PORT") supplies the port stored
            // above.
            IContainer serverDatabase = databaseManager.getContainer(
                strServerName, this, this);

            // Throwing here comes before any registration, so nothing needs undoing.
            if (serverDatabase == null) {
                throw new IllegalArgumentException (
                    "Cannot execute an operation on the server " +
                    this.m_serverName);
            }
            System.out.println ("Connected to the server.");

            if (Debug.debug) {
				Debug.write(
					this, "Got the container for server: " +
					 serverDatabase.getServerName());
            }

            // Register for the event.
            serverDatabase.registerForEvent (this, "*");
            System.out.println ("\nRegistered for an event: *");

            // Registration was done first so that notifications raised during the sleeps below
            // reach onChange and onEvent; an exception anywhere in this block falls through to the
            // unregister and disconnect after the catch.
            try {
                // Get all the object of type vrts:isis:sample:disk_path.
                Vector diskPathObjects = serverDatabase.getObjects(
                    VXAPI_OBJECT_PATH);
                IData diskPathObject = null;

                if (diskPathObjects.size () != 0) {
                    //Create an instance of vrts:isis:harness:type1
                    System.out.println (
                        "\nCreating an object of type: " +
                        "vrts:isis:harness:type1.\n");

                    // Only the first cached disk path object is used as the target of the create
                    // operation.
                    diskPathObject = (IData) diskPathObjects.elementAt(0);

                    // The operation carries named values: target ObjectId, ClientId, InterfaceId
                    // and InputPropertySet.
                    ISISOperation opr = new ISISOperation(1, 1);

                    opr.setOperationValue ("ObjectId", diskPathObject.getId());
                    // getId always returns 1000, so ClientId is Uint32 1000 in both operations.
                    opr.setOperationValue ("ClientId", new Uint32(getId()));
                    opr.setOperationValue ("InterfaceId", new GUID(HARNESS_INTERFACE));

                    // A one-entry property set whose DATABASE_OBJECT_TYPE value names the type the
                    // operation is asked to create.
                    PropertySet ps = new PropertySet();
                    Property prop = new Property(6, 0L);
                    prop.setKey ("DATABASE_OBJECT_TYPE");
                    prop.setValue (new SimpleString(
                        "vrts:isis:harness:type1"));
                    ps.insert (prop);
                    opr.setOperationValue ("InputPropertySet", ps);

                    diskPathObject.callDispatch (opr);
                    System.out.println ("Executed an operation.");

                    System.out.println (
                        "\nWaiting for notification to come.");
                    // A fixed 10 s pause with no polling; if the created object has not reached
                    // the cache by then, the check below reports it as unavailable.
                    Thread.sleep (10000);

                    System.out.println (
                        "\nConfirming the created object.");
                    // Re-reads the cache by type so the created object can be confirmed.
                    Vector type1Objects = serverDatabase.getObjects(
                        "vrts:isis:harness:type1");
					System.out.println(
						"Cache contains objects for type vrts:isis:harness:type1: " +
						type1Objects.size());

					if (Debug.debug) {
						Debug.write(
							this, "Cache contains objects for type vrts:isis:harness:type1: " +
							type1Objects.size());
					}

					if (type1Objects.size() == 0) {
						System.out.println ("Created object is not available.");
						if (Debug.debug) {
							Debug.write(
								this, "Created object is not available.");
						}
						// This early exit must unregister and disconnect itself, because the
						// return skips the cleanup that follows the try block.
						serverDatabase.unRegisterForEvent (this, "*");
                        System.out.println (
                            "\nUn-Registered for event *");
                        // Disconnect from the server.
                        serverDatabase.disconnect (this);
                        System.out.println (
                            "\nDisconnected from the server");

						return;
					}

                    // The last cached type1 object is treated as the new one; when several already
                    // exist, this is whichever the cache lists last.
                    IData type1Object = (IData)
						type1Objects.lastElement ();
					System.out.println ("Object created: " + type1Object.getId());
					if (Debug.debug) {
						Debug.write(
							this, "Object created: " + type1Object.getId());
					}

                    System.out.print (
                        "\nModifying the interface list by");
                    System.out.println (" de-registering it from object.\n");

                    System.out.print ("Before operation execution");
                    // The interface count is taken before the second operation so it can be
                    // compared with the count printed after the wait.
                    System.out.println (" object " +
                        type1Object.getId() + " has " +
                        type1Object.queryInterfaces ().size() +
                        " interfaces.");

                    // The second operation targets the type1 object, names SUPPORT_INTERFACE and
                    // sends an empty input property set.
                    opr = new ISISOperation (1, 0);

                    opr.setOperationValue ("ObjectId", type1Object.getId());
                    opr.setOperationValue ("ClientId", new Uint32(getId()));
                    opr.setOperationValue (
                        "InterfaceId", new GUID(SUPPORT_INTERFACE));
                    opr.setOperationValue (
                        "InputPropertySet", new PropertySet ());

                    type1Object.callDispatch (opr);
                    System.out.println ("Executed an operation.");

                    System.out.println (
                        "\nWaiting for notification to come.");
                    // A second fixed pause, giving the interface change notification time to
                    // arrive before the count is read again.
                    Thread.sleep (10000);

                    System.out.println (
                        "\nConfirming the modified list of interfaces.");
                    System.out.print ("After operation execution");
                    // queryInterfaces is called again here; a count that differs from the earlier
                    // one shows the change took effect.
                    System.out.println (" object " +
                        type1Object.getId() + " has " +
                        type1Object.queryInterfaces ().size() +
                        " interfaces.\n");
                } else {
                    System.out.println (OPERATION_MESSAGE_1);
                    System.out.println (OPERATION_MESSAGE_2);
                    if (Debug.debug) {
						Debug.write(this, "Interface list modification operation failed.");
						}
                }
            } catch (Exception ex) {
                // Failures from dispatch, cache reads or an interrupted sleep are printed here,
                // and execution continues to the cleanup below.
                ex.printStackTrace ();
                System.out.println ("Operation failed.");
            }

            // Un-Register for the event.
            serverDatabase.unRegisterForEvent (this, "*");
            System.out.println ("Un-Registered for an event: *");

            // Disconnect the container.
            serverDatabase.disconnect (this);
            System.out.println ("Disconnected from the server");
        } else {
            throw new IllegalArgumentException ("Wrong arguments.");
        }
    }

    // IAuthorisable implementation.
    // Returns the username.
    public String getUserName () {
        return (this.m_userName);
    }

    // Returns the passwd.
    public String getPasswd () {
        return (this.m_userPasswd);
    }

    // Get value for a key.
    public Object getValue (String strKey) {
        // Keys are matched case-sensitively: PORT returns the boxed port, DOMAIN and SYSTEM return
        // empty strings, and any other key returns null.
        if (strKey.equals ("PORT")) {
            return (this.m_serverPort);
        } else if (strKey.equals ("DOMAIN")) {
            return ("");
        } else if (strKey.equals ("SYSTEM")) {
            return ("");
        }

        return (null);
    }
    //End of IAuthorisable implementation.

    //IDatabaseListener implementation.
    // Call back for receiving change notification.
    public void onChange (ChangeNotification changeNotification) {
        // The source server is taken from the notification's parent container.
        System.out.println (
            "End user received the change notification from: " +
            changeNotification.getParentContainer ().getServerName());
        if (Debug.debug) {
			Debug.write(
				this, "End user received the change notification from: "
				+ changeNotification.getParentContainer ().getServerName());
				}
    }

    // Call back for receiving event notification.
    public void onEvent (EventNotification eventNotification) {
        System.out.println (
            "End user received an event notification from: " +
            eventNotification.getParentContainer ().getServerName());
        if (Debug.debug) {
        Debug.write(this, "End user received an event notification from: " +
            eventNotification.getParentContainer ().getServerName());
        }
        }

    // Call back when connection is lost to the server.
    public void onConnectionBreak (IContainer theContainer) {
    	if (Debug.debug) {
					Debug.write(
						this, "Connection is broken for: " + theContainer.getServerName());
		}
		System.out.println(
			"Connection is broken for: " + theContainer.getServerName());
    }
    //End of IDatabaseListener implementation.

    public long getId () {
    	// A fixed id, used as ClientId in both dispatched operations.
    	return (1000);
    }

}
