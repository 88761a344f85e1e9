/*
 * Receives change, event and connection-break callbacks from the data layer and forwards them to
 * the GUI's event helpers. Every change and event notification advances a counter shared by all
 * instances that requests garbage collection after a run of calls. Change notifications also
 * adjust a per-instance count of "deaf" versus "listen" notices, which is passed with each
 * forwarded change. A connection break clears the stored connection data and, only if that
 * succeeds, queues a disconnect event and a message box on the Swing event thread.
 */
package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.Debug;

public class DatabaseListener implements IDatabaseListener {

    /**
     * Static, so calls through any instance share one count.
     */
    private static int m_alreadyProcessedCount = 0;
    private int pendingListenCount = 0;
    private static void checkForCleanup() {
        m_alreadyProcessedCount++;
        // The count must pass 25, so garbage collection is requested on every 26th notification,
        // after which counting starts again from zero.
        if (m_alreadyProcessedCount > 25) {
            m_alreadyProcessedCount = 0;
            System.gc();
        }
    }

    public void onChange(ChangeNotification notification) {

        if (Environment.debug) {
            long time = System.currentTimeMillis();
            Debug.write("onChange received: " + notification + " on: " + new Date(time));
        }
        checkForCleanup();
        processDOMEvent(notification);
    }

    public void onEvent(EventNotification notification) {
        if (Environment.debug) {
            long time = System.currentTimeMillis();
            Debug.write("onEvent received: " + notification + " on: " + new Date(time));
        }
        checkForCleanup();
    }

    public long getId() {
        // Always 0, whatever the instance.
        return 0;
    }

    public void onConnectionBreak(IContainer container) {
        IConnectionHandler cHandler = ISISUtility.getConnectionData(container);
        // Nothing is dispatched unless clearing the connection info reports success.
        if (ISISUtility.clearConnectionInfo(cHandler)) {
            ConnectionBreakNotifier dispatcher = new ConnectionBreakNotifier(this, container, cHandler);
            try {
                // invokeLater runs this object's run method on the event dispatch thread; the
                // Thread it extends is never started here.
                SwingUtilities.invokeLater(dispatcher);
            } catch (Exception exe) {
                if (Environment.debug)
                    Debug.write("Error in firing connection break");
                Debug.write(exe);
            }
        }
    }

    private static class ConnectionBreakNotifier extends Thread {

        private IContainer container;
        private IConnectionHandler ich;
        private final DatabaseListener databaseListener;

        ConnectionBreakNotifier(DatabaseListener databaseListener, IContainer cont, IConnectionHandler ich) {
            this.databaseListener = databaseListener;
            container = cont;
            this.ich = ich;
        }

        public void run() {
            // The disconnect event goes out before the modal message box, so listeners react
            // before the user sees the notice.
            EventHelper.fireContainerDisconnected(this, container, ich.getInitialDataNodes(), ich);
            Object[] args = new Object[1];
            args[0] = container.getServerName();
            String message = MessageFormat.format(ISISUtility.getLocalString("ERRMSG.CONNECTION_BREAK1"), args);
            JOptionPane.showMessageDialog(Environment.getParentFrame(), message);
        }
    }

    private void processDOMEvent(ChangeNotification notif) {        
        String notificationCode = notif.getNotificationId().toString();
        // Each "deaf" notice raises the pending count and each "listen" notice lowers it; after
        // deaf, deaf, listen it is 1, and it goes negative if listens outnumber deafs.
        if(notificationCode.startsWith("event.vrts.dom.cache.deaf")) {
            if(Environment.debug)
                Debug.write("Deaf notification in database listener");
            pendingListenCount++;
        } else if(notificationCode.startsWith("event.vrts.dom.cache.listen")) {
            if(Environment.debug)
                Debug.write("Listen notification in database listener");
            pendingListenCount--;
        }
        // Every change notification is forwarded, including the deaf and listen notices
        // themselves, with the count as updated above.
        EventHelper.fireObjectChanged(this, notif, pendingListenCount);
    }

}
