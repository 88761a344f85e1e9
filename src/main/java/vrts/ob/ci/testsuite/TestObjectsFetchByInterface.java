/*
 * Connects to a server container, fetches the cached objects of one type that support a given
 * interface GUID, and prints each object's id. The constructor runs the whole cycle: connect,
 * fetch, print, disconnect. It never registers for events, and it passes itself to getContainer
 * both as listener and as the IAuthorisable that supplies user name, password and port. If the
 * fetch returns null, it prints a failure and still disconnects. An exception disconnects only
 * while still connected and then prints the stack trace.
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
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

// This class is used to get the container for the server.
// And then it tests fetching the objects from the server
// supporting a particular interface.
public class TestObjectsFetchByInterface
    implements IDatabaseListener, IAuthorisable {

    /**
     * These fields are filled only when the constructor's arguments pass validation; the
     * credential and port fields are read back through the IAuthorisable methods.
     */
    private String m_serverName;
    private Integer m_serverPort;
    private String m_userName;
    private String m_userPasswd;
    private String m_type;
    private GUID m_interfaceId;

    /**
     * Constructor
     */
    public TestObjectsFetchByInterface (String strServerName,
        int iServerPort, String strUserName, String strUserPasswd,
        String strObjectType, GUID theInterfaceId)
        throws Exception {
        // Precondition: non-null server name, type and interface id, and a positive port;
        // otherwise IllegalArgumentException.
        if ((strServerName != null) &&
            (strObjectType != null) &&
            (iServerPort > 0) &&
            (theInterfaceId != null)) {
            this.m_serverName = strServerName;
            this.m_type = strObjectType;

            // An empty type name falls back to VRTS_Object, so the interface lookup then searches
            // that type.
            if ((this.m_type == null) ||
                (this.m_type.length () == 0)) {
                this.m_type = "VRTS_Object";
            }

            this.m_interfaceId = theInterfaceId;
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
					this, "Got the container for server: " + serverDatabase.getServerName());
				}
            

            try {
                // The interface id and the type name are sent together, so the result holds only
                // objects of that type that support the interface.
                Vector fetchedObjects = serverDatabase.getObjectsByInterface(
                    this.m_interfaceId, this.m_type);

                // A null result is reported as a failure, and the code still goes on to
                // disconnect.
                if (fetchedObjects != null) {
                    System.out.println ("\nFetched " +
                        fetchedObjects.size () + " objects" +
                        " for interface " +
                        this.m_interfaceId + "\n");
                    Enumeration enumer = fetchedObjects.elements ();

                    while (enumer.hasMoreElements ()) {
                        // Every element is read as IData, whatever type was requested.
                        IData thisObject = (IData) enumer.nextElement ();
                        System.out.println ("Data id: " +
                            thisObject.getId());

						
						if (Debug.debug) {
							Debug.write(
								this, "Data id: " +
								thisObject.getId());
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

                // Disconnect the container.
                serverDatabase.disconnect (this);
                System.out.println ("\nDisconnected from the server");
            } catch (Exception ex) {
                // The disconnect is attempted only while the container reports a live connection,
                // and its own errors are ignored so the constructor returns normally.
                System.out.println ("Objects fetch failed.");

                if ((serverDatabase != null) &&
                    (serverDatabase.isConnectedToServer ())) {
                    try {
                        serverDatabase.disconnect (this);
                        System.out.println ("\nDisconnected from server.");
                    } catch (Exception exe) {

                    }
                }

                ex.printStackTrace();
                
                if (Debug.debug) {
					Debug.write(this, "Objects fetching failed.");
					}

            }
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
        // Unlike TestObjectsFetch, there is no DCOMAUTH entry, so that key returns null along with
        // any other unknown key.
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
    	// A fixed id, the same value the other test listeners return.
    	return (1000);
    }
}
