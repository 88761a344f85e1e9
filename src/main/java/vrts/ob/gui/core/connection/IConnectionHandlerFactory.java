package vrts.ob.gui.core.connection;

/**
 * Factory used for creating connection handlers.
 */

public interface IConnectionHandlerFactory {

    /**
     * Creates a new instance for connection handler.
     *
     */
    public IConnectionHandler getNewConnectionHandler(String serverName, int port, String userName, String password);
}
