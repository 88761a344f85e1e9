package vrts.ob.ci.net;

import vrts.ob.ci.dom.PacketData;

/**
 * IConnectionListener.
 * 
 * This interface has to be implemented to receive general requests / responses from the server.
 * 
 */
public interface IConnectionListener {

    /**
     * Called from the connection when data is to be received from the server.
     * 
     * @param packetData
     *                packet data
     */
    boolean onReceive (PacketData packetData);

    /**
     * Called from the connection when it breaks.
     * 
     * @param serverName
     *                server name
     * @param connection
     *                connection object
     */
    void onConnectionBreak (String serverName, Connection connection);

    /**
     * Called from the connection when connected.
     * 
     * @param serverName
     *                server name
     */
    void onConnect (String serverName);
}
