/*
 * Runs one timing test against a server whose name, port and credentials are read from the
 * console. The constructor connects through DatabaseManager, registers for events with "*",
 * fetches the VRTS_Sample_Bulb objects and then blocks until Enter is pressed. While it waits,
 * each change notification runs performTest(false), which reuses the stored container to time one
 * fetch of VRTS_Object objects and then disconnects. The same object is the event listener and the
 * credential source for that connection.
 */
package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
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
 * 	Measures the time taken to fetch objects from a server
 *	after a change notification is received.
 */
public class TestFetchTime implements IDatabaseListener, IAuthorisable {

	/** Constants used to report an error. */
	private static final String	VXAPI_OBJECT_PATH		=	"vrts:isis:sample:disk_path";
	private static final String	OPERATION_MESSAGE_1		=	"\nTo execute the operation it requires test harness\nprovider loaded supporting object type: " + VXAPI_OBJECT_PATH + ".";
	private static final String	OPERATION_MESSAGE_2		=	"\nThis object type is not available and\nhence operation cannot be executed.";

	private static final String	HARNESS_INTERFACE		= "{3a936bf0-6780-11d3-ab82-00c04f87c098}";
	private static final String	BULB_INTERFACE			= "{3b4e39f0-86f8-11d3-ab8e-00c04f87c098}";
	private static final int    ISIS_PORT_NUMBER        = 2148;

	private String				m_serverName;
	private Integer				m_serverPort;

	private String				m_userName;
	private String				m_userPasswd;
	private String				m_objectType;
	/**
	 * Set only by the connecting pass of performTest and read by the notification pass, so
	 * onChange works only after a connect has succeeded.
	 */
	private IContainer			m_container;

	/**
	 * Parameters must be read before connecting, since performTest needs m_serverName and the
	 * credential getters would otherwise return null.
	 */
	public TestFetchTime() throws Exception {
		readParameters();
		performTest(true);
	}

	/**
	 * With connect true it opens the connection and waits; with false it reuses m_container for
	 * one timed fetch and then disconnects.
	 */
	protected void performTest(boolean connect)
		throws Exception {
		DatabaseManager mgr = DatabaseManager.getInstance();
		System.out.println("Using :"+ m_serverName);
		// Any Throwable from the connecting pass is printed and swallowed, so the constructor
		// returns normally and main still exits.
		if(connect == true) { try{
			//Fetch container.
			m_container = mgr.getContainer(m_serverName, this, this);
			if (m_container == null) {
				throw new IllegalArgumentException("Cannot execute an operation on the server " + m_serverName);
			}
			System.out.println("\nConnected to the server.");
			if (Debug.debug) Debug.write(this, "Got the container for server: " + m_container.getServerName());

			m_container.registerForEvent(this, "*");
			System.out.println("\nRegistered for an event: *");

			//Fetch bulb objects.
			Vector tmp_vec = m_container.getObjects("VRTS_Sample_Bulb");
			System.out.println("Fetched bulb objects: "+ tmp_vec.size());
			System.out.println("Press Enter...");
			// Blocks until a byte of console input arrives, keeping the connection open so that
			// notifications can run the timing pass meanwhile.
			System.in.read();

			m_container.unRegisterForEvent(this, "*");
			m_container.disconnect(this);


			}catch(Throwable t) {t.printStackTrace();}
		} else {
			System.out.println("Doing other processing ....");
			try {
				// If no connect has stored a container, m_container is null here and the
				// NullPointerException goes to the catch below.
				Vector groups = m_container.getObjects("VRTS_GenericGroup"); System.out.println("Gourps are :"+groups.size());
				// The cast assumes the container is a Database, and a ClassCastException also ends
				// in the catch below.
				Database obj = (Database)m_container;
				// When no group named "Bulbs" exists, children stays the empty Vector made above,
				// so the fetch below goes by type.
				IData genericgroup= obj.getGroupNode(new UnicodeString("Bulbs"));
				Vector children= new Vector();
				if (genericgroup == null) System.out.println("Shout!!!");
				else {
					children= genericgroup.getChildren("VRTS_Object");
					System.out.println("Children size :"+children.size());
				} 
				System.out.println("Going to fetch objects from server");
				Vector objects;
				long alltime=0; 
				long childrentime=0;
				// The branch decides what is timed: for example, if the group has 4 child ids, one
				// getObjects(children) call is timed; with none, all VRTS_Object objects are
				// fetched by type.
				if (children.size()== 0) {
					System.out.println("Fetching by type");
					alltime=System.currentTimeMillis();
					objects = m_container.getObjects("VRTS_Object");
					alltime = System.currentTimeMillis()-alltime;
				}
				else {
					System.out.println("Fetching children");
					childrentime =System.currentTimeMillis();
					objects = m_container.getObjects(children);
					childrentime = System.currentTimeMillis()- childrentime;
				}

				System.out.println("Objects Fetched *****************");
				// Only the branch that ran sets its counter, so the sum is that branch's time:
				// children fetched in 120 ms give 0 + 120 = 120.
				System.out.println("Time to fetch "+objects.size()+ " objects :"+(alltime + childrentime));

				m_container.disconnect(this);
				System.out.println("\nDisconnected from the server");
			} catch (Exception e) {
					System.out.println("TestAPI failed.");
					e.printStackTrace();
					// After a failure it disconnects only while still connected, and any error
					// from disconnect is ignored.
					if (m_container != null && m_container.isConnectedToServer()) {
						try {
							m_container.disconnect(this);
							System.out.println("\nDisconnected from server.");
						} catch (Exception de) {
						}
					}
					if(Debug.debug) Debug.write(this, "Operation failed.");
				}
		}
	}

