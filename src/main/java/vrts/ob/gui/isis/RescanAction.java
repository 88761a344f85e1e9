/*
 * Runs a rescan on the selected server's system group from a Swing action. The action starts
 * disabled with a localized name and icon. Callers supply a container through setSelectedServer.
 * actionPerformed takes the first system-group object in that container, builds a rescan operation
 * aimed at it and dispatches it asynchronously. RescanCallBack reports any failure when the task
 * finishes.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

public class RescanAction extends AbstractAction {

    /**
     * Container whose system group is rescanned; null means there is nothing to act on, and
     * actionPerformed then returns at once.
     */
    private IContainer m_container;

    public RescanAction() {
        super(ISISUtility.getLocalString("ACTION.RESCAN"));
        putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(getClass(),
                "VIP_rescan_16.gif"));
        m_container = null;
        // Starts disabled because no server has been selected yet.
        setEnabled(false);
    }

    public IContainer getSelectedServer() {
        return m_container;
    }

    /**
     * Clearing the server disables the action, but a non-null container leaves the enabled state
     * as it was, so enabling is up to the caller.
     */
    public void setSelectedServer(IContainer container) {
        m_container = container;
        if (m_container == null)
            setEnabled(false);
    }

    /**
     * Receives the outcome of the asynchronous dispatch; only failures are handled, and progress
     * messages are ignored.
     */
    private class RescanCallBack implements ITaskResultCallback {

        public void taskCompleted(Object taskId, Exception e, Object result) {
            // A failed task shows its error under the localized refresh error message through
            // XErrorHelper.
            if (e != null) {
                XError xError = (XError) e;
                XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.REFRESH1"), xError);
            }
        }

        public void statusUpdated(Object taskId, String message) {
        }
    }

    public void actionPerformed(ActionEvent e) {
        RescanCallBack cb = new RescanCallBack();
        if (m_container == null) {
            return;
        }
        try {
            // Only the first system-group object is rescanned; an empty result dispatches nothing.
            Vector vdata = m_container.getObjects("VRTS_SystemGroup");
            if (vdata.size() != 0) {
                IData id = (IData) vdata.elementAt(0);
                // Create rescan operation for the system group
                ISISOperation operation = new ISISOperation(0, 2);
                // Set object id
                operation.setOperationValue("ObjectId", id.getId());
                // Set interface id
                operation.setOperationValue("InterfaceId",
                        ISISSkin.getGUIDObject(id, ISISSkin.RESCAN_INTERFACE));

                // Set input parameter
                operation.setOperationValue("InputPropertySet",
                        new PropertySet());
                operation.setOperationValue("OperationFlag", new Uint32(1));
                // Returns without waiting; the result arrives later in cb, and exceptions thrown
                // while building or dispatching are only logged below.
                AsynchUtility.callDispatch(cb, id, operation);
            }
        } catch (Exception ex) {
            Debug.write(ex);
        }
    }

}
