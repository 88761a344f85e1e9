package vrts.ob.gui.extension;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.IView;

/**
 * Default implementation of IUpdateHandler. This adapter implementation 
 * enables all handlers to be updated whenever they may be the current ui 
 * handler. No throttling is done to the <code>ChangeNotification</code>s. 
 * @see vrts.ob.ci.dom.notify.ChangeNotification
 * @see vrts.ob.gui.core.IView
 */
public class UpdateHandlerAdapter implements IUpdateHandler {
	/**
	 * Always true, so every notification updates the handler; no filtering on the notification,
	 * the view or the requester.
	 */
	public boolean shouldUpdate(ChangeNotification forNotification, IView viewIsADefaultForChange, Object requestingHandler) {
		// allow the default views to decide on their own too if they want to be updated on the notification
		return (true);
	}
}
