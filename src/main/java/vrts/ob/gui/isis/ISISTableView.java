package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;

/**
 * Table view that refreshes itself when a change touches the selected object or a row it shows,
 * and passes other changes to the base view.
 */
public class ISISTableView extends ObTableView {
    public ISISTableView() {
        super(new ISISTableObjectFactory());
    }

    public String getID() {
        return "ISIS_TABLE";
    }

    public String getTitle() {
        return ISISUtility.getLocalString("TITLE.TABLEVIEW");
    }

    /**
     * Refreshes only when the changed child is the currently selected object; with no selection
     * the notification is dropped without reaching the base view.
     */
    public final void onChildChangeNotification(ChangeNotification changeNotification) {
        if (Environment.debug) {
            Debug.write("In Child Change Notification in ISIS Table View");
        }

        VxObjID objID = changeNotification.getObjectId();
        IContainer container = changeNotification.getParentContainer();

        if (objID == null) {
            return;
        }

        // A lookup that finds nothing ends handling here, so the base view never sees
        // notifications for objects it cannot fetch.
        IData dataObject = DatabaseUtility.getObject(container, objID);

        //check for null value and return
        if (dataObject == null) {
            if (Environment.debug) {
                Debug.write("DataObject is null");
            }
            return;
        }

        // check for null value of current selected object
        if (m_currentSelectedObject == null) {
            return;
        }

        // first check if objects are the same
        if (m_currentSelectedObject.equals(dataObject)) {
            refresh();
        } else {
            super.onChildChangeNotification(changeNotification);
        }
    }

    /**
     * A change to any object present in the row header triggers a full refresh instead of the base
     * handling.
     */
    protected final void onObjectChangeNotification(ChangeNotification changeNotification) {
        VxObjID objID = changeNotification.getObjectId();

        if (objID == null) {
            return;
        }

        // check if this object is in the table row header
        if (containsObjectId(objID)) {
            refresh(); // target object
        } else {
            super.onObjectChangeNotification(changeNotification);
        }
    }

    protected void fireObjectDoubleClickedEvent(int objectIndex) {
        if (Environment.debug) {
            Debug.write("Double Clicked ISIS Table row: " + objectIndex);
        }

        java.util.Vector rowHeader = ((ObTableModel) getTable().getModel()).getRowHeader();
        // The index must be within the row header, as elementAt throws for an out-of-range row.
        IData object = (IData) rowHeader.elementAt(objectIndex);

        if (object instanceof GUIObject) {
            doubleClickForGUIObject((GUIObject) object, objectIndex);
        } else {
            super.fireObjectDoubleClickedEvent(objectIndex);
        }
    }

    /**
     * A disconnected host starts an implicit connection on double-click; a connected host does
     * nothing, and objects without a GUI_ID or with a non-host one fall back to the base handling.
     */
    private void doubleClickForGUIObject(GUIObject guiObject, int objectIndex) {
        String objectGUIID = (String) guiObject.getGUIProperty("GUI_ID");

        if (objectGUIID == null) {
            super.fireObjectDoubleClickedEvent(objectIndex);
            return;
        }
        if (objectGUIID.startsWith("Host")) {
            // Every object whose GUI_ID starts with "Host" is assumed to be a CustomNode with a
            // "State" property.
            CustomNode cu = (CustomNode) guiObject;
            if (cu.getProperty("State").getValue().equals(NetworkTreeNode.DISCONNECTED)) {
                String serverName = ISISUtility.getName(guiObject);

                // implicit host connecton
                ImplicitConnection implicitConnection = ImplicitConnection.getImplicitConnection();
                implicitConnection.setCurrentServer(serverName);
                implicitConnection.setMode(ImplicitConnection.DOUBLE_CLICKED);
                implicitConnection.actionPerformed(new ActionEvent(this, 0, "IMPLICIT_CONNECT"));
            }

        } else {
            super.fireObjectDoubleClickedEvent(objectIndex);
        }

    }

    /**
     * Uses the object's flags to tell deletion apart from other flag changes, clearing or
     * refreshing as needed.
     */
    protected final void onFlagChangeNotification(ChangeNotification changeNotification) {
        //check if object is selected
        // check for null value of current selected object
        if (m_currentSelectedObject == null) {
            return;
        }

        // This condition is always true, so the block always runs.
        if ((new Boolean("true")).booleanValue()) {
            //initialization
            VxObjID objID = changeNotification.getObjectId();
            IData currentObject = null;
            IContainer container;
            long flags = 0;

            // let's see if it's acutally deleted by getting update
            try {
                container = changeNotification.getParentContainer();
                currentObject = container.getObject(objID);
                // An object no longer in its container produces no update at all.
                if (currentObject == null) {
                    return;
                }
                flags = currentObject.getFlags();
            } catch (XError e) {
                XErrorHelper.processXError(ISISUtility.getLocalString("FETCH_ERROR"), e);
            }

            // flag 2 marks a self-destroyed object
            if ((flags & 2L) == 2L) {
                // absorb all the events anyway, but check selected object in the views
                // first check if objects are the same
                if (m_currentSelectedObject.equals(currentObject)) {
                    clearTable(); // target object
                } else {
                    java.util.Vector rowHeader = ((ObTableModel) getTable().getModel()).getRowHeader(); //current children
                    if (rowHeader.contains(currentObject)) {
                        refresh();
                    }
                    //no need to refresh since the object is not in row header restoring the object
                }
            } else {
                refresh();
            }
        }
    }

} // end of class ISISTableView
