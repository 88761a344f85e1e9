/*
 * Receives database notifications for the test suite and reports each one on standard output and,
 * when Debug.debug is set, through Debug.write as well; it keeps no state between calls.
 */
package vrts.ob.ci.testsuite;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.Debug;

class BulbListener implements IDatabaseListener {

    public BulbListener () {
        super();
    }

    /**
     * Returns a fixed identifier, so every instance reports the same id, 1000.
     */
    public long getId () {
        return 1000L;
    }

    /**
     * The server name is read through the notification's parent container.
     */
    public void onChange (ChangeNotification p) {
        System.out
                .println("End user received the change notification from: "
                        + p.getParentContainer().getServerName());
        if (Debug.debug) {
            Debug.write(this, "End user received the change notification from: "
                    + p.getParentContainer().getServerName());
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

    /**
     * Unlike the two notification handlers, this one writes the debug line before the console
     * line.
     */
    public void onConnectionBreak (IContainer cont) {
        if (Debug.debug) {
            Debug.write(this, "Connection is broken for: " + cont.getServerName());
        }
        System.out.println("Connection is broken for: " + cont.getServerName());
    }
}