	public String getUserName() {
		return m_userName;
	}

	public String getPasswd() {
		return m_userPasswd;
	}

	/**
	 * Supplies connection settings by key: "PORT" gives the port read from the console, "DOMAIN"
	 * and "SYSTEM" give empty strings, "DCOMAUTH" gives false, and any other key gives null.
	 */
	public Object getValue(String key) {
		if(key.equals("PORT")) {
			return m_serverPort;
		} else if(key.equals("DOMAIN")) {
			return "";
		} else if(key.equals("SYSTEM")) {
			return "";
		} if(key.equals("DCOMAUTH")) {
			return new Boolean(false);
		}
		return null;
	}

	/**
	 * Each change notification starts a full timed fetch followed by a disconnect, and any
	 * Throwable is printed rather than passed back to the notifier.
	 */
	public void onChange(ChangeNotification notification) {
		System.out.println("End user received the change notification from: " + notification.getParentContainer().getServerName());
		if (Debug.debug) Debug.write(this, "End user received the change notification from: " + notification.getParentContainer().getServerName());
		try {
			System.out.println("Received the notifications.");
			System.out.println("Fetching objects from the server.");
			performTest(false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void onEvent(EventNotification notification) {
		System.out.println("End user received an event notification from: " + notification.getParentContainer().getServerName());
		if (Debug.debug) Debug.write(this, "End user received an event notification from: " + notification.getParentContainer().getServerName());
	}

	public void onConnectionBreak(vrts.ob.ci.dom.IContainer container) {
		if (Debug.debug) Debug.write(this, "Connection is broken for: " + container.getServerName());
		System.out.println("Connection is broken for: " + container.getServerName());
	}

	public long getId() {
		return 3000;
	}

	/**
	 * A blank port answer gives ISIS_PORT_NUMBER, and "2150" gives 2150, while a non-numeric
	 * answer throws NumberFormatException out through the constructor to main.
	 */
	private void readParameters() throws Exception {
		String stringBuffer;
		//Read server name.
		m_serverName = readFromConsole("Server Name");

		//Read server port.
		stringBuffer = readFromConsole("Server Port [Default:" + ISIS_PORT_NUMBER + "]");
		int portNumber;
		if (stringBuffer.length() == 0) {
			portNumber = ISIS_PORT_NUMBER;
		} else {
			portNumber = Integer.parseInt(stringBuffer);
		}
		m_serverPort = new Integer(portNumber);

		//Read user name.
		m_userName	= readFromConsole("User Name");


		//Read user passwd.
		m_userPasswd	= readFromConsole("User Passwd");

		System.out.println("\n\n");
	}

	/**
	 * Reads bytes until a newline or end of input and drops every carriage return, so "abc\r\n"
	 * gives "abc". Each byte becomes one char, and a read error returns "" at once.
	 */
	private String readFromConsole(String message) {
		char tempChar;
		StringBuffer tempBuff = new StringBuffer();
		System.out.print("Enter " + message + ": ");
		do {
			tempChar = 0;
			try {
				int readByte = System.in.read();
				if (readByte == -1) {
					break;
				}
				tempChar = (char)readByte;
			} catch (Exception e) {
				System.out.println("Exception while reading input.");
				return "";
			}
			if (tempChar == '\r' || tempChar == '\n') {
			} else {
				tempBuff.append(tempChar);
			}
		} while (tempChar != '\n');
		return tempBuff.toString();
	}

	public static void main(String args[]) {
		try {
			// initialize the debug
			Debug.initDebug(true);
			new TestFetchTime();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure, ending the process together with any threads the connection
		// started.
		System.exit(0);
	}
}
