/*
 * Runs a repeated operation against one server from the command line. The constructor gathers an
 * interface id, an object type, major and minor codes and a property set, then calls fireOperation
 * with them at once. Input comes from a parameter file when one is given and can be read, and
 * otherwise from console prompts. fireOperation connects, then dispatches the operation on the
 * first object of the chosen type again and again until no object is left or a call fails, and
 * finally unregisters and disconnects. The instance itself supplies the login details and receives
 * the notifications.
 */
package vrts.ob.ci.testsuite;

import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;

public class PounderOperation implements IAuthorisable, IDatabaseListener {

    private String m_serverName;
    private Integer m_serverPort;
    private String m_userName;
    private String m_userPasswd;
    /**
     * Holds the parameter file only while it is being read; the file constructor clears it before
     * falling back to the console.
     */
    private LineNumberReader m_paramFileReader = null;

    private String m_objectType;
    /**
     * The console prompts keep both codes non-negative; the file path accepts any integer that
     * parses.
     */
    private int m_majorCode;
    private int m_minorCode;
    /**
     * Filled by whichever reader runs, and passed unchanged to every dispatch.
     */
    private PropertySet m_propset;
    private String m_interfaceID;

    /**
     * Construction blocks until the whole operation has finished, because input is read and
     * fireOperation runs before the constructor returns. A null name or a non-positive port only
     * prints a warning, and the values are still stored.
     */
    public PounderOperation (String className, int port, String userName, String password,
            String fileName) {
        if (className == null || port <= 0) {
            System.out.println("Wrong arguments in pounder operation.");
        }
        m_serverName = className;
        m_serverPort = new Integer(port);
        m_userName = userName;
        m_userPasswd = password;
        m_propset = new PropertySet();
        // If the file read fails partway, any properties already inserted stay in m_propset, and
        // console input adds to them.
        boolean ok = readParamFile(fileName);
        if (!ok) {
            System.out.println("could not read the file, taking input from console");
            m_paramFileReader = null;
            ok = readParamConsole();
        }
        // Errors from fireOperation are printed here, and construction still ends normally.
        if (ok) {
            try {
                fireOperation(m_objectType, m_majorCode, m_minorCode, m_interfaceID, m_propset);
            } catch (Exception e) {
                System.out.println("could not start pounder operation");
                e.printStackTrace();
            }
        }
    }

