package vrts.ob.gui.core.connection;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;

/**
 * This interface is responsible for handling actual connection mechanism.
 * Any class implementing this interface can handle the connection.
 */

public interface IConnectionHandler extends IConnectionInfo {

    // DCOM properties will be in hashmap.
    final String DCOM_KEY = "DCOM";
    /**
     * Key for the connect() parameter holding the retry count as an Integer; DCOM_KEY holds a
     * Boolean in the same map.
     */
    final String RETRY_COUNT_KEY = "RETRY_COUNT";

    /**
     * Perform the connection. This method connects to server synchronously.
     * hashmap will contain following key, values DCOM=Boolean, RETRY_COUNT=Integer
     *@param  HashMap used for storing parameters
     */
    public void connect(HashMap parameters) throws Exception;

    /**
     * This will disconnect from Server and cleanup data structures.
     */
    public void disconnect() throws Exception;

    /**
     * This will ask the connection handler to delete any data that is remaining.
     */
    public void cleanup();

    /**
     * This will return the initial data nodes.
     */
    public IData[] getInitialDataNodes();

    /**
     * This will return the valid types.
     */
    public Vector getTypes();

    /**
     * This will return an interface handle that can be used for
     * registering listeners.
     */
    public IDatabaseListener getDatabaseListener();

    /**
     * This api will be used by any module to forward error codes to connection
     * handler for further processing.
     */
    public int processError(int errorCode, Object errorParameters);

    /**
     * Returns true if connection has been completed, one way or another.
     */
    public boolean isConnectionCompleted();

    /**
     * Returns the last error found on connect.
     */
    public int lastKnownError();
}
