package vrts.ob.ci.net;

import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.utils.XError;

/**
 * Base for a transport to one named server. The listener and server name are fixed at
 * construction; capabilities and the completion flag are set later.
 */
public abstract class Connection {

    private String m_serverName;
    private String m_connectionId;
    private Capabilities m_serverCapabilities;
    private IConnectionListener m_connectionListener;
    private boolean m_connectionCompleted;

    public Connection (IConnectionListener listener, String serverName) {
        m_connectionListener = listener;
        m_serverName = serverName;
        // The completion flag stays false until a caller sets it; nothing in this class sets it on
        // connect.
        m_connectionCompleted = false;
    }

    public IConnectionListener getConnectionListener () {
        return m_connectionListener;
    }

    public String getServerName () {
        return m_serverName;
    }

    /**
     * The id is made on first call from hashCode() and cached, so it is stable for this object but
     * not unique across objects.
     */
    public String getConnectionId () {
        if (m_connectionId == null) {
            m_connectionId = new String(hashCode() + "");
        }

        return m_connectionId;
    }

    public Capabilities getServerCapabilities () {
        return m_serverCapabilities;
    }

    /**
     * Only subclasses can record capabilities; until they do, getServerCapabilities returns null.
     */
    protected void setServerCapabilities (Capabilities capabilities) {
        m_serverCapabilities = capabilities;
    }

    public void setConnectionCompleteFlag (boolean flag) {
        m_connectionCompleted = flag;
    }

    public boolean getConnectionCompleteFlag () {
        return m_connectionCompleted;
    }

    /**
     * Connect to the server.
     * 
     * @param authInfo authorisation information
     * 
     */
    public abstract void connect (IAuthorisable authInfo) throws XError;

    /**
     * Disconnect from the server
     */
    public abstract void disconnect () throws XError;

    /**
     * Send a one way packet to the server.
     * 
     * @param packetData packet data
     */
    public abstract void send (PacketData packetData) throws XError;

    /**
     * Send a two way request to the server and return the response.
     * 
     * @param packetData packet data
     */
    public abstract Object sendRecv (PacketData packetData) throws XError;
    /**
     * Receives data from the server; it takes no packet and returns nothing.
     */
    public abstract void receive ();

    /**
     * Gives the status of the connection.
     */
    public abstract boolean isConnected ();

    /**
     * Returns the authorisation information.
     */
    public abstract IAuthorisable getAuthInfo ();

    /**
     * Sets the authorisation information.
     */
    public abstract void setAuthInfo (IAuthorisable authInfo);

    /**
     * query whether it is a fibre request or not.
     */
    public abstract boolean isFiberRequest (String str);
}
