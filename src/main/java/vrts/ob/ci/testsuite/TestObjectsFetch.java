/*
 * Connects to a server container, registers for all events, fetches every cached object of one
 * type and prints an id per object, then unregisters and disconnects. The constructor does the
 * whole connection cycle and keeps the fetched vector in m_objects for getObjects. main builds one
 * instance for the disk path type, finds an object that has an ObjectName, and uses that object's
 * Database property as a private container. It then runs one expected-success check and several
 * expected-failure checks on that container, printing pass or fail for each. Cleanup and manager
 * shutdown come last, after every check has used the object.
 */
package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

// This class is used to get the container for the server.
// And then it tests fetching the objects from the server.
public class TestObjectsFetch
    implements IDatabaseListener, IAuthorisable {

    private String m_serverName;
    private Integer m_serverPort;
    private String m_userName;
    private String m_userPasswd;
    private String m_objectType;
    /**
     * Starts as an empty vector, so getObjects returns an empty vector rather than null when the
     * fetch returns null or throws; it is replaced only by a non-null fetch result.
     */
    private Vector m_objects;

    /**
     * Constructor
     */
    public TestObjectsFetch (String strServerName,
        int iServerPort, String strUserName, String strUserPasswd,
        String strObjectType)
        throws Exception {
        // Precondition: non-null server name and object type and a positive port; otherwise
        // IllegalArgumentException.
        if ((strServerName != null) &&
            (strObjectType != null) &&
            (iServerPort > 0)) {
            this.m_objects = new Vector ();
            this.m_serverName = strServerName;
            this.m_objectType = strObjectType;

            // An empty type name falls back to VRTS_Object.
            if ((this.m_objectType == null) ||
                (this.m_objectType.length () == 0)) {
                this.m_objectType = "VRTS_Object";
            }
            this.m_serverPort = new Integer(iServerPort);
            this.m_userName = strUserName;
            this.m_userPasswd = strUserPasswd;

            // Getting database instance.
            DatabaseManager databaseManager = DatabaseManager.getInstance();

            // Get the container for the server.
            IContainer serverDatabase = databaseManager.getContainer(
                strServerName, this, this);

            if (serverDatabase == null) {
                if (Debug.debug) {
					Debug.write(this, "Failed to connect to the server");
				}
                throw new IllegalArgumentException (
                    "Cannot fetch object from the server " +
                    this.m_serverName);
            }
            System.out.println ("\nConnected to the server.");

            if (Debug.debug) {
				Debug.write(
					this, "Got the container for server: " + 
					serverDatabase.getServerName());
			}

            try {
                // Registration sits inside the try, so a failure here also reaches the catch
                // cleanup.
                serverDatabase.registerForEvent (this, "*");

                // Fetch all objects for the given type.
                Vector fetchedObjects = serverDatabase.getObjects(
                    this.m_objectType);

                // A null result leaves m_objects empty and prints the failure message instead.
                if (fetchedObjects != null) {
                    this.m_objects = fetchedObjects;
                    System.out.println (
						"\nFetched " + fetchedObjects.size () +
						" objects for type " +
						this.m_objectType + "\n");

                    Enumeration enumer = fetchedObjects.elements ();

                    while (enumer.hasMoreElements ()) {
                        // The requested type, not the element, chooses the cast: VRTS_Provider
                        // reads elements as Provider, VRTS_Type as TypeObject, and anything else
                        // as IData. A mismatched element lands in the catch.
                        if (this.m_objectType.equals ("VRTS_Provider")) {
                            Provider thisProvider =
                                (Provider) enumer.nextElement ();
                            System.out.println ("Provider id: " +
                                thisProvider.getId());

							if (Debug.debug) {
								Debug.write(
									this, "Provider id: " +
									thisProvider.getId());
							}

                        } else if (this.m_objectType.equals ("VRTS_Type")) {
                            TypeObject thisTypeObject =
                                (TypeObject) enumer.nextElement ();
                            System.out.println ("Type name: " +
                                thisTypeObject.getTypeName ());

							if (Debug.debug) {
								Debug.write(
									this, "Type name: " +
									thisTypeObject.getTypeName ());
							}

                        } else {
                            IData thisObject = (IData) enumer.nextElement ();
                            System.out.println ("Data id: " +
                                thisObject.getId());

							if (Debug.debug) {
								Debug.write(
									this, "Data id: " +
									thisObject.getId());
							}

                        }
                    }
                } else {
                    System.out.println (
						"Fetching objects from container is failed.");

					if (Debug.debug) {
						Debug.write(
							this, "Fetching objects from container is failed.");
					}

                }

                // Normal path: unregister before disconnecting.
                serverDatabase.unRegisterForEvent (this, "*");

                // Disconnect the container.
                serverDatabase.disconnect (this);
                System.out.println ("\nDisconnected from the server");
            } catch (Exception ex) {
                // Failure path: disconnect only while the container reports it is still connected,
                // and ignore errors from that disconnect so the constructor returns normally.
                System.out.println ("Objects fetch failed.");
                ex.printStackTrace ();
                ex.printStackTrace ();
                serverDatabase.unRegisterForEvent (this, "*");

                if ((serverDatabase != null) &&
                    (serverDatabase.isConnectedToServer ())) {
                    try {
                        serverDatabase.disconnect (this);
                        System.out.println ("\nDisconnected from server.");
                    } catch (Exception exe) {
                    }
                }
                if (Debug.debug) {
					Debug.write(
						this, "Objects fetching failed.");

				}

            }
        } else {
            throw new IllegalArgumentException ("Wrong arguments.");
        }
    }

    // Returns the objects for the test.
    public Vector getObjects () {
        return (this.m_objects);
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
        // Like the other listeners, but it also answers DCOMAUTH with false; unknown keys return
        // null.
        if (strKey.equals ("PORT")) {
            return (this.m_serverPort);
        } else if (strKey.equals ("DOMAIN")) {
            return ("");
        } else if (strKey.equals ("SYSTEM")) {
            return ("");
        } else if (strKey.equals ("DCOMAUTH")) {
			return (new Boolean (false));
		}

        return (null);
    }
    //End of IAuthorisable implementation.

    //IDatabaseListener implementation.
    // Call back for receiving change notification.
    public void onChange (ChangeNotification changeNotification) {
        System.out.println ("End user received the change notification.");
        if (Debug.debug) {
			Debug.write(
					this, "End user received the change notification.");
		}
    }

    // Call back for receiving event notification.
    public void onEvent (EventNotification eventNotification) {
        System.out.println ("End user received the event notification.");

        if (Debug.debug) {
			Debug.write(
				this, "End user received the event notification.");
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
    	return (1000);
    }

    /**
     * Exit codes: 1 if construction throws, 2 if no object with an ObjectName was fetched, 0 after
     * all checks.
     */
    public static void main (String[] strArguments) {
        TestObjectsFetch objectsFromServer = null;

        try {
            // The constructor connects, fetches and disconnects before returning; the rest of main
            // works from the vector it leaves behind.
            objectsFromServer = new TestObjectsFetch (
                "", 2148, "testuser", "PASSWORD_PLACEHOLDER", "vrts:isis:sample:disk_path");
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit (1);
        }

        // The vector is never null here: a failed construction has already exited, and m_objects
        // starts as an empty vector.
        Vector diskPathObjects = objectsFromServer.getObjects ();
        IData diskPathObject = null;
        int iDiskPathObjectsCount = diskPathObjects.size ();

        // Scans for the first object whose ObjectName property is non-null. Each miss resets the
        // variable to null, so for example three objects with only the second named stops at index
        // 1, while no named object leaves null.
        for (int indx = 0; indx < iDiskPathObjectsCount; indx++) {
            diskPathObject = (IData)
                diskPathObjects.elementAt (indx);

            if (diskPathObject.getProperty ("ObjectName") != null) {
                break;
            }

            diskPathObject = null;
        }

        if (diskPathObject == null) {
            System.out.println ("Required object is not available.");
            System.exit (2);
        }

        // The Database property's value is cast to IContainer and used as the private container
        // for every check below.
        IContainer privateContainer = (IContainer)(diskPathObject.getProperty (
            "Database").getValue ());
        System.out.println ("Got the private container.");

        try {
            // Three fetches expected to succeed; the first exception prints one failure and skips
            // the remaining fetches.
            Vector allObjects = privateContainer.getObjects (
                "VRTS_Object");
            System.out.println ("Fetched all objects: " +
                allObjects.size ());
            System.out.println ("Test passed.");

            allObjects = privateContainer.getObjects (
                "vrts:isis:harness:type1");
            System.out.println ("Fetched all type1 objects: " +
                allObjects.size ());
            System.out.println ("Test passed.");

            allObjects = privateContainer.getObjects (
                "vrts:isis:harness:type2");
            System.out.println ("Fetched all type2 objects: " +
                allObjects.size ());
            System.out.println ("Test passed.");
        } catch (Exception excep) {
            System.out.println ("Test failed.");
        }

        try {
            // An unknown type name is expected to throw; returning normally counts as a failure.
            privateContainer.getObjects ("ABC");
            System.out.println ("Test failed.");
        } catch (Exception excep) {
            System.out.println ("Test passed.");
        }

        try {
            System.out.println ("Fetching objects by interface.");
            // A default GUID with an unknown type passes whether the call returns null or throws;
            // only a non-null vector fails.
            Vector allObjects = privateContainer.getObjectsByInterface (
                new GUID (), "ABC");

            if (allObjects == null) {
                System.out.println ("Test passed.");
            } else {
                System.out.println ("Test failed.");
            }
        } catch (Exception excep) {
            System.out.println ("Test passed.");
        }

        try {
            System.out.println ("Fetching objects by interface.");
            // An arbitrary query string passes on a null result or an exception.
            Vector allObjects = privateContainer.getObjectsByQuery (
                new UnicodeString ("ABC"));

            if (allObjects == null) {
                System.out.println ("Test passed.");
            } else {
                System.out.println ("Test failed.");
            }
        } catch (Exception excep) {
            System.out.println ("Test passed.");
        }

        try {
            // Dispatching an operation on the container itself is expected to throw.
            System.out.println ("Executing an operation.");
            ((Database) privateContainer).callDispatch (
                new ISISOperation (1, 1));
            System.out.println ("Test failed.");
        } catch (Exception excep) {
            System.out.println ("Test passed.");
        }

        try {
            System.out.println ("Downloading an extension.");
            // read() is called on the returned stream, so either opening or reading the unknown
            // name can raise the expected exception.
            privateContainer.getFileStream (
                new UnicodeString ("ABC")).read ();
            System.out.println ("Test failed.");
        } catch (Exception excep) {
            System.out.println ("Test passed.");
        }

        // Cleanup and shutdown wait until the tests above are done with the fetched object and its
        // private container; a cleaned-up container hands out no properties.
        diskPathObject.getParentContainer ().cleanup ();
        // The manager is shut down only after the parent container is cleaned up, and the process
        // then exits with 0.
        DatabaseManager.getInstance ().shutdown ();
        System.exit(0);
    }

}
