package vrts.ob.gui.core.connection;

import vrts.ob.ci.dom.IContainer;

/**
 * This will provide limited set of Apis used by rest of modules.
 */


public interface IConnectionInfo
{
    /**
     * Any object interested in finding out the connection status can ask
     * for this.
     */
    public boolean isConnected();

	/**
	* This is used for retrieving the container.
	*/
	public IContainer getContainer();

	/**
	* This is used for retrieving the servername for this connection.
	*/
	public String getServerName();

	/**
	* This is used for retrieving the username.
	*/
	public String getUserName();
}