    /**
     * Behaves like the file constructor, but always takes its input from console prompts.
     */
    public PounderOperation (String className, int port, String userName, String password) {
        if (className == null || port <= 0) {
            System.out.println("Wrong arguments in pounder operation.");
        }
        m_serverName = className;
        m_serverPort = new Integer(port);
        m_userName = userName;
        m_userPasswd = password;
        m_propset = new PropertySet();
        m_paramFileReader = null;
        boolean ok = readParamConsole();
        if (ok) {
            try {
                fireOperation(m_objectType, m_majorCode, m_minorCode, m_interfaceID, m_propset);
            } catch (Exception e) {
                System.out.println("could not start pounder operation");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when any prompt reaches end of input (the IllegalStateException from
     * readFromConsole) or a property cannot be created; fields filled before that point keep their
     * values.
     */
    private boolean readParamConsole () {
        int ptype;

        try {
            m_interfaceID = readFromConsole("Interface ID ");
            m_objectType = readFromConsole("Object Type ");
            // A non-numeric answer is mapped to -1 so the loop asks again, and a negative number
            // is asked again as well; for example, answering "x" and then "4" leaves m_majorCode
            // at 4.
            do {
                String temp = readFromConsole("Major Code ");
                try {
                    m_majorCode = Integer.parseInt(temp);
                } catch (NumberFormatException e) {
                    System.out.println("please enter a number");
                    m_majorCode = -1;
                }
            } while (m_majorCode < 0);

            do {
                String temp = readFromConsole("Minor Code ");
                try {
                    m_minorCode = Integer.parseInt(temp);
                } catch (NumberFormatException e) {
                    System.out.println("please enter a number");
                    m_minorCode = -1;
                }
            } while (m_minorCode < 0);

            // Properties are read until the type answer is not a number or is not positive, so
            // entering 0 or an empty line ends the list.
            while (true) {
                String temp = readFromConsole("Property Type ");
                try {
                    ptype = Integer.parseInt(temp);
                } catch (NumberFormatException e) {
                    break;
                }
                if (ptype <= 0) {
                    break;
                } else {
                    String pname = null;
                    String value = null;
                    pname = readFromConsole("Property Name ");
                    value = readFromConsole("Value        ");
                    Property pr = PropertyTypeFactory.createProperty(ptype, pname, value);
                    m_propset.insert(pr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (false);
        }
        return (true);
    }

    /**
     * Expects the first four lines to hold the interface id, the object type, the major code and
     * the minor code, followed by one property per line as exactly three whitespace-separated
     * tokens: type, name and value. A missing code line passes null to parseInt and fails, and a
     * blank or four-token property line throws; any failure returns false. For example, the line
     * "3 Label Ready" becomes a property of type 3 named Label with the value Ready.
     */
    private boolean readParamFile (String fileName) {
        int ptype;

        try {
            m_paramFileReader = new LineNumberReader(new FileReader(fileName));
            String line = null;
            m_interfaceID = m_paramFileReader.readLine();
            m_objectType = m_paramFileReader.readLine();
            line = m_paramFileReader.readLine();
            m_majorCode = Integer.parseInt(line);
            line = m_paramFileReader.readLine();
            m_minorCode = Integer.parseInt(line);

            line = null;
            while (true) {
                line = m_paramFileReader.readLine();
                if (line == null) {
                    break;
                } else {
                    StringTokenizer st = new StringTokenizer(line);
                    if (st.countTokens() != 3) {
                        throw new Exception("Error processing propset definition file.");

                    }
                    ptype = Integer.parseInt(st.nextToken());
                    String pname = st.nextToken();
                    String value = st.nextToken();
                    Property pr = PropertyTypeFactory.createProperty(ptype, pname, value);
                    m_propset.insert(pr);
                }
            }
            m_paramFileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return (false);
        }
        return (true);
    }

    /**
     * The parameters carry the operation, but the target server comes from m_serverName.
     */
    public void fireOperation (String objectType, int majorCode, int minorCode, String interfaceId,
            PropertySet pset) throws Exception {
        System.out.println("connecting to the server");
        // The instance is passed as both arguments, since it implements both the authorisation and
        // the listener interfaces.
        IContainer con = DatabaseManager.getInstance().getContainer(m_serverName, this, this);
        if (con == null) {
            throw new IllegalArgumentException(
                    "Cannot execute an operation on the server " + m_serverName);
        }
        System.out.println("\nConnected to the server.");
        // Registering here lets onEvent report server events while the loop runs; unregistering
        // must use the same pattern.
        con.registerForEvent(this, "event.vrts.dom.*");
        // Each pass fetches the object list afresh and uses only its first element, so the loop
        // stops only when the list comes back empty or a dispatch fails.
        while (true) {
            Vector v = con.getObjects(objectType);
            if (v.size() == 0) {
                System.out.println("no objects found");
                break;
            }
            IData obj = (IData) v.elementAt(0);
            ISISOperation oper = new ISISOperation(majorCode, minorCode);
            oper.setOperationValue("ObjectId", obj.getId());
            // The client id is this instance's fixed id of 1000, wrapped as a Uint32.
            oper.setOperationValue("ClientId", new Uint32(getId()));
            oper.setOperationValue("InterfaceId", new GUID(interfaceId));
            oper.setOperationValue("InputPropertySet", pset);

            if (obj.callDispatch(oper).isOperationSuccess()) {
                System.out.println("Successfully executed an operation.");
            } else {
                System.out.println("Operation failed, exiting");
                break;
            }
        }
        // Reached only through one of the breaks; an exception thrown inside the loop leaves this
        // method before this point.
        con.unRegisterForEvent(this, "event.vrts.dom.*");
        con.disconnect(this);
    }

    /**
     * Reads one line byte by byte, dropping '\r' so both LF and CRLF endings work. A read error
     * returns an empty string; at end of input an IllegalStateException is thrown.
     */
    private String readFromConsole (String prompt) {
        char ret = ' ';
        StringBuffer buf = new StringBuffer();
        System.out.print("Enter " + prompt + ": ");
        do {
            int c;
            try {
                c = System.in.read();
            } catch (Exception e) {
                System.out.println("Exception while reading input.");
                return ("");
            }
            if (c == -1) {
                throw new IllegalStateException("End of input reached.");
            }
            // A carriage return is neither appended nor ends the line, so the input a, b, CR, LF
            // yields "ab".
            ret = (char) c;
            if (!(ret == '\r' || ret == '\n')) {
                buf.append(ret);
                continue;
            }
            if (ret == '\n')
                break;
        } while (true);

        return buf.toString();
    }

    public String getUserName () {
        return m_userName;
    }

    public String getPasswd () {
        return m_userPasswd;
    }

    /**
     * Fixed id, also used as the ClientId of every dispatched operation.
     */
    public long getId () {
        return 1000L;
    }

    /**
     * Answers only PORT, DOMAIN and SYSTEM; PORT gives the boxed port from the constructor, and
     * any other key gives null.
     */
    public Object getValue (String type) {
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

    public void onEvent (EventNotification p) {
        System.out.println("End user received an event notification from: "
                + p.getParentContainer().getServerName());
        if (Debug.debug) {
            Debug.write(this, "End user received an event notification from: "
                    + p.getParentContainer().getServerName());
        }
    }

    public void onChange (ChangeNotification p) {
        System.out.println("End user received the change notification from: "
                + p.getParentContainer().getServerName());
        if (Debug.debug) {
            Debug.write(this, "End user received the change notification from: "
                    + p.getParentContainer().getServerName());
        }
    }

    /**
     * Writes the debug line before the console line, the reverse of the two notification handlers.
     */
    public void onConnectionBreak (IContainer cont) {
        if (Debug.debug) {
            Debug.write(this, "Connection is broken for: " + cont.getServerName());
        }
        System.out.println("Connection is broken for: " + cont.getServerName());
    }

}
