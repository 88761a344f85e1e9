package vrts.ob.gui.utils;

import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;

/**
 * An OBGUIEventListener to be registered for event on object selection This is
 * a helper class to enable the property page menu if an object is selected and
 * disable it otherwise.
 * 
 */
public class ObjectUtility implements OBGUIEventListener {

	/**
	 * Shared by every instance, so the last selection seen by any listener is what
	 * getSelectedObject returns.
	 */
	private static IData m_currentObject = null;
	private static int objectSelectionCount = 0;

	/**
	 * An object selection has occurred. Set the current object to the selected
	 * object and enable the Properties menu item if there is a selected object.
	 * 
	 */
	public void objectSelected(OBGUIViewEvent event) {
		m_currentObject = event.getSelectedObject();
		Action propertyAction = Actions.getPropertyAction(m_currentObject);
		if (m_currentObject != null) {
			propertyAction.setEnabled(true);

		} else if (m_currentObject == null) {
			propertyAction.setEnabled(false);
		}

		// Counts selections modulo 10, so every tenth selection requests a garbage collection.
		if (objectSelectionCount == 9) {
			if (Environment.debug)
				Debug.write("Performing mandatory cleanup...");
			System.gc();
		}
		objectSelectionCount = (objectSelectionCount + 1) % 10;
	}

	/**
	 * An object has been double-clicked. Nothing is done here.
	 * 
	 */
	public void objectDoubleClicked(OBGUIViewEvent event) {
	}

	/**
	 * An object has changed. Returns early if the change notification carries
	 * no object ID.
	 * 
	 */
	public void objectChanged(OBGUIChangeEvent event) {
		ChangeNotification notification = (ChangeNotification) event
				.getAdditionalData();

		// Dereferences the notification id before the null check on the object id, so a missing
		// notification id throws here.
		String idTest = notification.getNotificationId().toString();

		// A change without an object id cannot be matched to the selection, so nothing further is
		// done.
		if (notification.getObjectId() == null) {
			if (Environment.debug)
				Debug.write("ID in change notification is null");
			return;
		}

	}

	public void refresh() {
	}

	public static IData getSelectedObject() {
		return m_currentObject;
	}

	public void onConnect(OBGUIConnectionEvent e) {
	}

	public void onDisconnect(OBGUIConnectionEvent e) {
		// Clears the selection only when it belongs to the container being disconnected; a
		// selection from another container survives.
		if (m_currentObject != null) {
			if (e.getContainer() == m_currentObject.getParentContainer()) {
				m_currentObject = null;
			}
		}

		// Also runs when nothing was selected before the disconnect, so the Properties action is
		// disabled either way.
		if (m_currentObject == null) {
			Actions.getPropertyAction(null).setEnabled(false);
			System.gc();
		}

	}

	public static IData getSystemNode(IData selectedObject) {
		IData node = null;

		// A system group is its own system node.
		if (selectedObject.getType().equals("VRTS_SystemGroup")) {
			return selectedObject;
		}

		try {
			// Only the first parent of the system group type is used; an empty list yields null,
			// and a lookup failure is logged and also yields null.
			Vector parents = selectedObject.getParents("VRTS_SystemGroup");
			if (parents.size() == 0)
				return null;

			node = (IData) parents.elementAt(0);

		} catch (Exception ex) {
			Debug.write(ex);
		}
		return node;

	}

}
