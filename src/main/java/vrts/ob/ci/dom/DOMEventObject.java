package vrts.ob.ci.dom;

import java.util.Vector;

/**
 * This class defines an event object for tranmission from the domain
 * object to upper layers in dom.
 */
class DOMEventObject {

	/** An constant used to indicate that the event is an event. */
	public final static int EVENT_NOTIFICATION  = 1;

	/** An constant used to indicate that the event is a change. */
	public final static int CHANGE_NOTIFICATION = 2;

	private int m_id;
	private Vector  m_eventListeners;
	private Object m_notification;

	/**
	 * Creates a DOMEventObject instance.
	 *
	 * @param id the EVENT_NOTIFICATION or CHANGE_NOTIFICATION constant.
	 * @param eventListeners the event listeners.
	 * @param notification an object representing the event.
	 */
	DOMEventObject(int id, Vector eventListeners, Object notification) {

		// Nothing checks that id is one of the two notification constants.
		m_id = id;
		// The listener vector is kept by reference, so later changes to it are seen by holders of
		// this event.
		m_eventListeners = eventListeners;
		m_notification = notification;
	}

	/**
	 * Returns the id for the current notification.
	 *
	 * @return the id
	 */
	public int getID() {

		return m_id;
	}


	/**
	 * Returns the event listeners.
	 *
	 * @return the event listeners.
	 */
	public Vector getEventListeners() {

		return m_eventListeners;
	}

	/**
	 * Returns the object representing this event.
	 *
	 * @return notification this event.
	 */
	public Object getNotifcationObject() {

		return m_notification;
	}
}
