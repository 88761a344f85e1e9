/*
 * Provides the Disconnect action for ISIS servers. When a system group from a regular
 * (non-CustomDatabase) container is selected, it hands off to that object's implicit disconnect
 * action. Otherwise it shows a modal dialog over the skin's active connections. For each handler
 * the user picks, it disconnects the handler, fires a container-disconnected event, removes the
 * handler from the shared active list and clears its state.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.isis.extension.ISISExtensionActions;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.utils.XErrorHelper;

public class ISISDisconnectAction extends AbstractAction implements DisconnectAction {
    private ConnectionHistory m_history;
    private Vector m_activeConnections;

    public ISISDisconnectAction() {
        super(ISISUtility.getLocalString("ACTION.DISCONNECT"));
        this.putValue("SmallIcon", ImageLoader.getImageIcon(this.getClass(), "VIP_srv_disconnected_16.gif"));
        this.putValue("ShortDescription", ISISUtility.getLocalString("TOOLTIP.DISCONNECT"));
        final String mnemonic = ISISUtility.getLocalString("MNEMONIC.DISCONNECT");
        // Only the first character of the localized mnemonic is used, so that string must not be
        // empty or charAt(0) throws.
        this.putValue("MnemonicKey", new Integer(mnemonic.charAt(0)));
    }

    public ISISDisconnectAction(final ISISSkin skin) {
        this();
        // Both fields point at the skin's own objects, so removals made here show up in the skin's
        // active-connection vector.
        this.m_history = skin.m_history;
        this.m_activeConnections = skin.m_activeConnections;
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        IData obj = ObjectUtility.getSelectedObject();
        // Selected system groups skip the dialog entirely; the extension supplies the action that
        // disconnects them.
        if (obj != null && obj.getType().equals("VRTS_SystemGroup") && !(obj.getParentContainer() instanceof CustomDatabase)) {
            Action action = ISISExtensionActions.getImplicitDisconnect(obj);
            action.actionPerformed(ae);
            return;
        }

        final ISISDisconnectDialog dialog = new ISISDisconnectDialog(this.m_activeConnections);
        IConnectionHandler[] list = dialog.getServersToDisconnect();
        // Null means the dialog was cancelled, closed without OK, or OK was pressed with nothing
        // selected.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length; ++i) {
            try {
                list[i].disconnect();
                // The nodes and container are read before cleanup() nulls them in the handler, so
                // this order has to be kept for the event to carry real values.
                IData[] velm = list[i].getInitialDataNodes();
                EventHelper.fireContainerDisconnected(this,
                        list[i].getContainer(),
                        velm,
                        list[i]);
                this.m_activeConnections.removeElement(list[i]);
                list[i].cleanup();
            }
            catch (XError x) {
                XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.DISCONNECT1"), x);
            }
            catch (Exception ex) {
                if (Environment.debug) {
                    Debug.write("Error disconnecting");
                }
                Debug.write(ex);
            }
        }
    }
}
