package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

//###########################################################################
//###						vrts.ob.ci.testsuite
//###########################################################################
/**
 * This test is used to fetch objects from connected server using
 * standard queries.
 *
 */

//##########################################################################
public class TestObjectsFetchByQuery implements
				vrts.ob.ci.dom.IDatabaseListener, vrts.ob.ci.net.IAuthorisable
{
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

	/**
	 * Query string
	 */
	private java.lang.String m_query;


	//#######################################################################
	/**
	 * Constructor
	 * @param name name of the server
	 * @param port port on which server is running
	 * @param userName user's name
	 * @param passwd user's password
	 * @param query query string
	 * @throws Exception
	 */
	public TestObjectsFetchByQuery(String name, int port,
		String userName, String passwd, String query)
		throws java.lang.Exception
	{
		//check for arguments
		if ( (name == null) || (query == null) || (port <= 0) )
			throw new java.lang.IllegalArgumentException(
			"Wrong arguments.");

		m_serverName = name;

		m_query = query;
		// An empty query falls back to selecting every VRTS_Object, so a blank argument still runs
		// a full fetch.
		if ((m_query == null) || (m_query.length() == 0))
			m_query = "SELECT * FROM VRTS_Object";

		// Kept boxed because getValue hands it out as an Object under the "PORT" key.
		m_serverPort = new Integer(port);
		m_userName = userName;
		m_userPasswd = passwd;

		//connect to the server
		//set the class object as an implimentation of  IAuthorisable as well
		IContainer container = DatabaseManager.getInstance().getContainer(
			m_serverName, this, this);

		// getContainer connects and authorises with this object, calling back getUserName,
		// getPasswd and getValue. A null result means there is no connection, so the constructor
		// throws without disconnecting.
		if (container == null) {
			if (vrts.ob.ci.utils.Debug.debug)
				Debug.write(this, "Failed to connect to the server");

			throw new java.lang.IllegalArgumentException(
				"Cannot fetch object from the server " + m_serverName);
		}

		System.out.println("\nConnected to the server.");
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this,
				"Got the container for server: " + container.getServerName());

		// Any failure while fetching or printing lands in the catch below. The catch reports the
		// error and lets the constructor return normally instead of rethrowing.
		try {

			Vector dataVector =
				container.getObjectsByQuery(new UnicodeString(m_query));

			// A null vector is reported as a failed fetch. An empty vector counts as a successful
			// fetch of zero objects.
			if (dataVector != null) {
				System.out.println(
					"\nFetched " + dataVector.size() +
						" objects for query " + m_query + "\n");

				//print the id of fetched objects
				Enumeration e = dataVector.elements();
				while (e.hasMoreElements()) {
					// Every element is cast to IData. Any other element type raises
					// ClassCastException, which is handled by the catch below.
					IData data = (IData)e.nextElement();

					System.out.println("Data id: " + data.getId());
					if (vrts.ob.ci.utils.Debug.debug)
						Debug.write(this, "Data id: " + data.getId());
				}

			} else {
				System.out.println("Fetching objects from container is failed.");
				if (vrts.ob.ci.utils.Debug.debug)
					Debug.write(this, "Fetching objects from container is failed.");
			}

			// Disconnect takes the same listener that was passed to getContainer.
			container.disconnect(this);
			System.out.println("\nDisconnected from the server");

		} catch (java.lang.Exception e) {
			System.out.println("Objects fetch failed.");

			//if connected to the server then disconnect
			if ((container != null) && (container.isConnectedToServer())) {
				// Exceptions from disconnecting are swallowed so that the original fetch exception
				// is still printed below.
				try {
					container.disconnect(this);
					System.out.println("\nDisconnected from server.");
				} catch (java.lang.Exception ex) {
				}
			}

			e.printStackTrace();
			if (vrts.ob.ci.utils.Debug.debug)
				Debug.write(this, "Objects fetching failed.");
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
		// Keys are matched case-sensitively. propertyName must not be null, since equals is called
		// on it. Any key other than PORT, DOMAIN or SYSTEM yields null.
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
		// Only logs the notification; its contents are not inspected.
		System.out.println("End user " +
			"received the change notification.");
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this, "End user " +
				"received the change notification.");
	}

	//#######################################################################
	/**
	 * This is an IDatabaseListener method and get called when an event
	 * is occurred.
	 * @param notification Event notification object
	 */
	public void onEvent(EventNotification notification) {
		System.out.println("End user " +
			"received the event notification.");
		if (vrts.ob.ci.utils.Debug.debug)
			Debug.write(this, "End user " +
				"received the event notification.");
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
		// Fixed value, the same as the one returned by the parent/child test.
		return 1000;
	}

	//#######################################################################
}

//###########################################################################
