/*
 * Runs a single alert-log test against one server entirely inside the constructor. It connects,
 * registers for object events and lists the interfaces of the first alert object. It then
 * dispatches one operation asking for the latest 25 log records, waits five seconds for
 * notifications, and finally unregisters and disconnects. The instance supplies its own login
 * details and port through the authorisation methods, and it reports change, event and
 * connection-break notifications on the console. Any exception thrown after connecting is printed
 * and followed by the same cleanup.
 */
package vrts.ob.ci.testsuite;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

public class TestAlertOperation implements IDatabaseListener, IAuthorisable {

    private String m_serverName;
    private Integer m_serverPort;
    private String m_userName;
    private String m_userPasswd;

    /**
     * This object type is queried twice: once to list interfaces and once to run the operation.
     */
    private static final String ALERT_OBJECT_TYPE = "Alertlogobject";
    private static final String LATEST_ALERT_KEY = "GetLatestAlertsCount";
    /**
     * The number of latest records requested, sent as a Uint32 under LATEST_ALERT_KEY.
     */
    private static final int INIT_RECORDS = 25;

    private static final String OPERATION_MESSAGE_1 = "\nTo execute the operation it requires alert log provider\n loaded supporting object type: Alertlogobject.";
    private static final String OPERATION_MESSAGE_2 = "\nThis object type is not available and\nhence operation cannot be executed.";
    /**
     * Parsed into a GUID and set as the operation's InterfaceId value.
     */
    private static final String ALERT_GET_LOG__INTERFACE = "{3B4E39F8-86F8-11d3-AB8E-00C04F87C098}";

    /**
     * Bad arguments throw IllegalArgumentException before any connection is tried, and a null
     * container from getContainer also throws, so the constructor returns normally only after
     * getContainer has produced a container.
     */
    public TestAlertOperation (String className, int port, String userName, String password)
            throws Exception {
        if (className == null || port <= 0) {
            throw new IllegalArgumentException("Wrong arguments.");
        }
        m_serverName = className;
        m_serverPort = new Integer(port);
        m_userName = userName;
        m_userPasswd = password;

        System.out.println(OPERATION_MESSAGE_1);
        // The instance is passed as both arguments, since it implements both the listener and the
        // authorisation interfaces.
        IContainer con = DatabaseManager.getInstance().getContainer(m_serverName, this, this);
        if (con == null) {
            throw new IllegalArgumentException(
                    "Cannot execute an operation on the server " + m_serverName);
        }
        System.out.println("\nConnected to the server.");

        if (Debug.debug) {
            Debug.write(this, "Got the container for server: " + con.getServerName());
        }

        try {
            /*
             * Register for alerts come back.
             */
            con.registerForEvent(this, "event.vrts.dom.object.*");
            System.out.println("\nRegistered for an event: event.vrts.dom.object.*");
            /*
             * Get Alert Object.
             */
            Vector objects = con.getObjects(ALERT_OBJECT_TYPE);
            if (objects.size() != 0) {
                IData alert = (IData) objects.firstElement();
                Vector cap = alert.queryInterfaces();
                System.out.println("Alert interfaces are: " + cap.size());
                for (int i = 0; i < cap.size(); i++)
                    System.out.println("Alert Interface Id: " + cap.elementAt(i));
            } else {
                System.out.println("Alert objects are not available.");
            }

            /*
             * Normal test.
             */
            objects = con.getObjects(ALERT_OBJECT_TYPE);
            if (objects.size() != 0) {
                IData obj = (IData) objects.elementAt(0);
                // Major code 0 and minor code 1 select the operation, and the property set below
                // asks for INIT_RECORDS, which is 25, records.
                ISISOperation oper = new ISISOperation(0, 1);
                oper.setOperationValue("ObjectId", obj.getId());
                oper.setOperationValue("ClientId", new Uint32(getId()));
                oper.setOperationValue("InterfaceId", new GUID(ALERT_GET_LOG__INTERFACE));

                PropertySet ps = new PropertySet();
                ps.insert(LATEST_ALERT_KEY, new Uint32(INIT_RECORDS), 0L);
                oper.setOperationValue("InputPropertySet", ps);

                if (Debug.debug) {
                    Debug.write(this, "Executing operation to get the latest " + INIT_RECORDS
                            + " log records.");
                }

                if (obj.callDispatch(oper).isOperationSuccess()) {
                    if (Debug.debug) {
                        Debug.write(this, "Alert operation succeeded.");
                    }
                    System.out.println("Successfully executed an operation.");

                    /*
                     * Wait for notification to come.
                     */
                    System.out.println("\nWaiting for notification to come.");
                    // Keeps the connection open for five seconds so that notifications caused by
                    // the operation can reach onEvent and onChange before unregistering.
                    Thread.sleep(5000);
                } else {
                    System.out.println("Operation execution failed.");
                }
            } else {
                System.out.println(OPERATION_MESSAGE_1);
                System.out.println(OPERATION_MESSAGE_2);
                if (Debug.debug) {
                    Debug.write(this, "Alert operation failed.");
                }
            }
            con.unRegisterForEvent(this, "event.vrts.dom.object.*");
            System.out.println("\nUn-Registered for an event: event.vrts.dom.object.*");
            con.disconnect(this);
            System.out.println("\nDisconnected from the server");
        } catch (Exception e) {
            System.out.println("Tube operation failed.");
            e.printStackTrace();
            con.unRegisterForEvent(this, "event.vrts.dom.object.*");
            System.out.println("\nUn-Registered for an event: event.vrts.dom.object.*");
            if ((con != null) && (con.isConnectedToServer())) {
                try {
                    con.disconnect(this);
                    System.out.println("\nDisconnected from server.");
                } catch (Exception e1) {
                }
            }
            if (Debug.debug) {
                Debug.write(this, "Operation failed.");
            }
        }
    }

    @Override
    public String getUserName () {
        return m_userName;
    }

    @Override
    public String getPasswd () {
        return m_userPasswd;
    }

    /**
     * Fixed id, also sent as the ClientId of the operation.
     */
    public long getId () {
        return 1000L;
    }

    @Override
    public Object getValue (String type) {

        // PORT returns the port given to the constructor, DOMAIN and SYSTEM return empty strings,
        // and any other key returns null.
        if (type.equals("PORT")) {
            return m_serverPort;
        } else if (type.equals("DOMAIN")) {
            return "";
        } else if (type.equals("SYSTEM")) {
            return "";
        } else {
            return null;
        }
    }

    /**
     * Called when a change notification is received.
     */
    @Override
    public void onChange (ChangeNotification p) {
        System.out.println("End user received the change notification from: "
                + p.getParentContainer().getServerName());
        if (Debug.debug) {
            Debug.write(this, "End user received the change notification from: "
                    + p.getParentContainer().getServerName());
        }
    }

    /**
     * Called when an event notification is received.
     */
    @Override
    public void onEvent (EventNotification p) {
        System.out.println("End user received an event notification from: "
                + p.getParentContainer().getServerName());
        if (Debug.debug) {
            Debug.write(this, "End user received an event notification from: "
                    + p.getParentContainer().getServerName());
        }
    }

    /*
     * The connection to the specified server is broken.
     */
    @Override
    public void onConnectionBreak (IContainer cont) {
        // Writes the debug line before the console line, the reverse of the two notification
        // handlers.
        if (Debug.debug) {
            Debug.write(this, "Connection is broken for: " + cont.getServerName());
        }
        System.out.println("Connection is broken for: " + cont.getServerName());
    }
}
