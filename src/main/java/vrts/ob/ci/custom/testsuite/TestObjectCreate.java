/*
 * Runs a create-and-list check on a container entirely inside the constructor. It creates the
 * requested number of objects through the container's "system" provider, then fetches the objects
 * named VRTS_Object and prints each one's id, type and properties. The same instance also acts as
 * a database listener, printing a line for change, event and connection-break callbacks, and as an
 * authorisable source that gives fixed or null credential values. An XError raised during creation
 * or fetching is caught and printed, so construction still completes; other exceptions escape the
 * constructor.
 */
package vrts.ob.ci.custom.testsuite;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.utils.XError;

public class TestObjectCreate implements vrts.ob.ci.dom.IDatabaseListener, vrts.ob.ci.net.IAuthorisable
{
    public long getId()
    {
        return 1000L;
    }
    
    /**
     * Rejects a null container, a null type or a count below 1 before any work is done; with a
     * count of 3 the loop below makes three createObject calls.
     */
    public TestObjectCreate(IContainer container, String string, int i) throws Exception
    {
        m_database = null;
        m_objectType = null;
        m_objectCount = 0;
        m_objects = null;
        if(container == null || string == null || i <= 0)
            throw new IllegalArgumentException("Wrong arguments.");
        m_objects = new Vector();
        m_database = container;
        m_objectType = string;
        m_objectCount = i;
        // Only the empty string reaches this default, since null was rejected above, so new
        // TestObjectCreate(c, "", 2) creates two VRTS_Object objects.
        if(m_objectType == null || m_objectType.length() == 0)
            m_objectType = "VRTS_Object";
        try
        {
            Provider provider = m_database.getProviderByName("system");
            System.out.println((new StringBuffer()).append(" Got System Provider :").append(provider.getId()).toString());
            for(int j = 0; j < m_objectCount; j++)
            {
                IData idata = m_database.createObject(m_objectType, provider);
                System.out.println((new StringBuffer()).append("ObjectCreated : ").append(idata.getId()).toString());
            }

            System.out.println("Fetching objects of type VRTS_Object");
            // The fetch uses the fixed name VRTS_Object whatever type was created, so the check
            // below compares the count against what the container returns for that name.
            Vector vector = m_database.getObjects("VRTS_Object");
            System.out.println((new StringBuffer()).append("Size of objects fetched :").append(vector.size()).toString());
            // Fetching fewer than requested ends the constructor with no listing: a count of 3
            // with 2 fetched prints the warning and returns, while 5 fetched passes and lists all
            // five.
            if(vector.size() < m_objectCount)
            {
                System.out.println("Wrong number of objects fetched !");
                return;
            }
            for(int k = 0; k < vector.size(); k++)
            {
                IData idata1 = (IData)vector.elementAt(k);
                System.out.println((new StringBuffer()).append("------ Object ").append(k + 1).toString());
                System.out.println((new StringBuffer()).append("Object Id").append(idata1.getId()).toString());
                System.out.println((new StringBuffer()).append("Object type").append(idata1.getType()).toString());
                System.out.println((new StringBuffer()).append("Object properties").append(idata1.getProperties()).toString());
                System.out.println("-----------------");
            }

        }
        catch(XError xerror)
        {
            System.out.println("XError occured while object creation");
            xerror.printStackTrace();
        }
    }

    public String getUserName()
    {
        return null;
    }

    public String getPasswd()
    {
        return null;
    }

    /**
     * Answers connection settings by key: DCOMAUTH gives Boolean false, DOMAIN and SYSTEM give
     * empty strings, and PORT or any other key gives null; a null key throws NullPointerException
     * from s.equals.
     */
    public Object getValue(String s)
    {
        if(s.equals("PORT"))
            return null;
        if(s.equals("DOMAIN"))
            return "";
        if(s.equals("SYSTEM"))
            return "";
        if(s.equals("DCOMAUTH"))
            return new Boolean(false);
        else
            return null;
    }

    public void onChange(vrts.ob.ci.dom.notify.ChangeNotification changenotification)
    {
        System.out.println("End user received the change notification.");
        if(vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this, "End user received the change notification.");
    }

    public void onEvent(vrts.ob.ci.dom.notify.EventNotification eventnotification)
    {
        System.out.println("End user received the event notification.");
        if(vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this, "End user received the event notification.");
    }

    /**
     * The server name is read from the container twice, once for the debug log when it is on and
     * once for standard output.
     */
    public void onConnectionBreak(IContainer container)
    {
        if(vrts.ob.ci.utils.Debug.debug)
            vrts.ob.ci.utils.Debug.write(this, (new StringBuffer()).append("Connection is broken for: ").append(container.getServerName()).toString());
        System.out.println((new StringBuffer()).append("Connection is broken for: ").append(container.getServerName()).toString());
    }

    public Vector getObjects()
    {
        return m_objects;
    }

    private IContainer m_database;
    private String m_objectType;
    private int m_objectCount;
    private Vector m_objects;
}
