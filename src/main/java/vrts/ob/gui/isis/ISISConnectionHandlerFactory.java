/*
 * Builds ISIS connection handlers on request for the generic connection layer and keeps the skin
 * it was constructed with.
 */
package vrts.ob.gui.isis;

import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.connection.IConnectionHandlerFactory;

public class ISISConnectionHandlerFactory implements IConnectionHandlerFactory {
    ISISSkin m_skin;
    ISISConnectionHandlerFactory m_factory;

    public ISISConnectionHandlerFactory(final ISISSkin skin) {
        super();
        this.m_skin = skin;
    }

    @Override
    public IConnectionHandler getNewConnectionHandler(final String server, final int type, final String label, final String pass) {
        // The type argument becomes the handler's port, and the four-argument constructor applies
        // the default retry count.
        return new ISISConnectionHandler(server, type, label, pass);
    }
}
